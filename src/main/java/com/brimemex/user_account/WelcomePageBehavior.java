/*
 * Holds the styling for a welcome screen with a message label and two buttons, built lazily as a
 * singleton from the welcomePageView entry of the user-account behavioural file. The constructor
 * parses the three views from secondryView. When the secondary view is off, it swaps their styles
 * and the background colour for the common user-account ones, while getInstance caches the result
 * and reset clears it.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;

public class WelcomePageBehavior extends UserAccountBaseBehavior  {
     private static final String WELCOME_PAGE_BEHAVIOR = "welcomePageView";
     private static final String LOGIN_BUTTON = "loginButton";
    private static final String REGISTRATION_BUTTON = "registrationButton";
     private static final String MESSAGE_LABEL = "messageLabel";

    private TextViewBehavior messageTextView;
    private ButtonBehavior loginButton;
    private ButtonBehavior registrationButton;

    private static WelcomePageBehavior instance;

    /**
     * A missing or non-object entry raises JSONException, which is rethrown as
     * ResourceNotFoundOrCorruptException, so getInstance never caches a partly built object.
     */
    private WelcomePageBehavior() throws  ResourceNotFoundOrCorruptException{
        super(UserAccountBehavioralFile.getInstance(),WELCOME_PAGE_BEHAVIOR);
        try {
            messageTextView = new TextViewBehavior(secondryView.getJSONObject(MESSAGE_LABEL));
            loginButton = new ButtonBehavior(secondryView.getJSONObject(LOGIN_BUTTON));
            registrationButton = new ButtonBehavior(secondryView.getJSONObject(REGISTRATION_BUTTON));

            // All three views exist by this point, so copyStyle can overwrite their parsed styles;
            // with the secondary view enabled they keep their own.
            if(!isSecondryViewEnable()) {
                UserAccountCommonUI common = UserAccountCommonUI.getInstance();
                backgroundColor = common.getBackgroundColor();
                messageTextView.copyStyle(common.getTextView());
                loginButton.copyStyle(common.getButton());
                registrationButton.copyStyle(common.getButton());
            }
        }
        catch(JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * The checked error is wrapped in a RuntimeException, and since instance stays null after a
     * failure, the next call retries the construction.
     */
    public static WelcomePageBehavior getInstance() {
        if(instance == null) {
            try {
                instance = new WelcomePageBehavior();
            }
            catch(ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }

        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public TextViewBehavior getMessageTextView() {
        return messageTextView;
    }

    public void setMessageTextView(TextViewBehavior messageTextView) {
        this.messageTextView = messageTextView;
    }

    public ButtonBehavior getLoginButton() {
        return loginButton;
    }

    public void setLoginButton(ButtonBehavior loginButton) {
        this.loginButton = loginButton;
    }

    public ButtonBehavior getRegistrationButton() {
        return registrationButton;
    }

    public void setRegistrationButton(ButtonBehavior registrationButton) {
        this.registrationButton = registrationButton;
    }
}
