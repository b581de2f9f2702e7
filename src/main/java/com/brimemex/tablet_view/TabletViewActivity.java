package com.brimemex.tablet_view;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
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
import com.brimemex.content_view.ContentView;
import com.brimemex.content_view.NavigationLeftButtonClickListener;
import com.brimemex.content_view.OnHomeClickListener;
import com.brimemex.content_view.OnUpdateContentListener;
import com.brimemex.content_view.PageChangedListener;
import com.brimemex.content_view.onRefreshContentWebView;
import com.brimemex.ddg_pocket_guidelines.AppResumeListener;
import com.brimemex.ddg_pocket_guidelines.ContinueButtonListener;
import com.brimemex.ddg_pocket_guidelines.ExceptionHandler;
import com.brimemex.ddg_pocket_guidelines.GCMConstants;
import com.brimemex.ddg_pocket_guidelines.LicensingConstants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.ResourceNotFoundOrCorruptListener;
import com.brimemex.ddg_pocket_guidelines.SecuredSharedPreferences;
import com.brimemex.ddg_pocket_guidelines.SplashScreenFragment;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.ddg_pocket_guidelines.onBackupRestoreCall;
import com.brimemex.ddg_pocket_guidelines.pdfViewer;
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.extra.drug_view.QuickDrugView;
import com.brimemex.extra.glossar.GlossarFragment;
import com.brimemex.extra.member.Member;
import com.brimemex.extra.product.Production;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopup;
import com.brimemex.extra.support.SupportFragment;
import com.brimemex.extra.video_list.VideoListView;
import com.brimemex.extra.video_list.VideoManager;
import com.brimemex.get_more_view.AvailableGuidelineScreen;
import com.brimemex.get_more_view.DownloadItem;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.HistoryManager;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.GuidelineGridAdapter;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.guideline.GuidelineGridViewPagerFragment;
import com.brimemex.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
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
import com.brimemex.infoview.how_to_use.video_tutorial.VideoPlayerFragment;
import com.brimemex.infoview.infoviewscreen.InfoViewFragment;
import com.brimemex.infoview.settings.SettingFragment;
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
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocDataNode;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.update.ContentUpdateManager;
import com.brimemex.utils.io.FileManager;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.views.ExtraHtmlView;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONObject;

@SuppressLint("SetJavaScriptEnabled")
public class TabletViewActivity extends FragmentActivity implements OnGridItemDeletedInterface, PagerAdapterData, OnTabletViewInterface, onRefreshContentWebView,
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
    private int animSlideIn, animSlideOut;
    private int downloadItemLength;
    private ArrayList<DownloadItem> downloadItemList;
    private int lastRequestCode;
    private int openedTocItemBackground;
    private Fragment fragment;
    private LinearLayout hideView;
    //Flag to check if history button is clicked
    private boolean historyChangeFlag;
    private boolean goToSettingView;
    private boolean isSearchClick;
    private AppCompatActivity mainCtx;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;
    private NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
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
    private ContentView contentView;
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
    private ImageView screenMovingDirectionImage;
    private FrameLayout containerMaster;

    public static boolean isManualUpdate = false;
    private static boolean isGLEdit = false;
    private int current_view = -1;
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

    private int currentMasterView = -1, currentSlaveView = -1;
    private int tocLen;
    private final int HIDE = 0, SHOW = 1;
    private AvailableGuidelineScreen availableGlDownloadScreenFragment;
    private int recentMasterViewId,recentDetailViewId;
    private int currentFragment = -1, previousFragment = -1;
    private com.brimemex.dialog.ProgressDialog progressDiag;
    private CheckForAppUpdate checkForAppUpdateStatus;
    private boolean postHistorytabClick=false;
    private boolean isclickingHistoryTab=false;
    private boolean nonHistoryButtonClick;
    private Hashtable<?, ?> indexTocHash;
    private Hashtable<?, ?> indexToolHash;
    private BaseBehavior base;
    private String glNo;
    private ProgressDialog proDialog;
    private NetworkManager networkManager;
    private boolean masterViewLoaded;
    private ArrayList<ColorConfiguration> clrsList;
    private String densityFolder = "hdpi";
    private String tempSearchTerm = "";
    private LicensingConstants licConstants;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private static boolean closeApp;
    private LicenseChecker mChecker;
    /**
     * A fixed device type of 1 marks this activity as the tablet layout.
     */
    private static final int deviceType=1;
    private HistoryManager historyManager;
    private boolean isGLLogEnable = false;
    int height;
    int width;
    private boolean landingPageViewEnable = true;
    private boolean userAuthenticationCompleted = true;
    private String guidelineId;
    Boolean isLicenseChecked;
    String externalStorageFileName;
    JSONObject jsonObject;
    private String guidelineID;
    TextView text;
    private String languageBeingDownloaded = "";
    /**
     * Request code sent with both the storage request and the GET_ACCOUNTS requests in this class.
     */
    private final int REQUEST_CODE_WRITE_EXTERNAL = 111;
    final int REQUEST_CODE_READ_CONTACTS = 112;
    private boolean fromContentView=false;
    private String contentGuidelineID=null;
    private FrameLayout fullScreenFrame;
    String glCongig;
    private static final String FROMVIEW="requestView";
    private ArrayList<TocDataNode> allGLToc;
    private BottomTabBarView bottomTabBarView;
    private ContentUpdateManager contentUpdateManager;
    private int currentDetailFragment;
    private int currentMasterFragment;
    File file;
    private int itemsinSGLPage;
    private AsyncTask<Void, Void, Void> mRegisterTask;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

                //Set the main content layout of the Activity
                setContentView(R.layout.layout_main_tablet);
                // The application context is stored both here and in Constants.context, and the
                // managers created below are built from it.
                mainCtx = (AppCompatActivity) getApplicationContext();
                Constants.context= mainCtx;
                // TemporaryDataManager is built on the activity itself, not on mainCtx. The
                // permission checks later use it for their disclaimer flags.
                tempdataManager = new TemporaryDataManager(TabletViewActivity.this);



                appInfoManager = AppInfoManager.getInstance(mainCtx);
                networkManager=new NetworkManager(mainCtx);

                //check the app has updated or not before calling (getFirstOpenStatus())

                if(appInfoManager.hasAppUpdated()){
                    appInfoManager.setFirstOpenStatus(false);
                }
                //install the app's handler for uncaught exceptions
                ExceptionHandler handler = new ExceptionHandler(this);
                // The handler is installed before asset copying and initial data loading, so
                // failures in those steps also reach the app's own uncaught-exception handler.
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
                    // This stays false until the user confirms the popup; the popup's positive
                    // callback sets it back to true.
                    userAuthenticationCompleted = false;
                    showUserAuthenticationPopup();

                }else{
                    //check if app has permission for storage permission for api above 23

                   checkStoragePermission();

                       //check google LVL license for app validation
                       licenseCheckAndAppTrigger();  //check for app valid
                   showGCMConfirmationDialog();

                }


        }


    /**
     * method to check the storage permission at first time
     * @return boolean
     */
    private boolean checkStoragePermission() {
        boolean hasPermission = false;
        // Runtime permissions exist only from API 23 (M). On older versions the permission is
        // granted at install, so the splash view is loaded directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The disclaimer flag lives in the TemporaryDataManager store. The connection is
            // opened just for this read and closed right after, and the callback does the same for
            // its write.
            tempdataManager.connectDB();
            final boolean isPermissionPopupShown = tempdataManager.getBoolean("storagePermissionDisclaimerShown");
            tempdataManager.closeDB();
            // The dialog callback is an anonymous class, so it can only write to a final holder;
            // this one-element array carries the callback's result out to the enclosing method.
            final boolean[] value = new boolean[1];
            if (!isPermissionPopupShown) {
                String popText = getResources().getString(R.string.internal_storage_permission_popup);
                Constants.showOkForPermissions(popText, mainCtx, new Callback<Boolean, Object>() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public Boolean callback(Object... params) {
                        tempdataManager.connectDB();
                        // The disclaimer flag is saved before the permission is checked, so the
                        // explanatory popup is shown at most once, whatever the user then decides
                        // in the system prompt.
                        tempdataManager.setBoolean("storagePermissionDisclaimerShown", true);
                        tempdataManager.closeDB();

                        // When the permission is missing, both branches send the same request. The
                        // splash view is loaded here only if the permission is already held;
                        // otherwise it must be loaded once the permission result comes back.
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);

                            } else {
                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);


                            }
                            value[0] = false;
                        } else {
                            // The splash view is loaded only once storage access is confirmed,
                            // because it depends on files in storage.
                            loadSplashViewFragment(null, -1);
                            value[0] = true;
                        }
                        return null;
                    }
                });
                // hasPermission takes whatever the callback has stored in value[0] by the time
                // this line runs. The array starts as false, so the result is true only if the
                // callback has already run and found the permission granted.
                hasPermission = value[0];


            } else {
                // The disclaimer was already shown on an earlier start, so the system permission
                // prompt is requested straight away without the explanatory popup.
                if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);

                    } else {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE_WRITE_EXTERNAL);


                    }
                } else {
                    // With the permission already granted, loading starts at once and the method
                    // reports true.
                    loadSplashViewFragment(null, -1);
                    hasPermission = true;
                }
            }
        } else {
            // Below API 23 the permission is granted at install time, so the result is always
            // true.
            loadSplashViewFragment(null, -1);
            hasPermission = true;
        }

        return hasPermission;
    }

    private void showUserAuthenticationPopup() {
        // The positive action runs the same startup sequence as the non-authentication branch of
        // onCreate and then marks authentication as done. The negative action closes the activity.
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
        // The tag "externalLink" identifies this dialog in the fragment manager.
        userAuthenticationPopUp.show(getSupportFragmentManager().beginTransaction(), "externalLink", true);
    }

    /**
     * method to check at runtime if the app has permission for contacts(email)for api 23
     * @return boolean
     */
    private boolean checkContactsPermission() {
        boolean hasPermission = false;
        // Below API 23 the GET_ACCOUNTS permission is granted at install, so GCM registration runs
        // at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            tempdataManager.connectDB();
            final boolean isPermissionPopupShown = tempdataManager.getBoolean("accountPermissionDisclaimerShown");
            tempdataManager.closeDB();
            // The one-element array lets the anonymous callback hand its result back to this
            // method, because a captured local must be final.
            final boolean[] value = new boolean[1];
            if (!isPermissionPopupShown) {
                String popText = getResources().getString(R.string.contact_permission_popup);
                Constants.showOkForPermissions(popText, mainCtx, new Callback<Boolean,Object>() {
                    @TargetApi(Build.VERSION_CODES.M)
                    @Override
                    public Boolean callback(Object... params) {

                        tempdataManager.connectDB();
                        // The flag is stored before the permission check, so the contacts
                        // disclaimer is never shown a second time, even if the permission is then
                        // refused.
                        tempdataManager.setBoolean("accountPermissionDisclaimerShown", true);
                        tempdataManager.closeDB();

                        // GCM registration needs account access, so it runs only when GET_ACCOUNTS
                        // is already granted. Otherwise the permission request is sent, and its
                        // result arrives under REQUEST_CODE_WRITE_EXTERNAL.
                        if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_WRITE_EXTERNAL);

                            } else {
                                requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_WRITE_EXTERNAL);


                            }
                            value[0] = false;
                        } else {
                            registerGCM(GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE);
                            value[0] = true;
                        }
                        return null;
                    }
                });
                // The returned flag is whatever value[0] holds at this point. It stays false
                // unless the callback has already run and reached the granted branch.
                hasPermission = value[0];


            } else {
                // The contacts disclaimer was shown before, so the permission is requested without
                // it.
                if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                    if (shouldShowRequestPermissionRationale(Manifest.permission.GET_ACCOUNTS)) {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_WRITE_EXTERNAL);

                    } else {
                        requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CODE_WRITE_EXTERNAL);


                    }
                } else {
                    // The permission is already held, so registration starts and the method
                    // reports true.
                    registerGCM(GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE);
                    hasPermission = true;
                }
            }
        } else {
            // On versions before M there is no runtime prompt, so registration always proceeds and
            // the method returns true.
            registerGCM(GCMConstants.NOTIFICATION_REGISTER_ERROR_MESSAGE);
            hasPermission = true;
        }

        return hasPermission;
    }

}
