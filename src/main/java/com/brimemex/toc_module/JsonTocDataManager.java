/*
 * Loads the table-of-contents settings from toc.json in the JSON files folder into one lazily
 * created shared instance and hands them out to callers. The private constructor reads the file
 * into a string, parses it with org.json, and copies the scalar settings and the guideline name
 * list into fields. The essential-message list comes from TocJsonBehavior instead of the file. The
 * nested level arrays are read through index getters: some throw on a bad index, others catch it
 * and return null. reset drops the instance, so the next getInstance call reads the file again.
 */
package com.brimemex.toc_module;

import android.content.res.Resources;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.TocJsonBehavior;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTocDataManager {

    /**
     * Null until the first getInstance call, and null again after reset.
     */
    private static JsonTocDataManager instance = null;

    private String guidelinesAbbNames[];
    private String firstLevelList[];
    private String secondLevelList[][];
    private String thirdLevelList[][][];
    private String forthLevelList[][][][];
    private String fifthLevelList[][][][][];
    private String htmlfileNames[][][][][];
    public String guidlineSummaryCardNumTree[];
    private String guidlineEssentialMessageNumTree[];
    public String interactiveToolIndexes;
    private String operatingsystemID;
    private String applicationID;
    private int noofpublishedGuidelines;
    private String guidelineOrder;
    private String guidelineBlockedOrder;
    private String guideLineInitialDownloadStates;
    private String guidelineFolderView;
    private String guidelineLandingPageFolderView;
    /**
     * Stays 0 until setAppType changes it.
     */
    private int appType = 0;

    private String[][] guidelineConfigColor;
    /**
     * Holds the last value found by getChild or getParent; both write it first and then return it.
     */
    private String lookupResult;

    /**
     * Starts true; only setToolAvailable changes it.
     */
    private boolean isToolAvailable = true;
    Resources res;

    int fileStructure = 1;

    private JsonTocDataManager() {
        // The file sits directly inside the folder given by Constants.getJsonFilesPath.
        String path = Constants.getJsonFilesPath()
                + File.separator + "toc.json";
        JSONObject jObject;
        try {
            // If the file can't be read, getJsonString returns an empty string, and JSONObject
            // throws a JSONException here; every field below then keeps its default.
            jObject = new JSONObject(getJsonString(path));
            operatingsystemID = jObject.getString("osID");
            applicationID = jObject.getString("applicationID");
            // A missing key throws and skips the rest of the block. Fields read before it keep
            // their values, later ones stay null or 0, and the error is only logged.
            noofpublishedGuidelines = jObject.getInt("noofPublishedGuidelines");
            guidelineOrder = jObject.getString("guideLineOrder");
            guidelineBlockedOrder = jObject.getString("guideLineBlockedOrder");
            guideLineInitialDownloadStates = jObject.getString("guideLineInitialDownloadStates");
            guidelineFolderView = jObject.getString("guidelineFolderView");
            guidelineLandingPageFolderView = jObject.getString("guidelineLandingPageFolderView");
            // The current firstLevelList is passed in but replaced; if the array key is missing,
            // the helper logs the error and hands back that same array.
            firstLevelList = getJsonStringArray(jObject, "guideLineNames",
                    firstLevelList);
            // Taken from TocJsonBehavior rather than toc.json, and reached only if every read
            // above succeeded.
            guidlineEssentialMessageNumTree = TocJsonBehavior.getInstance().getGlEssentialMessageNumTree();
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
    }

    public static JsonTocDataManager getInstance() {
        if (instance == null) {
            instance = new JsonTocDataManager();
        }
        return instance;
    }

    /**
     * The next getInstance call builds a fresh instance from toc.json; callers that still hold the
     * old instance keep its data.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Copies a JSON array of strings into a new Java array of the same length, so ["a","b"]
     * becomes {"a","b"}. If getJSONArray throws, the array passed in is returned unchanged.
     */
    private String[] getJsonStringArray(JSONObject jsonObject,
                                        String jsonArrayName, String localArraytoFill[]) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(jsonArrayName);
            localArraytoFill = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                localArraytoFill[i] = jsonArray.getString(i);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
        return localArraytoFill;
    }

    /**
     * Guidelines Name Abb
     *
     * @param i position of the guideline
     */

    public String getGuidelinesAbbName(int i) {
        return guidelinesAbbNames[i];
    }

    public String[] getFirstLevelList() {
        return firstLevelList;
    }

    public String[] getSecondLevelList(int i) {
        return secondLevelList[i];
    }

    /**
     * Any exception, such as an index out of range, is swallowed and null is returned.
     */
    public String[] getThirdLevelList(int i, int j) {
        String[] result = null;
        try {
            result = thirdLevelList[i][j];
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Returns the whole third-level block for guideline i, or null on any exception.
     */
    public String[][] getThreeLevelList(int i) {
        String[][] result;
        try {
            result = thirdLevelList[i];
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    /**
     * Unlike getChild, a bad index throws here instead of giving null.
     */
    public String[] getForthLevelList(int i, int j, int k) {
        return forthLevelList[i][j][k];
    }

    public String[][][] getFourLevelList(int i) {
        return forthLevelList[i];
    }

    public String[][][][] getFifthLevelList(int i) {
        return fifthLevelList[i];
    }

    public String[][][][] getFifthLevelHtmlList(int i) {
        return htmlfileNames[i];
    }

    /**
     * Returns the fourth-level entry at i, j, k, l, or null on any exception; the value is also
     * left in lookupResult.
     */
    public String getChild(int i, int j, int k, int l) {
        try {
            lookupResult = forthLevelList[i][j][k][l];
        } catch (Exception e) {
            lookupResult = null;
        }

        return lookupResult;
    }

    /**
     * Reads firstLevelList directly, so an index outside the guideline name list throws.
     */
    public String getGreatGrandpa(int i) {
        return firstLevelList[i];
    }

    public String getGuidlineEssentialMessageNumTree(int i) {
        // Gives an empty string when the list is null, but an index past its end still throws.
        return guidlineEssentialMessageNumTree!=null?guidlineEssentialMessageNumTree[i]:"";
    }

    public void setGuidlineEssentialMessageNumTree(int i, String emnumTree) {
        // Writes into the array held by the shared instance, so later
        // getGuidlineEssentialMessageNumTree calls see the new value.
        guidlineEssentialMessageNumTree[i] = emnumTree;
    }

    public int getGreatGrandpaLevels() {
        return firstLevelList.length;
    }

    public String getGrandpa(int i, int j) {
        return secondLevelList[i][j];
    }

    public int getGrandpaLevels(int i) {
        return secondLevelList[i].length;
    }

    /**
     * Same null-on-failure rule as getChild, one level up.
     */
    public String getParent(int i, int j, int k) {
        try {
            lookupResult = thirdLevelList[i][j][k];
        } catch (Exception e) {
            lookupResult = null;
        }

        return lookupResult;
    }

    /**
     * Throws on a bad index, unlike getParent.
     */
    public int getParentLevels(int i, int j) {
        return thirdLevelList[i][j].length;
    }

    public int getChildLevels(int i, int j, int k) {
        return forthLevelList[i][j][k].length;
    }

    /**
     * Reads the whole file and adds a newline after each line. On an IOException it logs the error
     * and returns what was read so far, which is empty if the file could not be opened.
     */
    private String getJsonString(String filePath) {
        StringBuilder jsonString = new StringBuilder();
        File file = new File(filePath);
        try {
            BufferedReader bufferedReader = new BufferedReader(new FileReader(
                    file));

            String readLine = null;
            while ((readLine = bufferedReader.readLine()) != null) {
                jsonString.append(readLine).append("\n");
            }
            bufferedReader.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
        return jsonString.toString();
    }

    /**
     * Two-level version of the string-array helper: each inner JSON array becomes its own String
     * array, so [["a"],[]] gives {{"a"},{}}. Because of the cast, every element must itself be a
     * JSON array.
     */
    public String[][] getJsonStringArray(JSONObject jsonObject,
                                         String jsonArrayName, String localArraytoFill[][]) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray(jsonArrayName);
            localArraytoFill = new String[jsonArray.length()][];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONArray tempJsonArray = (JSONArray) jsonArray.get(i);
                // An empty inner array becomes a zero-length array rather than null, so callers
                // can read its length without a null check.
                if (tempJsonArray.length() == 0) {
                    localArraytoFill[i] = new String[0];
                } else {
                    localArraytoFill[i] = new String[tempJsonArray.length()];
                    for (int j = 0; j < tempJsonArray.length(); j++) {
                        localArraytoFill[i][j] = tempJsonArray.getString(j);
                    }
                }
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
        return localArraytoFill;
    }

    public String getGuidelineOrder() {
        return guidelineOrder;
    }

    public void setGuidelineOrder(String guidelineOrder) {
        this.guidelineOrder = guidelineOrder;
    }

    public String getGuidelineBlockedOrder() {
        return guidelineBlockedOrder;
    }

    public void setGuidelineBlockedOrder(String guidelineBlockedOrder) {
        this.guidelineBlockedOrder = guidelineBlockedOrder;
    }

    public String getGuideLineInitialDownloadStates() {
        return guideLineInitialDownloadStates;
    }

    public void setGuideLineInitialDownloadStates(
            String guideLineInitialDownloadStates) {
        this.guideLineInitialDownloadStates = guideLineInitialDownloadStates;
    }

    public String getApplicationID() {
        return applicationID;
    }

    public void setApplicationID(String applicationID) {
        this.applicationID = applicationID;
    }

    public String getOperatingsystemID() {
        return operatingsystemID;
    }

    public void setOperatingsystemID(String operatingsystemID) {
        this.operatingsystemID = operatingsystemID;
    }

    public int getNoofpublishedGuidelines() {
        return noofpublishedGuidelines;
    }

    public void setNoofpublishedGuidelines(int noofpublishedGuidelines) {
        this.noofpublishedGuidelines = noofpublishedGuidelines;
    }

    public String[][] getGuidelineConfigColor() {
        return guidelineConfigColor;
    }

    public void setGuidelineConfigColor(String[][] guidelineConfigColor) {
        this.guidelineConfigColor = guidelineConfigColor;
    }

    public String getGuidelineLandingPageFolderView() {
        return guidelineLandingPageFolderView;
    }

    public void setGuidelineLandingPageFolderView(
            String guidelineLandingPageFolderView) {
        this.guidelineLandingPageFolderView = guidelineLandingPageFolderView;
    }

    /**
     * Splits the semicolon-separated value, so "1;0;1" gives {"1","0","1"}. String.split drops
     * trailing empty parts, so "1;;" gives {"1"}.
     */
    public String[] getGuidelineLandingPageFolderViewStatusList() {
        return guidelineLandingPageFolderView.split(";");
    }

    public String getGuidelineFolderView() {
        return guidelineFolderView;
    }

    public void setGuidelineFolderView(String guidelineFolderView) {
        this.guidelineFolderView = guidelineFolderView;
    }

    /**
     * Same splitting as the landing-page list above.
     */
    public String[] getGuidelineFolderViewTypeList() {
        return guidelineFolderView.split(";");
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isToolAvailable() {
        return isToolAvailable;
    }

    public void setToolAvailable(boolean isToolAvailable) {
        this.isToolAvailable = isToolAvailable;
    }
}
