// Stand-in for Google Analytics v3's com.google.analytics.tracking.android.GoogleAnalytics (an
// analytics service that cannot be had here). It only lets the project's code run and records
// nothing.
package com.google.analytics.tracking.android;

import android.content.Context;

/**
 * App-wide analytics settings; the stand-in keeps none.
 */
public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	/**
	 * The shared instance.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/**
	 * Turns all tracking off or on; the stand-in never tracks.
	 */
	public void setAppOptOut(boolean optOut) {
	}
}
