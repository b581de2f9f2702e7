package com.brimemex.tablet_view;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.widget.FrameLayout;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.VideoViewBehaviour;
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
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.guideline_update.CheckForUpdate;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.bbtools.BBAppsFragment;
import com.brimemex.infoview.calendar.CalendarFragment;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.how_to_use.video_tutorial.VideoPlayerFragment;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.infoview.settings.SettingFragment;
import com.brimemex.login.LoginFragment;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements OnGridItemDeletedInterface, PagerAdapterData,
		OnTabletViewInterface, onRefreshContentWebView, TocLoader.interfaceTocItemClickListener,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger,
		DragDropGridHomeFolder.ClickMessenger, GuidelineGridAdapter.MsgSender,
		ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick,
		DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
		BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener,
		Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
		SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
		ContinueButtonListener, LanguageChangeListener,
		OnBottomTabBarUpdatedinterface, FragmentChange,ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer,onBackupRestoreCall,onGetGridSize,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface {

	private AppCompatActivity mainCtx;

	private CommonStringBehavior appCommonString;
	private AppInfoManager appInfoManager;
	private NetworkManager networkManager;

	private LoginFragment loginFragment;
	private TocLoader tocLoaderFragment;
	private VideoPlayerFragment videoFragment;
	private Member memeberFragment;
	private GlossarFragment glosarFragment;
	private SettingFragment settingFragment;
	private VideoListView videoListViewFragment;
	private CalendarFragment calendarFragment;
	private BBAppsFragment bbAppsFragment;
	private PharmaHomeViewFragment dynamicHome;
	private NotesViewFragment notesViewFragment;
	private BookmarksViewFragment bookmarksViewFragment;
	private AppCommonUI appCommonUI;
	private GuidelineGridViewPagerFragment gridFragment;

	private Hashtable<?, ?> indexTocHash;
	private Hashtable<?, ?> indexToolHash;
	private ArrayList<TocDataNode> allGLToc;
	private BottomTabBarView bottomTabBarView;
	private FrameLayout containerMaster;
	private TemporaryDataManager tempdataManager;
	private int openedTocItemBackground;
	private HistoryManager historyManager;
	private boolean isclickingHistoryTab;
	private String guidelineId;
	private ArrayList<ColorConfiguration> clrsList;
	private int currentMasterFragment;
	private ContentUpdateManager contentUpdateManager;
	private boolean isFullScreen;
	private int currentMasterView;
	private int currentSlaveView;
	private int currentFragment;
	private int animSlideIn;
	private int animSlideOut;
	public static boolean isManualUpdate = false;
	private String contentGuidelineID;

	/**
	 * Check for updates.
	 */
	private void checkForUpdates() {
		// Wifi allows an update only when server downloading is enabled and the update manager
		// permits a check. Mobile data allows one only when cellular downloads are permitted.
		// Without either, or when cellular is refused, a message is shown only for manual updates,
		// so automatic checks fail silently.
		contentUpdateManager = new ContentUpdateManager(mainCtx);
		DownloadViewBehaviour updateBeh = DownloadViewBehaviour.getInstance();
		networkManager = new NetworkManager(mainCtx);
		if(networkManager.isInternetConnectedThroughWifi()){
			if(updateBeh.isEnableServerDownloading()){
				if(contentUpdateManager.canCheckUpdate()){
					updateContent(updateBeh);
				}
			}
		}else if(networkManager.isInternetConnectedThroughMobile()){
			if (appInfoManager.canDownloadOverCellular()) {
				updateContent(updateBeh);
			}else{
				if(isManualUpdate){
					showPopUp(appCommonString.getCellularNetworkMsg());
				}
			}
		}else{
			if(isManualUpdate){
				showPopUp(appCommonString.getInternetConnErrorMsg());
			}
		}
	}


	private void updateContent(DownloadViewBehaviour updateBeh) {
		// A new TemporaryDataManager is created for each update check and kept in the field.
		tempdataManager = new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, this, tempdataManager,
				networkManager, updateBeh.getDownloadingBasePath(),isManualUpdate);
	}


	private Fragment getSettingsViewFragment() {
		// History is saved before switching views, except while a history tab entry is being
		// replayed, so replaying history does not record new entries. The other view loaders
		// follow the same rule.
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		settingFragment = new SettingFragment();
		try{
			if(bottomTabBarView!=null){
				bottomTabBarView.highLightTabBar(10);
			}
		}catch(NullPointerException e){
			onException(e,103);
		}
		currentFragment = 110;
		return settingFragment;
	}

	/**
	 * Load bb apps view.
	 *
	 * @param expandedGroup the expanded item in the bb tools view
	 */
	private void loadBBToolsView(ArrayList<Integer> expandedGroup) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		bbAppsFragment = new BBAppsFragment();
		// The expanded groups are passed only when given, so a null list opens the tools view with
		// no saved expansion.
		if(expandedGroup!=null){
			Bundle bundle = new Bundle();
			bundle.putIntegerArrayList("ExpandedItem", expandedGroup);
			bbAppsFragment.setArguments(bundle);
		}
		getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainerSlave, bbAppsFragment).commitAllowingStateLoss();
		currentFragment = 119;
		currentMasterView=6;
		currentSlaveView=12;
		if(bottomTabBarView!=null){
			bottomTabBarView.highLightTabBar(12);
		}
	}

	public void LoadTocView(int fromWhere, String homeIconType, String itemID,
							String historyPattern, String tocExpandAtPos, boolean isSingleToc) {
		// isSingleToc is not passed on. This overload always asks for a non-single TOC with
		// tocType -1, whichTOC 3 and an empty subject id, and puts the result in master slot 1.
		onLoadMasterView(getTocViewFragment(fromWhere, homeIconType, historyPattern, tocExpandAtPos, false,-1, 3, itemID, ""), 1);
	}

	public void LoadTocView(int fromWhere, String homeIconPosItem, String glId, String historyPattern) {
		onLoadMasterView(getTocViewFragment(fromWhere, homeIconPosItem, historyPattern, null, false,-1, 3, glId, ""), 1);
	}

	public Fragment getTocViewFragment(int fromWhere, String homeIconType, String historyPattern, String tocExpandAtPos, boolean isSingleToc,int tocType,int whichTOC,String guidelineID,String subjectId) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		Bundle args = new Bundle();
		if (historyPattern == null || historyPattern.equals("")) {
			historyPattern = "0.0.0.0";
		}

		switch (fromWhere) {
			case 1001:
				args.putString("homeIconType", homeIconType);
				args.putString("ItemID", guidelineID);
				args.putString("tocExpandAt", tocExpandAtPos);
				args.putInt("requestView",	fromWhere);
			break;
			case 1002: {
				// the subject area view replaces the plain TOC view when enabled
				int viewTobtained;
				if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
					viewTobtained = 1007;
				} else {
					viewTobtained = 1002;
					tocType = -1;
				}
				args.putInt("requestView", viewTobtained);
				break;
			}
			case 1003:
				args.putInt("requestView", fromWhere);
				args.putString("GLNo", guidelineID);
				args.putString("pattern", historyPattern);
				args.putInt("whichTOC", whichTOC);
			break;
			case 1004:
				args.putInt("requestView", fromWhere);
				args.putString("GLNo", guidelineID);
				args.putString("pattern", historyPattern);
			break;
			case 1005:
				if (historyPattern.equals("") || historyPattern == null) {
					openedTocItemBackground = -1;
				}
				args.putInt("openedTocBackgroundColor",openedTocItemBackground);
				args.putInt("requestView", fromWhere);
				args.putString("GLNo", guidelineID);
				args.putString("pattern", historyPattern);
				break;
			case 1006:
				args.putInt("requestView", fromWhere);
				args.putString("GLNo", guidelineID);
				args.putBoolean("isSingleToc",isSingleToc);
				break;
			default:
				args.putInt("requestView", fromWhere);
			break;
		}
		// These three keys are added for every request type, after the per-case keys.
		args.putString("subjectId", subjectId);
		args.putString("productId", guidelineID);
		args.putInt("tocType", tocType);
		// The TOC fragment is built with the current TOC list, index tables and opened item
		// colour, so these fields must be set before any TOC view is requested.
		tocLoaderFragment = new TocLoader(this,allGLToc,indexTocHash,indexToolHash,openedTocItemBackground);
		tocLoaderFragment.setArguments(args);
		currentFragment = 127;
		currentMasterView = 1;
		return tocLoaderFragment;
	}

	private void loadHomeView(int fromWhere, String homeIconPosItem) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		Bundle args = new Bundle();
		switch (fromWhere) {
			case 1003:
				args.putInt("requestView", fromWhere);
				args.putString("home_icon_position_clicked",
						homeIconPosItem);
				break;
			case 1005:
				args.putInt("requestView", fromWhere);
				break;
		}

		// The colour list is built from allGLToc only the first time and reused after that. The
		// notes and bookmarks views rebuild it on every call instead.
		clrsList = clrsList != null ? clrsList : getColorsList(allGLToc);
		gridFragment = new GuidelineGridViewPagerFragment();
		gridFragment.setArguments(args);
		currentFragment = 100;
		currentMasterView = 0;
		// The grid home is recorded as the current master fragment as well as the current
		// fragment. The pharma home sets only the current fragment.
		currentMasterFragment = currentFragment;
		loadFragment(gridFragment);

		if(bottomTabBarView!=null){
			bottomTabBarView.highLightTabBar(0);
		}
		if (isFullScreen) {
			fullScreenMode();
		}
		// Going home clears the selected guideline ids so that later views do not reopen the last
		// guideline.
		guidelineId = null;
		contentGuidelineID = null;
	}

	private void loadFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// The slide animations are skipped when animations are turned off globally. The transition
		// is still set either way.
		if (!Constants.isAnimationOff()) {
			transaction.setCustomAnimations(animSlideIn, animSlideOut);
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// commitAllowingStateLoss lets the swap run even after the activity state has been saved,
		// though the change can then be lost on restore. loadFullFragment uses plain commit, which
		// throws in that state.
		transaction.replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, fragment).commitAllowingStateLoss();
	}

	private void loadFullFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (!Constants.isAnimationOff()) {
			transaction.setCustomAnimations(animSlideIn, animSlideOut);
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Replaces the whole activity content instead of the master container.
		transaction.replace(android.R.id.content, fragment).commit();
	}

	private void loadHomeViewPharma() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		dynamicHome = new PharmaHomeViewFragment();
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.setCustomAnimations(animSlideIn, animSlideOut);
		trans.replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, dynamicHome, "Home");
		trans.commitAllowingStateLoss();
		currentMasterView = 0;
		currentFragment = 100;
		if(bottomTabBarView!=null){
			bottomTabBarView.highLightTabBar(0);
		}
		if (isFullScreen) {
			fullScreenMode();
		}
		hideKeyboard();
	}

	private Fragment getVideoViewFragment(String videoPath, int fromWhere) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		videoFragment = new VideoPlayerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("videoPath", videoPath);
		bundle.putInt("requstFrom", fromWhere);
		videoFragment.setArguments(bundle);
		currentFragment = 157;
		currentMasterView = 58;
		return videoFragment;
	}

	private Fragment getListVideoViewFragment(int from) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		VideoViewBehaviour videoViewBehaviour = null;
		try {
			videoViewBehaviour = new VideoViewBehaviour();
		} catch (ResourceNotFoundOrCorruptException e) {
			e.printStackTrace();
		}
		// If VideoViewBehaviour's constructor throws, the exception is only printed and
		// videoViewBehaviour stays null, so this call then throws a NullPointerException.
		ArrayList<VideoListItem> videoItemList = videoViewBehaviour.getVideoItemList();
		if (videoItemList.size() > 1) {
			videoListViewFragment = new VideoListView(videoViewBehaviour, videoItemList);
			Bundle bundle = new Bundle();
			bundle.putInt("requestFrom", currentMasterView);
			videoListViewFragment.setArguments(bundle);
			return videoListViewFragment;
		} else {
			// a single video is played directly instead of showing the list
			String videoRelativePath = videoItemList.get(0).getVideoFileName();
			loadView(2001,from,videoRelativePath);
			return null;
		}

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(AppViewType.getInstance(mainCtx).isTabletModeActivated()){
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				// In tablet mode the master pane takes 40% of the screen width in portrait and 31%
				// in landscape. For example, a width of 1200 px gives 480 px in portrait and 372
				// px (integer division) in landscape.
				containerMaster.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 40 / 100;
			}else{
				containerMaster.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 31 / 100;
			}
		}

		// Only when the home screen is the current master view is it rebuilt after a rotation, so
		// that the grid or pharma home refits the new width. App type 1 loads the subject area
		// home or the grid home, and type 2 loads the pharma home. Other types rebuild nothing.
		if(currentMasterView == 0){
			switch(appCommonUI.getGeneralInformation().getAppType()){
				case 1:
					if (currentMasterView == 0) {
						if(SubjectAreaTOCViewBehaviour.getInstance().isEnable()){
							loadSubjectAreaHomeView(1005, "");
						}else{
							loadHomeView(1005, "");
						}
					}
					break;
			case 2:
					if (currentMasterView == 0) {
						loadHomeViewPharma();
					}
				break;
			}
		}
	}

	private Fragment getNotesViewFragment(int whichTOC) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		Bundle args = new Bundle();
		args.putInt("whichTOC", whichTOC);
		clrsList = getColorsList(allGLToc);
		notesViewFragment = new NotesViewFragment();
		notesViewFragment.setNotesClickInterface(this);
		notesViewFragment.setArguments(args);
		currentMasterView = 30;
		currentFragment = 106;
		return notesViewFragment;
	}

	private Fragment getBookmarksViewFragment(int whichTOC) {
		if (!isclickingHistoryTab) {
			saveHistory();

		}
		Bundle args = new Bundle();
		args.putInt("whichTOC", whichTOC);
		clrsList = getColorsList(allGLToc);
		bookmarksViewFragment = new BookmarksViewFragment();
		bookmarksViewFragment.setBookmarkClickInterface(this);
		bookmarksViewFragment.setArguments(args);
		currentMasterView = 31;
		currentFragment = 108;
		return bookmarksViewFragment;
	}

	/**
	 * Returns one ColorConfiguration per guideline, in the same order as allGLToc. allGLToc must
	 * not be null.
	 */
	private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> allGLToc) {
		ArrayList<ColorConfiguration> clrList = new ArrayList<ColorConfiguration>();
		for (int i = 0; i < allGLToc.size(); i++) {
			clrList.add(allGLToc.get(i).colorList);
		}
		return clrList;
	}

	@Override
	public void onLoadFragment(int viewId,Object...extras) {
		loadView(viewId,-1,extras);
	}

	private Fragment getGlossorViewFragment() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		glosarFragment = new GlossarFragment();
		return glosarFragment;
	}

	private void loadLoginView() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		loginFragment = new LoginFragment();
		getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, loginFragment).commitAllowingStateLoss();
		currentMasterView = 4;
		currentFragment = 138;
		// Unlike the other loaders, this call is not null-checked, so it needs bottomTabBarView to
		// be set.
		bottomTabBarView.highLightTabBar(4);
	}

	private void loadLoginView(ArrayList<GuidelineItem> avalaibleGLDataSet) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}else {
			historyManager.goToEnd();
		}
		loginFragment = new LoginFragment();
		Bundle b = new Bundle();
		b.putSerializable("GLItem",avalaibleGLDataSet);
		loginFragment.setArguments(b);
		getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, loginFragment).commitAllowingStateLoss();
		currentMasterView = 4;
		currentFragment = 138;
	}
	private Fragment getCalenderViewFragment() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		// without a cached calendar file the calendar needs an internet connection
		if(!new File(Environment.getExternalStorageDirectory()+File.separator+"."+SettingBehaviour.getInstance(mainCtx).getBackUpFolder()+File.separator+"calendar.json").exists()&&!networkManager.isConnectedToInternet()){
					showInternetErrorMsgDialog();
					return null;
			}else{
				calendarFragment = new CalendarFragment();
				return calendarFragment;
		}
	}

	private Fragment getMemberFragment() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		memeberFragment = new Member();
		return memeberFragment;
	}

	private void goToClientWebsite() {
		// The external link dialog appears only when online. The positive callback opens the site
		// and the negative one just closes the dialog.
		if(!networkManager.isConnectedToInternet()){
			showInternetErrorMsgDialog();
		}else{
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new com.brimemex.dialog.Callback() {

				@Override
				public Object callback(Object... params) {
					String url = appCommonUI.getGeneralInformation().getClientWebSite();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://" + url.substring(url.indexOf("www."))));
					startActivity(intent);
					return true;
				}}, new com.brimemex.dialog.Callback() {

					@Override
					public Object callback(Object... params) {
						return true;
					}
				});
			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(this
					.getSupportFragmentManager(), "externalLink");
		}
	}
}
