/*
 * Fills the fields in a single forward pass over a pull parser, and the getters read them
 * afterwards. Before parseXMLAndStoreIt has run, the getters give false and empty strings. The
 * loop starts from the parser's current event, so the parser must be at or before the elements to
 * be read.
 */
package com.brimemex.ddg_pocket_guidelines;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Reads the login service's answer, an XML document whose elements "authentication" (true or
 * false), "memberid", "firstname", "lastname" and "relationid" may stand at any depth. Element
 * names are matched ignoring case.
 */
public class LoginResponseXMLHandler {
	private boolean authentication;
	private String memberID = "";
	private String firstName = "";
	private String lastName = "";
	private String relationID = "";

	public LoginResponseXMLHandler() {
	}

	/**
	 * Walks the whole document and keeps the text of the known elements.
	 */
	public void parseXMLAndStoreIt(XmlPullParser parser) throws XmlPullParserException, IOException {
		// element is the name of the last opened tag and is cleared by any end tag, so text that
		// follows a closing child is never credited to the parent.
		String element = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				element = parser.getName();
			} else if (event == XmlPullParser.END_TAG) {
				element = null;
			} else if (event == XmlPullParser.TEXT && element != null) {
				String text = parser.getText().trim();
				if (element.equalsIgnoreCase("authentication")) {
					// Only "true" in any case, or "1", authenticates; "yes" or empty text set
					// false, even over an earlier true.
					authentication = text.equalsIgnoreCase("true") || text.equals("1");
				} else if (element.equalsIgnoreCase("memberid")) {
					memberID = text;
				} else if (element.equalsIgnoreCase("firstname")) {
					firstName = text;
				} else if (element.equalsIgnoreCase("lastname")) {
					lastName = text;
				} else if (element.equalsIgnoreCase("relationid")) {
					relationID = text;
				}
			}
			event = parser.next();
		}
	}

	public boolean isAuthentication() {
		return authentication;
	}

	public String getMemberID() {
		return memberID;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getRelationID() {
		return relationID;
	}
}
