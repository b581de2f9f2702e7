/*
 * Runs up to three optional Callback objects as the phases of an AsyncTask. One runs on the UI
 * thread before the work, one on a worker thread, and one on the UI thread with the worker's
 * result. A callback left null is skipped, and the execute parameters are ignored.
 */
package com.brimemex.utils.io;

import android.os.AsyncTask;

import com.brimemex.dialog.Callback;

public class BackgroundTaskRunner extends AsyncTask<Object, Object, Object> {

	private Callback preExecutableTask;
	private Callback backgroundTask;
	private Callback postExecuteTask;

	/**
	 * With this constructor only the background phase runs.
	 */
	public BackgroundTaskRunner(Callback backgroundTask) {
		this.backgroundTask = backgroundTask;
	}

	public BackgroundTaskRunner(Callback backgroundTask, Callback postTask) {
		this.backgroundTask = backgroundTask;
		this.postExecuteTask = postTask;
	}

	public BackgroundTaskRunner(Callback preTask, Callback backgroundTask,
			Callback postTask) {
		this.preExecutableTask = preTask;
		this.backgroundTask = backgroundTask;
		this.postExecuteTask = postTask;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (preExecutableTask != null) {
			preExecutableTask.callback();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {

		// Stays null when no background task is set, and that null is then handed to the
		// post-execute callback.
		Object returnObject = null;

		if (backgroundTask != null)
			returnObject = backgroundTask.callback();

		return returnObject;
	}

	@Override
	protected void onPostExecute(Object retObject) {
		super.onPostExecute(retObject);

		if (postExecuteTask != null) {
			postExecuteTask.callback(retObject);
		}

	}

	public Callback getPreExecutableTask() {
		return preExecutableTask;
	}

	public void setPreExecutableTask(Callback preExecutableTask) {
		this.preExecutableTask = preExecutableTask;
	}

	public Callback getBackgroundTask() {
		return backgroundTask;
	}

	public void setBackgroundTask(Callback backgroundTask) {
		this.backgroundTask = backgroundTask;
	}

	public Callback getPostExecuteTask() {
		return postExecuteTask;
	}

	public void setPostExecuteTask(Callback postExecuteTask) {
		this.postExecuteTask = postExecuteTask;
	}

}
