/*
 * Holds one login's credentials and its result. getXmlStringInput builds the request XML, the
 * caller stores the service's reply with setXmlStringOutput, and parseOutputXML then fills
 * loginStatus and membershipNo from that reply. Credentials and results are exposed as public
 * fields.
 */
package com.brimemex.login;

import android.content.Context;

import com.brimemex.ddg_pocket_guidelines.LoginResponseXMLHandler;
import com.brimemex.utils.io.LogCatManager;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import java.io.StringReader;

/**
 * A member of the association who logs in: the credentials sent to the login service, the XML
 * exchanged with it and what its answer says (logged in or not, membership number).
 */
public class AppUser {

    public String email;
    public String password;
    public String membershipNo;
    public boolean loginStatus;
    public boolean loginRemembered;
    /**
     * Null unless the first constructor received one. It decides whether the request contains a
     * key element.
     */
    private String secretKey;
    /**
     * Stays empty until setXmlStringOutput is called, so it must be set before parseOutputXML
     * runs.
     */
    private String xmlStringOutput = "";

    public AppUser(String userName, String password, String secretKey) {
        this.email = userName;
        this.password = password;
        this.secretKey = secretKey;
    }

    /**
     * The context is not kept and the secret key stays null, so requests built for this user carry
     * no key element.
     */
    public AppUser(String userName, String password, Context context) {
        this.email = userName;
        this.password = password;
    }

    /**
     * The request document sent to the login service: the user name, the password and, if given,
     * the secret key.
     */
    public String getXmlStringInput() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><login>");
        xml.append("<username>").append(escape(email)).append("</username>");
        xml.append("<password>").append(escape(password)).append("</password>");
        if (secretKey != null) {
            xml.append("<key>").append(escape(secretKey)).append("</key>");
        }
        return xml.append("</login>").toString();
    }

    public String getXmlStringOutput() {
        return xmlStringOutput;
    }

    public void setXmlStringOutput(String xmlStringOutput) {
        this.xmlStringOutput = xmlStringOutput;
    }

    /**
     * Reads the login service's answer set with setXmlStringOutput: loginStatus from its
     * "authentication" element and membershipNo from its "memberid" element. An unreadable answer
     * leaves the user logged out.
     */
    public void parseOutputXML() {
        try {
            XmlPullParser parser = XmlPullParserFactory.newInstance().newPullParser();
            parser.setInput(new StringReader(xmlStringOutput));
            LoginResponseXMLHandler handler = new LoginResponseXMLHandler();
            handler.parseXMLAndStoreIt(parser);
            loginStatus = handler.isAuthentication();
            membershipNo = handler.getMemberID();
        } catch (Exception e) {
            loginStatus = false;
            LogCatManager.printLog(e);
        }
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        // The ampersand is replaced first so that the ampersands added by the later replacements
        // are not escaped twice; for example a<b&c becomes a&lt;b&amp;c. A null value gives an
        // empty element.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
