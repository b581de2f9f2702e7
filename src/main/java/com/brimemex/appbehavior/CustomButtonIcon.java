/*
 * Describes a configurable button icon: an enable flag, an image base name, an integer target and
 * an optional extra string, parsed from a JSON sub-object by one of two init factories. Both
 * return null when the sub-object is absent and pick logoimage over image when logoimage is
 * non-empty.
 */
package com.brimemex.appbehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomButtonIcon {

	public static final String ENABLE = "enable";
	private static final String IMAGE = "image";
	private static final String TARGET = "target";
	private static final String EXTRA = "extra";
	private static final String LOGO_ICON = "logoIcon";
	private static final String LOGO_IMAGE = "logoimage";


	private boolean enable;
	private String image;
	private int target;
	private String extra;

	public CustomButtonIcon() {
		super();
	}

	public CustomButtonIcon(boolean enable, String image, int target, String extra) {
		super();
		this.enable = enable;
		this.image = image;
		this.target = target;
		// An empty or null extra leaves the field null, so right after construction getExtra
		// returns null rather than "".
		if (extra != null && !extra.equals(""))
			this.extra = extra;
	}

	public static CustomButtonIcon init(JSONObject obj) throws JSONException {
		JSONObject temp = obj.optJSONObject(LOGO_ICON);
		if (temp != null)
			return new CustomButtonIcon(temp.getBoolean(ENABLE), temp.optString(LOGO_IMAGE).length() < 1 ? temp.optString(IMAGE) : temp.optString(LOGO_IMAGE), temp.getInt(TARGET), temp.getString(EXTRA));
		return null;
	}

	/**
	 * Unlike init(obj), enable may be missing or non-boolean and then defaults to true; target and
	 * extra are still required and throw JSONException when absent.
	 */
	public static CustomButtonIcon init(JSONObject obj, String objectName) throws JSONException {
		JSONObject temp = obj.optJSONObject(objectName);
		if (temp != null) {
			// enabled unless the object says otherwise
			boolean enable = true;
			try {
				enable = temp.getBoolean(ENABLE);
			} catch (JSONException e) {
			}
			return new CustomButtonIcon(enable, temp.optString(LOGO_IMAGE).length() < 1 ? temp.optString(IMAGE) : temp.optString(LOGO_IMAGE), temp.getInt(TARGET), temp.getString(EXTRA));
		}
		return null;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	/**
	 * Appends the extension to the stored base name: image btn gives btn.png.
	 */
	public String getImage() {
		return image + ".png";
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int target) {
		this.target = target;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
