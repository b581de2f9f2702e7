/*
 * Reads the membership alert popup settings from the "membershipAlertPopup" object of
 * Constants.BehavioralFileObject in its constructor. Two alerts are described, the membership
 * alert and the "do not ask again" alert, each with a message and a list of AlertButton built from
 * text and onClick. When the object is absent or its enable flag is false, the popup stays
 * disabled and the messages and button lists stay null.
 */
package com.brimemex.appbehavior;

import com.brimemex.utils.generalisedClasses.AlertButton;
import com.brimemex.utils.io.LogCatManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembershipAlertPopupBehaviour {

	private boolean isEnableMembershipPopup;

	private String membershipAlertMessage;

	private String doNotAskMeAgainAlertMessage;

	private ArrayList<AlertButton> membershipAlertButtons;

	private ArrayList<AlertButton> doNotAskMeAgainAlertButtons;

	private static final String BUTTONS = "buttons";
	private static final String TEXT = "text";
	private static final String ON_CLICK = "onClick";
	private static final String ALERT_MSG = "message";

	private static final String ENABLE = "enable";
	private static final String OBJ_MEMBERSHIP_ALERT_POPUP = "membershipAlertPopup";
	private static final String OBJ_ALERT_FOR_MEMBERSHIP = "alertForMemberShip";
	private static final String OBJ_ALERT_FOR_DONOT_ASK_AGAIN = "alertForDoNotAskAgain";

	public MembershipAlertPopupBehaviour() {

		JSONObject objMembershipPop;
		try {
			objMembershipPop = Constants.BehavioralFileObject
					.optJSONObject(OBJ_MEMBERSHIP_ALERT_POPUP);

			// An absent object is not an error: optJSONObject returns null and every field keeps
			// its default.
			if (objMembershipPop != null) {
				isEnableMembershipPopup = objMembershipPop.getBoolean(ENABLE);

				// The alert objects are read only when enabled, so with enable false they may be
				// left out of the file.
				if (isEnableMembershipPopup) {
					JSONObject ObjAlertForMembership = objMembershipPop
							.getJSONObject(OBJ_ALERT_FOR_MEMBERSHIP);
					setMembershipAlertMessage(ObjAlertForMembership
							.getString(ALERT_MSG));

					JSONArray buttonsArray = ObjAlertForMembership
							.getJSONArray(BUTTONS);
					membershipAlertButtons = new ArrayList<AlertButton>();
					for (int i = 0; i < buttonsArray.length(); i++) {
						// optInt gives 0 when onClick is missing or not a number, while a missing
						// text throws JSONException.
						membershipAlertButtons
								.add(new AlertButton(buttonsArray
										.getJSONObject(i).getString(TEXT),
										buttonsArray.getJSONObject(i).optInt(
												ON_CLICK)));
					}

					JSONObject objAlertForDonotAskAgain = objMembershipPop
							.getJSONObject(OBJ_ALERT_FOR_DONOT_ASK_AGAIN);
					setDoNotAskMeAgainAlertMessage(objAlertForDonotAskAgain
							.getString(ALERT_MSG));

					buttonsArray = objAlertForDonotAskAgain
							.getJSONArray(BUTTONS);
					// An empty buttons array gives an empty list, not null.
					doNotAskMeAgainAlertButtons = new ArrayList<AlertButton>();
					for (int i = 0; i < buttonsArray.length(); i++) {
						doNotAskMeAgainAlertButtons.add(new AlertButton(
								buttonsArray.getJSONObject(i).getString(TEXT),
								buttonsArray.getJSONObject(i).optInt(ON_CLICK)));
					}

				}

			}
		} catch (JSONException e) {
			// A JSONException is only logged, leaving what was set so far: e.g. a missing
			// alertForDoNotAskAgain leaves the popup enabled with its membership message and
			// buttons set but the do-not-ask message and buttons null.
			LogCatManager.printLog(e);
		}

	}

	public boolean isEnableMembershipPopup() {
		return isEnableMembershipPopup;
	}

	public void setEnableMembershipPopup(boolean isEnableMembershipPopup) {
		this.isEnableMembershipPopup = isEnableMembershipPopup;
	}

	public String getMembershipAlertMessage() {
		return membershipAlertMessage;
	}

	public void setMembershipAlertMessage(String membershipAlertMessage) {
		this.membershipAlertMessage = membershipAlertMessage;
	}

	public String getDoNotAskMeAgainAlertMessage() {
		return doNotAskMeAgainAlertMessage;
	}

	public void setDoNotAskMeAgainAlertMessage(
			String doNotAskMeAgainAlertMessage) {
		this.doNotAskMeAgainAlertMessage = doNotAskMeAgainAlertMessage;
	}



	public ArrayList<AlertButton> getMembershipAlertButtons() {
		return membershipAlertButtons;
	}

	public void setMembershipAlertButtons(
			ArrayList<AlertButton> membershipAlertButtons) {
		this.membershipAlertButtons = membershipAlertButtons;
	}

	public ArrayList<AlertButton> getDoNotAskMeAgainAlertButtons() {
		return doNotAskMeAgainAlertButtons;
	}

	public void setDoNotAskMeAgainAlertButtons(
			ArrayList<AlertButton> doNotAskMeAgainAlertButtons) {
		this.doNotAskMeAgainAlertButtons = doNotAskMeAgainAlertButtons;
	}
	

}
