/*
 * Runs a guideline download from inside a fragment. setInitConfig reads the requested items from
 * the fragment arguments and records each one as a temporary download in the home database.
 * analyseSDCard then checks free storage and starts GuidelineDownloaderService with a
 * ResultReceiver. Each result is routed by its code: progress refreshes either the full on-screen
 * view or a progress dialog, completion installs finished items in the database, and retryable
 * errors restart the service up to RETRY times or show an error dialog. A NetworkMonitor receiver
 * and a delayed check thread watch connectivity between onResume and onPause. cancelDownload
 * removes the fragment only while it is in front; otherwise it leaves a flag that onResume acts
 * on.
 */
package com.brimemex.get_more_view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.ddg_pocket_guidelines.ContinueButtonListener;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.SplashScreenFragment;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.guideline_update.DownloadedFileManager;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.InitMathodsInterface;
import com.brimemex.utils.network.GuidelineDownloaderService;
import com.brimemex.utils.network.NetworkManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.GregorianCalendar;

public class GuidelineDownloadManager extends Fragment implements InitMathodsInterface {
    /**
     * Argument keys read in setInitConfig. GUIDELINE_DOWNLOAD_ITEM_LIST is also the key that
     * installDownloadedGuideline reads from the service's result bundle.
     */
    public static final String DEVICE_DESTINATION_FILE_PATH = "device_destination_file_path";
    public static final String DOWNLOAD_VIEW_USER_MESSAGE = "download_view_user_message";
    public static final String DOWNLOAD_VIEW_TYPE = "download_view_type";
    public static final String GUIDELINE_DOWNLOAD_ITEM_LIST = "guideline_download_item_list";
    /**
     * Stored in TemporaryDataManager: set true once a download is requested, and set false after a
     * finished result (code 1 or code 2's default branch) has been installed.
     */
    public static final String isRequstedGuidelineDownloadedKey = "isRequstedGuidelineDownloaded";
    /**
     * Type 1 shows the full progress layout. Type 0 hides it, and logStatus then reports status
     * through a ProgressDialog instead.
     */
    public static final int VIEW_TYPE_WHOLE_VIEW = 1;

    /**
     * Gates the per-item log upload in LogDownloadedGuideline.doInBackground.
     */
    private final boolean maintainLog = true;

    private static final String onlineContentZipUrl = "";

    public static final int MAX_RETRIES = 100;
    /**
     * Milliseconds (10 s) the connectivity check thread in registerNetworkMonitor sleeps before
     * testing the connection again.
     */
    private static final int MAX_DELAY = 10000;

    public static final int DOWNLOAD_FROM_GETMORE = 1;
    /**
     * Default view type when the arguments carry none. Its value 0 is the case that hides the full
     * view.
     */
    private static final int DOWNLOAD_FROM_UPDATE = 0;
    /**
     * Caps automatic restarts after the retryable error sub-codes 90 and 504. The counter is
     * instances, which is only ever incremented, so the cap covers the whole life of this
     * fragment.
     */
    private static final int RETRY = 10;
    LoginPrefrencesHandler loginPrefrencesHandler = null;
    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes. analyseSDCard starts the download only when strictly
     * more than this is free.
     */
    private static final long minimumSize = 50 * 1024 * 1024;

    /**
     * Set by cancelDownload when it runs while the fragment is not in front, so that onResume
     * repeats the cancel once the fragment is visible again.
     */
    private boolean isCancelDownloading;

    private String deviceDestinationFilePath;

    private ArrayList<DownloadItem> downloadItemList;

    /**
     * instances counts retries. poolSize gates fireDownload: it becomes 1 when the service is
     * started and drops back to 0 only on the retryable error sub-codes, so extra calls do nothing
     * meanwhile.
     */
    private int instances = 0;
    private int poolSize = 0;

    private boolean internetStatus;

    private NetworkManager networkManager;

    private ProgressDialog progressDialog;

    private DownloadedFileManager fileManager;

    private int downloadViewType;

    private DownloadViewBehaviour downloadViewBehaviour;

    private Activity mActivity;

    /**
     * Set by restartApp. It stops the delayed connectivity check from raising an error dialog
     * during the restart.
     */
    private boolean isAppRestarted;

    private LinearLayout llDownloadView;
    private TextView textDownloadState, textDownloadingDataName, textDownloadedDataPercentage, textCurrentTransferData, textTotalDataSize, textViewInternet;
    private ProgressBar downloadingProgressBar;
    private ImageView imgInternet;

    /**
     * Filled by setDownloadUI and written to the views by logStatus. progress is a percentage from
     * 0 to 100.
     */
    private String downloadingChapter;
    private String dataTransferred;
    private String dataSize;
    private int popupCount;
    private float progress = 0;
    private String appLanguage;

    private HomeScreenDatabaseHandler guidelineDatabaseHandler;

    /**
     * Static, so it holds the count view of whichever instance ran init most recently.
     */
    private static TextView txtFilesCount;

    private TemporaryDataManager temporaryDataManager;

    /**
     * True between onResume and onPause. cancelDownload and the error paths check it before
     * touching the fragment manager or showing dialogs.
     */
    private boolean isInFront;

    private ContinueButtonListener continueClickListener;

    private NetworkMonitor networkMonitor;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mActivity falls back to the shared Constants.downloadingContext whenever no activity
        // reference is held. The same fallback is repeated before most later uses of mActivity.
        isAppRestarted = false;
        if (null == mActivity) {
            mActivity = Constants.downloadingContext;
        }
        fileManager = new DownloadedFileManager(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume and unregistered in onPause, so broadcasts and the delayed
        // check only act on a visible fragment.
        registerNetworkMonitor();
        isInFront = true;
        SplashScreenFragment.fullScreen(getActivity());

        // Carries out a cancel that was requested while the fragment was paused, because removing
        // the fragment needs it to be in front.
        if (isCancelDownloading)
            cancelDownload();
    }

    @Override
    public void onStart() {
        super.onStart();
        SplashScreenFragment.fullScreen(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (null == mActivity) {
            mActivity = Constants.downloadingContext;
        }
        View v = inflater.inflate(R.layout.download_view_manager, container,
                false);
        SplashScreenFragment.fullScreen(getActivity());
        // The order matters: setInitConfig sets visibility on llDownloadView, which init looks up,
        // and it ends by starting the download, which then updates the views created here.
        init(v);
        setDrawConfig();
        setInitConfig();
        setEvents();

        return v;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The casts below require the host activity to implement both OnLoadFragment and
        // ContinueButtonListener; otherwise attaching throws ClassCastException.
        this.mActivity = getActivity();
        final OnLoadFragment fragment1 = (OnLoadFragment) activity;

        // Called by cancelDownload so the host can move on once this fragment removes itself.
        continueClickListener = (ContinueButtonListener) activity;
    }

    @Override
    public void init(View v) {
        try {
            downloadViewBehaviour = new DownloadViewBehaviour();
        } catch (ResourceNotFoundOrCorruptException e1) {
            e1.printStackTrace();
        }
        llDownloadView = (LinearLayout) v.findViewById(R.id.llDownloadView);
        // The behaviour supplies an array of colours, and only its first entry is used as the
        // background.
        llDownloadView
                .setBackgroundColor(downloadViewBehaviour
                        .getDownloadViewBackgroundColor()[0]);

        RelativeLayout rl_downloadViewTopBar = (RelativeLayout) v.findViewById(R.id.rl_downloadViewTopBar);
        TextView txtHeader = (TextView) v.findViewById(R.id.txtHeader);
        downloadViewBehaviour.getHeaderTextBehavior().apply(rl_downloadViewTopBar, txtHeader);

        txtHeader.setText(AppCommonUI.getInstance().getGeneralInformation().getAppName());
        textDownloadState = (TextView) v.findViewById(R.id.txtDownload);
        downloadViewBehaviour.getStatusTextBehavior().apply(textDownloadState);

        textDownloadingDataName = (TextView) v.findViewById(R.id.txtDCName);
        downloadViewBehaviour.getDownloadingContentTextBehaviour().apply(textDownloadingDataName);

        textDownloadedDataPercentage = (TextView) v.findViewById(R.id.txtDTPercentage);
        downloadViewBehaviour.getProgressBarTextViewBehaviour().apply(textDownloadedDataPercentage);

        downloadingProgressBar = (ProgressBar) v.findViewById(R.id.pbarDProgress);

        // Both the progress and secondary-progress layers of pro_bar get the same colour. SRC_IN
        // keeps each layer's shape and alpha but replaces its colour.
        LayerDrawable layerList = (LayerDrawable) this.getResources().getDrawable(R.drawable.pro_bar);
        ClipDrawable secPogressColor = (ClipDrawable) layerList.findDrawableByLayerId(android.R.id.secondaryProgress);
        secPogressColor.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);

        ClipDrawable progressColor = (ClipDrawable) layerList.findDrawableByLayerId(android.R.id.progress);
        progressColor.setColorFilter(downloadViewBehaviour.getDownloadingProgressBarProgressColor(), PorterDuff.Mode.SRC_IN);

        downloadingProgressBar.setProgressDrawable(layerList);

        // The progress bar background is optional: it is set only when the behaviour supplies a
        // colour array, and then only from its first entry.
        if (null != downloadViewBehaviour.getDownloadingProgressBarBackgroundColor())
            downloadingProgressBar.setBackgroundColor(downloadViewBehaviour.getDownloadingProgressBarBackgroundColor()[0]);


        TextView txtCurrentDataTransferHeader = (TextView) v.findViewById(R.id.txtCurrentDataTransferHeader);
        downloadViewBehaviour.getCurrentSizeTextBehavior().apply(txtCurrentDataTransferHeader);

        textCurrentTransferData = (TextView) v.findViewById(R.id.txtCurrentDataTransferredSize);
        downloadViewBehaviour.getCurrentSizeTextBehavior().apply(textCurrentTransferData);

        TextView txtTotalDataTransferHeader = (TextView) v.findViewById(R.id.txtTotalDataTransferHeader);
        downloadViewBehaviour.getTotalSizeTextBehavior().apply(txtTotalDataTransferHeader);

        textTotalDataSize = (TextView) v.findViewById(R.id.txtTotalDataTransferSize);
        downloadViewBehaviour.getTotalFileTextBehavior().apply(textTotalDataSize);

        Button btnPause = (Button) v.findViewById(R.id.btnPause);
        // Pausing is not resumable here: stopDownload sets the service stop flag and removes the
        // fragment.
        btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopDownload();
            }
        });

        TextView internetConnectionHeader = (TextView) v.findViewById(R.id.txtInternetConectionHeader);
        downloadViewBehaviour.getInternetTextBehavior().apply(internetConnectionHeader);

        textViewInternet = (TextView) v.findViewById(R.id.txtInternet);
        downloadViewBehaviour.getInternetTextBehavior().apply(textViewInternet);
        // Starts as "Available". logStatus switches it to "Not Available" when it receives the
        // no-connection status that setDownloadUI sends for mode 90.
        textViewInternet.setText("Available");

        TextView txtTotalFiles = (TextView) v.findViewById(R.id.txtTotalFiles);
        txtFilesCount = (TextView) v.findViewById(R.id.txtFilesCount);

        downloadViewBehaviour.getTotalFileTextBehavior().apply(txtFilesCount);
        downloadViewBehaviour.getTotalFileTextBehavior().apply(txtTotalFiles);
    }

    @Override
    public void setDrawConfig() {

    }

    @Override
    public void setInitConfig() {
        if (null == mActivity) {
            mActivity = Constants.downloadingContext;
        }
        networkManager = new NetworkManager(mActivity);


        final Bundle requestIntent = getArguments();
        // The arguments must carry the item list. A missing bundle or list throws before any
        // download starts.
        downloadItemList = (ArrayList<DownloadItem>) requestIntent.getSerializable(GUIDELINE_DOWNLOAD_ITEM_LIST);
        int count = downloadItemList.size();

        if (null == mActivity) {
            mActivity = Constants.downloadingContext;
        }
        if (null == guidelineDatabaseHandler) {
            guidelineDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mActivity);
        }
        // Each requested guideline is recorded as a temporary download. installDownloadedGuideline
        // removes that record for each item the service reports as downloaded.
        for (int i = 0; i < downloadItemList.size(); i++) {
            guidelineDatabaseHandler.addTempDownloadedGuideline(String.valueOf(downloadItemList.get(i).guidelineID));
        }

        if (null == temporaryDataManager) {
            temporaryDataManager = new TemporaryDataManager(mActivity);
        }
        // The flag is written between connectDB and closeDB. The result handlers follow the same
        // pattern when they reset it.
        temporaryDataManager.connectDB();
        temporaryDataManager.setBoolean(isRequstedGuidelineDownloadedKey, true);
        temporaryDataManager.closeDB();

        downloadViewType = requestIntent.getInt(DOWNLOAD_VIEW_TYPE, DOWNLOAD_FROM_UPDATE);
        String userMesage = requestIntent.getString(DOWNLOAD_VIEW_USER_MESSAGE);
        deviceDestinationFilePath = requestIntent.getString(DEVICE_DESTINATION_FILE_PATH);

        AppInfoManager appInfoManager = AppInfoManager.getInstance(mActivity);
        appLanguage = appInfoManager.getCurrentLanguage();

        // Only types 0 and 1 change visibility. Any other value keeps the layout's own visibility.
        switch (downloadViewType) {
            case 0:
                llDownloadView.setVisibility(View.GONE);
                break;
            case VIEW_TYPE_WHOLE_VIEW:
                llDownloadView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // Runs last because it may start the service, which needs networkManager, the destination
        // path and the view type already set.
        analyseSDCard();
    }

    @Override
    public void setEvents() {

    }

    /**
     * Shows a dialog, then starts the download if an SD card is present with more than minimumSize
     * bytes free; with less space it cancels. For example, 40 MB free is 41,943,040 bytes, below
     * 52,428,800, so it cancels. With no SD card it neither starts nor cancels.
     */
    private void analyseSDCard() {
        showProgress(R.string.analyse_sd_card);
        if (fileManager.isHavingSDCard()) {
            if (fileManager.getAvailableBytes() > minimumSize) {
                fireDownload();
            } else {
                cancelDownload();
            }
        }
        // Dismisses whichever dialog progressDialog refers to at this point.
        quitProgress();
    }

    private void logStatus(String status) {
        // Compared ignoring case against the exact text that setDownloadUI sends for mode 90.
        if (status.equalsIgnoreCase("No Internet Connection"))
            textViewInternet.setText("Not Available");

        switch (downloadViewType) {

            // Relies on progressDialog already existing, which analyseSDCard's showProgress
            // ensures. A showing dialog has its message replaced; otherwise a new dialog is shown.
            case 0:
                if (progressDialog.isShowing())
                    progressDialog.setMessage(status);
                else
                    showProgress(status);
                break;

            case VIEW_TYPE_WHOLE_VIEW:
                if (progress >= 0) {
                    // DecimalFormat "##.##" keeps up to two decimals, so 42.5 shows "42.5%" and
                    // 3.14159 shows "3.14%". The bar gets the truncated int, 42 and 3
                    // respectively.
                    textDownloadedDataPercentage.setText(new DecimalFormat("##.##").format(progress) + "%");
                    downloadingProgressBar.setProgress((int) (progress));
                }

                textDownloadState.setText(status);
                textDownloadState.setVisibility(View.VISIBLE);
                if (progress >= 0) {
                    textDownloadedDataPercentage.setText(new DecimalFormat("##.##").format(progress) + "%");
                    downloadingProgressBar.setProgress((int) (progress));
                }

                textCurrentTransferData.setText(dataTransferred);
                textTotalDataSize.setText(dataSize);


                textDownloadingDataName.setText(downloadingChapter);
                textDownloadingDataName.setVisibility(View.VISIBLE);
                // Completed count = list size minus the service's static remaining counter. For
                // example, 5 requested with 2 still to download shows 3.
                txtFilesCount.setText("" + (downloadItemList.size() - GuidelineDownloaderService.itemToDownload));
                break;
        }

    }

    private void fireDownload() {
        // Allows only one outstanding service request. Calls from NetworkMonitor while a download
        // is running are therefore ignored.
        if (poolSize < 1) {
            poolSize++;
            if (null == mActivity) {
                mActivity = Constants.downloadingContext;
            }
            // new Handler() binds to the calling thread's looper, so results are delivered there.
            // The UI updates in onReceiveResult depend on that being the main thread.
            GuidelineDownloaderService.startAction(mActivity,
                    onlineContentZipUrl, deviceDestinationFilePath,
                    downloadViewType, downloadItemList, new ResultReceiver(
                            new Handler()) {
                        protected void onReceiveResult(int resultCode,
                                                       Bundle resultData) {
                            super.onReceiveResult(resultCode, resultData);

                            // getActivity() is null once the fragment is detached. Later calls
                            // then fall back to the shared downloading context.
                            mActivity = getActivity();
                            switch (resultCode) {
                                // download status update
                                case 6:
                                    mActivity = getActivity();

                                    String message = resultData
                                            .getString("message");
                                    int taskState = resultData
                                            .getInt("taskState");
                                    long progress = resultData
                                            .getLong("downloadedBytes");
                                    int mode = resultData.getInt("mode");
                                    long fileSize = resultData
                                            .getLong("fileSize");
                                    boolean internetStatus = resultData
                                            .getBoolean("internetStatus");

                                    // Fragment.getString throws IllegalStateException when the
                                    // fragment is not attached. Here that only skips the view
                                    // update.
                                    try {
                                        logStatus("Downloading...");
                                        setDownloadUI(progress, mode, message,
                                                fileSize, internetStatus);
                                    } catch (IllegalStateException e) {

                                    }
                                    // The task-state value is checked after the UI update, so the
                                    // last status is drawn before the fragment is cancelled.
                                    if (taskState == 84) {
                                        cancelDownload();
                                    }
                                    break;

                                // finished with problems
                                case 2:
                                    // The from_case sub-code picks the error text for the dialog.
                                    // Any unlisted sub-code is handled like a successful finish:
                                    // install, clear the requested flag, cancel.
                                    switch (resultData.getInt("from_case", 0)) {
                                        case 84:
                                            onDownloadError(resultData, CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
                                            break;
                                        case 404:
                                            onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardNotAvailableMsg());
                                            break;
                                        case 405:
                                            onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardIsFullMsg());
                                            break;
                                        case 505:
                                            onDownloadError(resultData, CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
                                            break;
                                        default:
                                            if (resultData != null) {
                                                installDownloadedGuideline(resultData);
                                                temporaryDataManager.connectDB();
                                                temporaryDataManager.setBoolean(isRequstedGuidelineDownloadedKey, false);
                                                temporaryDataManager.closeDB();
                                            }
                                            mActivity = getActivity();
                                            cancelDownload();
                                            break;
                                    }

                                    break;
                                // finished correctly
                                case 1:
                                    // Installs before cancelling, because cancelDownload may
                                    // remove the fragment.
                                    if (resultData != null) {
                                        installDownloadedGuideline(resultData);
                                        temporaryDataManager.connectDB();
                                        temporaryDataManager.setBoolean(isRequstedGuidelineDownloadedKey, false);
                                        temporaryDataManager.closeDB();
                                    }
                                    mActivity = getActivity();
                                    cancelDownload();
                                    break;
                                // download errors
                                case 3:
                                    // Sub-codes 90 and 504 are retried. The pool slot is released
                                    // so fireDownload can run again. While connected, the service
                                    // is restarted until instances reaches RETRY (10), after which
                                    // the internet error dialog appears. While offline, the code
                                    // waits for NetworkMonitor instead.
                                    switch (resultData.getInt("from_case", 0)) {
                                        case 90:
                                            logStatus(downloadViewBehaviour.getServerConnectingWaitingMessage());
                                            if (poolSize > 0) {
                                                poolSize--;
                                            }
                                            if (networkManager.isConnectedToInternet()) {
                                                if (instances < RETRY) {
                                                    instances++;
                                                    fireDownload();
                                                } else {
                                                    onDownloadError(resultData, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                                                }
                                            } else {
                                                // Also starts the 10-second check that raises the
                                                // internet error if the connection is still missing.
                                                registerNetworkMonitor();
                                            }
                                            break;
                                        case 84:
                                            onDownloadError(resultData, CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
                                            break;
                                        case 504:
                                            logStatus(downloadViewBehaviour.getServerConnectingWaitingMessage());
                                            if (poolSize > 0) {
                                                poolSize--;
                                            }
                                            if (networkManager.isConnectedToInternet()) {
                                                if (instances < RETRY) {
                                                    instances++;
                                                    fireDownload();
                                                } else {
                                                    onDownloadError(resultData, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                                                }
                                            } else {
                                                registerNetworkMonitor();
                                            }
                                            break;
                                        case 505:
                                            onDownloadError(resultData, CommonStringBehavior.getInstance().getConnectionTimeOutMsg());
                                            break;
                                        // A non-empty message is passed so onDownloadError shows
                                        // the dialog rather than cancelling directly.
                                        case 200:
                                            onDownloadError(resultData, "cancel download by user");
                                            break;
                                        // Installs whatever items the bundle marks as downloaded,
                                        // without cancelling or resetting the requested flag.
                                        case 400:
                                            installDownloadedGuideline(resultData);
                                            break;
                                        case 404:
                                            onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardNotAvailableMsg());
                                            break;
                                        case 405:
                                            onDownloadError(resultData, CommonStringBehavior.getInstance().getSdCardIsFullMsg());
                                            break;
                                        default:
                                            onDownloadError(resultData, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                                            break;
                                    }
                                    mActivity = getActivity();

                                    break;

                                // Any other result code ends the screen. An IllegalStateException
                                // from cancelDownload is ignored here.
                                default:
                                    mActivity = getActivity();
                                    try {
                                        cancelDownload();
                                    } catch (IllegalStateException e) {

                                    }
                            }
                        }
                    });
        }

    }

    private void setDownloadUI(long recievedBytes, int mode,
                               String downloadviewMessage, long filesize, boolean internetStatus) {
        // mode selects the status text. Only mode 0 recalculates sizes and progress, and only for
        // the full view; other unlisted modes change nothing.
        switch (mode) {
            // downloading
            case 0:
                downloadingChapter = downloadviewMessage;

                switch (downloadViewType) {

                    case VIEW_TYPE_WHOLE_VIEW:
                        // Bytes are divided by 1,048,576 (2^20) and shown with two decimals. For
                        // example, 7,340,032 bytes gives "7.00 MB".
                        dataTransferred = String.format("%.2f",
                                recievedBytes / (1048576f)) + " MB";
                        dataSize = String.format("%.2f", filesize / (1048576f))
                                + " MB";

                        switch (appLanguage) {
                            case "EN":
                                break;
                            // For German, each '.' becomes ',', so "7.00 MB" becomes "7,00 MB".
                            case "DE":
                                dataTransferred = dataTransferred.replace(".", ",");
                                dataSize = dataSize.replace(".", ",");
                                break;
                            default:
                                break;
                        }
                        // This is float division: 3,670,016 of 7,340,032 bytes gives 50.0. A
                        // filesize of 0 gives Infinity, or NaN when nothing has been received,
                        // rather than an exception.
                        progress = recievedBytes * 100.0f / filesize;
                        this.internetStatus = internetStatus;
                        break;
                }
                logStatus(getString(R.string.downloading_status));
                break;

            // verifying
            case 3:
                logStatus(getString(R.string.verifying_data));
                break;
            // waiting for internet
            case 90:
                logStatus("No Internet Connection");
                break;
            // connecting to server
            case -2:
                logStatus(downloadViewBehaviour.getServerConnectingStatusMessage());
                break;
            // waiting for server
            case -1:
                logStatus(downloadViewBehaviour.getServerConnectingWaitingMessage());
                break;
        }
    }

    private void stopDownload() {
        // The service's static stop flag also stops NetworkMonitor from restarting the download on
        // a later Wi-Fi connect.
        GuidelineDownloaderService.stopDownload = true;
        logStatus("Cancelling Download");
        cancelDownload();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the full-screen mode that onStart, onResume and onCreateView apply.
        SplashScreenFragment.disableFullScreen(getActivity());
    }

    /**
     * Synchronized on the fragment. While in front it dismisses the dialog, notifies the host and
     * removes this fragment. Otherwise it only sets isCancelDownloading for onResume. In both
     * cases the receiver is unregistered first.
     */
    private synchronized void cancelDownload() {
        if (null == mActivity) {
            mActivity = Constants.downloadingContext;
        }
        unregisterNetWorkMonitor();

        if (isInFront) {
            quitProgress();
            continueClickListener.onContinueButtonListener();
            getFragmentManager().beginTransaction().remove(this).commit();
        } else
            isCancelDownloading = true;
    }

    /**
     * Returns true for a null bundle (nothing to install) and false when the bundle has no item
     * list. For each item marked downloaded, it sets the guideline and its "Guideline_<id>" folder
     * to status 1 and drops its temporary record. Items not marked downloaded are left as they
     * are.
     */
    private synchronized boolean installDownloadedGuideline(Bundle data) {

        if (null == mActivity) {
            mActivity = Constants.downloadingContext;
        }
        if (null == data)
            return true;

        ArrayList<DownloadItem> newItemsList = (ArrayList<DownloadItem>) data
                .getSerializable(GUIDELINE_DOWNLOAD_ITEM_LIST);

        if (null == newItemsList)
            return false;

        int downloadItemLength = newItemsList.size();

        for (int downloadGLOrder = 0; downloadGLOrder < downloadItemLength; downloadGLOrder++) {

            if (newItemsList.get(downloadGLOrder).isDownloaded()) {
                guidelineDatabaseHandler = HomeScreenDatabaseHandler.getInstance(mActivity);
                guidelineDatabaseHandler.updateGuidelineDownloadStatus(newItemsList.get(downloadGLOrder).guidelineID, 1);
                guidelineDatabaseHandler.updateGuidelineFolderDownloadStatus("Guideline_" + newItemsList.get(downloadGLOrder).guidelineID, 1);
                // Existing home positions are shifted up by one before this item is set to 0, so
                // the new guideline alone takes the first slot.
                if(downloadViewBehaviour.isShowGuidelineOnFirstPositionAfterDownloading()) {
                    guidelineDatabaseHandler.increaseGuidelineHomePositionByOne();
                    guidelineDatabaseHandler.updateGuidelineHomePosition(newItemsList.get(downloadGLOrder).guidelineID, 0);
                }
                guidelineDatabaseHandler.removeTempDownloadedGuideline(newItemsList.get(downloadGLOrder).guidelineID);
            }
        }

        // Runs whenever an item list was present, even if no item in it was marked downloaded.
        Constants.clearBehaviorStaticData();
        return true;
    }

    /**
     * Builds the year followed by a two-digit month and day. The month must already be 1-based;
     * for example, month 3 and day 7 append "03" and "07". Note the parameter order: year, date,
     * month.
     */
    private String giveLogDate(int year, int date, int month) {
        String mm = "0", dd = "0";
        if (month < 10)
            mm = mm + month;
        else
            mm = String.valueOf(month);
        if (date < 10)
            dd = dd + date;
        else
            dd = String.valueOf(date);

        return year + mm + dd;
    }

    private String getAppCorrentVersion() {
        return AppCommonUI.getInstance().getGeneralInformation().getAppVersion();
    }

    void restartApp() {
        // Set before launching so the pending connectivity check does not show an error during the
        // restart.
        isAppRestarted = true;
        if (null == mActivity) {
            mActivity = Constants.downloadingContext;
        }
        unregisterNetWorkMonitor();
        Intent intent = mActivity.getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(mActivity.getBaseContext().getPackageName());
        // The clear-task and new-task flags start the launch activity in a fresh task, replacing
        // the current one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        mActivity.startActivity(intent);
    }

    /**
     * Creates the receiver if needed and registers it for general connectivity changes and Wi-Fi
     * network state changes. It then starts a background thread for a one-off delayed connection
     * check.
     */
    private void registerNetworkMonitor() {
        if (null == networkMonitor)
            networkMonitor = new NetworkMonitor();
        if (null == mActivity) {
            mActivity = Constants.downloadingContext;
        }
        IntentFilter intentFilter = new IntentFilter(
                ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mActivity.registerReceiver(networkMonitor, intentFilter);

        // Checks the connection again after a delay and reports an error if it is still missing
        Thread internetMonitrHandler = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        synchronized (this) {
                            try {
                                // The sleep runs off the main thread. An interrupt ends the wait
                                // early, and the check still runs.
                                Thread.sleep(MAX_DELAY);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // The check is posted to the main looper because it unregisters the
                            // receiver and may show a dialog.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isAppRestarted) {
                                        if (!networkManager.isConnectedToInternet()) {
                                            unregisterNetWorkMonitor();
                                            // When offline, the receiver is dropped even if the
                                            // fragment is paused, but the error dialog is shown
                                            // only while in front.
                                            if (isInFront)
                                                onDownloadError(null, CommonStringBehavior.getInstance().getInternetConnErrorMsg());
                                        }
                                    }
                                }
                            });
                        }
                    }
                });
        internetMonitrHandler.start();
    }

    /**
     * Reacts to registered broadcasts on the main thread. A Wi-Fi state change reporting a
     * connected network restarts the download through fireDownload, which does nothing while
     * poolSize is 1. Any connectivity broadcast marks the internet as down and shows the waiting
     * message, whatever the new state is.
     */
    public class NetworkMonitor extends BroadcastReceiver {

        @Override
        public void onReceive(final Context arg0, Intent intent) {

            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo netInfo = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // no restart once the user has cancelled the download
                if (!GuidelineDownloaderService.stopDownload)
                    if (netInfo.isConnected() == true) {
                        fireDownload();
                    }
            } else {
                internetStatus = false;
                logStatus(downloadViewBehaviour.getServerConnectingWaitingMessage());
            }
        }
    }

    private void unregisterNetWorkMonitor() {
        // The null check makes repeated calls harmless. Clearing the reference makes the next
        // registerNetworkMonitor build a fresh receiver.
        if (null != networkMonitor) {
            mActivity.unregisterReceiver(networkMonitor);
            networkMonitor = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared before unregistering, so a cancel arriving from now on is deferred to onResume.
        isInFront = false;
        unregisterNetWorkMonitor();
    }

    private void showProgress(int message) {
        // Each call shows a new dialog and replaces the reference that quitProgress and logStatus
        // use.
        progressDialog = ProgressDialog.show(mActivity, "", getString(message));
    }

    private void showProgress(String message) {
        progressDialog = ProgressDialog.show(mActivity, "", message);
    }

    private void quitProgress() {
        // Safe to call with no dialog or an already dismissed one.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Shows an alert with the first message argument; calling with no message throws. Confirming
     * or cancelling the alert installs any items the bundle marks downloaded and then cancels. A
     * null bundle makes the install step return immediately.
     */
    private void onDownloadError(Bundle data, String... val) {
        final Bundle resultData = data;
        MessageAlertDialog dialog = new MessageAlertDialog(val[0], new Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... params) {
                installDownloadedGuideline(resultData);
                cancelDownload();
                return true;
            }
        });
        dialog.setPositiveButton(true);
        dialog.setCancelCallback(new Callback() {
            @Override
            public Object callback(Object[] params) {
                installDownloadedGuideline(resultData);
                cancelDownload();
                return true;
            }
        });
        System.out.println("dialog openAdSlider");
        boolean isShowPopup = true;
        // An already visible dialog with the same tag suppresses a second one.
        if (getFragmentManager() != null && getFragmentManager().findFragmentByTag("downloadDialog1") != null
                && getFragmentManager().findFragmentByTag("downloadDialog1").isVisible()) {
            isShowPopup = false;
        }
        // popupCount starts at 0, so only the first two calls (counts 0 and 1) can show a dialog
        // or cancel. Later calls only increment the counter. A message of one character or less
        // cancels without a dialog.
        if (isInFront && popupCount <= 1) {
            if (isShowPopup && val[0].length() > 1) {
                dialog.show(getFragmentManager(), "downloadDialog1");
            } else {
                cancelDownload();
            }
        }
        popupCount++;
    }

    /**
     * Created in onPreExecute on the main thread and read in doInBackground.
     */
    private LoginPrefrencesHandler loginInfoManager = null;

    /**
     * onPreExecute shows a wait dialog and sets up the log web-service constants. doInBackground
     * marks each downloaded item in the database and reports it to GuidelineLogManager.
     * onPostExecute dismisses the dialog, clears the behaviour data and cancels the screen.
     */
    private class LogDownloadedGuideline extends AsyncTask<ArrayList<DownloadItem>, Long, Boolean> {
        @Override
        protected void onPreExecute() {
            showProgress(Constants.getPleaseWaitMsg(getResources(), AppInfoManager.getInstance(getActivity()).getCurrentLanguage()));
            loginInfoManager = new LoginPrefrencesHandler(getActivity());
            GuidelineLogManager
                    .initializeGuidelineLogWebServiceConstants();

        }

        @Override
        protected Boolean doInBackground(ArrayList<DownloadItem>... params) {

            ArrayList<DownloadItem> items = params[0];
            // An empty or null list skips all logging, but the task still reports true.
            if (maintainLog && items != null && items.size() > 0) {

                for (int downloadGLOrder = 0; downloadGLOrder < items.size(); downloadGLOrder++) {

                    if (items.get(downloadGLOrder).isDownloaded()) {
                        // This database update runs on the background thread, before the log call
                        // for the same item.
                        HomeScreenDatabaseHandler.getInstance(getActivity()).updateGuidelineDownloadStatus(items.get(downloadGLOrder).guidelineID, 1);

                        GregorianCalendar c = new GregorianCalendar();
                        int year = c.get(GregorianCalendar.YEAR);
                        // GregorianCalendar.MONTH is 0-based, which is why one is added before
                        // formatting.
                        int month = c.get(GregorianCalendar.MONTH);
                        int date = c.get(GregorianCalendar.DAY_OF_MONTH);



                        String  searchGuidelineLogNumber=  items.get(downloadGLOrder).guidelineLogName;
                        String language     =    items.get(downloadGLOrder).glLanguage;

                        String  glLanguage=  language;
                        String  glLogName=  searchGuidelineLogNumber;

                        month = month + 1;

                        // Arguments are passed as year, day, month to match giveLogDate's
                        // parameter order, giving a yyyyMMdd string.
                        String logDate = giveLogDate(year, date, month);
                        System.out
                                .println("\nglLanguage:=" + glLanguage + "\nglLogName:-" + glLogName);
                        // Sends the user's member id and name from the login preferences, together
                        // with the item's log name, the date, its language, the platform "Android"
                        // and the app version.
                        GuidelineLogManager
                                .AuthenticateLogDownloadMaker(

                                        loginInfoManager
                                                .getUserMemberID(),
                                        loginInfoManager
                                                .getUserName(),
                                        glLogName,
                                        logDate,
                                        glLanguage,
                                        "Android",
                                        getAppCorrentVersion());

                    }
                }

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs on the main thread after logging, so dismissing the dialog and cancelling the
            // screen are allowed here.
            quitProgress();
            Constants.clearBehaviorStaticData();

            cancelDownload();
        }

    }


}
