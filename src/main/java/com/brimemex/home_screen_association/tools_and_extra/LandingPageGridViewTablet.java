/*
 * Shows a guideline's home items on a tablet as swipeable pages of grids. onCreateView sets the
 * orientation and background, then getGridFragments reads the items for the "ID" argument and
 * splits the downloaded ones into LandingPageGridFragment pages. Those pages go to a ViewPager
 * through the inner PagerAdapter, and initialiseAllHome then builds the navigation bar and the
 * search field. onAttach casts the host activity to OnLoadViewInterface, OnSaveHistoryListener and
 * ResourceNotFoundOrCorruptListener. The first two are kept: one is used for search clicks and the
 * other for the history entry pushed from onStop.
 */
package com.brimemex.home_screen_association.tools_and_extra;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.search.SearchBehavior;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.List;

public class LandingPageGridViewTablet extends BaseFragment implements View.OnClickListener{
	private String backgroundImage;

	/**
	 * Builds one page for each block of Constants.itemsinSGLPage list positions. Each page gets
	 * its GridItem list under "arrayList" and a guideline ID under "guidelineID". It returns the
	 * pages built before any exception, so a null item list throws at size() and gives back an
	 * empty list.
	 */
	private List<LandingPageGridFragment> getGridFragments() {
		List<LandingPageGridFragment> fList = new ArrayList<LandingPageGridFragment>();
		
		LandingPageGridFragment fragment;
		Bundle args;
		ArrayList<GuidelineFolderItem> itemList;
		
		HomeScreenDatabaseHandler homeScreenDataBaseHandler = HomeScreenDatabaseHandler.getInstance(context);
		
		// Starts as the fragment's guideline ID. Inside the loop it is replaced by each downloaded
		// item's own guideline ID, so every page bundle carries the ID of the latest downloaded
		// item seen so far.
		String glID = getArguments().getString("ID");
		
		itemList = homeScreenDataBaseHandler.getGuidelineFolderItemList(glID);
		ArrayList<GridItem> items = new ArrayList<GridItem>();
		try {
			for (int pitem = 0; pitem < itemList.size(); pitem++) {

				GuidelineFolderItem item = itemList.get(pitem);
				// An item that is not downloaded adds no tile, but it still takes a list position
				// in the page-break test below. A page can therefore hold fewer tiles than the
				// page size.
				if (item.isDownloaded) {
					String itemType = item.getItemType();
					final int item_no = item.getPositionOnHomeScreen();
					String icon = item.getIconName();
					glID = item.getGuidelineID();
					// Types are matched ignoring case. Only Guideline, Tool and Extra produce a
					// tile, each with an icon path from the matching DrawableManager lookup; any
					// other type is skipped.
					if (itemType.equalsIgnoreCase("Guideline")) {
						items.add(new GridItem(item_no,
								item.getItemID(), item.getItemName(), 0,
								DrawableManager.getGuidelineDrawableBitmapPath(
										1, glID, item.iconName,
										Constants.getDensityFolderName(), new MainActivity()),
								"Guideline", item.getPositionOnHomeScreen()));

						
					} else if (itemType.equalsIgnoreCase("Tool")) 
						items.add(new GridItem(item_no,
								item.getItemID(), item.getItemName(), 0,
								DrawableManager.getToolDrawableBitmapPath(1, glID, icon,
										Constants.getDensityFolderName(), new MainActivity()), "Tool",
										item.getPositionOnHomeScreen()));
					else if (itemType.equalsIgnoreCase("Extra")) {
						items.add(new GridItem(item_no,
								item.getItemID(), item.getItemName(), 0,
								DrawableManager.getExtraFolderDrawableBitmapPath(1, glID,
										icon, Constants.getDensityFolderName(),
										new MainActivity()), "Extra",
										item.getPositionOnHomeScreen()));
					}
				}
					// Start a new page once the current one is full and more items follow
					if (pitem != 0
							&& (pitem + 1) % Constants.itemsinSGLPage == 0
							&& itemList.size() - pitem > 1) 
					{
						args = new Bundle();
						args.putSerializable("arrayList", items);
						args.putString("guidelineID", glID);
						fragment = new LandingPageGridFragment();
						fragment.setArguments(args);
						fList.add(fragment);
						items = new ArrayList<GridItem>();
						items.clear();
					} 
				}
			// The last page always takes the remaining items, even when none remain. A guideline
			// with no items at all still yields one page.
			args = new Bundle();
			args.putSerializable("arrayList", items);
			args.putString("guidelineID", glID);
			fragment = new LandingPageGridFragment();
			fragment.setArguments(args);
			fList.add(fragment);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return fList;
	}

	private Context context;
	private OnLoadViewInterface OnLoadViewInterface;
	private LandingPageBehavior landingViewBehaviour;
	private GuidelineHomeViewBehaviour homeBehaviour;
	private OnSaveHistoryListener historyListener;
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplicationContext();
		// Each cast throws ClassCastException if the host activity does not implement that
		// interface. The field shares its name with its type, so calls such as loadViews resolve
		// to this field.
		OnLoadViewInterface = (OnLoadViewInterface) activity;
		this.historyListener=(OnSaveHistoryListener) activity;
		ResourceNotFoundOrCorruptListener downloadListener = (ResourceNotFoundOrCorruptListener) activity;
	}


	/**
	 * Static, so every instance shares it; each PagerAdapter constructor overwrites it with its
	 * own page list.
	 */
	public static List<LandingPageGridFragment> fragmentsTemp=null;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		int width = getResources().getDisplayMetrics().widthPixels * 40 / 100;
		
	}

	


	/**
	 * Serves the prebuilt pages in order. The list is fixed at construction, so the pages change
	 * only when a new adapter is made.
	 */
	private class PagerAdapter extends FragmentStatePagerAdapter {
		private final List<LandingPageGridFragment> fragments;

		public PagerAdapter(FragmentManager fragmentManager,
				List<LandingPageGridFragment> fList) {
			super(fragmentManager);
			fragments = fList;
			fragmentsTemp=fList;
		}

		@Override
		public LandingPageGridFragment getItem(int pos) {
			return fragments.get(pos);
		}
		@Override
		public int getCount() {
			return fragments.size();
		}
	}
	
	/**
	 * Pushes a history entry for this landing page. The node holds the "ID" argument and, only
	 * while the subject-area view is enabled, that guideline's subject area ID from the database.
	 * Otherwise it holds an empty string.
	 */
	@Override
	public void saveInHistory() {
		HistoryBase<LandingPageHistoryDataNode> piece = new HistoryBase<LandingPageHistoryDataNode>(
				158);
		if(SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable())
			piece.setDataNode(new LandingPageHistoryDataNode(37,getArguments().getString("ID"),HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(getArguments().getString("ID")).getSubjectAreaID()));
		else 
			piece.setDataNode(new LandingPageHistoryDataNode(37,getArguments().getString("ID"),""));
		historyListener.onSaveHistory(piece);
	}
	@Override
	public void onStop() {
		super.onStop();
		// Runs on every stop, so another entry is saved each time the page leaves the foreground.
		saveInHistory();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tablet_grid_landing_page_pager,
				container, false);
		if (AppViewType.getInstance(getActivity()).isTabletModeActivated()) {
			// Takes forty percent of the screen width in pixels. A 1280-pixel screen gives 512,
			// which is below 550, so the activity is locked to landscape; 1600 gives 640 and
			// leaves the orientation unchanged.
			int width = getResources().getDisplayMetrics().widthPixels * 40 / 100;
			if (width < 550)
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		homeBehaviour = GuidelineHomeViewBehaviour.getInstance();
		landingViewBehaviour = LandingPageBehavior.getInstance();
		
		BitmapsHolder bitmapsHolder = BitmapsHolder
				.findOrCreateBitmapHolder(getActivity());
		// The name is fetched for the current orientation only while the field is null. An empty
		// name already stored becomes null here, which selects the gradient branch.
		if (backgroundImage == null)
			backgroundImage = AppCommonUI.getInstance().getDesignInformation()
					.getBackgroundImage(getResources().getConfiguration().orientation);
		else if (backgroundImage.length() == 0)
			backgroundImage = null;
		// The gradient is applied only when the view is not already tagged with BACKGROUND_TAG.
		// When a name is present and the fragment is added, the image under the common images path
		// is used instead.
		if (backgroundImage == null || !isAdded()) {
			if (v.getTag() == null
					|| !v.getTag().toString().equals(BACKGROUND_TAG))
				ResourceManager.setDrawable(
						v,
						ResourceManager
								.createGradientDrawable(AppCommonUI
										.getInstance().getDesignInformation()
										.getBackgroundColor()));
		} else
			bitmapsHolder.setBitmapWithoutBound(v, Constants
					.getCommonImagesPath() + "/" + backgroundImage);
		final ViewPager awesomePager = (ViewPager) v.findViewById(R.id.pager);
		// Pages are rebuilt on every view creation and handed to the activity's fragment manager.
		final List<LandingPageGridFragment> gridFragments = getGridFragments();
		final PagerAdapter pm = new PagerAdapter(getActivity()
				.getFragmentManager(), gridFragments);
		awesomePager.setAdapter(pm);
		initialiseAllHome(v);
		return v;
	}

	private void initialiseAllHome(View v) {
		NavigationBarFragment navigationBar = new NavigationBarFragment(landingViewBehaviour, getArguments().getString("NAME"));
		navigationBar.onCreateView(getActivity(), v, R.id.rl_homeTopBar);	

		final View glBar = v.findViewById(R.id.search_view_search_bar);
		// The bar is hidden when search is disabled, yet it still gets the sub-header colour
		// below.
		if(!landingViewBehaviour.isSearchBar())
		glBar.setVisibility(View.GONE);
		

		ResourceManager.setDrawable( glBar,
				ResourceManager
						.createGradientDrawable(AppCommonUI.getInstance()
								.getDesignInformation().getSubHeaderBarColor()));

		AutoCompleteTextView edittextHomeSearch = (AutoCompleteTextView) v
				.findViewById(R.id.edittextHomeSearch);
		SearchBehavior searchBeh = SearchBehavior.getInstance();
		searchBeh.getSearchEditTextBehavior().apply(edittextHomeSearch);
		edittextHomeSearch.setHint(searchBeh.getSearchBarHintText());
		edittextHomeSearch
				.setHintTextColor(searchBeh.getSearchBarHintTextColor()[0]);

		// A tap on the search field reaches onClick, which calls loadViews(2, 0) on the host.
		edittextHomeSearch.setOnClickListener(this);

		// The rounded search shape is used only when the behaviour asks for a half-width more
		// button, with that button's corner settings.
		if (homeBehaviour.isGLMoreButtonHalfWidth())
			ResourceManager
					.setDrawable(
							edittextHomeSearch,
							ResourceManager.createSearchBarRectangleShape(
									null,
									homeBehaviour
											.getMoreGlBtnRediousCorners()));

		
		setBackgroundImage(landingViewBehaviour.getBgImage(getResources().getConfiguration().orientation));

	}

	@Override
	public void onClick(View v) {
		// Only the search field is handled; any other id does nothing.
		switch (v.getId()) {
		
		case R.id.edittextHomeSearch:
			OnLoadViewInterface.loadViews(2, 0);
			break;

		default:
			break;
		}
	}
static 	int i=0;

	/**
	 * Compared with the root view's tag in onCreateView so the gradient background is not applied
	 * again.
	 */
	private  final static String BACKGROUND_TAG = "backgroundTag";
	String[] gridConfig;
}
