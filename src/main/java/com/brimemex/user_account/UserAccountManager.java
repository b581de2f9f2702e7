/*
 * Sends the account requests to one SOAP service: existence check, registration, activation,
 * login, password change, profile save and fetch, and the subject-area list. Every call builds a
 * fresh SoapWebserviceManager for the "urn:UserAccountRequestHandler" namespace. It packs its
 * arguments into a single JSON string sent as the "Data" parameter and names the operation with a
 * SOAP action of the form namespace#operation. Replies reach the caller through the OnSoapResponse
 * callback, and decodeProfileInfo turns a profile reply object into UserDetails.
 */
package com.brimemex.user_account;

import com.brimemex.utils.network.OnSoapResponse;
import com.brimemex.utils.network.SoapWebserviceManager;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

public class UserAccountManager {

	public static final String RESULT_QUERY_STATUS = "QueryStatus";
	/** The account service; the system property brimemex.server replaces its host (e.g. the local stand-in server). */
	private static final String SERVICE_URL = System.getProperty("brimemex.server", "http://203.0.113.10") + "/ap2015/ws/userAccount/UserAccountRequestHandler.php";

	// Escapes a value for embedding inside a JSON string literal
	private static String escapeJson(Object value) {
		// JSONObject.quote escapes quotes, backslashes and control characters and wraps the result
		// in quotes; the substring strips those outer quotes so the text can sit inside a literal
		// built by hand. For the input He said "hi" the quoted form is "He said \"hi\"" and the
		// return is He said \"hi\". A null value becomes the text null through String.valueOf.
		String quoted = JSONObject.quote(String.valueOf(value));
		return quoted.substring(1, quoted.length() - 1);
	}

	public void isUsernameAlreasyExist(final String username, OnSoapResponse callback) {
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		
		// Only the escaped username is sent, as emailAddress; for user1 the Data value is
		// {"emailAddress":"user1"}.
		String data = "{\"emailAddress\":\"" + escapeJson(username) +"\"}";
		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new NameValueLink("Data", data));
		
		try {
			webservice.executeWebservice(SERVICE_URL, "CheckUserExistance", "urn:UserAccountRequestHandler#CheckUserExistance",
					values, callback);
		} catch (IOException | XmlPullParserException e) {
			// As in every method here, an IOException or XmlPullParserException is only printed,
			// and no exception reaches the caller.
			e.printStackTrace();
		}
	}


	public void registerAccount(String username, String password, OnSoapResponse callback) {

		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");

		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		// Both values pass through escapeJson and go under the keys emailAddress and Password.
		String data = "{\"emailAddress\":\"" + escapeJson(username) + "\"," + "\"Password\":\"" + escapeJson(password) + "\"}";
		values.add(new NameValueLink("Data", data));

		try {
			webservice.executeWebservice(SERVICE_URL, "RegisterUserAccount",
					"urn:UserAccountRequestHandler#RegisterUserAccount", values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	public void resendActivationMail(String username, OnSoapResponse callback) {
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		// Same single-field payload as the existence check, sent to the SendActivationKeyEmail
		// operation.
		String data = "{\"emailAddress\":\"" + escapeJson(username) + "\"" + "}";
		values.add(new NameValueLink("Data", data));

		try {
			webservice.executeWebservice(SERVICE_URL, "SendActivationKeyEmail",
					"urn:UserAccountRequestHandler#SendActivationKeyEmail", values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	public void checkAccountActivation(String username, OnSoapResponse callback) {
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		// Same single-field payload, sent to the AccountActivationStatus operation.
		String data = "{\"emailAddress\":\"" + escapeJson(username) + "\"" + "}";
		values.add(new NameValueLink("Data", data));

		try {
			webservice.executeWebservice(SERVICE_URL, "AccountActivationStatus",
					"urn:UserAccountRequestHandler#AccountActivationStatus", values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	public void activateAccount(String username, String code, OnSoapResponse callback) {
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		// The code goes under the key ActivaionKey next to the escaped emailAddress.
		String data = "{\"emailAddress\":\"" + escapeJson(username) + "\"," + "\"ActivaionKey\":\"" + escapeJson(code) + "\"}";
		values.add(new NameValueLink("Data", data));

		try {
			webservice.executeWebservice(SERVICE_URL, "ActivateMyaccount",
					"urn:UserAccountRequestHandler#ActivateMyaccount", values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}

	}

	public void saveProfileInfo(String username, String password, UserDetails details, OnSoapResponse callback) {
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		
		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();

		// Every text field passes through escapeJson, but the subject area and both zip codes are
		// appended as they are and still wrapped in quotes, so they travel as strings.
		// decodeProfileInfo reads those same three keys back with getInt. email_id takes
		// details.getUsername(), while user_name takes the username argument.
		String data = "{\"title\":\"" + escapeJson(details.getTitel()) + "\"," +
				"\"first_name\":\"" + escapeJson(details.getVorName()) + "\"," +
				"\"last_name\":\"" + escapeJson(details.getName()) + "\"," +
				"\"email_id\": \"" + escapeJson(details.getUsername()) + "\"," +
				"\"user_name\":\"" + escapeJson(username) + "\"," +
				"\"subject_area\":\"" + details.getFachrichtung() + "\"," +
				"\"hospital\":\"" + escapeJson(details.getArbeitKlinic()) + "\"," +
				"\"department\":\"" + escapeJson(details.getArbeitAbteilung()) + "\"," +
				"\"hospital_address\":\"" + escapeJson(details.getArbeitStrabeHausnummer()) + "\"," +
				"\"hospital_city\" : \"" + escapeJson(details.getArbeitOrt()) + "\"," +
				"\"hospital_zip_code\": \"" + details.getArbeitPostleitzahl() + "\"," +
				"\"home_address\": \"" + escapeJson(details.getZuhauseStrabeHausnummer()) + "\"," +
				"\"home_city\":\"" + escapeJson(details.getZuhauseOrt()) + "\"," +
				"\"home_zip_code\": \"" + details.getZuhausePostleitzahl() + "\"," +
				"\"telephone_1\":\"" + escapeJson(details.getTelefon1()) + "\"," +
				"\"telephone_2\":\"" + escapeJson(details.getTelefon2()) + "\"" +
				"}";

		values.add(new NameValueLink("Data", data));
		try {
			webservice.executeWebservice(SERVICE_URL,
					"UpdateUserInformation", "urn:UserAccountRequestHandler#UpdateUserInformation", values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	public void fetchProfileInfo(String username, OnSoapResponse callback) {

		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");

		String data = "{\"emailAddress\":\"" + escapeJson(username) + "\"}";
		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new NameValueLink("Data", data));

		try {
			webservice.executeWebservice(SERVICE_URL, "GetUserDetails",
					"urn:UserAccountRequestHandler#GetUserDetails", values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	public void changePassword(String username, String oldPass, String password, OnSoapResponse callback) {

		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");

		// emailAddress identifies the account, and the old and new passwords travel together in
		// one request.
		String data = "{\"emailAddress\":\"" + escapeJson(username) + "\"," +
				"\"oldPassword\":\"" + escapeJson(oldPass) + "\"," +
				"\"newPassword\":\"" + escapeJson(password) + "\"}";
		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		values.add(new NameValueLink("Data", data));

		try {
			webservice.executeWebservice(SERVICE_URL, "UpdateMyPassword",
					"urn:UserAccountRequestHandler#UpdateMyPassword", values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every key is required, because getString and getInt throw JSONException when one is missing,
	 * so a partial reply yields no object. subject_area and both zip codes are read as integers.
	 * user_name fills setUsername and email_id fills setEmailId.
	 */
	public UserDetails decodeProfileInfo(JSONObject jsonObject) throws JSONException {
		UserDetails data = new UserDetails();
		data.setTitel(jsonObject.getString("title"));
		data.setVorName(jsonObject.getString("first_name"));
		data.setName(jsonObject.getString("last_name"));
		data.setUsername(jsonObject.getString("user_name"));
		data.setEmailId(jsonObject.getString("email_id"));
		data.setFachrichtung(jsonObject.getInt("subject_area"));
		data.setArbeitKlinic(jsonObject.getString("hospital"));
		data.setArbeitAbteilung(jsonObject.getString("department"));
		data.setArbeitStrabeHausnummer(jsonObject.getString("hospital_address"));
		data.setArbeitOrt(jsonObject.getString("hospital_city"));
		data.setArbeitPostleitzahl(jsonObject.getInt("hospital_zip_code"));
		data.setZuhauseStrabeHausnummer(jsonObject.getString("home_address"));
		data.setZuhauseOrt(jsonObject.getString("home_city"));
		data.setZuhausePostleitzahl(jsonObject.getInt("home_zip_code"));
		data.setTelefon1(jsonObject.getString("telephone_1"));
		data.setTelefon2(jsonObject.getString("telephone_2"));

		return data;
	}
	
	/**
	 * Unlike the other calls, this sends no Data parameter and returns whatever executeWebservice
	 * returns, or null when that call throws.
	 */
	public Object getSubjectAreaList(OnSoapResponse callback) {
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		Object result = null;
		try {
			 result = webservice.executeWebservice(SERVICE_URL, "ListOFsubjectAreaForUser",
					"urn:UserAccountRequestHandler#ListOFsubjectAreaForUser", values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	public void doLogin(String userName, String password, OnSoapResponse callback) {
		SoapWebserviceManager webservice = new SoapWebserviceManager("urn:UserAccountRequestHandler");
		
		ArrayList<NameValuePair> values = new ArrayList<NameValuePair>();
		// Same payload shape as registerAccount, sent to the VerifyLoginDetails operation.
		String data = "{\"emailAddress\":\"" + escapeJson(userName)+"\"," + "\"Password\":" + "\"" + escapeJson(password) +"\"}";
		values.add(new NameValueLink("Data", data));

		try {
			webservice.executeWebservice(SERVICE_URL, "VerifyLoginDetails",
					"urn:UserAccountRequestHandler#VerifyLoginDetails", values, callback);
		} catch (IOException | XmlPullParserException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Lets the "Data" entry travel in the NameValuePair list that executeWebservice takes. As an
	 * inner, non-static class, each pair keeps a reference to its UserAccountManager; name and
	 * value are set once and only read afterwards.
	 */
	public class NameValueLink implements NameValuePair {

		private String name;
		private String value;

		public NameValueLink(String name, String value) {
			this.name = name;
			this.value = value;

		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getValue() {
			return value;
		}

	}
}
