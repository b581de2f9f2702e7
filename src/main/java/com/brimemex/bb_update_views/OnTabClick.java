package com.brimemex.bb_update_views;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This will contain onclick object of WebServiceItem of TabItemObjectContainer
 * <ul>
 * onClick
 * <li>viewID [int]</li>
 * <li>extra [String]</li>
 * </ul>
 */

class OnTabClick extends WebserviceItem {
    private JSONObject onClick;
    private int viewID = 0;
    private String extra = null;

    OnTabClick(JSONObject obj, String key) throws JSONException {
        // The super call reads obj.getJSONObject(key) before the null check below, so a null obj
        // throws NullPointerException and a missing key throws JSONException from this
        // constructor.
        super(obj.getJSONObject(key), "webservices");
        // get onClick object of WebService [Inner Object]
        if (obj != null && key != null) {
            onClick = obj.optJSONObject(key);
        }
        try {
            if (onClick != null) {
                viewID = onClick.getInt("viewID");
            }
            // extra is read outside the null check; getString throws JSONException if "extra" is
            // missing, which is caught, and viewID keeps any value read before it.
            extra = onClick.getString("extra");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public int getViewID() {
        return viewID;
    }

    public String getExtra() {
        return extra;
    }


}
