package com.brimemex.ddg_pocket_guidelines;
import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.app_update.CheckForAppUpdate;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.LicenseDialogBehavior;
import com.brimemex.bb_update_views.BBUpdateViews;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarManager;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.HealthDebug.DebugFragment;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.product.Production;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopup;
import com.brimemex.extra.support.SupportFragment;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.get_more_view.AvailableGuidelineScreen;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintToc;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.imprint.singlepage.Imprint;
import com.brimemex.infoview.bbtools.BBAppsFragment;
import com.brimemex.infoview.calendar.CalendarFragment;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.extra.ValdoxanView;
import com.brimemex.infoview.how_to_use.HowToUseFragment;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideFragment;
import com.brimemex.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.infoview.settings.SettingFragment;
import com.brimemex.library.LibraryFragment;
import com.brimemex.login.LoginFragment;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.views.ExtraHtmlView;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements
		onRefreshContentWebView, PagerAdapterData,
		OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener,
		NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger,
		DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
		OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener,
		OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener,
		ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener,
		AppResumeListener, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload,
		NewsToolFragment.NewsClickInterface, com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>,
		TocFragment.TocItemClickListener {

	/**
	 * Static, so every instance of the activity shares these lists. onCreate replaces them each
	 * time it runs.
	 */
	public static ArrayList<String> modulesArrayList;
	public static ArrayList<String> modulesImageMissing;
	public final static String FROMVIEW = "requestView";
	private static NewsToolContentView newsToolContentView;
	private static boolean isGLEdit = false;
	/**
	 * Always 0. It is passed as the debug "reportType".
	 */
	private static final int deviceType = 0;
	private static BufferedWriter out = null;
	private static OutputStreamWriter outputStreamWriter = null;
	private static FileOutputStream fileOutputStream = null;
	public static boolean isManualUpdate = false;
	private final String IS_APP_ON_BACKGROUND_KEY = "isAppOnBackground";
	public FrameLayout llSplash;
	public WebView webviewSplash;
	public WebView webViewToc;
	public BottomTabBarManager tabclass;
	public ImageView btnContinue;
	int width;
	int height;
	private String gcm_email;
	boolean isTOCExpand = false;
	private boolean isclickingHistoryTab = false;
	private boolean postHistorytabClick = false;
	private boolean isFullScreen = false;
	String logDate;
	String glLogName = "";
	boolean isGLLogEnable = false;
	TocFragment tocFragment;
	boolean landingPageViewEnable = true;
	File file;
	Boolean isLicenseChecked;
	boolean isRegistered;
	boolean success;
	String externalStorageFileName;
	String glName;
	private String glNo;
	String glLanguage;
	String glCongig;
	JSONObject jsonObject;
	TextView text;

	HomeScreenDialogFolder homeScreenFolder = null;
	private HomeScreenDialogFolder homeScreenFolderUnused;

	/**
	 * Search string
	 */
	private String tempSearchTerm = "";

	/**
	 * -1 means no view has been chosen yet.
	 */
	private int current_view = -1;
	/**
	 * Guideline id
	 */
	private String guidelineId = null;
	/**
	 * Content view
	 */
	private ContentView contentView;
	private com.brimemex.new_content_view.ContentView customContentViewFragment;

	/**
	 * Current fragment
	 */
	private int currentFragment = -1;
	/**
	 * Previous fragment
	 */
	private int previousFragment = -1;
	private LinearLayout lltopview;
	private String languageBeingDownloaded = "";

	/**
	 * Toc loader fragment
	 */
	private TocLoader tocLoaderFragment;
	private LandingPageGridViewTablet landingPageGridFragment;
	/**
	 * AllInteractive Landing Page Gridview Fragment
	 */
	private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;

	private CustomFolderViewDialogFragment customFolderViewDialogFragment;
	/**
	 * search view fragment
	 */
	private SearchViewFragment searchViewFragment;
	private HistoryManager historyManager;
	private boolean historyChangeFlag;

	private ContentUpdateManager contentUpdateManager;

	private BaseBehavior baseBehavior;
	private AppCommonUI appCommonUI;
	private CommonStringBehavior appCommonString;
	private AppInfoManager appInfoManager;
	private com.brimemex.utils.network.NetworkManager networkManager;
	private boolean isSearchClick;

	/********Notes and Bookmarks*****/
	private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private NotesViewFragment notesViewFragment;
	private BookmarksViewFragment bookmarksViewFragment;
	private ArrayList<ColorConfiguration> clrsList;
	private ArrayList<SubjectAreaViewItem> arrlist;
	/*********************************/

	private Hashtable<?, ?> indexToolHash;
	private Hashtable<?, ?> indexTocHash;

	private PharmaHomeViewFragment dynamicHome;
	private SubjectAreaPopup subjectAreaPopup;

	private boolean isSubjecctArea;

	private NewsToolFragment newsToolFragment;
	private NewsToolContentView newsContentView1;


	ProgressDialog progressdialog;
	private ProgressDialog progressDialog;
	private com.brimemex.dialog.ProgressDialog progressDiag;

	private InfoViewFragment infoViewFragmentFragment;
	private BottomTabBarView bottomTabBarView;
	private AppCompatActivity mainCtx;

	private HowToUseFragment howToUseFragment;
	private UserGuideFragment userGuideFragment;
	private CheckForAppUpdate checkForAppUpdateStatus;
	private Member memberFragment;
	private LicensingConstants licConstants;
	private ValdoxanView valdoxanFragment;
	private VideoListView videoListViewFragment;
	private GlossarFragment glosarFragment;
	private Imprint imprintFragment;
	private ImprintToc imprintTocFragment;
	private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;
	private Production ProductPageFragment;
	private boolean nonHistoryButtonClick;
	private boolean goToSettingView;
	/**
	 * Starts as true and becomes false only while the authentication popup is waiting for an
	 * answer.
	 */
	private boolean userAuthenticationCompleted = true;
	private final int REQUEST_CODE_WRITE_EXTERNAL = 111;
	final int REQUEST_CODE_CALL = 101;
	final int REQUEST_CODE_READ_CONTACTS = 112;
	private String contentGuidelineID = null;
	private boolean appRestart = false;
	private SecuredSharedPreferences securedSharedPreferences;
	private LoginFragment loginFragment;
	private LoginPrefrencesHandler loginInfoManager=null;
	private BBAppsFragment bbAppsFragment;
	private ExtraHtmlView extraHtmlViewFrag;
	private SettingFragment settingFragment;
	private SubjectAreaDialogFolder subjectAreaDialogFolder;
	private AllInteractiveDialogFolder allInteractiveDialogFolder;
	private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment = null;
	private GuidelineGridViewPagerFragment gridFragment = null;
	private String subjectAreaIconPosName;

	private TemporaryDataManager tempdataManager;
	private CalendarFragment calendarFragment;
	private GregorianCalendar calendar;
	LibraryFragment libraryFragment;
	private SupportFragment supportFragmentFragment;
	private AvailableGuidelineScreen availableGlDownloadScreenFragment;
	private ArrayList<DownloadItem> downloadItemList;
	private FileManager fileManager;
	private ProgressDialog proDialog;
	private BBUpdateViews bbUpdateViewsFragment;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	private LicenseChecker mChecker;
	LicenseDialogBehavior licenseDialogBehavior;
	private Handler mHandler;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	private ArrayList<TocDataNode> allGLToc;
	private int animSlideIn;
	private int animSlideOut;
	private FrameLayout containerMaster;
	private FrameLayout containerSlave;
	private FrameLayout fullScreenFrame;
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	private int itemsinSGLPage;
	private int lastRequestCode;
	private GoogleAnalyticsTracker objGoogleAnalytics;
	private int openedTocItemBackground;
	private SplashScreenFragment splashFragment;
	private RelativeLayout splashScreenContainer;
	private String telUri;
	private int tocLen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_mobile);
		mainCtx = this;

		// Constants.context holds this activity statically, so other classes reach it through
		// Constants rather than through a parameter.
		Constants.context = this;


		// Clearing the window background means the layout set above is the only thing drawn behind
		// the views.
		getWindow().setBackgroundDrawable(null);
		tempdataManager = new TemporaryDataManager(this);

		// initialize the application info manager
		appInfoManager = AppInfoManager.getInstance(mainCtx);
		networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);

		// These static lists are created anew on every onCreate, so entries from an earlier
		// instance of the activity are dropped.
		modulesArrayList = new ArrayList<String>();
		modulesImageMissing = new ArrayList<String>();
		newsToolContentView = new NewsToolContentView();
		// After an app update, the "shifted_done" markers and the GCM confirmation flag are
		// cleared, so that work runs again on this start. The temporary store is opened before the
		// writes and closed right after them.
		if (appInfoManager.hasAppUpdated()) {
			appInfoManager.setFirstOpenStatus(false);
			tempdataManager.connectDB();
			tempdataManager.setBoolean("db_shifted_done", false);
			tempdataManager.setBoolean("nb_shifted_done", false);
			tempdataManager.setBoolean("isGCMConfirmationAsked", false);
			tempdataManager.closeDB();

		}

		// The default handler is installed before the asset copy and the setup that follow, so a
		// crash in those steps also reaches it.
		ExceptionHandler unCaughtExceptionHandler = new ExceptionHandler(this);
		Thread.setDefaultUncaughtExceptionHandler(unCaughtExceptionHandler
				.getUncaughtExceptionHandler(this));


		// Assets are copied before Constants.initInitialData and updateConfiguration, which run
		// after it and may read the copied files.
		copyAssetFilesToInternalStorage();

		Constants.initInitialData(mainCtx);

		updateConfiguration();



		// The first-open status is false on a first launch, and it is also reset to false after an
		// app update above. Either way this counts as a first creation.
		boolean isAppFirstCreated = !appInfoManager.getFirstOpenStatus();
		// With user authentication turned on in the design information, the permission check and
		// the license check are held back until the user accepts the popup. Otherwise they run at
		// once.
		if (AppCommonUI.getInstance().getDesignInformation(
		).isUserAuthenticationEnable()
				&& isAppFirstCreated) {
			userAuthenticationCompleted = false;
			showUserAuthenticationPopup();


		} else {
			checkStoragePermission();
			licenseCheckAndAppTrigger();
		}

		// Set at the end of onCreate, so any code that reads appRestart sees true from then on.
		appRestart = true;
	}

	/*
	 * Runs the debug report.
	 */
	private void loadDebugging() {


		DebugFragment debugFragment = new DebugFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("reportType", deviceType);
		debugFragment.setArguments(bundle);

		debugFragment.doDebug();
	}

	/**
	 * The positive button continues startup with the permission and license checks and marks
	 * authentication as done. The negative button closes the activity.
	 */
	private void showUserAuthenticationPopup() {
		MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage(), new Callback() {

			@Override
			public Object callback(Object... params) {
				checkStoragePermission();
				licenseCheckAndAppTrigger();
				// This flag is set after both checks have started, not when they finish.
				userAuthenticationCompleted = true;

				return null;
			}
		}, new Callback() {

			@Override
			public Object callback(Object... params) {
				finish();
				return null;
			}
		});
		dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
		dialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		dialog.show(getSupportFragmentManager().beginTransaction(), "externalLink", true);
	}





	/**
	 * Asks for external storage write access and loads the splash screen once access is held.
	 * Returns true only when access was already granted at the time of the call. When a request is
	 * sent, the splash screen is not loaded here, and the caller must not take a false result as a
	 * denial.
	 */
	private boolean checkStoragePermission() {
		boolean isPermissionGranted = false;
		// Runtime permissions exist only from API 23 on. Below that the permission is granted at
		// install, so the splash screen loads at once.
		if (Build.VERSION.SDK_INT >= 23) {
			tempdataManager.connectDB();
			boolean isStoragePermissionDisclomerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
			tempdataManager.closeDB();
			final boolean[] value = new boolean[1];
			if (!isStoragePermissionDisclomerShown) {
				// The disclaimer is shown only while "storagePermissionDisclaimerShown" is unset.
				// Its callback sets the flag first, so later calls go straight to the runtime
				// check.
				Constants.showOkForPermissions(getResources().getString(R.string.internal_storage_permission_popup), this, new Callback<Boolean, Object>() {
					@TargetApi(Build.VERSION_CODES.M)
					@Override
					public Boolean callback(Object... params) {
						tempdataManager.connectDB();
						tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
						tempdataManager.closeDB();
						if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {

							// Both branches send the same request, so the rationale check decides
							// nothing here.
							if (shouldShowRequestPermissionRationale(
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);

							} else {

								// No explanation needed, we can request the permission.
								requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										REQUEST_CODE_WRITE_EXTERNAL);

							}
							value[0] = false;
						} else {
							// Access is already held, so no request is needed and the splash
							// screen opens with no arguments and index -1.
							loadSplashViewFragment(null, -1);
							value[0] = true;
						}
						return null;
					}
				});
				// value[0] is read as soon as the disclaimer is shown, so the result is whatever
				// the callback has set by then; it stays false until the callback has run.
				isPermissionGranted = value[0];

			} else {
				if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
						!= PackageManager.PERMISSION_GRANTED) {
					if (shouldShowRequestPermissionRationale(
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);

					} else {
						requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
								REQUEST_CODE_WRITE_EXTERNAL);
					}

				} else {


					loadSplashViewFragment(null, -1);
					isPermissionGranted = true;
				}
			}
		} else {
			loadSplashViewFragment(null, -1);
			isPermissionGranted = true;
		}
		return isPermissionGranted;
	}


	/**
	 * Works like checkStoragePermission but for GET_ACCOUNTS, with registerGCM() as the step that
	 * runs once access is held. The disclaimer flag is kept under its own key,
	 * "accountPermissionDisclaimerShown".
	 */
	private boolean checkContactsPermission() {
		boolean isPermissionGranted = false;
		if (Build.VERSION.SDK_INT >= 23) {
			tempdataManager.connectDB();
			boolean isContactPermissionDisclomerShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
			tempdataManager.closeDB();
			final boolean[] value = new boolean[1];
			if (!isContactPermissionDisclomerShown) {
				Constants.showOkForPermissions(getResources().getString(R.string.contact_permission_popup), this, new Callback<Boolean, Object>() {
					@TargetApi(Build.VERSION_CODES.M)
					@Override
					public Boolean callback(Object... params) {
						tempdataManager.connectDB();
						tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
						tempdataManager.closeDB();
						if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS)
								!= PackageManager.PERMISSION_GRANTED) {

							if (shouldShowRequestPermissionRationale(
									Manifest.permission.GET_ACCOUNTS)) {
								// This request uses REQUEST_CODE_WRITE_EXTERNAL, so a result
								// handler keyed on request codes sees it under the same code as
								// the storage request.
								requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_WRITE_EXTERNAL);

							} else {

								// No explanation needed, we can request the permission.
								requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
										REQUEST_CODE_WRITE_EXTERNAL);

							}
							value[0] = false;
						} else {
							// GCM registration runs here only when the account permission is
							// already granted. Otherwise it has to follow from the permission
							// result.
							registerGCM();
							value[0] = true;
						}
						return null;
					}
				});
				isPermissionGranted = value[0];

			} else {
				if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS)
						!= PackageManager.PERMISSION_GRANTED) {
					if (shouldShowRequestPermissionRationale(
							Manifest.permission.GET_ACCOUNTS)) {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_WRITE_EXTERNAL);

					} else {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
								REQUEST_CODE_WRITE_EXTERNAL);
					}

				} else {


					registerGCM();
					isPermissionGranted = true;
				}
			}
		} else {

			// Below API 23 the permission comes with the install, so registration goes ahead at
			// once.
			registerGCM();
			isPermissionGranted = true;
		}
		return isPermissionGranted;
	}


}
