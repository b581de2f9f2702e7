// Stand-in for the Play licensing library's com.google.android.vending.licensing.AESObfuscator
// (the licence service cannot be had here). It only lets the project's code run and stores
// nothing.
package com.google.android.vending.licensing;

/**
 * An obfuscator keyed by a salt, the package name and the device id; the stand-in keeps no data.
 */
public class AESObfuscator implements Obfuscator {

	/**
	 * @param salt random bytes of the app
	 * @param applicationId the package name
	 * @param deviceId the device id
	 */
	public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
	}
}
