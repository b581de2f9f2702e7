/*
 * Reads one named header entry from the app's behavior JSON and turns it into the ordered item
 * list that TopHeaderBar displays. The constructor first passes the module object and the name to
 * HeaderBehavior, then reads the title. It then converts the inherited left and right view
 * behaviors into image items pinned to that side. Finally it appends the navigation title bar from
 * the design information as the last item. Each TopHeaderBarItem pairs either an image behavior or
 * a text behavior with the Target that its clicks report.
 */
package com.brimemex.headerbar;

import android.view.Gravity;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.Target;
import com.brimemex.viewBehavior.ImageButtonBehavior;
import com.brimemex.viewBehavior.ImageViewBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class TopHeaderBehavior extends HeaderBehavior {



    // =========================================== CONSTANT TAGS ==========================================
    protected static final String TEXT = "text";
    protected static final String IMAGE = "image";
    //============================================================================================



    // =========================================== CONSTANT NODES ==========================================

    protected static final String LEFT_VIEWS = "leftViews";
    protected static final String RIGHT_VIEWES = "rightViews";


    protected static final String HEADER_BAR_CONTAINS = "navigationBarContains";

    //============================================================================================


    // ================================================================================================================
    // ============================================ VARIABLE DECLARATION===============================
    // ================================================================================================================


    private ArrayList<TopHeaderBarItem> topHeaderBarItemList;
    /**
     * The JSON object for this header, looked up in the module object under targetObjectName.
     */
    protected JSONObject rootJsonObject;

    /**
     * Starts as the JSON title and can be replaced through setTitle; the item list never reads it.
     */
    protected String title;

    private AppCommonUI commonUI;



    public TopHeaderBehavior(String targetObjectName) throws JSONException, IOException, ResourceNotFoundOrCorruptException {
        // The leftViews and rightViews lists used below are inherited from HeaderBehavior and are
        // read as soon as super returns, so its constructor must have filled them.
        super(Constants.BehaviouralAppModuleObject, targetObjectName);
        this.rootJsonObject = Constants.BehaviouralAppModuleObject.getJSONObject(targetObjectName);
        // getString throws JSONException when the entry has no title key, so every header entry
        // needs one.
        this.title = this.rootJsonObject.getString(Behavior.TITLE);
        topHeaderBarItemList = new ArrayList<>();
        commonUI = AppCommonUI.getInstance();
        // The order of these calls is the display order in TopHeaderBar: all left images, then all
        // right images, then the title item.
        extractHeaderBarContainsObj(leftViews, Gravity.LEFT);
        extractHeaderBarContainsObj(rightViews, Gravity.RIGHT);
        // The title item comes from the shared design information rather than from this header's
        // JSON, and it is added last.
        topHeaderBarItemList.add(new TopHeaderBarItem(commonUI.getDesignInformation().getNavigationTitleBar(), new Target(5005, "")));
    }


    /**
     * Every entry must be an ImageButtonBehavior, or the cast throws ClassCastException. Each one
     * is copied into a new ImageViewBehavior pinned to the given side, keeping the button's image
     * path and Target.
     */
    private void extractHeaderBarContainsObj(ArrayList<ViewBehavior> views, int gravity) throws JSONException {

        TopHeaderBarItem topHeaderBarItem;
        ImageViewBehavior imageViewBehavior;
        ImageButtonBehavior button;

        for (int i = 0; i < views.size(); i++) {
            button = (ImageButtonBehavior) views.get(i);
            imageViewBehavior = new ImageViewBehavior(button);
            imageViewBehavior.setGravity(gravity);
            imageViewBehavior.setImageParentPath(button.getImagePath());
            topHeaderBarItem = new TopHeaderBarItem(imageViewBehavior, button.getTarget());
            topHeaderBarItemList.add(topHeaderBarItem);
        }
    }

    /**
     * ********************************************************************************************************************************************
     * ************************************************************ GETTER AND SETTER METHODS*****************************************************
     * ********************************************************************************************************************************************
     */


    public ArrayList<TopHeaderBarItem> getTopHeaderBarItemList() {
        // Returns the live list, so a caller's changes reach any TopHeaderBar that was given this
        // list.
        return topHeaderBarItemList;
    }

    public void setTopHeaderBarItemList(ArrayList<TopHeaderBarItem> topHeaderBarItemList) {
        this.topHeaderBarItemList = topHeaderBarItemList;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        // Only replaces the stored string; items that were already built keep their text.
        this.title = title;
    }


    /**
     * Holds an image behavior or a text behavior, plus the Target reported on click. TopHeaderBar
     * uses the image when it is non-null and otherwise falls back to the text, so each item needs
     * at least one of them set.
     */
    public static class TopHeaderBarItem {
        public static final int TYPE_IMAGE = 1;
        public static final int TYPE_TEXT = 2;

        private ImageViewBehavior imageViewBehavior;
        private TextViewBehavior textViewBehavior;
        private Target target;

        public TopHeaderBarItem(ImageViewBehavior imageViewBehavior, Target target) {
            this.imageViewBehavior = imageViewBehavior;
            this.target = target;

        }

        public TopHeaderBarItem(TextViewBehavior textViewBehavior, Target target) {
            this.textViewBehavior = textViewBehavior;
            this.target = target;
        }

        public TextViewBehavior getTextViewBehavior() {
            return textViewBehavior;
        }

        public void setTextViewBehavior(TextViewBehavior textViewBehavior) {
            this.textViewBehavior = textViewBehavior;
        }

        public ImageViewBehavior getImageViewBehavior() {
            return imageViewBehavior;
        }

        public void setImageViewBehavior(ImageViewBehavior imageViewBehavior) {
            this.imageViewBehavior = imageViewBehavior;
        }

        public Target getTarget() {
            return target;
        }

        public void setTarget(Target target) {
            this.target = target;
        }
    }
}
