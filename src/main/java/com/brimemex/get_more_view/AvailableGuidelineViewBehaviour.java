/*
 * Loads the settings of the guideline download screen from the GetMoreSection object of
 * Constants.BehaviouralAppModuleObject and exposes them through getters. The constructor passes
 * the same object and key to HeaderBehavior, then reads two button configs, the deselect label,
 * the gradient orientation and type, the transparency, the corner radii and the no-selection
 * message. Any missing or mistyped key throws JSONException, which is rethrown as
 * ResourceNotFoundOrCorruptException with the same message, so the constructor either fills every
 * field or returns no instance.
 */
package com.brimemex.get_more_view;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class AvailableGuidelineViewBehaviour extends HeaderBehavior {

    public static final String BORDER_COLOR = "borderColor";
    public static final String FONT_FAMILY = "fontFamily";
    public static final String TEXT = "text";
    public static final String FONT_SIZE = "fontSize";
    public static final String BORDER_WIDTH = "borderWidth";
    public static final String BORDER_DAS_GAP = "borderDashGap";
    public static final String TEXT_COLOR = "textColor";
    public static final String BG_DEFAULT_COLOR = "bgDefaultColor";
    public static final String BG_PRESSED_COLOR = "bgPressedColor";

    /**
     * Key of the section object read in the constructor.
     */
    private static final String DOWNLOAD_VIEW_CONTROLLER = "GetMoreSection";
    private static final String SELECT_ALL_BUTTON = "selectAllButton";
    private static final String OBJ_DOWNLOAD_BTN = "downloadButton";
    private static final String TRANSPARENCY_VALUE = "transparencyValue";
    private static final String GRADIENT_TYPE = "gradientType";
    private static final String GRADIENT_ORIENTATION = "gradientOrientation";
    private static final String CORNERS_RADIUS = "cornersRadius";
    private static final String DE_SELECT_TEXT = "deSelectText";

    private ButtonBehavior downloadButtonBehavior;
    private ButtonBehavior selectAllButtonBehavior;

    private int gradientOrientation;
    private int gradientType;
    private int transparencyValue;
    private float[] cornersRadius;
    private String deSelectAllBtnText;
    private String noGLSelectedMsg;


    /**
     * Every key read with getJSONObject, getString, getInt or getJSONArray is required; none has a
     * default.
     */
    public AvailableGuidelineViewBehaviour()
            throws ResourceNotFoundOrCorruptException {
        super(Constants.BehaviouralAppModuleObject, DOWNLOAD_VIEW_CONTROLLER);

        try {

            JSONObject jObject = Constants.BehaviouralAppModuleObject.getJSONObject(
                    DOWNLOAD_VIEW_CONTROLLER);

            JSONObject objDownloadBtn = jObject.getJSONObject(OBJ_DOWNLOAD_BTN);
            downloadButtonBehavior = new ButtonBehavior(objDownloadBtn);

            JSONObject objSelectAllBtn = jObject
                    .getJSONObject(SELECT_ALL_BUTTON);
            selectAllButtonBehavior = new ButtonBehavior(objSelectAllBtn);

            // The deselect label is read from inside the select-all button object, not from the
            // section itself.
            deSelectAllBtnText = objSelectAllBtn.getString(DE_SELECT_TEXT);

            gradientOrientation = jObject.getInt(GRADIENT_ORIENTATION);
            gradientType = jObject.getInt(GRADIENT_TYPE);
            transparencyValue = jObject.getInt(TRANSPARENCY_VALUE);
            cornersRadius = getCornersRadius(jObject.getJSONArray(CORNERS_RADIUS));

            CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();
            // The no-selection text comes from the shared string config, not from this section.
            noGLSelectedMsg = appCommonString.getNoGLSelectedMsg();

        } catch (JSONException jEx) {
            // Keeps only the message of the JSON error; AvailableGuidelineScreen catches this type
            // and reports it to its host.
            throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
        }
    }

    public int getGradientOrientation() {
        return gradientOrientation;
    }

    public int getGradientType() {
        return gradientType;
    }

    public int getTransparencyValue() {
        return transparencyValue;
    }

    public float[] getCornersRadius() {
        return cornersRadius;
    }

    /**
     * Label the select-all button shows while everything is selected; the normal label comes from
     * getSelectAllButtonBehavior().
     */
    public String getDeSelectAllBtnText() {
        return deSelectAllBtnText;
    }

    public ButtonBehavior getSelectAllButtonBehavior() {
        return selectAllButtonBehavior;
    }

    public ButtonBehavior getDownloadButtonBehavior() {
        return downloadButtonBehavior;
    }

    public String getNoGLSelectedMsg() {
        return noGLSelectedMsg;
    }

}
