/*
 * Builds an optional background-image behaviour from a JSON object, returning null when the
 * backgroundImg entry is absent.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundViewHandler {
    private static final String EXTRA = "extra";
    private static final String TARGET = "target";
    private static final String ICON_ENABLE= "enable";
    private static final String IMAGE = "image";
    private static final String BACKGROUND_IMAGE = "backgroundImg";

    public static CustomViewBehavior init(JSONObject object) throws JSONException {
        JSONObject obj = object.optJSONObject(BACKGROUND_IMAGE);
        if (obj != null) {
            // enable, target and extra are required; a missing one throws JSONException to the
            // caller.
            return new CustomViewBehavior(obj.getBoolean(ICON_ENABLE), obj.getInt(TARGET), obj.optString(IMAGE)==null?CommonStringBehavior.getInstance().getLogoImage():obj.optString(IMAGE), obj.getString(EXTRA));
        } else {
            return null;
        }
    }
}
