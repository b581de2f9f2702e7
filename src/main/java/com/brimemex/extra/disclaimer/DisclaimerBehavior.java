/*
 * Reads the "Disclaimer" section of the app's extra behaviour JSON into a lazily built singleton.
 * The singleton holds the enable and repeat flags, a splash delay and a message dialog. A missing
 * section leaves the disclaimer disabled rather than failing. A section that is present but lacks
 * a required key makes construction throw, which getInstance turns into an unchecked exception.
 * reset drops the cached instance, so the next getInstance reads the JSON again.
 */
package com.brimemex.extra.disclaimer;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DisclaimerBehavior extends MessageDialogBehavior {
    private static final String DISCLAIMER = "Disclaimer";
    private boolean enable;
    private boolean repeat;
    private int splashTimeOut;
    private MessageDialog dialog;
    private static DisclaimerBehavior instance;
    private static final String REPEAT = "repeat";
    private static final String HIDE_SPLASH_AFTER_DISCLAIMER_IN_SECONDS = "hideSplashAfterDisclaimerInSeconds";

    private DisclaimerBehavior() throws ResourceNotFoundOrCorruptException {
        JSONObject obj;
        try {
            // When the section is absent, getJSONObject throws, so the constructor returns early
            // with enable false and repeat, splash delay and dialog left at their defaults.
            obj = Constants.BehaviouralAppModuleExtraObject
                    .getJSONObject(DISCLAIMER);
        } catch (JSONException e) {
            enable = false;
            return;
        }
        try {
            enable = obj.getBoolean("enable");
            repeat = obj.getBoolean(REPEAT);
            // optInt gives 0 when the key is absent, so this is the one optional key; enable,
            // repeat and dialog must all be present.
            splashTimeOut = obj.optInt(HIDE_SPLASH_AFTER_DISCLAIMER_IN_SECONDS);
            JSONObject dialogObject = obj.getJSONObject("dialog");
            if (dialogObject != null) {
                dialog = init(dialogObject);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * The instance is built on the first call and reused until reset; no synchronization guards
     * the check.
     */
    public static DisclaimerBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new DisclaimerBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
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

    public boolean isRepeat() {
        return repeat;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public MessageDialog getDialog() {
        return dialog;
    }

    public void setDialog(MessageDialog dialog) {
        this.dialog = dialog;
    }

    public int getSplashTimeOut() {
        // The delay is stored in seconds and returned in milliseconds, so a configured 3 gives
        // 3000 and an absent key gives 0.
        return splashTimeOut * 1000;
    }

    public void setSplashTimeOut(int splashTimeOut) {
        this.splashTimeOut = splashTimeOut;
    }

}
