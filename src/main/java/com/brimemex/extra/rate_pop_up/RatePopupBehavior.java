/*
 * Holds the rate-popup settings as a lazily built singleton, parsed from the RatePopUp object
 * inside Constants.BehaviouralAppModuleExtraObject. It stores the enabled flag, the occurrence
 * count, the dialog description and the background view behaviour. If RatePopUp is absent, the
 * fields keep their defaults: false, 0, null and null. If RatePopUp is present but lacks a key or
 * has a wrongly typed key, construction throws a RuntimeException. reset and setInstance drop or
 * replace the cached object, so the next getInstance call parses again or returns the injected
 * one.
 */
package com.brimemex.extra.rate_pop_up;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.viewBehavior.ViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class RatePopupBehavior extends Behavior {
    private static final String RATE_POPUP = "RatePopUp";
    private static final String BACKGROUND = "background";
    private static final String DIALOG = "dialog";
    private static final String APP_RATE_POPUP_AFTER_NO_OF_TIME = "appRatePopupAfterNoOfTime";
    private static final String APP_RATE_POPUP_SHOW_AFTER_YES = "appRatePopUpshowAfterYes";

    private static RatePopupBehavior instance;
    private boolean enable;
    private int occurrence;
    private MessageDialog dialog;
    private ViewBehavior backgroundBehavior;

    private RatePopupBehavior() {
        try {
            // optJSONObject returns null instead of throwing when the key is missing or is not an
            // object, which is what lets the whole section be optional.
            JSONObject ratePopup = Constants.BehaviouralAppModuleExtraObject.optJSONObject(RATE_POPUP);
            if(ratePopup!=null) {


                enable = ratePopup.getBoolean("enable");
                occurrence = ratePopup.getInt(APP_RATE_POPUP_AFTER_NO_OF_TIME);
                // Read only to validate the configuration; the value is not used
                ratePopup.getBoolean(APP_RATE_POPUP_SHOW_AFTER_YES);
                dialog = MessageDialogBehavior.init(ratePopup.getJSONObject(DIALOG));
                backgroundBehavior = new ViewBehavior(ratePopup.getJSONObject(BACKGROUND));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // The thrown exception carries no cause, so the printed stack trace is the only record
            // of which key failed.
            throw new RuntimeException();
        }
    }

    public static RatePopupBehavior getInstance() {
        // Parsing happens only on the first call; later calls return the cached object until reset
        // or setInstance changes it.
        if (instance == null) instance = new RatePopupBehavior();
        return instance;
    }


    public static void setInstance(RatePopupBehavior instance) {
        RatePopupBehavior.instance = instance;
    }

    public static void reset() {
        instance = null;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public int getOccurrence() {
        return occurrence;
    }

    public MessageDialog getDialog() {
        return dialog;
    }

    public void setDialog(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public ViewBehavior getBackgroundBehavior() {
        return backgroundBehavior;
    }
}
