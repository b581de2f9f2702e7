/*
 * Hosts every screen of the app and drives its start-up, navigation and history. Start-up is a
 * chain: onCreate copies assets and asks for storage permission and licence, then package
 * extraction or the splash leads to onContinueButtonListener, loadAppInitialPackageData, the
 * asynchronous TOC load reported to onAsychCompleted, and showInitialViews. After that, most
 * clicks funnel into loadView, whose numeric code picks a load method; that method saves the
 * outgoing screen to history, replaces the top container and sets current_view and
 * currentFragment. Back, forward and the back key replay HistoryManager pieces through
 * loadFromHistory, steered by isclickingHistoryTab, postHistorytabClick and nonHistoryButtonClick.
 */
package com.brimemex.ddg_pocket_guidelines;
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.NewDBMappingAndMergingManager;
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.OldDatabaseManager;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.app_update.CheckForAppUpdate;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ContentViewBehavior;
import com.brimemex.appbehavior.DeleteLangDataDialogBehavior;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.appbehavior.ExtraViewOnStart;
import com.brimemex.appbehavior.HistoryDialogBehavior;
import com.brimemex.appbehavior.LicenseBehavior;
import com.brimemex.appbehavior.LicenseDialogBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.SocialMediaPopupViewBehavior;
import com.brimemex.appbehavior.Target;
import com.brimemex.appbehavior.TocViewBehaviour;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.appbehavior.VideoViewBehaviour;
import com.brimemex.bb_update_views.BBUpdateViews;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarManager;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.content_view.ContentNode;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.MappingNotFoundException;
import com.brimemex.content_view.NavigationBar;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnBarClickListener;
import com.brimemex.content_view.OnFlipPdfClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.ToolsViewBehaviour;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.dialog.AllInteractiveLandingPageGridViewFragment;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.CustomDialog;
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGrid;
import com.brimemex.email_handler.MailManager;
import com.brimemex.extra.HealthDebug.DebugFragment;
import com.brimemex.extra.classicView.ClassicViewBehaviour;
import com.brimemex.extra.clockDrawing.ClockDrawing;
import com.brimemex.extra.drug_view.QuickDrugView;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.product.Production;
import com.brimemex.extra.rate_pop_up.RateFragment;
import com.brimemex.extra.rate_pop_up.RatePopupBehavior;
import com.brimemex.extra.sponsor.SponsorFragment;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopup;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.brimemex.extra.support.SupportFragment;
import com.brimemex.extra.video_detail.VideoDetailsView;
import com.brimemex.extra.video_detail.VideoListItem;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.extra.video_list.VideoManagerBehavior;
import com.brimemex.extra.video_list.VideoManagerListAdapter;
import com.brimemex.fach_info_toc.FachInfoToc;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.faq_toc.FAQDataNode;
import com.brimemex.faq_toc.FAQToc;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.fragment_operation.FragmentLoader;
import com.brimemex.get_more_view.AvailableGuidelineScreen;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.get_more_view.GuidelineDownloadManager;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.guideline_update.CheckForUpdate;
import com.brimemex.guideline_update.DownloadedFileManager;
import com.brimemex.guideline_update.UpdateDownloadManager;
import com.brimemex.history.HistoryBase;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.exception.EmptyHistoryException;
import com.brimemex.history.exception.FirstElementReachedException;
import com.brimemex.history.exception.LastElementReachedException;
import com.brimemex.history.exception.RepeatedEntryException;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.ContentViewHistoryPiece;
import com.brimemex.history.pieces.ExtraHtmlViewHistoryPiece;
import com.brimemex.history.pieces.FAQTocHistoryNode;
import com.brimemex.history.pieces.FachInfoTocHistoryNode;
import com.brimemex.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.LandingPageAllInteractiveHistoryDataNode;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.history.pieces.NewContentViewHistoryDataNode;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.history.pieces.SubjectAreaHomePageHistoryDataNode;
import com.brimemex.history.pieces.TocHistoryPiece;
import com.brimemex.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.history.pieces.VideoManagerHistoryDataNode;
import com.brimemex.home_screen_association.common.DynamicGridParameterNode;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewFragment;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaHomeViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaViewItem;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridFragment;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageGridViewTablet;
import com.brimemex.home_screen_pharma.DialogWebView;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.imprint.multipage.ImprintNode;
import com.brimemex.imprint.multipage.ImprintToc;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.imprint.singlepage.Imprint;
import com.brimemex.infoview.bbtools.BBAppsFragment;
import com.brimemex.infoview.calendar.CalendarFragment;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.infoview.extra.ValdoxanExternalLinkView;
import com.brimemex.infoview.extra.ValdoxanView;
import com.brimemex.infoview.how_to_use.HowToUseFragment;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideFragment;
import com.brimemex.infoview.how_to_use.video_tutorial.VideoPlayerFragment;
import com.brimemex.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.infoview.jumping.CrossAppManager;
import com.brimemex.infoview.settings.SettingBackup;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.infoview.settings.SettingFragment;
import com.brimemex.library.LibraryFragment;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginFragment;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.login.appLogin.AppLogin;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.login.docheck.DocCheckLogin;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.ratgeber_toc.RatgeberToc;
import com.brimemex.ratgeber_toc.RatgeberTocBehavior;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaItem;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.GuidelineSubjectAreaItem;
import com.brimemex.toc.TocDataItemNode;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeView;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.user_account.UserAccountActivity;
import com.brimemex.utils.io.AssetsManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.io.pdf.DROID_TEXT.PDFGenerator;
import com.brimemex.utils.network.ProgressListener;
import com.brimemex.views.ExtraHtmlView;
import com.brimemex.xmlBackupRestore.XMLNBBackup;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Single host activity for the app. It swaps the visible fragment and records where the user is in
 * two codes: current_view, which is also the code passed to the bottom tab bar highlight, and
 * currentFragment.
 *
 * Every listener interface here is implemented by this one activity, so it is both the screen host
 * and the single callback target for fragments, grids, content views and loaders.
 */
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
	 * onCreate resets both lists to empty on every creation. onResourceNotFoundOrCorrupt logs them
	 * side by side. They are public and static, so any class can add names to them.
	 */
	public static ArrayList<String> modulesArrayList;
	public static ArrayList<String> modulesImageMissing;
	/**
	 * Same text as the "requestView" bundle key that loadHomeView, loadSubjectAreaGLGrid,
	 * loadSubjectAreaDailogGLGrid and loadSubjectAreaHomeView put into their fragment arguments.
	 */
	public final static String FROMVIEW = "requestView";
	/**
	 * Static and created in onCreate, so loadFromHistory case 136 and onBackPressed can reach the
	 * open news article view. loadNewsContent replaces it with a new fragment for each article it
	 * opens.
	 */
	private static NewsToolContentView newsToolContentView;
	/**
	 * Mirrors the edit mode of the home folder dialogs. While it is true, a click on a folder item
	 * only ends edit mode and does not open the item (see onItemClicked and onParentClicked).
	 */
	private static boolean isGLEdit = false;
	/**
	 * Report type that loadDebugging passes to its DebugFragment. loadHealthCheckup takes its
	 * report type from the view data of loadView case 3001 instead.
	 */
	private static final int deviceType = 0;
	private static BufferedWriter out = null;
	private static OutputStreamWriter outputStreamWriter = null;
	private static FileOutputStream fileOutputStream = null;
	/**
	 * True when the user started the content update. checkForUpdates then shows a message when it
	 * cannot go on (cellular not allowed, no connection), and startUpdatesDownloading records
	 * content_update_status.
	 */
	public static boolean isManualUpdate = false;
	/**
	 * Same text as the literal key written in onStart and onStop and read in showSubjectAreaPopup.
	 */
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
	/**
	 * True while a screen is being rebuilt from history (back and forward tabs, back key, resume,
	 * pdf flip). Each load method saves the outgoing screen only when this is false, so replaying
	 * history adds no new entries. onSaveHistory copies it into postHistorytabClick and clears it.
	 */
	private boolean isclickingHistoryTab = false;
	/**
	 * Set after a history step so that the next onSaveHistory call is swallowed instead of stored.
	 * The screen just restored is then not saved a second time when the user leaves it. Ordinary
	 * navigation clears it.
	 */
	private boolean postHistorytabClick = false;
	/**
	 * Toggle state for fullScreenMode: true after the top view slid out, false after the master
	 * container slid back in.
	 */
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

	/**
	 * Folder dialog last opened by loadFolderView. onItemClicked and saveHistory test it for null.
	 * Nothing in this class sets it back to null, so it keeps pointing at the last folder opened.
	 */
	HomeScreenDialogFolder homeScreenFolder = null;
	private HomeScreenDialogFolder homeScreenFolderUnused;

	/**
	 * Search string
	 */
	private String tempSearchTerm = "";

	/**
	 * -1 means no view has been chosen yet.
	 * current_view holds the numeric view code that is also passed to highLightTabBar, for example
	 * 8 for the news tool and 1019 for the video manager.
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
	/**
	 * The newer content view fragment shared by the classic, FAQ, Ratgeber, FachInfo and custom
	 * content loaders. loadFromHistory case 155 reuses it while currentFragment is still 155
	 * instead of building a new one.
	 */
	private com.brimemex.new_content_view.ContentView customContentViewFragment;

	/**
	 * Current fragment
	 * currentFragment holds a separate numeric code per fragment type, for example 155 for the new
	 * content views and 130 for the classic ContentView.
	 */
	private int currentFragment = -1;
	/**
	 * Previous fragment
	 */
	private int previousFragment = -1;
	/**
	 * View slid out to the left by fullScreenMode through slideToLeft.
	 */
	private LinearLayout lltopview;
	/**
	 * Language code requested in onLanguageChange, or taken from Constants.LANGUAGE_NAME by
	 * loadView case 1016. When the package download (request 500) returns result 1,
	 * onActivityResult calls onLanguageChange again with this code, and this time the package is
	 * found.
	 */
	private String languageBeingDownloaded = "";

	/**
	 * Toc loader fragment
	 */
	private TocLoader tocLoaderFragment;
	/**
	 * Set by loadLandingPageView. For codes 158 and 142, saveHistory prefers it over the subject
	 * area and folder fragments whenever it is non-null.
	 */
	private LandingPageGridViewTablet landingPageGridFragment;
	/**
	 * AllInteractive Landing Page Gridview Fragment
	 */
	private AllInteractiveLandingPageGridViewFragment allInteractiveLandingPageGridViewFragment;

	/**
	 * Created by loadCustomGridFolderview (view 54). onItemClicked dismisses it before it opens a
	 * "CustumFragment" item.
	 */
	private CustomFolderViewDialogFragment customFolderViewDialogFragment;
	/**
	 * search view fragment
	 */
	private SearchViewFragment searchViewFragment;
	/**
	 * Built in onResume only while still null, so the first resume after onCreate creates it.
	 * onPause, the back key and the history tabs all call it without a null check.
	 */
	private HistoryManager historyManager;
	/**
	 * Chooses per-language history: when true, history is saved and loaded under the current
	 * language code, otherwise one shared history is used. onResume sets it to false before it
	 * creates the manager.
	 */
	private boolean historyChangeFlag;

	/**
	 * Replaced in showInitialViews, checkForUpdates and loadAppInitialPackageData. It reads and
	 * writes the automatic update mode and the date of the last update.
	 */
	private ContentUpdateManager contentUpdateManager;

	/**
	 * Set in licenseCheckAndAppTrigger and again in the download methods. It answers whether there
	 * is a splash, multilingual support or a paid app, and gives the language package links.
	 */
	private BaseBehavior baseBehavior;
	/* A member of a class that referes appCommonUI for common view releated properties */
	private AppCommonUI appCommonUI;
	/**
	 * Assigned in loadAppInitialPackageData. The dialog texts used by onActivityResult,
	 * checkForUpdates and the download paths therefore need that start-up step to have run.
	 */
	private CommonStringBehavior appCommonString;
	private AppInfoManager appInfoManager;
	/**
	 * Several methods replace it with a new instance right before use (sendMail, doFeedback,
	 * checkForUpdates, downloadSelectedGuideline). loadExternalLinkHomeUpdateNotification creates
	 * one only when it is null.
	 */
	private com.brimemex.utils.network.NetworkManager networkManager;
	/**
	 * Set by onSearchItemClick. loadContentView then saves history even during a history step, so
	 * a content page opened from search results can be left and returned to.
	 */
	private boolean isSearchClick;

	/********Notes and Bookmarks*****/
	private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	/**
	 * Notes list fragment. saveHistory case 106 passes it the whichTOC argument it was created
	 * with.
	 */
	private NotesViewFragment notesViewFragment;
	/**
	 * Bookmarks list fragment. saveHistory case 108 passes it its own whichTOC argument.
	 */
	private BookmarksViewFragment bookmarksViewFragment;
	/* List of colour configuration of GL to show on drag drop grid */
	private ArrayList<ColorConfiguration> clrsList;
	private ArrayList<SubjectAreaViewItem> arrlist;
	/*********************************/

	private Hashtable<?, ?> indexToolHash;
	/**
	 * Index tables delivered by DynamicTocLoader to onAsychCompleted. indexTocHash goes into every
	 * SearchViewFragment, indexToolHash into the TocLoader.
	 */
	private Hashtable<?, ?> indexTocHash;

	/**
	 * Pharma home fragment. saveHistory case 100 uses it when the pharma home screen is configured
	 * or the app type is not 1.
	 */
	private PharmaHomeViewFragment dynamicHome;
	/**
	 * Created in showSubjectAreaPopup for each check, then shown once its conditions hold.
	 */
	private SubjectAreaPopup subjectAreaPopup;

	// true if subject area otherwise false
	private boolean isSubjecctArea;

	private NewsToolFragment newsToolFragment;
	private NewsToolContentView newsContentView1;


	ProgressDialog progressdialog;
	//variables used in the download pocess
	private ProgressDialog progressDialog;
	/**
	 * Progress dialog with a numeric bar, used only while UnzipExeternalData unpacks the package.
	 * The plain progressDialog field serves every other wait message through showProgress and
	 * hideProgress.
	 */
	private com.brimemex.dialog.ProgressDialog progressDiag;

	/**
	 * Info view fragment. saveHistory case 109 stores its state.
	 */
	private InfoViewFragment infoViewFragmentFragment;
	/**
	 * Created in loadBottomBar during initializeMain. Most loaders check it for null, since a view
	 * may load before the bar exists.
	 */
	private BottomTabBarView bottomTabBarView;
	/* A member of a class that is use to present Main activity to its Sub-fragments */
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
	/**
	 * True after a normal navigation click. updateHistoryButton then always disables the forward
	 * button (102) and clears the flag again.
	 */
	private boolean nonHistoryButtonClick;
	/**
	 * Set by the first-launch language dialog and by onLanguageChange when a second argument is
	 * given. While it is true, showInitialViews and removeWelcomeSplash open settings instead of
	 * the home screen.
	 */
	private boolean goToSettingView;
	/**
	 * False while the first-launch authentication prompt is open. onStart skips analytics, the
	 * update check and the subject area popup until the prompt's positive button sets it back to
	 * true.
	 */
	private boolean userAuthenticationCompleted = true;
	/**
	 * Request codes for the storage, phone call and account permissions.
	 * onRequestPermissionsResult matches them as the literals 111, 101 and 112.
	 */
	private final int REQUEST_CODE_WRITE_EXTERNAL = 111;
	final int REQUEST_CODE_CALL = 101;
	final int REQUEST_CODE_READ_CONTACTS = 112;
	/**
	 * Guideline of the content page last opened by loadContentView. loadView clears it unless the
	 * current view is content (9), so reopening the TOC from a content page can return to that
	 * same guideline.
	 */
	private String contentGuidelineID = null;
	/**
	 * Set at the end of onCreate and cleared at the end of showInitialViews. onResume shows the
	 * rate popup only when it is false, and showInitialViews only when it is true, so a fresh
	 * start checks once.
	 */
	private boolean appRestart = false;
	/**
	 * Holds the isLicenseChecked marker. Once a licence check succeeds, later starts skip the
	 * check.
	 */
	private SecuredSharedPreferences securedSharedPreferences;
	private LoginFragment loginFragment;
	private LoginPrefrencesHandler loginInfoManager=null;
	private BBAppsFragment bbAppsFragment;
	private ExtraHtmlView extraHtmlViewFrag;
	private SettingFragment settingFragment;
	private SubjectAreaDialogFolder subjectAreaDialogFolder;
	private AllInteractiveDialogFolder allInteractiveDialogFolder;
	/**
	 * Subject area grid fragment from loadSubjectAreaHomeView. saveHistory uses it for code 148,
	 * and for codes 158 and 142 when current_view is 37.
	 */
	private SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment = null;
	private GuidelineGridViewPagerFragment gridFragment = null;
	/**
	 * Subject area clicked last. For codes 158 and 142 with current_view 37, saveHistory passes it
	 * to the subject area fragment and then empties it.
	 */
	private String subjectAreaIconPosName;

	/**
	 * Key-value store that must be opened with connectDB and closed with closeDB around each
	 * access. Every read and write here is wrapped in that pair.
	 */
	private TemporaryDataManager tempdataManager;
	private CalendarFragment calendarFragment;
	private GregorianCalendar calendar;
	LibraryFragment libraryFragment;
	private SupportFragment supportFragmentFragment;
	private AvailableGuidelineScreen availableGlDownloadScreenFragment;
	/**
	 * Guidelines of the current or last download. LogDownloadedGuideline reports them and sets the
	 * field to null when it succeeds.
	 */
	private ArrayList<DownloadItem> downloadItemList;
	private FileManager fileManager;
	private ProgressDialog proDialog;
	private BBUpdateViews bbUpdateViewsFragment;
	private LicenseCheckerCallback mLicenseCheckerCallback;
	/**
	 * Licensing library checker. It exists only for paid apps that have not yet passed the check;
	 * onDestroy releases it.
	 */
	private LicenseChecker mChecker;
	LicenseDialogBehavior licenseDialogBehavior;
	/**
	 * Created on the main thread in licenseCheckAndAppTrigger, so displayResult and displayDialog
	 * can post UI work from the licence callback to it.
	 */
	private Handler mHandler;
	private AsyncTask<Void, Void, Void> mRegisterTask;
	/* All GL Toc list for static or dynamic based on configuration */
	private ArrayList<TocDataNode> allGLToc;
	/**
	 * Enter and exit animations used by loadFragment, loadSlaveFragment and loadFullFragment. Back
	 * navigation sets the right-hand pair; loadView and most click handlers reset the left-hand
	 * pair.
	 */
	private int animSlideIn;
	private int animSlideOut;
	private FrameLayout containerMaster;
	private FrameLayout containerSlave;
	private FrameLayout fullScreenFrame;
	/* A member of a class that is used for data base opertion releted action such as updateing dynamic toc or user data */
	private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
	/**
	 * Items per grid page chosen by getGridSizeInfo. It is a field, so the xhdpi branch, which
	 * does not assign it, returns the value of an earlier call (0 before any).
	 */
	private int itemsinSGLPage;
	/**
	 * Request code of the last 480, 500 or 5000 result handled by onActivityResult. loadView case
	 * 1016 skips the update check when it is 480.
	 */
	private int lastRequestCode;
	private GoogleAnalyticsTracker objGoogleAnalytics;
	private int openedTocItemBackground;
	private SplashScreenFragment splashFragment;
	private RelativeLayout splashScreenContainer;
	/**
	 * Phone number URI from onLoadFragment 30002. It is kept in a field so the call can go on once
	 * onRequestPermissionsResult grants the phone permission.
	 */
	private String telUri;
	/**
	 * Number of downloaded items (installGuideline) or of TOC nodes (RestoredDB), whichever ran
	 * last.
	 */
	private int tocLen;

	/**
	 * Order matters here. The language and the asset files must be in place before
	 * Constants.initInitialData reads the behaviours; the authentication prompt or the permission
	 * check then decides when start-up goes on.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main_mobile);
		mainCtx = this;

		// Shared static context for helper classes that have no context of their own.
		Constants.context = this;


		getWindow().setBackgroundDrawable(null);
		// Created before anything else reads or writes flags, including the update branch right
		// after.
		tempdataManager = new TemporaryDataManager(this);

		// initialize the application info manager
		appInfoManager = AppInfoManager.getInstance(mainCtx);
		networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);

		modulesArrayList = new ArrayList<String>();
		modulesImageMissing = new ArrayList<String>();
		newsToolContentView = new NewsToolContentView();
		// After an app update the first-open status is reset and three flags are cleared. The
		// assets are then copied again, the database moves in onAsychCompleted run again, and the
		// push notification question is asked again.
		if (appInfoManager.hasAppUpdated()) {
			appInfoManager.setFirstOpenStatus(false);
			tempdataManager.connectDB();
			tempdataManager.setBoolean("db_shifted_done", false);
			tempdataManager.setBoolean("nb_shifted_done", false);
			tempdataManager.setBoolean("isGCMConfirmationAsked", false);
			tempdataManager.closeDB();

		}

		// Installs the app's handler for uncaught exceptions on every thread that has none of its
		// own.
		ExceptionHandler unCaughtExceptionHandler = new ExceptionHandler(this);
		Thread.setDefaultUncaughtExceptionHandler(unCaughtExceptionHandler
				.getUncaughtExceptionHandler(this));


		// Runs before Constants.initInitialData, so on a first open the copied resource files
		// exist when the behaviours are read.
		copyAssetFilesToInternalStorage();

		Constants.initInitialData(mainCtx);

		// Applies the stored language to the resources before any text is read from them.
		updateConfiguration();



		// getFirstOpenStatus becomes true only at the end of loadAppInitialPackageData, so this
		// stays true until one start-up has gone all the way through.
		boolean isAppFirstCreated = !appInfoManager.getFirstOpenStatus();
		if (AppCommonUI.getInstance().getDesignInformation(
		).isUserAuthenticationEnable()
				&& isAppFirstCreated) {
			userAuthenticationCompleted = false;
			// Start-up waits for the prompt: its positive button runs the permission and licence
			// steps, its negative button finishes the activity.
			showUserAuthenticationPopup();


		} else {
			checkStoragePermission();
			licenseCheckAndAppTrigger();
		}

		// Marks a fresh creation for the rate popup logic in onResume and showInitialViews.
		appRestart = true;
	}

	/*
	 * Runs the debug report.
	 */
	private void loadDebugging() {


		// Runs the debug report on a fragment that is never added to the screen. deviceType 0 is
		// passed as the report type.
		DebugFragment debugFragment = new DebugFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("reportType", deviceType);
		debugFragment.setArguments(bundle);

		debugFragment.doDebug();
	}

	private void showUserAuthenticationPopup() {
		// The prompt text comes from the behaviour file. Yes continues start-up and marks
		// authentication as done; No closes the app.
		MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage(), new Callback() {

			@Override
			public Object callback(Object... params) {
				checkStoragePermission();
				licenseCheckAndAppTrigger();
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
	 * On API 23 and later, an explanation dialog is shown once before the system request. The
	 * answer arrives in onRequestPermissionsResult with code 111, which loads the splash or closes
	 * the app. Before API 23 the permission is granted at install time, so the splash loads
	 * directly and true is returned.
	 */
	private boolean checkStoragePermission() {
		boolean isPermissionGranted = false;
		if (Build.VERSION.SDK_INT >= 23) {
			tempdataManager.connectDB();
			// Whether the explanation dialog has been shown before; it is stored in the key-value
			// store.
			boolean isStoragePermissionDisclomerShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
			tempdataManager.closeDB();
			// A one-element array lets the anonymous callback write a result, since captured
			// locals must be effectively final. The method returns whatever the array holds when
			// showOkForPermissions returns.
			final boolean[] value = new boolean[1];
			if (!isStoragePermissionDisclomerShown) {
				Constants.showOkForPermissions(getResources().getString(R.string.internal_storage_permission_popup), this, new Callback<Boolean, Object>() {
					@TargetApi(Build.VERSION_CODES.M)
					@Override
					public Boolean callback(Object... params) {
						tempdataManager.connectDB();
						// Marked as shown before the request, so the explanation appears only
						// once, whatever the user answers.
						tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
						tempdataManager.closeDB();
						if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
								!= PackageManager.PERMISSION_GRANTED) {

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
							// Permission already granted: the splash loads at once, and no system
							// dialog or result callback follows.
							loadSplashViewFragment(null, -1);
							value[0] = true;
						}
						return null;
					}
				});
				isPermissionGranted = value[0];

			} else {
				// Explanation already shown earlier: the system request goes out at once, or the
				// splash loads if the permission is already held.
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
	 * Same two-step flow as checkStoragePermission, here for GET_ACCOUNTS, which registerGCM needs
	 * to read an account e-mail. A grant leads to registerGCM; a refusal reported with code 112
	 * shows the no_notification_receive_msg text.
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
								requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_READ_CONTACTS);

							} else {

								// No explanation needed, we can request the permission.
								requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
										REQUEST_CODE_READ_CONTACTS);

							}
							value[0] = false;
						} else {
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
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_READ_CONTACTS);

					} else {
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS},
								REQUEST_CODE_READ_CONTACTS);
					}

				} else {


					registerGCM();
					isPermissionGranted = true;
				}
			}
		} else {

			registerGCM();
			isPermissionGranted = true;
		}
		return isPermissionGranted;
	}

    /**
     * Returns false while a request is pending. The call dialog then opens from
     * onRequestPermissionsResult code 101 and uses the telUri field, since no number is passed
     * along.
     */
    private boolean checkCallPermission() {
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                } else {
                    // No explanation needed, we can request the permission.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                }
                permission = false;
            } else {
                showAlertForCall(telUri);
            }
        } else {
            showAlertForCall(telUri);
        }
        return permission;
    }
    /**
     * An empty grantResults array means the request was cancelled, and each case then acts as on a
     * refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        switch (requestCode) {
            case 101: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // permission was granted
                    showAlertForCall(telUri);
                }
            }
            break;
            case 112: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Account permission granted after the prompt from showGCMConfirmationDialog:
                    // registration goes on.
                    registerGCM();
                } else {
                    Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... params) {
                            return null;
                        }
                    });
                }
            }
            break;
            case 111: {
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    // Storage granted: start-up goes on through the splash.
                    loadSplashViewFragment(null, -1);
                } else {
                    // A refusal of storage ends start-up: the dialog's only callback finishes the
                    // activity.
                    Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg), MainActivity.this, new Callback<Boolean, Object>() {
                        @Override
                        public Boolean callback(Object... params) {
                            finish();
                            return null;
                        }
                    });

                }

            }

            break;
            default:
                // Other codes are a fragment's requests (the calendar's): the support library
                // hands them on to the fragment that asked.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    /**
     * This method is used to copy asset files to internal storage
     */
    private void copyAssetFilesToInternalStorage() {
        // Copies only while the first-open status is false, that is on a first open or after
        // onCreate reset it following an app update.
        AssetsManager assetsManager = new AssetsManager(mainCtx);
        if (!appInfoManager.getFirstOpenStatus()) {
            try {
                // copy files from asset to internal storage
                copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json", Constants.getBaseResoursePath() + File.separator + "HomeDBStructure.json");
                copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json", Constants.getBaseResoursePath() + File.separator + "NotesBookmarkDBStructure.json");
                assetsManager.copyfilesFromAssets("resource", getResources().getAssets().list("resource"), Constants.getBaseResoursePath(), false);
            } catch (IOException e) {
                LogCatManager.printLog(e);
            }
        }
    }

    /**
     * Perform License Checking and start application.
     */
    private void licenseCheckAndAppTrigger() {
        // Sets baseBehavior, analytics and the secured preferences before the licence decision,
        // since triggerAppStart and later steps read them.
        baseBehavior = BaseBehavior.getInstance();
        objGoogleAnalytics = new GoogleAnalyticsTracker(this);
        securedSharedPreferences = new SecuredSharedPreferences(this, "bb_pocket_app", "PLACEHOLDER_PREFS_SECRET", true);
        // now initialize license behavior prefs
        licConstants = new LicensingConstants();

        // If license is not checked and this app is paid then we will show license checking dialog.
        // Else not checking license.

        if (securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp()) {
            LicenseBehavior licenseBehavior = LicenseBehavior.getInstance();
            // initialize dialog behavior
            licenseDialogBehavior = licenseBehavior.getDialogBehavior();

            // proDialog will be used to show progress while checking license
            proDialog = ProgressDialog.show(this, "", licenseDialogBehavior.getCheckingLicense());
            // Not cancelable, so the user cannot reach the app while the check runs.
            proDialog.setCancelable(false);

            // Start lvl checking here
            mHandler = new Handler();
            mLicenseCheckerCallback = new MyLicenseCheckerCallback(this);

            String deviceId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // Construct the LicenseChecker with a Policy.
            mHandler = new Handler();

            mChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(LicensingConstants.SALT,
                    getPackageName(), deviceId)), licenseBehavior.getPublicKey());

            // The result comes back through MyLicenseCheckerCallback, which calls displayResult or
            // displayDialog.
            doCheck();
        } else {
            triggerAppStart();
        }
    }

    /**
     * Show popup for confirmation for GCM registration, if your app is using
     * the GCM feature.
     */
    private void showGCMConfirmationDialog() {
        // Asks at most until answered whether to register for push messages. The GCM constants are
        // filled from the behaviour file first, because registerGCM reads the sender id and the
        // service type from them. Yes leads to checkContactsPermission and then registerGCM; No
        // marks the question as asked.
        final GCMBehaviour gcmBehavior = GCMBehaviour.getInstance();
        if (gcmBehavior.isEnable()) {
            tempdataManager.connectDB();
            boolean isGCMConfirmationAsked = tempdataManager.getBoolean("isGCMConfirmationAsked");
            tempdataManager.closeDB();

            if (!isGCMConfirmationAsked) {
                final MessageDialog dialogBeh = gcmBehavior.getConfirmationDialog();
                // Now initialize values of WEBSERVICES CONSTANTS and ServerUtilities Constants
                GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehavior.getDisplayMsgActionServiceIndentifier();
                GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehavior.getGcmSenderID();
                GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehavior.getWebserviceURL();
                GCMConstants.isRestWebService = gcmBehavior.isRestWebService();
                // Method name, namespace and SOAP action are needed only when the registration
                // service is not REST.
                if (!gcmBehavior.isRestWebService()) {
                    GCMConstants.METHOD_NAME = gcmBehavior.getMethodName();
                    GCMConstants.NAME_SPACE = gcmBehavior.getNamespace();
                    GCMConstants.SOAP_ACTION = gcmBehavior.getSoapAction();
                }

                MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback() {

                    @Override
                    public Object callback(Object... params) {
                        checkContactsPermission();
                        return null;
                    }
                }, new Callback() {

                    @Override
                    public Object callback(Object... params) {
                        // Block call again
                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("isGCMConfirmationAsked",
                                true);
                        tempdataManager.closeDB();
                        return null;
                    }
                });
                dialog.setTitleBehavior(dialogBeh.getTitle());
                // Button 0 of the behaviour entry is the positive button, button 1 the negative
                // one.
                dialog.setPositiveButtonText(dialogBeh.getButtons()[0]
                        .getText());
                dialog.setNegativeButtonText(dialogBeh.getButtons()[1]
                        .getText());
                dialog.show(getSupportFragmentManager().beginTransaction(),
                        "dialog", true);
	/*initialize error message if any thing goes wrong while on registering from android client to server */
                GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = gcmBehavior
                        .getErrorDialog().getMessage().getText();
            }
        }
    }

    /**
     * This method confirms that after getting permission from user, it will
     * register user for GCM or not, if device supports
     */
    private void registerGCM() {
        // Needs GET_ACCOUNTS and does nothing without it. It picks an e-mail address from the
        // device accounts, registers with GCM when the device has no registration id yet, and
        // sends an existing id with the e-mail to the app's server on each launch.
        Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED){
            Account[] accounts = AccountManager.get(this).getAccounts();
            if( accounts != null) {
                // The first account whose name is an e-mail address becomes gcm_email. If none
                // matches, gcm_email keeps its earlier value, which is null on a first run.
                for (Account account : accounts) {
                    if (emailPattern.matcher(account.name).matches()) {
                        gcm_email = account.name;
                        break;
                    }
                }
            }
            else{
                tempdataManager.connectDB();
                tempdataManager.setBoolean("isGCMConfirmationAsked", false);
                tempdataManager.closeDB();
            }

            if (networkManager.isConnectedToInternet()) {
                GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
                // Verify that the device and the manifest support GCM
                GCMRegistrar.checkDevice(this);
                GCMRegistrar.checkManifest(this);

                // Get GCM registration id
                final String regId = GCMRegistrar.getRegistrationId(this);

                // Check if regid already presents
                if (regId.equals("")) {
                    // Registration is not present, register now with GCM
                    GCMRegistrar.register(this, GCMConstants.NOTIFICATION_GCM_SENDER_ID);
                }
                // Email id and registration id are sent to the server each time the application opens
                if (regId!=null && !regId.equals("")) {
                    final Context context = this;

                    // Register on the server, but not in the UI thread.
                    mRegisterTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... params) {
                            // Register on our server
                            // On server creates a new user
                            if (GCMConstants.isRestWebService) {
                                ServerUtilities.register(context, gcm_email,
                                        gcm_email, regId,
                                        GCMConstants.NOTIFICATION_REGISTER_MESSAGE);
                                isRegistered = true;
                            } else {
                                isRegistered = ServerUtilities.registerUserBySOAPWebService(context, regId, gcm_email);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // Once registered, the confirmation is not asked again
                            mRegisterTask = null;
                            // The question is marked as answered only with a non-empty e-mail, a
                            // usable id and a successful server registration. Otherwise it stays
                            // open.
                            if (gcm_email != null && !gcm_email.equals("") && regId != null && regId.length() > 1) {
                                if (isRegistered) {
                                    tempdataManager.connectDB();
                                    tempdataManager.setBoolean("isGCMConfirmationAsked", true);
                                    tempdataManager.closeDB();
                                }
                            }
                        }

                    };
                    mRegisterTask.execute(null, null, null);
                }
            }
        }
    }

    /**
     * Monitor user login
     */
    private void triggerAppStart(){
        LoginPrefrencesHandler.getInstance(mainCtx);
        LoginBehaviour.getInstance();

        final boolean userAccount = false;
        if (userAccount) {
            Intent intent = new Intent(mainCtx, UserAccountActivity.class);
            startActivityForResult(intent,
                    11002);
        } else {
            if (!baseBehavior.isSplashScreen()) {
                extractPackageData();
            }
        }
    }

    /**
     * Copies a single file from the assets folder to the given destination.
     *
     * @param assetFilePath  : file to copy from assets folder
     * @param outPutFilePath : destination file path
     */
    private void copyfileFromAssets(String assetFilePath, String outPutFilePath) {
        // Copies in 1 KB chunks; read returns -1 at the end of the asset. On an I/O error,
        // whatever was already written stays in the target file, and onResourceNotFoundOrCorrupt
        // sends the user to the home view.
        try {
            InputStream reader = getResources().getAssets().open(assetFilePath);
            FileOutputStream out = new FileOutputStream(outPutFilePath);
            byte buff[] = new byte[1024];
            int count;
            while ((count = reader.read(buff)) != -1) {
                out.write(buff, 0, count);
            }
            out.close();
            reader.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
            onResourceNotFoundOrCorrupt();
        }
    }

    /**
     * This method checks whether the behavioral file already exists. If not,
     * the package data is extracted, otherwise the app continues.
     */
    private void extractPackageData() {

        // check weather file exist or not
        File targetDirectory = new File(Constants.getBehavioralFilePath());
        // No behavioural file yet: the bundled package is unpacked first, and UnzipExeternalData
        // calls onContinueButtonListener when it is done. Otherwise start-up goes on directly.
        if (!targetDirectory.exists()) {
            new UnzipExeternalData().execute(0);
        } else {
            onContinueButtonListener();
        }
    }


    /**
     * Method to be called for any item/method which is clicked on TOC pages.
     */
    @Override
    public void onItemClicked(String itemType, String itemId) {
        // Clears the replay flag so that the screen opened by this click saves the outgoing one to
        // history.
        isclickingHistoryTab = false;
        try {
            /*
             * It is for action for Events on Item Click on Item in Table Of
			 * content in Tabbed View
			 */
            switch (itemType) {
                case "Tool":
                    // While a folder grid is in edit mode, a click only ends edit mode and the
                    // item stays closed; the break leaves the switch.
                    if (allInteractiveDialogFolder != null) {
                        isGLEdit = allInteractiveDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid, false, true);
                            break;
                        }
                    }
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter,
                                    homeScreenFolder.homeIconsGrid, false,
                                    true);
                            break;
                        }
                    }
                    // Tools open through the TocLoader built in onAsychCompleted.
                    tocLoaderFragment.loadTool(itemId);
                    break;
                case "Extra":
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(
                                    homeScreenFolder.homeviewIconsAdapter,
                                    homeScreenFolder.homeIconsGrid, false,
                                    true);
                            break;
                        }
                    }
                    LoadExtraView(itemId);
                    break;
                case "Guideline":

                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(
                                    homeScreenFolder.homeviewIconsAdapter,
                                    homeScreenFolder.homeIconsGrid, false,
                                    true);
                            break;
                        }
                    }
                    // Stored so that loadToc and the TOC loaders open this guideline's TOC.
                    guidelineId = itemId;
                    // With a TOC splash configured (value above 0), the splash shows over the TOC
                    // that loadToc opens right after.
                    if (TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) loadSplashView(guidelineId, 1);
                    loadToc();
                    break;

                case "SubjectArea":
                    handleSubjectAreaFolderIconsClick(itemId);
                    break;

                case "GuidelineFolder":
                    handleHomeFolderIconsClick(itemId);
                    break;
                // Launching custom fragment
                case "CustumFragment":

                    if (customFolderViewDialogFragment!=null) {
                        customFolderViewDialogFragment.dismiss();
                        // itemId has the form "viewId/key". For example "2000/page.html" opens
                        // view 2000 with "page.html" as its only extra. Without a slash, ar[1]
                        // throws, and the catch below passes the exception to onException, which
                        // logs it.
                        String[] ar = itemId.split("/");
                        int id = Integer.parseInt(ar[0]);
                        String key = ar[1];
                        loadView(id, -1, key);
                    }
                    break;

            }
        } catch (Exception e) {
            onException(e, 100);
        }
    }

    /**
     * Method used to load the extra for the item selected with item type "extra"
     *
     * @param itemID id of the extra item
     */
    private boolean LoadExtraView(String itemID) {

        // Extra items are stored under "Extra_" plus their id. The item's view id picks the
        // request code and arguments: 2001, 2002 and 1006 pass the extra parameter with code 0. 1,
        // 50001 and 50002 pass guideline id and extra parameter (code 1004 for 1, which skips the
        // TOC splash in loadView case 1). 20 passes the extra parameter and analytics name with
        // code 37. Any other view gets the whole item, as view 9 expects. Always returns true.
        GuidelineFolderItem gfi;
        if (homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler
                    .getInstance(mainCtx);
        }
        gfi = homeScreenDatabaseHandler.getGuidelineFolderItem("Extra_"
                + itemID);

        if (gfi.getViewID() == 2001 || gfi.getViewID() == 2002) {
            loadView(gfi.getViewID(), 0, gfi.getExtraParameter());

        } else if (gfi.getViewID() == 1006) {
            loadView(gfi.getViewID(), 0,
                    gfi.getExtraParameter());
        } else if (gfi.getViewID() == 1) {
            loadView(gfi.getViewID(), 1004,
                    gfi.getGuidelineID(), gfi.getExtraParameter());
        } else if(gfi.getViewID() == 50001){
            loadView(gfi.getViewID(), 50001,
                    gfi.getGuidelineID(), gfi.getExtraParameter());
        } else if(gfi.getViewID() == 50002){
            loadView(gfi.getViewID(), 50002,
                    gfi.getGuidelineID(), gfi.getExtraParameter());
        }else if (gfi.getViewID() == 20) {
            loadView(gfi.getViewID(), 37, gfi.getExtraParameter(), gfi.getGoogleAnalyticsName());
        } else {
            loadView(gfi.getViewID(), 0, gfi);
        }
        return true;
    }

    @Override
    public void onParentClicked(int whichadapter) {
        // A click on the folder background (adapter 0) during edit mode ends edit mode in both the
        // guideline folder and the subject area folder, whichever exist.
        if (isGLEdit) {
            switch (whichadapter) {
                case 0:
                    isGLEdit = false;
                    if (homeScreenFolder != null) {
                        homeScreenFolder.editFolderGRID(
                                homeScreenFolder.homeviewIconsAdapter,
                                homeScreenFolder.homeIconsGrid, false, true);
                    }
                    if (subjectAreaDialogFolder != null) {
                        subjectAreaDialogFolder.editGRID(
                                subjectAreaDialogFolder.homeIconsGrid,
                                false, true);
                    }
                    break;
            }
        }
    }

    /**
     * Opens the home and notes-bookmarks database handlers, then puts an empty placeholder
     * fragment into the top container, which loadFragment later replaces.
     */
    private void prepareLayout() {
        loadAppProfile();

        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        //load top bar
        trans.add(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, new Fragment());
        trans.commitAllowingStateLoss();
    }

    /**
     * Rebuilds the screen for one history piece. Each case casts the piece to the type its saver
     * produced and calls the matching loader. The caller has set isclickingHistoryTab, so these
     * loaders do not save history again. historyBtnId 101 means backwards; anything else forwards.
     */
    private void loadFromHistory(HistoryBase piece, int historyBtnId) {
        switch (piece.getType()) {
            case 100:
                HomeScreenHistoryPiece homePiece = (HomeScreenHistoryPiece) piece;
                try {
                    switch (appCommonUI.getGeneralInformation().getAppType()) {
                        case 1:
                            if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
                                loadHomeViewPharma();
                            } else {
                                // current_view 0 means the home screen is already shown, so it is
                                // not rebuilt.
                                if (current_view != 0) {
                                    // Subtype 1 restores a subject area grid together with its
                                    // folder; other pieces reopen the subject area home when that
                                    // view is enabled.
                                    if (piece.getSubType() == 1) {
                                        loadHomeView(60001, homePiece.getSubjectArea(),
                                                homePiece.getFolderConfig());
                                    } else if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
                                        loadSubjectAreaHomeView(1003,
                                                homePiece.getPosItemName());
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (current_view != 0) {
                                loadHomeViewPharma();
                            }
                            break;
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                break;

            case 101:
            case 102:
                TocHistoryPiece tocPiece = (TocHistoryPiece) piece.getDataNode();
                LoadTocView(tocPiece);
                break;

            case 103:
            case 104:
                SearchHistoryPiece searchPiece = (SearchHistoryPiece) piece;
                loadSearch(701, searchPiece.getType(),
                        searchPiece.getSearchTag(), searchPiece.getScrollY());
                break;

            case 106:
                NotesBookmarksHistoryPiece nbPiece = (NotesBookmarksHistoryPiece) piece;
                loadNotesView(nbPiece.getTabType());
                break;

            case 108:
                NotesBookmarksHistoryPiece nbPiece2 = (NotesBookmarksHistoryPiece) piece;
                loadBookmarksView(nbPiece2.getTabType());
                break;

            case 109:
                InfoviewHistoryPiece piece1 = (InfoviewHistoryPiece) piece;
                loadInfoView(701);
                break;

            case 110:
                loadSettingsView();
                break;

            case 111:
                loadImprint();
                break;

            case 113:
                loadUserGuide();
                break;
            case 139:
                loadAvailableGlDownloadView(null);
                break;
            case 114:
                loadSupport();
                break;

            case 119:
                InfoviewHistoryPiece infoPiece = (InfoviewHistoryPiece) piece;
                loadBBToolsView(infoPiece.getExpandedItem());
                break;

            case 124:
            case 125:
                // When the previous screen was the classic content view (130), the open
                // ContentView steps within its own page history: 10 for backwards (button 101), 9
                // for forwards. A guideline that is no longer downloaded is skipped.
                if (previousFragment == 130) {
                    try {
                        ContentViewHistoryPiece contentViewHistoryPiece = (ContentViewHistoryPiece) piece;
                        if (contentViewHistoryPiece.getGuidelineId() != null
                                && HomeScreenDatabaseHandler.getInstance(mainCtx).isGuidelineDownloaded(contentViewHistoryPiece.getGuidelineId())) {
                            contentView.loadFromHistory(contentViewHistoryPiece, (historyBtnId ==
                                    101) ? 10 : 9);
                        }
                        break;
                    } catch (NoNodeFoundException | MappingNotFoundException e) {
                        LogCatManager.printLog(e);
                    }
                } else {
                    ContentViewHistoryPiece contentPiece = (ContentViewHistoryPiece) piece;
                    String str = contentPiece.getSearchTag();
                    if (str == null) {
                        str = contentPiece.getHtmlPage();
                    } else {
                        // A search hit is reopened with its term in the fragment. For example page
                        // "p.html" with tag "x" becomes "p.html#fullsearch_x".
                        str = contentPiece.getHtmlPage() + "#fullsearch_" + contentPiece.getSearchTag();
                    }
                    loadContentView(String.valueOf(contentPiece.getGuidelineId()), null, str, contentPiece.getWhichToc(),
                            contentPiece.getRequestFrom(), contentPiece.isPdfVisible());
                }
                break;

            case 121:
                // Stepping within an open multi-page imprint reuses it. Otherwise a new one opens
                // at the stored node.
                if (previousFragment == 121) {
                    multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) piece, (historyBtnId ==
                            101) ? 10 : 9);
                    break;
                }
                InfoviewHistoryPiece infoPiece2 = (InfoviewHistoryPiece) piece;
                loadMultiPageImprint(infoPiece2.getNumTree());
                break;
            case 132:
                loadGlossor();
                break;
            case 120:
                loadImprint();
                break;
            case 133:
                loadMember();
                break;
            case 134:
                loadCalenderView();
                break;
            case 135:
                InfoviewHistoryPiece piece2 = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsData = (NewsContentHistoryData) piece.getDataNode();
                loadNewsTool(newsData.getNewsType());
                break;
            case 136:
                InfoviewHistoryPiece piece3 = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsData2 = (NewsContentHistoryData) piece.getDataNode();
                // current_view 33 means the news article view is showing, so it only switches
                // article.
                if (current_view == 33)
                    newsToolContentView.loadFromHistory(newsData2.getNewsId());
                else
                    loadNewsContent(newsData2.getNewsId(), 0, newsData2.getNewsType());
                break;
            case 137:
                ProductPageHistoryPiece productPiece = (ProductPageHistoryPiece) piece;
                loadProductPage(productPiece.getProductPage());
                break;
            case 140:
                loadSecondSearch(701, 0, "");
                break;

            case 129:
                loadHowToUse();
                break;
            case 141:
                loadListVideoView(701);
                break;
            case 142:
                FolderViewPageHistoryDataNode folderviewHistory = (FolderViewPageHistoryDataNode) piece.getDataNode();
                if (folderviewHistory.getSubjectAreaId() != null && folderviewHistory.getSubjectAreaId().length() > 0) {
                    loadFolderView(folderviewHistory.getGuidelineId(), folderviewHistory.getSubjectAreaId());
                } else {
                    loadFolderView(folderviewHistory.getGuidelineId());
                }

                break;
            case 159: {
                LandingPageAllInteractiveHistoryDataNode landingPageAllInteractiveHistoryDataNode = (LandingPageAllInteractiveHistoryDataNode) piece.getDataNode();
                // A "FolderView" piece first rebuilds the home screen so the folder dialog has it
                // as background.
                if (landingPageAllInteractiveHistoryDataNode.getExtraParameter().equalsIgnoreCase("FolderView")) {
                    loadHomeView(701, null, null);
                }
                loadInteractiveToolsView(landingPageAllInteractiveHistoryDataNode.getExtraParameter());
                break;
            }
            case 145:
                loadValdoxanView();
                break;
            case 146:
                ExtraHtmlViewHistoryPiece extraHtmlPiece = (ExtraHtmlViewHistoryPiece) piece;
                getExtraWebView(extraHtmlPiece.getFilePath(), extraHtmlPiece.getTitle());
                break;

            case 147:
                InfoviewHistoryPiece piece4 = (InfoviewHistoryPiece) piece;
                NewsContentHistoryData newsData3 = (NewsContentHistoryData) piece.getDataNode();
                loadBBUpdateViews(newsData3.getNewsType());
                break;
            case 148:
                SubjectAreaHomePageHistoryDataNode subjectAreaHomePageHistoryDataNode = (SubjectAreaHomePageHistoryDataNode) piece.getDataNode();
                if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
                    loadSubjectAreaHomeView(1003, subjectAreaHomePageHistoryDataNode.getSubjectAreaId());
                }
                break;
            case 149:
                loadFAQToc(((FAQTocHistoryNode) piece.getDataNode()).getExpandedItem());
                break;
            case 150:
                loadRatgeberToc();
                break;
            case 151:
                FachInfoTocHistoryNode fachInfoTocHistoryNode = (FachInfoTocHistoryNode) piece.getDataNode();
                loadFachInfoToc(fachInfoTocHistoryNode.getListType(), fachInfoTocHistoryNode.getExpandedItem());
                break;
            case 155:
                NewContentViewHistoryDataNode newContentViewNode = (NewContentViewHistoryDataNode) piece.getDataNode();
                // An open new content view (155) loads the piece itself. Subtype 4 is the classic
                // view, which always uses guideline "1".
                if (currentFragment == 155) {
                    if (newContentViewNode.getSubType() == 4) {
                        newContentViewNode.setGuidelineId("1");
                        customContentViewFragment.loadFromHistory(newContentViewNode);
                    } else {
                        customContentViewFragment.loadFromHistory(newContentViewNode);
                    }
                } else {
                    if (newContentViewNode.getSubType() == 4)
                        loadClassicView();
                    else
                        loadNewCustomContentView(newContentViewNode);
                }
                break;
            case 156:
                VideoDetailsViewHistoryDataNode videoDataNode = (VideoDetailsViewHistoryDataNode) piece.getDataNode();
                loadVideoDetailsView(videoDataNode.getSequenceId(), videoDataNode.getGuidelineId());
                break;
            case 157:
                VideoManagerHistoryDataNode videoManagerNode = (VideoManagerHistoryDataNode) piece.getDataNode();
                loadVideoManager(videoManagerNode.isEditMode(), videoManagerNode.getGuidelineId());
                break;
            case 158:
                LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) piece.getDataNode();
                loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());
                break;
        }
    }

    /**
     * 101 steps back and 102 forward through history; any other id is a tab and goes to loadView
     * with request 23. Before a step, the current screen is saved (setSaveOnHistoryBack true)
     * unless the previous step already restored it (postHistorytabClick).
     */
    @Override
    public synchronized void bottomBarItemClicked(int view) {
        animSlideIn = com.brimemex.ddg_pocket_guidelines.R.anim.slide_in_left;
        animSlideOut = com.brimemex.ddg_pocket_guidelines.R.anim.slide_out_left;
        previousFragment = currentFragment;
        isclickingHistoryTab = false;
        try {
            if (view == 101) {
                nonHistoryButtonClick = false;
                animSlideIn = com.brimemex.ddg_pocket_guidelines.R.anim.slide_in_right;
                animSlideOut = com.brimemex.ddg_pocket_guidelines.R.anim.slide_out_right;
                isclickingHistoryTab = true;
                if (!postHistorytabClick) {
                    // The outgoing screen is saved before moving, so a later forward step can
                    // return to it.
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }
                try {
                    HistoryBase piece = historyManager.previous();
                    if (piece != null)
                        loadFromHistory(piece, view);
                } catch (FirstElementReachedException | EmptyHistoryException e) {
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }

            } else if (view == 102) {
                nonHistoryButtonClick = false;
                isclickingHistoryTab = true;
                if (!postHistorytabClick) {
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }
                try {
                    HistoryBase piece = historyManager.next();
                    if (piece != null)
                        loadFromHistory(piece, view);
                } catch (LastElementReachedException | EmptyHistoryException e) {
                    updateHistoryButton();
                    showHistoryEmptyDialog();
                }

            } else {
                // A tab press counts as ordinary navigation: the forward button is disabled
                // afterwards and the next save is not skipped.
                nonHistoryButtonClick = true;
                postHistorytabClick = false;
                loadView(view, 23);
            }
            updateHistoryButton();
        } catch (NullPointerException e) {
            LogCatManager.printLog(e);
        }
    }

    private void showHistoryEmptyDialog() {
        // Title and message come from the behaviour file.
        HistoryDialogBehavior historyDialog = HistoryDialogBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(historyDialog.getMessage());
        dialog.setTitle(historyDialog.getTitle());
        dialog.setPositiveButton(true);
        dialog.show(getSupportFragmentManager(), "history");
    }

    // Routes a numeric view id and its extra arguments to the matching loader and reports the screen to analytics.
    private void loadView(int viewCode, int requestStatus, Object... viewData) {
        // Every routed view slides in from the left unless the caller changes the pair afterwards.
        animSlideIn = R.anim.slide_in_left;
        animSlideOut = R.anim.slide_out_left;
        // contentGuidelineID is kept only while a content page (9) is current. From any other view
        // it is cleared, so a TOC opened later starts from guidelineId.
        if (current_view != 9)
            contentGuidelineID = null;
        hideKeyboard();
        // Lets the device rotate again if the previous view fixed the orientation.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        if (current_view != 9)
            contentGuidelineID = null;
        switch (viewCode) {
            case 0:
                try {
                    switch (appCommonUI.getGeneralInformation().getAppType()) {
                        case 1:
                            if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen())
                                loadHomeViewPharma();
                            else if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
                                if (current_view != 0)
                                    loadSubjectAreaHomeView(1005, "");
                            } else {
                                // Request 1016 rebuilds the home screen even when it is already
                                // shown, then checks whether requested guideline downloads are
                                // still pending.
                                if (current_view != 0 || requestStatus == 1016) {
                                    loadHomeView(1005, "", "");
                                    if (requestStatus == 1016) {
                                        checkRequestedGuidelineDownloadedStatus();
                                    }
                                }
                            }
                            break;
                        case 2:
                            if (current_view != 0) {
                                loadHomeViewPharma();
                            }
                            break;
                    }
                } catch (Exception e) {
                    LogCatManager.printLog(e);
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.HOME_SCREEN);
                break;
            case 1:
                // Apps without association support have one guideline, "1".
                if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
                    guidelineId = "1";
                    if (current_view != 1) {
                        if (viewData != null && viewData.length > 0) {
                            String numTree = String.valueOf(viewData[0]);
                            loadGuidelineToc(numTree);
                        } else {
                            loadToc();
                        }
                    }
                } else {
                    if (current_view != 1) {
                        if (viewData != null && viewData.length > 0) {
                            // viewData[1] carries "guidelineId#numTree"; for example "7#2.1" opens
                            // guideline 7's TOC at heading 2.1. Request 1004 (from LoadExtraView)
                            // skips the splash. Without a "#", guidelineId is cleared and the
                            // plain TOC opens.
                            String filterTree = (String) viewData[1];
                            if (filterTree.contains("#")) {
                                String[] idAndextra = filterTree.split("#");
                                String numTree = idAndextra[1];
                                guidelineId = idAndextra[0];
                                if ((TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC() > 0) && requestStatus != 1004)
                                    loadSplashView(guidelineId, 1);
                                loadGuidelineToc(numTree);
                            } else {
                                guidelineId = null;
                                loadToc();
                            }
                        } else {
                            if (guidelineId == null)
                                loadToc();
                            else {
                                // Coming back from a content page, the TOC reopens the guideline
                                // that page belonged to.
                                if ((contentGuidelineID != null) && (contentGuidelineID.length() > 0))
                                    guidelineId = contentGuidelineID;
                                loadToc();
                            }
                        }
                    }
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
                break;
            case 2:
                if (current_view != 2) {
                    loadSearch(requestStatus, 103, "", 0);
                }
                current_view = viewCode;
                break;
            case 4:
                if (viewData != null && viewData.length > 0) {
                    // When login is enabled and not remembered, the login screen takes the
                    // selected guidelines first; otherwise they download at once.
                    if (LoginBehaviour.getInstance().isEnableLogin() && !LoginPrefrencesHandler.getInstance(mainCtx).isRememberMeEnabled()) {
                        // Login is required and not remembered: show the login screen first
                        loadLoginView((ArrayList) viewData[0]);
                    } else {
                        // No login needed: download directly
                        downloadSelectedGuideline((ArrayList) viewData[0]);
                    }
                } else {
                    loadLoginView();
                }

                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.LOGIN_VIEW_SCREEN);
                break;
            case 5:
                // viewData[0] is the list of preselected guidelines; an empty or null value opens
                // the screen without preselection.
                if (viewData != null && viewData[0] != null && String.valueOf(viewData[0]).length() > 0) {
                    loadAvailableGlDownloadView((ArrayList) viewData[0]);
                } else {
                    loadAvailableGlDownloadView(null);
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.MORE_GUIDELINE_SCREEN);
                break;
            case 6:
                if (current_view != 6) {
                    loadInfoView(requestStatus);
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SCREEN);
                break;
            case 7:
                loadHowToUse();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_HELP_SCREEN);
                break;
            case 8:
                current_view = viewCode;
                loadNewsTool(0);
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
                break;
            case 9:
                // Apps without association support, and the pharma home, pass an encoded string
                // (see loadDirectContentFromPharmaHome). Association apps pass the
                // GuidelineFolderItem itself.
                if (!appCommonUI.getGeneralInformation().isAssociationApp() || appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
                    if (viewData != null) {
                        loadDirectContentFromPharmaHome(String.valueOf(viewData[0]), requestStatus);
                    }
                } else if (appCommonUI.getGeneralInformation().isAssociationApp() && viewData != null) {
                    loadContentView(((GuidelineFolderItem) viewData[0]).getGuidelineID(), null, ((GuidelineFolderItem) viewData[0]).getExtraParameter(), 3, 0, false);
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_CONTENT_SCREEN);
                break;
            case 10:
                if (current_view != 10) {
                    loadSettingsView();
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SETTINGS_SCREEN);
                break;
            case 11:
                loadCalenderView();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_CALENDAR_SCREEN);
                break;
            case 12:
                if (current_view != 12) {
                    loadBBToolsView(null);
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_BBTOOL_SCREEN);
                break;
            case 13:
                current_view = viewCode;
                loadSupport();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SUPPORT_SCREEN);
                break;
            case 14:
                current_view = viewCode;
                loadMember();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_MEMBER_SCREEN);
                break;
            case 15:
                loadGlossor();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_GLOSSOR_SCREEN);
                break;
            case 16:
                if (current_view != 16) {
                    loadUserGuide();
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.USER_GUIDE);
                break;
            case 17:
                loadClassicView();
                break;
            case 18:
                current_view = viewCode;
                loadSponsor();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SPONSOR_SCREEN);
                break;
            case 19:
                if (viewData != null) {
                    if (viewData.length != 0) {
                        // An argument containing "Information" opens the imprint at its
                        // information section; see loadImprint(String).
                        if (String.valueOf(viewData[0]).contains("Information")) {
                            loadImprint(String.valueOf(viewData[0]));
                        } else {
                            loadImprint();
                        }
                    }
                } else
                    loadImprint();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);
                current_view = viewCode;
                break;

            case 20:
                // Request 37 (from LoadExtraView) passes string ids; otherwise viewData[0] is
                // parsed as a number. The optional second value is forwarded when present.
                if (requestStatus == 37) {
                    if (viewData != null && viewData.length > 1 && viewData[1] != null)
                        new CrossAppManager(mainCtx, viewData[0].toString(), viewData[1].toString());
                    else
                        new CrossAppManager(mainCtx, viewData[0].toString(), "");
                } else {
                    if (viewData != null && viewData.length > 1 && viewData[1] != null)
                        new CrossAppManager(mainCtx, Integer.parseInt(viewData[0].toString()), viewData[1].toString());
                    else
                        new CrossAppManager(mainCtx, Integer.parseInt(viewData[0].toString()));
                }
                current_view = viewCode;
                break;

            case 22:
                loadContentView(viewData[0].toString(), null, viewData[1].toString(), Integer.parseInt(viewData[2].toString()), -1, false);
                break;


            case 25:
                bottomBarItemClicked(101);
                break;

            case 24:
                bottomBarItemClicked(102);
                break;

            case 27:
                if (viewData != null) {
                    loadMultiPageImprint(String.valueOf(viewData[0]));
                } else {
                    loadMultiPageImprint("1.0.0.0");
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_SPONSOR_SCREEN);
                break;
            case 28:
                loadImprint();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);
                break;
            case 29:
                if (viewData != null)
                    loadProductPage(String.valueOf(viewData[0]));
                break;
            case 30:
                if (current_view != 30) {
                    // viewData[0] is the TOC type to list unless it is empty or one of the words
                    // "GuidelineFolder", "SubjectArea" or "Guideline" that folder clicks pass;
                    // those fall back to type 1.
                    if (viewData != null && viewData.length > 0 && viewData[0].toString().length() > 0 && !viewData[0].toString().equalsIgnoreCase("GuidelineFolder") && !viewData[0].toString().equalsIgnoreCase("SubjectArea") && !viewData[0].toString().equalsIgnoreCase("Guideline"))
                        loadNotesView(Integer.parseInt(viewData[0].toString()));
                    else
                        loadNotesView(1);
                }
                current_view = viewCode;
                if (appCommonUI.getGeneralInformation().isPharma_InHouse()) {
                    objGoogleAnalytics.catchOnLoadedViewScreen(Constants.NOTE_SCREEN);
                }
                break;
            case 31:
                if (current_view != 31) {
                    // With two values, the TOC type is in viewData[1].
                    if (viewData != null && viewData.length > 1)
                        loadBookmarksView(Integer.valueOf(viewData[1].toString()));
                    else if (viewData != null && viewData.length > 0 && viewData[0].toString().length() > 0 && !viewData[0].toString().equalsIgnoreCase("GuidelineFolder") && !viewData[0].toString().equalsIgnoreCase("SubjectArea") && !viewData[0].toString().equalsIgnoreCase("Guideline"))
                        loadBookmarksView(Integer.valueOf(viewData[0].toString()));
                    else
                        loadBookmarksView(1);
                }
                current_view = viewCode;
                if (appCommonUI.getGeneralInformation().isPharma_InHouse()) {
                    objGoogleAnalytics.catchOnLoadedViewScreen(Constants.BOOKMARK_SCREEN);
                }
                break;
            case 32:
                loadToc();
                // Case 32 opens the TOC and reports itself as view 1.
                current_view = 1;
                objGoogleAnalytics.catchOnLoadedViewScreen("Tools");
                break;
            case 34:
                if (viewData != null && viewData.length > 0)
                    guidelineId = viewData[0].toString();
                loadToolToc();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
                break;
            case 36:
                if (current_view != 36) {
                    loadSecondSearch(requestStatus, 0, "");
                }
                break;
            case 38:
                loadQuickDrugView();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.DRUG_VIEW_SCREEN);
                break;
            case 47:
                loadValdoxanView();
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.LOGIN_VIEW_SCREEN);
                break;
            case 51:
                current_view = viewCode;
                if (viewData != null && viewData.length > 0)
                    loadBBUpdateViews(Integer.valueOf(viewData[0].toString()));
                else
                    loadBBUpdateViews(1);
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_SCREEN);
                break;
            case 53:
                if (viewData != null && viewData.length > 1) {
                    loadInteractiveToolsView(((String) viewData[1]));
                } else {
                    loadInteractiveToolsView(((String) viewData[0]));
                }
                break;
            case 54:
                loadCustomGridFolderview((String) viewData[1]);
                break;
            case 55:
                loadFAQToc(-1);
                break;
            case 56: {
                loadFachInfoToc(0, -1);
            }
            break;
            case 57:
                loadRatgeberContentView(viewData[0].toString(), viewData[1].toString());
                break;
            case 58:
                if (viewData != null) {
                    // Three shapes are accepted: [true] means the web service was called and no
                    // data is passed; [x, y] with no "#" in y uses y as that flag; otherwise
                    // viewData[0] is the flag and viewData[1] the response JSON.
                    if (viewData.length == 1 && Boolean.parseBoolean(viewData[0].toString()) == true) {
                        loadVideoManager(Boolean.parseBoolean(viewData[0].toString()), null);
                    } else if (viewData.length == 2 && viewData[1].toString().contains("#") == false) {
                        loadVideoManager(Boolean.parseBoolean(viewData[1].toString()), null);
                    } else {
                        loadVideoManager(Boolean.parseBoolean(viewData[0].toString()), viewData[1].toString());
                    }
                }
                break;
            case 59:
                loadRatgeberToc();
                break;
            case 60:
                loadFAQContentView(viewData[0].toString(), viewData[1].toString());
                break;
            case 61: {
                loadFachInfoContentView(viewData[0].toString(), viewData[1].toString(), (Integer) viewData[2]);
            }
            break;
            case 62:
                loadCustomContentView(viewData[0].toString());
                break;
            case 63:
                loadContentToolViewWithWebserviceResponse(viewData[0].toString());
                break;
            case 64:
                if (viewData != null && viewData.length == 2) {
                    if (viewData[1] == null)
                        loadVideoDetailsView(Integer.parseInt(viewData[0].toString()), null);
                    else
                        loadVideoDetailsView(Integer.parseInt(viewData[0].toString()), viewData[1].toString());
                }
                break;
            case 65:
                if (viewData != null && viewData.length > 1) {
                    generatePDF(viewData[0].toString(), viewData[1].toString());
                }
                break;
            case 66:
                loadLibrary();
                break;
            case 101:
                bottomBarItemClicked(101);
                // Marks the history step just made, so the restored screen is not saved again when
                // the user leaves it.
                postHistorytabClick = true;
                break;
            case 1000:
                if (viewData != null && viewData.length > 1 && viewData[1] != null)
                    doFeedback(viewData[1].toString());
                else
                    doFeedback(null);
                break;
            case 1001:
                if (viewData != null && viewData.length > 1 && viewData[1] != null)
                    doRecommend(viewData[1].toString());
                else
                    doRecommend(null);
                break;
            case 1002:
                if (viewData != null && viewData.length > 1 && viewData[1] != null)
                    doRate(viewData[1].toString());
                else
                    doRate(null);
                break;
            case 1003:
                goToClientWebsite();
                break;
            case 1006:
                if (viewData != null) {
                    if (viewData.length > 1 && viewData[1] != null)
                        loadExternalLink(String.valueOf(viewData[0]), viewData[1].toString());
                    else
                        loadExternalLink(String.valueOf(viewData[0]));
                }
                break;
            case 1008:
                if (viewData != null) {
                    loadExternalLinkHome(String.valueOf(viewData[0]));
                }
                break;
            case 1009:
                if (viewData != null) {
                    openPdfFile(String.valueOf(viewData[0]));
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.PDF_PAGE_SCREEN);
                break;
            case 1010:
                finish();
                break;
            case 1011:
                if (viewData != null && viewData.length >= 3)
                    socialMediaPopupView((View) viewData[2], SocialMediaPopupViewBehavior.getInstance().getPopupItemFromHashMap(viewData[0].toString()));
                break;
            case 1014:
                if (viewData != null && viewData.length > 0) {
                    sendMail((EmailContentDataNode) viewData[0]);
                }
                break;
            case 1015:
                if (viewData != null && viewData.length > 0) {
                    showPopUp(viewData[0].toString());
                }
                break;
            case 1016:
                // Remembers the language, so a package result for request 500 can refer to it.
                languageBeingDownloaded = Constants.LANGUAGE_NAME;
                // Skipped when the last handled activity result was a content update (480).
                if (lastRequestCode != 480)
                    checkForUpdates();
                break;
            case 1017:
                if (viewData != null) {
                    loadCustomMessageDialog(String.valueOf(viewData[0]));
                }
                break;
            case 1018:
                showSubjectAreaPopup();
                // currentFragment 1018 matches no case in saveHistory, so leaving the popup sets
                // saveOnHistoryBakOfOnPause instead of storing a piece.
                currentFragment = 1018;
                break;
            case 1019:
                loadListVideoView(requestStatus);
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.VIDEO_LIST_SCREEN);
                break;
            case 1021:
                if (viewData != null)
                    loadImagedrawingView(viewData[0].toString(), viewData[1].toString());
                else
                    loadImagedrawingView("", " ");
                break;
            case 1023:
                if (viewData != null) {
                    showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), viewData[0].toString(), viewData[1].toString());
                }
                break;
            case 1024:
                if (viewData != null) {
                    if (viewData.length > 1 && viewData[1] != null)
                        loadExternalLinkHomeUpdateNotification(String.valueOf(viewData[0]), viewData[1].toString());
                    else
                        loadExternalLinkHomeUpdateNotification(String.valueOf(viewData[0]));
                }
                break;
            case 1025:
                if (viewData != null) {
                    shareText(viewData[0].toString());
                }
                break;
            case 1026:
                if (viewData != null && viewData.length > 1) {
                    getExtraWebView(viewData[0].toString(), viewData[1].toString());
                } else
                    getExtraWebView(viewData[0].toString(), "");
                break;
            case 1027:
                if (viewData != null) {
                    showLegendeDialog();
                }
                break;
            case 1028:
                if (viewData != null) {
                    sendPdfFile(viewData[0].toString(), viewData[1].toString(), viewData[2].toString(), viewData[3].toString(), viewData[4].toString());
                }
                break;
            case 2000:
                if (viewData != null && viewData.length > 0)
                    getWebView(viewData[0].toString());
                break;
            case 2001:
                if (viewData != null && viewData.length > 0) {
                    loadVideoView(String.valueOf(viewData[0]), requestStatus);
                } else {
                    loadVideoView(null, requestStatus);
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_VIDEO_SCREEN);
                break;
            case 2002:
                if (viewData != null && viewData.length > 0) {
                    loadAudioView(String.valueOf(viewData[0]), requestStatus);
                }
                break;
            case 3001:
                loadHealthCheckup((Integer) viewData[0]);
                break;
            case 10006:
                if (viewData != null && viewData.length > 1) {
                    loadValdoxanExternalView(String.valueOf(viewData[0]), String.valueOf(viewData[1]));
                } else if (viewData != null && viewData.length > 0) {
                    loadValdoxanExternalView(String.valueOf(viewData[0]), null);
                }
                break;
            case 30001:
                finish();
                break;
            case 50001:
                // Same as case 1 for association apps, but with splash type 2 (50002 uses type 3).
                // Both skip the whole block while the TOC is already shown (current_view 1).
                if (current_view != 1) {
                    if (viewData != null && viewData.length > 0) {
                        String numTree = (String) viewData[0];
                        String filterTree = (String) viewData[1];
                        if (filterTree.contains("#")) {
                            String[] idAndextra = filterTree.split("#");
                            guidelineId = idAndextra[0];
                            loadSplashView(guidelineId, 2);
                            loadGuidelineToc(idAndextra[1]);
                        }
                    } else {
                        if (guidelineId == null) {
                            loadToc();
                        } else {
                            if ((contentGuidelineID != null) && (contentGuidelineID.length() > 0))
                                guidelineId = contentGuidelineID;
                            loadSplashView(guidelineId, 1);
                            loadToc();
                        }
                    }
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
                break;
            case 50002:
                if (current_view != 1) {
                    if (viewData != null && viewData.length > 0) {
                        String numTree = (String) viewData[0];
                        String filterTree = (String) viewData[1];
                        if (filterTree.contains("#")) {
                            String[] idAndextra = filterTree.split("#");
                            guidelineId = idAndextra[0];
                            loadSplashView(guidelineId, 3);
                            loadGuidelineToc(idAndextra[1]);
                        }
                    } else {
                        if (guidelineId == null) {
                            loadToc();
                        } else {
                            if ((contentGuidelineID != null) && (contentGuidelineID.length() > 0))
                                guidelineId = contentGuidelineID;
                            loadSplashView(guidelineId, 1);
                            loadToc();
                        }
                    }
                }
                current_view = viewCode;
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.TOC_LIST_SCREEN);
                break;
            case 23456789:
                // Used to re-enter the start routine, for example after a login at launch.
                showInitialViews();
                break;

            default:
                break;
        }
    }

    private void loadLibrary() {
        // The library fragment is opened for the "Professional" list.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        libraryFragment = LibraryFragment.newInstance("Professional");
        loadFragment(libraryFragment);

        currentFragment = 161;
    }

    private void socialMediaPopupView(View v, ArrayList<SocialMediaItem> listSocialItem) {
        SocialMediaPopupView dynaPopup = new SocialMediaPopupView();
        dynaPopup.showPopup(mainCtx, v, (ArrayList<SocialMediaItem>) listSocialItem);
    }

    /**
     * This method loads the health checkup report view
     */
    private void loadHealthCheckup(int reportType) {
        // Saved before the report opens, so back returns to the previous screen.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        DebugFragment debugFragment = new DebugFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("reportType",reportType);

        debugFragment.setArguments(bundle);

        loadFragment(debugFragment);

        current_view = 3001;
    }

    /**
     * Loads the classic view
     */
    private void loadClassicView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstance("1.0.0.0", "1", 2,
                        4, ClassicViewBehaviour.getInstance().getTitle(),
                        ClassicViewBehaviour.getInstance().isShowTileNavigationBar());

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 17;
    }

    /**
     * Loads the classic view at the given node
     */
    void loadClassicView(String tableOfId, String jsonHistoryNode) {
        // Opens the classic view at a given node. This variant does not save history first.
        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstance(tableOfId, jsonHistoryNode, 2,
                        4, ClassicViewBehaviour.getInstance().getTitle(),
                        ClassicViewBehaviour.getInstance().isShowTileNavigationBar());

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 17;
    }


    private void generatePDF(String tableOfId, String jsonHistoryNode) {

        // The PDFGenerator constructor receives the table id and the history node; no reference to
        // it is kept.
        PDFGenerator pdfGenerator = new PDFGenerator(this, tableOfId, jsonHistoryNode);

    }

    private void loadInteractiveToolsView(String viewType) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // Both fields are cleared first, so saveHistory (code 159) saves only the variant shown
        // now: a dialog folder for "FolderView", otherwise a full grid fragment.
        allInteractiveLandingPageGridViewFragment = null;
        allInteractiveDialogFolder = null;

        if (viewType.equalsIgnoreCase("FolderView")) {
            allInteractiveDialogFolder = new AllInteractiveDialogFolder();

            allInteractiveDialogFolder.show(getSupportFragmentManager(), "folder");
        } else {
            allInteractiveLandingPageGridViewFragment = new AllInteractiveLandingPageGridViewFragment();
            loadFragment(allInteractiveLandingPageGridViewFragment);
        }

        currentFragment = 159;
        current_view = 53;
    }

    private void loadNewContentView(String tableOfId, String jsonHistoryNode, int isSearchTextMatched) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // Opens a content view fragment without changing currentFragment or current_view.
        com.brimemex.new_content_view.ContentView contentViewFragment = com.brimemex.new_content_view.ContentView.newInstance(tableOfId, jsonHistoryNode, isSearchTextMatched);
        loadFragment(contentViewFragment);
    }

    private void loadRatgeberContentView(String tableOfId, String jsonHistoryNode) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // "open_pdf" is given as the page, with -1 for the search match value.
        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstanceForRaw(tableOfId, jsonHistoryNode,
                        RatgeberTocBehavior.getInstance().getTitle(), "open_pdf", -1);

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 57;
    }

    private void loadFAQContentView(String tableOfId, String jsonHistoryNode) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstanceForRaw(tableOfId, jsonHistoryNode,
                        FAQTocBehavior.getInstance().getTitle(), true);

        // FAQ nodes are turned into question-and-answer HTML, wrapped in the common page frame.
        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode node) {
                return Constants.wrapHtmlData(((FAQDataNode) node).makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 60;
    }


    private void loadFachInfoContentView(String tableOfId, String jsonHistoryNode, int isSearchTextMatched) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstanceForRaw(tableOfId, jsonHistoryNode,
                        FachInfoTocBehavior.getInstance().getTitle(), "open_pdf", isSearchTextMatched);

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 61;
    }


    private void loadCustomContentView(String jsonHistoryNode) {
        try {
            // Expects a JSON string with "title" and "htmlPage". Malformed JSON only prints the
            // stack trace, and nothing loads.
            JSONObject obj = new JSONObject(jsonHistoryNode);
            if (!isclickingHistoryTab) {
                saveHistory();
            }

            customContentViewFragment =
                    com.brimemex.new_content_view.ContentView.newInstanceForIlandHtmlPage(obj.getString("title"), obj.getString("htmlPage"));

            loadFragment(customContentViewFragment);

            currentFragment = 155;

            current_view = 62;

            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadNewCustomContentView(NewContentViewHistoryDataNode newContentViewHistoryDataNode) {

        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // Rebuilds a content view from a saved history node, as loadFromHistory case 155 and the
        // notes and bookmarks handlers need.
        customContentViewFragment =
                com.brimemex.new_content_view.ContentView.newInstanceFromHistory(newContentViewHistoryDataNode);

        customContentViewFragment.setLoadHtmlDataListener(new com.brimemex.new_content_view.ContentView.LoadHtmlDataListener<ContentNode>() {
            @Override
            public String getHtmlDataToLoadInWebView(ContentNode node) {
                return Constants.wrapHtmlData(((FAQDataNode) node).makeQAHtmlData());
            }
        });

        loadFragment(customContentViewFragment);

        currentFragment = 155;

        current_view = 62;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadContentToolViewWithWebserviceResponse(String jsonHistory) {
        try {
            // Also reads "webservice" and "email"; if a key is absent, getString or getBoolean
            // throws and nothing loads.
            JSONObject obj = new JSONObject(jsonHistory);

            if (!isclickingHistoryTab) {
                saveHistory();
            }

            com.brimemex.new_content_view.ContentView customContentViewFragment = com.brimemex.new_content_view.ContentView.newInstanceForIlandHtmlPage(obj.getString("title"), obj.getString("htmlPage"),
                    obj.getString("webservice"), obj.getBoolean("email") );

            loadFragment(customContentViewFragment);

            currentFragment = 155;

            current_view = 63;

            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loading Video Manager
     */
    private void loadVideoManager(boolean isWebserviceCalled, String videoDataResponseJson) {
        // isWebserviceCalled and the optional response JSON go straight to the video manager.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        VideoManager videoManagerFragment = VideoManager.newInstance(isWebserviceCalled, videoDataResponseJson);
        loadFragment(videoManagerFragment);

        currentFragment = 141;
        current_view = 1019;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     * Loading Video Details View, only if the video file exists locally
     */
    private void loadVideoDetailsView(int positionInVideoManagerListNodeVector, String origin) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        // positionInVideoManagerListNodeVector indexes the video list for origin; an index outside
        // that list throws.
        VideoManagerListAdapter.VideoManagerListNode videoManagerListNode = (VideoManagerListAdapter.VideoManagerListNode) VideoManagerBehavior.getVideoList(origin).get(positionInVideoManagerListNodeVector);

        String videoFilePath = Constants.getVideoManagerViewVideoPath() + "/" + videoManagerListNode.getVideoFileName();

        File videoFile = new File(videoFilePath);
        // Only a video already stored on the device opens. Otherwise nothing happens, and both
        // view codes stay unchanged.
        if (videoFile.exists()) {
            VideoDetailsView videoDetailsViewFragment = VideoDetailsView.newInstance(
                    positionInVideoManagerListNodeVector, origin);
            loadFragment(videoDetailsViewFragment);

            currentFragment = 156;
            current_view = 64;

            if (bottomTabBarView != null) {
                bottomTabBarView.highLightTabBar(current_view);
            }
        }
    }

    /**
     * Central content loader used by the TOC, search, bookmarks, notes, home items and history.
     * whichToc and mypage (the requesting page) go into the fragment arguments.
     */
    private void loadContentView(String guidelineID, String numTree,
                                 String htmlPage, int whichToc, int mypage, boolean isPdfVisible) {

        if(homeScreenDatabaseHandler == null){
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(
                    mainCtx);

        }

        contentGuidelineID = guidelineID;

        // A blocked, undownloaded or deleted guideline clears both guideline fields; the page can
        // then open only if it is interactive.
        if (homeScreenDatabaseHandler.getGuidelineItemFromID(contentGuidelineID).isBlocked()
                || !homeScreenDatabaseHandler.getGuidelineItemFromID(contentGuidelineID).isDownloaded()
                || homeScreenDatabaseHandler.getGuidelineItemFromID(contentGuidelineID).isDeleted()) {

            contentGuidelineID = null;
            guidelineId = null;
        }

        // && binds tighter than ||, so the test reads: an interactive page, or a guideline that is
        // set and downloaded.
        if (htmlPage.contains("interactive")
                || (contentGuidelineID != null)
                && homeScreenDatabaseHandler.getGuidelineItemFromID(
                contentGuidelineID).isDownloaded()) {

            // A search click saves even during a history step, so the search results can be
            // returned to later.
            if (!isclickingHistoryTab) {
                saveHistory();
                isSearchClick = false;
            } else if (isSearchClick) {
                postHistorytabClick = false;
                saveHistory();
                isSearchClick = false;
                postHistorytabClick = false;
            }

            Bundle bundle = new Bundle();
            bundle.putString("Guideline",guidelineID);
            bundle.putInt("WhichToc",whichToc);
            bundle.putString("NumTree",numTree);
            bundle.putInt("requestFrom",mypage);
            bundle.putString("HtmlPage",htmlPage);

            ContentView contView = new ContentView();

            bundle.putBoolean("PdfVisible",isPdfVisible);

            contView.setBarClickListener(new OnBarClickListener() {

                @Override
                public void onBarClickListener(TreeViewNode node,
                                               NavigationBar navBar) {
                    // A bar click on a non-interactive node opens its guideline's TOC at the
                    // node's number.
                    if (!node.getHtmlPage().contains("interactive")) {

                        String strLevel = String.valueOf(node.getLevel() + 1);
                        String strNUmTree = node.getNumTree();

                        MainActivity.this.nonHistoryButtonClick = true;
                        MainActivity.this.postHistorytabClick = false;

                        MainActivity.this.guidelineId = node.getGuidelineId();

                        loadGuidelineToc(strNUmTree);
                    }
                }
            });

            contView.setOnHomeButtonClickListener(this);

            contView.setArguments(bundle);

            // Flipping to the PDF counts as ordinary navigation, so the next screen change saves
            // history.
            contView.setOnFlipPdfClickListener(new OnFlipPdfClickListener() {

                @Override
                public void onFlipPdfClickListener() {
                    MainActivity.this.isclickingHistoryTab = false;
                    MainActivity.this.postHistorytabClick = false;
                }
            });

            loadFragment(contView);
            contentView = contView;

            currentFragment = 130;

            current_view = 9;

            // The tab bar highlights 701, not current_view 9.
            if (bottomTabBarView != null) {
                bottomTabBarView
                        .highLightTabBar(701);

            }
        }

    }


    private void shareText(String textExtra) {
        // Shares a deep link made of a fixed base and the given query text through the system
        // chooser. handleShareEvent reads links of this kind by their "v" parameter.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String deepBaseLink = "www.app-content.example/content?";
        intent.putExtra(android.content.Intent.EXTRA_TEXT, deepBaseLink + textExtra);
        startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Returns true for a link whose "v" parameter is 22, such as a query "v=22&...".
     * showInitialViews then skips its whole start routine.
     */
    private boolean handleShareEvent(Uri deepLink) {
        boolean linkConsistsFreeContent = false;

        if (deepLink != null) {
            String view = deepLink.getQueryParameter("v");

            // A missing or non-numeric "v" query parameter yields false. Only type 22 marks free
            // content; every other number returns false.
            int activityType;
            try {
                activityType = Integer.parseInt(view);
            } catch (NumberFormatException e) {
                return false;
            }
            switch (activityType) {
                case 22:
                    linkConsistsFreeContent = true;
                    break;
            }
        }
        return linkConsistsFreeContent;
    }

    /**
     * This method loads the news tool
     */
    private void loadNewsTool(int newsType) {
        // newsType picks the news list; the tab passes 0.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        newsToolFragment = new NewsToolFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("newsType",newsType);

        newsToolFragment.setArguments(bundle);

        loadFragment(newsToolFragment);

        currentFragment = 135;

        current_view = 8;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadBBUpdateViews(int newsType) {
        // The bundle key is "newsType", as for the news tool.
        if (!isclickingHistoryTab) {
            saveHistory();
        }

        bbUpdateViewsFragment = new BBUpdateViews();

        Bundle bundle = new Bundle();
        bundle.putInt("newsType",newsType);

        bbUpdateViewsFragment.setArguments(bundle);
        loadFragment(bbUpdateViewsFragment);

        currentFragment = 147;

        current_view = 51;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadBottomBar() {
        // Replaces whatever is in the bottom container with a new tab bar.
        bottomTabBarView = new BottomTabBarView();
        getSupportFragmentManager().beginTransaction().replace(R.id.frameBottomContainer, bottomTabBarView)
                .commitAllowingStateLoss();
    }

    private void initializeMain() {
        loadBottomBar();
        // This activity is passed as the loader's callback; its result arrives in
        // onAsychCompleted.
        new DynamicTocLoader(this,tempdataManager);
    }

    private void updateConfiguration() {
        Configuration config = getResources().getConfiguration();
        // Language codes are stored in upper case (for example "DE"), so they are lower-cased for
        // the Locale.
        config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    public void startActivityResult(Intent intent, int requestCode) {
        // Public wrapper so helper classes holding this activity can start an activity for a
        // result.
        startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onStart() {
        super.onStart();

        // Nothing runs while the first-launch authentication prompt is open.
        if (userAuthenticationCompleted) {
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnstart();
            }

            // The update checker is created on the first start and reused on later starts.
            if (checkForAppUpdateStatus != null) {
                if(checkForAppUpdateStatus.isUpdate()){
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }else{
                checkForAppUpdateStatus  = new CheckForAppUpdate(this);

                if(checkForAppUpdateStatus.isUpdate()){
                    checkForAppUpdateStatus.checkAppUpdateStatus();
                }
            }

            tempdataManager.connectDB();
            // Read by showSubjectAreaPopup, which does not show the popup while the app is in the
            // background.
            tempdataManager.setBoolean("isAppOnBackground", false);
            tempdataManager.closeDB();

            com.brimemex.utils.io.TemporaryDataManager tDM = new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");

            // The popup opens on start when it has been shown before and has not been opened in
            // this session; onStop and onDestroy reset the opened flag.
            if(tDM.getBoolean("is_subject_area_popup_show_first_time") && !tDM.getBoolean("is_subject_area_popup_opend"))
            {
                tDM.commit();
                showSubjectAreaPopup();
            }
        }
    }



    /**
     * This method restart the entire application
     */
    private void restartApp() {
        // Relaunches the launcher activity in a new task and clears the old one, so everything
        // starts fresh.
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    /**
     * Same relaunch as restartApp, returning true for callers that need a value.
     */
    boolean restartsApp() {
        Intent i = getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(getBaseContext().getPackageName());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        return true;
    }

    /**
     * Returns true when an external login screen was opened and start-up must wait. That is the
     * first login when not yet verified and the language is "DE" (result in onActivityResult
     * 11001), or the second login view when it is enabled and not yet verified.
     * onContinueButtonListener stops while it returns true.
     */
    private boolean docCheckLogin(String fromLanguage)
    {boolean docCheckWorkspaceAvail=false;

        DocCheckBehavior docCheckBeh=DocCheckBehavior.getInstance();

        if(!appInfoManager.isDocCheckVerified()&&fromLanguage.equals("DE"))
        {
            docCheckWorkspaceAvail=docCheckBeh.isEnable();

            if(docCheckWorkspaceAvail)
            {
                // Uses fixed template and country values for the login screen.
                Intent i=new Intent(mainCtx,DocCheckLogin.class);
                i.putExtra("loginId", docCheckBeh.getId());
                i.putExtra("templateName", "s_mobile");
                i.putExtra("countryCode", "de");
                startActivityForResult(i,11001);
            }
        }
        else if(DocCheckBehavior.getInstance().isStarkLoginEnable()&&!appInfoManager.isStarkLoginVarified())
        {
            docCheckWorkspaceAvail=DocCheckBehavior.getInstance().isStarkLoginEnable();

            loadStarkView();
        }


        return docCheckWorkspaceAvail;

    }



    @Override
    protected void onResume()
    {
        super.onResume();
        // Cleared before the check below, so a new manager is always created with multilingual
        // false and loads the shared history.
        historyChangeFlag=false;

        // Counts the resume as a history step, so the first screen change after resuming does not
        // save a piece.
        isclickingHistoryTab=true;

        if(historyManager==null)
        {
            if(historyChangeFlag)
            {
                historyManager=HistoryManager.getInstance(mainCtx, baseBehavior.isMultilingual());
                historyManager.loadHistory(appInfoManager.getCurrentLanguage());
            }
            else
            {
                historyManager=HistoryManager.getInstance(mainCtx,false);
                historyManager.loadHistory();
            }

        }
        // Static flag read by the home grid fragment when it is next created.
        GuidelineGridViewPagerFragment.firstLoad=true;

        if(!appRestart)
        {
            // appRestart is false for any resume after start-up completed; the popup then depends
            // on the open count.
            showRatePopup();
        }
        hideKeyboard();

    }


    @Override
    protected void onPause() {
        super.onPause();
        isclickingHistoryTab=false;
        // The visible screen is saved unless it was just restored from history.
        if(!postHistorytabClick)
        {
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
        }

        try
        {
            // Saves under the language code only with per-language history; an empty history
            // throws and is only printed.
            if(historyChangeFlag)
            {
                historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());

            }
            else
            {
                historyManager.saveHistoryInDatabase();

            }
            Log.i("History", "Saved");
        }
        catch (EmptyHistoryException e)
        {
            e.printStackTrace();
        }

        // showRatePopup checks this count against the configured occurrence.
        appInfoManager.incrementAppOpenCount();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // The settings backup timestamp is read on a separate thread; a missing or corrupt
        // resource sends the user home through onResourceNotFoundOrCorrupt.
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    SettingBackup backup=new SettingBackup(mainCtx);
                    backup.getDbDateTimeStamp();
                }
                catch (ResourceNotFoundOrCorruptException ee)
                {
                    LogCatManager.printLog(ee);
                    MainActivity.this.onResourceNotFoundOrCorrupt();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

            }
        }.start();

        tempdataManager.connectDB();
        // Checked by showSubjectAreaPopup, even from a timer that fires later.
        tempdataManager.setBoolean("isAppOnBackground", true);
        tempdataManager.closeDB();

        com.brimemex.utils.io.TemporaryDataManager tempDataManager=new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");

        // Resets the opened flag, so the popup can be shown on the next start.
        tempDataManager.setBoolean("is_subject_area_popup_opend", false);
        tempDataManager.commit();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    SettingBackup backup=new SettingBackup(mainCtx);
                    backup.getDbDateTimeStamp();
                }
                catch (ResourceNotFoundOrCorruptException e)
                {
                    LogCatManager.printLog(e);
                    MainActivity.this.onResourceNotFoundOrCorrupt();
                }

            }
        }.start();


        com.brimemex.utils.io.TemporaryDataManager tempDataManager=new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
        tempDataManager.setBoolean("is_subject_area_popup_opend", false);
        tempDataManager.commit();

        // The checker exists only when a licence check ran; this releases its connection to the
        // licensing service.
        if(mChecker != null)
            mChecker.onDestroy();
    }

    @Override
    public void tocItemFinalClicked(String activeGLNo, String numTree,
                                    String fileName, int whichToc, boolean singleToc) {

        // Clicking a TOC entry counts as ordinary navigation and saves the outgoing TOC.
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;

        guidelineId=activeGLNo;

        // whichToc 2 is the tool TOC. With tool navigation enabled, it opens as TOC 1 with request
        // 3; otherwise with request 2 for a single TOC or 11 for a combined one. Other TOCs open
        // with request 3.
        if(whichToc==2)
        {
            if(singleToc)
            {
                if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation())
                {
                    loadContentView(activeGLNo,numTree,fileName,1, 3, false);

                }
                else
                {
                    loadContentView(activeGLNo,numTree,fileName, whichToc, 2, false);
                }

            }
            else
            {
                if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation())
                {
                    loadContentView(activeGLNo,numTree,fileName,1, 3, false);
                }
                else
                {
                    loadContentView(activeGLNo,numTree,fileName, whichToc, 11, false);
                }

            }

        }
        else
        {
            loadContentView(activeGLNo,numTree,fileName, whichToc, 3, false);
        }
    }




    @Override
    public void onSingleTocItemClick(TocDataItemNode itemNode, final int whichFrmToc, int sla,String productId) {
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        guidelineId=productId;

        // From TOC 1, tool navigation opens TOC 3 with request 3, otherwise TOC 2 with request 2.
        // Other TOCs always use 3 and 3.
        if(whichFrmToc==1)
        {
            if(ToolsViewBehaviour.getInstance(mainCtx).isEnableToolNavigation())
            {
                loadContentView(productId,itemNode.toString(),itemNode.getHtmlPage(), 3, 3, false);
            }
            else
            {
                loadContentView(productId,itemNode.toString(),itemNode.getHtmlPage(), 2, 2, false);
            }

        }
        else
        {
            loadContentView(productId,itemNode.toString(),itemNode.getHtmlPage(), 3, 3, false);
        }

    }

    @Override
    public void onGuidelineTocItemClick(GuidelineSubjectAreaItem itemNode, final int whichFrmToc, int sla) {
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        guidelineId=itemNode.id;
        // Remembered for loadToc, which picks the subject area TOC only while this is true.
        isSubjecctArea=itemNode.isSubjectArea;

        if(itemNode.isSubjectArea)
        {
            loadSubjectAreaToc();
        }
        else
        {

            if(TocViewBehaviour.getInstance().getIsShowSplashScreenInTOC()>0)
            {
                loadSplashView(guidelineId,-1);
            }

            loadGuidelineToc(null);
        }


    }

    @Override
    public void onHomeInteractiveClick(String GuidelineId, int sla, String fileName) {

        guidelineId=GuidelineId;
        // Opens an interactive page from the home screen; sla is passed on as whichToc and 2 as
        // the requesting page.
        loadContentView(
                String.valueOf(GuidelineId), null, fileName, sla, 2, false);
    }


    @Override
    public void onHomeItemClick(String id, String drawableRsrcName)
    {
        // Passes id as the item type and drawableRsrcName as the item id of onItemClicked.
        onItemClicked(id, drawableRsrcName);
    }

    @Override
    public void returnColorsList(ArrayList<ColorConfiguration> clrList)
    {

        // Colours reported by the grid are kept and reused by later grid and list screens.
        this.clrsList=clrList;
    }


    @Override
    public void loadSplashView(String GuidelineId,int isComingFrom) {
        // Shows the splash and makes the guideline current for the TOC that follows.
        loadSplashViewFragment(GuidelineId, isComingFrom);
        guidelineId=GuidelineId;
    }

    // Callback of an item click in Bookmarks
    @Override
    public void onBookmarksListItemClick(String guidelineID, String nameTree, int from, int type) {
        // Opens a bookmarked item. When tools may be opened from guidelines that are not
        // downloaded, the guideline's blocked and downloaded state is not checked first. Otherwise
        // a blocked guideline shows a message and one that is not downloaded offers its download.
        // from is 1 for guideline text, 2 for tools and 3 for news; pages open with request 6.
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        GuidelineItem glItem = null;

        glItem = homeScreenDatabaseHandler.getGuidelineItemFromID(guidelineID);

        if(ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())
        {
            // positionOnTOC -1 marks content outside the TOC. Its id is the part after the first
            // "_": "x_12" gives "12", and a name with no "_" is used whole.
            if(glItem.positionOnTOC == -1){
                if("Ratgeber".equals(guidelineID)) {
                    NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                    contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                    contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                    contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                    loadNewCustomContentView(contentViewHistoryNode);

                } else{

                    NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                    contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                    contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                    contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                    loadNewCustomContentView(contentViewHistoryNode);
                }

            }else{
                // News bookmarks open the article with from 2, which tells the article it came
                // from bookmarks.
                if(from == 3){
                    loadNewsContent(nameTree, 2, 0);
                }
                else {
                    if(from == 1){

                        if(glItem.isBlocked()){
                            showContentBlockedMessage(glItem.getGuidelineName());

                        }else {
                            loadContentView(guidelineID, null, nameTree, from, 6, false);
                        }
                    }
                    else if(from == 2)
                    {
                        // Tools are found by their HTML number and can be blocked on their own.
                        ToolInfo toolitem = homeScreenDatabaseHandler.getToolByHTMLNumber(nameTree);
                        if(toolitem.isBlocked()){
                            showContentBlockedMessage(toolitem.getNameTree());
                        }else {
                            loadContentView(guidelineID, null, nameTree, from, 6, false);
                        }
                    }
                }
            }


        }
        else
        {

            if(!glItem.isBlocked)
            {
                if(glItem.isDownloaded)
                {
                    if(glItem.positionOnTOC == -1){
                        if("Ratgeber".equals(guidelineID)) {
                            NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                            contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                            contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                            contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(contentViewHistoryNode);

                        } else{

                            NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                            contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                            contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                            contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(contentViewHistoryNode);
                        }

                    }else{
                        if(from == 3){
                            loadNewsContent(nameTree, 2, 0);
                        }
                        else {
                            if(from == 1){

                                if(glItem.isBlocked()){
                                    showContentBlockedMessage(glItem.getGuidelineName());

                                }else {
                                    loadContentView(guidelineID, null, nameTree, from, 6, false);
                                }
                            }
                            else if(from == 2)
                            {
                                ToolInfo toolitem = homeScreenDatabaseHandler.getToolByHTMLNumber(nameTree);
                                if(toolitem.isBlocked()){
                                    showContentBlockedMessage(toolitem.getNameTree());
                                }else {
                                    loadContentView(guidelineID, null, nameTree, from, 6, false);
                                }
                            }
                        }
                    }

                }
                else
                {
                    // The guideline is preselected, so the download screen opened from the dialog
                    // starts with it ticked.
                    ArrayList<GuidelineItem> listProducts=new ArrayList<>();
                    glItem.isSelected=true;
                    listProducts.add(glItem);
                    showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(),listProducts);
                }
            }
            else
            {
                showGuidelineBlockingMsg("\""+glItem.getGuidelineName()+"\" guideline");
            }

        }


    }

    @Override
    public void onNotesListItemClick(String guidelineID, String nameTree, int from, int type)
    {
        // Same decision tree as onBookmarksListItemClick, but pages open with request 7 and news
        // articles with from 1, and the blocked messages name the kind of item.
        nonHistoryButtonClick=true;
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        GuidelineItem glItem = null;
        glItem = homeScreenDatabaseHandler.getGuidelineItemFromID(guidelineID);

        if(ToolsViewBehaviour.getInstance(mainCtx).isAccessToolsFromNonDownloadedGLs())
        {
            if(glItem.positionOnTOC == -1){
                if("Ratgeber".equals(guidelineID)) {
                    NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                    contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                    contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                    contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                    loadNewCustomContentView(contentViewHistoryNode);

                } else{

                    NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                    contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                    contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                    contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                    loadNewCustomContentView(contentViewHistoryNode);
                }

            }else{
                if(from == 3){
                    loadNewsContent(nameTree, 1, 0);
                }
                else {

                    if(from == 1){

                        if(glItem.isBlocked()){
                            showContentBlockedMessage("\""+glItem.getGuidelineName()+"\" guideline");

                        }else {
                            loadContentView(guidelineID, null, nameTree, from, 7, false);
                        }
                    }
                    else if(from == 2)
                    {
                        ToolInfo toolitem = homeScreenDatabaseHandler.getToolByHTMLNumber(nameTree);
                        if(toolitem.isBlocked()){
                            showContentBlockedMessage("\""+toolitem.getNameTree()+"\" tool");
                        }else {
                            loadContentView(guidelineID, null, nameTree, from, 7, false);
                        }
                    }
                }
            }


        }
        else
        {
            if(!glItem.isBlocked)
            {
                if(glItem.isDownloaded)
                {
                    if(glItem.positionOnTOC == -1){
                        if("Ratgeber".equals(guidelineID)) {
                            NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                            contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                            contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                            contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(contentViewHistoryNode);

                        } else{

                            NewContentViewHistoryDataNode contentViewHistoryNode = new NewContentViewHistoryDataNode(null, guidelineID, 1);
                            contentViewHistoryNode.setId(nameTree.substring(nameTree.indexOf("_") + 1));
                            contentViewHistoryNode.setTitle(glItem.getGuidelineName());
                            contentViewHistoryNode.setSpecificHtmlPage("open_pdf");
                            loadNewCustomContentView(contentViewHistoryNode);
                        }

                    }else{
                        if(from == 3){
                            loadNewsContent(nameTree, 1, 0);
                        }
                        else {

                            if(from == 1){

                                if(glItem.isBlocked()){
                                    showContentBlockedMessage("\""+glItem.getGuidelineName()+"\" guideline");

                                }else {
                                    loadContentView(guidelineID, null, nameTree, from, 7, false);
                                }
                            }
                            else if(from == 2)
                            {
                                ToolInfo toolitem = homeScreenDatabaseHandler.getToolByHTMLNumber(nameTree);
                                if(toolitem.isBlocked()){
                                    showContentBlockedMessage("\""+toolitem.getNameTree()+"\" tool");
                                }else {
                                    loadContentView(guidelineID, null, nameTree, from, 7, false);
                                }
                            }
                        }
                    }

                }
                else
                {
                    ArrayList<GuidelineItem> listProducts=new ArrayList<>();
                    glItem.isSelected=true;
                    listProducts.add(glItem);
                    showGuidelineDownloadPermissionMsg(glItem.getGuidelineName(),listProducts);
                }
            }
            else
            {
                showGuidelineBlockingMsg("\""+glItem.getGuidelineName()+"\" guideline");
            }
        }


    }

    public void showGuidelineBlockingMsg(final String title)
    {

        CommonStringBehavior appCommonString=CommonStringBehavior.getInstance();

        // The item name is quoted before the blocked text from the behaviour file.
        String message="\""+title+"\""+ appCommonString.getProductBlockedMsg().replaceAll("%@", "%s");

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, new com.brimemex.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {

                return null;
            }

        });
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineBlocked",true);

    }

    /**
     * Display a message about guidelines not downloaded.
     *
     * @param glName        -> guideline name
     * @param listProducts  -> list of guidelines to be downloaded
     */
    public void showGuidelineDownloadPermissionMsg(String glName, final ArrayList<GuidelineItem> listProducts) {
        // Show "Guideline not downloaded" alert
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + glName + "\"" + appCommonString.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s"), new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                // With the "get more" screen enabled, the download list opens (5); otherwise the
                // login-or-download path (4) is used.
                if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
                    onLoadFragment(5, listProducts);
                } else {
                    onLoadFragment(4, listProducts);
                }

                return null;
            }
        }, new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                return null;
            }
        });
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    /**
     * Loads the view
     *
     * @param viewId   -> view Id
     * @param from     -> from fragment
     */
    @Override
    public void loadViews(int viewId, int from) {
        // Extras become a single empty string, so loaders that test viewData for null still run.
        loadView(viewId, from, "");
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.FragmentActivity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Result 2 from the user account screen continues start-up through the splash or package
        // extraction; any other result closes the app.
        if (requestCode == 11002) {
            if (resultCode == 2) {
                if (baseBehavior.isSplashScreen()) {
                    setContentView(R.layout.layout_main_mobile);
                    loadSplashViewFragment(null, -1);
                } else {
                    extractPackageData();
                }
            } else {
                finish();
            }
        } else if (requestCode == 11001) {
            if (resultCode == RESULT_OK) {

                // A successful external login stores the verification and German as language, then
                // either opens the second login or restarts the app so the new state takes effect.
                boolean result = data.getBooleanExtra("LOGIN_RESULT", false);

                if(result)
                    {
                        appInfoManager.setDocCheckVarified(true);
                        appInfoManager.setCurrentLanguage("DE");

                        if(DocCheckBehavior.getInstance().isStarkLoginEnable())
                            {
                            if(!appInfoManager.isStarkLoginVarified())
                                loadStarkView();
                            else
                                restartApp();
                        }
                        else
                            restartApp();

                    }

            } else if (resultCode == RESULT_CANCELED) {
                finish();

            }
        }

        // This switch runs for every request code; 11001 and 11002 match none of its cases.
        switch (requestCode) {
            case 478:
                switch (resultCode) {

                    case 1:
                        // Request 478 rebuilds the app's initial data whatever the result.
                        loadAppInitialPackageData();
                        break;

                    default:
                        loadAppInitialPackageData();
                }
                break;

            case 480:
                lastRequestCode = requestCode;
                switch (resultCode) {
                    case 0:
                        // from_case names the failure: 84 and 505 are timeouts, 90 no connection,
                        // 404 and 405 missing or full storage. Any other value shows nothing for
                        // request 480.
                        switch (data.getIntExtra("from_case", 0)) {
                            case 84:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 90:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                            case 505:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 404:
                                onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                                break;
                        }
                        break;
                    case 1:
                        lastRequestCode = requestCode;
                        showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
                        tempdataManager.connectDB();
                        // The new update version is stored before the restart, so the restarted
                        // app knows which update it has.
                        tempdataManager.setString("current_data_update_version_no", data.getStringExtra("latest_version_data_update"));
                        tempdataManager.closeDB();
                        ContentUpdateManager contentUpdateManager = new ContentUpdateManager(mainCtx);
                        contentUpdateManager.setCurrentUpdateDate();
                        restartAppAfterContentUpdate();
                        break;
                }
                break;

            case 500:
                lastRequestCode = requestCode;

                switch (resultCode) {
                    case 0:
                        switch (data.getIntExtra("from_case", 0)) {
                            case 84:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 90:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                            case 505:
                                onLanguageChangeError(appCommonString.getConnectionTimeOutMsg());
                                break;
                            case 404:
                                onLanguageChangeError(appCommonString.getSdCardNotAvailableMsg());
                                break;
                            case 405:
                                onLanguageChangeError(appCommonString.getSdCardIsFullMsg());
                                break;
                            default:
                                onLanguageChangeError(appCommonString.getInternetConnErrorMsg());
                                break;
                        }
                        break;

                    case 1:
                        // Result 1 means the package now exists, so onLanguageChange switches
                        // language this time.
                        onLanguageChange(languageBeingDownloaded);
                        break;
                }

                break;

            case 5000:
                lastRequestCode = requestCode;

                if (data != null) {

                    switch (resultCode) {

                        case 0:
                            // Same mapping as for 480 and 500. After code 200, the generic message
                            // is shown as well.
                            switch (data.getIntExtra("from_case", 0)) {
                                case 84:
                                    onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                                    break;
                                case 90:
                                    onDownloadError(data, appCommonString.getInternetConnErrorMsg());
                                    break;
                                case 505:
                                    onDownloadError(data, appCommonString.getConnectionTimeOutMsg());
                                    break;
                                case 404:
                                    onDownloadError(data, appCommonString.getSdCardNotAvailableMsg());
                                    break;
                                case 405:
                                    onDownloadError(data, appCommonString.getSdCardIsFullMsg());
                                    break;
                                case 200:
                                    onDownloadError(data, "cancel download by user");
                                    // falls through to the generic error as well
                                default:
                                    onDownloadError(data, appCommonString.getInternetConnErrorMsg());
                                    break;
                            }
                            break;

                        case 1:
                            // Installs and logs the downloaded guidelines, then drops the
                            // temporary download records and the pending-request flag.
                            installGuideline(data);

                            homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                            tempdataManager.connectDB();
                            tempdataManager.setBoolean("isRequstedGuidelineDownloaded",false);
                            tempdataManager.closeDB();

                            break;
                    }

                }

                break;
            case 6666:
                // An accepted update stores the date and starts downloading; a refusal continues
                // with the old data.
                if (resultCode == RESULT_OK) {
                    new ContentUpdateManager(mainCtx).setCurrentUpdateDate();
                    startUpdatesDownloading();
                } else {
                    loadAppInitialPackageData();
                }
                break;
        }
    }

    private void startUpdatesDownloading() {
        UpdateDownloadManager downloadFragment = new UpdateDownloadManager();
        Bundle args = new Bundle();
        // download_view_type 0 downloads in the background, 1 shows a download view. The fragment
        // covers the whole content area.
        if (DownloadViewBehaviour.getInstance().isDownloadingOnBackground()) {
            args.putInt("download_view_type", 0);
        } else {
            args.putInt("download_view_type", 1);
        }
        args.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
        downloadFragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, downloadFragment).commitAllowingStateLoss();
        if (isManualUpdate)
            setContentUpdateStatus(true);
    }

    private void setContentUpdateStatus(boolean updateStatus) {
        // Stored only for manual updates.
        tempdataManager.connectDB();
        tempdataManager.setBoolean("content_update_status", updateStatus);
        tempdataManager.closeDB();
    }

    /**
     * Add the bookmark to the sql data base
     *
     * @param chapterNumber -> Chapter number
     * @param chapterName   -> Chapter name
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     */
    @Override
    public boolean addBookmark(String chapterNumber, String chapterName, String guidelineID, String itemType, String language) {
        // The six note and bookmark methods delegate to the NotesBookmarksDatabaseHandler
        // singleton. The language argument keeps entries apart per content language.
        return NotesBookmarksDatabaseHandler.getInstance(this).addBookmark(chapterNumber, chapterName, guidelineID, itemType, language);
    }

    /**
     * Add the text note to the sql data base
     *
     * @param chapterNumber -> Chapter number
     * @param chapterName   -> Chapter name
     * @param noteText      -> Text note
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     */
    @Override
    public boolean addNote(String chapterNumber, String chapterName, String noteText, String guidelineID, String itemType, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).addNote(chapterNumber, chapterName, noteText, guidelineID, itemType, language);

    }

    /**
     * @param chapterNumber -> Chapter number
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     * @return is bookmarked (or) not
     */
    @Override
    public boolean isBookmark(String chapterNumber, String guidelineID, String itemType, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).isBookMark(chapterNumber, guidelineID, itemType, language);
    }

    /**
     * @param chapterNumber -> Chapter number
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     * @return the result code of the deletion
     */
    @Override
    public int deleteNote(String chapterNumber, String guidelineID, String itemType, String language) {
        // Delete the note
        return NotesBookmarksDatabaseHandler.getInstance(this).deleteNote(chapterNumber, guidelineID, itemType, language);
    }

    /**
     * @param chapterNumber -> Chapter number
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     * @return is noted (or) not
     */
    @Override
    public boolean isNoted(String chapterNumber, String guidelineID, String itemType, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).isNoted(chapterNumber, guidelineID, itemType, language);
    }

    /**
     * @param chapterNumber -> Chapter number
     * @param guidelineID   -> current guideline ID
     * @param itemType      -> it may either text or interactive
     * @return the text note of the current chapter number
     */
    @Override
    public String getNotedText(String chapterNumber, String guidelineID, String itemType, String language) {
        return NotesBookmarksDatabaseHandler.getInstance(this).getNoteText(chapterNumber, guidelineID, itemType, language);
    }

    @Override
    public void onNavigationLeftButtonClick(int buttonType, int showViewNumber,
                                            Object... object) {
        // Type 0 always goes home. Type 1 goes up from the given view: 33 (news article) to the
        // news list 8, 1019 to the video list, 2001 (video) to help 7, 0 and 6 to home, and
        // anything else to the info view 6.
        if (buttonType == 0) {
            onLoadFragment(0);
        } else if (buttonType == 1) {

            switch (showViewNumber) {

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
    public void onHomeClickListener(int from, Object... values) {

        // Association apps return to the info view (6) from requests 11, 13 and 19. Every other
        // case goes home.
        postHistorytabClick = false;
        animSlideIn = R.anim.slide_in_left;
        animSlideOut = R.anim.slide_out_left;
        nonHistoryButtonClick = true;

        if (!appCommonUI.getGeneralInformation().isAssociationApp()) {
            loadView(0, from, "");

        } else {
            switch (from) {
                case 11:
                    loadView(6, from, "");

                    break;

                case 13:
                    loadView(6, from, "");

                    break;

                case 19:
                    loadView(6, from, "");

                    break;

                default:
                    loadView(0, from, "");
                    break;
            }
        }

    }

    @Override
    public void onSearchItemClick(String HtmlPage, String searchTeram, boolean isFulltext, String elementId) {
        // Marks the click as coming from search, so loadContentView saves the results screen even
        // during a history step.
        isSearchClick = true;
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        GuidelineItem glItem = null;
        animSlideIn = R.anim.slide_in_left;
        animSlideOut = R.anim.slide_out_left;
        String glID = null;

        if (!HtmlPage.contains("interactive_")) {
            // The guideline identifier is the text before the first "_": "abc_12.html" gives
            // "abc". Interactive pages are matched through their tool mapping instead.
            String identifier = HtmlPage.substring(0, HtmlPage.indexOf("_"));
            glID = getguidelineIDFromIdentifier(identifier);
        } else {
            glID = getGuidelineIDFromInteractive(HtmlPage);
        }

        if (glID == null) {
            // When no guideline maps to the page, glNo is used as a fallback.
            if (glNo != null) {
                glID = glNo;
            }
        }

        if (glID != null) {
            glItem = homeScreenDatabaseHandler.getGuidelineItemFromID(glID);
        }

        if (glItem != null) {
            if (!glItem.isBlocked()) {
                // Interactive pages open even from guidelines that are not downloaded.
                if (glItem.isDownloaded() || HtmlPage.contains("interactive_")) {
                    if (!isFulltext) {
                        if (HtmlPage.contains("interactive_")) {
                            loadContentView(glID, null, HtmlPage, 2, 5,
                                    false);
                        } else {
                            // In Ratgeber apps, a non-empty element id is appended as "elementId="
                            // plus the id.
                            if (appCommonUI.getGeneralInformation().isRetgebarApp())
                                loadContentView(glID, null, HtmlPage + (elementId.equals("") ? "" : "elementId=" + elementId),
                                        5, 5, false);
                            else
                                loadContentView(glID, null, HtmlPage, 5, 5,
                                        false);
                        }

                    } else {
                        // An empty search term reuses the last non-empty one, so reopening from
                        // history still highlights it.
                        if (searchTeram == null || searchTeram.equals("")) {
                            searchTeram = tempSearchTerm;
                        } else {
                            tempSearchTerm = searchTeram;
                        }

                        if (HtmlPage.contains("interactive_")) {
                            loadContentView(glID, null, HtmlPage + "#fullsearch_" + searchTeram,
                                    5, 5, false);
                        } else {
                            loadContentView(glID, null, HtmlPage + "#fullsearch_" + searchTeram,
                                    5, 5, false);
                        }
                    }
                } else {
                    // An undownloaded guideline offers its download through view 5 or 4, as in
                    // showGuidelineDownloadPermissionMsg.
                    if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
                        showGuidelineDownloadPermissionPopup(5, null, "\"" + glItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                    } else {
                        showGuidelineDownloadPermissionPopup(4, null, "\"" + glItem.getGuidelineName() + "\"" + appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                    }
                }
            } else {
                showContentBlockedMessage("\"" + glItem.getGuidelineName() + "\" guideline");
            }
        }
    }

    /***
     * @param identifier -> products_item_identifier(Identifier)
     * @return GuidelineName
     */
    private String getGuidelineNameFromIdentifier(String identifier) {
        return SubjectAreaTOCViewBehaviour.getInstance().getProductsItemName(identifier);
    }

    /***
     * @param htmlPage -> html page of the interactive tool
     * @return Guideline ID associated with the interactive tool
     */
    private String getGuidelineIDFromInteractive(String htmlPage) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getGuidelineIDFromToolHtmlPage(htmlPage));
    }

    /***
     * @param identifier -> products_item_identifier
     * @return products_item_number
     */
    private String getguidelineIDFromIdentifier(String identifier) {
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getProductsItemNumber(identifier));
    }

    /**
     * @param interactiveName
     * @return Guideline number - according to the application type
     */
    private String getGuidelineNoFromInteractive(String interactiveName) {
        // Pharma in-house apps use guideline number "0", others "1".
        return appCommonUI.getGeneralInformation().isPharma_InHouse() ? "0" : "1";
    }

    /**
     * Load the search fragment
     *
     * @param from:         the source fragment requested
     * @param whichSearch:  the search type
     * @param searchTag:    the searched term
     * @param itemPosition: selected tab position
     */
    private void loadSearch(int from, int whichSearch, String searchTag, int itemPosition) {
        if (!isclickingHistoryTab)
            saveHistory();

        // The fragment receives the TOC and index from onAsychCompleted, so search works only
        // after that callback has run.
        searchViewFragment = new SearchViewFragment(allGLToc, indexTocHash);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        bundle.putInt("whichSearch", whichSearch);
        bundle.putString("searchedTerm", searchTag);
        bundle.putInt("itemPosition", itemPosition);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        currentFragment = 126;
        current_view = 2;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);

        }

    }

    /***
     * Load the second search fragment
     *
     * @param from        the source fragment requested
     * @param whichSearch the search type
     * @param searchTag   the searched term
     */
    private void loadSecondSearch(int from, int whichSearch, String searchTag) {
        if (!isclickingHistoryTab)
            saveHistory();

        searchViewFragment = new SearchViewFragment(allGLToc, indexTocHash);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        bundle.putInt("whichSearch", whichSearch);
        bundle.putString("searchedTerm", searchTag);
        // secondSearch marks the variant opened from view 36.
        bundle.putBoolean("secondSearch", true);
        searchViewFragment.setArguments(bundle);
        loadFragment(searchViewFragment);
        currentFragment = 126;
        current_view = 36;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    /**
     * Load the info view fragment
     *
     * @param from the source fragment requested
     */
    private void loadInfoView(int from) {
        if (!isclickingHistoryTab)
            saveHistory();

        // The info view is opened without arguments.
        infoViewFragmentFragment = new InfoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", from);
        loadFragment(infoViewFragmentFragment);
        currentFragment = 109;
        current_view = 6;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(6);
    }

	private void loadAvailableGlDownloadView(ArrayList<GuidelineItem> selectedGuidelines) {
			if(!isclickingHistoryTab){
				saveHistory();
			}

			availableGlDownloadScreenFragment = new AvailableGuidelineScreen();

			// Only the ids of the preselected guidelines are passed; null gives an empty list.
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
				// -1 removes the highlight from every tab.
				bottomTabBarView.highLightTabBar(-1);
			}
	}


	@SuppressWarnings("ConstantConditions")
	private void showInitialViews() {
		appCommonUI = AppCommonUI.getInstance();
		if(!handleShareEvent(getIntent().getData())) {
			ExtraViewOnStart onStartView = appCommonUI.getDesignInformation().getExtraViewOnStart();

			// The configured start view replaces the home screen only on a first open.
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
								// Downloads finished before start-up are logged when logging is
								// enabled and the device is online.
								if (GuidelineLogManager.isEnableGuidelineDownloadLog() && downloadItemList != null && downloadItemList.size() > 0
										&& networkManager != null &&
										networkManager.isConnectedToInternet()) {

									new LogDownloadedGuideline().execute(downloadItemList);
								}

								if (current_view != 0) {
									// Loading the home screen counts as a history step, so no
									// empty piece is saved for the screen before it.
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
			// Automatic update mode starts the check through loadView 1016.
			if (contentUpdateManager.isUpdateAutoMode()) {
				loadView(1016, -1);
			}

			if (appRestart) {
				showRatePopup();
			}

			appRestart = false;
		}

	}

	@Override
	public void onAsychCompleted(ArrayList<TocDataNode> result, Hashtable TOCAllGLNodesIndexHashTable, Hashtable toolIndexHashtable) {

		// The TOC and index tables are stored before anything uses them; search, colour lists and
		// the TocLoader depend on them.
		allGLToc=result;
		indexTocHash=TOCAllGLNodesIndexHashTable;
		indexToolHash=toolIndexHashtable;

		tocLoaderFragment = new TocLoader( this, allGLToc,indexTocHash,indexToolHash,-1);

		// Runs the notes and bookmarks backup and restore once the TOC exists.
		onBackupRestore();

		// The database moves run on a separate thread, and each runs only until its done flag is
		// set.
		new Thread(){
			public void run(){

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


		// When login is required at launch, a remembered user is authenticated online before the
		// home screen. Without a connection the home screen opens anyway; without a remembered
		// login, the login screen opens.
		if(LoginBehaviour.getInstance().isShowAtAppLaunch()) {

			final LoginPrefrencesHandler loginPrefrencesHandler = LoginPrefrencesHandler.getInstance(mainCtx);
			if(loginPrefrencesHandler.isLoggedIn()) {
				if(loginPrefrencesHandler.isRememberMeEnabled()){
					if (networkManager.isConnectedToInternet()) {

						showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));


						// The login check runs off the UI thread; its result is handled on the UI
						// thread.
						new Thread(){
							public void run(){
								final AppLogin appLogin = new AppLogin();
								success = appLogin.authenticateLogin(loginPrefrencesHandler.getUserName(),loginPrefrencesHandler.getPassword());
								hideProgress();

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

		// The login screen replaces the top container without a history save or view codes.
		AppLogin fragment = new AppLogin();
		loadFragment(fragment);

	}


	/**
	 * The database stays open for the whole check. While downloads requested earlier remain, the
	 * user is asked to download them or is sent home with 1016; when none remain, the flag is
	 * cleared.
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

	private void loadSplashViewFragment(String guidelineID, int splashType) {

		// Marks the splash as visible for other classes until removeWelcomeSplash clears it.
		Constants.splashVisible=true;
		splashScreenContainer = (RelativeLayout) this.findViewById(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		splashScreenContainer.removeAllViews();

		splashFragment=new SplashScreenFragment();
		Bundle bundle=new Bundle();
		bundle.putString("guidelineNO", guidelineID);
		// splashType selects the splash variant: -1 at start and 1, 2 or 3 from the TOC paths.
		bundle.putInt("splashType", splashType);
		splashFragment.setArguments(bundle);
		getSupportFragmentManager().beginTransaction().add(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer, new Fragment());
		getSupportFragmentManager().beginTransaction()
		.setCustomAnimations(com.brimemex.ddg_pocket_guidelines.R.anim.slide_in_bottom,com.brimemex.ddg_pocket_guidelines.R.anim.slide_out_bottom)
				.replace(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer, splashFragment).commitAllowingStateLoss();

	}

	/**
	 * With goToSettingView set, settings load under the splash before it is removed. Either way
	 * the animations end as the left-hand pair for later screens.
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

	private void checkForUpdates() {
		contentUpdateManager = new ContentUpdateManager(mainCtx);

		// Network checks below use a new manager for this context.
		mainCtx = this;
		DownloadViewBehaviour updateBeh = DownloadViewBehaviour.getInstance();



			networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
		// On Wi-Fi, updates need server downloading enabled and an allowed check. On mobile data,
		// they need permission for cellular downloads. Without a connection, only a manual update
		// explains why nothing happens.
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

	private void updateContent(DownloadViewBehaviour updateBeh) {
		// CheckForUpdate gets a new key-value store and the configured download path.
		tempdataManager = new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, this, tempdataManager, networkManager,
				updateBeh.getDownloadingBasePath(), isManualUpdate);

		// Code 1016 makes the back key do nothing while the update check runs.
		currentFragment = 1016;
		current_view = 1016;
	}



	private void loadSettingsView() {
		if(!isclickingHistoryTab){
			saveHistory();
		}

		// current_view is set before the fragment loads, so the tab bar highlights settings.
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

		// Without expanded groups no arguments are passed, and the list opens collapsed.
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
	 * Replaces the top container with the current animation pair. commitAllowingStateLoss lets the
	 * change commit even after the activity state was saved.
	 */
	private void loadFragment(Fragment fragment){
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(animSlideIn,animSlideOut);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer,fragment).commitAllowingStateLoss();
	}
	private void loadSlaveFragment(Fragment fragment){
		// Same as loadFragment, but for the slave container.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.setCustomAnimations(animSlideIn, animSlideOut);
		fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainerSlave,fragment).commitAllowingStateLoss();
	}
	private void loadFullFragment(Fragment fragment){
		// Replaces the whole content area, covering the top and bottom containers.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(animSlideIn, animSlideOut).setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		fragmentTransaction.replace(android.R.id.content, fragment).commitAllowingStateLoss();
	}
	private void loadPrevFragment(Fragment fragment){
		// Loads the fragment like any other screen.
		loadFragment(fragment);
	}
	public void loadSubjectAreaToc(){
		// The TOC loaders differ only in the numbers given to TocHistoryPiece: 0 and 107 here, 0
		// and 106 for the guideline TOC, 1 and 106 for the tool TOC. FragmentLoader.getTocFragment
		// builds the fragment from them.
		TocHistoryPiece tocHistoryPiece=new TocHistoryPiece(null,0,107,null);
		// "0", empty and null leave the id as constructed, so the piece carries no guideline.
		if(guidelineId!=null && !guidelineId.equals("0") && guidelineId.length()>0){
			tocHistoryPiece.id=guidelineId;
		}
		LoadTocView(tocHistoryPiece);
	}

	public void loadToc(){

		// Without association support, guideline "1" is always used. Otherwise the subject area
		// TOC opens only when the last TOC click chose a subject area and that TOC is enabled.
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
		// selectedHeading, when given, is the TOC number to open at.
		TocHistoryPiece tocHistoryPiece=new TocHistoryPiece(null,0,106,selectedHeading);
		if(guidelineId!=null && !guidelineId.equals("0") && guidelineId.length()>0){
			tocHistoryPiece.id=guidelineId;
		}
		LoadTocView(tocHistoryPiece);
	}
	public void loadToolToc(){
		TocHistoryPiece tocHistoryPiece=new TocHistoryPiece(null,1,106, null);
		if(guidelineId!=null && !guidelineId.equals("0") && guidelineId.length()>0){
			tocHistoryPiece.id=guidelineId;
		}
		LoadTocView(tocHistoryPiece);
	}



	public void LoadTocView(TocHistoryPiece tocHistoryPiece) {

			// Saves the outgoing screen unless this TOC is being restored from history.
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

	//To load home screen
	private void loadHomeView(int fromWhere, String subjectAreaId, String homeIconPosItem) {
		// Opens the guideline home grid. fromWhere fills the arguments: 1003 and 60001 also pass
		// the clicked icon or guideline, and the subject area; other values leave the arguments
		// empty. It resets the guideline and content fields and sets isSubjecctArea to true for
		// the next loadToc.
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		Bundle args = new Bundle();
		// The args bundle is filled for requestView 1003, 1005 and 60001; other request codes
		// leave it empty.
		switch (fromWhere) {

		case 1003:
			args.putInt("requestView", fromWhere);
			args.putString("home_icon_position_clicked", homeIconPosItem);
			break;

		case 1005:

			args.putInt("requestView", fromWhere);
			break;

		case 60001:

			args.putInt("requestView", fromWhere);
			args.putString("guidelineID", homeIconPosItem);
			args.putString("subjectAreaID", subjectAreaId);
			break;
		}

		// The colour list is built once from the TOC and reused.
		if (clrsList == null) {
			clrsList = getColorsList(allGLToc);
		}

		gridFragment = new GuidelineGridViewPagerFragment();
		gridFragment.setArguments(args);
		loadFragment(gridFragment);

		currentFragment = 100;
		current_view = 0;
		if (bottomTabBarView != null) {

			bottomTabBarView.highLightTabBar(current_view);
		}

		guidelineId = null;
		isSubjecctArea = true;
		contentGuidelineID = null;
	}

	private void loadHomeViewPharma() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		dynamicHome = new PharmaHomeViewFragment();
		loadFragment(dynamicHome);
		current_view = 0;
		currentFragment = 100;
		if (bottomTabBarView != null) {

			bottomTabBarView.highLightTabBar(current_view);
		}

		hideKeyboard();

	}

	// To load video view
	private void loadVideoView(String path, int videoViewopenedFrom) {
		// Saves history even during a history step, with saveOnHistoryBack false.
		// postHistorytabClick is cleared first, so onSaveHistory stores the piece.
		postHistorytabClick = false;
		historyManager.setSaveOnHistoryBack(false);
		saveHistory();
		VideoPlayerFragment videoFragment = new VideoPlayerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("videoPath", path);
		bundle.putInt("requstFrom", videoViewopenedFrom);
		videoFragment.setArguments(bundle);
		loadFragment(videoFragment);
		currentFragment = 112;
		current_view = 2001;
	}

	private void loadAudioView(String absolutePath, int from) {
		File myFile = new File(Constants.getAudioFilePath() + File.separator + absolutePath);
		myFile.exists();
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + myFile), "audio/*");
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(intent);

	}

	// To load list video view
	private void loadListVideoView(int frommHome) {

		// if fragment is not from history then only save history otherwise
		// ignore.

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		// More than one video opens the list; exactly one plays directly. An empty list makes
		// get(0) throw.
		VideoViewBehaviour videoViewBehaviour = VideoViewBehaviour.getInstance();
		ArrayList<VideoListItem> videoItemList = videoViewBehaviour.getVideoItemList();
		if (videoItemList.size() > 1) {
			videoListViewFragment = new VideoListView(videoViewBehaviour, videoItemList);
			Bundle bundle = new Bundle();
			// requestFrom is the view that was current before the list opens.
			bundle.putInt("requestFrom", current_view);
			videoListViewFragment.setArguments(bundle);
			loadFragment(videoListViewFragment);
			currentFragment = 141;
			current_view = 1019;

		} else {
			String videoRelativePath = videoItemList.get(0).getVideoFileName();
			loadVideoView(videoRelativePath, frommHome);

		}

	}


	/**
	 * On a configuration change the home screen is rebuilt so the grid lays out for the new size.
	 * A social media popup open on the home or info view is dismissed.
	 */
	@Override
	// to set config change
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		if (current_view == 0) {
			switch (appCommonUI.getGeneralInformation().getAppType()) {
				case 1: {
					if (current_view == 0) {
						// In this branch the subject area TOC setting, not the subject area home
						// view setting, picks the subject area home.
						if (SubjectAreaTOCViewBehaviour.getInstance().isEnable())
							loadSubjectAreaHomeView(1005, "");

							// for pharma and medical
						else {
							if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
								loadHomeViewPharma();
							} else {
								loadHomeView(1005, "", "");
							}
						}
					}
					break;
				}

				case 2: {

					if (current_view == 0) {
						loadHomeViewPharma();
					}

					break;
				}

			}

		}
		if (current_view == 6 || current_view == 0) {
			if (SocialMediaPopupView.popup != null) {
				SocialMediaPopupView popupView = new SocialMediaPopupView();
				popupView.dismissSocialMediaPopup();
			}
		}

	}

	// To load bookmark view
	private void loadBookmarksView(int whichTOC) {
		if (!isclickingHistoryTab) {
			saveHistory();
		}

		current_view = 31;
		Bundle args = new Bundle();
		args.putInt("whichTOC", whichTOC);
		// Colours are rebuilt from the TOC each time, so they follow downloads made since the last
		// list.
		clrsList = getColorsList(allGLToc);

		bookmarksViewFragment = new BookmarksViewFragment();
		bookmarksViewFragment.setBookmarkClickInterface(this);
		bookmarksViewFragment.setArguments(args);
		loadFragment(bookmarksViewFragment);
		currentFragment = 108;
		if (bottomTabBarView != null) {

			bottomTabBarView.highLightTabBar(current_view);
		}
	}

	// To load notes view
	private void loadNotesView(int whichTOC) {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		current_view = 30;
		Bundle args = new Bundle();
		args.putInt("whichTOC", whichTOC);
		clrsList = getColorsList(allGLToc);
		notesViewFragment = new NotesViewFragment();
		notesViewFragment.setNotesClickInterface(this);
		notesViewFragment.setArguments(args);
		loadFragment(notesViewFragment);
		currentFragment = 106;
		if (bottomTabBarView != null) {
			bottomTabBarView.highLightTabBar(current_view);
		}
	}

	/**
	 * This is used to pass color configuration list
	 *
	 * @param allGLToc
	 * @return ArrayList<ColorConfiguration>
	 */
	private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> allGLToc) {

		ArrayList<ColorConfiguration> clrList = new ArrayList<ColorConfiguration>();
		// One colour entry per TOC node, in TOC order.
		for (int i = 0; i < allGLToc.size(); i++) {
			clrList.add(allGLToc.get(i).colorList);
		}
		return clrList;
	}

	//to load views
	@Override
	public void onLoadFragment(int viewId, Object... extras) {

		// History codes go straight to loadView. 30002 starts a phone call. Every other view id
		// counts as ordinary navigation, and a first extra equal to "1016" is forwarded as the
		// request code.
		switch (viewId) {
		case 24:
		case 102:

			loadView(viewId, -1, extras);
			break;
		case 25:
		case 101:

			// History steps with extras also mark postHistorytabClick, so the restored screen is
			// not saved again.
			if (extras == null || extras.length == 0) {

				loadView(viewId, -1, extras);
			} else {

				postHistorytabClick = true;
				loadView(viewId, -1, extras);
			}
			break;

		case 30002:

			// The number URI comes as the first extra; the permission check decides when the call
			// dialog opens.
			telUri = extras[0].toString();

			if (telUri != null) {
				checkCallPermission();
			}

			break;

		default:
			nonHistoryButtonClick = true;
			isclickingHistoryTab = false;
			postHistorytabClick = false;

			int from = -1;
			if (extras != null && extras.length > 0) {
				if (extras[0] != null) {
					if (extras[0].toString().equals(String.valueOf(1016))) {

						from = 1016;
					}
				}
			}
			loadView(viewId, from, extras);
			break;
		}

	}

	private void showAlertForCall(final String telUri) {
		// Confirming starts ACTION_CALL for the number, which needs the phone permission checked
		// by checkCallPermission.
		MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getExternalLinkStandardMsg(), new Callback() {

			@Override
			public Object callback(Object... params) {
				Intent callIntent = new Intent(Intent.ACTION_CALL);

				callIntent.setData(Uri.parse(telUri));

				startActivity(callIntent);

				return null;
			}
		}, new Callback() {

			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getTxtCall());
		dialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
		dialog.show(getSupportFragmentManager().beginTransaction(), "externalLink", true);
	}

	// TO load glossary view

	private void loadGlossor() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		glosarFragment = new GlossarFragment();
		current_view = 15;
		loadFragment(glosarFragment);
		currentFragment = 132;

		// The glossary tab is highlighted by its view code 15.
		bottomTabBarView.highLightTabBar(15);

	}

	/**
	 * To load login view
	 */

	private void loadLoginView() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		// Login without preselected guidelines, as opened from the tab.
		loginFragment = new LoginFragment();
		loadFragment(loginFragment);
		current_view = 4;
		currentFragment = 138;
		bottomTabBarView.highLightTabBar(4);
	}

	/**
	 * To load login view with the guidelines available for download
	 * 
	 * @param avalaibleGLDataSet
	 */
	private void loadLoginView(ArrayList<GuidelineItem> avalaibleGLDataSet) {

		if (!isclickingHistoryTab) {
			saveHistory();
		} else {

			// During a history step, no piece is saved and goToEnd is called on the history
			// instead.
			historyManager.goToEnd();
		}

		loginFragment = new LoginFragment();

		Bundle b = new Bundle();
		b.putSerializable("GLItem", avalaibleGLDataSet);
		loginFragment.setArguments(b);
		loadFragment(loginFragment);
		current_view = 4;
		currentFragment = 138;
	}

	/**
	 * to load calendar view
	 */
	private void loadCalenderView() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		// A cached calendar file under the hidden backup folder on external storage lets the
		// calendar open offline; without it, a connection is needed.
		File file = new File(Environment.getExternalStorageDirectory() + File.separator + "." + SettingBehaviour.getInstance(mainCtx).getBackUpFolder() + File.separator
				+ "calendar.json");
		if (file.exists() || networkManager.isConnectedToInternet()) {
			calendarFragment = new CalendarFragment();
			current_view = 11;
			loadFragment(calendarFragment);
			currentFragment = 134;

		} else {
			showInternetErrorMsgDialog();
		}

	}

	/**
	 * To load member view
	 */
	private void loadMember() {

		if (!isclickingHistoryTab) {
			saveHistory();
		}
		// Member screen, view 14.
		memberFragment = new Member();
		current_view = 14;
		loadFragment(memberFragment);
		currentFragment = 133;

	}

	/**
	 * Opens the client website after the user confirms the external link alert
	 */
	private void goToClientWebsite() {

		if (!networkManager.isConnectedToInternet()) {
			showInternetErrorMsgDialog();
		} else {
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();

			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

				@Override
				public Object callback(Object... params) {
					String url = appCommonUI.getGeneralInformation().getClientWebSite();
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("http://" + (url.substring(url.indexOf("www.")))));
					startActivity(intent);
					return null;
				}
			}, new Callback() {

				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getSupportFragmentManager(), "externalLink");
		}
	}

	private void loadCustomMessageDialog(String message) {

		if (message != null) {

			// A null message shows nothing.
			MessageAlertDialog msgDialog = new MessageAlertDialog(message);
			msgDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
			msgDialog.setPositiveButton(true);
			msgDialog.show(getSupportFragmentManager().beginTransaction(), "customMsgDialog", true);
		}

	}

	/****
	 * This method is called when user click an external link from App
	 *
	 * @param rawUrl
	 * 
	 *
	 */
	private void loadExternalLink(String rawUrl) {
		
		//Check for internet connection
		if(!networkManager.isConnectedToInternet()) {
			showInternetErrorMsgDialog();
		} else {


			final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();

			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

				@Override
				public Object callback(Object... params) {
					if(url != null && url.length() > 0 && (url.contains("http://") || url.contains("https://"))) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			},
					new Callback() {

						@Override
						public Object callback(Object... params) {
							return null;
						}
					});

			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getSupportFragmentManager(), "externalLink");
		}
	}

	/****
	 * This method is called when user click an external link from App
	 * 
	 * @param rawUrl
	 * @param category
	 *
	 */
	private void loadExternalLink(String rawUrl, final String category) {
		 
		// For getting the connectivity status

		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// This variant asks ConnectivityManager directly and also accepts a connection that is
		// still being set up.
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {

			final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
			ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();

			MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

				@Override
				public Object callback(Object... params) {
					if(url != null && url.length() > 0 && (url.contains("http://") || url.contains("https://"))) {
						// The click is reported to analytics under the given category before the
						// browser opens.
						objGoogleAnalytics.catchOnClickEvent(category, "External link clicked", url, null);
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(url));
						startActivity(intent);
					}
					return null;
				}
			}, new Callback() {

				@Override
				public Object callback(Object... params) {
					return null;
				}
			});
			dialog.setPositiveButtonText(exter.getPositiveButtonText());
			dialog.setNegativeButtonText(exter.getNegativeButtonText());
			dialog.show(getSupportFragmentManager(), "externalLink");
		} else {
			showInternetErrorMsgDialog();
		}
	}

	/***
	 * This method is called when user clicks on a Doc Check external link
	 * 
	 * @param rawUrl
	 * @param category
	 * 
	 */
	private void loadDocCheckExternalLink(String rawUrl, final String category) {

		// Opens the link after confirmation without a connectivity check.
		final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
		ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();

		MessageAlertDialog dialog = new MessageAlertDialog(exter.getMessage(), new Callback() {

			@Override
			public Object callback(Object... params) {
				if(url != null && url.length() > 0 && (url.contains("http://") || url.contains("https://"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
				return null;
			}
		}, new Callback() {

			@Override
			public Object callback(Object... params) {

				return null;
			}
		});
		dialog.setPositiveButtonText(exter.getPositiveButtonText());
		dialog.setNegativeButtonText(exter.getNegativeButtonText());
		dialog.show(getSupportFragmentManager(), "externalLink");

	}

	/****
	 * This method is called when user click an external link from Homescreen
	 *
	 * @param rawUrl
	 *
	 */
	private void loadExternalLinkHome(String rawUrl) {

		// Uses the home screen's own alert texts and does not check connectivity.
		final String url = rawUrl.startsWith("www.") ? "https://".concat(rawUrl) : rawUrl;
		ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();

		MessageAlertDialog dialog = new MessageAlertDialog(exter.getHomeAlertMessage(), new Callback() {

			@Override
			public Object callback(Object... params) {
				if(url != null && url.length() > 0 && (url.contains("http://") || url.contains("https://"))) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(url));
					startActivity(intent);
				}
				return null;
			}
		},
				new Callback() {

					@Override
					public Object callback(Object... params) {
						return null;
					}
				});

		dialog.setPositiveButtonText(exter.getHomeAlertPositiveButtonText());
		dialog.setNegativeButtonText(exter.getHomeAlertNegativeButtonText());
		dialog.show(getSupportFragmentManager(), "externalLink");
	}

    private void loadExternalLinkHomeUpdateNotification(final String url1, final String category) {
        // Created on demand, since this can run before any other method created it.
        if (networkManager == null) {
            networkManager = new com.brimemex.utils.network.NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {
            final String url;
            if (url1.startsWith("www.")){
               url="https://".concat(url1);
            }else{
                url=url1;
            }


            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog messageAlertDialog = new MessageAlertDialog(exter.getMessage(), new com.brimemex.dialog.Callback() {
                @Override
                public Object callback(Object... params) {
                    if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {
                        // catch external link using GA.
                        objGoogleAnalytics.catchOnClickEvent(
                                category,
                                "External link clicked",
                                url, null);

                        // Confirming marks the update as seen: the online version becomes the
                        // local one, and the update notice is cleared.
                        tempdataManager.connectDB();
                        tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        // current_view -1 makes loadView case 0 rebuild the home screen even when
                        // it was showing.
                        current_view = -1;
                        onLoadFragment(0, "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return null;
                }
            }, new com.brimemex.dialog.Callback() {
                @Override
                public Object callback(Object... params) {
                    return null;
                }
            });
            messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);

        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void loadExternalLinkHomeUpdateNotification(final String url1) {
        if (networkManager == null) {
            networkManager = new com.brimemex.utils.network.NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {
            final String url;
            if (url1.startsWith("www.")){
                url="https://".concat(url1);
            }else{
                url=url1;
            }




            ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();
            MessageAlertDialog messageAlertDialog = new MessageAlertDialog(exter.getMessage(), new com.brimemex.dialog.Callback() {
                @Override
                public Object callback(Object... params) {
                    if (url.length() > 0 && url != null && (url.contains("http://") || url.contains("https://"))) {


                        tempdataManager.connectDB();
                        tempdataManager.setInt("localVersion", tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        current_view = -1;
                        onLoadFragment(0, "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    }
                    return null;
                }
            }, new com.brimemex.dialog.Callback() {
                @Override
                public Object callback(Object... params) {
                    return null;
                }
            });
            messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
            messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
            messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
            messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);

        } else {
            showInternetErrorMsgDialog();
        }
    }




    private void loadImprint(String str) {
        try {
            ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance();
            // type 52 opens the multi-page imprint at its "Information" entry
            if (imprintBehaviour.getType() == 52) {
                ArrayList<ImprintNode> imprintToc = imprintBehaviour.getTocList();
                for (int item = 0; item < imprintToc.size(); item++) {
                    if (imprintToc.get(item).getNameTree().contains("Information"))
                        str = imprintToc.get(item).getNumTree();
                }
                loadMultiPageImprint(str);
                return;
            }

        } catch (ResourceNotFoundOrCorruptException e) {
            onException(e, 100);
        }
        if (!isclickingHistoryTab)
            saveHistory();
        // The single-page imprint always receives this script as KEY, so it opens with the
        // information section expanded.
        str = "javascript:expandInformation()";
        Bundle bundle = new Bundle();
        bundle.putString("KEY", str);
        imprintFragment = new Imprint();
        imprintFragment.setArguments(bundle);
        current_view = 19;
        loadFragment(imprintFragment);
        currentFragment = 111;
        bottomTabBarView.highLightTabBar(current_view);

    }

    private void loadImprint() {
        // Type 52 uses the imprint TOC; any other type shows the single-page imprint.
        if (ImprintBehaviour.getInstance().getType() == 52)
            loadImprintToc();
        else {
            if (!isclickingHistoryTab)
                saveHistory();
            imprintFragment = new Imprint();
            current_view = 19;
            loadFragment(imprintFragment);
            currentFragment = 111;
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadQuickDrugView() {
        if (!isclickingHistoryTab)
            saveHistory();
        // Shown with current_view 19, while the tab bar highlights 38.
        QuickDrugView quickDrugViewFragment = new QuickDrugView();
        current_view = 19;
        loadFragment(quickDrugViewFragment);
        currentFragment = 143;
        bottomTabBarView.highLightTabBar(38);
    }
    private void loadProductPage(String numTree) {
        if (!isclickingHistoryTab)
            saveHistory();
        ProductPageFragment = new Production();
        Bundle bundle = new Bundle();
        // NumTree selects the product page to show.
        bundle.putString("NumTree", numTree);
        ProductPageFragment.setArguments(bundle);
        current_view = 19;
        loadFragment(ProductPageFragment);
        currentFragment = 137;
    }

    private void loadSupport() {
        if (!isclickingHistoryTab)
            saveHistory();
        supportFragmentFragment = new SupportFragment();

        current_view = 13;
        loadFragment(supportFragmentFragment);
        currentFragment = 114;
        bottomTabBarView.highLightTabBar(current_view);
    }

    private void loadSponsor() {
        if (!isclickingHistoryTab)
            saveHistory();
        // Shown with current_view 13 and highlighted as 18.
        SponsorFragment sponsorFragment = new SponsorFragment();

        current_view = 13;
        loadFragment(sponsorFragment);
        currentFragment = 144;
        bottomTabBarView.highLightTabBar(18);
    }

    private void loadValdoxanView() {
        if (!isclickingHistoryTab)
            saveHistory();
        valdoxanFragment = new ValdoxanView();

        current_view = 47;
        loadFragment(valdoxanFragment);
        currentFragment = 145;
        bottomTabBarView.highLightTabBar(current_view);

    }
    private void loadValdoxanExternalView(String url, String title) {
        if (!isclickingHistoryTab)
            saveHistory();
        ValdoxanExternalLinkView valdoxanExternalFragment = new ValdoxanExternalLinkView();
        Bundle bundle = new Bundle();
        // Arguments shorter than three characters become a single space, so the fragment always
        // gets both keys.
        if (url.length() > 2) {
            bundle.putString("urlLink", url);
        } else {
            bundle.putString("urlLink", " ");
        }
        if (title.length() > 2) {
            bundle.putString("title", title);
        } else {
            bundle.putString("title", " ");
        }
        valdoxanExternalFragment.setArguments(bundle);
        current_view = 10006;
        loadFragment(valdoxanExternalFragment);
        currentFragment = 145;
        bottomTabBarView.highLightTabBar(47);
    }


    private void loadHowToUse() {
        if (!isclickingHistoryTab)
            saveHistory();
        // Help screen, view 7; its history piece type is 129.
        howToUseFragment = new HowToUseFragment();
        loadFragment(howToUseFragment);
        currentFragment = 129;
        current_view = 7;
    }

    private void loadUserGuide() {
        if (!isclickingHistoryTab)
            saveHistory();
        userGuideFragment = new UserGuideFragment();
        loadFragment(userGuideFragment);
        currentFragment = 113;
        current_view = 16;


    }

    public void showInternetErrorMsgDialog() {
        // Shows the connection error text with an OK button.
        showPopUp(appCommonString.getInternetConnErrorMsg());
    }

    private void showPopUp(String message) {
        // One-button dialog with the OK text from the behaviour file.
        MessageAlertDialog dialog = new MessageAlertDialog(message);
        dialog.setPositiveButton(true);
        dialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        dialog.show(getSupportFragmentManager(), "popUp");
    }

    private void sendMail(EmailContentDataNode emailContentDataNode) {
        networkManager = new com.brimemex.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendMail(emailContentDataNode.gettoEmailId(), emailContentDataNode.getccEmailId(), emailContentDataNode.getSubjectText(), emailContentDataNode.getBodyText(), "file:///" + Constants.getBackupPath() + "/pdfs/" + emailContentDataNode.getFilePath());
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void doFeedback(String category) {
        // The click is reported only when analytics is on and a category was given; the mail is
        // sent only when online.
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn()
                && category != null) {
            // Feedback button clicked.

            objGoogleAnalytics.catchOnClickEvent(
                    category,
                    "Feedback Button Clicked",
                    "Feedback", null);

        }

        networkManager = new com.brimemex.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendFeedbackMail();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void doRecommend(String category) {
        //update google analytics
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn()
                && category != null) {
            // Recommend button clicked.

            objGoogleAnalytics.catchOnClickEvent(
                    category,
                    "Recommend Button Clicked",
                    "Recommend", null);

        }


        // Uses a local manager; the networkManager field is not replaced here.
        com.brimemex.utils.network.NetworkManager networkManager = new com.brimemex.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendRecommendMail();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void doRate(String category) {
        //update google analytics
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn()
                && category != null) {
            // Rate button clicked.

            objGoogleAnalytics.catchOnClickEvent(
                    category,
                    "Rate Button Clicked",
                    "Rate", null);
        }


        com.brimemex.utils.network.NetworkManager networkManager = new com.brimemex.utils.network.NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.rateFunction();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    @Override
    public void onSaveHistory(HistoryBase piece) {
        try {
            // After a history step, one save request is swallowed and the flags move on:
            // postHistorytabClick takes the replay state and the replay flag is cleared. A
            // repeated entry is ignored.
            if (postHistorytabClick) {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
            } else {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                historyManager.saveHistory(piece);
            }
        } catch (RepeatedEntryException ignored) {
        }
    }

    @SuppressLint("NewApi")
	private void loadAppProfile() {
		new ViewAnimation();

        /* HomeDataHandler Db */
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);

        /* Manager data base Notes and Bookmarks */
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(mainCtx);

	}

    @Override
    public void onFragmentChange() {
        updateHistoryButton();
        if(bottomTabBarView!=null){
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void hideKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            // The window is set to keep the keyboard hidden, then the open keyboard is closed.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /* Toggles full screen: slides the master container back in or slides the top view out */
    private void fullScreenMode() {
        if (isFullScreen) {
            isFullScreen = false;
            // Slides the master container in from 400 pixels to the left over half a second.
            TranslateAnimation anim = new TranslateAnimation(-400.0F, 0.0F, 0.0F, 0.0F);
            anim.setDuration(500L);
            containerMaster.setAnimation(anim);
            containerMaster.setVisibility(View.VISIBLE);
        } else {
            isFullScreen = true;
            // Slides the top view out to the left over one second; slideToLeft then hides the
            // master container.
            slideToLeft(lltopview, 0, 1000);
        }
    }

    private void slideToLeft(View view, int visibility, int time) {
        // Moves the view by its own width to the left. The timer runs 1.3 seconds with ticks every
        // time milliseconds, and only its end is used to hide the master container after the
        // slide.
        TranslateAnimation animate = new TranslateAnimation(0.0F, -view.getWidth(), 0.0F, 0.0F);
        animate.setDuration(time);
        view.startAnimation(animate);
        // Hide the master container once the slide has finished
        new CountDownTimer(1300L, time) {
            @Override
            public void onTick(long millisUntilFinished) {}

            @Override
            public void onFinish() {
                containerMaster.setVisibility(View.GONE);
            }
        }.start();
    }

    /**
     * Asks the fragment behind currentFragment to store its state as a history piece; the piece
     * reaches onSaveHistory. Unknown codes only set saveOnHistoryBakOfOnPause. synchronized on the
     * activity, like bottomBarItemClicked.
     */
    private synchronized void saveHistory() {
        try {

            switch (currentFragment){
                case 100:

                    // The home screen saves through the pharma fragment when that home is
                    // configured, otherwise through the guideline grid for app type 1.
                    if(appCommonUI.getDesignInformation().isShowPharmaHomeScreen()){
                        if(dynamicHome!=null){
                            dynamicHome.saveInHistory();
                        }
                    }else {

                        if (appCommonUI.getGeneralInformation().getAppType() == 1) {

                            // A grid opened with arguments saves its subject area id, so returning
                            // restores the same subject area.
                            if (gridFragment != null && gridFragment.getArguments() != null) {
                                Bundle args = gridFragment.getArguments();
                                String subjectAreaId = args.getString("subjectAreaID");

                                gridFragment.saveInHistory(subjectAreaId, subjectAreaId);
                            } else {
                                gridFragment.saveInHistory();
                            }

                        } else {
                            dynamicHome.saveInHistory();
                        }

                    }
                    break;
                case 126:
                    hideKeyboard();
                    searchViewFragment.saveInHistory();
                    break;
                case 133:
                    memberFragment.saveInHistory();
                    break;
                case 135:
                    newsToolFragment.saveInHistory();
                    break;
                case 132:
                    glosarFragment.saveInHistory();
                    break;
                case 111:
                    imprintFragment.saveInHistory();
                    break;
                case 121:
                    multipageImprintFragment.saveInHistory();
                    break;
                case 120:
                    imprintTocFragment.saveInHistory();
                    break;
                case 158:
                    if(landingPageGridFragment!=null){
                        landingPageGridFragment.saveInHistory();
                    }else if(subjectAreaHomeScreenFolderFragment!=null&&current_view== 37){
                        subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                        subjectAreaIconPosName = "";
                    }else{
                        if(homeScreenFolder!=null){

                            homeScreenFolder.saveInHistory();
                        }

                    }
                    break;
                case 142:
                    if(landingPageGridFragment!=null){
                        landingPageGridFragment.saveInHistory();
                    }else if(subjectAreaHomeScreenFolderFragment!=null&&current_view== 37){
                        subjectAreaHomeScreenFolderFragment.saveInHistory(subjectAreaIconPosName);
                        subjectAreaIconPosName = "";
                    }
                    else{
                        if(homeScreenFolder!=null){

                            homeScreenFolder.saveInHistory();
                        }

                    }
                    break;
                case 148:
                    if(subjectAreaHomeScreenFolderFragment!=null){
                        subjectAreaHomeScreenFolderFragment.saveInHistory("");
                    }
                    break;

                case 136:
                    newsToolContentView.saveInHistory();
                    break;
                case 137:
                    ProductPageFragment.saveInHistory();
                    break;
                case 129:
                    howToUseFragment.saveInHistory();
                    break;
                case 113:
                    userGuideFragment.saveInHistory();
                    break;
                case 119:
                    bbAppsFragment.saveInHistory();
                    break;
                case 114:
                    supportFragmentFragment.saveInHistory();
                    break;
                case 109:
                    infoViewFragmentFragment.saveInHistory();
                    break;
                case 146:
                    extraHtmlViewFrag.saveInHistory();
                    break;
                case 147:
                    bbUpdateViewsFragment.saveInHistory();
                    break;
                case 127:
                    tocFragment.saveInHistory();
                    break;
                case 130:
                    contentView.saveInHistory();
                    break;
                case 139:
                    availableGlDownloadScreenFragment.saveInHistory();
                    break;
                case 106:
                    // The notes and bookmarks lists save the TOC type they were opened with.
                    notesViewFragment.saveInHistory(notesViewFragment.getArguments().getInt("whichTOC"));
                    break;
                case 108:
                    bookmarksViewFragment.saveInHistory(bookmarksViewFragment.getArguments().getInt("whichTOC"));
                    break;
                case 110:
                    settingFragment.saveInHistory();
                    break;
                case 134:
                    calendarFragment.saveInHistory();
                    break;
                case 145:
                    valdoxanFragment.saveInHistory();
                    break;
                case 141:
                    videoListViewFragment.saveInHistory();
                    break;

                case 161:
                    libraryFragment.saveInHistory();
                    break;
                case 159:

                    if(allInteractiveLandingPageGridViewFragment!=null){

                        allInteractiveLandingPageGridViewFragment.saveInHistory();
                    }

                    if(allInteractiveDialogFolder!=null){

                        allInteractiveDialogFolder.saveInHistory();
                    }
                    break;

                default:
                    historyManager.setSaveOnHistoryBakOfOnPause(true);
                    break;

            }
        } catch (NullPointerException e) {
			onException(e, 100);
		}
	}

    @Override
	public void onBackPressed() {

        // Back slides in from the right.
        animSlideIn = R.anim.slide_in_right;
        animSlideOut = R.anim.slide_out_right;

        // An open vision test is closed first, and history is not touched.
        Fragment visionTestFrag = Constants.findFragmentByTag(MainActivity.this,"tag.vision.test");
        if(visionTestFrag!=null){

            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.slide_out, R.anim.slide_in)
                    .remove(visionTestFrag).commitAllowingStateLoss();

        }else{

            previousFragment = currentFragment;

            // Go back in history only when the current view did not handle the back press itself
            boolean goBackInHistory = true;
            // The classic content view and news article handle back themselves first; history
            // moves only when they return false.
            if(currentFragment == 130){

                goBackInHistory = !contentView.onBackPressed();

            }else if(currentFragment == 136){

                if(newsToolContentView!=null){

                    goBackInHistory = !newsToolContentView.onBackPressed();
                }
            }else if(currentFragment == 152
                    || currentFragment == 153
                    || currentFragment == 154
                    ||currentFragment == 1016){

                return;
            }
            if (goBackInHistory) {

                isclickingHistoryTab = true;
                if (!postHistorytabClick) {
                    historyManager.setSaveOnHistoryBack(true);
                    saveHistory();
                    isclickingHistoryTab = true;
                }

                try {

                    // The current screen was saved above (unless just restored), so the previous
                    // piece is the screen before it.
                    HistoryBase piece = historyManager.previous();

                    loadFromHistory(piece, 101);
                } catch (FirstElementReachedException | EmptyHistoryException e) {

                    // With no earlier entry, the default back behaviour closes the activity.
                    super.onBackPressed();
                }
            }
        }
	}


    @Override
    public void onBackupRestore() {
        fileManager = new FileManager(getApplicationContext());
        // Runs only with external storage. A backup file is created when none exists; a restore
        // follows only while backup_restore is still false.
        if (fileManager.ishavingSdCard()) {

            boolean isr = fileManager.isBackupFileexistsOnSd();
            if (!isr) {
                // createNotesBookmarksDbBackup_file returns 1 when it made the file.
                if (fileManager.createNotesBookmarksDbBackup_file() == 1)
                    isr = true;
               else
                    isr = false;
            }
            if (isr)
            {
                tempdataManager.connectDB();
             // backup_restore is the result stored by RestoredDB, so a successful restore is not
             // repeated.
             isr= tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();
                if(!isr)
                    new RestoredDB().execute();
            }

        }
    }

    /**
     * Copies the backup in the hidden backup folder over the app's modular database. It copies
     * only when the app database exists and external storage is writable, and returns true when
     * any bytes were copied. A missing backup file ends in the FileNotFoundException catch and
     * false.
     */
    public boolean restoreModularDb()
    {
        try
        {
            File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite())
            {
                SettingBehaviour common = SettingBehaviour.getInstance(getApplicationContext());
                String appName = common.getBackUpFolder();                            // App folder in SDCARD [backup dir]
                String sdcarddbName = "ModularDatabase.sqlite";  // ddg Modular database Name
                String backupDBPath = "." + appName + File.separator + sdcarddbName;
                File currentDB = getDatabasePath("ModularDatabase");
                File backupDB = new File(sd, backupDBPath);
                if (currentDB.exists()) {
                    // transferFrom copies the whole source size starting at position 0 of the
                    // target.
                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    long bytescopyed = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    return (bytescopyed > 0) ? true : false;
                }
            }
            return false;
        } catch (FileNotFoundException e) {
            LogCatManager.printLog(e);

        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
        return false;
    }

    /**
     * Same copy as restoreModularDb for the notes and bookmarks database, but an absent app
     * database file is created first, so only a missing backup or unwritable storage makes it
     * return false.
     */
    private boolean setNBA()
    {
        try {
            File sd = Environment.getExternalStorageDirectory();

            if (sd.canWrite())
            {
                SettingBehaviour common = SettingBehaviour.getInstance(getApplicationContext());
                String appName = common.getBackUpFolder();                            // App folder in SDCARD [backup dir]
                String sdcarddbName = "NotesBookmarks.sqlite";// DataBase name
                String backupDBPath ="." + appName + File.separator + sdcarddbName;
                File currentDB = getDatabasePath("NotesBookmarks");
                File backupDB = new File(sd, backupDBPath);
                if(!currentDB.exists())
                    currentDB.createNewFile();

                if (currentDB.exists()) {
                    FileChannel src = new FileInputStream(backupDB).getChannel();
                    FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    long bytescopyed = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    return (bytescopyed > 0) ? true : false;
                }
            }
            return false;
        } catch (FileNotFoundException e) {
            LogCatManager.printLog(e);

        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
        return false;
    }

    /**
     * With nonHistoryButtonClick set, forward (102) is always disabled and back (101) only when
     * there is no earlier entry. Otherwise each button follows hasNext and hasPrevious. The flag
     * is cleared afterwards in both branches.
     */
    private void updateHistoryButton() {
		try {
			if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick) {

				ArrayList<Integer> disableButton = new ArrayList<>();

				if (!historyManager.hasNext() || nonHistoryButtonClick) {
					disableButton.add(102);
				}

				if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
					disableButton.add(101);
				}

				bottomTabBarView.disableHistoryBtn(disableButton);

				nonHistoryButtonClick = false;

			} else if (historyManager != null && bottomTabBarView != null) {

				ArrayList<Integer> disableButton = new ArrayList<>();

				if (!historyManager.hasNext()) {
					disableButton.add(102);
				}

				if (!historyManager.hasPrevious()) {
					disableButton.add(101);
				}

				bottomTabBarView.disableHistoryBtn(disableButton);

				nonHistoryButtonClick = false;

			}
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}
	}

    private void loadAppInitialPackageData() {
        // Ends the splash, reloads the behaviours for the current language and fills the app-wide
        // constants before any screen is built.
        removeWelcomeSplash();
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(this);
        SettingBehaviour setting = SettingBehaviour.getInstance(getApplicationContext());
        this.appCommonString = CommonStringBehavior.getInstance();
        Constants.APP_NAME = AppCommonUI.getInstance().getGeneralInformation().getAppName();
        Constants.BACKUP_FOLDER = setting.getBackUpFolder();
        Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
        // prepareLayout opens the databases; initializeMain adds the tab bar and starts the TOC
        // load that ends in onAsychCompleted.
        prepareLayout();
        initializeMain();
        contentUpdateManager = new ContentUpdateManager(mainCtx);
        // On a first open, the update, cellular and analytics switches take their configured
        // defaults.
        if (!appInfoManager.getFirstOpenStatus()) {
            SettingBehaviour settingBeh = SettingBehaviour.getInstance(getApplicationContext());
            contentUpdateManager.setUpdateAutoMode(settingBeh.getContentUpdateSwitch().isByDefaultOn());
            appInfoManager.setDownloadOverCellular(settingBeh.getNetworkSelectionSwitch().isByDefaultOn());
            if (settingBeh.getAnalyticsSwitchBehavior().isByDefaultOn()) {
                objGoogleAnalytics.catchOnstart();
                objGoogleAnalytics.On();
            }
        } else if (objGoogleAnalytics.isOn()) {
            objGoogleAnalytics.catchOnstart();
        }
        // From here on, onCreate treats the app as already opened.
        appInfoManager.setFirstOpenStatus(true);
    }

    private boolean deleteRecursive(File path) throws FileNotFoundException {
        // A missing path throws. Children are removed depth-first; once a deletion fails, the
        // remaining children are skipped and false is returned.
        if ( !path.exists() ) throw new FileNotFoundException(path.getAbsolutePath());
        boolean ret = true;
        if (path.isDirectory()){
            for (File f : path.listFiles()){
                ret = ret && deleteRecursive(f);
            }
        }
        return ret && path.delete();
    }

	private void showProgress(String message) {
		// Closes any earlier dialog from this field, so only one is kept.
		hideProgress();
		progressDialog = ProgressDialog.show(mainCtx, "", message);
	}

	private void hideProgress() {
		if (progressDialog != null)
			progressDialog.dismiss();
	}

	private void showProgressDialog(String title) {
		// Progress dialog with a numeric bar for package unpacking.
		progressDiag = new com.brimemex.dialog.ProgressDialog(mainCtx, title);
		progressDiag.show();
	}

	private void updateProgress(long progress, long total) {
		// progress and total are byte counts from the unzip listener.
		if (progressDiag != null)
			progressDiag.UpdateProgress(progress, total);
	}

	private void dismissProgress() {
		if (progressDiag != null)
			progressDiag.dismiss();
	}

	@Override
    public void homeItemClicked(String hashId, String target, String category, String... extraInfo) {
		// Home grid clicks count as ordinary navigation. target is a view id; for 10006, a single
		// extra "page#Title" is split into "page" and "Title", the link and title for loadView
		// case 10006.
		animSlideIn = R.anim.slide_in_left;
		animSlideOut = R.anim.slide_out_left;
		nonHistoryButtonClick = true;
		isclickingHistoryTab = false;
		postHistorytabClick =false;
        if (Integer.parseInt(target) == 10006) {
			String[] extra;
			if(extraInfo!=null && extraInfo.length==1) {
				extra = extraInfo[0].split("#");
			}else{
				extra = extraInfo;
			}
			loadView(Integer.parseInt(target), 0, (Object[]) extra);
		} else
        	loadView(Integer.parseInt(target), 0, (Object[]) extraInfo);
	}

	private void loadDirectContentFromPharmaHome(String ExtraString, int requestFrom){
		boolean isPdfVisible =false;
		// ExtraString is "glID#whichToc#pdfFlag#htmlFile"; for example "5#3#1#p.html" opens p.html
		// of guideline 5 from TOC 3 with the PDF button shown (flag 1). An empty string opens
		// nothing.
		if(!ExtraString.equals("")) {
			String[] homeTocPatternValues = ExtraString.split("#");
			if(Integer.valueOf(homeTocPatternValues[2])  == 1)
			isPdfVisible = true;

			String glID		   = homeTocPatternValues[0];
			int whichToc       = Integer.valueOf(homeTocPatternValues[1]);
			String htmlFileName= homeTocPatternValues[3];
			loadContentView(glID,null,htmlFileName,whichToc, requestFrom,isPdfVisible);
		}
	}

	@Override
	public void onUpdateContentListener(){
		// Clearing the flag lets the next screen change save history after a content update.
		postHistorytabClick =false;
	}

	/**
	 * Called after unpacking, from the splash, after a language switch, and recursively with the
	 * default language. It first gives the external login a chance to take over. A multilingual
	 * app asks for the language once on the first open; every other path goes to
	 * loadAppInitialPackageData.
	 */
	@Override
	public void onContinueButtonListener(Object... args) {
		//single language app -> continue as usual
		//multilanguage enabled -> check for languages
		Constants.splashVisible = !DocCheckBehavior.getInstance().isStarkLoginEnable() || appInfoManager.isStarkLoginVarified();
		// The splash is marked visible unless the second login is enabled and not yet verified.
		Constants.isMultilingual = baseBehavior.isMultilingual();
		boolean allowedToContinue;
		// With no stored language yet, the device language decides whether the external login is
		// needed.
		if (appInfoManager.getCurrentLanguage().equals(""))
			allowedToContinue = !docCheckLogin(Locale.getDefault()
					.getLanguage().toUpperCase());
		else
			allowedToContinue = !docCheckLogin(appInfoManager.getCurrentLanguage());

		if (allowedToContinue) {
			if (Constants.isMultilingual) {
				boolean firstTime = !appInfoManager.getFirstOpenStatus() ? true : false;
				// appFirstDialogStatus keeps the language question from being asked twice in one
				// process.
				if (firstTime && !Constants.appFirstDialogStatus) {
					goToSettingView = false;
					MessageDialog dialogBehavior  = null;
					try {
						// The question uses the device language's dialog, or the default
						// language's when the device language has none.
						dialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(Locale.getDefault().getLanguage());
						if (null == dialogBehavior){
							dialogBehavior = baseBehavior.getLanguageDialogBehaviorFromLanguageCode(baseBehavior.getDefaultLanguage());
						}
					} catch (ResourceNotFoundOrCorruptException e) {
						LogCatManager.printLog(e);
						onResourceNotFoundOrCorrupt();
					}
					// "@language" in the message is replaced by the device language's display
					// name.
					MessageAlertDialog dialog = new MessageAlertDialog(dialogBehavior.getMessage().getText().replace("@language", Locale.getDefault().getDisplayLanguage()),
							new com.brimemex.dialog.Callback() {
								@Override
								public Object callback(Object... params) {
									// Yes switches to the device language if a package exists for
									// it, otherwise to the default language, and then opens
									// settings.
									goToSettingView = true;
									Constants.appFirstDialogStatus = true;
									if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
										onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
									else
										onLanguageChange(baseBehavior.getDefaultLanguage());
									return null;
								}
							}, new com.brimemex.dialog.Callback() {
						@Override
						public Object callback(Object... params) {
							goToSettingView = false;
							Constants.appFirstDialogStatus = true;
							// The negative button switches only when the device language is
							// available; otherwise the current language is kept and the start
							// goes on.
							if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
								onLanguageChange(Locale.getDefault().getLanguage().toUpperCase());
							else
								onContinueButtonListener();
							return null;
						}
					});

					dialog.setTitle(dialogBehavior.getTitle().getText());
					// The positive button takes text 1 of the dialog entry and the negative button
					// text 0.
					dialog.setPositiveButtonText(dialogBehavior.getButtons()[1].getText());
					dialog.setNegativeButtonText(dialogBehavior.getButtons()[0].getText());
					dialog.show(getSupportFragmentManager().beginTransaction(), "languageDialog1",true);
				} else {
					loadAppInitialPackageData();
				}
			} else {
				// A single-language app with a stored language starts at once.
				if (!appInfoManager.getCurrentLanguage().equals("")) {
					loadAppInitialPackageData();
				}else{
					// A single-language app with no stored language stores the default language
					// and re-enters with it.
					appInfoManager.setCurrentLanguage(baseBehavior.getDefaultLanguage());
					onContinueButtonListener(baseBehavior.getDefaultLanguage());
				}
			}
		}
	}

	//should be called after languagechange
	public void deleteOtherLanguageData() {
		// Runs only once per language change: the flag is cleared first, then the user decides
		// whether the previous language's files are deleted.
		if (appInfoManager.isLanguageJustChanged()) {
			appInfoManager.setLanguageJustchanged(false);
			DeleteLangDataDialogBehavior data = DeleteLangDataDialogBehavior.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(data.getMessage(), new com.brimemex.dialog.Callback() {
				@Override
				public Object callback(Object... params) {
					try {
						// Deletes the whole previous language folder; a missing folder is only
						// logged.
						deleteRecursive(new File(Constants.getPreviousResoursePath()));
						appInfoManager.setLanguageJustchanged(false);
					} catch (FileNotFoundException e) {
						LogCatManager.printLog(e);
					}
					return null;
				}
			}, new com.brimemex.dialog.Callback() {
				@Override
				public Object callback(Object... params) {
					appInfoManager.setLanguageJustchanged(false);
					return null;
				}
			});
			dialog.setTitle(data.getTitle());
			dialog.setPositiveButtonText(data.getPositiveButtonText());
			dialog.setNegativeButtonText(data.getNegativeButtonText());
			dialog.show(getSupportFragmentManager()
					.beginTransaction(), "deleteLanguageTag1",true);
		}
	}

	@Override
	public void onResourceNotFoundOrCorrupt(String... args) {
		try {
			// The first argument, when present, is logged as the cause; the user is then sent
			// home.
			if (args != null && args.length > 0) {
				LogCatManager.printLog(args[0]);
			}
			loadView(0, -1,"");
		} catch (Exception e){
			e.printStackTrace();
		}
        Log.d("Show",MainActivity.modulesArrayList + " "+ MainActivity.modulesImageMissing);
	}

    @Override
	public boolean onLanguageChange(Object... args) {
		// args[0] is the language code, and an optional second non-null argument opens settings
		// afterwards. An existing package switches at once and returns true; otherwise the
		// download starts (request 500) and false is returned.
		languageBeingDownloaded = (String) args[0];
		try {
			// A call with one argument throws here, and the catch ignores it.
			if(args[1] != null )
				goToSettingView = true;
		}catch(ArrayIndexOutOfBoundsException ex){

		}
		if (isCurrentLanguagePackageAvailable(languageBeingDownloaded)) {
			// History is switched before the language is stored, then start-up re-runs with the
			// new language.
			afterLanguageChange();
			appInfoManager.setCurrentLanguage(languageBeingDownloaded);
			appInfoManager.setLanguageJustchanged(true);
			onContinueButtonListener();
			isclickingHistoryTab = true;
			return true;
		} else {
			downloadLanguagePackage(languageBeingDownloaded);
			return false;
		}
	}

	private void downloadLanguagePackage(String language) {
		// The download runs in its own activity; its result arrives in onActivityResult with
		// request 500.
		Intent intent = new Intent(MainActivity.this, UpdateDownloadManager.Host.class);
		ArrayList<String> urlsList = new ArrayList<String>();
		urlsList.add(baseBehavior.getPackageLinkFromLanguageCode(language));
		intent.putExtra("content_download_url_list", urlsList);
		intent.putExtra("content_download_url", baseBehavior.getPackageLinkFromLanguageCode(language));
		intent.putExtra("device_destination_file_path", Constants.getBaseResoursePath());
		intent.putExtra("download_view_type", 0);
		intent.putExtra("download_view_user_message", "Downloading Package...");
		startActivityForResult(intent, 500);
	}

	private boolean isCurrentLanguagePackageAvailable(String languageCode) {
		// A package counts as present when its behavioural file exists, for example base path +
		// "/DE/BehavioralFile/BehavioralFile.json".
		File file = new File(Constants.getBaseResoursePath() + File.separator + languageCode
				+ "/BehavioralFile/BehavioralFile.json");
		return file.exists();
	}

	@Override
	public void beforeLanguageChange(Object... args) {
		// With per-language history, the old language's history is stored and cleared before the
		// switch.
		if (historyChangeFlag)
			try {
				historyManager.saveHistoryInDatabase(appInfoManager.getCurrentLanguage());
				historyManager.clear();
			} catch (EmptyHistoryException e) {
				LogCatManager.printLog(e);
			}
	}

	@Override
	public void afterLanguageChange(Object... args) {
		// With per-language history, the new language's history is loaded; otherwise the shared
		// history is flushed.
		if (historyChangeFlag)
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		else
			historyManager.flush();
	}

	@Override
	public void onLanguageChangeError(Object... args) {
		// args[0] is the message to show.
		MessageAlertDialog dialog = new MessageAlertDialog();
		dialog.setPositiveButton(true);
		dialog.setMessage(args[0].toString());
		dialog.show(getSupportFragmentManager(), "downloadDialog1");
		if (historyChangeFlag)
			historyManager.loadHistory();
	}
	
	private void onDownloadError(final Intent data,Object... args) {
        // Confirming drops the temporary download records and installs whatever items the result
        // lists.
        MessageAlertDialog dialog = new MessageAlertDialog(args[0].toString(), new com.brimemex.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                if (homeScreenDatabaseHandler!= null)
                  homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                installGuideline(data);
                return true;
            }
        });
		dialog.setPositiveButton(true);
		dialog.show(getSupportFragmentManager(), "downloadDialog1");
		if (historyChangeFlag)
			historyManager.loadHistory();
	}
	
	@Override
	public void onException(Exception ex, int taskToDo) {
        // The message is always logged. Code 100 logs the exception, 102 logs it and closes the
        // activity, and other codes do nothing more.
        LogCatManager.printLog(ex.getMessage());
        switch (taskToDo) {
		case 100:
        	LogCatManager.printLog(ex);
			break;

		case 102:
        	LogCatManager.printLog(ex);
            finish();
			break;
		}
	}

	@Override
	public void onPageChanged(boolean flag) {
		// postHistorytabClick takes the inverse of flag, so a false flag makes the next
		// onSaveHistory call be skipped.
		nonHistoryButtonClick = true;
		postHistorytabClick = !flag ;
		updateHistoryButton();
	}

    @Override
    public void onAppResume() {

    }

    private void doCheck() {
		// The answer arrives in MyLicenseCheckerCallback.
		mChecker.checkAccess(mLicenseCheckerCallback);
	}

	void displayResult(final String result,final int state) {
		// Posted to the main-thread handler because the licence callback need not run on the UI
		// thread. State 1 dismisses the progress dialog, stores the marker and starts the app.
		mHandler.post(new Runnable() {
			public void run() {
				switch (state){
					case 1:proDialog.dismiss();securedSharedPreferences.put("isLicenseChecked","true");
						triggerAppStart(); break;
				}
			}
		});
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 1 builds the retry dialog, any other id the buy dialog; neither can be cancelled.
		// Retry runs the check again, Buy opens the store page and closes the app, and Quit closes
		// it.
		proDialog.dismiss();
		final boolean bRetry = id == 1;
		AlertDialog.Builder builder = new AlertDialog.Builder(this).setCancelable(false)
				.setTitle(licenseDialogBehavior.getTitle())
				.setMessage(bRetry ? licenseDialogBehavior.getRetryBody() : licenseDialogBehavior.getBody());

		String positiveText = bRetry ? licenseDialogBehavior.getRetryText() : licenseDialogBehavior.getBuyText();

		return builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
			final boolean mRetry = bRetry;

			public void onClick(DialogInterface dialog, int which) {
				if (mRetry) {
					proDialog = ProgressDialog.show(MainActivity.this, "",
							licenseDialogBehavior.getCheckingLicense());
					doCheck();
				} else {
					Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
							+ getPackageName()));
					startActivity(marketIntent);
					finish();
				}
			}
		}).setNegativeButton(licenseDialogBehavior.getQuitText(), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}
		}).create();
	}

	void displayDialog(final boolean showRetry) {
		mHandler.post(new Runnable() {
			public void run() {
				// Runs on the main thread through mHandler before the dialog opens.
				setProgressBarIndeterminateVisibility(false);
				showDialog(showRetry ? 1 : 0);
			}
		});
	}

	@Override
	public void onImprintTocItemClick(Target target) {
		// The imprint TOC entry's target id and extras go to loadView with request 28.
		loadView(target.getId(), 28, (Object[]) target.getExtras());
	}

    private void loadMultiPageImprint(String numTree) {
        if (!isclickingHistoryTab)
            saveHistory();
        multipageImprintFragment = new com.brimemex.imprint.multipage.Imprint();
        Bundle bundle = new Bundle();
        bundle.putString("NumTree", numTree);
        multipageImprintFragment.setArguments(bundle);
        loadFragment(multipageImprintFragment);
        current_view = 27;
        currentFragment = 121;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(27);
    }

    private void loadImprintToc() {
        if (!isclickingHistoryTab)
            saveHistory();
        // Imprint TOC screen, view 28.
        imprintTocFragment = new ImprintToc();
        loadFragment(imprintTocFragment);
        currentFragment = 120;
        current_view = 28;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(28);
    }


    @Override
    public void onFragmentStop() {

    }

    @Override
    public void dropdownItemClicked(String hashId, int target, String from) {
        // Only entries whose id contains "#View" navigate; from is passed as the only extra.
        if (hashId.contains("#View")) {
            isclickingHistoryTab = false;
            onLoadFragment(target, from);
        }
    }

    @Override
    public void openPdfFile(String clickedItem) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Web PDFs open by URL. A local name is resolved under the PDF folder unless it already
        // contains the package name, which marks a full path. Either way the file is handed out
        // through the content provider.
        if (clickedItem.contains("http://")) {
            intent.setDataAndType(Uri.parse(clickedItem), "application/pdf");
        } else {
            if (!clickedItem.contains(getPackageName())) {
                File fileObject = new File(Constants.getPDFFilePath() + File.separator + clickedItem);
                intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + fileObject), "application/pdf");
            } else {
                File fileObject = new File(clickedItem);
                intent.setDataAndType(Uri.parse("content://" + getPackageName() + ".FileContentProvider" + fileObject), "application/pdf");
            }
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException exctn) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("App not found!");
            builder.setMessage("Download app");
            builder.setPositiveButton("Confirm", new android.content.DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intnt = new Intent(Intent.ACTION_VIEW);
                    intnt.setData(Uri.parse("market://search?q=pdf"));
                    try {
                        startActivity(intnt);
                    } catch (ActivityNotFoundException exctn) {
                    }
                }
            });
            builder.setNegativeButton("Cancel", null);
            builder.create().show();
        }
    }

    private void sendPdfFile(String fileName, String emailId, String cc, String strSubject, String strMsg) {
        if (networkManager.isConnectedToInternet()) {
            File fileObject = null;
            // A name containing the package name is already a full path; otherwise it is looked up
            // in the PDF folder.
            if (!fileName.contains(getPackageName())) {
                fileObject = new File(Constants.getPDFFilePath() + File.separator + fileName);
            } else {
                fileObject = new File(fileName);
            }
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            // One recipient and one CC address, each as a single-element array.
            String aEmailList[] = {emailId};
            String aEmailCCList[] = {cc};
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, aEmailList);
            emailIntent.putExtra(android.content.Intent.EXTRA_CC, aEmailCCList);
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, strSubject);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, strMsg);
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(fileObject));
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            try {
                startActivity(emailIntent);
            } catch (ActivityNotFoundException exctn) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("App not found!");
                builder.setMessage("Download app");
                builder.setPositiveButton("Confirm", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intnt = new Intent(Intent.ACTION_VIEW);
                        intnt.setData(Uri.parse("market://search?q=pdf"));
                        try {
                            startActivity(intnt);
                        } catch (ActivityNotFoundException exctn1) {
                        }
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void installGuideline(Intent data) {
        System.out.println("");
        downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
        // Nothing is installed when the result has no item list.
        if (downloadItemList != null) {
            tocLen = downloadItemList.size();
            addDownloadedGlToHomeScreen(data);
        }
    }

    private void addDownloadedGlToHomeScreen(Intent data) {
        downloadItemList = (ArrayList<DownloadItem>) data
                .getSerializableExtra("guideline_download_item_list");
        downloadItemList.size();
        // Logging the download also removes each item's temporary download record.
        new LogDownloadedGuideline()
                .execute(downloadItemList);

    }

    private void loadOnGuidelineIconClick(String id) {
        // A home icon opens its folder, its landing page or its configured view. A guideline that
        // is not downloaded offers its download, and a blocked one shows a message.
        if (!isclickingHistoryTab)
            saveHistory();
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(id);

        if (!glItem.isBlocked()) {
            if (glItem.isDownloaded()) {
                if (glItem.isFolderView) {
                    loadFolderView(id);
                } else if (glItem.isLandingPageView()) {
                    loadLandingPageView(id);
                } else {
                    if (glItem.getViewID() > 0)
                        loadView(glItem.getViewID(), 1001, "GuidelineFolder", glItem.getExtraParameter());
                }
            } else {
                if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL)
                    showGuidelineDownloadPermissionPopup(5, null, appCommonString.getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                else
                    showGuidelineDownloadPermissionPopup(4, null, appCommonString.getGuidelineDownloadPermissionMsg(),
                            appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
            }
        } else {
            showContentBlockedMessage("\"" + glItem.getGuidelineName() + "\" guideline");
        }
    }

    private void loadFolderView(String id) {
        // During a history step, the home screen is rebuilt first so the folder dialog has it as
        // background.
        if (!isclickingHistoryTab)
            saveHistory();
        else
            loadView(0, -1, (Object[]) null);
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(id);
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putString("NAME", glItem.getProductName());
        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        homeScreenFolder.show(getSupportFragmentManager(), "folder");
        // The folder counts as home: tab 0 is highlighted and current_view is 70001.
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(0);
        current_view = 70001;
        currentFragment = 142;
    }

    private void loadFolderView(String id, String subjectAreaName) {
        // During a history step, the subject area is reopened first, then the folder over it.
        if (!isclickingHistoryTab)
            saveHistory();
        else
            handleSubjectAreaFolderIconsClick(subjectAreaName);
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(id);
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putString("NAME", glItem.getProductName());
        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);
        homeScreenFolder.show(getSupportFragmentManager(), "folder");
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(0);
        current_view = 70001;
        currentFragment = 142;
    }

    private void loadLandingPageView(String id) {
        if (!isclickingHistoryTab)
            saveHistory();
        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(id);
        // Only a downloaded guideline opens; otherwise nothing happens and the codes stay as they
        // were.
        if (glItem.isDownloaded) {
            Bundle bundle = new Bundle();
            bundle.putString("ID", id);
            bundle.putString("NAME", glItem.getProductName());

            if (!isclickingHistoryTab)
                saveHistory();
            landingPageGridFragment = new LandingPageGridViewTablet();
            landingPageGridFragment.setArguments(bundle);
            loadFragment(landingPageGridFragment);
            if (bottomTabBarView != null)
                bottomTabBarView.highLightTabBar(0);
            current_view = 37;
            currentFragment = 158;
        }
    }

    @Override
    public DynamicGridParameterNode getGridSizeInfo(PagedDragDropGrid gridGL) {
        // Chooses grid height, items per page and image folder by screen density. For example 420
        // dpi falls in the XXHIGH bucket: 840 px high, 20 items, "xhdpi". The XHIGH bucket keeps
        // the grid's own layout parameters, and densities above XXXHIGH keep them too with "hdpi".
        DynamicGridParameterNode gridParameterInfo = new DynamicGridParameterNode();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridGL.getLayoutParams();

        DisplayMetrics dispMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dispMetrics);
        String densityFolder = "hdpi";
        int dipDir = (mainCtx.getResources().getDisplayMetrics().densityDpi);
        // Grid height and items per page depend on the screen density bucket
        if (dipDir <= (DisplayMetrics.DENSITY_MEDIUM)) {
            int width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params = new RelativeLayout.LayoutParams(width, 370);
            densityFolder = "hdpi";
            itemsinSGLPage = 12;
        } else if (dipDir <= (DisplayMetrics.DENSITY_HIGH)) {
            int width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params = new RelativeLayout.LayoutParams(width, 556);
            densityFolder = "hdpi";
            itemsinSGLPage = 12;
        } else if (dipDir <= (DisplayMetrics.DENSITY_XHIGH)) {
            densityFolder = "xhdpi";
        } else if (dipDir <= (DisplayMetrics.DENSITY_XXHIGH)) {
            int width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params = new RelativeLayout.LayoutParams(width, 840);
            itemsinSGLPage = 20;
            densityFolder = "xhdpi";
        } else if (dipDir <= (DisplayMetrics.DENSITY_XXXHIGH)) {
            int width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params = new RelativeLayout.LayoutParams(width, 1600);
            itemsinSGLPage = 20;
            densityFolder = "xxxhdpi";
        }
        gridParameterInfo.setParameters(params);
        gridParameterInfo.setDensityFolderName(densityFolder);
        gridParameterInfo.setItemsinSinglePage(itemsinSGLPage);
        return gridParameterInfo;
    }

    @Override
    public void downloadSelectedGuideline(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        // Turns every selected item into a download entry and hands the list to the download
        // fragment. Offline, a dialog sends the user home. Either way the view codes become 1016,
        // so back does nothing during the download.
        downloadItemList = new ArrayList<DownloadItem>();
        networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
        Constants.downloadingContext = mainCtx;
        baseBehavior = BaseBehavior.getInstance();
        if (networkManager.isConnectedToInternet()) {
            final Bundle downloadTocBundle = new Bundle();
            GuidelineDownloadManager glDownloadFragment = new GuidelineDownloadManager();
            DownloadItem downloadItem;
            int tocLength = avalaibleGLDataSet.size();
            for (int gl = 0; gl < tocLength; gl++) {
                if (avalaibleGLDataSet.get(gl).isSelected) {
                    downloadItem = new DownloadItem();
                    downloadItem.setIsDownloaded(false);
                    downloadItem.guidelineName = (avalaibleGLDataSet.get(gl).guidelineName);
                    downloadItem.guidelineLogName = (avalaibleGLDataSet.get(gl).getLogName());
                    downloadItem.glLanguage = avalaibleGLDataSet.get(gl).getLanguage();
                    downloadItem.guidelineID = (avalaibleGLDataSet.get(gl).getGuidelineID());
                    // The archive path is server URL + language + "/" + guideline id + ".0.zip";
                    // for example language "DE" and id "12" end in "DE/12.0.zip".
                    downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + avalaibleGLDataSet.get(gl).getGuidelineID() + ".0.zip";
                    downloadItemList.add(downloadItem);
                }
            }
            downloadTocBundle.putSerializable("guideline_download_item_list", downloadItemList);
            downloadTocBundle.putString("device_destination_file_path", Constants.getBaseResoursePath());
            downloadTocBundle.putInt("download_view_type", 1);
            downloadTocBundle.putInt("download_view_type", 1);
            downloadTocBundle.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
            glDownloadFragment.setArguments(downloadTocBundle);
            loadFragment(glDownloadFragment);
        } else {
            showOneButtonAlert(mainCtx, appCommonUI.getGeneralInformation().getAppName(), appCommonString.getInternetConnErrorMsg(), getString(R.string.okay));
        }
        current_view = 1016;
        currentFragment = 1016;
    }

    private void downloadRemainningGuidelines(ArrayList<GuidelineItem> avalaibleGLDataSet) {
        downloadItemList = new ArrayList<DownloadItem>();
        networkManager = new com.brimemex.utils.network.NetworkManager(mainCtx);
        baseBehavior = BaseBehavior.getInstance();

        // An empty or null list starts nothing.
        if (avalaibleGLDataSet != null && avalaibleGLDataSet.size() > 0)
            downloadSelectedGuideline(avalaibleGLDataSet);
    }

    private void restartAppAfterContentUpdate() {
        // Clears the cached behaviour data and the "clear_cache" preferences, then relaunches, so
        // the updated content is read from scratch.
        Constants.clearBehaviorStaticData();
        SharedPreferences pref = getSharedPreferences(
                "clear_cache", MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.clear();
        edit.apply();
        restartApp();
    }

    private void showOneButtonAlert(Context context, String title, String message, String positivebuttonText) {
        MessageAlertDialog dialog = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... arg0) {
                // Returns home with request 1016, which also checks for remaining downloads.
                loadView(0, 1016, (Object[]) null);
                return true;
            }

        });
        dialog.setTitle(title);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
    }

    public void showResumeDownloadFailAlert(String title, String message, String positivebuttonText) {
        MessageAlertDialog dialog = new MessageAlertDialog(message, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... arg0) {
                // Confirming drops the temporary download records.
                if (homeScreenDatabaseHandler != null) {
                    homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                }
                return true;
            }

        });
        dialog.setTitle(title);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
    }

    private void loadNewsContent(String id, int from, int type) {
        // from tells the article where it was opened: 0 from history, 1 from notes, 2 from
        // bookmarks, 3 from the news list.
        if (!isclickingHistoryTab)
            saveHistory();
        newsToolContentView = new NewsToolContentView();
        Bundle b = new Bundle();
        b.putInt("from", from);
        b.putString("newsId", id);
        b.putInt("newsType", type);
        newsToolContentView.setArguments(b);
        loadFragment(newsToolContentView);
        currentFragment = 136;
        current_view = 33;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(current_view);
    }

    //--------------------------------------------------------

    /**
     * display two button custom alert.
     */
    public void showTwoButtonCustomAlert(final int viewId, String title, String message, String positivebuttonText, String negativebuttonText, final String tocSelectedGl) {
        // tocSelectedGl is parsed as an integer id; text that is not a number throws when Yes is
        // pressed.
        Callback positiveCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                ArrayList<Integer> glItemList = new ArrayList<Integer>();
                glItemList.add(Integer.parseInt(tocSelectedGl));
                onLoadFragment(viewId, glItemList);
                return null;
            }
        };
        /* provide an empty callback */
        Callback negativeCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        };
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, positiveCallback, negativeCallback);
        if (title != null)
            messageAlertDialog.setTitle(title);
        messageAlertDialog.setPositiveButtonText(positivebuttonText);
        messageAlertDialog.setNegativeButtonText(negativebuttonText);
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    private void showGuidelineDownloadPermissionPopup(final int viewId, String title, String message, String positivebuttonText, String negativebuttonText, final GuidelineItem tocSelectedGl) {
        // Yes opens view viewId with the guideline as a one-item list, as view 4 and 5 expect.
        Callback positiveCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>();
                glItemList.add(tocSelectedGl);
                onLoadFragment(viewId, glItemList);
                return null;
            }
        };
        /* provide an empty callback */
        Callback negativeCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        };
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(message, positiveCallback, negativeCallback);
        if (title != null)
            messageAlertDialog.setTitle(title);
        messageAlertDialog.setPositiveButtonText(positivebuttonText);
        messageAlertDialog.setNegativeButtonText(negativebuttonText);
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "");
    }

    private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload) {
        Callback positiveCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                // Yes downloads the remaining guidelines. No clears the request flag and the
                // temporary records, then goes home.
                downloadRemainningGuidelines(selectedGuidelineListForDownload);
                return true;
            }
        };
        Callback negativeCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                tempdataManager.connectDB();
                tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                tempdataManager.closeDB();
                //remove downloaded guidelines from database
                homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                loadView(0, 1016, (Object[]) null);
                return true;
            }
        };
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainningGuidelineDownloadPermissionMsg(), positiveCallback, negativeCallback);
        messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    /**
     * A method that used to set Log Date into format yyyyMMdd
     */
    private String giveLogDate(int year, int date, int month) {
        // Builds a yyyyMMdd string by padding month and day to two digits. For example day 7 and
        // month 3 give "03" and "07" after the year digits.
        String mm = "0";
        String dd = "0";
        if (month < 10) {
            mm += month;
        } else {
            mm = String.valueOf(month);
        }

        if (date < 10) {
            dd += date;
        } else {
            dd = String.valueOf(date);
        }

        return year + mm + dd;
    }

    /* Returns the installed version name, falling back to the configured app version */
    private String getAppCorrentVersion() {
        // Falls back to the app version from the behaviour file when the package manager cannot
        // find this package.
        String versionCode;
        try {
            PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionCode = appCommonUI.getGeneralInformation().getAppVersion();
        }
        return versionCode;
    }

    /**
     * a method that is concrete implementation of parsing data to show content
     * of icon who had been clicked
     */

    @Override
    public void popUpItemClicked(int popupIcon, final String extraInfo) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        SocialMediaPopupView socialMediaPopupView = new SocialMediaPopupView();
        // Closes the popup, then opens the chosen view with the extra as its only argument.
        socialMediaPopupView.dismissSocialMediaPopup();
        loadView(popupIcon, -1, extraInfo);

    }

    /**
     * a method that show subject area popup
     */
    private void showSubjectAreaPopup() {
        SubjectAreaPopupViewBehavior subjectAreaBehaviour = SubjectAreaPopupViewBehavior.getInstance();
        // Shown only when enabled and not switched off by the "is_subject_area_popup_show" flag,
        // and only while the app is not in the background and the popup is not already open. After
        // the first showing, an optional interval delays it. Both states are read when this method
        // runs.
        if (subjectAreaBehaviour != null && subjectAreaBehaviour.isEnableSubjectAreaPopup()) {
            tempdataManager.connectDB();
            final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
            tempdataManager.closeDB();
            com.brimemex.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.utils.io.TemporaryDataManager(mainCtx, "SubjectAreaPreference");
            if (!tempDataManager.getBoolean("is_subject_area_popup_show")) {
                final boolean isPopupNotLaunchFirstTime = tempDataManager.getBoolean("is_subject_area_popup_show_first_time");
                final boolean isPopupOpened = tempDataManager.getBoolean("is_subject_area_popup_opend");
                subjectAreaPopup = new SubjectAreaPopup(this);
                if (subjectAreaBehaviour.isEnableSubjectAreaLaunchTimeInterval()) {
                    if (isPopupNotLaunchFirstTime) {
                        if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {
                            CountDownTimer countDownTimer = new CountDownTimer(subjectAreaBehaviour.getSubjectAreaViewLaunchIntervalTime(), 100) {

                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // After the interval, show is called from a new thread.
                                    new Thread(new Runnable() {
                                        public void run() {

                                            if (!appstate) {
                                                if (!isPopupOpened) {
                                                    subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                                                }
                                            }
                                        }
                                    }).start();
                                }
                            };
                            countDownTimer.start();
                        }
                    } else {
                        if (!appstate) {
                            if (!isPopupOpened) {
                                subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                            }
                        }
                    }
                } else {
                    if (!appstate) {
                        if (!isPopupOpened) {
                            subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                        }
                    }
                }
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);
            }

        }
    }

    /**
     * a method that used for opening image drawing
     */
    private void loadImagedrawingView(String patientData, String viewType) {
        ClockDrawing clockDrawing = null;
        String pName = null;
        String dateAndTime = null;
        clockDrawing = new ClockDrawing();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 0);
        // patientData is "name" and "date" joined by "$$$@@@"; for example "X$$$@@@Y" gives name
        // "X" and date "Y". Since the separator becomes "_", a name containing "_" is cut there.
        if (patientData != null && !patientData.equalsIgnoreCase("")) {
            try {
                patientData = patientData.replace("$$$@@@", "_");
                pName = patientData.split("_")[0];
                dateAndTime = patientData.split("_")[1];
            } catch (IndexOutOfBoundsException e) {
            }
        }

        if (pName != null && dateAndTime != null && pName.length() > 0 && dateAndTime.length() > 0) {
            bundle.putString("patientName", pName);
            bundle.putString("dateAndTime", dateAndTime);
            bundle.putString("viewtype", viewType);
            clockDrawing.setArguments(bundle);
            loadFullFragment(clockDrawing);
            // History is saved after the full-screen fragment is shown, and only when both values
            // exist.
            saveHistory();
        } else {
            showAlert();
        }
        // These codes are set even when only the alert was shown.
        currentFragment = 130;
        current_view = 22;

    }

    /**
     * alert dailog to represent message for enter name and date.
     */
    private void showAlert() {
        String message = "No Values for Name and Date";
        // The alert has no buttons configured here.
        MessageAlertDialog me = new MessageAlertDialog(message);
        me.show(mainCtx.getSupportFragmentManager().beginTransaction(), "");
    }

    @Override
    public void handleHomeFolderIconsClick(String homeScreenItemPosName) {
        showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        // currentFragment 100 makes saveHistory store the home screen before the folder opens.
        currentFragment = 100;
        loadOnGuidelineIconClick(homeScreenItemPosName);
        hideProgress();
    }

    private void showRatePopup() {
        RatePopupBehavior ratePopupBehavior = RatePopupBehavior.getInstance();
        if (ratePopupBehavior.isEnable()) {
            // Shows on every multiple of the occurrence: with occurrence 5, on open counts 5, 10,
            // 15 and so on. A count of 0 never shows it, nor does a user who rated or declined.
            if (appInfoManager.getAppOpenCount() != 0 && appInfoManager.getAppOpenCount() % ratePopupBehavior.getOccurrence() == 0) {
                if (!appInfoManager.hasUserRatedApp() && !appInfoManager.isRateNoThanks()) {
                    RateFragment rateFragment = RateFragment.newInstance();
                    rateFragment.show(getSupportFragmentManager(), "ratePopup");
                }
            }
        }
    }

    /**
     * method to load subject area glick icons click view
     */
    private boolean loadSubjectAreaGLGrid(int fromWhere, String subjectAreaID, String guidelineID) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Bundle bundle = new Bundle();
        // Request 1001 passes the subject area; 60001 also passes the guideline to open.
        switch (fromWhere) {
            case 1001: {

                bundle.putInt("requestView", fromWhere);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                break;
            }
            case 60001: {

                bundle.putInt("requestView", fromWhere);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                bundle.putString("guidelineID", guidelineID);
                break;
            }
            default:
                break;
        }
        // The colour list is built once and reused.
        clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;
        gridFragment = new GuidelineGridViewPagerFragment();
        gridFragment.setArguments(bundle);
        loadFragment(gridFragment);
        currentFragment = 100;
        current_view = 0;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(0);
        guidelineId = null;
        return true;
    }

    /**
     * method to load subject area dailog box of glick icons click view
     */
    private boolean loadSubjectAreaDailogGLGrid(int fromWhere, String subjectAreaID, String guidelineID) {
        Bundle bundle = new Bundle();
        switch (fromWhere) {
            case 1001: {

                bundle.putInt("requestView", fromWhere);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                break;
            }
            case 60001: {

                bundle.putInt("requestView", fromWhere);
                bundle.putString("subjectAreaID", subjectAreaID);
                bundle.putString("subjectAreaName", homeScreenDatabaseHandler.getDownloadedSANameByID(subjectAreaID));
                bundle.putString("guidelineID", guidelineID);
                break;
            }
            default:
                break;
        }
        clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;
        // Same arguments as loadSubjectAreaGLGrid, shown as a dialog folder without a history save
        // or view codes.
        subjectAreaDialogFolder = new SubjectAreaDialogFolder();
        subjectAreaDialogFolder.setArguments(bundle);
        subjectAreaDialogFolder.show(getSupportFragmentManager(), "folder");
        guidelineId = null;
        return true;
    }

    private void loadCustomGridFolderview(String listName) {
        // Shows the custom folder named listName as a dialog.
        customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(listName);
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        customFolderViewDialogFragment.show(ft, "Dialog");
    }

    @Override
    public void handleSubjectAreaFolderIconsClick(String homeScreenItemPosName) {
        // A subject area click always leaves edit mode first.
        if (isGLEdit) {
            isGLEdit = false;
        }
        subjectAreaIconPosName = homeScreenItemPosName;
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        SubjectAreaViewItem sAItem = homeScreenDatabaseHandler.getDownloadedSAByID(homeScreenItemPosName);
        if (sAItem != null) {
            if (!sAItem.isBlocked()) {
                if (sAItem.isDownloaded) {
                    String subjectAreaName = sAItem.getSubjectName();
                    // A configured view id wins. Otherwise the subject area opens as a grid page
                    // for a landing page view or as a dialog for a folder view. Subject areas that
                    // are not downloaded do nothing.
                    if (sAItem.getViewID() > 0) {
                        loadView(sAItem.getViewID(), 1001, "SubjectArea", sAItem.getExtraParameter());
                    } else {
                        if (sAItem.isLandingPageView) {
                            loadSubjectAreaGLGrid(1001, homeScreenItemPosName, subjectAreaName);
                        } else if (sAItem.isFolderView) {
                            loadSubjectAreaDailogGLGrid(1001, homeScreenItemPosName, subjectAreaName);
                        }
                    }
                }
            } else {
                showContentBlockedMessage("\"" + sAItem.getSubjectName() + "\" subject Area");
            }
        }
    }

    /**
     * method to load subject area dashboard view
     */
    private void loadSubjectAreaHomeView(int from, String subjectAreaId) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("requestView", from);
        bundle.putString("subjectAreaID", subjectAreaId);

        clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;
        subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
        subjectAreaHomeScreenFolderFragment.setArguments(bundle);
        loadFragment(subjectAreaHomeScreenFolderFragment);
        // The final current_view is 22222, while tab 0 (home) is highlighted.
        current_view = -1;
        currentFragment = 148;
        current_view = 22222;
        if (bottomTabBarView != null)
            bottomTabBarView.highLightTabBar(0);
        guidelineId = null;
        isSubjecctArea = true;
    }

    private void showContentBlockedMessage(String itemName) {
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();

        Callback positiveCallback = new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        };

        // "%@" in the text from the behaviour file is removed, and the quoted item name goes in
        // front.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog("\"" + itemName + "\"" + appCommonString.getProductBlockedMsg().replaceAll("%@", ""), positiveCallback);
        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.setNegativeButton(false);
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

    private void getWebView(String htmlfileName) {
        // The page comes from the extra HTML folder and covers the whole content area.
        String url = Constants.getExtraHtmlFilePath() + File.separator + htmlfileName;
        DialogWebView webviewFragment = new DialogWebView();


        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 0);
        bundle.putString("htmlPage", url);
        webviewFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out, R.anim.slide_in);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN).replace(android.R.id.content, webviewFragment).commitAllowingStateLoss();
        currentFragment = 141;
        current_view = 1019;
    }

    private void showToast(String val) {
        Toast.makeText(mainCtx, val, Toast.LENGTH_SHORT).show();
    }

    private class RestoredDB extends AsyncTask<Void, Void, Void> {
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs with the progress dialog while notes and bookmarks are restored.
            showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
        }

        @Override
        protected Void doInBackground(Void... params) {
            boolean isglrestore = false;
            // Copies the backed-up database in, rescans all four note and bookmark kinds for the
            // current language, stores whether the copy worked, and runs the XML backup.
            isglrestore = setNBA();
            notesBookmarksDatabaseHandler.scanBookmarks(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanNotes(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanToolBookmarks(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanToolNotes(Constants.LANGUAGE_NAME);
            tempdataManager.connectDB();

            tempdataManager.setBoolean("backup_restore", isglrestore);
            tempdataManager.closeDB();


            tocLen = allGLToc.size();
            final List<String> finalnbaglist = new ArrayList<String>();
            tempdataManager.connectDB();
            new XMLNBBackup(mainCtx, tempdataManager, notesBookmarksDatabaseHandler);
            return null;
        }


        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            hideProgress();

        }

    }

    @Override
    public void refreshContentWebView(WebView contentWebview) {
        // Reloads the page so changed notes or bookmarks show at once.
        contentWebview.reload();       // To refresh the content view page contents.
    }



    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }


        @Override
        protected Integer doInBackground(String... params) {
            // Deletes the guideline and its history, and marks the first matching TOC node as not
            // downloaded, so lists built later match.
            String glID = params[0];
            homeScreenDatabaseHandler.deleteGuideline(glID);
            homeScreenDatabaseHandler.deleteGuidelineHistory(glID);
            int tocLen = allGLToc.size();
            for (int tc = 0; tc < tocLen; tc++) {
                if (allGLToc.get(tc).guidelineID.equals(glID)) {
                    allGLToc.get(tc).isdownloaded = false;
                    break;
                }
            }

            return 0;
        }


        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // Refreshes the count of available guidelines on the home grid.
            if (gridFragment != null) gridFragment.setAvailableGLCount();

            hideProgress();
        }

    }

    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            // initialize file manager object
            fileManager = new FileManager(mainCtx);
            super.onPreExecute();

            if (baseBehavior.isLanguageAvailable(Locale.getDefault().getLanguage()))
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), Locale.getDefault().getLanguage()));
            else
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(), baseBehavior.getDefaultLanguage()));
        }

        @Override
        protected Boolean doInBackground(Integer... params) {

            boolean downState = false;
            // create base resource at base directory path
            fileManager.createFolderOnSdCard();

            DownloadedFileManager downloadedFileManager = new DownloadedFileManager(mainCtx);

            // Unpacks the bundled resources.zip through a temporary copy in a hidden external
            // folder into the base resource path, and reports progress in bytes.
            downState = downloadedFileManager.unzipDataFromAsset("resources.zip",
                    Environment.getExternalStorageDirectory()
                            + File.separator + ".temp"
                            + File.separator + "resources.zip",



                        Constants.getBaseResoursePath()

                ,

                    new ProgressListener() {
                        @Override
                         public void onProgress(long progress,
                                                long total) {
                            publishProgress(progress, total);
                        }
                    });

            // remove temp files
            new File(Environment.getExternalStorageDirectory()
                    + File.separator + ".temp"
                    + File.separator + "resources.zip").delete();

            new File(Environment.getExternalStorageDirectory()
                    + File.separator + ".temp").delete();

            return downState;
        }

        protected void onPostExecute(Boolean resposne) {
            super.onPostExecute(resposne);
            // hide progress dialog
            dismissProgress();
            // Start-up goes on after unpacking whether it succeeded or not.
            onContinueButtonListener();

            tempdataManager = new TemporaryDataManager(mainCtx);
            tempdataManager.connectDB();
            // Turns automatic backup on after the first unpacking.
            tempdataManager.setBoolean("is_auto_backup", true);
            tempdataManager.closeDB();

        }

        protected void onProgressUpdate(Long... value) {
            // value[0] is the bytes done, value[1] the total.
            updateProgress(value[0], value[1]);

            super.onProgressUpdate(value);
        }
    }



    private String getPleaseWaitMsg(String langCode) {

        // Only "EN" and "DE" have their own text; any other code gets the English one.
        if (langCode.equals("EN")) {
            return getResources().getString(R.string.EN_please_wait);
        } else if (langCode.equals("DE")) {
            return getResources().getString(R.string.DE_please_wait);
        }

        return getResources().getString(R.string.EN_please_wait);

    }



    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {

        @Override
        protected void onPreExecute() {

            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(mainCtx).getCurrentLanguage()));

            // Login details come from a new preferences handler, so the member id and user name
            // match the current login.
            loginInfoManager = new LoginPrefrencesHandler(mainCtx);
            GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
        }

        @Override
        @SafeVarargs
        protected final Boolean doInBackground(ArrayList<DownloadItem>... params) {
            boolean flag = false;

            // With logging off, nothing is sent, but the result is still true.
            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                ArrayList<DownloadItem> downloadItemArrayList = params[0];
                if (downloadItemArrayList != null && downloadItemArrayList.size() > 0) {
                    for (int downloadGLOrder = 0; downloadGLOrder < downloadItemArrayList.size(); downloadGLOrder++) {

                        // The temporary download record is removed for each item before it is
                        // logged.
                        HomeScreenDatabaseHandler.getInstance(mainCtx).removeTempDownloadedGuideline(downloadItemArrayList.get(downloadGLOrder).guidelineID);

                        GregorianCalendar calendar = new GregorianCalendar();
                        // Calendar.MONTH is zero-based, so 1 is added.
                        String logDate = giveLogDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1);

                        String glLanguage = downloadItemArrayList.get(downloadGLOrder).glLanguage;
                        String glLogName = downloadItemArrayList.get(downloadGLOrder).guidelineLogName;
                        System.out.println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);


                        // Each guideline is reported with the user, its log name, the date, its
                        // language, the platform and the app version.
                        GuidelineLogManager.AuthenticateLogDownloadMaker(loginInfoManager.getUserMemberID(), loginInfoManager.getUserName(), glLogName, logDate, glLanguage, "Android", getAppCorrentVersion());

                    }
                }
                flag = true;

            } else {
                flag = true;
            }
            return flag;
        }

        @Override
        protected void onPostExecute(Boolean resposne) {
            super.onPostExecute(resposne);
            hideProgress();
            // A true result clears the list, so showInitialViews does not log it again.
            if (resposne) {
                downloadItemList = null;
            }
        }
    }


    private void getExtraWebView(String navigatetoFile, String containFolder) {

        if (!isclickingHistoryTab)
            saveHistory();

        extraHtmlViewFrag = new ExtraHtmlView();
        Bundle b = new Bundle();
        // Values shorter than three characters are left out of the arguments.
        if (navigatetoFile.length() > 2)
            b.putString("filePath", navigatetoFile);
        if (containFolder.length() > 2)
            b.putString("title", containFolder);
        extraHtmlViewFrag.setArguments(b);

        loadFragment(extraHtmlViewFrag);
        currentFragment = 146;
        current_view = 1026;
    }

    private void loadStarkView() {
        // Shows the second login over the whole content area without a history save.
        StarkLogin startView = new StarkLogin();
        loadFullFragment(startView);
    }


    private void showLegendeDialog() {

        // Shows the legend page from the disclaimer folder, with an OK button that closes it.
        CustomDialog dialog = new CustomDialog(mainCtx);
        dialog.setContentAsHtml(true);
        dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath() + "/legende.html");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                appCommonString.getOkButtonTitle(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }

    public void setPagerAdapter(int whichAdapter) {
    }

    @Override
    public ViewPager getPagerAdapter(int whichAdapter) {
        return null;
    }


    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> gridItemList) {

        // Writes the new order of all grid items after a drag. Positions run on across pages:
        // pages with 12 and 5 items give positions 0 to 16.
        int position = 0;
        for (int pgr = 0; pgr < gridItemList.size(); pgr++) {
            GuidelineGridViewFragment gF = gridItemList.get(pgr);
            int itemsinPage = gF.getGridView().getAdapter().getCount();

            for (int item = 0; item < itemsinPage; item++) {
                GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);

                homeScreenDatabaseHandler.updateGuidelineHomePosition(gridItem.getItemRealID(), position);
                position++;
            }


        }

    }


    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> gridItemList) {

        // Same ordering as editPagerGrid, for subject area items.
        int position = 0;
        for (int pgr = 0; pgr < gridItemList.size(); pgr++) {
            SubjectAreaGridViewFragment gF = gridItemList.get(pgr);
            int itemsinPage = gF.getGridView().getAdapter().getCount();

            for (int item = 0; item < itemsinPage; item++) {
                GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);

                homeScreenDatabaseHandler.updateSubjectAreaHomePosition(gridItem.getItemRealID(), position);
                position++;
            }


        }
    }

    @Override
    public void editLandingPagePagerGrid(String glLandingPageID, List<LandingPageGridFragment> gridItemList) {
        // Same ordering for the items of a guideline landing page.
        int position = 0;
        for (int pgr = 0; pgr < gridItemList.size(); pgr++) {
            LandingPageGridFragment gF = gridItemList.get(pgr);
            int itemsinPage = gF.getGridView().getAdapter().getCount();

            for (int item = 0; item < itemsinPage; item++) {
                GridItem gridItem = (GridItem) gF.getGridView().getAdapter().getItem(item);

                homeScreenDatabaseHandler.updateGuidelineFolderHomePosition(gridItem.getItemRealID(), position);
                position++;
            }


        }
    }

    @Override
    public void editAllInteractiveLandingPagePagerGrid(String glLandingPageID, List<AllInteractiveLandingPageGridAdapter> gridItemList) {
    }





    /**
     * Deleting a home grid item runs on a background task, which also clears its history and
     * download state.
     */
    @Override
    public void setOnItemDeleted(GridItem item) {
        // retrieve remove item id from grid item
        String homeScreenItemPosNo = item.getItemRealID();
        // perform delete operation of home screen item by its id
        new DeleteHomeScreenItem()
                .execute(homeScreenItemPosNo);
    }



    @Override
    public void onBottomBarUpdated(Object... val) {
        // Re-highlights the current view and refreshes the history buttons after the bar changes.
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
        updateHistoryButton();
    }



    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // History buttons are refreshed once a screen's animation has finished.
        updateHistoryButton();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onNewsItemClick(String val, int which) {

        // News clicks are ordinary navigation; the article opens with from 3.
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        loadNewsContent(val, 3, which);

    }

    @Override
    public void onFavBookmarksListItemClick(String guidelineID, String numTree, int whichToc, int listType) {
        int returnBackWhere = 6;
        // Interactive pages always open from TOC 2. The return target is 6, the info view.
        loadContentView(guidelineID, null, numTree, numTree.startsWith("interactive") ? 2 : whichToc, returnBackWhere, false);
    }

    private void loadFAQToc(int val) {

        if (!isclickingHistoryTab)
            saveHistory();

        // val is the entry to show expanded; -1 shows none.
        FAQToc FQATocFragment = FAQToc.newInstance(val);

        loadFragment(FQATocFragment);
        currentFragment = 149;
        current_view = 55;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadFachInfoToc(int val1, int val2) {

        if (!isclickingHistoryTab)
            saveHistory();

        // val1 selects the list (0 trade names, 1 pathogens, as in populateTreeView), val2 the
        // expanded entry.
        FachInfoToc FachInfoTocFragment = FachInfoToc.newInstance(val1, val2);

        loadFragment(FachInfoTocFragment);
        currentFragment = 151;
        current_view = 56;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    private void loadRatgeberToc() {

        if (!isclickingHistoryTab)
            saveHistory();

        // The Ratgeber TOC is view 59 with code 150.
        RatgeberToc RatgeberTocFragment = RatgeberToc.newInstance();

        loadFragment(RatgeberTocFragment);
        currentFragment = 150;
        current_view = 59;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }

    @Override
    public TreeView<ContentNode> populateTreeView(int whatTreeTo,
                                                  String identifier, Object... args) {

        TreeView<ContentNode> treeview = null;

        // whatTreeTo 1 builds one of the raw TOCs, picked by a word in the identifier; FachInfo
        // also needs args[0] as the list type. 2 builds the content TOC for the identifier, or the
        // classic view tree when args[0] is 4. Other values, or an unknown word, return null.
        switch (whatTreeTo) {
            case 1:

                if (identifier.contains("Ratgeber")) {
                    treeview = RatgeberTocBehavior.loadRatgeberToc();
                } else if (identifier.contains("Faq")) {
                    treeview = FAQTocBehavior.loadFAQToc();
                } else if (identifier.contains("FachInfo")) {
                    int listType = (int) args[0];
                    if (listType == 0) {
                        treeview = FachInfoTocBehavior.loadTradeNameFachInfoTocTree();
                    } else if (listType == 1) {
                        treeview = FachInfoTocBehavior.loadPathogenFachInfoTocTree();
                    }
                }
                break;

            case 2:

                // 4 requests the classic view tree
                if (args != null && args.length > 0 && (int) (args[0]) == 4) {
                    treeview = ClassicViewBehaviour.getInstance().loadTreeViewTocForClassicView();
                } else {
                    treeview = ContentViewBehavior.loadTreeViewToc(identifier);
                }
                break;
            default:
                break;
        }

        return treeview;

    }

	/**
	 * Receives the answer of the licence check started in doCheck. Only allow starts the app
	 * (through displayResult); a refusal or an error shows the retry or buy dialog through
	 * displayDialog, so the app stays closed until the licence is confirmed.
	 */
	private static class MyLicenseCheckerCallback implements LicenseCheckerCallback {

		/**
		 * Holds the activity, so the callbacks can reach its dialog texts and handler.
		 */
		private final MainActivity activity;

		MyLicenseCheckerCallback(MainActivity activity) {
			this.activity = activity;
		}

		/**
		 * The licence is valid: displayResult dismisses the checking dialog, stores the result
		 * and starts the app.
		 */
		@Override
		public void allow(int reason) {
			activity.displayResult(activity.licenseDialogBehavior.getAllowText(), 1);
		}

		/**
		 * The licence is refused. A retry is offered when the licence server could not give an
		 * answer (Policy.RETRY); otherwise the buy dialog is shown.
		 */
		@Override
		public void dontAllow(int reason) {
			activity.displayDialog(reason == Policy.RETRY);
		}

		/**
		 * The check could not be run (for example a wrong package name or public key); the app
		 * does not start and the buy dialog is shown.
		 */
		@Override
		public void applicationError(int errorCode) {
			activity.displayDialog(false);
		}
	}
}
