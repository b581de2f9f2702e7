/*
 * Downloads one file per intent on the IntentService worker thread and reports progress and the
 * final outcome through a caller-supplied ResultReceiver. startAction packs the source URL, target
 * path and receiver into an intent. onHandleIntent unpacks them, runs downloadVideo, then sends
 * one result bundle with taskState and the target path, or null on failure. downloadVideo writes
 * into the target path plus ".obb", resuming with an HTTP Range header when that file already
 * exists, and renames it once the stream ends. Connectivity is rechecked before the request, after
 * it, before reading and before each chunk is written.
 */
package com.brimemex.utils.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.AndroidHttpClient;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;

/**
 * Intents are handled one at a time on a single worker thread, so the fields below hold the state
 * of the current download only.
 */
public class VideoDownloaderService extends IntentService {
    /**
     * Result codes for downloadFile task
     */
    public static final int RESPONSE_DOWNLOAD_RESULT = 100;
    /**
     * Result code of the bundles sent by publishProgress; the final outcome uses
     * RESPONSE_DOWNLOAD_RESULT instead.
     */
    public static final int RESPONSE_DOWNLOAD_PROGRESS = 101;
    /**
     * Key of the int taskState in the final bundle: 0 on a normal run, 90 after connectivity was
     * lost, 500 after a failure while copying.
     */
    public static final String RESPONSE_DOWNLOAD_TASK_STATE = "downloadTaskState";
    public static final String RESPONSE_TARGET_FILE_DOWNLOAD_PROGRESS = "targetFileDownloadProgress";
    /**
     * Same key string as ARGUMENT_TARGET_FILE, but used in the result bundle, where its value is
     * the target path on success and null otherwise.
     */
    private static final String RESPONSE_TARGET_FILE = "targetFilePath";
    private static final String ARGUMENT_RESUTL_RECIEVER = "resultReceiver";
    private static final String ARGUMENT_FILE_URL = "sourceFileUrl";
    private static final String ARGUMENT_TARGET_FILE = "targetFilePath";
    /**
     * Always true, so every connectivity test in downloadVideo depends on isliveconnection alone.
     */
    private final boolean mobileconnectionallowed = true;
    private int taskState;
    private ResultReceiver receiver;
    private HttpResponse downloadResponse;
    private InputStream input;
    private HttpGet httpgetRequest;
    private FileOutputStream fOut;
    /**
     * Compared against 100 whenever the connection drops; below 100 the download is abandoned with
     * false.
     */
    private int no_internet;
    /**
     * Counts bytes written from the current response only, not a resumed prefix already on disk;
     * reset after each intent.
     */
    private long byteCount;
    /**
     * Parsed from Content-Length, which for a ranged response is the remaining length, so progress
     * is relative to what this response delivers.
     */
    private long filesize;
    private boolean isliveconnection;

    public VideoDownloaderService() {
        // The name is given to the worker thread.
        super("ImageDownloader");
    }

    public static void startAction(Context activity, String fileUrl, String targetFile, ResultReceiver receiver) {
        Intent intent = new Intent(activity, VideoDownloaderService.class);
        Bundle rBundle = new Bundle();
        rBundle.putString(ARGUMENT_FILE_URL, fileUrl);
        rBundle.putString(ARGUMENT_TARGET_FILE, targetFile);
        rBundle.putParcelable(ARGUMENT_RESUTL_RECIEVER, receiver);
        intent.putExtras(rBundle);
        activity.startService(intent);
    }

    public static String getFileName(String fileUrl) {
        return fileUrl.substring(fileUrl.lastIndexOf("/"));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String fileUrl = intent.getStringExtra(ARGUMENT_FILE_URL);
        String targetFile = intent.getStringExtra(ARGUMENT_TARGET_FILE);
        receiver = intent.getParcelableExtra(ARGUMENT_RESUTL_RECIEVER);
        String outputFile = null;
        // Cleared so a state left by the previous intent is not reported for this one.
        taskState = 0;
        if (downloadVideo(fileUrl, targetFile)) {
            outputFile = targetFile;
        }
        // Sent once per intent after downloadVideo returns, with a null path when it returned
        // false.
        publishResponse(outputFile);
        byteCount = 0;
    }

    /**
     * Returns the first Content-Type value when the server answers 200, and null for any other
     * status or on IOException; the connection is cast to HttpsURLConnection, so the URL is
     * expected to use https.
     */
    private String openConnection(String filePath) {
        String contentType;
        URL url;
        HttpsURLConnection conn;
        try {
            url = new URL(filePath);
            conn = (HttpsURLConnection) url.openConnection();
            conn.setDoInput(true);
            conn.connect();
            if (conn.getResponseCode() != HttpsURLConnection.HTTP_OK) {
                contentType = null;
            } else {
                contentType = conn.getHeaderFields().get("Content-Type")
                        .get(0);
                conn.getInputStream();
            }
        } catch (IOException e) {
            e.printStackTrace();
            contentType = null;
        }
        return contentType;
    }

    private Boolean downloadVideo(String filePath, String targetFile) {
        try {

            String tempFilePath = filePath;
            // The ".obb" suffix marks the file as incomplete until the rename after the copy loop.
            File deviceVideoFile = new File(targetFile + ".obb");
            HttpGet httpgetRequest = new HttpGet(tempFilePath);
            if (deviceVideoFile.exists()) {
                // Resume a partially downloaded file
                long len = deviceVideoFile.length();
                // Example: 5000 bytes already on disk sends "bytes=5000-", asking the server for
                // only the rest.
                httpgetRequest.addHeader("Range", "bytes=" + len + "-");
            } else {
                if (!(deviceVideoFile.getParentFile()).exists()) {
                    (deviceVideoFile.getParentFile()).mkdirs();
                }
                deviceVideoFile.createNewFile();
            }
            checkConnection();

            if (isliveconnection == true && mobileconnectionallowed == true) {
                AndroidHttpClient httpclient = AndroidHttpClient.newInstance("Android", getApplicationContext());
                downloadResponse = httpclient.execute(httpgetRequest);
                checkConnection();
                if (downloadResponse != null) {

                    if (isliveconnection == true && mobileconnectionallowed == true) {

                        Header contentLength = downloadResponse.getFirstHeader("Content-Length");
                        // Without Content-Length there is no total to compute progress from, so
                        // the download is abandoned.
                        if (contentLength == null) {
                            destroyDownloadTools();
                            return false;
                        } else {

                            checkConnection();
                            if (isliveconnection == true && mobileconnectionallowed == true) {

                                filesize = Long.parseLong(contentLength.getValue());
                                input = downloadResponse.getEntity()
                                        .getContent();
                                byte[] data = new byte[1024];
                                int size = 0;
                                try {
                                    fOut = new FileOutputStream(
                                            deviceVideoFile, downloadResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK);
                                    while ((size = input.read(data)) != -1) {
                                        // Checked before every chunk, so losing the network stops
                                        // the copy between writes and leaves the .obb file on disk
                                        // for a later resume.
                                        checkConnection();

                                        if (isliveconnection == true && mobileconnectionallowed == true) {
                                            fOut.write(data, 0, size);
                                            byteCount += size;
                                            // Example: 512 bytes of a 2048-byte response reports
                                            // 25.0.
                                            publishProgress();
                                            fOut.flush();
                                        } else {
                                            taskState = 90;
                                            publishProgress();
                                            // Below 100 the tools are released and false returned;
                                            // otherwise true is returned without renaming the .obb
                                            // file.
                                            if (no_internet < 100) {
                                                destroyDownloadTools();
                                                return false;
                                            }
                                            return true;
                                        }
                                    }
                                } catch (Exception e) {

                                    destroyDownloadTools();
                                    // 500 separates a failure during the copy from a lost
                                    // connection, which reports 90.
                                    taskState = 500;
                                    publishProgress();
                                    return false;
                                } finally {
                                    // Runs on every exit from the loop, including the early
                                    // returns, so the streams are closed before the caller sees
                                    // the result.
                                    if (input != null) {
                                        input.close();
                                    }
                                    if (fOut != null) {
                                        fOut.flush();
                                        fOut.close();
                                    }
                                }

                                // Example: "/data/videos/clip.obb" becomes "/data/videos/clip".
                                File obbFile1 = new File(deviceVideoFile.getPath().replace(".obb", ""));

                                // Reached only after read returned -1, so the renamed file holds
                                // the complete stream.
                                deviceVideoFile.renameTo(obbFile1);
                            } else {
                                taskState = 90;
                                publishProgress();
                                if (no_internet < 100) {
                                    destroyDownloadTools();
                                    return false;
                                }
                            }
                        }
                    } else {
                        taskState = 90;
                        publishProgress();
                        if (no_internet < 100) {
                            destroyDownloadTools();
                            return false;
                        }
                    }
                    // Reached after a complete copy, or after a dropped connection when
                    // no_internet is at least 100.
                    return true;

                } else {
                    return false;
                }
            } else {
                taskState = 90;
                publishProgress();
                if (no_internet < 100) {
                    destroyDownloadTools();
                    return false;
                }
            }
        } catch (IOException e) {
            destroyDownloadTools();
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            destroyDownloadTools();
            e.printStackTrace();
            return false;
        }
        return true;
    }

    private void publishProgress() {
        // Float division: with filesize still 0, 0 bytes gives NaN, which happens when the
        // connection drops before Content-Length is parsed.
        float prog = byteCount * 100.0F / filesize;
        Bundle bundle = new Bundle();
        bundle.putFloat(RESPONSE_TARGET_FILE_DOWNLOAD_PROGRESS, prog);

        // Sent once per chunk written, so a 1,048,576-byte response sends at least 1,024 progress
        // bundles, more if reads return fewer than 1024 bytes.
        receiver.send(RESPONSE_DOWNLOAD_PROGRESS, bundle);
        System.out
                .println(String.valueOf(prog));
    }

    private void publishResponse(String taskResult) {
        Bundle bundle = new Bundle();

        bundle.putInt(RESPONSE_DOWNLOAD_TASK_STATE, taskState);
        bundle.putString(RESPONSE_TARGET_FILE, taskResult);
        receiver.send(RESPONSE_DOWNLOAD_RESULT, bundle);
    }

    /**
     * Sets isliveconnection true only when the active network is Wi-Fi or mobile and reports
     * itself connected; a missing ConnectivityManager, no active network or any other network type
     * gives false.
     */
    private void checkConnection() {
        /*
         * C=0, Wi-Fi = 1
         */
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        // Reset first so a true left by an earlier check never carries over.
        isliveconnection = false;

        if (mConnectivityManager == null) {

            isliveconnection = false;

        } else {

            NetworkInfo nwInfo = mConnectivityManager
                    .getActiveNetworkInfo();

            if (nwInfo != null) {

                if (nwInfo.getType() == ConnectivityManager.TYPE_WIFI) {

                    isliveconnection = nwInfo.isConnected();

                } else {

                    if (nwInfo.getType() == ConnectivityManager.TYPE_MOBILE) {

                        if (nwInfo.isConnected()) {

                            isliveconnection = true;

                        } else {

                            isliveconnection = false;
                        }

                    } else {

                        isliveconnection = false;

                    }
                }

            } else {

                isliveconnection = false;

            }
        }
    }

    /**
     * Aborts the field request, drops the stream and response references, and flushes and closes
     * the output file, logging any IOException raised while closing.
     */
    private void destroyDownloadTools() {
        if (httpgetRequest != null) {
            httpgetRequest.abort();
        }
        httpgetRequest = null;
        if (input != null) {
            input = null;
        }
        if (downloadResponse != null) {
            downloadResponse = null;
        }
        if (fOut != null) {
            try {
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
