/*
 * Runs one HTTP GET per started intent on the IntentService's worker thread and reports the
 * outcome through the caller's ResultReceiver. startRESTAction packs the URL, the optional query
 * string and the receiver into an intent; onHandleIntent unpacks them, calls get, and turns its
 * return value or its exception into a success or a failure bundle. get checks the URL and
 * connectivity before it opens a connection, so those two failures never touch the network.
 * IntentService handles queued intents one after another, so requests never run in parallel.
 */
package com.brimemex.utils.network;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brimemex.utils.io.LogCatManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Calls a REST web service by HTTP GET on a worker thread and hands the answer to a
 * ResultReceiver: RESULT_SUCCESS with the body under RESULT_JSON, or RESULT_FAILED with one of
 * the FAILED_* reasons under EXTRA_FAILED_REASON.
 */
public class WebserviceConsumerService extends IntentService {
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 0;
    public static final String RESULT_JSON = "com.brimemex.utils.network.result.json";
    public static final String EXTRA_FAILED_REASON = "com.brimemex.utils.network.extra.failed.reason";
    public static final int FAILED_NO_INTERNET = 1;
    public static final int FAILED_EMPTY_URL = 2;
    public static final int FAILED_NO_DATA = 3;
    public static final int FAILED_IO = 4;

    /**
     * Extra keys passed only between startRESTAction and onHandleIntent; being private, no caller
     * reads them.
     */
    private static final String ARGUMENT_URL = "url";
    private static final String ARGUMENT_PARAMS = "params";
    private static final String ARGUMENT_RESULT_RECEIVER = "resultReceiver";

    public WebserviceConsumerService() {
        // The name given to IntentService is used for its worker thread.
        super("WebserviceConsumer");
    }

    /**
     * Starts a GET of url, with params (a query string such as "language=DE") appended after "?"
     * when given.
     */
    public static void startRESTAction(Context context, ResultReceiver receiver, String url, String params) {
        Intent intent = new Intent(context, WebserviceConsumerService.class);
        intent.putExtra(ARGUMENT_URL, url);
        intent.putExtra(ARGUMENT_PARAMS, params);
        intent.putExtra(ARGUMENT_RESULT_RECEIVER, receiver);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra(ARGUMENT_RESULT_RECEIVER);
        Bundle result = new Bundle();
        try {
            // get runs before send, so when it throws, the success send is skipped and control
            // goes to one of the catch blocks below.
            result.putString(RESULT_JSON, get(intent.getStringExtra(ARGUMENT_URL), intent.getStringExtra(ARGUMENT_PARAMS)));
            receiver.send(RESULT_SUCCESS, result);
        } catch (NoInternetConnectionException e) {
            fail(receiver, FAILED_NO_INTERNET, e);
        } catch (EmptyUrlException e) {
            fail(receiver, FAILED_EMPTY_URL, e);
        } catch (NoDataReceivedException e) {
            fail(receiver, FAILED_NO_DATA, e);
        } catch (IOException e) {
            // Any other IOException, such as a malformed URL, a failed connect, a timeout or a
            // broken read, is reported as FAILED_IO.
            fail(receiver, FAILED_IO, e);
        }
    }

    private String get(String url, String params) throws IOException, NoInternetConnectionException,
            EmptyUrlException, NoDataReceivedException {
        // A null, empty or blank url fails before the connectivity check; for example "  " trims
        // to length 0 and gives EmptyUrlException.
        if (url == null || url.trim().length() == 0) {
            throw new EmptyUrlException();
        }
        if (!new NetworkManager(this).isConnectedToInternet()) {
            throw new NoInternetConnectionException();
        }
        String address = url.trim();
        if (params != null && params.length() > 0) {
            address += (address.contains("?") ? "&" : "?") + params;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            // Connecting may take up to 15 s and each read may block for up to 30 s; when either
            // runs out, the result is an IOException and so FAILED_IO.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept", "application/json");
            // getResponseCode sends the request. Any status other than 200, including other 2xx
            // codes, is reported as no data rather than as an I/O failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new NoDataReceivedException("HTTP " + connection.getResponseCode() + " from " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Copies the body in 8 KiB chunks until the end of the stream, so the whole response
            // is held in memory.
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            // A 200 response with an empty body is also treated as no data.
            if (body.size() == 0) {
                throw new NoDataReceivedException();
            }
            // The body is decoded as UTF-8 whatever charset the server names.
            return body.toString("UTF-8");
        } finally {
            // Runs on every path, including the throws above, so disconnect is always called.
            connection.disconnect();
        }
    }

    /**
     * Logs the exception, then sends RESULT_FAILED with only the reason code; the exception's
     * message never reaches the receiver.
     */
    private static void fail(ResultReceiver receiver, int reason, Exception e) {
        LogCatManager.printLog(e);
        Bundle result = new Bundle();
        result.putInt(EXTRA_FAILED_REASON, reason);
        receiver.send(RESULT_FAILED, result);
    }
}
