/*
 * Builds, once per process until reset, the tools view settings from the "ToolsLoadView" section
 * of Constants.BehaviouralAppModuleContentObject, which is also handed to the HeaderBehavior
 * parent. The private constructor reads the title and picks the leading header button (home, back
 * or client icon) from the left view names, along with where its image comes from. It then reads
 * the back image, client icon, background colour and the tool navigation, history, link prefix and
 * display flags. getInstance creates the shared object lazily from a Context, reset drops it so
 * the next getInstance parses the JSON again, and every setter changes the one instance that all
 * callers share.
 */
package com.brimemex.content_view;

import android.content.Context;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsViewBehaviour extends HeaderBehavior {

    /**
     * JSON keys read from the ToolsLoadView object and from its toolNavigation child object.
     */
    private static final String ENABLE = "enable";
    private static final String TOOLS_LOAD_VIEW = "ToolsLoadView";
    private static final String TITLE = "title";
    private static final String VIEW_BACKGROUND_COLOR = "viewBackgroundColor";

    private static final String TOOL_NAVIGATION = "toolNavigation";
    private static final String IS_SWIPABLE = "isSwipable";
    private static final String IS_NAVIGATION_BUTTON_VISIBLE = "isNavigationButtonVisible";

    private static final String IS_ENABLE_TOOL_HISTORY = "isEnableToolHistory";
    private static final String INTERACTIVE_LINK_PREFIX = "interactiveLinkPrefix";
    private static final String IS_SHOW_TOOLS_IN_CONTENT_VIEW = "isShowToolsInContentView";
    private static final String IS_SHOW_TOOLS_TYPE_ICON = "isShowToolsTypeIcon";
    public static final String ACCESS_TOOLS_FROM_NON_DOWNLOADED_GLS = "accessToolsFromNonDownloadedGLs";

    /**
     * Values stored in homeButtonType; a type of 0 means no home, back or client entry was found
     * among the left views.
     */
    private static final int TYPE_HOME = 3;
    private static final int TYPE_BACK = 4;

    private static final int TYPE_CLIENT_ICON = 5;

    //Tools Navigation
    private boolean isEnableToolNavigation;
    /**
     * Parsed only when toolNavigation.enable is true; otherwise both keep their default of false.
     */
    private boolean isSwipable;
    private boolean isNavigationButtonVisible;

    private String title;
    private int homeButtonType;
    /**
     * Set to true whenever one of the three left-view cases matches; the constructor has no branch
     * that sets it to false.
     */
    private boolean homeVisible;
    private ImageButtonBehavior clientIcon;
    /**
     * Always the back navigation component's image path, whatever homeButtonType turns out to be.
     */
    private String homebackButtonImage;
    private boolean isSaveInteractiveToolHistory;
    private boolean isShowToolsInContentView;
    private String interactivePrefix;

    private int viewBackgroundColor;

    //Show Tools Type Icon
    private boolean isShowToolsTypeIcon;

    // Access Tools from Non Downloaded GL's
    private boolean accessToolsFromNonDownloadedGLs;

    /**
     * Shared instance; it is null until the first getInstance and again after reset.
     */
    private static ToolsViewBehaviour instance;

    /**
     * The Context is used only when no instance exists, to check tablet mode; later calls ignore
     * it. A corrupt or incomplete JSON section surfaces as an unchecked RuntimeException carrying
     * the original message.
     */
    public static ToolsViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ToolsViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Throws ResourceNotFoundOrCorruptException if any required key is missing or has the wrong
     * type. A partly filled object is then never published, because instance is assigned only
     * after the constructor returns.
     */
    private ToolsViewBehaviour(Context context)
            throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleContentObject, TOOLS_LOAD_VIEW);
        JSONObject obj = null;
        try {

            AppCommonUI appCommonUi = AppCommonUI.getInstance();
            obj = Constants.BehaviouralAppModuleContentObject
                    .getJSONObject(TOOLS_LOAD_VIEW);
            this.title = obj.getString(TITLE);
            
            // If in tablet mode. Remove home and back buttons
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                // Runs before the left-view checks below, so anything it removes from the left
                // views no longer selects a button type.
                removeNavigationHomeBackObjects();
            }

            // The checks run in the order home, back, client, and only the first match counts. For
            // example, left views containing both back and client give TYPE_BACK and set no client
            // image here.
            if (getLeftViewsNames().contains("home")) {
                ImageButtonBehavior btn = (ImageButtonBehavior) appCommonUi
                        .getDesignInformation().getNavigationComponent(
                                "home");
                this.homeButtonType = TYPE_HOME;
                // prefer the image from the html view images folder if present
                if (new File(Constants.getHtmlViewImagesPath() + "/"
                        + btn.getImage()).exists()) {
                    this.HomeButtonImage = (Constants.getHtmlViewImagesPath()
                            + "/" + btn.getImage());
                } else {
                    // Fallback used when the HTML view images folder has no file with that name.
                    this.HomeButtonImage = btn.getImagePath();
                }
                this.homeVisible = true;
            } else if (getLeftViewsNames().contains("back")) {
                // No image is set for this case; the back image is read into homebackButtonImage
                // below.
                this.homeButtonType = TYPE_BACK;
                this.homeVisible = true;
            } else if (getLeftViewsNames().contains("client")) {
                ImageButtonBehavior btn = (ImageButtonBehavior) appCommonUi
                        .getDesignInformation().getNavigationComponent(
                                "client");
                this.homeButtonType = TYPE_CLIENT_ICON;
                // The client image path is built from the common images folder without checking
                // that the file exists.
                this.HomeButtonImage = Constants.getCommonImagesPath() + "/"
                        + btn.getImage();
                this.homeVisible = true;
            }
            // Read regardless of which case matched above, so the design information must hold an
            // ImageButtonBehavior named back.
            this.homebackButtonImage = ((ImageButtonBehavior) appCommonUi
                    .getDesignInformation().getNavigationComponent(
                            "back")).getImagePath();

            // Both branches assign the same design icon, so clientIcon is set when client appears
            // on either side and stays null otherwise.
            if (getRightViewsNames().contains("client")) {
                this.clientIcon = appCommonUi.getDesignInformation()
                        .getClientIcon();
            } else if (getLeftViewsNames().contains("client")) {
                this.clientIcon = appCommonUi.getDesignInformation()
                        .getClientIcon();
            }

            // Only the first colour of the parsed array is kept.
            viewBackgroundColor = Behavior.getColors(obj
                    .getJSONArray(VIEW_BACKGROUND_COLOR))[0];

            //Tools Navigation
            JSONObject objToolsNavigation = obj.getJSONObject(TOOL_NAVIGATION);
            isEnableToolNavigation = objToolsNavigation.getBoolean(ENABLE);
            // When navigation is disabled, the isSwipable and isNavigationButtonVisible keys are
            // never read, so they may be absent from the JSON.
            if(isEnableToolNavigation){
                isSwipable = objToolsNavigation.getBoolean(IS_SWIPABLE);
                isNavigationButtonVisible = objToolsNavigation.getBoolean(IS_NAVIGATION_BUTTON_VISIBLE);
            }
            // The remaining keys are mandatory; a missing one throws JSONException and aborts
            // construction.
            isSaveInteractiveToolHistory = obj.getBoolean(IS_ENABLE_TOOL_HISTORY);
            interactivePrefix = obj.getString(INTERACTIVE_LINK_PREFIX);
            isShowToolsInContentView = obj.getBoolean(IS_SHOW_TOOLS_IN_CONTENT_VIEW);
            //To display(or) hide the Tools type Icon
            isShowToolsTypeIcon = obj.getBoolean(IS_SHOW_TOOLS_TYPE_ICON);
            accessToolsFromNonDownloadedGLs = obj.getBoolean(ACCESS_TOOLS_FROM_NON_DOWNLOADED_GLS);
        } catch (JSONException e) {
            // The JSON error is logged and then reported as a resource problem; its specific
            // message is not carried into the new exception.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnableToolNavigation() {
        return isEnableToolNavigation;
    }

    /**
     * Setters write into the shared singleton, so a change is visible to every later getInstance
     * caller until reset forces a rebuild from JSON.
     */
    public void setEnableToolNavigation(boolean enableToolNavigation) {
        isEnableToolNavigation = enableToolNavigation;
    }

    public boolean isSwipable() {
        return isSwipable;
    }

    public void setSwipable(boolean swipable) {
        isSwipable = swipable;
    }

    public boolean isNavigationButtonVisible() {
        return isNavigationButtonVisible;
    }

    public void setNavigationButtonVisible(boolean navigationButtonVisible) {
        isNavigationButtonVisible = navigationButtonVisible;
    }

    public int getHomeButtonType() {
        return homeButtonType;
    }

    public void setHomeButtonType(int homeButtonType) {
        this.homeButtonType = homeButtonType;
    }

    public boolean isHomeVisible() {
        return homeVisible;
    }

    public void setHomeVisible(boolean homeVisible) {
        this.homeVisible = homeVisible;
    }

    public ImageButtonBehavior getClientIcon() {
        return clientIcon;
    }

    public void setClientIcon(ImageButtonBehavior clientIcon) {
        this.clientIcon = clientIcon;
    }

    public String getHomebackButtonImage() {
        return homebackButtonImage;
    }

    public void setHomebackButtonImage(String homebackButtonImage) {
        this.homebackButtonImage = homebackButtonImage;
    }

    public boolean isSaveInteractiveToolHistory() {
        return isSaveInteractiveToolHistory;
    }

    public int getViewBackgroundColor() {
        return this.viewBackgroundColor;
    }

    public void setSaveInteractiveToolHistory(boolean saveInteractiveToolHistory) {
        isSaveInteractiveToolHistory = saveInteractiveToolHistory;
    }

    public boolean isShowToolsInContentView() {
        return isShowToolsInContentView;
    }

    public void setShowToolsInContentView(boolean showToolsInContentView) {
        isShowToolsInContentView = showToolsInContentView;
    }

    public String getInteractivePrefix() {
        return interactivePrefix;
    }

    public void setInteractivePrefix(String interactivePrefix) {
        this.interactivePrefix = interactivePrefix;
    }

    public boolean isShowToolsTypeIcon() {
        return isShowToolsTypeIcon;
    }

    public void setShowToolsTypeIcon(boolean showToolsTypeIcon) {
        isShowToolsTypeIcon = showToolsTypeIcon;
    }

    public void setViewBackgroundColor(int viewBackgroundColor) {
        this.viewBackgroundColor = viewBackgroundColor;
    }

    public boolean isAccessToolsFromNonDownloadedGLs() {
        return accessToolsFromNonDownloadedGLs;
    }
}
