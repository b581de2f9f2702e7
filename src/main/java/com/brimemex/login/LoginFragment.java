/*
 * Shows a login form whose labels, text boxes, links and remember-me box are shown, hidden and
 * styled by the shared LoginBehaviour singleton, then checks the entered credentials on a
 * background task. The host activity is captured in onAttach as both OnLoadFragment and
 * OnSelectedGLDownload, and it receives every outcome. Link clicks, and a login with no guideline
 * list, go to onLoadFragment. A login with the list from the "GLItem" argument goes to
 * downloadSelectedGuideline. Login status, remember-me status and the returned user's name,
 * password and member id are stored through LoginPrefrencesHandler, and the fields login_email and
 * login_password carry the typed input from doLogin into AuthenticateUser.
 */
package com.brimemex.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.dataholders.BitmapsHolder;
import com.brimemex.ddg_pocket_guidelines.NetworkManager;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.get_more_view.OnSelectedGLDownload;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.home_screen_association.guideline.GuidelineItem;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.util.ArrayList;

@SuppressLint("CutPasteId")
public class LoginFragment extends BaseFragment {

    /**
     * Shared store of login state, obtained in onCreateView and written only once an
     * authentication result arrives.
     */
    private LoginPrefrencesHandler loginManager;
    /**
     * Read in onPostExecute, so the box's state when the task finishes decides the stored
     * remember-me flag, not its state when the button was pressed.
     */
    private CheckBox chkboxRemembeLoginSettings;
    private NetworkManager webManager;
    private OnLoadFragment loadFragment;
    /**
     * Assigned on the background thread in doInBackground and read back on the UI thread in
     * onPostExecute.
     */
    private AppUser associationAppUser;
    /**
     * Filled from the text boxes in doLogin and read by doInBackground. On success they are
     * replaced with the returned user's values, and on failure they are cleared to empty strings.
     */
    private String login_email, login_password;

    private OnSelectedGLDownload downloadSelectedGl;
    private Context context;
    private EditText edittextUsernameSettings;
    private EditText edittextPasswordSettings;
    /**
     * Guidelines from the "GLItem" argument. When non-null, a successful login hands them to
     * downloadSelectedGuideline instead of calling onLoadFragment.
     */
    private ArrayList<GuidelineItem> avalaibleGLDataSet = null;
    String appVersion;
    String uniqueUserDeviceID;

    private LoginBehaviour loginBehaviour;

    /**
     * Manages the views of the ll_loginview layout and applies the login
     * behaviour to them.
     *
     * @param v the inflated login view
     */
    @SuppressLint("CutPasteId")
    private void initialise(View v) {

        // Get the singleton reference of Login Behaviour
        try {
            // A failure here is only logged. Every later step depends on loginBehaviour, and any
            // exception those steps raise is caught and logged by the caller in onCreateView.
            loginBehaviour = LoginBehaviour.getInstance();
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        /**
         * Create Navigation Bar Object with its behaviour
         */

        NavigationBarFragment navigationBar = new NavigationBarFragment(loginBehaviour);

        // Builds the bar into the rlLoginBar container of the inflated view, so it needs the view
        // from onCreateView before that view is returned.
        navigationBar.onCreateView(getActivity(), v, R.id.rlLoginBar);

        EditText text = (EditText) v.findViewById(R.id.edittextUsernameSettings);

        webManager = new NetworkManager(context);

        /**
         * Sub header, shown and styled according to the login behaviour
         */

        TextView settings_login_header = (TextView) v.findViewById(R.id.settings_login_header);

        // Each optional element has its visibility set in both branches, so the behaviour flag
        // alone decides whether it shows.
        if (loginBehaviour.isEnableSubHeader()) {
            settings_login_header.setVisibility(View.VISIBLE);
            // The text style and the background rectangle both come from the same sub-header
            // behaviour. The rectangle is filled with its background colour, and the shape's two
            // other arguments are null.
            loginBehaviour.getSubHeaderBarTextViewBehavior().apply(settings_login_header);

            /**
             * Get the background drawable behaviour and apply them On Sub
             * Header TextView
             */
            ResourceManager.setDrawable(
                    settings_login_header,
                    ResourceManager.createRectangleShape(
                            loginBehaviour.getSubHeaderBarTextViewBehavior()
                                    .getBgColor(), null, null));

        } else
            settings_login_header.setVisibility(View.GONE);

        /**
         * Labels for the Email ID and Password Text Boxes, shown and styled
         * according to the login behaviour
         */

        TextView textUsernameLabel = (TextView) v.findViewById(R.id.labalEmail);
        TextView textPasswordLabel = (TextView) v.findViewById(R.id.labalPassword);

        edittextUsernameSettings = (EditText) v.findViewById(R.id.edittextUsernameSettings);
        edittextPasswordSettings = (EditText) v.findViewById(R.id.edittextPasswordSettings);

        if (loginBehaviour.isEnableUserLabel()) {
            textUsernameLabel.setVisibility(View.VISIBLE);
            loginBehaviour.getUserNameLabelTextViewBehaviour().apply(textUsernameLabel);
        } else
            textUsernameLabel.setVisibility(View.GONE);

        // The two text boxes are always styled, whatever the label flags say.
        loginBehaviour.getEmailAddressTextBox().apply(edittextUsernameSettings);

        if (loginBehaviour.isEnablePasswordLabel()) {
            textPasswordLabel.setVisibility(View.VISIBLE);
            loginBehaviour.getPasswordLabelTextViewBehaviour().apply(textPasswordLabel);
        } else
            textPasswordLabel.setVisibility(View.GONE);

        loginBehaviour.getPasswordTextBox().apply(edittextPasswordSettings);

        TextView password_rule = (TextView) v.findViewById(R.id.password_rule);

        if (loginBehaviour.isEnablePasswordRule()) {
            password_rule.setVisibility(View.VISIBLE);
            loginBehaviour.getPasswordRuleTextBehaviour().apply(password_rule);
        } else
            password_rule.setVisibility(View.GONE);

        /**
         * If Forgot Password Text View is enabled it is shown and styled by
         * its behaviour; a click opens the forgot password url
         */

        TextView forgot_password = (TextView) v.findViewById(R.id.forgot_password);
        if (loginBehaviour.isEnableForgotPassword()) {
            forgot_password.setVisibility(View.VISIBLE);
            loginBehaviour.getForgotPasswordTextViewBehaviour().apply(forgot_password);
        } else
            forgot_password.setVisibility(View.GONE);

        // The listener is attached even when the link is GONE. A GONE view receives no taps, so it
        // can only fire when the feature is enabled.
        forgot_password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes the code 1006 and the forgot-password url to the host activity, which
                // decides what to show.
                loadFragment.onLoadFragment(1006,
                        loginBehaviour.getForgotPasswordUrl());
            }
        });

        Button btnLoginSettings = (Button) v.findViewById(R.id.btnLoginSettings);
        loginBehaviour.getLoginButtonBehaviour().apply(btnLoginSettings);

        /**
         * Remember Me check box, checked by default when enabled
         */

        chkboxRemembeLoginSettings = (CheckBox) v.findViewById(R.id.chkboxRememberLoginSettings);
        // Looks up the same id as the line above, so remember_me_text and
        // chkboxRemembeLoginSettings refer to one CheckBox: it is styled through one reference and
        // read for its checked state through the other.
        CheckBox remember_me_text = (CheckBox) v.findViewById(R.id.chkboxRememberLoginSettings);

        if (loginBehaviour.isEnableRememberMe()) {
            remember_me_text.setVisibility(View.VISIBLE);
            chkboxRemembeLoginSettings.setVisibility(View.VISIBLE);
            loginBehaviour.getRememberMeTextViewBehaviour().apply(remember_me_text);
            // Checked by default only when the feature is enabled. When hidden, the box keeps
            // whatever state the layout gives it, and onPostExecute still reads that state.
            chkboxRemembeLoginSettings.setChecked(true);
        } else {
            remember_me_text.setVisibility(View.GONE);
            chkboxRemembeLoginSettings.setVisibility(View.GONE);
        }

        /**
         * If Don't have Account and Signup Text Views are enabled they are
         * shown and styled by their behaviours; a click on Signup opens the
         * sign up url
         */

        TextView noAccountText = (TextView) v.findViewById(R.id.noAccountText);
        TextView signupText = (TextView) v.findViewById(R.id.signupText);

        if (loginBehaviour.isEnableSignup()) {
            signupText.setVisibility(View.VISIBLE);
            loginBehaviour.getSignupTextViewBehaviour().apply(signupText);
        } else
            signupText.setVisibility(View.GONE);

        if (loginBehaviour.isEnableNoAccount()) {

            noAccountText.setVisibility(View.VISIBLE);
            loginBehaviour.getNoAccountTextViewBehaviour().apply(noAccountText);
        } else
            noAccountText.setVisibility(View.GONE);

        // Uses the same code 1006 as the forgot-password link and differs only in the url passed.
        signupText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadFragment.onLoadFragment(1006,
                        loginBehaviour.getSignUpUrl());

            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreateView later replaces this application context with the activity itself. That
        // activity context is what the progress dialog and the keyboard service use.
        context = activity.getApplicationContext();

        // These casts throw ClassCastException unless the host activity implements both
        // OnLoadFragment and OnSelectedGLDownload.
        loadFragment = (OnLoadFragment) activity;
        downloadSelectedGl = (OnSelectedGLDownload) activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflated without attaching to the container, which only supplies layout parameters.
        View v = inflater.inflate(R.layout.ll_loginview, container, false);

        context = getActivity();
        BitmapsHolder.findOrCreateBitmapHolder(getActivity());

        /** get LoginManager */
        loginManager = LoginPrefrencesHandler.getInstance(getActivity());
        context = getActivity();
        BitmapsHolder.findOrCreateBitmapHolder(getActivity());

        /** Guidelines passed in the arguments */
        avalaibleGLDataSet = (ArrayList<GuidelineItem>) getArguments().getSerializable("GLItem");

        // If initialise throws, the exception is logged and the partly styled view is still
        // returned, with the login button wired below.
        try {
            initialise(v);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }

        // The button is looked up again here instead of being kept from initialise, so its click
        // handler is attached even when initialise stopped early.
        v.findViewById(R.id.btnLoginSettings).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    InputMethodManager imm = (InputMethodManager) context
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hiding the keyboard is best effort. If nothing has focus, getCurrentFocus
                    // returns null, the exception is swallowed and the login still runs.
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {

                }

                doLogin();
            }
        });

        return v;
    }

    /**
     * Both fields must contain a non-whitespace character. For example, email "a@b" with password
     * "   " trims to length 0 and shows the empty-input alert. When both are non-blank, the
     * connection check chooses between starting AuthenticateUser and showing the internet-error
     * alert. The untrimmed text is what gets sent.
     */
    private void doLogin() {

        login_email = edittextUsernameSettings.getText().toString();
        login_password = edittextPasswordSettings.getText().toString();

        if (login_email.trim().length() > 0 && login_password.trim().length() > 0) {
            if (webManager.isConnected()) {

                // The integer argument is not read by doInBackground.
                new AuthenticateUser().execute(0);

            } else {

                CommonStringBehavior appCommonString = CommonStringBehavior.getInstance();

                String internetErrorString = appCommonString.getInternetConnErrorMsg();
                showOneButtonAlert(getActivity(), getString(R.string.app_name),
                        internetErrorString, appCommonString.getOkButtonTitle());
            }

        } else {
            showOneButtonAlert(getActivity(), getString(R.string.app_name),
                    CommonStringBehavior.getInstance().getEmptyInputMessage(),
                    CommonStringBehavior.getInstance().getCancelButtonText());

        }
    }

    /**
     * Runs userAuthentication off the UI thread, between a non-cancelable progress dialog and the
     * result handling. The String result is one of two literal tokens, which onPostExecute
     * compares by equals.
     */
    public class AuthenticateUser extends AsyncTask<Integer, String, String> {
        ProgressDialog progressDialog;

        GuidelineLogManager manager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, "", CommonStringBehavior
                    .getInstance().getPleaseWaitMsg());
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(Integer... params) {
            manager = new GuidelineLogManager(context);
            // Reads login_email and login_password as set by doLogin. The returned AppUser's
            // loginStatus picks the token, so a null return would throw here.
            associationAppUser = GuidelineLogManager.userAuthentication(login_email, login_password);

            if (associationAppUser.loginStatus) {
                return "login_success";

            } else
                return "login_failed";
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before either branch runs, so it closes on both success and
            // failure.
            progressDialog.dismiss();
            super.onPostExecute(result);

            if (result.equals("login_success")) {
                // After success only the password box is cleared; the email box keeps its text.
                edittextPasswordSettings.setText("");
                if (chkboxRemembeLoginSettings.isChecked()) {
                    loginManager.setRememberMeStatus(true);
                } else {
                    loginManager.setRememberMeStatus(false);
                }

                // From here on, the values saved are the ones in the returned user object, not the
                // text that was typed.
                login_email = associationAppUser.email;
                login_password = associationAppUser.password;
                String login_membershipId = associationAppUser.membershipNo;

                // Each call commits on its own, so the preferences are written one key at a time.
                loginManager.setLogInStatus(true);
                loginManager.saveUserName(associationAppUser.email);
                loginManager.savePassword(login_password);
                loginManager.saveUserMemberID(login_membershipId);

                if (chkboxRemembeLoginSettings.isChecked()) {

                    // This sets the flag only on the in-memory AppUser. The stored remember-me
                    // status was already written above.
                    associationAppUser.loginRemembered = true;

                }
                // Picks the next screen: a pending guideline list starts its download; otherwise
                // the host gets code 0 with an empty string.
                if (avalaibleGLDataSet != null) {
                    downloadSelectedGl.downloadSelectedGuideline(avalaibleGLDataSet);
                } else {
                    loadFragment.onLoadFragment(0, "");
                }

            } else if (result.equals("login_failed")) {
                // Failure clears the cached input and the stored login status. The text boxes and
                // any previously stored name, password and member id are left as they were.
                login_email = "";
                login_password = "";
                loginManager.setLogInStatus(false);

                showOneButtonAlert(getActivity(), getString(R.string.app_name),
                        CommonStringBehavior.getInstance().getLoginFailed(),
                        CommonStringBehavior.getInstance().getCancelButtonText());
            }
        }
    }

    /**
     * Does nothing, so this fragment records no history entry.
     */
    @Override
    public void saveInHistory() {
    }

    /**
     * Shows the dialog through getActivity()'s support fragment manager, so the fragment must be
     * attached when this is called. The callback returns true and takes no other action.
     */
    private void showOneButtonAlert(Context context, String title, String message,
            String positivebuttonText) {
        final MessageAlertDialog dialog = new MessageAlertDialog(message, new Callback() {
            @Override
            public Object callback(final Object... args) {
                return true;
            }
        });

        dialog.setTitle(title);
        dialog.setPositiveButtonText(positivebuttonText);

        dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog", true);
    }

}
