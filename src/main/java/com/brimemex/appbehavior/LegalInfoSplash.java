/*
 * Describes an optional legal information splash, built by init from the "legalInfoSplash" object:
 * whether it is enabled, its timing values and a map from each GL number to its HTML page. Times
 * are stored as given and the getters multiply them by 1000.
 */
package com.brimemex.appbehavior;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LegalInfoSplash extends Behavior {

	private boolean enable;
	private int duration;
	private int startOffSet;
	private int endOffSet;
	private HashMap<String, String> glLegalPageList;

	private static final String LEGAL_INFO_SPLASH = "legalInfoSplash";

	private static final String ENABLE = "enable";
	private static final String DURATION = "duration";
	private static final String START_OFF_SET = "startOffset";
	private static final String END_OFF_SET = "endOffSet";
	private static final String LIST_OF_GLS = "listOfGLs";
	private static final String GL_NO = "glNo";
	private static final String HTML_PAGE = "htmlPage";

	private LegalInfoSplash(boolean enable, int duration, int startOffSet,
			int endOffset, HashMap<String, String> list) {
		this.enable = enable;
		this.duration = duration;
		this.startOffSet = startOffSet;
		this.endOffSet = endOffset;
		this.glLegalPageList = list;
	}

	public static LegalInfoSplash init(JSONObject obj) throws JSONException {
		LegalInfoSplash splash = null;
		// optJSONObject yields null when the key is absent, so init then returns null instead of
		// throwing; once the object exists, any missing field throws JSONException to the caller.
		JSONObject object = obj.optJSONObject(LEGAL_INFO_SPLASH);
		if (object != null) {
			HashMap<String, String> list = new HashMap<String, String>();
			JSONArray arr = object.getJSONArray(LIST_OF_GLS);
			for (int i = 0; i < arr.length(); i++) {
				// A repeated glNo keeps the htmlPage of its last entry, since put replaces the
				// earlier value; an empty list gives an empty map.
				list.put(arr.getJSONObject(i).getString(GL_NO), arr
						.getJSONObject(i).getString(HTML_PAGE));
			}
			splash = new LegalInfoSplash(object.getBoolean(ENABLE),
					object.getInt(DURATION), object.getInt(START_OFF_SET),
					object.getInt(END_OFF_SET), list);
		}
		return splash;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public int getDuration() {
		// Scales the stored value by 1000, e.g. a configured duration of 3 returns 3000; the
		// setters take the unscaled value.
		return duration * 1000;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public int getStartOffSet() {
		return startOffSet * 1000;
	}

	public void setStartOffSet(int startOffSet) {
		this.startOffSet = startOffSet;
	}

	public int getEndOffSet() {
		return endOffSet * 1000;
	}

	public void setEndOffSet(int endOffSet) {
		this.endOffSet = endOffSet;
	}

	public HashMap<String, String> getGlLegalPageList() {
		return glLegalPageList;
	}

	public void setGlLegalPageList(HashMap<String, String> glLegalPageList) {
		this.glLegalPageList = glLegalPageList;
	}

}
