/*
 * Hosts the user-account screens in one container and swaps fragments by numeric view id, both on
 * its own and when a fragment calls onLoadFragment. Each switch replaces the current fragment, and
 * ids 40, 41, 43 and 45 pass an email address on as the "userName" argument.
 */
package com.brimemex.user_account;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.modules.OnLoadFragment;

public class UserAccountActivity extends AppCompatActivity implements OnLoadFragment {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_user_account);
		if (savedInstanceState == null)
			loadView(42, "test.user@mail.example");
		Constants.context = this;

	}

	/**
	 * Cases 40, 41 and 43 read extras[0] as a String and throw if no extra is given; case 45 falls
	 * back to an empty address. Unlisted ids do nothing.
	 */
	private void loadView(int viewId, Object... extras) {
		switch (viewId) {
			case 44:
				loadProfileViewer();
				break;
			case 39:
				loadRegistration();
				break;
			case 46:
				loadUserAccountSetting();
				break;
			case 40:
				loadAccountActivation((String)extras[0]);
				break;
			case 41:
				loadSponsorProfile((String) extras[0]);
				break;
			case 43:
				loadUserProfile((String) extras[0]);
				break;
			case 42:
				loadWelcomeScreen();
				break;
			case 45:
				if(extras!=null && extras.length>0)
				loadLoginScreen((String) extras[0]);
				else loadLoginScreen("");
				break;
			default:
				break;
		}
	}

	private void loadWelcomeScreen() {
		WelcomeScreenFragment fragment = new WelcomeScreenFragment();
		loadNextFragment(fragment);
	}

	private void loadLoginScreen(String emailAddress) {
		LoginFragment fragment = new LoginFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userName", emailAddress);
		fragment.setArguments(bundle);
		loadNextFragment(fragment);
	}

	private void loadSponsorProfile(String emailAddress) {
		SponsorInfoFragment fragment = new SponsorInfoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userName", emailAddress);
		fragment.setArguments(bundle);
		loadNextFragment(fragment);
	}

	private void loadUserProfile(String emailAddress) {
		UserProfileFragment fragment = new UserProfileFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userName", emailAddress);
		fragment.setArguments(bundle);
		loadNextFragment(fragment);
	}

	private void loadProfileViewer() {
		ProfileViewerFragment fragment = new ProfileViewerFragment();
		loadNextFragment(fragment);
	}

	private void loadAccountActivation(String emailAddress) {
		AccountActivationFragment fragment = new AccountActivationFragment();
		Bundle bundle = new Bundle();
		bundle.putString("userName", emailAddress);
		fragment.setArguments(bundle);
		loadNextFragment(fragment);
	}

	private void loadUserAccountSetting() {
		UserAccountSetting fragment = new UserAccountSetting();
		loadNextFragment(fragment);
	}

	private void loadRegistration() {
		RegistrationFragment registrationFragment = new RegistrationFragment();
		loadNextFragment(registrationFragment);
	}

	private void loadNextFragment(Fragment registrationFragment) {
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.UserAccountContainer, registrationFragment)
				.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_left)
				.commitAllowingStateLoss();
	}

	@Override
	public void onLoadFragment(int viewId, Object... extras) {
		// Fragments such as SponsorInfoFragment reach loadView through this, passing their own ids
		// and extras.
		loadView(viewId, extras);
	}

}
