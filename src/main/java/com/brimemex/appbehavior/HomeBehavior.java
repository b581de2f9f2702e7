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
	 * The logo and the title font size are read from their own keys inside the
	 * "HomeViewController" object, named as in the other behaviours.
	 */
	private static final String LOGO_IMAGE="logoimage";
	private static final String TITLE_FONT_SIZE="titleFontSize";
	private static final String HOME_VIEW_CONTROLLER="HomeViewController";
	private int titleFontSize;
	private String logoImage;

	public HomeBehavior(Context context) throws ResourceNotFoundOrCorruptException {
		try {		
			// Any missing key or wrong type ends here as ResourceNotFoundOrCorruptException, so
			// the object is either fully loaded or never built.
			JSONObject mainObj = Constants.BehavioralFileObject.getJSONObject(HOME_VIEW_CONTROLLER);
			setLogoImage(mainObj.getString(LOGO_IMAGE));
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
