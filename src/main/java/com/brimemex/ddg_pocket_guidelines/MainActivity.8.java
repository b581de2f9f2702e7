package com.brimemex.ddg_pocket_guidelines;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.OldDatabaseManager;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExtraViewOnStart;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.fragment_operation.FragmentLoader;
import com.brimemex.get_more_view.AvailableGuidelineScreen;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.guideline_update.CheckForUpdate;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.bbtools.BBAppsFragment;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.infoview.settings.SettingFragment;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.login.appLogin.AppLogin;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.LogCatManager;
import java.util.ArrayList;
import java.util.Hashtable;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
		 onRefreshContentWebView,PagerAdapterData,OnGridItemDeletedInterface,
		TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface,BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,DragDropGrid.ClickMessenger,ContentView.NoteBookmarkInteface,OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick,DynamicTocLoader.onAsynchTaskConcluded,OnLoadViewInterface,BottomTabBarView.OnBottomBarItemClickInterface,
		OnLoadFragment,OnSaveHistoryListener,Animation.AnimationListener,OnGridItemClickListener,PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,OnUpdateContentListener,ResourceNotFoundOrCorruptListener
		,ContinueButtonListener,LanguageChangeListener,OnBottomTabBarUpdatedinterface,FragmentChange,
		ExceptionListener,PageChangedListener,AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener,
		NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall,onGetGridSize,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface,
		com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,TocFragment.TocItemClickListener {

	public static boolean isManualUpdate=false;
	private int animSlideIn,animSlideOut;
	private boolean appRestart;
	private boolean goToSettingView;
	private boolean isSubjecctArea= false;
	private BottomTabBarView bottomTabBarView;
	private int current_view,currentFragment;
	private RelativeLayout splashScreenContainer;
	private SettingFragment settingFragment;
	TocFragment tocFragment;
	private BBAppsFragment bbAppsFragment;
	private AppInfoManager appInfoManager;
	private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private Hashtable<?, ?> indexTocHash;
	private Hashtable<?, ?> indexToolHash;
	private ArrayList<TocDataNode> allGLToc;
	private boolean isclickingHistoryTab;
	private com.brimemex.utils.network.NetworkManager networkManager;
	private AppCommonUI appCommonUI;
	private AppCompatActivity mainCtx;
	private AvailableGuidelineScreen availableGlDownloadScreenFragment;
	private ContentUpdateManager contentUpdateManager;
	private CommonStringBehavior appCommonString ;
	private SplashScreenFragment splashFragment;
	private TemporaryDataManager tempdataManager;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	boolean success;
	private TocLoader tocLoaderFragment;
	private ArrayList<DownloadItem> downloadItemList;
	private String guidelineId;


	/**
	 * Saves the current screen to history before it is replaced, unless the replace comes from
	 * going back through history. The guideline IDs are passed as an empty list when
	 * selectedGuidelines is null.
	 */
	private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelines) {
			if(!isclickingHistoryTab){
				saveHistory();
			}

			availableGlDownloadScreenFragment = new AvailableGuidelineScreen();

			ArrayList<String> selectedGuidelinesID = new ArrayList<String>();
			Bundle bundle = new Bundle();
			if (selectedGuidelines != null) {
				for (int i = 0; i < selectedGuidelines.size(); i++) {
					selectedGuidelinesID.add(selectedGuidelines.get(i).getGuidelineID());
				}
			}

			bundle.putStringArrayList("selectedGuidelinesID", selectedGuidelinesID);

			availableGlDownloadScreenFragment.setArguments(bundle);
			loadFragment(availableGlDownloadScreenFragment);
			currentFragment = 139;
			current_view = 5;

			if (bottomTabBarView != null) {
				// -1 highlights no tab, because this screen has no tab of its own.
				bottomTabBarView.highLightTabBar(-1);
			}
	}


	@SuppressWarnings("ConstantConditions")
	private void showInitialViews() {
		appCommonUI = AppCommonUI.getInstance();
		// A share link in the launch intent takes over the whole start. When it is handled, none
		// of the first views, popups or update checks below run, and appRestart keeps its value.
		if(!handleShareEvent(getIntent().getData())) {
			ExtraViewOnStart onStartView = appCommonUI.getDesignInformation().getExtraViewOnStart();

			// A configured start view is shown only on later launches, never on the first open.
			if(!appInfoManager.getFirstOpenStatus() && onStartView!=null && onStartView.isEnable())
				loadView(onStartView.getTarget().getId(), -1,(Object[])onStartView.getTarget().getExtras());
			else {
				if (goToSettingView) {

					loadSettingsView();
				} else {
					try {
						// app type 1: guideline app, 2: pharma app
						switch ((appCommonUI.getGeneralInformation().getAppType())) {
							case 1:
								GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
								// The download log is sent only when logging is enabled, there is
								// at least one downloaded item and the device is online.
								if (GuidelineLogManager.isEnableGuidelineDownloadLog() && downloadItemList != null && downloadItemList.size() > 0
										&& networkManager != null &&
										networkManager.isConnectedToInternet()) {

									new LogDownloadedGuideline().execute(downloadItemList);
								}

								// A current_view of 0 means no home view is needed here. Otherwise
								// the home view is loaded with isclickingHistoryTab set, so that
								// this load does not write a history entry.
								if (current_view != 0) {
									isclickingHistoryTab = true;
									if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
										loadHomeViewPharma();
									} else {
										if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
											loadSubjectAreaHomeView(1, "");
										} else {
											loadHomeView(0, "","");
										}
									}
								}
								break;

							case 2:
								if (current_view != 0) {
									isclickingHistoryTab = true;
									loadHomeViewPharma();
								}
								break;

						}

						showGCMConfirmationDialog();
					} catch (Exception e) {
						LogCatManager.printLog(e);
					}
				}
			}
			hideProgress();

			showSubjectAreaPopup();

			contentUpdateManager = new ContentUpdateManager(mainCtx);
			// In auto update mode the update view, id 1016, opens on its own after the first
			// views.
			if (contentUpdateManager.isUpdateAutoMode()) {
				loadView(1016, -1);
			}

			if (appRestart) {
				showRatePopup();
			}

			// Cleared so the rate popup shows at most once per restart.
			appRestart = false;
		}

	}

	/**
	 * Called when the table of contents has finished loading in the background. The TOC tree and
	 * both index tables are stored before anything else, because the TocLoader, the backup restore
	 * and the data moves below all use them.
	 */
	@Override
	public void onAsychCompleted(ArrayList<TocDataNode> result, Hashtable TOCAllGLNodesIndexHashTable, Hashtable toolIndexHashtable) {

		allGLToc=result;
		indexTocHash=TOCAllGLNodesIndexHashTable;
		indexToolHash=toolIndexHashtable;

		tocLoaderFragment = new TocLoader( this, allGLToc,indexTocHash,indexToolHash,-1);

		onBackupRestore();

		// Runs off the UI thread so the one-time moves of older notes and bookmarks data do not
		// block startup. Each move runs only while its flag ("db_shifted_done" or
		// "nb_shifted_done") reads false. The second move is checked only when settings say
		// content notes and bookmarks now belong to the tool.
		new Thread(){
			public void run(){

				// The connection is opened just long enough to read one flag and is closed before
				// the longer work starts.
				tempdataManager.connectDB();
				boolean isdbShifted=(boolean)tempdataManager.getBoolean("db_shifted_done");
				tempdataManager.closeDB();
				if(!isdbShifted) {

					new OldDatabaseManager(mainCtx, notesBookmarksDatabaseHandler, allGLToc);
				}

				if(SettingBehaviour.getInstance(mainCtx).isContentInteractiveNBShiftedToTool()) {
					tempdataManager.connectDB();
					boolean isNBShifted = (boolean) tempdataManager.getBoolean("nb_shifted_done");
					tempdataManager.closeDB();
					if (!isNBShifted) {
						new NewDBMappingAndMergingManager(mainCtx);
					}
				}
			}
		}.start();


		// Login is needed only when it is set to show at launch. Without internet, a remembered
		// login is let through to the first views without checking it again. Without remember-me,
		// or with no one logged in, the login screen always shows.
		if(LoginBehaviour.getInstance().isShowAtAppLaunch()) {

			final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);
			if(loginPrefrencesHandler.isLoggedIn()) {
				if(loginPrefrencesHandler.isRememberMeEnabled()){
					if (networkManager.isConnectedToInternet()) {

						showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));


						// Login is checked on a worker thread because it needs the network. The
						// result is kept in the field success so the UI-thread runnable below can
						// read it.
						new Thread(){
							public void run(){
								final AppLogin appLogin = new AppLogin();
								success = appLogin.authenticateLogin(loginPrefrencesHandler.getUserName(),loginPrefrencesHandler.getPassword());
								hideProgress();

								// The next view has to be chosen on the UI thread. A good check
								// goes to the normal first views; a failed one goes back to the
								// login screen.
								runOnUiThread(new Runnable() {
									@Override
									public void run() {

										if(success){

											showInitialViews();
										}
										else{
											loadAppLoginView();
										}
									}
								});
							}
						}.start();



					}else{
						showInitialViews();
					}
				}else{
					loadAppLoginView();
				}
			}else{
				loadAppLoginView();
			}
		}else{
			showInitialViews();
		}

	}


	void loadAppLoginView(){

		AppLogin fragment = new AppLogin();
		loadFragment(fragment);

	}


	/**
	 * When a requested download is flagged and some temp guidelines are still not downloaded, the
	 * user is either asked about the rest or sent straight to the update view. When none are left,
	 * the flag is cleared so this check stops firing. The database stays open for the whole check
	 * and is closed at the end.
	 */
	private void checkRequestedGuidelineDownloadedStatus() {
		tempdataManager.connectDB();

		if (tempdataManager.getBoolean("isRequstedGuidelineDownloaded")) {

			if (homeScreenDatabaseHandler.getCountofUnDownloadedTempGuidelines() > 0) {
				ArrayList<GuidelineItem> selectedGuidelineListForDownload = homeScreenDatabaseHandler
						.getUnDownloadedTempGuidelinesNumber();

				if (DownloadViewBehaviour.getInstance().isShowRemainingGLPopup()) {
					showAlertForDownloadremainningGuidelines(selectedGuidelineListForDownload);
				} else {
					loadView(0, 1016, (Object[]) null);

				}
			} else {

				tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);

			}
		}

		tempdataManager.closeDB();
	}

	/**
	 * Shows the splash in its own container above the main content. Constants.splashVisible stays
	 * true until removeWelcomeSplash clears it.
	 */
	private void loadSplashViewFragment(String guidelineID, int splashType) {

		Constants.splashVisible=true;
		splashScreenContainer = (RelativeLayout) this.findViewById(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		splashScreenContainer.removeAllViews();

		splashFragment=new SplashScreenFragment();
		Bundle bundle=new Bundle();
		bundle.putString("guidelineNO", guidelineID);
		bundle.putInt("splashType", splashType);
		splashFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer, new Fragment());
		getSupportFragmentManager().beginTransaction()
		.setCustomAnimations(com.brimemex.ddg_pocket_guidelines.R.anim.slide_in_bottom,com.brimemex.ddg_pocket_guidelines.R.anim.slide_out_bottom)
				.replace(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer, splashFragment).commitAllowingStateLoss();

	}

	/**
	 * Removes the splash. Afterwards the normal screen changes use the slide-left animations.
	 */
	private void removeWelcomeSplash() {
		if (goToSettingView) {
			loadSettingsView();
		} else {

			animSlideIn = com.brimemex.ddg_pocket_guidelines.R.anim.slide_in_bottom;
			animSlideOut = com.brimemex.ddg_pocket_guidelines.R.anim.slide_out_bottom;
		}
		getSupportFragmentManager().beginTransaction().remove(splashFragment).commitAllowingStateLoss();
		splashScreenContainer.setVisibility(View.GONE);
		animSlideIn = com.brimemex.ddg_pocket_guidelines.R.anim.slide_in_left;
		animSlideOut = com.brimemex.ddg_pocket_guidelines.R.anim.slide_out_left;
		Constants.splashVisible = false;
	}

	/**
	 * On Wi-Fi, an update check needs server downloading to be enabled and the update manager to
	 * allow a check now. On mobile data, it needs cellular downloads to be allowed. Error popups
	 * show only for an update the user started, so automatic checks fail quietly.
	 */
	private void checkForUpdates() {
		contentUpdateManager = new ContentUpdateManager(mainCtx);

		mainCtx = this;
		DownloadViewBehaviour updateBeh = DownloadViewBehaviour.getInstance();



			networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
		if (networkManager.isInternetConnectedThroughWifi()) {
			if (updateBeh.isEnableServerDownloading() && contentUpdateManager.canCheckUpdate()) {

				updateContent(updateBeh);
			}
		} else if (networkManager.isInternetConnectedThroughMobile()) {
			if (appInfoManager.canDownloadOverCellular()) {

				updateContent(updateBeh);
			} else {
				if(isManualUpdate){
					showPopUp(appCommonString.getCellularNetworkMsg());
				}
			}
		} else {
			if(isManualUpdate){
				showPopUp(appCommonString.getInternetConnErrorMsg());
			}
		}
	}

	/**
	 * The update view id 1016 is recorded as both the current fragment and the current view while
	 * the check runs.
	 */
	private void updateContent(DownloadViewBehaviour updateBeh) {
		tempdataManager = new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, this, tempdataManager, networkManager,
				updateBeh.getDownloadingBasePath(), isManualUpdate);

		currentFragment = 1016;
		current_view = 1016;
	}



	private void loadSettingsView() {
		if(!isclickingHistoryTab){
			saveHistory();
		}

		current_view = 10;
		settingFragment=new SettingFragment();
		loadFragment(settingFragment);
		currentFragment = 110;

		try {
			if (bottomTabBarView != null) {
				bottomTabBarView.highLightTabBar(10);

			}
		} catch (NullPointerException e) {
			onException(e, 103);
		}



	}

	private void loadBBToolsView(ArrayList<Integer> expandedGroup) {
		if(!isclickingHistoryTab){
			saveHistory();
		}

		bbAppsFragment=new BBAppsFragment();

		if(expandedGroup!=null){

			Bundle bundle=new Bundle();
			bundle.putIntegerArrayList("ExpandedItem", expandedGroup);
			bbAppsFragment.setArguments(bundle);

		}


		loadFragment(bbAppsFragment);
		currentFragment = 119;
		current_view = 12;

		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(12);

		}

	}

	/**
	 * Every main screen replaces frameTopContainer with the current slide animations. Commits
	 * allow state loss, so calls made after the activity state is saved still go through.
	 */
	private void loadFragment(Fragment fragment){
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(animSlideIn,animSlideOut);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer,fragment).commitAllowingStateLoss();
	}
	/**
	 * Same as loadFragment, but for the slave container.
	 */
	private void loadSlaveFragment(Fragment fragment){
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(animSlideIn, animSlideOut);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainerSlave,fragment).commitAllowingStateLoss();
	}
	/**
	 * Replaces the whole activity content rather than the top container.
	 */
	private void loadFullFragment(Fragment fragment){
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.replace(android.R.id.content, fragment).commitAllowingStateLoss();
	}
	private void loadPrevFragment(Fragment fragment){
		loadFragment(fragment);
	}
	public void loadSubjectAreaToc(){
		TocHistoryPiece tocHistoryPiece=new TocHistoryPiece(null,0,107,null);
		// A guideline id of "0" or an empty one counts as no selection, and the piece keeps its
		// default id.
		if(guidelineId!=null && !guidelineId.equals("0") && guidelineId.length()>0){
			tocHistoryPiece.id=guidelineId;
		}
		LoadTocView(tocHistoryPiece);
	}

	/**
	 * Apps that are not association apps always open the TOC of guideline "1". Association apps
	 * use the subject area TOC only when the subject area is active and its TOC view is enabled.
	 */
	public void loadToc(){

		if(!appCommonUI.getGeneralInformation().isAssociationApp()){
			guidelineId="1";
			loadGuidelineToc(null);
		}else if(!isSubjecctArea){
			loadGuidelineToc(null);
		}else{

			if(!SubjectAreaTOCViewBehaviour.getInstance().isEnable()) {
				loadGuidelineToc(null);

			}
			else {
			    loadSubjectAreaToc();

			}
		}
	}
	public void loadGuidelineToc(String selectedHeading){
		TocHistoryPiece tocHistoryPiece=new TocHistoryPiece(null,0,106,selectedHeading);
		if(guidelineId!=null && !guidelineId.equals("0") && guidelineId.length()>0){
			tocHistoryPiece.id=guidelineId;
		}
		LoadTocView(tocHistoryPiece);
	}
	public void loadToolToc(){
		// The second argument is 1 here and 0 in the guideline TOC. That value is the only
		// difference between this method and loadGuidelineToc with no heading.
		TocHistoryPiece tocHistoryPiece=new TocHistoryPiece(null,1,106, null);
		if(guidelineId!=null && !guidelineId.equals("0") && guidelineId.length()>0){
			tocHistoryPiece.id=guidelineId;
		}
		LoadTocView(tocHistoryPiece);
	}



	/**
	 * TOC screens share fragment id 127 and view 1, and they highlight tab 1.
	 */
	public void LoadTocView(TocHistoryPiece tocHistoryPiece) {

			if (!isclickingHistoryTab){
				saveHistory();
			}

			tocFragment=FragmentLoader.getTocFragment(tocHistoryPiece);

			loadFragment(tocFragment);
			currentFragment = 127;
			current_view = 1;
			if (bottomTabBarView != null) {
				bottomTabBarView.highLightTabBar(1);

			}
	}

}
