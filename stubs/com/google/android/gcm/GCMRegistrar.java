// Stand-in for com.google.android.gcm.GCMRegistrar (Google Cloud Messaging, a push service that
// cannot be had here). It only lets the project's code run: no device is ever registered.
package com.google.android.gcm;

import android.content.Context;

/**
 * Registers the device for push messages. Without a push service the device stays unregistered.
 */
public final class GCMRegistrar {

	private GCMRegistrar() {
	}

	/**
	 * Checks that the device can receive push messages; the stand-in accepts any device.
	 */
	public static void checkDevice(Context context) {
	}

	/**
	 * Checks the app's manifest for push messaging; the stand-in accepts any manifest.
	 */
	public static void checkManifest(Context context) {
	}

	/**
	 * The device's registration id, or "" when it is not registered (never null).
	 */
	public static String getRegistrationId(Context context) {
		return "";
	}

	/**
	 * Asks the push service for a registration id; with no service the request goes nowhere and
	 * the device stays unregistered.
	 */
	public static void register(Context context, String... senderIds) {
	}

	/**
	 * Whether the app's server knows this device's registration; never, without registration.
	 */
	public static boolean isRegisteredOnServer(Context context) {
		return false;
	}
}
