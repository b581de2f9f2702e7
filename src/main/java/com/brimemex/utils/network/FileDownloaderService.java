package com.brimemex.utils.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.utils.io.LogCatManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file per request on a worker thread, with the same API and result codes as
 * VideoDownloaderService: RESPONSE_DOWNLOAD_PROGRESS with the percentage under
 * "downloadProgress" while the file comes in, then RESPONSE_DOWNLOAD_RESULT with the saved file
 * under "targetFilePath" (null when the download failed or was stopped).
 */
public class FileDownloaderService extends IntentService {
    public static final int RESPONSE_DOWNLOAD_RESULT = 100;
    public static final int RESPONSE_DOWNLOAD_PROGRESS = 101;
    public static final String RESPONSE_DOWNLOAD_PROGRESS_VALUE = "downloadProgress";
    private static final String RESPONSE_TARGET_FILE = "targetFilePath";
    private static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";
    private static final String ARGUMENT_FILE_URL = "sourceFileUrl";
    private static final String ARGUMENT_TARGET_FILE = "targetFilePath";

    /**
     * Setting this stops the download running now; it is cleared when the next one starts.
     */
    public static volatile boolean stopDownload;

    public FileDownloaderService() {
        super("FileDownloader");
    }

    public static void startAction(Context context, String fileUrl, String targetFile, ResultReceiver receiver) {
        Intent intent = new Intent(context, FileDownloaderService.class);
        Bundle rBundle = new Bundle();
        rBundle.putString(ARGUMENT_FILE_URL, fileUrl);
        rBundle.putString(ARGUMENT_TARGET_FILE, targetFile);
        rBundle.putParcelable(ARGUMENT_RESULT_RECEIVER, receiver);
        intent.putExtras(rBundle);
        context.startService(intent);
    }

    /**
     * The last path segment of the address, with its leading "/".
     */
    public static String getFileName(String fileUrl) {
        return fileUrl.substring(fileUrl.lastIndexOf("/"));
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
        String targetFile = intent.getStringExtra(ARGUMENT_TARGET_FILE);
        stopDownload = false;
        String result = null;
        try {
            if (download(intent.getStringExtra(ARGUMENT_FILE_URL), new File(targetFile), receiver)) {
                result = targetFile;
            }
        } catch (IOException e) {
            LogCatManager.printLog(e);
        }
        Bundle bundle = new Bundle();
        bundle.putString(RESPONSE_TARGET_FILE, result);
        if (receiver != null) {
            receiver.send(RESPONSE_DOWNLOAD_RESULT, bundle);
        }
    }

    /**
     * Writes to a ".part" file beside the target and renames it when the whole file is in, so a
     * file under the target name is always complete. False when the download was stopped.
     */
    private boolean download(String fileUrl, File target, ResultReceiver receiver) throws IOException {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(fileUrl.trim()).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + fileUrl);
            }
            long size = connection.getContentLength();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            long count = 0;
            int lastProgress = -1;
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (stopDownload) {
                        return false;
                    }
                    out.write(buffer, 0, read);
                    count += read;
                    if (size > 0 && receiver != null) {
                        int progress = (int) (count * 100 / size);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            Bundle bundle = new Bundle();
                            bundle.putInt(RESPONSE_DOWNLOAD_PROGRESS_VALUE, progress);
                            receiver.send(RESPONSE_DOWNLOAD_PROGRESS, bundle);
                        }
                    }
                }
            } finally {
                out.close();
                in.close();
                if (stopDownload) {
                    part.delete();
                }
            }
            if (target.exists()) {
                target.delete();
            }
            if (!part.renameTo(target)) {
                throw new IOException("Could not save " + target);
            }
            return true;
        } finally {
            connection.disconnect();
        }
    }
}
