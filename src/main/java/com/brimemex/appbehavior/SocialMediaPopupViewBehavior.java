/*
 * Builds one shared, lazily created configuration for the social media popup from the
 * "SocialMediaPopupView" object of the behavioural module extras. The private constructor reads
 * layout, colour, corner and optional event-tracking settings, then reads each numbered row of
 * items into a map keyed by row name. getInstance creates the object on its first call and reuses
 * it until reset clears it, so the setters change state that every caller sees. A missing or
 * malformed required key stops construction and reaches callers of getInstance as a
 * RuntimeException.
 */
package com.brimemex.appbehavior;

import com.brimemex.social_media.SocialMediaItem;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Configuration of the social media popup view, read from the behavioural app module extras
 */
public class SocialMediaPopupViewBehavior extends Behavior
{
	/**
	 * Null until the first successful getInstance and again after reset; a failed construction
	 * leaves it null, so the next call tries again.
	 */
	private static SocialMediaPopupViewBehavior instance;
	/**
	 * Reassigned for every row, so after construction it holds the items of the last row read, or
	 * stays null when numberOfRows is zero or less.
	 */
	private ArrayList<SocialMediaItem> list;

	private String layoutPosition;
	private String layoutDirection;
	private boolean isRoundedCorner;
	private int[] bgColor;
	private boolean isEnableSocialMediaEventTracking; // Google Analytics Event tracking
	private String socialMediaEventName; // Event name for tracking social media icons click
	/**
	 * Keyed "Row_1" to "Row_n", one list per row, holding the items in the order they appear in
	 * that row's JSON array.
	 */
	private HashMap<String, ArrayList<SocialMediaItem>> popupHashMap;

	private static final String EXTRA = "extra";
	private static final String DIRECTION = "direction";
	private static final String POSITION = "position";
	private static final String BG_COLOR = "bgColor";
	private static final String ROUNDED_CORNER = "isRoundedCorner";
	private static final String OBJ_SOCIAL_MEDIA_VIEW = "SocialMediaPopupView";
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private static final String EVENT_NAME = "viewName";
	private static final String NO_OF_ROWS = "numberOfRows";

	private static final String IMAGE = "image";
	private static final String ID = "id";
	private static final String GOOGLE_LOG_TITLE = "googleLogTitle";

	private SocialMediaPopupViewBehavior() throws ResourceNotFoundOrCorruptException
	{
		try
		{
			popupHashMap = new HashMap<String, ArrayList<SocialMediaItem>>();
			JSONObject objSocialMedia = Constants.BehaviouralAppModuleExtraObject.getJSONObject(OBJ_SOCIAL_MEDIA_VIEW);
			JSONObject objGAEvent = objSocialMedia.optJSONObject(OBJ_GA_EVENT);
			if(objGAEvent != null)
			{
				// optBoolean yields false when "enable" is absent; the event name is read, and
				// required, only when tracking is on, and otherwise stays null.
				isEnableSocialMediaEventTracking = objGAEvent.optBoolean("enable");
				if(isEnableSocialMediaEventTracking)
				{
					socialMediaEventName = objGAEvent.getString(EVENT_NAME);
				}
			}
			layoutPosition = objSocialMedia.getString(POSITION);
			layoutDirection = objSocialMedia.getString(DIRECTION);
			isRoundedCorner = objSocialMedia.getBoolean(ROUNDED_CORNER);
			bgColor = getColors(objSocialMedia.getJSONArray(BG_COLOR));

			int noOfRows = objSocialMedia.getInt(NO_OF_ROWS);

			// Rows are numbered from 1, so numberOfRows 2 reads "Row_1" and "Row_2"; an absent row
			// array throws and fails the whole load.
			for(int i = 1; i <= noOfRows; i++)
			{
				JSONArray arr = objSocialMedia.getJSONArray("Row_"+i);
				list = new ArrayList<SocialMediaItem>();
				for(int j=0; j < arr.length(); j++)
				{
					JSONObject objItem = arr.getJSONObject(j);
					// id and image are required; extra and googleLogTitle fall back to an empty
					// string through optString.
					SocialMediaItem profile=new SocialMediaItem(objItem.getInt(ID), objItem.getString(IMAGE), objItem.optString(EXTRA), objItem.optString(GOOGLE_LOG_TITLE));
					list.add(profile);
				}
				popupHashMap.put("Row_"+i, list);
			}
		}
		catch (JSONException e)
		{
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public static SocialMediaPopupViewBehavior getInstance()
	{
		if(instance == null)
		{
			try
			{
				instance = new SocialMediaPopupViewBehavior();
			}
			catch (ResourceNotFoundOrCorruptException e)
			{
				// Rethrown unchecked so callers need not declare the checked exception; only the
				// message is carried over.
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	/**
	 * Drops the shared instance so the next getInstance reads the configuration again.
	 */
	public static void reset()
	{
		instance = null;
	}

	public ArrayList<SocialMediaItem> getSocialMediaItemList()
	{
		return list;
	}

	public void setList(ArrayList<SocialMediaItem> list)
	{
		this.list = list;
	}

	public String getLayoutPosition()
	{
		return layoutPosition;
	}

	public void setLayoutPosition(String layoutPosition)
	{
		this.layoutPosition = layoutPosition;
	}

	public String getLayoutDirection()
	{
		return layoutDirection;
	}

	public void setLayoutDirection(String layoutDirection)
	{
		this.layoutDirection = layoutDirection;
	}

	public int[] getBgColor()
	{
		return bgColor;
	}

	public void setBgColor(int[] bgColor)
	{
		this.bgColor = bgColor;
	}

	public boolean isRoundedCorner()
	{
		return isRoundedCorner;
	}

	public void setRoundedCorner(boolean isRoundedCorner)
	{
		this.isRoundedCorner = isRoundedCorner;
	}

	public boolean isEnableSocialMediaEventTracking()
	{
		return isEnableSocialMediaEventTracking;
	}

	public void setEnableSocialMediaEventTracking(boolean isEnableSocialMediaEventTracking)
	{
		this.isEnableSocialMediaEventTracking = isEnableSocialMediaEventTracking;
	}

	public String getSocialMediaEventName()
	{
		return socialMediaEventName;
	}

	public void setSocialMediaEventName(String socialMediaEventName)
	{
		this.socialMediaEventName = socialMediaEventName;
	}

	/**
	 * Expects a key of the form "Row_1"; any other key, or a row number above numberOfRows, gives
	 * null.
	 */
	public ArrayList<SocialMediaItem> getPopupItemFromHashMap(String key)
	{
		return popupHashMap.get(key);
	}
}
