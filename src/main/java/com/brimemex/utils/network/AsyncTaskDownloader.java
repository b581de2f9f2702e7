/*
 * Runs one Callback on AsyncTask's background thread, with optional callbacks on the main thread
 * before and after it, and an optional ProgressDialog shown in between. The constructors differ
 * only in which of these they set. Those given a progress message create the dialog; the others
 * leave it null. Each run goes through onPreExecute, doInBackground and onPostExecute in that
 * order.
 */
package com.brimemex.utils.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.brimemex.dialog.Callback;

/** AsyncTask for download work in background in android */
class AsyncTaskDownloader extends AsyncTask<Object, Integer, Object> {

    /**
     * Any of these may be null except inBackground, which doInBackground calls without a null
     * check; every constructor takes it as an argument.
     */
    private final Callback inBackground, onPreExecute, onPostExecute;
    private final ProgressDialog progressBar;

    public AsyncTaskDownloader(Context context, String progressBarMsg, Callback onPreExecute,
                               Callback inBackground, Callback onPostExecute) {
        this.progressBar = new ProgressDialog(context);
        this.progressBar.setMessage(progressBarMsg);
        this.onPreExecute = onPreExecute;
        this.inBackground = inBackground;
        this.onPostExecute = onPostExecute;
    }

    public AsyncTaskDownloader(Context context, String progressBarMsg, Callback inBackground,
                               Callback onPostExecute) {
        this.progressBar = new ProgressDialog(context);
        this.progressBar.setMessage(progressBarMsg);
        this.onPreExecute = null;
        this.inBackground = inBackground;
        this.onPostExecute = onPostExecute;
    }

    public AsyncTaskDownloader(Context context, String progressBarMsg, Callback inBackground) {
        this.progressBar = new ProgressDialog(context);
        this.progressBar.setMessage(progressBarMsg);
        this.onPreExecute = null;
        this.inBackground = inBackground;
        this.onPostExecute = null;
    }

    public AsyncTaskDownloader(Context context, Callback inBackground) {
        this.progressBar = null;
        this.onPreExecute = null;
        this.inBackground = inBackground;
        this.onPostExecute = null;
    }

    public AsyncTaskDownloader(Context context, Callback onPreExecute,
                               Callback inBackground, Callback onPostExecute) {
        this.progressBar = null;
        this.onPreExecute = onPreExecute;
        this.inBackground = inBackground;
        this.onPostExecute = onPostExecute;
    }

    public AsyncTaskDownloader(Context context, Callback inBackground,
                               Callback onPostExecute) {
        this.progressBar = null;
        this.onPreExecute = null;
        this.inBackground = inBackground;
        this.onPostExecute = onPostExecute;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        if (progressBar != null)    progressBar.show();
        if (onPreExecute != null)   onPreExecute.callback();
    }

    @Override
    protected Object doInBackground(Object... arg0) {
        // The arguments passed to execute arrive here, and the callback's return value becomes the
        // result handed to onPostExecute.
        return inBackground.callback(arg0);
    }

    @Override
    protected void onPostExecute(Object s) {
        super.onPostExecute(s);

        // The result callback runs before the dialog is dismissed, so the dialog stays visible
        // while that callback works.
        if (onPostExecute != null)  onPostExecute.callback(s);
        if (progressBar != null)    progressBar.dismiss();
    }
}
