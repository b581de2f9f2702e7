/*
 * Shows the welcome screen by inflating its layout, finding the message text and two buttons, and
 * styling them from the WelcomePageBehavior singleton. Taps on either button are handed to the
 * hosting activity. onCreateView fixes the call order: init finds the views and setInitConfig
 * fetches the behaviour. Only then does setDrawConfig apply it, because that step dereferences
 * behavior.
 */
package com.brimemex.user_account;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.view.HeaderBarHandler;

public class WelcomeScreenFragment extends Fragment implements View.OnClickListener, InitMathodsInterface  {

	private WelcomePageBehavior behavior;
	private Button btnLogin;
	private Button btnRegistration;
	private View navigationContainer;
	private TextView welcomeText;
	private OnLoadFragment loadFragment;
	private View backgroundView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.layout_welcom_screen, container, false);
        init(v);
        // The root view is the background target in setDrawConfig, so it must be stored before
        // that call.
        backgroundView = v;
		setInitConfig();
		setDrawConfig();
		setEvents();

		return v;
	}

	@Override
	public void init(View v) {
		
		navigationContainer = v.findViewById(R.id.layoutNavigationBar);
		welcomeText = (TextView) v.findViewById(R.id.textWelcomeText);
		btnLogin = (Button) v.findViewById(R.id.btnLogin);
		btnRegistration =  (Button) v.findViewById(R.id.btnRegister);
		// Registering the fragment as the listener routes both buttons to onClick, which tells
		// them apart by view id.
		btnLogin.setOnClickListener(this);
		btnRegistration.setOnClickListener(this);
	}

	
	@Override
	public void setDrawConfig() {
        ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
		behavior.getMessageTextView().apply(welcomeText);
		behavior.getLoginButton().apply(btnLogin);
		behavior.getRegistrationButton().apply(btnRegistration);
		// Builds the navigation bar inside layoutNavigationBar from the same behaviour object and
		// its title.
		HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
		headerBarHandler.generateViews((ViewGroup)navigationContainer, behavior.getTitle());
	}

	@Override
	public void setInitConfig() {
		behavior = WelcomePageBehavior.getInstance();
	}

	@Override
	public void setEvents() {

	}

	@Override
	public void onClick(View arg0) {
		// fragment ids: 45 = login, 39 = registration
		switch (arg0.getId()) {
		case R.id.btnLogin:
			loadFragment.onLoadFragment(45);
			break;
		case R.id.btnRegister:
			loadFragment.onLoadFragment(39);
			break;
	
		default:
			break;
		}
		
	}
	
	@Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host context must implement OnLoadFragment, or this cast throws ClassCastException
        // on attach, and onClick relies on the stored reference for both buttons.
        loadFragment = (OnLoadFragment)activity;
    }
}
