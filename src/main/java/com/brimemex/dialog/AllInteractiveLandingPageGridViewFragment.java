/*
 * Builds a paged home screen of downloaded interactive tools: a ViewPager whose pages are
 * AllInteractiveLandingPageGridAdapter fragments, a row of page indicator dots, a themed
 * background, a navigation bar and a search field. onCreateView sets the background first.
 * setAdapter then reads the tool list from HomeScreenDatabaseHandler, splits it into pages and
 * adds one indicator per page, and initialiseAllHome styles the top bars. The page list is also
 * kept in the static fragmentsTemp, which grid pages pass to the activity after a drop. A history
 * entry is saved each time the fragment stops.
 */
package com.brimemex.dialog;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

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
import com.brimemex.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.search.SearchBehavior;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.List;

public class AllInteractiveLandingPageGridViewFragment extends BaseFragment implements View.OnClickListener{
	private static final String BACKGROUND_TAG="backgroundTag";
	private OnLoadViewInterface OnLoadViewInterface;
	private GuidelineHomeViewBehaviour homeBehaviour;
	private String backgroundImage;
	private OnSaveHistoryListener historyListener;
	String[] gridConfig;
	private Context context;
	private PagerAdapter pageAdapter;
	private ViewPager viewPager;
	private LinearLayout pagerButtons;
	static int i=0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The application context is used later for the database lookup and to inflate page
		// indicators.
		context=activity.getApplicationContext();
		this.OnLoadViewInterface=(OnLoadViewInterface)activity;
		// The host activity must implement the three interfaces cast here, or attaching throws
		// ClassCastException.
		historyListener = (OnSaveHistoryListener) activity;
		ResourceNotFoundOrCorruptListener resourceLostListener=(ResourceNotFoundOrCorruptListener)activity;
	}

	@Override
	public void saveInHistory() {
        HistoryBase<LandingPageAllInteractiveHistoryDataNode> piece = new HistoryBase<LandingPageAllInteractiveHistoryDataNode>(159);
		piece.setDataNode(new LandingPageAllInteractiveHistoryDataNode(53, "LandingPageView"));
		historyListener.onSaveHistory(piece);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Every stop records this view in history through the activity's listener.
		saveInHistory();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tablet_grid_landing_page_pager, container,false);

		if (AppViewType.getInstance(getActivity()).isTabletModeActivated()){
			// On tablets the home area is taken as 40% of screen width. For example, 1200 px gives
			// 480, which is below 550, so the activity is forced to landscape; 1440 px gives 576
			// and leaves the orientation unchanged.
			int homeWidth = (getResources().getDisplayMetrics().widthPixels * 40) / 100;
			if(homeWidth <550)	{
				getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}

		homeBehaviour = GuidelineHomeViewBehaviour.getInstance();
		BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(this.getActivity());
		// backgroundImage persists across onCreateView calls on the same instance, so it is
		// fetched from the design information only when null. An empty name found on a later call
		// is cleared to null so that the gradient branch is used.
		if (backgroundImage == null) /* if it's the first time, ask AppCommon */{
			backgroundImage = AppCommonUI.getInstance().getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);
		}else if (backgroundImage != null && backgroundImage.length() == 0) /* if it's not the first time within this class, an empty name means the resource is corrupt */{
			backgroundImage = null;
		}
		if (backgroundImage != null && isAdded()){
			bitmapsHolder.setBitmapWithoutBound(v, new StringBuilder(Constants.getCommonImagesPath()).append("/").append(backgroundImage).toString());
		} else if (v.getTag() == null || !v.getTag().toString().equals(BACKGROUND_TAG)) {
			ResourceManager.setDrawable(v,ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getBackgroundColor()));
		}
		
		// Locate the viewpager in the layout
		viewPager = (ViewPager) v.findViewById(R.id.pager);
		pagerButtons=(LinearLayout)v.findViewById(R.id.llpageindicator);
		// setAdapter must run after viewPager and pagerButtons are looked up, since it uses both.
		setAdapter();
		initialiseAllHome(v);
		return v;
	}

	private void setAdapter() {

		List<AllInteractiveLandingPageGridAdapter> gridFragments = getGridFragments();
		// Set the pager with an adapter
		pageAdapter = new PagerAdapter(getActivity().getFragmentManager(),gridFragments);


		viewPager.setAdapter(pageAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Do Nothing
			}

			@Override
			public void onPageScrolled(int selectedPagePos, float arg1, int arg2) {
				// An indicator is marked active when its index equals the page position reported
				// while scrolling, which during a swipe is the leftmost visible page. This relies
				// on pagerButtons holding one child per page, which the loop below adds.
				for(int pgr=0;pgr<pageAdapter.getCount();pgr++){
					if(selectedPagePos == pgr){
						pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_active);
					}else{
						pagerButtons.getChildAt(pgr).findViewById(R.id.btnGLPage_1).setBackgroundResource(R.drawable.pager_indicator_passive);
					}
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				//Do Nothing
			}
		});
		// One page_indicator view is inflated per page, so the indicator count equals the
		// adapter's page count.
		for (int pagerIndex = 0; pagerIndex<pageAdapter.getCount();pagerIndex++) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View layoutResIdTabbar = inflater.inflate(R.layout.page_indicator, null);
			pagerButtons.addView(layoutResIdTabbar);
		}
	}


	private List<AllInteractiveLandingPageGridAdapter> getGridFragments() {

		List<AllInteractiveLandingPageGridAdapter> gridFragments = new ArrayList<AllInteractiveLandingPageGridAdapter>();
		AllInteractiveLandingPageGridAdapter landingPageGridFragment;
		// Only items in the "Tool" folder are read; the loop keeps those marked downloaded whose
		// type is Tool.
		ArrayList<GuidelineFolderItem> itemList = HomeScreenDatabaseHandler.getInstance(context).getGuidelineFolderTools("Tool");
		ArrayList<GridItem> items = new ArrayList<GridItem>();
		try {
            for(int pItem=0;pItem<itemList.size();pItem++){
				GuidelineFolderItem item = (GuidelineFolderItem)itemList.get(pItem);
				if(item.isDownloaded){
                    // Get DB Values here
                    String itemType = item.getItemType();
                    // Start Common attributes
                    int item_no =  item.getPositionOnHomeScreen();
                    String icon = item.getIconName();
                    String glID = item.getGuidelineID();
                    // End Common Attributes
                    if(itemType.equalsIgnoreCase("Tool")){

                        items.add(new GridItem(item_no,item.getItemID(),item.getItemName(),0,DrawableManager.getToolDrawableBitmapPath(1,glID,icon,Constants.getDensityFolderName(),new MainActivity()),"Tool",item.getPositionOnHomeScreen()));

                    }
				}
                    // a full page starts a new grid fragment
                    if(((pItem+1) % Constants.itemsinSGLPage==0)&& (itemList.size()-pItem)>1) {
                        Bundle args=new Bundle();
                        args.putSerializable(AllInteractiveLandingPageGridAdapter.GRID_ITEM_LIST_KEY,items);

                        landingPageGridFragment=new AllInteractiveLandingPageGridAdapter();
                        landingPageGridFragment.setArguments(args);
                        gridFragments.add(landingPageGridFragment);
                        // A new list is needed because the previous one now belongs to that page's
                        // arguments bundle.
                        items=new ArrayList<GridItem>();
                        items.clear();
                    }

			}
            // the remaining items form the last page
            Bundle args=new Bundle();
            args.putSerializable(AllInteractiveLandingPageGridAdapter.GRID_ITEM_LIST_KEY,items);
            landingPageGridFragment=new AllInteractiveLandingPageGridAdapter();
            landingPageGridFragment.setArguments(args);
            gridFragments.add(landingPageGridFragment);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return gridFragments;
	}

	/**
	 * Shared with the grid pages, which pass it to the activity after a drop; it holds the pages
	 * of the most recently built PagerAdapter.
	 */
	public static List<AllInteractiveLandingPageGridAdapter> fragmentsTemp=null;

	private void initialiseAllHome(View v) {
		NavigationBarFragment navigationBar = new NavigationBarFragment(homeBehaviour, "Interactive Tools");
		// The navigation bar is driven by calling its onCreateView directly with the activity and
		// the bar container id, not by adding it through a FragmentManager.
		navigationBar.onCreateView(this.getActivity(),v,R.id.rl_homeTopBar);

		View glBar = v.findViewById(R.id.search_view_search_bar);

		ResourceManager.setDrawable(glBar,ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getSubHeaderBarColor()));
		AutoCompleteTextView editTextHomeSearch = (AutoCompleteTextView) v.findViewById(R.id.edittextHomeSearch);
		SearchBehavior searchBeh = SearchBehavior.getInstance();
		editTextHomeSearch.setHint(searchBeh.getSearchBarHintText());
		editTextHomeSearch.setHintTextColor(searchBeh.getSearchBarHintTextColor()[0]);
		// Clicks on the search field are routed to onClick below.
		editTextHomeSearch.setOnClickListener(this);
		if(homeBehaviour.isGLMoreButtonHalfWidth()){
			ResourceManager.setDrawable(editTextHomeSearch,ResourceManager.createSearchBarRectangleShape(null, homeBehaviour.getMoreGlBtnRediousCorners()));
		}
		
	}


	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		case R.id.edittextHomeSearch:
            // handle text search here
			OnLoadViewInterface.loadViews(2, 0);
			break;

		default:
			break;
		}

	}

	private class PagerAdapter extends FragmentStatePagerAdapter {
		private final List<AllInteractiveLandingPageGridAdapter> fragments;
		

		public PagerAdapter(FragmentManager fm,List<AllInteractiveLandingPageGridAdapter> fragmentsGrid) {
			super(fm);
			this.fragments=fragmentsGrid;
			fragmentsTemp=fragmentsGrid;
		}
		
		@Override
		public AllInteractiveLandingPageGridAdapter getItem(int pos) {
			// With a single page its indicator dot is hidden.
			if(getCount()==1){
				pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
			}
			return this.fragments.get(pos);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}
}
