/*
 * Collects the table-of-contents screen settings from the TOC section of the behavioural app
 * module object. It merges them with tab styling from AppCommonUI's design information and tab
 * titles from CommonStringBehavior. The private constructor reads every value once; getInstance
 * creates the single shared object lazily, and reset discards it so the next call rebuilds it from
 * the current configuration. Required keys use get... and abort construction with
 * ResourceNotFoundOrCorruptException, while opt... keys fall back to false or null. The sponsor
 * image, stickers, guideline icon and tool authentication are read only for association apps, and
 * analytics log titles only when TOC event tracking is enabled.
 */
package com.brimemex.appbehavior;

import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class TocViewBehaviour extends HeaderBehavior {
    private static TocViewBehaviour instance;
    private static final String TOC = "TOC";
    private static final String ENABLE = "enable";
    private int[] TabSelectedColor;
    private final int TabSelectTextColor;
    private int[] TabDeselectedColor;
    private final int TabDeselectTextColor;
    private final int TabTitleSize;
    /**
     * Holds the raw integer from ShowDefaultinTOC, which getIsShowSplashScreenInTOC returns
     * unchanged.
     */
    private final int isShowSplashScreenInTOC;
    private String TabTitleFont;
    private String contentBtnText;
    private String contentBtnTextColor;
    private String contentBtnTextSize;
    private String contentBtnTextFontFamily;
    private String toolBtnText;
    private String videoBtnText;
    public int[] contentBtnBgColor;
    private String toolBtnTextColor;
    private String toolBtnTextSize;
    public int[] toolBtnColor;
    public String toolBtnTextFontFamily;
    private int No_of_Guideline;
    public String tocListControllerType;
    private boolean tabOnSingleToc;
    /**
     * Held in seconds; getSplashScreenTimeout converts it to milliseconds.
     */
    private int splashScreenTimeout;
    private boolean expandButton;
    private boolean guidelineColorOnNavBar;
    private boolean tapOnDefault;
    private boolean showPharmaTocForAssociation;
    private boolean imageForNavigator;
    private boolean videoListInPlaceOfTool;
    public static final String EVENT_NAME = "viewName";
    public static final String TITLE_TO_TAB = "titleOfTab";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String OBJ_GUIDELINE_TAB = "allGuidelineTab";
    private static final String OBJ_TOOLS_TAB = "allToolTab";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    private static final String IS_ENABLE_TOOL_AUTHENTICATION = "enableToolAuthentication";
    private LegalInfoSplash legalInfoSplashBehavior;
    private String isShowDefaultContinueButton;
    /**
     * Read from the same ShowDefaultScreenForSeconds key as splashScreenTimeout, but kept as a
     * long and returned without conversion.
     */
    private long ShowDefaultScreenForSeconds;
    private int[] openedTocHighlightedColor;
    private int openedTocHighlightedTextColor;
    private CustomViewBehavior backgroundImage;
    private static final String IMAGE_FOR_NAVIGATOR = "imageForNavigator";
    private static final String SHOW_DEFAULT_IN_TOC = "ShowDefaultinTOC";
    private static final String SHOW_PHARMA_TOC_FOR_ASSO = "showPharmaTocForAssociation";
    private boolean tocItemHighlightEnable;
    private static final String SHOW_DEFAULT_SCREEN_FOR_SECONDS = "ShowDefaultScreenForSeconds";
    private static final String EXPAND_COLLAPSE = "expandCollapse";
    private static final String GUIDELINE_COLOR_NAV_BAR = "guidelineColorOnNavBar";
    private SponsorImageBehaviour sponsorImageConf;
    private static final String STICKER = "sticker";
    private static final String STICKER_ON_GL_POSITION = "onGLTOCPosition";
    private static final String STICKER_ON_SINGLE_POSITION = "onSingleTOCPosition";
    private static final String STICKER_ON_GL_TOC = "onGLTOC";
    private static final String STICKER_ON_SINGLE_TOC = "onSingleTOC";
    private static final String GL_ICON_ON_GL_TOC = "GLIconOnGLTOC";
    private static final String ENABLE_TAP_ON_DEFAULT = "enableTapButtonOnDefault";
    private static final String VIDEO_LIST_IN_TOOLS_ENABLE = "videoListInToolsEnable";
    /**
     * Both stickers stay null unless the app is an association app and the TOC section has a
     * sticker object.
     */
    private StickerBehavior glTocSticker;
    private StickerBehavior singleTocSticker;
    private static final String TAB_ON_SINGLE_TOC = "tabOnSingleToc";
    private boolean glIconOnGlToc;
    private boolean isEnableToolAuthentication;
    private boolean isEnableTocEventTracking;
    private String tocEventName;
    private String contentTabAnalyticsLog;
    private String toolsTabAnalyticsLog;
    public static final String DISABLE_TOOL_TAB = "disableToolTabOnSingleToc";
    private boolean disableToolTab;

    private TocViewBehaviour() throws ResourceNotFoundOrCorruptException {
        // HeaderBehavior receives the same module object and the same TOC key that this
        // constructor reads below.
        super(Constants.BehaviouralAppModuleObject, TOC);
        try {
            // A missing TOC section throws JSONException here, which the catch turns into
            // ResourceNotFoundOrCorruptException.
            JSONObject jsonTocObject = Constants.BehaviouralAppModuleObject.getJSONObject(TOC);
            // optBoolean returns false when the key is absent, so these flags default to off. The
            // getInt and getBoolean calls between them are required keys.
            tabOnSingleToc = jsonTocObject.optBoolean(TAB_ON_SINGLE_TOC);
            splashScreenTimeout = jsonTocObject.getInt(SHOW_DEFAULT_SCREEN_FOR_SECONDS);
            isShowSplashScreenInTOC = jsonTocObject.getInt(SHOW_DEFAULT_IN_TOC);
            expandButton = jsonTocObject.optBoolean(EXPAND_COLLAPSE);
            guidelineColorOnNavBar = jsonTocObject.getBoolean(GUIDELINE_COLOR_NAV_BAR);
            tapOnDefault = jsonTocObject.optBoolean(ENABLE_TAP_ON_DEFAULT);
            showPharmaTocForAssociation = jsonTocObject.optBoolean(SHOW_PHARMA_TOC_FOR_ASSO);
            imageForNavigator = jsonTocObject.getBoolean(IMAGE_FOR_NAVIGATOR);
            videoListInPlaceOfTool = jsonTocObject.optBoolean(VIDEO_LIST_IN_TOOLS_ENABLE);
            legalInfoSplashBehavior = LegalInfoSplash.init(jsonTocObject);
            // The six final tab fields must all be assigned here in the constructor. Their values
            // come from the design information, not from the TOC JSON.
            AppCommonUI appCommonUI = AppCommonUI.getInstance();
            TabTitleSize = appCommonUI.getDesignInformation().getTabTitleSize();
            TabTitleFont = appCommonUI.getDesignInformation().getTabTitleFontFamily();
            TabSelectedColor = appCommonUI.getDesignInformation().getSelectedTabColor();
            TabSelectTextColor = appCommonUI.getDesignInformation().getSelectedTabTextColor();
            TabDeselectedColor = appCommonUI.getDesignInformation().getDeselectedTabColor();
            TabDeselectTextColor = appCommonUI.getDesignInformation().getDeselectedTabTextColor();

            // Tab titles come from CommonStringBehavior's shared instance, not from the TOC
            // section.
            contentBtnText = CommonStringBehavior.getInstance().getContentsTabTitle();
            toolBtnText = CommonStringBehavior.getInstance().getToolsTabTitle();
            videoBtnText = CommonStringBehavior.getInstance().getTitleForVideo();

            // ShowDefaultContinueButton is required and is kept as a string, not parsed to a
            // boolean.
            setIsShowDefaultContinueButton(jsonTocObject.getString("ShowDefaultContinueButton"));
            setShowDefaultScreenForSeconds(jsonTocObject.getLong(SHOW_DEFAULT_SCREEN_FOR_SECONDS));//long
            // QuickJumpFromHome is optional. When it is absent, highlighting stays disabled and
            // both highlight colors stay unset; when it is present, isColorChange, bgColor and
            // textColor are all required.
            JSONObject obj = jsonTocObject.optJSONObject("QuickJumpFromHome");
            if (obj != null) {
                tocItemHighlightEnable = obj.getBoolean("isColorChange");
                openedTocHighlightedColor = getColors(obj.getJSONArray("bgColor"));
                // Only the first color from the textColor array is kept, as a single int.
                openedTocHighlightedTextColor = getColors(obj.getJSONArray("textColor"))[0];
            }
            backgroundImage = BackgroundViewHandler.init(jsonTocObject);
            // Outside association apps, sponsorImageConf, the stickers, glIconOnGlToc and
            // isEnableToolAuthentication keep their defaults of null or false.
            if (appCommonUI.getGeneralInformation().isAssociationApp()) {
                setSponsorImageConf(SponsorImageBehaviour.init());
                obj = jsonTocObject.optJSONObject(STICKER);
                // Within the sticker object all four keys are required: two flags and two position
                // strings.
                if (obj != null) {
                    glTocSticker = new StickerBehavior(obj.getBoolean(STICKER_ON_GL_TOC), obj.getString(STICKER_ON_GL_POSITION));
                    singleTocSticker = new StickerBehavior(obj.getBoolean(STICKER_ON_SINGLE_TOC), obj.getString(STICKER_ON_SINGLE_POSITION));
                }
                // GLIconOnGLTOC is a required key, but only for association apps.
                setGlIconOnGlToc(jsonTocObject.getBoolean(GL_ICON_ON_GL_TOC));
                isEnableToolAuthentication = jsonTocObject.optBoolean(IS_ENABLE_TOOL_AUTHENTICATION);
            }

            // Both tab objects are fetched every time but used only when tracking is enabled. Each
            // of them, with its googleLogTitle key, must therefore exist whenever
            // googleAnalyticsEvent.enable is true. A missing tab object comes back as null, and
            // calling getString on it throws NullPointerException rather than JSONException.
            JSONObject objContentTab = jsonTocObject.optJSONObject(OBJ_GUIDELINE_TAB);
            JSONObject objToolTab = jsonTocObject.optJSONObject(OBJ_TOOLS_TAB) ;
            JSONObject objGAEvent = jsonTocObject.optJSONObject(OBJ_GA_EVENT) ;
            if(objGAEvent != null){

                isEnableTocEventTracking = objGAEvent.optBoolean(ENABLE);
                if(isEnableTocEventTracking){
                    // The event name is the TOC section key itself, not a value read from the
                    // JSON.
                    tocEventName = TOC;
                    contentTabAnalyticsLog = objContentTab.getString(GOOGLE_LOG_TITLE);
                    toolsTabAnalyticsLog = objToolTab.getString(GOOGLE_LOG_TITLE);
                }

            }

            // Optional; false unless the key is present and true.
            disableToolTab = jsonTocObject.optBoolean(DISABLE_TOOL_TAB);

        } catch (JSONException ex) {
            LogCatManager.printLog(ex);
            throw new ResourceNotFoundOrCorruptException(ex.getMessage());
        }
    }

    /**
     * The checked failure is wrapped, with its cause, in a RuntimeException. instance stays null,
     * so the next call attempts construction again.
     */
    public static TocViewBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new TocViewBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Clearing the field makes the next getInstance reread the TOC section and the design and
     * string settings.
     */
    public static void reset() {
        instance = null;
    }

    public String getIsShowDefaultContinueButton() {
        return isShowDefaultContinueButton;
    }

    public void setIsShowDefaultContinueButton(String isShowDefaultContinueButton) {
        this.isShowDefaultContinueButton = isShowDefaultContinueButton;
    }

    public long getShowDefaultScreenForSeconds() {
        return ShowDefaultScreenForSeconds;
    }

    /**
     * After construction this value is independent of splashScreenTimeout; setting one does not
     * update the other.
     */
    public void setShowDefaultScreenForSeconds(long ShowDefaultScreenForSeconds) {
        this.ShowDefaultScreenForSeconds = ShowDefaultScreenForSeconds;
    }

    public int getNo_of_Guideline() {
        return No_of_Guideline;
    }

    public String getGuidelineOrder() {
        return "";
    }

    public String getContentBtnText() {
        return contentBtnText;
    }

    public String getContentBtnTextColor() {
        return contentBtnTextColor;
    }

    public String getContentBtnTextSize() {
        return contentBtnTextSize;
    }

    public String getContentBtnTextFontFamily() {
        return contentBtnTextFontFamily;
    }


    public String getToolBtnText() {
        return toolBtnText;
    }

    public String getVideoBtnText() {
        return videoBtnText;
    }

    public String getToolBtnTextColor() {
        return toolBtnTextColor;
    }

    public String getToolBtnTextSize() {
        return toolBtnTextSize;
    }

    public int getTabTitleSize() {
        return TabTitleSize;
    }

    public String getTabTitleFont() {
        return TabTitleFont;
    }

    public int[] getTabSelectedColor() {
        return TabSelectedColor;
    }

    public int getTabSelectTextColor() {
        return TabSelectTextColor;
    }

    public int[] getTabDeselectedColor() {
        return TabDeselectedColor;
    }

    public int getTabDeselectTextColor() {
        return TabDeselectTextColor;
    }

    public boolean isExpandButton() {
        return expandButton;
    }

    public void setExpandButton(boolean expandButton) {
        this.expandButton = expandButton;
    }

    /**
     * Null when QuickJumpFromHome was absent at construction.
     */
    public int[] getOpenedTocHighlightedColor() {
        return openedTocHighlightedColor;
    }

    public void setOpenedTocHighlightedColor(int[] openedTocHighlightedColor) {
        this.openedTocHighlightedColor = openedTocHighlightedColor;
    }

    public boolean isTabOnSingleToc() {
        return tabOnSingleToc;
    }

    public void setTabOnSingleToc(boolean tabOnSingleToc) {
        this.tabOnSingleToc = tabOnSingleToc;
    }

    /**
     * Converts the stored seconds to milliseconds, so 3 becomes 3000. The multiplication is done
     * in int, so stored values above 2147483 overflow.
     */
    public int getSplashScreenTimeout() {
        return splashScreenTimeout * 1000;
    }

    /**
     * Takes seconds, the stored unit, not the milliseconds that the getter returns.
     */
    public void setSplashScreenTimeout(int splashScreenTimeout) {
        this.splashScreenTimeout = splashScreenTimeout;
    }

    public SponsorImageBehaviour getSponsorImageConf() {
        return sponsorImageConf;
    }

    public void setSponsorImageConf(SponsorImageBehaviour sponsorImageConf) {
        this.sponsorImageConf = sponsorImageConf;
    }


    public LegalInfoSplash getLegalInfoSplashBehavior() {
        return legalInfoSplashBehavior;
    }

    public void setLegalInfoSplashBehavior(LegalInfoSplash legalInfoSplashBehavior) {
        this.legalInfoSplashBehavior = legalInfoSplashBehavior;
    }

    public boolean isTocItemHighlightEnable() {
        return tocItemHighlightEnable;
    }

    public void setTocItemHighlightEnable(boolean tocItemHighlightEnable) {
        this.tocItemHighlightEnable = tocItemHighlightEnable;
    }

    public CustomViewBehavior getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(CustomViewBehavior backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public boolean isGlIconOnGlToc() {
        return glIconOnGlToc;
    }

    public void setGlIconOnGlToc(boolean glIconOnGlToc) {
        this.glIconOnGlToc = glIconOnGlToc;
    }

    /**
     * Null outside association apps, or when the TOC section had no sticker object.
     */
    public StickerBehavior getGlTocSticker() {
        return glTocSticker;
    }

    public void setGlTocSticker(StickerBehavior glTocSticker) {
        this.glTocSticker = glTocSticker;
    }

    public StickerBehavior getSingleTocSticker() {
        return singleTocSticker;
    }

    public void setSingleTocSticker(StickerBehavior singleTocSticker) {
        this.singleTocSticker = singleTocSticker;
    }

    /**
     * Zero when QuickJumpFromHome was absent, because the field is then never assigned.
     */
    public int getOpenedTocHighlightedTextColor() {
        return openedTocHighlightedTextColor;
    }

    public void setOpenedTocHighlightedTextColor(int openedTocHighlightedTextColor) {
        this.openedTocHighlightedTextColor = openedTocHighlightedTextColor;
    }

    public boolean isGuidelineColorOnNavBar() {
        return guidelineColorOnNavBar;
    }

    public void setGuidelineColorOnNavBar(boolean guidelineColorOnNavBar) {
        this.guidelineColorOnNavBar = guidelineColorOnNavBar;
    }

    public boolean isEnableTocEventTracking() {
        return isEnableTocEventTracking;
    }

    public void setEnableTocEventTracking(boolean enableTocEventTracking) {
        isEnableTocEventTracking = enableTocEventTracking;
    }

    public String getTocEventName() {
        return tocEventName;
    }

    public void setTocEventName(String tocEventName) {
        this.tocEventName = tocEventName;
    }

    public String getContentTabAnalyticsLog() {
        return contentTabAnalyticsLog;
    }

    public void setContentTabAnalyticsLog(String contentTabAnalyticsLog) {
        this.contentTabAnalyticsLog = contentTabAnalyticsLog;
    }

    public String getToolsTabAnalyticsLog() {
        return toolsTabAnalyticsLog;
    }

    public void setToolsTabAnalyticsLog(String toolsTabAnalyticsLog) {
        this.toolsTabAnalyticsLog = toolsTabAnalyticsLog;
    }

    public boolean isEnableToolAuthentication() {
        return isEnableToolAuthentication;
    }

    public void setEnableToolAuthentication(boolean enableToolAuthentication) {
        isEnableToolAuthentication = enableToolAuthentication;
    }

    public boolean isTapOnDefault() {
        return tapOnDefault;
    }

    public void setTapOnDefault(boolean tapOnDefault) {
        this.tapOnDefault = tapOnDefault;
    }

    public boolean isImageForNavigator() {
        return imageForNavigator;
    }

    /**
     * Returns the ShowDefaultinTOC value as read, with no mapping to a boolean.
     */
    public int getIsShowSplashScreenInTOC() {
        return isShowSplashScreenInTOC;
    }

    public boolean isShowPharmaTocForAssociation() {
        return showPharmaTocForAssociation;
    }

    public void setShowPharmaTocForAssociation(boolean showPharmaTocForAssociation) {
        this.showPharmaTocForAssociation = showPharmaTocForAssociation;
    }

    public boolean isVideoListInPlaceOfTool() {
        return videoListInPlaceOfTool;
    }

    public void setVideoListInPlaceOfTool(boolean videoListInPlaceOfTool) {
        this.videoListInPlaceOfTool = videoListInPlaceOfTool;
    }

    /**
     * True only when disableToolTabOnSingleToc was present and true at construction.
     */
    public boolean isDisableToolTab() {
        return disableToolTab;
    }
}
