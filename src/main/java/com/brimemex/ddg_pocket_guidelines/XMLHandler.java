/*
 * SAX handler that collects the text of the boolvalid, intseconds and intprofessionid elements
 * into a map keyed by those names. startElement and endElement set and clear one flag per element,
 * matching localName case-insensitively. characters stores text only while a flag is set. After
 * parsing, getXMLInformation hands back the collected map.
 */
package com.brimemex.ddg_pocket_guidelines;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLHandler extends DefaultHandler {
	private boolean in_loginresponse = false, in_boolvalid = false, in_intseconds = false, in_intprofessionid = false;
	private final HashMap<String, String> dcInformation = new HashMap<String, String>();

	public XMLHandler() {
		super();
	}

	/**
	 * Returns the handler's own map, not a copy; a key whose element never appeared is simply
	 * absent.
	 */
	public HashMap<String, String> getXMLInformation() {
		return this.dcInformation;
	}

	@Override
	public void startDocument() throws SAXException {
	}

	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startElement(String namespaceURI, String localName, String qName, Attributes atts) throws SAXException {
		if (localName.equalsIgnoreCase("loginresponse")) {
			in_loginresponse = true;
		}

		else if (localName.equalsIgnoreCase("boolvalid")) {
			in_boolvalid = true;
		}

		else if (localName.equalsIgnoreCase("intseconds")) {
			in_intseconds = true;
		}

		else if (localName.equalsIgnoreCase("intprofessionid")) {
			in_intprofessionid = true;
		}
	}

	@Override
	public void endElement(String namespaceURI, String localName, String qName) throws SAXException {
		if (localName.equalsIgnoreCase("loginresponse")) {
			in_loginresponse = false;
		}

		else if (localName.equalsIgnoreCase("boolvalid")) {
			in_boolvalid = false;
		}

		else if (localName.equalsIgnoreCase("intseconds")) {
			in_intseconds = false;
		}

		else if (localName.equalsIgnoreCase("intprofessionid")) {
			in_intprofessionid = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (in_boolvalid) {
			// For example, <boolvalid>true</boolvalid> stores "boolvalid" → "true". A parser may
			// deliver one element's text in several calls, and each call replaces the stored value
			// rather than appending to it.
			dcInformation.put("boolvalid", new String(ch, start, length));
		}
		if (in_intseconds) {
			dcInformation.put("intseconds", new String(ch, start, length));
		}
		if (in_intprofessionid) {
			dcInformation.put("intprofessionid", new String(ch, start, length));
		}
	}
}
