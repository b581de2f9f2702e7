/*
 * Builds the whole bar in code on each onCreateView: a tab per item, optional dividers, a marker
 * strip per tab and an optional news badge. Three parallel lists record the built tabs.
 * highlightedViewId and disabledIds hold the requested state, and applyState pushes it onto the
 * views, so either public setter may be called before or after the bar exists. onViewCreated then
 * notifies the host.
 */
package com.brimemex.bottom_tab_bar;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.newstool.NewsDataBaseHandler;

import java.util.ArrayList;

/**
 * Bottom tab bar built from the tab items of {@link TabBarBehavior}: one tab per item with its
 * image from the BottomBar image folder. A tap gives the tab id to the host activity, which must
 * implement {@link OnBottomBarItemClickInterface}; ids 101 and 102 are history back and forward.
 * After the bar is built the activity is told through {@link OnBottomTabBarUpdatedinterface}, if
 * it implements it.
 */
public class BottomTabBarView extends Fragment
{
	/**
	 * Receives the id of the tapped tab.
	 */
	public interface OnBottomBarItemClickInterface
	{
		void bottomBarItemClicked(int tabId);
	}

	private static final int NEWS_VIEW_ID = 8;
	private static final int HISTORY_BACK_ID = 101;
	private static final int HISTORY_FORWARD_ID = 102;
	private static final float DISABLED_ALPHA = 0.3f;

	/**
	 * The three lists are parallel: index i of each belongs to the same tab, in bar order, because
	 * createTab appends to all three together.
	 */
	private final ArrayList<View> tabs = new ArrayList<View>();
	private final ArrayList<View> strips = new ArrayList<View>();
	private final ArrayList<Integer> tabIds = new ArrayList<Integer>();
	/**
	 * -1 matches no tab id, so no strip shows until highLightTabBar names a tab.
	 */
	private int highlightedViewId = -1;
	/**
	 * disableHistoryBtn replaces this list as a whole rather than changing its contents.
	 */
	private ArrayList<Integer> disabledIds = new ArrayList<Integer>();

	public BottomTabBarView()
	{
		// Required empty public constructor
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		TabBarBehavior behavior = TabBarBehavior.getInstance(getActivity());
		LinearLayout bar = new LinearLayout(getActivity());
		bar.setOrientation(LinearLayout.HORIZONTAL);
		// 48 dp high; at density 2 that is 96 px.
		bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		bar.setBackground(createDrawable(behavior.getBackgroundColors()));

		// onCreateView can run again for the same fragment, and without clearing, applyState would
		// also walk the views of the old bar.
		tabs.clear();
		strips.clear();
		tabIds.clear();
		ArrayList<TabBarBehavior.TabBarItem> items = behavior.getItems();
		for (int i = 0; i < items.size(); i++)
		{
			// A 1 px divider goes before every tab but the first, so n tabs get n - 1 dividers. It
			// takes the first separator colour, or grey when none is given.
			if (i > 0 && behavior.getIsIconDivider())
			{
				View divider = new View(getActivity());
				int[] lineColor = behavior.getBottomBarSepratorlineColor();
				divider.setBackgroundColor(lineColor != null && lineColor.length > 0 ? lineColor[0] : Color.GRAY);
				bar.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
			}
			// Width 0 with weight 1 gives every tab an equal share of the bar width, whatever the
			// size of its icon.
			bar.addView(createTab(behavior, items.get(i)),
					new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
		}
		// Applies any highlight or dimming that was requested before these views existed.
		applyState();
		return bar;
	}

	private View createTab(TabBarBehavior behavior, TabBarBehavior.TabBarItem item)
	{
		// Held in a final local so that the click listener below can capture it.
		final int tabId = item.Id;
		FrameLayout tab = new FrameLayout(getActivity());
		tab.setContentDescription(item.Image);

		ImageView icon = new ImageView(getActivity());
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
		icon.setPadding(dp(4), dp(4), dp(4), dp(4));
		// Loads <bottom bar images path>/<Image>.png through the shared bitmap holder.
		Constants.getBitmapsHolder(getActivity()).setBitmap(icon,
				Constants.getBottomBarImagesPath() + "/" + item.Image + ".png");
		tab.addView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		// The strip under a tab marks it as the current view.
		View strip = new View(getActivity());
		int[] stripColor = behavior.getBottomStrinpColor();
		// With a bottom strip configured and a colour given, the marker is a 3 dp line at the foot
		// of the tab. Otherwise it is a translucent dark overlay over the whole tab.
		if (behavior.isBottomStrip() && stripColor != null && stripColor.length > 0)
		{
			strip.setBackgroundColor(stripColor[0]);
			tab.addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(3),
					Gravity.BOTTOM));
		}
		else
		{
			strip.setBackgroundColor(Color.argb(60, 0, 0, 0));
			tab.addView(strip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Hidden until applyState finds this tab's id equal to highlightedViewId.
		strip.setVisibility(View.INVISIBLE);

		// The badge appears only on tab 8, and only when the behaviour turns the news counter on.
		if (tabId == NEWS_VIEW_ID && behavior.isNewsCounterInInfoview())
		{
			tab.addView(createNewsCounter(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}

		tab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// getActivity() is checked when the tap happens, so a host without the interface,
				// or a detached fragment, makes the tap do nothing.
				if (getActivity() instanceof OnBottomBarItemClickInterface)
				{
					((OnBottomBarItemClickInterface) getActivity()).bottomBarItemClicked(tabId);
				}
			}
		});
		tabs.add(tab);
		strips.add(strip);
		tabIds.add(tabId);
		return tab;
	}

	/**
	 * The unread news counter; it is kept in BottomTabBarManager.newscountText for the news
	 * screens, which update it.
	 */
	private TextView createNewsCounter()
	{
		TextView counter = new TextView(getActivity());
		counter.setTextColor(Color.WHITE);
		counter.setGravity(Gravity.CENTER);
		counter.setMinWidth(dp(18));
		counter.setPadding(dp(3), 0, dp(3), 0);
		GradientDrawable badge = new GradientDrawable();
		badge.setColor(Color.RED);
		badge.setCornerRadius(dp(9));
		counter.setBackground(badge);
		// The unread count is read from the news database each time the bar is built.
		int newsCount = new NewsDataBaseHandler(getActivity()).getAllNewsUnReadCount();
		// Above 99 the badge shows "99+" at a smaller size so it fits: 150 shows "99+" at 8 sp,
		// and 7 shows "7" at 10 sp.
		if (newsCount > 99)
		{
			counter.setText("99+");
			counter.setTextSize(8);
		}
		else
		{
			counter.setText(String.valueOf(newsCount));
			counter.setTextSize(10);
		}
		// With no unread news the badge is GONE, so it takes no space.
		counter.setVisibility(newsCount > 0 ? View.VISIBLE : View.GONE);
		// The badge replaces the placeholder from BottomTabBarManager, so later count updates
		// reach the badge that is on screen.
		BottomTabBarManager.newscountText = counter;
		return counter;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// This runs after onCreateView, so the tabs already exist when the host reacts, for
		// example by calling highLightTabBar.
		if (getActivity() instanceof OnBottomTabBarUpdatedinterface)
		{
			((OnBottomTabBarUpdatedinterface) getActivity()).onBottomBarUpdated();
		}
	}

	/**
	 * Marks the tab whose id is viewId as the current one and unmarks the others; an id without a
	 * tab, such as -1, unmarks all. Before the bar is built the id is kept for later.
	 */
	public void highLightTabBar(int viewId)
	{
		highlightedViewId = viewId;
		applyState();
	}

	/**
	 * Dims the history tabs (101 back, 102 forward) whose ids are in the list and shows the others
	 * in full; a dimmed tab still passes its tap on.
	 */
	public void disableHistoryBtn(ArrayList<Integer> ids)
	{
		// Copied, so later changes to the caller's list do not reach the bar until this method is
		// called again. Null means nothing is dimmed.
		disabledIds = ids != null ? new ArrayList<Integer>(ids) : new ArrayList<Integer>();
		applyState();
	}

	private void applyState()
	{
		for (int i = 0; i < tabs.size(); i++)
		{
			int tabId = tabIds.get(i);
			// Each tab is compared on its own, so every tab that carries the highlighted id shows
			// its strip.
			strips.get(i).setVisibility(tabId == highlightedViewId ? View.VISIBLE : View.INVISIBLE);
			// Only tabs 101 and 102 have their alpha set; other ids in disabledIds have no effect.
			if (tabId == HISTORY_BACK_ID || tabId == HISTORY_FORWARD_ID)
			{
				boolean enabled = !disabledIds.contains(tabId);
				tabs.get(i).setAlpha(enabled ? 1f : DISABLED_ALPHA);
			}
		}
	}

	private GradientDrawable createDrawable(int[] colors)
	{
		// Two or more colours give a top-to-bottom gradient, one colour gives a flat fill, and
		// null or empty gives light grey.
		if (colors != null && colors.length > 1)
		{
			return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
		}
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(colors != null && colors.length == 1 ? colors[0] : Color.LTGRAY);
		return drawable;
	}

	private int dp(int value)
	{
		// applyDimension returns a float and the cast truncates it: at density 1.5, 3 dp is 4.5,
		// which gives 4 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
