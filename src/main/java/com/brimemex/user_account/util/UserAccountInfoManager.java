/*
 * Persists the signed-in user's flags, e-mail address and profile fields under fixed keys in a
 * TemporaryDataManager that each instance opens for itself. Each flag setter writes one key and
 * commits at once, while the profile is written field by field and committed once at the end.
 * saveProfileDataOnDevice and getProfileDataFromDevice use the same fourteen keys with matching
 * value types, so a saved profile reads back into a fresh UserDetails.
 */
package com.brimemex.user_account.util;

import android.content.Context;

import com.brimemex.user_account.UserDetails;
import com.brimemex.utils.io.TemporaryDataManager;

public class UserAccountInfoManager {
	private static final String PREFERENCE_NAME = "userAccountInfo";
	/**
	 * Store behind every getter and setter, created in the constructor with PREFERENCE_NAME.
	 */
	private final TemporaryDataManager db;

	// For login
	private static final String DOC_CHECK_LOGIN = "docCheckLogin";
	/**
	 * The string values are the stored keys, so renaming one leaves data saved under the old key
	 * unreachable through these accessors.
	 */
	private static final String SPONSOR_CONTENT = "sponsorContentEnable";
	private static final String USER_ACC_LOGIN = "login";
	private static final String REMEMBER_ME = "rememberMe";
	private static final String EMAIL_ADDRESS = "emailAddress";

	// For Profile Edit
	private static final String TITLE = "title";
	private static final String FIRST_NAME = "firstName";
	private static final String LAST_NAME = "lastName";
	private static final String SUBJECT_AREA = "subjectArea";
	private static final String WORK_PLACE_CLINIC = "workPlaceClinic";
	private static final String WORK_PLACE_DEPARTMENT = "workPlaceDepartment";
	private static final String WORK_PLACE_STREET_HOUSE_NO = "workPlaceSteetHouse";
	private static final String WORK_PLACE_CITY = "workPlaceCity";
	private static final String WORK_PLACE_POSTAL_CODE = "workPlacePostalCode";
	private static final String HOME_PLACE_STREET_HOUSE_NO = "homePlaceStreetHouseNo";
	private static final String HOME_PLACE_CITY = "homePlaceCity";
	private static final String HOME_PLACE_POSTAL_CODE = "homePlacePostalcode";

	private static final String TELEPHONE1 = "telephone1";
	private static final String TELEPHONE2 = "telephone2";

	/**
	 * Needs a Context only to open the store, and reads no values here.
	 */
	public UserAccountInfoManager(Context context) {
		db = new TemporaryDataManager(context, PREFERENCE_NAME);
	}

	//Sponser Content Enable
	public boolean isSponsorContentEnable() {
		return db.getBoolean(SPONSOR_CONTENT);
	}
	
	public void setSponsorContentEnable(boolean value) {
		db.setBoolean(SPONSOR_CONTENT, value);
		db.commit();
	}
	
	public boolean isDocCheckEnable() {
		return db.getBoolean(DOC_CHECK_LOGIN);
	}

	public void setDocCheckEnable(boolean value) {
		db.setBoolean(DOC_CHECK_LOGIN, value);
		db.commit();
	}

	// User Account Login and other activities
	public boolean isLoggedIn() {
		return db.getBoolean(USER_ACC_LOGIN);
	}

	public void setLoggedIn(Boolean value) {
		db.setBoolean(USER_ACC_LOGIN, value);
		db.commit();
	}

	public boolean getRemenberMeStatus() {
		return db.getBoolean(REMEMBER_ME);
	}

	public void setRemenberMeStatus(boolean value) {
		db.setBoolean(REMEMBER_ME, value);
		db.commit();
	}

	public String getEmailAddress() {
		return db.getString(EMAIL_ADDRESS);
	}

	public void setEmailAddress(String value) {
		db.setString(EMAIL_ADDRESS, value);
		db.commit();
	}

	// Profile Activities
	public void saveProfileDataOnDevice(UserDetails data) {

		// A null data throws NullPointerException on this first getter call, before anything is
		// written.
		db.setString(TITLE, data.getTitel());
		db.setString(FIRST_NAME, data.getVorName());
		db.setString(LAST_NAME, data.getName());
		// Subject area and both postal codes go through setInt here and come back through getInt
		// in getProfileDataFromDevice, while every other field is a string.
		db.setInt(SUBJECT_AREA, data.getFachrichtung());
		db.setString(WORK_PLACE_CLINIC, data.getArbeitKlinic());
		db.setString(WORK_PLACE_DEPARTMENT, data.getArbeitAbteilung());
		db.setString(WORK_PLACE_STREET_HOUSE_NO,
				data.getArbeitStrabeHausnummer());
		db.setString(WORK_PLACE_CITY, data.getArbeitOrt());
		db.setInt(WORK_PLACE_POSTAL_CODE, data.getArbeitPostleitzahl());
		db.setString(HOME_PLACE_CITY, data.getZuhauseOrt());
		db.setString(HOME_PLACE_STREET_HOUSE_NO,
				data.getZuhauseStrabeHausnummer());
		db.setInt(HOME_PLACE_POSTAL_CODE, data.getZuhausePostleitzahl());
		db.setString(TELEPHONE1, data.getTelefon1());
		db.setString(TELEPHONE2, data.getTelefon2());

		// A single commit covers all fourteen writes above, so the profile fields are committed
		// together rather than one at a time.
		db.commit();

	}

	public UserDetails getProfileDataFromDevice() {

		// Built fresh on every call. The fields are filled in a different order from the save,
		// which is harmless because each key is read on its own.
		UserDetails data = new UserDetails();
		data.setTitel(db.getString(TITLE));
		data.setVorName(db.getString(FIRST_NAME));
		data.setName(db.getString(LAST_NAME));
		data.setFachrichtung(db.getInt(SUBJECT_AREA));
		data.setArbeitKlinic(db.getString(WORK_PLACE_CLINIC));
		data.setArbeitStrabeHausnummer(db.getString(WORK_PLACE_STREET_HOUSE_NO));
		data.setArbeitOrt(db.getString(WORK_PLACE_CITY));
		data.setArbeitPostleitzahl(db.getInt(WORK_PLACE_POSTAL_CODE));
		data.setArbeitAbteilung(db.getString(WORK_PLACE_DEPARTMENT));
		data.setZuhauseStrabeHausnummer(db.getString(HOME_PLACE_STREET_HOUSE_NO));
		data.setZuhauseOrt(db.getString(HOME_PLACE_CITY));
		data.setZuhausePostleitzahl(db.getInt(HOME_PLACE_POSTAL_CODE));
		data.setTelefon1(db.getString(TELEPHONE1));
		data.setTelefon2(db.getString(TELEPHONE2));

		return data;

	}

}
