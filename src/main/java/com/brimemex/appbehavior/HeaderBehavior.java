package com.brimemex.appbehavior;

import android.text.Html;

import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ImageButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class HeaderBehavior for initializing the header behavior from Behavior file ("behavior.json")
 */
public class HeaderBehavior extends NavigationButtonBehavior{

    private ImageButtonBehavior ClientIconInfo;
    private ImageButtonBehavior extraButtonInfo;

    public static final String CLIENT_ICON = "ClientIcon";
    public static final String SHOW_BBAPP = "showBBApps";
    protected boolean bbappsShow = false;
    private static final String IS_SIMPLE_TAB = "isSimpleTab";



    /** mainNavBar*/
    private ViewBehavior mainNavBar;
    private TextViewBehavior navigationBarTitle;
    private TextViewBehavior navigationBarSubTitle;

    private TabBehavior tabBehavior;
    private boolean simpleTab;
    protected String title ;
    private int[] bgColor;

	public static final String BACK_ICON = "back";

    private String bgImage;
    public static final String TITLE = "title";
    
    /**
     * Instantiates a new view behavior.
     *
     * @param obj the object (behavior.json file object)
     * @param target the target string ("eg: Search View" , "TOC View")
     * @throws ResourceNotFoundOrCorruptException the resource not found or corrupt exception
     */
    protected HeaderBehavior(JSONObject obj, String target) throws ResourceNotFoundOrCorruptException {
        // The super constructor runs first, so getRightViewsNames below already reflects this
        // target's navigation buttons.
        super(obj, target);
        try {

            AppCommonUI appCommonUI = AppCommonUI.getInstance();

            // The target section is required, and a missing section fails construction. Every
            // other key in it is optional.
            JSONObject jsonObject = obj.getJSONObject(target);
            
            // The parsed color is stored in the bgColor field. The ViewBehavior built from it is
            // discarded.
            bgColor = getColors(jsonObject.optJSONArray("bgColor"));

            if(bgColor != null) {

                ViewBehavior bg = new ViewBehavior(bgColor);
            }

            // optString gives "" when the key is missing. Html.fromHtml strips markup, so "A &amp;
            // B" becomes "A & B".
            title  = jsonObject.optString(TITLE);

            navigationBarTitle = appCommonUI.getDesignInformation().getNavigationTitleBar();
            // navigationBarTitle is the shared object from AppCommonUI, so setText here also
            // changes the title seen by every other header that uses it, unless it is replaced
            // further down.
            navigationBarTitle.setText(Html.fromHtml(title).toString());
            navigationBarSubTitle = appCommonUI.getDesignInformation().getNavigationSubTitleBar();

            simpleTab = jsonObject.optBoolean(IS_SIMPLE_TAB);

            mainNavBar = appCommonUI.getDesignInformation().getNavigationComponent("mainBar");

            JSONObject localNavComponents = jsonObject.optJSONObject("NavigationBarComponents");

            if(localNavComponents!=null) {

                // getJSONObject never returns null; it throws instead. If
                // "NavigationBarComponents" is present, both "mainBar" and "title" are required,
                // and the null checks never fire.
                JSONObject Obj = localNavComponents.getJSONObject("mainBar");

                if(Obj!=null) {

                    mainNavBar = new ViewBehavior(Obj);
                }

                Obj = localNavComponents.getJSONObject("title");

                if(Obj!=null) {

                    navigationBarTitle = new TextViewBehavior(Obj);
                }
            }

            // The client and extra-button components are only looked up when the right-side views
            // name them. Otherwise they stay null.
            if(getRightViewsNames().contains("client")) {

                // The cast assumes the shared component is an ImageButtonBehavior; anything else
                // throws ClassCastException, which the JSONException catch does not handle.
                ClientIconInfo = (ImageButtonBehavior) appCommonUI.getDesignInformation().getNavigationComponent("client");
            }

            if(getRightViewsNames().contains("extraButton")) {

                extraButtonInfo = (ImageButtonBehavior)appCommonUI.getDesignInformation().getNavigationComponent("extraButton");
            }

            try{

                // A missing or non-string "viewBackgroundImg" falls back to the common background
                // image.
                bgImage = jsonObject.getString("viewBackgroundImg");
            }
            catch (JSONException e){

                bgImage = appCommonUI.getDesignInformation().getBackgroundImage();
            }

            try{

                // Neither this color nor the gray fallback is stored; only the exception control
                // flow has any effect.
                int[] bgColorMain = getColors(jsonObject.getJSONArray("backgroundColor"));
            }
            catch (JSONException e){

                int[] bgColorGray = appCommonUI.getDesignInformation().getBackgroundColor();
            }

            JSONObject tabBeh = jsonObject.optJSONObject("tabsAttributes");

            if(tabBeh != null) {

                // Tab attributes are optional. The two TabBehavior constructors are chosen by
                // whether "tabsAttributes" is present, and "tabs" may be null in either case.
                tabBehavior = new TabBehavior(simpleTab, tabBeh, jsonObject.optJSONArray("tabs"));
            }
            else {

                tabBehavior = new TabBehavior(simpleTab,jsonObject.optJSONArray("tabs"));
            }

        }
        catch (JSONException e) {

            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage()); }
    }

    /**
     * This method returns "Title" value
     * @return : returns string
     */
    public String getTitle() {

        return title;
    }

    /**
     * This method sets "Title" value
     * @param title : the title
     */
    public void setTitle(String title) {

        this.title = title;
    }

    /**
     * This method provide NavigationBar title attributes
     * @return : returns TextViewBehavior object
     */
    public TextViewBehavior getNavigationBarTitle() {

        return navigationBarTitle;
    }

    /**
     * This method set NavigationBar object
     * @param navigationBarTitle : TextViewBehavior instance
     */
    public void setNavigationBarTitle(TextViewBehavior navigationBarTitle) {

        this.navigationBarTitle = navigationBarTitle;
    }

    /**
     * This method provide mainNavBar attributes
     * @return : returns ViewBehavior object
     */
    public ViewBehavior getMainNavBar() {

        return mainNavBar;
    }

    /**
     * This method set mainNavBar object
     * @param mainNavBar : ViewBehavior instance
     */
    public void setMainNavBar(ViewBehavior mainNavBar) {

        this.mainNavBar = mainNavBar;
    }

    /**
     * This method returns "ImageButtonBehavior" object
     * @return : returns ImageButtonBehavior object
     */
    public ImageButtonBehavior getClientIconInfo() {

        return ClientIconInfo;
    }

    /**
     * This method sets "ImageButtonBehavior" object
     * @param clientIconInfo : the ImageButtonBehavior object
     */
    public void setClientIconInfo(ImageButtonBehavior clientIconInfo) {

        ClientIconInfo = clientIconInfo;
    }

    /**
     * This method returns "ImageButtonBehavior" object
     * @return : returns ImageButtonBehavior object
     */
    public ImageButtonBehavior getExtraButtonInfo() {

        return extraButtonInfo;
    }

    /**
     * This method sets "ImageButtonBehavior" object
     * @param extraButtonInfo : the ImageButtonBehavior object
     */
    public void setExtraButtonInfo(ImageButtonBehavior extraButtonInfo) {

        this.extraButtonInfo = extraButtonInfo;
    }

    /**
     * This method briefs tab state is "SimpleTab" or not
     * @return The state of the tab
     */
    public boolean isSimpleTab() {

        return simpleTab;
    }

    /**
     * This method sets the status of Simple Tab
     * @param simpleTab : the boolean value
     */
    public void setSimpleTab(boolean simpleTab) {

        this.simpleTab = simpleTab;
    }

    /**
     * This method retrieve bgImage value
     * @param orientation : integer indicates the Orientation.
     * @return : the string value of bgImage
     */
    public String getBgImage(int orientation) {

        // The stored name is resolved for the given orientation through getImageName on every
        // call.
        return getImageName(bgImage, orientation);
    }

    /**
     * This method set the value of bgImage
     * @param bgImage : the file name
     */
    public void setBgImage(String bgImage) {

        this.bgImage = bgImage;
    }

    /**
     * This method retrieve the tab behavior value
     * @return : The TabBehabior object
     */
    public TabBehavior getTabBehavior() {

        return tabBehavior;
    }

    /**
     * This method sets the tab behavior value
     * @param tabBehavior : The TabBehabior object
     */
    public void setTabBehavior(TabBehavior tabBehavior) {

        this.tabBehavior = tabBehavior;
    }

	public int[] getBgColor() {

		return bgColor;
	}

	public void setBgColor(int[] bgColor) {

		this.bgColor = bgColor;
	}

    public TextViewBehavior getNavigationBarSubTitle() {
        return navigationBarSubTitle;
    }
}
