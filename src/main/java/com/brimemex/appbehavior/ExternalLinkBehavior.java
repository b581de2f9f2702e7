/*
 * Holds one shared copy of six strings taken from the CommonStringBehavior singleton: a message
 * with positive and negative button texts, and a home alert message with its own two button texts.
 * They are read once in the constructor; later getInstance calls return the same values until
 * reset clears the instance and the next call reads CommonStringBehavior again.
 */
package com.brimemex.appbehavior;

public class ExternalLinkBehavior {

	public static final String APP_COMMON_STRINGS = "appCommonStrings";
	public static final String YES_BUTTON_TITLE = "YesButtonTitle";
	public static final String NO_BUTTON_TITLE = "NoButtonTitle";

	private static ExternalLinkBehavior instance;
	
	private String message;
	private String positiveButtonText;
	private String negativeButtonText;
	private String homeAlertMessage;
	private String homeAlertPositiveButtonText;
	private String homeAlertNegativeButtonText;

	private ExternalLinkBehavior()  {
		final CommonStringBehavior appString = CommonStringBehavior.getInstance();
		this.message = appString.getMessage();
		this.positiveButtonText = appString.getYesButtonTitle();
		this.negativeButtonText= appString.getNoButtonTitle();
		this.homeAlertMessage = appString.getHomeAlertMessage();
		this.homeAlertPositiveButtonText = appString.getHomeAlertPositiveButtonText();
		this.homeAlertNegativeButtonText = appString.getHomeAlertNegativeButtonText();
	}

	/**
	 * Setters on the cached instance change the text seen by every later getInstance caller, but
	 * do not write back to CommonStringBehavior.
	 */
	public static ExternalLinkBehavior getInstance() {
		if (ExternalLinkBehavior.instance == null) {
			ExternalLinkBehavior.instance = new ExternalLinkBehavior();
		}
		return ExternalLinkBehavior.instance;
	}


	/**
	 * Only this cache is cleared, not CommonStringBehavior's, so the rebuilt instance reads
	 * whatever that singleton holds at that time.
	 */
	public static void reset() {
		ExternalLinkBehavior.instance = null;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public String getPositiveButtonText() {
		return this.positiveButtonText;
	}

	public void setPositiveButtonText(final String positiveButtonText) {
		this.positiveButtonText = positiveButtonText;
	}
	
	public String getHomeAlertMessage() {
		return this.homeAlertMessage;
	}

	public void setHomeAlertMessage(final String message) {
		this.homeAlertMessage = message;
	}

	public String getHomeAlertPositiveButtonText() {
		return this.homeAlertPositiveButtonText;
	}

	public void setHomeAlertPositiveButtonText(final String positiveButtonText) {
		this.homeAlertPositiveButtonText = positiveButtonText;
	}

	public String getHomeAlertNegativeButtonText() {
		return this.homeAlertNegativeButtonText;
	}

	public void setHomeAlertNegativeButtonText(final String negativeButtonText) {
		this.homeAlertNegativeButtonText = negativeButtonText;
	}


	public String getNegativeButtonText() {
		return this.negativeButtonText;
	}

	public void setNegativeButtonText(final String negativeButtonText) {
		this.negativeButtonText = negativeButtonText;
	}
}
