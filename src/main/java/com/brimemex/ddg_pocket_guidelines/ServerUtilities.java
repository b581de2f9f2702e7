/*
 * register posts a form-encoded registration, retries on IOException, and after a 200 answer
 * broadcasts the given message. After the third failure it returns silently, and each failure is
 * only logged. registerUserBySOAPWebService makes a single SOAP 1.1 call and turns the answer into
 * a boolean. Both read the endpoint and the SOAP names from GCMConstants at call time, so those
 * must be set first.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.content.Context;
import android.content.Intent;

import com.brimemex.utils.io.LogCatManager;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Registers the device's push notification id with the app's server, at the address in
 * GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE: by an HTTP POST for a REST service, or by a
 * SOAP call with GCMConstants' namespace, method and action. Both calls block, so they run off
 * the UI thread.
 */
public final class ServerUtilities {
	private static final int MAX_ATTEMPTS = 3;
	private static final long BACKOFF_MILLIS = 2000;

	private ServerUtilities() {
	}

	/**
	 * Posts name, email and regId to the REST service, trying up to three times with a doubling
	 * pause. On success the message is broadcast with the action
	 * GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER, when one is set.
	 */
	public static void register(Context context, String name, String email, String regId, String message) {
		// Attempt 1 fails, then a 2000 ms pause; attempt 2 fails, then 4000 ms; attempt 3 fails
		// and the method returns without pausing. The pauses add up to at most 6 s.
		long backoff = BACKOFF_MILLIS;
		for (int attempt = 1; attempt <= MAX_ATTEMPTS; attempt++) {
			try {
				post(GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE, "name=" + encode(name) + "&email="
						+ encode(email) + "&regId=" + encode(regId));
				String action = GCMConstants.DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER;
				// No broadcast is sent when the action is null or empty, but the registration
				// still counts as done.
				if (action != null && action.length() > 0) {
					Intent intent = new Intent(action);
					intent.putExtra("message", message);
					context.sendBroadcast(intent);
				}
				return;
			} catch (IOException e) {
				LogCatManager.printLog(e);
				if (attempt == MAX_ATTEMPTS) {
					return;
				}
				try {
					Thread.sleep(backoff);
				} catch (InterruptedException ie) {
					// The interrupt flag is restored so the calling thread can still see it, and
					// no further attempts are made.
					Thread.currentThread().interrupt();
					return;
				}
				backoff *= 2;
			}
		}
	}

	/**
	 * Sends regId and email to the SOAP service. True when the service answers "true" or "1".
	 */
	public static boolean registerUserBySOAPWebService(Context context, String regId, String email) {
		try {
			SoapObject request = new SoapObject(GCMConstants.NAME_SPACE, GCMConstants.METHOD_NAME);
			request.addProperty("regId", regId);
			request.addProperty("email", email);
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// Sets ksoap2's .NET-compatible encoding of the request.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			new HttpTransportSE(GCMConstants.NOTIFICATION_REGISTRATION_WEBSERVICE).call(GCMConstants.SOAP_ACTION, envelope);
			Object response = envelope.getResponse();
			// A null answer counts as failure. So does any exception, such as a SOAP fault or a
			// network error, which is logged below.
			if (response == null) {
				return false;
			}
			String answer = response.toString().trim();
			return answer.equalsIgnoreCase("true") || answer.equals("1");
		} catch (Exception e) {
			LogCatManager.printLog(e);
			return false;
		}
	}

	private static void post(String address, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// 15 s to connect and 30 s to read, so one attempt can block for about 45 s.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = connection.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			int status = connection.getResponseCode();
			// Any status but 200 becomes an IOException, so register retries it like a network
			// error; both 201 and 500 count as failures.
			if (status != HttpURLConnection.HTTP_OK) {
				throw new IOException("Registration failed with HTTP " + status);
			}
		} finally {
			// The connection is released in finally, after a failure as well as after success.
			connection.disconnect();
		}
	}

	private static String encode(String value) throws IOException {
		// null is sent as an empty value, so a missing email posts "email=". Form encoding turns
		// spaces into "+".
		return URLEncoder.encode(value == null ? "" : value, "UTF-8");
	}
}
