/*
 * Runs the tablet layout of the app. It has a master pane (frameTopContainer), a detail pane
 * (frameTopContainerSlave), a full-window layer (android.R.id.content) and a bottom tab bar, and
 * every click callback ends in a numbered view id that loadView maps to a fragment. Start-up runs
 * in a fixed order: an optional authentication popup, the storage permission and splash, an
 * optional licence check, extraction of the bundled package, and onContinueButtonListener. Once
 * the TOC data reaches onAsychCompleted, the first screen is shown. History is driven by two
 * shared flags, isclickingHistoryTab and postHistorytabClick, and by currentMasterFragment and
 * currentDetailFragment, which tell saveHistory which fragment should write its entry. The back
 * key, the history tabs (101, 102) and the history steps all go through loadFromHistory. Language
 * packages, guideline downloads and content updates leave through startActivityForResult and come
 * back in onActivityResult under codes 500, 5000 and 480.
 */
package com.brimemex.tablet_view;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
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
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.KeyEvent;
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
import com.brimemex.DataBase.oldDatabaseBackupAndRestore.OldDatabaseManager;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.app_update.CheckForAppUpdate;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.DeleteLangDataDialogBehavior;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.appbehavior.ExtraViewOnStart;
import com.brimemex.appbehavior.HistoryDialogBehavior;
import com.brimemex.appbehavior.LicenseBehavior;
import com.brimemex.appbehavior.LicenseDialogBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.appbehavior.Target;
import com.brimemex.appbehavior.ToolInfo;
import com.brimemex.appbehavior.VideoViewBehaviour;
import com.brimemex.bb_update_views.BBUpdateViews;
import com.brimemex.bookmarks.BookmarksViewFragment;
import com.brimemex.bottom_tab_bar.BottomTabBarManager;
import com.brimemex.bottom_tab_bar.BottomTabBarView;
import com.brimemex.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.brimemex.bottom_tab_bar.TabBarBehavior;
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.MappingNotFoundException;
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
import com.brimemex.ddg_pocket_guidelines.ExceptionHandler;
import com.brimemex.ddg_pocket_guidelines.GCMBehaviour;
import com.brimemex.ddg_pocket_guidelines.GCMConstants;
import com.brimemex.ddg_pocket_guidelines.LicensingConstants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.SecuredSharedPreferences;
import com.brimemex.ddg_pocket_guidelines.ServerUtilities;
import com.brimemex.ddg_pocket_guidelines.SplashScreenFragment;
import com.brimemex.ddg_pocket_guidelines.StarkLogin;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.ddg_pocket_guidelines.ViewAnimation;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.AllInteractiveLandingPageGridAdapter;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.CustomDialog;
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGrid;
import com.brimemex.email_handler.MailManager;
import com.brimemex.extra.clockDrawing.ClockDrawing;
import com.brimemex.extra.drug_view.QuickDrugView;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.product.Production;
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
import com.brimemex.history.pieces.FolderViewPageHistoryDataNode;
import com.brimemex.history.pieces.HomeScreenHistoryPiece;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.history.pieces.LandingPageHistoryDataNode;
import com.brimemex.history.pieces.NewsContentHistoryData;
import com.brimemex.history.pieces.NotesBookmarksHistoryPiece;
import com.brimemex.history.pieces.ProductPageHistoryPiece;
import com.brimemex.history.pieces.SearchHistoryPiece;
import com.brimemex.history.pieces.VideoDetailsViewHistoryDataNode;
import com.brimemex.history.pieces.VideoManagerHistoryDataNode;
import com.brimemex.home_screen_association.common.DynamicGridParameterNode;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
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
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginFragment;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.login.docheck.DocCheckLogin;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.newstool.NewsToolContentView;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.notes_bookmarks.ColorConfiguration;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.EmailContentDataNode;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.toclib.NoNodeFoundException;
import com.brimemex.toclib.TreeViewNode;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.user_account.UserAccountActivity;
import com.brimemex.utils.io.AssetsManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.utils.network.ProgressListener;
import com.brimemex.views.ExtraHtmlView;
import com.brimemex.xmlBackupRestore.XMLNBBackup;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Tablet host activity that implements every navigation, grid, history and dialog callback listed
 * below. Each screen loader records the current screen in history before switching, unless the
 * switch itself comes from the history tab, and sets currentFragment to a numeric screen id.
 *
 * Handles the click and callback events from lists, searches, home grids and
 * folders, and routes each one to the matching view loader.
 */
@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView,
        TocLoader.interfaceTocItemClickListener, NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGrid.ClickMessenger, DragDropGridHomeFolder.ClickMessenger,
GuidelineGridAdapter.MsgSender, ContentView.NoteBookmarkInteface, OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface,
        BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick,
OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, OnBottomTabBarUpdatedinterface,
        FragmentChange,ExceptionListener,PageChangedListener,AppResumeListener,ImprintTocItemClickListener,BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener,pdfViewer,
        onBackupRestoreCall,onGetGridSize,OnSelectedGLDownload,NewsToolFragment.NewsClickInterface {

    private static final long serialVersionUID = 1L;
    private final String IS_APP_ON_BACKGROUND_KEY="isAppOnBackground";
    public BottomTabBarManager tabclass;
    public WebView webviewSplash,webViewToc;
    public ImageView btnContinue;
    public FrameLayout llSplash;
    boolean isTOCExpand=false;
    private PharmaHomeViewFragment dynamicHome;
    /**
     * Animation resources used by most fragment transactions. Forward navigation sets them to
     * slide-left, back and history-back set slide-right, and the splash removal briefly uses
     * slide-bottom. loadView resets them to slide-left on every call.
     */
    private int animSlideIn, animSlideOut;
    private int downloadItemLength;
    private ArrayList<DownloadItem> downloadItemList;
    /**
     * Request code of the last result handled for 500, 480 or 5000. Case 1016 of loadView skips
     * checkForUpdates while this is 480, so a content update that has just been installed in this
     * run does not start another check.
     */
    private int lastRequestCode;
    /**
     * Background value passed to every new TocLoader, and stored under openedTocBackgroundColor
     * when the TOC is opened with request view 1005.
     */
    private int openedTocItemBackground;
    /**
     * Shared slot that cases 1019 and 58 of loadView fill before handing it to onLoadMasterView.
     * When case 58 is called with null values, the fragment built earlier is reused.
     */
    private Fragment fragment;
    /**
     * Overlay layout. showHideView makes it visible when a master view loads, and hideHideView
     * hides it when a detail view loads. A tap on it hides it, and bottomBarItemClicked slides it
     * in or out depending on the tab.
     */
    private LinearLayout hideView;
    //Flag to check if history button is clicked
    // Whether the history is saved and restored per language on a language
    // change
    private boolean historyChangeFlag;
    /**
     * Set by the yes button of the first-run language dialog, or by onLanguageChange when a second
     * value is passed. showInitialViews and removeWelcomeSplash then open settings view 10 (from
     * 6) instead of the home screen.
     */
    private boolean goToSettingView;
    /**
     * Set by onSearchItemClick. getContentViewFragment then saves history even while
     * isclickingHistoryTab is set, and clears this flag again.
     */
    private boolean isSearchClick;
    private AppCompatActivity mainCtx;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
    /**
     * Preferences that keep the licence result between starts. Once isLicenseChecked holds "true",
     * licenseCheckAndAppTrigger skips the licence check and goes straight to triggerAppStart.
     */
    private SecuredSharedPreferences securedSharedPreferences;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private BaseBehavior baseBehavior;
    private FileManager fileManager;
    private BookmarksViewFragment bookmarksViewFragment;
    private NotesViewFragment notesViewFragment;
    private LoginFragment loginFragment;
    private BBUpdateViews bbUpdateViewsFragment;
    private QuickDrugView quickDrugViewFragment;
    private GlossarFragment glosarFragment;
    private AppInfoManager appInfoManager;
    private GuidelineGridViewPagerFragment gridFragment;
    /**
     * Last content view built by getContentViewFragment. onBackPressed offers it the back key
     * while currentFragment is 130, and loadFromHistory lets it restore content entries in place.
     */
    private ContentView contentView;
    /**
     * TOC fragment. It is first built in onAsychCompleted so that tool clicks work before any TOC
     * screen is shown, and it is rebuilt by every getTocViewFragment call.
     */
    private TocLoader tocLoaderFragment;
    private LinearLayout lltopview;
    private BBAppsFragment bbAppsFragment;
    private CalendarFragment calendarFragment;
    private Production ProductPageFragment;
    private SearchViewFragment searchViewFragmentFragment;
    private SupportFragment supportFragmentFragment;
    private VideoManager videoManagerFragment;
    private VideoListView videoListViewFragment;
    private Member memeberFragment;
    private ValdoxanView valdoxanFragment;
    /**
     * Arrow image that fullScreenMode switches between pre_arrow (master pane shown) and
     * next_arrow (master pane hidden).
     */
    private ImageView screenMovingDirectionImage;
    /**
     * Master pane container. Its width is set to 40% of the screen width in portrait and 31% in
     * landscape, in initializeMain and again in onConfigurationChanged.
     */
    private FrameLayout containerMaster;

    /**
     * When set, checkForUpdates explains through a popup why no update runs (mobile data not
     * allowed, or no connection). Automatic checks stay silent.
     */
    public static boolean isManualUpdate = false;
    /**
     * Edit-mode flag shared with the folder dialogs. While it is set, a Tool or Extra tap only
     * ends edit mode in onItemClicked and does not open the item.
     */
    private static boolean isGLEdit = false;
    /**
     * Id of the special screen last opened by some loaders (5, 51, 53, 1019, 1026, 2001; 0 from
     * the drawing view). It is separate from currentMasterView, and loadFromHistory compares it
     * with 0 and 33.
     */
    private int current_view = -1;
    /**
     * Name of the first device account that is a valid email address. registerGCM stores it in
     * GCMConstants and sends it with the server registration.
     */
    private String gcm_email;
    private LoginPrefrencesHandler loginManager;
    private VideoPlayerFragment videoFragment;
    private HowToUseFragment howToUseFragment;
    private UserGuideFragment userGuideFragment;
    private InfoViewFragment infoViewFragmentFragment;
    private HomeScreenDialogFolder homeScreenFolder;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private SubjectAreaPopup subjectAreaPopup;
    private SettingFragment settingFragment;
    private TemporaryDataManager tempdataManager;
    private SplashScreenFragment splashFragment;
    private RelativeLayout splashScreenContainer;
    private Handler mHandler;
    private Imprint imprintFragment;
    private com.brimemex.imprint.multipage.Imprint multipageImprintFragment;
    private AppCommonUI appCommonUI;
    private LicenseDialogBehavior licenseDialogBehavior;
    private ExtraHtmlView extraHtmlViewFrag;
    ProgressDialog progressdialog;
    private boolean isFullScreen = false;
    private ProgressDialog progressDialog;
    private CommonStringBehavior appCommonString;
    private ImprintToc imprintTocFragment;
    private  NewsToolContentView newsToolContentView;
    private NewsToolFragment newsToolFragment;

    /**
     * View ids shown in the master and detail panes, or -1 for none. Most loadView cases compare
     * the requested id with these so that a pane already showing that view is not rebuilt.
     */
    private int currentMasterView = -1, currentSlaveView = -1;
    private int tocLen;
    private final int HIDE = 0, SHOW = 1;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private int recentMasterViewId,recentDetailViewId;
    /**
     * currentFragment is the screen type of the fragment just built, for example 100 home, 106
     * notes, 108 bookmarks, 126 search, 127 TOC or 130 content. The pane loaders copy it into
     * currentMasterFragment or currentDetailFragment, and saveHistory switches on those.
     * previousFragment keeps the value from before a back or tab click.
     */
    private int currentFragment = -1, previousFragment = -1;
    private com.brimemex.dialog.ProgressDialog progressDiag;
    private CheckForAppUpdate checkForAppUpdateStatus;
    /**
     * True after a save callback that arrived during a history step. onSaveHistory then drops the
     * next entry, and back and history clicks skip their own saveHistory. Normal clicks reset it
     * to false before navigating.
     */
    private boolean postHistorytabClick=false;
    // While set, loading a view does not save the current page to history
    private boolean isclickingHistoryTab=false;
    /** is any button from the navigation tab bar is clicked */
    private boolean nonHistoryButtonClick;
    /**
     * Index tables delivered with allGLToc in onAsychCompleted. They are passed to every new
     * TocLoader and SearchViewFragment.
     */
    private Hashtable<?, ?> indexTocHash;
    private Hashtable<?, ?> indexToolHash;
    private BaseBehavior base;
    private String glNo;
    private ProgressDialog proDialog;
    private NetworkManager networkManager;
    /**
     * Chooses which pane saveHistory reads. True uses currentMasterFragment, false uses
     * currentDetailFragment. It is set from HistoryBase.detailsViewList for the id being opened,
     * before the old screen is saved.
     */
    private boolean masterViewLoaded;
    /**
     * Colour configuration of each guideline, in allGLToc order. It is either built by
     * getColorsList or received through returnColorsList.
     */
    private ArrayList<ColorConfiguration> clrsList;
    /**
     * Icon folder name reported by getGridSizeInfo. It keeps "hdpi" on densities that the switch
     * there does not list.
     */
    private String densityFolder = "hdpi";
    /**
     * Last non-empty full-text query. onSearchItemClick uses it when a full-text result is opened
     * without a query.
     */
    private String tempSearchTerm = "";
    private LicensingConstants licConstants;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    /** Flag to kill app */
    private static boolean closeApp;
    private LicenseChecker mChecker;
    private static final int deviceType=1;
    private HistoryManager historyManager;
    private boolean isGLLogEnable = false;
    int height;
    int width;
    private boolean landingPageViewEnable = true;
    // check if user aunthentication completed succefull
    private boolean userAuthenticationCompleted = true;
    /**
     * Guideline of the last TOC leaf or interactive home item. The home loaders set it back to
     * null when home opens.
     */
    private String guidelineId;
    Boolean isLicenseChecked;
    String externalStorageFileName;
    JSONObject jsonObject;
    /**
     * Guideline passed to loadSplashView. Case 1 of loadView uses it for the association TOC, and
     * onNotesListItemClick uses it for its blocked check.
     */
    private String guidelineID;
    TextView text;
    /**
     * Language code of the package requested last. When download 500 returns result 1,
     * onActivityResult switches to this language.
     */
    private String languageBeingDownloaded = "";
    /**
     * Request code sent with the storage permission requests in this class.
     */
    private final int REQUEST_CODE_WRITE_EXTERNAL = 111;
    /**
     * Request code for GET_ACCOUNTS. onRequestPermissionsResult answers it under case 112 and
     * registers GCM when it is granted.
     */
    final int REQUEST_CODE_READ_CONTACTS = 112;
    /**
     * When set, onLoadMasterView skips showing the overlay once and then clears the flag.
     */
    private boolean fromContentView=false;
    private String contentGuidelineID=null;
    /**
     * Full-screen frame. A tap on it calls fullScreenMode, which toggles the master pane.
     */
    private FrameLayout fullScreenFrame;
    String glCongig;
    private static final String FROMVIEW="requestView";
    /**
     * TOC data of every guideline, delivered by onAsychCompleted. The colour lists, both search
     * views, every TocLoader and the home item deletion read it.
     */
    private ArrayList<TocDataNode> allGLToc;
    private BottomTabBarView bottomTabBarView;
    private ContentUpdateManager contentUpdateManager;
    /**
     * currentFragment values that the detail and master panes hold now. onLoadSlaveView and
     * onLoadMasterView replace a pane only when the new currentFragment differs from these, and
     * history steps skip entries of these types.
     */
    private int currentDetailFragment;
    private int currentMasterFragment;
    File file;
    /**
     * Number of grid items per home page chosen by getGridSizeInfo from the screen density. It
     * stays 0 on densities not listed there.
     */
    private int itemsinSGLPage;
    private AsyncTask<Void, Void, Void> mRegisterTask;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

                //Set the main content layout of the Activity
                setContentView(R.layout.layout_main_tablet);
                // The activity is stored both here and in Constants.context, and the managers
                // created below are built from it.
                mainCtx = TabletViewActivity.this;
                // Other classes read the activity from Constants.context, so it is stored before
                // any manager below is created.
                Constants.context= mainCtx;
                // TemporaryDataManager is built on the activity itself. The permission checks
                // later use it for their disclaimer flags.
                tempdataManager = new TemporaryDataManager(TabletViewActivity.this);



                // AppInfoManager is a per-context singleton, so the instance obtained here holds
                // the same first-open, language and verification state everywhere.
                appInfoManager = AppInfoManager.getInstance(mainCtx);
                networkManager=new NetworkManager(mainCtx);

                //check the app has updated or not before calling (getFirstOpenStatus())

                if(appInfoManager.hasAppUpdated()){
                    // Resetting the first-open status makes copyAssetFilesToInternalStorage and
                    // the first-run branch of loadAppInitialPackageData treat an updated app like
                    // a fresh install. loadAppInitialPackageData sets the status back to true when
                    // it ends.
                    appInfoManager.setFirstOpenStatus(false);
                }
                //install the app's handler for uncaught exceptions
                ExceptionHandler handler = new ExceptionHandler(this);
                // The handler is installed before the asset copy and before behaviour data loads,
                // so an uncaught failure in those steps already reaches it.
                Thread.setDefaultUncaughtExceptionHandler(handler.getUncaughtExceptionHandler(this));
                //copy the assets files to internal storage if first time app is open or if app is updated
                copyAssetFilesToInternalStorage();
                //call initial app data of app
                Constants.initInitialData(mainCtx);
                //get the first open status
                boolean firstTimeOpen = !appInfoManager.getFirstOpenStatus();

                //check if the authentication is enable or disable in json
                //check if it is first time open then show the authentication popup for user to authenticate them to enter into the app

                if(AppCommonUI.getInstance().getDesignInformation().isUserAuthenticationEnable() && firstTimeOpen){
                    // Start-up pauses here. The popup's yes button runs the same three calls as
                    // the else branch below and then sets userAuthenticationCompleted, while
                    // onStart skips its work until then. The no button finishes the activity.
                    userAuthenticationCompleted = false;
                    showUserAuthenticationPopup();

                }else{
                    //check if app has permission for storage permission for api above 23

                   checkStoragePermission();

                       //check google LVL license for app validation
                       licenseCheckAndAppTrigger();  //check for app valid
                   // Runs in parallel with the permission and licence steps. It shows nothing
                   // unless push registration is enabled and has not been asked about before.
                   showGCMConfirmationDialog();

                }


        }


    /**
     * method to check the storage permission at first time
     * @return boolean
     */
    private boolean checkStoragePermission() {
        boolean hasPermission = false;
        // Runtime permissions exist only from API 23. On older versions access is granted at
        // install, so the splash loads directly and true is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempdataManager.connectDB();
            // The explanation popup is shown only once per install. Its flag lives in
            // TemporaryDataManager, which must be opened with connectDB and closed with closeDB
            // around every read or write.
            final boolean isPermissionPopupShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
            tempdataManager.closeDB();
            // A one-element array lets the anonymous callback write a result, since a local
            // boolean cannot be changed from inside it.
            final boolean[] value = new boolean[1];
            if (!isPermissionPopupShown) {
                String popText = getResources().getString(R.string.internal_storage_permission_popup);
                Constants.showOkForPermissions(popText, mainCtx, new Callback<Boolean, Object>() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public Boolean callback(Object... params) {
                        tempdataManager.connectDB();
                        // The flag is stored as soon as the popup is confirmed, so later starts
                        // skip straight to the system permission request in the else branch.
                        tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                        tempdataManager.closeDB();

                        // Both branches of the rationale check send the same request. The answer
                        // comes back in onRequestPermissionsResult under
                        // REQUEST_CODE_WRITE_EXTERNAL (111).
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);

                            } else {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);


                            }
                            value[0] = false;
                        } else {
                            // Access is already granted, so the splash is shown directly, as after
                            // a granted request.
                            loadSplashViewFragment(null, -1);
                            value[0] = true;
                        }
                        return null;
                    }
                });
                hasPermission = value[0];


            } else {
                // Later starts skip the explanation and ask the system directly whenever access is
                // missing, for example after the user revoked it in the system settings.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);

                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);


                    }
                } else {
                    loadSplashViewFragment(null, -1);
                    hasPermission = true;
                }
            }
        } else {
            loadSplashViewFragment(null, -1);
            hasPermission = true;
        }

        return hasPermission;
    }

    private void showUserAuthenticationPopup() {
        // The positive callback continues start-up exactly as the else branch of onCreate does.
        // The negative callback closes the activity, so the app cannot be used without confirming.
        MessageAlertDialog userAuthenticationPopUp=new MessageAlertDialog(CommonStringBehavior.getInstance().getUserAuthenticateMessage(), new Callback() {
            @Override
            public Object callback(Object... params) {
                checkStoragePermission();
                licenseCheckAndAppTrigger();
                showGCMConfirmationDialog();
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
        userAuthenticationPopUp.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        userAuthenticationPopUp.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        // Shown through a fragment transaction with the "externalLink" tag. The final true is
        // passed to MessageAlertDialog's own show overload.
        userAuthenticationPopUp.show(getSupportFragmentManager().beginTransaction(), "externalLink", true);
    }

    /**
     * method to check at runtime if the app has permission for contacts(email)for api 23
     * @return boolean
     */
    private boolean checkContactsPermission() {
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempdataManager.connectDB();
            // Same one-time explanation pattern as checkStoragePermission, with its own flag
            // accountPermissionDisclaimerShown. Here a granted permission leads to registerGCM
            // instead of the splash.
            final boolean isPermissionPopupShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
            tempdataManager.closeDB();
            final boolean[] value = new boolean[1];
            if (!isPermissionPopupShown) {
                String popText = getResources().getString(R.string.contact_permission_popup);
                Constants.showOkForPermissions(popText, mainCtx, new Callback<Boolean,Object>() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public Boolean callback(Object... params) {

                        tempdataManager.connectDB();
                        tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
                        tempdataManager.closeDB();

                        // GCM registration needs account access, so it runs only when GET_ACCOUNTS
                        // is already granted. Otherwise the permission request is sent, and its
                        // result arrives under REQUEST_CODE_READ_CONTACTS.
                        if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_READ_CONTACTS);

                            } else {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_READ_CONTACTS);


                            }
                            value[0] = false;
                        } else {
                            registerGCM(GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE);
                            value[0] = true;
                        }
                        return null;
                    }
                });
                hasPermission = value[0];


            } else {
                // Later calls skip the explanation. Without GET_ACCOUNTS the request is sent, and
                // onRequestPermissionsResult case 112 registers once it is granted.
                if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_READ_CONTACTS);

                    } else {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_READ_CONTACTS);


                    }
                } else {
                    registerGCM(GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE);
                    hasPermission = true;
                }
            }
        } else {
            // Below API 23 account access was granted at install, so registration runs
            // immediately.
            registerGCM(GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE);
            hasPermission = true;
        }

        return hasPermission;
    }

	@Override
	public void onRequestPermissionsResult(int requestPermissionAskedCode,
										   @NonNull String permissions[], @NonNull int[] grantResults) {
		// 111 and 112 are the values of REQUEST_CODE_WRITE_EXTERNAL and
		// REQUEST_CODE_READ_CONTACTS.
		switch (requestPermissionAskedCode) {
		case 111:
			// An empty grantResults, which Android delivers when the request is interrupted,
			// counts as denied.
			if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
				loadSplashViewFragment(null, -1);
			} else {
				// The app cannot start without storage. The blocking dialog's only button finishes
				// the activity.
				Constants.showHARDOkButton(getResources().getString(R.string.app_close_msg),mainCtx,new Callback<Boolean, Object>() {
					@Override
					public Boolean callback(Object... value) {
						finish();
						return null;
					}
				});
			}
			break;
			// Google Cloud messaging permission handling.
			case 112:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
					registerGCM(GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE);
				} else {
					// Denied account access only means no notifications. The dialog's callback
					// does nothing and the app carries on.
					Constants.showHARDOkButton(getResources().getString(R.string.no_notification_receive_msg),mainCtx,new Callback<Boolean, Object>() {
						@Override
						public Boolean callback(Object... value) {
							return null;
						}
					});
				}
		break;
		default:
			break;
		}
		
	}

	private void copyAssetFilesToInternalStorage() {
		AssetsManager assetsManager = new AssetsManager(mainCtx);
		// Runs only while getFirstOpenStatus is false, that is on a fresh install or right after
		// an update, so the resource files are not copied on every start.
		if(!appInfoManager.getFirstOpenStatus()) {
			try {
				// multiLang.json is copied through AssetsManager and license.json through this
				// class's copyfileFromAssets, whose failure also calls
				// onResourceNotFoundOrCorrupt. Then the whole assets/resource folder goes to the
				// base resource path.
				assetsManager.copyfileFromAssets("resource/multiLang.json",Constants.getBaseResoursePath()+"/resource/multiLang.json");
				copyfileFromAssets("resource/license.json",Constants.getBaseResoursePath()+"/resource/license.json");
				assetsManager.copyfilesFromAssets("resource",getResources().getAssets().list("resource"),Constants.getBaseResoursePath(),false);
			} catch (IOException e) {
				// An IOException from AssetsManager or from listing the asset folder is only
				// logged, and start-up continues with whatever files were copied.
				LogCatManager.printLog(e);
			}
		}
	}
	
	private void licenseCheckAndAppTrigger() {
		baseBehavior = BaseBehavior.getInstance();
		/* Google Analytics tracker */
		objGoogleAnalytics = new GoogleAnalyticsTracker(this);
		// These preferences keep the licence flag isLicenseChecked, which decides below whether
		// the check runs at all.
		securedSharedPreferences  = new SecuredSharedPreferences(TabletViewActivity.this,"bb_pocket_app","<PREFERENCES_PASSWORD>",true);
		licConstants = new LicensingConstants();
		// Only paid apps without a stored licence result are checked. Free apps, and paid apps
		// that have passed once, go straight to triggerAppStart.
		if(securedSharedPreferences.getString("isLicenseChecked") == null && baseBehavior.isPaidApp()){
			LicenseBehavior licenseBehavior = LicenseBehavior.getInstance();
			licenseDialogBehavior = licenseBehavior.getDialogBehavior();
			// The progress dialog cannot be cancelled. displayResult dismisses it on success, and
			// onCreateDialog dismisses it before showing the retry or buy dialog.
			proDialog = ProgressDialog.show(TabletViewActivity.this, "",licenseDialogBehavior.getCheckingLicense());
			proDialog.setCancelable(false);
			mHandler = new Handler();
			
			String deviceId = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID);
			mHandler = new Handler();
			mChecker = new LicenseChecker(TabletViewActivity.this,new ServerManagedPolicy(TabletViewActivity.this,new AESObfuscator(LicensingConstants.SALT, getPackageName(), deviceId)),licenseBehavior.getPublicKey());
			// checkAccess hands its result to mLicenseCheckerCallback. The success path ends in
			// displayResult, which starts the app.
			doCheck();
		} else {
			triggerAppStart();
		}
	}
	
	// GCM Registration Confirmation dialog
	private void showGCMConfirmationDialog(){
		
		GCMBehaviour gcmBehavior = GCMBehaviour.getInstance();
		
		// Nothing happens unless push registration is enabled in the behaviour, and the dialog is
		// shown only until either of its buttons has been pressed once.
		if(gcmBehavior.isEnable()){
			tempdataManager.connectDB();
			boolean isGCMConfirmationAsked = tempdataManager.getBoolean("isGCMConfirmationAsked");
			tempdataManager.closeDB();
			
			if(!isGCMConfirmationAsked){
				MessageAlertDialog dialog = null;
				
				gcmBehavior = GCMBehaviour.getInstance();
				// The GCMConstants statics are filled from the behaviour before the dialog
				// appears, so that registerGCM, which may run from the permission callback, finds
				// sender id, service and registration URL set.
				GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER = gcmBehavior.getDisplayMsgActionServiceIndentifier();
				GCMConstants.NOTIFICATION_GCM_SENDER_ID = gcmBehavior.getGcmSenderID();
				MessageDialog dialogBeh = gcmBehavior.getConfirmationDialog();
				GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE = gcmBehavior.getWebserviceURL();
				
				dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback(){

					@Override
					public Object callback(Object... value) {
						// Yes goes through the contacts permission first, because registerGCM
						// reads the device accounts. The question is then marked as answered.
						checkContactsPermission();
						tempdataManager.connectDB();
						tempdataManager.setBoolean("isGCMConfirmationAsked", true);
						tempdataManager.closeDB();
						return null;
					}
					
				},new Callback(){

					@Override
					public Object callback(Object... value) {
						
						// No only records the answer, so the dialog never appears again and no
						// registration happens.
						tempdataManager.connectDB();
						tempdataManager.setBoolean("isGCMConfirmationAsked", true);
						tempdataManager.closeDB();
						return null;
					}
					
				});
				
				dialog.setTitleBehavior(dialogBeh.getTitle());
				// Button 0 of the behaviour is the positive text and button 1 the negative text.
				dialog.setPositiveButtonText(dialogBeh.getButtons()[0].getText());
				dialog.setNegativeButtonText(dialogBeh.getButtons()[1].getText());
				dialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
				// The error message is stored right after show but before any button can be
				// pressed. The registration calls triggered by the buttons therefore read it.
				GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE = gcmBehavior.getErrorDialog().getMessage().getText();
			}
		}
	}
	
	// GCM Device Registration
	private void registerGCM(String errorMsg){
                // Accounts qualify only when their name is a valid email address. With an account
                // named "phone" followed by one named with an email address, the loop skips the
                // first and stops at the second.
                Pattern emailPattern = Patterns.EMAIL_ADDRESS;
                int accountCount = 0;
                Account[] accounts = null;
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                        AccountManager.get(this).getAccounts();
                } else {
                        // The accounts are read here, and the first one whose name is an email
                        // address sets gcm_email.
                        accounts = AccountManager.get(this).getAccounts();
                        accountCount = accounts.length;
                        if (accountCount != 0) {
                                for (Account account : accounts) {
                                        if (emailPattern.matcher(account.name).matches()) {
                                                gcm_email = account.name;
                                                break;
                                        }
                                }
                        }

                        // gcm_email keeps its previous value, or null, when no account name
                        // matches.
                        GCMConstants.NOTIFICATION_USER_EMAIL = gcm_email;
                                // Make sure the device has the proper dependencies.
                                GCMRegistrar.checkDevice(this);

                                // Make sure the manifest was properly set.
                                GCMRegistrar.checkManifest(this);

                                // GCMRegistrar keeps the registration id locally. An empty string
                                // means this device has not registered with GCM yet, so register
                                // starts an asynchronous registration with the configured sender
                                // id.
                                final String regId = GCMRegistrar.getRegistrationId(this);

                                // Check if regid already presents
                                if (regId.equals("")) {
                                        // Register with GCM                              
                                        GCMRegistrar.register(this, GCMConstants.NOTIFICATION_GCM_SENDER_ID);
                                } else {
                                        // Device is already registered on GCM, check server.
                                        if (GCMRegistrar.isRegisteredOnServer(this)) {                                                 
                                        } else {
                                                final Context context = this;
                                                // The server registration does network work, so it
                                                // runs in an AsyncTask off the UI thread.
                                                // onPostExecute clears the field when it ends.
                                                mRegisterTask = new AsyncTask<Void, Void, Void>() {

                                                        @Override
                                                        protected Void doInBackground(Void... params) {
                                                                // Register on our server
                                                                ServerUtilities.register(context, gcm_email,gcm_email, regId,GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE);
                                                                return null;
                                                        }

                                                        @Override
                                                        protected void onPostExecute(Void result) {
                                                               mRegisterTask = null;
                                                        }

                                                };                                              
                                                mRegisterTask.execute(null, null, null);
                                        }
                                }
                }
	}
	
	private void triggerAppStart(){
		loginManager = LoginPrefrencesHandler.getInstance(mainCtx);
		boolean userAccount = false;
		
		if(userAccount){
			Intent intent = new Intent(mainCtx,UserAccountActivity.class);
			startActivityForResult(intent, 11002);
		}else {
			// When a splash screen is configured, nothing more happens here. Otherwise the bundled
			// package is checked and, if needed, extracted.
			if(!baseBehavior.isSplashScreen()) {
				extractPackageData();
			}
		}
	}
	
	private void copyfileFromAssets(String fileName,String resourcePath){
		try {
			final InputStream reader = getResources().getAssets().open(fileName);
			final FileOutputStream out = new FileOutputStream(resourcePath);
			// Copies in 1 KB chunks until read returns -1. A 2500-byte asset takes three reads of
			// 1024, 1024 and 452 bytes.
			byte[] bytes = new byte[1024];
			int len;
			
			while((len = reader.read(bytes))!=-1){
			  out.write(bytes, 0, len);
			}
		 
			out.close();
			reader.close();
			} catch (IOException e) {
				// Any read or write failure is logged and the app falls back to view 0 through
				// onResourceNotFoundOrCorrupt.
				LogCatManager.printLog(e);
				onResourceNotFoundOrCorrupt();
		}
	}
	
	private void extractPackageData() {
		final  File file = new File(Constants.getBehavioralFilePath());
		// The behavioural file exists only after resources.zip has been unpacked. The first run
		// unzips it in the background, and UnzipExeternalData calls onContinueButtonListener when
		// done. Later runs call it directly.
		if(!file.exists()){
			UnzipExeternalData objTask = new UnzipExeternalData();
			objTask.execute(0);
		}else {
			onContinueButtonListener();
		}
	}
	
	private String getPleaseWaitMsg(String languageCode){
		
		// Only EN and DE have their own strings. Any other code, for example FR, gets the English
		// text, and a null code throws.
		if(languageCode.equals("EN")){
			return getResources().getString(R.string.EN_please_wait);
		}else if(languageCode.equals("DE")){
			return getResources().getString(R.string.DE_please_wait);
		}else{
			return getResources().getString(R.string.EN_please_wait);
		}
	}
	
	private void prepareLayout(){
		/* load app profile */
		loadAppProfile();
		FragmentTransaction trans = this.getSupportFragmentManager().beginTransaction();
        // An empty placeholder Fragment is added to the master container before the first real
        // screen replaces it.
        trans.add(R.id.frameTopContainer, new Fragment());
        // commitAllowingStateLoss lets the transaction run even after the activity state was
        // saved, at the cost of losing it from that saved state.
        trans.commitAllowingStateLoss();
	}

	private void loadFromHistory(HistoryBase piece, int historyClick) {
		// Each case maps the type of a saved history entry to the loader of its screen. Callers
		// set isclickingHistoryTab first, so these loaders do not save the screen they replace.
		// The historyClick argument is not read here.
		switch (piece.getType()) {

			case 136: {
				InfoviewHistoryPiece newsItemHistoryPiece = (InfoviewHistoryPiece) piece;
				NewsContentHistoryData newsDataHis = (NewsContentHistoryData) piece.getDataNode();
				if (current_view == 33) {
					// news content is already shown, only move to the stored page
					newsToolContentView.loadFromHistory(newsItemHistoryPiece.getNumTree());
					break;
				}
				// News content restored from history is opened with from = 0, while notes use 1,
				// bookmarks 2 and the news list 3.
				loadNewsContent(newsDataHis.getNewsId(), 0, newsDataHis.getNewsType());
				break;
			}
			// The news update view is rebuilt with the filter stored in the entry.
			case 147: {
				InfoviewHistoryPiece newsToolHistoryPiece = (InfoviewHistoryPiece) piece;
				NewsContentHistoryData newsDataandType = (NewsContentHistoryData) piece.getDataNode();
				loadBBUpdateViews(newsDataandType.getNewsType());
				break;
			}
			case 109: {
				InfoviewHistoryPiece imprintHisoty = (InfoviewHistoryPiece) piece;
				// Info view entries reopen view 6 with from = 701.
				loadView(6, 701, "");
				break;
			}
			// How-to-use entries reopen view 7 through loadViews with from = 6.
			case 129:
				loadViews(7, 6);
				break;
			case 100: {
				HomeScreenHistoryPiece homeScreenHPiece = (HomeScreenHistoryPiece) piece;
				try {

					// App type 1 picks between the pharma home, the folder home and the
					// subject-area home by design flags. Type 2 always uses the pharma home, and
					// other types ignore the entry.
					switch (appCommonUI.getGeneralInformation().getAppType()) {

						case 1:
							if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
								loadHomeViewPharma();

							} else {

								// No home is rebuilt while current_view is 0.
								if (current_view != 0) {

									// Sub-type 1 reopens the folder home at the stored folder
									// configuration. Other sub-types reopen the subject-area home
									// at the stored item, but only when that view is enabled.
									if (piece.getSubType() == 1) {
										loadHomeView(1003, homeScreenHPiece.getFolderConfig());
									} else if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
										loadSubjectAreaHomeView(1003, homeScreenHPiece.getPosItemName());
									}
								}

							}

							break;
						case 2:
							if (current_view != 0) {
								loadHomeViewPharma();
							}
							break;
						default:
							break;
					}
				} catch (Exception e) {
					LogCatManager.printLog(e);
				}
			}
			break;

			case 124:
			case 125:
				// When the screen being left was a content view (130), that view moves to the
				// entry itself. Otherwise a new content view is built from the stored guideline,
				// TOC, page and PDF state and shown as view 22.
				if (previousFragment == 130) {
					try {
						contentView.loadFromHistory((ContentViewHistoryPiece) piece, 10);
					} catch (NoNodeFoundException | MappingNotFoundException e) {
						LogCatManager.printLog(e);
					}
				} else {
					ContentViewHistoryPiece pieces = (ContentViewHistoryPiece) piece;
					String str = pieces.getSearchTag();
					// A stored search tag is added as a #fullsearch_ anchor. Page p1.html with tag
					// dose gives p1.html#fullsearch_dose, and without a tag the page name is used
					// alone.
					if (str == null) {
						str = pieces.getHtmlPage();
					} else {
						str = pieces.getHtmlPage() + "#fullsearch_" + pieces.getSearchTag();
					}
					onLoadSlaveView(getContentViewFragment(pieces.getGuidelineId(), null, str, pieces.getWhichToc(), pieces.getRequestFrom(), pieces.isPdfVisible()), 22);
				}

				break;

			case 135: {
				InfoviewHistoryPiece infPiece = (InfoviewHistoryPiece) piece;
				NewsContentHistoryData newsToolData = (NewsContentHistoryData) piece.getDataNode();
				// The news list is rebuilt with the stored news type. loadNewsTool does nothing if
				// the news list is already the master view.
				loadNewsTool(newsToolData.getNewsType());
				break;
			}

			case 103:
			case 104: {
				SearchHistoryPiece searchPiece = (SearchHistoryPiece) piece;
				// Restores the search with the stored search type, term and scroll position as a
				// master view.
				onLoadMasterView(getSearchViewFragment(701, searchPiece.getType(),
						searchPiece.getSearchTag(), searchPiece.getScrollY()),
						2);
				currentFragment = 126;
				break;
			}
			case 140:
				// The second search always restarts empty, from 701.
				loadSecondSearch(701, 0, "");
				break;
			case 139:
				loadAvailableGlDownloadView(null);
				break;

			case 110:
				// Settings entries reopen in the detail pane, not through loadView.
				onLoadSlaveView(getSettingsViewFragment(), 10);
				break;

			case 106: {
				NotesBookmarksHistoryPiece theDataNode = (NotesBookmarksHistoryPiece) piece;
				// Notes and bookmarks entries reopen their list with the stored TOC tab.
				onLoadMasterView(getNotesViewFragment(theDataNode.getTabType()), 30);
				break;
			}

			case 108: {
				NotesBookmarksHistoryPiece theDataNodeBoo = (NotesBookmarksHistoryPiece) piece;
				onLoadMasterView(getBookmarksViewFragment(theDataNodeBoo.getTabType()), 31);
				break;
			}
			case 119: {
				InfoviewHistoryPiece infPieceBBTools = (InfoviewHistoryPiece) piece;
				// The tools list is rebuilt with the groups that were expanded when the entry was
				// saved.
				loadBBToolsView(infPieceBBTools.getExpandedItem());
				break;
			}
			case 141:
				loadListVideoView(701);
				break;
			// These types map back to info sub-views, all loaded with from = 0: 111 and 120 to
			// imprint view 19, 113 to user guide 16, 114 to support 13, 132 to glossary 15, 133 to
			// member 14 and 134 to calendar 11.
			case 111:
				loadViewFragment(19);
				break;
			case 113:
				loadViewFragment(16);
				break;
			case 114:
				loadViewFragment(13);
				break;
			case 120:
				loadViewFragment(19);
				break;
			case 137: {
				ProductPageHistoryPiece pphp = (ProductPageHistoryPiece) piece;
				loadProductPage(pphp.getProductPage());
				break;
			}
			case 121:
				// When the multipage imprint was the screen being left, it moves to the entry
				// itself. Otherwise view 27 opens at the stored tree number, from 6.
				if (previousFragment == 121) {
					multipageImprintFragment.loadFromHistory((InfoviewHistoryPiece) piece, 10);
				} else {
					InfoviewHistoryPiece imprintHP = (InfoviewHistoryPiece) piece;
					loadView(27, 6, imprintHP.getNumTree());
				}
				break;
			case 132:
				loadViewFragment(15);
				break;
			case 133:
				loadViewFragment(14);
				break;
			case 134:
				loadViewFragment(11);
				break;
			case 142: {
				FolderViewPageHistoryDataNode folderviewHistory = (FolderViewPageHistoryDataNode) piece.getDataNode();
				// Folder entries reopen the folder dialog of the stored guideline. Opened from
				// history, that first loads the home view beneath it.
				loadFolderView(folderviewHistory.getGuidelineId());
				break;
			}
			case 158: {
				LandingPageHistoryDataNode landingPageHistoryDataNode = (LandingPageHistoryDataNode) piece.getDataNode();
				loadLandingPageView(landingPageHistoryDataNode.getGuidelineId());
				break;
			}
			case 156: {
				VideoDetailsViewHistoryDataNode videoDataNode = (VideoDetailsViewHistoryDataNode) piece.getDataNode();
				// The sequence id indexes the guideline's video list to find the file name of the
				// video the entry points at.
				VideoManagerListAdapter.VideoManagerListNode node = (VideoManagerListAdapter.VideoManagerListNode) VideoManagerBehavior.getVideoList(videoDataNode.getGuidelineId()).get(videoDataNode.getSequenceId());
				// only reopen the details view if the video file is still on disk
				if (new File(Constants.getVideoManagerViewVideoPath() + "/" + node.getVideoFileName()).exists()) {
					onLoadSlaveView(getVideoDetailsViewFragment(videoDataNode.getSequenceId(), videoDataNode.getGuidelineId()), 64);
				}
				break;
			}
			case 157: {
				VideoManagerHistoryDataNode videoManagerNode = (VideoManagerHistoryDataNode) piece.getDataNode();
				// Video manager entries are restored with their stored edit mode and guideline.
				onLoadMasterView(getVideoManagerFragment(videoManagerNode.isEditMode(),
						videoManagerNode.getGuidelineId()),
						58);
				break;
			}
		}

	}

	/**
	 * Handles every tab bar button. 101 and 102 walk the history backwards and forwards, and any
	 * other id opens that view with from = 23.
	 */
	@Override
	public synchronized void bottomBarItemClicked(int historyClick) {

		animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_left;
		animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_left;
		// previousFragment tells loadFromHistory which screen is being left, so content and
		// imprint views can restore an entry in place.
		previousFragment = currentFragment;
		isclickingHistoryTab = false;

		// A tab whose view belongs in the master pane slides the overlay down into view if it is
		// hidden. Other tabs slide it away and forget the detail view.
		if (Constants.getMasterViewList().containsKey(historyClick)) {
			if (hideView.getVisibility() != View.VISIBLE)
				SlideToDown(hideView, 1);

		} else {
			if (hideView.getVisibility() == View.VISIBLE) {
				SlideToAbove(hideView, 0);
			}
			currentSlaveView = -1;
		}
		try {
			// 101 steps to the previous history entry, 102 to the next one
			if (historyClick == 101) {
				// History steps clear nonHistoryButtonClick, so updateHistoryButton enables both
				// arrows according to the real history state.
				nonHistoryButtonClick = false;
				animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_right;
				animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_right;
				isclickingHistoryTab = true;
				// Unless a history step was just taken, the screen being left is saved first, so a
				// later forward step can return to it. The save is flagged as a back save through
				// setSaveOnHistoryBack.
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					// Set again in case onSaveHistory cleared it during the save. While it is set,
					// the loaders called by loadFromHistory do not save history.
					isclickingHistoryTab = true;
				}
				try {
					// previous moves the history cursor back one entry and throws
					// FirstElementReachedException or EmptyHistoryException when there is none.
					HistoryBase piece = historyManager.previous();
					if (piece != null) {
						// skip entries for the view that is already shown
						if (piece.getType() == currentDetailFragment
								|| piece.getType() == currentMasterFragment) {
							// The recursive call steps back once more. Each call moves the cursor,
							// so the chain ends at the first entry whose type differs from both
							// panes, or at the first element.
							bottomBarItemClicked(historyClick);
							return;
						} else
							loadFromHistory(piece, historyClick);
					}
				} catch (FirstElementReachedException | EmptyHistoryException e) {
					// At either end the arrows are refreshed and a dialog tells the user that
					// there is no further history.
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			} else if (historyClick == 102) {
				nonHistoryButtonClick = false;
				isclickingHistoryTab = true;
				if (!postHistorytabClick) {
					historyManager.setSaveOnHistoryBack(true);
					saveHistory();
					isclickingHistoryTab = true;
				}
				try {
					// Forward step, mirroring the back branch. next moves the cursor and throws at
					// the last element or when history is empty.
					HistoryBase piece = historyManager.next();
					if (piece.getType() == currentDetailFragment
							|| piece.getType() == currentMasterFragment) {
						bottomBarItemClicked(historyClick);
						return;
					} else
						loadFromHistory(piece, historyClick);

				} catch (LastElementReachedException | EmptyHistoryException e) {
					updateHistoryButton();
					showHistoryEmptyDialog();
				}
			} else {
				// An ordinary tab counts as a normal click. postHistorytabClick is cleared so the
				// next save is stored, and the view opens with from = 23.
				nonHistoryButtonClick = true;
				postHistorytabClick = false;
				// The info tab forgets the detail view, so case 6 in loadView reloads the info
				// list in the detail pane when info is not a master view.
				if (historyClick == 6)
					currentSlaveView = -1;
				loadView(historyClick, 23);
			}
			// Runs after both history steps and normal tabs. The early returns of the recursive
			// steps skip it, because the innermost call refreshes the arrows.
			updateHistoryButton();
		} catch (NullPointerException e) {
			LogCatManager.printLog(e);
		}

	}

	private void showHistoryEmptyDialog() {

		HistoryDialogBehavior historyBehavior = HistoryDialogBehavior.getInstance();

		// Title and message come from the history dialog behaviour, and only an OK button is
		// shown.
		MessageAlertDialog messageDialog = new MessageAlertDialog(historyBehavior.getMessage());
		messageDialog.setTitle(historyBehavior.getTitle());

		messageDialog.setPositiveButton(true);
		messageDialog.show(getSupportFragmentManager(), "history");
	}

	/**
	 * Opens the screen with the given id; values carries optional arguments for it.
	 */
	private void loadView(int id, int from, Object... values) {
		if (current_view != 9 || currentSlaveView != 9)
			contentGuidelineID=null;

		// Ids in HistoryBase.detailsViewList open in the detail pane, so the next saveHistory
		// reads currentDetailFragment. All other ids read currentMasterFragment.
		if (HistoryBase.detailsViewList.contains(id)) {
			masterViewLoaded = false;
			recentDetailViewId = id;
		}else{
			masterViewLoaded = true;
			recentMasterViewId = id;
		}

		// Every navigation through loadView resets to the forward slide, replacing any right slide
		// that a back or history click set before.
		animSlideIn = com.brimemex.ddg_pocket_guidelines.R.anim.slide_in_left;
		animSlideOut = com.brimemex.ddg_pocket_guidelines.R.anim.slide_out_left;

		hideKeyboard();

		// Orientation is released on each navigation, so a screen that locked it does not keep the
		// lock on the next screen.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		switch (id) {

		/**
		 * Home Pager
		 */
		case 0:
			try {
				// Home pager. App types 1 and 2 rebuild the home only when another master view is
				// shown, and type 3 has no home grid, so it opens the TOC list (request 1002)
				// instead.
				switch (appCommonUI.getGeneralInformation().getAppType()) {
				
				case 1:

					if (appCommonUI.getDesignInformation().isShowPharmaHomeScreen()) {
						loadHomeViewPharma();

					} else {
						if (SubjectAreaHomeViewBehaviour.getInstance().isSAViewEnable()) {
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

			// The home tab is highlighted even when the home was already showing and nothing was
			// reloaded.
			if (bottomTabBarView != null)
				bottomTabBarView.highLightTabBar(0);
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.HOME_SCREEN);
			break;

		/**
		 * Table of Contents Tree
		 */
		case 1:

			// Non-association apps open the TOC as a single tree (request 1005) and use values[0],
			// when present, as the position to expand.
			if (!appCommonUI.getGeneralInformation().isAssociationApp()){
			if (current_view != 1)
			
				if (values != null && values.length > 0){
					onLoadMasterView(getTocViewFragment(1005, "", "", String.valueOf(values[0]), true, -1, 3, "1", ""), id);
				}
				else{
					onLoadMasterView(getTocViewFragment(1005, "", "", null, true, -1, 3, "1", ""), id);
				}
			
			}else{
				// For association apps, values[0] is the home icon type and values[1] holds
				// "itemId#expandPosition". For example "G7#1.2" opens guideline G7 expanded at
				// 1.2, and a value without # opens nothing.
				if (currentMasterView != 1){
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
			// Search opens as a master view and receives from as its requestFrom. It is not
			// rebuilt while it is already the master view.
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
			// With a guideline list in values[0], login shows first only when login is enabled and
			// remember-me is set. Otherwise the download starts directly. Without values the plain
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

			// values[0] is the list of guidelines preselected for download. A null or empty value
			// opens the list without any selection.
			if (values[0] != null && String.valueOf(values[0]).length() > 0)
				loadAvailableGlDownloadView((ArrayList) values[0]);
			else
				loadAvailableGlDownloadView(null);
			objGoogleAnalytics
					.catchOnLoadedViewScreen(Constants.MORE_GUIDELINE_SCREEN);
			break;
		case 6:

			// When info is configured as a master view it replaces the master pane. Otherwise it
			// opens in the detail pane, and only if it is not already there.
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

			// How-to-use as a detail view needs the info list in the master pane, which is loaded
			// first if another master view is shown.
			if (Constants.getMasterViewList().containsKey(id)) {

				if (currentMasterView != id)
					onLoadMasterView(getHowToUseFragment(), 7);

			} else {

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

			// The news list is built only when it is not already the master view.
			// currentMasterView is set to 8 either way.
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

			// Content opened from the pharma home. values[0] is the "guideline#toc#pdf#page"
			// string parsed by loadDirectContentFromPharmaHome, and from is passed on as the
			// request.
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

			// Settings replaces the master pane when configured as a master view, or otherwise
			// fills the detail pane.
			if (Constants.getMasterViewList().containsKey(10)) {

				if (currentMasterView != id)
					onLoadMasterView(getSettingsViewFragment(), id);

			} else {

				// A from value of 0 means the caller did not come from elsewhere, so the info list
				// is not put into the master pane. The same rule holds for views 11, 13, 14, 15,
				// 18, 19, 27 and 28.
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

			// getCalenderViewFragment returns null when there is no cached calendar file and no
			// connection. It has then already shown the error dialog, so nothing loads.
			if (currentSlaveView != 11) {

				if (currentMasterView != 6
						&& from != 0) {
					Fragment info = getInfoViewFragment(0);
					onLoadMasterView(info, 6);

				}
				Fragment calendar = getCalenderViewFragment();
				if (calendar != null)
					onLoadSlaveView(calendar, id);
			}
			currentFragment=134;

			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_CALENDAR_SCREEN);
			break;

		/**
		 * Info BB Tools TAB id-12
		 */

		case 12:
			// getInfoViewFragment only saves history and builds a fragment that is not shown here.
			// loadBBToolsView fills the detail pane, and the ids are then fixed to master 6 and
			// detail 12.
			if (currentSlaveView != 12) {
				if (currentMasterView != 6) {
					getInfoViewFragment(from);
				}

				loadBBToolsView(null);
			}
			
			currentMasterView = 6;
			currentSlaveView = id;
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_BBTOOL_SCREEN);
			break;

		/**
		 * Info Support TAB id-13
		 */

		case 13:

			// Support opens in the detail pane.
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

			// Member opens in the detail pane.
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
			// Glossary opens in the detail pane.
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

			// While isThisUserGuideFirstTern holds and the extra start view is enabled, the user
			// guide fills the whole window instead of the detail pane.
			if (AppInfoManager.getInstance(mainCtx).isThisUserGuideFirstTern() 
					&& AppCommonUI.getInstance().getDesignInformation().getExtraViewOnStart().isEnable() ) {
				loadFullFragment(getUserGuideFragment());

			} else {

				if (currentMasterView != 7
						&& from != 0) {
					// The how-to-use list is put into the master pane only when the tab bar
					// configuration lists view 7 among the tablet master views.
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

			// Sponsor opens in the detail pane. Its info list, when loaded, gets requestFrom 6.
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

			// When values[0] contains "Information", the imprint opens at its Information entry;
			// otherwise the default imprint opens. Both getters return null for a multipage
			// imprint, because they have already opened it themselves, so nothing more is loaded
			// here.
			if (currentSlaveView != 19) {

				if (currentMasterView != 6
						&& from != 0) {
					Fragment info = getInfoViewFragment(6);
					onLoadMasterView(info, 6);

				}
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
		
			 // from 37 comes from LoadExtraView and passes values[0] to CrossAppManager as text.
			 // Other callers pass a numeric id that must parse as an integer. values[1], when
			 // present and not null, is a second argument.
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

		// 24 and 25 act like the forward and back history tabs.
		case 24:
			
			bottomBarItemClicked(102);
			
			break;
		case 25:
			
			bottomBarItemClicked(101);
			
			break;
			
		// After this back step postHistorytabClick is set, so the next save callback is dropped.
		case 101:
			bottomBarItemClicked(101);
			postHistorytabClick=true;
			
			break;

		/**
		 * Notes View
		 */

		case 30:
			// values[0] names the TOC tab. The home item types GuidelineFolder, SubjectArea and
			// Guideline, as well as an empty string, fall back to tab 1, and any other value must
			// parse as an integer. The notes tab is highlighted even when the list was already
			// open.
			if (currentMasterView != id)
				if (values != null && values.length > 0
						&& values[0].toString().length() > 0) {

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
			// Opens the drug view in the master pane as master view 19. The tab bar highlights 38.
			loadQuickDrugView();
			objGoogleAnalytics.catchOnLoadedViewScreen(Constants.DRUG_VIEW_SCREEN);
			break;
			
		case 32:
			// The tools TOC (request 1006) opens with no guideline.
			LoadTocView(1006, "", null, "");
			objGoogleAnalytics.catchOnLoadedViewScreen("Tools");
			break;

		case 34:
			// values[0] becomes the home icon type of a single tools TOC (request 1006, tocType
			// 1). The tab bar highlights the TOC tab (1).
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
			// A second value, when present, is the bookmarks TOC tab and wins over the first.
			// Otherwise the same fallbacks as for notes apply.
			if (currentMasterView != id) {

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
			// The second search opens unless it is already master view 36.
			if (currentMasterView != 36){
				loadSecondSearch(from, 0, "");
			}
			break;
		
		
		
		/**
		 * List Videos View
		 */
		case 1019:

			// getListVideoViewFragment returns null when only one video exists, because it then
			// plays that video through view 2001 itself. The null check keeps the panes untouched
			// in that case.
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
			
			// The values may take several forms. ["true"] builds the manager with isfavourite true
			// and no list. Two values without # in the second, such as ["x", "true"], use the
			// second as the flag. Otherwise values[1] is the list, so ["true", "1#4"] passes both.
			if(values != null){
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
			// Only a two-value call opens details: values[0] is the video position and values[1]
			// the list string, which may be null.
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

			// Imprint view 28 opens the default imprint, or nothing when it is multipage.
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
						// values[0] is the tree number of the imprint page to open, and null
						// values start at 1.0.0.0. The master view is then recorded as 58.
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
						currentMasterView=58;
						currentFragment=121;
						objGoogleAnalytics.catchOnLoadedViewScreen(Constants.INFO_IMPRINT_SCREEN);
					break;
				/**
				 * Product Display Page
				 */
		
		case 29:

			// values[0] is the tree number of the product page, which opens in the detail pane.
			if (values != null)
				loadProductPage(String.valueOf(values[0]));
			break;
			
			case 1006:
				
				// values[0] is the link. A non-null values[1] is the analytics category, and that
				// overload also skips the connection check.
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
			
			// A null values[0] falls back to filter 1 through the caught NullPointerException.
			current_view = id;

			if (values != null) {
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
			// For feedback, rate and recommend, values[1] is the analytics category. Without it
			// the action still runs but no event is sent.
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
			 // values[0] is the patient data and values[1] the view type. Without values the empty
			 // name makes loadImagedrawingView show its hint toast.
			 if(values != null)
			 loadImagedrawingView(values[0].toString(), values[1].toString());
			 else
			 loadImagedrawingView("", " ");
			break;
			
		// open a PDF file
		case 1009:
			 // values[0] is the PDF file name inside the PDF folder. The screen event is counted
			 // even when values is null.
			 if(values != null)
			 openPdfFile(String.valueOf(values[0]));
			 	objGoogleAnalytics.catchOnLoadedViewScreen(Constants.PDF_PAGE_SCREEN);
			break;	

		case 1003:
			goToClientWebsite();
			break;
		case 1010:
			// Id 1010 closes the activity.
			TabletViewActivity.this.finish();
			break;

		case 1014:
			if (values != null && values.length > 0) {
				// values[0] must be an EmailContentDataNode, and the cast throws otherwise.
				sendMail((EmailContentDataNode) values[0]);
			}
			break;

		case 1015:
			if (values != null && values.length > 0) {
				showPopUp(values[0].toString());
			}
			break;

		case 1016:
			// Manual and automatic update checks come here. The current package language is
			// remembered so that a language result can reuse it, and the check is skipped right
			// after content update 480 has been installed.
			languageBeingDownloaded = Constants.LANGUAGE_NAME;
			if(lastRequestCode != 480){
				checkForUpdates();
			}
			break;
		
		case 1008:
			if(values != null){
				// Home links open after a confirmation that uses the home alert texts.
				loadExternalLinkHome(String.valueOf(values[0]));
			
			}
			
			break;

		case 1024:
			if(values != null){
				// Update notification links. Accepting one also marks the data update as applied.
				if(values.length>1 && values[1] != null){
					loadExternalLinkHomeUpdateNotification(String.valueOf(values[0]), values[1].toString());
				}else{
					loadExternalLinkHomeUpdateNotification(String.valueOf(values[0]));
				}
			
			}
			
			break;

		case 1026:
				
			// values[0] is the HTML file path. When three values are given, values[2] is the
			// title.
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

			// currentFragment 1018 has no case in saveHistory, so leaving the popup only flags
			// HistoryManager through the default branch.
			showSubjectAreaPopup();
			currentFragment=1018;
			break;
			
		case 1023:
			if (values != null) {
				// values[0] is the message and values[1] the button text. The title is the app
				// name.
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

			// The legend dialog ignores the values themselves; only their presence matters.
			if(values != null){
 					showLegendeDialog();
			}
			
			break;

		case 1028:
			// values are file, to, cc, subject and message, in that order.
			if (values != null) {
				sendPdfFile(values[0].toString(), values[1].toString(),
						values[2].toString(), values[3].toString(),
						values[4].toString());
			}
			break;

		case 2001:
			
			// Video player. The how-to-use list goes into the master pane unless the video
			// manager, video view or video details is shown. A path in values[0] plays through
			// loadFullFragment over the whole window; without one, the player replaces the window
			// content directly.
			if(currentSlaveView != id){
				if(currentMasterView != 7 && currentMasterView != 58 && currentSlaveView != 64)
					onLoadMasterView(getHowToUseFragment(), 7);
				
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
			
			// values[0] is an HTML file name in the resource HTML folder, shown full-window by
			// getWebView.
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
			// values[1] is the list name of the custom folder dialog.
			loadCustomGridFolderview((String) values[1]);
			break;
			
		case 10006:
				// values[0] is the URL and values[1] the title. homeItemClicked builds them from a
				// "title#url" extra.
				if (values != null)
					loadValdoxanExternalView(
							String.valueOf(values[0]),
							String.valueOf(values[1]));
				break;	
		
		default:
			break;
		}

	}

    /**
     * Builds the video manager with its favourite flag and list, after saving the screen being
     * left unless a history step is running.
     */
    private Fragment getVideoManagerFragment(boolean isfavourite, String favList){
        if(!isclickingHistoryTab){
            saveHistory();
        }
        videoManagerFragment = VideoManager.newInstance(isfavourite, favList);
        currentFragment = 141;
        return videoManagerFragment;
    }

	/**
	 * This method is used to videodetailed fragment Instance
	 */
	private Fragment getVideoDetailsViewFragment(int position, String videoList) {

		// Detail view for one video. position indexes videoList, and currentFragment becomes 156
		// for the pane comparison.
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

        // Saves the screen being left unless a history step is running.
        if(!isclickingHistoryTab){
            saveHistory();
        }


        VideoViewBehaviour videoViewBehaviour = VideoViewBehaviour.getInstance();
        ArrayList<VideoListItem> videoItemList = videoViewBehaviour.getVideoItemList();

        // With more than one video the list opens in the master pane and learns through
        // requestFrom which view opened it. A single video plays at once, with sec passed on as
        // requstFrom.
        if (videoItemList.size() > 1) {
            videoListViewFragment = new VideoListView(videoViewBehaviour, videoItemList);
            Bundle bundle = new Bundle();
            bundle.putInt("requestFrom", current_view);
            videoListViewFragment.setArguments(bundle);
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

        // Playing a video always saves the current screen as a normal, non-back entry. Clearing
        // postHistorytabClick first keeps onSaveHistory from dropping that entry.
        postHistorytabClick = false;
        historyManager.setSaveOnHistoryBack(false);
        saveHistory();


		videoFragment = new VideoPlayerFragment();

		Bundle hmap = new Bundle();
		hmap.putString("videoPath", path);
		hmap.putInt("requstFrom", sec);

		videoFragment.setArguments(hmap);
		// The player replaces the master container through loadFragment, so currentMasterFragment
		// is not updated here.
		loadFragment(videoFragment);
		currentFragment = 112;
		 current_view = 2001;
	}
	private void loadInteractiveToolsView(){
        if(!isclickingHistoryTab){
            saveHistory();
        }
		// The interactive tools folder opens as a dialog fragment tagged "folder", and
		// current_view records 53.
		allInteractiveDialogFolder = new AllInteractiveDialogFolder();
		allInteractiveDialogFolder.show(getSupportFragmentManager(), "folder");
		current_view = 53;

		
	}
	/**
	 * This Method is used to load content view
	 */
	private Fragment getContentViewFragment(String guideLine, String numTree,
			String htmlPage, int whichToc, int fromWhere, boolean isLoadFavPDfViewVisible) {
		// A normal click saves the screen being left. A search click saves even while
		// isclickingHistoryTab is set, with postHistorytabClick cleared before and after so that
		// onSaveHistory keeps the entry.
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
		// PdfVisible tells the content view whether to start in its PDF mode.
		hmap.putBoolean("PdfVisible", isLoadFavPDfViewVisible);
		
		// Tapping a breadcrumb in the content's navigation bar opens the TOC at that node. An open
		// TOC moves to it, otherwise a new TOC (request 1004) is built with the node's tree
		// number. Pages whose name contains "interactive" are ignored.
		contView.setBarClickListener(new OnBarClickListener() {
			
			@Override
			public void onBarClickListener(TreeViewNode node, NavigationBar navigationBar) {
				
				if(!node.getHtmlPage().contains("interactive")){
					String numTree = node.getNumTree();
					// The expand level is one deeper than the tapped node, so a node at level 2
					// gives "3".
					String levelAtPos = String.valueOf(node.getLevel() + 1);
					
					// A breadcrumb tap counts as a normal click, so the forward arrow is disabled
					// afterwards.
					nonHistoryButtonClick = true;
					postHistorytabClick = false;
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
		// Flipping to the PDF clears both history flags, so the next navigation saves normally.
		contView.setOnFlipPdfClickListener((OnFlipPdfClickListener) () -> {
			isclickingHistoryTab = false;
			postHistorytabClick = false;

		});

		// Stored in the field so that onBackPressed and loadFromHistory can reach this content
		// view. currentFragment 130 marks it for the pane comparison.
		contentView = contView;
		currentFragment = 130;
		return contentView;
		

	}

    /**
     * This method is used performing share intent to share String to other apps
     * @param message data for social media sharing
     */
    private void shareText(String message) {

        // The message becomes the query string of a fixed share link, which is sent as plain text
        // through the system chooser.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");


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
			// A missing or non-integer "v" query parameter returns false. Only view id 22 counts
			// as a handled share event, and a null Uri returns false.
			int viewId;
			try {
				viewId = Integer.parseInt(data.getQueryParameter("v"));
			} catch (NumberFormatException e) {
				return false;
			}
			
			// Every other view id is not handled, and showInitialViews then shows its normal first
			// screen.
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

        // The news list is built only when it is not already master view 8. newsType is handed
        // over as an argument.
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
        // The filter is passed as newsType. The view replaces the master container and the tab bar
        // highlights 51.
        bbUpdateViewsFragment = new BBUpdateViews();
        Bundle bundle = new Bundle();
        bundle.putInt("newsType", filter);
        bbUpdateViewsFragment.setArguments(bundle);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(animSlideIn, animSlideOut);
        ft.replace(R.id.frameTopContainer, bbUpdateViewsFragment).commitAllowingStateLoss();
        currentFragment = 147;
        current_view = 51;
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(current_view);
        }
    }
	private void loadBottomBar() {
		bottomTabBarView = new BottomTabBarView();
		// An empty placeholder is added first and then replaced by the tab bar, so the container
		// already holds a fragment when the bar arrives.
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
		// A tap on the overlay hides it at once, without the slide animation.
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
		// A tap on the full-screen frame toggles the master pane through fullScreenMode.
		fullScreenFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fullScreenMode();
			}
		});
		
// The app language overrides the device locale for resources. The stored code is lowercased, so DE
// becomes de.
Configuration config=getResources().getConfiguration();
        
        config.locale = new Locale(appInfoManager.getCurrentLanguage().toLowerCase());
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
		
		// The master pane takes 40% of the width in portrait and 31% in landscape. On a
		// 1200-pixel-wide portrait screen that gives 1200 × 40 / 100 = 480 pixels.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			containerMaster.getLayoutParams().width = (getResources()
					.getDisplayMetrics().widthPixels * 40) / 100;
			
		} else {

			containerMaster.getLayoutParams().width = (getResources()
					.getDisplayMetrics().widthPixels * 31) / 100;
		}
		
		loadBottomBar();
		
        // Builds the TOC data with this activity as listener. The result comes back through
        // onAsychCompleted, which shows the first screen.
        new DynamicTocLoader(this, tempdataManager);

		this.getSupportFragmentManager().beginTransaction();
		FragmentTransaction trans= this.getSupportFragmentManager().beginTransaction();
		
		// When the news tool is enabled, another placeholder is added to the bottom container
		// before the tab bar is loaded again below.
		if(NewsToolBehaviour.getInstance() != null && NewsToolBehaviour.getInstance().isEnable()) {
			trans.add(R.id.frameBottomContainer, new Fragment()).commitAllowingStateLoss();

		}

		loadBottomBar();
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Everything here waits until the authentication popup has been accepted.
		if (userAuthenticationCompleted) {
			if(objGoogleAnalytics.isOn()){
				objGoogleAnalytics.catchOnstart();
			}
			
			// The update checker is created once and asked again on every later start.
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

           // Marks the app as being in the foreground. showSubjectAreaPopup reads this flag, and
           // onStop sets it back.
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
			// The subject area popup reappears on a start when
			// is_subject_area_popup_show_first_time is set and the popup is not marked as open.
			// onStop and onDestroy clear the open mark.
			if (is_subject_area_popup_show_first_time
					&& !(is_subject_area_popup_opend)) {
				tDM.commit();
				showSubjectAreaPopup();
			}

		}
	}
	
	private void restartApp() {

        // Relaunches the app through its own launch intent.
        Intent i = getBaseContext().getPackageManager().
                getLaunchIntentForPackage(getBaseContext().getPackageName());
        // The app is started in a new task with the old task cleared.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);

    }

	/**
	 * This method is used to show popup for User Authentication from
	 * stark,ZlV

	 */
	private boolean docCheckLogin(String bbiLocale) {

		boolean isLoginDone = false;
		DocCheckBehavior docCheckBeh = DocCheckBehavior.getInstance();

		// The DocCheck login applies only to DE while it is not verified, and DocCheckLogin
		// answers under 11001. Otherwise the Stark login view loads when enabled and not yet
		// verified. A true result tells onContinueButtonListener that a login is pending.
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


        historyChangeFlag = false;

		// Set so that loaders run while resuming do not save history. onPause clears it before the
		// final save.
		isclickingHistoryTab = true;
		if (historyChangeFlag) {
			// The stored history of the last session is loaded into the manager, per language when
			// the per-language flag is set.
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
		// Clearing the flag lets the last saveHistory through, unless a history step just
		// happened. The whole history is then written to the database.
		isclickingHistoryTab = false;

      if(!postHistorytabClick) {
          historyManager.setSaveOnHistoryBack(true);
          saveHistory();
      }

        // An empty history throws EmptyHistoryException, and there is then nothing to write.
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

        // Every pause counts as one app open.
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

		if(objGoogleAnalytics != null && objGoogleAnalytics.isOn()){
			objGoogleAnalytics.catchOnStop();
		}

		// Marks the app as in the background, so a timed subject area popup does not show.
		tempdataManager.connectDB();
		tempdataManager.setBoolean("isAppOnBackground", true);
		tempdataManager.closeDB();

		com.brimemex.utils.io.TemporaryDataManager subjectAreaPreference = new com.brimemex.utils.io.TemporaryDataManager(mainCtx,
				"SubjectAreaPreference");
		// Clears the open mark, so onStart and showSubjectAreaPopup may show the popup again on a
		// later start.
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

		// Releases the licence checker's service connection. mChecker exists only when a check was
		// started.
		if (mChecker != null) {
			mChecker.onDestroy();
		}
	}

    @Override
    public void tocItemFinalClicked(String GLNo, String nameTree, String htmlNo, int whichTOC, boolean isSingleToc) {
        System.out.println("========================= : " + nameTree + "@" + GLNo + "1");
        // A TOC leaf counts as a normal click and always saves the screen being left.
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        // Decides which pane the next saveHistory reads, the same way loadView does for view 1.
        if (HistoryBase.detailsViewList.contains(1)) {
            this.masterViewLoaded = false;
            this.recentDetailViewId = 1;
        } else {
            this.masterViewLoaded = true;
            this.recentMasterViewId = 1;
        }
        guidelineId = GLNo;
        // whichTOC 2 pages open with request 2 from a single TOC and 11 otherwise. All other pages
        // use request 3, and each opens in the detail pane as view 9.
        if (whichTOC == 2) {
            if (isSingleToc) {
                onLoadSlaveView(
                        getContentViewFragment(GLNo, nameTree, htmlNo, whichTOC, 2, false), 9);
            } else {
                onLoadSlaveView(
                        getContentViewFragment(GLNo, nameTree, htmlNo, whichTOC, 11, false), 9);
            }
        } else {
            onLoadSlaveView(
                    getContentViewFragment(GLNo, nameTree, htmlNo, whichTOC, 3, false), 9);
        }
    }

    @Override
    public void returnColorsList(ArrayList<ColorConfiguration> clrList) {
        clrsList = clrList;
    }

    @Override
    public void loadSplashView(String GLNo, int whichTOC) {
        loadSplashViewFragment(GLNo, whichTOC);
        // The guideline number is remembered for the association TOC in loadView case 1.
        guidelineID = GLNo;
    }

    @Override
    public void onNotesListItemClick(String guideLineNo, String nameTree, int whichTOC, int itemType) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;
        if (HistoryBase.detailsViewList.contains(30)) {
            this.masterViewLoaded = false;
            this.recentDetailViewId = 30;
        } else {
            this.masterViewLoaded = true;
            this.recentMasterViewId = 30;
        }

        GuidelineItem glItem = homeScreenDatabaseHandler
                .getGuidelineItemFromID(guidelineID);
        // whichTOC 3 items are news, 1 guideline pages and 2 tool pages. Blocked items show a
        // message instead of opening, and notes open content with request 7.
        if (whichTOC == 3) {
            loadNewsContent(nameTree, 1, 0);
        } else if (whichTOC == 1) {
            if (glItem.isBlocked()) {
                showContentBlockedMessage(glItem.getGuidelineName());
            } else {

                onLoadSlaveView(
                        getContentViewFragment(guideLineNo, null, nameTree, whichTOC, 7, false), 9);
            }

        } else if (whichTOC == 2) {
            ToolInfo toolItem = homeScreenDatabaseHandler
                    .getToolByHTMLNumber(nameTree);
            if (toolItem.isBlocked()) {
                showContentBlockedMessage(toolItem.getNameTree());
            } else {
                onLoadSlaveView(
                        getContentViewFragment(guideLineNo, null, nameTree, whichTOC, 7, false), 9);
            }
        }
    }

    @Override
    public void onBookmarksListItemClick(String guidelineID,
                                         String nameTree, int whichTOC, int itemType) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        isclickingHistoryTab = false;

        if (HistoryBase.detailsViewList.contains(31)) {
            this.masterViewLoaded = false;
            this.recentDetailViewId = 31;
        } else {
            this.masterViewLoaded = true;
            this.recentMasterViewId = 31;
        }
        GuidelineItem glItem = homeScreenDatabaseHandler
                .getGuidelineItemFromID(guidelineID);
        // Same routing as notes, with request 6 for content and from 2 for news.
        if (whichTOC == 3) {
            loadNewsContent(nameTree, 2, 0);
        } else if (whichTOC == 1) {
            if (glItem.isBlocked()) {
                showContentBlockedMessage(glItem.getGuidelineName());
            } else {

                onLoadSlaveView(
                        getContentViewFragment(guidelineID, null, nameTree, whichTOC, 6, false), 9);
            }

        } else if (whichTOC == 2) {
            ToolInfo toolItem = homeScreenDatabaseHandler
                    .getToolByHTMLNumber(nameTree);

            if (toolItem.isBlocked()) {
                showContentBlockedMessage(toolItem.getNameTree());
            } else {
                onLoadSlaveView(
                        getContentViewFragment(guidelineID, null, nameTree, whichTOC, 6, false), 9);
            }
        }

    }

    @Override
    public void onSearchItemClick(String HtmlPage, String Query,
                                  boolean isFulltextSearch, String elementId) {
        isSearchClick = true;
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        GuidelineItem glItem = null;
        animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_left;
        animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_left;
        if (HistoryBase.detailsViewList.contains(2)) {
            this.masterViewLoaded = false;
            this.recentDetailViewId = 2;
        } else {
            this.masterViewLoaded = true;
            this.recentMasterViewId = 2;
        }
        String glID;
        // For guideline pages the text before the first underscore identifies the product, so
        // "p12_3.html" gives "p12". Interactive pages are looked up by their whole file name.
        if (!HtmlPage.contains("interactive_")) {
            String pmid = HtmlPage.substring(0, HtmlPage.indexOf("_"));
            glID = getguidelineIDFromIdentifier(pmid);

        } else {
            glID = getGuidelineIDFromInteractive(HtmlPage);
        }
        // When no guideline can be found from the page, the last guideline logged as downloaded
        // (glNo) is used.
        if (glID == null && glNo != null) {
            glID = glNo;
        }
        if (glID != null) {
            glItem = homeScreenDatabaseHandler
                    .getGuidelineItemFromID(glID);
        }
        if (glItem != null) {
            if (!glItem.isBlocked()) {
                // Interactive pages open even when their guideline is not downloaded.
                if (glItem.isDownloaded() || HtmlPage.contains("interactive_")) {
                    if (!isFulltextSearch) {
                        if (HtmlPage.contains("interactive_")) {
                            onLoadSlaveView(
                                    getContentViewFragment(glID, null, HtmlPage, 2, 5, false),
                                    9);
                        } else {
                            // Apps flagged by isRetgebarApp append "elementId=" and the element to
                            // the page name when an element is given. An empty element adds
                            // nothing.
                            if (appCommonUI.getGeneralInformation().isRetgebarApp()) {
                                onLoadSlaveView(
                                        getContentViewFragment(glID, null, HtmlPage
                                                        + (elementId.equals("") ? "" : "elementId=" + elementId), 5,
                                                5, false),
                                        9);
                            } else {
                                onLoadSlaveView(
                                        getContentViewFragment(glID, null, HtmlPage, 5, 5, false),
                                        9);
                            }
                        }
                    } else {
                        // A full-text hit without a query reuses the last term, so "#fullsearch_"
                        // is never followed by an empty term once a search has run.
                        if (Query != null && !Query.equals("")) {
                            tempSearchTerm = Query;
                        } else {
                            Query = tempSearchTerm;
                        }
                        if (HtmlPage.contains("interactive_")) {
                            onLoadSlaveView(
                                    getContentViewFragment(glID, null, HtmlPage
                                                    + "#fullsearch_" + (Query),
                                            5, 5, false),
                                    9);
                        } else {
                            onLoadSlaveView(
                                    getContentViewFragment(glID, null, HtmlPage
                                                    + "#fullsearch_" + (Query),
                                            5, 5, false),
                                    9);
                        }
                    }
                } else if (GuidelineHomeViewBehaviour.getInstance().showGetMoreGL) {
                    // An undownloaded guideline asks for permission first. Yes then opens view 5
                    // (download list) when more guidelines may be fetched, or view 4 (login or
                    // direct download) otherwise.
                    showGuidelineDownloadPermissionPopup(5, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                } else {
                    showGuidelineDownloadPermissionPopup(4, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                }

            } else {
                showContentBlockedMessage(glItem.getGuidelineName());
            }
        }
    }

    @Override
    public void loadViews(int viewID, int from) {
        // Passing a single empty string means loadView always gets a non-null values array of
        // length 1.
        loadView(viewID, from, "");
    }

    private void loadViewFragment(int viewID) {
        // from 0 keeps the info list from being loaded into the master pane by cases 10 to 28.
        loadView(viewID, 0, "");
    }

    @Override
    public void onItemClicked(String filename, String _Name) {
        try {
            isclickingHistoryTab = false;
            // filename is the item type and _Name the item id.
            switch (filename) {
                case "GuidelineFolder":
                    handleHomeFolderIconsClick(_Name);
                    break;
                case "Guideline":

                    // A guideline tap first leaves folder edit mode, then opens the TOC with
                    // expand position 0.0.0.0.
                    if (homeScreenFolder != null) {
                        isGLEdit = false;
                        homeScreenFolder.editFolderGRID(
                                homeScreenFolder.homeviewIconsAdapter,
                                homeScreenFolder.homeIconsGrid, false, true);
                    }
                    LoadTocView(1001, filename, _Name, "", "0.0.0.0", false);
                    break;
                case "Tool":
                    // While a folder is in edit mode, a tap only ends edit mode and the tool opens
                    // on a later tap. The interactive folder is checked before the home folder.
                    if (allInteractiveDialogFolder != null) {
                        isGLEdit = allInteractiveDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            allInteractiveDialogFolder
                                    .editFolderGRID(
                                            allInteractiveDialogFolder.homeviewIconsAdapter,
                                            allInteractiveDialogFolder.homeIconsGrid,
                                            false, true);
                            break;
                        }
                    }
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder
                                    .editFolderGRID(
                                            homeScreenFolder.homeviewIconsAdapter,
                                            homeScreenFolder.homeIconsGrid,
                                            false, true);
                            break;
                        }
                    }
                    tocLoaderFragment.loadTool(_Name);
                    break;
                case "Extra":
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder
                                    .editFolderGRID(
                                            homeScreenFolder.homeviewIconsAdapter,
                                            homeScreenFolder.homeIconsGrid,
                                            false, true);
                            break;
                        }
                    }
                    LoadExtraView(_Name);
                    break;
                case "SubjectArea":
                    handleSubjectAreaFolderIconsClick(_Name);
                    break;
                case "CustumFragment":
                    if (customFolderViewDialogFragment != null) {
                        customFolderViewDialogFragment.dismiss();
                        // item id is "<viewId>/<extra>"
                        String[] idAndExtra = _Name.split("/");
                        int ID = Integer.parseInt(idAndExtra[0]);
                        // "30/2", for example, opens notes view 30 with extra "2". An id without a
                        // slash makes idAndExtra[1] throw, which onException logs.
                        loadView(ID, -1, idAndExtra[1]);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception ex) {
            // Any failure while routing the click is only logged.
            onException(ex, 100);
        }

    }

    private boolean LoadExtraView(String _Name) {
        if (homeScreenDatabaseHandler == null)
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler
                    .getInstance(mainCtx);
        GuidelineFolderItem item = homeScreenDatabaseHandler
                .getGuidelineFolderItem(_Name);
        // The item's view id decides the arguments. Videos and links get the extra parameter, TOC
        // 1 gets guideline id and extra, cross-app 20 uses from 37 with the analytics name, and
        // any other view gets the item itself.
        if (item.getViewID() == 2001
                || item.getViewID() == 2002) {
            loadView(item.getViewID(), 0, item.getExtraParameter());
        } else if (item.getViewID() == 1006) {
            loadView(item.getViewID(), 0, item.getExtraParameter());
        } else if (item.getViewID() == 1) {
            loadView(item.getViewID(), 0, item.getGuidelineID(), item.getExtraParameter());
        } else if (item.getViewID() == 20) {
            loadView(item.getViewID(), 37, item.extraParameter, item.getGoogleAnalyticsName());
        } else {
            loadView(item.getViewID(), 0, item);
        }

        return true;
    }

    @Override
    public void onParentClicked(int Requester) {
        // Requester 0 ends edit mode in whichever folder dialogs exist. Other requesters are
        // ignored.
        switch (Requester) {
            case 0:
                isGLEdit = false;
                if (homeScreenFolder != null) {
                    homeScreenFolder
                            .editFolderGRID(
                                    homeScreenFolder.homeviewIconsAdapter,
                                    homeScreenFolder.homeIconsGrid, false,
                                    true);
                }
              if (subjectAreaDialogFolder != null) {
                    subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid,
                            false, true);
                }
                break;
            default:
                break;
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 11002 comes from UserAccountActivity. Result 2 continues start-up with the splash or the
		// package extraction, and anything else closes the app.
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
			
		
		// Downloads and updates report result 1 for success and 0 for failure. On failure the
		// intent's from_case code chooses the message.
		switch (requestCode) {
		case 500:
			lastRequestCode = requestCode;
			switch (resultCode) {
			// The language package is installed, so the switch to languageBeingDownloaded finishes
			// through onLanguageChange.
			case 1:
				onLanguageChange(languageBeingDownloaded);
				break;
			case 0:
				// The codes map to messages: 90 connection, 404 storage missing, 84 and 505
				// timeout, 405 storage full. Any other code shows the connection message.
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
			// Both outcomes of 478 reload the package data.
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
				// The installed version from latest_version_data_update is stored, the update date
				// recorded, and the app relaunched so the new content loads.
				showProgress(Constants.getPleaseWaitMsg(getResources(),
						appInfoManager.getCurrentLanguage()));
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
					
				// For content updates, unknown failure codes show nothing.
				default:
					break;
				}
				break;

			default:
				break;
			}
			break;

		// Guideline downloads. Success installs the guidelines, which ends in a restart, and
		// clears the temporary download list and the pending flag.
		case 5000:
			lastRequestCode = requestCode;
			if (data!=null) {
				switch (resultCode) {
				case 1:
					installGuideline(data);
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
				// Opens the TOC (request 1001) for the icon position returned by the activity.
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
		// viewType 0 always goes home. viewType 1 maps a level to its parent: 33 news content to
		// news list 8, 1019 to the video list, 2001 video to how-to-use 7, 0 and 6 to home,
		// everything else to info 6.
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
		postHistorytabClick = false;
		animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_left;
		animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_left;
		nonHistoryButtonClick=true;
		// Non-association apps always go to home view 0. Association apps send the home button of
		// calendar, support and imprint (11, 13, 19) back to info view 6, with the calling view as
		// from.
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
		if (!isclickingHistoryTab) {
				saveHistory();
			}
		
		// The search gets the TOC list and index table loaded by onAsychCompleted. Before that
		// both are null.
		searchViewFragmentFragment = new SearchViewFragment(allGLToc,
				indexTocHash);
		Bundle bundle = new Bundle();
		bundle.putInt("requestFrom", requestFrom);
		bundle.putInt("whichSearch", requestToSearch);
		bundle.putString("searchedTerm", txtForSearch);
		// itemPosition carries the scroll position when the search is restored from history, and 0
		// otherwise.
		bundle.putInt("itemPosition", itemPosition);
		
		searchViewFragmentFragment.setArguments(bundle);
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
		// secondSearch marks this variant. It goes straight into the master container as master
		// view 36, with that tab highlighted.
		bundle.putBoolean("secondSearch", true);
		searchViewFragmentFragment.setArguments(bundle);
		getSupportFragmentManager()
				.beginTransaction()
				.setCustomAnimations(animSlideIn,animSlideOut)
				.replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, searchViewFragmentFragment).commitAllowingStateLoss();
		
		currentFragment = 126;
		currentMasterView = 36;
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
		// Only the ids of the preselected guidelines are passed. A null list gives an empty one.
		ArrayList<String> selectedGuidelinesID = new ArrayList<String>();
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
			bottomTabBarView.highLightTabBar(-1);
		}

	}
	
	private void showInitialViews() {
		appCommonUI = AppCommonUI.getInstance();
		// A deep link carrying view 22 is handled as a share event, and the normal first screen,
		// hideProgress and the auto-update check are skipped.
		if (!handleShareEvent(getIntent().getData())) {
			// In tablet mode the full-screen frame is made visible and the user guide (16) opens.
			if (AppViewType.getInstance(mainCtx).isTabletModeActivated()) {
				if (fullScreenFrame == null) {
					fullScreenFrame = (FrameLayout) findViewById(com.brimemex.ddg_pocket_guidelines.R.id.frameFullScreen);
				}
				fullScreenFrame.setVisibility(View.VISIBLE);
				loadView(16, 0, "");
			}
			
			ExtraViewOnStart onStartView = appCommonUI.getDesignInformation().getExtraViewOnStart();
			
			// On a first run with an extra start view configured, its target view opens. A pending
			// settings request opens settings. Otherwise the home for the app type opens.
			if (!appInfoManager.getFirstOpenStatus() && onStartView != null && onStartView.isEnable()) {
				loadView(onStartView.getTarget().getId(), -1, (Object[]) onStartView.getTarget().getExtras());
			}else if (goToSettingView) {
				loadView(10,6, "");
			} else {
				try {
					switch (appCommonUI.getGeneralInformation().getAppType()) {
					case 1:

						if (currentMasterView!=0) {
							// The first home screen is loaded with isclickingHistoryTab set, so it
							// does not try to save the empty screen before it.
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

					showGCMConfirmationDialog();
				} catch (Exception e) {
					LogCatManager.printLog(e);
				}
			}
			hideProgress();
			contentUpdateManager = new ContentUpdateManager(
					mainCtx);
			// In automatic update mode a content update check starts through view 1016.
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
		// A TOC loader is built at once, so a tool tap in onItemClicked works before any TOC
		// screen has been opened.
		tocLoaderFragment =new TocLoader(this, this.allGLToc, this.indexTocHash,indexToolHash,-1);
		// Backup restore is checked before the first screen, and its progress dialog covers the
		// restore.
		onBackupRestore();
		tempdataManager.connectDB();
		// Notes and bookmarks in the old database format are moved once, in a background thread,
		// unless db_shifted_done is set.
		boolean isdbShifted = tempdataManager.getBoolean("db_shifted_done");
		tempdataManager.closeDB();
		if (!isdbShifted) {
			new Thread(){
				@Override
				public void run() {
					new	OldDatabaseManager(mainCtx, notesBookmarksDatabaseHandler, TabletViewActivity.this.allGLToc);
				}
			}.start();
			
		}
		// Order matters: the first screen loads before the download check and the subject area
		// popup are shown over it.
		showInitialViews();
		checkRequestedGuidelineDownloadedStatus();
		showSubjectAreaPopup();
	}
	
	private void checkRequestedGuidelineDownloadedStatus() {
		tempdataManager.connectDB();
		// When isRequstedGuidelineDownloaded is set and temporary guidelines are still
		// undownloaded, they are downloaded again, after asking if the behaviour says so. With
		// none left the flag is cleared. The database stays open across both branches.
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
		// splashVisible makes onKeyDown ignore the back key while the splash is shown.
		Constants.splashVisible = true;
		splashScreenContainer = (RelativeLayout) findViewById(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer);
		splashScreenContainer.setVisibility(View.VISIBLE);
		splashScreenContainer.removeAllViews();
		splashFragment = new SplashScreenFragment();
		Bundle arg = new Bundle();
		// The start splash passes null and -1. loadSplashView passes a guideline number and TOC
		// type.
		arg.putString("guidelineNO", data);
		arg.putInt("splashType", viewType);
		splashFragment.setArguments(arg);
		
		// A placeholder is committed first, then replaced by the splash with a slide-from-bottom
		// animation.
		getSupportFragmentManager().beginTransaction()
		.add(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer,new Fragment())
		.commit();
		
		getSupportFragmentManager().beginTransaction()
		.setCustomAnimations(com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_bottom, com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_bottom)
		.replace(com.brimemex.ddg_pocket_guidelines.R.id.layoutSplashContainer, splashFragment)
		.commitAllowingStateLoss();
	}

	private void removeWelcomeSplash() {
		// With goToSettingView the settings view opens beneath the splash before it is removed.
		// Otherwise the splash leaves with a bottom slide.
		if (goToSettingView) {
			loadView(10,6, "");
		}else {
			animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_bottom;
			animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_bottom;
		}
		// Forward slides are restored after the removal, so the next navigation slides from the
		// left again.
		getSupportFragmentManager().beginTransaction().remove(splashFragment).commit();
		splashScreenContainer.setVisibility(View.GONE);
		animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_left;
		animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_left;
		Constants.splashVisible = false;
		
	}

	/**
	 * Check for updates.
	 */
	private void checkForUpdates() {
		contentUpdateManager = new ContentUpdateManager(mainCtx);
		DownloadViewBehaviour updateBeh = DownloadViewBehaviour.getInstance();
		networkManager = new NetworkManager(mainCtx);
		// On Wi-Fi the check runs only when server downloading is enabled and canCheckUpdate
		// allows it. On mobile data it runs only when cellular downloads are allowed. Manual
		// checks report why nothing happens.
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
		// A fresh TemporaryDataManager replaces the field and is handed to CheckForUpdate, which
		// reports back to this activity.
		tempdataManager = new TemporaryDataManager(mainCtx);
		new CheckForUpdate(mainCtx, this, tempdataManager,
				networkManager, updateBeh.getDownloadingBasePath(),isManualUpdate);
	}


	private Fragment getSettingsViewFragment() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		settingFragment = new SettingFragment();
		try{
			// The settings tab is highlighted at build time. A NullPointerException here is only
			// logged through onException code 103.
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
		// The expanded groups are passed only when restoring from history. A new view opens
		// collapsed.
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
		// Both overloads put a TOC into the master pane as view 1, with TOC type -1 and whichTOC
		// 3.
		onLoadMasterView(getTocViewFragment(fromWhere, homeIconType, historyPattern, tocExpandAtPos, false,-1, 3, itemID, ""), 1);
	}

	public void LoadTocView(int fromWhere, String homeIconPosItem, String glId, String historyPattern) {
		// This overload passes no expand position and uses the icon position as homeIconType.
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

		// fromWhere selects which arguments the TOC reads. requestView always carries the request
		// type, except that 1002 may become 1007.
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
				// With the subject area view enabled, request 1002 becomes 1007 and keeps tocType.
				// Otherwise tocType is reset to -1.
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
		// Subject id, product id and TOC type are passed for every request. The product id is the
		// same value as the guideline id.
		args.putString("subjectId", subjectId);
		args.putString("productId", guidelineID);
		args.putInt("tocType", tocType);
		// A new loader is built on every call with the current TOC tables. currentMasterView 1
		// marks the TOC as shown.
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
		// 1003 reopens the home at a given icon position and 1005 the plain home. Other values add
		// no arguments.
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

		// The colour list is built once from the TOC data and reused afterwards.
		clrsList = clrsList != null ? clrsList : getColorsList(allGLToc);
		gridFragment = new GuidelineGridViewPagerFragment();
		gridFragment.setArguments(args);
		currentFragment = 100;
		currentMasterView = 0;
		// loadFragment bypasses onLoadMasterView, so currentMasterFragment is set here directly to
		// keep saveHistory and the history skip in step.
		currentMasterFragment = currentFragment;
		loadFragment(gridFragment);

		if(bottomTabBarView!=null){
			bottomTabBarView.highLightTabBar(0);
		}
		// fullScreenMode toggles, so when full-screen is on this call brings the master pane back.
		if (isFullScreen) {
			fullScreenMode();
		}
		guidelineId = null;
		contentGuidelineID = null;
	}

	private void loadFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// Animations are left out when they are switched off globally. The fragment always goes
		// into the master container.
		if (!Constants.isAnimationOff()) {
			transaction.setCustomAnimations(animSlideIn, animSlideOut);
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, fragment).commitAllowingStateLoss();
	}

	private void loadFullFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (!Constants.isAnimationOff()) {
			transaction.setCustomAnimations(animSlideIn, animSlideOut);
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// Covers the whole window by replacing android.R.id.content. It uses commit, so it throws
		// if called after the state was saved.
		transaction.replace(android.R.id.content, fragment).commit();
	}

	private void loadHomeViewPharma() {
		if (!isclickingHistoryTab) {
			saveHistory();
		}
		dynamicHome = new PharmaHomeViewFragment();
		FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
		trans.setCustomAnimations(animSlideIn, animSlideOut);
		// The "Home" tag lets the pharma home be found by tag in the fragment manager.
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
		// The player counts as master view 58. currentFragment 157 is also the type saveHistory
		// asks the video manager to save.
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
		ArrayList<VideoListItem> videoItemList = videoViewBehaviour.getVideoItemList();
		// With more than one video a list fragment is returned. With exactly one, the player
		// starts through view 2001 and null is returned, so the caller loads nothing.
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
		// Recomputes the master width with the same 40/31 split as initializeMain.
		if(AppViewType.getInstance(mainCtx).isTabletModeActivated()){
			if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
				containerMaster.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 40 / 100;
			}else{
				containerMaster.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels * 31 / 100;
			}
		}

		// The home grid is rebuilt after a configuration change, but only while home is the master
		// view. The subject-area home is chosen here by the TOC-view flag.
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
		// The colour list is rebuilt from allGLToc each time the notes list opens.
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

	private ArrayList<ColorConfiguration> getColorsList(ArrayList<TocDataNode> allGLToc) {
		ArrayList<ColorConfiguration> clrList = new ArrayList<ColorConfiguration>();
		// One colour configuration per guideline, in allGLToc order. A null list throws.
		for (int i = 0; i < allGLToc.size(); i++) {
			clrList.add(allGLToc.get(i).colorList);
		}
		return clrList;
	}

	@Override
	public void onLoadFragment(int viewId,Object...extras) {
		// Calls from fragments always use from = -1.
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
					// Without the cached calendar.json in the hidden backup folder and without a
					// connection, the error dialog is shown and null returned, so loadView loads
					// nothing.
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

    private void loadCustomMessageDialog(String msg) {
        // A null message shows nothing.
        if (msg != null) {
            MessageAlertDialog customMsgDialog = new MessageAlertDialog(msg);
            customMsgDialog.setPositiveButtonText(appCommonString
                    .getOkButtonTitle());
            customMsgDialog.setPositiveButton(true);
            customMsgDialog.show(getSupportFragmentManager()
                    .beginTransaction(), "customMsgDialog", true);
        }
    }

    private void loadExternalLink(String linkText) {
        if (networkManager.isConnectedToInternet()) {
            final String appendHTTP = "https://";
            String url = linkText;
            if (url.startsWith("www.")) {
                url = appendHTTP.concat(linkText);
            }
            final String url1 = url;
            ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior
                    .getInstance();
            MessageAlertDialog externalLink = new MessageAlertDialog(
                    externalLinkBehavior.getMessage(), new Callback() {

                @Override
                public Object callback(Object... msg) {
                    if (url1.length() > 0
                            && url1 != null
                            && (url1.contains("http://") || url1
                            .contains("https://"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url1));
                        startActivity(intent);
                    }
                    return true;
                }
            }, new Callback() {
                @Override
                public Object callback(Object... msg) {
                    return true;
                }
            });
            externalLink.setPositiveButtonText(externalLinkBehavior
                    .getPositiveButtonText());
            externalLink.setNegativeButtonText(externalLinkBehavior
                    .getNegativeButtonText());
            externalLink.show(getSupportFragmentManager(), "externalLink");
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void loadExternalLink(String linkText, final String catagory) {
        final String appendHTTP = "https://";
        String url = linkText;
        if (url.startsWith("www.")) {
            url = appendHTTP.concat(linkText);
        }
        final String url1 = url;

        ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior
                .getInstance();
        MessageAlertDialog externalLink = new MessageAlertDialog(
                externalLinkBehavior.getMessage(), new Callback() {

            @Override
            public Object callback(Object... msg) {
                // Same as the plain link dialog without the connection check. Accepting also sends
                // an analytics event under the given category.
                if (url1.length() > 0 && url1 != null && (url1.contains("http://") || url1.contains("https://"))) {
                    objGoogleAnalytics.catchOnClickEvent(catagory,
                            "External link clicked", url1, null);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url1));
                    startActivity(intent);
                }
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... msg) {
                return true;
            }
        });
        externalLink.setPositiveButtonText(externalLinkBehavior
                .getPositiveButtonText());
        externalLink.setNegativeButtonText(externalLinkBehavior
                .getNegativeButtonText());
        externalLink.show(getSupportFragmentManager(), "externalLink");

    }

    private void loadExternalLinkHome(String linkText) {
        final String appendHTTP = "https://";
        String url = linkText;
        if (url.startsWith("www.")) {
            url = appendHTTP.concat(linkText);
        }
        final String url1 = url;

        ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior
                .getInstance();
        // Uses the home alert texts and buttons and has no connection check.
        MessageAlertDialog externalLink = new MessageAlertDialog(
                externalLinkBehavior.getHomeAlertMessage(), new Callback() {

            @Override
            public Object callback(Object... msg) {
                if (url1.length() > 0 && url1 != null && (url1.contains("http://") || url1.contains("https://"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url1));
                    startActivity(intent);
                }
                return true;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... msg) {
                return true;
            }
        });
        externalLink.setPositiveButtonText(externalLinkBehavior
                .getHomeAlertPositiveButtonText());
        externalLink.setNegativeButtonText(externalLinkBehavior
                .getHomeAlertNegativeButtonText());
        externalLink.show(getSupportFragmentManager(), "externalLink");
    }

    private Fragment getImprintFragment(String imprintPageLink) {
        ArrayList<ImprintNode> tocList;
        try {
            ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance();
            // Multipage imprint: open the page of its "Information" entry
            if (imprintBehaviour.getType() == 52) {
                tocList = imprintBehaviour.getTocList();
                // When several TOC entries contain "Information", the last one wins.
                for (int i = 0; i < tocList.size(); i++) {
                    if (tocList.get(i).getNameTree().contains("Information")) {
                        imprintPageLink = tocList.get(i).getNumTree();
                    }
                }
                // Type 52 opens as view 27 from 6 and null is returned, so case 19 loads nothing
                // more.
                loadView(27, 6, imprintPageLink);
                return null;
            }
        } catch (ResourceNotFoundOrCorruptException e) {
            onException(e, 100);
        }

        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // The single-page imprint ignores the passed link and receives the fixed expandInformation
        // script call as its KEY argument.
        imprintPageLink = "javascript:expandInformation()";
        Bundle bundle1 = new Bundle();
        bundle1.putString("KEY", imprintPageLink);
        imprintFragment = new Imprint();
        imprintFragment.setArguments(bundle1);
        currentFragment = 111;
        return imprintFragment;
    }

    private void loadExternalLinkHomeUpdateNotification(String linkText,
                                                        final String catagory) {

        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }

        if (networkManager.isConnectedToInternet()) {

            final String appendHTTP = "https://";
            String url = linkText;
            if (url.startsWith("www.")) {
                url = appendHTTP.concat(linkText);
            }
            final String url1 = url;
            ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior
                    .getInstance();

            MessageAlertDialog externalLink = new MessageAlertDialog(
                    externalLinkBehavior.getMessage(), new Callback() {

                @Override
                public Object callback(Object... msg) {
                    if (url1.length() > 0 && url1 != null && (url1.contains("http://") || url1.contains("https://"))) {
                        objGoogleAnalytics.catchOnClickEvent(catagory,
                                "External link clicked", url1, null);
                        // Accepting marks the data update as applied by copying
                        // onlineDataUpdateVersion into localVersion and clearing
                        // isDataUpdateAvailable. It then goes home and opens the link.
                        tempdataManager.connectDB();
                        tempdataManager.setInt("localVersion",
                                tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        current_view = -1;
                        onLoadFragment(0, "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url1));
                        startActivity(intent);
                    }
                    return true;
                }
            }, new Callback() {
                @Override
                public Object callback(Object... msg) {
                    return true;
                }
            });
            externalLink.setTitle(appCommonUI.getGeneralInformation().getAppName());
            externalLink.setPositiveButtonText(appCommonString.getYesButtonTitle());
            externalLink.setNegativeButtonText(appCommonString.getNoButtonTitle());
            externalLink.show(getSupportFragmentManager()
                            .beginTransaction(), "guidelineNotDownloaded",
                    true);

        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void loadExternalLinkHomeUpdateNotification(String linkText) {

        if (networkManager == null) {
            networkManager = new NetworkManager(this);
        }
        if (networkManager.isConnectedToInternet()) {

            final String appendHTTP = "https://";
            String url = linkText;
            if (url.startsWith("www.")) {
                url = appendHTTP.concat(linkText);
            }
            final String url1 = url;
            ExternalLinkBehavior externalLinkBehavior = ExternalLinkBehavior
                    .getInstance();

            MessageAlertDialog externalLink = new MessageAlertDialog(
                    externalLinkBehavior.getMessage(), new Callback() {

                @Override
                public Object callback(Object... msg) {
                    // Same as the overload with a category, minus the analytics event.
                    if (url1.length() > 0 && url1 != null && (url1.contains("http://") || url1.contains("https://"))) {
                        tempdataManager.connectDB();
                        tempdataManager.setInt("localVersion",
                                tempdataManager.getInt("onlineDataUpdateVersion"));
                        tempdataManager.setBoolean("isDataUpdateAvailable", false);
                        tempdataManager.closeDB();
                        current_view = -1;
                        onLoadFragment(0, "");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url1));
                        startActivity(intent);
                    }
                    return true;
                }
            }, new Callback() {
                @Override
                public Object callback(Object... msg) {
                    return true;
                }
            });
            externalLink.setTitle(appCommonUI.getGeneralInformation().getAppName());
            externalLink.setPositiveButtonText(appCommonString.getYesButtonTitle());
            externalLink.setNegativeButtonText(appCommonString.getNoButtonTitle());
            externalLink.show(getSupportFragmentManager()
                            .beginTransaction(), "guidelineNotDownloaded",
                    true);

        } else {
            showInternetErrorMsgDialog();
        }
    }

    private Fragment getImprintFragment() {
        ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance();
        // Multipage imprint: show its table of contents instead of a fragment
        if (imprintBehaviour.getType() == 52) {
            loadImprintToc();
            return null;
        }
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        imprintFragment = new Imprint();
        currentFragment = 111;
        return imprintFragment;
    }

    private void loadQuickDrugView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        QuickDrugView drugView = new QuickDrugView();
        // The drug view counts as master view 19, while the tab bar highlights 38.
        currentMasterView = 19;
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, drugView)
                .commitAllowingStateLoss();
        currentFragment = 143;
        bottomTabBarView.highLightTabBar(38);
    }

    private void loadProductPage(String NumTree) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        // The product page goes straight into the detail container and does not update
        // currentDetailFragment.
        ProductPageFragment = new Production();
        Bundle bundle = new Bundle();
        bundle.putString("NumTree",NumTree);
        ProductPageFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainerSlave, ProductPageFragment)
                .commitAllowingStateLoss();
        currentFragment = 137;
    }

    private Fragment getSupportFragmentFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        supportFragmentFragment = new SupportFragment();
        currentFragment = 114;
        return supportFragmentFragment;
    }

    private Fragment getSponsorFragmentFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        SponsorFragment sponsorFragmentFragment = new SponsorFragment();
        currentFragment = 144;
        return sponsorFragmentFragment;
    }

    private void loadValdoxanView() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        valdoxanFragment = new ValdoxanView();
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainerSlave, valdoxanFragment)
                .commitAllowingStateLoss();
        currentFragment = 145;
        bottomTabBarView.highLightTabBar(47);

    }

    private void loadValdoxanExternalView(String url, String title) {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        ValdoxanExternalLinkView valdoxanExternalFragment = new ValdoxanExternalLinkView();
        Bundle bundle = new Bundle();
        // Values of two characters or fewer are replaced by a single space, so an empty URL or
        // title is never passed.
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
        getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(animSlideIn, animSlideOut)
                .replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainerSlave,
                        valdoxanExternalFragment).commitAllowingStateLoss();
        currentFragment = 145;
        bottomTabBarView.highLightTabBar(47);

    }

    private Fragment getHowToUseFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        howToUseFragment = new HowToUseFragment();
        currentFragment = 129;
        return howToUseFragment;
    }

    private Fragment getUserGuideFragment() {
        if (!isclickingHistoryTab) {
            saveHistory();
        }
        userGuideFragment = new UserGuideFragment();
        currentFragment = 131;
        return userGuideFragment;
    }

    private GuidelineGridViewPagerFragment getGridFragment() {

        if (!isclickingHistoryTab)
            saveHistory();
        gridFragment = new GuidelineGridViewPagerFragment();

        return gridFragment;
    }

    private void showInternetErrorMsgDialog() {
        showPopUp(appCommonString.getInternetConnErrorMsg());
    }

    private void showPopUp(String msg) {
        // Single-button popup with the localized OK text.
        MessageAlertDialog popup = new MessageAlertDialog(msg);
        popup.setPositiveButton(true);
        popup.setPositiveButtonText(appCommonString.getOkButtonTitle());
        popup.show(getSupportFragmentManager(), "popUp");

    }

    private void sendMail(EmailContentDataNode emailContentDataNode) {
        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager
                    .sendMail(emailContentDataNode.gettoEmailId(),

                            emailContentDataNode.getccEmailId(),
                            emailContentDataNode.getSubjectText(),
                            emailContentDataNode.getBodyText(), "file:///"
                                    + Constants.getBackupPath() + "/pdfs/"
                                    + emailContentDataNode.getFilePath());

        } else {
            showInternetErrorMsgDialog();
        }

    }

    private void doFeedback(String catagory) {
        // The analytics event is sent only when tracking is on and a category was given. The mail
        // action itself needs a connection.
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn() && catagory != null) {

            objGoogleAnalytics.catchOnClickEvent(catagory,
                    "Feedback Button Clicked", "Feedback", null);
        }
        networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendFeedbackMail();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void doRecommend(String catagory) {
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn() && catagory != null) {

            objGoogleAnalytics.catchOnClickEvent(catagory,
                    "Recommend Button Clicked", "Recommend", null);
        }
        NetworkManager networkManager = new NetworkManager(this);
        if (networkManager.isConnectedToInternet()) {
            MailManager mailManager = new MailManager(this);
            mailManager.sendRecommendMail();
        } else {
            showInternetErrorMsgDialog();
        }
    }

    private void doRate(String catagory) {
        if (objGoogleAnalytics != null
                && objGoogleAnalytics.isOn() && catagory != null) {

            objGoogleAnalytics.catchOnClickEvent(catagory,
                    "Rate Button Clicked", "Rate", null);
        }
        NetworkManager networkManager = new NetworkManager(this);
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
            // The entry that follows a history tab click is not saved
            if (postHistorytabClick) {
                // Both branches copy isclickingHistoryTab into postHistorytabClick and then clear
                // it. On a back click, isclickingHistoryTab is true and postHistorytabClick false,
                // so the screen is stored and postHistorytabClick becomes true. A second back
                // click then skips saveHistory, so the screen reached through history is not
                // stored again.
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
            } else {
                postHistorytabClick = isclickingHistoryTab;
                isclickingHistoryTab = false;
                historyManager.saveHistory(piece);
            }
        } catch (RepeatedEntryException re) {
        }
    }

    @SuppressWarnings("unused")
    private synchronized void saveHistory() {
        try {
            int cid;
            // masterViewLoaded picks the pane of the screen being left. Its stored fragment type
            // selects the fragment that writes its own history entry.
            if (masterViewLoaded) cid = currentMasterFragment;
            else cid = currentDetailFragment;
            switch (cid) {
                case 100:
                    if (appCommonUI.getGeneralInformation().getAppType() == 1 && gridFragment != null) {
                        gridFragment.saveInHistory();
                    } else {
                        dynamicHome.saveInHistory();
                    }
                    break;
                case 106:
                    notesViewFragment.saveInHistory();
                    break;
                case 108:
                    bookmarksViewFragment.saveInHistory();
                    break;
                case 109:
                    infoViewFragmentFragment.saveInHistory();
                    break;
                case 127:
                    tocLoaderFragment.saveInHistory();
                    break;
                case 110:
                    settingFragment.saveInHistory();
                    break;
                case 139:
                    availableGlDownloadScreenFragment.saveInHistory();
                    break;
                // Folder and landing pages write no entry of their own.
                case 142:
                    break;
                case 126:
                    // The keyboard is closed before the search saves its state.
                    hideKeyboard();
                    searchViewFragmentFragment.saveInHistory();
                    break;
                case 145:
                    valdoxanFragment.saveInHistory();
                    break;
                case 130:
                    contentView.saveInHistory();
                    break;
                case 114:
                    supportFragmentFragment.saveInHistory();
                    break;
                case 146:
                    extraHtmlViewFrag.saveInHistory();
                    break;
                case 111:
                    imprintFragment.saveInHistory();
                    break;
                case 120:
                    imprintTocFragment.saveInHistory();
                    break;
                case 121:
                    multipageImprintFragment.saveInHistory();
                    break;
                case 129:
                    howToUseFragment.saveInHistory();
                    break;
                case 119:
                    bbAppsFragment.saveInHistory();
                    break;
                case 147:
                    bbUpdateViewsFragment.saveInHistory();
                    break;
                case 113:
                    userGuideFragment.saveInHistory();
                    break;
                case 132:
                    glosarFragment.saveInHistory();
                    break;
                case 133:
                    memeberFragment.saveInHistory();
                    break;

                case 135:
                    newsToolFragment.saveInHistory();
                    break; 
                case 136:
                    newsToolContentView.saveInHistory();
                    break;
                case 137:
                    ProductPageFragment.saveInHistory();
                    break;

                case 134:
                    calendarFragment.saveInHistory();
                    break;
                case 157:
                    videoManagerFragment.saveInHistory();
                    break;
                default:
                    // Types without a saving fragment only flag HistoryManager through
                    // setSaveOnHistoryBakOfOnPause.
                    historyManager.setSaveOnHistoryBakOfOnPause(true);
                    break;
            }
        } catch (final NullPointerException e) {
            // A fragment field that was never built throws NullPointerException, which is only
            // logged.
            onException(e, 100);
        }
    }

    @Override
    public void onFragmentChange() {
        updateHistoryButton();
    }

    /**
     * loadAppProfile
     */
    private void loadAppProfile() {
        @SuppressWarnings("unused")
        final ViewAnimation viewAnimationObj = new ViewAnimation();
        // Fetches the database singletons used by the home and notes callbacks.
        homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mainCtx);
        notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler.getInstance(mainCtx);
    }

    /**
     * onBackPressed
     */
    @Override
    public void onBackPressed() {
        animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_right;
        animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_right;
        previousFragment = currentFragment;

        // Content and news content views get the back key first. When their own onBackPressed
        // returns true, it is consumed there.
        if (currentFragment == 130 && contentView.onBackPressed()) {
            return;
        }
        if (currentFragment == 136 && newsToolContentView.onBackPressed()) {
            return;
        }

        // The same save-before-step pattern as the history back tab, with a right slide.
        isclickingHistoryTab = true;
        if (!postHistorytabClick) {
            historyManager.setSaveOnHistoryBack(true);
            saveHistory();
            isclickingHistoryTab = true;
        }
        try {
            final HistoryBase piece = historyManager.previous();
            loadFromHistory(piece, 101);
        } catch (FirstElementReachedException | EmptyHistoryException e) {
            // At the start of history, or with an empty history, the default back handling runs
            // and finishes the activity.
            super.onBackPressed();
        }
    }

    /**
     * hideKeyboard
     */
    private void hideKeyboard() {
        // The input mode keeps the keyboard hidden for later focus changes too. The current focus,
        // if any, also closes it now.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final View view = this.getCurrentFocus();
        if (view != null) {
            final InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        // Fragment transitions report their end here, so the history arrows are refreshed after
        // each animated change.
        updateHistoryButton();
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
    }

    @Override
    public void onBackupRestore() {
        fileManager = new FileManager(getApplicationContext());
        // Needs external storage. A missing backup file is created first, and a restore runs while
        // backup_restore is still false.
        if (fileManager.ishavingSdCard()) {
            boolean isr = fileManager.isBackupFileexistsOnSd();
            if (!isr) {
                // createNotesBookmarksDbBackup_file returns 1 on success.
                int backp = fileManager.createNotesBookmarksDbBackup_file();
                if (backp == 1) {
                    isr = true;
                } else {
                    isr = false;
                }
            }
            if (isr) {
                tempdataManager.connectDB();
                isr = tempdataManager.getBoolean("backup_restore");
                tempdataManager.closeDB();
                if (!isr) {
                    new RestoredDB().execute();
                }
            }
        }
    }

    /**
     * restoreModularDb
     */
    public boolean restoreModularDb() {
        // Copies ModularDatabase.sqlite from the hidden backup folder over the app's
        // ModularDatabase, but only when the app database already exists. Returns true when at
        // least one byte was copied.
        boolean isrestored = false;
        try {
            final File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {
                final SettingBehaviour objsettingBehaviour = SettingBehaviour.getInstance(getApplicationContext());
                final String appName = objsettingBehaviour.getBackUpFolder();

                final String sdcarddbName = "ModularDatabase.sqlite";
                final String backupDBPath = "." + appName + File.separator + sdcarddbName;

                final File currentDB = getDatabasePath("ModularDatabase");

                final File backupDB = new File(sd, backupDBPath);
                // transferFrom copies the whole source size starting at position 0. An empty
                // backup gives 0 and the result false.
                if (currentDB.exists()) {
                    final FileChannel src = new FileInputStream(backupDB).getChannel();
                    final FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    final long bytescopyed = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    if (bytescopyed > 0) {
                        return true;
                    }
                }
            }
        } catch (final FileNotFoundException e) {
            LogCatManager.printLog(e);
            isrestored = false;
        } catch (final IOException e) {
            LogCatManager.printLog(e);
            isrestored = false;
        }
        return isrestored;
    }

    /**
     * setNBA
     */
    private boolean setNBA() {
        // Same copy for NotesBookmarks.sqlite. Here the target file is created first when missing,
        // so a first install can be restored.
        boolean isSet = false;
        try {
            final File sd = Environment.getExternalStorageDirectory();
            if (sd.canWrite()) {
                final SettingBehaviour objsettingBehaviour = SettingBehaviour.getInstance(getApplicationContext());
                final String appName = objsettingBehaviour.getBackUpFolder();
                final String sdcarddbName = "NotesBookmarks.sqlite";
                final String backupDBPath = "." + appName + File.separator + sdcarddbName;
                final File currentDB = getDatabasePath("NotesBookmarks");
                final File backupDB = new File(sd, backupDBPath);
                if (!currentDB.exists()) {
                    currentDB.createNewFile();
                }
                if (currentDB.exists()) {
                    final FileChannel src = new FileInputStream(backupDB).getChannel();
                    final FileChannel dst = new FileOutputStream(currentDB).getChannel();
                    final long bytescopyed = dst.transferFrom(src, 0, src.size());
                    src.close();
                    dst.close();
                    if (bytescopyed > 0) {
                        return true;
                    }
                }
            }
        } catch (final FileNotFoundException e) {
            LogCatManager.printLog(e);
            isSet = false;
        } catch (final IOException e) {
            LogCatManager.printLog(e);
            isSet = false;
        }
        return isSet;
    }

    /**
     * updateHistoryButton
     */
    private void updateHistoryButton() {
        try {
            // After a normal click the forward button (102) is always disabled, and back (101)
            // only when there is no previous entry. For example, a tab click with one earlier
            // entry disables only 102.
            if (historyManager != null && bottomTabBarView != null && nonHistoryButtonClick) {
                final ArrayList<Integer> disableButton = new ArrayList<Integer>();
                if (!historyManager.hasNext() || nonHistoryButtonClick) {
                    disableButton.add(102);
                }
                if (!historyManager.hasPrevious() || !nonHistoryButtonClick) {
                    disableButton.add(101);
                }
                bottomTabBarView.disableHistoryBtn(disableButton);
                nonHistoryButtonClick = false;
            }
            else if (historyManager != null && bottomTabBarView != null) {
                // After a history step both buttons follow hasNext and hasPrevious. Either branch
                // clears nonHistoryButtonClick.
                final ArrayList<Integer> disableButton = new ArrayList<Integer>();
                if (!historyManager.hasNext()) {
                    disableButton.add(102);
                }
                if (!historyManager.hasPrevious()) {
                    disableButton.add(101);
                }
                bottomTabBarView.disableHistoryBtn(disableButton);
                nonHistoryButtonClick = false;
            }
        } catch (final NullPointerException e) {
            LogCatManager.printLog(e);
        }
    }

    /**
     * loadAppInitialPackageData
     */
    private void loadAppInitialPackageData() {
        // Behaviour statics are cleared and read again, so data of a newly selected language is
        // used.
        Constants.clearBehaviorStaticData();
        Constants.initInitialData(mainCtx);
        final SettingBehaviour setting = SettingBehaviour.getInstance(getApplicationContext());
        appCommonString = CommonStringBehavior.getInstance();
        Constants.APP_NAME = appCommonUI.getGeneralInformation().getAppName();
        Constants.BACKUP_FOLDER = setting.getBackUpFolder();
        Constants.LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
        prepareLayout();
        initializeMain();

        // The helper thread only posts. v.post runs removeWelcomeSplash on the UI thread once the
        // main layout is attached.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final View v = findViewById(com.brimemex.ddg_pocket_guidelines.R.id.layoutMain);
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        removeWelcomeSplash();
                    }
                });
            }
        }).start();

        this.contentUpdateManager = new ContentUpdateManager(mainCtx);

        // First run: content updates and analytics take the defaults from the settings behaviour.
        // Later starts resume analytics only if it is already on.
        if (!appInfoManager.getFirstOpenStatus()) {
            SettingBehaviour settingBeh = SettingBehaviour.getInstance(getApplicationContext());
            contentUpdateManager.setUpdateAutoMode(settingBeh.getContentUpdateSwitch().isByDefaultOn());

            if (settingBeh.getAnalyticsSwitchBehavior().isByDefaultOn()) {
                // Google Analytics Initialize
                objGoogleAnalytics.catchOnstart();
                objGoogleAnalytics.On();
            }

        } else {
            // Google Analytics Initialize
            if (objGoogleAnalytics.isOn()) {
                objGoogleAnalytics.catchOnstart();
            }
        }
        // From now on getFirstOpenStatus returns true, so assets are not copied again and
        // first-run defaults are not applied again.
        appInfoManager.setFirstOpenStatus(true);
    }

    /**
     * deleteRecursive
     */
    private boolean deleteRecursive(File path) throws FileNotFoundException {
        // A missing path throws instead of returning false.
        if (!path.exists()) {
            throw new FileNotFoundException(path.getAbsolutePath());
        }
        boolean ret = true;
        if (path.isDirectory()) {
            for (final File f : path.listFiles()) {
                // Children are deleted first, since a directory can only be removed when empty.
                // Once one deletion fails, && stops the remaining children from being visited.
                ret = ret && deleteRecursive(f);
            }
        }
        return ret && path.delete();
    }

    /**
     * showProgress
     */
    private void showProgress(String message) {
        // A new dialog is shown on each call. hideProgress dismisses the one created by the latest
        // call.
        progressDialog = ProgressDialog.show(mainCtx, "", message);
    }

    /**
     * hideProgress
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * showProgressDialog
     */
    private void showProgressDialog(String title) {
        // Progress dialog with a bar, used by the unzip task.
        progressDiag = new com.brimemex.dialog.ProgressDialog(mainCtx, title);
        progressDiag.show();
    }

    /**
     * updateProgress
     */
    @SuppressWarnings("unused")
    private void updateProgress(long progress, long total) {
        if (progressDiag != null) {
            progressDiag.UpdateProgress(progress, total);
        }
    }

    /**
     * dismissProgress
     */
    private void dismissProgress() {
        if (progressDiag != null) {
            progressDiag.dismiss();
        }
    }

    @Override
    public void homeItemClicked(String hashId, String target, String catagory, String... extraInfo) {
        animSlideIn = com.brimemex.ddg_pocket_guidelines.R.animator.slide_in_left;
        animSlideOut = com.brimemex.ddg_pocket_guidelines.R.animator.slide_out_left;
        nonHistoryButtonClick = true;
        isclickingHistoryTab = false;
        // For 10006 the extras are title and URL. A single "title#url" extra is split, so
        // "Info#page.html" passes URL page.html and title Info.
        if (Integer.parseInt(target) == 10006) {
            String[] extraTemp = extraInfo;
            if (extraInfo != null && extraInfo.length == 1) {
                extraTemp = extraInfo[0].split("#");
            }
            loadView(Integer.parseInt(target), 0, extraTemp[1], extraTemp[0], catagory);
        }
        else {
            // Other targets receive the whole extras array as values[0] and the category as
            // values[1].
            loadView(Integer.parseInt(target), 0, extraInfo, catagory);
        }
    }

    /**
     * loadDirectContentFromPharmaHome
     */
    private void loadDirectContentFromPharmaHome(String ExtraString, int requestFrom) {
        boolean isPdfVisible = false;
        if (!ExtraString.equals("")) {
            // ExtraString is "guideline#whichToc#pdfFlag#htmlFile". "12#1#1#p3.html" opens p3.html
            // of guideline 12 from TOC 1 with the PDF view shown. An empty string loads nothing.
            String[] homeTocPatternValues = ExtraString.split("#");
            if (Integer.valueOf(homeTocPatternValues[2]) == 1) {
                isPdfVisible = true;
            }
            final String glno = homeTocPatternValues[0];
            final int whichToc = Integer.valueOf(homeTocPatternValues[1]);
            final String htmlFileName = homeTocPatternValues[3];
            onLoadSlaveView(getContentViewFragment(glno, null, htmlFileName, whichToc, requestFrom, isPdfVisible), 9);
        }

    }

    @Override
    public void onUpdateContentListener() {
        // After a content update the next save callback is kept.
        postHistorytabClick = false;
    }

	@Override
	public void onContinueButtonListener(Object... val) {
		// The splash can be removed unless login is enabled and not yet
		// verified
		Constants.splashVisible = !DocCheckBehavior.getInstance()
				.isStarkLoginEnable() || appInfoManager
				.isStarkLoginVarified();


		// Setting if the view is multilingual or not
		Constants.isMultilingual = baseBehavior.isMultilingual();

		

		// A pending Stark login keeps the splash in place.
		if (Constants.splashVisible) {
			removeWelcomeSplash();
		}

		// If the application is multilingual then first time it will show
		// dialog asking for language to be updated
		if (!appInfoManager.getCurrentLanguage().equals("") ? !docCheckLogin(appInfoManager.getCurrentLanguage()) : !docCheckLogin(Locale.getDefault().getLanguage().toUpperCase())) {
			// Reached only when docCheckLogin, asked with the stored language or else the device
			// language, returns false, so no login is pending.
			if (Constants.isMultilingual) {
				// Checking if the device is first time opened
				boolean isFirstTimeOpen = !appInfoManager.getFirstOpenStatus();

				// appFirstDialogStatus keeps the language dialog from reappearing during this
				// process. The first-run check keeps it from reappearing on later starts.
				if (isFirstTimeOpen && !Constants.appFirstDialogStatus) {
					// Set it to false for the toLoadGuideline
					goToSettingView = false;
					MessageDialog messadeDialog = null;
					try {
						// Getting the behavioral file for the AlertDialog for
						// language popup according to your system language
						messadeDialog = baseBehavior
								.getLanguageDialogBehaviorFromLanguageCode(Locale
										.getDefault().getLanguage());

						// If no language dialog behavior is defined for the
						// system language, use the one of the default language

						if (messadeDialog == null) {
							// If the default language has no dialog behaviour either, the message
							// access below throws.
							messadeDialog = baseBehavior
									.getLanguageDialogBehaviorFromLanguageCode(baseBehavior
											.getDefaultLanguage());
						}
					} catch (ResourceNotFoundOrCorruptException e) {
						LogCatManager.printLog(e);
						onResourceNotFoundOrCorrupt();
						return;
					}

					// Now setting up the MessageAlertDialog
					MessageAlertDialog dialog = new MessageAlertDialog(
							messadeDialog
									.getMessage()
									.getText()
									.replace("@language",
											Locale.getDefault()
													.getDisplayLanguage()),
							new com.brimemex.dialog.Callback() {

								@Override
								public Object callback(Object... params) {

									// The user clicked YES option for language
									// download now set up downloading dialog
									goToSettingView = true;

									// Set the Flag to true for the opening of
									// dialog first time
									Constants.appFirstDialogStatus = true;

									// Yes switches to the device language when a package for it
									// exists, or otherwise to the default language, and then opens
									// settings.
									if (baseBehavior
											.isLanguageAvailable(Locale
													.getDefault().getLanguage())) {
										onLanguageChange(Locale.getDefault()
												.getLanguage().toUpperCase());
									} else {
										onLanguageChange(baseBehavior
												.getDefaultLanguage());
									}

									return null;
								}
							},
							new com.brimemex.dialog.Callback() {

								@Override
								public Object callback(Object... params) {
									// The user clicked NO option; switch to the
									// system language only if it is available
									goToSettingView = false;

									// Set the Flag to true for the opening of
									// dialog first time
									Constants.appFirstDialogStatus = true;

									if (baseBehavior
											.isLanguageAvailable(Locale
													.getDefault().getLanguage())) {
										onLanguageChange(Locale.getDefault()
												.getLanguage().toUpperCase());
									}

									return true;
								}
							});

					dialog.setTitle(messadeDialog.getTitle().getText());
					// Button 1 of the behaviour is the positive text and button 0 the negative.
					dialog.setPositiveButtonText(messadeDialog.getButtons()[1]
							.getText());
					dialog.setNegativeButtonText(messadeDialog.getButtons()[0]
							.getText());

					dialog.show(getSupportFragmentManager().beginTransaction(),
							"languageDialog1", true);

				} else {
					// Not the first start: load the package data
					loadAppInitialPackageData();
				}
			} else {
				// Single-language package
				if (!appInfoManager.getCurrentLanguage().equals(""))
					loadAppInitialPackageData();
				else {
					// With no language stored, the default language is stored and this
					// re-enters with it.
					appInfoManager.setCurrentLanguage(baseBehavior.getDefaultLanguage());
					onContinueButtonListener(baseBehavior.getDefaultLanguage());
				}
			}
		}
	}

	public void deleteOtherLanguageData() {
		// Asked once after a language switch. Yes deletes the previous language's resource folder,
		// and both answers clear the flag.
		if (appInfoManager.isLanguageJustChanged()) {
			appInfoManager.setLanguageJustchanged(false);
			final DeleteLangDataDialogBehavior data = DeleteLangDataDialogBehavior
					.getInstance();
			MessageAlertDialog dialog = new MessageAlertDialog(
					data.getMessage(), new com.brimemex.dialog.Callback() {

						@Override
						public Object callback(Object... params) {
							try {
								deleteRecursive(new File(Constants.getPreviousResoursePath()));
								appInfoManager.setLanguageJustchanged(false);

							} catch (FileNotFoundException e) {
								LogCatManager.printLog(e);
							}

							return true;
						}
					}, new com.brimemex.dialog.Callback() {

						@Override
						public Object callback(Object... params) {
							appInfoManager.setLanguageJustchanged(false);
							return true;
						}
					});

			dialog.setTitle(data.getTitle());
			dialog.setPositiveButtonText(data.getPositiveButtonText());
			dialog.setNegativeButtonText(data.getNegativeButtonText());
			dialog.show(getSupportFragmentManager().beginTransaction(),
					"deleteLanguageTag1", true);

		}
	}

	@Override
	public void onResourceNotFoundOrCorrupt(String... val) {
		// Log the reason and fall back to view 0
		if (val != null && val.length > 0) {
			LogCatManager.printLog(val[0]);
		}

		loadView(0, -1, "");
	}

	@Override
	public boolean onLanguageChange(Object... val) {
		languageBeingDownloaded = ((String) val[0]);
		try {
			// Probing val[1] throws when only a language is given, and the exception is ignored.
			// Any non-null second value sends the user to settings afterwards.
			if (val[1] != null) {
				goToSettingView = true;
			}
		} catch (ArrayIndexOutOfBoundsException e) {

		}

		// An installed package switches at once: history is reset for the language, the code
		// stored and start-up rerun. Otherwise the package is downloaded, onActivityResult 500
		// finishes the switch, and false is returned.
		if (isCurrentLanguagePackageAvailable(languageBeingDownloaded)) {
			afterLanguageChange();
			appInfoManager.setCurrentLanguage(languageBeingDownloaded);
			appInfoManager.setLanguageJustchanged(true);
			onContinueButtonListener();
			isclickingHistoryTab = true;
			return true;
		} else {
			downloadLanguagePackage(languageBeingDownloaded);
		}
		return false;
	}

	private void downloadLanguagePackage(String language) {
		Intent intent = new Intent(TabletViewActivity.this,
				UpdateDownloadManager.Host.class);

		ArrayList<String> urlsList = new ArrayList<String>();

		// The same URL is given both as a one-item list and as a single value. The download host
		// answers under 500.
		urlsList.add(baseBehavior.getPackageLinkFromLanguageCode(language));

		intent.putExtra("content_download_url_list",
				urlsList);
		intent.putExtra("content_download_url",
				baseBehavior.getPackageLinkFromLanguageCode(language));

		intent.putExtra("device_destination_file_path",
				Constants.getBaseResoursePath());

		intent.putExtra("download_view_type", 0);

		intent.putExtra("download_view_user_message", "Downloading Package...");

		startActivityForResult(intent, 500);

	}

	private boolean isCurrentLanguagePackageAvailable(String languageCode) {
		// A package counts as installed when its BehavioralFile.json exists, for example under
		// <base>/DE/BehavioralFile/.
		File file = new File(Constants.getBaseResoursePath() + File.separator
				+ languageCode + "/BehavioralFile/BehavioralFile.json");

		return file.exists();
	}

	@Override
	public void beforeLanguageChange(Object... val) {
		if (historyChangeFlag) {
			try {
				// With per-language history, the current language's history is stored and cleared
				// before switching.
				historyManager.saveHistoryInDatabase(appInfoManager
						.getCurrentLanguage());
				historyManager.clear();
			} catch (EmptyHistoryException e) {
				LogCatManager.printLog(e);
			}
		}
	}

	@Override
	public void afterLanguageChange(Object... val) {
		if (historyChangeFlag) {
			// With per-language history, the new language's history is loaded. Otherwise history
			// is flushed.
			historyManager.loadHistory(appInfoManager.getCurrentLanguage());
		} else {
			historyManager.flush();
		}
	}

	/**
	 * Shows the language change error in a MessageAlertDialog
	 * 
	 * @param val
	 *            the first value is the message to show
	 */
	@Override
	public void onLanguageChangeError(Object... val) {
		MessageAlertDialog dialog = new MessageAlertDialog();
		dialog.setPositiveButton(true);
		// val[0] is the message to show.
		dialog.setMessage(val[0].toString());
		dialog.show(getSupportFragmentManager(), "downloadDialog1");

		// Restore the history
		if (historyChangeFlag) {
			historyManager.loadHistory();
		}
	}

	/**
	 * This method is used to run the code if the error encountered during
	 * download process
	 * 
	 * @param data
	 *            This will be the intent from which the data received
	 * 
	 * @param val
	 *            the first value is the message to show
	 */
	private void onDownloadError(final Intent data, Object... val) {
		MessageAlertDialog dialog = new MessageAlertDialog(val[0].toString(),
				new com.brimemex.dialog.Callback<Boolean, Object>() {

					@Override
					public Boolean callback(Object... params) {
						// OK clears the temporary download list and still installs the items of
						// this result that were finished.
						if (homeScreenDatabaseHandler != null) {
							homeScreenDatabaseHandler
									.removeAllTempDownloadedGuidelines();
						}
						installGuideline(data);

						return true;
					}
				});
		dialog.setPositiveButton(true);
		dialog.show(getSupportFragmentManager(), "downloadDialog1");

		// Restore the history
		if (historyChangeFlag)
			historyManager.loadHistory();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// While the splash shows, every back press is swallowed.
		if (Constants.splashVisible && keyCode == KeyEvent.KEYCODE_BACK) {

		} else {
			// Holding back for more than one second finishes the activity. Releasing it sooner
			// clears closeApp in onKeyUp before the delayed check runs.
			closeApp = true;

			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (closeApp)
						TabletViewActivity.this.finish();
				}
			}, 1000);
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			closeApp = false;
			break;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onException(Exception ex, int taskToDo) {
		LogCatManager.printLog(ex.getMessage());
		// Code 100 only logs and code 102 also closes the activity. Other codes log only the
		// message.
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
	public void onPageChanged(boolean saveHistory) {
		nonHistoryButtonClick = true;
		// saveHistory false marks the next save callback to be dropped. Either way the forward
		// arrow is disabled again.
		postHistorytabClick = !saveHistory;
		updateHistoryButton();
	}

	@Override
	public void onAppResume() {
	}

	private void doCheck() {
		mChecker.checkAccess(mLicenseCheckerCallback);
	}
	
	void displayResult(final String result, final int code) {
		// The licence result is posted to the UI thread through mHandler. Code 1 stores
		// isLicenseChecked and starts the app, and other codes are ignored here.
		mHandler.post(new Runnable() {
			public void run() {
				switch (code) {

				case 1: /* User is licensed */
					/* Hiding the dialog */
					proDialog.dismiss();

					/*
					 * Storing the check value for further better check
					 * "True for Licensed"
					 */
					securedSharedPreferences.put("isLicenseChecked",
							"true");
					
					/* Will allow the application to run */
					triggerAppStart();
					break;
				}
			}
		});
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog id 1 offers a retry, which starts a new check. Any other id offers a buy button
		// that opens the store page and closes the app. Quit always closes it.
		final boolean bRetry = id == 1;
		proDialog.dismiss();
		return new AlertDialog.Builder(this)
				.setCancelable(false)
				.setTitle(licenseDialogBehavior.getTitle())
				.setMessage(
						bRetry ? licenseDialogBehavior.getRetryBody()
								: licenseDialogBehavior.getBody())
				.setPositiveButton(
						bRetry ? licenseDialogBehavior.getRetryText()
								: licenseDialogBehavior.getBuyText(),
						new DialogInterface.OnClickListener() {
							final boolean mRetry = bRetry;

							public void onClick(DialogInterface dialog,
									int which) {
								if (mRetry) {
									proDialog = ProgressDialog
											.show(TabletViewActivity.this,
													"",
													licenseDialogBehavior
															.getCheckingLicense());
									doCheck();
								} else {
									Intent marketIntent = new Intent(
											Intent.ACTION_VIEW, Uri
													.parse("market://details?id="
															+ getPackageName()));
									startActivity(marketIntent);
									finish();
								}
							}
						})
				.setNegativeButton(licenseDialogBehavior.getQuitText(),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								finish();
							}
						}).create();
	}
	
	void displayDialog(final boolean showRetry) {
		mHandler.post(new Runnable() {
			public void run() {
				// showDialog builds the dialog through onCreateDialog with id 1 for retry and 0
				// for buy.
				setProgressBarIndeterminateVisibility(false);
				showDialog(showRetry ? 1 : 0);
			}
		});
	}
	
	@Override
	public void onImprintTocItemClick(Target gotoPage) {
		// Imprint TOC targets open with from 28 and their extras.
		loadView(gotoPage.getId(), 28, (Object[]) gotoPage.getExtras());

	}

	private Fragment getMultiPageImprintFragment(String NumTree) {
		if (!isclickingHistoryTab)
			saveHistory();
		// The multipage imprint opens at the tree number given.
		multipageImprintFragment = new com.brimemex.imprint.multipage.Imprint();
		Bundle bundle = new Bundle();
		bundle.putString("NumTree", NumTree);
		multipageImprintFragment.setArguments(bundle);
		return multipageImprintFragment;
	}

	private void loadImprintToc() {
		if (!isclickingHistoryTab)
			saveHistory();
		imprintTocFragment = new ImprintToc();
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		ft.setCustomAnimations(animSlideIn, animSlideOut);
		// Unlike other master screens, the imprint TOC is added to the back stack. It counts as
		// master view 28 and fragment 120.
		ft
				.replace(com.brimemex.ddg_pocket_guidelines.R.id.frameTopContainer, imprintTocFragment)
				.addToBackStack(null).commitAllowingStateLoss();
		currentFragment = 120;
		currentMasterView = 28;
		if (bottomTabBarView != null)
			bottomTabBarView.highLightTabBar(28);
	}

	@Override
	public void onFragmentStop() {

	}

	@Override
	public void dropdownItemClicked(String hashId, int target, String extraInfo) {
		// Only ids containing "#View" navigate. Other dropdown items are ignored.
		if (hashId.contains("#View")) {

			isclickingHistoryTab = false;
			onLoadFragment(target, extraInfo);
		}

	}

	@Override
	public void openPdfFile(final String pdfUrl) {
		File internalFile = new File(Constants.getPDFFilePath()
				+ File.separator + pdfUrl);
		boolean isFile = internalFile.exists();
		Intent socialIntent = new Intent(Intent.ACTION_VIEW);
		// The PDF is handed to a viewer as a content URI of the app's FileContentProvider built
		// from the file path. Without a viewer, a dialog offers a store search.
		socialIntent.setDataAndType(Uri.parse("content://"
				+ getPackageName() + ".FileContentProvider" + internalFile),
				"application/pdf");
		socialIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		try {
			startActivity(socialIntent);
		} catch (ActivityNotFoundException e) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					TabletViewActivity.this);
			builder.setTitle("App not found!");
			builder.setMessage("Download app");
			builder.setPositiveButton("Confirm",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent marketIntent = new Intent(
									Intent.ACTION_VIEW);
							marketIntent.setData(Uri
									.parse("market://search?q=pdf"));
							try {
								startActivity(marketIntent);

							} catch (ActivityNotFoundException e) {

							}

						}
					});
			builder.setNegativeButton("Cancel", null);
			builder.create().show();
		}
	}

    private void sendPdfFile(String f,String toAddress,String ccAddress,String Subject,String message) {
        if (networkManager.isConnectedToInternet()) {
            File pdf;
            // Paths inside the app's own storage are used as given, plain names are resolved in the PDF folder
            if(f.contains(TabletViewActivity.this.getPackageName())) {
                // A full path is used directly.
                pdf=new File(f);
            }
            else {
                pdf = new File((Constants.getPDFFilePath() + File.separator + f));
            }
            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{toAddress});
            emailIntent.putExtra(android.content.Intent.EXTRA_CC, new String[]{ccAddress});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,Subject);
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
            // The attachment goes as a file URI of the resolved PDF.
            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM,
                    Uri.fromFile(pdf));

            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            try {
                startActivity(emailIntent);

            } catch (android.content.ActivityNotFoundException ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TabletViewActivity.this);
                builder.setTitle("App not found!");
                builder.setMessage("Download app");
                builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("market://search?q=pdf"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                        }
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        }
        else {
            showInternetErrorMsgDialog();
        }

    }
	
	public void sendPdfFile(String fileNamePaaram) {
        if (networkManager.isConnectedToInternet()) {
            File pdf = new File((Constants.getPDFFilePath() + File.separator
                    + fileNamePaaram));

            final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
            emailIntent.setType("plain/text");
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{"test.user@example.com"});
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "this is test");
            emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Test email");
            // The attachment is passed as a provider URI that contains the full file path.
            emailIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://" + TabletViewActivity.this.getPackageName() + ".provider/" + pdf));
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            try {
                startActivity(emailIntent);

            } catch (android.content.ActivityNotFoundException ex) {
                AlertDialog.Builder builder = new AlertDialog.Builder(TabletViewActivity.this);
                builder.setTitle("App not found!");
                builder.setMessage("Download app");
                builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri
                                .parse("market://search?q=pdf"));
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                        }
                    }
                });
                builder.setNegativeButton("Cancel", null);
                builder.create().show();
            }
        }
        else {
            showInternetErrorMsgDialog();
        }

    }
		
	private void installGuideline(Intent data) {
		System.out.println("");
		downloadItemList = (ArrayList<DownloadItem>) data.getSerializableExtra("guideline_download_item_list");
		// Without a download list in the result nothing is installed. tocLen keeps the count.
		if(downloadItemList != null){
			tocLen = downloadItemList.size();
			addDownloadedGlToHomeScreen(data);
		}
	}
	
	private void addDownloadedGlToHomeScreen(Intent data) {
        downloadItemList = (ArrayList<DownloadItem>)data.getSerializableExtra("guideline_download_item_list");
        downloadItemLength = downloadItemList.size();
        // Logging marks the guidelines as downloaded in the background and relaunches the app at
        // the end.
        new LogDownloadedGuideline().execute(0);
    }

    @Override
	public void onHomeInteractiveClick(String GuidelineId, int whichToc, String fileName) {
        guidelineId = GuidelineId;
        // Interactive home items open in the detail pane as view 22 with request 2.
        onLoadSlaveView(getContentViewFragment(String.valueOf(GuidelineId), null, fileName, whichToc, 2, false), 22);

	}

	@Override
	public void onHomeItemClick(String itemType, String itemId) {
		onItemClicked(itemType, itemId);
	}

    @Override
	public void handleHomeFolderIconsClick(String homeScreenItemPosName) {
    	// The progress dialog covers only the synchronous load, because it is hidden right after.
    	showProgress(Constants.getPleaseWaitMsg(getResources(), Constants.LANGUAGE_NAME));
        loadOnGuidelineIconClick(homeScreenItemPosName);
        hideProgress();
	}

    private boolean loadSubjectAreaGLGrid(final int fromWhere, final String subjectAreaID, final String subjectAreaName){
        if(!isclickingHistoryTab){
            saveHistory();
        }
        Bundle bundle=new Bundle();

        // Only request 1001 carries subject area arguments. Other requests build the grid without
        // any.
        switch(fromWhere){
            case 1001:
                bundle.putInt("requestView",fromWhere);
                bundle.putString("subjectAreaID",subjectAreaID);
                bundle.putString("subjectAreaName",subjectAreaName);
                break;
            default:
                break;
        }


        // The subject area grid replaces the master pane as home (master 0, fragment 100).
        clrsList = clrsList ==null?getColorsList(allGLToc):clrsList;
        gridFragment = new GuidelineGridViewPagerFragment();
        gridFragment.setArguments(bundle);


        loadFragment(gridFragment);


        currentFragment = 100;
        currentMasterView = 0;

        if(bottomTabBarView != null){
            bottomTabBarView.highLightTabBar(0);
        }

        guidelineId = null;

        return true;
    }

    private boolean loadSubjectAreaDailogGLGrid(final int fromWhere, final String subjectAreaID, final String subjectAreaName){
        Bundle bundle=new Bundle();

        switch(fromWhere){
            case 1001:
                bundle.putInt("requestView",fromWhere);
                bundle.putString("subjectAreaID",subjectAreaID);
                bundle.putString("subjectAreaName",subjectAreaName);
                break;
            default:
                break;
        }



        // The dialog variant saves no history and leaves the current panes as they are.
        subjectAreaDialogFolder = new SubjectAreaDialogFolder();

        subjectAreaDialogFolder.setArguments(bundle);

        subjectAreaDialogFolder.show(getSupportFragmentManager(), "folder");


        guidelineId = null;

        return true;
    }

    private void loadCustomGridFolderview(String listName){
        // The custom folder shows as a dialog. The field lets onItemClicked dismiss it when one of
        // its items is chosen.
        customFolderViewDialogFragment = CustomFolderViewDialogFragment.newInstance(listName);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        customFolderViewDialogFragment.show(ft, "Dialog");
    }
	
	private void loadSubjectAreaHomeView(int from,String HomeIconPosItem) {
		if(!isclickingHistoryTab){
			saveHistory();
		}
        Bundle subjectAreaBundle = new Bundle();
        subjectAreaBundle.putInt("requestView", from);
		subjectAreaBundle.putString("home_icon_position_clicked",HomeIconPosItem);
        clrsList = clrsList == null ? getColorsList(allGLToc) : clrsList;


		SubjectAreaGridViewPagerFragment subjectAreaHomeScreenFolderFragment = new SubjectAreaGridViewPagerFragment();
		subjectAreaHomeScreenFolderFragment.setArguments(subjectAreaBundle);

        loadFragment(subjectAreaHomeScreenFolderFragment);

        // current_view -1 keeps loadFromHistory from reading this as screen 0.
        current_view = -1;
        currentFragment = 100;
        currentMasterView = 0;

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(0);
        }

		if(isFullScreen){
			fullScreenMode();
		}

        guidelineId = null;
	}
	
	private void getExtraWebView(String filePath,String title) {
		if(!isclickingHistoryTab){
            saveHistory();
        }
		extraHtmlViewFrag = new ExtraHtmlView();
		Bundle bundle = new Bundle();
		// Paths or titles of two characters or fewer are left out of the arguments.
		if(filePath.length()>2){
			bundle.putString("filePath", filePath);
		}
		if(title.length()>2){
			bundle.putString("title", title);
		}
		extraHtmlViewFrag.setArguments(bundle);
        loadFragment(extraHtmlViewFrag);

		currentFragment = 146;
        current_view = 1026;
	}
	
	private void showContentBlockedMessage(String itemName){
        CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();

        // The message's %@ placeholder is turned into %s for String.format. "Item %@ is blocked"
        // with name X gives "Item X is blocked".
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(String.format(appCommonString.getProductBlockedMsg().replaceAll("%@", "%s"), itemName), new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... args) {
                return true;
            }
        });

        messageAlertDialog.setTitle(null);
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.setNegativeButton(false);
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);

    }
	
	
	
	@Override
	public void handleSubjectAreaFolderIconsClick(String subjectAreaPosItemClicked) {

        if(isGLEdit){
            isGLEdit=false;
        }
        if(!isclickingHistoryTab){
            saveHistory();
        }

        // Unknown ids do nothing.
        SubjectAreaViewItem sAItem = homeScreenDatabaseHandler.getDownloadedSAByID(subjectAreaPosItemClicked);


        if(sAItem != null){
            if (!sAItem.isBlocked()) {
                if (sAItem.isDownloaded) {
                    String subjectAreaName = sAItem.getSubjectName();
                    // A positive view id opens that view with "SubjectArea" as extra. Otherwise
                    // folder items show a landing grid or a dialog grid. Undownloaded items do
                    // nothing.
                    if (sAItem.getViewID() > 0) {
                        loadView(sAItem.getViewID(), 1001, "SubjectArea", sAItem.getExtraParameter());
                    } else if (sAItem.isFolderView) {
                        if (sAItem.isLandingPageView) {
                            loadSubjectAreaGLGrid(1001, subjectAreaPosItemClicked, subjectAreaName);
                        } else {
                            loadSubjectAreaDailogGLGrid(1001, subjectAreaPosItemClicked, subjectAreaName);
                        }
                    }

                }

            } else {
                showContentBlockedMessage(sAItem.getSubjectName());
            }

        }

	}

    private void loadOnGuidelineIconClick(String GuidePosItemClicked) {

        if(!isclickingHistoryTab){
            saveHistory();
        }

        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(GuidePosItemClicked);

        // Blocked guidelines show a message. Downloaded folders open as landing page or dialog,
        // and other items open their own view with "GuidelineFolder" as extra.
        if (!glItem.isBlocked()) {
            if (glItem.isDownloaded()) {
                if (glItem.isFolderView ) {
                    if (glItem.isLandingPageView()) {
                        loadLandingPageView(GuidePosItemClicked);
                    } else {
                        loadFolderView(GuidePosItemClicked);
                    }
                }

                else {
                    loadView(glItem.getViewID(), 1001, "GuidelineFolder", glItem.getExtraParameter());
                }
            } else {


                // Undownloaded guidelines ask for download. Yes opens view 5 when more guidelines
                // may be fetched, or view 4 otherwise.
                if(GuidelineHomeViewBehaviour.getInstance().showGetMoreGL){
                    showGuidelineDownloadPermissionPopup(5, null,appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(),glItem);
                }else {
                    showGuidelineDownloadPermissionPopup(4, null, appCommonString.getGuidelineDownloadPermissionMsg(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), glItem);
                }

            }
        } else {
            showContentBlockedMessage(glItem.getGuidelineName());
        }
    }

    private void loadFolderView(String guidelineID) {
        if(!isclickingHistoryTab){
            saveHistory();
        }else{
            loadView(0, -1, "");
        }

        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);

        Bundle bundle = new Bundle();
        bundle.putString("ID", guidelineID);
        bundle.putString("NAME", glItem.getProductName());
        homeScreenFolder = new HomeScreenDialogFolder();
        homeScreenFolder.setArguments(bundle);

        homeScreenFolder.show(getSupportFragmentManager(), "folder");


        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(0);
        }

        // 70001 records that a folder dialog is open over home.
        currentMasterView = 70001;
        currentFragment = 142;

    }

    private void loadLandingPageView(String guidelineID) {
        if(!isclickingHistoryTab){
            saveHistory();
        }

        GuidelineItem glItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineItemFromID(guidelineID);
        Bundle bundle = new Bundle();
        bundle.putString("ID", guidelineID);
        bundle.putString("NAME", glItem.getProductName());

        if(!isclickingHistoryTab){
            saveHistory();
        }

        LandingPageGridViewTablet landingPageGridFragment=new LandingPageGridViewTablet();
        landingPageGridFragment.setArguments(bundle);

        // The landing page replaces the master pane as view 37.
        onLoadMasterView(landingPageGridFragment,37);

        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(0);
        }

        currentFragment = 142;
    }
	
	@Override
	public DynamicGridParameterNode getGridSizeInfo(PagedDragDropGrid gridGL) {
        DynamicGridParameterNode gridParameterInfo = new DynamicGridParameterNode();

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridGL.getLayoutParams();
        DisplayMetrics dispMetrics = new DisplayMetrics();
        Display display = getWindowManager().getDefaultDisplay();
        display.getMetrics(dispMetrics);

        int masterViewScreenwidth = 0;

        // The grid width is fixed at 320 dp whatever the density.
        masterViewScreenwidth = Constants.dpToPx(320);


        // Grid height, items per page and icon folder depend on the screen density
        switch (dispMetrics.densityDpi) {
            case DisplayMetrics.DENSITY_XHIGH:
                params = new RelativeLayout.LayoutParams(masterViewScreenwidth, Constants.dpToPx(400));
				itemsinSGLPage = 16;
                densityFolder = "xhdpi";
                break;
            case DisplayMetrics.DENSITY_XXHIGH:
				params = new RelativeLayout.LayoutParams(masterViewScreenwidth, Constants.dpToPx(420));
				itemsinSGLPage = 20;
                densityFolder = "xxhdpi";
                break;
			case DisplayMetrics.DENSITY_560:
				params = new RelativeLayout.LayoutParams(masterViewScreenwidth, Constants.dpToPx(420));
				itemsinSGLPage = 20;
				densityFolder = "xxxhdpi";
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				params = new RelativeLayout.LayoutParams(masterViewScreenwidth, Constants.dpToPx(420));
				itemsinSGLPage = 20;
				densityFolder = "xxxhdpi";
				break;
            default:
                break;
        }
        // An xhdpi screen, for example, gets 320×400 dp and 16 items per page. Unlisted densities
        // keep the grid's own layout parameters, "hdpi" and the previous item count.
        gridParameterInfo.setParameters(params);
        gridParameterInfo.setDensityFolderName(densityFolder);
        gridParameterInfo.setItemsinSinglePage(itemsinSGLPage);
        return gridParameterInfo;

    }

    private void showOneButtonAlert(final Context context, String dialogTitle, String dialogMessage, String positivebuttonText) {
        MessageAlertDialog dialog = new MessageAlertDialog(dialogMessage, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                return true;
            }
        });
        dialog.setTitle(dialogTitle);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
    }



    private void showResumeDownloadFailAlert(String dialogTitle, String dialogMessage, String positivebuttonText){
        MessageAlertDialog dialog = new MessageAlertDialog(dialogMessage, new com.brimemex.dialog.Callback() {
            @Override
            public Object callback(Object... params) {
                // OK also clears the temporary download list, so the remaining guidelines are not
                // offered again.
                if (homeScreenDatabaseHandler != null) {
                    homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                }
                return true;
            }
        });
        dialog.setTitle(dialogTitle);
        dialog.setPositiveButtonText(positivebuttonText);
        dialog.show(getSupportFragmentManager().beginTransaction(), "dialog", true);
    }

    private void loadNewsContent(String newsId, int from, int newsType) {
        if (!isclickingHistoryTab) saveHistory();
        newsToolContentView = new NewsToolContentView();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setCustomAnimations(animSlideIn, animSlideOut);
        Bundle bundle = new Bundle();
        // from tells where the news was opened: 0 history, 1 notes, 2 bookmarks, 3 the news list.
        bundle.putInt("from", from);
        bundle.putString("newsId", newsId);
        bundle.putInt("newsType", newsType);
        newsToolContentView.setArguments(bundle);
        // The news view goes straight into the detail container with commit and sets its own ids:
        // fragment 136, detail 33 and master 8.
        ft.replace(R.id.frameTopContainerSlave, newsToolContentView).commit();
        currentFragment = 136;
        currentSlaveView = 33;
        currentMasterView = 8;
        hideView.setVisibility(View.GONE);
    }

    private String giveLogDate(int year, int date, int month) {
        // Builds yyyyMMdd with zero padding. Month 3 and day 5 add "03" and "05" after the year,
        // and month 11 adds "11".
        String mm = "0";
        String dd = "0";
        if (month < 10) {
            mm = mm + month;
        } else {
            mm = String.valueOf(month);
        }

        if (date < 10) {
            dd = dd + date;
        } else {
            dd = String.valueOf(date);
        }
        return year + mm + dd;

    }

    private String getAppCorrentVersion() {
        PackageInfo pInfo;
        String versionName = null;
        try {
            // Returns null when the package info cannot be read.
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    @Override
    public void popUpItemClicked(int itemId, String pageNumber) {
        nonHistoryButtonClick = true;
        postHistorytabClick = false;
        // Popup items navigate as normal clicks with the page number as extra.
        loadView(itemId, -1, pageNumber);
    }

    /**
     * Shows the subject area popup when it is enabled and has not been shown yet;
     * with a launch interval set, it is shown once the interval has passed.
     */
    private void showSubjectAreaPopup() {
        SubjectAreaPopupViewBehavior subjectAreaBehaviour = SubjectAreaPopupViewBehavior.getInstance();
        if (subjectAreaBehaviour != null && subjectAreaBehaviour.isEnableSubjectAreaPopup()) {
            tempdataManager.connectDB();
            final boolean appstate = tempdataManager.getBoolean("isAppOnBackground");
            tempdataManager.closeDB();
            com.brimemex.utils.io.TemporaryDataManager tempDataManager = new com.brimemex.utils.io.TemporaryDataManager(
                    mainCtx, "SubjectAreaPreference");
            // is_subject_area_popup_show being set stops the popup entirely.
            if (!tempDataManager.getBoolean("is_subject_area_popup_show")) {
                boolean isPopupNotLaunchFirstTime = tempDataManager.getBoolean("is_subject_area_popup_show_first_time");
                final boolean isPopupOpened = tempDataManager.getBoolean("is_subject_area_popup_opend");
                subjectAreaPopup = new SubjectAreaPopup(this);
                // With a launch interval the popup waits only on starts after the first, and only
                // when isTimeToShowSubjectAreaPopup allows it. Without the interval it shows at
                // once.
                if (subjectAreaBehaviour.isEnableSubjectAreaLaunchTimeInterval()) {
                    if (isPopupNotLaunchFirstTime) {
                        if (subjectAreaPopup.isTimeToShowSubjectAreaPopup()) {
                            // The timer waits getSubjectAreaViewLaunchIntervalTime milliseconds.
                            // Ticks every 100 ms do nothing.
                            new CountDownTimer(subjectAreaBehaviour.getSubjectAreaViewLaunchIntervalTime(), 100) {
                                /**
                                 * Callback fired on regular interval.
                                 *
                                 * @param millisUntilFinished The amount of time until finished.
                                 */
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                /**
                                 * Callback fired when the time is up.
                                 */
                                @Override
                                public void onFinish() {
                                    Thread thread = new Thread(new Runnable() {

                                        @Override
                                        public void run() {

                                            // appstate and isPopupOpened were read before the
                                            // wait, so changes during the interval are not seen.
                                            if (!appstate && !isPopupOpened) {
                                                subjectAreaPopup.show(getSupportFragmentManager(), "popup");

                                            }
                                        }
                                    });
                                    thread.start();
                                }
                            }.start();
                        }
                    } else {
                        if (!appstate && !isPopupOpened)
                            subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                    }
                } else {
                    if (!appstate && !isPopupOpened) {
                        subjectAreaPopup.show(getSupportFragmentManager(), "popup");
                    }
                }
                // The event is counted whenever this branch runs, even if no popup is shown.
                objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);
            }
        }
    }

    private void getWebView(String htmlfileName) {
        String htmlPath;
        // The HTML file is resolved in the resource HTML folder. The dialog web view covers the
        // whole window and counts as fragment 100, master 0, detail 2000.
        htmlPath = Constants.getResourseHtmlPath() + File.separator + htmlfileName;
        DialogWebView webviewFragment = new DialogWebView();
        FragmentTransaction trans = getSupportFragmentManager()
                .beginTransaction();
        trans.setCustomAnimations(animSlideIn, animSlideOut);
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 0);
        bundle.putString("htmlPage", htmlPath);
        webviewFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_out, R.anim.slide_in);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(android.R.id.content, webviewFragment)
                .commitAllowingStateLoss();
        currentFragment = 100;
        currentMasterView = 0;
        currentSlaveView = 2000;
    }

    /**
     * Loads the image drawing view for the given patient data
     * ("name$$$@@@dateAndTime").
     */
    private void loadImagedrawingView(String patientDetailsData, String viewType) {
        String pName = null;
        String dateAndTime = null;
        ClockDrawing clockDrawingFragment = new ClockDrawing();
        Bundle bundle = new Bundle();
        bundle.putInt("requestFrom", 0);
        if (patientDetailsData != null && !patientDetailsData.equalsIgnoreCase("")) {
            try {
                // "$$$@@@" becomes "_" before splitting, so "NAME$$$@@@10:30" gives name NAME and
                // time 10:30. Without the separator, index 1 throws and the toast asks for both.
                pName = patientDetailsData.replace("$$$@@@", "_").split("_")[0];
                dateAndTime = patientDetailsData.replace("$$$@@@", "_").split("_")[1];
            } catch (IndexOutOfBoundsException e) {
                showToast("Please enter name and date");
            }
        }
        if (pName != null && dateAndTime != null && pName.length() > 0 && dateAndTime.length() > 0) {
            bundle.putString("patientName", pName);
            bundle.putString("dateAndTime", dateAndTime);
            bundle.putString("viewtype", viewType);
            clockDrawingFragment.setArguments(bundle);
            loadFragment(clockDrawingFragment);
            // The drawing view loads first and history is saved afterwards.
            saveHistory();
        } else {
            showToast("Please enter name and date");
        }
        currentFragment = 100;
        current_view = 0;
    }

    private void showToast(final String asMessageToshow) {
        Toast.makeText(mainCtx, asMessageToshow, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reloads the given content web view.
     *
     * @param masterWebView
     */
    @Override
    public void refreshContentWebView(WebView masterWebView) {
        // Reloads the web view handed in by a content fragment.
        masterWebView.reload();
    }

    /**
     * Queues the selected guidelines for download from the content server and
     * opens the download view.
     *
     * @param avalaibleGLDataSet required parameter is arrayList of guidelineitem<br>
     */
    @Override
    public void downloadSelectedGuideline(
            ArrayList<GuidelineItem> avalaibleGLDataSet) {
        // A new download list is built on each call. Constants.downloadingContext points to this
        // activity for the download code.
        downloadItemList = new ArrayList<>();
        networkManager = new NetworkManager(mainCtx);
        Constants.downloadingContext = mainCtx;
        baseBehavior = BaseBehavior.getInstance();
        if (networkManager.isConnectedToInternet()) {
            Bundle args = new Bundle();
            int tocLength;
            String downloadingDataPath = Constants
                    .getBaseResoursePath();
            GuidelineDownloadManager glDownloadFragment = new GuidelineDownloadManager();
            tocLength = avalaibleGLDataSet.size();
            ArrayList<String> downloadNewDataQueue;
            downloadNewDataQueue = new ArrayList<>();
            ArrayList<String> glnames = new ArrayList<>();
            for (int gl = 0; gl < tocLength; gl++) {
                // Only items flagged isSelected are queued. Each URL is server base + language +
                // "/" + id + ".zip", so language DE and id 12 give <base>DE/12.zip.
                if (avalaibleGLDataSet.get(gl).isSelected) {
                    downloadNewDataQueue
                            .add(Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + avalaibleGLDataSet
                                    .get(gl).getGuidelineID() + ".zip");
                    glnames.add(avalaibleGLDataSet.get(gl).guidelineName);

                    DownloadItem downloadItem = new DownloadItem();
                    downloadItem.setIsDownloaded(false);

                    downloadItem.guidelineName = avalaibleGLDataSet.get(gl).guidelineName;
                    downloadItem.guidelineLogName = avalaibleGLDataSet.get(gl).getLogName();
                    downloadItem.glLanguage = appInfoManager.getCurrentLanguage();
                    downloadItem.guidelineID = avalaibleGLDataSet.get(gl)
                            .getGuidelineID();
                    downloadItem.onlineDataDownloadPath = Constants.SERVER_CONTENT_URL + appInfoManager.getCurrentLanguage() + File.separator + avalaibleGLDataSet.get(gl).getGuidelineID() + ".zip";

                    downloadItemList.add(downloadItem);

                }
            }


            args.putSerializable("guideline_download_item_list", downloadItemList);
            args.putString("device_destination_file_path", downloadingDataPath);

            args.putInt("download_view_type", 1);

            args.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
            glDownloadFragment.setArguments(args);
            // 70002 marks the download screen, which replaces the whole window. The result arrives
            // as request 5000.
            currentFragment = 70002;
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(animSlideIn, animSlideOut)
                    .replace(android.R.id.content, glDownloadFragment).commitAllowingStateLoss();
        } else {
            showOneButtonAlert(mainCtx, getString(R.string.guidelines_view),
                    appCommonString.getInternetConnErrorMsg(), getString(R.string.okay));

        }
    }

    /**
     * Downloads the remaining guidelines, or shows an alert when there is no connection.
     *
     * @param avalaibleGLDataSet contains guidelineItem
     */
    private void downloadRemainningGuidelines(
            ArrayList<GuidelineItem> avalaibleGLDataSet) {
        networkManager = new
                NetworkManager(mainCtx);
        baseBehavior = BaseBehavior.getInstance();
        // With a connection the same download flow starts. Without one, OK on the alert drops the
        // remaining temporary guidelines.
        if (networkManager.isConnectedToInternet()) {
            downloadSelectedGuideline(avalaibleGLDataSet);
        } else {
            showResumeDownloadFailAlert(appCommonUI.getGeneralInformation().getAppName(), appCommonString.getInternetConnErrorMsg(),
                    appCommonString.getOkButtonTitle());
        }
    }

    private void loadStarkView() {
        // The Stark login replaces the master container.
        StarkLogin starkLoginFragment = new StarkLogin();
        loadFragment(starkLoginFragment);
    }

    private void showLegendeDialog() {
        final CustomDialog dialog = new CustomDialog(mainCtx);
        dialog.setContentAsHtml(true);
        // The legend HTML comes from the disclaimer HTML folder.
        dialog.setHtmlPage(Constants.getDiaclaimerHtmlFilePath() + "/legende.html");
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, appCommonString.getOkButtonTitle(),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        dialog.cancel();
                    }
                });
        dialog.show();
    }

    @Override
    public void onLoadMasterView(Fragment fragment, int currentViewId) {
        // The overlay is shown for master loads unless fromContentView asks to skip it once.
        if (!fromContentView) showHideView();
        currentMasterView = currentViewId;
        // The fragment is committed only when the builder's currentFragment differs from what the
        // master pane holds. Reopening the same screen type therefore keeps the existing fragment
        // and drops the new one.
        if (currentMasterFragment != currentFragment) {
            currentMasterFragment = currentFragment;
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(animSlideIn, animSlideOut)
                    .replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();

        }
        // The tab highlight and full-screen state are updated even when no transaction was
        // committed.
        onBottomTabBarUpdate(currentViewId);
        if (isFullScreen)
            fullScreenMode();
        fromContentView = false;
    }

    private void onLoadMasterViewWithoutAnimation(Fragment fragment, int currentViewId) {
        // Always commits, without animation and without updating currentMasterFragment. It
        // refreshes the notes or bookmarks list that is already open.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.frameTopContainer, fragment).commitAllowingStateLoss();
        onBottomTabBarUpdate(currentViewId);
        if (isFullScreen)
            fullScreenMode();
    }

    @Override
    public void onLoadSlaveView(Fragment fragment, int currentViewId) {
        hideHideView();
        // Content views (130) are always replaced, so a new page builds a new view even when
        // content is already shown.
        if (currentDetailFragment != currentFragment || currentFragment == 130) {
            currentDetailFragment = currentFragment;
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(animSlideIn, animSlideOut)
                    .replace(R.id.frameTopContainerSlave, fragment)
                    .commitAllowingStateLoss();
        }
        onBottomTabBarUpdate(currentViewId);
        // currentSlaveView is updated even when the pane kept its fragment.
        currentSlaveView = currentViewId;
    }

    private void showHideView() {
        if (hideView == null) hideView = (LinearLayout) findViewById(R.id.hideView);
        hideView.setVisibility(View.VISIBLE);
    }

    private void hideHideView() {
        if (hideView == null) hideView = (LinearLayout) findViewById(R.id.hideView);
        if (hideView.getVisibility() == View.VISIBLE) {
            hideView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onBottomTabBarUpdate(int currentViewId) {
        if (bottomTabBarView != null) {
            bottomTabBarView.highLightTabBar(currentViewId);
        }
    }

    private void fullScreenMode() {
        // Full-screen hides the master pane and shows the next arrow. Leaving it shows the pane
        // and the previous arrow again.
        if (isFullScreen) {
            isFullScreen = false;
            screenMovingDirectionImage.setImageResource(R.drawable.pre_arrow);
            slideToRight(containerMaster, View.VISIBLE, 1500);
        } else {
            isFullScreen = true;
            screenMovingDirectionImage.setImageResource(R.drawable.next_arrow);
            slideToLeft(containerMaster, View.GONE, 1500);
        }
    }

    @SuppressLint("NewApi")
    private void slideToRight(View view, int visibility, int timeMilliSec) {
        // The LayoutTransition on the top layout animates the visibility change.
        LayoutTransition transition = new LayoutTransition();
        lltopview.setLayoutTransition(transition);
        view.setVisibility(visibility);
    }

    @SuppressLint("NewApi")
    private void slideToLeft(View view, int visibility, int time) {
        LayoutTransition transition = new LayoutTransition();
        lltopview.setLayoutTransition(transition);
        view.setVisibility(visibility);
    }

    private void SlideToAbove(final View hideView, final int type) {
        // Slides from five times its own height above into place over 1.5 s. Type 1 shows the view
        // as the animation starts, type 0 hides it at once.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,

                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                -5.0f,
                Animation.RELATIVE_TO_SELF,
                0.0f
        );
        slide.setDuration(1500);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        hideView.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (type == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (type == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                hideView.clearAnimation();
            }
        });
    }

    private void SlideToDown(final View hideView, final int type) {
        // Slides from 5.2 times its own height below into place over 1 s. The visibility change
        // waits until the animation ends.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f,

                Animation.RELATIVE_TO_SELF,
                0.0f,
                Animation.RELATIVE_TO_SELF,
                5.2f,
                Animation.RELATIVE_TO_SELF,
                0.0f
        );
        slide.setDuration(1000);
        slide.setFillAfter(true);
        slide.setFillEnabled(true);
        hideView.startAnimation(slide);
        slide.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (type == 1) {
                    hideView.setVisibility(View.VISIBLE);
                    hideView.setClickable(true);
                } else if (type == 0) {
                    hideView.setClickable(false);
                    hideView.setVisibility(View.GONE);
                }

                hideView.clearAnimation();
            }
        });
    }

    @Override
    public void setPagerAdapter(int currentpagerAdapter) {
    }

    /**
     * No pager is provided here.
     */
    @Override
    public ViewPager getPagerAdapter(int currentMaster) {

        // Always null.
        return null;
    }

    /**
     * Stores the position of every grid item on its page in the home screen database.
     */

    @Override
    public void editPagerGrid(List<GuidelineGridViewFragment> gridFragments) {
        // Positions restart at 0 on each page, so the second item of any page is stored as 1.
        for (int pgr = 0; pgr < gridFragments.size(); pgr++) {
            GuidelineGridViewFragment gF = gridFragments.get(pgr);
            int itemsinPage = gF.getGridView().getAdapter().getCount();
            for (int item = 0; item < itemsinPage; item++) {
                GridItem gridItem = (GridItem) gF.getGridView()
                        .getAdapter().getItem(item);
                homeScreenDatabaseHandler.updateGuidelineHomePosition(
                        gridItem.getItemRealID(), item);
            }
        }
    }

    @Override
    public void editPagerSAGrid(List<SubjectAreaGridViewFragment> gridFragments) {
        // Same position update for subject area grids, per page from 0.
        for(int j =0;j<gridFragments.size();j++){
            SubjectAreaGridViewFragment gridFragment = gridFragments.get(j);
            int itemsinPage = gridFragment.getGridView().getAdapter().getCount();
            for(int i =0;i<itemsinPage;i++){
                GridItem gridItem = (GridItem) gridFragment.getGridView().getAdapter().getItem(i);
                homeScreenDatabaseHandler.updateSubjectAreaHomePosition(gridItem.getItemRealID(), i);
            }
        }

    }

    @Override
    public void editLandingPagePagerGrid(String glNo,
            List<LandingPageGridFragment> gridFragments) {
        // Same position update for guideline folder grids. glNo is not used.
        for(int j =0;j<gridFragments.size();j++){
            LandingPageGridFragment gridFragment = gridFragments.get(j);
            int itemsinPage = gridFragment.getGridView().getAdapter().getCount();
            for(int i =0;i<itemsinPage;i++){
                GridItem gridItem = (GridItem) gridFragment.getGridView().getAdapter().getItem(i);
                homeScreenDatabaseHandler.updateGuidelineFolderHomePosition(gridItem.getItemRealID(), i);
            }
        }
    }


    @Override
    public void editAllInteractiveLandingPagePagerGrid(String glNo,
            List<AllInteractiveLandingPageGridAdapter> gridFragments) {
    }



    @Override
    public void setOnItemDeleted(GridItem item) {
        // Deletion runs in DeleteHomeScreenItem off the UI thread.
        String homeScreenItemPosNo = item.getItemRealID();
        new DeleteHomeScreenItem().execute(new String[]{homeScreenItemPosNo});
    }

    @Override
    public void onItemDeleted(String homeScreenItemPosNo,GuidelineGridAdapter adapter) {
    }



    @Override
    public void onFavBookmarksListItemClick(String guidelineID,String renderingNumber ,int whichToc, int itemType) {
        // interactive pages always open in the interactive toolbox TOC
        if (!renderingNumber.startsWith("interactive"))
            onLoadSlaveView(getContentViewFragment(guidelineID,null, renderingNumber, whichToc,  6,false), 0);
        else
        {
            onLoadSlaveView(getContentViewFragment(guidelineID,null, renderingNumber, 2,6,false), 0);
        }

    }

    @Override
    public boolean addBookmark(String notedPageTreeNum, String notedPageTitle,String guidelineID , String whichToc, String language){
        // Shows the bookmarks list for the TOC type, reloading it without animation when it is
        // already open, then stores the bookmark. whichToc must parse as an integer.
        if(currentMasterView!=31)
            onLoadMasterView(getBookmarksViewFragment(Integer.parseInt(whichToc)), 31);
        else
            onLoadMasterViewWithoutAnimation(getBookmarksViewFragment(Integer.parseInt(whichToc)), 31);
        return notesBookmarksDatabaseHandler.addBookmark(notedPageTreeNum, notedPageTitle,guidelineID,whichToc,language);
    }
    @Override
    public boolean addNote(String notedPageTreeNum, String notedPageTitle,String noteText,String guidelineID ,String whichToc,String language){
        // Same pattern for notes: the notes list is shown or refreshed, then the note stored.
        if(currentMasterView!=30)
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(whichToc)), 30);
        else
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(whichToc)), 30);
        return notesBookmarksDatabaseHandler.addNote(notedPageTreeNum, notedPageTitle,noteText,guidelineID,whichToc,language);
    }

    @Override
    public boolean isBookmark(String notedPageTreeNum,String guidelineID ,String whichToc,String language){
        return notesBookmarksDatabaseHandler.isBookMark(notedPageTreeNum, guidelineID,whichToc,language);
    }

    @Override
    public int deleteNote(String notedPageTreeNum,String guidelineID,String whichToc,String language){
        // Deleting a note refreshes the notes list first and returns the handler's count.
        if(currentMasterView!=30)
            onLoadMasterView(getNotesViewFragment(Integer.parseInt(whichToc)), 30);
        else
            onLoadMasterViewWithoutAnimation(getNotesViewFragment(Integer.parseInt(whichToc)), 30);
        return notesBookmarksDatabaseHandler.deleteNote(notedPageTreeNum,guidelineID,whichToc,language);

    }

    @Override
    public boolean isNoted(String notedPageTreeNum,String guidelineID,String whichToc,String language){
        return notesBookmarksDatabaseHandler.isNoted(notedPageTreeNum,guidelineID,whichToc,language);	
    }

    @Override
    public String getNotedText(String notedPageTreeNum,String guidelineID, String whichToc, String languageCode){
        return notesBookmarksDatabaseHandler.getNoteText(notedPageTreeNum,guidelineID,whichToc,languageCode);
    }
    

    @Override
    public void onNewsItemClick(String newsfileName, int newstype) {
        postHistorytabClick=false;
        isclickingHistoryTab=false;
        loadNewsContent(newsfileName, 3, newstype);
    }
    
    private String getGuidelineIDFromInteractive(String htmlPageFileName){
        
                // The ids are turned into text with String.valueOf.
                return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getGuidelineIDFromToolHtmlPage(htmlPageFileName));
    }
    private String getguidelineIDFromIdentifier(String key){
        return String.valueOf(SubjectAreaTOCViewBehaviour.getInstance().getProductsItemNumber(key));
    }
    private void showGuidelineDownloadPermissionPopup(final int viewId,String title,String msg,String positivebuttonText, String negativebuttonText,final GuidelineItem tocSelectedGl){
                final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(msg,
                                new Callback() {
                                        @Override
                                        public Object callback(Object... params) {
                                                // Yes passes the chosen guideline as a one-item list
                                                // to view 4 or 5.
                                                ArrayList<GuidelineItem> glItemList = new ArrayList<GuidelineItem>() ;
                                                glItemList.add(tocSelectedGl);
                                                onLoadFragment(viewId, glItemList);
                                                return true;
                                        }
                                }, new Callback() {
                                        @Override
                                        public Object callback(Object... params) {
                                                return true;
                                        }
                                });
                if(title!=null)
                        messageAlertDialog.setTitle(title);
                messageAlertDialog.setPositiveButtonText(positivebuttonText);
                messageAlertDialog.setNegativeButtonText(negativebuttonText);
                messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }
    private void showAlertForDownloadremainningGuidelines(final ArrayList<GuidelineItem> selectedGuidelineListForDownload)
    {
        final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getRemainningGuidelineDownloadPermissionMsg(),
                        new Callback() {
                                @Override
                                public Object callback(Object... params) {
                                        // Yes downloads the remaining guidelines, or shows the
                                        // offline alert.
                                        downloadRemainningGuidelines(selectedGuidelineListForDownload);
                                        return null;
                                }
                        }, new Callback() {
                                @Override
                                public Object callback(Object... params) {
                                	// No clears the pending flag and the temporary list, so the
                                	// question is not asked again.
                                	tempdataManager.connectDB();
                                	tempdataManager.setBoolean("isRequstedGuidelineDownloaded", false);
                                	tempdataManager.closeDB();
                                	homeScreenDatabaseHandler.removeAllTempDownloadedGuidelines();
                                        return true;
                                }
                        });
        messageAlertDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
        messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
        messageAlertDialog.show(getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }
    
    private class RestoredDB extends AsyncTask<Void, Void, Void> {
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress message follows the current language, English for anything but DE.
            showProgress(getPleaseWaitMsg(appInfoManager.getCurrentLanguage()));
          
        }
        
        @Override
        protected Void doInBackground(Void... args) {
            
            boolean isglrestore=false;
            // setNBA copies the backup over the notes database. Its result becomes backup_restore,
            // so a failed copy is tried again on a later start.
            isglrestore=setNBA();    
            // The four scans run for the package language after the copy.
            notesBookmarksDatabaseHandler.scanBookmarks(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanNotes(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanToolBookmarks(Constants.LANGUAGE_NAME);
            notesBookmarksDatabaseHandler.scanToolNotes(Constants.LANGUAGE_NAME);
            tempdataManager.connectDB();
            tempdataManager.setBoolean("backup_restore", isglrestore);
            tempdataManager.closeDB();
            tocLen =allGLToc.size();
            ArrayList<String> downloadedGLList= new ArrayList<String>();
            
            tempdataManager.connectDB();
            // The XML backup helper gets the database opened just before.
            XMLNBBackup xmlnb= new XMLNBBackup(mainCtx,tempdataManager,notesBookmarksDatabaseHandler);
            
            
            return null;
        }
        
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            hideProgress();
                    
        }
    }  

    private void restartAppAfterContentUpdate() {
        Constants.clearBehaviorStaticData();
        // Clears the clear_cache preferences and the behaviour statics before relaunching.
        SharedPreferences sharedPreferences=getSharedPreferences("clear_cache", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
        
        restartApp();
    }

       
    private class DeleteHomeScreenItem extends AsyncTask<String, Void, Integer>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(getPleaseWaitMsg(Constants.LANGUAGE_NAME));
        }

        @Override
        protected Integer doInBackground(String... params) {
            String glID = params[0];
            // The guideline and its history are deleted, then its TOC entry is marked as not
            // downloaded. Only the first entry with that id is changed.
            homeScreenDatabaseHandler.deleteGuideline(glID);
            homeScreenDatabaseHandler.deleteGuidelineHistory(glID);
            
            int tocLen = allGLToc.size();
            for(int i =0;i<tocLen;i++){
                if(allGLToc.get(i).guidelineID.equals(glID)){
                    allGLToc.get(i).isdownloaded=false;
                    break;
                }
            }
            
            return 0;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // The grid's guideline count is refreshed on the UI thread once deletion ends.
            if(gridFragment != null){
                gridFragment.setAvailableGLCount();
            }
            hideProgress();

        }
    }

   
    @Override
    public void onBottomBarUpdated(Object... val) {
        // While settings is the master view its tab stays highlighted. The history arrows are
        // refreshed on every bar update.
        if(currentMasterView== 10){
            
            if(bottomTabBarView!=null)
                bottomTabBarView.highLightTabBar(10);
            
        }
        updateHistoryButton();
        
    }
    
    
    private class LogDownloadedGuideline extends AsyncTask<Integer, Long, Boolean> {

        
        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), appInfoManager.getCurrentLanguage()));
            DownloadViewBehaviour guidelineLogBehaviour = DownloadViewBehaviour.getInstance();
            if (guidelineLogBehaviour == null) {
                guidelineLogBehaviour = DownloadViewBehaviour.getInstance();
            }

            GuidelineLogManager guidelineLogManager = new GuidelineLogManager(TabletViewActivity.this);
            // When download logging is enabled, its web service constants are prepared before the
            // loop.
            if (GuidelineLogManager.isEnableGuidelineDownloadLog()) {
                isGLLogEnable = true;
                GuidelineLogManager.initializeGuidelineLogWebServiceConstants();
            }
            
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            
            // Only items actually downloaded are marked and logged. glNo ends as the id of the
            // last one.
            for (int order = 0; order < downloadItemLength; order++) {
                
                if (downloadItemList.get(order).isDownloaded()) {
                    String glName = downloadItemList.get(order).guidelineName;
                    glNo =  String.valueOf(downloadItemList.get(order).guidelineID);
                    homeScreenDatabaseHandler.updateGuidelineDownloadStatus(glNo, 1);
                    /**
                     * Send a download log for the newly downloaded guideline
                     */
                     if (isGLLogEnable) {
                         GregorianCalendar mCalendar = new GregorianCalendar();
                         // GregorianCalendar months start at 0, hence the + 1.
                         String date = giveLogDate(mCalendar.get(GregorianCalendar.YEAR), mCalendar.get(GregorianCalendar.DATE), (mCalendar.get(GregorianCalendar.MONTH) + 1));
                         String lang = downloadItemList.get(order).glLanguage;
                         String glLogName = downloadItemList.get(order).guidelineLogName;
                         System.out.println("\nglLanguage:="+lang+"\nglLogName:-"+glLogName);
                         GuidelineLogManager.AuthenticateLogDownloadMaker(loginManager.getUserMemberID(), loginManager.getUserName(), glLogName, date, lang, "Android", getAppCorrentVersion());
                     }
                }
            }
            
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideProgress();
            // The app relaunches so the new guidelines appear on the home screen.
            restartApp();
            
        }
    }
    private class UnzipExeternalData extends AsyncTask<Integer, Long, Boolean> {

        @Override
        protected void onPreExecute() {
            fileManager =new FileManager(mainCtx);
            super.onPreExecute();
            // The progress message uses the device language when a package exists for it, and the
            // default language otherwise.
            if(baseBehavior.isLanguageAvailable((Locale.getDefault().getLanguage()))){
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(),Locale.getDefault().getLanguage()));
            }
            else{
                showProgressDialog(Constants.getPleaseWaitMsg(getResources(),baseBehavior.getDefaultLanguage()));
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            fileManager.createFolderOnSdCard();
            DownloadedFileManager downloadedFileManager=new DownloadedFileManager(mainCtx);
            // resources.zip is unpacked through a temporary copy in .temp on external storage into
            // the base resource path. Progress goes to the dialog through publishProgress.
            boolean downState = downloadedFileManager.unzipDataFromAsset("resources.zip",  Environment.getExternalStorageDirectory() + File.separator +".temp"+ File.separator+"resources.zip",Constants.getBaseResoursePath(),new ProgressListener() {
                
                @Override
                public void onProgress(long progress, long total) {
                    UnzipExeternalData.this.publishProgress(progress,total);
                }
            });
            // The temporary zip and its folder are removed after unpacking.
            new File (Environment.getExternalStorageDirectory() + File.separator +".temp"+ File.separator+"resources.zip").delete();
            new File (Environment.getExternalStorageDirectory() + File.separator +".temp").delete();
            return downState;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            dismissProgress();
            // Start-up continues whether unpacking succeeded or not, and automatic backup is
            // turned on.
            onContinueButtonListener();
            tempdataManager= new TemporaryDataManager(mainCtx);
            tempdataManager.connectDB();
            tempdataManager.setBoolean("is_auto_backup", true);
            tempdataManager.closeDB();
         
            
           
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            // values[0] is bytes done and values[1] the total.
            updateProgress(values[0],values[1]);
            super.onProgressUpdate(values);
        }
    }
}
