/*
 * Presents a login form, checks the typed email and password on a background thread, and on
 * success stores the credentials and closes with result code 2. onCreate loads the layout and the
 * preferences handler, initialise binds and styles the views, and the login button hides the
 * keyboard, then calls doLogin. doLogin copies the form text into login_email and login_password,
 * which AuthenticateUser reads on its worker thread. The task returns either login_success or
 * login_failed, and onPostExecute runs that Runnable on the UI thread. These fields and
 * associationAppUser are state shared between the activity and the task.
 */
package com.brimemex.recycle_bin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.ddg_pocket_guidelines.NetworkManager;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.guideLine_log.GuidelineLogManager;
import com.brimemex.login.AppUser;
import com.brimemex.login.LoginBehaviour;
import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.utils.security.Base64;

import java.util.regex.Pattern;

public class LoginManager extends Activity {
    /**
     * Holds the activity itself, so the inner task and Runnables can pass it as a Context without
     * writing LoginManager.this.
     */
    private final Context context = this;
    private CheckBox chkboxRemembeLoginSettings;
    private String uniqueUserDeviceID;
    private LoginBehaviour loginBehaviour;
    private AppUser associationAppUser;
    private String appVersion;
    private String login_email;
    private String login_password;
    boolean isLogin = false;
    /**
     * Despite its name, this is the LoginPrefrencesHandler where login status, the remember-me
     * flag, user name, password and member ID are saved.
     */
    private LoginPrefrencesHandler loginManager;
    private EditText edittextUsername;
    private EditText edittextPassword;
    private NetworkManager webManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ll_loginview);
        // Must be assigned before any login result runs, because both result Runnables write
        // through it.
        loginManager = LoginPrefrencesHandler
                .getInstance(context);

        // An exception from initialise is only logged, so the screen still shows; any field it had
        // not yet assigned stays null afterwards.
        try {
            initialise();
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        findViewById(R.id.btnLoginSettings)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        // Hiding the keyboard is best effort: getCurrentFocus can return null when
                        // no view has focus, and the empty catch lets doLogin still run.
                        try {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus()
                                    .getWindowToken(), 0);
                        } catch (Exception e) {

                        }
                        doLogin();

                    }

                });
    }


    /**
     * Looks up the form views, creates the NetworkManager that doLogin checks, and styles the
     * header, hints, rule text, button and checkbox from LoginBehaviour. If
     * LoginBehaviour.getInstance throws, loginBehaviour stays null and the first styling call
     * throws out of this method.
     */
    private void initialise() {

        try {
            loginBehaviour = LoginBehaviour.getInstance();
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
        edittextUsername = (EditText) findViewById(R.id.edittextUsernameSettings);
        edittextPassword = (EditText) findViewById(R.id.edittextPasswordSettings);
        EditText text = (EditText) findViewById(R.id.edittextUsernameSettings);
        chkboxRemembeLoginSettings = (CheckBox) findViewById(R.id.chkboxRememberLoginSettings);
        webManager = new NetworkManager(context);

        //Setting Styles to views
        TextView settings_login_header = (TextView) findViewById(R.id.settings_login_header);
        loginBehaviour.getSubHeaderBarTextViewBehavior()
                .apply(settings_login_header);
        EditText edittextUsernameSettings = (EditText) findViewById(R.id.edittextUsernameSettings);
        edittextUsernameSettings
                .setHint(loginBehaviour.getUserNameLabelTextViewBehaviour().getText());
        EditText edittextPasswordSettings = (EditText) findViewById(R.id.edittextPasswordSettings);
        edittextPasswordSettings
                .setHint(loginBehaviour.getPasswordLabelTextViewBehaviour().getText());
        TextView password_rule = (TextView) findViewById(R.id.password_rule);
        loginBehaviour.getPasswordRuleTextBehaviour()
                .apply(password_rule);
        Button btnLoginSettings = (Button) findViewById(R.id.btnLoginSettings);
        loginBehaviour.getLoginButtonBehaviour()
                .apply(btnLoginSettings);
        CheckBox rememberMeText = (CheckBox) findViewById(R.id.chkboxRememberLoginSettings);
        loginBehaviour.getRememberMeTextViewBehaviour()
                .apply(rememberMeText);
        // Remember-me starts checked every time the screen is created, so login_success saves it
        // as true unless the user unticks it.
        chkboxRemembeLoginSettings.setChecked(true);
    }


    /**
     * Authenticates on a background thread and yields the Runnable to run next rather than data.
     * The progress dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
     */
    public class AuthenticateUser extends
            AsyncTask<Integer, String, Runnable> {
        ProgressDialog progressDialog;
        GuidelineLogManager manager;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(context, "", CommonStringBehavior.getInstance().getPleaseWaitMsg());
            progressDialog.setCancelable(false);
        }

        @Override
        protected Runnable doInBackground(final Integer... params) {
            Runnable runnable;
            // Uses the login_email and login_password values that doLogin set before calling
            // execute.
            manager = new GuidelineLogManager(context);
            associationAppUser = manager.AuthenticateUser(login_email, login_password);
            // The returned AppUser is kept in a field so login_success can later read its email,
            // password and member number on the UI thread.
            if (associationAppUser.loginStatus) {
                // Version and device ID are gathered only after a successful login, to fill
                // appVersion and uniqueUserDeviceID for the logging call below.
                getVersionInfo();
                getUniqueUserDeviceID();
                String operatingsystemID = "2";
                String applicationID = "DGIM";
                // The device text joins the upper-cased manufacturer and model with a hyphen, e.g.
                // acme and x1 give ACME-X1. The OS release string is passed unchanged.
                manager.DemoLogUserAuthentication(applicationID, associationAppUser.membershipNo, associationAppUser.email,
                        operatingsystemID, Build.VERSION.RELEASE, Build.MANUFACTURER.toUpperCase() + "-" + Build.MODEL.toUpperCase(), appVersion, "country", uniqueUserDeviceID);

                runnable = login_success;

            } else {
                runnable = login_failed;
            }

            return runnable;
        }

        @Override
        protected void onPostExecute(final Runnable result) {
            // onPostExecute already runs on the UI thread, so runOnUiThread runs result at once,
            // after the dialog is gone.
            progressDialog.dismiss();
            super.onPostExecute(result);
            runOnUiThread(result);
        }
    }

    /**
     * Clears the cached credentials and records a logged-out status. The form stays open and its
     * fields are not changed.
     */
    private final Runnable login_failed = new Runnable() {
        public void run() {
            login_email = "";
            login_password = "";

            loginManager.setLogInStatus(false);
        }
    };

    /**
     * Saves the login status, the email, the password and the member number taken from the
     * authenticated AppUser, not from the typed text. It then closes the screen through
     * startDownloadGL.
     */
    private final Runnable login_success = new Runnable() {
        public void run() {
            edittextPassword.setText("");

            if (chkboxRemembeLoginSettings.isChecked()) {
                loginManager.setRememberMeStatus(true);
            } else {
                loginManager.setRememberMeStatus(false);
            }

            login_email = associationAppUser.email;
            login_password = associationAppUser.password;
            String login_membershipId = associationAppUser.membershipNo;


            loginManager.setLogInStatus(true);
            loginManager.saveUserName(associationAppUser.email);
            loginManager.savePassword(login_password);
            loginManager.saveUserMemberID(login_membershipId);

            if (chkboxRemembeLoginSettings.isChecked()) {
                associationAppUser.loginRemembered = true;
            }
            startDownloadGL();
        }

    };

    /**
     * Does not check the input, so empty fields are sent as they are. When NetworkManager reports
     * no connection, no task starts and no message is shown.
     */
    private void doLogin() {
        login_email = edittextUsername.getText().toString();
        login_password = edittextPassword.getText().toString();

        if (chkboxRemembeLoginSettings.isChecked()) {
        }
        //Authenticate against the web service only when online
        if (webManager.isConnected()) {
            new AuthenticateUser().execute(0);
        }
    }


    /**
     * Sets appVersion to the package's versionName. If the lookup fails, the field keeps its
     * previous value.
     */
    private void getVersionInfo() {
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    private void getUniqueUserDeviceID() {
        final Pattern emailPattern = Patterns.EMAIL_ADDRESS;
        int i = 0;
        Account[] accounts = null;
        if (ActivityCompat.checkSelfPermission(this, "android.permission.GET_ACCOUNTS") != PackageManager.PERMISSION_GRANTED) {
            AccountManager.get(this).getAccounts();
        } else if (i != 0) {
            for (Account account : accounts) {
                // matches() requires the whole account name to fit Patterns.EMAIL_ADDRESS, not
                // just part of it.
                if (emailPattern.matcher(account.name).matches()) {
                    uniqueUserDeviceID = account.name;
                    // The stored ID is the Base64 text of the name's bytes in the platform default
                    // charset, not the name itself.
                    uniqueUserDeviceID = Base64.encodeBytes(uniqueUserDeviceID.getBytes());
                    return;
                }
            }
        }
    }

    /**
     * Closes the screen with a successful login result
     */
    private void startDownloadGL() {
        // The calling activity receives result code 2, and finish returns control to it.
        setResult(2);
        finish();

    }



}
