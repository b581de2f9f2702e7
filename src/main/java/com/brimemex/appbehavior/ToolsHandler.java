/*
 * Reads tools.json from the JSON files path once, in the private constructor, and turns each array
 * entry into a ToolInfo. While doing so it builds the full tool list, a list of HTML pages whose
 * tools have a PDF, a map from HTML page to guideline id, and a running count. The getters return
 * these same collections, not copies, so a change made by one caller is seen by every later
 * caller.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ToolsHandler extends Behavior {

    private static ToolsHandler instance;

    private static final String NUM_TREE = "numtree";
    private static final String NAME_TREE = "nametree";
    private static final String ID = "id";
    private static final String HTML_PAGE = "htmlpage";
    private static final String ICON = "iconName";
    private static final String GUIDELINE_ID = "guidelineID";
    private static final String HAS_PDF = "haspdf";
    private static final String GA_NAME = "googleAnalyticsName";
    private static final String IS_DOWNLOADED = "isDownloaded";
    private static final String IS_BLOCKED = "isBlocked";
    private static final String IS_DELETED = "isDeleted";
    private static final String IS_FREE = "isFree";
    private static final String POSITION_ON_HOME = "positionOnHomeScreen";
    private static final String POSITION_ON_TOC = "positionOnTOC";
    private static final String INTERACTIVE_TYPE = "interactiveTypes";
    private static final String IS_ISLAND_VIEW = "isIslandView";
    private ArrayList<ToolInfo> list;
    private HashMap<String,String> interactiveGlMapping = new HashMap<>();
    private final HashMap<Integer,ArrayList<ToolInfo>> guidelineNoToInteractivesMap = new HashMap<>();

    private ArrayList<String> flipPdfPageList = new ArrayList<>();

    private int totalToolsCount;
    private int[] toolsCountForGls = new int[20];

    private ToolsHandler() {

        try {

            JSONArray jsonArray = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath()+"/tools.json");
            // Created only after the file has been read, so if reading throws, the list stays null
            // and getListFromDb returns null.
            list = new ArrayList<>();
            JSONObject jsonObject;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                // Keys read with getString, getBoolean or getInt must be present, or a
                // JSONException ends the loop. The keys nametree, htmlpage, guidelineID,
                // emailContent, interactiveTypes and isIslandView use opt calls, which give an
                // empty string or false when the key is missing.
                ToolInfo toolInfo = new ToolInfo(jsonObject.getString(ID),jsonObject.getString(NUM_TREE),jsonObject.optString(NAME_TREE),jsonObject.optString(HTML_PAGE),jsonObject.getString(ICON),jsonObject.optString(GUIDELINE_ID),jsonObject.getBoolean(HAS_PDF),jsonObject.optBoolean("emailContent"),jsonObject.getInt(POSITION_ON_HOME),jsonObject.getInt(POSITION_ON_TOC),jsonObject.optString(INTERACTIVE_TYPE),jsonObject.getBoolean(IS_DOWNLOADED),jsonObject.getBoolean(IS_BLOCKED),jsonObject.getBoolean(IS_DELETED),jsonObject.getBoolean(IS_FREE),jsonObject.optBoolean(IS_ISLAND_VIEW),jsonObject.getString(GA_NAME));
                list.add(toolInfo);

                // Pages are added in file order and may repeat; hasPdf searches this list
                // linearly.
                if(toolInfo.isHasPdf())
                    flipPdfPageList.add(toolInfo.getHtmlPage());

                // If two entries share an htmlpage, the later guideline id replaces the earlier
                // one, and entries without htmlpage all share one key.
                interactiveGlMapping.put(toolInfo.getHtmlPage(),toolInfo.getGuidelineID());
                // Counts only entries that reached this line, so it equals the list size even
                // after a failure part way through.
                totalToolsCount++;
            }
        } catch (IOException | JSONException e) {
            // Entries parsed before the failing one are kept, so a partly read file yields a
            // partial list rather than none.
            instance = null;
            e.printStackTrace();
        }

    }

    public static void reset() {
        instance = null;
    }

    public ArrayList<ToolInfo> getListFromDb() {
        return list;
    }
     public boolean hasPdf(String htmlPage){
         return flipPdfPageList.contains(htmlPage);
     }

    public ArrayList<String> getFlipPdfPageList() {
        return flipPdfPageList;
    }

    public void setFlipPdfPageList(ArrayList<String> flipPdfPageList) {
        this.flipPdfPageList = flipPdfPageList;
    }

    public int getTotalToolsCount() {
        return totalToolsCount;
    }

    public void setTotalToolsCount(int totalToolsCount) {
        this.totalToolsCount = totalToolsCount;
    }

    public HashMap<String, String> getInteractiveGlMapping() {
        return interactiveGlMapping;
    }

    public void setInteractiveGlMapping(HashMap<String, String> interactiveGlMapping) {
        this.interactiveGlMapping = interactiveGlMapping;
    }

    /**
     * Returns null for a page that is not in tools.json.
     */
    public String getGuidelineNo(String  htmlPage){
        return interactiveGlMapping.get(htmlPage);

    }

    public int[] getToolsCountForGls() {
        return toolsCountForGls;
    }

    public void setToolsCountForGls(int[] toolsCountForGls) {
        this.toolsCountForGls = toolsCountForGls;
    }

    public HashMap<Integer,ArrayList<ToolInfo>> getGuidelineNoToInteractivesMap() {
        return guidelineNoToInteractivesMap;
    }
}
