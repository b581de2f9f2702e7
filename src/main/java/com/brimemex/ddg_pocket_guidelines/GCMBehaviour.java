/*
 * A lazily built singleton that reads the push notification settings once from
 * Constants.BehaviouralAppModuleObject and keeps them in final fields. getInstance builds it on
 * its first call. reset drops it, so the next call reads the JSON again. Changes to the module
 * object in between are not seen.
 */
package com.brimemex.ddg_pocket_guidelines;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;

import org.json.JSONObject;

/**
 * Behaviour of the push notification opt-in, read from the "PushNotification" object of the app
 * modules in the behavioural file: whether it is enabled, its confirmation and error dialogs, the
 * GCM sender id and the registration web service (REST, or SOAP with namespace, method and
 * action). Without that object push notifications are off.
 */
public class GCMBehaviour {
	private static final String PUSH_NOTIFICATION = "PushNotification";
	private static final String ENABLE = "enable";
	private static final String CONFIRMATION_DIALOG = "confirmationDialog";
	private static final String ERROR_DIALOG = "errorDialog";
	private static final String DISPLAY_MESSAGE_ACTION = "displayMessageAction";
	private static final String GCM_SENDER_ID = "gcmSenderId";
	private static final String WEBSERVICE_URL = "webserviceUrl";
	private static final String IS_REST_WEBSERVICE = "isRestWebService";
	private static final String METHOD_NAME = "methodName";
	private static final String NAMESPACE = "namespace";
	private static final String SOAP_ACTION = "soapAction";

	private static GCMBehaviour instance;

	private final boolean enable;
	private final MessageDialog confirmationDialog;
	private final MessageDialog errorDialog;
	private final String displayMsgActionServiceIndentifier;
	private final String gcmSenderID;
	private final String webserviceURL;
	private final boolean restWebService;
	private final String methodName;
	private final String namespace;
	private final String soapAction;

	private GCMBehaviour() {
		// A null module object and a missing "PushNotification" key both lead to the empty object
		// below, which gives enable false, null dialogs, empty strings and REST true.
		JSONObject obj = Constants.BehaviouralAppModuleObject == null ? null
				: Constants.BehaviouralAppModuleObject.optJSONObject(PUSH_NOTIFICATION);
		if (obj == null) {
			obj = new JSONObject();
		}
		// optBoolean treats a missing value, or a value that is neither a boolean nor
		// "true"/"false", as false.
		enable = obj.optBoolean(ENABLE);
		JSONObject dialog = obj.optJSONObject(CONFIRMATION_DIALOG);
		// A dialog is built only when its JSON object is present, so getConfirmationDialog and
		// getErrorDialog can return null.
		confirmationDialog = dialog == null ? null : MessageDialogBehavior.init(dialog);
		dialog = obj.optJSONObject(ERROR_DIALOG);
		errorDialog = dialog == null ? null : MessageDialogBehavior.init(dialog);
		// optString gives "" for a missing key, so these string settings are never null.
		displayMsgActionServiceIndentifier = obj.optString(DISPLAY_MESSAGE_ACTION);
		gcmSenderID = obj.optString(GCM_SENDER_ID);
		webserviceURL = obj.optString(WEBSERVICE_URL);
		// Defaults to true, so only an explicit false selects the SOAP service.
		restWebService = obj.optBoolean(IS_REST_WEBSERVICE, true);
		methodName = obj.optString(METHOD_NAME);
		namespace = obj.optString(NAMESPACE);
		soapAction = obj.optString(SOAP_ACTION);
	}

	public static GCMBehaviour getInstance() {
		if (instance == null) {
			instance = new GCMBehaviour();
		}
		return instance;
	}

	public static void reset() {
		// The next getInstance builds a fresh instance from the module object as it stands then.
		instance = null;
	}

	public boolean isEnable() {
		return enable;
	}

	public MessageDialog getConfirmationDialog() {
		return confirmationDialog;
	}

	public MessageDialog getErrorDialog() {
		return errorDialog;
	}

	public String getDisplayMsgActionServiceIndentifier() {
		return displayMsgActionServiceIndentifier;
	}

	public String getGcmSenderID() {
		return gcmSenderID;
	}

	public String getWebserviceURL() {
		return webserviceURL;
	}

	public boolean isRestWebService() {
		return restWebService;
	}

	public String getMethodName() {
		return methodName;
	}

	public String getNamespace() {
		return namespace;
	}

	public String getSoapAction() {
		return soapAction;
	}
}
