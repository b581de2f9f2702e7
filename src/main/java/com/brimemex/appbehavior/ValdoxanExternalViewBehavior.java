/*
 * Singleton holding header settings for an external HTML view. The private constructor takes the
 * title font size and the home and back button image names from the shared appCommonUI section. It
 * takes the title and HTML page name from this view's own section of
 * Constants.BehavioralFileObject. In tablet mode it also calls removeNavigationHomeBackObjects,
 * and getInstance creates the object on first use while reset discards it.
 */
package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class ValdoxanExternalViewBehavior extends HeaderBehavior{

    private static final String VALDOXAN                    = "ValdoxanExternalView";
    public  static final String BACK                        = "back";
    public  static final String HOME                        = "home";
    public  static final String NONE                        = "none";
    private static final String APP_COMMON_UI                 = "appCommonUI";
    private static final String TITLE                   = "title";
    private static final String TITLE_SIZE                    = "navigationBarTitleFontSize";
    private static final String TITLE_FONT_FAMILY             = "navigationBarTitleFontFamily";
    private static final String TITLE_FONT_COLOR            = "navigationBarTitleFontColor";
   public static final String  HEADER_COLOR = "navigationBarColor";
    public static final String  NAVIGATION_LEFT_BUTTON_TYPE                 = "navigationLeftButtonType";
   /**
    * Numeric codes for the left header button; BACK, HOME and NONE are the matching strings.
    */
   public static final int BUTTON_BACK=1,
            BUTTON_HOME=0,
            BUTTON_NONE=-1;
    /**
     * Not read from the JSON here, so it stays 0, the value of BUTTON_HOME, until
     * setNavigationLeftButtonType is called.
     */
    private int NavigationLeftButtonType;
    Context context;

    private int TitleSize;
    private String Title;
    private String HomeButtonImg,BackButtonImg;
    private  String htmlPagePath;

    private static ValdoxanExternalViewBehavior instance;
    private ValdoxanExternalViewBehavior() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehavioralFileObject,VALDOXAN);
        try {

            JSONObject behavioralObject=Constants.BehavioralFileObject;
            JSONObject jsonCommonUIObject=behavioralObject.getJSONObject(APP_COMMON_UI);
            // Both image names sit under appCommonUI, then navigationBackButton, then homeButton
            // or backButton, each in an imgName string.
            HomeButtonImg=jsonCommonUIObject.getJSONObject("navigationBackButton").getJSONObject("homeButton").getString("imgName");
            BackButtonImg=jsonCommonUIObject.getJSONObject("navigationBackButton").getJSONObject("backButton").getString("imgName");
            TitleSize=jsonCommonUIObject.getInt(TITLE_SIZE);
            // These two values are not stored, but the calls still throw if either key is missing,
            // so both keys are required.
            jsonCommonUIObject.getString(TITLE_FONT_FAMILY);
            jsonCommonUIObject.getString(TITLE_FONT_COLOR);
            JSONObject jsonObject=Constants.BehavioralFileObject.getJSONObject(VALDOXAN);
            Title=jsonObject.getString(TITLE);
            htmlPagePath=jsonObject.getString("htmlPageName");
            // Needs Constants.context to be set; the tablet check runs only after all JSON reads
            // have succeeded.
            if(AppViewType.getInstance(Constants.context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }


        } catch (JSONException e) {
            // Only the message of the JSONException is kept; getInstance then wraps this checked
            // exception in a RuntimeException.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static ValdoxanExternalViewBehavior getInstance() {
        if(instance == null){
            try {
                instance =  new ValdoxanExternalViewBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Returns the title from this view's own section, or the value last given to setTitle.
     */
    @Override
    public String getTitle() {
        return Title;
    }

    @Override
    public void setTitle(String title) {
        Title = title;
    }

    @Override
    public int getNavigationLeftButtonType() {
        return NavigationLeftButtonType;
    }

    @Override
    public void setNavigationLeftButtonType(int navigationLeftButtonType) {
        NavigationLeftButtonType = navigationLeftButtonType;
    }

    public int getTitleSize() {
        return TitleSize;
    }

    public void setTitleSize(int titleSize) {
        TitleSize = titleSize;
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

    public String getHtmlPagePath() {
        return htmlPagePath;
    }

    public void setHtmlPagePath(String htmlPagePath) {
        this.htmlPagePath = htmlPagePath;
    }
}
