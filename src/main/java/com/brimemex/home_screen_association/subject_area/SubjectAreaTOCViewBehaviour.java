/*
 * Loads the subject-area table of contents from subjectAreasTOC.json under
 * Constants.getJsonFilesPath(), once, when getInstance first builds the shared instance. It keeps
 * the subject areas both as a list in file order and as a map keyed by subjectAreaID. Read or
 * parse errors are only printed, so the instance can hold partial or null collections. Guideline,
 * tool and TOC subject-area lookups go to HomeScreenDatabaseHandler on each call, and the product
 * map is delegated to GuidelinesInfoBehaviour. isEnable takes its value from
 * SubjectAreaHomeViewBehaviour.
 */
package com.brimemex.home_screen_association.subject_area;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <br>
 * Description: <b> SubjectAreaTOCViewBehaviour </b>is a extended class to
 * access the data of <b>subjectAreasTOC.json</b> file and <br>
 * An object of this class will have the subject area list that can be
 * accessed through this object.
 */

public class SubjectAreaTOCViewBehaviour extends Behavior {

	/**
	 * Created lazily by getInstance; it can be replaced by setInstance or cleared by reset to
	 * force a reload.
	 */
	private static SubjectAreaTOCViewBehaviour instance = null;

	/**
	 * Set to the array length before items are parsed, so it stays the full count even if parsing
	 * stops partway.
	 */
	private int noOfPublishedSubjectAreas;

	private ArrayList<SubjectAreaViewItem> subjectAreasItemList;

	private JSONArray arrSubjectAreasItem;

	/**
	 * With duplicate subjectAreaID values, the later entry replaces the earlier one in the map,
	 * while the list keeps both.
	 */
	private HashMap<String, SubjectAreaViewItem> subjectIdToSubjectAreaMap;

	public static SubjectAreaTOCViewBehaviour getInstance() {
		if (instance == null) {
			instance = new SubjectAreaTOCViewBehaviour();
		}
		return instance;
	}

	public static void setInstance(SubjectAreaTOCViewBehaviour instance) {
		SubjectAreaTOCViewBehaviour.instance = instance;
	}

	public static void reset() {
		instance = null;
	}

	private SubjectAreaTOCViewBehaviour() {
		super();

		try {
			arrSubjectAreasItem = JSONReader.readJsonFileToArray(Constants.getJsonFilesPath() + "/subjectAreasTOC.json");
			// When the file yields null or an empty array, the constructor returns early, leaving
			// the list and map null and the count 0.
			if (arrSubjectAreasItem == null || arrSubjectAreasItem.length() <= 0) {
				return;
			}

			noOfPublishedSubjectAreas = arrSubjectAreasItem.length();
			this.subjectAreasItemList = new ArrayList<SubjectAreaViewItem>();
			this.subjectIdToSubjectAreaMap = new HashMap<String, SubjectAreaViewItem>();

			// Each required key read with getString or getBoolean throws on absence. The loop then
			// stops, and items already added remain in the list and map.
			for (int i = 0; i < noOfPublishedSubjectAreas; i++) {
				JSONObject objArrayItem = arrSubjectAreasItem.getJSONObject(i);

				JSONArray interactiveArray = objArrayItem.optJSONArray("interactive_tools");
				JSONObject onClick = objArrayItem.optJSONObject("onClick");
				// viewID comes from onClick.android and falls back to 0 when either object is
				// missing.
				JSONObject androidClick = onClick != null ? onClick.optJSONObject("android") : null;

				// The interactive_tools array is passed on as its JSON text, or null when the key
				// is absent.
				SubjectAreaViewItem item = new SubjectAreaViewItem(objArrayItem.getString("subjectAreaID"),
						objArrayItem.getString("subjectAreaName"), objArrayItem.getBoolean("isDownloaded"),
						objArrayItem.getBoolean("isBlocked"), objArrayItem.getBoolean("isDeleted"),
						objArrayItem.optBoolean("isFree"), objArrayItem.getBoolean("isFolderView"),
						objArrayItem.getBoolean("isLandingView"), objArrayItem.optInt("positionOnHomeScreen"),
						objArrayItem.optInt("positionOnTOC"), objArrayItem.optString("guidelines"),
						androidClick != null ? androidClick.optInt("viewID") : 0,
						objArrayItem.optString("extraParameter"), objArrayItem.getString("iconName"),
						objArrayItem.getString("googleAnalyticsName"),
						interactiveArray != null ? interactiveArray.toString() : null);

				subjectIdToSubjectAreaMap.put(item.getSubjectAreaID(), item);
				this.subjectAreasItemList.add(item);
			}
		} catch (JSONException | IOException e) {
			// The error is only printed, so construction completes and getInstance still returns
			// an instance holding whatever was parsed.
			e.printStackTrace();
		}
	}

	public int getNoOfPublishedSubjectAreas() {
		return noOfPublishedSubjectAreas;
	}

	public void setNoOfPublishedSubjectAreas(int noOfPublishedSubjectAreas) {
		this.noOfPublishedSubjectAreas = noOfPublishedSubjectAreas;
	}

	public ArrayList<SubjectAreaViewItem> getSubjectAreasItemList() {
		return subjectAreasItemList;
	}

	public void setSubjectAreasItemList(ArrayList<SubjectAreaViewItem> subjectAreasItemList) {
		this.subjectAreasItemList = subjectAreasItemList;
	}

	public JSONArray getArrSubjectAreasItem() {
		return arrSubjectAreasItem;
	}

	public void setArrSubjectAreasItem(JSONArray arrSubjectAreasItem) {
		this.arrSubjectAreasItem = arrSubjectAreasItem;
	}

	/**
	 * @return the subjectIdToSubjectAreaMap
	 */
	public HashMap<String, SubjectAreaViewItem> getSubjectIdToSubjectAreaMap() {
		return subjectIdToSubjectAreaMap;
	}

	/**
	 * @param subjectIdToSubjectAreaMap
	 *            the subjectIdToSubjectAreaMap to set
	 */
	public void setSubjectIdToSubjectAreaMap(HashMap<String, SubjectAreaViewItem> subjectIdToSubjectAreaMap) {
		this.subjectIdToSubjectAreaMap = subjectIdToSubjectAreaMap;
	}

	/**
	 * To get Product Name and Product Item related operations.
	 */

	public HashMap<String, GuidelineItem> getProductIdToProductMap() {
		// No copy is held here; reads and writes go straight to the GuidelinesInfoBehaviour
		// instance.
		return GuidelinesInfoBehaviour.getInstance().getProductIdToProductMap();
	}

	public void setProductIdToProductMap(HashMap<String, GuidelineItem> productIdToProductMap) {
		GuidelinesInfoBehaviour.getInstance().setProductIdToProductMap(productIdToProductMap);
	}

	/**
	 * Queries the database on every call rather than using the JSON loaded above.
	 */
	public ArrayList<GuidelineItem> getProductsItemList() {
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler
				.getInstance(Constants.context);
		return homeScreenDatabaseHandler.getAllTOCGuidelines();
	}

	/**
	 * Comes from the database on each call, not from subjectAreasItemList.
	 */
	public ArrayList<SubjectAreaViewItem> getSubjectAreasItemListWithoutExtraicon() {
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler
				.getInstance(Constants.context);
		return homeScreenDatabaseHandler.getTOCSubjectArealList();

	}

	public boolean isEnable() {
		// Calling this triggers SubjectAreaHomeViewBehaviour loading, so a failure there surfaces
		// here as a RuntimeException.
		return SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable();
	}

	public String getProductsItemName(String identifier) {
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler
				.getInstance(Constants.context);
		return homeScreenDatabaseHandler.getGuidelineNameByCMSID(identifier);
	}

	public String getProductsItemNumber(String identifier) {
		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler
				.getInstance(Constants.context);
		GuidelineItem glItem = homeScreenDatabaseHandler.getGuidelineItemFromCMSID(identifier);
		// Returns null when no guideline matches the given CMS identifier.
		return glItem != null ? glItem.getGuidelineID() : null;
	}

	public String getGuidelineIDFromToolHtmlPage(String htmlPage) {

		HomeScreenDatabaseHandler homeScreenDatabaseHandler = HomeScreenDatabaseHandler
				.getInstance(Constants.context);
		ToolInfo toolItem = homeScreenDatabaseHandler.getToolByHTMLNumber(htmlPage);
		// Returns null when no tool matches the given HTML page.
		return toolItem != null ? toolItem.getGuidelineID() : null;

	}
}
