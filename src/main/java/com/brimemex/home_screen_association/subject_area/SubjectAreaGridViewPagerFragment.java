/*
 * Builds a paged home screen of downloaded subject areas, with a search field, "get more"
 * controls, a favourite-bookmarks toggle, a sponsor overlay and a membership popup. onAttach keeps
 * the host activity's listener interfaces, which the click handlers later call. onCreateView
 * resolves the behaviour singletons, sets the background, then calls setAdapter and then
 * initialiseAllHome; both rely on homeBehaviour, appCommonString and the pager views found just
 * before them. setAdapter gets its pages from getGridFragments, which splits the downloaded items
 * into fixed-size grid pages, and adds one indicator per page. countAvailablegl and
 * myLatestContent are the shared state that decide what the get-more and bookmarks clicks do.
 */
package com.brimemex.home_screen_association.subject_area;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v13.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.ad_slider.OverlaySponsorView;
import com.brimemex.ad_slider.SponsorImageBehaviour;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MembershipAlertPopupBehaviour;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.bookmarks.BookmarkItem;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.get_more_view.AvailableGuidelineViewBehaviour;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.brimemex.home_screen_association.common.Category;
import com.brimemex.home_screen_association.common.DynamicGridItemAdapter;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.guideline.NoGuidelineDownloadedViewBehaviour;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.my_fav_bookmark.FavouriteBookmarksAdapter;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.search.SearchBehavior;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toc_module.DrawableManager;
import com.brimemex.toc_module.GuidelineDatabaseHandler;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocItem;
import com.brimemex.utils.generalisedClasses.AlertButton;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;
import com.drag_and_drop.grid_view.DynamicGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Also acts as a click listener for views it wires up, though its own onClick only reacts to the
 * search field.
 */
public class SubjectAreaGridViewPagerFragment extends BaseFragment implements OnClickListener{
	public final static int VIEW_HISTORY = 1003;
	/**
	 * When the inflated root view carries this tag, onCreateView does not apply the gradient
	 * fallback background.
	 */
	private final static String BACKGROUND_TAG = "backgroundTag";
	
	/**
	 * Row of page indicators with one child per page; each child holds a btnGLPage_1 view whose
	 * background switches between the active and passive drawables.
	 */
	private LinearLayout pagerButtons;
	private ViewPager viewPager;
	private PagerAdapter pageAdapter;
	/**
	 * Null means the name is looked up from the design information for the current orientation; an
	 * empty value that is already set is cleared to null so that the gradient colour is used
	 * instead.
	 */
	private String backgroundImage;
	private BitmapsHolder bitmapsHolder;
	private CommonStringBehavior appCommonString;

	private SubjectAreaHomeViewBehaviour homeBehaviour ;
	private ListView myLatestBookmarksList;
	private ArrayList<BookmarkItem> myFavItem;
	private MembershipAlertPopupBehaviour objMembeerShipPopupBehaviourAlert = null;
	private ArrayList<TocDataNode> allGLToc;
	private Hashtable<String, TocItem> indexTocHash;
	private GuidelineDatabaseHandler dbHandler;
	ArrayList<Category> codeCategory;
	static int i = 0;
	private ArrayList<ColorConfiguration> clrsList;
	private LinearLayout llHomeMyFavbookmarks;
	private LinearLayout llNoGuidelineDownloadedView;
	private TextView textNoGuidelinesDownloadedLabel;
	DynamicGridItemAdapter adapter;
	private DynamicGridView gridView;
	private Button btnDownloadNewGuidelinesButton,btnAccessToolsButton;
	private TextView availableGuidelineCount;
	private Context context;
	private OnSaveHistoryListener historyListener;
	private OnLoadViewInterface onLoadViewInterface;
	private NoGuidelineDownloadedViewBehaviour noGuidelinedownloadedViewBehaviour;
	private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
	private OnLoadFragment loadFragment;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	/**
	 * Stays 0 unless setAvailableGLCount reads a positive count, and with 0 both get-more handlers
	 * show the "no more" alert instead of loading.
	 */
	private int countAvailablegl = 0;
	/**
	 * Toggle for myFavBookmarks: true means the next click shows the bookmarks list, false means
	 * it hides it.
	 */
	private Boolean myLatestContent = true;
	private TemporaryDataManager tempdataManager;
	/**
	 * Static, so it is replaced each time a PagerAdapter is built and holds the page list of the
	 * most recent adapter across instances.
	 */
	public static List<SubjectAreaGridViewFragment> fragmentsTemp = null;
	
	
	/**
	 * Each cast, including the one to OnGridItemClickListener, throws ClassCastException if the
	 * activity does not implement that interface, so the host must implement all five. The
	 * application context kept here is used later for the inflater service and the database
	 * handlers.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.context= activity.getApplicationContext();
		OnGridItemClickListener onGridItemClickListener = (OnGridItemClickListener)activity;
		onLoadViewInterface = (OnLoadViewInterface)activity;
		historyListener = (OnSaveHistoryListener)activity;
		resourceNotFoundListener = (ResourceNotFoundOrCorruptListener)activity;
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void saveInHistory() {
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tablet_grid_main_pager, container, false);
		
		// In tablet mode, landscape is forced when 40% of the width is under 550 px, e.g. 1280 px
		// gives 512 and locks landscape, while 1440 px gives 576 and does not.
		if(AppViewType.getInstance(getActivity()).isTabletModeActivated()&&(getResources().getDisplayMetrics().widthPixels*40)/100<550)
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);	
		try
		{
			homeBehaviour = SubjectAreaHomeViewBehaviour.getInstance();
			appCommonString = CommonStringBehavior.getInstance();
			noGuidelinedownloadedViewBehaviour = new NoGuidelineDownloadedViewBehaviour();
			// Built inside the try so that a ResourceNotFoundOrCorruptException from it also takes
			// the early return.
			new AvailableGuidelineViewBehaviour();
		}
		catch(ResourceNotFoundOrCorruptException e)
		{
			LogCatManager.printLog(e);
			// After a missing or corrupt resource is reported, the view is returned without
			// further setup, since homeBehaviour or appCommonString may be unset.
			resourceNotFoundListener.onResourceNotFoundOrCorrupt(e.getMessage());
			return v;
		}

		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

		if(backgroundImage==null){
			backgroundImage =AppCommonUI.getInstance().getDesignInformation().getBackgroundImage(getResources().getConfiguration().orientation);

		}
		else if(backgroundImage.length() == 0){
			backgroundImage =null;
		}

		// The named image is drawn only while the fragment is attached; otherwise a gradient from
		// the design colour is used, unless the root view is tagged with BACKGROUND_TAG.
		if(backgroundImage !=null&& this.isAdded()){
			bitmapsHolder.setBitmapWithoutBound(v, Constants.getCommonImagesPath()+"/"+backgroundImage);
		}
		else if(v.getTag()==null || !v.getTag().toString().equals(BACKGROUND_TAG)){

			ResourceManager.setDrawable(v,ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getBackgroundColor()));
		}
		
		// Both views must be found before setAdapter, which uses them to attach the adapter and
		// add the indicators.
		viewPager = (ViewPager) v.findViewById(R.id.pager);
		pagerButtons = (LinearLayout) v.findViewById(R.id.llpageindicator);
		
		setAdapter();
		initialiseAllHome(v);
	 	return v;
	}
	
	/**
	 * The adapter uses the activity's FragmentManager. The scroll listener only reads indicator
	 * children when a scroll happens, which is after the loop below has added one indicator per
	 * page, so pagerButtons ends up with exactly getCount children.
	 */
	private void setAdapter() 
	{
		List<SubjectAreaGridViewFragment> guidelines = getGridFragments();
		pageAdapter = new PagerAdapter(getActivity().getFragmentManager(), guidelines );
		viewPager.setAdapter(pageAdapter);
		viewPager.addOnPageChangeListener(new OnPageChangeListener() {

			
			@Override
			public void onPageSelected(int position)
			{
				
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
			{
				
				// position is the left-most visible page, so while swiping from page 1 to page 2
				// the second indicator stays active until page 2 settles; the loop marks indicator
				// j active only when j equals position.
				for(int j = 0;j<pageAdapter.getCount();j++)
				{
					if(position == j)
					{	
						pagerButtons.getChildAt(j).
						findViewById(R.id.btnGLPage_1).
						setBackgroundResource(R.drawable.pager_indicator_active);
					}
					else
					{
						pagerButtons.getChildAt(j).
						findViewById(R.id.btnGLPage_1).
						setBackgroundResource(R.drawable.pager_indicator_passive);
					}
				}
				
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		for(int j=0;j<pageAdapter.getCount();j++)
		{
			LayoutInflater inflater1 = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated without a parent, so the indicator gets the default LinearLayout parameters
			// when it is added to the row.
			View layoutResIdTabbar = inflater1.inflate(R.layout.page_indicator, null);
			pagerButtons.addView(layoutResIdTabbar);
		}
	
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) 
	{
		super.onConfigurationChanged(newConfig);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
	}
	/**
	 * Reads every subject-area entry but only turns downloaded ones into GridItems, giving each
	 * its index in the full list and its home-screen position. Pages hold Constants.itemsinSGLPage
	 * items. If an exception is thrown, the pages built so far are returned, which may be none.
	 */
	private List<SubjectAreaGridViewFragment> getGridFragments() 
	{
		List<SubjectAreaGridViewFragment> gridFragments = new ArrayList<>();
		
		
		HomeScreenDatabaseHandler homeScreenDataBaseHandler = HomeScreenDatabaseHandler.getInstance(context);
		ArrayList<SubjectAreaViewItem> guidelinesList = homeScreenDataBaseHandler.getHomeScreenSubjectAreaItems();
		
		ArrayList<GridItem> items=new ArrayList<>();
		try
		{
			for(int pitem=0;pitem<guidelinesList.size();pitem++)
			{

				SubjectAreaViewItem glItem=guidelinesList.get(pitem);
			
				if(glItem.isDownloaded)
				{
					String name= glItem.getSubjectName();
					int item_no = pitem;
					String iconName = glItem.getIconName();
					items.add(new GridItem(item_no,glItem.getSubjectAreaID(),name, 0,DrawableManager.getSubjectDrawableBitmapPath(1,
							glItem.subjectAreaID,iconName,Constants.getDensityFolderName(),new MainActivity()),"SubjectArea",glItem.getPositionOnHomeScreen()));
					
					// the current page is full and more items follow: close it and start a new page
					if((pitem+1)%Constants.itemsinSGLPage == 0 && (guidelinesList.size() - pitem) > 1)	
					{
					Bundle args = new Bundle();
					// Each page gets its items under the "arrayList" argument key.
					args.putSerializable("arrayList", items);
					SubjectAreaGridViewFragment  frag = new SubjectAreaGridViewFragment();
					frag.setArguments(args);
					gridFragments.add(frag);
					// A new list is started for the next page, so the list just stored in the
					// bundle is not reused.
					items = new ArrayList<>();
					items.clear();
					}
				
				}	
			}
			
			// Always adds the remaining items as the last page. With no downloaded entries this is
			// one empty page, so the pager still has a page and an indicator.
			Bundle args = new Bundle();
			args.putSerializable("arrayList", items);
			SubjectAreaGridViewFragment  frag = new SubjectAreaGridViewFragment();
			frag.setArguments(args);
			gridFragments.add(frag);
			
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return gridFragments;
	}

	
	/**
	 * Serves the page fragments built in advance by getGridFragments. The constructor also
	 * publishes that list through the static fragmentsTemp.
	 */
	private class PagerAdapter extends FragmentStatePagerAdapter 
	{
		private final List<SubjectAreaGridViewFragment> fragments;
		
		public PagerAdapter(FragmentManager   fragmentManager,List<SubjectAreaGridViewFragment> fragments  ) {
			super(fragmentManager);
			this.fragments = fragments;
			fragmentsTemp = fragments;
		}

		@Override
		public int getCount() {
			return this.fragments.size();
		}

		@Override
		public Fragment getItem(int position) 
		{
			// With a single page the lone indicator is made INVISIBLE rather than GONE, so it
			// keeps its space in the row.
			if(getCount()==1)
				pagerButtons.getChildAt(0).setVisibility(View.INVISIBLE);
			
			
			return (this.fragments.get(position));
		}

		
		
	}

	/**
	 * Must run after onCreateView's try has succeeded, because every section reads homeBehaviour.
	 * It sets up, in order, the navigation bar, the search bar, the get-more controls and their
	 * count, the bookmarks and no-guideline buttons, the sponsor overlay, the membership popup and
	 * finally the background.
	 */
	private void initialiseAllHome(View v)
	{
		new com.brimemex.home_screen_pharma.DrawableManager(getActivity(),0);
		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
		NavigationBarFragment navigationBar = new NavigationBarFragment(homeBehaviour, homeBehaviour.getHomeTitle());
		navigationBar.onCreateView(getActivity(),v, R.id.rl_homeTopBar);
		
		View glBar = v.findViewById(R.id.search_view_search_bar);
		ResourceManager.setDrawable(glBar, ResourceManager.createGradientDrawable(AppCommonUI.getInstance().getDesignInformation().getSubHeaderBarColor()));
		
		AutoCompleteTextView edittextHomeSearch = (AutoCompleteTextView)v.findViewById(R.id.edittextHomeSearch);
		SearchBehavior searchBeh = SearchBehavior.getInstance();
	
		searchBeh.getSearchEditTextBehavior().apply(edittextHomeSearch);
		edittextHomeSearch.setHint(searchBeh.getSearchBarHintText());
		edittextHomeSearch.setHintTextColor(searchBeh.getSearchBarHintTextColor()[0]);
		// Clicks on the search field reach this class's onClick, which opens the search view.
		edittextHomeSearch.setOnClickListener(this);
		ImageView btnMyGLGetMore = (ImageView)v.findViewById(R.id.imgGetMoreGL);
		btnMyGLGetMore.setOnClickListener(this);
		
		LinearLayout llGLGetMore = (LinearLayout) v.findViewById(R.id.llGetMoreGL);
		// This listener is replaced below by a dedicated one, because a view holds only one click
		// listener.
		llGLGetMore.setOnClickListener(this);
		
		RelativeLayout rlEscGLGetMore = (RelativeLayout)v.findViewById(R.id.rlEscGetmoreBar);
		LinearLayout llEscGLGetMore = (LinearLayout) v.findViewById(R.id.llEscGetMoreGL);
		llEscGLGetMore.setOnClickListener(this);
		
		// Two layouts: when true, the label bar with its own get-more button is shown; otherwise
		// the standalone button is shown. availableGuidelineCount points at the count view of
		// whichever layout is in use, so setAvailableGLCount updates the visible one.
		boolean getMoreType =  homeBehaviour.isShowGuidelineMoreGlLabel();
		if(getMoreType){
			rlEscGLGetMore.setVisibility(View.VISIBLE);
			llGLGetMore.setVisibility(View.GONE);
			llEscGLGetMore.setVisibility(homeBehaviour.isShowGetMoreGL()?View.VISIBLE:View.GONE);
			llEscGLGetMore.setBackgroundColor(homeBehaviour.getGuidelineMoreGlLabelBgColor()[0]);
			
			availableGuidelineCount = (TextView)v.findViewById(R.id.txtEscNewGLCnt);
			
			TextView textEscgetMoreBtnText = (TextView)v.findViewById(R.id.txtEscgetMoreGlBtnText);
			textEscgetMoreBtnText.setText(homeBehaviour.getMoreGlBtnText());
			textEscgetMoreBtnText.setTextColor(homeBehaviour.getMoreGlBtnTextColor());
			textEscgetMoreBtnText.setTextSize(homeBehaviour.getMoreGlBtnTextSize());
			textEscgetMoreBtnText.setTypeface(Typeface.create(homeBehaviour.getMoreGlBtnTextFontFamily(), Typeface.NORMAL));

			
			TextView textEscGetMoreGlBar = (TextView)v.findViewById(R.id.textEscGetMoreGlBar);
			textEscGetMoreGlBar.setText(homeBehaviour.getGuidelineMoreGlLabelText());
			textEscGetMoreGlBar.setTextColor(homeBehaviour.getGuidelineMoreGlLabelTextColor());
			textEscGetMoreGlBar.setTextSize(homeBehaviour.getGuidelineMoreGlLabelTextSize());
			textEscGetMoreGlBar.setBackgroundColor(homeBehaviour.getGuidelineMoreGlLabelBgColor()[0]);
			textEscGetMoreGlBar.setTypeface(Typeface.create(homeBehaviour.getGuidelineMoreGlLabelTextFontFamily(), Typeface.NORMAL));
		}
		else
		{			
			ResourceManager.setDrawable(llGLGetMore,ResourceManager.createRectangleShape(
					homeBehaviour.getMoreGlBtnBgDefaultColor(), null,
					homeBehaviour
							.getMoreGlBtnRediousCorners()));
			llGLGetMore.setVisibility(homeBehaviour.isShowGetMoreGL()?View.VISIBLE:View.GONE);
			
			if(homeBehaviour.isGLMoreButtonHalfWidth())
			{
				// The button gets half the screen width in pixels, e.g. 540 px on a 1080 px wide
				// screen, and the search field gets a rounded shape with the same corners.
				int width = getResources().getDisplayMetrics().widthPixels;
				ResourceManager.setDrawable(edittextHomeSearch,ResourceManager.createSearchBarRectangleShape(null,homeBehaviour.getMoreGlBtnRediousCorners()));
				
				llGLGetMore.getLayoutParams().width = width/2;
				llGLGetMore.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			rlEscGLGetMore.setVisibility(View.GONE);
			
			availableGuidelineCount = (TextView)v.findViewById(R.id.txtNewGLCnt);
		}
		
		llGLGetMore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Only opens the download screen when the count read at view creation was
				// positive; otherwise an alert with the app name as title is shown.
				if(countAvailablegl <= 0)
				{
					showOneButtonAlert(getActivity(),AppCommonUI.getInstance().getGeneralInformation().getAppName(),
							homeBehaviour.getNoMoreGlAvailablePopupMsg(),appCommonString.getOkButtonTitle());
				}
				else
				{
					loadFragment.onLoadFragment(5, "");
				}
			}
				
		});
		
		llEscGLGetMore.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				
				if(countAvailablegl <= 0)
				{
					showOneButtonAlert(getActivity(),AppCommonUI.getInstance().getGeneralInformation().getAppName(),
							homeBehaviour.getNoMoreGlAvailablePopupMsg(),appCommonString.getOkButtonTitle());
				}
				else
				{
					loadFragment.onLoadFragment(5, "");
				}
			}
		});
		
		setAvailableGLCount();			
			
		llHomeMyFavbookmarks = (LinearLayout)v.findViewById(R.id.homeMyFavbookmarks);
		Button btnMyFavouriteBookmarks = (Button)v.findViewById(R.id.btnMyFavouriteBookmarks);
		// myLatestBookmarksList and myFavItem are only set here when the feature is enabled, and
		// myFavBookmarks requires both.
		if((homeBehaviour.isEnableMyFavBookmark()))
		{
			homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(btnMyFavouriteBookmarks);
			bitmapsHolder.setBitmap(btnMyFavouriteBookmarks, Constants.getAssociationHomeViewImagesPath()+File.separator+homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());
			myLatestBookmarksList = (ListView)v.findViewById(R.id.myLatestBookmarksList);
			myFavItem = new ArrayList<>();
		}
		
		btnMyFavouriteBookmarks.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v)
			{
				System.out.println("my fv bookma rk");
				myFavBookmarks();
			}
		});
		
		llNoGuidelineDownloadedView = (LinearLayout)v.findViewById(R.id.llNoGlDownloadView);
		textNoGuidelinesDownloadedLabel = (TextView)v.findViewById(R.id.textNoGuidelinesDownloadedLabel);
		btnDownloadNewGuidelinesButton = (Button)v.findViewById(R.id.btnDownloadNewGuidelinesButton);
		btnAccessToolsButton = (Button)v.findViewById(R.id.btnAccessToolsButton);
		// Makes the same onLoadFragment call as the get-more controls, but without checking the
		// available count.
		btnDownloadNewGuidelinesButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				loadFragment.onLoadFragment(5, "");				
			}
		});
		btnAccessToolsButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFragment.onLoadFragment(32);				
			}
		});
	
		llHomeMyFavbookmarks = (LinearLayout)v.findViewById(R.id.homeMyFavbookmarks);
		Button btnMyFavouriteBookmarks1 = (Button)v.findViewById(R.id.btnMyFavouriteBookmarks);
		if((homeBehaviour.isEnableMyFavBookmark()))
		{
			homeBehaviour.getBtnMyFavBookmarkBehaviour().apply(btnMyFavouriteBookmarks1);
			bitmapsHolder.setBitmap(btnMyFavouriteBookmarks1, Constants.getAssociationHomeViewImagesPath()+File.separator+homeBehaviour.getBtnMyFavBookmarksBtnBackgroundImage());
			myLatestBookmarksList = (ListView)v.findViewById(R.id.myLatestBookmarksList);
			myFavItem = new ArrayList<>();
		}
		
		// Replaces the listener set on the same button earlier, so this is the handler that runs.
		btnMyFavouriteBookmarks1.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				myFavBookmarks();
			}
		});
		
		SponsorImageBehaviour sponsor = homeBehaviour.getSponsor();


		// The overlay is set up only when a sponsor exists, is enabled and is flagged for the
		// subject-area screen.
		if(sponsor != null && sponsor.isEnable() && sponsor.isShowOnSubjectArea()){
			OverlaySponsorView overlaySponsarView = (OverlaySponsorView)v.findViewById(R.id.ovrelaySponsor);

			Drawable d = bitmapsHolder.loadBitmapSynchWithoutBound(Constants.getAssociationHomeViewImagesPath()+"/"+sponsor.getSponsorImage());
			overlaySponsarView.setContentImageDrawable(d);

			// The button size is given in dp and converted to pixels, e.g. 40 dp at density 2.0
			// gives 80 px; the cast drops any fraction.
			overlaySponsarView.setOpenCloseButtonHeight((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sponsor.getOpenCloseButtonSize(), getResources().getDisplayMetrics()));


			Drawable closeSliderImageDrawable = bitmapsHolder.loadBitmapSynch(Constants.getAssociationHomeViewImagesPath()+"/"+
					sponsor.getDownArrow(),sponsor.getOpenCloseButtonSize() );
			overlaySponsarView.setCloseSliderImageDrawable(closeSliderImageDrawable);

			Drawable openSliderImageDrawable = bitmapsHolder.loadBitmapSynch(Constants.getAssociationHomeViewImagesPath()+"/"+
					sponsor.getUpArrow(),sponsor.getOpenCloseButtonSize() );
			overlaySponsarView.setOpenSliderImageDrawable(openSliderImageDrawable);
			overlaySponsarView.setManualOpen(true);



			// homeSponsorOpenState is static and shared. The open listener sets it to 100 and the
			// close listener sets it to 101, so after the user closes the slider, later screens
			// stop opening it automatically while the value is kept.
			if(Constants.homeSponsorOpenState==0 || Constants.homeSponsorOpenState==100)
				overlaySponsarView.setAutomaticOpen(true);

			else overlaySponsarView.setAutomaticOpen(false);
			// A duration of zero or less turns off automatic opening whatever the stored state is.
			if(sponsor.getDuration()>0)
				overlaySponsarView.setCounter(sponsor.getDuration());

			else{
				overlaySponsarView.setAutomaticOpen(false);
			}

			overlaySponsarView.setOnViewOpenListener(new Callback()
			{
				@Override
				public Object callback(Object... OpenData) {
					Constants.homeSponsorOpenState=100;
					return null;
				}
			});

			overlaySponsarView.setOnViewCloseListener(new Callback()
			{
				@Override
				public Object callback(Object... CloseData) {
					Constants.homeSponsorOpenState=101;
					return null;
				}
			});

			// Called after all images, sizes and listeners are set.
			overlaySponsarView.loadAdSlider();

		}
		objMembeerShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();
		if(objMembeerShipPopupBehaviourAlert !=null && objMembeerShipPopupBehaviourAlert.isEnableMembershipPopup())
			showMemmerShipAlert(objMembeerShipPopupBehaviourAlert.getMembershipAlertButtons(), 
					AppCommonUI.getInstance().getGeneralInformation().getAppName(),
					objMembeerShipPopupBehaviourAlert.getMembershipAlertMessage());
		
		// The behaviour's image for the current orientation is applied last, after all other
		// setup.
		setBackgroundImage(homeBehaviour.getBgImage(getResources().getConfiguration().orientation));
	
	}
	
	/**
	 * Depends on initialiseAllHome having found these views and on
	 * noGuidelinedownloadedViewBehaviour from onCreateView. It shows the no-guideline panel styled
	 * by that behaviour and hides the bookmarks area.
	 */
	void loadEmptyGLHomeScreen()
	{
		llNoGuidelineDownloadedView.setVisibility(View.VISIBLE);
		llNoGuidelineDownloadedView.setBackgroundColor(noGuidelinedownloadedViewBehaviour.getNoGLDownloadedViewBgColor()[0]);
		textNoGuidelinesDownloadedLabel.setText(noGuidelinedownloadedViewBehaviour.getNoGLLabelText());
		textNoGuidelinesDownloadedLabel.setTextColor(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextColor());
		textNoGuidelinesDownloadedLabel.setTextSize(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextSize());
		textNoGuidelinesDownloadedLabel.setTypeface(Typeface.create(noGuidelinedownloadedViewBehaviour.getNoGLLabelTextFontFamily(), Typeface.NORMAL));
		noGuidelinedownloadedViewBehaviour.getAccessToolButton().apply(btnAccessToolsButton);
		noGuidelinedownloadedViewBehaviour.getDownloadGLButton().apply(btnDownloadNewGuidelinesButton);
		llHomeMyFavbookmarks.setVisibility(View.GONE);
	}
	
	/**
	 * Only the search field is handled; any other id does nothing.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.edittextHomeSearch:
			onLoadViewInterface.loadViews(2,0);
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Each click reloads the last four bookmarks and then toggles. When myLatestContent is true it
	 * attaches the adapter, shows the list if it has items (or alerts if empty) and sets the flag
	 * false. When it is false it alerts if empty, hides the list and sets the flag true.
	 */
	private void myFavBookmarks() 
	{
		myFavItem.clear();
		// Reassigning the field means the item listener below always reads the list from the
		// latest click.
		myFavItem = NotesBookmarksDatabaseHandler.getInstance(getActivity()).giveLastBookmarks(4);
		FavouriteBookmarksAdapter adapter = new FavouriteBookmarksAdapter(getActivity(),R.layout.my_favourite_bookmarks_list_item, myFavItem);
		if(myLatestContent)
		{
			myLatestBookmarksList.setAdapter(adapter);
			myLatestBookmarksList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Opens the bookmark's guideline at the first chapter page stored for it.
					onLoadViewInterface.onFavBookmarksListItemClick(myFavItem.get(position).getGuidelineID(), myFavItem.get(position).getBookmarkChapterHtmlPageNumber().get(0), 3, 111);
				}
				
			});
			if(adapter.getCount() <= 0)
			{
				// Uses the same "no more" message as the get-more alert.
				showOneButtonAlert(context,AppCommonUI.getInstance().getGeneralInformation().getAppName(),
						homeBehaviour.getNoMoreGlAvailablePopupMsg(),appCommonString.getOkButtonTitle());
			}
			else
				myLatestBookmarksList.setVisibility(View.VISIBLE);
			
			myLatestContent = false;
		}
		else
		{
			if(adapter.getCount() <= 0)
			{
				showOneButtonAlert(context,AppCommonUI.getInstance().getGeneralInformation().getAppName(),
						homeBehaviour.getNoMoreGlAvailablePopupMsg(),appCommonString.getOkButtonTitle());
			}
			myLatestContent = true;
			myLatestBookmarksList.setVisibility(View.GONE);
		}

	}
	
	public void setFavBookmarkClick(FavBookmarkClickInterface favBookmarkClick) {
	}
	
	public interface FavBookmarkClickInterface {
		public void onFavBookmarkClick(int bookmarkId, String bookmarkTitle, int pageNumber, int bookType);
	}
	
	/**
	 * alertButtons needs at least three entries, one for each dialog button. The first two buttons
	 * call onLoadFragment with their code unless it is -1. The third button also passes the
	 * do-not-ask-again message and the first button's text.
	 */
	private void showMemmerShipAlert(final ArrayList<AlertButton> alertButtons,String title,String message)
	{
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog
				(message, new Callback()
				{	
					@Override
					public Object callback(Object... data) {
						if(alertButtons.get(0).getOnClick()!= -1)
							loadFragment.onLoadFragment(alertButtons.get(0).getOnClick());
						return null;
					}
				},new Callback()
				{	
					@Override
					public Object callback(Object... data) {
						if(alertButtons.get(1).getOnClick()!= -1)
							loadFragment.onLoadFragment(alertButtons.get(1).getOnClick());
						return null;
					}
				},new Callback()
				{	
					@Override
					public Object callback(Object... data) {
						if(alertButtons.get(2).getOnClick()!= -1)
						{
							Object[] alertData = new Object[2];

							// Creates a new behaviour if the field is null when the third button
							// is pressed.
							if(objMembeerShipPopupBehaviourAlert == null)
								objMembeerShipPopupBehaviourAlert = new MembershipAlertPopupBehaviour();
							alertData[0]=objMembeerShipPopupBehaviourAlert.getDoNotAskMeAgainAlertMessage();
							alertData[1]= objMembeerShipPopupBehaviourAlert.getMembershipAlertButtons().get(0).getText();
							loadFragment.onLoadFragment(alertButtons.get(2).getOnClick(),alertData);
						}
						return null;
					}
				});
		if(title!=null)
			messageAlertDialog.setTitle(title);
		messageAlertDialog.setPositiveButtonText(alertButtons.get(0).getText());
		messageAlertDialog.setNeutralButtonText(alertButtons.get(1).getText());
		messageAlertDialog.setNegativeButtonText(alertButtons.get(2).getText());
		messageAlertDialog.show(getFragmentManager().beginTransaction(), "dialog", true);
	}

	/**
	 * Needs the fragment to be attached, since the dialog is shown through getFragmentManager
	 * under the "dialog" tag. Its only button runs a callback that just returns true.
	 */
	private void showOneButtonAlert(Context context,String title,String message,String positivebuttonText)
	{
		MessageAlertDialog dialog = new MessageAlertDialog
				(message, new Callback()
				{	
					@Override
					public Object callback(Object... data) {
						return true;
					}
				});
		dialog.setTitle(title);
		dialog.setPositiveButtonText(positivebuttonText);
		dialog.show(getFragmentManager().beginTransaction(), "dialog", true);
	}
	/**
	 * Wraps the subject-area id in a history piece and hands it to the activity through the
	 * listener kept in onAttach.
	 */
	public void saveInHistory(String subjectAreaId){
		HistoryBase<SubjectAreaHomePageHistoryDataNode> piece= new HistoryBase<>(148);
		piece.setDataNode(new SubjectAreaHomePageHistoryDataNode(22222,subjectAreaId));
		historyListener.onSaveHistory(piece);
	}	
	/**
	 * Runs only when get-more is shown; otherwise countAvailablegl stays 0. A count of 3 shows "3"
	 * in the badge, and 0 or less hides the badge. Needs homeScreenDatabaseHandler and
	 * availableGuidelineCount, both set earlier in initialiseAllHome.
	 */
	private void setAvailableGLCount()
	{
		if(homeBehaviour.isShowGetMoreGL()){
			countAvailablegl = homeScreenDatabaseHandler.getAvailableGLForDownloadCount();
			if(countAvailablegl>0)
			{
				availableGuidelineCount.setVisibility(View.VISIBLE);
				availableGuidelineCount.setText(String.valueOf(countAvailablegl));
			}
			else{
				availableGuidelineCount.setVisibility(View.GONE);
			}
		}
	}
}
