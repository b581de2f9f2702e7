/*
 * Screen showing the app list as an expandable list with pull-to-refresh. onCreateView builds the
 * header and sub-header from BBAppsBehaviour and starts an asynchronous LoadBBApps task.
 * setBBToolData, the GetDataInterface callback, takes the loaded arrays, installs a BBAppsAdapter,
 * hides the loading view and re-expands remembered groups. Group clicks track which groups are
 * open. Child clicks launch the linked app, fall back to its market page, or show a message when
 * offline or when no link exists. The host activity must implement OnSaveHistoryListener and
 * ResourceNotFoundOrCorruptListener.
 */
package com.brimemex.infoview.bbtools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

public class BBAppsFragment extends BaseFragment implements GetDataInterface {

	private BBAppsBehaviour behavior;
	private SwipeRefreshLayout refreshLayout;
	private LinearLayout lltoolsloading, subHeaderLayout;
	private ExpandableListView expandableTools;
	/**
	 * Child labels and child links, both indexed [group][child], kept for the child click handler.
	 */
	private String[][] bbToolChild;
	private String[][] bbToolChildLink;
	private String bbappsnews_link;
	private OnSaveHistoryListener historyListener;
	public static final String ExpandedItem = "ExpandedItem";
	/**
	 * Group positions currently expanded. This is taken from loadBBApps in setBBToolData, so it is
	 * null until data has been set.
	 */
	private ArrayList<Integer> expandedItem;
	private LoadBBApps loadBBApps;
	int deviceType;
	private ResourceNotFoundOrCorruptListener resourceNotfoundListener;

	private void initialiseView(View v) {
		refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refreshLayout);
		lltoolsloading = (LinearLayout) v.findViewById(R.id.lltoolsloading);
		subHeaderLayout = (LinearLayout) v.findViewById(R.id.subHeaderLayout);
		expandableTools = (ExpandableListView) v.findViewById(R.id.expandblelistTools);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.ll_bbtools, container, false);
		initialiseView(v);
		refreshLayout.setColorSchemeColors(Color.RED, Color.CYAN, Color.YELLOW, Color.BLUE);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {

				// After a fixed 2000 ms delay the list is hidden behind the loading view and a new
				// load starts. Because refreshList always returns true, the spinner stops as soon
				// as the load is started, not when it finishes.
				refreshLayout.postDelayed(new Runnable() {
					@Override
					public void run() {

						lltoolsloading.setVisibility(View.VISIBLE);
						expandableTools.setVisibility(View.GONE);
						Boolean doneRefresh = refreshList(v);
						if (doneRefresh && refreshLayout.isRefreshing()) {
							// stop the refresh animation
							refreshLayout.setRefreshing(false);
						}
					}
				}, 2000);
			}
		});
		lltoolsloading.setVisibility(View.VISIBLE);
		// behavior must be set before the header, the sub-header and the data callback read it.
		behavior = BBAppsBehaviour.getInstance();
		setNavigationBarFragment(v);
		setSubHeader(v);
		refreshList(v);
		setBackgroundImage(behavior.getBgImage(this.getResources().getConfiguration().orientation));

		expandableTools.setOnGroupClickListener(new OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
				// Each click toggles the group's membership; returning false lets the list perform
				// its own expand or collapse.
				if (!expandedItem.contains(groupPosition)) {
					expandedItem.add(groupPosition);

				} else {
					// The Integer cast makes remove drop that value rather than the element at
					// that index.
					expandedItem.remove((Integer) groupPosition);
				}
				return false;
			}
		});

		expandableTools.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

				NetworkManager manager = new NetworkManager(getActivity());
				if (manager.isConnected()) {

					try {
						bbappsnews_link = bbToolChildLink[groupPosition][childPosition];
						// Group 0 takes its link from the label instead: everything after the last
						// '#'. So "E#Headline#a.b" gives "a.b", and a label without '#' is used
						// whole.
						if (groupPosition == 0) {
							bbappsnews_link = bbToolChild[groupPosition][childPosition];
							bbappsnews_link = bbappsnews_link.substring(bbappsnews_link.lastIndexOf("#") + 1, bbappsnews_link.length());

						}

						// A null link shows the configured coming-soon message and skips any
						// launch.
						if (bbappsnews_link == null) {
							CommonStringBehavior commonsBehaviour = CommonStringBehavior.getInstance();
							MessageAlertDialog dialog = new MessageAlertDialog(commonsBehaviour.getComigSoomPopup(), new Callback() {
								@Override
								public Object callback(Object... objects) {
									return null;
								}
							});
							dialog.setPositiveButtonText(commonsBehaviour.getOkButtonTitle());
							dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "", true);
							return false;
						}
						startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(bbappsnews_link));

					} catch (Exception e) {

						// Any exception from the link lookup or the launch opens the market
						// details page for the current link value instead.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + bbappsnews_link)));

					}

				} else {
					CommonStringBehavior commonsBehaviour = CommonStringBehavior.getInstance();
					MessageAlertDialog dialog = new MessageAlertDialog(commonsBehaviour.getInternetConnErrorMsg(), new Callback() {
						@Override
						public Object callback(Object... objects) {
							return null;
						}
					});
					dialog.setPositiveButtonText(commonsBehaviour.getOkButtonTitle());
					dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "internet", true);
				}
				return false;
			}
		});
		return v;

	}

	/**
	 * Both casts throw ClassCastException unless the activity implements the two listener
	 * interfaces.
	 */
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.historyListener = (OnSaveHistoryListener) activity;
		this.resourceNotfoundListener=(ResourceNotFoundOrCorruptListener) activity;
	}

	private void setNavigationBarFragment(View v) {
		NavigationBarFragment navigationBarFragment = new NavigationBarFragment(behavior);
		navigationBarFragment.onCreateView(getActivity(), v, R.id.bbtools_header);

	}

	private void setSubHeader(View v) {
		TextView bbToolSubHeaderTextView = (TextView) v.findViewById(R.id.bbtoolsubheader);
		TextViewBehavior subHeaderBehaviour = behavior.getSubHeaderBehavior();
		// Color.parseColor throws IllegalArgumentException if the configured background string is
		// not a recognised color.
		subHeaderLayout.setBackgroundColor(Color.parseColor(subHeaderBehaviour.getBgColorBackground()));

		behavior.getSubHeaderBehavior().apply(bbToolSubHeaderTextView);

	}

	private boolean refreshList(View v) {

		// Each call builds a fresh loader, passing the groups saved under ExpandedItem in the
		// arguments when arguments exist.
		loadBBApps = new LoadBBApps(this, getActivity(), v, 0);
		Bundle bundle = getArguments();
		if (bundle != null)
			loadBBApps.setExpandedItem(getArguments().getIntegerArrayList(ExpandedItem));
		loadBBApps.execute();
		return true;
	}

	/**
	 * Receives the loaded arrays: groupParents is indexed by group, and the other three arrays are
	 * indexed [group][child].
	 */
	public void setBBToolData(String[][] groupChilds, String[][] chiledLinks, String[] groupParents, String[][] icons) {
		this.bbToolChild = groupChilds;
		this.bbToolChildLink = chiledLinks;

		BBAppsAdapter BBAppsAdapterAdapter = new BBAppsAdapter(getActivity(), groupParents, groupChilds, icons);
		BBAppsAdapterAdapter.setShowBBNews(behavior.isNewsEnabled());

		expandableTools.setAdapter(BBAppsAdapterAdapter);
		// Zero bounds leave no room for the built-in group indicator; the adapter supplies plus
		// and minus images instead.
		expandableTools.setIndicatorBounds(0, 0);
		expandableTools.setVisibility(View.VISIBLE);
		expandableTools.setDividerHeight(0);
		lltoolsloading.setVisibility(View.GONE);

		// Re-expands each remembered group; these positions must be valid for the new
		// groupParents.
		expandedItem = loadBBApps.getExpandedItem();
		if (expandedItem != null)
			for (int i = 0; i < expandedItem.size(); i++)
				expandableTools.expandGroup(expandedItem.get(i));

	}

	@Override
	public void saveInHistory() {
		// Records the expanded groups as reported by loadBBApps.
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(119);
		piece.setExpandedItem(loadBBApps.getExpandedItem());
		historyListener.onSaveHistory(piece);

	}
}
