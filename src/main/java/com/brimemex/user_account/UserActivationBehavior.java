/*
 * Loads the account activation screen's controls and its invalid-code message from the shared
 * behavioral file, and keeps them in one lazily created shared instance. The base class resolves
 * the view first. The constructor then builds the message label, the code text box and both
 * buttons from the inherited secondryView JSON, and reads the message string from the view's own
 * object. When the secondary view is not enabled, all four controls copy the common UI styles.
 * Missing JSON keys surface as ResourceNotFoundOrCorruptException, which getInstance wraps
 * unchecked.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.EditTextBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class UserActivationBehavior extends UserAccountBaseBehavior {

	private static final String USER_ACCOUNT_ACTIVATION = "accountActivationView";
	/**
	 * Cached instance; it is null before the first getInstance call and after reset.
	 */
	private static UserActivationBehavior instance;
	private static final String MESSAGE_LABEL = "messageLabel";
	private static final String ACTIVATION_CODE_TEXT_BOX = "activationCodeTextBox";
	private static final String NEXT_BUTTON = "nextButton";
	private static final String RESEND_EMAIL_BUTTON = "resendEmailButton";
	private TextViewBehavior messageLabel;
	private EditTextBehavior activationCodeTextBox;
	private static final String INVALID_ACTIVATION_CODE_MSG = "invalidActivationCodeMsg";
	private ButtonBehavior nextButton;
	private ButtonBehavior resendButton;
	private String invalidActivationCodeMessage;

	private UserActivationBehavior() throws ResourceNotFoundOrCorruptException {

		super(UserAccountBehavioralFile.getInstance(),
				USER_ACCOUNT_ACTIVATION);
		JSONObject obj;
		try {
			obj = UserAccountBehavioralFile.getInstance().getJSONObject(
					USER_ACCOUNT_ACTIVATION);
			messageLabel = new TextViewBehavior(
					secondryView.getJSONObject(MESSAGE_LABEL));
			activationCodeTextBox = new EditTextBehavior(
					secondryView.getJSONObject(ACTIVATION_CODE_TEXT_BOX));
			nextButton = new ButtonBehavior(
					secondryView.getJSONObject(NEXT_BUTTON));
			resendButton = new ButtonBehavior(
					secondryView.getJSONObject(RESEND_EMAIL_BUTTON));

			// Styling happens inside the try and before the message is read. If the message key is
			// missing, construction still fails after the styles were copied, and the half-built
			// object is never assigned.
			if (!isSecondryViewEnable()) {
				UserAccountCommonUI common = UserAccountCommonUI.getInstance();
				messageLabel.copyStyle(common.getTextView());
				activationCodeTextBox.copyStyle(common.getEditText());
				nextButton.copyStyle(common.getButton());
				resendButton.copyStyle(common.getButton());
			}
			
			// Read from the view's object, not from secondryView; getString throws JSONException
			// when the key is absent.
			invalidActivationCodeMessage = obj
					.getString(INVALID_ACTIVATION_CODE_MSG);
			
		} catch (JSONException e) {
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public static UserActivationBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new UserActivationBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				// Unlike in the sponsor behavior, the exception is kept as the cause, so its stack
				// trace reaches the caller.
				throw new RuntimeException(e);
			}
		}

		return instance;
	}

	/**
	 * Clears the cache, so the next getInstance call rebuilds the controls and reloads the message
	 * from the behavioral file.
	 */
	public static void reset() {
		instance=null;
	}

	/**
	 * @return the messageLabel
	 */
	public TextViewBehavior getMessageLabel() {
		return messageLabel;
	}

	/**
	 * @param messageLabel
	 *            the messageLabel to set
	 */
	public void setMessageLabel(TextViewBehavior messageLabel) {
		this.messageLabel = messageLabel;
	}

	/**
	 * @return the activationCodeTextBox
	 */
	public EditTextBehavior getActivationCodeTextBox() {
		return activationCodeTextBox;
	}

	/**
	 * @param activationCodeTextBox
	 *            the activationCodeTextBox to set
	 */
	public void setActivationCodeTextBox(
			EditTextBehavior activationCodeTextBox) {
		this.activationCodeTextBox = activationCodeTextBox;
	}

	/**
	 * @return the nextButton
	 */
	public ButtonBehavior getNextButton() {
		return nextButton;
	}

	/**
	 * @param nextButton
	 *            the nextButton to set
	 */
	public void setNextButton(ButtonBehavior nextButton) {
		this.nextButton = nextButton;
	}

	/**
	 * @return the resendButton
	 */
	public ButtonBehavior getResendButton() {
		return resendButton;
	}

	/**
	 * @param resendButton
	 *            the resendButton to set
	 */
	public void setResendButton(ButtonBehavior resendButton) {
		this.resendButton = resendButton;
	}

	/**
	 * @return the invalidActivationCodeMessage
	 */
	public String getInvalidActivationCodeMessage() {
		return invalidActivationCodeMessage;
	}

	/**
	 * @param invalidActivationCodeMessage
	 *            the invalidActivationCodeMessage to set
	 */
	public void setInvalidActivationCodeMessage(
			String invalidActivationCodeMessage) {
		// A message set here lasts only until reset, because a rebuilt instance reads it again
		// from the file.
		this.invalidActivationCodeMessage = invalidActivationCodeMessage;
	}

}
