/*
 * Shows the login form and, when started with mode 1, reuses the same layout as a read-only
 * username view with a change-password button. onCreateView runs init, setDrawConfig,
 * setInitConfig and setEvents in that order. init finds the views and reads the arguments,
 * setDrawConfig styles them from the LoginBehavior singleton, setInitConfig shows or hides
 * sections by mode, and setEvents wires the password field. A login attempt runs through a
 * BackgroundTaskRunner: the SOAP response callback writes the success flag and the final callback
 * reads it, either saving the login through UserAccountInfoManager and asking the host activity to
 * load the next screen, or showing the invalid-credential popup. The host activity must implement
 * OnLoadFragment.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.util.UserAccountInfoManager;
import com.brimemex.user_account.view.HeaderBarHandler;
import com.brimemex.utils.io.BackgroundTaskRunner;
import com.brimemex.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class LoginFragment extends Fragment implements
		View.OnClickListener, UserAccountSettingMode,InitMathodsInterface {

	private ImageView imgShowPassword, imgChangePass;
	private View linearPassword, linearRememberMeForgotPass,
			linearPasswordChange;
	private TextView textForgotPass;
	private EditText editUserName, editPassword;
	private CheckBox checkBoxRememberMe;
	private Button btnLogin;
	/**
	 * Written inside the SOAP response callback and read by the completion callback of the same
	 * attempt; a JSON parse failure leaves the value from the previous attempt.
	 */
	private boolean success = false;
	private UserAccountInfoManager info;
	private OnLoadFragment loadFragment;
	private UserAccountManager manager;
	private ViewGroup navigationContainer;
	private BitmapsHolder bitmapsHolder;
	private LoginBehavior behavior;
	private String username;
	/**
	 * Starts at 2 and is replaced by the "mode" argument when arguments exist; only the value 1 is
	 * treated specially, any other value gives the normal login screen.
	 */
	private int mode = 2;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order matters: init sets mode, which setDrawConfig uses to decide on the header bar,
		// and setDrawConfig assigns behavior, which setInitConfig and the click handler
		// dereference.
		View v = inflater.inflate(R.layout.layout_login_fragment, container, false);
		init(v);
		setDrawConfig();
		setInitConfig();
		setEvents();
		return v; 
	}

	@Override
	public void init(View v) {
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
		navigationContainer=(ViewGroup) v.findViewById(R.id.layoutNavigationBar);
		linearRememberMeForgotPass = v
				.findViewById(R.id.linearRememberMeForgotPass);
		linearPassword = v.findViewById(R.id.linearPassword);

		textForgotPass = (TextView) v.findViewById(R.id.textForgetPassword);
		imgShowPassword = (ImageView) v.findViewById(R.id.imgShowPassword);

		checkBoxRememberMe = (CheckBox) v.findViewById(R.id.checkRememberMe);

		btnLogin = (Button) v.findViewById(R.id.btnLogin);

		editPassword = (EditText) v.findViewById(R.id.editPassword);
		editUserName = (EditText) v.findViewById(R.id.editUsername);
		
		linearPasswordChange=v.findViewById(R.id.linearPasswordChange);
		imgChangePass=(ImageView) v.findViewById(R.id.imgChangePassword);
		imgChangePass.setOnClickListener(this);
		
		btnLogin.setOnClickListener(this);
		manager = new UserAccountManager();
		info = new UserAccountInfoManager(getActivity());
		info = new UserAccountInfoManager(getActivity());
		
		// Bundle.getInt returns 0 for an absent key, so arguments carrying only "userName" give
		// mode 0 and therefore the normal login screen, not the mode 1 view.
		if(getArguments()!=null){
			username = getArguments().getString("userName");
			mode = getArguments().getInt("mode");
		}
	}

	@Override
	public  void setDrawConfig() {
		// Fetching the singleton here can throw a RuntimeException if the behavioral file is
		// missing or malformed.
		behavior = LoginBehavior.getInstance();
		behavior.getEmailAddressTextBox().apply(editUserName);
		behavior.getPasswordTextBox().apply(editPassword);
		behavior.getRememberMeCheckBox().apply(checkBoxRememberMe);
		behavior.getForgotPassworkLink().apply(textForgotPass);
		behavior.getLoginButton().apply(btnLogin);
		// The header bar is built only outside mode 1, matching setInitConfig hiding
		// navigationContainer in mode 1.
		if (mode!=1) {
			HeaderBarHandler headerBarHandler = new HeaderBarHandler(
					getActivity(), behavior);
			headerBarHandler.generateViews(navigationContainer, behavior.getTitle());
		}
	}

	@Override
	public  void setInitConfig() {
		editUserName.setText(username);
		// Mode 1 hides the password, login button, remember-me row and navigation, shows the
		// change-password row, and locks the username field so the prefilled name cannot be
		// edited.
		if (mode==1) {
			navigationContainer.setVisibility(View.GONE);
			linearPassword.setVisibility(View.GONE);
			btnLogin.setVisibility(View.GONE);
			linearPasswordChange.setVisibility(View.VISIBLE);
			linearRememberMeForgotPass.setVisibility(View.GONE);
			btnLogin.setVisibility(View.GONE);
			editUserName.setEnabled(false);
			// Icon path is the common images directory plus "/" plus the first name in the
			// right-side image array; with no array configured the ImageView is left as inflated.
			if(behavior.getChangePassworkTextBox().getImageOnRightSide()!=null)
				bitmapsHolder
				.setBitmap(
					imgChangePass,
					Constants.getCommonImagesPath()+ "/" + behavior.getChangePassworkTextBox().getImageOnRightSide()[0]);
		}
		else {
			// A remembered, still logged-in user skips the form: the activity is asked to load
			// screen 44 with the stored email. loadFragment is set in onAttach, which runs before
			// onCreateView.
			if (info.getRemenberMeStatus() && info.isLoggedIn()) {
				loadFragment.onLoadFragment(44, info.getEmailAddress());
			}
			if(behavior.getPasswordTextBox().getImageOnRightSide()!=null)
				bitmapsHolder
				.setBitmap(
						imgShowPassword,
						Constants.getCommonImagesPath() + "/" + behavior.getPasswordTextBox().getImageOnRightSide()[0]);
		}
	}

	@Override
	public void setEvents() {
		imgShowPassword.setOnClickListener(this);
		// Any editor action on the password field, such as the keyboard's done key, triggers the
		// same path as tapping the login button and consumes the event.
		editPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
				btnLogin.performClick();
				return true;
			}
		});
	}

	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {

		case R.id.imgChangePassword:
			changePassword();
			break;

		case R.id.imgShowPassword:
			// Toggles visibility: when the input type equals 144 the field becomes a masked
			// password and shows image 0 of the array, otherwise it becomes a visible password and
			// shows image 1; setSelection puts the caret back at the end after the type change.
			if (editPassword.getInputType() == 144) {
				editPassword.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				editPassword.setSelection(editPassword.getText().length());
				if (behavior.getPasswordTextBox().getImageOnRightSide() != null)
					bitmapsHolder.setBitmap(imgShowPassword, Constants
							.getCommonImagesPath()
							+ "/"
							+ behavior.getPasswordTextBox().getImageOnRightSide()[0]);

			} else {
				editPassword
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				editPassword.setSelection(editPassword.getText().length());
				if (behavior.getPasswordTextBox().getImageOnRightSide() != null)
					bitmapsHolder.setBitmap(imgShowPassword,Constants.getCommonImagesPath()
							+ "/"
							+ behavior.getPasswordTextBox()
									.getImageOnRightSide()[1]);

			}
			break;

		case R.id.btnLogin:
			doLogin();
			break;

		default:
			break;
		}
	}
	private void changePassword() {
			// Added by tag "changePass" with no container view, and committed allowing state loss
			// so the call does not throw if the activity's state has already been saved.
			ChangePasswordFragment fragment=new ChangePasswordFragment();
			this.getActivity().getSupportFragmentManager().beginTransaction().
			add(fragment, "changePass").commitAllowingStateLoss();
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Constants.hideKeyboard();
		
	}

	/**
	 * An empty username or password skips the request entirely; only the keyboard is hidden.
	 * Otherwise the three callbacks passed to BackgroundTaskRunner show the progress dialog, send
	 * the login request, then dismiss the dialog and act on success.
	 */
	private void doLogin() {
		if (editUserName.getText().toString().length() > 0
				&& editPassword.getText().toString().length() > 0) {
			final ProgressDialog dialog=new ProgressDialog(getActivity(), 0, null,CommonStringBehavior.getInstance().getPleaseWaitMsg());

			BackgroundTaskRunner thread=new BackgroundTaskRunner(new Callback() {
				
				@Override
				public Object callback(Object... params) {
					dialog.show();
					return null;
				}
			}, new Callback() {
				
				@Override
				public Object callback(Object... params) {
					// The password is trimmed before sending, the username is sent as typed; the
					// stored email below is trimmed, while the name passed to onLoadFragment is
					// not.
					manager.doLogin(editUserName.getText().toString(),
							editPassword.getText().toString().trim(),
							new OnSoapResponse() {

								@Override
								public Object OnResponseComplete(
										SoapSerializationEnvelope responseEnvelope) {

									// The first property of the SOAP body is a JSON string; for
									// example {"QueryStatus":200} sets success to true, and
									// {"QueryStatus":401} sets it to false.
									SoapObject obj = (SoapObject) responseEnvelope.bodyIn;
									String response = obj.getPropertyAsString(0);
									JSONObject jsonResponse;
									try {
										jsonResponse = new JSONObject(response);
										int res = jsonResponse
												.getInt("QueryStatus");
										if (res == 200)
											success = true;
										else
											success = false;

									} catch (JSONException e) {
									
										e.printStackTrace();
									}

									return null;
								}
							});
					return null;
				}
			}, new Callback() {
				
				@Override
				public Object callback(Object... params) {
					if(dialog!=null) dialog.dismiss();
					// On success the login state, the remember-me choice and the trimmed email are
					// saved, so a later setInitConfig with remember-me checked skips straight to
					// screen 44.
					if (success) {
						info.setLoggedIn(true);
						info.setRemenberMeStatus(checkBoxRememberMe
								.isChecked());
						info.setEmailAddress(editUserName.getText()
								.toString().trim());
						loadFragment.onLoadFragment(44, editUserName
								.getText().toString());
					} else {
						showWrongCrendentialPopUp();
					}
					return null;
				}
			});
			thread.execute();
		}
		Constants.hideKeyboard();
	}


	private void showWrongCrendentialPopUp() {
		// Both button callbacks return without acting, so either button only closes the popup.
		MessageAlertDialog dialog=new MessageAlertDialog("Sie haben ein ung\ufffdltiges Passwort eingegeben.",
				new Callback() {
					
					@Override
					public Object callback(Object... params) {
						return null;
					}
				}, new Callback() {
					
					@Override
					public Object callback(Object... params) {
						
						return null;
					}
				});
		dialog.setPositiveButtonText("Abbrechen");
		dialog.setNegativeButtonText("Passwort vergessen?");
		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "",true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException if the hosting activity does not implement
		// OnLoadFragment, failing at attach rather than at the first navigation.
		loadFragment = (OnLoadFragment) activity;
	}

}
