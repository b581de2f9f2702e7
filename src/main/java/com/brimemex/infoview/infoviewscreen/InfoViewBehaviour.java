/*
 * Lazily created singleton holding the InfoView screen configuration, parsed once from the
 * "InfoView" object of Constants.BehaviouralAppModuleObject. The constructor reads the get-more
 * flag, background image, search flag, grid column count, optional sub-header style, logo icon,
 * optional analytics event and the list of grid profiles. getInstance builds and caches the
 * object, and reset clears the cache so the next call parses the configuration again. A JSON error
 * becomes ResourceNotFoundOrCorruptException in the constructor and a RuntimeException in
 * getInstance.
 */
package com.brimemex.infoview.infoviewscreen;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomButtonIcon;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoViewBehaviour extends HeaderBehavior {
    /**
     * Null until the first getInstance call succeeds, and again after reset.
     */
    private static InfoViewBehaviour instance;

    /**
     * Key of the configuration object inside BehaviouralAppModuleObject; it is also passed to the
     * HeaderBehavior constructor.
     */
    private static final String INFO_VIEW = "InfoView";
    private static final String INFOVIEW_PROFILE = "infoViewProfile";
    public static final String SHOW_TOPBAR_FOR_SEARCH_BUTTON = "showTopBarForSearchButton";

    /**
     * Required boolean key; if it is absent, parsing stops with a JSONException.
     */
    private static final String SHOW_GET_MOTE_BUTTON = "showGetMoreButton";
    private static final String INFOVIEW_BG_IMG = "infoViewBGImg";
    private static final String ID = "id";
    private static final String IMAGE = "image";
    private static final String EXTRA = "extra";
    private static final String GOOGLE_LOG_TITLE = "googleLogTitle";
    private static final String OBJ_GA_EVENT ="googleAnalyticsEvent";
    private static final String EVENT_NAME = "viewName";
    private static final String SUB_HEADER = "subHeader";
    private static final String ENABLE = "enable";
    private static final String ENABLE_SEARCH_VIEW = "enableSearchView";
    private static final String GRID_COLOMNS = "gridColomns";


    private boolean getMoreButton;

    public String getInfoviewBgImg() {
        return InfoviewBgImg;
    }

    private CustomButtonIcon logoIcon;

    public void setInfoviewBgImg(String infoviewBgImg) {
        InfoviewBgImg = infoviewBgImg;
    }

    private String InfoviewBgImg;
    private boolean enableSearchView;
    private ArrayList<InfoViewProfile> infoViewProfileArrayList;
    /**
     * Stays 0 when the gridColomns key is absent, because optInt defaults to 0; InfoViewFragment
     * then keeps the layout's column count.
     */
    private int noOfColomnsInGrid;




    /**
     * True only when googleAnalyticsEvent.enable is true, and in that case infoViewEventName is
     * also set.
     */
    private boolean isEnableInfoviewEventTracking;

    public String getInfoViewEventName() {
        return infoViewEventName;
    }

    public void setInfoViewEventName(String infoViewEventName) {
        this.infoViewEventName = infoViewEventName;
    }

    private String infoViewEventName;

    public void setGetMoreButton(boolean getMoreButton) {
        this.getMoreButton = getMoreButton;
    }

    /**
     * False when the subHeader object is missing or its enable flag is false; subHeader then stays
     * null.
     */
    private boolean isEnableSubHeader;

    public boolean isEnableSubHeader() {
        return isEnableSubHeader;
    }

    public void setEnableSubHeader(boolean isEnableSubHeader) {
        this.isEnableSubHeader = isEnableSubHeader;
    }

    public boolean isEnableSearchView() {
        return enableSearchView;
    }

    public void setEnableSearchView(boolean enableSearchView) {
        this.enableSearchView = enableSearchView;
    }

    public boolean isEnableInfoviewEventTracking() {
        return isEnableInfoviewEventTracking;
    }

    private TextViewBehavior subHeader;

    public TextViewBehavior getSubHeader() {
        return subHeader;
    }

    public void setSubHeader(TextViewBehavior subHeader) {
        this.subHeader = subHeader;
    }

    /**
     * Constructor class for InfoViewBehaviour
     *
     * @throws com.brimemex.appbehavior.ResourceNotFoundOrCorruptException
     */
    private InfoViewBehaviour() throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleObject, INFO_VIEW);

        try {


            JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(INFO_VIEW);

            // get refference of json dictionary
            getMoreButton = obj.getBoolean(SHOW_GET_MOTE_BUTTON);
            InfoviewBgImg = obj.getString(INFOVIEW_BG_IMG);
            enableSearchView = obj.optBoolean(ENABLE_SEARCH_VIEW);

            noOfColomnsInGrid = obj.optInt(GRID_COLOMNS);

            JSONObject obj1 = obj.optJSONObject(SUB_HEADER);
            if(obj1 != null){
                isEnableSubHeader = obj1.optBoolean(ENABLE);
                // The TextViewBehavior style is built only for an enabled sub-header.
                if(isEnableSubHeader){
                    subHeader = new TextViewBehavior(obj1);
                }
            }

            logoIcon = CustomButtonIcon.init(obj);
            JSONObject objGAEvent = obj.optJSONObject(OBJ_GA_EVENT);
            if(objGAEvent!=null) {
                isEnableInfoviewEventTracking = objGAEvent.optBoolean(ENABLE);
                if (isEnableInfoviewEventTracking) {
                    // viewName is required only when tracking is enabled; a missing name then
                    // fails the whole parse.
                    infoViewEventName = objGAEvent.getString(EVENT_NAME);
                }
            }


            // The profile array is required; each element needs an int id and a string image,
            // while extra and googleLogTitle default to "" through optString.
            JSONArray arr = obj.getJSONArray(INFOVIEW_PROFILE);
            infoViewProfileArrayList = new ArrayList<InfoViewProfile>();

            for (int i = 0; i < arr.length(); i++) {
                // Reuses obj for each array element; the outer configuration object is not read
                // after this point.
                obj = arr.getJSONObject(i);

                InfoViewProfile profile = new InfoViewProfile(obj.getInt(ID), obj.getString(IMAGE), obj.optString(EXTRA), obj.optString(GOOGLE_LOG_TITLE));
                infoViewProfileArrayList.add(profile);
            }


        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // The JSON error is logged and rethrown with its message as the checked resource
            // exception.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Get grid list behavior which show on Infoview grid
     *
     * @return InfoViewBehaviour Object Instance
     */
    public static InfoViewBehaviour getInstance() {
        // A failed construction leaves instance null, so the next call tries the parse again and
        // throws again.
        if (instance == null) {
            try {
                instance = new InfoViewBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                // Turns the checked failure into an unchecked one so callers need no try block.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }


    /**
     * Reset all value from InfoViewBehaviour class and make it to null set
     */
    public static void reset() {
        // After this, the next getInstance re-reads Constants.BehaviouralAppModuleObject.
        instance = null;
    }


    /**
     * Return the boolean value of Get GL More button , if value is true then
     * button will be visible else invisible
     *
     * @return
     */
    public boolean isGetMoreButton() {
        return getMoreButton;
    }


    /**
     * Return the list of infoview profiles shown in the grid, each with
     * id, image, extra and google log title.
     *
     * @return the list of infoview profile object
     */
    public ArrayList<InfoViewProfile> getInfoViewItemList() {
        // Returns the stored list itself, so any change a caller makes is seen by later callers.
        return infoViewProfileArrayList;
    }
    /**
    * Returns the custom logo icon
    */
    public CustomButtonIcon getLogoIcon() {
        return logoIcon;
    }

    /**
     * 0 means no column count was configured.
     */
    public int getNoOfColomnsInGrid() {
        return noOfColomnsInGrid;
    }
}
