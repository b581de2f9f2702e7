/*
 * Shows the signed-in user's profile. onCreateView inflates the layout and finds the views in
 * init. It styles them from the UserProfileViewerBehavior singleton in setDrawConfig.
 * setInitConfig then starts an asynchronous profile fetch keyed by the stored email address, and
 * setEvents wires the click listener. The fetch hands three callbacks to BackgroundTaskRunner:
 * show a progress dialog; query the SOAP profile service and decode its JSON reply into userData;
 * then dismiss the dialog and fill and save the profile when decoding succeeded. The logout button
 * clears stored login flags and asks the host activity, captured in onAttach, to load fragment 42.
 */
package com.brimemex.user_account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.util.UserAccountInfoManager;
import com.brimemex.user_account.view.HeaderBarHandler;
import com.brimemex.utils.io.BackgroundTaskRunner;
import com.brimemex.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ProfileViewerFragment extends Fragment implements View.OnClickListener {

	/**
	 * Assigned in setDrawConfig and read again in setUserData for label prefixes and
	 * active/inactive messages, so it must be set before the fetch completes.
	 */
	private UserProfileViewerBehavior behavior;
	/**
	 * Root of the inflated layout; ResourceManager paints the background color onto it.
	 */
	private View backgroundView;
	private ViewGroup navigationContainer;
	private TextView  textUsernameLabel,textFullName, textUsername, textSubjectArea, textSubGroupSponsor,
	 textSponsor,textDocCheckStatus , textSubGroupWorkPlace, textWorkPlaceHospital, textWorkPlaceDepartment, 
	 textWorkPlaceHouseNo, textWorkPlacePostalCodePlace,textSubGroupHomePlace, textHomePlaceHouseNo, textHomePlacePostalCodePlace, 
	 textSubGroupTelephone, textTelephone1, textTelephone2;
	private Button btnDone, btnLogOut;
	private OnLoadFragment loadFragment;
	private UserAccountInfoManager uaInfo;
	private UserAccountManager manager;
	/**
	 * Written by the SOAP response handler and read by the final callback. It stays null when
	 * QueryStatus is not 200 or the reply cannot be parsed.
	 */
	private UserDetails userData;
	/**
	 * Set to a fixed status text by the response handler: "Done" on success, an error sentence
	 * otherwise.
	 */
	private String res;
	/**
	 * Email address from local account storage, used as the key for the profile query.
	 */
	private String username;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view; container
		// only supplies layout parameters.
		View v = inflater.inflate(R.layout.layout_profile_viewer, container, false);
		init(v);
		// Must be stored before setDrawConfig, which passes it to ResourceManager.setDrawable.
		backgroundView = v;
		// setDrawConfig runs before setInitConfig so that behavior is non-null by the time the
		// fetch's last callback calls setUserData.
		setDrawConfig();
		setInitConfig();
		setEvents();
		return v;
	}
	
	private void init(View v){
		/*reference of components here*/
		navigationContainer = (ViewGroup) v.findViewById(R.id.layoutNavigationBar);
		textUsernameLabel  = (TextView) v.findViewById(R.id.textUsernameLabel);
		textFullName = (TextView) v.findViewById(R.id.textFulltName);
		textUsername = (TextView) v.findViewById(R.id.textUsername);
		textSubjectArea = (TextView)v.findViewById(R.id.textSubjectArea);
		textSubGroupSponsor = (TextView) v.findViewById(R.id.textSubGroupSponsor);
		textSponsor = (TextView) v.findViewById(R.id.textSponsor);
		textDocCheckStatus = (TextView) v.findViewById(R.id.textDocCheckStatus);
		textSubGroupWorkPlace = (TextView) v.findViewById(R.id.textSubGroupWorkPlace);
		textWorkPlaceHospital = (TextView) v.findViewById(R.id.textHospital);
		textWorkPlaceDepartment = (TextView) v.findViewById(R.id.textDepartment);
		textWorkPlaceHouseNo = (TextView) v.findViewById(R.id.textHouseNo);
		textWorkPlacePostalCodePlace = (TextView) v.findViewById(R.id.textPostalCodePlace);
		textSubGroupHomePlace = (TextView) v.findViewById(R.id.textSubGroupHomePlace);
		textHomePlaceHouseNo = (TextView) v.findViewById(R.id.textHomeHouseNo);
		textHomePlacePostalCodePlace = (TextView) v.findViewById(R.id.textHomePostalCodePlace);
		textSubGroupTelephone = (TextView) v.findViewById(R.id.textSubGroupTelephone);
		textTelephone1 = (TextView) v.findViewById(R.id.textTelephone1);
		textTelephone2 = (TextView) v.findViewById(R.id.textTelephone2);
		btnDone = (Button) v.findViewById(R.id.btnProfileViewerNext);
		btnLogOut = (Button)v.findViewById(R.id.btnProfileLogout);
		// Built here because setInitConfig reads the email address from it right after.
		uaInfo = new UserAccountInfoManager(getActivity());
		manager = new UserAccountManager();
	}

	private void setInitConfig(){
		/*Initializing variable here*/
		username = uaInfo.getEmailAddress();
		// Returns once the task is started; the views are filled later by the task's last
		// callback.
		fetchUserData();
		
		// Logout is shown only when the stored login flag is set.
		if(new UserAccountInfoManager(getActivity()).isLoggedIn()){
			btnLogOut.setVisibility(View.VISIBLE);
		}else{
			btnLogOut.setVisibility(View.GONE);
		}
	}
	
	private void setEvents(){
		btnDone.setOnClickListener(this);
		btnLogOut.setOnClickListener(this);
	}
	
	@SuppressLint("NewApi")
	private void setDrawConfig(){	
		
		/*Code related to drawing view here*/
		
		behavior = UserProfileViewerBehavior.getInstance();
		// One LayerDrawable is recolored and then shared as the background of all four sub-group
		// headers (sponsor, work place, home place, telephone).
		LayerDrawable subGroupDrawable = (LayerDrawable) getResources().getDrawable(R.drawable.layer_subgroup_head);
		GradientDrawable colorDrawable = (GradientDrawable) subGroupDrawable.findDrawableByLayerId(R.id.itemBackground);
		// Only the first entry of the background color array tints the header layer.
		colorDrawable.setColor(behavior.getBackgroundColor()[0]);
		
		ResourceManager.setDrawable(backgroundView,behavior.getBackgroundColor());
		// The username label style is applied to both the caption and the value view.
		behavior.getUsernameLabel().
		apply(textUsernameLabel,textUsername);
		
		behavior.getNameLabel().apply(textFullName);
		
		behavior.getSubjectAreaLabel().apply(textSubjectArea);

		behavior.getSponsorContentLabel().
		setBackgroundDrawable(subGroupDrawable).
		apply(textSubGroupSponsor);
		
		behavior.getSponsorContentStatusLabel().apply(textSponsor);
		
		behavior.getDocCheckLoginStatusLabel().apply(textDocCheckStatus);

		behavior.getWorkPlaceLabel().
		setBackgroundDrawable(subGroupDrawable).
		apply(textSubGroupWorkPlace);
		behavior.getWorkPlaceClinicLabel().apply(textWorkPlaceHospital);

		behavior.getWorkPlaceDepartmentLabel().apply(textWorkPlaceDepartment);
		behavior.getWorkPlaceStreetLabel().apply(textWorkPlaceHouseNo);
		behavior.getWorkPlaceCityPostalCodeLabel().apply(textWorkPlacePostalCodePlace);

		behavior.getHomePlaceLabel().
		setBackgroundDrawable(subGroupDrawable).
		apply(textSubGroupHomePlace);
		behavior.getHomePlaceStreetLabel().apply(textHomePlaceHouseNo);
		behavior.getHomePlaceCityPostalCodeLabel().apply(textHomePlacePostalCodePlace);

		behavior.getTelephoneLabel().
		setBackgroundDrawable(subGroupDrawable).
		apply(textSubGroupTelephone);
		behavior.getTelephoneLabel1().apply(textTelephone1);
		behavior.getTelephoneLabel2().apply(textTelephone2);
		behavior.getDoneButton().apply(btnDone);
		behavior.getLogoutButton().apply(btnLogOut);
		// Builds the navigation bar's views inside navigationContainer, titled from the behavior.
		HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
		headerBarHandler.generateViews(navigationContainer, behavior.getTitle());
	}
	
	private void fetchUserData() {
		// Progress dialog carrying the shared "please wait" text; shown by the first callback and
		// dismissed by the last.
		final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null,CommonStringBehavior
				.getInstance().getPleaseWaitMsg());

		BackgroundTaskRunner thread = new BackgroundTaskRunner(
				new Callback() {

					@Override
					public Object callback(Object... params) {
						if (dialog != null)
							dialog.show();
						return null;
					}
				}, new Callback() {

					@Override
					public Object callback(Object... params) {
						// The reply is handled in the OnSoapResponse handler below, which fills
						// userData and res.
						manager.fetchProfileInfo(username, new OnSoapResponse() {
							
							@Override
							public Object OnResponseComplete(SoapSerializationEnvelope result) {
								// The body's first property holds the JSON text that is parsed
								// below.
								SoapObject response = (SoapObject) result.bodyIn;
								String t = response.getPropertyAsString(0);
								try {
									JSONObject object = new JSONObject(t);
									// Only status 200 counts as success. For example,
									// {"QueryStatus":200,"Details":{...}} decodes Details into
									// userData, while a QueryStatus of 500 only sets the error
									// text.
									if(object.getInt("QueryStatus") == 200){
										userData =  manager.decodeProfileInfo(object.getJSONObject("Details"));
										res = "Done";
									}else{
										res = "Something went wrong!";
									}
								} catch (JSONException e) {
									// Malformed JSON or a missing key is only printed; userData
									// and res keep their previous values.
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
						// The dialog is dismissed whether or not the query succeeded.
						if (dialog != null)
							dialog.dismiss();
						// no profile details when the query failed
						if (userData != null)
							setUserData(userData);
						return null;
					}
				});
		thread.execute();
	}

	private void setUserData(UserDetails data) {
		// Local instance that shadows the field; it supplies the sponsor and DocCheck flags and
		// stores the profile.
		UserAccountInfoManager uaInfo = new UserAccountInfoManager(getActivity());
		
		
		textUsername.setText(data.getEmailId());
		// Title, first name and last name are joined by single spaces. For example, "Dr", "A", "B"
		// gives "Dr A B"; a null part prints as "null".
		textFullName.setText(data.getTitel()+" "+data.getVorName()+" "+data.getName());
		textSubjectArea.setText(data.getArbeitAbteilung());
		
		// The label's own text is followed by the active or not-active message. The choice comes
		// from the flag stored on the device, not from the profile reply.
		textSponsor.setText(behavior.getSponsorContentStatusLabel().getText()+
				(uaInfo.isSponsorContentEnable() ? behavior.getActiveMsg():behavior.getNotActiveMsg())); 
		
		textDocCheckStatus.setText(behavior.getDocCheckLoginStatusLabel().getText()+
				(uaInfo.isDocCheckEnable() ? behavior.getActiveMsg():behavior.getNotActiveMsg()));
		
		textWorkPlaceHospital.setText(data.getArbeitKlinic());
		
		textWorkPlaceHouseNo.setText(data.getArbeitStrabeHausnummer());
		
		textWorkPlaceDepartment.setText(data.getArbeitAbteilung());
		
		// Postal code and city are joined by " - ". For example, "12345" and "Town" give "12345 -
		// Town".
		textWorkPlacePostalCodePlace.setText(data.getArbeitPostleitzahl()+" - "+data.getArbeitOrt());
		
		textHomePlaceHouseNo.setText(data.getZuhauseStrabeHausnummer());
		
	    textHomePlacePostalCodePlace.setText(data.getZuhausePostleitzahl()+" - "+data.getZuhauseOrt());
	    
		// The phone number is appended directly after the label text, with no separator added.
		textTelephone1.setText(behavior.getTelephoneLabel1().getText() + data.getTelefon1());
		
		textTelephone2.setText(behavior.getTelephoneLabel2().getText()+data.getTelefon2());
		// Persists the decoded profile after it has been displayed.
		uaInfo.saveProfileDataOnDevice(data);
		
	}


	@Override
	public void onClick(View v) {
		// Only the logout id is handled; other clicks, including the done button, reach default
		// and do nothing.
		switch (v.getId()) {
		case R.id.btnProfileLogout:
			UserAccountInfoManager uaInfo = new UserAccountInfoManager(getActivity());
			// Both the login flag and the remember-me flag are cleared before navigation.
			uaInfo.setLoggedIn(false);
			uaInfo.setRemenberMeStatus(false);
			// Relies on loadFragment having been set in onAttach.
			loadFragment.onLoadFragment(42);
			break;

		default:
			break;
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host activity that does not implement OnLoadFragment causes a ClassCastException here.
		loadFragment = (OnLoadFragment) activity;
	}
	
}
