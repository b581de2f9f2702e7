package com.brimemex.appbehavior;

import com.brimemex.content_view.NavigationBarColors;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * GuidelineBehavior for reading and storing the information of listview colors and texts specific to each guideline selected in htx file.
 *
 */
public class GuidelineTOCItemDesign extends Behavior {


	/** The Constant BG_COLOR. */
	private static final String  BG_COLOR = "bgColor";

	/**  instance to this Class. */
	private static ToolTOCItemDesign instance;

	/** The Constant ITEM_DISABLED_COLOR. */
	private static final String  ITEM_DISABLED_COLOR = "itemDisabledColor";
	
	/** The Constant BACKGROUND. */
	private static final String  BACKGROUND = "background";
		
	/** The Constant TEXT_COLOR. */
	private static final String  TEXT_COLOR = "textColor";
	
	/** The Constant TEXT. */
	private static final String  TEXT = "text";

	/** The Constant DIVIDER_COLOR. */
	private static final String DIVIDER_COLOR = "dividerColor";
	
	/** The Constant LEFT. */
	private static final String LEFT = "left";

	/** The Constant RIGHT. */
	private static final String RIGHT = "right";
	
	/** The Constant STICKER. */
	private static final String STICKER = "sticker";

	/** The Constant IS_RIGHT. */
	private static final String IS_RIGHT = "isRight";

	/** The Constant IS_LEFT. */
	private static final String IS_LEFT = "isLeft";

	/** The Constant COLOR. */
	private static final String COLOR = "color";
	
	/** The Constant PADDING. */
	private static final String PADDING = "padding";

	/** The Constant TEXT_SIZE. */
	private static final String TEXT_SIZE = "textSize";
	
	/** The Constant TEXT_STYLE. */
	private static final String TEXT_STYLE = "textStyle";
	
	/** The Constant FONT_FAMILY. */
	private static final String FONT_FAMILY = "textFontFamily";
	
	/** The Constant LEVEL. */
	private static final String LEVEL = "level_";

	/** The Constant NAVIGATION_BAR_TEXT_COLOR. */
	private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";

	/** The Constant NAVIGATION_BAR_COLOR. */
	private static final String NAVIGATION_BAR_COLOR = "navigationBarColor";

	/** The Constant COLOR_CODE. */
	private static final String COLOR_CODE = "colorCode";

	/** The isDownloaded. */
	private boolean isDownloaded = false;

	/** The navigation bar colors array list. */
	private ArrayList<NavigationBarColors> navigationBarColorsArrayList;

	/** The Constant ENABLE. */
	private static final String ENABLE = "enable";

	/**
	 * Instantiates a new guideline behavior.
	 *
	 * @param guidelineID the guideline code
	 * @throws ResourceNotFoundOrCorruptException the resource not found or corrupt exception
	 */
	public GuidelineTOCItemDesign(String guidelineID) throws ResourceNotFoundOrCorruptException {
		try{
			// A missing navigation file gives null, and the list then stays null rather than
			// empty. Callers of getNavigationBarColorsArrayList must handle null.
			String json = getJsonString(new File(Constants.getNavigationInfoFilePath(guidelineID)));

			if(json!=null) {

				JSONObject jObject = new JSONObject(json);
				navigationBarColorsArrayList = new ArrayList<>();

				// Exactly six levels are required, keyed "level_0" through "level_5". If any one
				// is missing, the whole construction fails, and a partly filled list is never
				// exposed.
				for (int level = 0; level < 6; level++) {

					JSONObject objLevel = jObject.getJSONObject(LEVEL + ""+level);

					NavigationBarColors navigationBarColors = new NavigationBarColors();

					navigationBarColors.setTextSize(objLevel.getInt(TEXT_SIZE));
					navigationBarColors.setTextFontFamily(objLevel.getString(FONT_FAMILY));
					navigationBarColors.setFontWeight(Behavior.getFontWeight(objLevel.getString(TEXT_STYLE)));
					JSONArray navigationColor = objLevel.optJSONArray(NAVIGATION_BAR_TEXT_COLOR);

					// i is computed but never read.
					int  i = getColors(navigationColor)[0];
					// navigationBarTextColor is read with optJSONArray, so it may be absent and
					// getColors receives null. Whether indexing [0] then works depends on
					// getColors.
					navigationBarColors.setNavigationBarTextColor(getColors(navigationColor)[0]);
					navigationBarColors.setTextColor(getColors(objLevel.getJSONArray(TEXT_COLOR))[0]);
					navigationBarColors.setNavigationBarBgColor(getColors(objLevel.optJSONArray(NAVIGATION_BAR_COLOR))[0]);
					// The background and the sticker, disabled and divider colors keep the whole
					// color array; only the single-color setters take element 0.
					navigationBarColors.setListItemBgColor(getColors(objLevel.getJSONArray(BG_COLOR)));

					JSONObject objSticker = objLevel.getJSONObject(STICKER);
					boolean enableSticker = objSticker.getBoolean(ENABLE);
					navigationBarColors.setEnableSticker(enableSticker);
					// The sticker color is read even when the sticker is disabled, so "color" is
					// always required inside "sticker".
					navigationBarColors.setStickerColor(getColors(objSticker.getJSONArray(COLOR)));

					// "isLeft" and "isRight" are only required when the sticker is enabled.
					// Otherwise the left and right flags keep the defaults of NavigationBarColors.
					if(enableSticker) {
						navigationBarColors.setStickerOnLeft(objSticker.getBoolean(IS_LEFT));
						navigationBarColors.setStickerOnRight(objSticker.getBoolean(IS_RIGHT));
					}

					JSONObject objPadding = objLevel.getJSONObject(PADDING);
					navigationBarColors.setLeftPadding(objPadding.getInt(LEFT));
					navigationBarColors.setRightPadding(objPadding.getInt(RIGHT));

					JSONObject objItemDisableColor = objLevel.getJSONObject(ITEM_DISABLED_COLOR);
					navigationBarColors.setDisableTextBgColor(getColors(objItemDisableColor.getJSONArray(BACKGROUND)));
					navigationBarColors.setDisableTextColor(getColors(objItemDisableColor.getJSONArray(TEXT)));

					navigationBarColors.setDividerColor(getColors(objLevel.getJSONArray(DIVIDER_COLOR))[0]);

					navigationBarColors.setColorCode(objLevel.getString(COLOR_CODE));

					// Every level gets the isDownloaded value as it stands during construction,
					// which is always false. A later setDownloaded call does not reach the items
					// already built.
					navigationBarColors.setDownloaded(isDownloaded);

					navigationBarColorsArrayList.add(navigationBarColors);
				}

			}
		}catch(JSONException e){
			// Only JSONException is converted to the resource exception; other runtime errors pass
			// through.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	/**
	 * Gets the json string.
	 *
	 * @param jsonFile the json file
	 * @return the json string
	 */
	private String getJsonString(File jsonFile) {
		// Null means the file does not exist. An existing file that cannot be read gives the text
		// gathered so far, possibly "", which then fails to parse as JSON.
		String json = null;
		if (jsonFile.exists()) {
			StringBuilder text = new StringBuilder();
			try {
				BufferedReader br = new BufferedReader(new FileReader(jsonFile));
				String line;
				while ((line = br.readLine()) != null) {
					text.append(line);
					// A newline is added back after every line, so the result always ends with
					// one, even when the file's last line did not.
					text.append("\n");
				}
				// The reader is only closed on success; if readLine throws, it is left open.
				br.close();
			}catch(IOException e){
				LogCatManager.printLog(e);
			}
			json = text.toString();
		}
		return json;
	}

	/**
	 * Gets the navigation bar colors array list.
	 *
	 * @return the navigation bar colors array list
	 */
	public ArrayList<NavigationBarColors> getNavigationBarColorsArrayList() {
		return navigationBarColorsArrayList;
	}

	/**
	 * Sets the navigation bar colors array list.
	 *
	 * @param navigationBarColorsArrayList the new navigation bar colors array list
	 */
	public void setNavigationBarColorsArrayList(ArrayList<NavigationBarColors> navigationBarColorsArrayList) {
		this.navigationBarColorsArrayList = navigationBarColorsArrayList;
	}

	/**
	 * Checks if is downloaded.
	 *
	 * @return true, if is downloaded
	 */
	public boolean isDownloaded() {
		return isDownloaded;
	}

	/**
	 * Sets the downloaded.
	 *
	 * @param downloaded the new downloaded
	 */
	public void setDownloaded(boolean downloaded) {
		isDownloaded = downloaded;
	}

}
