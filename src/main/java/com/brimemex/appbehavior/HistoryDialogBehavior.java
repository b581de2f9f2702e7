package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;

/**
 * This class gets the Dialog specific information from Common Strings file.
 *
 */
public class HistoryDialogBehavior {

	
	/** The Constant APP_COMMON_STRINGS. */
	public static final String  APP_COMMON_STRINGS = "appCommonStrings";
	
	/** The Constant TITLE. */
	public static final String  TITLE = "historyTitle";
	
	/** The Constant MESSAGE. */
	public static final String  MESSAGE = "historyEmptyPopUpText";

	/** The Constant POSITIVE_BUTTON_TEXT. */
	public static final String  POSITIVE_BUTTON_TEXT = "YesButtonTitle";

	/** The Constant NEGATIVE_BUTTIN_TEXT. */
	public static final String  NEGATIVE_BUTTIN_TEXT = "NoButtonTitle";

	/**  instance to this Class. */
	private static HistoryDialogBehavior instance = null;

	/** The Title. */
	private String Title, Message, PositiveButtonText, NegativeButtonText;
	
	/**
	 * Instantiates a new history dialog behavior.
	 *
	 * @throws ResourceNotFoundOrCorruptException the resource not found or corrupt exception
	 */
	private HistoryDialogBehavior() throws ResourceNotFoundOrCorruptException {
		
		// All four strings are taken from the CommonStringBehavior singleton, which is created on
		// first use, so a failure there surfaces here.
		try {
			Title= CommonStringBehavior.getInstance().getHistoryTitle();
			Message = CommonStringBehavior.getInstance().getHistoryEmptyPopupText();
			PositiveButtonText = CommonStringBehavior.getInstance().getYesButtonTitle();
			NegativeButtonText = CommonStringBehavior.getInstance().getNoButtonTitle();

		} catch (Exception e) {
		    LogCatManager.printLog(e);
			// Any Exception is converted, and toString is used so that the exception type is kept
			// in the message.
			throw new ResourceNotFoundOrCorruptException(e.toString());
		}
	}

    /**
     * static function to get the HistoryDialogBehavior Singleton object
     *
     * @return {@link HistoryDialogBehavior} Instance
     */
	public static HistoryDialogBehavior getInstance(){
		// Lazy creation without synchronization. A failure is wrapped as unchecked and nothing is
		// cached, so later calls try again.
		if(instance==null){
			try {
				instance = new HistoryDialogBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
			    throw new RuntimeException(e.getMessage());
			}
		}
		return instance;
	}

    /**
     * static function to reset the HistoryDialogBehavior Singleton object
     */
    public static void reset(){

        // After reset, the next getInstance reads the strings again from CommonStringBehavior's
        // current instance.
        instance = null;

    }

	/**
	 * Gets the title.
	 *
	 * @return the title
	 */
	public String getTitle() {
		return Title;
	}

	/**
	 * Gets the message.
	 *
	 * @return the message
	 */
	public String getMessage() {
		return Message;
	}

	/**
	 * Gets the Positive Button Text
	 *
	 * @return the PositiveButtonText
	 */
	public String getPositiveButtonText() {
		return PositiveButtonText;
	}

	/**
	 * Gets the Negative Button Text
	 *
	 * @return the NegativeButtonText
	 */
	public String getNegativeButtonText() {
		return NegativeButtonText;
	}
}
