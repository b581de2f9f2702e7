package com.brimemex.ddg_pocket_guidelines;

/**
 * Constants of the licence check. SALT is handed to the licensing library's obfuscator. It is a
 * placeholder of 20 zero bytes: the build holds no licence secrets, and the licence check stays in
 * force (the licence server stand-in always refuses).
 */
public class LicensingConstants {

	/**
	 * Salt for the obfuscator of the licence responses (placeholder).
	 */
	public static final byte[] SALT = new byte[20];

	public LicensingConstants() {
	}
}
