/*
 * Reads the delete-package dialog title, message and yes/no button labels from the
 * appCommonStrings section of Constants.BehavioralFileObject and caches them in one shared
 * instance. getInstance builds it on first use, reset drops it so the next call reads the JSON
 * again, and a setter changes the value that every later caller sees.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteLangDataDialogBehavior {

	private static DeleteLangDataDialogBehavior instance;

	private static final String APP_COMMON_STRINGS = "appCommonStrings";
	private static final String TITLE = "deletePackageTitle";
	private static final String MESSAGE = "deletePackageMsg";
	private static final String POSITIVE_BUTTON_TEXT = "YesButtonTitle";
	private static final String NEGATIVE_BUTTIN_TEXT = "NoButtonTitle";

	private String Title;
	private String Message;
	private String PositiveButtonText;
	private String NegativeButtonText;

	/**
	 * All four keys are required: getString throws JSONException if any is missing, and that is
	 * logged and rethrown as ResourceNotFoundOrCorruptException carrying the JSON error's text.
	 */
	private DeleteLangDataDialogBehavior() throws ResourceNotFoundOrCorruptException {
		try {
			JSONObject obj = Constants.BehavioralFileObject.getJSONObject(APP_COMMON_STRINGS);
			this.Title = obj.getString(TITLE);
			this.Message = obj.getString(MESSAGE);
			this.PositiveButtonText = obj.getString(POSITIVE_BUTTON_TEXT);
			this.NegativeButtonText = obj.getString(NEGATIVE_BUTTIN_TEXT);

		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}
	}

	/**
	 * Because instance is assigned only after the constructor returns, a failed build leaves it
	 * null and the next call retries; callers get an unchecked RuntimeException holding the same
	 * message.
	 */
	public static DeleteLangDataDialogBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new DeleteLangDataDialogBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

	public static void reset() {
		instance = null;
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

}
