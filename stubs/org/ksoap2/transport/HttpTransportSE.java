// Small replacement for ksoap2's org.ksoap2.transport.HttpTransportSE (the library is not served).
// Written from this project's callers: posts a SOAP 1.1 envelope over HTTP and reads the answer.
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Sends SOAP requests to one service address with java.net.HttpURLConnection.
 */
public class HttpTransportSE {

	private static final int TIMEOUT = 20000;

	private final String url;

	/**
	 * @param url the service address
	 */
	public HttpTransportSE(String url) {
		this.url = url;
	}

	/**
	 * Posts the envelope with the given SOAPAction header and reads the answer into it
	 * (envelope.bodyIn).
	 *
	 * @throws IOException when the connection fails, the server answers with an HTTP error or
	 *             the answer is a SOAP fault
	 * @throws XmlPullParserException when the answer is no SOAP envelope
	 */
	public void call(String soapAction, SoapEnvelope envelope)
			throws IOException, XmlPullParserException {
		byte[] request = envelope.toXml().getBytes("UTF-8");
		if (soapAction == null) {
			soapAction = "";
		}
		if (!soapAction.startsWith("\"")) {
			soapAction = "\"" + soapAction + "\"";
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.trim()).openConnection();
		try {
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", soapAction);
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream out = connection.getOutputStream();
			out.write(request);
			out.close();

			int status = connection.getResponseCode();
			// A SOAP 1.1 fault comes with status 500; its text is the better message.
			InputStream in = status >= 400 ? connection.getErrorStream()
					: connection.getInputStream();
			if (status / 100 != 2 && (status != 500 || in == null)) {
				throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
			}
			try {
				envelope.parse(in);
			} catch (XmlPullParserException e) {
				if (status / 100 == 2) {
					throw e;
				}
			} finally {
				in.close();
			}
			if (status / 100 != 2) {
				throw new IOException("HTTP " + status + " " + connection.getResponseMessage());
			}
		} finally {
			connection.disconnect();
		}
	}
}
