// Stand-in for the Play licensing library's com.google.android.vending.licensing.LicenseChecker.
// The licence server cannot be had here, so this stand-in always refuses: every check answers
// dontAllow(Policy.NOT_LICENSED). It holds no key and has no way around the check.
package com.google.android.vending.licensing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Asks the licence server whether the user holds a licence for the app.
 */
public class LicenseChecker {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private volatile boolean destroyed;

	/**
	 * @param context the app's context
	 * @param policy decides from the server's answers
	 * @param encodedPublicKey the app's public key (Base64)
	 */
	public LicenseChecker(Context context, Policy policy, String encodedPublicKey) {
	}

	/**
	 * Checks the licence; the answer comes later, on the main thread: always
	 * dontAllow(Policy.NOT_LICENSED). Without a callback nobody hears the answer.
	 */
	public synchronized void checkAccess(final LicenseCheckerCallback callback) {
		if (callback == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (!destroyed) {
					callback.dontAllow(Policy.NOT_LICENSED);
				}
			}
		});
	}

	/**
	 * Stops answering; called when the activity is destroyed.
	 */
	public synchronized void onDestroy() {
		destroyed = true;
	}
}
