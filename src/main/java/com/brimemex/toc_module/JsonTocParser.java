/*
 * Turns JSON files into the structures used by the TOC tree and by link redirects.
 * getTocNumFromJSonFile builds a TreeView with one TreeViewNode per array entry. The mapping
 * methods build old-to-new page maps, either from one lookup file or from every guideline's lookup
 * file plus the tools lookup file. All file reading goes through one private helper, and JSON
 * errors are logged rather than thrown, so callers get partial or empty results instead of
 * exceptions.
 */
package com.brimemex.toc_module;

import com.brimemex.appbehavior.Constants;
import com.brimemex.guideline_toc.Node;
import com.brimemex.guideline_toc.TreeView;
import com.brimemex.guideline_toc.TreeViewNode;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * parsing the Toc Tree and link-mapping Json data.
 */
public class JsonTocParser {

    protected JsonTocParser() {

    }

    /**
     * reads the Toc Tree data from Json to <Code>TreeViewNode</Code>s
     *
     * @param jsonFileName contains Json file path.
     * @return Toc Tree related data as <Code>TreeView</code>.
     */
    public static TreeView getTocNumFromJSonFile(String jsonFileName) {
        TreeViewNode treeNode;
        JSONArray jArray;
        TreeView tocTree = null;
        try {
            // Created before parsing starts, so it is returned even on a JSON error, holding only
            // the nodes added before the bad entry.
            tocTree = new TreeView();
            jArray = new JSONArray(getJsonString(jsonFileName));
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jObject = jArray.getJSONObject(i);
                // The name prefers tocnametree and falls back to nametree when tocnametree is
                // missing or empty. For example,
                // {"numtree":"1.2","tocnametree":"","nametree":"Intro","htmlpage":"p.html"} passes
                // Intro to Node.
                treeNode = new TreeViewNode(new Node(jObject.getString("numtree"),
                        jObject.optString("tocnametree").length() > 0 ?
                                jObject.optString("tocnametree") : jObject.getString("nametree"), jObject
                        .getString("htmlpage")));
                // Each node is added directly to tocTree, in file order.
                tocTree.addChild(treeNode);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
        return tocTree;
    }

    /**
     * reads the whole file into a string.
     *
     * @param jsonFileName path of the Json file
     * @return file content, one line per line of the file.
     */
    private static String getJsonString(String jsonFileName) {
        StringBuilder jsonString = new StringBuilder();
        File file = new File(jsonFileName);
        // On an IOException the text read so far is returned, which is empty if the file could not
        // be opened; the caller's JSON parse then fails and is logged.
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
     * reads the link-mapping data from a link-lookup file
     *
     * @param jsonFileName contains the lookup file path.
     * @return HashMap with the key as old TOC number and value as the new HTML file name
     */
    public static HashMap<String, String> getMappingPrevPageAndNewPageFromJSonFile(String jsonFileName) {
        // Returned even when parsing fails, so callers get a map that may be empty or only partly
        // filled.
        HashMap<String, String> prevPageNewPageMapping = new HashMap<String, String>();
        String prevPage;
        String newPage;
        JSONArray jArray;
        try {
            JSONObject jObject;
            jArray = new JSONArray(getJsonString(jsonFileName));
            for (int i = 0; i < jArray.length(); i++) {
                jObject = jArray.getJSONObject(i);
                prevPage = jObject.getString("old_numtree");
                newPage = jObject.getString("new_htmlpage");
                // A repeated old_numtree overwrites the earlier entry, so the last one in the file
                // wins.
                prevPageNewPageMapping.put(prevPage, newPage);
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            LogCatManager.printLog(e);
        }
        return prevPageNewPageMapping;
    }

    /**
     * reads the link-mapping data from the link-lookup file.
     *
     * @return HashMap with the key as old html file name and value as the new HTML file name
     */
    public static HashMap<String, String> getMappingPrevPageAndNewPageFromJSonFileOfDatabaseBackup() {
        // Gathers the mappings from each listed guideline's lookup file into one map, then adds
        // the tools lookup file. Since all of them share this map, a key seen later, including one
        // in the tools file, replaces the earlier value.
        HashMap<String, String> prevPageNewPageMapping = new HashMap<String, String>();
        String prevPage;
        String newPage;
        JSONArray jArray;
        GuidelinesInfoBehaviour guideLineJsonObj = GuidelinesInfoBehaviour.getInstance();
        ArrayList<GuidelineItem> guidelineList = guideLineJsonObj.getProductsItemListFromJson();
        // With a null or empty guideline list, only the tools mappings are returned.
        if (guidelineList != null && guidelineList.size() > 0) {
            for (int i = 0; i < guidelineList.size(); i++) {
                String jsonFileName = Constants.getLookupFilePath(guidelineList.get(i).getGuidelineID());
                // The try sits inside the loop, so one bad lookup file is logged and skipped while
                // the other guidelines still load.
                try {
                    JSONObject jObject;
                    String json = getJsonString(jsonFileName);
                    if (json != null) {
                        jArray = new JSONArray(json);
                        for (int j = 0; j < jArray.length(); j++) {
                            jObject = jArray.getJSONObject(j);
                            prevPage = jObject.getString("old_htmlpage");
                            newPage = jObject.getString("new_htmlpage");
                            prevPageNewPageMapping.put(prevPage, newPage);
                        }
                    }

                } catch (JSONException | IndexOutOfBoundsException e) {
                    LogCatManager.printLog(e);
                }
            }
        }

        return addToolsMapping(prevPageNewPageMapping);
    }

    /**
     * Adds old_htmlpage to new_htmlpage pairs from the tools lookup file into the given map and
     * returns that same map. Pairs read before a parse error stay in it.
     */
    private static HashMap<String, String> addToolsMapping(HashMap<String, String> prevPageNewPageMapping) {
        String jsonFileName = Constants.getToolsLookupFilePath();
        try {
            JSONObject jObject;
            JSONArray jArray;
            String prevPage;
            String newPage;
            String json = getJsonString(jsonFileName);
            if (json != null) {
                jArray = new JSONArray(json);
                for (int j = 0; j < jArray.length(); j++) {
                    jObject = jArray.getJSONObject(j);
                    prevPage = jObject.getString("old_htmlpage");
                    newPage = jObject.getString("new_htmlpage");
                    prevPageNewPageMapping.put(prevPage, newPage);
                }
            }

        } catch (JSONException | IndexOutOfBoundsException e) {
            LogCatManager.printLog(e);
        }
        return prevPageNewPageMapping;
    }

    /**
     * Copies a JSON string array into a new Java array; if the key is missing, the array passed in
     * is returned.
     */
    public String[] getJsonStringArray(JSONObject jsonObject,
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
}
