/*
 * Runs an account sign-up screen. It inflates the layout, styles the widgets from the shared
 * RegistrationBehavior, and validates email, password, confirmation and the terms checkbox each
 * time a field loses focus and when Register is tapped. When the email field loses focus holding a
 * well-formed address, a background SOAP query checks whether the address exists, and if it does,
 * a second query checks whether it is activated. Those replies fill emailAlreadyExist and
 * emailActivated, which the Register click reads to choose between a popup and a registration
 * call. Navigation goes through the host activity, cast to OnLoadFragment in onAttach.
 */
package com.brimemex.user_account;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.view.HeaderBarHandler;
import com.brimemex.utils.io.BackgroundTaskRunner;
import com.brimemex.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class RegistrationFragment extends Fragment implements View.OnClickListener,View.OnFocusChangeListener, InitMathodsInterface {

    private EditText editUserName,editPassWord,editRepassWord;
	private TextView textError, textCheckAgreement;
	private Button btnRegister;
	private View parentView;
	private ViewGroup navigationContainer;
	private BitmapsHolder bitmapsHolder;
	private UserAccountCommonString commonString;
	private ImageView showPass,showRePass;
	/**
	 * Becomes true only after a check finds a password of at least 8 characters that matches its
	 * confirmation. Together with the checkbox state it decides whether btnRegister is enabled.
	 */
	private boolean isPasswordValid;
	private UserAccountManager userAccountManger;
	/**
	 * Set from the existence query once the email field loses focus with a valid address and the
	 * reply arrives. Until then it stays false, so a Register tap goes straight to
	 * registerAccount.
	 */
	private boolean emailAlreadyExist = false;
	private CheckBox checkBoxAgreeTerms;
	private OnLoadFragment loadFragment;
	private RegistrationBehavior behavior;
	/**
	 * Written inside the activation query's response callback, not in a posted Runnable. It is
	 * reset to false when the existence query finds the address free.
	 */
	private boolean emailActivated = false;
	
	public RegistrationFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order below matters. init fills the widget fields that setDrawConfig styles, and
		// setDrawConfig assigns behavior and commonString, which every click, focus and checkbox
		// handler reads.
		View v = inflater.inflate(R.layout.layout_registration, container, false);
		init(v);
		setDrawConfig();
		setInitConfig();
		setEvents();
		return v;
	}

	@Override
	public void init(View v) {
		parentView = v;
		navigationContainer = (ViewGroup)v.findViewById(R.id.layoutNavigationBar);
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		userAccountManger = new UserAccountManager();
		showPass  = (ImageView)v.findViewById(R.id.imgShowPassword);
		showRePass = (ImageView)v.findViewById(R.id.imgShowRePassword);
		editUserName  = (EditText)v.findViewById(R.id.editUsername);
		editPassWord  = (EditText)v.findViewById(R.id.editPassword);
		editRepassWord = (EditText)v.findViewById(R.id.editRePassword);
		textError  = (TextView)v.findViewById(R.id.textError);
		btnRegister = (Button)v.findViewById(R.id.btnRegister);
		checkBoxAgreeTerms = (CheckBox)v.findViewById(R.id.checkAgreement);
		textCheckAgreement = (TextView)v.findViewById(R.id.textCheckAgreement);
		
		bitmapsHolder.setBitmap(showPass, Constants.getCommonImagesPath()+"/show_pass.png");
		bitmapsHolder.setBitmap(showRePass, Constants.getCommonImagesPath()+"/show_pass.png");
		
		editUserName.setOnFocusChangeListener(this);
		editPassWord.setOnFocusChangeListener(this);
		editRepassWord.setOnFocusChangeListener(this);		
		
		// The keyboard action on the confirmation field submits only while the terms box is
		// ticked. Returning false leaves the default editor action handling in place.
		editRepassWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView textView, int actionId,
					KeyEvent event) {
				if(checkBoxAgreeTerms.isChecked()){
					btnRegister.performClick();
				}
				return false;
			}
		});
		
		btnRegister.setOnClickListener(this);
		showPass.setOnClickListener(this);
		showRePass.setOnClickListener(this);
	}

	@Override
	public void setInitConfig() {
	
	}

	@Override
	public void setDrawConfig() {
		behavior = RegistrationBehavior.getInstance();
		commonString = UserAccountCommonString.getInstance();
		behavior.getEmailAddressEditText().apply(editUserName);
		behavior.getPasswordEditText().apply(editPassWord);
		behavior.getRePasswordEditText().apply(editRepassWord);
		behavior.getAgreementCheckbox().apply(checkBoxAgreeTerms);
		// Clears the checkbox's own label after styling, so the visible agreement text comes from
		// textCheckAgreement, which gets the same style on the next line.
		checkBoxAgreeTerms.setText("");
		behavior.getAgreementCheckbox().apply(textCheckAgreement);
		behavior.getRegisterButton().apply(btnRegister);
		behavior.getErrorMessageTextView().apply(textError);
		
		ResourceManager.setDrawable(parentView, behavior.getBackgroundColor());
		
		HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
		headerBarHandler.generateViews(navigationContainer, behavior.getTitle());
	}

	@Override
	public void setEvents() {
		// Toggling the box reruns full validation, so an invalid field is marked and shaken again.
		// For example, a valid email, matching 8-character passwords and a tick set
		// isPasswordValid, clear the error and enable Register. Unticking always disables
		// Register.
		checkBoxAgreeTerms.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				validateInput();
				if(isPasswordValid && isChecked){
					textError.setText("");
					btnRegister.setEnabled(true);
				}else{
					btnRegister.setEnabled(false);
				}
			}
		});
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The test below compares against the bare visible-password variation that the else branch
		// sets. Any other input type, including TYPE_CLASS_TEXT combined with the password
		// variation, counts as hidden, so a tap reveals it.
		case R.id.imgShowPassword:
			// toggles between visible and hidden password input
			if (editPassWord.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				editPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				// Puts the cursor back at the end of the text after the input type changes.
				editPassWord.setSelection(editPassWord.getText().length());
				// The behavior's image list holds the hidden-state icon at index 0 and the
				// visible-state icon at index 1. The icon is left unchanged when the list is null
				// or empty.
				if(behavior.getPasswordEditText().getImageOnRightSide() != null && behavior.getPasswordEditText().getImageOnRightSide().length > 0){
					bitmapsHolder.setBitmap(showPass, Constants.getCommonImagesPath()+"/"+behavior.getPasswordEditText().getImageOnRightSide()[0]);
				}
			}else{
				editPassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				editPassWord.setSelection(editPassWord.getText().length());
				if(behavior.getPasswordEditText().getImageOnRightSide() != null && behavior.getPasswordEditText().getImageOnRightSide().length > 0){
					bitmapsHolder.setBitmap(showPass, Constants.getCommonImagesPath()+"/"+behavior.getPasswordEditText().getImageOnRightSide()[1]);
				}
			}
			break;
		// Same toggle as above, applied to the confirmation field and its showRePass icon.
		case R.id.imgShowRePassword:
			if (editRepassWord.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				editRepassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				editRepassWord.setSelection(editRepassWord.getText().length());
				if(behavior.getRePasswordEditText().getImageOnRightSide() != null && behavior.getRePasswordEditText().getImageOnRightSide().length > 0){
					bitmapsHolder.setBitmap(showRePass, Constants.getCommonImagesPath()+"/"+behavior.getRePasswordEditText().getImageOnRightSide()[0]);
				}
			}else{
				editRepassWord.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				editRepassWord.setSelection(editRepassWord.getText().length());
				if(behavior.getRePasswordEditText().getImageOnRightSide() != null && behavior.getRePasswordEditText().getImageOnRightSide().length > 0){
					bitmapsHolder.setBitmap(showRePass, Constants.getCommonImagesPath()+"/"+behavior.getRePasswordEditText().getImageOnRightSide()[1]);
				}
			}
			break;
		case R.id.btnRegister:
			if(validateInput()){
				
				// Existing but inactive leads to the activation popup, and existing and active
				// leads to the already-exists popup. emailActivated matters only when the address
				// exists. Registration runs only when the address is not known to exist.
				if(emailAlreadyExist && !emailActivated){
					showPopUpForActivateAccount();
				}else if(emailAlreadyExist){
					showEmailAlreadyExistPopUp();
				}
				if(!emailAlreadyExist){
					registerAccount();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: email, length, match, terms. A
	 * 7-character password fails on length before any mismatch is tested. The email branch marks
	 * the field but leaves textError as it was, and the email and terms branches leave
	 * isPasswordValid untouched. It returns true only when every check passes.
	 */
	private boolean validateInput(){
		boolean valid = false;
		if(!isEmainValid()){
			showValidationEvent(editUserName);
		}else if(editPassWord.getText().length() < 8){
			showValidationEvent(editPassWord);
			textError.setText(commonString.getPasswordLengthMessage());
			isPasswordValid = false;
		}else if(!editPassWord.getText().toString().equals(editRepassWord.getText().toString())){
			showValidationEvent(editPassWord, editRepassWord);
			textError.setText(commonString.getPasswordMisMatchMessage());
			isPasswordValid = false;
		}
		else if(!checkBoxAgreeTerms.isChecked()){
			textError.setText(commonString.getLicenseAgreementMessage());
		}else{
			isPasswordValid = true;
			valid = true;
		}
		
		return valid;
	}
	
	private boolean isEmainValid(){
		String emailRegularExpression = "[a-zA-Z0-9\\._%+-]+@[a-z0-9A-Z_-]+(\\.[a-z0-9A-Z_-]+)*\\.[a-zA-Z]+";
		return  editUserName.getText().toString().matches(emailRegularExpression);
	}
	
	/**
	 * Gives each view a red border and a shake animation, then disables Register once for the
	 * whole batch.
	 */
	private void showValidationEvent(View... v){
		if(v != null){
			for(View views : v){
				views.setBackgroundResource(R.drawable.shape_red_border);
				Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_shake_editbox);
				views.startAnimation(anim);
			}
			btnRegister.setEnabled(false);
		}
	}
	
	/**
	 * Only restores the normal background. The Register button state is left to the caller.
	 */
	private void resetValidationEvent(View... v){
		for(View view : v){
			view.setBackgroundResource(R.drawable.selector_edittext);
		}
	}
	
	@Override
	public void onFocusChange(View v, boolean is) {
		switch (v.getId()) {
		case R.id.editUsername:
			if(!is){
				if(!isEmainValid()){
					showValidationEvent(editUserName);
					textError.setText(commonString.getInvalidEmailMessage());
				}else{
					// A well-formed address starts the asynchronous existence query. The button
					// state set below does not wait for its reply.
					checkForUsernameExistance();
				}
			}
			break;
		case R.id.editPassword:
			if(!is){
				if(editPassWord.getText().length() < 8){
					showValidationEvent(editPassWord);
					textError.setText(commonString.getPasswordLengthMessage());
					isPasswordValid = false;
				}else if(editRepassWord.getText().length() > 0 && !editPassWord.getText().toString().equals(editRepassWord.getText().toString())){
					showValidationEvent(editPassWord, editRepassWord);
					isPasswordValid = false;
					textError.setText(commonString.getPasswordMisMatchMessage());
				}else if(editRepassWord.getText().length() > 0){
					isPasswordValid = true;
					resetValidationEvent(editPassWord, editRepassWord);
				}else{
					// An empty confirmation clears the marks but leaves isPasswordValid at its
					// previous value.
					resetValidationEvent(editPassWord, editRepassWord);
				}
			}
			break;
		case R.id.editRePassword:
			if(!is){
				// Unlike validateInput, this branch tests the match before the length. Two equal
				// 5-character entries therefore pass the first test and fail on length.
				if(!editPassWord.getText().toString().equals(editRepassWord.getText().toString())){
					showValidationEvent(editPassWord, editRepassWord);
					isPasswordValid = false;
					textError.setText(commonString.getPasswordMisMatchMessage());
				}else if(editPassWord.getText().length() < 8){
					showValidationEvent(editPassWord);
					textError.setText(commonString.getPasswordLengthMessage());
					isPasswordValid = false;
				}else if(!checkBoxAgreeTerms.isChecked()){
					textError.setText(commonString.getLicenseAgreementMessage());
				}else{
					isPasswordValid = true;
					resetValidationEvent(editRepassWord);
				}
			}
			break;

		default:
			break;
		}
		if(isPasswordValid && checkBoxAgreeTerms.isChecked()){
			btnRegister.setEnabled(true);
		}else{
			btnRegister.setEnabled(false);
		}
		
	}
	
	/**
	 * Username and password are captured as finals before the task starts. The three callbacks
	 * given to BackgroundTaskRunner show the progress dialog, call the manager's registration, and
	 * dismiss the dialog.
	 */
	private void registerAccount(){
		final String username = editUserName.getText().toString();
		final String password = editPassWord.getText().toString();
		final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null,
				CommonStringBehavior.getInstance().getPleaseWaitMsg());
		BackgroundTaskRunner btr = new BackgroundTaskRunner(new Callback() {
			@Override
			public Object callback(Object... arg0) {
				dialog.show();
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... arg0) {
				userAccountManger.registerAccount(username, password, new OnSoapResponse() {

					@Override
					public Object OnResponseComplete(final SoapSerializationEnvelope envelope) {
						// The reply is parsed inside a Runnable posted to textError. A QueryStatus
						// of 200 means the account was created, and any other status does nothing.
						// A JSON parse error is only printed.
						textError.post(new Runnable() {
							@Override
							public void run() {
								String responseText = ((SoapObject)envelope.bodyIn).getPropertyAsString(0);
								JSONObject responseObj;
								try {
									responseObj = new JSONObject(responseText);
									boolean registered = responseObj.getInt("QueryStatus") == 200 ? true : false;
									if(registered){
										// Passes code 40 with the field's current text, not the
										// username captured at the start.
										loadFragment.onLoadFragment(40, editUserName.getText().toString());
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
						return null;
					}
				});
				return null;
			}
		}, new Callback() {
			@Override
			public Object callback(Object... arg0) {
				dialog.dismiss();
				return null;
			}
		});
		btr.execute();
	}
	
	private void checkForUsernameExistance() {
		final String username = editUserName.getText().toString();
		// An empty field sends no query. Otherwise a plain Thread makes the call and posts the
		// reply handling back through textError.
		if(username.length() > 0){
			Thread thread = new Thread(new Runnable() {
				
				@Override
				public void run() {
					userAccountManger.isUsernameAlreasyExist(username, new OnSoapResponse() {
						@Override
						public Object OnResponseComplete(final SoapSerializationEnvelope envelope) {
							textError.post(new Runnable() {
								
								@Override
								public void run() {
									String responseText = ((SoapObject)envelope.bodyIn).getPropertyAsString(0);
									JSONObject responseObj;
									try {
										responseObj = new JSONObject(responseText);
										// QueryStatus 200 means the address is already registered.
										emailAlreadyExist = responseObj.getInt("QueryStatus") == 200 ? true : false;
										
										if(emailAlreadyExist){
											checkForActiveAccount();
										}else{
											emailActivated = false;
											resetValidationEvent(editUserName);
										}
										
										// Here Register follows isPasswordValid alone, without
										// looking at the checkbox.
										if(isPasswordValid){
											btnRegister.setEnabled(true);
										}else{
											btnRegister.setEnabled(false);
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
							return null;
						}
					});
				}
			});
			thread.start();
		}
	}
	
	private void checkForActiveAccount(){
		// Asks whether the existing address is activated. QueryStatus 404 means inactive, and any
		// other status counts as active.
		BackgroundTaskRunner thread = new BackgroundTaskRunner(new Callback() {
			
			@Override
			public Object callback(Object... arg0) {
				userAccountManger.checkAccountActivation(editUserName.getText().toString(), new OnSoapResponse() {
					
					@Override
					public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
						try {
							String responseText = ((SoapObject)envelope.bodyIn).getPropertyAsString(0);
							JSONObject responseObj= new JSONObject(responseText);
							boolean notActive = responseObj.getInt("QueryStatus") == 404 ? true : false;
							// Set on the callback's own thread before the UI work is posted, so a
							// Register tap arriving later sees the updated value.
							emailActivated = !notActive;
							final boolean notActivatedCopy = notActive;
							editUserName.post(new Runnable() {
								
								@Override
								public void run() {
									// Inactive shows the activation popup along with the
									// invalid-email message. Active shows the already-exists popup
									// and marks the email field red.
									if(notActivatedCopy){
										showPopUpForActivateAccount();
										textError.setText(commonString.getInvalidEmailMessage());
									}
									else{
										showEmailAlreadyExistPopUp();
										showValidationEvent(editUserName);
									}
								}
							});
						} catch (JSONException e) {
							e.printStackTrace();
						}
						return null;
					}
				});
				return null;
			}
		});
		thread.execute();
	}
	
	/**
	 * Empties the three text fields but leaves emailAlreadyExist, emailActivated and
	 * isPasswordValid as they were.
	 */
	private void resetPage(){
		editUserName.setText("");
		editPassWord.setText("");
		editRepassWord.setText("");
	}
	
	private void showPopUpForActivateAccount(){
		// The positive callback loads fragment 40 with the typed email, and the negative callback
		// does nothing. Button labels come from the behavior only when it lists at least two
		// buttons; otherwise the dialog keeps its own labels.
		final MessageDialog dialogBeh = behavior.getInactiveAccountDialog();
		MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback() {
			
			@Override
			public Object callback(Object... arg0) {
				loadFragment.onLoadFragment(40, editUserName.getText().toString());
				return null;
			}
		}, new Callback() {
			
			@Override
			public Object callback(Object... arg0) {
				return null;
			}
		});
		if(dialogBeh.getButtons().length > 1){
			dialog.setPositiveButtonText(dialogBeh.getButtons()[0].getText());
			dialog.setNegativeButtonText(dialogBeh.getButtons()[1].getText());
		}
		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialogEmailExist", true);
	}
	
	private void showEmailAlreadyExistPopUp(){
		// The label order is swapped compared with the activation popup: buttons[1] labels the
		// positive action, which clears the page, and buttons[0] labels the negative action, which
		// loads fragment 45 with the typed email.
		final MessageDialog dialogBeh = behavior.getEmailAlreadyExistDialog();
		MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback() {
			
			@Override
			public Object callback(Object... arg0) {
				resetPage();
				return null;
			}
		}, new Callback() {
			
			@Override
			public Object callback(Object... arg0) {
				loadFragment.onLoadFragment(45, editUserName.getText().toString());
				return null;
			}
		});
		if(dialogBeh.getButtons().length > 1){
			dialog.setPositiveButtonText(dialogBeh.getButtons()[1].getText());
			dialog.setNegativeButtonText(dialogBeh.getButtons()[0].getText());
		}
		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialogEmailExist", true);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the host activity does not implement
		// OnLoadFragment. Every popup and the registration success path navigate through this
		// reference.
		loadFragment = (OnLoadFragment)activity;
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	
	
}
