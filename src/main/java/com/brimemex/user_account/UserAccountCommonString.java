/*
 * Lazily built singleton holding four user-facing messages: password mismatch, password length,
 * invalid email and licence agreement. They come from the "appCommonString" object of the cached
 * user-account behavior JSON.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountCommonString extends Behavior {

	private final static String UA_APP_COMMON_STRING  = "appCommonString";
	private static final String PASSWORD_MISSMATCH_MESSAGE = "passwordMismatchMsg";
	private static final String PASSWORD_LENGTH_MESSAGE = "passwordLengthMsg";
	private static final String INVALID_EMAIL_MESSAGE = "invalidEmailMsg";
	private static final String LICENSE_AGREEMENT_MESSAGE = "licenseAgreementMsg";
	
	private String passwordMisMatchMessage;	
	private String passwordLengthMessage;
	private String invalidEmailMessage;
	private String licenseAgreementMessage;
	
	private static UserAccountCommonString instance; 
	private UserAccountCommonString() throws ResourceNotFoundOrCorruptException {

		// Uses the JSON already cached by UserAccountBehavioralFile, so a reset here alone
		// rebuilds the messages from that same parsed object rather than rereading the file.
		JSONObject userBehaviouralObject = UserAccountBehavioralFile.getInstance();
		try {
			// All four keys are required; any missing key, or a missing "appCommonString" object,
			// fails the whole construction.
			JSONObject	appStringObject = userBehaviouralObject.getJSONObject(UA_APP_COMMON_STRING);
			this.passwordMisMatchMessage = appStringObject.getString(PASSWORD_MISSMATCH_MESSAGE);
			this.passwordLengthMessage = appStringObject.getString(PASSWORD_LENGTH_MESSAGE);
			this.invalidEmailMessage = appStringObject.getString(INVALID_EMAIL_MESSAGE);			
			this.licenseAgreementMessage = appStringObject.getString(LICENSE_AGREEMENT_MESSAGE);
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
	
	public static UserAccountCommonString getInstance(){
		if(instance == null)
			try {
				instance = new UserAccountCommonString();
			} catch (ResourceNotFoundOrCorruptException e) {
				// Only the message is carried into the RuntimeException, not the original
				// exception as cause.
				throw new RuntimeException(e.getMessage());
			}
		return instance;
	}
	
	public String getPasswordMisMatchMessage() {
		return passwordMisMatchMessage;
	}
	
	public static void reset() {
		// The next getInstance rebuilds the messages, discarding any values changed through the
		// setters.
		instance = null;
	}

	/**
	 * Setters change only this cached instance; the values last until reset or process end and are
	 * not written back to the file.
	 */
	public void setPasswordMisMatchMessage(String passwordMisMatchMessage) {
		this.passwordMisMatchMessage = passwordMisMatchMessage;
	}

	public String getPasswordLengthMessage() {
		return passwordLengthMessage;
	}

	public void setPasswordLengthMessage(String passwordLengthMessage) {
		this.passwordLengthMessage = passwordLengthMessage;
	}

	public String getInvalidEmailMessage() {
		return invalidEmailMessage;
	}

	public void setInvalidEmailMessage(String invalidEmailMessage) {
		this.invalidEmailMessage = invalidEmailMessage;
	}

	public String getLicenseAgreementMessage() {
		return licenseAgreementMessage;
	}

	public void setLicenseAgreementMessage(String licenseAgreementMessage) {
		this.licenseAgreementMessage = licenseAgreementMessage;
	}
}
