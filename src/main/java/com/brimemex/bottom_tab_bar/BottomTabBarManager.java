/*
 * A process-wide static slot for the news counter; this constructor puts an unshown placeholder
 * there only when it is empty.
 */
package com.brimemex.bottom_tab_bar;

import android.app.Activity;
import android.widget.TextView;

/**
 * Holds the unread news counter of the bottom tab bar, so that news screens can update it.
 */
public class BottomTabBarManager
{
	/**
	 * The counter shown on the news tab; BottomTabBarView sets it when it builds that tab.
	 */
	public static TextView newscountText;

	/**
	 * Makes sure a counter exists: without a news tab in the bar the counter is a text view that
	 * is not shown.
	 */
	public BottomTabBarManager(Activity activity)
	{
		// A counter already in the slot, such as the badge from BottomTabBarView, is never
		// replaced here.
		if (newscountText == null)
		{
			newscountText = new TextView(activity);
		}
	}
}
