/*
 * Shows a profile form (name, title, subject area, work and home address, two phone numbers),
 * fills it from the profile stored on the device and saves edits to a SOAP service and the device.
 * onCreateView calls init, setDrawConfig, setInitConfig and setEvents in that order. That binds
 * the views and reads the mode, styles them from UserProfileViewBehavior, fills the title spinner
 * and starts a background fetch of subject areas, then wires the next button. When the fetch
 * completes, the subject-area spinner is built and the form is filled. The next button validates
 * input, sends a UserDetails through UserAccountManager, and on QueryStatus 200 stores it on the
 * device and asks the host activity to load another fragment.
 */
package com.brimemex.user_account;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.util.UserAccountInfoManager;
import com.brimemex.user_account.util.ValidationHandler;
import com.brimemex.user_account.view.HeaderBarHandler;
import com.brimemex.utils.io.BackgroundTaskRunner;
import com.brimemex.utils.network.OnSoapResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * The init, setDrawConfig, setInitConfig and setEvents overrides are driven by onCreateView, and
 * their order matters because each relies on fields set by the earlier ones.
 */
public class UserProfileFragment extends Fragment implements View.OnClickListener, UserAccountSettingMode, InitMathodsInterface {

	public final static String ARGUMENT_USER_NAME = "userName";
	/**
	 * Spinner positions map straight onto this array, so index 0, 1 and 2 are what saveDetails
	 * stores and what getTitleSpinnerIndex looks up.
	 */
	private final String[] Title = { "Mr", "Ms", "Mrs" };

	private EditText editVorName;
	private EditText editName;
	private EditText editArbeitKlinik;
	private EditText editArbeitAbteilung;
	private EditText editArbeitStraBeHausNummer;
	private EditText editArbeitOrt;
	private EditText editArbeitPostleitzahl;
	private EditText editZuhauseStraBeHausNummer;
	private EditText editZuhauseOrt;
	private EditText editZuhausePostleitzahl;
	private EditText editTelefon1;
	private EditText editTelefon2;
	private TextView textArbeit, textZuhause, textTelefon, textPageSubTitle;
	private Spinner spinnerTitel;
	private Spinner spinnerFachrichtung;
	private ViewGroup navigationContainer;

	private String username;

	private OnLoadFragment loadFragment;

	private UserProfileViewBehavior behavior;
	private Button btnWeiter;

	private UserAccountManager manager;
	private UserDetails userData;
	private UserAccountInfoManager uaInfo;
	private String response;
	/**
	 * Written by the SOAP response handler inside saveDetails and read by that save's completion
	 * callback.
	 */
	private boolean status;

	/**
	 * Filled by fetchSubjectAreaList; its order matches subjectAreaSimpleList and the subject-area
	 * spinner, so one position means the same entry in all three.
	 */
	private ArrayList<SubjectArea> subjectAreaList;
	private String[] subjectAreaSimpleList;
	private int[] subjectAreaSimpleIndexList;

	/**
	 * init must run first because the later steps use the bound views and mode, and setDrawConfig
	 * must precede setInitConfig because initTitleSpinner reads colours from the behavior it
	 * loads.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.layout_user_profile, container,
				false);
		init(v);
		setDrawConfig();
		setInitConfig();
		setEvents();
		return v;
	}

	/**
	 * Binds every view, creates the account managers and takes the username from the stored e-mail
	 * address.
	 */
	@Override
	public void init(View v) {
		navigationContainer = (ViewGroup) v.findViewById(R.id.layoutNavigationBar);
		textPageSubTitle = (TextView) v.findViewById(R.id.textPageSubTitle);
		editVorName = (EditText) v.findViewById(R.id.editFirstName);
		editName = (EditText) v.findViewById(R.id.editName);
		textArbeit = (TextView) v.findViewById(R.id.textWorkingPlace);
		editArbeitKlinik = (EditText) v
				.findViewById(R.id.editWorkPlaceHospitalName);
		editArbeitAbteilung = (EditText) v.findViewById(R.id.editDepartment);
		editArbeitStraBeHausNummer = (EditText) v
				.findViewById(R.id.editWorkPlaceHouseNo);
		editArbeitOrt = (EditText) v.findViewById(R.id.editWorkPlacePosition);
		editArbeitPostleitzahl = (EditText) v
				.findViewById(R.id.editWorkPlacePostalCode);
		textZuhause = (TextView) v.findViewById(R.id.textHomePlace);
		editZuhauseStraBeHausNummer = (EditText) v
				.findViewById(R.id.editHomePlaceHouseNo);
		editZuhauseOrt = (EditText) v.findViewById(R.id.editHomePlacePosition);
		editZuhausePostleitzahl = (EditText) v
				.findViewById(R.id.editHomePlacePostalCode);
		textTelefon = (TextView) v.findViewById(R.id.textTelefon);
		editTelefon1 = (EditText) v.findViewById(R.id.editTelefon1);
		editTelefon2 = (EditText) v.findViewById(R.id.editTelefon2);
		spinnerTitel = (Spinner) v.findViewById(R.id.spinnerTitle);
		spinnerFachrichtung = (Spinner) v.findViewById(R.id.spinnerSubjectArea);
		btnWeiter = (Button) v.findViewById(R.id.btnNextNavigationBar);

		manager = new UserAccountManager();
		uaInfo = new UserAccountInfoManager(getActivity());
		username = uaInfo.getEmailAddress();

		// getArguments() must be non-null here; a missing "mode" key reads as 0, which behaves
		// like any mode other than 1.
		mode = getArguments().getInt("mode");
	}

	// mode 1 hides the header bar, sub title and next button
	private int mode = 2;

	/**
	 * Recolours the itemBackground layer with the first background colour and hands that one
	 * drawable instance to the three section labels, so they share this colour.
	 */
	@Override
	public void setDrawConfig() {
		behavior = UserProfileViewBehavior.getInstance();
		LayerDrawable subGroupDrawable = (LayerDrawable) getResources()
				.getDrawable(R.drawable.layer_subgroup_head);
		GradientDrawable colorDrawable = (GradientDrawable) subGroupDrawable
				.findDrawableByLayerId(R.id.itemBackground);
		colorDrawable.setColor(behavior.getBackgroundColor()[0]);

		behavior.getTitleSpinner().apply(spinnerTitel);
		behavior.getProfileInfosubHeadingLabel().apply(textPageSubTitle);
		behavior.getFirstNameTextBox().apply(editVorName);
		behavior.getLastNameTextBox().apply(editName);
		behavior.getSubjectAreaSpinner().apply(spinnerFachrichtung);
		behavior.getWorkPlaceLabel().setBackgroundDrawable(subGroupDrawable)
				.apply(textArbeit);
		behavior.getWorkPlaceClinicTextBox().apply(editArbeitKlinik);
		behavior.getWorkPlaceDepartmentTextBox().apply(editArbeitAbteilung);
		behavior.getWorkPlaceStreetTextBox().apply(editArbeitStraBeHausNummer);
		behavior.getWorkPlaceCityTextBox().apply(editArbeitOrt);
		behavior.getWorkPlacePostalTextBox().apply(editArbeitPostleitzahl);
		behavior.getHomePlaceLabel().setBackgroundDrawable(subGroupDrawable)
				.apply(textZuhause);
		behavior.getHomePlaceStreetTextBox().apply(editZuhauseStraBeHausNummer);
		behavior.getHomePlaceCityTextBox().apply(editZuhauseOrt);
		behavior.getHomePlacePostalTextBox().apply(editZuhausePostleitzahl);
		behavior.getTelephoneLabel().setBackgroundDrawable(subGroupDrawable)
				.apply(textTelefon);
		behavior.getTelephoneLabel1().apply(editTelefon1);
		behavior.getTelephoneLabel2().apply(editTelefon2);
		behavior.getNextButton().apply(btnWeiter);

		if (mode != 1) {
			HeaderBarHandler headerBarHandler = new HeaderBarHandler(
					getActivity(), behavior);
			headerBarHandler.generateViews(navigationContainer,
					behavior.getTitle());
		}
	}

	/**
	 * The title spinner is ready at once, but the subject-area spinner and the form contents only
	 * appear when the background fetch finishes.
	 */
	@Override
	public void setInitConfig() {
		initTitleSpinner();
		fetchSubjectAreaList();

		if (mode == 1) {
			navigationContainer.setVisibility(View.GONE);
			textPageSubTitle.setVisibility(View.GONE);
			btnWeiter.setVisibility(View.GONE);
		}
	}

	@Override
	public void setEvents() {
		btnWeiter.setOnClickListener(this);
	}

	/**
	 * Only the next button is registered, so it is the one case handled.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnNextNavigationBar:
			saveDetails(new Callback() {
				@Override
				public Object callback(Object... params) {
					// The username is passed on to the next fragment once the server has
					// accepted the profile.
					loadFragment.onLoadFragment(44, username);
					return null;
				}
			});
			break;

		default:
			break;
		}
	}

	// Save the details entered by the user on the server
	public void saveDetails(final Callback callback) {
		// A failed check has already shown its own message, so nothing is sent and the callback
		// never runs.
		if(!validateInput())
			return;	
		
		final UserDetails details = new UserDetails();
		// Reset before each save so a success from an earlier save cannot make this one look
		// accepted.
		status = false;
		details.setVorName(editVorName.getText().toString());
		details.setName(editName.getText().toString());
		// Assumes the title spinner has a selection inside the three entries of Title.
		details.setTitel(Title[spinnerTitel.getSelectedItemPosition()]);
		// The spinner position indexes subjectAreaList directly, so the spinner adapter must stay
		// built from that same list in the same order; with no selection the subject area is not set.
		int subjectAreaPosition = spinnerFachrichtung.getSelectedItemPosition();
		if (subjectAreaPosition >= 0)
			details.setFachrichtung(subjectAreaList.get(subjectAreaPosition).id);
		details.setArbeitKlinic(editArbeitKlinik.getText().toString());
		details.setArbeitAbteilung(editArbeitAbteilung.getText().toString());
		details.setArbeitStrabeHausnummer(editArbeitStraBeHausNummer.getText()
				.toString());
		details.setArbeitOrt(editArbeitOrt.getText().toString());
		// Both postal codes reach parseInt only after validateInput's isNumber checks passed; a
		// value parseInt cannot read would still throw NumberFormatException.
		details.setArbeitPostleitzahl(Integer.parseInt(editArbeitPostleitzahl
				.getText().toString()));
		details.setZuhauseStrabeHausnummer(editZuhauseStraBeHausNummer
				.getText().toString());
		details.setZuhauseOrt(editZuhauseOrt.getText().toString());
		details.setZuhausePostleitzahl(Integer
				.parseInt(editZuhausePostleitzahl.getText().toString()));
		details.setUsername(username);
		details.setTelefon1(editTelefon1.getText().toString());
		details.setTelefon2(editTelefon2.getText().toString());

		final ProgressDialog dialog = new ProgressDialog(getActivity(),
				0, null, CommonStringBehavior
						.getInstance().getPleaseWaitMsg());
		// Three callbacks: one shows the dialog, one sends the profile, and one acts on the
		// result. The last reads status, so it relies on running after the response handler of the
		// second has set it.
		BackgroundTaskRunner thread = new BackgroundTaskRunner(new Callback() {

			@Override
			public Object callback(Object... params) {
				dialog.show();
				return null;
			}

		}, new Callback() {

			@Override
			public Object callback(Object... params) {
				manager.saveProfileInfo(username, "", details,
						new OnSoapResponse() {

							@Override
							public Object OnResponseComplete(
									SoapSerializationEnvelope response) {
								// The reply's first property is a JSON string whose QueryStatus
								// decides success.
								SoapObject responseObject = (SoapObject) response.bodyIn;
								String responseStr = responseObject
										.getPropertyAsString(0);
								try {
									JSONObject responseJSON = new JSONObject(
											responseStr);
									// status is a field shared across saves and is only set when
									// the JSON parses; a failed parse leaves it false, as reset at
									// the start of this save, so the device copy is not written.
									status = responseJSON.getInt("QueryStatus") == 200;
								} catch (JSONException e) {
									e.printStackTrace();
								}
								// The raw reply is kept whether or not it parsed.
								UserProfileFragment.this.response = responseStr;
								return null;
							}
						});
				return null;
			}

		}, new Callback() {

			@Override
			public Object callback(Object... params) {
				// The caller's callback runs only when the server accepted the profile.
				// The device copy is written only when the server reported QueryStatus 200.
				if (status) {
					// save on the device
					uaInfo.saveProfileDataOnDevice(details);
					if (callback != null)
						callback.callback();
				}
				// The dialog is closed on both success and failure.
				dialog.dismiss();
				return null;
			}

		});
		thread.execute();
	}
	
	/**
	 * Checks run in a fixed order and stop at the first failure, showing one dialog whose "%@" is
	 * replaced by that field's hint text. The clinic and street fields are not checked. It returns
	 * true only when every check passes.
	 */
	private boolean validateInput(){
		if(!ValidationHandler.isAlphabate(editVorName.getText().toString()))
			Constants.showOkButtonText(behavior.getAlphabaticMessage().replace("%@", behavior.getFirstNameTextBox().getHintText()));
		else if(!ValidationHandler.isAlphabate(editName.getText().toString()))
			Constants.showOkButtonText(behavior.getAlphabaticMessage().replace("%@", behavior.getLastNameTextBox().getHintText()));
		else if(!ValidationHandler.isAlphabate(editArbeitAbteilung.getText().toString()))
			Constants.showOkButtonText(behavior.getAlphabaticMessage().replace("%@", behavior.getWorkPlaceDepartmentTextBox().getHintText()));
		else if( !ValidationHandler.isNumber(editArbeitPostleitzahl.getText().toString()))
			Constants.showOkButtonText(behavior.getNumericMessage().replace("%@", behavior.getWorkPlacePostalTextBox().getHintText()));
		else if(!ValidationHandler.isAlphabate(editArbeitOrt.getText().toString()))
			Constants.showOkButtonText(behavior.getAlphabaticMessage().replace("%@", behavior.getWorkPlaceCityTextBox().getHintText()));
		else if( !ValidationHandler.isNumber(editZuhausePostleitzahl.getText().toString()))
			Constants.showOkButtonText(behavior.getNumericMessage().replace("%@", behavior.getHomePlacePostalTextBox().getHintText()));
		else if(!ValidationHandler.isAlphabate(editZuhauseOrt.getText().toString()))
			Constants.showOkButtonText(behavior.getAlphabaticMessage().replace("%@", behavior.getHomePlaceCityTextBox().getHintText()));
		else if( !ValidationHandler.isNumber(editTelefon1.getText().toString()))
			Constants.showOkButtonText(behavior.getNumericMessage().replace("%@", behavior.getTelephoneLabel1().getHintText()));
		else if( !ValidationHandler.isNumber(editTelefon2.getText().toString()))
			Constants.showOkButtonText(behavior.getNumericMessage().replace("%@", behavior.getTelephoneLabel2().getHintText()));
		else
			return true;
		
		return false;
	}

	/**
	 * Built from Title, so spinner positions equal Title indexes.
	 */
	private void initTitleSpinner() {
		DropDownSpinnerAdapter adapter = new DropDownSpinnerAdapter(
				getActivity(), Title, behavior.getTitleSpinner().getBgColor());
		spinnerTitel.setAdapter(adapter);
	}

	/**
	 * Built from subject-area names in list order, which is what lets saveDetails and setUserData
	 * convert between positions and ids.
	 */
	private void initSubjectAresSpinner(String[] SubjectArea) {
		DropDownSpinnerAdapter adapter = new DropDownSpinnerAdapter(
				getActivity(), SubjectArea, behavior.getSubjectAreaSpinner()
						.getBgColor());
		spinnerFachrichtung.setAdapter(adapter);
	}

	// download the list of subject areas from the server
	private void fetchSubjectAreaList() {
		// The progress dialog is shown right away here rather than from a runner callback, and the
		// completion callback dismisses it.
		final ProgressDialog progress = new ProgressDialog(getActivity(),
				0, null, CommonStringBehavior
						.getInstance().getPleaseWaitMsg());
		progress.show();

		// The background callback decodes the reply into subjectAreaList and the name array. The
		// completion callback then builds the spinner and only afterwards fills the form, so
		// getSubjectAreaIndex sees a populated list.
		BackgroundTaskRunner thread = new BackgroundTaskRunner(
				new Callback() {
					ArrayList<SubjectArea> list;

					@Override
					public Object callback(Object... params) {
						return manager.getSubjectAreaList(new OnSoapResponse() {

							@Override
							public Object OnResponseComplete(
									SoapSerializationEnvelope response) {
								SoapObject resObj = (SoapObject) response.bodyIn;
								String responseStr = resObj
										.getPropertyAsString(0);
								list = subjectAreaList = decodeSubjectArea(responseStr);
								subjectAreaSimpleList = makeSubjectAreaListForSpinner(subjectAreaList);

								return null;
							}
						});
					}
				}, new Callback() { // after completing the background work

					@Override
					public Object callback(Object... params) {
						initSubjectAresSpinner(subjectAreaSimpleList);
						fetchUserDataFromDevice();
						progress.dismiss();
						return null;
					}
				});
		thread.execute();
	}

	// decode the subject area array given by the server in JSONFormate and transform to java series types
	private ArrayList<SubjectArea> decodeSubjectArea(String jsonString) {
		// On a JSON error the entries added so far are kept. For example, if the second of three
		// objects lacks subjectAreaID, only the first is returned; unparsable text gives an empty
		// list.
		ArrayList<SubjectArea> subjectAreaList = new ArrayList<UserProfileFragment.SubjectArea>();
		try {
			JSONArray array = new JSONArray(jsonString);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				subjectAreaList.add(new SubjectArea(obj
						.getInt("subjectAreaID"), obj
						.getString("subjectAreaName")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return subjectAreaList;
	}

	// only make the simple String[] used in the subject area spinner list
	private String[] makeSubjectAreaListForSpinner(
			ArrayList<SubjectArea> saList) {
		// Names keep list order, so spinner position i names subjectAreaList entry i.
		String list[] = new String[saList.size()];
		for (int i = 0; i < list.length; i++) {
			list[i] = saList.get(i).name;
		}
		return list;
	}

	// utilize in the method @fetchSubjectAreaList
	public class SubjectArea {
		/**
		 * id comes from subjectAreaID and is what is stored in the profile; name is the text shown
		 * in the spinner.
		 */
		final int id;
		final String name;

		public SubjectArea(int id, String name) {
			this.id = id;
			this.name = name;
		}
	}

	/**
	 * Linear search by id that returns the first matching position, or -1 when no entry has that
	 * id, for example when the stored id is absent from the fetched list.
	 */
	private int getSubjectAreaIndex(int id) {
		for (int i = 0; i < subjectAreaList.size(); i++) {
			if (subjectAreaList.get(i).id == id) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Runs from the fetch's completion callback so both spinners have adapters before selections
	 * are set.
	 */
	private void fetchUserDataFromDevice() {
		setUserData(uaInfo.getProfileDataFromDevice());
	}
	
	// this method make fetch the user detail from the server 
	@SuppressWarnings("unused")
	private void fetchUserData() {
		// Loads the profile from the server instead of the device. On QueryStatus 200 the Details
		// object is decoded into userData, and the completion callback then passes whatever
		// userData holds to setUserData.
		final ProgressDialog dialog = new ProgressDialog(getActivity(),
				0, null, CommonStringBehavior
						.getInstance().getPleaseWaitMsg());
		BackgroundTaskRunner thread = new BackgroundTaskRunner(new Callback() {

			@Override
			public Object callback(Object... params) {
				if (dialog != null)
					dialog.show();
				return null;
			}
		}, new Callback() {

			@Override
			public Object callback(Object... params) {
				manager.fetchProfileInfo(username, new OnSoapResponse() {

					@Override
					public Object OnResponseComplete(
							SoapSerializationEnvelope response) {
						SoapObject resObj = (SoapObject) response.bodyIn;
						String responseStr = resObj.getPropertyAsString(0);
						try {
							JSONObject obj = new JSONObject(responseStr);
							// A local flag, separate from the status field used by saveDetails.
							boolean status = obj.getInt("QueryStatus") == 200;
							if (status) {
								JSONObject obj2 = obj.getJSONObject("Details");
								userData = manager.decodeProfileInfo(obj2);
							}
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
				if (dialog != null)
					dialog.dismiss();
				setUserData(userData);
				return null;
			}
		});
		thread.execute();
	}

	/**
	 * Copies every profile value into its view. Numeric values go through String.valueOf, and
	 * spinner selections are set only when a matching entry exists.
	 */
	private void setUserData(UserDetails data) {
		editVorName.setText(data.getVorName());
		int titleIndex = getTitleSpinnerIndex(data.getTitel());
		// With -1 the spinner keeps its current selection.
		if (titleIndex != -1)
			spinnerTitel.setSelection(titleIndex);
		editName.setText(data.getName());
		int index = getSubjectAreaIndex(data.getFachrichtung());
		if (index != -1)
			spinnerFachrichtung.setSelection(index);
		editArbeitAbteilung.setText(data.getArbeitAbteilung());
		editArbeitKlinik.setText(data.getArbeitKlinic());
		editArbeitStraBeHausNummer.setText(data.getArbeitStrabeHausnummer());
		editArbeitKlinik.setText(data.getArbeitKlinic());
		editArbeitOrt.setText(data.getArbeitOrt());
		editArbeitPostleitzahl.setText(String.valueOf(data
				.getArbeitPostleitzahl()));
		editZuhauseStraBeHausNummer.setText(data.getZuhauseStrabeHausnummer());
		editZuhauseOrt.setText(data.getZuhauseOrt());
		editZuhausePostleitzahl.setText(String.valueOf(data
				.getZuhausePostleitzahl()));
		editTelefon1.setText(String.valueOf(data.getTelefon1()));
		editTelefon2.setText(String.valueOf(data.getTelefon2()));
		
		//hide keyBoard
		Constants.hideKeyboard();
	}

	/**
	 * Returns the first Title entry that contains the given text, or -1 for null or no match.
	 * "Mrs" is not contained in "Mr" or "Ms", so it gives 2. A fragment such as "s" matches "Ms"
	 * first and gives 1.
	 */
	private int getTitleSpinnerIndex(String title) {
		if (title != null)
			for (int i = 0; i < Title.length; i++) {
				if (Title[i].contains(title)) {
					return i;
				}
			}
		return -1;
	}

	/**
	 * The host activity must implement OnLoadFragment, otherwise this cast throws
	 * ClassCastException; onClick uses the reference to move on after a successful save.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		loadFragment = (OnLoadFragment) activity;
	}
}
