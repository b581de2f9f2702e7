package com.brimemex.home_screen_association.tools_and_extra;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.JSONReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This pojo handles the Guidelines Extra Icons
 */
public class GuidelinesExtraIconsBehaviour extends Behavior {
    public static final String OBJ_PRODUCT_LIST = "GuidelinesExtra";

    private ArrayList<ExtraIconItem> extraItemList;

    /**
     * Static, so it outlives reset() and keeps the count from the last parsed file until it is
     * parsed again or set.
     */
    private static int noOfPublishedExtra;

    private static GuidelinesExtraIconsBehaviour instance;

    private static final String GUIDELINE_ID = "guidelineID";

    private static final String ITEM_ID = "itemID";

    private static final String ITEM_NAME = "itemName";

    private static final String ICON_NAME = "iconName";

    private static final String POSITION_ON_HOME_SCREEN = "positionOnHomeScreen";

    private static final String IS_DOWNLOADED = "isDownloaded";

    private static final String ON_CLICK = "onClick";

    private static final String ANDROID = "android";

    private static final String EXTRA_PARAMETER = "extraParameter";

    private static final String VIEW_ID = "viewID";

    private static final String GOOGLE_ANALYTICS_NAME = "googleAnalyticsName";

    /**
     * default constructor.
     */
    private GuidelinesExtraIconsBehaviour() {
        // On a JSON or IO error the exception is printed and the instance is still created.
        // extraItemList then stays null, or holds only the items parsed before the failure.
        try {
            final JSONArray arrExtraListItem = JSONReader.readJsonFileToArray(Constants
                    .getJsonFilesPath() + File.separator + "extraLinksTOC.json");
            // If no array is read, extraItemList stays null and the count is left unchanged.
            if (arrExtraListItem != null) {
                noOfPublishedExtra = arrExtraListItem.length();
                extraItemList = new ArrayList<ExtraIconItem>();
                for (int i = 0; i < noOfPublishedExtra; i++) {
                    final JSONObject objArrayItem = arrExtraListItem.getJSONObject(i);
                    // onClick and its android object are read with opt calls, which return null
                    // when absent. The next dereference then throws, so every entry needs both
                    // objects.
                    final JSONObject onClickObj = objArrayItem
                            .optJSONObject(GuidelinesExtraIconsBehaviour.ON_CLICK);
                    final JSONObject androidObj = onClickObj
                            .optJSONObject(GuidelinesExtraIconsBehaviour.ANDROID);
                    // Top-level keys supply ids, name, position, download flag, icon and analytics
                    // name. viewID and extraParameter come from onClick.android.
                    final ExtraIconItem item = new ExtraIconItem(
                            objArrayItem.optString(GuidelinesExtraIconsBehaviour.GUIDELINE_ID),
                            objArrayItem.optString(GuidelinesExtraIconsBehaviour.ITEM_ID),
                            objArrayItem.optString(GuidelinesExtraIconsBehaviour.ITEM_NAME),
                            objArrayItem
                                    .optInt(GuidelinesExtraIconsBehaviour.POSITION_ON_HOME_SCREEN),
                            objArrayItem.optBoolean(GuidelinesExtraIconsBehaviour.IS_DOWNLOADED),
                            androidObj.optInt(GuidelinesExtraIconsBehaviour.VIEW_ID),
                            androidObj.optString(GuidelinesExtraIconsBehaviour.EXTRA_PARAMETER),
                            objArrayItem.optString(GuidelinesExtraIconsBehaviour.ICON_NAME),
                            objArrayItem
                                    .optString(GuidelinesExtraIconsBehaviour.GOOGLE_ANALYTICS_NAME));
                    extraItemList.add(item);
                }
            }
        } catch (final JSONException e) {
            e.printStackTrace();
        } catch (final IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * This singleton reference can be used anywhere to check if there is data and to get other
     * variables.
     * 
     * @return the instance
     */
    public static GuidelinesExtraIconsBehaviour getInstance() {
        // Not synchronized; concurrent first calls can each parse the file.
        if (instance == null) {
            instance = new GuidelinesExtraIconsBehaviour();
        }
        return instance;
    }

    /**
     * Reset the instance if necessary.
     */
    public static void reset() {
        // The next getInstance() call re-reads the file from disk.
        instance = null;
    }

    /**
     * Get no of published Extra.
     * 
     * @return no of published Extra
     */
    public static int getNoOfPublishedExtra() {
        return noOfPublishedExtra;
    }

    /**
     * Set the number of published Extra in this static way.
     * 
     * @param noOfPublishedExtra
     *            number of published Extra.
     */
    public static void setNoOfPublishedExtra(final int noOfPublishedExtra) {
        GuidelinesExtraIconsBehaviour.noOfPublishedExtra = noOfPublishedExtra;
    }

    /**
     * Get no of published Extra.
     * 
     * @return no of published Extra
     */
    public int getnoOfPublishedExtra() {
        return noOfPublishedExtra;
    }

    /**
     * Set the number of published Extra in this non static way.
     * 
     * @param noOfPublishedExtra
     *            number of published Extra.
     */
    public void setnoOfPublishedExtra(final int noOfPublishedExtra) {
        GuidelinesExtraIconsBehaviour.noOfPublishedExtra = noOfPublishedExtra;
    }

    /**
     * @return the extraItemList
     */
    public ArrayList<ExtraIconItem> getExtraItemList() {
        return extraItemList;
    }

    /**
     * @param extraItemList
     *            the extraItemList to set
     */
    public void setExtraItemList(final ArrayList<ExtraIconItem> extraItemList) {
        this.extraItemList = extraItemList;
    }

}
