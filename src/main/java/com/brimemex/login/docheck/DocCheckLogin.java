/*
 * Plain stand-in for the DocCheck sign-in page: a simple form that posts the user's name and
 * password, with the login id, template and country it was started with, to the configured
 * DocCheck login address and hands the service's answer back to the caller.
 */
package com.brimemex.login.docheck;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.XMLHandler;
import com.brimemex.utils.io.LogCatManager;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.xml.parsers.SAXParserFactory;

/**
 * The DocCheck login screen, started for request DocCheckConstants.SHOW_DC_LOGIN. It returns
 * RESULT_OK with the boolean extra "LOGIN_RESULT" (true when the service accepted the user), or
 * RESULT_CANCELED when the user leaves it.
 */
public class DocCheckLogin extends Activity {
	/**
	 * Extra key of the result intent. It is set only on success, and its value is then always
	 * true.
	 */
	public static final String LOGIN_RESULT = "LOGIN_RESULT";

	/**
	 * The form widgets are built in onCreate, and LoginTask reads and updates them.
	 */
	private EditText userName;
	private EditText password;
	private TextView message;
	private Button login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set as the default result, so leaving before a successful login reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);

		// Converts 16 density-independent pixels to physical pixels: a density of 2.0 gives 32.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout form = new LinearLayout(this);
		form.setOrientation(LinearLayout.VERTICAL);
		form.setPadding(padding, padding, padding, padding);

		userName = new EditText(this);
		userName.setHint("DocCheck user name");
		userName.setInputType(InputType.TYPE_CLASS_TEXT);
		password = new EditText(this);
		password.setHint("Password");
		password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		message = new TextView(this);
		login = new Button(this);
		login.setText("Login");
		login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays disabled until the task ends, so repeated taps cannot start
				// overlapping requests. onPostExecute enables it again after a failure.
				login.setEnabled(false);
				message.setText("");
				// The network request runs on LoginTask's background thread; doing it on the UI
				// thread would make Android throw NetworkOnMainThreadException.
				new LoginTask().execute(userName.getText().toString(), password.getText().toString());
			}
		});

		form.addView(userName);
		form.addView(password);
		form.addView(login);
		form.addView(message);
		setContentView(form);
	}

	/**
	 * Posts the form and reads the "boolvalid" value of the service's "loginresponse" answer. A
	 * failed request counts as a refused login.
	 */
	private boolean authenticate(String user, String pass) {
		HttpURLConnection connection = null;
		try {
			Intent intent = getIntent();
			// The body is form-encoded, and extras missing from the starting intent are sent as
			// empty values.
			String body = "loginId=" + encode(intent.getStringExtra(DocCheckConstants.CONST_LOGINID))
					+ "&templateName=" + encode(intent.getStringExtra(DocCheckConstants.CONST_TEMPLATENAME))
					+ "&countryCode=" + encode(intent.getStringExtra(DocCheckConstants.CONST_COUNTRYCODE))
					+ "&username=" + encode(user) + "&password=" + encode(pass);
			connection = (HttpURLConnection) new URL(Constants.APDocCheckLoginUrl).openConnection();
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			// Any status other than 200 counts as a refused login, and the body is not read.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return false;
			}
			InputStream in = connection.getInputStream();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XMLReader reader = factory.newSAXParser().getXMLReader();
			XMLHandler handler = new XMLHandler();
			reader.setContentHandler(handler);
			reader.parse(new InputSource(in));
			in.close();
			String valid = handler.getXMLInformation().get("boolvalid");
			// The value is trimmed and then accepted if it is "true" in any case or "1", so " TRUE
			// " counts. Any other value, or no value at all, refuses the login.
			return valid != null && (valid.trim().equalsIgnoreCase("true") || valid.trim().equals("1"));
		} catch (Exception e) {
			LogCatManager.printLog(e);
			return false;
		} finally {
			// Runs on every path, including the early return for a bad status and the catch.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String encode(String value) throws java.io.UnsupportedEncodingException {
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}

	private class LoginTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			return authenticate(params[0], params[1]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread, so it may touch the views and finish the activity.
			if (result) {
				Intent data = new Intent();
				data.putExtra(LOGIN_RESULT, true);
				setResult(RESULT_OK, data);
				finish();
			} else {
				login.setEnabled(true);
				message.setText("Login failed");
			}
		}
	}
}
