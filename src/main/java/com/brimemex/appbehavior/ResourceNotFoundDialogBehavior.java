/*
 * Holds the texts for a resource-not-found dialog: a title, a message, positive and negative
 * button labels and a technical contact. All of them are read from the appCommonStrings section of
 * the behavioral file on construction and are then exposed through getters and setters.
 */
package com.brimemex.appbehavior;

import android.content.Context;

import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.io.LogCatManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class ResourceNotFoundDialogBehavior {

    private static final String APP_COMMON_STRINGS = "appCommonStrings";
    private static final String MESSAGE = "resourceNotFoundMsg";
    private static final String POSITIVE_BUTTON_TEXT = "OkButtonTitle";
    private static final String NEGATIVE_BUTTIN_TEXT = "cancelButtonText";

    private String Title, Message;
    private String PositiveButtonText;
    private String NegativeButtonText;
    private static final String TITLE = "resourceNotFoundTitle";
    private static final String TECHNICAL_TEAM_CONTACT = "technicalTeamContact";

	private String TechnicalTeamContact;

    public ResourceNotFoundDialogBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        try {
			// Reads and parses the file from disk on each construction rather than using a cached
			// object, so the texts match the file's current contents.
			JSONObject jsonObject = JSONReader.readJsonFileToObject(Constants.getBehavioralFilePath());
			JSONObject jsonViewController = jsonObject.getJSONObject(APP_COMMON_STRINGS);
			Title = jsonViewController.getString(TITLE);
			Message = jsonViewController.getString(MESSAGE);
			PositiveButtonText = jsonViewController.getString(POSITIVE_BUTTON_TEXT);
			NegativeButtonText = jsonViewController.getString(NEGATIVE_BUTTIN_TEXT);
			// All five keys are required, and the first missing one throws before construction
			// completes.
			TechnicalTeamContact = jsonViewController.getString(TECHNICAL_TEAM_CONTACT);

		} catch (IOException | JSONException e) {
			// The failure is logged before being rethrown, and e.toString() keeps the original
			// exception's class name ahead of its detail text.
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public String getPositiveButtonText() {
		return PositiveButtonText;
	}

	public void setPositiveButtonText(String positiveButtonText) {
		PositiveButtonText = positiveButtonText;
	}

	public String getNegativeButtonText() {
		return NegativeButtonText;
	}

	public void setNegativeButtonText(String negativeButtonText) {
		NegativeButtonText = negativeButtonText;
	}

	public String getTechnicalTeamContact() {
		return TechnicalTeamContact;
	}

	public void setTechnicalTeamContact(String technicalTeamContact) {
		TechnicalTeamContact = technicalTeamContact;
	}
}
