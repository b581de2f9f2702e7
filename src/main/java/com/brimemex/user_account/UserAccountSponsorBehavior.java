/*
 * Loads the sponsor information screen's controls and its doc check dialog from the shared
 * behavioral file, and keeps them in one lazily created shared instance. The constructor lets the
 * base class resolve the view first. It then builds each label, switch and button from the
 * inherited secondryView JSON, and the dialog from the view's own object. Any missing or malformed
 * key becomes a ResourceNotFoundOrCorruptException, which getInstance rethrows unchecked.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.appbehavior.MessageDialogBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.SwitchBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class UserAccountSponsorBehavior extends UserAccountBaseBehavior {

	/**
	 * Key of this screen's object in the behavioral file; both the base class and the dialog
	 * lookup use it.
	 */
	private static final String SPONSOR_INFO_VIEW = "sponsorInfoView";
	private static final String USER_NAME_LABEL = "usernameLabel";
	private static final String SPONSOR_CONTENT_SUB_HEADING = "sponsorContentSubHeading";
	private static final String SPONSOR_TEXT_LABEL = "sponsorTextLabel";
	private static final String SPONSOR_CONTENT_SWITCH = "sponsorContentSwitch";
	private static final String DOC_CHECK_LOGIN_SWITCH = "docCheckLoginSwitch";
	private static final String NEXT_BUTTON = "nextButton";

	/**
	 * Cached shared instance; it is null until the first getInstance call and again after reset.
	 */
	private static UserAccountSponsorBehavior instance;
	private TextViewBehavior usernameLabel;
	private TextViewBehavior sponsorContentSubHeading;
	private TextViewBehavior sponsorTextLabel;
	private SwitchBehavior docCheckLoginSwitch;
	private SwitchBehavior sponsroContentSwitch;
	private ButtonBehavior nextButton;
	private MessageDialog docCheckDialog;
	/**
	 * Looked up in the view's own object from the behavioral file rather than in secondryView.
	 */
	private static final String DOC_CHECK_LOGIN_DIALOG = "docCheckLoginDialog";

	private UserAccountSponsorBehavior()
			throws ResourceNotFoundOrCorruptException {
		super(UserAccountBehavioralFile.getInstance(), SPONSOR_INFO_VIEW);
		JSONObject obj;
		try {
			// Fetches the view's object directly from the behavioral file; it is used only for the
			// dialog below.
			obj = UserAccountBehavioralFile.getInstance().getJSONObject(
					SPONSOR_INFO_VIEW);
			usernameLabel = new TextViewBehavior(
					secondryView.getJSONObject(USER_NAME_LABEL));
			sponsorContentSubHeading = new TextViewBehavior(
					secondryView.getJSONObject(SPONSOR_CONTENT_SUB_HEADING));
			sponsorTextLabel = new TextViewBehavior(
					secondryView.getJSONObject(SPONSOR_TEXT_LABEL));
			docCheckLoginSwitch = new SwitchBehavior(
					secondryView.getJSONObject(DOC_CHECK_LOGIN_SWITCH));
			sponsroContentSwitch = new SwitchBehavior(
					secondryView.getJSONObject(SPONSOR_CONTENT_SWITCH));
			nextButton = new ButtonBehavior(
					secondryView.getJSONObject(NEXT_BUTTON));
			docCheckDialog = MessageDialogBehavior.init(obj
					.getJSONObject(DOC_CHECK_LOGIN_DIALOG));
		} catch (JSONException e) {
			// Only the JSON message is carried over, so the JSONException itself and its stack
			// trace are lost.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}

		// Runs after every control is built, so copyStyle never meets a null field. Only the three
		// labels and the sponsor content switch take the common styles; the doc check switch and
		// next button keep their own.
		if (!isSecondryViewEnable()) {
			UserAccountCommonUI common = UserAccountCommonUI.getInstance();
			usernameLabel.copyStyle(common.getTextView());
			sponsorContentSubHeading.copyStyle(common.getTextView());
			sponsorTextLabel.copyStyle(common.getTextView());
			sponsroContentSwitch.copyStyle(common.getSwitchView());
		}

	}

	/**
	 * Builds the instance on first use. A resource failure becomes a RuntimeException that carries
	 * the original exception's toString text, not the exception itself.
	 */
	public static UserAccountSponsorBehavior getInstance() {
		if (instance == null) {
			try {
				instance = new UserAccountSponsorBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.toString());
			}
		}

		return instance;
	}

	/**
	 * Drops the cached instance, so the next getInstance call rebuilds every control and the
	 * dialog from the behavioral file.
	 */
	public static void reset() {
		instance = null;

	}

	/**
	 * @return the usernameLabel
	 */
	public TextViewBehavior getUsernameLabel() {
		return usernameLabel;
	}

	/**
	 * @param usernameLabel
	 *            the usernameLabel to set
	 */
	public void setUsernameLabel(TextViewBehavior usernameLabel) {
		this.usernameLabel = usernameLabel;
	}

	/**
	 * @return the sponsorContentSubHeading
	 */
	public TextViewBehavior getSponsorContentSubHeading() {
		return sponsorContentSubHeading;
	}

	/**
	 * @param sponsorContentSubHeading
	 *            the sponsorContentSubHeading to set
	 */
	public void setSponsorContentSubHeading(
			TextViewBehavior sponsorContentSubHeading) {
		this.sponsorContentSubHeading = sponsorContentSubHeading;
	}

	/**
	 * @return the sponsorTextLabel
	 */
	public TextViewBehavior getSponsorTextLabel() {
		return sponsorTextLabel;
	}

	/**
	 * @param sponsorTextLabel
	 *            the sponsorTextLabel to set
	 */
	public void setSponsorTextLabel(TextViewBehavior sponsorTextLabel) {
		this.sponsorTextLabel = sponsorTextLabel;
	}

	/**
	 * @return the sponsroContentSwitch
	 */
	public SwitchBehavior getSponsroContentSwitch() {
		return sponsroContentSwitch;
	}

	/**
	 * @param sponsroContentSwitch
	 *            the sponsroContentSwitch to set
	 */
	public void setSponsroContentSwitch(SwitchBehavior sponsroContentSwitch) {
		this.sponsroContentSwitch = sponsroContentSwitch;
	}

	/**
	 * @return the docCheckLoginSwitch
	 */
	public SwitchBehavior getDocCheckLoginSwitch() {
		return docCheckLoginSwitch;
	}

	/**
	 * @param docCheckLoginSwitch
	 *            the docCheckLoginSwitch to set
	 */
	public void setDocCheckLoginSwitch(SwitchBehavior docCheckLoginSwitch) {
		this.docCheckLoginSwitch = docCheckLoginSwitch;
	}

	/**
	 * @return the nextButton
	 */
	public ButtonBehavior getNextButton() {
		return nextButton;
	}

	/**
	 * @param nextButton
	 *            the nextButton to set
	 */
	public void setNextButton(ButtonBehavior nextButton) {
		this.nextButton = nextButton;
	}

	/**
	 * Returns the dialog that MessageDialogBehavior.init built from the docCheckLoginDialog entry,
	 * unless it was replaced through the setter.
	 */
	public MessageDialog getDocCheckDialog() {
		return docCheckDialog;
	}

	public void setDocCheckDialog(MessageDialog docCheckDialog) {
		this.docCheckDialog = docCheckDialog;
	}

}
