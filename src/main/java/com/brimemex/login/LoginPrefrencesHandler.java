/*
 * Keeps login state and user details under fixed keys in a TemporaryDataManager named
 * "login_preferences", usually through one shared instance. Every setter commits at once, so each
 * value is written on its own, and getters read straight from the store. goForLogin combines the
 * two stored booleans to decide whether the login screen is needed.
 */
package com.brimemex.login;

import android.content.Context;

import com.brimemex.utils.io.TemporaryDataManager;

public class LoginPrefrencesHandler {
	private static final String LOGIN_PREFS_NAME = "login_preferences";
	private static final String USER_NAME = "association_username";
	private static final String PASSWORD = "association_password";
	private static final String ID = "association_user_id",
			SECRET_KEY = "secret_key", FIRST_NAME = "firstName",
			LAST_NAME = "lastName", RELATIONID = "relationID";
	private static final String LOGIN_DONE = "association_login_done";
	private static final String REMEMBER_ME_ENABLED = "association_login_is_remembered";

	/**
	 * Created on the first getInstance call; later calls ignore their context argument. reset
	 * clears the instance so the next getInstance builds a new handler.
	 */
	private static LoginPrefrencesHandler instance;

	private final TemporaryDataManager db;

	/**
	 * Public, so handlers can also be built outside the shared instance; each one opens the same
	 * named store.
	 */
	public LoginPrefrencesHandler(final Context context) {
		db = new TemporaryDataManager(context, LOGIN_PREFS_NAME);
	}

	public static LoginPrefrencesHandler getInstance(final Context context) {
		if (instance == null) {
			instance = new LoginPrefrencesHandler(context);
		}

		return instance;
	}

	public boolean isLoggedIn() {
		return db.getBoolean(LOGIN_DONE);
	}

	public void setLogInStatus(boolean status) {
		db.setBoolean(LOGIN_DONE, status);
		db.commit();
	}

	public static void reset() {
		instance = null;
	}

	public boolean isRememberMeEnabled() {
		return db.getBoolean(REMEMBER_ME_ENABLED);
	}

	public void setRememberMeStatus(boolean status) {
		db.setBoolean(REMEMBER_ME_ENABLED, status);
		db.commit();
	}

	public void saveUserName(String Username) {
		db.setString(USER_NAME, Username);
		db.commit();
	}



	public void savePassword(String Password) {
		db.setString(PASSWORD, Password);
		db.commit();
	}

	public void saveSecretKey(String id) {
		db.setString(SECRET_KEY, id);
		db.commit();
	}

	public void saveUserRelationID(String id) {
		db.setString(RELATIONID, id);
		db.commit();
	}  
	
	public void saveUserFirstName(String firstName) {
		db.setString(FIRST_NAME, firstName);
		db.commit();
	}  
	
	public void saveUserLastName(String lastName) {
		db.setString(LAST_NAME, lastName);
		db.commit();
	}

	public void saveUserMemberID(String id) {
		db.setString(ID, id);
		db.commit();
	}



	public String getSecretKey() {

		return db.getString(SECRET_KEY);

	}

	public String getUserMemberID() {

		return db.getString(ID);

	}

	public String getUserName() {

		return db.getString(USER_NAME);

	}

	public String getPassword() {

		return db.getString(PASSWORD);

	}

	public String getFirstName() {

		return db.getString(FIRST_NAME);

	}
	
	public String getLastName() {

		return db.getString(LAST_NAME);

	}
	
	public String getrelationID() {

		return db.getString(RELATIONID);

	}

	public boolean goForLogin() {
		// Login is needed unless both flags are set. Remembered true and logged in true gives
		// false; if either one is false, the result is true.
		return !isRememberMeEnabled() || !isLoggedIn();
	}

}
