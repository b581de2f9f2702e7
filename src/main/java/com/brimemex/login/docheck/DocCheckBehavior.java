/*
 * Reads the Login.DocCheckLogin section of the app's behaviour JSON and keeps its settings in a
 * lazily created single instance: an id, an enable flag, an optional starkLogin block with a
 * message and verify-button styling, and two message dialogs for confirmation and failure. Callers
 * share that instance through getInstance. reset drops it, so the next getInstance parses
 * Constants.BehaviouralAppModuleObject again. The setters change only the cached values, not the
 * JSON.
 */
package com.brimemex.login.docheck;

import com.brimemex.appbehavior.Behavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class DocCheckBehavior extends Behavior {
/**
 * These key strings are matched against the JSON exactly as spelled.
 */
private static final String LOGIN_CONFIRMATION_POP_UP = "loginConfiramtionPopUp";
private static final String LOGIN_FAILED_POP_UP = "loginFailedPopUp";
private static final String ENABLE = "enable";
private static final String ID = "id";
private static final String DOCCHECK_LOGIN = "DocCheckLogin";

private static DocCheckBehavior instance;

private String Id;
private boolean Enable;
private boolean isStarkLoginEnable;
private String starkViewMessage;
private JSONObject objVarifyButton;
private ButtonBehavior btnVarifyBehaviour;

private com.brimemex.appbehavior.MessageDialog ConfirmationDialog;
private com.brimemex.appbehavior.MessageDialog FailedDialog;

private DocCheckBehavior() throws ResourceNotFoundOrCorruptException
{
	super();
	try
	{
		final String LOGIN="Login";
		// getJSONObject, getString and getBoolean throw JSONException for a missing key, so id,
		// enable and both pop-up objects are required. Such an exception is logged and rethrown as
		// ResourceNotFoundOrCorruptException.
		JSONObject obj = Constants.BehaviouralAppModuleObject.getJSONObject(LOGIN).getJSONObject(DOCCHECK_LOGIN);
		Id = obj.getString(ID);
		Enable = obj.getBoolean(ENABLE);
		//Stark Login view data
		JSONObject objStarkLogin= obj.optJSONObject("starkLogin");
		if(objStarkLogin!=null)
		{
			isStarkLoginEnable=objStarkLogin.getBoolean(ENABLE);
			if(isStarkLoginEnable)
			{
				starkViewMessage=objStarkLogin.getString("message");
				objVarifyButton=objStarkLogin.getJSONObject("varifyButton");
				btnVarifyBehaviour=new ButtonBehavior(objVarifyButton);
			}
		}
		// obj is reused for the failed pop-up only after the confirmation object has been read
		// from it, so these two lines must stay in this order.
		JSONObject obj1 = obj.getJSONObject(LOGIN_CONFIRMATION_POP_UP); //confirmation pop up
		obj = obj.getJSONObject(LOGIN_FAILED_POP_UP); //failed pop up
		ConfirmationDialog = MessageDialogBehavior.init(obj1);
		FailedDialog = MessageDialogBehavior.init(obj);
	}
	catch (JSONException e)
	{
		LogCatManager.printLog(e);
		throw new ResourceNotFoundOrCorruptException();
	}
}

/**
 * The first call builds the instance. A configuration error surfaces as a RuntimeException
 * carrying only the message and leaves instance null, so each later call parses again.
 */
public static DocCheckBehavior getInstance()
{
	if (instance == null)
	{
		try
		{
			instance = new DocCheckBehavior();
		}
		catch (ResourceNotFoundOrCorruptException e)
		{
			throw new RuntimeException(e.getMessage());
		}
	}
	return instance;
}

/**
 * This only clears the cache; the JSON is not read again until the next getInstance call.
 */
public static void reset()
{
	instance = null;
}
public String getId() {
	return Id;
}

public void setId(String id) {
	Id = id;
}

public boolean isEnable() {
	return Enable;
}

public void setEnable(boolean enable) {
	Enable = enable;
}

public com.brimemex.appbehavior.MessageDialog getFailedDialog() {
	return FailedDialog;
}

public void setFailedDialog(com.brimemex.appbehavior.MessageDialog failedDialog) {
	FailedDialog = failedDialog;
}

public com.brimemex.appbehavior.MessageDialog getConfirmationDialog() {
	return ConfirmationDialog;
}

public void setConfirmationDialog(
		com.brimemex.appbehavior.MessageDialog confirmationDialog) {
	ConfirmationDialog = confirmationDialog;
}

public boolean isStarkLoginEnable() {
	return isStarkLoginEnable;
}

public void setStarkLoginEnable(boolean isStarkLoginEnable) {
	this.isStarkLoginEnable = isStarkLoginEnable;
}

public String getStarkViewMessage() {
	return starkViewMessage;
}

public void setStarkViewMessage(String starkViewMessage) {
	this.starkViewMessage = starkViewMessage;
}

public JSONObject getObjVarifyButton() {
	return objVarifyButton;
}

public void setObjVarifyButton(JSONObject objVarifyButton) {
	this.objVarifyButton = objVarifyButton;
}

public ButtonBehavior getBtnVarifyBehaviour() {
	return btnVarifyBehaviour;
}

public void setBtnVarifyBehaviour(ButtonBehavior btnVarifyBehaviour) {
	this.btnVarifyBehaviour = btnVarifyBehaviour;
}


}
