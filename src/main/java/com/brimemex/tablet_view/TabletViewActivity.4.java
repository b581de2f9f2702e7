package com.brimemex.tablet_view;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bottom_tab_bar.TabBarBehavior;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.ddg_pocket_guidelines.AppResumeListener;
import com.brimemex.ddg_pocket_guidelines.ContinueButtonListener;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.jumping.CrossAppManager;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.utils.io.LogCatManager;
import java.util.ArrayList;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements
		OnGridItemDeletedInterface, PagerAdapterData,
		OnTabletViewInterface, onRefreshContentWebView,
		TocLoader.interfaceTocItemClickListener,
		NotesViewFragment.NotesClickInterface,
		BookmarksViewFragment.BookmarkClickInterface,
		DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
		ContentView.NoteBookmarkInteface, OnHomeClickListener,
		SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment,
		OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener,
		PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
		DynamicDropDown.DropDownViewClick, OnUpdateContentListener,
		ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
		AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener,
		NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize,
		OnSelectedGLDownload, NewsToolFragment.NewsClickInterface {

	private AppCommonUI appCommonUI;
	private AppCompatActivity mainCtx;

	private boolean masterViewLoaded;

	private int current_view;
	private int currentMasterView;
	private int currentSlaveView;

	private GoogleAnalyticsTracker objGoogleAnalytics;
	private int recentDetailViewId;
	private int recentMasterViewId;
	private boolean postHistorytabClick;
	private int lastRequestCode;
	private String languageBeingDownloaded;
	private int currentFragment;
	
	private String contentGuidelineID;
	private String guidelineID;
	
	private int animSlideIn, animSlideOut;
	private BottomTabBarView bottomTabBarView;
	private Fragment fragment;

	/**
	 * Opens the screen with the given id; values carries optional arguments for it.
	 */
	private void loadView(int id, int from, Object... values) {
		// contentGuidelineID is kept only while both current_view and currentSlaveView are 9, the
		// content tab. Any other combination clears it before the new screen loads.
		if (current_view != 9 || currentSlaveView != 9)
			contentGuidelineID=null;

		// The pane bookkeeping runs before the switch, so it updates even for ids that have no
		// case. Ids listed in HistoryBase.detailsViewList count as detail screens; every other id
		// counts as a master screen.
		if (HistoryBase.detailsViewList.contains(id)) {
			masterViewLoaded = false;
			recentDetailViewId = id;
		}else{
			masterViewLoaded = true;
			recentMasterViewId = id;
		}

		// The slide animations are reset on every call. Case 2001 uses them for its full-screen
		// transaction.
		animSlideIn = com.brimemex.ddg_pocket_guidelines.R.anim.slide_in_left;
		animSlideOut = com.brimemex.ddg_pocket_guidelines.R.anim.slide_out_left;

		hideKeyboard();

		// Orientation is released on every navigation, so a lock set by an earlier screen does not
		// carry over.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		switch (id) {

		/**
		 * Home Pager
		 */
		case 0:
			try {
				// Home depends on the app type: 1 picks the pharma, subject-area or plain home
				// view, 2 always uses pharma, 3 opens the TOC. Exceptions are only logged, so the
				// tab highlight and analytics below still run.
				switch (appCommonUI.getGeneralInformation().getAppType()) {
				
				case 1:

					if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
						loadHomeViewPharma();

					} else {
						if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
							// The currentMasterView check stops the home grid from reloading when
							// it is already the master screen.
							if (currentMasterView != 0){
							loadSubjectAreaHomeView(1005, "");
							}
						} else {
							if (currentMasterView != 0){
							loadHomeView(1005, "");
							}
						}
					}
					break;
				case 2:
					if (currentMasterView != 0){
					loadHomeViewPharma();
					}
					break;
				case 3:
					LoadTocView(1002, "", "1", "");
					break;
				default:
					break;
				}
			} catch (Exception e) {
				LogCatManager.printLog(e);
			}

			// The bottom tab bar may not exist in every layout, so it is highlighted only when
			// present.
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(0);
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.HOME_SCREEN);
			break;

		/**
		 * Table of Contents Tree
		 */
		case 1:

			// In non-association apps the current_view guard covers the whole inner if/else. If
			// the TOC is already current, nothing is loaded.
			if (!appCommonUI.getGeneralInformation().isAssociationApp()){
			if (current_view != 1)
			
				if (values != null && values.length > 0){
					onLoadMasterView(getTocViewFragment(1005, "", "", String.valueOf(values[0]), true, -1, 3, "1", ""), id);
				}
				else{
					onLoadMasterView(getTocViewFragment(1005, "", "", null, true, -1, 3, "1", ""), id);
				}
			
			}else{
				if (currentMasterView != 1){
				// In association apps values[1] must be text of the form "a#b". For "x#y", "x" and
				// "y" become the two TOC arguments. Text without '#' loads nothing.
				if (values != null && values.length > 0){
					
					String str = (String) values[0];
					String txt = (String) values[1];
					if (txt.contains("#")){
					String array[]  = txt.split("#");
					LoadTocView(1001, str, array[0], "", array[1], false);
					}
				}else if(guidelineID!=null){
					onLoadMasterView(getTocViewFragment(1002, "", "", null, false, -1, 3, guidelineID, ""), id);
				}else
				onLoadMasterView(getTocViewFragment(1002, "", "", null, false, -1, 3, null, ""), id);
				}
			
			}
			currentFragment=127;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
			break;

		/**
		 * Search View id=2
		 */
		case 2:
			if (currentMasterView != id){
				onLoadMasterView(getSearchViewFragment(from, 126,"",0), id);
				}
			currentFragment=126;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SEARCH_SCREEN);
			break;

		/**
		 * Login View
		 */

		case 4:
			// When a guideline list is passed, the login view appears only if login is enabled and
			// remember-me is on. Otherwise the download starts directly. With no values, the plain
			// login view opens.
			if (values != null && values.length > 0){
				if(LoginBehaviour.getInstance().isEnableLogin()){
					if(LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled()){
						loadLoginView((ArrayList) values[0]);	
						}else{
						downloadSelectedGuideline((ArrayList) values[0]);	
						}
					}
				else{
					downloadSelectedGuideline((ArrayList) values[0]);
					}
			}
			else{
				loadLoginView();
			}
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.LOGIN_VIEW_SCREEN);
			break;

		case 5:

			if (values[0] != null && String.valueOf(values[0]).length() > 0)
				loadAvailableGlDownloadView((ArrayList) values[0]);
			else
				loadAvailableGlDownloadView(null);
			objGoogleAnalytics
					.catchOnLoadedViewScreen(Constants.MORE_GUIDELINE_SCREEN);
			break;
		case 6:

			// Info goes to the master pane when id 6 is in the master view list, and to the slave
			// pane otherwise. The tab bar is updated only in the master case.
			if (Constants.getMasterViewList().containsKey(6)) {
				if (currentMasterView != 6) {
					Fragment info = getInfoViewFragment(0);
					onLoadMasterView(info, id);

				}
				onBottomTabBarUpdate(id);
			} else{

			if (currentSlaveView != 6)
				onLoadSlaveView(getInfoViewFragment(0), id);

			}
			currentFragment=109;
			
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SCREEN);
			break;
		case 7:

			if (Constants.getMasterViewList().containsKey(id)) {

				if (currentMasterView != id)
					onLoadMasterView(getHowToUseFragment(), 7);

			} else {

				// In the slave layout, the info list (6) is loaded into the master pane first, so
				// the how-to-use page appears beside it.
				if (currentMasterView != 6) {
					Fragment info = getInfoViewFragment(0);
					onLoadMasterView(info, 6);

				}

				if (currentSlaveView != id)
					onLoadSlaveView(getHowToUseFragment(), id);

			}
			currentFragment=129;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_HELP_SCREEN);
			break;

		case 8:

			if (currentMasterView != 8) {
				loadNewsTool(0);
			}
			
			currentMasterView=id;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
			
			break;
			
		
		/**
		 * TOC CONTENT TAB
		 */

		case 9:

			if ((!appCommonUI.getGeneralInformation().isAssociationApp() ||
					appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) && values != null) {
				loadDirectContentFromPharmaHome(String.valueOf(values[0]),
						from);
			}
			currentSlaveView =id;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_CONTENT_SCREEN);
			break;

		/**
		 * Info Settings TAB id-10
		 */

		case 10:

			if (Constants.getMasterViewList().containsKey(10)) {

				if (currentMasterView != id)
					onLoadMasterView(getSettingsViewFragment(), id);

			} else {

				// A from value of 0 skips loading the info list into the master pane; only the
				// slave view is replaced.
				if (currentMasterView != 6
						&& from != 0) {
					Fragment info = getInfoViewFragment(from);
					onLoadMasterView(info, 6);

				}

				if (currentSlaveView != id)
					onLoadSlaveView(getSettingsViewFragment(), id);

			}
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SETTINGS_SCREEN);
			break;

		/**
		 * Info Calender TAB id-11
		 */

		case 11:

			if (currentSlaveView != 11) {

				if (currentMasterView != 6
						&& from != 0) {
					Fragment info = getInfoViewFragment(0);
					onLoadMasterView(info, 6);

				}
				onLoadSlaveView(getCalenderViewFragment(), id);
			}
			currentFragment=134;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_CALENDAR_SCREEN);
			break;

		/**
		 * Info BB Tools TAB id-12
		 */

		case 12:
			if (currentSlaveView != 12) {
				if (currentMasterView != 6) {
					getInfoViewFragment(from);
				}

				loadBBToolsView(null);
			}
			
			// BB tools loads through loadBBToolsView, so both pane ids are recorded here directly
			// rather than through onLoadMasterView or onLoadSlaveView.
			currentMasterView = 6;
			currentSlaveView = id;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_BBTOOL_SCREEN);
			break;

		/**
		 * Info Support TAB id-13
		 */

		case 13:

			if (currentMasterView != 6
					&& from != 0) {
				Fragment info = getInfoViewFragment(from);
				onLoadMasterView(info, 6);

			}

			if (currentSlaveView != id)
				onLoadSlaveView(getSupportFragmentFragment(), id);
			currentFragment=114;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SUPPORT_SCREEN);
			break;

		/**
		 * Info Member TAB id-14
		 */

		case 14:

			if (currentMasterView != 6
					&& from != 0) {
				Fragment info = getInfoViewFragment(from);
				onLoadMasterView(info, 6);

			}

			if (currentSlaveView != id)
				onLoadSlaveView(getMemberFragment(), id);
			currentFragment=133;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_MEMBER_SCREEN);
			break;

		/**
		 * Info glossor TAB id-15
		 */

		case 15:
			if (currentSlaveView != 15) {
				if (currentMasterView != 6
						&& from != 0) {
					Fragment info = getInfoViewFragment(0);
					onLoadMasterView(info, 6);

				}
				onLoadSlaveView(getGlossorViewFragment(), id);

			}
			currentFragment=132;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_GLOSSOR_SCREEN);
			break;

		/**
		 * Info guide TAB id-16
		 */

		case 16:

			// On the first user-guide run, when the start extra view is enabled, the guide is
			// shown full screen instead of in the slave pane.
			if (AppInfoManager.getInstance(mainCtx).isThisUserGuideFirstTern() 
					&& AppCommonUI.getInstance().getDesignInformation().getExtraViewOnStart().isEnable() ) {
				loadFullFragment(getUserGuideFragment());

			} else {

				if (currentMasterView != 7
						&& from != 0) {
					// The how-to-use master is loaded only when the tablet tab configuration lists
					// id 7.
					if(TabBarBehavior.getInstance(mainCtx).tabletMasterView.contains(7))
						onLoadMasterView(getHowToUseFragment(), 7);
				}

				if (currentSlaveView != id)
					onLoadSlaveView(getUserGuideFragment(), id);
			}
			
			currentFragment=113;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.USER_GUIDE);
			break;

		/**
		 * Info Sponsor TAB id-18
		 */

		case 18:

			if (currentMasterView != 6
					&& from != 0)
				onLoadMasterView(getInfoViewFragment(6), 6);

			if (currentSlaveView != id)
				onLoadSlaveView(getSponsorFragmentFragment(), id);
			currentFragment=144;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SPONSOR_SCREEN);
			break;

		/**
		 * Info Imprint TAB id-19,value-String-imprintType
		 */

		case 19:

			if (currentSlaveView != 19) {

				if (currentMasterView != 6
						&& from != 0) {
					Fragment info = getInfoViewFragment(6);
					onLoadMasterView(info, 6);

				}
				// Text in values[0] containing "Information" selects a typed imprint fragment. Any
				// other value, or none, gives the default imprint. A null fragment leaves the
				// slave pane unchanged.
				if (values.length != 0) {
					if (String.valueOf(values[0]).contains("Information")) {
						Fragment fragment = getImprintFragment(String.valueOf(values[0]));
						if(fragment != null)
							onLoadSlaveView(fragment, id);
					} else {
						Fragment fragment = getImprintFragment();
						if(fragment != null)
							onLoadSlaveView(fragment, id);
					}
				} else {
					Fragment fragment = getImprintFragment();
					if(fragment != null)
						onLoadSlaveView(fragment, id);
				}

			}
			currentFragment=111;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);
			break;

		/**
		 * CROSS APP MANAGER
		 */
		 case 20:
		
			 // Requests from source 37 pass app identifiers as text. All other sources pass
			 // values[0] as a number; Integer.parseInt throws NumberFormatException for
			 // non-numeric text. Only the numeric path records 20 as the master view.
			 if(from==37){
			 if (values != null && values.length > 1 && values[1] != null)
				new CrossAppManager(mainCtx, values[0].toString(),values[1].toString());
			 else
					new CrossAppManager(mainCtx, values[0].toString(),"");
			 }else
			 {
				 if (values != null && values.length > 1 && values[1] != null){
					 new CrossAppManager(mainCtx, Integer.parseInt(values[0].toString()), values[1].toString());
				 }else{
					 new CrossAppManager(mainCtx, Integer.parseInt(values[0].toString()));
				 }
				 
					currentMasterView = id;
				 
			 }
			 objGoogleAnalytics.catchOnLoadedViewScreen("INFO CROSSAPP SCREEN");
			 break;

		// Ids 24 and 25 are aliases for bottom bar items 102 and 101.
		case 24:
			
			bottomBarItemClicked(102);
			
			break;
		case 25:
			
			bottomBarItemClicked(101);
			
			break;
			
		case 101:
			bottomBarItemClicked(101);
			// The 101 request also sets postHistorytabClick, which the aliases above do not.
			postHistorytabClick=true;
			
			break;

		/**
		 * Notes View
		 */

		case 30:
			if (currentMasterView != id)
				if (values != null && values.length > 0
						&& values[0].toString().length() > 0) {

					// The folder-type names GuidelineFolder, SubjectArea and Guideline all map to
					// notes mode 1. Any other value is parsed as the numeric mode.
					if (values[0].toString().equalsIgnoreCase(
							"GuidelineFolder")
							|| values[0].toString().equalsIgnoreCase(
									"SubjectArea")
							|| values[0].toString().equalsIgnoreCase(
									"Guideline")) {
						onLoadMasterView(getNotesViewFragment(1), id);
					} else {
						onLoadMasterView(
								getNotesViewFragment(Integer
										.parseInt(values[0].toString())), id);
					}

				} else {
					onLoadMasterView(getNotesViewFragment(1), id);
				}
			currentFragment=106;

			onBottomTabBarUpdate(id);
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN);
			break;
		
			
		case 38:
			loadQuickDrugView();
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.DRUG_VIEW_SCREEN);
			break;
			
		case 32:
			LoadTocView(1006, "", null, "");
			objGoogleAnalytics.catchOnLoadedViewScreen("Tools");
			break;

		case 34:
			if (values != null && values.length > 0) {
				onLoadMasterView(getTocViewFragment(1006, values[0].toString(), "", null, true, -1, 1, "", ""), id);
				currentFragment=127;
				onBottomTabBarUpdate(1);
				objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
			}
			break;
		
		/**
		 * Bookmarks view
		 */
		case 31:
			if (currentMasterView != id) {

				// With two values, values[1] is the numeric bookmarks mode and values[0] is
				// ignored. With one value, the same name rules as notes apply.
				if (values != null && values.length > 1)
					onLoadMasterView(
							getBookmarksViewFragment(Integer
									.parseInt(values[1].toString())), id);
				else if (values != null && values.length > 0
						&& values[0].toString().length() > 0) {

					if (values[0].toString().equalsIgnoreCase(
							"GuidelineFolder")
							|| values[0].toString().equalsIgnoreCase(
									"SubjectArea")
							|| values[0].toString().equalsIgnoreCase(
									"Guideline")) {
						onLoadMasterView(getBookmarksViewFragment(1), id);
					} else {
						onLoadMasterView(
								getBookmarksViewFragment(Integer
										.parseInt(values[0].toString())), id);
					}

				} else {
					onLoadMasterView(getBookmarksViewFragment(1), id);
				}
			}
			
			currentFragment=108;
			onBottomTabBarUpdate(id);
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN);
			break;
			
		case 36:
			if (currentMasterView != 36){
				loadSecondSearch(from, 0, "");
			}
			break;
		
		
		
		/**
		 * List Videos View
		 */
		case 1019:

			if (Constants.getMasterViewList().containsKey(id)) {
				if (currentMasterView != id) {
					fragment = getListVideoViewFragment(0);
					if(fragment != null)
						onLoadMasterView(fragment, id);
				}
			} else {

			if (currentMasterView != 6) {
				Fragment info = getInfoViewFragment(0);
				onLoadMasterView(info, 6);

			}

			if (currentSlaveView != id){
				Fragment fragment = getListVideoViewFragment(0);
				if(fragment != null)
					onLoadSlaveView(fragment, id);
			}

			}
			currentFragment=141;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.VIDEO_LIST_SCREEN);
			break;
			
				/**
				 * Video Manager Views
				 */
		case 58:
			
			if(values != null){
				// Argument shapes: a single true value gives the manager with no extra; two values
				// without '#' in the second take the flag from values[1]; any other shape takes
				// the flag from values[0] and passes values[1] as the extra. With null values, the
				// fragment field keeps whatever it held before.
				if(values.length == 1  && Boolean.parseBoolean(values[0].toString()))
					fragment = getVideoManagerFragment(Boolean.parseBoolean(values[0].toString()), null);
				else if( values.length == 2 && !values[1].toString().contains("#"))
					fragment	= getVideoManagerFragment(Boolean.parseBoolean(values[1].toString()), null);
				
				else
					fragment = getVideoManagerFragment(	Boolean.parseBoolean(values[0].toString()),	values[1].toString());
			}
			if (currentMasterView != 58)
					onLoadMasterView(fragment, 58);
			currentFragment=141;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.VIDEO_LIST_SCREEN);
			break;
			
			/**
			 * Video Details View
			 */
		case 64:
			if (values.length == 2){
				if(values[1]==null)
					onLoadSlaveView(getVideoDetailsViewFragment((Integer.parseInt(values[0]
							.toString())), null), id);
				else onLoadSlaveView(getVideoDetailsViewFragment((Integer.parseInt(values[0]
						.toString())), values[1].toString()), id);
			}
		
			break;

		/**
		 * Info Imprint TAB id-28,value-String-imprintType
		 */

		case 28:

			if (currentSlaveView != 28) {

				if (currentMasterView != 6
						&& from != 0) {
					Fragment info = getInfoViewFragment(0);
					onLoadMasterView(info, 6);

				}

				Fragment dosing_administration = getImprintFragment();
				if (dosing_administration != null)
				onLoadSlaveView(dosing_administration, id);

			}
			currentFragment=121;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);
			break;
			
			/**
			 * MultiPage imprint Screen With version
			 */
			case 27:
						if (currentSlaveView != 28){
							
							if (currentMasterView != 6
									&& from != 0) {
								
								Fragment info = getInfoViewFragment(0);
								onLoadMasterView(info, 6);

							}
							
							if(values!=null)
							onLoadSlaveView(getMultiPageImprintFragment(String.valueOf(values[0])), id);
							else
							onLoadSlaveView(getMultiPageImprintFragment("1.0.0.0"), id);
							}			
						// Recording 58 as the master view means a later 2001 request will not load
						// the how-to-use master.
						currentMasterView=58;
						currentFragment=121;
						objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);
					break;
				/**
				 * Product Display Page
				 */
		
		case 29:

			if (values != null)
				loadProductPage(String.valueOf(values[0]));
			break;
			
			case 1006:
				
				if (values != null) {
					if (values.length > 1 && values[1] != null) {
						loadExternalLink(String.valueOf(values[0]), values[1].toString());
					} else {
						loadExternalLink(String.valueOf(values[0]));
					}
				}
				
				break;

		
		/**
		 * BBUpdate Screen
		 */
		case 51:
			
			current_view = id;

			if (values != null) {
				// Only a NullPointerException falls back to update view 1; non-numeric text still
				// throws NumberFormatException.
				try {
					loadBBUpdateViews(Integer.valueOf(values[0]
							.toString()));
				} catch (NullPointerException e) {
					loadBBUpdateViews(1);
				}
			} else
				loadBBUpdateViews(1);
			
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
			
			break;

		// Feedback
		case 1000:
			// For feedback, rating and recommend, the optional argument is values[1], not
			// values[0]. A null argument is passed on as null.
			if (values != null && values.length > 1 && values[1] != null) {
				doFeedback(values[1].toString());
			} else {
				doFeedback(null);

			}
			break;

		// Rating
		case 1002:
			if (values != null && values.length > 1 && values[1] != null) {
				doRate(values[1].toString());
			} else {
				doRate(null);

			}
			break;

		// Recommend to friends
		case 1001:
			if (values != null && values.length > 1 && values[1] != null) {
				doRecommend(values[1].toString());
			} else {
				doRecommend(null);

			}
			
			break;

		/*
		 * Image drawing
		 */
		case 1021:
			 if(values != null)
			 loadImagedrawingView(values[0].toString(), values[1].toString());
			 else
			 loadImagedrawingView("", " ");
			break;
			
		// open a PDF file
		case 1009:
			 if(values != null)
			 openPdfFile(String.valueOf(values[0]));
			 	objGoogleAnalytics.catchOnLoadedViewScreen(Constants.PDF_PAGE_SCREEN);
			break;	

		case 1003:
			goToClientWebsite();
			break;
		case 1010:
			TabletViewActivity.this.finish();
			break;

		case 1014:
			if (values != null && values.length > 0) {
				sendMail((EmailContentDataNode) values[0]);
			}
			break;

		case 1015:
			if (values != null && values.length > 0) {
				showPopUp(values[0].toString());
			}
			break;

		case 1016:
			languageBeingDownloaded = Constants.LANGUAGE_NAME;
			// The update check is skipped when the last request code was 480. The language name is
			// still recorded as being downloaded.
			if(lastRequestCode != 480){
				checkForUpdates();
			}
			break;
		
		case 1008:
			if(values != null){
				loadExternalLinkHome(String.valueOf(values[0]));
			
			}
			
			break;

		case 1024:
			if(values != null){
				if(values.length>1 && values[1] != null){
					loadExternalLinkHomeUpdateNotification(String.valueOf(values[0]), values[1].toString());
				}else{
					loadExternalLinkHomeUpdateNotification(String.valueOf(values[0]));
				}
			
			}
			
			break;

		case 1026:
				
			// values[2], when present, is the second web view argument; otherwise an empty string
			// is passed.
			if(values != null && values.length > 2)
	  			getExtraWebView(values[0].toString(), values[2].toString());
			else
				getExtraWebView(values[0].toString(),"");
			break;
		
		case 1017:
			if(values != null){
				loadCustomMessageDialog(String.valueOf(values[0]));
			}
		
			break;

		case 1018:

			showSubjectAreaPopup();
			currentFragment=1018;
			break;
			
		case 1023:
			if (values != null) {
				showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(),
						values[0].toString(), values[1].toString());
			}
			break;
			
		case 1025:

		if(values != null){
			shareText(values[0].toString());
		}
			break;
			
			/*
			 * Legend dialog
			 */
		case 1027:

			if(values != null){
 					showLegendeDialog();
			}
			
			break;

		case 1028:
			if (values != null) {
				sendPdfFile(values[0].toString(), values[1].toString(),
						values[2].toString(), values[3].toString(),
						values[4].toString());
			}
			break;

		case 2001:
			
			if(currentSlaveView != id){
				// The how-to-use master is loaded unless the master is already 7 or 58, or the
				// slave shows video details (64).
				if(currentMasterView != 7 && currentMasterView != 58 && currentSlaveView != 64)
					onLoadMasterView(getHowToUseFragment(), 7);
				
				// With a value, the video opens through loadFullFragment. Without one, it replaces
				// the whole content area. commitAllowingStateLoss lets that commit run even after
				// the activity state is saved, at the cost of losing it on restore.
				if(values != null && values.length>0){
					loadFullFragment(getVideoViewFragment(String.valueOf(values[0]), from));
				}
				else{
						Fragment fragment = getVideoViewFragment(null, from);
						getSupportFragmentManager().beginTransaction().
						setCustomAnimations(animSlideIn, animSlideOut).replace(android.R.id.content,fragment).commitAllowingStateLoss();
				}
			}
			currentFragment=112;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_VIDEO_SCREEN);
			
			break;

		case 2000:
			
			if(values != null && values.length > 0){
				getWebView(values[0].toString());
			}
			
			break;
		
		case 53:
			loadInteractiveToolsView();
			break;
			
		case 47:
			loadValdoxanView();
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.LOGIN_VIEW_SCREEN);
			break;
			
		case 54:
			// Id 1010 closes this activity rather than loading a screen.
			loadCustomGridFolderview((String) values[1]);
			break;
			
		case 10006:
				if (values != null)
					loadValdoxanExternalView(
							String.valueOf(values[0]),
							String.valueOf(values[1]));
				break;	
		
		default:
			break;
		}

	}
}
