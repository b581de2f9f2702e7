/*
 * Shows a named custom folder as a titleless dialog holding a paged drag-and-drop grid.
 * newInstance stores the folder name in the arguments, onCreate reads it back, and onCreateView
 * inflates the layout and runs init, setDrawConfig, setInitConfig and setEvents in that order.
 * init must come first, because it fetches the folder from the CustomFolderViewBehavior singleton
 * and finds the views the later steps use. prepareGridAdapter then splits the items into pages of
 * twelve and hands them, with the five pager buttons, to a CustomFolderDialogGridAdapter.
 */
package com.brimemex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.CustomFolderViewBehavior;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGrid;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.Page;
import com.brimemex.user_account.InitMathodsInterface;

import java.util.ArrayList;

public class CustomFolderViewDialogFragment extends DialogFragment implements
		InitMathodsInterface, DragDropGrid.ClickMessenger {

	private static final String ARG_PARAM_LIST_NAME = "listName";
	private static final String ARG_PARAM2 = "param2";

	private String listName;

	private CustomFolderDialogGridAdapter adatper;
	private PagedDragDropGrid gridView;
	private TextView textFolderName;
	private Button[] pagerButtons;
	private CustomFolderItemList list;

	/**
	 * The name goes into the arguments Bundle so it survives re-creation of the fragment, which
	 * the system does through the empty constructor.
	 */
	public static CustomFolderViewDialogFragment newInstance(String listName) {
		CustomFolderViewDialogFragment fragment = new CustomFolderViewDialogFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM_LIST_NAME, listName);
		fragment.setArguments(args);
		return fragment;
	}

	public CustomFolderViewDialogFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			listName = getArguments().getString(ARG_PARAM_LIST_NAME);
		}

	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// requestFeature has to run before the window's content is set, so it is called here on
		// the freshly created dialog.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflaters, ViewGroup container,
			Bundle savedInstanceState) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		View v = inflater.inflate(R.layout.home_folder_android, container,
				false);

		init(v);
		setDrawConfig();
		setInitConfig();
		setEvents();
		return v;
	}

	@Override
	public void init(View v) {
		CustomFolderViewBehavior behavior = CustomFolderViewBehavior
				.getInstance();
		list = behavior.getList(listName);
		gridView = (PagedDragDropGrid) v.findViewById(R.id.gridGLFolder);
		textFolderName = (TextView) v.findViewById(R.id.txtGLFolderName);
		// findViewById yields null for any of these ids missing from the layout, which would leave
		// a null slot in the array given to the adapter.
		pagerButtons = new Button[] {
				(Button) v.findViewById(R.id.btnGLPage_1),
				(Button) v.findViewById(R.id.btnGLPage_2),
				(Button) v.findViewById(R.id.btnGLPage_3),
				(Button) v.findViewById(R.id.btnGLPage_4),
				(Button) v.findViewById(R.id.btnGLPage_5) };
		setGridHightWidth();
	}

	private void setGridHightWidth() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) gridView.getLayoutParams();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// Height is fixed at 280dp, and on screens below xhigh density the width is first set to
		// 325dp.
		params.height = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 280, metrics);
		if (metrics.densityDpi < DisplayMetrics.DENSITY_XHIGH) {
			params.width = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 325, metrics);
		}
		// The switch takes the screen width in pixels less a margin chosen by density, e.g. a
		// 480-pixel high-density screen (scale 1.5) gives 480 - 48 = 432, while medium density
		// keeps the full width.
		int width = metrics.widthPixels;
		switch (metrics.densityDpi) {
		case DisplayMetrics.DENSITY_HIGH:
			width = width
					- (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 32, metrics);
			break;

		case (DisplayMetrics.DENSITY_MEDIUM):
			break;
		case (DisplayMetrics.DENSITY_XHIGH):
			width = width
					- (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 25, metrics);
			break;
		case (DisplayMetrics.DENSITY_XXHIGH):
			width = width
					- (int) TypedValue.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP, 20, metrics);
			break;
		default:
			// Any other density builds a new LayoutParams object of the full screen width and 556
			// pixels high.
			params = new LinearLayout.LayoutParams(width, 556);
		}
		params.width = width;

	}

	@Override
	public void setDrawConfig() {
		// The folder's title behavior styles the name label, so list must already be set by init.
		list.getTitle().apply(textFolderName);
	}

	@Override
	public void setInitConfig() {
		prepareGridAdapter();

		gridView.setAdapter(adatper);

	}

	@Override
	public void setEvents() {

	}

	private void prepareGridAdapter() {
		// Each page holds at most 12 items and is stored only when the next item arrives, so 25
		// items give pages of 12, 12 and 1, and an empty list still yields one empty page.
		final int MAX_ITEM = 12;
		ArrayList<CustomFolderItem> itemList = list.getList();
		int pageNumber = 0;
		ArrayList<Page> pages = new ArrayList<Page>();
		Page page = new Page();
		int count = 0;
		for (int i = 0; i < list.getList().size(); i++) {
			// a full page is stored and a new one started
			if (count >= MAX_ITEM) {
				pages.add(pageNumber++, page);
				page = new Page();
				count = 0;
			}
			CustomFolderItem item = itemList.get(i);
			// The item id is its index in itemList, which the adapter uses to fetch the target of
			// a tapped cell; the image path joins the images folder, the density folder and the
			// name with ".png".
			Item Item = new Item(i,Constants.getCustomFolderGridViewImagesPath() + "/" + Constants.getDensityFolderName()
					+ "/" + item.getImage());

			page.addItem(Item);
			count++;
		}
		
		if (page != null) {
			pages.add(pageNumber++, page);
		}
		adatper = new CustomFolderDialogGridAdapter(getActivity(), pagerButtons, true, pages, itemList);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Grid clicks are accepted and ignored here.
	 */
	@Override
	public void onItemClicked(String itemType, String data) {
	}

	@Override
	public void onParentClicked(int whichadapter) {

	}

}
