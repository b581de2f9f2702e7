/*
 * Builds a navigation bar description from one named section of a JSON configuration. The
 * constructor resolves each name in the left and right view arrays into a ViewBehavior through the
 * shared design information. It keeps the resolved views and their names in parallel lists, then
 * picks the left button type from those names. removeNavigationHomeBackObjects later strips the
 * home and back entries from both left lists together, so it relies on the two lists staying
 * index-aligned.
 */
package com.brimemex.appbehavior;

import com.brimemex.viewBehavior.ViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NavigationButtonBehavior extends Behavior{

    private static final String BACK="back";
    private static final String HOME="home";
    public static final String NAVIGATION_LEFT_BUTTON_TYPE="navigationLeftButtonType";
    public static final String NONE="none";
    public static final String CLIENT_ICON="clientIcon";
    protected String HomeButtonImage;
    private String NavigationBackButton;

    public static final int BUTTON_NONE =-1;
    public static final int BUTTON_HOME =0;
    public static final int BUTTON_BACK =1;
    public static final int BUTTON_CLIENT_ICON =2;

    private static final String NAVIGATION_BAR_CONTAINS = "navigationBarContains";
    private static final String LEFT_VIEWS = "leftViews";
    private static final String RIGHT_VIEWS = "rightViews";


    /**
     * leftViews and leftViewsNames are parallel, so entry i of one describes entry i of the other;
     * the same holds for the two right lists.
     */
    public ArrayList<ViewBehavior> leftViews = new ArrayList<>();
    public ArrayList<ViewBehavior> rightViews = new ArrayList<>();

    public ArrayList<String> leftViewsNames = new ArrayList<>();
    public ArrayList<String> rightViewsNames = new ArrayList<>();


    /**
     * Holds one of the BUTTON_ constants; it is assigned by the constructor and afterwards only
     * through the setter.
     */
    private int NavigationLeftButtonType;


    NavigationButtonBehavior(JSONObject jsonObject, String behavior_name) throws ResourceNotFoundOrCorruptException {
        AppCommonUI appCommonUI = AppCommonUI.getInstance();
        CommonStringBehavior commonStringBehavior=CommonStringBehavior.getInstance();
        commonStringBehavior.getLogoImage();
        try {
            // A missing section for behavior_name throws JSONException, which surfaces as
            // ResourceNotFoundOrCorruptException; a missing navigationBarContains is allowed and
            // leaves every list empty.
            JSONObject jsonObjRefreneces=jsonObject.getJSONObject(behavior_name);
            JSONObject jsonObjects=jsonObjRefreneces.optJSONObject(NAVIGATION_BAR_CONTAINS);
            // Once the bar section exists, both the leftViews and rightViews arrays are required,
            // because getJSONArray throws if either is absent.
            if(jsonObjects !=null) {
                JSONArray leftViewList = jsonObjects.getJSONArray(LEFT_VIEWS);
                JSONArray rightViewList = jsonObjects.getJSONArray(RIGHT_VIEWS);

                leftViews = new ArrayList<>();
                rightViews = new ArrayList<>();

                for (int i = 0; i < leftViewList.length(); i++) {
                    // The view and its name are appended in the same iteration, so index i stays
                    // shared by both lists.
                    leftViews.add(appCommonUI.getDesignInformation().getNavigationComponent(leftViewList.getString(i)));
                    leftViewsNames.add(leftViewList.getString(i));
                }

                for (int i = 0; i < rightViewList.length(); i++) {
                    rightViews.add(appCommonUI.getDesignInformation().getNavigationComponent(rightViewList.getString(i)));
                    rightViewsNames.add(rightViewList.getString(i));
                }
            }

            // Home wins over back: left names ["back", "home"] give BUTTON_HOME, and a list with
            // neither, or an empty list, gives BUTTON_NONE.
            if(leftViewsNames.contains(HOME)){
                NavigationLeftButtonType= BUTTON_HOME;
            }else if(leftViewsNames.contains(BACK)){
                NavigationLeftButtonType= BUTTON_BACK;
            }else {
                NavigationLeftButtonType= BUTTON_NONE;
            }

        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public int getNavigationLeftButtonType() {
        return NavigationLeftButtonType;
    }

    public void setNavigationLeftButtonType(int navigationLeftButtonType) {
        NavigationLeftButtonType = navigationLeftButtonType;
    }

    public String getNavigationBackButton() {
        return NavigationBackButton;
    }

    public void setNavigationBackButton(String navigatonBackButton) {
        NavigationBackButton = navigatonBackButton;
    }

    public ArrayList<ViewBehavior> getLeftViews() {
        return leftViews;
    }

    public void setLeftViews(ArrayList<ViewBehavior> leftViews) {
        this.leftViews = leftViews;
    }

    public ArrayList<ViewBehavior> getRightViews() {
        return rightViews;
    }

    public void setRightViews(ArrayList<ViewBehavior> rightViews) {
        this.rightViews = rightViews;
    }

    public ArrayList<String> getRightViewsNames() {
        return rightViewsNames;
    }

    public void setRightViewsNames(ArrayList<String> rightViewsNames) {
        this.rightViewsNames = rightViewsNames;
    }

    public ArrayList<String> getLeftViewsNames() {
        return leftViewsNames;
    }

    public void setLeftViewsNames(ArrayList<String> leftViewsNames) {
        this.leftViewsNames = leftViewsNames;
    }



    /** Removes the home and back buttons from the left views **/
    protected void removeNavigationHomeBackObjects() {
        int buttonIndex;

        // Because buttonIndex is an int, remove(int) drops the view by position while the name is
        // dropped by value; both remove the first match, which keeps the lists aligned.
        if ((buttonIndex=getLeftViewsNames().indexOf(HOME))!=-1) {
            getLeftViews().remove(buttonIndex);
            getLeftViewsNames().remove(HOME);
        }

        // The index of back is looked up after the home removal, so it reflects the shifted
        // positions; for ["home", "back"], back moves from 1 to 0.
        if ((buttonIndex=getLeftViewsNames().indexOf(BACK))!=-1  ) {
            getLeftViews().remove(buttonIndex);
            getLeftViewsNames().remove(BACK);
        }
    }
}
