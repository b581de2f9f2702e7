/*
 * Reads a download-package dialog's title and message from appCommonStrings in
 * Constants.BehavioralFileObject, with downloadButtonText and cancelButtonText as its positive and
 * negative labels rather than the yes/no titles. The result is cached in one shared instance that
 * getInstance builds on first use and reset clears, so the next call reads the JSON again.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DownloadNewPackageDialogBehavior {

	private static DownloadNewPackageDialogBehavior instance;

	private static final String APP_COMMON_STRINGS = "appCommonStrings";
	private static final String TITLE = "downloadPackageTitle";
	private static final String MESSAGE = "downloadPackageMsg";
	private static final String POSITIVE_BUTTON_TEXT = "downloadButtonText";
	private static final String NEGATIVE_BUTTIN_TEXT = "cancelButtonText";

	private String Title;
	private String Message;
	private String PositiveButtonText;
	private String NegativeButtonText;

	/**
	 * The positive and negative labels come from downloadButtonText and cancelButtonText; any of
	 * the four keys missing throws, is logged and rethrown with the JSON error's text.
	 */
	private DownloadNewPackageDialogBehavior() throws ResourceNotFoundOrCorruptException {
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
	 * instance is set only after a successful build, so a failure leaves it null and the next call
	 * retries, surfacing as a RuntimeException with the same message.
	 */
	public static DownloadNewPackageDialogBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new DownloadNewPackageDialogBehavior();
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
