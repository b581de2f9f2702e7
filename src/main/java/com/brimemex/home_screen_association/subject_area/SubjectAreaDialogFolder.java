/*
 * Dialog fragment that shows the guidelines of one subject area as a paged drag-and-drop icon
 * grid. onCreateView reads the arguments requestView, subjectAreaID and subjectAreaName, and for
 * one request code also guidelineID. setHomeDDViews then sizes the grid from screen density and
 * tablet mode, attaches a GuidelineGridAdapter and shows the folder name. Item clicks go to the
 * hosting activity, captured in onAttach. Deletions run on an AsyncTask behind a progress dialog,
 * editGRID writes the current icon order back to the database, and clicks handled by onClick close
 * the dialog tagged "folder".
 */
package com.brimemex.home_screen_association.subject_area;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridHomeFolder;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.tablet_view.AppViewType;

import java.util.List;

/**
 * it fragment is used to create the home screen folder
 */
public class SubjectAreaDialogFolder extends DialogFragment implements
		View.OnClickListener, GuidelineGridAdapter.MsgSender, DragDropGrid.ClickMessenger {
	/**
	 * Public so other classes can reach the grid, for example to pass it to editGRID.
	 */
	public PagedDragDropGridHomeFolder homeIconsGrid;
	private OnGridItemClickListener homeItemClickListener;
	private LinearLayout main_layout;
	private HomeScreenDatabaseHandler dbnbHandler;
	private String densityFolderName;
	private ProgressDialog progressDialog;
	/**
	 * Constant false, so isGLEDit() never reports edit mode.
	 */
	private static final boolean isGLEDit = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = getActivity().getLayoutInflater().inflate(R.layout.home_folder_android, container,
				false);
		dbnbHandler = HomeScreenDatabaseHandler.getInstance(getActivity());
		homeIconsGrid = (PagedDragDropGridHomeFolder) v.findViewById(R.id.gridGLFolder);
		setStyle(STYLE_NO_FRAME, R.style.AppTheme);
		main_layout = (LinearLayout) v.findViewById(R.id.main_layout);
		// getArguments() must be non-null and carry requestView. 1001 and any unlisted code only
		// build the grid, while 60001 also opens the guideline named by guidelineID right away.
		switch (getArguments().getInt("requestView")) {
		case 1001:
			setHomeDDViews(v);
			break;
		case 60001:
			setHomeDDViews(v);
			// Works here because onAttach has already stored the click listener. The empty item ID
			// is ignored by onItemClicked.
			onItemClicked(getArguments().getString("guidelineID"), "");
			break;
		default:
			setHomeDDViews(v);
			break;
		}
		homeIconsGrid.setClickListener(this);
		LinearLayout llLayout = (LinearLayout) v.findViewById(R.id.llHomeFolder);
		llLayout.setOnClickListener(this);
		// The transparent window background is applied only from API 22 (LOLLIPOP_MR1) upward.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
			getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		return v;
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    }
	
	
	/**
	 * Recomputes the grid width on rotation using the same density margins and tablet rule as
	 * setHomeDDViews, but changes only the width, never the height. Example: tablet at xhdpi,
	 * 1200x1920 px, gives 1200 - 50 = 1150, raised to 1920, then 1920 * 35 / 100 - 40 = 632 px.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int width = 0;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int dpi = dm.densityDpi;
		width = dm.widthPixels;
		switch (dpi) {
		case DisplayMetrics.DENSITY_MEDIUM: // density =1.0
			break;
		case DisplayMetrics.DENSITY_HIGH: // density =1.5
			// The side margin subtracted depends on density: nothing at mdpi, 32 dp at hdpi (48
			// px), 25 dp at xhdpi (50 px), and 20 dp for the rest.
			width -= (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 32, dm);
			break;
		case DisplayMetrics.DENSITY_XHIGH: // density =2.0
			width -= (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 25, dm);
			break;
		case DisplayMetrics.DENSITY_XXHIGH: // density =3.0
			width -= (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, dm);
			break;
		default:
			width -= (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, dm);
			break;
		}
		if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
			if (width < dm.heightPixels) {
				width = dm.heightPixels;
			}
			int widthTabletFolder = width * 35 / 100;
			widthTabletFolder -= 40;
			homeIconsGrid.getLayoutParams().width = widthTabletFolder;
		
		}

		else
            homeIconsGrid.getLayoutParams().width = width;

	}

	/**
	 * this method is used to set views at run time
	 * @param dialog the root view of the folder
	 */
	@SuppressWarnings("deprecation")
	private void setHomeDDViews(View dialog) {
		System.gc();
		LinearLayout.LayoutParams params;
		params = (LinearLayout.LayoutParams) homeIconsGrid.getLayoutParams();
		int viewType;
		DisplayMetrics dm = getResources().getDisplayMetrics();

		int dpi = dm.densityDpi;
		int width = 0;

		// Starts from the grid's existing layout params and fixes the height at 280 dp.
		params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 280, dm);

		if (dpi < DisplayMetrics.DENSITY_XHIGH) {
			params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 325, dm);
		}

		width = dm.widthPixels;
		switch (dpi) {
		case DisplayMetrics.DENSITY_MEDIUM: // density =1.0
			densityFolderName = "mdpi";
			break;
		case DisplayMetrics.DENSITY_HIGH: // density =1.5
			width -= (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 32, dm);
			densityFolderName = "hdpi";
			break;
		case DisplayMetrics.DENSITY_XHIGH: // density =2.0
			width -= (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 25, dm);
			densityFolderName = "xhdpi";
			break;
		case DisplayMetrics.DENSITY_XXHIGH: // density =3.0
			width -= (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, dm);
			densityFolderName = "xxhdpi";
			break;
		case DisplayMetrics.DENSITY_XXXHIGH: // density =4.0
			width -= (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 20, dm);
			densityFolderName = "xxxhdpi";
			break;
		default:
			// For a density without its own case (for example 213 or 560 dpi), the params are
			// replaced by fresh ones of width x 556 px. This drops the 280 dp height, and
			// densityFolderName keeps its previous value, which is null on a first call.
			params = new LinearLayout.LayoutParams(width, 556);
			break;
		}

		params.gravity = Gravity.CENTER;

		// On tablets the folder uses 35% of the longer of the adjusted width and the screen
		// height, minus 40 px. On phones it uses the adjusted width itself.
		if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
			if (width < dm.heightPixels) {
				width = dm.heightPixels;
			}
			int widthTabletFolder = width * 35 / 100;
			widthTabletFolder -= 40;
			params.width = widthTabletFolder;
		
		} else
			params.width = width;
		homeIconsGrid.setLayoutParams(params);

		viewType = 12;
		GuidelineGridAdapter homeviewIconsAdapter = new GuidelineGridAdapter(
				SubjectAreaDialogFolder.this, getActivity(),
				main_layout, false,
				getArguments().getString("subjectAreaID"), viewType,
				densityFolderName, false);
		// The active page is reset before setting the adapter, so the folder always opens on its
		// first page.
		homeIconsGrid.mActivePage = 0;
		homeIconsGrid.setAdapter(homeviewIconsAdapter);
		homeIconsGrid.scrollToPage(homeIconsGrid.mActivePage);
		homeIconsGrid.notifyDataSetChanged();
		homeIconsGrid.setOnClickListener(this);
		homeIconsGrid.setVisibility(View.VISIBLE);
		((TextView) dialog.findViewById(R.id.txtGLFolderName))
				.setText(Html.fromHtml(getArguments().getString("subjectAreaName")));
	}

	@Override
	public void onItemClicked(String positionItemname, String itemID) {
		// Only the first argument reaches the host listener; itemID is not used.
		homeItemClickListener.handleHomeFolderIconsClick(positionItemname);
	}

	@Override
	public void onParentClicked(int whichadapter) {
		
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the hosting activity does not implement
		// OnGridItemClickListener.
		homeItemClickListener = (OnGridItemClickListener) activity;
		
	}

	@Override
	public void onItemDeleted(String itemId, GuidelineGridAdapter adapter) {
		// Deletion happens only when the adapter allows it, and runs off the UI thread so the
		// database call does not block the UI.
		if (adapter.isIconDeleteAllowed)
			new DeleteHomeScreenItem().execute(itemId);
	}

	/**
	 * this class runs in background thread and deleted home screen item from database
	 *
	 */
	private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Runs on the UI thread before doInBackground, so the wait dialog is visible during
			// the delete. The language code picks the message text.
			showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
		}

		@Override
		protected Integer doInBackground(String... params) {
			String itemID = params[0];
			// Only the database row is removed here; the returned 0 is not read by onPostExecute.
			dbnbHandler.deleteGuideline(itemID);
			return 0;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			hideProgress();
		}
	}

	private void showProgress(String message) {
		// Each call replaces the stored dialog, so hideProgress dismisses only the most recent
		// one.
		progressDialog = ProgressDialog.show(getActivity(), "", message);
	}

	private void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	/**
	 * Maps "EN" and "DE" to their strings and falls back to English for any other code. A null
	 * code throws NullPointerException at equals.
	 */
	private String getPleaseWaitMsg(String languageCode) {
		if (languageCode.equals("EN"))
			return getResources().getString(R.string.EN_please_wait);
		else if (languageCode.equals("DE"))
			return getResources().getString(R.string.DE_please_wait);
		else
			return getResources().getString(R.string.EN_please_wait);
	}

	@Override
	public void onClick(View v) {
		// Every click this fragment receives takes the default branch. That includes the
		// background layout and the grid itself, so the dialog closes only if it was added under
		// the tag "folder".
		switch (v.getId()) {
		default:
			DialogFragment frag = (DialogFragment) getFragmentManager()
					.findFragmentByTag("folder");
			if (frag != null)
				frag.dismiss();
			break;
		}
	}

	/**
	 * Re-sets the grid's current adapter, then walks its pages in order and stores one running
	 * position per item. For example, pages holding 3 and 2 items get positions 0, 1, 2 and then
	 * 3, 4.
	 */
	public void editGRID(PagedDragDropGridHomeFolder gridView, boolean editmode,
			boolean animMode) {
		GuidelineGridAdapter gridGLAdapter = (GuidelineGridAdapter) gridView.getAdapter();
		gridView.setAdapter(gridGLAdapter);
		gridView.notifyDataSetChanged();
		int noOfPages = gridGLAdapter.pageCount();
		int totalItemCount = 0;
		for (int page = 0; page < noOfPages; page++) {
			List<Item> itemList = gridGLAdapter.itemsInPage(page);
			for (int i = 0; i < itemList.size(); i++) {
				dbnbHandler.updateGuidelineHomePosition(itemList.get(i).getItemRealID(),
						(totalItemCount + i));
			}
			totalItemCount = totalItemCount + itemList.size();
		}
		// Animations keep running only when both editmode and animMode are true.
		if (!editmode || !animMode) {
			gridView.grid.cancelAnimations();
		}
	}

	public static boolean isGLEDit() {
		return isGLEDit;
	}

}
