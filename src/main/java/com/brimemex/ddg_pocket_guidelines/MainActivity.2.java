package com.brimemex.ddg_pocket_guidelines;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.animation.Animation;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.animations.fragments.FragmentChange;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.LicenseBehavior;
import com.brimemex.appbehavior.LicenseDialogBehavior;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.TocViewBehaviour;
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
import com.brimemex.dialog.AllInteractiveDialogFolder;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.CustomFolderViewDialogFragment;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.drag_drop_pager_home_screen.DragDropGrid;
import com.brimemex.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.home_screen_association.common.OnGridItemClickListener;
import com.brimemex.home_screen_association.common.OnGridItemDeletedInterface;
import com.brimemex.home_screen_association.common.OnLoadViewInterface;
import com.brimemex.home_screen_association.common.PagerAdapterData;
import com.brimemex.home_screen_association.common.onGetGridSize;
import com.brimemex.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.brimemex.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.brimemex.home_screen_pharma.DynamicDropDown;
import com.brimemex.home_screen_pharma.PharmaHomeViewFragment;
import com.brimemex.imprint.multipage.ImprintTocItemClickListener;
import com.brimemex.infoview.extra.LanguageChangeListener;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.ExceptionListener;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.newstool.NewsToolFragment;
import com.brimemex.notes.NotesViewFragment;
import com.brimemex.search.SearchViewFragment;
import com.brimemex.social_media.SocialMediaPopupView;
import com.brimemex.toc.TocFragment;
import com.brimemex.toc_module.DynamicTocLoader;
import com.brimemex.toc_module.TocLoader;
import com.brimemex.user_account.UserAccountActivity;
import com.brimemex.utils.io.AssetsManager;
import com.brimemex.utils.io.LogCatManager;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

@SuppressLint("SetJavaScriptEnabled")
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, TocLoader.interfaceTocItemClickListener,
        NotesViewFragment.NotesClickInterface, BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded, OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animation.AnimationListener,
        OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener,
        LanguageChangeListener, OnBottomTabBarUpdatedinterface, FragmentChange, ExceptionListener, PageChangedListener, AppResumeListener, ImprintTocItemClickListener,
        BaseFragment.FragmentStopListener, NavigationLeftButtonClickListener, pdfViewer, onBackupRestoreCall, onGetGridSize, OnSelectedGLDownload, NewsToolFragment.NewsClickInterface,
        com.brimemex.new_content_view.ContentView.PopulateTreeView<ContentNode>, TocFragment.TocItemClickListener {
    private static boolean isGLEdit = false;
    boolean isRegistered;
    private AppCompatActivity mainCtx;
    private com.brimemex.utils.network.NetworkManager networkManager;
    private String gcm_email;
    private TemporaryDataManager tempdataManager;
    private LicensingConstants licConstants;
    private String telUri;
    private String guidelineId;
    private boolean isclickingHistoryTab;
    private GoogleAnalyticsTracker objGoogleAnalytics;
    private AppInfoManager appInfoManager;
    private AllInteractiveDialogFolder allInteractiveDialogFolder = null;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private HomeScreenDialogFolder homeScreenFolder;
    private BaseBehavior baseBehavior;
    private HomeScreenDatabaseHandler homeScreenDatabaseHandler;

    private ProgressDialog proDialog;
    private Handler mHandler;
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private LicenseChecker mChecker;
    private SecuredSharedPreferences securedSharedPreferences;
    LicenseDialogBehavior licenseDialogBehavior;

    private TocLoader tocLoaderFragment;

    private AsyncTask<Void, Void, Void> mRegisterTask;

    private static BufferedWriter out;
    private boolean checkCallPermission() {
        boolean permission = true;
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.CALL_PHONE)
                    != PackageManager.PERMISSION_GRANTED) {

                // Should we show an explanation?
                if (shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE)) {
                    // Both branches send the same request with code 101;
                    // onRequestPermissionsResult matches on that code to place the call.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                } else {
                    // No explanation needed, we can request the permission.
                    requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101);
                }
                // false means the call alert is shown later from the permission result, not here.
                permission = false;
            } else {
                // With permission already granted the alert is shown at once and true is returned.
                showAlertForCall(telUri);
            }
        } else {
            // Below API 23 permissions are granted at install, so no runtime check is needed.
            showAlertForCall(telUri);
        }
        return permission;
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Request codes: 101 is the phone call permission, 112 the one that leads to GCM
        // registration, 111 the one the splash view depends on.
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
                    registerGCM();
                } else {
                    // Denial only informs the user; the app keeps running without notifications.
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
                    loadSplashViewFragment(null, -1);
                } else {
                    // Without this permission the app cannot continue, so the user is told and the
                    // activity finishes after OK.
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
                break;
        }
    }

    /**
     * This method is used to copy asset files to internal storage
     */
    private void copyAssetFilesToInternalStorage() {
        AssetsManager assetsManager = new AssetsManager(mainCtx);
        // Copying is done only while the first-open status is false; it is not changed here.
        if (!appInfoManager.getFirstOpenStatus()) {
            try {
                // copy files from asset to internal storage
                copyfileFromAssets("resource/DataBaseSchema/HomeDBStructure.json", Constants.getBaseResoursePath() + File.separator + "HomeDBStructure.json");
                copyfileFromAssets("resource/DataBaseSchema/NotesBookmarkDBStructure.json", Constants.getBaseResoursePath() + File.separator + "NotesBookmarkDBStructure.json");
                assetsManager.copyfilesFromAssets("resource", getResources().getAssets().list("resource"), Constants.getBaseResoursePath(), false);
            } catch (IOException e) {
                // An IO failure only logs, so later reads may find missing files.
                LogCatManager.printLog(e);
            }
        }
    }

    /**
     * Perform License Checking and start application.
     */
    private void licenseCheckAndAppTrigger() {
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
            // Not cancelable, so the user cannot reach the app before the license result arrives.
            proDialog.setCancelable(false);

            // Start lvl checking here
            mHandler = new Handler();
            mLicenseCheckerCallback = new MyLicenseCheckerCallback(this);

            String deviceId = android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // Construct the LicenseChecker with a Policy.
            mHandler = new Handler();

            mChecker = new LicenseChecker(this, new ServerManagedPolicy(this, new AESObfuscator(LicensingConstants.SALT,
                    getPackageName(), deviceId)), licenseBehavior.getPublicKey());

            // The app start is left to the license callback on this path; triggerAppStart is not
            // called here.
            doCheck();
        } else {
            // Free apps, or apps already checked, start at once.
            triggerAppStart();
        }
    }

    /**
     * Show popup for confirmation for GCM registration, if your app is using
     * the GCM feature.
     */
    private void showGCMConfirmationDialog() {
        final GCMBehaviour gcmBehavior = GCMBehaviour.getInstance();
        if (gcmBehavior.isEnable()) {
            // The flag is read in its own connect/close pair so the database is not left open
            // while the dialog waits for the user.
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
                // SOAP settings are read only for a non-REST service; for REST they keep whatever
                // values they had.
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
                        // Declining stores the flag, so the confirmation is not shown again.
                        tempdataManager.setBoolean("isGCMConfirmationAsked",
                                true);
                        tempdataManager.closeDB();
                        return null;
                    }
                });
                dialog.setTitleBehavior(dialogBeh.getTitle());
                // Buttons index 0 and 1 are read, so the dialog behavior must define at least two
                // buttons or this throws.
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
        Pattern emailPattern = Patterns.EMAIL_ADDRESS; // API level 8+
        // Without GET_ACCOUNTS granted, nothing is registered and no flag changes.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED){
            Account[] accounts = AccountManager.get(this).getAccounts();
            if( accounts != null) {
                // The first account whose name matches the email pattern wins; if none matches,
                // gcm_email keeps its earlier value, which may be null.
                for (Account account : accounts) {
                    if (emailPattern.matcher(account.name).matches()) {
                        gcm_email = account.name;
                        break;
                    }
                }
            }
            else{
                // Reached only when the account list is null: clearing the flag lets the GCM
                // confirmation be asked again later.
                tempdataManager.connectDB();
                tempdataManager.setBoolean("isGCMConfirmationAsked", false);
                tempdataManager.closeDB();
            }

            // Offline, registration is skipped silently and retried on a later call.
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
                                // The SOAP path reports success through its return value, while
                                // the REST path above marks success as soon as register returns.
                                isRegistered = ServerUtilities.registerUserBySOAPWebService(context, regId, gcm_email);
                            }
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void result) {
                            // Once registered, the confirmation is not asked again
                            mRegisterTask = null;
                            // The confirmation flag is set only when an email was found, the id
                            // has more than one character and the server call reported success;
                            // otherwise the dialog can appear again next time.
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

        // A constant false, so the user account screen is never opened and only the else branch
        // runs.
        final boolean userAccount = false;
        if (userAccount) {
            Intent intent = new Intent(mainCtx, UserAccountActivity.class);
            startActivityForResult(intent,
                    11002);
        } else {
            // When a splash screen is configured, package data is extracted from elsewhere, not
            // here.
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
        try {
            // Streams are closed only on success; an exception leaves them open and reports the
            // resource as missing or corrupt.
            InputStream reader = getResources().getAssets().open(assetFilePath);
            FileOutputStream out = new FileOutputStream(outPutFilePath);
            // Copies in 1 KB chunks; read returns -1 at end of stream, and only count bytes of the
            // last chunk are written.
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
        // The behavioral path is used as a marker: if it exists, extraction is assumed done and
        // the app continues straight away.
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
        // A TOC click always clears the history tab state.
        isclickingHistoryTab = false;
        try {
            /*
             * It is for action for Events on Item Click on Item in Table Of
			 * content in Tabbed View
			 */
            switch (itemType) {
                case "Tool":
                    // While a folder grid is in edit mode, the click only leaves edit mode and the
                    // item is not opened; the break exits the switch.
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
                    guidelineId = itemId;
                    // The splash view is loaded first when the TOC behavior asks for it, and the
                    // TOC is loaded in either case.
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

                    // With no folder dialog showing, the custom fragment click does nothing.
                    if (customFolderViewDialogFragment!=null) {
                        customFolderViewDialogFragment.dismiss();
                        // itemId must have the form "id/key", for example "12/notes" gives id 12
                        // and key "notes"; a missing part or non-numeric id throws and is passed
                        // to onException.
                        String[] ar = itemId.split("/");
                        int id = Integer.parseInt(ar[0]);
                        String key = ar[1];
                        loadView(id, -1, key);
                    }
                    break;

            }
        } catch (Exception e) {
            // Any exception from a handler, including a failed parse, is reported with code 100
            // instead of crashing.
            onException(e, 100);
        }
    }

    /**
     * Method used to load the extra for the item selected with item type "extra"
     *
     * @param itemID id of the extra item
     */
    private boolean LoadExtraView(String itemID) {

        GuidelineFolderItem gfi;
        // The database handler is created lazily on first use and then reused.
        if (homeScreenDatabaseHandler == null) {
            homeScreenDatabaseHandler = HomeScreenDatabaseHandler
                    .getInstance(mainCtx);
        }
        // Extra items are stored under the key "Extra_" plus the id, for example id 7 is looked up
        // as "Extra_7".
        gfi = homeScreenDatabaseHandler.getGuidelineFolderItem("Extra_"
                + itemID);

        // The view id picks which loadView overload and second argument are used; any id not
        // listed here gets the whole folder item.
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
        // Always returns true, whatever view id was found.
        return true;
    }

}
