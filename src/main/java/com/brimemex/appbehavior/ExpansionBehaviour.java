/*
 * Reads the googleExpansion section of Constants.BehaviouralAppModuleOtherObject into an enable
 * flag and five download texts: pause and resume header text, pause and resume button text, and a
 * remaining-time text. The section is optional, but once it is present every key in it is
 * required. Each construction parses the JSON afresh; there is no shared instance.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpansionBehaviour {
	private static final String EXPANSION_ENABLE_STATUS = "isExpansionEnable";
	private static final String DOWNLOAD_PAUSE_HEADER_TEXT = "downloadPauseHeaderText";
	private static final String DOWNLOAD_RESUME_HEADER_TEXT = "downloadResumeHeaderText";
	private static final String DOWNLOAD_PAUSE_BUTTON_TEXT = "downloadPauseButtonText";
	private static final String DOWNLOAD_RESUME_BUTTON_TEXT = "downloadResumeButtonText";
	private static final String DOWNLOAD_TIME_REMAINING_TEXT = "downloadTimeRemainingText";

	private static final String EXPANSION_VIEW = "googleExpansion";

	private boolean isexpansionEnable;
	private String downloadPauseHeaderText;
	private String downloadResumeHeaderText;
	private String downloadPauseButtonText;
	private String downloadResumeButtonText;
	private String downloadTimeRemainingText;

	public ExpansionBehaviour() throws ResourceNotFoundOrCorruptException {
		try {
			// When googleExpansion is absent the constructor still succeeds, leaving
			// isexpansionEnable false and every text null.
			final JSONObject obj1 = Constants.BehaviouralAppModuleOtherObject.optJSONObject(EXPANSION_VIEW);
			if (obj1 != null) {

				// getBoolean throws unless the value is a boolean or the string true or false, and
				// each getString throws on a missing key; either way the error is logged and
				// construction fails with ResourceNotFoundOrCorruptException.
				this.isexpansionEnable = obj1.getBoolean(EXPANSION_ENABLE_STATUS);
				this.downloadPauseHeaderText = obj1.getString(DOWNLOAD_PAUSE_HEADER_TEXT);
				this.downloadResumeHeaderText = obj1.getString(DOWNLOAD_RESUME_HEADER_TEXT);
				this.downloadPauseButtonText = obj1.getString(DOWNLOAD_PAUSE_BUTTON_TEXT);
				this.downloadResumeButtonText = obj1.getString(DOWNLOAD_RESUME_BUTTON_TEXT);
				this.downloadTimeRemainingText = obj1.getString(DOWNLOAD_TIME_REMAINING_TEXT);

			}

		} catch (final JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	/**
	 * Returns false both when the section is missing and when it says false; the flag alone cannot
	 * tell the two apart, though only the second case fills the texts.
	 */
	public boolean isIsexpansionEnable() {
		return this.isexpansionEnable;
	}

	public void setIsexpansionEnable(final boolean isexpansionEnable) {
		this.isexpansionEnable = isexpansionEnable;
	}

	public String getDownloadPauseHeaderText() {
		return this.downloadPauseHeaderText;
	}

	public void setDownloadPauseHeaderText(final String downloadPauseHeaderText) {
		this.downloadPauseHeaderText = downloadPauseHeaderText;
	}

	public String getDownloadResumeHeaderText() {
		return this.downloadResumeHeaderText;
	}

	public void setDownloadResumeHeaderText(final String downloadResumeHeaderText) {
		this.downloadResumeHeaderText = downloadResumeHeaderText;
	}

	public String getDownloadPauseButtonText() {
		return this.downloadPauseButtonText;
	}

	public void setDownloadPauseButtonText(final String downloadPauseButtonText) {
		this.downloadPauseButtonText = downloadPauseButtonText;
	}

	public String getDownloadResumeButtonText() {
		return this.downloadResumeButtonText;
	}

	public void setDownloadResumeButtonText(final String downloadResumeButtonText) {
		this.downloadResumeButtonText = downloadResumeButtonText;
	}

	public String getDownloadTimeRemainingText() {
		return this.downloadTimeRemainingText;
	}

	public void setDownloadTimeRemainingText(final String downloadTimeRemainingText) {
		this.downloadTimeRemainingText = downloadTimeRemainingText;
	}
}
