// Stand-in for Google Analytics v3's
// com.google.analytics.tracking.android.StandardExceptionParser (an analytics service that cannot
// be had here). It only lets the project's code run.
package com.google.analytics.tracking.android;

import java.util.Collection;

import android.content.Context;

/**
 * Describes an exception for an exception hit.
 */
public class StandardExceptionParser {

	/**
	 * @param context the app's context
	 * @param additionalPackages more packages of the app's own code (may be null)
	 */
	public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
	}

	/**
	 * The exception's class and first stack frame, and the thread's name.
	 */
	public String getDescription(String threadName, Throwable t) {
		// The library uses the root cause's first frame in the app's packages; this stub uses t's
		// top frame.
		StringBuilder sb = new StringBuilder(t.getClass().getSimpleName());
		StackTraceElement[] trace = t.getStackTrace();
		if (trace.length > 0) {
			sb.append(" (@").append(trace[0].getClassName()).append(':')
					.append(trace[0].getMethodName()).append(':')
					.append(trace[0].getLineNumber()).append(')');
		}
		if (threadName != null) {
			sb.append(" {").append(threadName).append('}');
		}
		return sb.toString();
	}
}
