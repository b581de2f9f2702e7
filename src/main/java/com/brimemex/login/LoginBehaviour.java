/*
 * Reads the login screen's configuration once from the JSON module in
 * Constants.BehaviouralAppModuleLoginObject and keeps it as a lazily built singleton. It exposes
 * flags, URLs, web service settings, and TextView, EditText and Button behaviours for the screen's
 * widgets. getInstance builds the instance on its first call, and reset drops it so that the next
 * call rereads the module. Absent sub-objects give null behaviours, false flags and empty strings,
 * while present but malformed entries surface as ResourceNotFoundOrCorruptException and then as
 * RuntimeException.
 */
package com.brimemex.login;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.EditTextBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behaviour of the app's own login screen, read from the "LoginView" object of the Login module
 * in the behavioural file: whether the login is enabled and shown at launch, the texts and fields
 * of the screen, and the login web service. Without a "LoginView" object the login is off.
 */
public class LoginBehaviour extends HeaderBehavior {

    private static final String LOGIN_VIEW = "LoginView";
    private static final String ENABLE = "enable";
    private static final String ENABLE_LOGIN = "enableLogin";
    private static final String SHOW_AT_APP_LAUNCH = "showAtAppLaunch";
    private static final String SUB_HEADER = "subHeader";
    private static final String USER_NAME_LABEL = "userNameLabel";
    private static final String PASSWORD_LABEL = "passwordLabel";
    private static final String PASSWORD_RULE = "passwordRule";
    private static final String FORGOT_PASSWORD = "forgotPassword";
    private static final String REMEMBER_ME = "rememberMe";
    private static final String SIGNUP = "signup";
    private static final String NO_ACCOUNT = "noAccount";
    private static final String EMAIL_ADDRESS_TEXT_BOX = "emailAddressTextBox";
    private static final String PASSWORD_TEXT_BOX = "passwordTextBox";
    private static final String LOGIN_BUTTON = "loginButton";
    private static final String URL = "url";
    private static final String WEBSERVICE = "webservice";
    private static final String NAMESPACE = "namespace";
    private static final String AUTHENTICATE_METHOD_NAME = "authenticateMethodName";
    private static final String SOAP_ACTION_AUTHENTICATE_USER = "soapActionAuthenticateUser";
    private static final String LOGIN_WEBSERVICE_URL = "loginWebserviceUrl";
    private static final String SECURITY_KEY = "securityKey";

    /**
     * The cached instance is kept until reset is called, so changes to the module after first use
     * are not seen before then.
     */
    private static LoginBehaviour instance;

    /**
     * Absent keys read as false, so login is off unless enableLogin is explicitly true.
     */
    private boolean enableLogin, showAtAppLaunch;
    /**
     * Each flag is true only when its sub-object exists and that object's enable member is not
     * false; see isEnabled.
     */
    private boolean enableSubHeader, enableUserLabel, enablePasswordLabel, enablePasswordRule;
    private boolean enableForgotPassword, enableRememberMe, enableSignup, enableNoAccount;
    private String namespace, authenticateMethodName, soapActionAuthenticateUser;
    private String loginWebserviceUrl, loginWebServiceSecurityKey, forgotPasswordUrl, signUpUrl;
    /**
     * Null when the matching key is missing from LoginView, so callers must check for null before
     * using it.
     */
    private TextViewBehavior subHeaderBarTextViewBehavior, userNameLabelTextViewBehaviour,
            passwordLabelTextViewBehaviour, passwordRuleTextBehaviour, forgotPasswordTextViewBehaviour,
            rememberMeTextViewBehaviour, signupTextViewBehaviour, noAccountTextViewBehaviour;
    /**
     * Also null when the matching key is absent.
     */
    private EditTextBehavior emailAddressTextBox, passwordTextBox;
    private ButtonBehavior loginButtonBehaviour;

    private LoginBehaviour(JSONObject module) throws ResourceNotFoundOrCorruptException {
        super(module, LOGIN_VIEW);
        try {
            // LoginView is always present here, because loginModule supplies an empty one when it
            // is missing. getJSONObject still throws if the value is not an object.
            JSONObject view = module.getJSONObject(LOGIN_VIEW);
            enableLogin = view.optBoolean(ENABLE_LOGIN);
            // Showing at launch requires login to be enabled: enableLogin false together with
            // showAtAppLaunch true gives false.
            showAtAppLaunch = enableLogin && view.optBoolean(SHOW_AT_APP_LAUNCH);

            subHeaderBarTextViewBehavior = textView(view, SUB_HEADER);
            enableSubHeader = isEnabled(view, SUB_HEADER);
            userNameLabelTextViewBehaviour = textView(view, USER_NAME_LABEL);
            enableUserLabel = isEnabled(view, USER_NAME_LABEL);
            passwordLabelTextViewBehaviour = textView(view, PASSWORD_LABEL);
            enablePasswordLabel = isEnabled(view, PASSWORD_LABEL);
            passwordRuleTextBehaviour = textView(view, PASSWORD_RULE);
            enablePasswordRule = isEnabled(view, PASSWORD_RULE);
            forgotPasswordTextViewBehaviour = textView(view, FORGOT_PASSWORD);
            enableForgotPassword = isEnabled(view, FORGOT_PASSWORD);
            rememberMeTextViewBehaviour = textView(view, REMEMBER_ME);
            enableRememberMe = isEnabled(view, REMEMBER_ME);
            signupTextViewBehaviour = textView(view, SIGNUP);
            enableSignup = isEnabled(view, SIGNUP);
            noAccountTextViewBehaviour = textView(view, NO_ACCOUNT);
            enableNoAccount = isEnabled(view, NO_ACCOUNT);
            // If the key is present but its value is not an object, a JSONException is thrown
            // here. A missing url member gives an empty string.
            forgotPasswordUrl = view.has(FORGOT_PASSWORD) ? view.getJSONObject(FORGOT_PASSWORD).optString(URL) : "";
            signUpUrl = view.has(SIGNUP) ? view.getJSONObject(SIGNUP).optString(URL) : "";

            if (view.has(EMAIL_ADDRESS_TEXT_BOX)) {
                emailAddressTextBox = new EditTextBehavior(view.getJSONObject(EMAIL_ADDRESS_TEXT_BOX));
            }
            if (view.has(PASSWORD_TEXT_BOX)) {
                passwordTextBox = new EditTextBehavior(view.getJSONObject(PASSWORD_TEXT_BOX));
            }
            if (view.has(LOGIN_BUTTON)) {
                loginButtonBehaviour = new ButtonBehavior(view.getJSONObject(LOGIN_BUTTON));
            }

            // A missing webservice object is replaced by an empty one, so every setting below
            // reads as an empty string rather than null.
            JSONObject webservice = view.optJSONObject(WEBSERVICE);
            if (webservice == null) {
                webservice = new JSONObject();
            }
            namespace = webservice.optString(NAMESPACE);
            authenticateMethodName = webservice.optString(AUTHENTICATE_METHOD_NAME);
            soapActionAuthenticateUser = webservice.optString(SOAP_ACTION_AUTHENTICATE_USER);
            loginWebserviceUrl = webservice.optString(LOGIN_WEBSERVICE_URL);
            loginWebServiceSecurityKey = webservice.optString(SECURITY_KEY);
        } catch (JSONException e) {
            // Only the message of the JSON error is carried over.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Built on first use from the Login module; a corrupt "LoginView" object is rethrown as a
     * RuntimeException.
     */
    public static LoginBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new LoginBehaviour(loginModule());
            } catch (ResourceNotFoundOrCorruptException | JSONException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The next getInstance call rebuilds the configuration from whatever the module holds at that
     * time.
     */
    public static void reset() {
        instance = null;
    }

    /** The Login module, given an empty "LoginView" object when it has none. */
    private static JSONObject loginModule() throws JSONException {
        JSONObject module = Constants.BehaviouralAppModuleLoginObject;
        // With no module, or a module lacking LoginView, the result is a default configuration in
        // which login is off and every string is empty.
        if (module != null && module.has(LOGIN_VIEW)) {
            return module;
        }
        return new JSONObject().put(LOGIN_VIEW, new JSONObject());
    }

    private static TextViewBehavior textView(JSONObject view, String key) throws JSONException {
        // An absent key gives null, and a present key whose value is not an object throws.
        return view.has(key) ? new TextViewBehavior(view.getJSONObject(key)) : null;
    }

    private static boolean isEnabled(JSONObject view, String key) {
        JSONObject obj = view.optJSONObject(key);
        // A missing sub-object means disabled, and a present one without an enable member counts
        // as enabled: {} gives true, {"enable":false} gives false.
        return obj != null && obj.optBoolean(ENABLE, true);
    }

    public boolean isEnableLogin() {
        return enableLogin;
    }

    public boolean isShowAtAppLaunch() {
        return showAtAppLaunch;
    }

    public boolean isEnableSubHeader() {
        return enableSubHeader;
    }

    public boolean isEnableUserLabel() {
        return enableUserLabel;
    }

    public boolean isEnablePasswordLabel() {
        return enablePasswordLabel;
    }

    public boolean isEnablePasswordRule() {
        return enablePasswordRule;
    }

    public boolean isEnableForgotPassword() {
        return enableForgotPassword;
    }

    public boolean isEnableRememberMe() {
        return enableRememberMe;
    }

    public boolean isEnableSignup() {
        return enableSignup;
    }

    public boolean isEnableNoAccount() {
        return enableNoAccount;
    }

    public String getSoapActionAuthenticateUser() {
        return soapActionAuthenticateUser;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getAuthenticateMethodName() {
        return authenticateMethodName;
    }

    /**
     * The login web service address; it may hold a "%d" that the caller fills in.
     */
    public String getLoginWebserviceUrl() {
        return loginWebserviceUrl;
    }

    /**
     * Empty when no securityKey is configured or the webservice object is missing.
     */
    public String getLoginWebServiceSecurityKey() {
        return loginWebServiceSecurityKey;
    }

    /**
     * Empty when the forgotPassword object is absent or has no url member.
     */
    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    public String getSignUpUrl() {
        return signUpUrl;
    }

    public TextViewBehavior getSubHeaderBarTextViewBehavior() {
        return subHeaderBarTextViewBehavior;
    }

    public TextViewBehavior getUserNameLabelTextViewBehaviour() {
        return userNameLabelTextViewBehaviour;
    }

    public TextViewBehavior getPasswordLabelTextViewBehaviour() {
        return passwordLabelTextViewBehaviour;
    }

    public TextViewBehavior getPasswordRuleTextBehaviour() {
        return passwordRuleTextBehaviour;
    }

    public TextViewBehavior getForgotPasswordTextViewBehaviour() {
        return forgotPasswordTextViewBehaviour;
    }

    public TextViewBehavior getRememberMeTextViewBehaviour() {
        return rememberMeTextViewBehaviour;
    }

    public TextViewBehavior getSignupTextViewBehaviour() {
        return signupTextViewBehaviour;
    }

    public TextViewBehavior getNoAccountTextViewBehaviour() {
        return noAccountTextViewBehaviour;
    }

    public EditTextBehavior getEmailAddressTextBox() {
        return emailAddressTextBox;
    }

    public EditTextBehavior getPasswordTextBox() {
        return passwordTextBox;
    }

    public ButtonBehavior getLoginButtonBehaviour() {
        return loginButtonBehaviour;
    }
}
