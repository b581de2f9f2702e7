/*
 * Reads a search index file that holds a JSON array of objects and splits it into parallel lists.
 * Each entry's jumpto goes into keyList and its name into valueList, at the same index. The
 * constructor parses the file at once through getJsonString and setIndexJSonFile. The getters then
 * return the lists themselves. elementId is filled only when the app's general information reports
 * isRetgebarApp.
 */
package com.brimemex.search;

import android.content.Context;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonReader {
    JSONArray jsonArray;
    private ArrayList<String> keyList, valueList, elementId;

    /**
     * Parsing happens here, so the lists can be read as soon as construction ends. They are empty
     * if the file could not be read or parsed.
     */
    public JsonReader(Context context, String searchJsonFilePath) {
        setIndexJSonFile(searchJsonFilePath);
    }

    /**
     * Appends a newline after every line, including the last. On an I/O error, such as a missing
     * file, the exception is logged and any text read so far is returned.
     */
    private static String getJsonString(String searchJsonFilePath) {
        StringBuilder builder = new StringBuilder();
        File indexFile = new File(searchJsonFilePath);
        BufferedReader in;

        try {
            String line;
            in = new BufferedReader(new FileReader(indexFile));

            while ((line = in.readLine()) != null)
                builder.append(line).append("\n");

            in.close();

        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
        return builder.toString();

    }

    /**
     * Copies a named JSON array into a new String array, e.g. {"a":["x","y"]} with key a gives
     * {"x","y"}. If the key is missing or is not an array, the array passed in is returned
     * unchanged, so callers must use the return value.
     */
    public static String[] getJsonStringArray(JSONObject pobject, String arrayKey, String[] localArraytoFill) {
        try {
            JSONArray lArray = pobject.getJSONArray(arrayKey);
            localArraytoFill = new String[lArray.length()];
            for (int i = 0; i < lArray.length(); i++) {
                localArraytoFill[i] = lArray.getString(i);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
        return localArraytoFill;
    }

    /**
     * The catch sits outside the loop, so the first entry missing jumpto or name ends parsing.
     * Entries before it stay in the lists and later ones are dropped.
     */
    private void setIndexJSonFile(String searchJsonFilePath) {
        keyList = new ArrayList<>();
        valueList = new ArrayList<>();
        elementId = new ArrayList<>();
        JSONObject jsonElm;
        try {
            JSONArray jsonTree = new JSONArray(getJsonString(searchJsonFilePath));
            for (int i = 0; i < jsonTree.length(); i++) {
                jsonElm = jsonTree.getJSONObject(i);
                keyList.add(jsonElm.getString("jumpto"));
                valueList.add(jsonElm.getString("name"));
                // optString does not throw, so an entry without elementId does not stop parsing.
                if (AppCommonUI.getInstance().getGeneralInformation().isRetgebarApp())
                    elementId.add(jsonElm.optString("elementId"));
            }
        } catch (JSONException | IndexOutOfBoundsException e) {
            LogCatManager.printLog(e);
        }
    }

    public ArrayList<String> getKeyList() {
        return keyList;
    }

    public ArrayList<String> getValueList() {
        return valueList;
    }

    public ArrayList<String> getElementId() {
        return elementId;
    }

    public void setElementId(ArrayList<String> elementId) {
        this.elementId = elementId;
    }
}
