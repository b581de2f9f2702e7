/*
 * Holds the look of the email alert, all read from the "EmailAlert" section of the extra behaviour
 * JSON. That covers the header and content text styles, the continue and cancel button styles and
 * a background colour array. Callers normally go through getInstance, which builds one object on
 * first use and keeps it until reset. The public constructor can also create separate instances
 * that are not cached.
 */
package com.brimemex.extra.email_alert;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertEmailBehaviour extends HeaderBehavior {

    /**
     * These keys are public and not final, so any reassignment before the first build changes
     * which JSON entries are read.
     */
    public static String EMAIL_ALERT = "EmailAlert";
    public static String HEADER = "header";
    public static String CONTENT = "content";
    public static String CONTINUE_BUTTON = "continueButton";
    public static String CANCEL_BUTTON = "cancelButton";
    public static String BACKGROUND_COLOR = "bgColor";
    private static AlertEmailBehaviour instance;

    private TextViewBehavior headerTextBehaviour;
    private TextViewBehavior contentTextBehaviour;

    private ButtonBehavior continueButtonBehaviour;
    private ButtonBehavior cancelButtonBehaviour;
    private int[] bgColor;

    /**
     * Fields are assigned in order and a JSONException is only printed, so one missing key leaves
     * it and all later fields null. For example, a missing "cancelButton" leaves the cancel button
     * and bgColor null while header, content and continue are set.
     */
    public AlertEmailBehaviour() throws ResourceNotFoundOrCorruptException {

        super(Constants.BehaviouralAppModuleExtraObject, EMAIL_ALERT);

        JSONObject jsonObject;
        try {
            jsonObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(EMAIL_ALERT);
            headerTextBehaviour = new TextViewBehavior(jsonObject.getJSONObject(HEADER));
            contentTextBehaviour = new TextViewBehavior(jsonObject.getJSONObject(CONTENT));
            continueButtonBehaviour = new ButtonBehavior(jsonObject.getJSONObject(CONTINUE_BUTTON));
            cancelButtonBehaviour = new ButtonBehavior(jsonObject.getJSONObject(CANCEL_BUTTON));
            bgColor = getColors(jsonObject.getJSONArray(BACKGROUND_COLOR));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static AlertEmailBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new AlertEmailBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                // The rethrown RuntimeException carries no message or cause; the detail appears
                // only in the log.
                throw new RuntimeException();
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Returns this section's own "bgColor" array, converted by getColors, instead of the inherited
     * header background.
     */
    @Override
    public int[] getBgColor() {
        return bgColor;
    }

    public ButtonBehavior getCancelButtonBehaviour() {
        return cancelButtonBehaviour;
    }

    public ButtonBehavior getContinueButtonBehaviour() {
        return continueButtonBehaviour;
    }

    public TextViewBehavior getContentTextBehaviour() {
        return contentTextBehaviour;
    }

    public TextViewBehavior getHeaderTextBehaviour() {
        return headerTextBehaviour;
    }

}
