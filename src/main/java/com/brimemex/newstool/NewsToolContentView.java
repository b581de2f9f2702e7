package com.brimemex.newstool;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bottom_tab_bar.BottomTabBarManager;
import com.brimemex.bottom_tab_bar.TabBarBehavior;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class NewsToolContentView extends BaseFragment {

	public static boolean newsDeleted = false;

	public static final String ARGUMENT_NEWS_TYPE = "newsType";
	public static final String NEWS_ID = "newsId";
	public static final String FROM = "from";

	private String newsId;
	ViewPager viewPagerNews;
	private OnSaveHistoryListener historyManager;
	private TextView txtnewsHeader;
	private int newsType;
	private int toolsnewsPos;
	private ImageView imgNewsToolDelete;
	private static ArrayList<NewsToolProfile> newsShowNodes;
	private ArrayList<NewsToolProfile> newsMainNodes;
	private NewsToolManager newsToolManager;
	private NewsContentBehaviour newsContentBehaviour;
	private int prevToolsNewsPos;
	private static HashMap<String, Integer> hashList;
	private GoogleAnalyticsTracker analytics;
	private OnLoadFragment loadFragment;
	// false after a swipe, so the next page change is saved in history
	private boolean historyMode = true;
	private Context mainCtx;
	private InputMethodManager inputMethodManager;
	private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private NewsDataBaseHandler newsDataBaseHandler;

	// from's possible values
	public static final int FROM_NOTE = 1;
	public static final int FROM_BOOKMARK = 2;
	public static final int FROM_NEWS_TOC = 3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.news_content, container, false);

		BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		final Activity activity = getActivity();
		notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler
				.getInstance(activity);
		newsDataBaseHandler = new NewsDataBaseHandler(activity);

		mainCtx = activity;
		newsType = getArguments().getInt(ARGUMENT_NEWS_TYPE);

		BottomTabBarManager bottomTabBarManager = new BottomTabBarManager(
				activity);
		getNewsNodes();

		newsShowNodes = new ArrayList<NewsToolProfile>();
		newsId = getArguments().getString(NEWS_ID);

		newsToolManager = new NewsToolManager(activity);

		int from = getArguments().getInt(FROM);

		newsContentBehaviour = NewsContentBehaviour.getInstance();
		initializeNewsToolContentViews(v);
		setNewsContentBehaviour(v);

		final GestureDetector detector = new GestureDetector(getActivity(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {
						System.out.println("Swiped----------------");
						historyMode = false;
						return super
								.onFling(e1, e2, velocityX, velocityY);
					}
				});

		viewPagerNews.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				detector.onTouchEvent(arg1);
				return false;

			}
		});

		viewPagerNews.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				prevToolsNewsPos = toolsnewsPos;
				toolsnewsPos = position;
				doNewsToolsNavigation(toolsnewsPos);
				if (!historyMode)
					prepareHistoryPiece();
				historyMode = true;
				Constants.hideKeyboard();

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int position) {

			}
		});

		settingAdapter();

		return v;
	}

	@Override
	public void onAttach(Activity act) {
		super.onAttach(act);

		loadFragment = (OnLoadFragment) act;
		historyManager = (OnSaveHistoryListener) act;
		NavigationLeftButtonClickListener navigationLeftButtonClickListener = (NavigationLeftButtonClickListener) act;
	}

	@Override
	public void onStop() {
		super.onStop();

	}

	private synchronized void initializeNewsToolContentViews(View v) {
		analytics = new GoogleAnalyticsTracker(getActivity());
		RelativeLayout newDateLevel = (RelativeLayout) v
				.findViewById(R.id.newDateLevel);
		txtnewsHeader = (TextView) v.findViewById(R.id.txtnewsHeader);
		viewPagerNews = (ViewPager) v.findViewById(R.id.viewPagerNews);
	}

	@SuppressWarnings("deprecation")
	private void setNewsContentBehaviour(View v) {

		NavigationBarFragment navigationBarFragment = new NavigationBarFragment(
				newsContentBehaviour);
		navigationBarFragment.setBackListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});

		navigationBarFragment.onCreateView(getActivity(), v,
				R.id.headerNewsContent);

		v.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {

					return ((NewsToolViewPager) (viewPagerNews.getAdapter()))
							.onBackPressed();
				}
				return false;
			}
		});

	}

	private void fetchNews() {

		boolean isNewDataAvaialble = false;

		if (newsShowNodes != null && newsShowNodes.size() >= 1)
			newsShowNodes = new ArrayList<NewsToolProfile>();
		else {

			isNewDataAvaialble = newsToolManager.isUpdateAvailable(
					NewsToolBehaviour.getInstance().getSoapAction(), newsType);
			if (isNewDataAvaialble)
				newsToolManager.getNewsDataFromServer(
						(AppCompatActivity) getActivity(), newsType,
						new Callback<Void, ArrayList<NewsToolProfile>>() {

							@SuppressWarnings("unchecked")
							@Override
							public Void callback(
									ArrayList<NewsToolProfile>... params) {
								if (params != null && params.length > 0)
									newsMainNodes = params[0];
								onPostFetchNews();
								return null;
							}
						});
			else
				newsToolManager.getLocalNewsData(newsType,
						new Callback<Void, ArrayList<NewsToolProfile>>() {

							@SuppressWarnings("unchecked")
							@Override
							public Void callback(
									ArrayList<NewsToolProfile>... params) {
								if (params != null && params.length > 0)
									newsMainNodes = params[0];
								onPostFetchNews();
								return null;
							}
						});
		}

	}

	private void onPostFetchNews() {

		newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
		viewPagerNews.setAdapter(new NewsToolViewPager(getActivity(),
				newsShowNodes, this, loadFragment));
		prepareNewsNodeHashTable();
		Integer newsPos = hashList.get(newsId);
		toolsnewsPos = newsPos != null ? newsPos : 0;
		doNewsToolsNavigation(toolsnewsPos);

		setNewsNodes();

	}

	private void settingAdapter() {

		if (newsMainNodes != null && newsMainNodes.size() >= 1) {

			newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
			prepareNewsNodeHashTable();

			if (newsId != null) {
				try {
					toolsnewsPos = hashList.get(newsId);
				} catch (NullPointerException npe) {
					// unknown id: fall back to the first known entry
					Set<String> keys = hashList.keySet();
					if (keys.size() > 0)
						toolsnewsPos = hashList.get(keys.toArray()[0]);
				}
			} else
				toolsnewsPos = 0;

			viewPagerNews.setAdapter(new NewsToolViewPager(getActivity(),
					newsShowNodes, this, loadFragment));
			doNewsToolsNavigation(toolsnewsPos);
		} else {
			fetchNews();
		}

	}

	private void doNewsToolsNavigation(int pos) {

		if (viewPagerNews.getAdapter().getCount() <= pos)
			pos = pos - 1;

		if (newsToolManager.getNewNewsData() != null)
			newsShowNodes = newsToolManager.getNewNewsData();

		viewPagerNews.setCurrentItem(pos);
		txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(pos).getTitle()));
		txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(pos).getTitle()));
		notesBookmarksDatabaseHandler.addNewsToolVisited(newsShowNodes
				.get(pos).getId());

		newsDataBaseHandler.updateNewsReadStatus(newsShowNodes.get(pos)
				.getId(), true);
		newsShowNodes.get(pos).setIsvisited(true);

		if (TabBarBehavior.getInstance(mainCtx)
				.isNewsCounterInInfoview()) {
			TextView newsCountText = BottomTabBarManager.newscountText;
			int newsCount = new NewsDataBaseHandler(mainCtx)
					.getAllNewsUnReadCount();
			newsCountText.setText(String.valueOf(newsCount));
			if (newsCount > 99) {
				newsCountText.setText("99+");
				newsCountText.setTextSize(8);
			} else
				newsCountText.setTextSize(10);
		}

		if (analytics != null) {
			if (analytics.isOn())
				analytics
						.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_CONTENT_SCREEN
								+ "_" + txtnewsHeader.getText().toString());
		}
	}

	private void prepareNewsNodeHashTable() {

		hashList = new HashMap<String, Integer>();

		for (int pn = 0; pn < newsShowNodes.size(); pn++) {

			hashList.put(newsShowNodes.get(pn).getId(), pn);
		}
	}

	public void loadFromHistory(String key) {

		Integer pos = hashList.get(key);
		if (pos == null) {
			loadFragment.onLoadFragment(8);
			historyMode = true;
			return;
		}
		toolsnewsPos = pos;
		try {
			doNewsToolsNavigation(toolsnewsPos);
		} catch (IndexOutOfBoundsException e) {
			loadFragment.onLoadFragment(8);

		}
		historyMode = true;
	}

	private void prepareHistoryPiece() {

		InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(136);

		try {
			historyPiece.setDataNode(new NewsContentHistoryData(newsShowNodes
					.get(toolsnewsPos).getId(), newsType));
		} catch (IndexOutOfBoundsException e) {
			historyPiece
					.setDataNode(new NewsContentHistoryData("0", newsType));
		}

		historyManager.onSaveHistory(historyPiece);
	}

	@Override
	public void saveInHistory() {

		InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(136);

		try {
			historyPiece.setDataNode(new NewsContentHistoryData(newsShowNodes
					.get(toolsnewsPos).getId(), newsType));
		} catch (IndexOutOfBoundsException e) {
			historyPiece
					.setDataNode(new NewsContentHistoryData("0", newsType));
		}

		historyManager.onSaveHistory(historyPiece);
	}

	private void setNewsNodes() {
		if (newsType == 0)
			Constants.setAllBBNewsnodes(newsMainNodes);
		else if (newsType == 1)
			Constants.setAllClientNewsNodes(newsMainNodes);
	}

	private void getNewsNodes() {
		if (newsType == 0)
			newsMainNodes = Constants.getAllBBNewsnodes();
		else if (newsType == 1)
			newsMainNodes = Constants.getAllClientNewsNodes();
	}

	@Override
	public void onPause() {
		super.onPause();

		Constants.hideKeyboard();

	}

	public boolean onBackPressed() {

		return ((NewsToolViewPager) (viewPagerNews.getAdapter())).onBackPressed();

	}

}
