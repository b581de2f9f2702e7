package com.brimemex.home_screen_association.subject_area;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This Behaviour will have specific functionality for managing the 
 * designs for SA
 *
 */
public class SubjectAreaTOCViewFontColor extends Behavior {

    private SubjectAreaTOCViewFontColorItem item = null;
    /**
     * Only ever set from outside through the setter; nothing in this class computes it.
     */
    private int noOfPublishedSubjectAreas;

    // Creating the required SA Design items and assigning them to the Item.
    public SubjectAreaTOCViewFontColor(String subjectAreaID) {
        JSONObject objSAInfoFile = null;
        try {
            // The file path is built from the subject area ID twice, as
            // <jsonPath>/<id>/SubjectAreaInfo_<id>.json; for ID "12" that gives
            // ".../12/SubjectAreaInfo_12.json".
            objSAInfoFile = JSONReader.readJsonFileToObject(Constants.getJsonFilesPath() +
                    "/" + subjectAreaID + "/SubjectAreaInfo_" + subjectAreaID + ".json");
            // If the file yields null, item stays null and getItem() returns null, so callers must
            // check it.
            if (objSAInfoFile != null) {
                JSONObject objSADesign = objSAInfoFile.getJSONObject("SubjectAreaInfo");
                // Only the first entry of textColor and itemNavigationColor is kept, while
                // itemBgColor and stickerColor keep the whole array returned by getColors.
                item = new SubjectAreaTOCViewFontColorItem(
                        objSADesign.getInt("textSize"),
                        objSADesign.getString("textFontFamily"),
                        Behavior.getColors(objSADesign.optJSONArray("textColor"))[0],
                        Behavior.getColors(objSADesign.optJSONArray("itemBgColor")),
                        Behavior.getColors(objSADesign.optJSONArray("itemNavigationColor"))[0],
                        Behavior.getColors(objSADesign.optJSONArray("stickerColor"))
                );
            }
        } catch (JSONException | IOException e) {
            // A missing key or unreadable file is only logged; construction still succeeds and
            // item keeps whatever it held, which is null when the failure happens before the item
            // is assigned.
            e.printStackTrace();
        }

    }

    /**
     * Getting the Guidelines from the Home Screen Data base handler
     * and returning the list of TOC guidelines.
     * 
     */
    public ArrayList<GuidelineItem> getProductsItemList() {
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        return homeScreenDatabaseHandler.getAllTOCGuidelines();

    }

    /**
     * Getting the TOC subject area list from the Home Screen database handler
     */
    public ArrayList<SubjectAreaViewItem> getSubjectAreasItemListWithoutExtraicon() {
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        return homeScreenDatabaseHandler.getTOCSubjectArealList();
    }


    /**
     * Returning the boolean value for the Switch on SA view by getting the SA
     * view enable flag form the SA View /Home Screen Behaviour.
     */
    public boolean isEnable() {
        return SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable();
    }

    /**
     * Returning the product name by the cmsID form the Home Screen Data base .
     */
    public String getProductsItemName(String cmsID) {
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        return homeScreenDatabaseHandler.getGuidelineNameByCMSID(cmsID);
    }

    /**
     * Returning the Guideline's position on TOC by the cmsID
     * form the Home Screen Data base . 
     *
     */
    public int getProductsItemNumber(String cmsID) {
        HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(Constants.context);
        // Dereferences the looked-up guideline directly, so an unknown cmsID surfaces here as
        // whatever the handler returns for no match.
        return homeScreenDatabaseHandler.getGuidelineItemFromCMSID(cmsID).getPositionOnTOC();
    }

    /*
     * getter setter
    */

    public int getNoOfPublishedSubjectAreas() {
        return noOfPublishedSubjectAreas;
    }

    public void setNoOfPublishedSubjectAreas(int noOfPublishedSubjectAreas) {
        this.noOfPublishedSubjectAreas = noOfPublishedSubjectAreas;
    }


    /*
     * getters /Setters of the GuidelinesInfoBehaviour
    */

    public HashMap<String, GuidelineItem> getProductIdToProductMap() {
        // Delegates to the GuidelinesInfoBehaviour singleton, so this map is shared with every
        // other user of that singleton rather than held per instance.
        return GuidelinesInfoBehaviour.getInstance().getProductIdToProductMap();
    }

    public void setProductIdToProductMap(
            HashMap<String, GuidelineItem> productIdToProductMap) {
        GuidelinesInfoBehaviour.getInstance().setProductIdToProductMap(productIdToProductMap);
    }

    public SubjectAreaTOCViewFontColorItem getItem() {
        return item;
    }
}
