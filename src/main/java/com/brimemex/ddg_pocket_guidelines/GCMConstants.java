/*
 * Plain mutable statics: every String starts as null except the registration message.
 * isRestWebService starts true, the same as GCMBehaviour's default, until the opt-in copies the
 * real settings over.
 */
package com.brimemex.ddg_pocket_guidelines;

/**
 * Settings of the push notification registration, copied from GCMBehaviour when the user is asked
 * to opt in and read by the registration code and ServerUtilities.
 */
public class GCMConstants {
	public static String DISPLAY_MESSAGE_ACTION_SERVICE_IDENTIFIER;
	public static String NOTIFICATION_GCM_SENDER_ID;
	public static String NOTIFICATION_REGISTRATION_WEBSERVICE;
	public static String METHOD_NAME;
	public static String NAME_SPACE;
	public static String SOAP_ACTION;
	public static String NOTIFICATION_REGISTER_ERROR_MESSAGE;
	public static String NOTIFICATION_USER_EMAIL;
	public static String NOTIFICATION_REGISTER_MESSAGE = "Registered for push notifications";
	public static boolean isRestWebService = true;
}
