/*
 * Shows two switchable lists inside one fragment: a paged news list and an expandable tools list
 * whose entries launch an installed app or open its store page. onCreateView builds the helpers
 * and reads the starting view from the arguments. initializeNewsToolViews then wires the views,
 * and setNewsToolBehaviour builds the navigation bar and tabs and loads the chosen list. News
 * reaches newsMainNodes from the cache or a manager callback, newsToolManager.getLoadedNewsData
 * fills newsShowNodes from it, and setAdatper rebinds the list. LoadMoreNews grows how many items
 * are shown, and newsType records which list is visible so saveInHistory can store it.
 */
package com.brimemex.bb_update_views;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.infoview.extra.WebManager;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsDataBaseHandler;
import com.brimemex.newstool.NewsToolAdapter;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.newstool.NewsToolManager;
import com.brimemex.newstool.NewsToolProfile;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *This fragment shows the news list and the BB tools list in tabs.
 */
public class BBUpdateViews extends BaseFragment implements OnClickListener {

	/**
	 * for holding references to bitmaps at one place.
	 */
	private BitmapsHolder bitmapsHolder;
	private TextView subTitleText; //subTitle of the content page
	private ImageView imgNewsRefresh; //refresh button
	/**
	 * Set by the refresh button and cleared once a news load finishes.
	 */
	private boolean refreshcall=false;
	
	private RelativeLayout subTitleNews;

	private NewsToolManager newsToolManager;

	private Button btnAddMoreNews;

	private ArrayList<NewsToolProfile> newsShowNodes;

	private ArrayList<NewsToolProfile> newsMainNodes;

	private Context mainCtx;
	/**
	 * Count of shown news items before a load-more page, kept so the list can scroll back to them.
	 */
	private int currentLength;

	private GoogleAnalyticsTracker gaTracker;
	private NetworkManager networkManager;
	Drawable drawable;
	int imageName;
	/**
	 * Reset to 0 during setup and set to 1 after each completed news load.
	 */
	private int onstart = 0;
	private NewsToolFragment.NewsClickInterface newsClick;
	private NewsToolBehaviour newsToolBehaviour;
	private NewsAdpater newsAdapter;
	private LinearLayout linlayoutNewsToolsLoading;
	private boolean newsLoading;
	private boolean newsLoaded;
	private ListView listViewNewsTools;

	/**
	 * View ids compared both with newsType and with each TabItem's getViewID().
	 */
	private static final int BB_NEWS_VIEW=0;
	public static final int BB_TOOL_VIEW=1;

	/**
	 * Which list is visible. loadNews and loadBBTool overwrite it, and saveInHistory stores it.
	 */
	private int newsType=BB_NEWS_VIEW;

	private BBUpdateViewBehaviour bbUpdateViewBehaviour;

	private OnSaveHistoryListener historyManager;

	private TabItemView tabHandler;

	public static final String ExpandedItem="ExpandedItem";
	
	private NotesBookmarksDatabaseHandler dbHandler;

	private NavigationBarFragment navigationBar;

	private LinearLayout layoutTabContainer;

	private ArrayList<TabItem> tabItemList;

	private ResourceNotFoundOrCorruptListener resourceNotfoundListener;
	
	private Animation rAnimation;
	/**
	 * Wraps the news list, while refreshLayout wraps the tools list. The loaders show one and hide
	 * the other.
	 */
	private SwipeRefreshLayout swipeRefreshList;
	private SwipeRefreshLayout refreshLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {	
		View v = inflater.inflate(R.layout.bbupdate_view, container, false);
		bitmapsHolder=BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		gaTracker=new GoogleAnalyticsTracker(getActivity());
		Activity activity=getActivity();
		mainCtx=activity;
		networkManager=new NetworkManager(activity);
		// Bundle.getInt returns 0 when the key is absent, so the news view is the default. A
		// negative value later falls back to the first tab.
		newsType=getArguments().getInt("newsType");
		newsToolBehaviour=NewsToolBehaviour.getInstance();
		bbUpdateViewBehaviour=BBUpdateViewBehaviour.getInstance();
		newsToolManager= new NewsToolManager(activity);
		// Must run after the helpers above, because it uses bitmapsHolder, mainCtx,
		// newsToolBehaviour and newsToolManager.
		initializeNewsToolViews(v);
		return v;
	}

	/**
	 * Instantiates the xml views. Sets the initial values.
	 */
	private void initializeNewsToolViews(View view) {	
		layoutTabContainer=(LinearLayout)view.findViewById(R.id.layout_tab_container);
		subTitleNews=(RelativeLayout) view.findViewById(R.id.subTitleNews);
		subTitleText = (TextView) view.findViewById(R.id.subTitleText);
		TextView textPleaseWait = (TextView) view.findViewById(R.id.textPleaseWaitMsg);
		textPleaseWait.setText(CommonStringBehavior.getInstance().getPleaseWaitMsg());
		imgNewsRefresh = (ImageView) view.findViewById(R.id.imgNewsRefresh);
		imgNewsRefresh.setOnClickListener(this);
		bitmapsHolder.setBitmap(imgNewsRefresh, (Constants.getNewsToolViewImagesPath() +"/refresh.png"), getResources().getInteger(R.integer.icon_height));	
		swipeRefreshList =(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh_list);
		refreshLayout =(SwipeRefreshLayout)view.findViewById(R.id.refreshLayout);
		ImageView imgNewsTop = (ImageView) view.findViewById(R.id.imgNewsTop);
		imgNewsTop.setOnClickListener(this);
		bitmapsHolder.setBitmap(imgNewsTop, (Constants.getNewsToolViewImagesPath() +"/up_arrow.png"), getResources().getInteger(R.integer.icon_height));		
		linlayoutNewsToolsLoading=(LinearLayout)view.findViewById(R.id.linearLayoutNewsToolsLoading);
		listViewNewsTools=(ListView)view.findViewById(R.id.listviewNewsTools);
		// Reads the cache before setNewsToolBehaviour, which decides from newsMainNodes whether a
		// fetch is needed.
		getNewsNodes();
		// Binds an adapter to a new empty list and assigns that list to newsShowNodes in the same
		// expression.
		newsAdapter = new NewsAdpater(mainCtx,R.layout.news_list_item,newsShowNodes=new ArrayList<NewsToolProfile>(),newsToolBehaviour);
		listViewNewsTools.setAdapter(newsAdapter);

		listViewNewsTools.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Item clicks are forwarded only while the news view is active; position indexes
				// newsShowNodes.
				if(newsType==BB_NEWS_VIEW){
					newsClick.onNewsItemClick(newsShowNodes.get(position).getId(),0);
				}

			}
		});

		// Footer for loading the next page. It is removed once every cached item is shown, or when
		// tabs are enabled.
		btnAddMoreNews = new Button(mainCtx);
		btnAddMoreNews.setVisibility(View.VISIBLE);
		btnAddMoreNews.setPadding(5, 20, 5, 20);
		listViewNewsTools.addFooterView(btnAddMoreNews);

		btnAddMoreNews.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				new LoadMoreNews().execute();
			}
		});

		onstart = 0;
		
		rAnimation = AnimationUtils.loadAnimation(mainCtx,
                R.anim.self_rotate);
		
		setNewsToolBehaviour(view);
		
		// Pulling the news list passes flush=true, so news is fetched again instead of read from
		// the cache.
		swipeRefreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				loadNews(true);
				swipeRefreshList.setRefreshing(false);
			}
		});
		
		refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			public void onRefresh() {
				loadBBTool(getView());
				refreshLayout.setRefreshing(false);
			}
		});
		
	}





	/**
	 * Checks for updates on a new thread and posts loadNews(true) back through the list view, so
	 * the reload runs on the UI thread. The check runs only when nothing is shown.
	 */
	private void checkAndFetchNews() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(newsShowNodes == null || newsShowNodes.size()<1){
					if(newsToolManager.isUpdateAvailable(NewsToolBehaviour.getInstance().getSoapAction(),newsType)){
						listViewNewsTools.post(new Runnable() {
							@Override
							public void run() {
								loadNews(true);
							}
						});
					}
				}
			}
		}).start();
	}



	/**
	 * Selects the first tab whose view id matches. Nothing happens before tabHandler is built or
	 * when no tab matches.
	 */
	private void selectTabByViewID(int viewID){
		if(tabHandler!=null){
			ArrayList<TabItem> tempTabItemList=tabHandler.getTabItemsList();
			if(tempTabItemList!=null){
				for(int i=0;i<tempTabItemList.size();i++){
					if(tempTabItemList.get(i).getViewID()==viewID){
						tabHandler.setSelection(i);
						return;
					}
				}
			}
		}
	}

	/**
	 * Stops at the first tab matching viewID. An event is sent only when the tracker is on and
	 * that tab enables event tracking.
	 */
	private void sendGoogleAnalyticsLog(int viewID){
		if(tabHandler!=null){
			ArrayList<TabItem> tempTabItemList=tabHandler.getTabItemsList();
			if(tempTabItemList!=null){
				for(int i=0;i<tempTabItemList.size();i++){
					if(tempTabItemList.get(i).getViewID()==viewID){
						if(gaTracker != null){
							if(gaTracker.isOn()){
								if(tempTabItemList.get(i).isEnableEventTracking()){
									gaTracker.catchOnClickScreenAndClickEvent("BB UPDATE VIEW", tempTabItemList.get(i).getEventName()+" clicked", tempTabItemList.get(i).getGoogleLogTitle(), null, tempTabItemList.get(i).getGoogleLogTitle());
								}
							}
						}
						return;
					}
				}
			}
		}
	}


	private void setNewsToolBehaviour(View view) {
		// Any exception here is logged and the rest of the setup is skipped.
		try {
			dbHandler = NotesBookmarksDatabaseHandler.getInstance(getActivity());
			// The bar must exist before any load, because setAdatper and loadBBTool read its
			// read-all button.
			navigationBar=new NavigationBarFragment(bbUpdateViewBehaviour);
			navigationBar.getRightButtonsFragment().setReadAllClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Marks every cached node as read where the news lists read it: the visited
					// table a download reads, the news database the badge and the stored news
					// read, and the unread counter the info screen's badge reads. Then reloads
					// from the cache so the unread state and the read-all button refresh.
					dbHandler.markAllAsRead(newsMainNodes);
					newsToolManager.setUnreadNewsCounter(newsToolManager.getNewsCount(newsMainNodes));
					if (newsMainNodes != null)
						for (NewsToolProfile item : newsMainNodes)
							new NewsDataBaseHandler(getActivity()).updateNewsReadStatus(item.getId(), true);
					loadNews(false);
				}
			});
			
			navigationBar.onCreateView(getActivity(), view, R.id.headerNewsToc);
			tabItemList=new ArrayList<TabItem>();
			tabItemList.add(bbUpdateViewBehaviour.getLeftTabItem());
			tabItemList.add(bbUpdateViewBehaviour.getRightTabItem());
			tabHandler=new TabItemView(tabItemList);

			// With the two items added just above, this branch is the one taken: tabs show and the
			// subtitle bar hides.
			if(tabItemList.size()>1){
				subTitleNews.setVisibility(View.GONE);
				if(tabHandler!=null){
					tabHandler.setTabContainer(layoutTabContainer,tabItemList);
					// A negative start value selects the first tab's view.
					if(newsType<0){
						newsType=tabItemList.get(0).getViewID();
						tabHandler.setSelection(0);
					}
					switch (newsType) {
					case BB_NEWS_VIEW:
						// Cached nodes are shown without a fetch unless
						// NewsToolContentView.newsDeleted is set. Otherwise the flag is reset and
						// loadNews(false) fetches only if the cache is empty.
						if(newsMainNodes != null && newsMainNodes.size() >= 1 && !NewsToolContentView.newsDeleted){
							loadNews(false);
							// Drops the footer when every cached item is already shown; otherwise
							// keeps it visible.
							if(newsShowNodes.size() == newsMainNodes.size() )
								listViewNewsTools.removeFooterView(btnAddMoreNews);
							else
								btnAddMoreNews.setVisibility(View.VISIBLE);
							newsLoaded = true;
							newsToolManager.setUnreadNewsCounter(newsToolManager.getNewsCount(newsMainNodes));
							linlayoutNewsToolsLoading.setVisibility(View.GONE);
							// The background update check runs only on this cached path.
							checkAndFetchNews();
						}
						else{
							NewsToolContentView.newsDeleted=false;
							loadNews(false);

						}
						break;
					case BB_TOOL_VIEW:
						loadBBTool(view);
						break;
					default:
						break;
					}
					// Tab listeners dispatch on the tab's view id, not its index, so either tab
					// item can hold either view.
					tabHandler.setClickListeners(0, new OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (tabItemList.get(0).getViewID()) {

							case BB_NEWS_VIEW:
								loadNews(false);
								break;
							case BB_TOOL_VIEW:
								loadBBTool(getView());
								break;
							default:
								break;
							}
						}
					});	

					tabHandler.setClickListeners(1, new OnClickListener() {
						@Override
						public void onClick(View v) {
							switch (tabItemList.get(1).getViewID()) {

							case BB_NEWS_VIEW:
								loadNews(false);
								break;
							case BB_TOOL_VIEW:
								loadBBTool(getView());
								break;
							default:
								break;
							}
						}
					});	
				}

			}
			else{
				layoutTabContainer.setVisibility(View.GONE);
				if(newsToolBehaviour.isEnableToolBar()){
					newsToolBehaviour.getToolBarTextViewBeh().apply(subTitleNews);
				}
				else{
					subTitleNews.setVisibility(View.GONE);
				}
			}

			// Load-more exists only without tabs. With tabs enabled, the footer is hidden and
			// removed.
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
	 * Shows the news list; fetches the news (from the server when connected, else locally)
	 * when flush is set or nothing is cached yet.
	 */
	private void loadNews(boolean flush){
		// Switches the visible container to the news list before anything loads.
		newsType=BB_NEWS_VIEW;
		swipeRefreshList.setVisibility(View.VISIBLE);
		refreshLayout.setVisibility(View.GONE);
		sendGoogleAnalyticsLog(BB_NEWS_VIEW);
		// 1 requests server data and 0 local data; it becomes args[0] of
		// doInBackgroundLoadNewSTools.
		Integer newsMeans=(networkManager.isConnectedToInternet())?1:0;
		// A new list is bound straight away, so the news list shows empty until the data arrives.
		newsShowNodes= new ArrayList<NewsToolProfile>();
		setAdatper();
		// For example, flush=false with 3 cached nodes refills from the cache. flush=true, or a
		// null or empty cache, starts a fetch.
		if(!flush && newsMainNodes != null && newsMainNodes.size() >= 1 ){
			newsToolManager.getLoadedNewsData(newsMainNodes,newsShowNodes);
			setAdatper();
		}
		else
			doInBackgroundLoadNewSTools(newsMeans,newsType);

		swipeRefreshList.setRefreshing(false);
	}

	/**
	 * This Method is setting Adapter
	 */

	private void setAdatper() {
		// Builds a new NewsToolAdapter on every call instead of notifying the old one.
		selectTabByViewID(BB_NEWS_VIEW);
		NewsToolAdapter newNewsToolAdapter = new NewsToolAdapter(getActivity(),R.layout.news_list_item,newsShowNodes,newsToolBehaviour);
		listViewNewsTools.setAdapter(newNewsToolAdapter);
		// View.INVISIBLE (4) hides read-all but keeps its space when nothing is unread;
		// View.VISIBLE (0) shows it.
		View readAllButton=navigationBar.getRightButtonsFragment().getReadAllButtonView();
		if (readAllButton != null)
			if (dbHandler.getUnreadNewsCount(newsMainNodes) < 1) 
				readAllButton.setVisibility(4);
			else
				readAllButton.setVisibility(0);
	}

	/**
	 * Reads the cached news nodes.
	 */

	private void getNewsNodes() {
		newsMainNodes = Constants.getAllBBNewsnodes();
	}

	private void setNewsNodes() {
		Constants.setAllBBNewsnodes(newsMainNodes);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The refresh icon spins while a forced refetch runs.
		case R.id.imgNewsRefresh:
			refreshcall=true;
			imgNewsRefresh.startAnimation(rAnimation);
			loadNews(true);
			newsAdapter.notifyDataSetChanged();
			break;
		case R.id.imgNewsTop:
			// The up arrow reloads from the cache. That rebinds a new adapter, so the list shows
			// from its start.
			loadNews(false);
			break;
		default:
			break;
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement each of these interfaces, or the casts throw
		// ClassCastException.
		historyManager =(OnSaveHistoryListener)activity;
		newsClick=(NewsToolFragment.NewsClickInterface)activity;
		NavigationLeftButtonClickListener listener = (NavigationLeftButtonClickListener) activity;
		resourceNotfoundListener=(ResourceNotFoundOrCorruptListener) activity;
	}

	@Override
	public void saveInHistory() {
		InfoviewHistoryPiece piece = 
				new InfoviewHistoryPiece(147);
		// Records newsType so the entry remembers which list was showing.
		NewsContentHistoryData data=new NewsContentHistoryData("0",newsType);
		piece.setDataNode(data);
		historyManager.onSaveHistory(piece);	
	}


	private void loadBBTool(View v) {
		BBAppsBehaviour.getInstance();
		newsType=BB_TOOL_VIEW;
		sendGoogleAnalyticsLog(BB_TOOL_VIEW);
		// Read-all applies only to news, so it is hidden for the tools list.
		navigationBar.getRightButtonsFragment().getReadAllButtonView().setVisibility(View.GONE);
		refreshList(v);
	}


	private void refreshList(View v) {
		// A new task is built each time, since an AsyncTask instance can execute only once.
		LoadBBapps loadBBapps =new LoadBBapps(getActivity(),v);
		swipeRefreshList.setVisibility(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
		Bundle bundle = getArguments();
		if(bundle != null){
			// With arguments present, the expanded list becomes null; onGroupClick recreates it on
			// the next click.
			loadBBapps.setExpandedItem(null);
		}
		loadBBapps.execute();
		
		refreshLayout.setRefreshing(false);
	}

	/**
	 * Fetches the tools data in doInBackground, then builds the expandable adapter and click
	 * handlers on the UI thread.
	 */
	public class LoadBBapps extends AsyncTask<Integer, Integer, Integer> {
		private  final Activity activity;
		final View view;
		ExpandableListView expandableTools;
		GetBBTools getBBTools;
		private String[] bbitoolParents;
		private String[][] bbitoolChilds;
		private String[][] bbatoolIcons;
		public int loadViewType,deviceType;
		private  ArrayList<Integer> expandedItem;
		ImageView imgBBToolsBack;
		WebManager webManager;
		Intent linkIntent;
		BBAppsBehaviour bbAppsBehaviour;
		String[][] bbitoolChildLinks;
		private OnLoadFragment onLoadFragment;
		FileManager fileManager;
		List<ResolveInfo> pkgAppsList;
		String bbappsnews_link;

		public LoadBBapps(Activity activity,View v) {
			this.activity=activity;
			this.view=v;
			try {
				// Constructor errors are only logged. The task is still executed by refreshList.
				getBBTools=new GetBBTools(activity);
				initialise(view);
			}
			catch (Exception e) {
				LogCatManager.printLog(e);
			}
		}

		private void initialise(View v) {

			bbAppsBehaviour=BBAppsBehaviour.getInstance();
			selectTabByViewID(BB_TOOL_VIEW);
			expandedItem=new ArrayList<Integer>();
		}

		@Override
		protected void onPreExecute() {
			// Looks the list up in the view given to the constructor: the inflated root during
			// setup, otherwise getView().
			expandableTools=(ExpandableListView)view.findViewById(R.id.expandblelistTools);
			linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
			super.onPreExecute(); 
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// Fills the getBBTools fields that onPostExecute reads.
			getBBTools.getBBToolsData(bbAppsBehaviour.isNewsEnabled());
			return 0;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			linlayoutNewsToolsLoading.setVisibility(View.GONE);
			BBToolsAdapter BBToolsAdapterAdapter=null;
			BBToolsAdapterAdapter=new BBToolsAdapter(activity,getBBTools.bbitoolParents, getBBTools.bbtoolChilds,getBBTools.bbtoolIcons,bbAppsBehaviour.getGroupBehavior(),bbAppsBehaviour.getChildBehavior());
			BBToolsAdapterAdapter.setShowBBNews(bbAppsBehaviour.isNewsEnabled());
			expandableTools.setAdapter(BBToolsAdapterAdapter);
			expandableTools.setIndicatorBounds(0, 0);
			expandableTools.setDividerHeight(0);
			expandableTools.setVisibility(View.VISIBLE);

			expandableTools.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
			{
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
				{  
					// Toggles the group in expandedItem: clicking group 2 twice adds 2, then
					// removes it. The (Integer) cast removes by value, not by index. Returning
					// false lets the list expand or collapse itself.
					if (expandedItem == null) 
						expandedItem = new ArrayList<Integer>();
					if (!expandedItem.contains(groupPosition)) 
						expandedItem.add(groupPosition);
					else
						expandedItem.remove((Integer)groupPosition);
					return false;
				}
			});
			expandableTools.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
			{
				@Override
				public boolean onChildClick(ExpandableListView parent, View v,int groupPosition, int childPosition, long id)
				{
					try {
						// Refreshes pkgAppsList on every child click, so isPackageInstalled sees
						// apps installed since the last click.
						getInstalledApps(true);
						bbitoolChilds=getBBTools.getBbToolChilds();
						bbitoolChildLinks=getBBTools.getBbToolChildLinks();
						bbatoolIcons=getBBTools.getBbToolIcons();
						// Group 0 children hold the package after the last '#'.
						// "Name#com.example.app" gives "com.example.app", and with no '#'
						// lastIndexOf is -1, so the whole text is kept. Other groups read a
						// separate link table.
						if(groupPosition==0){
							bbappsnews_link=bbitoolChilds[groupPosition][childPosition];
							bbappsnews_link=bbappsnews_link.substring(bbappsnews_link.lastIndexOf("#") + 1,bbappsnews_link.length());
						}
						else
							bbappsnews_link =bbitoolChildLinks[groupPosition][childPosition];

						// -1 means no launcher activity belongs to that package.
						int loc = isPackageInstalled(bbappsnews_link);
						if(loc != -1){
							ResolveInfo r=pkgAppsList.get(loc);
							ActivityInfo af=r.activityInfo;
							// Starts the matched launcher activity in its own task, as a home
							// screen launch would.
							ComponentName name=new ComponentName(af.applicationInfo.packageName, af.name);
							linkIntent = new Intent(Intent.ACTION_MAIN);
							linkIntent.addCategory(Intent.CATEGORY_LAUNCHER);
							linkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
							linkIntent.setComponent(name);
							activity.startActivity(linkIntent);
						}
						else{
							com.brimemex.infoview.extra.NetworkManager networkManager=new com.brimemex.infoview.extra.NetworkManager(activity);
							if(networkManager.isConnected()){
								linkIntent = new Intent(Intent.ACTION_VIEW,
										Uri.parse("market://details?id=" + bbappsnews_link));
								activity.startActivity(linkIntent);
							}
							else{
								CommonStringBehavior common=CommonStringBehavior.getInstance();
								// Offline, an alert with an OK button is shown; its callback does
								// nothing.
								MessageAlertDialog dialog=new MessageAlertDialog(common.getInternetConnErrorMsg(),new Callback(){
									@Override
									public Object callback(Object... params) {
										return null;
									}
								});
								dialog.setPositiveButtonText(common.getOkButtonTitle());
								dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "internet", true);
							}
						}
					} catch (Exception e) {
						LogCatManager.printLog(e);
					}
					// Returning false reports the click as not consumed.
					return false;
				}
			});

			swipeRefreshList.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			refreshLayout.setRefreshing(false);
			selectTabByViewID(BB_TOOL_VIEW);
			linlayoutNewsToolsLoading.setVisibility(View.GONE);
		}

		public ArrayList<Integer> getExpandedItem() {
			return expandedItem;
		}
		public void setExpandedItem(ArrayList<Integer> expandedItem) {
			this.expandedItem = expandedItem;
		}
		
		/**
		 * Returns the index of the first launcher entry whose package equals packageName, or -1.
		 * pkgAppsList must already be filled by getInstalledApps.
		 */
		private int isPackageInstalled(String packageName){
			int max=pkgAppsList.size();
			int location=-1;
			for(int i=0;i<max;i++){
				ResolveInfo r=pkgAppsList.get(i);
				ActivityInfo af=r.activityInfo;
				if(af.applicationInfo.packageName.equals(packageName)){
					location=i;
					break;
				}
			}
			return location;

		}

		/**
		 * The lasting effect is to set pkgAppsList to every activity answering ACTION_MAIN with
		 * CATEGORY_LAUNCHER.
		 */
		private  ArrayList<String[]> getInstalledApps(boolean getSysPackages) {
			ArrayList<String[]> packages = new ArrayList<String[]>();
			Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
			mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			pkgAppsList = activity.getPackageManager().queryIntentActivities(mainIntent, 0);
			ArrayList<String> temp = new ArrayList<String>();
			ResolveInfo r;
			ActivityInfo af;
			for (int i=0; i < pkgAppsList.size(); i++) {
					r = pkgAppsList.get(i);
					af = r.activityInfo;
					temp.add(af.name);
			}
			return packages;
		}
	}

	private void onPreExecuteLoadNewSTools() {
		linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
		btnAddMoreNews.setVisibility(View.GONE);
	}

	/**
	 * args[0] is 1 for server and 0 for local, and args[1] is the news type. Each result arrives
	 * through a callback that stores newsMainNodes and finishes the load.
	 */
	private void doInBackgroundLoadNewSTools(Integer... args) {
		Integer localOrServer=args[0];
		onPreExecuteLoadNewSTools();
		newsType=args[1];
		if(localOrServer==1)
			newsToolManager.getNewsDataFromServer((AppCompatActivity) getActivity(),0, new Callback<Void, ArrayList<NewsToolProfile>>() {
				@Override
				@SafeVarargs
				public final Void callback(ArrayList<NewsToolProfile>... params) {
					newsMainNodes=params[0];
					onPostExecuteLoadNewSTools();
					return null;
				}
			});
		else{

			newsToolManager.getLocalNewsData(0,new Callback<Void, ArrayList<NewsToolProfile>>() {
				@Override
				@SafeVarargs
				public final Void callback(ArrayList<NewsToolProfile>... params) {
					newsMainNodes=params[0];
					onPostExecuteLoadNewSTools();
					return null;
				}
			});
			// After requesting local data, it also fills newsShowNodes and finishes straight away
			// from whatever newsMainNodes holds at that moment.
			newsToolManager.getLoadedNewsData(newsMainNodes,newsShowNodes);
			onPostExecuteLoadNewSTools();
		}
	}

	private void onPostExecuteLoadNewSTools() {
		Activity activity = getActivity();
		// A detached fragment has no activity, so results arriving then are dropped.
		if (activity == null)
			return;
		// Posts to the UI thread, so view and list updates happen there whichever thread the
		// callback runs on.
		activity.runOnUiThread(new Runnable(){

				@Override
				public void run() {
					onstart = 1;
					newsLoading=false;
					if(refreshcall){
						refreshcall=false;
					}
					newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
					setAdatper();
					if(newsShowNodes.size() == newsMainNodes.size() )
						listViewNewsTools.removeFooterView(btnAddMoreNews);
					else
						btnAddMoreNews.setVisibility(View.VISIBLE);
					linlayoutNewsToolsLoading.setVisibility(View.GONE);
					newsLoaded = true;
					newsToolManager.setUnreadNewsCounter(newsToolManager.getNewsCount(newsMainNodes));
					// Writes the nodes back to the cache, so a new instance's getNewsNodes can
					// show them without fetching.
					setNewsNodes();
				}
			});
	}


	/**
	 * Shows the next page of cached news. All the work happens on the UI thread in onPostExecute.
	 */
	private class LoadMoreNews extends AsyncTask<Void, Void, NewsAdpater>{


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			linlayoutNewsToolsLoading.setVisibility(View.VISIBLE);
		}

		@Override
		protected NewsAdpater doInBackground(Void... params) {
			return newsAdapter;
		}

		@Override
		protected void onPostExecute(NewsAdpater result) {
			// Remembers the length before loading so the list can scroll back to where the
			// user was.
			currentLength = newsShowNodes.size();
			// Grows the loaded count by a page of 10 while more than 10 items remain beyond those
			// shown. With 25 cached and 10 shown, 25 >= 21, so 10 more load. With 15 cached and 10
			// shown, 5 remain, so exactly 5 load. When 10 or fewer remain, all of them load.
			if((newsMainNodes.size()) >= (currentLength+10+1))
				newsToolManager.setLoadedNews(newsToolManager.getLoadedNews()+10);
			else
				newsToolManager.setLoadedNews(newsToolManager.getLoadedNews() + (newsMainNodes.size() - currentLength) );
			newsToolManager.getLoadedNewsData(newsMainNodes,newsShowNodes);
			// Rebuilds newsAdapter over the grown list, though setAdatper binds its own
			// NewsToolAdapter.
			newsAdapter = new NewsAdpater(mainCtx,R.layout.news_list_item,newsShowNodes,newsToolBehaviour);
			linlayoutNewsToolsLoading.setVisibility(View.GONE);
			setAdatper();
			newsAdapter.notifyDataSetChanged();
			// With 25 cached and 20 shown, the footer stays; once 25 are shown, it is removed.
			if(newsShowNodes.size() >= newsMainNodes.size())
				listViewNewsTools.removeFooterView(btnAddMoreNews);
			else
				btnAddMoreNews.setVisibility(View.VISIBLE);
			// Scrolls to the last item shown before the page loaded: with 10 shown before, that is
			// position 9.
			listViewNewsTools.setSelection(currentLength-1);
		}

	}


}
