/*
 * Lazily built singleton that holds the styling and dialog settings for the registration screen,
 * read from the "RegistrationView" section of UserAccountBehavioralFile. The constructor hands
 * that section key to UserAccountBaseBehavior. It then builds the three edit texts, the agreement
 * checkbox, the register button and the error label from the inherited secondryView object, and
 * the two message dialogs from the section itself. When the secondary view is disabled, the
 * background color and widget styles are overwritten with those of UserAccountCommonUI. reset
 * drops the instance so the next getInstance rebuilds it.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.CheckBoxBehavior;
import com.brimemex.viewBehavior.EditTextBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistrationBehavior extends UserAccountBaseBehavior {

	
	public static final String VIEW_SECONDRY_COLOR = "viewSecondryColor";
	
	private EditTextBehavior emailAddressEditText, passwordEditText,rePasswordEditText;
	private CheckBoxBehavior agreementCheckbox;
	private ButtonBehavior registerButton;
	private TextViewBehavior errorMessageTextView;
	private MessageDialog emailAlreadyExistDialog, inactiveAccountDialog;
	
	/**
	 * Null until the first successful getInstance, and again after reset.
	 */
	private static RegistrationBehavior instance = null;
	
	/**
	 * Keys of the widget entries inside the secondryView object.
	 */
	private static final String EMAIL_ADDRESS_TEXT_BOX = "emailAddressTextBox";
	private static final String PASSWORD_TEXT_BOX = "passwordTextBox";
	private static final String RE_PASSWORD_TEXT_BOX = "RePasswordTextBox";
	private static final String LICENSE_AGREEMENT_CHECK_BOX = "licenseAgreementCheckBox";
	private static final String REGISTRATION_BUTTON = "registrationButton";
	private static final String ERROR_MESSAGE_LABEL = "errorMessageLabel";
	/**
	 * Dialog keys, looked up directly in the RegistrationView section rather than in secondryView.
	 */
	private static final String USER_NAME_ALREADY_EXISTS_DIALOG = "usernameAlreadyExistDialog";
	private static final String INACTIVE_ACCOUNT_DIALOG = "inactiveAccountDialog";
	private static final String REGISTRATION = "RegistrationView";
	
	private RegistrationBehavior() throws ResourceNotFoundOrCorruptException {
		// secondryView, used below, is inherited from UserAccountBaseBehavior, which receives the
		// same file and section key.
		super(UserAccountBehavioralFile.getInstance(), REGISTRATION);
		try {
			
			// The section is fetched again here only to read the two dialog entries.
			JSONObject registerForAdultView = UserAccountBehavioralFile
					.getInstance().getJSONObject(REGISTRATION);

			// getJSONObject throws JSONException when a key is missing, so every widget entry must
			// exist in the file.
			emailAddressEditText = new EditTextBehavior(
					secondryView
					.getJSONObject(EMAIL_ADDRESS_TEXT_BOX));
			passwordEditText = new EditTextBehavior(
					secondryView
					.getJSONObject(PASSWORD_TEXT_BOX));
			rePasswordEditText = new EditTextBehavior(
					secondryView
					.getJSONObject(RE_PASSWORD_TEXT_BOX));
			
			agreementCheckbox = new CheckBoxBehavior(
					secondryView
					.getJSONObject(LICENSE_AGREEMENT_CHECK_BOX));
			
			registerButton = new ButtonBehavior(
					secondryView
					.getJSONObject(REGISTRATION_BUTTON));
			errorMessageTextView = new TextViewBehavior(
					secondryView
					.getJSONObject(ERROR_MESSAGE_LABEL));
			emailAlreadyExistDialog = MessageDialogBehavior.init(registerForAdultView
					.getJSONObject(USER_NAME_ALREADY_EXISTS_DIALOG));
			inactiveAccountDialog = MessageDialogBehavior.init(registerForAdultView
					.getJSONObject(INACTIVE_ACCOUNT_DIALOG));

			// The widget objects are already built from JSON, so the keys are required even when
			// this branch then replaces their styles with the common ones.
			if (!isSecondryViewEnable()) {

				UserAccountCommonUI common = UserAccountCommonUI
						.getInstance();

				// Overwrites the inherited background color with the shared one.
				backgroundColor = common.getBackgroundColor();
				
				emailAddressEditText.copyStyle(common.getEditText());
				passwordEditText.copyStyle(common.getEditText());
				rePasswordEditText.copyStyle(common.getEditText());
				
				agreementCheckbox.copyStyle(common.getCheckBox());
				registerButton.copyStyle(common.getButton());
				errorMessageTextView.copyStyle(common.getTextView());
			}

		} catch (JSONException e) {

			// Any JSON failure is logged and turned into the resource exception declared by the
			// constructor.
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}

	public static RegistrationBehavior getInstance() {

		if (instance == null) {

			try {
				// If construction throws, instance stays null, so a later call tries again.
				instance = new RegistrationBehavior();

			} catch (ResourceNotFoundOrCorruptException e) {

				// The checked exception becomes an unchecked RuntimeException with no message or
				// cause, so callers need no throws clause.
				throw new RuntimeException();
			}
		}
		return instance;
	}

	public static void reset() {

		// The next getInstance rebuilds everything from UserAccountBehavioralFile.getInstance().
		instance = null;
	}

	/**
	 * @return the emailAddressEditText
	 */
	public EditTextBehavior getEmailAddressEditText() {
		return emailAddressEditText;
	}

	/**
	 * @param emailAddressEditText the emailAddressEditText to set
	 */
	public void setEmailAddressEditText(EditTextBehavior emailAddressEditText) {
		// Replaces the value on the shared instance, so every later getInstance caller sees it
		// until reset.
		this.emailAddressEditText = emailAddressEditText;
	}

	public EditTextBehavior getPasswordEditText() {
		return passwordEditText;
	}

	public void setPasswordEditText(EditTextBehavior passwordEditText) {
		// Shared change, like the other setters; a reset restores the value from the file.
		this.passwordEditText = passwordEditText;
	}

	/**
	 * @return the rePasswordEditText
	 */
	public EditTextBehavior getRePasswordEditText() {
		return rePasswordEditText;
	}

	/**
	 * @param rePasswordEditText the rePasswordEditText to set
	 */
	public void setRePasswordEditText(EditTextBehavior rePasswordEditText) {
		this.rePasswordEditText = rePasswordEditText;
	}

	/**
	 * @return the agreementCheckbox
	 */
	public CheckBoxBehavior getAgreementCheckbox() {
		return agreementCheckbox;
	}

	/**
	 * @param agreementCheckbox the agreementCheckbox to set
	 */
	public void setAgreementCheckbox(CheckBoxBehavior agreementCheckbox) {
		this.agreementCheckbox = agreementCheckbox;
	}

	/**
	 * @return the registerButton
	 */
	public ButtonBehavior getRegisterButton() {
		return registerButton;
	}

	/**
	 * @param registerButton the registerButton to set
	 */
	public void setRegisterButton(ButtonBehavior registerButton) {
		this.registerButton = registerButton;
	}

	/**
	 * @return the errorMessageTextView
	 */
	public TextViewBehavior getErrorMessageTextView() {
		return errorMessageTextView;
	}

	/**
	 * @param errorMessageTextView the errorMessageTextView to set
	 */
	public void setErrorMessageTextView(TextViewBehavior errorMessageTextView) {
		this.errorMessageTextView = errorMessageTextView;
	}

	/**
	 * @return the emailAlreadyExistDialog
	 */
	public MessageDialog getEmailAlreadyExistDialog() {
		return emailAlreadyExistDialog;
	}

	/**
	 * @param emailAlreadyExistDialog the emailAlreadyExistDialog to set
	 */
	public void setEmailAlreadyExistDialog(
			MessageDialog emailAlreadyExistDialog) {
		// Swaps the dialog for all callers of the singleton until reset.
		this.emailAlreadyExistDialog = emailAlreadyExistDialog;
	}

	/**
	 * @return the inactiveAccountDialog
	 */
	public MessageDialog getInactiveAccountDialog() {
		return inactiveAccountDialog;
	}

	/**
	 * @param inactiveAccountDialog the inactiveAccountDialog to set
	 */
	public void setInactiveAccountDialog(MessageDialog inactiveAccountDialog) {
		// Swaps the dialog for all callers of the singleton until reset.
		this.inactiveAccountDialog = inactiveAccountDialog;
	}
}
