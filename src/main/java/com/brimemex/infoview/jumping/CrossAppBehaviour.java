/*
 * Parses the shared behaviour JSON once and keeps the result until reset. It reads the array under
 * the InfoView section of Constants.BehaviouralAppModuleObject and turns each element into one
 * CrossAppItemProfile holding an id, package name, launch file name and launching view id. Callers
 * get the list through getInstance, and reset drops the cached instance so the next getInstance
 * parses the current module object again.
 */
package com.brimemex.infoview.jumping;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CrossAppBehaviour extends Behavior {
	private static CrossAppBehaviour instance = null;
	private static final String INFO_VIEW_OBJECT = "InfoView";
	private static final String OBJ_CROSS_APP = "jumpingAppDetailsAndroid";
	private static final String ID = "id";
	private static final String PACKAGE_NAME = "packageName";
	private static final String LAUNCH_FILE_NAME = "launchFileName";
	private static final String LAUNCHING_APP_VIEW_ID = "launchingAppViewId";
	private ArrayList<CrossAppItemProfile> crossAppItemlist = null;

	private CrossAppBehaviour() {
		JSONObject object = Constants.BehaviouralAppModuleObject;
		try {
			object = object.getJSONObject(INFO_VIEW_OBJECT);
			JSONArray objCrossApp = object.getJSONArray(OBJ_CROSS_APP);
			CrossAppItemProfile profile;
			JSONObject objCrossAppItem;
			final int crossAppIconsLength = objCrossApp.length();
			// The list is created only after both lookups succeed, so a missing InfoView section
			// or array leaves getCrossAppItemlist returning null rather than an empty list.
			crossAppItemlist = new ArrayList<CrossAppItemProfile>();
			for (int i = 0; i < crossAppIconsLength; i++) {
				objCrossAppItem = objCrossApp.getJSONObject(i);
				profile = new CrossAppItemProfile();
				profile.setAppId(objCrossAppItem.getInt(ID));
				profile.setPackageName(objCrossAppItem.getString(PACKAGE_NAME));
				profile.setLaunchFileName(objCrossAppItem.getString(LAUNCH_FILE_NAME));
				profile.setAppLaunchingViewId(objCrossAppItem.getInt(LAUNCHING_APP_VIEW_ID));
				crossAppItemlist.add(profile);
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static CrossAppBehaviour getInstance() {
		if (instance == null) {
			instance = new CrossAppBehaviour();
		}
		return instance;
	}
	
	public static void reset() {
		// The next getInstance call builds a fresh instance from whatever the module object holds
		// at that time.
		instance=null;
	}

	public ArrayList<CrossAppItemProfile> getCrossAppItemlist() {
		return crossAppItemlist;
	}

	public void setCrossAppItemlist(ArrayList<CrossAppItemProfile> crossAppItemlist) {
		this.crossAppItemlist = crossAppItemlist;
	}
}
