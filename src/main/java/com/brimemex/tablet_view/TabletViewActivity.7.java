package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.OldDatabaseManager;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExtraViewOnStart;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.ddg_pocket_guidelines.AppResumeListener;
import com.brimemex.ddg_pocket_guidelines.ContinueButtonListener;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.SplashScreenFragment;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.AvailableGuidelineScreen;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.LogCatManager;
import java.util.ArrayList;
import java.util.Hashtable;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements
		OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface,
		onRefreshContentWebView, TocLoader.interfaceTocItemClickListener,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger,
		GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener,ContinueButtonListener,LanguageChangeListener,OnBottomTabBarUpdatedinterface,FragmentChange,
		ExceptionListener,PageChangedListener,AppResumeListener,ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,pdfViewer, onBackupRestoreCall, onGetGridSize,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface
		{
	
	private boolean isclickingHistoryTab = false, postHistorytabClick;
	private InfoViewFragment infoViewFragmentFragment;
	private SearchViewFragment searchViewFragmentFragment;
	private TocLoader tocLoaderFragment;
	private int current_view,lastRequestCode,currentFragment;
	private int currentMasterView;
	private AvailableGuidelineScreen availableGlDownloadScreenFragment;
	private SplashScreenFragment splashFragment;
	private RelativeLayout splashScreenContainer;
	private BottomTabBarView bottomTabBarView;
	private AppCommonUI appCommonUI ;
	private AppInfoManager appInfoManager;
	private Hashtable<?, ?> indexTocHash, indexToolHash;
	private ArrayList<TocDataNode> allGLToc = null;
	private String languageBeingDownloaded;
	private ContentUpdateManager contentUpdateManager;
	private AppCompatActivity mainCtx;
	private BaseBehavior base;
	private CommonStringBehavior appCommonString;
	private int animSlideIn,animSlideOut;
	private FrameLayout fullScreenFrame;
	private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private HomeScreenDatabaseHandler  homeScreenDatabaseHandler;
	/** is any button from the navigation tab bar is clicked */
	private boolean nonHistoryButtonClick=false;
	private TemporaryDataManager tempdataManager;
	private boolean goToSettingView;
	
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 2 continues start-up, through the splash when it is configured,
		// otherwise by extracting package data. Any other result closes the activity.
		if (requestCode==11002) {
			if (resultCode==2) {
				if (base.isSplashScreen()) {
					setContentView(com.brimemex.ddg_pocket_guidelines.R.layout.layout_main_tablet);
					loadSplashViewFragment(null, -1);
				}else {
					extractPackageData();
				}
			}else {
				finish();
			}
		} else if (requestCode==11001) {
			if (resultCode==Activity.RESULT_OK){
				// data is only read after RESULT_OK; a cancelled result finishes the activity
				// instead. A successful login marks the check verified, sets the language to "DE"
				// and restarts.
				boolean success = data.getBooleanExtra("LOGIN_RESULT", false);
				if (success) {
					appInfoManager.setDocCheckVarified(true);
					appInfoManager.setCurrentLanguage("DE");
					restartApp();
				}
			} else if (resultCode==RESULT_CANCELED) {
				finish();
			}
		}
			
		
		// This switch runs after the checks above for every request code, so codes 11001 and 11002
		// also fall through to its default.
		switch (requestCode) {
		case 500:
			lastRequestCode = requestCode;
			switch (resultCode) {
			case 1:
				onLanguageChange(languageBeingDownloaded);
				break;
			case 0:
				// For result code 0 the "from_case" extra picks the error message. For example, 84
				// and 505 both map to the timeout message, and unknown codes map to the connection
				// message. data must be non-null here.
				switch (data.getIntExtra("from_case", 0)) {
				case 90:
					onLanguageChangeError(appCommonString
							.getInternetConnErrorMsg());
					break;

				case 404:
					onLanguageChangeError(appCommonString
							.getSdCardNotAvailableMsg());
					break;
				case 84:
					onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
					break;
				case 505:
					onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
					break;
				case 405:
					onLanguageChangeError(appCommonString
							.getSdCardIsFullMsg());
					break;
					
				default:
					onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
					break;
				}
				break;

			default:
				break;
			}
			break;
		case 478:
			switch (resultCode) {
			case 1:
				// Installation Successful
				loadAppInitialPackageData();
				break;

			default:
				loadAppInitialPackageData();
				break;
			}
			break;

		case 480:
			lastRequestCode = requestCode;
			switch (resultCode) {
			case 1:
				// Installation Successful
				lastRequestCode = requestCode;
				showProgress(Constants.getPleaseWaitMsg(getResources(),
						appInfoManager.getCurrentLanguage()));
				// The new data-update version is stored before the update date is recorded and the
				// app restarts, so the restart sees both values.
				tempdataManager.connectDB();
				tempdataManager
						.setString(
								"current_data_update_version_no",
								data.getStringExtra("latest_version_data_update"));
				tempdataManager.closeDB();
				new ContentUpdateManager(mainCtx).setCurrentUpdateDate();
				restartAppAfterContentUpdate();
				
				break;
			case 0:
				// Unlike request 500, an unknown "from_case" here shows no error.
				switch (data.getIntExtra("from_case", 0)) {
				case 90:
					onLanguageChangeError(appCommonString
							.getInternetConnErrorMsg());
					break;

				case 404:
					onLanguageChangeError(appCommonString
							.getSdCardNotAvailableMsg());
					break;
				case 84:
					onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
					break;
				case 505:
					onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
					break;
				case 405:
					onLanguageChangeError(appCommonString
							.getSdCardIsFullMsg());
					break;
					
				default:
					break;
				}
				break;

			default:
				break;
			}
			break;

		case 5000:
			lastRequestCode = requestCode;
			// Results without data are ignored entirely for this request.
			if (data!=null) {
				switch (resultCode) {
				case 1:
					installGuideline(data);
					// After install, the temporary download list and the pending-request flag are
					// both cleared, so checkRequestedGuidelineDownloadedStatus() will not offer
					// these guidelines again.
					homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
					tempdataManager.connectDB();
					tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
					tempdataManager.closeDB();
					break;
				case 0:
					switch (data.getIntExtra("from_case", 0)) {
					case 90:
						onDownloadError(data,appCommonString
								.getInternetConnErrorMsg());
						break;

					case 404:
						onDownloadError(data,appCommonString
								.getSdCardNotAvailableMsg());
						break;
					case 84:
						onDownloadError(data,appCommonString.getConnectionTimeOutMsg());
						break;
					case 505:
						onDownloadError(data,appCommonString.getConnectionTimeOutMsg());
						break;
					case 405:
						onDownloadError(data,appCommonString
								.getSdCardIsFullMsg());
						break;
					case 200:
						onDownloadError(data,"cancel download by user");
						// falls through to the generic error
					default:
						onDownloadError(data,appCommonString.getInternetConnErrorMsg());
						break;
					}
					break;

				default:
					break;
				}
			}
			break;
			
		case 300514:
			switch (resultCode) {
			case 1:
				// The icon position comes from the result extras, so data must be non-null when
				// the result code is 1.
				LoadTocView(1001, data.getStringExtra("icon_position"), null, "");
				break;

			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onNavigationLeftButtonClick(int viewType, int level, Object... data) {
		// View type 0 always goes to fragment 0. For view type 1 the level picks the target
		// fragment, and unlisted levels go to fragment 6. Other view types do nothing.
		if (viewType==0) {
			onLoadFragment(0);
		}else if(viewType==1){
			switch (level) {
			case 0:
				onLoadFragment(0);
				break;
			case 6:
				onLoadFragment(0);
				break;
			case 33:
				onLoadFragment(8);
				break;
			case 1019:
				onLoadFragment(1019);
				break;
			case 2001:
				onLoadFragment(7);
				break;
			default:
				onLoadFragment(6);
				break;
			}
		}
	}
	
	@Override
	public void onHomeClickListener(int viewId, Object... data) {
		// Home navigation always slides in from the left and counts as a non-history click.
		postHistorytabClick = false;
		animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_left;
		animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_left;
		nonHistoryButtonClick=true;
		// Non-association apps always load view 0. Association apps send view ids 11, 13 and 19 to
		// view 6.
		if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
			loadView(0, viewId, "");
		} else {
			switch (viewId) {
			case 11:
				loadView(6, viewId, "");
				break;

			case 13:
				loadView(6, viewId, "");
				break;
			case 19:
				loadView(6, viewId, "");
				break;
			default:
				loadView(0, viewId,"");
				break;
			}
		}
	}
	
	private Fragment getSearchViewFragment(int requestFrom,
			int requestToSearch, String txtForSearch,int itemPosition) {
		// History is saved before the current fragment is replaced, except while navigating from
		// the history tab, which would otherwise record the step being replayed.
		if (!isclickingHistoryTab) {
				saveHistory();
			}
		
		searchViewFragmentFragment = new SearchViewFragment(allGLToc,
				indexTocHash);
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", requestFrom);
		bundle.putInt("whichSearch", requestToSearch);
		bundle.putString("searchedTerm", txtForSearch);
		bundle.putInt("itemPosition", itemPosition);
		
		searchViewFragmentFragment.setArguments(bundle);
		// The caller performs the transaction; this method only builds the fragment and sets
		// currentFragment.
		currentFragment = 126;
		return searchViewFragmentFragment;
	}
	
	private void loadSecondSearch(int requestFrom, int requestToSearch, String txtForSearch) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		
		searchViewFragmentFragment = new SearchViewFragment(allGLToc, indexTocHash);
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", requestFrom);
		bundle.putInt("whichSearch", requestToSearch);
		bundle.putString("searchedTerm", txtForSearch);
		// The "secondSearch" flag separates this from the search built by getSearchViewFragment(),
		// which passes an item position instead.
		bundle.putBoolean("secondSearch", true);
		searchViewFragmentFragment.setArguments(bundle);
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(animSlideIn,animSlideOut)
				.replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, searchViewFragmentFragment).commitAllowingStateLoss();
		
		currentFragment = 126;
		currentMasterView = 36;
		// The tab bar may be null, so highlighting is skipped when it is absent.
		if (bottomTabBarView!=null) {
			bottomTabBarView.highLightTabBar(currentMasterView);
		}
	}
	
	private Fragment getInfoViewFragment(int viewId) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		infoViewFragmentFragment = new InfoViewFragment();
		Bundle bundle = new Bundle();
		// which help will come from
		bundle.putInt("requestFrom", viewId);
		currentFragment = 109;
		
		return infoViewFragmentFragment;
	}

	
	private void loadAvailableGlDownloadView(
			ArrayList<GuidelineItem> selectedGuidelines) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		availableGlDownloadScreenFragment = new AvailableGuidelineScreen();
		Bundle bundle = new Bundle();
		ArrayList<String> selectedGuidelinesID = new ArrayList<String>();
		// A null selection is sent as an empty ID list, never as a missing argument.
		if (selectedGuidelines != null) {
			for (int i = 0; i < selectedGuidelines.size(); i++) {
				selectedGuidelinesID.add(selectedGuidelines.get(i)
						.getGuidelineID());
			}
		}
		bundle.putStringArrayList("selectedGuidelinesID", selectedGuidelinesID);
		availableGlDownloadScreenFragment.setArguments(bundle);
		onLoadMasterView(availableGlDownloadScreenFragment,
                5);
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(animSlideIn, animSlideOut)
				.replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer,
						availableGlDownloadScreenFragment).commitAllowingStateLoss();
		
		currentFragment = 139;
		current_view = 5;
		if (bottomTabBarView != null) {
			// Passing -1 highlights no tab, since this screen has no tab of its own.
			bottomTabBarView.highLightTabBar(-1);
		}

	}
	
	private void showInitialViews() {
		appCommonUI = AppCommonUI.getInstance();
		// A share event in the launch intent takes precedence, and none of the start views below
		// are loaded when handleShareEvent() handles it.
		if (!handleShareEvent(getIntent().getData())) {
			if (AppViewType.getInstance(mainCtx).isTabletModeActivated()) {
				if (fullScreenFrame == null) {
					fullScreenFrame = (FrameLayout) findViewById(com.brimemex.ddg_pocket_guidelines.R.id.frameFullScreen);
				}
				fullScreenFrame.setVisibility(View.VISIBLE);
				loadView(16, 0, "");
			}
			
			ExtraViewOnStart onStartView = appCommonUI.getDesignInformation().getExtraViewOnStart();
			
			// The configured extra start view is shown only when the first-open status is false
			// and the view is enabled. It wins over the settings view and the app-type home view.
			if (!appInfoManager.getFirstOpenStatus() && onStartView != null && onStartView.isEnable()) {
				loadView(onStartView.getTarget().getId(), -1, (Object[]) onStartView.getTarget().getExtras());
			}else if (goToSettingView) {
				loadView(10,6, "");
			} else {
				try {
					switch (appCommonUI.getGeneralInformation().getAppType()) {
					case 1:

						// The home view is loaded only when a master view other than 0 is current.
						// isclickingHistoryTab is set so the load does not push a history entry.
						if (currentMasterView!=0) {
							isclickingHistoryTab = true;
							if (appCommonUI.getDesignInformation()
									.isShowPharmaHomeScreen()) {
								loadHomeViewPharma();
							} else if (SubjectAreaHomeViewBehaviour
									.getInstance().isSAViewEnable()) {
								loadSubjectAreaHomeView(
										1, "");
							} else {
								loadHomeView(0, "");
							}
						}
						
						break;
					case 2:

						if (currentMasterView!=0) {
						
						isclickingHistoryTab = true;
						loadHomeViewPharma();
						}
						break;
					case 3:
						LoadTocView(1002, "",
								"1", "");
						break;
					default:
						break;
					}

					// Any exception from loading the home view or the notification dialog is only
					// logged, so hideProgress() and the update check below still run.
					showGCMConfirmationDialog();
				} catch (Exception e) {
					LogCatManager.printLog(e);
				}
			}
			hideProgress();
			contentUpdateManager = new ContentUpdateManager(
					mainCtx);
			// In automatic update mode the update view is opened once the start views are set up.
			if (contentUpdateManager.isUpdateAutoMode()) {
				loadView(1016,
						-1);
			}
		}
		
	}
	
	@Override
	public void onAsychCompleted(ArrayList<TocDataNode> allGLToc,
			Hashtable indexTocHash,Hashtable indexToolHash) {
		this.allGLToc = allGLToc;
		this.indexTocHash = indexTocHash;
		this.indexToolHash = indexToolHash;
		// The TOC loader is rebuilt from the freshly loaded lists, so the fields must be assigned
		// before this line.
		tocLoaderFragment =new TocLoader(this, this.allGLToc, this.indexTocHash,indexToolHash,-1);
		onBackupRestore();
		tempdataManager.connectDB();
		boolean isdbShifted = tempdataManager.getBoolean("db_shifted_done");
		tempdataManager.closeDB();
		if (!isdbShifted) {
			// The old-database migration runs on a background thread once per install, gated by
			// the "db_shifted_done" flag, so initial views can show without waiting for it. It
			// reads this.allGLToc, which was just assigned above.
			new Thread(){
				@Override
				public void run() {
					new	OldDatabaseManager(mainCtx, notesBookmarksDatabaseHandler, TabletViewActivity.this.allGLToc);
				}
			}.start();
			
		}
		// Initial views need allGLToc and indexTocHash, so this must run after the fields above
		// are set.
		showInitialViews();
		checkRequestedGuidelineDownloadedStatus();
		showSubjectAreaPopup();
	}
	
	private void checkRequestedGuidelineDownloadedStatus() {
		tempdataManager.connectDB();
		// The flag stays set while requested guidelines remain undownloaded, and is cleared only
		// when none are left. The connection stays open across the whole check and is closed once
		// at the end.
		if (tempdataManager.getBoolean("isRequstedGuidelineDownloaded")) {
			if (homeScreenDatabaseHandler.getCountofUnDownloadedTempGuidelines()>0) {
				ArrayList<GuidelineItem> getUnDownloadedTempGuidelinesNumberlist = homeScreenDatabaseHandler.getUnDownloadedTempGuidelinesNumber();
				if (DownloadViewBehaviour.getInstance().isShowRemainingGLPopup()) {
					showAlertForDownloadremainningGuidelines(getUnDownloadedTempGuidelinesNumberlist);
				}else {
					downloadRemainningGuidelines(getUnDownloadedTempGuidelinesNumberlist);
				}
				
			}else {
				tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
			}
			
		}
		tempdataManager.closeDB();
	}

	private void loadSplashViewFragment(String data, int viewType) {
		// The global flag stays true from here until removeWelcomeSplash() clears it.
		Constants.splashVisible = true;
		splashScreenContainer = (RelativeLayout) findViewById(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		// Views left in the container are cleared before a new splash fragment is attached, so
		// repeated calls do not stack splash screens.
		splashScreenContainer.removeAllViews();
		splashFragment = new SplashScreenFragment();
		Bundle arg = new Bundle();
		arg.putString("guidelineNO", data);
		arg.putInt("splashType", viewType);
		splashFragment.setArguments(arg);
		
		// An empty placeholder Fragment is added to the splash container first, so the following
		// replace() has a fragment to swap out and its slide-from-bottom animation runs.
		getSupportFragmentManager().beginTransaction()
		.add(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer,new Fragment())
		.commit();
		
		getSupportFragmentManager().beginTransaction()
		.setCustomAnimations(com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_bottom, com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_bottom)
		.replace(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer, splashFragment)
		.commitAllowingStateLoss();
	}

	private void removeWelcomeSplash() {
		if (goToSettingView) {
			loadView(10,6, "");
		}else {
			animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_bottom;
			animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_bottom;
		}
		// The splash is removed with commit(), which throws if state has already been saved,
		// unlike the commitAllowingStateLoss() used elsewhere in this class.
		getSupportFragmentManager().beginTransaction().remove(splashFragment).commit();
		splashScreenContainer.setVisibility(View.GONE);
		// Whatever branch ran above, slide-in and slide-out from the left are restored here, so
		// only the removal of the splash itself uses the bottom-slide pair set above.
		animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_left;
		animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_left;
		Constants.splashVisible = false;
		
	}
}
