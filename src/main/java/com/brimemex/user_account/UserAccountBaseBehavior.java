/*
 * Adds optional secondary-view settings, an enable flag and background colours, read from the
 * named object in the user-account behavior JSON.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

class UserAccountBaseBehavior extends UserAccountHeaderBar {
	private boolean secondryViewEnable;
	private final static String SECONDARY_VIEW = "secondaryView";
	private final static String BACKGROUND_COLOR = "backgroundColor";
	int[] backgroundColor;
	JSONObject secondryView;

	UserAccountBaseBehavior(JSONObject uaObject, String object) throws ResourceNotFoundOrCorruptException {
		super(uaObject, object);

		try {
			// "secondaryView" may be absent; then the flag stays false and backgroundColor stays
			// null. If it is present, both "enable" and "backgroundColor" are required, and a
			// missing one surfaces as ResourceNotFoundOrCorruptException.
			secondryView = uaObject.getJSONObject(object).optJSONObject(SECONDARY_VIEW);
			if (secondryView != null) {
				secondryViewEnable = secondryView.getBoolean("enable");
				backgroundColor = getColors(secondryView.getJSONArray(BACKGROUND_COLOR));
			}
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	boolean isSecondryViewEnable() {
		return secondryViewEnable;
	}

	public void setSecondryViewEnable(boolean secondryViewEnable) {
		this.secondryViewEnable = secondryViewEnable;
	}

	public int[] getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int[] backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
