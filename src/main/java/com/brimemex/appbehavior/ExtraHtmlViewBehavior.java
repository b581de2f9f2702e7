/*
 * Builds a lazily created singleton that holds the extra HTML view settings read from
 * Constants.BehavioralFileObject. The HeaderBehavior superclass parses the shared header data of
 * the ExtraHtmlView section first. The constructor then reads the title font settings from
 * appCommonUI, and the page paths, title and optional analytics event from ExtraHtmlView. A
 * JSONException becomes ResourceNotFoundOrCorruptException, which getInstance rethrows unchecked.
 */
package com.brimemex.appbehavior;

import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class ExtraHtmlViewBehavior for initializing the ExtraHtmlView behavior from Behavior file
 * (behavior.json)
 *
 */
public class ExtraHtmlViewBehavior extends HeaderBehavior {

    private static final String APP_COMMON_UI = "appCommonUI";
    private static final String EXTRA_VIEW_BEHAVIOUR = "ExtraHtmlView";
    private static final String TITLE_FONT_FAMILY = "navigationBarTitleFontFamily";
    private static final String TITLE_FONT_COLOR = "navigationBarTitleFontColor";
    private static final String TITLE_SIZE = "navigationBarTitleFontSize";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    /**
     * Cached singleton; null until the first getInstance call, and null again after reset.
     */
    private static ExtraHtmlViewBehavior instance = null;
    public static final String BACK = "back";
    public static final String HOME = "home";
    public static final String NONE = "none";
    public static final String HEADER_COLOR = "navigationBarColor";
    public static final String NAVIGATION_LEFT_BUTTON_TYPE = "navigationLeftButtonType";
    public static final String FILE_PATH = "htmlPageName";
    public static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    private static final String TITLE = "title";
    private static final String EVENT_NAME = "viewName";

    public static final int BUTTON_NONE = -1;
    public static final int BUTTON_HOME = 0;
    public static final int BUTTON_BACK = 1;

    /**
     * The constructor never assigns HomeButtonImg or BackButtonImg, so they stay null until their
     * setters run.
     */
    private String FontFamily, htmlPagePath, pdfPagePath, viewEventName,HomeButtonImg, BackButtonImg;
    private String TitleColor;
    private int TitleSize;
    private boolean isEnableGAEventTracking;
    private JSONObject objGAEvent;

    private ExtraHtmlViewBehavior() throws ResourceNotFoundOrCorruptException {
        // The superclass reads this same ExtraHtmlView section, including a title that is replaced
        // below by a value read with getString.
        super(Constants.BehavioralFileObject, EXTRA_VIEW_BEHAVIOUR);
        JSONObject obj = Constants.BehavioralFileObject;
        try {

            JSONObject appCommonUIObj = obj.getJSONObject(APP_COMMON_UI);
            // getInt and getString throw when a key is missing or has the wrong type, so all three
            // title font keys in appCommonUI are required.
            TitleSize = appCommonUIObj.getInt(TITLE_SIZE);
            FontFamily = appCommonUIObj.getString(TITLE_FONT_FAMILY);
            TitleColor = appCommonUIObj.getString(TITLE_FONT_COLOR);
            // obj now points to the ExtraHtmlView section instead of the whole file, and every
            // later lookup reads from that section.
            obj=obj.getJSONObject(EXTRA_VIEW_BEHAVIOUR);
            // The superclass reads title with optString and accepts a missing key; this read
            // throws when title is absent.
            title = obj.getString(TITLE);
            htmlPagePath = obj.getString(FILE_PATH);
            pdfPagePath = obj.getString("pdfPageName");

            // The analytics block is optional; without it, tracking stays false and viewEventName
            // stays null.
            objGAEvent = obj.optJSONObject(OBJ_GA_EVENT);

            if (objGAEvent != null) {

                // optBoolean gives false when enable is missing, so viewName is required only when
                // tracking is switched on explicitly.
                isEnableGAEventTracking = objGAEvent.optBoolean("enable");
                if (isEnableGAEventTracking) {

                    viewEventName = objGAEvent.getString(EVENT_NAME);
                }
            }

            // removeNavigationHomeBackObjects runs only when tablet mode is reported as active.
            if(AppViewType.getInstance(Constants.context).isTabletModeActivated()){
                removeNavigationHomeBackObjects();
            }

        } catch (JSONException e) {

            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * static function to get the ExtraHtmlViewBehavior Singleton object
     *
     * @return {@link ExtraHtmlViewBehavior} Instance
     */

    public static ExtraHtmlViewBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new ExtraHtmlViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                // Callers get a RuntimeException that carries only the original message, so
                // getInstance declares no checked exception.
                throw new RuntimeException(e.getMessage());
            }
        }

        return instance;
    }

    /**
     * static function to reset the ExtraHtmlViewBehavior Singleton object
     */
    public static void reset() {

        // The next getInstance call rebuilds the object from the current
        // Constants.BehavioralFileObject.
        instance = null;
    }

    public String getHomeButtonImg() {
        return HomeButtonImg;
    }

    public void setHomeButtonImg(String homeButtonImg) {
        HomeButtonImg = homeButtonImg;
    }

    public String getBackButtonImg() {
        return BackButtonImg;
    }

    public void setBackButtonImg(String backButtonImg) {
        BackButtonImg = backButtonImg;
    }

    public int getTitleSize() {
        return TitleSize;
    }

    public void setTitleSize(int titleSize) {
        TitleSize = titleSize;
    }

    public String getFontFamily() {
        return FontFamily;
    }

    public void setFontFamily(String fontFamily) {
        FontFamily = fontFamily;
    }

    public String getTitleColor() {
        return TitleColor;
    }

    public void setTitleColor(String titleColor) {
        TitleColor = titleColor;
    }

    public String getHtmlPagePath() {
        return htmlPagePath;
    }

    public void setHtmlPagePath(String htmlPagePath) {
        this.htmlPagePath = htmlPagePath;
    }

    public String getPdfPagePath() {
        return pdfPagePath;
    }

    public void setPdfPagePath(String pdfPagePath) {
        this.pdfPagePath = pdfPagePath;
    }

    public JSONObject getObjGAEvent() {
        return objGAEvent;
    }

    public void setObjGAEvent(JSONObject objGAEvent) {
        this.objGAEvent = objGAEvent;
    }

    public boolean isEnableGAEventTracking() {
        return isEnableGAEventTracking;
    }

    public void setEnableGAEventTracking(boolean isEnableGAEventTracking) {
        this.isEnableGAEventTracking = isEnableGAEventTracking;
    }

    public String getViewEventName() {
        return viewEventName;
    }

    public void setViewEventName(String viewEventName) {
        this.viewEventName = viewEventName;
    }

}
