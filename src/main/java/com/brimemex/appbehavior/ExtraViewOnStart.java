/*
 * Parses the optional extraViewOnStart object of the given JSON into an enable flag, a device code
 * and a Target. When that object is absent, every field keeps its default: enable false, device 0,
 * target null.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtraViewOnStart {

    private static final String EXTRA_VIEW_ON_START = "extraViewOnStart";

    private static final String ENABLE = "enable";
    private boolean enable ;

    private static final String DEVICE = "device";

    private static final int DEVICE_PHONE = 1;
    private static final int DEVICE_TABLET = 2;
    private static final int DEVICE_PHONE_TABLET = 3;

    private int device;

    private Target target;

    public ExtraViewOnStart(JSONObject obj) throws JSONException {
        JSONObject object = obj.optJSONObject(EXTRA_VIEW_ON_START);

        if(object != null) {
            // Once the section exists, enable and device are required, and a missing key makes
            // getBoolean or getString throw JSONException to the caller.
            enable = object.getBoolean(ENABLE);

            String device = object.getString(DEVICE);
            // The comparison ignores case, so "Tablet" gives 2, and any other string leaves device
            // at 0.
            if(device.equalsIgnoreCase("phone")){this.device = DEVICE_PHONE;}
            else if(device.equalsIgnoreCase("tablet")){this.device = DEVICE_TABLET;}
            else if(device.equalsIgnoreCase("both")){this.device = DEVICE_PHONE_TABLET;}
            target = Target.init(object);
        }
    }

    public boolean isEnable() {
        return enable ;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public int getDevice() {
        return device;
    }

    public void setDevice(int device) {
        this.device = device;
    }
}
