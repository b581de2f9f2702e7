/*
 * Checks a remote status file for content updates, records the eligible ones in the home-screen
 * database, and then starts a download, asks for login, or shows a popup. The constructor starts
 * an AsyncTask at once: a non-cancelable progress dialog is shown, and the background step
 * downloads and parses the status file and queues updates. The UI-thread step then picks the next
 * action from connectivity, the queued updates and several feature flags. When the manual flag is
 * false, outcomes with nothing to download move on quietly through onLoadFragment instead of
 * showing a message.
 */
package com.brimemex.guideline_update;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.BaseBehavior;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.DialogWrapper;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.login.acc_login.ACCLoginActivity;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.NetworkManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CheckForUpdate {

    private final NetworkManager networkManager;
    private AppCompatActivity activity;

    /**
     * Static, so every instance shares it; each constructor call replaces it with the handler for
     * its own context.
     */
    private static HomeScreenDatabaseHandler homeScreenDatabaseHandler = null;
    private TemporaryDataManager tempdataManager = null;
    private ProgressDialog progressdialog;
    private final OnLoadFragment onloadfragment;
    private final Context context;
    private final CommonStringBehavior appCommonString;
    private int lastRequestCode;
    private final String contentUpdateBasePathOnBucket;

    /**
     * When true, outcomes with nothing to download show an OK popup; the content_update_status
     * flag is also managed around the download.
     */
    private final boolean isMaualUpdate;

    /**
     * The same activity object is cast to both AppCompatActivity and OnLoadFragment, so it must
     * extend one and implement the other or the constructor throws ClassCastException. The
     * background check is started as the last step, after every field is assigned.
     */
    public CheckForUpdate(Context context, Activity activity, TemporaryDataManager tempdataManager, NetworkManager networkManager, String contentUpdateBasePathOnBucket, boolean isMaualUpdate) {
        this.networkManager = networkManager;
        this.tempdataManager = tempdataManager;
        this.activity = (AppCompatActivity) activity;
        this.context = context;
        this.onloadfragment = (OnLoadFragment) activity;
        this.contentUpdateBasePathOnBucket = contentUpdateBasePathOnBucket;
        this.homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
        DialogWrapper.getThemeForDefaultDialog(context);
        AppInfoManager.getInstance(context);
        BaseBehavior.getInstance();
        appCommonString = CommonStringBehavior.getInstance();
        this.isMaualUpdate = isMaualUpdate;
        new CheckForUpdates().execute();
    }

    class CheckForUpdates extends AsyncTask<Void, Void, Boolean> {

        private ArrayList<UpdateItem> contentUpdateItemList;

        @Override
        protected Boolean doInBackground(Void... aVoid) {
            try {
                int count;
                // Builds base path + language + "/content_update_status.json", so base "updates/"
                // with language "EN" gives "updates/EN/content_update_status.json".
                String contentUpdateUrl = String.format("%1$s%2$s/%3$s", contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME, "content_update_status.json");

                URL url = new URL(contentUpdateUrl);
                HttpURLConnection conection = (HttpURLConnection) url.openConnection();
                conection.connect();

                InputStream input = new BufferedInputStream(url.openStream());
                // The body is written to a file in app storage and then parsed from there, rather
                // than parsed from the stream.
                OutputStream output = new FileOutputStream(context.getFilesDir().getPath() + File.separator +"content_update_status.json");

                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                    // This runs on the background thread, so connectivity is checked here without
                    // showing any popup; onPostExecute shows it on the UI thread.
                    if (!(networkManager.isInternetConnectedThroughWifi() || (networkManager.isInternetConnectedThroughMobile() && AppInfoManager.getInstance(activity).canDownloadOverCellular()))) {
                        output.close();
                        input.close();
                        // Returning false here leaves a partial file on disk; onPostExecute then
                        // re-checks the network and reports the cause.
                        return false;
                    }
                }

                output.close();
                input.close();

                JSONArray serverContentUpdateStatusArray = JSONReader.readInternalJsonFileToArray(context.getFilesDir().getPath() +File.separator+"content_update_status.json");

                int serverStatusNodeLength = serverContentUpdateStatusArray.length();

                String UPDATEID = "updateID", UPDATE_TYPE = "updateType", UPDATE_TEXT = "updateText", UPDATE_DESCRIPTION = "updateDescription", UPDATE_DATE = "updateDate", ANDROID = "android", ALLOW_MODULES_BUILD_VERSION = "allowedModulesBuildVersions";
                String updateID, updateType, zipFilePath;
                String zipPath1;

                contentUpdateItemList = new ArrayList<UpdateItem>();
                // Only entries whose "android" list under allowedModulesBuildVersions contains the
                // hard-coded version string are considered. A missing key or a wrong type throws
                // JSONException, which ends the whole loop at the catch.
                for (int serverFileNodeNo = 0; serverFileNodeNo < serverStatusNodeLength; serverFileNodeNo++) {
                    String currentModulesBuildVersion = "5.9";
                    JSONArray allowedModulesBuildVersions = serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo)
                            .getJSONObject(ALLOW_MODULES_BUILD_VERSION)
                            .getJSONArray(ANDROID);

                    if (isAllowedForModulesBuildNumber(allowedModulesBuildVersions, currentModulesBuildVersion)) {
                        updateID = serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATEID);
                        updateType = serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_TYPE);
                        if (updateType.equalsIgnoreCase("guideline_content")) {
                            // Guideline content entries are stored only when
                            // isGuidelineUpdateDownloadNeeded agrees; every other update type is
                            // stored without that check.
                            if (isGuidelineUpdateDownloadNeeded(updateID)) {
                                zipPath1 = String.format("%1$s%2$s/", contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME);
                                zipFilePath = zipPath1 + updateID + ".zip";
                                // The zip path is the language folder plus the update ID, so ID
                                // "abc" gives ".../EN/abc.zip". The empty string and false are
                                // passed unchanged for every queued entry.
                                homeScreenDatabaseHandler.addUpdate(updateID, serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_TEXT), updateType, serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_DESCRIPTION), serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_DATE), "", zipFilePath, false);
                            }
                        } else {

                            zipPath1 = String.format("%1$s%2$s/", contentUpdateBasePathOnBucket, Constants.LANGUAGE_NAME);
                            zipFilePath = zipPath1 + updateID + ".zip";

                            homeScreenDatabaseHandler.addUpdate(updateID, serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_TEXT), updateType, serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_DESCRIPTION), serverContentUpdateStatusArray.getJSONObject(serverFileNodeNo).getString(UPDATE_DATE), "", zipFilePath, false);
                        }

                    }
                }

                // The result is read back from the database, so updates queued by earlier runs and
                // not yet downloaded also make the task return true.
                contentUpdateItemList = homeScreenDatabaseHandler.getUndownloadedUpdates();
                if (contentUpdateItemList != null && contentUpdateItemList.size() > 0) {
                    return true;
                }
            } catch (JSONException | IOException e) {
                // Network and parse errors are only logged; the method then falls through and
                // returns false, so the result looks the same as "nothing to download".
                LogCatManager.printLog(e);
            }

            return false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A null language code would throw here; unknown codes fall back to English in
            // getPleaseWaitMsg.
            progressdialog = ProgressDialog.show(context, "", getPleaseWaitMsg(AppInfoManager.getInstance(context).getCurrentLanguage()));
            progressdialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressdialog.dismiss();
            // checkForInternetConnection may already have shown the cellular popup before this
            // branch shows the connection error popup.
            if (checkForInternetConnection()) {
                if (result) {
                    NetworkManager networkManager = new NetworkManager(context);
                    if (networkManager.isConnectedToInternet()) {
                        // Priority when updates exist: the guideline alert first, then login, then
                        // a direct download.
                        if (checkForGuidelineAlert()) {
                            showGuidelineDownloadAlert();
                        } else {
                            if (checkForLogin()) {
                                showLogin();
                            } else {
                                startDownloading();
                            }
                        }
                    } else {
                        // When the non-manual flag is set, this branch shows nothing and loads no
                        // fragment after the progress dialog closes.
                        lastRequestCode = 480;
                        if (isMaualUpdate) {
                            // A stored true means a previous manual run started a download, so the
                            // user is told everything is downloaded and the flag is cleared.
                            // Otherwise the "no update" message is shown.
                            if (getContentUpdateStatus()) {
                                showOkButtonPopUp(DownloadViewBehaviour.getInstance().getAllDataDownloadedMessage());
                                setContentUpdateStatus(false);
                            } else {
                                showOkButtonPopUp(DownloadViewBehaviour.getInstance().getNoUpdateAvailabale());
                            }
                        }
                    }
                } else {
                    lastRequestCode = 480;
                    if (isMaualUpdate) {
                        if (getContentUpdateStatus()) {
                            showOkButtonPopUp(DownloadViewBehaviour.getInstance().getAllDataDownloadedMessage());
                            setContentUpdateStatus(false);
                        } else {
                            showOkButtonPopUp(DownloadViewBehaviour.getInstance().getNoUpdateAvailabale());
                        }
                    } else {
                        onloadfragment.onLoadFragment(0, 1016);
                    }
                }
            } else {
                showOkButtonPopUp(appCommonString.getInternetConnErrorMsg());
            }
        }
    }

    // Guideline content updates are only needed for guidelines the user has already downloaded
    private static boolean isGuidelineUpdateDownloadNeeded(String updateID) {
        boolean isAlreadyDownloaded = true;

        if (!updateID.startsWith("getMore_")) {
            if (updateID.contains(".")) {
                updateID = updateID.substring(0, updateID.lastIndexOf("."));
                isAlreadyDownloaded = homeScreenDatabaseHandler.isGuidelineDownloaded(updateID);
            }
        }

        return isAlreadyDownloaded;
    }

    private void startDownloading() {
        UpdateDownloadManager downloadFragment = new UpdateDownloadManager();
        Bundle args = new Bundle();
        // Passes 0 when background downloading is enabled and 1 otherwise; the fragment reads this
        // from its arguments.
        if (DownloadViewBehaviour.getInstance().isDownloadingOnBackground()) {
            args.putInt("download_view_type", 0);
        } else {
            args.putInt("download_view_type", 1);
        }
        args.putString("download_view_user_message", appCommonString.getPleaseWaitMsg());
        downloadFragment.setArguments(args);
        if (AppViewType.getInstance(activity).isTabletModeActivated()) {
            // commitAllowingStateLoss lets the fragment replace the root content even if the
            // activity has already saved its state, where a plain commit would throw.
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, downloadFragment).commitAllowingStateLoss();
        } else {
            activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, downloadFragment).commitAllowingStateLoss();
        }
        // Marks that a manual download was started, so the next manual check with nothing left
        // reports "all data downloaded" once.
        if (isMaualUpdate)
            setContentUpdateStatus(true);
    }


    /**
     * Needs an exact string match. Any JSONException stops the scan and returns false unless a
     * match was already found. An empty list returns false.
     */
    private boolean isAllowedForModulesBuildNumber(JSONArray allowedModulesBuildVersions, String currentModulesBuildVersion) {
        boolean isAllowed = false;
        for (int i = 0; i < allowedModulesBuildVersions.length(); i++) {
            try {
                if (currentModulesBuildVersion.equals(allowedModulesBuildVersions.getString(i))) {
                    isAllowed = true;
                    break;
                }
            } catch (JSONException e) {
                break;
            }
        }

        return isAllowed;
    }

    /**
     * Login is requested only when the feature flag is on and both stored flags are false. The
     * temp store is opened and closed around the two reads.
     */
    private boolean checkForLogin() {
        if (DownloadViewBehaviour.getInstance().isShowLoginBeforeDownload()) {
            tempdataManager.connectDB();
            boolean isAlreadyLogin = tempdataManager.getBoolean("loginStatus");
            boolean isLoginNotRequired = tempdataManager.getBoolean("loginNotRequired");
            tempdataManager.closeDB();
            if (!isAlreadyLogin && !isLoginNotRequired) {
                return true;
            }
        }

        return false;
    }

    private void showLogin() {
        Intent intent = new Intent(context, ACCLoginActivity.class);
        // The login result is delivered to the hosting activity with request code 6666; this class
        // does not continue the flow after login.
        activity.startActivityForResult(intent, 6666);
    }

    private boolean checkForGuidelineAlert() {
        if (DownloadViewBehaviour.getInstance().isShowPopupForGuidelinesAvailable()) {
            // The static handler is normally set by the constructor; this re-fetches it if it is
            // null.
            if (homeScreenDatabaseHandler == null) {
                homeScreenDatabaseHandler = HomeScreenDatabaseHandler.getInstance(context);
            }
            ArrayList<UpdateItem> contentUpdateItemList = homeScreenDatabaseHandler.getUndownloadedGuidelineUpdates();
            if (contentUpdateItemList.size() > 0) {
                return true;
            }
        }
        return false;
    }

    private void showGuidelineDownloadAlert() {
        ArrayList<UpdateItem> guidelineUpdateList = homeScreenDatabaseHandler.getUndownloadedGuidelineUpdates();
        CommonStringBehavior cString = CommonStringBehavior.getInstance();
        // The count is placed before the text, so 3 pending guidelines gives "3 " followed by the
        // localized message. Yes goes to login or download; No moves on through onLoadFragment.
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(guidelineUpdateList.size() + " " + cString.getNewGuidelineAvailableMessage(), new Callback() {
            @Override
            public Object callback(Object... params) {
                if (checkForLogin()) {
                    showLogin();
                } else {
                    startDownloading();
                }
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                lastRequestCode = 480;
                onloadfragment.onLoadFragment(0, 1016);
                return null;
            }
        });

        messageAlertDialog.setTitle(AppCommonUI.getInstance().getGeneralInformation().getAppName());
        messageAlertDialog.setPositiveButtonText(cString.getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(cString.getNoButtonTitle());


        activity.getFragmentManager().beginTransaction();
        messageAlertDialog.show(activity.getSupportFragmentManager().beginTransaction(), "", true);
    }

    private String getPleaseWaitMsg(String language_code) {
        // Only "EN" and "DE" are matched, case-sensitively; any other code, such as "de", gets the
        // English string.
        if (language_code.equals("EN")) {
            return context.getResources().getString(com.brimemex.ddg_pocket_guidelines.R.string.EN_please_wait);
        } else if (language_code.equals("DE")) {
            return context.getResources().getString(com.brimemex.ddg_pocket_guidelines.R.string.DE_please_wait);
        } else {
            return context.getResources().getString(com.brimemex.ddg_pocket_guidelines.R.string.EN_please_wait);
        }
    }

    /**
     * Not a pure query: when only mobile data is available and cellular downloads are not allowed,
     * it also shows the cellular popup before returning false. Wi-Fi always wins over the cellular
     * setting.
     */
    private boolean checkForInternetConnection() {
        boolean isOnline = false;

        if (networkManager.isInternetConnectedThroughWifi()) {
            isOnline = true;
        } else {
            if (networkManager.isInternetConnectedThroughMobile()) {
                if (AppInfoManager.getInstance(activity).canDownloadOverCellular()) {
                    isOnline = true;
                } else {
                    showOkButtonPopUp(appCommonString.getCellularNetworkMsg());
                    isOnline = false;
                }
            } else {
                isOnline = false;
            }
        }

        return isOnline;
    }


    /**
     * Every OK popup ends the same way: the OK callback calls onLoadFragment(0, 1016) on the
     * hosting activity.
     */
    private void showOkButtonPopUp(String msg) {

        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(msg, new Callback() {
            @Override
            public Object callback(Object[] params) {
                onloadfragment.onLoadFragment(0, 1016);
                return null;
            }
        });

        messageAlertDialog.setPositiveButton(true);

        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        activity.getFragmentManager().beginTransaction();
        messageAlertDialog.show(activity.getSupportFragmentManager().beginTransaction(), "dialog", true);
    }

    /**
     * Reads the stored flag that startDownloading sets for manual updates; the temp store is
     * opened only for this read.
     */
    private boolean getContentUpdateStatus() {
        tempdataManager.connectDB();
        boolean isdatadownloaded = tempdataManager.getBoolean("content_update_status");
        tempdataManager.closeDB();
        return isdatadownloaded;
    }

    /**
     * Writes the flag that getContentUpdateStatus reads; it is set to true when a manual download
     * starts and set back to false after the "all data downloaded" message has been shown.
     */
    private void setContentUpdateStatus(boolean isdatadownloaded) {
        tempdataManager.connectDB();
        tempdataManager.setBoolean("content_update_status", isdatadownloaded);
        tempdataManager.closeDB();
    }
}
