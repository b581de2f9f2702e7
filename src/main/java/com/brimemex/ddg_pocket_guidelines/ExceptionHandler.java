/*
 * The constructor records the current default handler, skipping past any chain of handlers of this
 * same class, so uncaughtException logs once and then delegates to the first handler of another
 * kind. Nothing in this class installs it as the default handler; that is the caller's job, using
 * the instance that getUncaughtExceptionHandler returns.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.app.Activity;

import com.brimemex.utils.io.LogCatManager;

/**
 * The app's default handler for uncaught exceptions: it logs the crash and then hands it on to the
 * handler that was in place before, so the usual crash handling still follows.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previousHandler;

	public ExceptionHandler(Activity activity) {
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// A handler installed again by a new activity must not hand on to an earlier one of its
		// own kind, or each crash would be logged once per start.
		while (current instanceof ExceptionHandler) {
			// Example: a chain of this handler, then another of this class, then the platform
			// handler resolves to the platform handler.
			current = ((ExceptionHandler) current).previousHandler;
		}
		previousHandler = current;
	}

	/**
	 * The handler to install for the activity's process.
	 */
	public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler(Activity activity) {
		return this;
	}

	/**
	 * Logs the crash and hands it on to the previous default handler.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable throwable) {
		LogCatManager.printLog("Uncaught exception in thread " + thread.getName());
		LogCatManager.printLog(throwable);
		// With no earlier handler recorded, the crash is only logged here.
		if (previousHandler != null) {
			previousHandler.uncaughtException(thread, throwable);
		}
	}
}
