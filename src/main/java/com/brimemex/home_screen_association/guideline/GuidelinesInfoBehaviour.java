/*
 * Reads guidelinesTOC.json from the JSON files path once, when the singleton is first requested.
 * It turns each entry into GuidelineItems, one per subject area, and keeps them in a list and in a
 * map keyed by guideline ID. Index lookups use that JSON-built list. getProductsItemList,
 * getProductByID, getProductsItemName and getProductsIdByCMSID ask HomeScreenDatabaseHandler
 * instead. reset drops the instance, so the next getInstance reads the file again. The published
 * count is static and counts JSON entries, not items.
 */
package com.brimemex.home_screen_association.guideline;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidelinesInfoBehaviour extends Behavior {

	private static final String GUIDELINE_ID = "guidelineID";
	private static final String GUIDELINE_NAME = "guidelineName";
	private static final String GUIDELINE_ABBR_NAME = "guidelineAbbrName";
	private static final String GUIDELINE_LOG_NAME = "guidelineLogName";
	private static final String ON_CLICK = "onClick";
	private static final String ANDROID = "android";
	private static final String VIEW_ID = "viewID";
	private static final String LITERACTURE_LINK = "literactureLink";
	private static final String EXTRA_PARAMETER = "extraParameter";
	private static final String ICON_NAME = "iconName";
	private static final String IS_BLOCKED="isBlocked";	
	private static final String IS_DOWNLOADED="isDownloaded";
	private static final String IS_DELETED="isDeleted";
	private static final String IS_FREE="isFree";
	private static final String IS_FOLDER_VIEW="isFolderView";
	private static final String IS_LANDING_VIEW="isLandingView";
	private static final String POSITION_ON_HOME_SCREEN="positionOnHomeScreen";
	private static final String POSITION_ON_TOC="positionOnTOC";
	private static final String GOOGLE_ANALYTICS_NAME="googleAnalyticsName";
	private static final String CMS_ID="cmsID";
	private static final String LANGUAGE="language";
	
	/**
	 * Can hold more items than the JSON array has entries, because an entry with several subject
	 * areas yields one item each.
	 */
	public ArrayList<GuidelineItem> productsItemList;
	private JSONArray arrProductsListItem;

	private static GuidelinesInfoBehaviour instance;
	/**
	 * Items built from the same entry share a guideline ID, so later puts overwrite earlier ones.
	 * With subjectAreaID ["a","b"], the list holds two items but the map keeps only the "b" item.
	 */
	private HashMap<String, GuidelineItem> productIdToProductMap;

	private GuidelinesInfoBehaviour() {
		try {
			arrProductsListItem = JSONReader
					.readJsonFileToArray(Constants.getJsonFilesPath()
							+ "/guidelinesTOC.json");

			if (arrProductsListItem != null
					&& arrProductsListItem.length() > 0) {
				// Set from the number of JSON entries, before subject areas are expanded.
				noOfPublishedProducts = arrProductsListItem.length();
				productsItemList = new ArrayList<GuidelineItem>();
				productIdToProductMap=new HashMap<String, GuidelineItem>();

				for (int i = 0; i < noOfPublishedProducts; i++) {
					JSONObject objArrayItem = arrProductsListItem
							.getJSONObject(i);
					
					// Optional key; the tools travel into each item as JSON text, or null when
					// absent.
					JSONArray interactiveArray = objArrayItem.optJSONArray("interactive_tools");
					
					JSONArray subjectAreaArray = objArrayItem.optJSONArray("subjectAreaID");
					JSONObject onClickObj=objArrayItem.optJSONObject(ON_CLICK);
					// The android object supplies the literature link, view ID and extra
					// parameter. If it is missing, getJSONObject throws JSONException, which ends
					// the whole build in the catch below.
					JSONObject androidObj= onClickObj.getJSONObject(ANDROID);
					// subjectAreaID may be a JSON array (one item per element) or a single string,
					// which is handled in the else branch.
					if (subjectAreaArray!=null && subjectAreaArray.length()>0){	
						// one item per subject area; only the first keeps its TOC position
						for (int k =0;k< subjectAreaArray.length();k++	)
						{	
						GuidelineItem item = new GuidelineItem(
								subjectAreaArray.getString(k),
								objArrayItem.getString(GUIDELINE_ID),
								objArrayItem.getString(GUIDELINE_NAME),
								objArrayItem.getString(GUIDELINE_ABBR_NAME),
								objArrayItem.getString(GUIDELINE_LOG_NAME),
								objArrayItem.getBoolean(IS_DOWNLOADED),
								objArrayItem.getBoolean(IS_BLOCKED),
								objArrayItem.getBoolean(IS_DELETED),
								objArrayItem.optBoolean(IS_FREE),
								objArrayItem.getBoolean(IS_FOLDER_VIEW),
								objArrayItem.getBoolean(IS_LANDING_VIEW),
								objArrayItem.getInt(POSITION_ON_HOME_SCREEN),
								k>0 ?-1: objArrayItem.optInt(POSITION_ON_TOC),
								androidObj.getString(LITERACTURE_LINK),
								objArrayItem.getString(CMS_ID),
								androidObj.getInt(VIEW_ID),
								androidObj.getString(EXTRA_PARAMETER),
								objArrayItem.getString(ICON_NAME),
								objArrayItem.getString(LANGUAGE),
								objArrayItem.getString(GOOGLE_ANALYTICS_NAME),
								interactiveArray!=null ?interactiveArray.toString():null
								
						);
						productIdToProductMap.put(item.getGuidelineID(), item);
						productsItemList.add(item);
						}
					}
					else
					{	
						String subjectAreaIDTemp=null;
						// optString gives an empty string for a missing key, so a missing or empty
						// subject area leaves subjectAreaIDTemp null.
						if (objArrayItem.optString("subjectAreaID")!=null && objArrayItem.optString("subjectAreaID").length()>0)
						{
							subjectAreaIDTemp=objArrayItem.optString("subjectAreaID");
						}
						// Unlike the array branch, positionOnTOC is read with getInt here, so a
						// missing key throws JSONException and stops the build.
						GuidelineItem item = new GuidelineItem(
								subjectAreaIDTemp,
								objArrayItem.getString(GUIDELINE_ID),
								objArrayItem.getString(GUIDELINE_NAME),
								objArrayItem.getString(GUIDELINE_ABBR_NAME),
								objArrayItem.getString(GUIDELINE_LOG_NAME),
								objArrayItem.getBoolean(IS_DOWNLOADED),
								objArrayItem.getBoolean(IS_BLOCKED),
								objArrayItem.getBoolean(IS_DELETED),
								objArrayItem.optBoolean(IS_FREE),
								objArrayItem.getBoolean(IS_FOLDER_VIEW),
								objArrayItem.getBoolean(IS_LANDING_VIEW),
								objArrayItem.getInt(POSITION_ON_HOME_SCREEN),
								objArrayItem.getInt(POSITION_ON_TOC),
								androidObj.getString(LITERACTURE_LINK),
								objArrayItem.getString(CMS_ID),
								androidObj.getInt(VIEW_ID),
								androidObj.getString(EXTRA_PARAMETER),
								objArrayItem.getString(ICON_NAME),
								objArrayItem.getString(LANGUAGE),
								objArrayItem.getString(GOOGLE_ANALYTICS_NAME),
								interactiveArray!=null ?interactiveArray.toString():null
								
						);
						productIdToProductMap.put(item.getGuidelineID(), item);
						productsItemList.add(item);
					}

				}
				
			}

		} catch (JSONException | IOException e) {
			// Any JSON or read error stops the build. The list and map are left empty, and
			// the instance is still cached.
			e.printStackTrace();
			noOfPublishedProducts = 0;
			productsItemList = new ArrayList<GuidelineItem>();
			productIdToProductMap = new HashMap<String, GuidelineItem>();
		}
	}

	/**
	 * The constructor, and with it the file read, runs only on the first call after startup or
	 * after reset.
	 */
	public static GuidelinesInfoBehaviour getInstance() {
		if (instance == null) {
			instance = new GuidelinesInfoBehaviour();
		}

		return instance;
	}

	/**
	 * noOfPublishedProducts is not cleared here; it changes again only when a rebuild finds a
	 * non-empty array or hits an error.
	 */
	public static void reset() {
		instance = null;
	}

	private static int noOfPublishedProducts = 0;

	public int getNoOfPublishedProducts() {
		return noOfPublishedProducts;
	}

	public void setNoOfPublishedProducts(int noOfPublishedProducts) {
		GuidelinesInfoBehaviour.noOfPublishedProducts = noOfPublishedProducts;
	}

	/**
	 * Queries the database on each call; the list built from JSON is available through
	 * getProductsItemListFromJson.
	 */
	public ArrayList<GuidelineItem> getProductsItemList() {
		HomeScreenDatabaseHandler homeScreenDatabaseHandler=HomeScreenDatabaseHandler.getInstance(Constants.context);		
		return homeScreenDatabaseHandler.getAllTOCGuidelines();
	}
	public ArrayList<GuidelineItem> getProductsItemListFromJson(){
		return productsItemList;
	}
	public void setProductsItemList(ArrayList<GuidelineItem> productsItemList) {
		this.productsItemList = productsItemList;
	}

	/**
	 * Returns the index of the first item whose CMS key matches, ignoring case. No match also
	 * returns 0, so "not found" looks the same as a match at index 0.
	 */
	public int getProductsItemNumber(String cmsUniqueKey) {

		int textCount = 0;
		for (int i = 0; i < productsItemList.size(); i++) {
			if (productsItemList.get(i).getCMSUniqueKey()
					.equalsIgnoreCase(cmsUniqueKey)) {
				textCount = i;
				break;
			} else {
				textCount = 0;
			}
		}
		return textCount;
	}

	/**
	 * The name comes from the database record for this ID, not from the JSON-built list.
	 */
	public String getProductsItemName(String proguctID) {
		return getProductByID(proguctID).getGuidelineName();
	}
	public GuidelineItem getProductByID(String proguctID) {
			HomeScreenDatabaseHandler homeScreenDatabaseHandler=HomeScreenDatabaseHandler.getInstance(Constants.context);		
		return homeScreenDatabaseHandler.getGuidelineItemFromID(proguctID);
	}
	/**
	 * Same search as getProductsItemNumber, but by guideline ID. For an entry split across subject
	 * areas it returns the first item's index, whose TOC position is kept.
	 */
	public int getProductsItemNumberByID(String glID) {

		int textCount = 0;
		for (int i = 0; i < productsItemList.size(); i++) {
			if (productsItemList.get(i).getGuidelineID()
					.equalsIgnoreCase(glID)) {
				textCount = i;
				break;
			} else {
				textCount = 0;
			}
		}
		return textCount;
	}

	
	/**
	 * Resolves a CMS ID to a guideline ID through the database record, not the JSON-built map.
	 */
	public String getProductsIdByCMSID(String CMSID)
	{
		HomeScreenDatabaseHandler homeScreenDatabaseHandler=HomeScreenDatabaseHandler.getInstance(Constants.context);
		return homeScreenDatabaseHandler.getGuidelineItemFromCMSID(CMSID).getGuidelineID();
	}
	
	/**
	 * The JSON array as read from the file, before items were built from it.
	 */
	public JSONArray getArrProductsListItem() {
		return arrProductsListItem;
	}

	public void setArrProductsListItem(JSONArray arrProductsListItem) {
		this.arrProductsListItem = arrProductsListItem;
	}

	public HashMap<String, GuidelineItem> getProductIdToProductMap() {
		return productIdToProductMap;
	}

	public void setProductIdToProductMap(HashMap<String, GuidelineItem> productIdToProductMap) {
		this.productIdToProductMap = productIdToProductMap;
	}
}
