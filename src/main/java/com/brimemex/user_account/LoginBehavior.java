/*
 * Builds and caches the styling behaviors for the login screen from the "loginView" section of the
 * user-account behavioral JSON file. It covers the screen's widgets, an invalid-credential dialog
 * and a change-password dialog with its labels and text boxes. The constructor hands the file and
 * view key to UserAccountBaseBehavior, then reads the widget settings from the inherited
 * secondryView and the dialog settings from the file's loginView object. When the secondary view
 * is disabled, the main widgets and background color take their style from UserAccountCommonUI
 * instead. getInstance builds the single instance lazily, and reset drops it so the next call
 * reads the file again.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.CheckBoxBehavior;
import com.brimemex.viewBehavior.EditTextBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBehavior extends UserAccountBaseBehavior{
	/**
	 * Keys looked up in secondryView, each naming one widget's settings object; a missing key
	 * makes getJSONObject throw.
	 */
	private static final String LOGIN_VIEW ="loginView"; 
	private static final String EMAIL_ADDRESS_TEXT_BOX ="emailAddressTextBox"; 
	private static final String PASSWORD_TEXT_BOX ="passwordTextBox"; 
	private static final String REMEMBER_ME_CHECK_BOX ="rememberMeCheckBox"; 
	private static final String LOGIN_BUTTON ="loginButton"; 
	private static final String FORGOT_PASSWORD ="forgotPasswordLink"; 
	
	/**
	 * Keys looked up directly in the loginView object of the behavioral file, not in secondryView.
	 */
	private static final String INVALID_CREDENTIAL_DIALOG ="invalidCredentialDialog";
	private static final String CHANGE_PASSWORD_DIALOG ="changePasswordDialog";
	
	
	/**
	 * Read from secondryView like the widget keys above; the six keys after it are read from
	 * inside the change-password dialog's own object.
	 */
	private static final String CHANGE_PASSWORK_TEXT_BOX ="changePasswordTextBox";
	private static final String OLD_PASSWORD_LABEL ="oldPasswordLabel";
	private static final String OLD_PASSWORD_TEXT_BOX ="oldPasswordTextBox";
	private static final String NEW_PASSWORD_LABEL ="newPasswordLabel";
	private static final String NEW_PASSWORD_TEXT_BOX ="newPasswordTextBox";
	private static final String REENTER_NEW_PASSWORD_LABEL ="reEnterNewPasswordLabel";
	private static final String REENTER_NEW_PASSWORD_TEXT_BOX ="reEnterNewPasswordTextBox";
	
	private EditTextBehavior emailAddressTextBox; 
	private EditTextBehavior passwordTextBox; 
	private CheckBoxBehavior rememberMeCheckBox; 
	private ButtonBehavior loginButton; 
	private TextViewBehavior forgotPassworkLink;
	private EditTextBehavior changePassworkTextBox;
	
	private MessageDialog invalidCredentialDialog;
	private MessageDialog changePasswordDialog;
	/**
	 * Shared cached instance; it is null before the first getInstance call and again after reset.
	 */
	private static LoginBehavior instance;
	/**
	 * Any missing or mistyped key stops construction at the first failing lookup, and the
	 * JSONException is rethrown as ResourceNotFoundOrCorruptException, so no partly built instance
	 * escapes.
	 */
	private LoginBehavior() throws ResourceNotFoundOrCorruptException{
		super(UserAccountBehavioralFile.getInstance(),LOGIN_VIEW);
		
		try {
			// Fetched from the file separately from secondryView, which the super constructor sets
			// up, because the dialogs live in this object rather than in the secondary view.
			JSONObject obj=(UserAccountBehavioralFile.getInstance().getJSONObject(LOGIN_VIEW));
			emailAddressTextBox =new EditTextBehavior(secondryView.getJSONObject(EMAIL_ADDRESS_TEXT_BOX));
			passwordTextBox =new EditTextBehavior(secondryView.getJSONObject(PASSWORD_TEXT_BOX));
			rememberMeCheckBox =new CheckBoxBehavior(secondryView.getJSONObject(REMEMBER_ME_CHECK_BOX));
			loginButton =new ButtonBehavior(secondryView.getJSONObject(LOGIN_BUTTON));
			forgotPassworkLink =new TextViewBehavior(secondryView.getJSONObject(FORGOT_PASSWORD));
			changePassworkTextBox= new EditTextBehavior(secondryView.getJSONObject(CHANGE_PASSWORK_TEXT_BOX));
			
			invalidCredentialDialog=MessageDialogBehavior.init(obj.getJSONObject(INVALID_CREDENTIAL_DIALOG));
			
			// The same object feeds MessageDialogBehavior.init and the six field lookups below, so
			// the dialog's JSON must hold both the dialog settings and the keys oldPasswordLabel
			// through reEnterNewPasswordTextBox.
			JSONObject passwordChangeDialog=obj.getJSONObject(CHANGE_PASSWORD_DIALOG);
			changePasswordDialog=MessageDialogBehavior.init(passwordChangeDialog);
			
			
			oldPasswordLabel=new TextViewBehavior(passwordChangeDialog.getJSONObject(OLD_PASSWORD_LABEL));
			oldPasswordTextBox=new EditTextBehavior(passwordChangeDialog.getJSONObject(OLD_PASSWORD_TEXT_BOX));
			newPasswordLabel=new TextViewBehavior(passwordChangeDialog.getJSONObject(NEW_PASSWORD_LABEL));
			newPasswordTextBox=new EditTextBehavior(passwordChangeDialog.getJSONObject(NEW_PASSWORD_TEXT_BOX));
			reNewPasswordLabel=new TextViewBehavior(passwordChangeDialog.getJSONObject(REENTER_NEW_PASSWORD_LABEL));
			reNewPasswordTextBox=new EditTextBehavior(passwordChangeDialog.getJSONObject(REENTER_NEW_PASSWORD_TEXT_BOX));
			
			// Fallback styling: only the background color, both text boxes, the checkbox and the
			// login button are overwritten from the common UI; the forgot-password link, the
			// change-password box and the dialog fields keep what the JSON gave them.
			if(!isSecondryViewEnable()){
				UserAccountCommonUI common=UserAccountCommonUI.getInstance();
				backgroundColor =common.getBackgroundColor();
				emailAddressTextBox.copyStyle(common.getEditText());
				passwordTextBox.copyStyle(common.getEditText());
				rememberMeCheckBox.copyStyle(common.getCheckBox());
				loginButton.copyStyle(common.getButton());
				
			}
		} catch (JSONException e) {
			// Only the message is kept, so callers see the failing key's error text but not the
			// original exception type.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
	/**
	 * The first call constructs the instance; if construction fails, the failure surfaces as a
	 * RuntimeException and instance stays null, so a later call tries again.
	 */
	public static LoginBehavior getInstance(){
		if(instance==null)
			try {
				instance=new LoginBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.toString());
			}
		return instance;
	}
	/**
	 * After this, the next getInstance rereads the behavioral file; fragments still holding the
	 * old instance keep using it.
	 */
	public static void reset(){
		instance=null;
	}
	public EditTextBehavior getEmailAddressTextBox() {
		return emailAddressTextBox;
	}
	/**
	 * Setters change the shared singleton, so a replacement is seen by every later getInstance
	 * caller until reset.
	 */
	public void setEmailAddressTextBox(EditTextBehavior emailAddressTextBox) {
		this.emailAddressTextBox = emailAddressTextBox;
	}
	public EditTextBehavior getPasswordTextBox() {
		return passwordTextBox;
	}
	public void setPasswordTextBox(EditTextBehavior passwordTextBox) {
		this.passwordTextBox = passwordTextBox;
	}
	public CheckBoxBehavior getRememberMeCheckBox() {
		return rememberMeCheckBox;
	}
	public void setRememberMeCheckBox(CheckBoxBehavior rememberMeCheckBox) {
		this.rememberMeCheckBox = rememberMeCheckBox;
	}
	public ButtonBehavior getLoginButton() {
		return loginButton;
	}
	public void setLoginButton(ButtonBehavior loginButton) {
		this.loginButton = loginButton;
	}
	public MessageDialog getInvalidCredentialDialog() {
		return invalidCredentialDialog;
	}
	public void setInvalidCredentialDialog(MessageDialog invalidCredentialDialog) {
		this.invalidCredentialDialog = invalidCredentialDialog;
	}
	public TextViewBehavior getForgotPassworkLink() {
		return forgotPassworkLink;
	}
	public void setForgotPassworkLink(TextViewBehavior forgotPassworkLink) {
		this.forgotPassworkLink = forgotPassworkLink;
	}
	public EditTextBehavior getChangePassworkTextBox() {
		return changePassworkTextBox;
	}
	public void setChangePassworkTextBox(EditTextBehavior changePassworkTextBox) {
		this.changePassworkTextBox = changePassworkTextBox;
	}
	public MessageDialog getChangePasswordDialog() {
		return changePasswordDialog;
	}
	public void setChangePasswordDialog(MessageDialog changePasswordDialog) {
		this.changePasswordDialog = changePasswordDialog;
	}
	/**
	 * Change-password dialog fields, filled in the constructor from the dialog's JSON object.
	 */
	private TextViewBehavior oldPasswordLabel;
	private EditTextBehavior oldPasswordTextBox;
	private TextViewBehavior newPasswordLabel;
	private EditTextBehavior newPasswordTextBox;
	private TextViewBehavior reNewPasswordLabel;
	private EditTextBehavior reNewPasswordTextBox;
	public TextViewBehavior getOldPasswordLabel() {
		return oldPasswordLabel;
	}
	public void setOldPasswordLabel(TextViewBehavior oldPasswordLabel) {
		this.oldPasswordLabel = oldPasswordLabel;
	}
	public EditTextBehavior getOldPasswordTextBox() {
		return oldPasswordTextBox;
	}
	public void setOldPasswordTextBox(EditTextBehavior oldPasswordTextBox) {
		this.oldPasswordTextBox = oldPasswordTextBox;
	}
	public TextViewBehavior getNewPasswordLabel() {
		return newPasswordLabel;
	}
	public void setNewPasswordLabel(TextViewBehavior newPasswordLabel) {
		this.newPasswordLabel = newPasswordLabel;
	}
	public EditTextBehavior getNewPasswordTextBox() {
		return newPasswordTextBox;
	}
	public void setNewPasswordTextBox(EditTextBehavior newPasswordTextBox) {
		this.newPasswordTextBox = newPasswordTextBox;
	}
	public TextViewBehavior getReNewPasswordLabel() {
		return reNewPasswordLabel;
	}
	public void setReNewPasswordLabel(TextViewBehavior reNewPasswordLabel) {
		this.reNewPasswordLabel = reNewPasswordLabel;
	}
	public EditTextBehavior getReNewPasswordTextBox() {
		return reNewPasswordTextBox;
	}
	public void setReNewPasswordTextBox(EditTextBehavior reNewPasswordTextBox) {
		this.reNewPasswordTextBox = reNewPasswordTextBox;
	}
	
	
}
