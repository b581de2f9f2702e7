/*
 * Loads the license public key and the localized license dialog texts from the file at
 * Constants.getLicenseBehaviouralFilePath, which is read separately from the main behavioural
 * object. getInstance creates a single instance lazily and keeps it until reset, and the dialog
 * texts come from the language named by Constants.LANGUAGE_NAME when the instance is created.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.JSONReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/********************************************************************
 ** @Class         : LicenseBehavior
 ** @Description   : This class is use to store all properties related to 
 **                  license check and the license dialog texts.
 ** 
 ********************************************************************/
public class LicenseBehavior {

	private static final String SORRY="sorry";
	private static final String LICENSE_PUBLIC_KEY="licensePublicKey";
	private static final String LICENSE_DIALOG="licenseDialogues";
	private static final String CHECK_LICENSE="check_license";
	private static final String CHECKING_LICENSE="checking_license";
	private static final String DONT_ALLOW="dont_allow";
	private static final String ALLOW="allow";
	private static final String APPLICATION_ERROR="application_error";
	private static final String AVAILABLE_LAGUAGE = "availableLanuage";
	private static final String DIALOG_TITLE="unlicensed_dialog_title";
	private static final String DIALOG_BODY="unlicensed_dialog_body";
	private static final String DIALOG_READY_BODY="unlicensed_dialog_retry_body";
	private static final String BUY="buy_button";
	private static final String RETRY="retry_button";
	private static final String QUIT="quit_button";	
	public static final String LANGUAGE_CODE = "languageCode";
	
	private String PublicKey;
	private LicenseDialogBehavior DialogBehavior;
	private static LicenseBehavior instance;
	
	private LicenseBehavior() throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject object=JSONReader.readJsonFileToObject(Constants.getLicenseBehaviouralFilePath());
			PublicKey = object.getString(LICENSE_PUBLIC_KEY);
			// Walks availableLanuage, then the current language, then licenseDialogues; a missing
			// level throws JSONException, which becomes ResourceNotFoundOrCorruptException with
			// the same message.
			object=object.getJSONObject(AVAILABLE_LAGUAGE).getJSONObject(Constants.LANGUAGE_NAME).getJSONObject(LICENSE_DIALOG);
			// All twelve arguments are Strings, so their order must match the
			// LicenseDialogBehavior constructor exactly; a swap would still compile but show the
			// wrong text.
			DialogBehavior = new LicenseDialogBehavior(
					object.getString(CHECK_LICENSE), 
					object.getString(CHECKING_LICENSE), 
					object.getString(SORRY), 
					object.getString(DONT_ALLOW), 
					object.getString(ALLOW), 
					object.getString(APPLICATION_ERROR),
					object.getString(DIALOG_TITLE),
					object.getString(DIALOG_BODY),
					object.getString(DIALOG_READY_BODY),
					object.getString(BUY),
					object.getString(RETRY),
					object.getString(QUIT));
		} catch (IOException | JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		
		}		
	}
	
	public static LicenseBehavior getInstance(){
		if(instance==null)
			try {
				instance=new LicenseBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		return instance;
	}
	
	public static void reset(){
		// Makes the next getInstance read the file again, picking up the LANGUAGE_NAME current at
		// that time.
		instance=null;
	}
	
	public String getPublicKey() {
		return PublicKey;
	}

	public LicenseDialogBehavior getDialogBehavior() {
		return DialogBehavior;
	}

}
