// Stand-in for the Play licensing library's com.google.android.vending.licensing.ServerManagedPolicy
// (the licence service cannot be had here). It only lets the project's code run and caches no
// answer, so no earlier answer can let the app pass.
package com.google.android.vending.licensing;

import android.content.Context;

/**
 * A policy that would follow the licence server's settings; the stand-in keeps nothing.
 */
public class ServerManagedPolicy implements Policy {

	/**
	 * @param context the app's context
	 * @param obfuscator hides the stored answers
	 */
	public ServerManagedPolicy(Context context, Obfuscator obfuscator) {
	}
}
