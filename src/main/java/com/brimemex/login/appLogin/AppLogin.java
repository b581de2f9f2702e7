/*
 * Shows a login form, styles its fields and buttons from the shared LoginBehaviour settings, and
 * checks the entered credentials against a web service. A login click goes through onClick, which
 * checks connectivity, to doLogin. doLogin requires both fields to be non-empty and hands three
 * callbacks to a BackgroundTaskRunner: show a progress dialog, call authenticateLogin, then
 * dismiss the dialog and either load the next fragment or show a failure message. The network step
 * and the final step pass the outcome through the success field, not through return values.
 * onAttach must run before any click, since it supplies the host callbacks that the final step
 * uses.
 */
package com.brimemex.login.appLogin;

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

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.ContinueButtonListener;
import com.brimemex.ddg_pocket_guidelines.LoginResponseXMLHandler;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.UserAccountManager;
import com.brimemex.utils.io.BackgroundTaskRunner;
import com.brimemex.utils.network.NetworkManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class AppLogin extends Fragment implements View.OnClickListener {

	private Activity activity;
	private OnLoadFragment loadFragment;
	private EditText edittextUsername;
	private EditText edittextPassword;
	private CheckBox rememberMeText;
	private ContinueButtonListener continueClickListener;
	private UserAccountManager manager;

	ImageView imgShowPassword;
	private BitmapsHolder bitmapsHolder;

	LoginBehaviour loginBehaviour;
	LoginPrefrencesHandler loginPrefrencesHandler;

	private NavigationBarFragment navigationBar;

	/**
	 * Written only by doLogin's authenticate callback and read by its completion callback and by
	 * its return statement. It starts false and keeps the last attempt's outcome until the next
	 * authenticateLogin call overwrites it.
	 */
	boolean success = false;

	Button btnLogin;

	/**
	 * A view in the host activity's layout, not in this fragment's. It is hidden while the login
	 * form shows and made visible again after a successful login. It is null when the host layout
	 * has no such view.
	 */
	View viewBottom;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.app_login, container, false);
		initializeView(v);
		return v;
	}

	void initializeView(View view) {
		// Looked up through getActivity() because frameBottomContainer belongs to the host layout,
		// so the fragment must already be attached, which holds during onCreateView.
		viewBottom = getActivity().findViewById(R.id.frameBottomContainer);
		if (viewBottom != null) {
			viewBottom.setVisibility(View.GONE);
		}
		loginBehaviour = LoginBehaviour.getInstance();
		loginPrefrencesHandler = LoginPrefrencesHandler
				.getInstance(getActivity());
		// The navigation bar is built by hand and given this fragment's root view, so it fills the
		// rlLoginBar area inside this layout.
		navigationBar = new NavigationBarFragment(loginBehaviour);
		navigationBar.onCreateView(getActivity(), view, R.id.rlLoginBar);
		bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());

		edittextUsername = (EditText) view.findViewById(R.id.userNameET);
		loginBehaviour.getEmailAddressTextBox().apply(edittextUsername);

		edittextPassword = (EditText) view.findViewById(R.id.passwordET);
		loginBehaviour.getPasswordTextBox().apply(edittextPassword);

		imgShowPassword = (ImageView) view
				.findViewById(R.id.imgShowPassword);
		imgShowPassword.setOnClickListener(this);

		// getImageOnRightSide() holds image names. Index 0 is the icon for the masked state and
		// index 1 the icon for the visible state (see onClick). When it is null, the icon keeps
		// whatever image the layout gives it.
		if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {
			bitmapsHolder.setBitmap(
					imgShowPassword,
					Constants.getCommonImagesPath() + "/"
							+ loginBehaviour.getPasswordTextBox().getImageOnRightSide()[0]);
		}

		rememberMeText = (CheckBox) view.findViewById(R.id.rememberMeCheckbox);
		// When enabled, the box starts checked. authenticateLogin saves the login data only while
		// this box is checked.
		if (loginBehaviour.isEnableRememberMe()) {
			rememberMeText.setVisibility(View.VISIBLE);
			loginBehaviour.getRememberMeTextViewBehaviour().apply(rememberMeText);
			rememberMeText.setChecked(true);
		} else {
			rememberMeText.setVisibility(View.GONE);
		}

		btnLogin = (Button) view.findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(this);
		loginBehaviour.getLoginButtonBehaviour().apply(btnLogin);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Focus is requested on every resume so that the root view receives key events. Back then
		// finishes the whole host activity instead of popping a fragment.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acting only on ACTION_UP makes one press of Back finish the activity once, not
				// on both key down and key up; returning true consumes that event.
				if (event.getAction() == KeyEvent.ACTION_UP
						&& keyCode == KeyEvent.KEYCODE_BACK) {
					getActivity().finish();

					return true;
				} else {
					return false;
				}
			}
		});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// These casts throw ClassCastException unless the host implements both OnLoadFragment and
		// ContinueButtonListener. Both fields are later read by doLogin's completion callback.
		loadFragment = (OnLoadFragment) activity;
		continueClickListener = (ContinueButtonListener) activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgShowPassword:
			// The whole input type is compared with TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, which
			// only the else branch sets. Any other value, including the initial one, counts as
			// masked, so the first click reveals the password. After each type change,
			// setSelection puts the cursor back at the end of the text.
			if (edittextPassword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				edittextPassword.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				edittextPassword
						.setSelection(edittextPassword.getText().length());
				if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {
					bitmapsHolder.setBitmap(
							imgShowPassword,
							Constants.getCommonImagesPath()
									+ "/"
									+ loginBehaviour.getPasswordTextBox().getImageOnRightSide()[0]);
				}
			} else {
				edittextPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				edittextPassword
						.setSelection(edittextPassword.getText().length());
				if (loginBehaviour.getPasswordTextBox().getImageOnRightSide() != null) {
					bitmapsHolder.setBitmap(
							imgShowPassword,
							Constants.getCommonImagesPath()
									+ "/"
									+ loginBehaviour.getPasswordTextBox().getImageOnRightSide()[1]);
				}
			}
			break;
		case R.id.btnLogin:
			// A new NetworkManager is created per click. Without a connection no request is made
			// and only the connectivity message appears.
			NetworkManager networkManager = new NetworkManager(getActivity());
			if (networkManager.isConnectedToInternet()) {
				doLogin(edittextUsername.getText().toString(), edittextPassword
						.getText().toString());
			} else {
				showNoInternetConnectionPopUp();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * try to login on behalf of given credentials
	 * 
	 * @param userName
	 *            : user entered user name
	 * @param password
	 *            : user entered password
	 * @return : result of the last completed login attempt; the new attempt
	 *         runs in the background.
	 */
	public boolean doLogin(final String userName, final String password) {
		// When the fragment is detached, it falls back to Constants.context; the progress dialog
		// is built on whichever activity results.
		activity = getActivity();
		if (activity == null) {
			activity = Constants.context;
		}
		// These checks use the raw text, while authenticateLogin receives trimmed values. For
		// example, a user name of two spaces passes here and is sent as an empty string.
		if (userName.length() < 1) {
			showWrongCrendentialPopUp(CommonStringBehavior.getInstance()
					.getEmptyInputMessage());
		} else if (password.length() < 1) {
			showWrongCrendentialPopUp(CommonStringBehavior.getInstance()
					.getEmptyInputMessage());
		} else {

			// Created before the runner so that the first and third callbacks show and dismiss the
			// same dialog.
			final ProgressDialog dialog = new ProgressDialog(activity, 0, null,
					CommonStringBehavior.getInstance().getPleaseWaitMsg());

			// authenticating login on server
			BackgroundTaskRunner thread = new BackgroundTaskRunner(
					new Callback() {
						@Override
						public Object callback(Object... params) {
							dialog.show();
							return null;
						}
					}, new Callback() {
						@Override
						public Object callback(Object... params) {
							success = authenticateLogin(userName.trim(),
									password.trim());
							return null;
						}
					}, new Callback() {
						@Override
						public Object callback(Object... params) {
							if (dialog != null)
								dialog.dismiss();
							// On success the bottom container is shown again and the host is asked
							// for the next fragment. Both depend on continueClickListener being
							// set, the same guard used for the failure message.
							if (success)// Login Successful
							{
								if (continueClickListener != null) {
									if (viewBottom != null) {
										viewBottom.setVisibility(View.VISIBLE);
									}
									loadFragment
											.onLoadFragment(23456789, -1);
								}
								return true;
							} else {
								if (continueClickListener != null)
									showWrongCrendentialPopUp(CommonStringBehavior
											.getInstance().getLoginFailed());
							}
							return null;
						}
					});
			thread.execute();
		}
		// Runs whether or not a request was started, so the keyboard also closes after an
		// empty-field message.
		Constants.hideKeyboard();
		return success;

	}

	/**
	 * display wrong credentials message.
	 */
	private void showWrongCrendentialPopUp(String message) {
		// display wrong credential error
		MessageAlertDialog dialog = new MessageAlertDialog(message,
				new Callback() {
					// The callback does nothing, so closing the message leaves the form filled in
					// for another attempt.
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});
		dialog.setPositiveButtonText(CommonStringBehavior.getInstance()
				.getOkButtonTitle());
		dialog.show(getFragmentManager().beginTransaction(), "", true);
	}

	/**
	 * display no internet connection text.
	 */
	private void showNoInternetConnectionPopUp() {

		// display network error
		MessageAlertDialog dialog = new MessageAlertDialog(CommonStringBehavior
				.getInstance().getInternetConnErrorMsg(), new Callback() {
			@Override
			public Object callback(Object... params) {
				return null;
			}
		});
		dialog.setPositiveButtonText(CommonStringBehavior.getInstance()
				.getOkButtonTitle());
		dialog.show(getFragmentManager().beginTransaction(), "", true);
	}

	/**
	 * validates user credentials.
	 * 
	 * @return True if exist else false.
	 */
	public boolean authenticateLogin(String username, String password) {
		// result starts true and turns false when the response denies authentication or any step
		// below throws. A successful login with Remember me unchecked still returns true but
		// stores nothing.
		boolean result = true;

		// Falls back to the application context when this method runs before initializeView has
		// set the handler.
		if (null == loginPrefrencesHandler) {
			loginPrefrencesHandler = LoginPrefrencesHandler
					.getInstance(Constants.context);
		}

		String url = null;
		try {
			url = LoginBehaviour.getInstance().getLoginWebserviceUrl()
					+ URLEncoder.encode(username, "UTF-8")
					+ "&password="
					+ URLEncoder.encode(password, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			// Any exception from here on, such as a failed connection or unreadable XML, reaches
			// the catch below and makes the result false.
			URL sourceUrl = new URL(url.toString());
			URLConnection conn = sourceUrl.openConnection();

			conn.setDoOutput(true);

			// define InputStreams to read from the URLConnection.
			InputStream is = conn.getInputStream();

			XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory
					.newInstance();

			XmlPullParser myparser = xmlFactoryObject.newPullParser();

			// With namespace processing off, element names are seen exactly as written, prefixes
			// included.
			myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

			// A null encoding leaves the parser to take it from the XML declaration or its
			// default.
			myparser.setInput(is, null);

			LoginResponseXMLHandler loginResponseXMLHandler = new LoginResponseXMLHandler();

			// The whole response is parsed into the handler before the stream is closed;
			// isAuthentication and the getters below read those stored values.
			loginResponseXMLHandler.parseXMLAndStoreIt(myparser);

			is.close();
			if (loginResponseXMLHandler != null
					&& loginResponseXMLHandler.isAuthentication()) {
				// storing user details from server response
				if (rememberMeText != null && rememberMeText.isChecked()) {
					loginPrefrencesHandler.setRememberMeStatus(true);

					loginPrefrencesHandler.setLogInStatus(true);
					loginPrefrencesHandler.savePassword(password);
					loginPrefrencesHandler.saveUserName(username);
					loginPrefrencesHandler
							.saveUserMemberID(loginResponseXMLHandler
									.getMemberID());
					loginPrefrencesHandler
							.saveUserFirstName(loginResponseXMLHandler
									.getFirstName());
					loginPrefrencesHandler
							.saveUserLastName(loginResponseXMLHandler
									.getLastName());
					loginPrefrencesHandler
							.saveUserRelationID(loginResponseXMLHandler
									.getRelationID());
				}

			} else {
				result = false;
			}
		} catch (Exception e) {

			e.printStackTrace();

			result = false;
		}
		return result;
	}

}
