// Stand-in for com.google.android.gcm.GCMRegistrar (Google Cloud Messaging, a push service that
// cannot be had here). It only lets the project's code run: a registration hands the device a
// fresh random id, kept in the app's preferences, and no message is ever delivered.
package com.google.android.gcm;

import android.content.Context;

import java.util.UUID;

/**
 * Registers the device for push messages. The id of a registration is known from the next
 * request on, as when the push service answers later.
 */
public final class GCMRegistrar {

	private static final String PREFERENCES = "com.google.android.gcm";
	private static final String REGISTRATION_ID = "regId";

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
		// The library also drops the stored id once the app's version code changes; this stub
		// keeps it across versions.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).getString(REGISTRATION_ID, "");
	}

	/**
	 * Registers the device for the given senders; without a sender nothing is registered.
	 */
	public static void register(Context context, String... senderIds) {
		if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
			return;
		}
		context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
				.putString(REGISTRATION_ID, UUID.randomUUID().toString()).commit();
	}

	/**
	 * Whether the app's server knows this device's registration; the stand-in keeps no record.
	 */
	public static boolean isRegisteredOnServer(Context context) {
		return false;
	}
}
