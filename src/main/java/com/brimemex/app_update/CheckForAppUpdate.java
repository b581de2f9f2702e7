/*
 * Downloads an update-status JSON file from a configured server, compares the version it names
 * with the installed app's version name, and prompts the user when the online version is higher.
 * checkAppUpdateStatus starts an AsyncTask. Its download runs off the UI thread and writes
 * app_update_status.json into internal files, and onPostExecute then reads that same file back,
 * stores the online version and may show the alert. isUpdate is a separate throttle: it takes the
 * enable flag and the days/hours interval from AppUpdateStatusBehaviour and keeps a minute
 * timestamp in TemporaryDataManager under "currentTime".
 */
package com.brimemex.app_update;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppUpdateStatusBehaviour;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.email_handler.MailManager;
import com.brimemex.infoview.extra.NetworkManager;
import com.brimemex.utils.io.JSONReader;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckForAppUpdate {
    private AppCompatActivity context;

    /**
     * Stays null until a download succeeds and onPostExecute reads the file; it then holds
     * appCurrentVersion as read, which is an empty string when the key is absent.
     */
    private String onlineAppVersion;
    private final AppUpdateStatusBehaviour appUpdateStatusBeh;
    private final NetworkManager networkManager;
    private TemporaryDataManager tempdataManager;
    private CommonStringBehavior appCommonString;
    private final AppCommonUI appCommonUI;


    /**
     * The shared singletons are fetched here, so a missing or corrupt behaviour resource surfaces
     * as a RuntimeException from this constructor rather than later during the check.
     */
    public CheckForAppUpdate(AppCompatActivity ctx) {
        context = ctx;
        appUpdateStatusBeh = AppUpdateStatusBehaviour.getInstance();
        networkManager = new NetworkManager(context);
        tempdataManager = new TemporaryDataManager(context);
        appCommonString = CommonStringBehavior.getInstance();
        appCommonUI = AppCommonUI.getInstance();

    }

    public String getOnlineAppVersion() {
        return onlineAppVersion;
    }

    private void setOnlineAppVersion(String onlineAppVersion) {
        this.onlineAppVersion = onlineAppVersion;
    }

    /**
     * Returns at once, and the outcome arrives later on the UI thread in onPostExecute; it does
     * not consult isUpdate itself.
     */
    public void checkAppUpdateStatus(){
       new CheckForUpdates().execute();

    }
    private GregorianCalendar getTodaysDateAndTime()
    {
        GregorianCalendar gCal = new GregorianCalendar();
        // Rebuilds the calendar from year down to minute, so seconds and milliseconds are zero and
        // every reading within the same minute is equal.
        GregorianCalendar gCalThis = new GregorianCalendar(gCal.get(gCal.YEAR),gCal.get(gCal.MONTH),
                gCal.get(gCal.DAY_OF_MONTH),gCal.get(gCal.HOUR_OF_DAY),gCal.get(gCal.MINUTE));
        return gCalThis;
    }


    private int getCurrentTime() {
        GregorianCalendar gCalThis = getTodaysDateAndTime();
        // Minutes since the epoch, found by dividing milliseconds by 60,000; for example 120,000
        // ms gives 2. Values for current dates fit easily in an int.
        int timeInMinuts = (int) (gCalThis.getTimeInMillis() / ((1*1000)*60));
       return timeInMinuts;
    }

    private int getTimeInterval(){
        int numberOfMinits;
        int noOfDays = appUpdateStatusBeh.getDurationDays();
        int noOfHours= appUpdateStatusBeh.getDurationHours();
        // Interval in minutes from the configured days and hours: 1 day and 6 hours gives
        // (1*24+6)*60 = 1800.
        numberOfMinits = (noOfDays * 24) + noOfHours;
        numberOfMinits = numberOfMinits *60;
        return numberOfMinits;
    }

    /**
     * Receives a minute count from getCurrentTime; the store is opened and closed around each
     * access, as in getLastUpdateTime.
     */
    private void saveCurrentUpdateTime(int timeInHours){
        tempdataManager.connectDB();
        tempdataManager.setInt("currentTime",timeInHours);
        tempdataManager.closeDB();
    }

    private int getLastUpdateTime() {
        tempdataManager.connectDB();
        int time = tempdataManager.getInt("currentTime");
        tempdataManager.closeDB();
        return time;
    }

    /**
     * True only when checks are enabled and more than the interval has passed since the stored
     * timestamp. A true result also stores the current minute, so a second call right after
     * returns false. Example: stored 1000, now 2900, interval 1800 gives a difference of 1900 >
     * 1800, so the result is true and 2900 is stored. At a difference of exactly 1800, the strict
     * comparison gives false.
     */
    public boolean isUpdate() {
        boolean updated = false;
        boolean isCheckAppUpdat = appUpdateStatusBeh.isCheckAppUpdate();
        if (isCheckAppUpdat) {
            int defautTime = getCurrentTime() - getLastUpdateTime();
            if(defautTime>getTimeInterval()){
                saveCurrentUpdateTime(getCurrentTime());
                updated = true;

            }
        }
        return updated;
    }
    /**
     * Returns the installed versionName, or null if the package lookup fails; isNewerVersion
     * treats null as not newer.
     */
    private String getAppCorrentVersion(){
        PackageInfo pInfo;
        String version=null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Compares the dot-separated parts numerically from left to right and pads the shorter version
     * with zeros, so the first differing part decides. "1.10" vs "1.9" gives 10 > 9, so true;
     * "2.0" vs "2" are equal, so false.
     */
    private boolean isNewerVersion(String online, String installed) {
        if (online == null || installed == null) {
            return false;
        }
        String[] a = online.trim().split("\\.");
        String[] b = installed.trim().split("\\.");
        try {
            for (int i = 0; i < Math.max(a.length, b.length); i++) {
                int x = i < a.length ? Integer.parseInt(a[i].trim()) : 0;
                int y = i < b.length ? Integer.parseInt(b[i].trim()) : 0;
                if (x != y) {
                    return x > y;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Asks with yes/no buttons. Yes calls MailManager's rateFunction when a connection exists and
     * otherwise shows the connection error dialog; no does nothing further.
     */
    private void showAppAlertPopup()
    {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(appUpdateStatusBeh.getAppAlertUpdateMessge(), new Callback() {
            public Object callback(Object... params) {
                if(networkManager.isConnected()){
                    MailManager mailManager = new MailManager(context);
                    mailManager.rateFunction();

                }else{
                    showInternetErrorMsgDialog();
                }
                return null;
            }
        }, new Callback() {
            public Object callback(Object... params) {
                return null;
            }
        });

        messageAlertDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
        messageAlertDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
        messageAlertDialog.show(context.getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }


    private void showInternetErrorMsgDialog() {
        MessageAlertDialog messageAlertDialog = new MessageAlertDialog(appCommonString.getInternetConnErrorMsg(), new Callback() {
            public Object callback(Object... params) {
                return null;
            }
        });
        messageAlertDialog.setPositiveButtonText(appCommonString.getOkButtonTitle());
        messageAlertDialog.show(context.getSupportFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }


    /**
     * Runs as a standard AsyncTask: onPreExecute and onPostExecute on the UI thread,
     * doInBackground on a worker thread. The Boolean result is true only when the whole file was
     * copied.
     */
    class CheckForUpdates extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog progressdialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // This progress dialog cannot be cancelled and blocks the screen until onPostExecute
            // dismisses it, which happens for both outcomes.
            progressdialog = ProgressDialog.show(context, "", getPleaseWaitMsg(appCommonUI.getGeneralInformation().getLanguage()));
            progressdialog.setCancelable(false);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            progressdialog.dismiss();
            // A false result (offline or I/O error) skips reading, so a file left from an earlier
            // run is not consulted.
            if (result) {
                try {
                    // Same path that doInBackground writes; the two must stay in sync.
                    String filepath = context.getFilesDir().getPath() + File.separator + "app_update_status.json";
                    JSONObject jsonObject = JSONReader.readJsonFileToObject(filepath);
                    String appversion = jsonObject.optString("appCurrentVersion");
                    if(appversion != null){
                        setOnlineAppVersion(appversion);
                        // Versions are compared number by number between the dots; a missing or
                        // non-numeric version counts as not newer.
                        if(isNewerVersion(appversion, getAppCorrentVersion())){
                            showAppAlertPopup();
                        }
                    }

                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // When offline, it falls through and returns false without touching any existing
                // file.
                if (networkManager.isConnected()) {
                    URL url = new URL(appUpdateStatusBeh.getFileServerPath());
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.connect();

                    InputStream inputStream = new BufferedInputStream(url.openStream());
                    // Replaces any previous copy of the status file.
                    OutputStream outputStream = new FileOutputStream(context.getFilesDir().getPath() + File.separator + "app_update_status.json");

                    // Copies in 1 KB chunks; read returns -1 at end of stream, and only the count
                    // actually read is written.
                    byte[] buff = new byte[1024];
                    int count;
                    while ((count = inputStream.read(buff)) != -1) {
                        outputStream.write(buff, 0, count);
                    }
                    outputStream.close();
                    inputStream.close();
                    return true;
                }
            } catch (IOException exceptionIO) {
                exceptionIO.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Looks up the please_wait string resource through the activity's resources.
     */
    private String getPleaseWaitMsg(String languageCode) {
        String pleaseWaitMsg;

        if (languageCode.equals("EN")) {
            pleaseWaitMsg = context.getResources().getString(R.string.please_wait);
        } else if (languageCode.equals("DE")) {
            pleaseWaitMsg = context.getResources().getString(R.string.please_wait);
        } else {
            pleaseWaitMsg = context.getResources().getString(R.string.please_wait);
        }
        return pleaseWaitMsg;
    }
}
