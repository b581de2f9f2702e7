package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.app_update.CheckForAppUpdate;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.VideoViewBehaviour;
import com.brimemex.bb_update_views.BBUpdateViews;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationBar;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnBarClickListener;
import com.brimemex.content_view.OnFlipPdfClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.ddg_pocket_guidelines.AppResumeListener;
import com.brimemex.ddg_pocket_guidelines.ContinueButtonListener;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.video_detail.VideoDetailsView;
import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.how_to_use.video_tutorial.VideoPlayerFragment;
import com.brimemex.infoview.settings.SettingBackup;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.login.docheck.DocCheckLogin;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.utils.io.LogCatManager;
import com.google.android.vending.licensing.LicenseChecker;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements
		OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
		onRefreshContentWebView, TocLoader.interfaceTocItemClickListener,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface,
		DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, 
		GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener, 
		SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
        Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
		OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, 
		LanguageChangeListener, 
		OnBottomTabBarUpdatedinterface, FragmentChange, 
		ExceptionListener, PageChangedListener, 
		AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
        NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize,OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface{
	
	

	private FrameLayout containerMaster, fullScreenFrame;

	private ImageView screenMovingDirectionImage;

	private BottomTabBarView bottomTabBarView;

	private TemporaryDataManager tempdataManager;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private VideoListView videoListViewFragment;
	private VideoPlayerFragment videoFragment;
	private NewsToolFragment newsToolFragment;
    private BBUpdateViews bbUpdateViewsFragment;
	private GoogleAnalyticsTracker objGoogleAnalytics;
	private CheckForAppUpdate checkForAppUpdateStatus;
	private ContentView contentView;

    private AppCompatActivity mainCtx;
    

	private AllInteractiveDialogFolder allInteractiveDialogFolder;
	
	private int  animSlideIn, animSlideOut;
	private TocLoader tocLoaderFragment;
	

	private VideoManager videoManagerFragment;
	

	

	private AppInfoManager appInfoManager;
	

	private HistoryManager historyManager;
	
	private BaseBehavior baseBehavior;
	
	private LicenseChecker mChecker;
    private LinearLayout hideView;

    private int currentFragment;
	
	private LinearLayout lltopview;

    
    private boolean userAuthenticationCompleted; // check if user aunthentication completed succefull
	


	
	private boolean isclickingHistoryTab;
	private int currentMasterView;
	private boolean postHistorytabClick;
	private boolean nonHistoryButtonClick;
	private int current_view;
    private boolean historyChangeFlag;
    private boolean isSearchClick;

    int width;


    private Fragment getVideoManagerFragment(boolean isfavourite, String favList){
        if(!isclickingHistoryTab){
            saveHistory();
        }
        videoManagerFragment = VideoManager.newInstance(isfavourite, favList);
        // Both the video manager and the video list use fragment id 141.
        currentFragment = 141;
        return videoManagerFragment;
    }

	/**
	 * This method is used to videodetailed fragment Instance
	 */
	private Fragment getVideoDetailsViewFragment(int position, String videoList) {

		if(!isclickingHistoryTab){
            saveHistory();
        }
		VideoDetailsView videoDetailsViewFragment = VideoDetailsView.newInstance(position, videoList);
		currentFragment = 156;
		return videoDetailsViewFragment;

	}

    /**
     * This method is used to listVideoView
     */
    private void loadListVideoView(int sec) {

        if(!isclickingHistoryTab){
            saveHistory();
        }


        VideoViewBehaviour videoViewBehaviour = VideoViewBehaviour.getInstance();
        ArrayList<VideoListItem> videoItemList = videoViewBehaviour.getVideoItemList();

        // A single video skips the list screen and opens the player directly. This branch calls
        // get(0), so the list must not be empty.
        if (videoItemList.size() > 1) {
            videoListViewFragment = new VideoListView(videoViewBehaviour, videoItemList);
            Bundle bundle = new Bundle();
            bundle.putInt("requestFrom", current_view);
            videoListViewFragment.setArguments(bundle);
            // The previous current_view is passed as "requestFrom" before current_view is changed
            // to the list id.
            onLoadMasterView(videoListViewFragment, current_view);
            currentFragment = 141;
            current_view = 1019;

        } else {

            String videoRelativePath = videoItemList.get(0).getVideoFileName();
            loadVideoView(videoRelativePath, sec);
        }

    }
	
	/**
	 * This Method is used to load video view
	 * 
	 * @param path
	 *            -Relative Path of Video
	 */
	private void loadVideoView(String path, int sec) {

        // Opening the player always saves history, even during history navigation. Save-on-back is
        // turned off so that returning from the player does not save a second time.
        postHistorytabClick = false;
        historyManager.setSaveOnHistoryBack(false);
        saveHistory();


		videoFragment = new VideoPlayerFragment();

		Bundle hmap = new Bundle();
		hmap.putString("videoPath", path);
		// The key is spelled "requstFrom", and the player must read it under exactly that name.
		hmap.putInt("requstFrom", sec);

		videoFragment.setArguments(hmap);
		loadFragment(videoFragment);
		currentFragment = 112;
		 current_view = 2001;
	}
	private void loadInteractiveToolsView(){
        if(!isclickingHistoryTab){
            saveHistory();
        }
		allInteractiveDialogFolder = new AllInteractiveDialogFolder();
		allInteractiveDialogFolder.show(getSupportFragmentManager(), "folder");
		current_view = 53;

		
	}
	/**
	 * This Method is used to load content view
	 */
	private Fragment getContentViewFragment(String guideLine, String numTree,
			String htmlPage, int whichToc, int fromWhere, boolean isLoadFavPDfViewVisible) {
		// A normal navigation saves the current screen first. During history navigation it saves
		// only when a search result triggered the load, and the search flag is then cleared.
		if(!isclickingHistoryTab) {
            saveHistory();
            isSearchClick = false;

        }else if(isSearchClick) {
            postHistorytabClick = false;
            saveHistory();
            isSearchClick = false;
            postHistorytabClick = false;
        }
		Bundle hmap = new Bundle();
		hmap.putString("Guideline", guideLine);
		hmap.putInt("WhichToc", whichToc);
		hmap.putString("NumTree", numTree);
		hmap.putInt("requestFrom", fromWhere);
		hmap.putString("HtmlPage", htmlPage);
		
		ContentView contView = new ContentView();
		hmap.putBoolean("PdfVisible", isLoadFavPDfViewVisible);
		
		contView.setBarClickListener(new OnBarClickListener() {
			
			@Override
			public void onBarClickListener(TreeViewNode node, NavigationBar navigationBar) {
				
				// Tapping a navigation-bar node for an interactive page does nothing here. Other
				// nodes move the TOC to the node's level.
				if(!node.getHtmlPage().contains("interactive")){
					String numTree = node.getNumTree();
					// The level is passed one deeper than the tapped node, so the TOC opens the
					// node's children.
					String levelAtPos = String.valueOf(node.getLevel() + 1);
					
					nonHistoryButtonClick = true;
					postHistorytabClick = false;
					// If the TOC is already the master view, it is reused and moved to the level.
					// Otherwise a new TOC fragment is built and loaded as master view 1.
					if (currentMasterView == 1) {
						tocLoaderFragment.loadTOCFromLevel(node.getGuidelineId(), node.getNumTree());
						
					} else {
						onLoadMasterView(getTocViewFragment(
								1004, "", numTree, levelAtPos,
								true, -1, 3,
								navigationBar.getGuidelineId(node), ""),
								1);
						
					}
					currentFragment = 127;
					
				}
			}
		});
		contView.setOnHomeButtonClickListener(this);
		contView.setArguments(hmap);
		// Flipping to the PDF view counts as a fresh navigation, so the history flags are reset
		// and the next load saves history again.
		contView.setOnFlipPdfClickListener((OnFlipPdfClickListener) () -> {
			isclickingHistoryTab = false;
			postHistorytabClick = false;

		});

		contentView = contView;
		currentFragment = 130;
		return contentView;
		

	}

    /**
     * This method is used performing share intent to share String to other apps
     * @param message data for social media sharing
     */
    private void shareText(String message) {

        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");


        // The message is appended unencoded as the query string of the shared link, so callers
        // must pass text that is already valid in a query.
        String linkPath = "www.content-share.example/sharedcontent?" + message;
        intent.putExtra(Intent.EXTRA_TEXT, linkPath);
        startActivity(Intent.createChooser(intent, "Share"));

    }

	/**
	 * This method is used to handle deeplinking
	 */
	private boolean handleShareEvent(Uri data) {

		boolean isSuccess = false;

		if (data != null ) {
			// The "v" query parameter must be an integer string. Only view id 22 counts as a
			// handled share event, and a null Uri returns false.
			int viewId = Integer.parseInt(data.getQueryParameter("v"));
			
			switch (viewId) {
			case 22:
				isSuccess = true;
				break;

			default:
				break;
			}
		}
		
		return isSuccess;

	}
	

	private void loadNewsTool(int newsType) {

	    
	    if(!isclickingHistoryTab){
            saveHistory();
        }

        // The news tool is rebuilt only when it is not already the master view (8), so repeated
        // taps keep the existing fragment and its scroll state.
        if(currentMasterView!=8) {
            newsToolFragment = new NewsToolFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("newsType", newsType);
            newsToolFragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.setCustomAnimations(animSlideIn, animSlideOut);
            ft.replace(R.id.frameTopContainer, newsToolFragment).commitAllowingStateLoss();
            currentFragment = 135;
            currentMasterView = 8;
        }
	}

    private void loadBBUpdateViews(int filter) {

        if(!isclickingHistoryTab) {
            saveHistory();
        }
        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle bundle = new Bundle();
        // The filter is stored under "newsType", the same key the news tool uses.
        bundle.putInt("newsType", filter);
        bbUpdateViewsFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(animSlideIn, animSlideOut);
        ft.replace(R.id.frameTopContainer, bbUpdateViewsFragment).commitAllowingStateLoss();
        currentFragment = 147;
        current_view = 51;
        // The tab bar may not be created yet when this runs, so the highlight is applied only if
        // it exists.
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }
	private void loadBottomBar() {
		bottomTabBarView = new BottomTabBarView();
		// An empty Fragment is added first and then replaced by the tab bar in a separate
		// transaction. Both use commitAllowingStateLoss, so neither throws if the state has
		// already been saved.
		getSupportFragmentManager().beginTransaction()
				.add(R.id.frameBottomContainer, new Fragment())
				.commitAllowingStateLoss();
		
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.frameBottomContainer, bottomTabBarView)
				.commitAllowingStateLoss();
	}


	private void initializeMain() {
		lltopview=(LinearLayout)findViewById(R.id.lltopView);
		containerMaster = (FrameLayout) findViewById(R.id.frameTopContainer);
		homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
		notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(mainCtx);

		hideView = (LinearLayout) findViewById(R.id.hideView);
		hideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				hideView.setVisibility(View.GONE);
			}
		});

		FrameLayout llTopContainerSlave = (FrameLayout) findViewById(R.id.frameTopContainerSlave);
		fullScreenFrame = (FrameLayout) findViewById(R.id.frameFullScreen);
		screenMovingDirectionImage = (ImageView) findViewById(R.id.screenMovingDirectionImage);

		screenMovingDirectionImage.setImageResource(R.drawable.pre_arrow);
		fullScreenFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fullScreenMode();
			}
		});
		
// The app language is applied to the resource configuration before any fragment is added, so views
// created afterwards resolve strings for that locale.
Configuration config=getResources().getConfiguration();
        
        config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		
		// The master pane takes a fixed share of the screen width: 40% in portrait and 31% in
		// landscape. For example, 1200 px wide gives 480 px in portrait and 372 px in landscape.
		// Integer division truncates toward zero.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			containerMaster.getLayoutParams().width = (getResources()
					.getDisplayMetrics().widthPixels * 40) / 100;
			
		} else {

			containerMaster.getLayoutParams().width = (getResources()
					.getDisplayMetrics().widthPixels * 31) / 100;
		}
		
		// The bottom bar is loaded here and again at the end of this method. Each call creates a
		// new BottomTabBarView and replaces whatever sits in frameBottomContainer.
		loadBottomBar();
		
        new DynamicTocLoader(this, tempdataManager);

		this.getSupportFragmentManager().beginTransaction();
		FragmentTransaction trans= this.getSupportFragmentManager().beginTransaction();
		
		// When the news tool is enabled, an empty placeholder fragment is added to the bottom
		// container. The second loadBottomBar() call below then replaces it.
		if(NewsToolBehaviour.getInstance() != null && NewsToolBehaviour.getInstance().isEnable()) {
			trans.add(R.id.frameBottomContainer, new Fragment()).commitAllowingStateLoss();

		}

		loadBottomBar();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Analytics, the update check and the subject-area popup all run only after user
		// authentication has completed.
		if (userAuthenticationCompleted) {
			if(objGoogleAnalytics.isOn()){
				objGoogleAnalytics.catchOnstart();
			}
			
			// The update checker is created once and reused on later starts. Both branches check
			// isUpdate() before querying the status.
			if (checkForAppUpdateStatus != null) {
				if (checkForAppUpdateStatus.isUpdate()) {
					checkForAppUpdateStatus.checkAppUpdateStatus();
				}
			} else {
				checkForAppUpdateStatus = new CheckForAppUpdate(mainCtx);
				if (checkForAppUpdateStatus.isUpdate()) {
					checkForAppUpdateStatus.checkAppUpdateStatus();
				}
			}

           // The background flag is written through an explicit connect/close pair around the
           // single write.
           tempdataManager.connectDB();
           tempdataManager.setBoolean("isAppOnBackground", false);
           tempdataManager.closeDB();


            // load show subject area popup if first time
			com.brimemex.utils.io.TemporaryDataManager tDM = new com.brimemex.utils.io.TemporaryDataManager(mainCtx,
					"SubjectAreaPreference");

			boolean is_subject_area_popup_show_first_time = tDM
					.getBoolean("is_subject_area_popup_show_first_time");
			boolean is_subject_area_popup_opend = tDM
					.getBoolean("is_subject_area_popup_opend");
			// The popup is shown only when the first-time flag is set and the popup is not already
			// marked as opened. onStop and onDestroy reset the "opened" flag, so it can appear
			// again on the next start.
			if (is_subject_area_popup_show_first_time
					&& !(is_subject_area_popup_opend)) {
				tDM.commit();
				showSubjectAreaPopup();
			}

		}
	}
	
	private void restartApp() {

        Intent i = getBaseContext().getPackageManager().
                getLaunchIntentForPackage(getBaseContext().getPackageName());
        // The second setFlags call replaces the first, so the intent carries only
        // FLAG_ACTIVITY_CLEAR_TASK.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

	/**
	 * This method is used to show popup for User Authentication from
	 * stark,ZlV

	 */
	private boolean docCheckLogin(String bbiLocale) {

		boolean isLoginDone = false;
		DocCheckBehavior docCheckBeh = DocCheckBehavior.getInstance();

		// DocCheck login applies only to the "DE" locale when it is not yet verified. It returns
		// whether the login screen was launched, using result code 11001. Otherwise the Stark
		// login is offered if it is enabled and not yet verified.
		if (!appInfoManager.isDocCheckVerified() && bbiLocale.equals("DE")) {

			isLoginDone = docCheckBeh.isEnable();

			if (isLoginDone) {
				Intent i = new Intent(mainCtx, DocCheckLogin.class);
				i.putExtra("loginId", docCheckBeh.getId());
				i.putExtra("templateName", "s_mobile");
				i.putExtra("countryCode", "de");
				startActivityForResult(i, 11001);
			}
		} else if (DocCheckBehavior.getInstance().isStarkLoginEnable()
				&& !appInfoManager.isStarkLoginVarified()

		) {
			isLoginDone = DocCheckBehavior.getInstance().isStarkLoginEnable();
			loadStarkView();
		}

		return isLoginDone;
	}

	
	@Override
	protected void onResume() {
		super.onResume();


        // Because the flag is cleared just before the check below, this path always takes the else
        // branch and loads history through the single-language instance.
        historyChangeFlag = false;

		// While this flag is true, the loaders skip saveHistory(), so screens restored from
		// history are not pushed onto the history again. onPause clears it.
		isclickingHistoryTab = true;
		if (historyChangeFlag) {
			historyManager = HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
			historyManager.loadHistory(appInfoManager.getCurrentLanguage()); // load history of last app session

		} else {
			historyManager = HistoryManager.getInstance(mainCtx, false);
			historyManager.loadHistory(); // load history of last app session
		}

		hideKeyboard();
	}
	
	@Override
	protected void onPause() {

		super.onPause();
		isclickingHistoryTab = false;

      // History is saved on pause only when the last step was not a history-tab navigation. The
      // saved state is then written to the database.
      if(!postHistorytabClick) {
          historyManager.setSaveOnHistoryBack(true);
          saveHistory();
      }

        try {
            if (historyChangeFlag) {
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
            } else {
                historyManager.saveHistoryInDatabase();
            }
        }
        catch(EmptyHistoryException e)
        {

        }

        // The open count goes up on every pause, not only on a cold start.
        appInfoManager.incrementAppOpenCount();

	}

	@Override
	public void onStop() {
		super.onStop();

		// read the settings backup time stamp in the background
		new Thread() {
			@Override
			public void run() {
				try {
					SettingBackup settingBackup = new SettingBackup(mainCtx);
					settingBackup.getDbDateTimeStamp();
				} catch (ResourceNotFoundOrCorruptException e) {
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
			}
		}.start();

		if(objGoogleAnalytics.isOn()){
			objGoogleAnalytics.catchOnStop();
		}

		tempdataManager.connectDB();
		tempdataManager.setBoolean("isAppOnBackground", true);
		tempdataManager.closeDB();

		com.brimemex.utils.io.TemporaryDataManager subjectAreaPreference = new com.brimemex.utils.io.TemporaryDataManager(mainCtx,
				"SubjectAreaPreference");
		// Clearing this flag when the activity stops lets the subject-area popup be shown again on
		// the next start.
		subjectAreaPreference.setBoolean("is_subject_area_popup_opend", false);
		subjectAreaPreference.commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// read the settings backup time stamp in the background
		new Thread() {
			@Override
			public void run() {
				try {
					SettingBackup settingBackup = new SettingBackup(mainCtx);
					settingBackup.getDbDateTimeStamp();
				} catch (ResourceNotFoundOrCorruptException e) {
					LogCatManager.printLog(e);
					onResourceNotFoundOrCorrupt();
				}
			}
		}.start();

		com.brimemex.utils.io.TemporaryDataManager subjectAreaPreference = new com.brimemex.utils.io.TemporaryDataManager(mainCtx,
				"SubjectAreaPreference");
		subjectAreaPreference.setBoolean("is_subject_area_popup_opend", false);
		subjectAreaPreference.commit();

		// The license checker exists only if a check was started, so it is released only when it
		// is non-null.
		if (mChecker != null) {
			mChecker.onDestroy();
		}
	}
}
