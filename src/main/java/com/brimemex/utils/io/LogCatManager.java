package com.brimemex.utils.io;

import android.util.Log;

import com.brimemex.appbehavior.Constants;

/**
 * Writes the app's error messages and exceptions to logcat under Constants.TAG.
 */
public class LogCatManager {

	/**
	 * Logs the throwable's message and stack trace.
	 */
	public static void printLog(Throwable t) {
		Log.e(Constants.TAG, String.valueOf(t.getMessage()), t);
	}

	/**
	 * Logs the message.
	 */
	public static void printLog(String msg) {
		Log.e(Constants.TAG, String.valueOf(msg));
	}
}
