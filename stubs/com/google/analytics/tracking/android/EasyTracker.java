// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.EasyTracker (an
// analytics service that cannot be had here). It only lets the project's code run and records
// nothing.
package com.google.analytics.tracking.android;

import java.util.Map;

import android.app.Activity;
import android.content.Context;

/**
 * The app's shared tracker; the stand-in sends and keeps no hit.
 */
public class EasyTracker {

	private static EasyTracker instance;

	private EasyTracker() {
	}

	/**
	 * The shared tracker.
	 */
	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	/**
	 * Sets a field for later hits; the stand-in drops it.
	 */
	public void set(String key, String value) {
	}

	/**
	 * Sends a hit; the stand-in drops it.
	 */
	public void send(Map<String, String> params) {
	}

	/**
	 * Marks the start of an activity; the stand-in records nothing.
	 */
	public void activityStart(Activity activity) {
	}

	/**
	 * Marks the end of an activity; the stand-in records nothing.
	 */
	public void activityStop(Activity activity) {
	}
}
