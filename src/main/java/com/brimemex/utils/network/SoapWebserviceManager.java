package com.brimemex.utils.network;

import org.apache.http.NameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Calls the methods of one SOAP web service namespace. Each call blocks until the answer is in,
 * so it runs off the UI thread.
 */
public class SoapWebserviceManager {

	private final String namespace;

	public SoapWebserviceManager(String namespace) {
		this.namespace = namespace;
	}

	/**
	 * Sends methodName with the given properties to url under soapAction and returns what the
	 * callback makes of the answered envelope.
	 */
	public Object executeWebservice(String url, String methodName, String soapAction,
			ArrayList<NameValuePair> properties, OnSoapResponse callback) throws IOException, XmlPullParserException {
		SoapObject request = new SoapObject(namespace, methodName);
		if (properties != null) {
			for (NameValuePair property : properties) {
				request.addProperty(property.getName(), property.getValue());
			}
		}
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		new HttpTransportSE(url.trim()).call(soapAction, envelope);
		return callback == null ? null : callback.OnResponseComplete(envelope);
	}
}
