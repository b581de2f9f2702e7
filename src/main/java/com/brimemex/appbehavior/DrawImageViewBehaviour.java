/*
 * Reads the DrawImageView section of Constants.BehavioralFileObject into settings for a drawing
 * screen: a background color array, a heading text behavior, button behaviors for save, reset,
 * close, clock drawing and visuospatial, optional analytics names and an image-saved message. The
 * parent HeaderBehavior receives the same root object and section key before this constructor
 * reads its own keys. The class is not cached, so each construction parses the JSON again, and any
 * JSONException becomes a ResourceNotFoundOrCorruptException with no message.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class DrawImageViewBehaviour extends HeaderBehavior {

	private static final String OBJ_HEADING = "headingBar";
	private static final String OBJ_SAVE_BUTTON = "saveButton";
	private static final String OBJ_RESET_BUTTON = "resetButton";
	private static final String OBJ_CLOSE_BUTTON = "closeButton";
	private static final String OBJ_DRAW_CLOCK_BUTTON = "clockDrawingButton";
	private static final String OBJ_VISUOSPATIAL_BUTTON = "visuospatialButton";
	private static final String OBJ_DRAW_IMAGE_VIEEW = "DrawImageView";
	private static final String BG_COLOR = "bgColor";
	private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
	private static final String ENABLE = "enable";
	private static final String EVENT_NAME = "viewName";
	private static final String IMAGE_SAVE_ALERT = "imageSavedMessage";
	private static final String GOOGLE_LOG_TITLE = "googleLogTitle";

	private int[] drawPortBgColor;
	private TextViewBehavior textHeadingBehaviour;
	private ButtonBehavior btnSaveBehaviour;
	private ButtonBehavior btnResetBehaviour;
	/**
	 * The raw closeButton JSON is kept alongside its ButtonBehavior, exposed by getObjCloseButton,
	 * and read again for its googleLogTitle when tracking is on.
	 */
	private JSONObject objCloseButton;
	private ButtonBehavior btnCloseBehaviour;
	private ButtonBehavior btnDrawClockBehaviour;
	private ButtonBehavior btnVisuospatialBehaviour;

	/**
	 * Stays false unless a googleAnalyticsEvent section exists with enable true; the event name
	 * and the three log titles below are filled only in that case and stay null otherwise.
	 */
	private boolean isEnableClockDrawEventTracking;
	private String clockEventName;
	private String saveButtonAnalyticsLog;
	private String resetButtonAnalyticsLog;
	private String closeButtonAnalyticsLog;
	private String imageSaveAlertMessage;

	public DrawImageViewBehaviour() throws ResourceNotFoundOrCorruptException {
		super(Constants.BehavioralFileObject, OBJ_DRAW_IMAGE_VIEEW);

		try {
			final JSONObject obj = Constants.BehavioralFileObject.getJSONObject(OBJ_DRAW_IMAGE_VIEEW);
			// bgColor must be present as an array; getJSONArray throws otherwise, which aborts
			// construction.
			this.drawPortBgColor = getColors(obj.getJSONArray(BG_COLOR));

			// optJSONObject yields null for a missing sub-object, so a missing section passes null
			// into the TextViewBehavior or ButtonBehavior constructor instead of throwing here.
			final JSONObject objHeadingText = obj.optJSONObject(OBJ_HEADING);
			this.textHeadingBehaviour = new TextViewBehavior(objHeadingText);

			final JSONObject objSaveButton = obj.optJSONObject(OBJ_SAVE_BUTTON);
			this.btnSaveBehaviour = new ButtonBehavior(objSaveButton);

			final JSONObject objResetButton = obj.optJSONObject(OBJ_RESET_BUTTON);
			this.btnResetBehaviour = new ButtonBehavior(objResetButton);

			this.objCloseButton = obj.optJSONObject(OBJ_CLOSE_BUTTON);
			this.btnCloseBehaviour = new ButtonBehavior(this.objCloseButton);

			final JSONObject objDrawClockButton = obj.optJSONObject(OBJ_DRAW_CLOCK_BUTTON);
			this.btnDrawClockBehaviour = new ButtonBehavior(objDrawClockButton);

			final JSONObject objVisuospatialButton = obj.optJSONObject(OBJ_VISUOSPATIAL_BUTTON);
			this.btnVisuospatialBehaviour = new ButtonBehavior(objVisuospatialButton);

			final JSONObject objGAEvent = obj.optJSONObject(OBJ_GA_EVENT);
			if (objGAEvent != null) {
				// optBoolean reads a missing enable as false, so tracking is off unless the JSON
				// sets it true.
				this.isEnableClockDrawEventTracking = objGAEvent.optBoolean(ENABLE);
				if (this.isEnableClockDrawEventTracking) {
					// With tracking on, viewName and googleLogTitle in the save, reset and close
					// button objects become required; any missing one throws and construction
					// fails.
					this.clockEventName = objGAEvent.getString(EVENT_NAME);
					this.saveButtonAnalyticsLog = objSaveButton.getString(GOOGLE_LOG_TITLE);
					this.resetButtonAnalyticsLog = objResetButton.getString(GOOGLE_LOG_TITLE);
					this.closeButtonAnalyticsLog = objCloseButton.getString(GOOGLE_LOG_TITLE);
				}
			}
			// optString means a missing imageSavedMessage does not throw.
			this.imageSaveAlertMessage = obj.optString(IMAGE_SAVE_ALERT);

		} catch (final JSONException e) {
			LogCatManager.printLog(e);
			// The JSON error is logged first; the rethrown exception carries no message, unlike
			// the dialog singletons.
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	public int[] getDrawPortBgColor() {
		return this.drawPortBgColor;
	}

	public void setDrawPortBgColor(final int[] drawPortBgColor) {
		this.drawPortBgColor = drawPortBgColor;
	}

	public ButtonBehavior getBtnSaveBehaviour() {
		return this.btnSaveBehaviour;
	}

	public void setBtnSaveBehaviour(final ButtonBehavior btnSaveBehaviour) {
		this.btnSaveBehaviour = btnSaveBehaviour;
	}

	public ButtonBehavior getBtnResetBehaviour() {
		return this.btnResetBehaviour;
	}

	public void setBtnResetBehaviour(final ButtonBehavior btnResetBehaviour) {
		this.btnResetBehaviour = btnResetBehaviour;
	}

	public JSONObject getObjCloseButton() {
		return this.objCloseButton;
	}

	public void setObjCloseButton(final JSONObject objCloseButton) {
		this.objCloseButton = objCloseButton;
	}

	public ButtonBehavior getBtnCloseBehaviour() {
		return this.btnCloseBehaviour;
	}

	public void setBtnCloseBehaviour(final ButtonBehavior btnCloseBehaviour) {
		this.btnCloseBehaviour = btnCloseBehaviour;
	}

	public boolean isEnableClockDrawEventTracking() {
		return this.isEnableClockDrawEventTracking;
	}

	/**
	 * Turning tracking on here does not load the event name or log titles; they keep whatever the
	 * constructor left in them.
	 */
	public void setEnableClockDrawEventTracking(final boolean isEnableClockDrawEventTracking) {
		this.isEnableClockDrawEventTracking = isEnableClockDrawEventTracking;
	}

	public String getClockEventName() {
		return this.clockEventName;
	}

	public void setClockEventName(final String clockEventName) {
		this.clockEventName = clockEventName;
	}

	public String getSaveButtonAnalyticsLog() {
		return this.saveButtonAnalyticsLog;
	}

	public void setSaveButtonAnalyticsLog(final String saveButtonAnalyticsLog) {
		this.saveButtonAnalyticsLog = saveButtonAnalyticsLog;
	}

	public String getResetButtonAnalyticsLog() {
		return this.resetButtonAnalyticsLog;
	}

	public void setResetButtonAnalyticsLog(final String resetButtonAnalyticsLog) {
		this.resetButtonAnalyticsLog = resetButtonAnalyticsLog;
	}

	public String getCloseButtonAnalyticsLog() {
		return this.closeButtonAnalyticsLog;
	}

	public void setCloseButtonAnalyticsLog(final String closeButtonAnalyticsLog) {
		this.closeButtonAnalyticsLog = closeButtonAnalyticsLog;
	}

	public TextViewBehavior getTextHeadingBehaviour() {
		return this.textHeadingBehaviour;
	}

	public void setTextHeadingBehaviour(final TextViewBehavior textHeadingBehaviour) {
		this.textHeadingBehaviour = textHeadingBehaviour;
	}

	public ButtonBehavior getBtnDrawClockBehaviour() {
		return this.btnDrawClockBehaviour;
	}

	public void setBtnDrawClockBehaviour(final ButtonBehavior btnDrawClockBehaviour) {
		this.btnDrawClockBehaviour = btnDrawClockBehaviour;
	}

	public ButtonBehavior getBtnVisuospatialBehaviour() {
		return this.btnVisuospatialBehaviour;
	}

	public void setBtnVisuospatialBehaviour(final ButtonBehavior btnVisuospatialBehaviour) {
		this.btnVisuospatialBehaviour = btnVisuospatialBehaviour;
	}

	public String getImageSaveAlertMessage() {
		return this.imageSaveAlertMessage;
	}

	public void setImageSaveAlertMessage(final String imageSaveAlertMessage) {
		this.imageSaveAlertMessage = imageSaveAlertMessage;
	}

}
