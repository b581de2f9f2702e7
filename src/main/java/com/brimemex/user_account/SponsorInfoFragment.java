/*
 * Shows the sponsor-content and DocCheck-login switches, either in account settings or as a
 * registration step, and keeps both preferences in UserAccountInfoManager in step with them.
 * onCreateView runs init, setInitConfig, setDrawConfig and setEvents in that order. Views and
 * arguments are therefore ready before they are filled and styled, and listeners attach only after
 * the switches hold their stored values. Turning DocCheck on for an unverified user opens a dialog
 * whose positive action starts the DocCheck login activity, and onActivityResult records a
 * successful login. Next asks the host activity, through OnLoadFragment, for the following screen.
 */
package com.brimemex.user_account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.login.docheck.DocCheckLogin;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.util.UserAccountInfoManager;
import com.brimemex.user_account.view.HeaderBarHandler;

public class SponsorInfoFragment extends BaseFragment implements View.OnClickListener, UserAccountSettingMode, InitMathodsInterface {
	

	private TextView textUserEmail,textSponsorDetails,textSubTitle;
	private Button btnNext;
	private UserAccountSponsorBehavior behavior;
	private String username;
	private View backgroundView;
	private Switch switchDocCheckLogin, switchSponsorContent;
	private UserAccountInfoManager userAccountInfoManager;
	private ViewGroup navigationContainer;
	// 1 = shown inside the account settings, 2 = shown during registration
	private int mode = 2;
	private OnLoadFragment loadFragment;
	
	private Activity activity;
	private AppInfoManager appInfoManager;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		activity = this.getActivity();
		View v = inflater.inflate(R.layout.layout_sponsor_profile, container, false);
		// Reads the arguments before setDrawConfig, which branches on mode. Bundle.getInt returns
		// 0 for a missing "mode" key, so a bundle holding only "userName" sets mode to 0, which
		// takes the non-settings path.
		init(v);
		setInitConfig();
		setDrawConfig();
		// Registered last so the setChecked calls in setInitConfig neither write the preferences
		// back nor open the DocCheck dialog.
		setEvents();
		return v;
	}
	@Override
	public void init(View v) {
		this.backgroundView = v;
		appInfoManager = AppInfoManager.getInstance(activity);
		userAccountInfoManager = new UserAccountInfoManager(getActivity());
		navigationContainer = (ViewGroup) v.findViewById(R.id.layoutNavigationBar);
		textUserEmail =  (TextView) v.findViewById(R.id.textUserEmail);
		textSubTitle = (TextView) v.findViewById(R.id.textPageSubTitle);
		textSponsorDetails = (TextView) v.findViewById(R.id.textSponsorDetails);
		switchDocCheckLogin = (Switch) v.findViewById(R.id.switchDocCheckLogin);
		switchSponsorContent = (Switch) v.findViewById(R.id.switchSponsorContent);
		btnNext = (Button) v.findViewById(R.id.btnNextNavigationBar); 

		if(getArguments()!=null){
			this.username = this.getArguments().getString("userName");
			this.mode = this.getArguments().getInt("mode");
		}
			
	}
	@Override
	public void setDrawConfig() {
		behavior = UserAccountSponsorBehavior.getInstance();
		LayerDrawable layerBorderSwitchDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.layer_list_switch_border);
		assert layerBorderSwitchDrawable != null;
		GradientDrawable shapeDrawable = (GradientDrawable) layerBorderSwitchDrawable.findDrawableByLayerId(R.id.item_switch_background);
		//Implementing gradient background 
		if (behavior.getBackgroundColor().length>1 && Build.VERSION.SDK_INT >= 16)
			shapeDrawable.setColors(behavior.getBackgroundColor());
		else if (behavior.getBackgroundColor().length == 1)
			shapeDrawable.setColor(behavior.getBackgroundColor()[0]);
		
		ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
		behavior.getUsernameLabel().apply(textUserEmail);
		behavior.getSponsorContentSubHeading().apply(textSubTitle);
		behavior.getSponsorTextLabel().apply(textSponsorDetails);
		// Both switches receive the same LayerDrawable instance.
		behavior.getSponsroContentSwitch().setBackgroundDrawable(layerBorderSwitchDrawable).apply(switchSponsorContent);
		behavior.getDocCheckLoginSwitch().setBackgroundDrawable(layerBorderSwitchDrawable).apply(switchDocCheckLogin);
		behavior.getNextButton().apply(btnNext);
		// Settings mode hides the navigation bar, the texts and Next, leaving only the two
		// switches.
		if(mode==1){
				navigationContainer.setVisibility(View.GONE);
				textUserEmail.setVisibility(View.GONE);
				textSubTitle.setVisibility(View.GONE);
				textSponsorDetails.setVisibility(View.GONE);
				btnNext.setVisibility(View.GONE);
		}
		else{
			HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);	
			headerBarHandler.generateViews(navigationContainer, behavior.getTitle());
			// During registration the DocCheck switch is shown only while sponsor content is
			// enabled.
			if(!userAccountInfoManager.isSponsorContentEnable()){
				switchDocCheckLogin.setVisibility(View.GONE);
			}
		}
	}
	@Override
	public void setInitConfig() {	
		// username stays null when the fragment had no arguments.
		textUserEmail.setText(username);
		switchSponsorContent.setChecked(userAccountInfoManager.isSponsorContentEnable());
		switchDocCheckLogin.setChecked(userAccountInfoManager.isDocCheckEnable());		
	}

	@Override
	public void setEvents() {
		btnNext.setOnClickListener(this);

		switchSponsorContent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// The sponsor preference is saved at once, but the DocCheck preference is left as
				// it is: settings mode only disables that switch, and other modes hide it.
				userAccountInfoManager.setSponsorContentEnable(isChecked);
				if(mode==1){
					if(!isChecked)
						switchDocCheckLogin.setEnabled(false);
					else
						switchDocCheckLogin.setEnabled(true);
				}
				else{
					if(!isChecked)
						switchDocCheckLogin.setVisibility(View.GONE);
					else
						switchDocCheckLogin.setVisibility(View.VISIBLE);
				}		
			}
		});
		switchDocCheckLogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// An unverified user turning the switch on gets the dialog instead of a saved
				// preference, so the switch shows checked while the stored value is unchanged
				// until onActivityResult.
				if(isChecked && !AppInfoManager.getInstance(getActivity()).isDocCheckVerified()){
					showDocCheckDialog();
				} else
					userAccountInfoManager.setDocCheckEnable(isChecked);
			}
		});
	}
	
	@SuppressLint("CommitTransaction")
    private void showDocCheckDialog() {
        MessageDialog dialogBeh = behavior.getDocCheckDialog();
        MessageAlertDialog dialog = new MessageAlertDialog(dialogBeh.getMessage(), new Callback() {
            @Override
            public Object callback(Object... params) {
                docCheckLogin("DE");
                return null;
            }
        });
        dialog.setTitle(dialogBeh.getTitle().getText());
        dialog.setNegativeButton(true);
        // Button 0 supplies the negative label and button 1 the positive, so the dialog behavior
        // needs at least two buttons.
        dialog.setNegativeButtonText(dialogBeh.getButtons()[0].getText());
        dialog.setPositiveButtonText(dialogBeh.getButtons()[1].getText());
		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "docCheckDialog");
    }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);		
		// The host activity must implement OnLoadFragment, otherwise this cast throws
		// ClassCastException.
		loadFragment = (OnLoadFragment) activity;	
	}

	@Override
	public void saveInHistory() {
	}
	
	/**
	 * Returns true only when the user is unverified, language is "DE" and the DocCheck behavior is
	 * enabled; only then is the login activity started, with request code 11001, which
	 * onActivityResult matches.
	 */
	private boolean docCheckLogin(String language) {
        boolean flag = false;
        
        DocCheckBehavior docCheckBeh = DocCheckBehavior.getInstance();
        if (!appInfoManager.isDocCheckVerified() && language.equals("DE")) {
        	flag = docCheckBeh.isEnable();
            if( flag) {
                Intent i = new Intent(activity, DocCheckLogin.class);
                i.putExtra("loginId", docCheckBeh.getId());
                i.putExtra("templateName", "s_mobile");
                i.putExtra("countryCode", "de");
				startActivityForResult(i, 11001);
            }
        }
        return flag;
    }
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode){
			// On success this marks the user verified and sets the language to "DE".
			// The preference is stored directly, as setChecked(true) runs no listener when the
			// switch is already checked. On cancel the switch is unchecked.
			case 11001:
				if (resultCode == Activity.RESULT_OK) {
					// A RESULT_OK whose LOGIN_RESULT is false or absent changes nothing, so the
					// switch stays checked without the preference being stored.
					boolean result = data.getBooleanExtra("LOGIN_RESULT", false);
					if (result) {
						appInfoManager.setDocCheckVarified(true);
						appInfoManager.setCurrentLanguage("DE");
						userAccountInfoManager.setDocCheckEnable(true);
						switchDocCheckLogin.setChecked(true);
					}
				} else if(resultCode == Activity.RESULT_CANCELED){
					switchDocCheckLogin.setChecked(false);
				}
				break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnNextNavigationBar:
			// View id 43 makes UserAccountActivity open UserProfileFragment with this username.
			loadFragment.onLoadFragment(43, username);
			break;
	}	
	
}
}
