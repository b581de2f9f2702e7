/*
 * Reads one tab's settings from a JSON object: its title, font, analytics event and two color
 * sets, one for the selected state and one for the deselected state. The constructor passes the
 * tab's onClick object up to OnTabClick, which hands that object's webservices child to
 * WebserviceItem, so a tab item also carries its click settings and service settings. getColors
 * turns each list of color strings into an int array.
 */
package com.brimemex.bb_update_views;

import android.graphics.Color;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <ul>
 * tabItems
 * <li>title [string]</li>
 * <li>fontFamily [string]</li>
 * <li>fontSize [int]</li>
 * <li>googleLogTitle [string]</li>
 * <li>googleAnalyticsEvent
 * <ul>
 * <li>enable [boolean]</li>
 * <li>viewName [string]</li>
 * </ul>
 * </li>
 * <li>selected
 * <ul>
 * <li>bgColor [color string array]</li>
 * <li>textColor [color string array]</li>
 * </ul>
 * </li>
 * <li>deSelected
 * <ul>
 * <li>bgColor [color string array]</li>
 * <li>textColor [color string array]</li>
 * </ul>
 * </li>
 * </ul>
 */

public class TabItem extends OnTabClick {

    private JSONObject tabItem = null;
    private static final String ENABLE = "enable";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";

    private String title;
    private String fontFamily;
    private String googleLogTitle;
    private int fontSize = 0;
    private static final String EVENT_NAME = "viewName";
    private boolean isEnableEventTracking;
    private String eventName;
    private int[] selectedBGColor = null;
    private int[] selectedTextColor = null;
    private int[] deSelectedBGColor = null;
    private int[] deSelectedTextColor = null;
    private JSONObject selected;
    private JSONObject deSelected;

    /**
     * The tab object is read with getJSONObject before the superclass runs, so a missing key
     * throws JSONException out of the constructor.
     */
    public TabItem(JSONObject obj, String key) throws JSONException {
        super(obj.getJSONObject(key), "onClick");

        if (obj != null && key != null) {
            tabItem = obj.optJSONObject(key);
        }

        // Fields are read in order and one catch covers them all, so a missing required key leaves
        // that field and every later one at its default (null or 0). For example, with no
        // deSelected object the selected colors are filled but both deselected arrays stay null.
        try {
            if (tabItem != null) {
                title = tabItem.getString("title");
            }

            fontSize = tabItem.getInt("fontSize");
            fontFamily = tabItem.getString("fontFamily");
            googleLogTitle = tabItem
                    .optString("googleLogTitle");
            JSONObject objGAEvent = tabItem
                    .optJSONObject(OBJ_GA_EVENT);
            // Tracking is off when googleAnalyticsEvent is absent or its enable flag is missing or
            // false; viewName is read, and then required, only when tracking is on.
            if (objGAEvent != null) {
                isEnableEventTracking = objGAEvent
                        .optBoolean(ENABLE);
                if (isEnableEventTracking) {
                    eventName = objGAEvent.getString(EVENT_NAME);
                }
            }
            selected = tabItem.getJSONObject("selected");
            // Color.parseColor throws IllegalArgumentException on a color string it does not know;
            // this catch handles only JSONException, so that error leaves the constructor.
            selectedBGColor = getColors(selected
                    .getJSONArray("bgColor"));
            selectedTextColor = getColors(selected
                    .getJSONArray("textColor"));

            deSelected = tabItem.getJSONObject("deSelected");
            deSelectedBGColor = getColors(deSelected
                    .getJSONArray("bgColor"));
            deSelectedTextColor = getColors(deSelected
                    .getJSONArray("textColor"));

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * @param jsonArray color strings in form of JSONArray
     * @return [Array] ColorList
     * @throws JSONException
     */
    private static int[] getColors(JSONArray jsonArray)
            throws JSONException {
        // Returns null, not an empty array, for a null or empty JSON array. Otherwise there is one
        // color int per entry in the same order, e.g. ["#FF0000", "#00FF00"] gives two ints.
        int[] colorList = null;
        if (jsonArray != null && jsonArray.length() > 0) {

            colorList = new int[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                colorList[i] = Color.parseColor(jsonArray.getString(i));
            }

        }
        return colorList;

    }

    /**
     * Returns the key name used inside googleAnalyticsEvent, not a value read from JSON.
     */
    public static String getENABLE() {
        return ENABLE;
    }

    public String getTitle() {
        return title;
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public String getGoogleLogTitle() {
        return googleLogTitle;
    }

    public int getFontSize() {
        return fontSize;
    }

    public JSONObject getTabItem() {
        return tabItem;
    }

    public int[] getSelectedBGColor() {
        return selectedBGColor;
    }

    public int[] getSelectedTextColor() {
        return selectedTextColor;
    }

    public int[] getDeSelectedTextColor() {
        return deSelectedTextColor;
    }

    public int[] getDeSelectedBGColor() {
        return deSelectedBGColor;
    }

    public boolean isEnableEventTracking() {
        return isEnableEventTracking;
    }

    public JSONObject getSelected() {
        return selected;
    }

    public JSONObject getDeSelected() {
        return deSelected;
    }

    public String getEventName() {
        return eventName;
    }
}
