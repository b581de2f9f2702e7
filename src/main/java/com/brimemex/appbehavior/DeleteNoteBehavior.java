/*
 * Reads the title and message stored under deleteNoteTitle and deleteNoteMsg, plus the shared
 * yes/no button labels, from appCommonStrings in Constants.BehavioralFileObject into one lazily
 * built shared instance. reset clears the cache so the next getInstance reads the JSON again, and
 * setters change what every later caller of getInstance sees.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteNoteBehavior {

	private static DeleteNoteBehavior instance;

	private static final String APP_COMMON_STRINGS = "appCommonStrings";
	private static final String TITLE = "deleteNoteTitle";
	private static final String MESSAGE = "deleteNoteMsg";
	private static final String POSITIVE_BUTTON_TEXT = "YesButtonTitle";
	private static final String NEGATIVE_BUTTIN_TEXT = "NoButtonTitle";

	private String Title;
	private String Message;
	private String PositiveButtonText;
	private String NegativeButtonText;

	/**
	 * Any of the four keys missing makes getString throw; the error is logged and rethrown with
	 * its text, so no partly filled instance is ever cached.
	 */
	private DeleteNoteBehavior() throws ResourceNotFoundOrCorruptException {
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
	 * A failed build leaves instance null, so each later call tries again and throws again until
	 * the JSON holds all keys.
	 */
	public static DeleteNoteBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new DeleteNoteBehavior();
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
