/*
 * Reads the settings for the home-screen panel shown when no guidelines are downloaded, taken from
 * the shared JSON object Constants.BehaviouralAppModuleObject under Home, then GuidelineHome, then
 * noGuidelinesDownloadedView. All parsing happens once in the constructor: the panel's enable flag
 * and background colours, the label's enable flag, text, size, font and colours, and two nested
 * button objects that ButtonBehavior parses. A missing key or a value of the wrong type in the
 * constructor's own reads fails the whole construction. After that the object is a plain holder,
 * and setters change only these fields, never the JSON source.
 */
package com.brimemex.home_screen_association.guideline;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class NoGuidelineDownloadedViewBehaviour extends Behavior {
	/**
	 * Key path and property names looked up in the JSON; the first two plus
	 * NO_GUIDELINES_DOWNLOADED_VIEW form the path to this view's settings.
	 */
	private static final String HOME_VIEW_CONTROLLER = "Home";
	private static final String GUIDELINE_HOME = "GuidelineHome";
	private static final String OBJ_ACCCESS_TOOL_BTN = "accessToolsButton";
	private static final String OBJ_DOWNLOAD_NEW_GUIDELINE_BTN = "downloadNewGuidelinesButton";
	private static final String OBJ_NO_GUIDELINE_DOWNLOAD_LABLE = "noGuidelinesDownloadedLabel";
	private static final String NO_GUIDELINES_DOWNLOADED_VIEW = "noGuidelinesDownloadedView";
	private static final String TEXT_COLOR_HEX = "textColor";
	private static final String BG_COLOR_HEX = "bgColor";
	private static final String TEXT_SIZE = "fontSize";
	private static final String TEXT = "text";
	private static final String ENABLE = "enable";
	private static final String FONT_FAMILY = "fontFamily";
	/**
	 * Parsed values, filled only by the constructor or the setters below.
	 */
	private boolean isNoGLDownloadedViewEnable;
	private int[] noGLDownloadedViewBgColor;
	private boolean isNoGLLabelEnable;
	private String noGLLabelText;
	private int noGLLabelTextSize;
	private String noGLLabelTextFontFamily;
	private int noGLLabelTextColor;
	private int[] noGLLabelBgColor;
	private ButtonBehavior downloadGLButton;
	private ButtonBehavior accessToolButton;

	/**
	 * Constants.BehaviouralAppModuleObject must already be loaded, because a null there raises a
	 * NullPointerException, which the catch below does not handle.
	 */
	public NoGuidelineDownloadedViewBehaviour() throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject jObjectNoGLDownloaded = Constants.BehaviouralAppModuleObject
					.getJSONObject(HOME_VIEW_CONTROLLER).getJSONObject(GUIDELINE_HOME)
					.getJSONObject(NO_GUIDELINES_DOWNLOADED_VIEW);
			isNoGLDownloadedViewEnable = jObjectNoGLDownloaded.getBoolean(ENABLE);
			// The whole colour array returned by the inherited getColors is kept for backgrounds,
			// unlike the label text colour below.
			noGLDownloadedViewBgColor = getColors(jObjectNoGLDownloaded.getJSONArray(BG_COLOR_HEX));
			JSONObject objNoGllabel = jObjectNoGLDownloaded.getJSONObject(OBJ_NO_GUIDELINE_DOWNLOAD_LABLE);
			isNoGLLabelEnable = objNoGllabel.getBoolean(ENABLE);
			noGLLabelText = objNoGllabel.getString(TEXT);
			noGLLabelTextSize = objNoGllabel.getInt(TEXT_SIZE);
			noGLLabelTextFontFamily = objNoGllabel.getString(FONT_FAMILY);
			// Only the first entry of the converted array is kept as the label's text colour, so a
			// longer array contributes just its first colour.
			noGLLabelTextColor = getColors(objNoGllabel.getJSONArray(TEXT_COLOR_HEX))[0];
			noGLLabelBgColor = getColors(objNoGllabel.getJSONArray(BG_COLOR_HEX));
			JSONObject objDownloadNewGlBtn = jObjectNoGLDownloaded.getJSONObject(OBJ_DOWNLOAD_NEW_GUIDELINE_BTN);
			// Each button's sub-object is handed whole to ButtonBehavior, which reads its own
			// keys.
			downloadGLButton = new ButtonBehavior(objDownloadNewGlBtn);
			JSONObject objAccessToolBtn = jObjectNoGLDownloaded.getJSONObject(OBJ_ACCCESS_TOOL_BTN);
			accessToolButton = new ButtonBehavior(objAccessToolBtn);
		} catch (JSONException jEx) {
			// JSON lookup failures are rethrown as the module's own exception with only the
			// message text, so the original cause and stack trace are dropped.
			throw new ResourceNotFoundOrCorruptException(jEx.getMessage());
		}

	}

	public ButtonBehavior getAccessToolButton() {
		return accessToolButton;
	}

	public void setAccessToolButton(ButtonBehavior accessToolButton) {
		this.accessToolButton = accessToolButton;
	}

	public String getNoGLLabelText() {
		return noGLLabelText;
	}

	public void setNoGLLabelText(String noGLLabelText) {
		this.noGLLabelText = noGLLabelText;
	}

	public int getNoGLLabelTextSize() {
		return noGLLabelTextSize;
	}

	public void setNoGLLabelTextSize(int noGLLabelTextSize) {
		this.noGLLabelTextSize = noGLLabelTextSize;
	}

	public String getNoGLLabelTextFontFamily() {
		return noGLLabelTextFontFamily;
	}

	public void setNoGLLabelTextFontFamily(String noGLLabelTextFontFamily) {
		this.noGLLabelTextFontFamily = noGLLabelTextFontFamily;
	}

	public int getNoGLLabelTextColor() {
		return noGLLabelTextColor;
	}

	public void setNoGLLabelTextColor(int noGLLabelTextColor) {
		this.noGLLabelTextColor = noGLLabelTextColor;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller that writes into it changes this
	 * object's colour.
	 */
	public int[] getNoGLLabelBgColor() {
		return noGLLabelBgColor;
	}

	/**
	 * Stores the caller's array reference; later changes the caller makes to that array show up
	 * here.
	 */
	public void setNoGLLabelBgColor(int[] noGLLabelBgColor) {
		this.noGLLabelBgColor = noGLLabelBgColor;
	}

	public boolean isNoGLDownloadedViewEnable() {
		return isNoGLDownloadedViewEnable;
	}

	public void setNoGLDownloadedViewEnable(boolean isNoGLDownloadedViewEnable) {
		this.isNoGLDownloadedViewEnable = isNoGLDownloadedViewEnable;
	}

	public int[] getNoGLDownloadedViewBgColor() {
		return noGLDownloadedViewBgColor;
	}

	public void setNoGLDownloadedViewBgColor(int[] noGLDownloadedViewBgColor) {
		this.noGLDownloadedViewBgColor = noGLDownloadedViewBgColor;
	}

	public boolean isNoGLLabelEnable() {
		return isNoGLLabelEnable;
	}

	public void setNoGLLabelEnable(boolean isNoGllabelEnable) {
		this.isNoGLLabelEnable = isNoGllabelEnable;
	}

	public ButtonBehavior getDownloadGLButton() {
		return downloadGLButton;
	}

	public void setDownloadGLButton(ButtonBehavior downloadGLButton) {
		this.downloadGLButton = downloadGLButton;
	}
}
