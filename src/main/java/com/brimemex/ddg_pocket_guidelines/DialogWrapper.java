/*
 * Each call returns a new themed wrapper, so dialogs built from it use the light device-default
 * dialog theme whatever the activity's theme.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.content.Context;
import android.view.ContextThemeWrapper;

/**
 * Gives a context themed for the app's plain dialogs (progress and alert dialogs).
 */
public class DialogWrapper {

	/**
	 * Wraps the context with the device's default light dialog theme.
	 */
	public static ContextThemeWrapper getThemeForDefaultDialog(Context context) {
		return new ContextThemeWrapper(context, android.R.style.Theme_DeviceDefault_Light_Dialog);
	}
}
