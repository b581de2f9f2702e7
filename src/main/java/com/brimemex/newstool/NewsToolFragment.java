/*
 * Shows a screen that lists either BB news, client news or an expandable list of BB apps,
 * depending on the "newsType" argument and, when tabs are enabled, on the tab titles. News comes
 * through NewsToolManager, either from the server or from local storage, and every load ends in
 * afterNewsLoadSettingBehaviour, which updates the lists on the UI thread and then calls
 * setAdapter. Each news type keeps a full list (the main nodes) and the part of it on screen (the
 * show nodes); both main lists are also cached in static Constants fields so a new instance can
 * reuse them. The loading flag, newsType and newsMeans are shared by the fetch methods and change
 * as they run. BB apps are loaded by LoadBBApps, and setBBToolData fills the expandable list.
 */
package com.brimemex.newstool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.TabBehavior;
import com.brimemex.bb_update_views.NewsAdpater;
import com.brimemex.bottom_tab_bar.TabBarBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.infoview.bbtools.BBAppsAdapter;
import com.brimemex.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.infoview.bbtools.GetDataInterface;
import com.brimemex.infoview.bbtools.LoadBBApps;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.viewBehavior.TextViewBehavior;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

/**
 * Hosts the news and BB-apps views, handles the refresh and scroll-to-top icons, and receives
 * BB-apps data through GetDataInterface.
 */
public class NewsToolFragment  extends BaseFragment implements View.OnClickListener, GetDataInterface {

	/**
	 * True from the start of fetchNews until afterNewsLoadSettingBehaviour; while it is set,
	 * selectSource and reloadNews do not call showProgress again.
	 */
	private boolean loading = false;
	private int onstart = 0;
	private NewsClickInterface newsClick;
	private NewsToolAdapter newNewsToolAdapter;
	private NewsAdpater newsAdapter;
	private boolean newsLoading, refreshcall;
	private ListView listViewNewsTools;
	private ImageView imgNewsRefresh;
	private RelativeLayout subTitleNews;
	private NetworkManager networkManager;	
	private LinearLayout linlayoutNewsToolsLoading, layoutTabContainer;
	/**
	 * The main lists hold every item loaded for a type; the show lists hold what the ListView
	 * displays, which is the whole main list when tabs are on and otherwise the part that
	 * getLoadedNewsData copies in.
	 */
	private ArrayList<NewsToolProfile> newsMainNodes, customNewsMainNodes,customNewsShowNodes;
	private ArrayList<NewsToolProfile> newsShowNodes;
	/**
	 * Values of newsType; BB_NEWS and CLIENT_NEWS also pick the NewsToolManager source index (0 or
	 * 1) in fetchNews.
	 */
	public static final int BB_NEWS = 0;
	public static final int CLIENT_NEWS = 1;
	private static final int BB_APPS = 2;
	private AppCompatActivity activity;
	private Context mainCtx;
	private TabBehavior tabHandler;
	/**
	 * 1 means fetch from the server and 0 means read local data; selectSource and reloadNews set
	 * it from the connection state.
	 */
	private int newsMeans = 1;
	private int currentLength;
	private Button btnAddMoreNews;
	private NewsToolManager newsToolManager;
	private NewsToolBehaviour newsToolBehaviour;
	private TextView subTitleText;


	/**
	 * Starts as the "newsType" argument and can be replaced by the first tab title, by a tab
	 * click, or by whatever type fetchNews is given.
	 */
	private int newsType = BB_NEWS;//Client news:1,BBnews:0,BBApps:2	 
	private ExpandableListView expandableBBApps;
	private Animation rAnimation;
	private SwipeRefreshLayout swipeRefreshList;
	private OnSaveHistoryListener historyManager;
	private BitmapsHolder bitmapsHolder;
	private LoadBBApps loadBBApps;
	/**
	 * Parallel arrays indexed [group][child], set by setBBToolData and read when a BB-apps child
	 * is clicked.
	 */
	private String[][] bbToolChild, bbToolChildLink;
	private BBAppsBehaviour bbAppsBehaviour;
	private String bbappsnews_link;
	private SwipeRefreshLayout bbAppSwipe;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View contentView = inflater.inflate(R.layout.newstools_listview, container,false);
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		activity =(AppCompatActivity)getActivity();
		mainCtx = activity;
		Bundle args = getArguments();
		// Bundle.getInt returns 0 for a missing key, so an absent "newsType" means BB_NEWS; the
		// arguments Bundle itself must exist.
		newsType = args.getInt("newsType");
		newsToolBehaviour = NewsToolBehaviour.getInstance();
		bbAppsBehaviour = BBAppsBehaviour.getInstance();
		newsToolManager = new NewsToolManager(activity);
		// The views must be looked up first: setNewsToolBehaviour uses the tab container,
		// subtitle, list and load-more button, and may change newsType before the branch below
		// reads it.
		initializeNewsToolViews(contentView);
		setNewsToolBehaviour(contentView);

		// BB apps show only the progress layout until setBBToolData swaps in the expandable list;
		// news types start the connection-aware fetch instead.
		if(newsType == BB_APPS){
			bbAppSwipe.setVisibility(View.GONE);
			expandableBBApps.setVisibility(View.GONE);
			showProgress();
			listViewNewsTools.setVisibility(View.GONE);
			expandableBBApps.setVisibility(View.VISIBLE);
			setBbApps(contentView);
		}
		else{
			showProgress();
			checkAndFetchNews();

		}
		setBackgroundImage(newsToolBehaviour.getBgImage(getResources().getConfiguration().orientation));
		
		//BB apps list swipe to refresh...
		bbAppSwipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Waits 2000 ms before reloading; setBbApps returns true once the load has
				// started, so the spinner is cleared then, not when the data arrives.
				bbAppSwipe.postDelayed(new Runnable() {

					@Override
					public void run() {
						linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
						expandableBBApps.setVisibility(View.GONE);
						Boolean doneRefresh = setBbApps(contentView);

						if(doneRefresh && bbAppSwipe.isRefreshing()){
							bbAppSwipe.setRefreshing(false);
						}
					
					}
				    }, 2000 );
		     		}
		    });

		
		return contentView;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// The host activity must implement both OnSaveHistoryListener and NewsClickInterface,
		// otherwise these casts throw ClassCastException.
		historyManager = (OnSaveHistoryListener) activity;
		newsClick = (NewsClickInterface)activity;
	}
	
	@Override
	public void onStop() {		
		super.onStop();
	}


	/**
	 * Looks up the views, loads the icon bitmaps and wires every list and refresh listener;
	 * getNewsNodes runs here so cached nodes for the starting type are available before any fetch.
	 */
	private void initializeNewsToolViews(View contentView){
		layoutTabContainer = (LinearLayout) contentView.findViewById(R.id.layout_tab_container);
		subTitleNews = (RelativeLayout) contentView.findViewById(R.id.subTitleNews);
		subTitleNews.setVisibility(View.VISIBLE);	
		subTitleText = (TextView) contentView.findViewById(R.id.subTitleText);
		expandableBBApps = (ExpandableListView)contentView.findViewById(R.id.expandblelistTools);
		imgNewsRefresh = (ImageView) contentView.findViewById(R.id.imgNewsRefresh);
		imgNewsRefresh.setOnClickListener(this);

		bitmapsHolder.setBitmap(imgNewsRefresh, Constants.getNewsToolViewImagesPath()+"/refresh.png",getResources().getInteger(R.integer.icon_height));		
		swipeRefreshList = (SwipeRefreshLayout)contentView.findViewById(R.id.swipe_refresh_list);
		bbAppSwipe = (SwipeRefreshLayout)contentView.findViewById(R.id.bbSwipe);
		
		ImageView imgNewsTop = (ImageView)contentView.findViewById(R.id.imgNewsTop);
		imgNewsTop.setOnClickListener(this);

		bitmapsHolder.setBitmap(imgNewsTop, Constants.getNewsToolViewImagesPath()+"/up_arrow.png",getResources().getInteger(R.integer.icon_height));		
		linlayoutNewsToolsLoading = (LinearLayout)contentView.findViewById(R.id.linearLayoutNewsToolsLoading);
		linlayoutNewsToolsLoading.setVisibility(View.GONE);
		listViewNewsTools = (ListView)contentView.findViewById(R.id.listviewNewsTools);

		customNewsShowNodes = new ArrayList<NewsToolProfile>();
		customNewsMainNodes = new ArrayList<NewsToolProfile>();

		networkManager = new NetworkManager(getActivity());
		getNewsNodes();

		listViewNewsTools.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The click position indexes the show list of the current type, which is the list
				// the adapter was built from; clicks while BB apps are shown are ignored.
				if(newsType == BB_NEWS){
					newsClick.onNewsItemClick(newsShowNodes.get(position).getId(), newsType);
					subTitleNews.setVisibility(View.GONE);
				}
				else if(newsType == CLIENT_NEWS){
					newsClick.onNewsItemClick(customNewsShowNodes.get(position).getId(), newsType);
					subTitleNews.setVisibility(View.GONE);
				}
			}
		});
		// The load-more footer is added here and later either styled or removed by
		// setNewsToolBehaviour, and removed once all items are shown.
		btnAddMoreNews = new Button(mainCtx);
		btnAddMoreNews.setVisibility(View.VISIBLE);
		btnAddMoreNews.setPadding(5, 20, 5, 20);
		listViewNewsTools.addFooterView(btnAddMoreNews);
		btnAddMoreNews.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new LoadMoreNews().execute();
			}
		});
		onstart = 0;
		rAnimation =AnimationUtils.loadAnimation(mainCtx,R.anim.self_rotate);
		// Pull-to-refresh starts reloadNews and hides the spinner after a fixed 2000 ms, whether
		// or not the reload has finished.
		swipeRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				showProgress();
				reloadNews();
				swipeRefreshList.postDelayed(new Runnable() {
					@Override
					public void run() {
						swipeRefreshList.setRefreshing(false);
					}
				}, 2000);
			}
		});
		expandableBBApps.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				com.brimemex.infoview.extra.NetworkManager networkManager = new com.brimemex.infoview.extra.NetworkManager(getActivity());
				if(networkManager.isConnected()){
					try{
						// Groups other than 0 use the link array as the package id; group 0 takes
						// the text after the last '#' of the child label, for example
						// "Name#com.example.app" gives "com.example.app", and a label with no '#'
						// is used whole because lastIndexOf returns -1.
						bbappsnews_link = bbToolChildLink[groupPosition][childPosition];
						if (groupPosition == 0) {
							bbappsnews_link = bbToolChild[groupPosition][childPosition];
							bbappsnews_link = bbappsnews_link.substring(bbappsnews_link.lastIndexOf("#")+ 1,bbappsnews_link.length());
						}

						// getLaunchIntentForPackage returns null for a package with no launcher
						// entry, and any exception here falls to the catch, which opens the store
						// details page for the same package id.
						startActivity(getActivity().getPackageManager().getLaunchIntentForPackage(bbappsnews_link));

					}
					catch (Exception e) {
						startActivity(new Intent("android.intent.action.VIEW",Uri.parse("market://details?id="+bbappsnews_link)));
					}
				}else{
					CommonStringBehavior common = CommonStringBehavior.getInstance();
					MessageAlertDialog dialog = new MessageAlertDialog(common.getInternetConnErrorMsg(),
							new Callback() {
								@Override
								public Object callback(Object... params) {
									return null;
								}
							});
					dialog.setPositiveButtonText(common.getOkButtonTitle());
					dialog.show(getActivity().getSupportFragmentManager().beginTransaction(),"internet", true);

				}
				// Returning false leaves the click unconsumed, so the list's default handling
				// still runs.
				return false;
			}
		});
		
	}
	
	/**
	 * Builds the navigation bar and, when tabs are enabled with more than one title, the tab bar;
	 * otherwise the toolbar subtitle is styled or hidden.
	 */
	private void setNewsToolBehaviour(final View contentView){	
		try{
			NavigationBarFragment newsToolBar = new NavigationBarFragment(newsToolBehaviour);
			newsToolBar.onCreateView(getActivity(), contentView,R.id.headerNewsToc);
			tabHandler = newsToolBehaviour.getTabBehavior();
	
			// With only one tab title this check fails, so the tab container is hidden even though
			// tabs are enabled, and the load-more footer is then removed below.
			if(newsToolBehaviour.isEnableTabs() && newsToolBehaviour.getTabsTitleList().size()>1){
				subTitleNews.setVisibility(View.GONE);
				final ArrayList<String>tabList = newsToolBehaviour.getTabsTitleList();
	
				tabHandler.setTabContainer(layoutTabContainer, newsToolBehaviour.getTabsTitleList());
				tabHandler.setSelection(0);
				// The first title sets the starting type: "BB Apps" or "BB News" match
				// case-insensitively and any other title means CLIENT_NEWS.
				if(tabList.get(0).equalsIgnoreCase("BB Apps")){
					newsType = BB_APPS;
				}
				else if(tabList.get(0).equalsIgnoreCase("BB News")){
					newsType = BB_NEWS;
				}
				else{
					newsType = CLIENT_NEWS;
				}
				// Only tabs 0 and 1 get listeners; a news tab reloads only when it differs from
				// the current type, while the BB-apps branch reloads on every click.
				this.tabHandler.setClickListeners(0,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tabHandler.setSelection(0);
						if(tabList.get(0).equalsIgnoreCase("BB News")){
							if(newsType!= BB_NEWS){
								newsType = BB_NEWS;
								swipeRefreshList.setVisibility(View.VISIBLE);
								listViewNewsTools.setVisibility(View.VISIBLE);
								bbAppSwipe.setVisibility(View.GONE);
								expandableBBApps.setVisibility(View.GONE);
								selectSource();
							}
						}
						else if(tabList.get(0).equalsIgnoreCase("Client news")){
							if(newsType!= CLIENT_NEWS){
								newsType = CLIENT_NEWS;
								// Clearing loading makes selectSource show the progress layout
								// even if an earlier fetch had not finished.
								loading = false;
								swipeRefreshList.setVisibility(View.VISIBLE);
								listViewNewsTools.setVisibility(View.VISIBLE);
								bbAppSwipe.setVisibility(View.GONE);
								expandableBBApps.setVisibility(View.GONE);
								selectSource();
							}
						}
						else if(tabList.get(0).equalsIgnoreCase("BB apps")){
							bbAppSwipe.setVisibility(View.GONE);
							expandableBBApps.setVisibility(View.GONE);
							showProgress();
							newsType = BB_APPS;
							listViewNewsTools.setVisibility(View.GONE);
							expandableBBApps.setVisibility(View.VISIBLE);
							setBbApps(contentView);
						}
					}
				});
	
				this.tabHandler.setClickListeners(1,new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tabHandler.setSelection(1);
						if(tabList.get(1).equalsIgnoreCase("BB News")){
							if(newsType!= BB_NEWS){
								newsType = BB_NEWS;
								swipeRefreshList.setVisibility(View.VISIBLE);
								listViewNewsTools.setVisibility(View.VISIBLE);
								bbAppSwipe.setVisibility(View.GONE);
								expandableBBApps.setVisibility(View.GONE);
								selectSource();
							}
						}
						else if(tabList.get(1).equalsIgnoreCase("Client news")){
							if(newsType!= CLIENT_NEWS){
								newsType = CLIENT_NEWS;
								loading = false;
								swipeRefreshList.setVisibility(View.VISIBLE);
								listViewNewsTools.setVisibility(View.VISIBLE);
								bbAppSwipe.setVisibility(View.GONE);
								expandableBBApps.setVisibility(View.GONE);
								selectSource();
							}
						}
						else if(tabList.get(1).equalsIgnoreCase("BB apps")){
							bbAppSwipe.setVisibility(View.GONE);
							expandableBBApps.setVisibility(View.GONE);
							showProgress();
							newsType = BB_APPS;
							listViewNewsTools.setVisibility(View.GONE);
							expandableBBApps.setVisibility(View.VISIBLE);
							setBbApps(contentView);
						}
					}
				});		
			}
			else{
				layoutTabContainer.setVisibility(View.GONE);
				if(newsToolBehaviour.isEnableToolBar()){
					TextViewBehavior textViewBehavior = newsToolBehaviour.getToolBarTextViewBeh();
					textViewBehavior.setStyle(textViewBehavior.getStyle());
					textViewBehavior.apply(subTitleNews);
					subTitleNews.setVisibility(View.VISIBLE);
				}
				else{
					subTitleNews.setVisibility(View.GONE);
				}		
			}
			// The load-more button is styled only without tabs, because with tabs
			// afterNewsLoadSettingBehaviour shows every item at once.
			if(!newsToolBehaviour.isEnableTabs()){
				newsToolBehaviour.getToolBarTextViewBeh().apply(subTitleText);
				newsToolBehaviour.getLoadMoreButton().apply(btnAddMoreNews);
			}
			else{
				btnAddMoreNews.setVisibility(View.GONE);
				listViewNewsTools.removeFooterView(btnAddMoreNews);	
			}
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
	}
	
	/**
	 * Online, a worker thread asks the server for an update only while newsShowNodes is empty,
	 * since isUpdateAvailable may block; offline, the local data is read unless the status counter
	 * is null or "1_0", in which case the connection alert is shown.
	 */
	private void checkAndFetchNews(){
		if(networkManager.isConnectedToInternet()){
			new Thread(new Runnable() {
			@Override
			public void run() {
				if (newsShowNodes==null || newsShowNodes.size() < 1){
					if (newsToolManager.isUpdateAvailable(NewsToolBehaviour.getInstance().getSoapAction(), newsType)){
						// selectSource touches views, so it is posted to the UI thread; the local
						// fetch below stays on the worker thread and relies on
						// afterNewsLoadSettingBehaviour to switch threads.
						activity.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								selectSource();
								Constants.appFirstDialogStatus = false;
							}
						});	
					}else{
						fetchNews(0, newsType);
					}
				}
			}
		}).start();
		}else {
			if(newsToolManager.getNewsStatusCounter()==null || newsToolManager.getNewsStatusCounter().equals("1_0")) {
				alertDialog();
			}else {
				fetchNews(0, newsType);
			}
		}
	}

	/**
	 * Starts a new LoadBBApps each time and returns true as soon as it has been started, so the
	 * result does not mean the data has arrived.
	 */
	public Boolean setBbApps(View contentView){

		loadBBApps  = new LoadBBApps(getParentFragment(), getActivity(),contentView,0);
		Bundle bundle = getArguments();
		if(bundle != null){
			// Passes on the expanded-group list stored under the null key, so setBBToolData can
			// reopen those groups.
			loadBBApps.setExpandedItem(this.getArguments().getIntegerArrayList(null));
		}
		loadBBApps.execute();
		return true;	
	}
	
	/**
	 * With cached BB or client nodes and no deletion recorded in NewsToolContentView.newsDeleted,
	 * reads local data again; otherwise clears that flag and lets selectSource choose the source.
	 */
	public void setList(){
		if(newsMainNodes!=null && newsMainNodes.size() >= 1 && !NewsToolContentView.newsDeleted){

			linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
			fetchNews(0, newsType);
			if(newsShowNodes.size() == newsMainNodes.size()){
				listViewNewsTools.removeFooterView(btnAddMoreNews);
			}else {
				btnAddMoreNews.setVisibility(View.VISIBLE);
			}
		}else {
			NewsToolContentView.newsDeleted = false;
			selectSource();
		}
	}

	/**
	 * Online means server, but a non-empty show list switches to local data. For example, with
	 * BB_NEWS online and 5 items shown, newsMeans becomes 0 and storage is read instead of the
	 * server.
	 */
	private void selectSource(){

		if (!loading){
			showProgress();
		}

		if (networkManager.isConnectedToInternet()){
			newsMeans = 1;
		}else{
			newsMeans = 0;
		}

		if (newsType == BB_NEWS){
			if (newsMeans == 1){

				if (newsShowNodes != null && newsShowNodes.size() > 0){
					newsMeans = 0;
				}
				fetchNews(newsMeans, newsType);			
			}else{
				if (newsShowNodes != null && newsShowNodes.size() > 0){
					newsMeans = 0;
					fetchNews(newsMeans, newsType);			
				}else{
					// Offline with nothing shown, both types fall back to local BB news; since
					// fetchNews stores its type argument, newsType becomes BB_NEWS here.
					fetchNews(newsMeans, BB_NEWS);
					linlayoutNewsToolsLoading.setVisibility(View.GONE);
				}				
			}
		}else if (newsType == CLIENT_NEWS){
			if (newsMeans == 1){
				if (customNewsShowNodes != null && customNewsShowNodes.size() > 0){
					newsMeans = 0;
				}			
				fetchNews(newsMeans, newsType);
			} else{
				if (customNewsShowNodes != null && customNewsShowNodes.size() > 0){
					newsMeans = 0;
					fetchNews(newsMeans, newsType);
				}else{
					fetchNews(newsMeans, BB_NEWS);
					linlayoutNewsToolsLoading.setVisibility(View.GONE);
				}
			}
		}
	}


	/**
	 * Offline shows the alert and fetches nothing; online clears the current show list so the next
	 * load replaces it, fetches from the server, and then runs checkAndFetchNews, whose worker
	 * acts only while newsShowNodes is empty.
	 */
	private void reloadNews(){
		if (!networkManager.isConnectedToInternet()){
			alertDialog();
		}else {
			if (!loading){
				showProgress();
			}

			if (networkManager.isConnectedToInternet()){
				newsMeans = 1;
			}else{
				newsMeans = 0;
			}

			if(newsType == BB_NEWS){				
				newsShowNodes = new ArrayList<NewsToolProfile>();
				fetchNews(newsMeans, newsType);
			}else if(newsType == CLIENT_NEWS){
				customNewsShowNodes = new ArrayList<NewsToolProfile>();
				fetchNews(newsMeans, newsType);
			}
			checkAndFetchNews();
		}
	}

	/**
	 * Shows the connection error message and hides the progress layout; setAdapter also uses it
	 * when no news item is available.
	 */
	private void alertDialog(){
		MessageAlertDialog messageAlertDialog = new MessageAlertDialog();
		messageAlertDialog.setMessage(CommonStringBehavior.getInstance().getInternetConnErrorMsg());
		messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		messageAlertDialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "", true);
		linlayoutNewsToolsLoading.setVisibility(View.GONE);
	}
	
	/**
	 * Hiding the SwipeRefreshLayout also hides the list inside it, and the load-more button is
	 * hidden so it cannot start LoadMoreNews during a load.
	 */
	private void showProgress() {
		swipeRefreshList.setVisibility(View.GONE);
		linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
		btnAddMoreNews.setVisibility(View.GONE);
	}
	
	/**
	 * from 1 reads the server and from 0 reads local data; every type other than BB_NEWS, BB_APPS
	 * included, uses source index 1 and the client lists. Each callback copies the main list into
	 * the show list and calls afterNewsLoadSettingBehaviour.
	 */
	private void fetchNews(int from, int newsType) {
		loading = true;		
		this.newsType = newsType;
		if (newsType == BB_NEWS){
			if(from == 1){
				newsToolManager.getNewsDataFromServer(activity,0, new Callback<Void, ArrayList<NewsToolProfile>>() {

					@Override
					@SafeVarargs
					public final Void callback(ArrayList<NewsToolProfile>... params) {

						// An empty callback leaves the previous main list in place, so the old
						// items stay on screen.
						if (params != null && params.length > 0){
							newsMainNodes = params[0];
						}
						newsShowNodes = newsMainNodes;
						afterNewsLoadSettingBehaviour();
						return null;
					}
				});
			}
			else{
				newsToolManager.getLocalNewsData(0, new Callback<Void, ArrayList<NewsToolProfile>>() {
					@Override
					@SafeVarargs
					public final Void callback(ArrayList<NewsToolProfile>... params) {
						if(params != null && params.length > 0){
							newsMainNodes = params[0];
						}
						newsShowNodes = newsMainNodes;
						afterNewsLoadSettingBehaviour();
						return null;
					}
				});
			}
		}
		else{
			if(from == 1){
				newsToolManager.getNewsDataFromServer(activity,1, new Callback<Void, ArrayList<NewsToolProfile>>() {
					@Override
					@SafeVarargs
					public final Void callback(ArrayList<NewsToolProfile>... params) {
						if(params != null && params.length > 0){
							customNewsMainNodes = params[0];
						}
						customNewsShowNodes = customNewsMainNodes;
						afterNewsLoadSettingBehaviour();
						return null;
					}
				});
			}
			else{
				newsToolManager.getLocalNewsData(1, new Callback<Void, ArrayList<NewsToolProfile>>() {
					@Override
					@SafeVarargs
					public final Void callback(ArrayList<NewsToolProfile>... params) {
						if(params != null && params.length > 0){
							customNewsMainNodes = params[0];
						}
						customNewsShowNodes = customNewsMainNodes;
						afterNewsLoadSettingBehaviour();
						return null;
					}
				});
			}

		}
	}

	/**
	 * Runs on whichever thread the callback used, so view work is posted to the UI thread; when
	 * the fragment is detached getActivity is null and the update is skipped, including the store
	 * to Constants.
	 */
	private void afterNewsLoadSettingBehaviour(){

		loading = false;
		if(getActivity()!=null){
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {

					onstart = 1;
					newsLoading = false;
					if(refreshcall){
						refreshcall = false;
					}

					if(newsType == BB_NEWS){
						// With tabs the whole list is shown; otherwise a new list is filled by
						// getLoadedNewsData so the footer can load more later.
						if (newsToolBehaviour.isEnableTabs()){
							newsShowNodes = newsMainNodes;
						}else{
							newsShowNodes = new ArrayList<NewsToolProfile>();
							newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
						}

						// The footer is removed once every loaded item is shown and kept visible
						// otherwise; client news skips this step.
						if(newsShowNodes.size()==newsMainNodes.size()){
							listViewNewsTools.removeFooterView(btnAddMoreNews);
						}else {
							btnAddMoreNews.setVisibility(View.VISIBLE);
						}
						// The unread counter is computed from the full BB list, not from the part
						// shown.
						newsToolManager.setUnreadNewsCounter(newsToolManager.getNewsCount(newsMainNodes));
					}
					else{
						if (newsToolBehaviour.isEnableTabs()){
							customNewsShowNodes = customNewsMainNodes;
						}else{
							customNewsShowNodes = new ArrayList<NewsToolProfile>();
							newsToolManager.getLoadedNewsData(customNewsMainNodes,customNewsShowNodes);
						}
					}

					// The cache in Constants is updated before the adapter is built, so a later
					// getNewsNodes sees the same nodes.
					setNewsNodes();
					setAdapter();
					
				}
			});
		}		
	}

	/**
	 * Builds a NewsToolAdapter for the current show list, hides the progress layout and shows the
	 * list only when it has items; an empty or missing adapter ends in the alert dialog.
	 */
	private void setAdapter(){
		// set tabs behavior on news load 
		if (newsToolBehaviour.isEnableTabs()){
			if (newsType == BB_NEWS){
				newNewsToolAdapter = new NewsToolAdapter(getActivity(), R.layout.news_list_item, newsShowNodes, newsToolBehaviour);
				// The tab index is fixed by type (BB news 0, client news 1) rather than looked up
				// by title.
				if(newsToolBehaviour.getTabsTitleList().size()>1){
					tabHandler.setSelection(0);	
				}							
				linlayoutNewsToolsLoading.setVisibility(View.GONE);
				// With 0 items the list stays hidden by the earlier showProgress, the adapter is
				// not attached, and the check at the end shows the alert.
				if (newsShowNodes.size() > 0){
					swipeRefreshList.setVisibility(View.VISIBLE);
					listViewNewsTools.setVisibility(View.VISIBLE);
					listViewNewsTools.setAdapter(newNewsToolAdapter);
				}			
				newsToolManager.setLoadedNews(newsShowNodes.size());
			}else if (newsType == CLIENT_NEWS){
				newNewsToolAdapter = new NewsToolAdapter(getActivity(), R.layout.news_list_item, customNewsShowNodes, newsToolBehaviour);
				if(newsToolBehaviour.getTabsTitleList().size()>1){
					tabHandler.setSelection(1);	
				}
				linlayoutNewsToolsLoading.setVisibility(View.GONE);					
				if (customNewsShowNodes.size() > 0){
					swipeRefreshList.setVisibility(View.VISIBLE);
					listViewNewsTools.setVisibility(View.VISIBLE);
					listViewNewsTools.setAdapter(newNewsToolAdapter);
				}			
				newsToolManager.setLoadedNews(customNewsShowNodes.size());
			}
			if (TabBarBehavior.getInstance(mainCtx).isNewsCounterInInfoview()){
			}	
		} else {
			// set news adapter behavior on news load 
			ArrayList<NewsToolProfile> shownNodes = (newsType == CLIENT_NEWS) ? customNewsShowNodes : newsShowNodes;
			// Without tabs, any type other than CLIENT_NEWS uses the BB show list.
			newNewsToolAdapter = new NewsToolAdapter(getActivity(), R.layout.news_list_item, shownNodes, newsToolBehaviour);
			
			linlayoutNewsToolsLoading.setVisibility(View.GONE);
			if (shownNodes.size() > 0) {
				swipeRefreshList.setVisibility(View.VISIBLE);
				listViewNewsTools.setAdapter(newNewsToolAdapter);
			}
		}
		
		// check available news 
		if (newNewsToolAdapter == null) {
			// newNewsToolAdapter is null only if neither tabs branch ran before any adapter was
			// built, such as BB_APPS with tabs on.
			alertDialog();
		} else if (newNewsToolAdapter.getCount() < 1){
			alertDialog();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgNewsRefresh:

			// The refresh icon spins with the self_rotate animation while reloadNews runs.
			refreshcall = true;
			imgNewsRefresh.startAnimation(rAnimation);
			swipeRefreshList.setVisibility(View.GONE);
			showProgress();

			reloadNews();		
			break;
		case R.id.imgNewsTop:
			// Position 0 scrolls the list back to its first item.
			listViewNewsTools.setSelection(0);
			break;

		default:
			break;
		}
	}
	
	@Override
	public void saveInHistory() {	
		// The history entry carries the current newsType so the host activity's onSaveHistory
		// receives which list was open.
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(135);
		piece.setDataNode(new NewsContentHistoryData("0", newsType));
		historyManager.onSaveHistory(piece);
	}
	
	/**
	 * Implemented by the host activity; it receives the clicked item's id and the type whose list
	 * it came from.
	 */
	public interface NewsClickInterface {
		public  void onNewsItemClick(String newsId,int newsType);
	}
	
	/**
	 * Pages more BB news into the list; it reads only newsMainNodes and newsShowNodes, so it
	 * serves BB news whatever newsType is.
	 */
	private class LoadMoreNews extends AsyncTask<Void, Void, NewsAdpater> {

		private ArrayList<NewsToolProfile> loadedNodes;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);

		}

		@Override
		protected NewsAdpater doInBackground(Void... arg0) {
			// The loaded counter grows by 10 when at least 11 items remain beyond those shown,
			// otherwise by the rest. For example, 25 total with 10 shown adds 10; 18 total with 10
			// shown adds 8.
			currentLength = newsShowNodes.size();
			// setting counter on load more news...
			if ((newsMainNodes.size() >= currentLength + 10+1)) {
				newsToolManager.setLoadedNews(newsToolManager.getLoadedNews() + 10);
			} else {

				if ((newsMainNodes.size() - currentLength) <= 10) {
					newsToolManager.setLoadedNews(newsToolManager.getLoadedNews()+ (newsMainNodes.size() - currentLength));
				}
			}
			// fetching news content news on load more news ...
			loadedNodes = new ArrayList<NewsToolProfile>(newsShowNodes);
			// A copy of the shown items is filled from the full list, so newsShowNodes changes
			// only on the UI thread in onPostExecute.
			newsToolManager.getLoadedNewsData(newsMainNodes, loadedNodes);
			// setting load  more news adapter behavior 
			newsAdapter = new NewsAdpater(mainCtx,R.layout.news_list_item, loadedNodes, newsToolBehaviour);						return newsAdapter;
		}

		@Override
		protected void onPostExecute(NewsAdpater result) {
			// The list itself is rebuilt by setAdapter with a NewsToolAdapter; the NewsAdpater
			// built in the background is only notified.
			newsShowNodes = loadedNodes;
			setAdapter();
			newsAdapter.notifyDataSetChanged();
			if (newsShowNodes.size() >= newsMainNodes.size()){
				listViewNewsTools.removeFooterView(btnAddMoreNews);
			}else{
				btnAddMoreNews.setVisibility(View.VISIBLE);
			}

			// Scrolls to the last item that was shown before loading; with 10 shown before,
			// position 9.
			listViewNewsTools.setSelection(currentLength - 1);
		}
	}

	/**
	 * Reuses the static cache for the starting type; BB_APPS reads nothing.
	 */
	private void getNewsNodes(){
		if (newsType==BB_NEWS){
			newsMainNodes = Constants.getAllBBNewsnodes();
		}else if (newsType==CLIENT_NEWS){
			customNewsMainNodes = Constants.getAllClientNewsNodes();
		}
	}

	/**
	 * Writes the freshly loaded main list back to the static cache that getNewsNodes reads.
	 */
	private void setNewsNodes(){
		if (newsType==BB_NEWS){
			Constants.setAllBBNewsnodes(newsMainNodes);
		}else if (newsType==CLIENT_NEWS){
			Constants.setAllClientNewsNodes(customNewsMainNodes);
		}
	}

	@Override
	public void setBBToolData(String[][] bbToolChild,
			String[][] bbToolChildLink, String[] bbToolParents,
			String[][] bbToolIcons) {
		// Stored for the child-click listener, which indexes them by group and child.
		this.bbToolChild = bbToolChild;
		this.bbToolChildLink = bbToolChildLink;
		BBAppsAdapter BBAppsAdapterAdapter = new BBAppsAdapter(getActivity(), bbToolParents, bbToolChild, bbToolIcons);
		BBAppsAdapterAdapter.setShowBBNews(bbAppsBehaviour.isNewsEnabled());
		expandableBBApps.setAdapter(BBAppsAdapterAdapter);
		linlayoutNewsToolsLoading.setVisibility(View.GONE);
		listViewNewsTools.setVisibility(View.GONE);
		// Zero indicator bounds and divider height leave the list without group arrows or
		// dividers.
		expandableBBApps.setIndicatorBounds(0,0);
		swipeRefreshList.setVisibility(View.GONE);
		bbAppSwipe.setVisibility(View.VISIBLE);
		expandableBBApps.setVisibility(View.VISIBLE);
		expandableBBApps.setDividerHeight(0);
		
		// loadBBApps must have been set by setBbApps first; groups it reports as expanded are
		// opened again after the new adapter is attached.
		ArrayList<Integer> expandedItem = loadBBApps.getExpandedItem();
		if(expandedItem != null){
			for(int i = 0; i< expandedItem.size(); i++) {
				expandableBBApps.expandGroup(expandedItem.get(i));
			}
		}
	}
}
