/*
 * Styles a Switch on top of ViewBehavior and holds a default checked state plus on and off labels
 * read from JSON. apply styles the switch through the parent and sets its checked state only when
 * that succeeds. The labels are only stored for callers to read and are not applied here.
 */
package com.brimemex.viewBehavior;

import android.graphics.drawable.Drawable;
import android.widget.Switch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Extra property specific to Switch .
 * </p>
 */
public class SwitchBehavior extends ViewBehavior {

    private boolean byDefaultOn;
    private String textOn, textOff;
    private static final String BY_DEFAULT_ON = "byDefaultOn";
    private static final String TEXT_ON = "textOn";
    private static final String TEXT_OFF = "textOff";

    public SwitchBehavior(JSONObject json) throws JSONException {
        super(json);
        // getBoolean throws JSONException when "byDefaultOn" is absent, so that key is required;
        // the labels are optional, because optString supplies a default.
        byDefaultOn = json.getBoolean(BY_DEFAULT_ON);
        textOn = json.optString(TEXT_ON);
        textOff = json.optString(TEXT_OFF);
    }

    public SwitchBehavior(int[] bgColor, boolean byDefaultOn) {
        super(bgColor);
        this.byDefaultOn = byDefaultOn;
    }

    public boolean apply(Switch switchView) {
        if (super.apply(switchView)) {
            switchView.setChecked(byDefaultOn);
            return true;
        }
        return false;
    }

    public boolean isByDefaultOn() {
        return byDefaultOn;
    }

    public void setByDefaultOn(boolean byDefaultOn) {
        this.byDefaultOn = byDefaultOn;
    }

    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    /**
     * Writes the inherited field and returns this, so setters can be chained.
     */
    public SwitchBehavior setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
        return this;
    }

    public String getTextOn() {
        return textOn;
    }

    public void setTextOn(String textOn) {
        this.textOn = textOn;
    }

    public String getTextOff() {
        return textOff;
    }

    public void setTextOff(String textOff) {
        this.textOff = textOff;
    }
}
