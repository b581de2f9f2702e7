/*
 * Holds the bottom tab bar settings, read once from the "BottomBar" object of
 * Constants.BehaviouralAppModuleObject into a lazily created shared instance. The private
 * constructor parses the colours, flags, the optional tablet master view ids and the list of tab
 * items. Which tab profile is read depends on whether tablet mode is active. Callers get the
 * instance through getInstance, and after reset the next call parses the JSON again. The getters
 * expose the parsed values, and the setters can replace colours and the strip flag afterwards.
 */
package com.brimemex.bottom_tab_bar;

import android.content.Context;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabBarBehavior extends Behavior
{
	
	private static final String BOTTOM_STRIP="bottomStrip";
    private static final String COLOR = "color";
	private static final String ENABLE = "enable";
	private static final String ID = "id";
	private static final String IMAGE = "image";
	private static final String TAB_BAR_PROFILE_TABLET = "tabBarProfileTablet";
	/**
	 * Filled only when tablet mode is active while the instance is built, so in phone mode it
	 * keeps whatever value it had before, or null if it was never set.
	 */
	public static ArrayList<Integer> tabletMasterView;
	private static final String TAB_BAR_BACKGROUND_COLORS = "backgroundColor";
	private static final String TAB_BAR_SEPRATOR_LINE_COLOR = "bottomBarSepratorlineColor";
	private static final String BOTTOM_BAR = "BottomBar";
	private static final String TAB_BAR_PROFILE = "tabBarProfile";
	private static final String IS_ICON_DIVIDER = "isIconDivider";
	/**
	 * Shared instance; null until the first getInstance call and again after reset.
	 */
	private static TabBarBehavior instance;
	private int[] BackgroundColors;
	private final boolean isIconDivider;
	private ArrayList<TabBarItem> Items;
	private boolean bottomStrip;
	private int[] bottomStrinpColor;
	private final static String SHOW_NEWS_COUNT_ON_TAB="showNewsCountOnTab";
	private boolean isNewsCounterInInfoview=false;
	private int[] bottomBarSepratorlineColor;
	public class TabBarItem
	{
		
		public final int Id;
		public final String Image;

		public TabBarItem(int id, String image)
		{
			
			Id = id;
			Image = image;
		}
	}

	/**
	 * A parse failure reaches the caller as an unchecked RuntimeException that carries only the
	 * message of the original exception, and instance stays null, so the next call tries again.
	 */
	public static TabBarBehavior getInstance(Context ctx)
	{
		if (instance == null)
		{
			try
			{
				instance = new TabBarBehavior(ctx);
			}
			catch (ResourceNotFoundOrCorruptException e)
			{
				throw new RuntimeException(e.getMessage());
			}
		}

		return instance;
	}
	
	/**
	 * Clears the cached instance so the next getInstance call parses the JSON again.
	 */
	public static void reset()
	{
		instance = null;
	}

	/**
	 * Any missing required key or wrong type raises JSONException, which is logged and rethrown as
	 * ResourceNotFoundOrCorruptException, so no partly built instance is published.
	 */
	private TabBarBehavior(Context ctx) throws ResourceNotFoundOrCorruptException
	{
		try
		{
			final JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(BOTTOM_BAR);
			
			BackgroundColors = getColors(obj.getJSONArray(TAB_BAR_BACKGROUND_COLORS));
			
			// optBoolean yields false when the key is absent, so both flags are optional.
			isIconDivider = obj.optBoolean(IS_ICON_DIVIDER);
			isNewsCounterInInfoview=obj.optBoolean(SHOW_NEWS_COUNT_ON_TAB);

			// The "bottomStrip" object is required, along with its "enable" and "color" entries
			// read further down.
			final JSONObject strip = obj.getJSONObject(BOTTOM_STRIP);
			
			if (AppViewType.getInstance(ctx).isTabletModeActivated())
			{
				// This array is optional: if it is absent, the list stays empty rather than null.
				JSONArray tabletMasterViewsId = obj.optJSONArray("tabletMasterView");
				tabletMasterView = new ArrayList<Integer>();
				
				if(tabletMasterViewsId!=null){
					for(int i=0; i < tabletMasterViewsId.length() ; i++)
					{
						tabletMasterView.add(tabletMasterViewsId.getInt(i));
					}
				}
			}

			bottomStrip = strip.getBoolean(ENABLE);
			bottomStrinpColor = getColors(strip.getJSONArray(COLOR));
			 // Unlike the other colours, this one uses optJSONArray, so a missing key passes null
			 // to getColors.
			 bottomBarSepratorlineColor = getColors(obj.optJSONArray(TAB_BAR_SEPRATOR_LINE_COLOR));
			
			Items = new ArrayList<TabBarItem>();

			JSONArray arr;
			
			// Tablet mode reads "tabBarProfileTablet" and otherwise reads "tabBarProfile";
			// whichever one is read is required.
			if (AppViewType.getInstance(ctx).isTabletModeActivated())
			{
				arr = obj.getJSONArray(TAB_BAR_PROFILE_TABLET);
			}
			else
			{
				arr = obj.getJSONArray(TAB_BAR_PROFILE);
			}

			for (int i = 0; i < arr.length(); i++)
			{
				final JSONObject obj1 = arr.getJSONObject(i);
				// Each entry needs an integer "id" and a string "image"; items keep the array
				// order.
				Items.add(new TabBarItem(obj1.getInt(ID), obj1.getString(IMAGE)));
			}
		}
		catch (JSONException e)
		{
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	public int[] getBackgroundColors()
	{
		return BackgroundColors;
	}

	public ArrayList<TabBarItem> getItems()
	{
		return Items;
	}

	public boolean isBottomStrip()
	{
		return bottomStrip;
	}

	public int[] getBottomStrinpColor()
	{
		return bottomStrinpColor;
	}
	
	public boolean isNewsCounterInInfoview() {
		return isNewsCounterInInfoview;
	}
	public boolean getIsIconDivider() {
		return isIconDivider;
	}
	
	public void setBackgroundColors(int[] backgroundColors) {
		BackgroundColors = backgroundColors;
	}
	
	public void setBottomStrip(boolean bottomStrip) {
		this.bottomStrip = bottomStrip;
	}
	
	public void setBottomStrinpColor(int[] bottomStrinpColor) {
		this.bottomStrinpColor = bottomStrinpColor;
	}

	public int[] getBottomBarSepratorlineColor() {
		return bottomBarSepratorlineColor;
	}

	public void setBottomBarSepratorlineColor(int[] bottomBarSepratorlineColor) {
		this.bottomBarSepratorlineColor = bottomBarSepratorlineColor;
	}
	
	

}
