/*
 * Holds fixed values for the DocCheck login: a template name, a request code, a tag, a login id,
 * and the key names for those values.
 */
package com.brimemex.login.docheck;

public class DocCheckConstants {
	public static final String templateName = "s_mobile";

	public static final int SHOW_DC_LOGIN = 11001;

	public static final String TAG_ = "sle_pocketcards";

	public static final String loginId_ = "YOUR_DOCCHECK_LOGIN_ID";

	/**
	 * doccheck
	 */
	public static final String CONST_LOGINID = "loginId";
	public static final String CONST_TEMPLATENAME = "templateName";
	public static final String CONST_COUNTRYCODE = "countryCode";
}
