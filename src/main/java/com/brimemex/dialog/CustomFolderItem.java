/*
 * Holds one folder entry: init reads the image name under the "image" key and passes the same JSON
 * object to Target.init, and getString throws JSONException when that key is missing.
 */
package com.brimemex.dialog;

import com.brimemex.appbehavior.Target;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFolderItem {
	private static final String IMAGE = "image";

	private String image;

	private Target target;
	private CustomFolderItem(String image, Target target) {
		this.image = image;
		this.target = target;
	}
	public static CustomFolderItem init(JSONObject json) throws JSONException
	{
		return new CustomFolderItem(json.getString(IMAGE), Target.init(json));

	}
	public String getImage() {
		// The extension is appended on every read, e.g. a stored "home" is returned as "home.png".
		return image + ".png";
	}
	public void setImage(String image) {
		this.image = image;
	}
	public Target getTarget() {
		return target;
	}
	public void setTarget(Target target) {
		this.target = target;
	}
}
