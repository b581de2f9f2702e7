/*
 * Builds a MessageDialog from a JSON dialog description by scanning every key of the object and
 * routing it, by substring match, to the matching setter. Keys that match none of the names are
 * ignored.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.io.LogCatManager;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.CheckBoxBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/********************************************************************
 ** @Class         : MessageDialogBehavior
 ** @Description   : This class is use to store all properties related to
 **                  store message dialog 
 ** 
 ********************************************************************/
public class MessageDialogBehavior extends Behavior {

	private static final String TITLE = "title";
	private static final String MESSAGE = "message";	
	private static final String BUTTONS = "buttons";
	private static final String BG_COLOR = "bgColor";
	private static final String CHECKBOX = "checkBox";
	private static final String WARNING_MESSAGE = "warningMsg";
	
	protected static final String DIALOG = "dialog";
	

	/**
	 * Reassigned on every init call, so it refers to the last dialog built; each call still
	 * returns a new MessageDialog.
	 */
	private static MessageDialog dialog;
	/**
	 * static method: used to return a object of MessageDialog
	 * @param obj
	 */
	public static MessageDialog init(JSONObject obj) {
		try {
			dialog = new MessageDialog();

			Iterator<String> ite = obj.keys();

			while (ite.hasNext()) {
				String key = ite.next();
				// Checks run in this order and use contains, so a key holding several names goes
				// to the first match, e.g. "title_message" is read as the message.
				if (key.contains(MESSAGE)) {
					JSONObject msg = obj.optJSONObject(key);
					// A message may be either a JSON object passed to TextViewBehavior or a plain
					// string.
					if (msg != null) {
						dialog.setMessage(new TextViewBehavior(msg));
					} else
						dialog.setMessage(new TextViewBehavior(obj
								.getString(key)));
				} else if (key.contains(TITLE)) {
					JSONObject title = obj.optJSONObject(key);
					if (title != null) {
						dialog.setTitle(new TextViewBehavior(title));
					} else
						dialog.setTitle(new TextViewBehavior(obj
								.getString(TITLE)));
				} else if (key.contains(BUTTONS)) {
					JSONArray array = obj.optJSONArray(key);
					ButtonBehavior btns[] = getButtons(array);
					// The count is taken from the parsed array, so getNoOfButtons agrees with the
					// buttons set here.
					dialog.setNoOfButtons(btns.length);
					dialog.setButtons(btns);
					
				} else if (key.contains(BG_COLOR)) {
					dialog.setBgColor(getColors(obj.getJSONArray(BG_COLOR)));
				}  else if (key.contains(CHECKBOX)) {
					dialog.setCheckBoxBehavior(new CheckBoxBehavior(obj.getJSONObject(CHECKBOX)));
				} else if (key.contains(WARNING_MESSAGE)) {
					dialog.setWarningMessageBehavior(new TextViewBehavior(obj.getJSONObject(WARNING_MESSAGE)));
				}
			}
		} catch (JSONException e) {
			// On a JSONException the loop stops; the dialog is still returned with the fields set
			// before the failing key, and the order of obj.keys() decides which those are.
			LogCatManager.printLog(e);
		}
		return dialog;
	}

}
