/*
 * Holds app-wide static configuration and a set of helpers built around one shared activity
 * reference. initInitialData must run first. It stores the activity in context, settles the
 * current language, parses the language-specific behavioural JSON into the BehaviouralAppModule*
 * fields and overwrites the analytics screen names from the settings. Most path getters join
 * getResoursePath, which is the files directory plus the current language, with a fixed subfolder,
 * so those paths follow a language change at once. Several of the remaining helpers (dialogs,
 * toasts, keyboard, unit conversion, density and animation checks) read that same stored context,
 * and clearBehaviorStaticData resets the behaviour classes' static state.
 */
package com.brimemex.appbehavior;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.brimemex.bb_update_views.BBUpdateViewBehaviour;
import com.brimemex.bookmarks.BookmarkBehavior;
import com.brimemex.bottom_tab_bar.TabBarBehavior;
import com.brimemex.content_view.wordsToRecall.WordToRecallBehaviour;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.GCMBehaviour;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.extra.classicView.ClassicViewBehaviour;
import com.brimemex.extra.clockDrawing.DrawImageBehaviour;
import com.brimemex.extra.disclaimer.DisclaimerBehavior;
import com.brimemex.extra.email_alert.AlertEmailBehaviour;
import com.brimemex.extra.glossar.GlossarBehavior;
import com.brimemex.extra.member.MemberBehavior;
import com.brimemex.extra.product.ProductBehavior;
import com.brimemex.extra.rate_pop_up.RatePopupBehavior;
import com.brimemex.extra.sponsor.SponsorBehavior;
import com.brimemex.extra.subject_area_popup.SubjectAreaPopupViewBehavior;
import com.brimemex.extra.support.SupportBehaviour;
import com.brimemex.extra.video_detail.VideoDetailsViewBehavior;
import com.brimemex.extra.video_list.VideoManagerBehavior;
import com.brimemex.fach_info_toc.FachInfoTocBehavior;
import com.brimemex.faq_toc.FAQTocBehavior;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.brimemex.home_screen_association.guideline.GuidelinesInfoBehaviour;
import com.brimemex.home_screen_association.subject_area.SubjectAreaTOCViewBehaviour;
import com.brimemex.home_screen_association.tools_and_extra.GuidelinesExtraIconsBehaviour;
import com.brimemex.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.brimemex.imprint.common_behaviour.ImprintBehaviour;
import com.brimemex.infoview.bbtools.BBAppsBehaviour;
import com.brimemex.infoview.calendar.CalendarTocBehaviour;
import com.brimemex.infoview.how_to_use.HowToUseBehaviour;
import com.brimemex.infoview.how_to_use.user_guide_tutorial.UserGuideBehaviour;
import com.brimemex.infoview.infoviewscreen.InfoViewBehaviour;
import com.brimemex.infoview.jumping.CrossAppBehaviour;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.newstool.NewsContentBehaviour;
import com.brimemex.newstool.NewsToolBehaviour;
import com.brimemex.newstool.NewsToolProfile;
import com.brimemex.notes.NotesBehavior;
import com.brimemex.search.SearchBehavior;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.toc.TocBehavior;
import com.brimemex.toc_module.JsonTocDataManager;
import com.brimemex.toc_module.ToolTOCItemDesign;
import com.brimemex.user_account.RegistrationBehavior;
import com.brimemex.user_account.UserAccountCommonString;
import com.brimemex.user_account.UserAccountSponsorBehavior;
import com.brimemex.user_account.UserActivationBehavior;
import com.brimemex.user_account.UserProfileViewBehavior;
import com.brimemex.user_account.UserProfileViewerBehavior;
import com.brimemex.utils.io.FontsOverride;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.security.Base64;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Constants.java contains constants that can be accessed from across the applciation. The variables / Fields that are not
 * declared static requires a context to be passed that context can be passed with the initInitialData Method so it has
 * to be called first.
 */
public class Constants {

    public static final String SERVER_URL = "https://content.example/appsdata/Modular+Apps/GLMoreTest/guidelines/";
    public static final String SERVER_FOLDER_URL = "https://content.example/appsdata/gl_dummy_app/GLAccessControlMechanism/content";
    public static final String SERVER_BEHAVIOR_URL = "http://203.0.113.10/modules/android/BehavioralFile.json";
    /**
     * Positional String.format patterns: %1$s takes a base address and %2$s a folder name. No
     * slash is inserted between the two, so the base must end in one; base "B/" and folder "GL3"
     * give "B/GL3/".
     */
    public static final String CONTENT_UPDATE_DATA_URL = "%1$s%2$s/";
    /**
     * Same two-argument pattern, with the update-status file name appended after the folder's
     * slash.
     */
    public static final String CONTENT_UPDATE_NOTIFICATION_URL = "%1$s%2$s/content_update_status.json";
    public static final String LOGIN_FILE_URL = "%1$s%2$s/manifiest.json";
    /**
     * Thirty mebibytes as a byte count: 30 * 1024 * 1024 = 31,457,280. It is computed in int
     * arithmetic, well inside the int range, and then widened to long.
     */
    public static final long STANDARD_DOWNLOAD_FILE_SIZE = 30 * 1024 * 1024;
    public static final String BuildDate = "2-01-2017";
    public static final String BuildNo = "5.9";
    /**
     * The news node lists are held statically. Each setter stores the caller's list reference
     * itself, so later changes the caller makes show through the getter. Each getter returns null
     * until its setter has run.
     */
    private static ArrayList<NewsToolProfile> allBBNewsnodes;
    private static ArrayList<NewsToolProfile> allClientNewsNodes;
    private static ArrayList<NewsToolProfile> newShowNodes;
    /**
     * Filled by initInitialData; getBackupPath and the analytics name mapping read it, so both
     * need that initialisation first.
     */
    private static SettingBehaviour settingBehaviour;
    /**
     * Set from BaseBehavior during initInitialData; it decides whether the first-run language
     * choice looks at the device locale.
     */
    public static boolean isMultilingual = false;
    /**
     * Parsed behavioural JSON for the current language. initInitialData and initBehaviorObject
     * replace it, and the BehaviouralAppModule* fields below are child objects taken from it
     * during initInitialData.
     */
    public static JSONObject BehavioralFileObject;
    /**
     * Shared activity reference read by many helpers in this class (paths, dialogs, toasts,
     * keyboard, unit conversions). Any of them called before initInitialData stores an activity
     * here fails on a null dereference.
     */
    public static AppCompatActivity context;
    /**
     * Evaluated once at class initialisation from the external storage directory, so later changes
     * to that directory are not reflected.
     */
    public static final String TestResourceData = Environment.getExternalStorageDirectory() + "/appTestData";
    private static final String TestingResourcePath = "appTestData";
    /**
     * A compile-time false, so code that tests it takes the non-test path.
     */
    public static final boolean TEST_MODE = false;
    public static String BACKUP_FOLDER;
    /**
     * Items per page of the tools list; it stays 0, the int default, until setItemsInSinglePage
     * runs.
     */
    public static int itemsinSGLPage;
    public static String resourceNotFoundOrCorruptMsg = "Data is not available or corrupted! please reinstall app.";
    public static boolean splashVisible = false;
    public static boolean appFirstDialogStatus = false;
    // the used Application
    public static String APP_NAME;
    /**
     * Children of the appModules object, each assigned by initInitialData from a fixed key. All
     * are null before that call.
     */
    public static JSONObject BehaviouralAppModuleObject;
    public static JSONObject BehaviouralAppModuleLoginObject;
    public static JSONObject BehaviouralAppModuleUserGuideObject;
    public static JSONObject BehaviouralAppModuleContentObject;
    public static JSONObject BehaviouralAppModuleExtraObject;
    public static JSONObject BehaviouralAppModuleNewsToolObject;
    public static JSONObject BehaviouralAppModuleOtherObject;
    public static JSONObject BehaviourAppModuleHomeObject;
    public static JSONObject MultiLangObject;
    public static Activity downloadingContext;
    public static int homeSponsorOpenState;
    public static boolean ishomeSponsorAutomicOpenAfterOccurance = false;
    // base Language for all text
    public static String LANGUAGE_NAME = "DE";
    public static final boolean IS_HOME_ICON_DELETE = false;
    public static final boolean IS_HOME_FOLDER_ICON_DELETE = false;
    public static final boolean IS_SUBJECT_AREA_ICON_DELETE = false;
    // Activity's VIEW ID Constants
    public final static int VIEWID_EMPTY_MASTERVIEW = 111111;
    /**
     * View identifiers are hand-picked ints, and some match values in other groups of this class.
     * UTIL_FEEDBACK and STOP_ACTIVITY are both 1000, and DOWNLOAD and HISTORY_PREV_CLICK are both
     * 101. Code receiving such a number must already know which group it belongs to.
     */
    public final static int VIEWID_HOME = 0;
    public final static int VIEWID_TOC = 1;
    public final static int VIEWID_SEARCH = 2;
    public final static int VIEWID_NB = 3;// notizbox
    public final static int VIEWID_LOGIN = 4;
    public final static int VIEWID_MORE_GUIDELINE = 5;
    public final static int VIEWID_INFOVIEW = 6;
    public final static int VIEWID_HOW_TO_USE = 7;
    public final static int VIEWID_NEWSTOOL = 8;
    public final static int VIEWID_CONTENT = 9;
    public final static int VIEWID_SETTING = 10;
    public final static int VIEWID_CALENDAR = 11;
    public final static int VIEWID_BBITOOL = 12;
    public final static int VIEWID_SUPPORT = 13;
    public final static int VIEWID_MEMBER = 14;
    public final static int VIEWID_GLOSSOR = 15;
    public final static int VIEWID_USERGUIDE = 16;
    public final static int VIEWID_CLASSIC_VIEW = 17;
    public final static int VIEWID_SPONSOR = 18;
    public final static int VIEWID_IMPRINT = 19;
    public final static int VIEWID_CROSSAPP = 20;
    public final static int VIEWID_CONTENT_VIEW = 22;
    public final static int VIEWID_TABBAR = 23;
    // clicks on tabbar buttons
    public final static int TABBAR_NEXT = 24;
    public final static int TABBAR_BACK = 25;
    public final static int HOME_BACKGROUND_CLICK = 26;
    public final static int VIEWID_MULTI_PAGE_IMPRESSUM = 27;
    public final static int VIEWID_IMPRESSUM_TOC = 28;
    public final static int VIEWID_PRODUCT_PAGE = 29;
    public final static int VIEWID_NOTE = 30;
    public final static int VIEWID_BOOKMARK = 31;
    public final static int VIEWID_TOC_ALL_TOOL = 32;
    public final static int VIEWID_NEWSTOOL_CONTENT = 33;
    public final static int VIEWID_PERTICULAR_TOOL_TOC = 34;
    // Dual search
    public final static int VIEWID_DUAL_SEARCH = 36;
    //Landing page for tools
    public final static int VIEWID_LANDING_VIEW_PAGE = 37;
    public final static int VIEWID_QUICK_DRUG_VIEW = 38;
    //UA
    public final static int VIEWID_GET_MORE_GUIDELINE = 35;
    public final static int VIEWID_UA_REGISTRATION = 39;
    public final static int VIEWID_UA_ACCOUNT_ACTIVATION = 40;
    public final static int VIEWID_UA_SPONSOR_PROFILE = 41;
    public final static int VIEWID_UA_WELCOME_PAGE = 42;
    public final static int VIEWID_UA_USER_PROFILE = 43;
    public final static int VIEWID_UA_PROFILE_VIEWER = 44;
    public final static int VIEWID_UA_LOGIN = 45;
    public final static int VIEWID_UA_SETTING = 46;
    // Valdoxan
    public final static int VIEWID_VALDOXAN = 47;
    public final static int VIEWID_INTERACTIVE_TOOLS_VIEW = 53;
    public final static int VIEWID_CUSTOM_GRID_FOLDER_VIEW = 54;
    public final static int VIEWID_FAQ_TOC = 55;
    public final static int VIEWID_FACH_INFO_TOC = 56;
    public final static int VIEWID_RATGEBER_CONTENT_VIEW = 57;
    public final static int VIEWID_VIDEO_MANAGER = 58;
    public final static int VIEWID_RATGEBER_TOC = 59;
    public final static int VIEWID_FAQ_CONTENT_VIEW = 60;
    public final static int VIEWID_FACH_INFO_CONTENT_VIEW = 61;
    public final static int VIEWID_CUSTOM_CONTENT_VIEW = 62;
    // Switching the UI for tools
    public final static int VIEWID_CONTENT_TOOL_VIEW_WITH_WEBSERVICE = 63;
    public final static int VIEWID_VIDEO_DETAILS_VIEW = 64;
    public final static int VIEWID_PDF_GENERATOR = 65;
    public final static int VIEWID_LIBRARY = 66;
    /**
     * The subject-area, download and folder ids use large numbers set apart from the mostly
     * consecutive small ids above.
     */
    public final static int VIEWID_SUBJECT_AREA_TOC = 33333;
    public final static int VIEWID_SUBJECT_AREA_HOME = 22222;
    public static final int VIEWID_DOWNLOAD_VIEW = 70002;
    public static final int VIEWID_FOLDER_VIEW_PAGE = 70001;
    public static final int VIEWID_SUBJECT_AREA_POPUP = 1018;
    public static final int VIEWID_VIDEO_LIST_TUTORIAL = 1019;
    public static final int VIEWID_DRAW_IMAGE = 1021;
    public static final int VIEWID_DRAW_SLUM_IMAGE = 1022;
    public static final int VIEWID_SOCIAL_MEDIA = 1011;
    public static final int STOP_ACTIVITY = 1000;
    public static final int VIEWID_HISTORY = 701;
    /**
     * Copies of the platform network type values. TYPE_NOT_CONNECTED is -1, so it cannot match any
     * of these three, which are non-negative.
     */
    public static final int TYPE_MOBILE = ConnectivityManager.TYPE_MOBILE;
    public static final int TYPE_WIFI = ConnectivityManager.TYPE_WIFI;
    public static final int TYPE_WIMAX = ConnectivityManager.TYPE_WIMAX;
    public static final int TYPE_NOT_CONNECTED = -1;
    public static final int EXP_ONSTART_DETECT = 1;
    public static final int SUCCESS = 1;
    public static final int UNSUCCESS = -1;
    public static final int SWIPE_MIN_DISTANCE = 270;
    public static final int SWIPE_MAX_OFF_PATH = 250;
    public static final int SWIPE_THRESHOLD_VELOCITY = 200;
    // Action for mainViewNode
    public static final int ACTION_NONE = -1;

    // Sub_View id constant
    public final static int SUBVIEWID_indx = 0;
    /**
     * Sub-view ids overlap: SUBVIEWID_TOC and SUBVIEWID_gts both equal 1, and SUBVIEWID_TOOL
     * equals TOOL at 2. These values alone therefore do not identify a sub-view.
     */
    public final static int SUBVIEWID_TOC = 1;
    public final static int SUBVIEWID_TOOL = 2;
    public final static int SUBVIEWID_gts = 1;
    public static final int TOOL = 2;
    public static final int TOC = 3;
    // GUIDELINE TABLE NODE NAME
    public final static String NODE_NAME = "manifest";
    public static final int VIEWID_POWER_OFF = 30001;
    public static final int VIEWID_CALL = 30002;
    public static final int VIEWID_HEALTH_CHECKUP = 3001;
    public final static int VIEWID_AUDIO_TUTORIAL = 2002;
    public final static int VIEWID_VIDEO_TUTORIAL = 2001;
    // for content update view
    public static final int VIEWID_UPDATES_VIEW = 52;
    public static final int VIEWID_BB_UPDATE_VIEW = 51;
    public final static int UTIL_WEB_VIEW_POP_UP = 2000;
    // util constant
    public final static int UTIL_FEEDBACK = 1000;
    public final static int UTIL_RECOMMEND = 1001;
    public final static int UTIL_RATE = 1002;
    public final static int UTIL_WEBSITE = 1003;
    public static final int UTIL_EXTERNAL_LINK = 1006;
    public static final int UTIL_EXTERNAL_LINK_HOME = 1008;
    public static final int UTIL_EXTERNAL_LINK_HOME_UPDATE_NOTIFICATION = 1024;
    public static final int UTIL_PDF_FILE_OPEN = 1009;
    public static final int UTIL_SEND_EMAIL = 1014;
    public static final int UTIL_POP_UP = 1015;
    public static final int UTIL_CONTENT_UPDATE = 1016;
    public static final int UTIL_ONE_BUTTON_ALERT = 1023;
    public static final int UTIL_SHARE_CONTENT = 1025;
    public static final int UTIL_EXTRA_WEB_VIEW = 1026;
    public static final int UTIL_SEND_PDF = 1028;
    public static final int UTIL_DOC_CHECK_EXTERNAL_LINK = 10006;
    //Preveious And Next navigation click Action
    public static final int ACTION_NEXT_NAVIGATION = 1012;
    public static final int ACTION_PREV_NAVIGATION = 1013;
    // Device types
    public static final int MOBILE = 0;
    public static final int TABLET = 1;
    public static final int POSITIVE = 1;
    public static final int NEGATIVE = 0;
    public static final int BUTTON_DROP_DOWN = 1007;
    //History mode click
    public static final int HISTORY_PREV_CLICK = 101;
    /**
     * Derived from the previous click code, giving 102. DOWNLOAD_COMPLETE below is built the same
     * way from DOWNLOAD and also equals 102.
     */
    public static final int HISTORY_NEXT_CLICK = HISTORY_PREV_CLICK + 1;
    //Dialog Constant
    public static final int LOGIN_SUCCESS = 1 + 1;
    /**
     * LOGIN_SUCCESS evaluates to 2, so this is 3. LOGIN_ERROR below is the string "3", a different
     * type, so the two cannot be compared directly.
     */
    public static final int LOGIN_FAILED = LOGIN_SUCCESS + 1;
    /**
     * Keys looked up in the appModules object by initInitialData. A missing key makes
     * getJSONObject throw JSONException, which initialisation rethrows as a RuntimeException.
     */
    public static final String CONTENTMODULE = "Content";
    private static final String LOGINMODULE = "Login";
    private static final String EXTRA = "Extra";
    private static final String OTHER_MODULES = "OtherModules";
    private static final String NEWS_TOOLS = "NewsTools";
    private static final String APP_MODULE = "appModules";
    private static final String HOME_VIEW_CONTROLLER = "Home";
    public static final int LEGENDE_DIALOG = 1027;
    public static final int CLOSE_APP = 1010;
    /**
     * Login results held as strings rather than ints, so compare them with equals, not with ==.
     */
    public static final String LOGIN_OK = "1";
    public static final String LOGIN_CANCEL = "2";
    public static final String LOGIN_ERROR = "3";
    public static final int GUIDELINE_DOWNLOAD_REQUEST_CODE = 5000;
    public static final int UPDATE_DOWNLOAD_MANAGER_REQUEST_CODE = 480;
    public static final int GuideLine_ADD_REQUEST_CODE = 479;
    public static final int DATA_UPDATED_REQUEST_CODE = 478;
    public static final int VERSION_CHECK = 103;
    public static final int MOBILE_DATA_ACCESS_ALERT_CODE = 160;
    public static final int EXPANSION_FILE_DOWNLOAD_REQ_CODE = 1200;
    public static final int NEW_DOWNLOAD_MANAGER_REQUEST_CODE = 500;
    public static final int DOWNLOAD = 101;
    public static final int DOWNLOAD_COMPLETE = DOWNLOAD + 1;
    public static final int CUSTOM_DIALOG = 1017;
    public static final int TAG_TITLE_CODE = 5005;
    public static final int HOME_SCREEN_FOLDER_HISTORY = 60001;
    /**
     * Mirror the View visibility values so they can be passed straight to setVisibility.
     */
    public static final int VISIBLE = View.VISIBLE;
    public static final int INVISIBLE = View.INVISIBLE;
    public static final int GONE = View.GONE;
    // font size options
    public static final int FONT_MEDIUM = 0;
    public static final int FONT_SMALL = 1;
    public static final int FONT_LARGE = 2;
    /**
     * Assigned only by setGoogleAnalyticsScreenName, from position 25 of the settings array.
     */
    private static String INFO_IMPRINT_CONTENT_SCREEN;
    public static final String IMPRINT_INFORMATION_TAG = "Information";
    public static final String SPLASH_SCREEN = "SplashScreen";
    public static final String ANALYTICS_VIEW = "analyticsView";
    public static final String FONT_VIEW = "fontView";
    public static final String LANGUAGE_VIEW = "languageView";
    public static final String BOOTTOM_BAR_VIEW = "BottomBarView";
    public static final String BACKUP_VIEW = "backupView";
    public static final String APP_UPDATE_STATUS_SERVER_FILE_NAME = "app_update_status.json";
    public static final String USER_GUIDE1 = "UserGuide";
    public static final String HOW_TO_USE = "HowToUse";
    public static final String ALLTOC_LIST_SCREEN = "TOC";
    public static final String TOOL_LIST_SCREEN = "Tools";
    public static final String ALLTOOL_LIST_SCREEN = "Tools";
    public static final String FOLDER_VIEW_PAGE_SCREEN = "FolderView";
    public static final String INFO_CROSSAPP_SCREEN = "INFO CROSSAPP SCREEN";
    public static final String SELECTED_TAG = " selected";
    public static final String UNSELECTED_TAG = " Unselected";
    public static final String TAb_SELECTED_NAME = " tab selected";
    public static final String EXTERNAL_LINK_CLICKED_ACTION = "External link clicked";
    public static final String GL_ICON_IMAGES = " GL Icon Images";
    public static final String FILE_NAME = "manifest";
    public static final String FOLDER_NAME = "app_manifest";
    public static final String CONTENT_UPDATE_VIEW = "contentUpdateView";
    public static final String CONTENT_UPDATE_STATUS_SERVER_FILE_NAME = "content_update_status.json";
    public static final String CONTENT_UPDATE_GET_MORE_FILENAME_PREFIX = "getMore_";
    /**
     * The non-final screen names below start with built-in defaults. setGoogleAnalyticsScreenName
     * overwrites many of them during initInitialData. A position missing from the settings array
     * leaves the name as an empty string, not the default.
     */
    public static String MORE_GUIDELINE_SCREEN = "More Guideline SCREEN";
    public static final int REQUEST_LOGIN = 11002;
    public static final int SHOW_CONTENT_UPDATE_LOGIN_REQUEST = 6666;
    private static String CONTENT;
    public static String HOME_SCREEN = "Home";
    /**
     * Initialised from a compile-time constant, so the value is in place no matter where this
     * field appears in declaration order.
     */
    public static String CONTENT_UPDATE_NOTIFICATION_FILE_NAME = CONTENT_UPDATE_STATUS_SERVER_FILE_NAME;
    public static String CONTENT_UPDATE_STATUS_DEVICE_FILE_NAME = "device_content_update_status.json";
    public static String DATA_UPDATE_STATUS_SERVER_FILE_NAME = "data_update_status.txt";
    /**
     * Empty until initInitialData copies the download base path from DownloadViewBehaviour into
     * it.
     */
    public static String SERVER_CONTENT_URL = "";
    public static String TOC_LIST_SCREEN = "TOC";
    public static String TOC_CONTENT_SCREEN = "Content";
    public static String TOOL_CONTENT_SCREEN = "Interactive";
    public static String FullText_SEARCH_SCREEN = "Full text ";
    public static String INDEX_SEARCH_SCREEN = "Index";
    public static String SEARCH_SCREEN = "SearchScreen";
    public static String NOTE_SCREEN = "Notes";
    public static String BOOKMARK_SCREEN = "Bookmarks";
    /**
     * Starts as the user guide key, but the analytics mapping replaces it with position 15 of the
     * settings array.
     */
    public static String USER_GUIDE = USER_GUIDE1;
    public static String INFO_SCREEN = "Information";
    public static String INFO_SETTINGS_SCREEN = "Settings";
    public static String INFO_SUPPORT_SCREEN = "SupportFragment";
    public static String INFO_SPONSOR_SCREEN = "Sponsor";
    public static String INFO_MEMBER_SCREEN = "MemberPage";
    public static String INFO_BBTOOL_SCREEN = "BBApps";
    public static String INFO_NEWSTOOL_SCREEN = "News Tool";
    public static String INFO_NEWS_SCREEN = "News";
    public static String INFO_NEWSTOOL_CONTENT_SCREEN = "NewsContent";
    public static String INFO_HELP_SCREEN = USER_GUIDE1;
    public static String INFO_IMPRINT_SCREEN = "Imprint";
    public static String INFO_CALENDAR_SCREEN = "Calendar";
    public static String INFO_GLOSSOR_SCREEN = "GlossaryPage";
    // events For Analytics
    public static String CLICK_EVENT = "CLICK EVENT";
    public static String SUB_CLICK_EVENT = "SUB_CLICK EVENT";
    public static String VIDEO_LIST_SCREEN = "Video List";
    public static String INFO_VIDEO_SCREEN = "Video View";
    public static String LOGIN_VIEW_SCREEN;
    public static String LOGIN_SCREEN = "login";
    public static String TAG = "ModulesIntegration";
    public static String PDF_PAGE_SCREEN;
    public static String DRUG_VIEW_SCREEN;
    public static String SUBJECT_AREA_VIEW = "subjectArea";
    private static String PRODUCTION_PAGE_SCREEN;
    private static String VALDOXAN_VIEW_SCREEN;
    private static String UI_EVENT = "UI EVENT";
    private static String CONTENT_EVENT = "CONTENT EVENT";
    private static String LANDING_PAGE_SCREEN = "Guideline Landing Page";
    private static String LEGAL_INFO_SCREEN;
    /** The DocCheck login service; the system property brimemex.server replaces it (e.g. the local stand-in server). */
    public static final String APDocCheckLoginUrl = System.getProperty("brimemex.server", "https://login.doccheck.com");
    public static final String APDocCheckLoginProtocol = "doccheck";
    public static final String APDocCheckLoginAction = "login";
    /**
     * Mutable counterparts of the login constants above. setGoogleAnalyticsScreenName resets the
     * protocol to the same literal and sets the action from position 26 of the settings array.
     */
    private static String APDocCheckLoginProtocolScreen = "doccheck";
    private static String APDocCheckLoginActionScreen = "login";
    public static String BUTTON_CLICKED_NAME = " button clicked";

    /**
     * Constant class Initializer Method
     *
     * @param context the app context
     */
    public static void initInitialData(AppCompatActivity context) {
        // Obtained with the activity passed in, not with Constants.context, so this works even on
        // the first call before any activity is stored.
        AppInfoManager appInfoManager = AppInfoManager
                .getInstance(context);
        // A null argument keeps whatever activity was stored earlier. A repeat call may pass null
        // only after an earlier call has stored one.
        if (context != null)
            Constants.context = context;
        try {
            // Initializing Multilingual Handler
            MultiLangObject = JSONReader.readJsonFileToObject(Constants.getBaseBehaviouralFilePath());
            BaseBehavior baseBehavior = BaseBehavior.getInstance();
            isMultilingual = baseBehavior.isMultilingual();

            // The language is chosen only when getFirstOpenStatus returns false; otherwise the
            // stored language stays as it is. This choice must finish before the behavioural file
            // is read further down, because that file's path contains the current language.
            if (!appInfoManager.getFirstOpenStatus()) {
                if (isMultilingual) {
                    // Example: the stored language is empty, the device locale is "en" and
                    // BaseBehavior reports it available, so "EN" is stored. If "en" is not
                    // available, the default language is taken instead. A stored non-empty
                    // language is never replaced in this branch.
                    if (appInfoManager.getCurrentLanguage().equals("")
                            && baseBehavior
                            .isLanguageAvailable(Locale.getDefault().getLanguage())) {
                        appInfoManager.setCurrentLanguage(Locale
                                .getDefault().getLanguage().toUpperCase());
                    } else {
                        if (appInfoManager.getCurrentLanguage().equals("")) {
                            appInfoManager.setCurrentLanguage(baseBehavior
                                    .getDefaultLanguage());
                        }

                    }

                } else {
                    // A single-language app always takes the default language and mirrors it into
                    // LANGUAGE_NAME; the multilingual branch does not update that field.
                    appInfoManager.setCurrentLanguage(baseBehavior
                            .getDefaultLanguage());
                    LANGUAGE_NAME = appInfoManager.getCurrentLanguage();
                }
            }

            /// Initializing with BehavioralFile i.e the main JSON for behavioral properties of app
            BehavioralFileObject = JSONReader.readJsonFileToObject(getBehavioralFilePath());

            /// Login Module Initialization
            BehaviouralAppModuleObject = BehavioralFileObject
                    .getJSONObject(APP_MODULE);
            // Each module is fetched with getJSONObject, which throws JSONException when its key
            // is absent. That skips the remaining assignments and ends in the catch block below.
            BehaviouralAppModuleLoginObject = BehaviouralAppModuleObject
                    .getJSONObject(LOGINMODULE);
            // Created before setGoogleAnalyticsScreenName, which reads the screen name list from
            // it, and before getBackupPath can be used.
            settingBehaviour = SettingBehaviour.getInstance(context);
            /// Content Module Initialization
            BehaviouralAppModuleUserGuideObject = BehaviouralAppModuleObject
                    .getJSONObject(USER_GUIDE1);
            BehaviouralAppModuleContentObject = BehaviouralAppModuleObject
                    .getJSONObject(CONTENTMODULE);
            BehaviouralAppModuleExtraObject = BehaviouralAppModuleObject
                    .getJSONObject(EXTRA);
            BehaviouralAppModuleNewsToolObject = BehaviouralAppModuleObject
                    .getJSONObject(NEWS_TOOLS);
            BehaviouralAppModuleOtherObject = BehaviouralAppModuleObject
                    .getJSONObject(OTHER_MODULES);
            BehaviourAppModuleHomeObject = BehaviouralAppModuleObject
                    .getJSONObject(HOME_VIEW_CONTROLLER);
            // Replaces the default screen-name fields with entries from the settings array.
            setGoogleAnalyticsScreenName(settingBehaviour.getAnalyticsScreenNameList());
            // The download view's base path replaces SERVER_CONTENT_URL's empty default.
            SERVER_CONTENT_URL = DownloadViewBehaviour.getInstance().getDownloadingBasePath();
            FontsOverride.populateFonts(context);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            // Any read or parse failure is printed and rethrown unchecked, so callers cannot carry
            // on as if initialisation had succeeded. Fields assigned before the failing step keep
            // their new values.
            throw new RuntimeException(e);
        }
    }

    /**
     * Calls the static reset of each listed behaviour, holder and handler class in turn. The
     * method is synchronized on the Constants class, so two callers cannot interleave their reset
     * sequences. It clears none of Constants' own fields, so BehavioralFileObject, the module
     * objects and context keep their values until initInitialData runs again.
     */
    public static synchronized void clearBehaviorStaticData() {
        AppCommonUI.reset();
        AppUpdateStatusBehaviour.reset();
        BaseBehavior.reset();
        BBAppsBehaviour.reset();
        BookmarkBehavior.reset();
        CalendarTocBehaviour.reset();
        com.brimemex.content_view.ContentViewBehavior.reset();
        CommonStringBehavior.reset();
        DownloadViewBehaviour.reset();
        CrossAppBehaviour.reset();
        DeleteLangDataDialogBehavior.reset();
        DeleteNoteBehavior.reset();
        DisclaimerBehavior.reset();
        DocCheckBehavior.reset();
        DownloadNewPackageDialogBehavior.reset();
        ExternalLinkBehavior.reset();
        GCMBehaviour.reset();
        GlossarBehavior.reset();
        HistoryDialogBehavior.reset();
        HowToUseBehaviour.reset();
        ImprintBehaviour.reset();
        InfoViewBehaviour.reset();
        LandingPageBehavior.reset();
        LoginBehaviour.reset();
        MemberBehavior.reset();
        NewsContentBehaviour.reset();
        NewsToolBehaviour.reset();
        NotesBehavior.reset();
        ProductBehavior.reset();
        GuidelineHomeViewBehaviour.reset();
        SearchBehavior.reset();
        SettingBehaviour.reset();
        SocialMediaPopupViewBehavior.reset();
        SponsorBehavior.reset();
        SubjectAreaPopupViewBehavior.reset();
        SupportBehaviour.reset();
        TabBarBehavior.reset();
        TocViewBehaviour.reset();
        JsonTocDataManager.reset();
        TocJsonBehavior.reset();
        ToolsHandler.reset();
        UserGuideBehaviour.reset();
        VideoViewBehaviour.reset();
        CustomContentBehavior.reset();
        CustomContentBehavior.reset();
        SubjectAreaTOCViewBehaviour.reset();
        GuidelinesInfoBehaviour.reset();
        GuidelinesExtraIconsBehaviour.reset();
        BitmapsHolder.reset();
        FAQTocBehavior.reset();
        NewsTocBehaviour.reset();
        UpdatesViewBehavior.reset();
        com.brimemex.dataholders.ToolsHandler.reset();
        DrawImageBehaviour.reset();
        UserAccountSponsorBehavior.reset();
        TocBehavior.reset();
        LoginPrefrencesHandler.reset();
        ToolTOCItemDesign.reset();
        RatePopupBehavior.reset();
        ClassicViewBehaviour.reset();
        VideoManagerBehavior.reset();
        AlertEmailBehaviour.reset();
        WordToRecallBehaviour.reset();
        ExtraHtmlViewBehavior.reset();
        CustomFolderViewBehavior.reset();
        ValdoxanViewBehavior.reset();
        BBUpdateViewBehaviour.reset();
        FachInfoTocBehavior.reset();
        LoginBehaviour.reset();
        UserProfileViewBehavior.reset();
        UserActivationBehavior.reset();
        UserActivationBehavior.reset();
        RegistrationBehavior.reset();
        UserAccountCommonString.reset();
        UserProfileViewerBehavior.reset();
        VideoDetailsViewBehavior.reset();


    }

    /**
     * Re-reads only the behavioural file for the current language. Unlike initInitialData it does
     * not reassign the BehaviouralAppModule* fields, which keep referring to the previously parsed
     * object. A failure is rethrown unchecked without printing a stack trace.
     */
    public static void initBehaviorObject() {
        try {
            BehavioralFileObject = JSONReader.readJsonFileToObject(getBehavioralFilePath());
        } catch (IOException | JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Abbrevation handler
     *
     * @param guidelineID the GuidelineID whose Abbrevation needs to be fetched
     * @return Value of Abbrevation
     */
    public static HashMap<String, String> initAbbrList(String guidelineID) {
        // Reads Abbreviations_<guidelineID>.json and copies every top-level key with its value as
        // a string. For example, guideline "3" reads Abbreviations_3.json in the current language
        // folder.
        HashMap<String, String> abbrHashList = new HashMap<>();
        try {
            JSONObject obj = JSONReader.readJsonFileToObject(getAbbrFilePath(context, guidelineID));
            for (Iterator<String> iter = obj.keys(); iter.hasNext(); ) {
                String key = iter.next();
                abbrHashList.put(key, obj.getString(key));
            }
        } catch (IOException | JSONException | NullPointerException e) {
        }
        // Read, parse and null failures are swallowed silently. The caller gets an empty or partly
        // filled map rather than an exception, and cannot tell a missing file from an empty one.
        return abbrHashList;
    }

    //Initialize tooltip of words in Text view from the given json file.
    public static HashMap<String, String> initTipList() {
        // Same key-to-string copy as initAbbrList, but from the fixed Tip_1.json file. Here
        // failures are printed, and a NullPointerException is not caught.
        HashMap<String, String> abbrHashList = new HashMap<>();
        try {
            JSONObject obj = JSONReader.readJsonFileToObject(getTipFilePath(context));
            Iterator<String> iter = obj.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                abbrHashList.put(key, obj.getString(key));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return abbrHashList;
    }

    /**
     * Utility method for the please wait text.
     *
     * @param res          the resources for getting strings from strings.xml
     * @param languageCode the current language
     * @return the localized value of Please wait
     */
    public static String getPleaseWaitMsg(Resources res, String languageCode) {
        // Only "EN" and "DE" are recognised, case-sensitively; any other code, such as "FR" or
        // "en", falls back to the English string. languageCode must not be null because equals is
        // called on it.
        if (languageCode.equals("EN")) {
            return res
                    .getString(R.string.EN_please_wait);
        } else if (languageCode.equals("DE")) {
            return res
                    .getString(R.string.DE_please_wait);
        } else return res
                .getString(R.string.EN_please_wait);
    }

    public static ArrayList<NewsToolProfile> getAllBBNewsnodes() {
        return allBBNewsnodes;
    }

    public static void setAllBBNewsnodes(ArrayList<NewsToolProfile> allBBNewsnodes) {
        Constants.allBBNewsnodes = allBBNewsnodes;
    }

    public static ArrayList<NewsToolProfile> getAllClientNewsNodes() {
        return allClientNewsNodes;
    }

    public static void setAllClientNewsNodes(ArrayList<NewsToolProfile> allClientNewsNodes) {
        Constants.allClientNewsNodes = allClientNewsNodes;
    }

    /**
     * Returns true if the device is in landscape mode
     */
    public static boolean inLandscapeMode() {
        // Reads the stored activity's current configuration, so the result reflects the
        // orientation at call time. Any orientation other than landscape, including undefined,
        // gives false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns the bitmap holder for the main activity
     */
    public static BitmapsHolder getBitmapsHolder() {
        // Looks up the bitmap holder for the stored activity; the overload below does the same for
        // any given activity.
        return BitmapsHolder.findOrCreateBitmapHolder(context);
    }

    public static BitmapsHolder getBitmapsHolder(Activity activity) {
        return BitmapsHolder.findOrCreateBitmapHolder(activity);
    }

    /**
     * Returns null when the activity's support fragment manager holds no fragment with this tag.
     */
    public static Fragment findFragmentByTag(AppCompatActivity context, String tag) {
        return context.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Treats the argument as density-independent pixels and converts it with the display density.
     * The cast truncates, so 10 at a density of 2.625 gives 26.25 and returns 26.
     */
    public static int getDpValue(int pixles) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixles, context.getResources().getDisplayMetrics());
    }

    /**
     * Base application Resource Path to read any resource from multilangugae resource folder current language
     * e.g. &lt;files dir&gt;/DE/BehavioralFile/BehavioralFile.json
     */
    public static String getResoursePath() {
        // Recomputed on every call from AppInfoManager, so after a language switch every path
        // built on it points into the new language folder immediately.
        return context.getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage();
    }

    public static String getBehavioralFilePath() {
        return getResoursePath() + "/BehavioralFile/BehavioralFile.json";
    }

    /**
     * Sibling of the main behavioural file in the same BehavioralFile folder of the current
     * language.
     */
    public static String getUABehavioralFilePath() {
        return getResoursePath() + "/BehavioralFile/UserAccountBehavioralFile.json";
    }

    /**
     * Opens the bundled asset copy under resource/<language>/BehavioralFile/ through
     * Base64.InputStream. The assets come from mainCtx but the language comes from the stored
     * context, so both must be set. Returns null, after printing the error, when the asset cannot
     * be opened.
     */
    public static Base64.InputStream getBehavioralFileAssetsStream(Context mainCtx) {
        Base64.InputStream stream;
        try {
            stream = new Base64.InputStream(mainCtx.getResources().getAssets().open("resource/" + AppInfoManager.getInstance(context).getCurrentLanguage() + "/BehavioralFile/BehavioralFile.json"));
            if (stream != null)
                return stream;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The path depends only on getResoursePath and the id; for example, id "7" gives
     * <resources>/Abbreviations/Abbreviations_7.json.
     */
    private static String getAbbrFilePath(Context mainCtx, String guidelineId) {
        return getResoursePath() + "/Abbreviations/Abbreviations_" + guidelineId + ".json";
    }

    private static String getTipFilePath(Context mainCtx) {
        return getResoursePath() + "/Abbreviations/Tip_1.json";
    }

    /**
     * Needs settingBehaviour from initInitialData. The "/." prefix makes the folder a dot-folder,
     * hidden in Unix-style listings; a folder name of "Backup" gives <external storage>/.Backup.
     */
    public static String getBackupPath() {
        return Environment.getExternalStorageDirectory() + "/." + settingBehaviour.getBackUpFolder();
    }

    /**
     * The getters below join the language resource folder with fixed subfolders or file names.
     * They only build strings and do not check that the file or folder exists.
     */
    public static String getNewsJsonFilePath() {
        return getResoursePath() + "/Json/NewsTool";
    }

    public static String getFAQsJsonFilePath() {
        return getResoursePath() + "/Json/FAQs/faqToc.json";
    }

    public static String getRatgeberTocJsonFilePath() {
        return getResoursePath() + "/Json/FAQs/ratgeberToc.json";
    }

    public static String getTradeNameFachInfoJsonFilePath() {
        return getResoursePath() + "/Json/FAQs/fachInfoTradeName.json";
    }

    public static String getPathogenFachInfoJsonFilePath() {
        return getResoursePath() + "/Json/FAQs/fachInfoPathogen.json";
    }

    public static String getVideoManagerListJsonFilePath() {
        return getResoursePath() + "/Json/VideoManager/videoList.json";
    }

    public static String getCommonImagesPath() {
        return getResoursePath() + "/Image/CompulsoryImages";
    }

    public static String getLibraryImagesPath() {
        return getResoursePath() + "/Image/Library";
    }

    public static String getVideoManagerImagesPath() {
        return getResoursePath() + "/Image/VideoManager";
    }

    public static String getBabyDefaultsImagesPath(String guidelineNo) {
        return getResoursePath() + "/Image/BabyDefaultsImages/" + guidelineNo;
    }

    public static String getBBWorldViewImagesPath() {
        return getResoursePath() + "/Image/BBWorldView";
    }

    public static String getBookmarkImagesPath() {
        return getResoursePath() + "/Image/Bookmark";
    }

    public static String getSearchImagesPath() {
        return getResoursePath() + "/Image/Search";
    }

    public static String getBottomBarImagesPath() {
        return getResoursePath() + "/Image/BottomBar";
    }

    public static String getGLIconImagesPath() {
        return getResoursePath() + "/Image/GLIconImages";
    }

    public static String getDownloadViewImagesPath() {
        return getResoursePath() + "/Image/GetMoreGuidelinesImages";
    }

    public static String getSubjectAreaIconImagesPath() {
        return getResoursePath() + "/Image/SubjectAreaiconImages";
    }

    public static String getPharmaHomeViewImagesPath() {
        return getResoursePath() + "/Image/HomeView/Pocket";
    }

    public static String getSocialMediaPopViewImagesPath() {
        return getResoursePath() + "/Image/SocialMediaPopUp";
    }

    public static String getAssociationHomeViewImagesPath() {
        return getResoursePath() + "/Image/HomeView";
    }

    public static String getCustomFolderGridViewImagesPath() {
        return getResoursePath() + "/Image/CustomFolderGridView";
    }

    public static String getHtmlViewImagesPath() {
        return getResoursePath() + "/Image/HtmlLoadView";
    }

    public static String getInfoScreenImagesPath() {
        return getResoursePath() + "/Image/InfoScreen";
    }

    /**
     * Picks one of four images by orientation and device type. Portrait phone gives Default.png,
     * portrait tablet Default-tablet.png, landscape phone Default-land.png and landscape tablet
     * Default-land-tablet.png. For example, glNo "3" on a landscape tablet gives
     * .../GL3/TOC/Default-land-tablet.png. Any orientation other than portrait, including
     * undefined, takes the landscape names.
     */
    public static String getSplashScreenImagePath(Context mainCtx, String glNo) {
        if (mainCtx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppViewType.getInstance(mainCtx).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/TOC/Default-tablet.png";
            }
            return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/TOC/Default.png";
        } else {
            if (AppViewType.getInstance(mainCtx).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/TOC/Default-land-tablet.png";
            }
            return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/TOC/Default-land.png";
        }
    }

    /**
     * Same four-way choice as getSplashScreenImagePath, but under the EM subfolder of the
     * guideline.
     */
    public static String getEMScreenImagePath(Context mainCtx, String glNo) {
        if (mainCtx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppViewType.getInstance(mainCtx).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/EM/Default-tablet.png";
            }
            return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/EM/Default.png";
        } else {
            if (AppViewType.getInstance(mainCtx).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/EM/Default-land-tablet.png";
            }
            return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/EM/Default-land.png";
        }
    }

    /**
     * Same four-way choice again, under the SC subfolder of the guideline.
     */
    public static String getSCScreenImagePath(Context mainCtx, String glNo) {
        if (mainCtx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppViewType.getInstance(mainCtx).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/SC/Default-tablet.png";
            }
            return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/SC/Default.png";
        } else {
            if (AppViewType.getInstance(mainCtx).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/SC/Default-land-tablet.png";
            }
            return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + glNo + "/SC/Default-land.png";
        }
    }

    public static String getNotesViewImagesPath() {
        return getResoursePath() + "/Image/NotesView";
    }

    public static String getNewsToolViewImagesPath() {
        return getResoursePath() + "/Image/NewsTool";
    }

    /**
     * These video and PDF paths sit in the external cache directory rather than in the files
     * directory used by getResoursePath. They are still split by current language.
     */
    public static String getNewsToolViewVideoPath() {
        return context.getExternalCacheDir() + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage() + "/Video/NewsTool";
    }

    public static String getTempPdfFilePath() {
        return context.getExternalCacheDir() + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage() + "/PDF";
    }

    public static String getVideoManagerViewVideoPath() {
        return context.getExternalCacheDir() + File.separator + AppInfoManager.getInstance(context).getCurrentLanguage() + "/Video";
    }

    /**
     * Same orientation and tablet choice as the splash image, but for sponsor images in the TOC
     * folder, using the given activity's configuration.
     */
    public static String getSponsorImagesPath(Activity activity, String guidelineID) {
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppViewType.getInstance(activity).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + guidelineID + "/TOC/sponsor-tablet.png";
            }
            return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + guidelineID + "/TOC/sponsor.png";
        } else {
            if (AppViewType.getInstance(activity).isTablet()) {
                return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + guidelineID + "/TOC/sponsor-land-tablet.png";
            }
            return getResoursePath() + "/Image/GuidelineDefaultImages/GL" + guidelineID + "/TOC/sponsor-land.png";
        }
    }

    public static String getTocCellBackgroundImagesPath() {
        return getResoursePath() + "/Image/TocCellBackgroundImages";
    }

    public static String getUserGuideImagesPath() {
        return getResoursePath() + "/Image/UserGuide";
    }

    public static String getProductPageImagesFilePath() {
        return "file:///" + getResoursePath() + "/Image/Products";
    }

    public static String getVideoFilePath() {
        return getResoursePath() + "/Video";
    }

    public static String getAudioFilePath() {
        return getResoursePath() + "/Audio";
    }

    /**
     * Imprint images folder
     */
    public static String getImprintImagesPath() {
        return getResoursePath() + "/Image/Imprint";
    }

    /**
     * Produces the same string as getImprintHtmlFilePath further down.
     */
    public static String getImprintHtmlPath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Imprint";
    }

    public static String getSubjectAreaHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/SubjectArea";
    }

    /**
     * Returns the resource path of the previous language, used during updates to get the previous data
     */
    public static String getPreviousResoursePath() {
        // Same layout as getResoursePath but with the previous language from AppInfoManager, so
        // old and new language data can be addressed side by side.
        return context.getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(context).getPreviousLanguage();
    }

    public static String getSearchFilesPath() {
        return getResoursePath() + "/SearchFiles";
    }

    public static String getJsonFilesPath() {
        return getResoursePath() + "/TOCJson";
    }

    public static String getTOCInfoFilePath(String GuidelineNo) {
        // Per-guideline JSON files sit in a GL<number> folder, with the number repeated in the
        // file name. For example, GuidelineNo "5" gives <resources>/TOCJson/GL5/TocInfo_5.json.
        return getResoursePath() + "/TOCJson/GL" + GuidelineNo + "/TocInfo_" + GuidelineNo + ".json";
    }

    public static String getNavigationInfoFilePath(String GuidelineNo) {
        return getResoursePath() + "/TOCJson/GL" + GuidelineNo + "/GuidelineListItemDesign_" + GuidelineNo + ".json";
    }

    public static String getTOCTreeFilePath(String GuidelineNo) {
        return getResoursePath() + "/TOCJson/GL" + GuidelineNo + "/TocTree_" + GuidelineNo + ".json";
    }

    public static String getEmailContentFilePath(String GuidelineNo) {
        return getResoursePath() + "/TOCJson/GL" + GuidelineNo + "/EmailContent_" + GuidelineNo + ".json";
    }

    public static String getEmailContentToolFilePath() {
        return getResoursePath() + "/TOCJson/EmailContent_tools.json";
    }

    public static String getLookupFilePath(String GuidelineNo) {
        return getResoursePath() + "/TOCJson/GL" + GuidelineNo + "/lookup_" + GuidelineNo + ".json";
    }

    // Tools lookup json file path
    public static String getToolsLookupFilePath() {
        return getResoursePath() + "/TOCJson/lookup_tools.json";
    }

    /**
     * Impresum Html Folder
     */
    public static String getImprintHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Imprint";
    }

    public static String getQuickDrugViewHtmlFilePath() {
        // quickDrugView
        return "file:///" + getResoursePath() + "/Html/Extra/DrugView";
    }

    public static String getProductPageHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Products";
    }

    public static String getClassicViewPageHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/ClassicView";
    }

    public static String getSupportHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Support/Support.html";
    }

    public static String getValdoxanHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Valdoxan/valdoxan.html";
    }

    public static String getExtraHtmlFolderPath(Context mainCtx) {
        return "file:///" + mainCtx.getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(mainCtx).getCurrentLanguage() + "/Html/Extra";
    }

    public static String getMemberHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Member/member.html";
    }

    public static String getGlossarHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Glossary/";
    }

    public static String getSponsorHtmlFilePath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Sponsor/";
    }

    public static String getSubjectAreaPopupViewImagesPath() {
        return getResoursePath() + "/Image/SubjectAreaPopupView";
    }

    public static String getVideoListImagesPath() {
        return getResoursePath() + "/Image/VideoListView";
    }

    public static String getCalendarViewImagesPath() {
        return getResoursePath() + "/Image/CalendarView";
    }

    public static String getSubjectAreaFilePath() {
        return getResoursePath() + "/UA/subjectAreaList.json";
    }

    public static String getDaniRechnerFilePath(Context mainCtx) {
        // Uses the passed context for both the files directory and the language, so it does not
        // depend on the stored activity.
        return "file:///" + mainCtx.getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(mainCtx).getCurrentLanguage() + "/Html/Extra/DaniRechner";
    }

    public static String getFIFilePath(Context mainCtx) {
        return "file:///" + mainCtx.getFilesDir().getPath() + File.separator + AppInfoManager.getInstance(mainCtx).getCurrentLanguage() + "/Html/FI";
    }

    public static String getBaseResoursePath() {
        // Language-independent root. Files read from here, such as multiLang.json and
        // license.json, are shared by all languages.
        return context.getFilesDir().getPath();
    }

    /**
     * initInitialData reads this file before settling the language, and its path does not depend
     * on the language.
     */
    public static String getBaseBehaviouralFilePath() {
        return getBaseResoursePath() + "/multiLang.json";
    }

    public static String getLicenseBehaviouralFilePath() {
        return getBaseResoursePath() + "/license.json";
    }

    public static String getExtraHtmlFilePath() {
        return "file://" + getResoursePath() + "/Html/Extra";
    }

    public static String getResourseHtmlPath() {
        return "file://" + getResoursePath() + "/Html";
    }

    public static String getResoursePopupHtmlPath() {
        return "file:///" + getResoursePath() + "/Html/Extra/Popup";
    }

    /**
     * Plain filesystem form of the Html folder, with no URL prefix.
     */
    public static String getHtmlFilePhysicalPath() {
        return getResoursePath() + "/Html";
    }

    public static String getDiaclaimerHtmlFilePath() {
        return "file://" + getResoursePath() + "/Html/Extra/Disclaimer";
    }

    public static String getLegendeHtmlFilePath() {
        return "file://" + getResoursePath() + "/Html/Extra/Legende";
    }

    public static String getPDFFilePath() {
        return getResoursePath() + "/PDF";
    }

    /**
     * The id is inserted as is; for example, guidebookId "abc" gives
     * <resources>/PDF/Ratgeber/abc.pdf.
     */
    public static String getRatgeberPDFFilePath(String guidebookId) {
        return getResoursePath() + "/PDF/Ratgeber/" + guidebookId + ".pdf";
    }

    public static String getFachInfoPDFFilePath(String guidebookId) {
        return getResoursePath() + "/PDF/FachInfo/" + guidebookId + ".pdf";
    }

    /**
     * Sets Items in one view page of tools list.
     *
     * @param context
     */
    public static void setItemsInSinglePage(Context context) {
        // A page size configured in GuidelineHomeViewBehaviour wins when it is at least 1.
        // Otherwise the count becomes 20 for densities up to 640 dpi and stays 16 above that. For
        // example, 480 dpi meets the second bound and gives 20, while 720 dpi meets none and gives
        // 16.
        itemsinSGLPage = GuidelineHomeViewBehaviour.getInstance().getItemsInPage();
        if (itemsinSGLPage < 1) {
            itemsinSGLPage = 16;

            int dipDir = context.getResources().getDisplayMetrics().densityDpi;
            if (dipDir <= DisplayMetrics.DENSITY_XHIGH) {
                itemsinSGLPage = 20;
            } else if (dipDir <= DisplayMetrics.DENSITY_XXHIGH) {
                itemsinSGLPage = 20;
            } else if (dipDir <= DisplayMetrics.DENSITY_XXXHIGH) {
                itemsinSGLPage = 20;
            }
        }
    }

    /**
     * Returns the density specific folder name for the icons
     */
    public static String getDensityFolderName() {
        // Maps densityDpi to a folder name by the first bound it fits: up to 240 dpi gives hdpi,
        // up to 320 xhdpi, up to 480 xxhdpi and up to 640 xxxhdpi. Anything above 640 keeps the
        // hdpi starting value. For example, 420 dpi gives xxhdpi.
        String dirName = "hdpi";
        int dipDir = context.getResources().getDisplayMetrics().densityDpi;
        if (dipDir <= DisplayMetrics.DENSITY_MEDIUM) {
            dirName = "hdpi";
        } else if (dipDir <= DisplayMetrics.DENSITY_HIGH) {
            dirName = "hdpi";
        } else if (dipDir <= DisplayMetrics.DENSITY_XHIGH) {
            dirName = "xhdpi";
        } else if (dipDir <= DisplayMetrics.DENSITY_XXHIGH) {
            dirName = "xxhdpi";
        } else if (dipDir <= DisplayMetrics.DENSITY_XXXHIGH) {
            dirName = "xxxhdpi";
        }
        return dirName;
    }

    /**
     * Vibrate the device for 200millisenond.
     *
     * @param activity
     */
    @SuppressWarnings("static-access")
    public static void vibrate(Activity activity) {
        // Takes the vibrator service from the given activity and vibrates for 200 ms; the app
        // needs the VIBRATE permission for this call.
        Vibrator v = (Vibrator) activity.getSystemService(activity.VIBRATOR_SERVICE);
        v.vibrate(200);
    }

    /**
     * set the Google analytices Name which required for google
     * analytics when app build.
     *
     * @param arrAnalyticsScreenName
     */
    private static void setGoogleAnalyticsScreenName(JSONArray arrAnalyticsScreenName) {
        // Copies entries of the settings array into screen-name fields by fixed position, so the
        // array layout is a contract. Index 9 fills both CONTENT and TOC_CONTENT_SCREEN, index 26
        // fills both LOGIN_VIEW_SCREEN and APDocCheckLoginActionScreen, and indices 0, 12 to 14
        // and 24 are never read. optString returns an empty string for a missing position, so a
        // 20-entry array leaves INFO_SUPPORT_SCREEN (index 20) and every later name empty.
        HOME_SCREEN = arrAnalyticsScreenName.optString(1);
        TOC_LIST_SCREEN = arrAnalyticsScreenName.optString(2);
        SEARCH_SCREEN = arrAnalyticsScreenName.optString(3);
        NOTE_SCREEN = arrAnalyticsScreenName.optString(4);
        BOOKMARK_SCREEN = arrAnalyticsScreenName.optString(5);
        INFO_SCREEN = arrAnalyticsScreenName.optString(6);
        INFO_BBTOOL_SCREEN = arrAnalyticsScreenName.optString(7);
        INFO_HELP_SCREEN = arrAnalyticsScreenName.optString(8);
        CONTENT = (arrAnalyticsScreenName.optString(9));
        TOC_CONTENT_SCREEN = arrAnalyticsScreenName.optString(9);
        TOOL_CONTENT_SCREEN = arrAnalyticsScreenName.optString(10);
        INFO_IMPRINT_SCREEN = arrAnalyticsScreenName.optString(11);
        USER_GUIDE = arrAnalyticsScreenName.optString(15);
        MORE_GUIDELINE_SCREEN = arrAnalyticsScreenName.optString(16);
        LANDING_PAGE_SCREEN = arrAnalyticsScreenName.optString(17);
        INFO_SETTINGS_SCREEN = arrAnalyticsScreenName.optString(18);
        INFO_NEWSTOOL_SCREEN = arrAnalyticsScreenName.optString(19);
        INFO_SUPPORT_SCREEN = arrAnalyticsScreenName.optString(20);
        INFO_NEWSTOOL_CONTENT_SCREEN = arrAnalyticsScreenName.optString(21);
        INFO_GLOSSOR_SCREEN = arrAnalyticsScreenName.optString(22);
        INFO_MEMBER_SCREEN = arrAnalyticsScreenName.optString(23);
        // These three fields, and TAG further down, are reset to fixed literals rather than read
        // from the array. This undoes any change made to them since start-up.
        UI_EVENT = "UI EVENT";
        CONTENT_EVENT = "CONTENT EVENT";
        APDocCheckLoginProtocolScreen = "doccheck";
        INFO_IMPRINT_CONTENT_SCREEN = arrAnalyticsScreenName.optString(25);
        LOGIN_VIEW_SCREEN = arrAnalyticsScreenName.optString(26);
        APDocCheckLoginActionScreen = arrAnalyticsScreenName.optString(26);
        INFO_CALENDAR_SCREEN = arrAnalyticsScreenName.optString(27);
        PRODUCTION_PAGE_SCREEN = arrAnalyticsScreenName.optString(28);
        PDF_PAGE_SCREEN = arrAnalyticsScreenName.optString(29);
        INFO_SPONSOR_SCREEN = arrAnalyticsScreenName.optString(30);
        TAG = "ModulesIntegration";
        VIDEO_LIST_SCREEN = arrAnalyticsScreenName.optString(31);
        DRUG_VIEW_SCREEN = arrAnalyticsScreenName.optString(32);
        LEGAL_INFO_SCREEN = arrAnalyticsScreenName.optString(33);
        INFO_VIDEO_SCREEN = arrAnalyticsScreenName.optString(34);
        SUBJECT_AREA_VIEW = arrAnalyticsScreenName.optString(35);
        VALDOXAN_VIEW_SCREEN = arrAnalyticsScreenName.optString(36);

    }

    /**
     * Load new fragment with simple transation.
     *
     * @param activity
     * @param id       : Fragment id
     * @param fragment
     */
    public static void loadFragment(AppCompatActivity activity, int id, Fragment fragment) {

        // Adds rather than replaces, so fragments already in the container stay beneath the new
        // one. commitAllowingStateLoss allows the commit after the activity has saved its state,
        // at the cost that the transaction may be lost on restore.
        activity.getSupportFragmentManager().beginTransaction().add(id, fragment).commitAllowingStateLoss();
    }

    /**
     * This method opens the keyboard for search.
     */
    public static void showKeyboard(Activity activity) {
        InputMethodManager supportManager = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state, so calling this while the keyboard is already
        // showing hides it.
        supportManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * This method hide the keyboard
     */
    public static void hideKeyboard() {
        // Takes the window token from the stored activity's focused view; when nothing has focus,
        // the method does nothing.
        View view = context.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * This method hide the keyboard for the given view
     */
    public static void hideKeyboard(View v) {
        // Same as above but for a caller-supplied view; a null view is ignored.
        if (v != null) {
            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }


    /**
     * Show the toast message.
     *
     * @param message
     */
    public static void showToast(String message) {
        // Short toast on the stored activity. showInfoToast below uses a caller-given activity and
        // the long duration.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Display ok button in alert dialog.
     *
     * @param message
     * @param context
     */
    public static void showOkButtonText(String message, AppCompatActivity context) {
        // Untitled dialog with only the positive button, labelled from CommonStringBehavior and
        // shown under the tag okDialog.
        MessageAlertDialog dialog = new MessageAlertDialog(message);
        dialog.setTitle(null);
        dialog.setPositiveButton(true);
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        dialog.show(context.getSupportFragmentManager().beginTransaction(), "okDialog", true);
    }

    /**
     * Display ok button in alert dialog.
     *
     * @param message
     */
    public static void showOkButtonText(String message) {
        // Same dialog as the overload above, but shown on the stored activity, so the caller needs
        // no activity at hand.
        MessageAlertDialog dialog = new MessageAlertDialog(message);
        dialog.setTitle(null);
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        dialog.setPositiveButton(true);
        dialog.show(context.getSupportFragmentManager().beginTransaction(), "okDialog", true);
    }

    /**
     * To display info toast
     *
     * @param message
     * @param context
     */
    public static void showInfoToast(String message, AppCompatActivity context) {
        int duration = Toast.LENGTH_LONG;
        Toast toast = Toast.makeText(context, message, duration);
        toast.show();
    }

    /**
     * Display ok button in Alert dialog and having the callback.
     *
     * @param message
     * @param context
     * @param positiveCallback
     */
    public static void showOkButtonText(String message, AppCompatActivity context, Callback<Boolean, Object> positiveCallback) {
        // Passes the callback to the dialog constructor and shows the dialog with an empty tag.
        // The title and the positive-button flag are not set here, unlike in the callback-free
        // overloads.
        MessageAlertDialog dialog = new MessageAlertDialog(message, positiveCallback);
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        dialog.show(context.getSupportFragmentManager().beginTransaction(), "", true);
    }

    public static void showHARDOkButton(String message, AppCompatActivity context, Callback<Boolean, Object> positiveCallback) {
        MessageAlertDialog dialog = new MessageAlertDialog(message, positiveCallback);
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        // Same as the callback overload, except that the dialog is marked non-cancelable.
        dialog.setCancelable(false);
        dialog.show(context.getSupportFragmentManager().beginTransaction(), "", true);
    }

    public static void showOkForPermissions(String message, AppCompatActivity context, Callback<Boolean, Object> positiveCallback) {
        MessageAlertDialog dialog = new MessageAlertDialog(message, positiveCallback);
        // Uses fixed English texts for the button and the title instead of CommonStringBehavior
        // strings, and is also non-cancelable.
        dialog.setPositiveButtonText("Agree");
        dialog.setCancelable(false);
        dialog.setTitle("Disclaimer");
        dialog.show(context.getSupportFragmentManager().beginTransaction(), "", true);
    }

    /**
     * Display the ok button in alert dialog and handles button clicks.
     *
     * @param message
     * @param context
     * @param positiveCallback
     * @param cancelCallback
     */
    public static void showOkButtonText(String message, AppCompatActivity context, Callback<Boolean, Object> positiveCallback, Callback<Boolean, Object> cancelCallback) {
        MessageAlertDialog dialog = new MessageAlertDialog(message, positiveCallback);
        dialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
        // The cancel callback is handed to the dialog separately from the positive one passed to
        // the constructor.
        dialog.setCancelCallback(cancelCallback);
        dialog.show(context.getSupportFragmentManager().beginTransaction(), "", true);
    }

    public static int dpToPx(float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Scales by densityDpi / 160 and rounds. For example, 10 dp at 480 dpi gives 30 px, and 1
        // dp at 120 dpi gives round(0.75) = 1 px.
        int px = Math.round(dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public static int pxToDp(int px) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Inverse of dpToPx, also rounded, so 30 px at 480 dpi gives 10 dp. A round trip can
        // drift: 2 dp at 120 dpi becomes round(1.5) = 2 px, and 2 px converts back to round(2.67)
        // = 3 dp.
        int dp = Math.round(px / (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    /**
     * to load the master view depending on which tab is selected
     *
     * @return Hashmap
     */
    public static HashMap<Integer, String> getMasterViewList() {
        // Builds a fresh map on each call, holding ten view ids that all map to "master". get() on
        // any other id returns null, so the presence of a key is the test.
        HashMap<Integer, String> map = new HashMap<Integer, String>();
        map.put(Constants.VIEWID_HOME, "master");
        map.put(Constants.VIEWID_TOC, "master");
        map.put(Constants.VIEWID_SEARCH, "master");
        map.put(Constants.VIEWID_NOTE, "master");
        map.put(Constants.VIEWID_BOOKMARK, "master");
        map.put(Constants.VIEWID_INFOVIEW, "master");
        map.put(Constants.VIEWID_LANDING_VIEW_PAGE, "master");
        map.put(Constants.VIEWID_NEWSTOOL, "master");
        map.put(Constants.VIEWID_HOW_TO_USE, "master");
        map.put(Constants.VIEWID_VIDEO_LIST_TUTORIAL, "master");
        return map;
    }

    /**
     * Check the sim is available or not
     *
     * @param activity
     */
    public static boolean isSimActive(Activity activity) {
        TelephonyManager telMgr = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Only SIM_STATE_READY counts as active; absent, network-locked, PIN or PUK required,
        // unknown and any other state all give false.
        int simState = telMgr.getSimState();
        boolean active;
        switch (simState) {
            case TelephonyManager.SIM_STATE_READY:
                active = true;
                break;
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
            case TelephonyManager.SIM_STATE_PIN_REQUIRED:
            case TelephonyManager.SIM_STATE_PUK_REQUIRED:
            case TelephonyManager.SIM_STATE_UNKNOWN:
            default:
                active = false;
                break;
        }
        return active;
    }

    public static ProgressDialog showProgressBar(Context context, String title, String message) {
        // Shows the dialog before returning it, so the caller receives an already visible dialog
        // and keeps the handle for closing it.
        ProgressDialog progressDialog = new ProgressDialog(context, 0, title, message);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Set the bitmaps to the tools variables like scorre alogorithm and calculators.
     * in the toolslist view based on the type.
     *
     * @param imageView
     * @param bitmapsHolder
     * @param icon
     */
    public static void setToolsIcon(ImageView imageView, BitmapsHolder bitmapsHolder, String icon) {
        // The icon name becomes a PNG file name in the TOC cell background folder; for example,
        // icon "calc" loads <resources>/Image/TocCellBackgroundImages/calc.png.
        bitmapsHolder.setBitmapWithoutBound(imageView, getTocCellBackgroundImagesPath() + File.separator + icon + ".png");
    }

    public static ArrayList<NewsToolProfile> getNewShowNodes() {
        return newShowNodes;
    }

    public static void setNewShowNodes(ArrayList<NewsToolProfile> newShowNodes) {
        Constants.newShowNodes = newShowNodes;
    }

    public static void setToolsIcon(Button imageView, BitmapsHolder bitmapsHolder, String type) {
        // Switching on a String needs a non-null type. "algo", "calci" and "score" load a.png,
        // c.png and s.png, and any other value leaves the button untouched.
        switch (type) {
            case "algo":
                bitmapsHolder.setBitmapWithoutBound(imageView, getTocCellBackgroundImagesPath() + "/a.png");
                break;
            case "calci":
                bitmapsHolder.setBitmapWithoutBound(imageView, getTocCellBackgroundImagesPath() + "/c.png");
                break;
            case "score":
                bitmapsHolder.setBitmapWithoutBound(imageView, getTocCellBackgroundImagesPath() + "/s.png");
                break;
        }
    }

    @TargetApi(16)
    public static boolean isAnimationOff() {
        float animatorSpeed;
        if (Build.VERSION.SDK_INT >= 17) {
            // From API 17 the setting lives in Settings.Global, so the Settings.System name is
            // used below that level. In both cases a missing setting reads as the fallback 0.
            animatorSpeed = Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0);
        } else {
            animatorSpeed = android.provider.Settings.System.getFloat(context.getContentResolver(),
                    android.provider.Settings.System.ANIMATOR_DURATION_SCALE,
                    0);
        }
        // A duration scale of exactly 0 means animations are switched off in the developer
        // options; any non-zero scale such as 0.5 counts as on. Because of the 0 fallback, a
        // device without the setting also reports off.
        return animatorSpeed == 0;
    }

    //Html wrapper method used for wrapping Content
    public static String wrapHtmlData(String data) {
        //---add Html open & head tag here---
     String  htmlFragmentHeader="<!DOCTYPE html ><html>\n" +
                     "<head>\n" +
                     "    <meta content=\"text/html; charset=UTF-8\" http-equiv=\"Content-Type\"/>\n" +
                    "    <title>Pocket App_2016</title>\n" +
                     "    <meta content=\"width=device-width, initial-scale=1.0, maximum-scale=1.5, user-scalable=1\" name=\"viewport\"/>\n" +
                     "    <link charset=\"UTF-8\" href=\"DEPH5061.css\" rel=\"STYLESHEET\" type=\"text/css\"/>\n" +
                     "    <link charset=\"UTF-8\" href=\"HighLight.css\" rel=\"STYLESHEET\" type=\"text/css\"/>\n" +
                     "    <script src=\"jquery-2.0.31.min.js\"></script>\n" +
                     "    <style>" +
                     "        .gray{\n" +
                     "            color:lightgray;\n" +
                     "        }\n" +
                     "        .black{\n" +
                     "            color:black;\n" +
                     "        }\n" +
                     "        .bold{\n" +
                     "            font-style:bold;\n" +
                     "        }\n" +
                     "        p{\n" +
                     "            margin: 5px;\n" +
                     "        }" +
                     "    </style>" +
                     "</head>";

        // The caller's data goes between the body tags unchanged, so it must already be HTML
        // markup. The stylesheets and script named in the header are relative references, resolved
        // against whatever base URL the page is loaded with.
        String htmlFragmentBody = "<body>\n" + data + "</body>";
        String htmlFragmentFooter = "</html>";

        // Header, body and closing tag are joined in that order. For example, data "<p>x</p>"
        // yields the fixed head, then a body holding a newline and <p>x</p>, then </html>.
        String formattedHtml = htmlFragmentHeader + htmlFragmentBody + htmlFragmentFooter;
        return formattedHtml;
    }
}
