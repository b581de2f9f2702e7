/*
 * Holds one guideline entry for the home screen and table of contents: its IDs, names, flags,
 * positions, view settings and the JSON text of its interactive tools. Most members are plain
 * accessors, and several flags have two setter names that write the same field.
 * getInteractiveTools is the only method with logic. It gets the home-screen database handler from
 * Constants.context and reuses it, looks up the stored record with this guidelineID, and turns
 * that record's tool JSON into ToolInfo objects. If that JSON cannot be parsed, it uses the tools
 * the database links to the guideline instead.
 */
package com.brimemex.home_screen_association.guideline;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ToolInfo;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GuidelineItem implements Serializable {
	public boolean isSelected = false;
	
	/**
	 * Obtained lazily in getInteractiveTools, only while Constants.context is set, then reused on
	 * later calls.
	 */
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;

	/**
	 * No constructor changes this default, so an item is a "GuidelineFolder" until setItemType is
	 * called.
	 */
	public String itemType="GuidelineFolder";
	public String subjectAreaID,guidelineID,guidelineName,abbrName,logName; 
	public String extraParameter,literaturePage,iconName;
	public boolean isDownloaded, isBlocked, isDeleted,isFree,isFolderView,isLandingPageView;
	public int positionOnHomeScreen,positionOnTOC,viewID;
	public String googleAnalyticsName;
	/**
	 * Only CMSUniqueKey and language come from the full constructor. The other four stay null
	 * until their setters run.
	 */
	private String CMSUniqueKey,contentServerPath,releaseDate,dataNumber,androidSubscriptionID,language;
	/**
	 * Not covered by either constructor, so these start false and change only through the setIs...
	 * setters.
	 */
	private boolean isOpenForDocCheck,isOpenForFreeCode,isOpenForAdd,isOpenForSubscription,isPending;
	/**
	 * JSON text of this entry's tools as passed to the constructor; getInteractiveTools parses the
	 * stored record's copy, not this field.
	 */
	public String objInteractiveTools ;
	/**
	 * Rebuilt by getInteractiveTools on each call.
	 */
	private ArrayList<ToolInfo> interactiveTools  = null;
	
	
	public String getGuidelineID() {
		return guidelineID;
	}

	public void setGuidelineID(String guidelineID) {
		this.guidelineID = guidelineID;
	}

	public String getGuidelineName() {
		return guidelineName;
	}

	public void setGuidelineName(String guidelineName) {
		this.guidelineName = guidelineName;
	}

	
	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	/**
	 * Leaves every field at its default: strings null, flags false, positions 0, itemType
	 * "GuidelineFolder".
	 */
	public GuidelineItem(){ 
		
	}
	/**
	 * The argument names differ from some fields: literatureLink fills literaturePage, cmsID fills
	 * CMSUniqueKey and gaName fills googleAnalyticsName.
	 */
	public GuidelineItem(String subjectAreaID,String guidelineID, String guidelineName,String abbrName,String logName,boolean isDownloaded,boolean isBlocked,boolean isDeleted, boolean isFree,boolean isFolderView, boolean isLandingPageView, int positionOnHomeScreen,int positionOnTOC,String literatureLink, String cmsID, int viewID, String extraParameter, String iconName, String language, String gaName, String objInteractiveTools) {
		this.subjectAreaID = subjectAreaID;
		this.guidelineID = guidelineID;
		this.guidelineName = guidelineName;
		this.abbrName=abbrName;
		this.logName=logName;
		this.literaturePage = literatureLink;
		this.isDownloaded = isDownloaded;
		this.isBlocked = isBlocked;
		this.isDeleted = isDeleted;
		this.isFree=isFree;
		this.isFolderView = isFolderView;
		this.isLandingPageView = isLandingPageView;
		this.iconName = iconName;
		this.positionOnHomeScreen= positionOnHomeScreen;
		this.positionOnTOC = positionOnTOC; 
		this.CMSUniqueKey=cmsID; 
		this.viewID = viewID;
		this.extraParameter=extraParameter;
		this.googleAnalyticsName = gaName;
		this.language=language;
		this.objInteractiveTools=objInteractiveTools;
	}
	
	public String getItemType() {
		return itemType;
	}

	public void setItemType(String itemType) {
		this.itemType = itemType;
	}


	public String getSubjectAreaID() {
		return subjectAreaID;
	}

	public void setSubjectAreaID(String subjectAreaID) {
		this.subjectAreaID = subjectAreaID;
	}

	/**
	 * Alias for guidelineName; it reads and writes the same field as getGuidelineName and
	 * setGuidelineName.
	 */
	public String getProductName() {
		return guidelineName;
	}

	public void setProductName(String guidelineName) {
		this.guidelineName = guidelineName;
	}

	public String getAbbrName() {
		return abbrName;
	}

	public void setAbbrName(String abbrName) {
		this.abbrName = abbrName;
	}

	
	public String getLogName() {
		return logName;
	}

	public void setLogName(String logName) {
		this.logName = logName;
	}

	public String getCMSUniqueKey() {
		return CMSUniqueKey;
	}

	public void setCMSUniqueKey(String cMSUniqueKey) {
		CMSUniqueKey = cMSUniqueKey;
	}

	

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public boolean isBlocked() {
		return isBlocked;
	}

	public void setBlocked(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}

	public boolean isDeleted() {
		return isDeleted;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public boolean isFree() {
		return isFree;
	}

	public void setFree(boolean isFree) {
		this.isFree = isFree;
	}

	public boolean isFolderView() {
		return isFolderView;
	}

	public void setFolderView(boolean isFolderView) {
		this.isFolderView = isFolderView;
	}

	public boolean isLandingPageView() {
		return isLandingPageView;
	}

	public void setLandingPageView(boolean isLandingPageView) {
		this.isLandingPageView = isLandingPageView;
	}

	

	public int getPositionOnHomeScreen() {
		return positionOnHomeScreen;
	}

	public void setPositionOnHomeScreen(int positionOnHomeScreen) {
		this.positionOnHomeScreen = positionOnHomeScreen;
	}

	public int getPositionOnTOC() {
		return positionOnTOC;
	}

	public void setPositionOnTOC(int positionOnTOC) {
		this.positionOnTOC = positionOnTOC;
	}

	
	public String getGoogleAnalyticsName() {
		return googleAnalyticsName;
	}

	public void setGoogleAnalyticsName(String googleAnalyticsName) {
		this.googleAnalyticsName = googleAnalyticsName;
	}

	

	public boolean isPending() {
		return isPending;
	}

	public void setPending(boolean isPending) {
		this.isPending = isPending;
	}

	public int getViewID() {
		return viewID;
	}

	public void setViewID(int viewID) {
		this.viewID = viewID;
	}

	public String getExtraParameter() {
		return extraParameter;
	}

	public void setExtraParameter(String extraParameter) {
		this.extraParameter = extraParameter;
	}

	public String getIconName() {
		return iconName;
	}

	public void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public String getContentServerPath() {
		return contentServerPath;
	}

	public void setContentServerPath(String contentServerPath) {
		this.contentServerPath = contentServerPath;
	}

	public String getReleaseDate() {
		return releaseDate;
	}

	public void setReleaseDate(String releaseDate) {
		this.releaseDate = releaseDate;
	}

	public String getDataNumber() {
		return dataNumber;
	}

	public void setDataNumber(String dataNumber) {
		this.dataNumber = dataNumber;
	}

	public boolean isOpenForDocCheck() {
		return isOpenForDocCheck;
	}

	

	public boolean isOpenForFreeCode() {
		return isOpenForFreeCode;
	}

	public boolean isOpenForAdd() {
		return isOpenForAdd;
	}

	public String getAndroidSubscriptionID() {
		return androidSubscriptionID;
	}

	public void setAndroidSubscriptionID(String androidSubscriptionID) {
		this.androidSubscriptionID = androidSubscriptionID;
	}

	public boolean isOpenForSubscription() {
		return isOpenForSubscription;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}
	
	/**
	 * The setIs... setters duplicate the shorter setters above and write the same fields, so
	 * either name can be used.
	 */
	public void setIsDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public void setIsBlocked(boolean isBlocked) {
		this.isBlocked = isBlocked;
	}

	public void setIsDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}

	public void setIsFree(boolean isFree) {
		this.isFree = isFree;
	}

	public void setIsFolderView(boolean isFolderView) {
		this.isFolderView = isFolderView;
	}

	public void setIsLandingPageView(boolean isLandingPageView) {
		this.isLandingPageView = isLandingPageView;
	}

	

	public void setIsPending(boolean isPending) {
		this.isPending = isPending;
	}

	public void setIsSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public void setIsOpenForSubscription(boolean isOpenForSubscription) {
		this.isOpenForSubscription = isOpenForSubscription;
	}

	public void setIsOpenForAdd(boolean isOpenForAdd) {
		this.isOpenForAdd = isOpenForAdd;
	}

	public void setIsOpenForFreeCode(boolean isOpenForFreeCode) {
		this.isOpenForFreeCode = isOpenForFreeCode;
	}

	public void setIsOpenForDocCheck(boolean isOpenForDocCheck) {
		this.isOpenForDocCheck = isOpenForDocCheck;
	}

	/**
	 * Rebuilds the list from the database on every call, so it reflects stored data rather than
	 * this instance's objInteractiveTools.
	 */
	public ArrayList<ToolInfo> getInteractiveTools() {
		JSONArray arrInteractiveItemsTemp=null;
		
		if (Constants.context!=null && homeScreenDatabaseHandler==null)
			homeScreenDatabaseHandler=HomeScreenDatabaseHandler.getInstance(Constants.context);
		
		try {
			// A JSONException while parsing is caught and leaves the array null, which sends
			// control to the fallback branch below.
			arrInteractiveItemsTemp = new JSONArray(homeScreenDatabaseHandler.getGuidelineItemFromID(guidelineID).objInteractiveTools);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		
		
		  if (arrInteractiveItemsTemp!=null)
		  {
		  // A new list replaces any earlier one, including a list given to setInteractiveTools.
		  interactiveTools = new ArrayList<ToolInfo>();
		  for(int i=0;i<arrInteractiveItemsTemp.length();i++)
		  {
		  JSONObject interactiveItem=null;
		  try {
			interactiveItem = arrInteractiveItemsTemp.getJSONObject(i);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		  ToolInfo tool=null;
		try {
			// Each JSON entry is matched to a tool by its "interactive_html_name". If that key is
			// missing, the JSONException is caught, tool stays null and the entry is skipped.
			tool = homeScreenDatabaseHandler.getToolByHTMLNumber(interactiveItem.getString("interactive_html_name"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		  	// Entries with no matching stored tool are dropped. For example, three entries where
		  	// one HTML name is unknown give a list of two.
		  	if (tool!=null)
		  	{
			try {
				// The tool's name tree is replaced by this guideline's "interactive_name". If that
				// key is missing, the tool is still added with its stored name.
				tool.setNameTree(interactiveItem.getString("interactive_name"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		  	interactiveTools.add(tool);
		  	}
		  }
		  }
		  else
		  {
		  // fall back to the tools stored for this guideline, in a fresh list as above
		  interactiveTools = new ArrayList<ToolInfo>();
		  interactiveTools.addAll(homeScreenDatabaseHandler.getToolsFromGL(guidelineID));
		  }
		 
		
		return interactiveTools;
	}

	/**
	 * A list set here is not what the getter returns, because getInteractiveTools always builds a
	 * new list.
	 */
	public void setInteractiveTools(ArrayList<ToolInfo> interactiveTools) {
		this.interactiveTools = interactiveTools;
	}
	
	/**
	 * No setter exists; the value comes only from the full constructor's literatureLink argument.
	 */
	public String getLiteraturePage() {
		return literaturePage;
	}
}
