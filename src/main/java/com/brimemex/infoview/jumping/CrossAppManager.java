/*
 * Looks up an app in the CrossAppBehaviour list, by id or by package name, and starts it from
 * within the constructor, so creating an instance does the whole job. The matched profile supplies
 * the package, the launch activity and the view id. launch then builds the intent and adds the
 * view id and the extra under EXTRA_VIEW_ID and EXTRA_VALUE. When the package has no launch
 * intent, launch opens the store page instead, and that intent carries no extras.
 */
package com.brimemex.infoview.jumping;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brimemex.utils.io.LogCatManager;

/**
 * Opens another app of the cross-app list (CrossAppBehaviour) on construction: the app's launch
 * screen with the view it should show and an extra value, or its store page when it is not
 * installed.
 */
public class CrossAppManager {
	public static final String EXTRA_VIEW_ID = "viewId";
	public static final String EXTRA_VALUE = "extra";

	private final Context context;

	/**
	 * Passes an empty extra. An id that is not in the list starts nothing.
	 */
	public CrossAppManager(Context context, int appId) {
		this(context, appId, "");
	}

	public CrossAppManager(Context context, int appId, String extra) {
		this.context = context;
		CrossAppItemProfile profile = findById(appId);
		if (profile != null) {
			launch(profile.getPackageName(), profile.getLaunchFileName(), profile.getAppLaunchingViewId(), extra);
		}
	}

	/**
	 * appIdOrPackage is an app id of the list, a package name of the list, or else a package name
	 * opened as it is.
	 */
	public CrossAppManager(Context context, String appIdOrPackage, String extra) {
		this.context = context;
		CrossAppItemProfile profile = null;
		try {
			profile = findById(Integer.parseInt(appIdOrPackage.trim()));
		} catch (NumberFormatException e) {
			// Reached only when the trimmed text is not a number. The loop has no break, so when
			// several items share the package, the last one wins.
			for (CrossAppItemProfile item : CrossAppBehaviour.getInstance().getCrossAppItemlist()) {
				if (appIdOrPackage.equals(item.getPackageName())) {
					profile = item;
				}
			}
		}
		if (profile != null) {
			launch(profile.getPackageName(), profile.getLaunchFileName(), profile.getAppLaunchingViewId(), extra);
		} else {
			launch(appIdOrPackage, null, 0, extra);
		}
	}

	private static CrossAppItemProfile findById(int appId) {
		for (CrossAppItemProfile item : CrossAppBehaviour.getInstance().getCrossAppItemlist()) {
			if (item.getAppId() == appId) {
				return item;
			}
		}
		return null;
	}

	private void launch(String packageName, String launchFileName, int viewId, String extra) {
		// The package manager returns null when it finds no launchable activity for the package,
		// and that case falls through to the store link.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		} else {
			if (launchFileName != null && launchFileName.length() > 0) {
				// A name starting with a dot is relative to the package: package com.example.app
				// with ".Main" gives com.example.app.Main.
				intent.setClassName(packageName, launchFileName.startsWith(".") ? packageName + launchFileName : launchFileName);
			}
			intent.putExtra(EXTRA_VIEW_ID, viewId);
			intent.putExtra(EXTRA_VALUE, extra);
		}
		// Starting an activity from a context that is not an Activity, such as the application,
		// requires a new task.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Thrown when nothing handles the intent, for example when no store app handles the
			// market link. The exception is only logged.
			LogCatManager.printLog(e);
		}
	}
}
