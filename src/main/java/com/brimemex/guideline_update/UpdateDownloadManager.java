/*
 * A fragment that is kept across activity re-creation builds a plain message-and-progress-bar view
 * and starts one DownloadTask once its activity exists. The task works off the UI thread, sends
 * percentages back through onProgressUpdate, and ends in onFinished on the UI thread. onFinished
 * then either reports to a Host activity and finishes it, or removes the fragment and calls the
 * activity's ContinueButtonListener. The task returns a from-case code, and 0 means every package
 * was installed.
 */
package com.brimemex.guideline_update;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.ContinueButtonListener;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.network.NetworkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Downloads content packages and installs them into the app's data, like
 * get_more_view.GuidelineDownloadManager does for new guidelines. Without a
 * "content_download_url_list" argument it downloads every update the home database lists as not
 * downloaded, marks each one downloaded, then hands on to the host's ContinueButtonListener and
 * removes itself. Started through Host it downloads the given list and returns the result for
 * request 500: 1 on success, or 0 with "from_case" (90 no internet, 404 no storage, 505 server
 * failure or time-out).
 */
public class UpdateDownloadManager extends Fragment {
	public static final String CONTENT_DOWNLOAD_URL_LIST = "content_download_url_list";
	public static final String DEVICE_DESTINATION_FILE_PATH = "device_destination_file_path";
	public static final String DOWNLOAD_VIEW_TYPE = "download_view_type";
	public static final String DOWNLOAD_VIEW_USER_MESSAGE = "download_view_user_message";
	public static final String FROM_CASE = "from_case";
	/**
	 * The result codes go to setResult. Any nonzero from-case code counts as a failure, because
	 * onPostExecute takes 0 as success.
	 */
	public static final int RESULT_DOWNLOADED = 1;
	public static final int RESULT_FAILED = 0;
	public static final int FROM_CASE_NO_INTERNET = 90;
	public static final int FROM_CASE_NO_STORAGE = 404;
	public static final int FROM_CASE_SERVER = 505;

	private TextView message;
	private ProgressBar progressBar;
	/**
	 * Because setRetainInstance keeps this same fragment object, this field is still set after
	 * re-creation, and onActivityCreated uses it to avoid starting a second download.
	 */
	private DownloadTask task;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Arguments are optional; with an empty bundle every lookup falls back to its default: no
		// message, a visible view, and in the task the database's pending updates.
		Bundle args = getArguments() == null ? new Bundle() : getArguments();
		LinearLayout view = new LinearLayout(getActivity());
		view.setOrientation(LinearLayout.VERTICAL);
		// 16 dp in pixels; for example, a density of 2.0 gives 32 px of padding on each side.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		view.setPadding(padding, padding, padding, padding);
		message = new TextView(getActivity());
		message.setText(args.getString(DOWNLOAD_VIEW_USER_MESSAGE));
		// The horizontal style shows the 0 to 100 value set by onProgressUpdate instead of a
		// spinner.
		progressBar = new ProgressBar(getActivity(), null, android.R.attr.progressBarStyleHorizontal);
		progressBar.setMax(100);
		view.addView(message);
		view.addView(progressBar);
		// View type 0 downloads in the background, so nothing is shown.
		view.setVisibility(args.getInt(DOWNLOAD_VIEW_TYPE, 1) == 0 ? View.GONE : View.VISIBLE);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (task == null) {
			// kept across a re-created activity, so its running task is not started again
			setRetainInstance(true);
			task = new DownloadTask(getActivity(), getArguments() == null ? new Bundle() : getArguments());
			task.execute();
		}
	}

	/**
	 * With no attached activity the result is dropped.
	 */
	private void onFinished(int result, int fromCase) {
		Activity activity = getActivity();
		if (activity == null) {
			return;
		}
		if (activity instanceof Host) {
			Intent data = new Intent();
			data.putExtra(FROM_CASE, fromCase);
			activity.setResult(result, data);
			activity.finish();
		} else {
			// commitAllowingStateLoss is used because the task can finish after the activity has
			// saved its state, where a plain commit would throw.
			getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			if (activity instanceof ContinueButtonListener) {
				((ContinueButtonListener) activity).onContinueButtonListener();
			}
		}
	}

	/**
	 * Downloads and unzips each package in turn; stops at the first failure.
	 */
	private class DownloadTask extends AsyncTask<Void, Integer, Integer> {
		private final Activity activity;
		private final Bundle args;

		DownloadTask(Activity activity, Bundle args) {
			this.activity = activity;
			this.args = args;
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The connection is checked before the database is touched, so an offline start
			// reports 90 and marks nothing.
			if (!new NetworkManager(activity).isConnectedToInternet()) {
				return FROM_CASE_NO_INTERNET;
			}
			String destination = args.getString(DEVICE_DESTINATION_FILE_PATH);
			if (destination == null) {
				destination = Constants.getBaseResoursePath();
			}
			ArrayList<String> urls = args.getStringArrayList(CONTENT_DOWNLOAD_URL_LIST);
			ArrayList<UpdateItem> updates = null;
			HomeScreenDatabaseHandler database = HomeScreenDatabaseHandler.getInstance(activity);
			// Only in this mode is updates set, which turns on the marking below; urls.get(i) and
			// updates.get(i) refer to the same update.
			if (urls == null) {
				updates = database.getUndownloadedUpdates();
				urls = new ArrayList<String>();
				for (UpdateItem update : updates) {
					urls.add(update.zipPath);
				}
			}
			DownloadedFileManager fileManager = new DownloadedFileManager(activity);
			for (int i = 0; i < urls.size(); i++) {
				File zip = new File(activity.getCacheDir(), "update_" + i + ".zip");
				try {
					download(urls.get(i), zip, i, urls.size());
				} catch (SocketTimeoutException e) {
					LogCatManager.printLog(e);
					return FROM_CASE_SERVER;
				} catch (IOException e) {
					LogCatManager.printLog(e);
					return new NetworkManager(activity).isConnectedToInternet() ? FROM_CASE_SERVER : FROM_CASE_NO_INTERNET;
				}
				// An unzip failure stops the loop with 404; packages installed before it stay
				// installed and marked.
				if (!fileManager.unzipData(zip.getPath(), destination, null)) {
					zip.delete();
					return FROM_CASE_NO_STORAGE;
				}
				zip.delete();
				if (updates != null) {
					// Locale.US keeps the yyyy-MM-dd digits ASCII whatever the device locale is.
					database.changeUpdateDownloadStatus(updates.get(i).updateID,
							new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
				}
			}
			// An empty list also ends here, reported as success.
			return 0;
		}

		private void download(String address, File target, final int index, final int count) throws IOException {
			HttpURLConnection connection = (HttpURLConnection) new URL(address.trim()).openConnection();
			try {
				connection.setConnectTimeout(15000);
				connection.setReadTimeout(30000);
				// Any status other than 200 becomes an IOException, which doInBackground turns
				// into 505 or 90.
				if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + connection.getResponseCode() + " from " + address);
				}
				// This is -1 when the server sends no length; then nothing is published and the
				// bar stays where it was.
				long size = connection.getContentLength();
				InputStream in = connection.getInputStream();
				OutputStream out = new FileOutputStream(target);
				try {
					byte[] buffer = new byte[8192];
					long received = 0;
					int read;
					while ((read = in.read(buffer)) != -1) {
						out.write(buffer, 0, read);
						received += read;
						if (size > 0) {
							// Each package gets an equal share of the bar; for example, index 1 of
							// 4 with half received gives (100 + 50) / 4 = 37.
							publishProgress((int) ((index * 100 + received * 100 / size) / count));
						}
					}
				} finally {
					out.close();
					in.close();
				}
			} finally {
				connection.disconnect();
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			// progressBar is null until onCreateView has run.
			if (progressBar != null) {
				progressBar.setProgress(values[0]);
			}
		}

		@Override
		protected void onPostExecute(Integer fromCase) {
			onFinished(fromCase == 0 ? RESULT_DOWNLOADED : RESULT_FAILED, fromCase);
		}
	}

	/**
	 * The activity that runs an UpdateDownloadManager for callers that start the download with
	 * startActivityForResult; its extras become the fragment's arguments.
	 */
	public static class Host extends FragmentActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Only on first creation: after re-creation the fragment manager restores the retained
			// fragment, and adding another would start a second download.
			if (savedInstanceState == null) {
				UpdateDownloadManager fragment = new UpdateDownloadManager();
				fragment.setArguments(getIntent().getExtras());
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
			}
		}
	}
}
