/*
 * Shared constants: a mode key and its two int values, setting and normal.
 */
package com.brimemex.user_account;

interface UserAccountSettingMode {
	static final String MODE = "mode";
	static final int MODE_SETTING = 1;
	static final int MODE_NORMAL = 2;
}
