/*
 * Parses the video tutorial screen settings from the "videoTutorialsView" object of
 * Constants.BehaviouralAppModuleExtraObject once, in the constructor, and keeps the item list and
 * analytics settings for the getters. getInstance builds and caches one instance, and reset drops
 * it so the next call parses the JSON again. A missing required key is logged and becomes
 * ResourceNotFoundOrCorruptException, which getInstance rethrows as a RuntimeException carrying
 * only the message.
 */
package com.brimemex.appbehavior;

import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoViewBehaviour extends HeaderBehavior{
	//Attributes List
	private static VideoViewBehaviour instance;
	/**
	 * Set once by the constructor; it refers to the same list object that the chosen getTocList
	 * stored in videoList.
	 */
	private ArrayList<VideoListItem> videoItemList=null;
	/**
	 * Working list that each getTocList call replaces and returns.
	 */
	private ArrayList<VideoListItem> videoList;
	public static final int BUTTON_BACK =1;
	private boolean isEnableVideoListEventTracking;
	private String videoListEventName;
	private String videoListAnalyticsLog;
    private static final String LIST_ITEM_STYLE_SAME ="isListItemStyleSame";
	

	//Node Name List.....
	private static final String VIDEO_TUTORIALS_VIEW ="videoTutorialsView";
	private static final String OBJ_MULTI_VIDEO_TOC="videoItemList";
	
	
	private static final String NAME = "name";
	private static final String VIDEO_FILE_NAME = "videoFileName";
	private static final String LEFT_IMAGE = "leftImage";
	private static final String RIGHT_IMAGE = "rightImage";
	private static final String EXTRA = "extra";
	private static final String BG_COLOR = "bgColor";
	private static final String TEXT_COLOR = "textColor";
	private static final String FONT_SIZE = "fontSize";
	private static final String ID ="id";
	private static final String FONT_FAMILY = "fontFamily";
	private static final String OBJ_COMMON_ITEM_STYLE="commonListItemStyle";
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private static final String ENABLE = "enable";
	private static final String EVENT_NAME = "viewName";
	private static final String GOOGLE_LOG_TITLE="googleLogTitle";
	
	/**
	 * The "isListItemStyleSame" flag picks the styling source: when true, one
	 * "commonListItemStyle" object supplies colors, font size and family for every item; when
	 * false, each item must carry its own. A JSONException from any get* call aborts construction.
	 */
	public VideoViewBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehaviouralAppModuleExtraObject,VIDEO_TUTORIALS_VIEW);
		try {
			JSONObject objVideoView =Constants.BehaviouralAppModuleExtraObject.getJSONObject(VIDEO_TUTORIALS_VIEW);
			JSONArray objVideoListView =objVideoView.getJSONArray(OBJ_MULTI_VIDEO_TOC);
			boolean isCommonStyle = objVideoView.getBoolean(LIST_ITEM_STYLE_SAME);
				// In this branch every item receives the same int[] color arrays, so with three
				// items all three share one bgColor array.
				if(isCommonStyle){
					JSONObject objCommonItemStyle=objVideoView.getJSONObject(OBJ_COMMON_ITEM_STYLE);
					int[] listItemBgColor = getColors(objCommonItemStyle.getJSONArray(BG_COLOR));
					int[] listItemTextColor = getColors(objCommonItemStyle.getJSONArray(TEXT_COLOR));
					int listItemFontSize=objCommonItemStyle.getInt(FONT_SIZE);
					String listItemFontFamily=objCommonItemStyle.getString(FONT_FAMILY);
					videoItemList = getTocList(objVideoListView, listItemBgColor, listItemTextColor, listItemFontSize, listItemFontFamily);
				}else{
					videoItemList =getTocList(objVideoListView);
				}
			// Analytics is optional: a missing "googleAnalyticsEvent" object or "enable" key
			// leaves tracking false and both strings null. Only when tracking is enabled are
			// "viewName" and the view's "googleLogTitle" required.
			JSONObject objGAEvent = objVideoView.optJSONObject(OBJ_GA_EVENT);
			if (objGAEvent != null) {
				isEnableVideoListEventTracking = objGAEvent.optBoolean(ENABLE);
				if (isEnableVideoListEventTracking) {
					videoListEventName = objGAEvent.getString(EVENT_NAME);
					videoListAnalyticsLog = objVideoView.getString(GOOGLE_LOG_TITLE);
				}
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}

	}
	public static VideoViewBehaviour getInstance() {
		if (instance == null) {
			try {
				instance = new VideoViewBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}
	
	public static void reset() 
	{
		instance = null;
	}
	/**
	 * Styling comes from each entry: id, name, bgColor, textColor, fontSize and fontFamily are
	 * required, while videoFileName, leftImage, rightImage and extra become an empty string when
	 * absent. Items keep the array order.
	 */
	private ArrayList<VideoListItem> getTocList(JSONArray objVideoListView) throws ResourceNotFoundOrCorruptException
	{
		videoList = new ArrayList<VideoListItem>();
		try {
				for(int i=0;i<objVideoListView.length();i++){
					JSONObject obj = objVideoListView.getJSONObject(i);
					
					VideoListItem node = new VideoListItem(obj.getInt(ID),obj.getString(NAME),
							obj.optString(VIDEO_FILE_NAME),
							obj.optString(LEFT_IMAGE),
							obj.optString(RIGHT_IMAGE),
							obj.optString(EXTRA),
							getColors(obj.getJSONArray(BG_COLOR)),
							getColors(obj.getJSONArray(TEXT_COLOR)),
							obj.getInt(FONT_SIZE),
							obj.getString(FONT_FAMILY)
							);
					videoList.add(node);	
				 
				}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
		return videoList;
	}
	/**
	 * Same as the one-argument version, except that the style comes from the arguments, so entries
	 * need no style keys.
	 */
	private ArrayList<VideoListItem> getTocList(JSONArray objVideoListView,int[] listItemBgColor,int[] listItemTextColor,int listItemFontSize,String listItemFontFamily) throws ResourceNotFoundOrCorruptException{
		videoList=new ArrayList<VideoListItem>();
		try{
			for(int i=0;i<objVideoListView.length();i++){
				JSONObject obj=objVideoListView.getJSONObject(i);
				VideoListItem node=new VideoListItem(obj.getInt(ID),obj.getString(NAME),
						obj.optString(VIDEO_FILE_NAME),
						obj.optString(LEFT_IMAGE),	
						obj.optString(RIGHT_IMAGE),
						obj.optString(EXTRA),
						listItemBgColor,listItemTextColor,listItemFontSize,listItemFontFamily);
				videoList.add(node);
			}
		}
		catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
		return videoList;
	}
	
	public ArrayList<VideoListItem> getVideoItemList(){
		return videoItemList;
	}
	
	public boolean isEnableVideoListEventTracking(){
		return isEnableVideoListEventTracking;
	}
	
	public String getVideoListEventName(){
		return videoListEventName;
	}
	
	public String getVideoListAnalyticsLog(){
		return videoListAnalyticsLog;
	}
}
