/*
 * Sends user-authentication and guideline-download log calls to remote web services, using ksoap2
 * for SOAP and HttpURLConnection for plain GET requests. The constructor copies the login service
 * settings from the LoginBehaviour singleton into static fields.
 * initializeGuidelineLogWebServiceConstants fills the log-endpoint fields from the behaviour JSON
 * in Constants. Both must run before the static methods that read those fields.
 * AuthenticateLogDownloadMaker first logs to a second endpoint, by REST GET or by SOAP as that
 * JSON selects. Only when that succeeds does it send a SOAP log call to the client URL.
 */
package com.brimemex.guideLine_log;

import android.content.Context;

import com.brimemex.appbehavior.Constants;
import com.brimemex.login.AppUser;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.utils.io.LogCatManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class GuidelineLogManager {
	private final Context context;
	private final LoginBehaviour loginBehaviour;

	/**
	 * Static configuration shared by all instances: each constructor call overwrites the login
	 * fields, and static methods read whatever was last assigned, or null before any assignment.
	 */
	private static String WEBSERVICE_URL;
	private static String SECRET_KEY;
	private static String AUTHENTICATE_METHOD_NAME;
	private static String NAMESPACE;
	private static String SOAP_ACTION_AUTHENTICATE_USER;
	private static String SOAP_ACTION_LOG_DOWNLOAD;
	private static String LOG_GL_DOWNLOAD_METHOD_NAME;
	private static String NAMESPACE_GL_LOG;
	private static String GL_LOG_SECRET_KEY;

	/**
	 * Property names sent in the authentication SOAP requests; KEY is also the JSON key read for
	 * the log key.
	 */
	private static final String USER_NAME_KEY = "username";
	private static final String PASSWORD = "password";
	private static final String KEY = "secretKey";

	/**
	 * Together with the next constant this forms the JSON path GuidelineLogs ->
	 * logGuideLinesOnServer inside the behaviour module object.
	 */
	private static final String OBJ_GUIDELINE_DOWNLOAD_LOG = "GuidelineLogs";
	private static final String LOG_GUIDE_LINES_ON_SERVER = "logGuideLinesOnServer";
	private static final String ENABLE = "enable";
	private static final String SOAP_ACTION = "soapAction";
	private static final String METHOD_NAME = "methodName";
	private static final String URL = "url";
	private static final String NAME_SPACE = "nameSpace";
	private static final String SOAP_ACTION_BB="soapActionBB";
	private static final String NAME_SPACE_BB="nameSpaceBB";
	private static final String METHOD_NAME_BB="methodNameBB";
	private static final String ESC_ID = "escID";
	private static final String GUIDELINE_NAME = "guidelineName";
	private static final String OS_PLATFORM = "osPlatform";
	private static final String LOG_DATE = "logDate";
	private static final String LANGUAGE = "language";
	private static final String APP_VERSION = "appVersion";
	private static final String WEB_SERVICE_URL_CLIENT = "webServiceUrlClient";
	public static final String WEB_SERVICE_URL_BB = "webServiceUrlBB";
	/**
	 * Stays false until the initializer reads a true "enable" value.
	 */
	private static boolean isEnableGuidelineDownloadLog;
	public static String LOG_WEB_SERVICES_URL;
	/**
	 * Selects between LogGuideline (true) and AuthenticateKMDownloadLogONBBMaker (false) in
	 * AuthenticateLogDownloadMaker.
	 */
	private static boolean isRestWebService;
	public static String LOG_WEB_SERVICES_URL_BB_REST;
	public static String LOG_WEB_SERVICES_URL_BB_SOAP;
	private static String SOAP_ACTION_LOG_DOWNLOAD_BB;
	private static String NAMESPACE_GL_LOG_BB;
	private static String LOG_GL_DOWNLOAD_METHOD_NAME_BB;
	/**
	 * Shared by LogGuideline and DemoLogUserAuthentication; each call reassigns it and disconnects
	 * it in its finally block.
	 */
	private static HttpURLConnection urlConnection = null;

	public GuidelineLogManager(Context context) {
		this.context = context;
		loginBehaviour = LoginBehaviour.getInstance();
		SOAP_ACTION_AUTHENTICATE_USER = loginBehaviour.getSoapActionAuthenticateUser();
		NAMESPACE = loginBehaviour.getNamespace();
		NAMESPACE= loginBehaviour.getNamespace();
		AUTHENTICATE_METHOD_NAME = loginBehaviour.getAuthenticateMethodName();
		WEBSERVICE_URL = loginBehaviour.getLoginWebserviceUrl();
		SECRET_KEY = loginBehaviour.getLoginWebServiceSecurityKey();
	}

	public static void initializeGuidelineLogWebServiceConstants() {
		try {
			// getJSONObject throws JSONException when either level is absent, so a missing object
			// skips to the catch and leaves every field unchanged.
			JSONObject logGuideLinesOnServerObject = Constants.BehaviouralAppModuleObject
					.getJSONObject(OBJ_GUIDELINE_DOWNLOAD_LOG).getJSONObject(LOG_GUIDE_LINES_ON_SERVER);
			if (logGuideLinesOnServerObject != null) {
				// optBoolean yields false for an absent or non-boolean value, so a missing
				// "enable" key also skips reading the remaining keys.
				isEnableGuidelineDownloadLog = logGuideLinesOnServerObject.optBoolean(ENABLE);
				if (isEnableGuidelineDownloadLog) {
					// Each getString throws on a missing key, and the fields are assigned in
					// order. A missing key therefore leaves the earlier fields updated and the
					// later ones at their previous values.
					GL_LOG_SECRET_KEY = logGuideLinesOnServerObject.getString(KEY);
					SOAP_ACTION_LOG_DOWNLOAD = logGuideLinesOnServerObject.getString(SOAP_ACTION);
					NAMESPACE_GL_LOG = logGuideLinesOnServerObject.getString(NAME_SPACE);
					LOG_GL_DOWNLOAD_METHOD_NAME = logGuideLinesOnServerObject.getString(METHOD_NAME);
					LOG_WEB_SERVICES_URL =  logGuideLinesOnServerObject
							.getString(WEB_SERVICE_URL_CLIENT);
					// Absent means false, which takes the SOAP branch and requires the three BB
					// SOAP keys and the BB URL key.
					isRestWebService=logGuideLinesOnServerObject.optBoolean("isRestWebService");
					if (isRestWebService){
						// The REST branch reads only "url"; the SOAP BB fields keep whatever
						// values they had.
						LOG_WEB_SERVICES_URL_BB_REST=logGuideLinesOnServerObject
								.getString(URL);
					}else {
						SOAP_ACTION_LOG_DOWNLOAD_BB=logGuideLinesOnServerObject.getString(SOAP_ACTION_BB);
						NAMESPACE_GL_LOG_BB=logGuideLinesOnServerObject.getString(NAME_SPACE_BB);
						LOG_GL_DOWNLOAD_METHOD_NAME_BB=logGuideLinesOnServerObject.getString(METHOD_NAME_BB);
						LOG_WEB_SERVICES_URL_BB_SOAP=logGuideLinesOnServerObject.getString(WEB_SERVICE_URL_BB);
					}


				}
			}
		} catch (JSONException e) {
			// The exception is printed and not rethrown; isEnableGuidelineDownloadLog() then
			// reports whatever value was set before the failure.
			e.printStackTrace();
		}

	}

	/**
	 * Always returns an AppUser built from the arguments and the login key. loginStatus is set
	 * true here only when the response body has exactly one property, and that property must parse
	 * into a membership number.
	 */
	public static AppUser userAuthentication(String userName, String password) {
		final String secretKey = SECRET_KEY;
		SoapObject Request = new SoapObject(NAMESPACE, AUTHENTICATE_METHOD_NAME);
		AppUser associationUser = new AppUser(userName, password, secretKey);
		Request.addProperty(KEY, secretKey);
		Request.addProperty(USER_NAME_KEY, userName);
		Request.addProperty(PASSWORD, password);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// Makes ksoap2 use .NET-style encoding for this request.
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(Request);
		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					WEBSERVICE_URL);

			androidHttpTransport.call(SOAP_ACTION_AUTHENTICATE_USER,
					soapEnvelope);
			Object ResultantObj = soapEnvelope.getResponse();
			if (ResultantObj != null) {
				SoapObject outPut = (SoapObject) soapEnvelope.bodyIn;
				if (outPut != null) {
					if (outPut.getPropertyCount() == 1) {
						String xmlOutpit = outPut.getProperty(0).toString();
						associationUser.setXmlStringOutput(xmlOutpit);
						// For a property string such as "anyType{membershipNo=123; }", the two
						// replaces give "membershipNo=123; ". The substring between the first "="
						// and the first ";" then gives "123".
						xmlOutpit = xmlOutpit.replace("anyType{", "").replace(
								"}", "");

						// With no ";" the end index is -1, so substring throws and the catch below
						// returns the user with the raw XML stored but loginStatus not set here.
						associationUser.membershipNo = xmlOutpit.substring(
								xmlOutpit.indexOf("=") + 1,
								xmlOutpit.indexOf(";"));
						associationUser.loginStatus = true;
					}
				}
			}

		} catch (Exception e) {
		}
		return associationUser;
	}

	/**
	 * Sends the same request as userAuthentication but returns only whether the response body
	 * holds exactly one property, with no parsing; any exception yields false.
	 */
	public static boolean verifyUserCredential(String userName, String password) {
		SoapObject Request = new SoapObject(NAMESPACE, AUTHENTICATE_METHOD_NAME);

		Request.addProperty(KEY, SECRET_KEY);
		Request.addProperty(USER_NAME_KEY, userName);
		Request.addProperty(PASSWORD, password);

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(Request);
		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					WEBSERVICE_URL);

			androidHttpTransport.call(SOAP_ACTION_AUTHENTICATE_USER,
					soapEnvelope);
			Object ResultantObj = soapEnvelope.getResponse();
			if (ResultantObj != null) {
				SoapObject outPut = (SoapObject) soapEnvelope.bodyIn;
				if (outPut != null) {
					if (outPut.getPropertyCount() == 1) {
						return true;
					}
				}
			}

		} catch (Exception e) {
		}
		return false;

	}

	/**
	 * Returns true only on HTTP 200 with a body of "21" or "1" once any <set> tags are stripped.
	 * The osPlatform value is fixed at "2" in the query, so no caller-supplied platform is used.
	 */
	private static boolean LogGuideline(String escID, String guidelineName,
			String logDate, String language, String emailID, String appVersion,
			String key) {

						System.out.println("Guideline Logged to local server:-" + guidelineName);
		boolean result = false;
		try {
			// The query is appended straight onto the REST URL, so that URL must already end where
			// parameters can follow. The guideline name goes through giveEncodedValueForUrl, which
			// turns commas into spaces; the other values use encodeQueryValue.
			String webserviceCall =
					LOG_WEB_SERVICES_URL_BB_REST
							+ "guideline_down=1&guidelinename=" + giveEncodedValueForUrl(guidelineName)
							+ "&escid=" + encodeQueryValue(escID) + "&logDate=" + encodeQueryValue(logDate)
							+ "&language=" + encodeQueryValue(language) + "&emailId=" + encodeQueryValue(emailID)
							+ "&appVersion=" + encodeQueryValue(appVersion) + "&osPlatform="
							+ "2" + "&secretkey=" + encodeQueryValue(key);

			URL url = new URL(webserviceCall);

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");

			int responseCode;
			// getResponseCode sends the request; a connection failure throws into the empty catch
			// and leaves result false.
			responseCode = urlConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = urlConnection.getInputStream();
				String strResult = convertStreamToString(inputStream);
				// A body such as "<set>1</set>" becomes "1" here.
				strResult = strResult.trim().replace("<set>", "").replace("</set>", "");

								System.out.println("Response" + responseCode);
				System.out.println("ESC_LOG->" + strResult);
								System.out.println("Guideline Logged to BBIt:-" + guidelineName);
				if (inputStream != null) {
					inputStream.close();
				}
				if (strResult.trim().equals("21") || strResult.trim().equals("1")) {
					result = true;
				}

			}

		} catch (Exception exception) {
		} finally {
			// Runs on success and failure alike, releasing the connection held in the shared
			// static field.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		return result;
	}
	/**
	 * Packs all eight values into one JSON string sent as the single SOAP property
	 * "android_guideline_save". It returns true only when the response body has exactly one
	 * property.
	 */
	public static boolean AuthenticateKMDownloadLogONBBMaker(String glName, String escid, String logDate, String language, String emailId, String appVersion, String osPlatform, String secretkey) {

		SoapObject kmDownloadLog = new SoapObject(NAMESPACE_GL_LOG_BB, LOG_GL_DOWNLOAD_METHOD_NAME_BB);
		JSONObject jb = new JSONObject();
		try {
			jb.put("guidelinename", glName);
			jb.put("escid", escid);
			jb.put("logDate", logDate);
			jb.put("language", language);
			jb.put("emailId", emailId);
			jb.put("appVersion", appVersion);
			jb.put("osPlatform", osPlatform);
			jb.put("secretkey", secretkey);
		} catch (JSONException e) {
			return false;
		}
		kmDownloadLog.addProperty("android_guideline_save",jb.toString());
		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// Unlike the other SOAP calls here, .NET-style encoding is off for this endpoint.
		soapEnvelope.dotNet = false;
		soapEnvelope.setOutputSoapObject(kmDownloadLog);

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(LOG_WEB_SERVICES_URL_BB_SOAP);
			androidHttpTransport.call(SOAP_ACTION_LOG_DOWNLOAD_BB,
					soapEnvelope);
			Object ResultantObj = soapEnvelope.getResponse();

			if (ResultantObj != null) {
				SoapObject outPut = (SoapObject) soapEnvelope.bodyIn;
				if (outPut != null) {
					if (outPut.getPropertyCount() == 1) {
						final String xmlOutpit = outPut.getProperty(0).toString();
						System.out.println(xmlOutpit);
						return true;
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;

	}

	/**
	 * The first log, by REST or SOAP, must succeed before the client SOAP log is attempted; a
	 * failed first log returns false without contacting LOG_WEB_SERVICES_URL.
	 */
	public static boolean AuthenticateLogDownloadMaker(String escUserID,
			String userEmail, String guidelineName, String logDate,
			String language, String osPlatfrom, String appVersion) {
				System.out.println("Guideline Logged to Client:-" + guidelineName);
		boolean isGuidelineLoggedintBBServer=false;
		if (isRestWebService){
			 isGuidelineLoggedintBBServer = LogGuideline(escUserID, guidelineName,
					logDate, language, userEmail, appVersion, GL_LOG_SECRET_KEY);
		}else {
			 isGuidelineLoggedintBBServer = AuthenticateKMDownloadLogONBBMaker(guidelineName, escUserID, logDate, language, userEmail, appVersion,osPlatfrom, GL_LOG_SECRET_KEY);
		}

		if (isGuidelineLoggedintBBServer) {
			SoapObject kmDownloadLog = new SoapObject(NAMESPACE_GL_LOG,
					LOG_GL_DOWNLOAD_METHOD_NAME);
			kmDownloadLog.addProperty("secretKey", GL_LOG_SECRET_KEY);
			// parseInt sits outside any try block, so a non-numeric escUserID throws
			// NumberFormatException to the caller.
			kmDownloadLog.addProperty("escID",
					Integer.parseInt(escUserID));
			kmDownloadLog.addProperty("guidelineName", guidelineName);
			kmDownloadLog.addProperty("osPlatform", osPlatfrom);
			kmDownloadLog.addProperty("logDate", logDate);
			kmDownloadLog.addProperty("language", language);
			kmDownloadLog.addProperty("appVersion", appVersion);

			SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			soapEnvelope.dotNet = true;
			soapEnvelope.setOutputSoapObject(kmDownloadLog);

			try {
				HttpTransportSE androidHttpTransport = new HttpTransportSE(
						LOG_WEB_SERVICES_URL);
				androidHttpTransport.call(SOAP_ACTION_LOG_DOWNLOAD,
						soapEnvelope);
				Object ResultantObj = soapEnvelope.getResponse();

				// Any response that does not throw counts as success, except a null bodyIn, which
				// returns false. A body with zero properties also reaches the final return true.
				if (ResultantObj != null) {
					SoapObject outPut = (SoapObject) soapEnvelope.bodyIn;
					if (outPut == null) {
						return false;
					}
					int logCount = outPut.getPropertyCount();
					if (logCount != 0) {
						System.out.println("ESC km log:"+(logCount-1));
						return true;
					}
				}
				return true;

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		// Reached when the first log failed or the client SOAP call threw.
		return false;
	}

	/**
	 * Null becomes "", then commas become spaces before UTF-8 form encoding, so "a,b" becomes "a
	 * b" and then "a+b".
	 */
	private static String giveEncodedValueForUrl(String urlToBeEncoded) {
		if (urlToBeEncoded == null) {
			urlToBeEncoded = "";
		}
		urlToBeEncoded = urlToBeEncoded.replace(",", " ");
		try {
			urlToBeEncoded = URLEncoder.encode(urlToBeEncoded, "UTF-8");
		} catch (UnsupportedEncodingException exception) {
			LogCatManager.printLog(exception);
		}

		return urlToBeEncoded;
	}

	private static String encodeQueryValue(String value)
			throws UnsupportedEncodingException {
		// String.valueOf turns null into the text "null", so a null argument is sent as that
		// literal word rather than as an empty value.
		return URLEncoder.encode(String.valueOf(value), "UTF-8");
	}

	/**
	 * Reads the stream as UTF-8 in 1024-char chunks until read returns -1, then closes it in the
	 * finally block. A null stream gives "".
	 */
	private static String convertStreamToString(java.io.InputStream is)
			throws IOException {
		String result = "";
		if (is != null) {
			final char[] buffer = new char[1024];
			Writer out = new StringWriter();
			Reader in;
			try {
				in = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				int read;
				do {
					read = in.read(buffer);
					if (read > 0) {
						out.write(buffer, 0, read);
					}
				} while (read >= 0);
			} finally {
				is.close();
			}

			result = out.toString();
		}
		return result;
	}

	/**
	 * Instance method that sends the XML input and output strings of an AppUser built from the
	 * context. On a two-property response it stores the second property as output XML and lets the
	 * AppUser parse it. Failures are logged and the unparsed user is returned.
	 */
	public AppUser AuthenticateUser(String userName, String password) {
		SoapObject soap = new SoapObject(NAMESPACE, AUTHENTICATE_METHOD_NAME);
		AppUser associationUser = new AppUser(userName, password, context);
		soap.addProperty("xmlDocStringIn", associationUser.getXmlStringInput());
		soap.addProperty("xmlDocStringOut",
				associationUser.getXmlStringOutput());

		SoapSerializationEnvelope soapEnvelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		soapEnvelope.dotNet = true;
		soapEnvelope.setOutputSoapObject(soap);
		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					WEBSERVICE_URL);

			androidHttpTransport.call(SOAP_ACTION_AUTHENTICATE_USER,
					soapEnvelope);
			Object ResultantObj = soapEnvelope.getResponse();
			if (ResultantObj != null) {
				SoapObject outPut = (SoapObject) soapEnvelope.bodyIn;
				if (outPut != null) {
					if (outPut.getPropertyCount() == 2) {
						String xmlOutpit = outPut.getProperty(1).toString();
						associationUser.setXmlStringOutput(xmlOutpit);
						associationUser.parseOutputXML();
					}
				}
			}

		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
		return associationUser;
	}

	public int DemoLogUserAuthentication(String appID, String userID,
			String userEmail,
			String osType, String osVersion, String deviceNAme,
			String appVersion, String countryName, String bbID) {

		int logSuccess = 0;
		try {
			int randomNumber = new Random().nextInt(10); // 0..9, shifted to 1..10 below
			randomNumber++;
			String webServerFile = loginBehaviour.getLoginWebserviceUrl();

			// The login URL is used as a format template: a "%d" in it is replaced by the 1..10
			// value. A template without a specifier comes back unchanged, since extra format
			// arguments are ignored.
			webServerFile = String.format(webServerFile, randomNumber);

			// Every parameter goes through giveEncodedValueForUrl, so nulls are sent as empty
			// values and commas as spaces.
			String webServiceCall = webServerFile + "?app_id="
					+ giveEncodedValueForUrl(appID) + "&user_id="
					+ giveEncodedValueForUrl(userID) + "&user_email="
					+ giveEncodedValueForUrl(userEmail) + "&os="
					+ giveEncodedValueForUrl(osType) + "&os_version="
					+ giveEncodedValueForUrl(osVersion) + "&device_name="
					+ giveEncodedValueForUrl(deviceNAme) + "&app_version="
					+ giveEncodedValueForUrl(appVersion) + "&country="
					+ giveEncodedValueForUrl(countryName) + "&BB_ID="
					+ giveEncodedValueForUrl(bbID);

			URL url = new URL(webServiceCall);

			urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setRequestMethod("GET");

			int responseCode;
			responseCode = urlConnection.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				InputStream inputStream = urlConnection.getInputStream();
				String strResult = convertStreamToString(inputStream);
				strResult = strResult.trim().replace("<set>", "").replace("</set>", "");
				if (inputStream != null) {
					inputStream.close();
				}
				// Only "1" counts here, unlike LogGuideline, which also accepts "21"; any other
				// body, status or exception returns 0.
				if (strResult.trim().equals("1")) {
					logSuccess = 1;
				}

			}

		} catch (Exception exception) {
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		return logSuccess;
	}

	/**
	 * Reports the flag set by initializeGuidelineLogWebServiceConstants; it is false before that
	 * runs.
	 */
	public static boolean isEnableGuidelineDownloadLog() {
		return isEnableGuidelineDownloadLog;
	}

}
