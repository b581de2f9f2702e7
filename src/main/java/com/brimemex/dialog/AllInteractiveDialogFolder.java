/*
 * Built in onCreateView: the downloaded "Tool" items are read from HomeScreenDatabaseHandler,
 * sorted by stored home-screen position, split into pages of 12 and given to a
 * DragedGridViewAdapter with five page buttons. Edit mode lives in the adapter. While it is on,
 * every click path (an item, the grid's parent, the backdrop) calls editFolderGRID, which rebinds
 * the adapter, writes each tool's running index back as its position and stops the animations. The
 * host is cast to OnSaveHistoryListener in onAttach and to ResourceNotFoundOrCorruptListener while
 * pages are built, so a host lacking either fails with ClassCastException.
 */
package com.brimemex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.Page;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.toc_module.DrawableManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Folder dialog (view 53, "FolderView") with all downloaded interactive tools in a paged
 * drag-and-drop grid. A tap on a tool goes to the host activity as "Tool" and closes the dialog; a
 * long press starts edit mode, and leaving it stores the new order as the tools' home-screen
 * positions. The host activity must implement OnSaveHistoryListener and
 * ResourceNotFoundOrCorruptListener.
 */
public class AllInteractiveDialogFolder extends DialogFragment implements View.OnClickListener,
		DragDropGridHomeFolder.ClickMessenger {

	/**
	 * Twelve tools per page; 30 tools make pages of 12, 12 and 6.
	 */
	private static final int ITEMS_IN_PAGE = 12;

	public PagedDragDropGridHomeFolder homeIconsGrid;
	public DragedGridViewAdapter homeviewIconsAdapter;
	private OnSaveHistoryListener historyListener;

	public AllInteractiveDialogFolder() {
		// Required empty public constructor
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast runs at attach time, so a host without OnSaveHistoryListener fails as soon as
		// the dialog is attached.
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Window features must be requested before content is set, which is why this is done as
		// the dialog is created.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(R.layout.home_folder_android, container,
				false);
		homeIconsGrid = (PagedDragDropGridHomeFolder) view.findViewById(R.id.gridGLFolder);
		ViewGroup.LayoutParams params = homeIconsGrid.getLayoutParams();
		// The grid height is fixed at 280 dp, 560 px at density 2, whatever the number of tools.
		params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280,
				getResources().getDisplayMetrics());
		homeIconsGrid.setLayoutParams(params);

		Button[] pagerButtons = new Button[] { (Button) view.findViewById(R.id.btnGLPage_1),
				(Button) view.findViewById(R.id.btnGLPage_2),
				(Button) view.findViewById(R.id.btnGLPage_3),
				(Button) view.findViewById(R.id.btnGLPage_4),
				(Button) view.findViewById(R.id.btnGLPage_5) };
		homeviewIconsAdapter = new DragedGridViewAdapter(getActivity(), pagerButtons, false, getToolPages());
		// The grid always opens on the first page.
		homeIconsGrid.mActivePage = 0;
		homeIconsGrid.setAdapter(homeviewIconsAdapter);
		homeIconsGrid.setClickListener(this);

		TextView txtGLFolderName = (TextView) view.findViewById(R.id.txtGLFolderName);
		// The layout may lack the title view or the backdrop, so both are looked up with a null
		// check.
		if (txtGLFolderName != null) {
			txtGLFolderName.setText("Interactive Tools");
		}
		View background = view.findViewById(R.id.llHomeFolder);
		if (background != null) {
			background.setOnClickListener(this);
		}
		return view;
	}

	/**
	 * All downloaded tools, ordered by their home-screen position, in pages of ITEMS_IN_PAGE.
	 */
	private ArrayList<Page> getToolPages() {
		ArrayList<GuidelineFolderItem> toolList = HomeScreenDatabaseHandler.getInstance(getActivity())
				.getGuidelineFolderTools("Tool");
		ArrayList<GuidelineFolderItem> downloaded = new ArrayList<GuidelineFolderItem>();
		for (GuidelineFolderItem tool : toolList) {
			// The database list is filtered again: only downloaded items whose type is "Tool", in
			// any case, are kept.
			if (tool.isDownloaded && "Tool".equalsIgnoreCase(tool.getItemType())) {
				downloaded.add(tool);
			}
		}
		Collections.sort(downloaded, new Comparator<GuidelineFolderItem>() {
			@Override
			public int compare(GuidelineFolderItem a, GuidelineFolderItem b) {
				// Ascending by position. Collections.sort is stable, so tools with equal positions
				// keep their database order.
				return a.getPositionOnHomeScreen() < b.getPositionOnHomeScreen() ? -1
						: a.getPositionOnHomeScreen() == b.getPositionOnHomeScreen() ? 0 : 1;
			}
		});

		ArrayList<Page> pages = new ArrayList<Page>();
		Page page = new Page();
		for (GuidelineFolderItem tool : downloaded) {
			// A new page starts only when the current one is full and another tool remains: 12
			// tools give one page, 13 give 12 and 1, and no tools give a single empty page.
			if (page.getItems().size() >= ITEMS_IN_PAGE) {
				pages.add(page);
				page = new Page();
			}
			// The icon path comes from DrawableManager for the current density folder, and the
			// host is passed in as the listener for a missing or corrupt icon.
			page.addItem(new Item(tool.getPositionOnHomeScreen(), tool.getItemID(), tool.getItemName(), 0,
					DrawableManager.getToolDrawableBitmapPath(1, tool.guidelineID, tool.getIconName(),
							Constants.getDensityFolderName(), (ResourceNotFoundOrCorruptListener) getActivity()),
					"Tool", tool.getPositionOnHomeScreen()));
		}
		pages.add(page);
		return pages;
	}

	/**
	 * @return true while the tool grid is in edit mode
	 */
	public boolean isGLEDit() {
		// False before onCreateView has run, because the adapter is still null then.
		return homeviewIconsAdapter != null && homeviewIconsAdapter.isGridinEditMode();
	}

	/**
	 * Gives the grid the adapter again and stores each tool's position across all pages as one
	 * running index (pages of 12 and 5 tools give 0 to 11, then 12 to 16). Edit mode ends unless
	 * both flags are true.
	 */
	public void editFolderGRID(DragedGridViewAdapter adapter, PagedDragDropGridHomeFolder grid,
			boolean isEdittingFlag, boolean iswobble) {
		// The grid is rebound and refreshed so it shows the adapter's current order before the
		// positions are stored.
		grid.setAdapter(adapter);
		grid.notifyDataSetChanged();
		HomeScreenDatabaseHandler dbHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
		int totalPosition = 0;
		for (int i = 0; i < adapter.pageCount(); i++) {
			List<Item> items = adapter.itemsInPage(i);
			for (int j = 0; j < items.size(); j++) {
				// Every tool is written, moved or not, so each call makes one database update per
				// tool.
				dbHandler.updateToolHomePosition(items.get(j).getItemRealID(), totalPosition + j);
			}
			totalPosition = totalPosition + items.size();
		}
		// Every call in this class passes isEdittingFlag false, so each of them cancels the grid's
		// animations.
		if (!isEdittingFlag || !iswobble) {
			grid.grid.cancelAnimations();
		}
	}

	/**
	 * Records this dialog in the history as view 53 with "FolderView", so going back reopens it.
	 */
	public void saveInHistory() {
		HistoryBase<LandingPageAllInteractiveHistoryDataNode> piece = new HistoryBase<LandingPageAllInteractiveHistoryDataNode>(159);
		piece.setDataNode(new LandingPageAllInteractiveHistoryDataNode(53, "FolderView"));
		// historyListener is set in onAttach, so this must be called only while the dialog is
		// attached.
		historyListener.onSaveHistory(piece);
	}

	@Override
	public void onItemClicked(String itemType, String itemId) {
		// In edit mode a tap on a tool only ends editing and saves the order; outside edit mode
		// this method does nothing.
		if (isGLEDit()) {
			editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
		}
	}

	@Override
	public void onParentClicked(int whichAdapter) {
		// A tap on the grid's parent ends edit mode in the same way as a tap on a tool.
		if (isGLEDit()) {
			editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
		}
	}

	/**
	 * A tap on the backdrop ends edit mode; any click outside edit mode closes the dialog.
	 */
	@Override
	public void onClick(View v) {
		// The first backdrop tap in edit mode saves the order and stops editing; the next tap
		// closes the dialog.
		if (isGLEDit()) {
			editFolderGRID(homeviewIconsAdapter, homeIconsGrid, false, true);
		} else {
			dismiss();
		}
	}
}
