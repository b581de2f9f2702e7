/*
 * Loads ToolListItemDesign.json from the JSON files directory and turns its level_0 and level_1
 * objects into two NavigationBarColors entries holding text, colour, sticker, padding, disabled
 * and divider settings. One instance is shared through getInstance, which builds it on first use.
 * reset drops that instance so the next getInstance rereads the file. When the file does not
 * exist, the list stays null. A malformed file surfaces as ResourceNotFoundOrCorruptException from
 * the constructor, and getInstance wraps it in a RuntimeException.
 */
package com.brimemex.toc_module;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolTOCItemDesign {
    /**
     * Joined with the loop index to form the keys "level_0" and "level_1".
     */
    private static final String LEVEL = "level_";
    private static final String TEXT_SIZE = "textSize";
    private static final String TEXT_STYLE = "textStyle";
    private static final String FONT_FAMILY = "textFontFamily";
    private static final String TEXT_COLOR = "textColor";
    private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";
    private static final String NAVIGATION_BAR_COLOR = "navigationBarColor";
    private static final String BG_COLOR = "bgColor";
    private static final String STICKER = "sticker";
    private static final String COLOR = "color";
    private static final String ENABLE = "enable";
    private static final String IS_LEFT = "isLeft";
    private static final String IS_RIGHT = "isRight";
    private static final String PADDING = "padding";
    private static final String LEFT = "left";
    private static final String RIGHT = "right";
    private static final String ITEM_DISABLED_COLOR = "itemDisabledColor";
    private static final String BACKGROUND = "background";
    private static final String TEXT = "text";
    private static final String DIVIDER_COLOR = "dividerColor";
    private static final String COLOR_CODE = "colorCode";

    /**
     * Shared instance: set by the first successful getInstance and cleared by reset.
     */
    private static ToolTOCItemDesign instance;
    /**
     * Index 0 holds level_0 and index 1 holds level_1; it remains null when the JSON file is
     * absent.
     */
    private ArrayList<NavigationBarColors> navigationBarColorsArrayList;
    public ToolTOCItemDesign() throws ResourceNotFoundOrCorruptException {
        File jsonFile = new File(Constants.getJsonFilesPath() + File.separator + "ToolListItemDesign.json");
        // getJsonString returns null for a missing file, which skips all parsing and leaves the
        // list unset.
        String tocDesignJson = getJsonString(jsonFile);
        if (tocDesignJson != null) {
            try {
                JSONObject jObject = new JSONObject(tocDesignJson);
                navigationBarColorsArrayList = new ArrayList<>();
                // Exactly two levels are read; a missing "level_0" or "level_1" key makes
                // getJSONObject throw JSONException.
                for (int i = 0; i < 2; i++) {
                    JSONObject objLevel = jObject.getJSONObject(LEVEL +i);
                    NavigationBarColors navigationBarColors = new NavigationBarColors();
                    navigationBarColors.setTextSize(objLevel.getInt(TEXT_SIZE));
                    navigationBarColors.setTextFontFamily(objLevel.getString(FONT_FAMILY));
                    navigationBarColors.setFontWeight(Behavior.getFontWeight(objLevel.getString(TEXT_STYLE)));
                    // getColors yields an array, and only element 0 is kept for single-colour
                    // properties, while bgColor and the disabled colours keep the whole array.
                    navigationBarColors.setNavigationBarTextColor(Behavior.getColors(objLevel.getJSONArray
                            (NAVIGATION_BAR_TEXT_COLOR))[0]);
                    navigationBarColors.setTextColor(Behavior.getColors(objLevel.getJSONArray
                            (TEXT_COLOR))[0]);
                    navigationBarColors.setNavigationBarBgColor(Behavior.getColors(objLevel.getJSONArray
                            (NAVIGATION_BAR_COLOR))[0]);
                    navigationBarColors.setListItemBgColor(Behavior.getColors(objLevel.getJSONArray
                            (BG_COLOR)));
                    JSONObject objSticker = objLevel.getJSONObject(STICKER);
                    boolean enableSticker = objSticker.getBoolean(ENABLE);
                    navigationBarColors.setEnableSticker(enableSticker);
                    // Sticker colour and sides are read only when the sticker is enabled, so those
                    // keys may be absent otherwise and the properties keep NavigationBarColors'
                    // own defaults.
                    if (enableSticker) {
                        navigationBarColors.setStickerColor(Behavior.getColors(objSticker.getJSONArray(COLOR)));
                        navigationBarColors.setStickerOnLeft(objSticker.getBoolean(IS_LEFT));
                        navigationBarColors.setStickerOnRight(objSticker.getBoolean(IS_RIGHT));
                    }
                    JSONObject objPadding = objLevel.getJSONObject(PADDING);
                    navigationBarColors.setLeftPadding(objPadding.getInt(LEFT));
                    navigationBarColors.setRightPadding(objPadding.getInt(RIGHT));
                    JSONObject objItemDisableColor = objLevel.getJSONObject(ITEM_DISABLED_COLOR);
                    navigationBarColors.setDisableTextBgColor(Behavior.getColors(objItemDisableColor.getJSONArray
                            (BACKGROUND)));
                    navigationBarColors.setDisableTextColor(Behavior.getColors(objItemDisableColor.getJSONArray
                            (TEXT)));
                    navigationBarColors.setDividerColor(Behavior.getColors(objLevel.getJSONArray
                            (DIVIDER_COLOR))[0]);
                    navigationBarColors.setColorCode(objLevel.getString(COLOR_CODE));
                    navigationBarColorsArrayList.add(navigationBarColors);
                }
            } catch (JSONException e) {
                // Converts any JSON parse failure into the checked resource exception, passing on
                // only the message text.
                throw new ResourceNotFoundOrCorruptException(e.getMessage());
            }
        }
    }

    /**
     * Lazily builds the shared instance and turns the checked exception into an unchecked one, so
     * callers need no try block. After a failure, instance stays null and the next call tries to
     * load again.
     */
    public static ToolTOCItemDesign getInstance() {
        if (instance == null) {
            try {
                instance = new ToolTOCItemDesign();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }
    /**
     * The next getInstance after this rereads the JSON file from disk.
     */
    public static void reset () {
        instance = null;
    }
    /**
     * Returns null when the file does not exist. Otherwise it returns every line with "\n"
     * appended. If an IOException occurs, the error is logged and whatever was read so far is
     * returned, possibly an empty string.
     */
    private String getJsonString(File file) {
        String line = null;
        if (file.exists()) {
            StringBuilder stringBuilder = new StringBuilder();
            BufferedReader reader;
            try {
                reader = new BufferedReader(new FileReader(file));
                while ((line = reader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
                reader.close();
            } catch (IOException e) {
                LogCatManager.printLog(e);
            }
            // The line variable is reused as the result, holding the joined text instead of the
            // last line read.
            line = stringBuilder.toString();
        }
        return line;
    }
    public ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
        return navigationBarColorsArrayList;
    }

    /**
     * Replaces the list on this instance only; a later reset and getInstance rebuild it from the
     * file.
     */
    public void setNavigationBarColorsArrayList(ArrayList<NavigationBarColors> navigationBarColorsArrayList) {
        this.navigationBarColorsArrayList = navigationBarColorsArrayList;
    }
}
