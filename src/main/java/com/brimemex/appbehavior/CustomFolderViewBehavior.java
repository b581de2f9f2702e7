/*
 * Parses customFolderView.folderProfiles from the behavioral JSON into a map from profile name to
 * a titled list of folder items, built once in a cached instance. Each profile needs a title
 * object and a list array, and each array element goes through CustomFolderItem.init. Any
 * JSONException, whether the section is missing or a single profile is malformed, aborts the whole
 * build and reaches callers of getInstance as a RuntimeException; reset clears the cache.
 */
package com.brimemex.appbehavior;

import com.brimemex.dialog.CustomFolderItem;
import com.brimemex.dialog.CustomFolderItemList;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomFolderViewBehavior extends Behavior {

    private final static String CUSTOM_FOLDER_VIEW = "customFolderView";

    private final static String FOLDER_PROFILES = "folderProfiles";
    private final static String LIST = "list";
    private final static String TITLE = "title";

    private static CustomFolderViewBehavior instance = null;

    private HashMap<String, CustomFolderItemList> listMap;

    private CustomFolderViewBehavior() throws JSONException {

        JSONObject profiles = Constants.BehavioralFileObject.getJSONObject(CUSTOM_FOLDER_VIEW).getJSONObject(FOLDER_PROFILES);

        Iterator<String> keys = profiles.keys();

        listMap = new HashMap<String, CustomFolderItemList>();

        while (keys.hasNext()) {
            String key = keys.next();
            JSONObject lists = profiles.getJSONObject(key);
            TextViewBehavior title = new TextViewBehavior(lists.getJSONObject(TITLE));
            ArrayList<CustomFolderItem> list = new ArrayList<CustomFolderItem>();
            JSONArray array = lists.getJSONArray(LIST);

            // Items keep the array order; the map itself keeps no profile order.
            for (int i = 0; i < array.length(); i++) {
                list.add(CustomFolderItem.init(array.getJSONObject(i)));
            }
            listMap.put(key, new CustomFolderItemList(list, title));
        }
    }

    public static CustomFolderViewBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new CustomFolderViewBehavior();
            } catch (JSONException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public HashMap<String, CustomFolderItemList> getListMap() {
        return listMap;
    }

    public void setListMap(HashMap<String, CustomFolderItemList> listMap) {
        this.listMap = listMap;
    }

    /**
     * Returns null for a profile name absent from the configuration.
     */
    public CustomFolderItemList getList(String listName) {
        return listMap.get(listName);
    }
}
