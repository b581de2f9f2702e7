package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/********************************************************************
 ** @Class         : HomeBehavior
 ** @Description   : This class is use to store all the property of 
 **                  home screen.which is related to it's behavior.
 **                  Class related to android platform.
 ** 
 ********************************************************************/
class HomeBehavior {

	/**
	 * All three keys hold the same string, so the logo and the title font size are read from the
	 * "HomeViewController" entry itself inside that object.
	 */
	private static final String LOGO_IMAGE="HomeViewController";
	private static final String TITLE_FONT_SIZE="HomeViewController";
	private static final String HOME_VIEW_CONTROLLER="HomeViewController";
	private int titleFontSize;
	private String logoImage;

	public HomeBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		try {		
			// Any missing key or wrong type ends here as ResourceNotFoundOrCorruptException, so
			// the object is either fully loaded or never built.
			JSONObject mainObj = Constants.BehavioralFileObject.getJSONObject(HOME_VIEW_CONTROLLER);
			setLogoImage(mainObj.getString(LOGO_IMAGE));
			// getInt needs a value that converts to a number; a text logo name under the same key
			// fails here.
			setTitleFontSize(mainObj.getInt(TITLE_FONT_SIZE));
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	
	}

	public int getTitleFontSize() {
		return titleFontSize;
	}

	public void setTitleFontSize(int titleFontSize) {
		this.titleFontSize = titleFontSize;
	}

	public String getLogoImage() {
		return logoImage;
	}

	public void setLogoImage(String logoImage) {
		this.logoImage = logoImage;
	}
}
