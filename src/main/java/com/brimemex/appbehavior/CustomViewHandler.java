/*
 * Builds a CustomViewBehavior from a JSON object, taking the image from CommonStringBehavior's
 * logo image; a null object gives null, and missing required keys throw JSONException.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

class CustomViewHandler {

	private static final String ICON_ENABLE = "showLogoOnRightSideOfTopBar";
	private static final String TARGET = "target";
	private static final String EXTRA = "extra";
	
    public static CustomViewBehavior init(JSONObject object) throws JSONException{
		if(object != null){
			CustomViewBehavior behavior = new CustomViewBehavior(object.getBoolean(ICON_ENABLE), object.getInt(TARGET), CommonStringBehavior.getInstance().getLogoImage(), object.getString(EXTRA));
			return behavior;
		}
		return null;
	}
}
