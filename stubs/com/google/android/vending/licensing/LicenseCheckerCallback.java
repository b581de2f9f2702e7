// Stand-in for the Play licensing library's
// com.google.android.vending.licensing.LicenseCheckerCallback (the licence service cannot be had
// here). It only lets the project's code run.
package com.google.android.vending.licensing;

/**
 * Receives the result of a licence check.
 */
public interface LicenseCheckerCallback {

	/**
	 * The app may run.
	 *
	 * @param reason a {@link Policy} code
	 */
	void allow(int reason);

	/**
	 * The app may not run.
	 *
	 * @param reason a {@link Policy} code, {@link Policy#NOT_LICENSED} or {@link Policy#RETRY}
	 */
	void dontAllow(int reason);

	/**
	 * The check itself failed.
	 *
	 * @param errorCode what went wrong
	 */
	void applicationError(int errorCode);
}
