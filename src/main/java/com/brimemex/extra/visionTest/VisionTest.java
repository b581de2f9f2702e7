/*
 * Lazily builds one shared settings object from the "VisionTest" entry of the app's extra-module
 * JSON and exposes its enable flag, HTML page name and popup title and message. getInstance
 * creates the object on its first call and returns that same object afterwards. reset clears the
 * static reference, so the next getInstance call reads the JSON again.
 */
package com.brimemex.extra.visionTest;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

public class VisionTest {

    private static VisionTest instance;
    private boolean isEnable;
    private String htmlPageName;
    private String popupMessage;
    private String popupTitle;

    private static final String VISION_TEST ="VisionTest";
    private static final String ENABLE = "enable";
    private static final String HTML_PAGE ="htmlPage";
    private static final String POPUP_MESSAGE ="popupMessage";
    private static final String POPUP_TITLE ="popupTitle";

    private VisionTest() throws ResourceNotFoundOrCorruptException {
        try {
            // getJSONObject throws JSONException when the "VisionTest" key is absent; the trace is
            // printed and every field keeps its Java default, false or null.
            JSONObject visionObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VISION_TEST);
            // The opt getters do not throw on a missing key: they give false for the flag and an
            // empty string for the texts.
            isEnable = visionObject.optBoolean(ENABLE);
            htmlPageName = visionObject.optString(HTML_PAGE);
            popupMessage = visionObject.optString(POPUP_MESSAGE);
            popupTitle = visionObject.optString(POPUP_TITLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static VisionTest getInstance() {
        if (instance == null) {
            try {
                instance = new VisionTest();
            } catch (ResourceNotFoundOrCorruptException e) {
                // The checked exception is rethrown unchecked, so callers of getInstance need no
                // throws clause; only its message is carried over.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /*
    * Drops the shared instance so the next getInstance() reloads it
    */
    public void reset(){
        // The field is static, so this clears the shared reference for all callers, while objects
        // already handed out keep their old values.
        instance = null;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public String getHtmlPageName() {
        return htmlPageName;
    }

    public String getPopupMessage() {
        return popupMessage;
    }

    public String getPopupTitle() {
        return popupTitle;
    }
}
