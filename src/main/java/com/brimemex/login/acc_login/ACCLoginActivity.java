/*
 * Gates entry to MainActivity behind a web login whose settings come from a JSON manifest. When
 * online it downloads the manifest to local storage, otherwise it reuses the stored copy; either
 * way AnalyzeFile parses it into an ACCLoginProfile on a background thread. Back on the UI thread,
 * the profile's enable flag, the stored login status and a comparison of today's date with the
 * profile's login date decide whether to finish at once or show login_url in a WebView. The
 * WebView client records success in TemporaryDataManager when response_url finishes loading, and
 * sends help and terms links to an external browser after a confirmation dialog.
 */
package com.brimemex.login.acc_login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.StorageManager;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.get_more_view.DownloadViewBehaviour;
import com.brimemex.utils.io.JSONReader;
import com.brimemex.utils.network.NetworkManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ACCLoginActivity extends AppCompatActivity {
    /**
     * Value read from the LOGIN_STATUS_KEY entry in AnalyzeFile.onPostExecute; false until then,
     * and forwarded to MainActivity on back press.
     */
    private boolean loginStatus;
    private WebView webViewLogin;
    private LinearLayout llBmLoading;
    private ProgressDialog progressDialog;
    private StorageManager storageManager;
    private TemporaryDataManager tempDataManager;
    private NetworkManager networkManager;
    private ACCLoginProfile ACCLoginProfile;
    private JSONReader jsonReader;
    /**
     * Both are set in AnalyzeFile.onPostExecute before setLoginClient runs, which compares them,
     * so setLoginClient must not be called earlier.
     */
    private GregorianCalendar gCalThis, gCalLogin;
    public final static String LOGIN_STATUS_KEY = "loginStatus";
    public final static String LOGIN_NOT_REQUIRED_KEY = "loginNotRequired";
    /**
     * Set to true only when a terms or user-agreement link is followed; from then on both popup
     * buttons return the WebView to reg_url instead of login_url.
     */
    private boolean termsAndCondition = false;
    /**
     * Last URL seen by shouldOverrideUrlLoading; the popup's positive button opens it externally
     * when tapped, so it holds the clicked link even though it is assigned after the popup is
     * built.
     */
    private String leaveAppURL = "";

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Passes loginStatus in the "data_version" extra and always asks MainActivity to download
        // data.
        startMainActivity(true, loginStatus);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_static);
        networkManager = new NetworkManager(this);
        storageManager = new StorageManager(this);
        jsonReader = new JSONReader();
        tempDataManager = new TemporaryDataManager(this);
        llBmLoading = findViewById(R.id.llBmLoading);
        webViewLogin = findViewById(R.id.webviewlogin);
        ACCLoginProfile = new ACCLoginProfile();
        // Offline, finishing without a cached manifest leaves no result set for the caller.
        storageManager.isFolderExists();
        if(networkManager.isConnectedToInternet()) {
            // Remote manifest path is the downloading base path followed by the language folder;
            // the file is saved at the storage manager's manifest path.
            String loginURL = String.format("%1$s%2$s/manifiest.json", DownloadViewBehaviour.getInstance().getDownloadingBasePath(), Constants.LANGUAGE_NAME);
            new DownloadUserLoginProfile().execute(loginURL, storageManager.getManifestName());
        } else {
            File manifestFile = new File(storageManager.getManifestName());
            if(manifestFile.exists()) {
                new AnalyzeFile().execute(storageManager.getManifestName(), "manifest");
            } else {
                finish();
            }
        }
    }

    private void startMainActivity(boolean isDataToBeDownloaded, boolean data_version) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("isDataToBeDownloaded", isDataToBeDownloaded);
        intent.putExtra("data_version", data_version);
        startActivity(intent);
        finish();
    }

    /**
     * Drops the time of day so the result is midnight of today, which lets setLoginClient's
     * equals() match a login date on the same day.
     */
    public GregorianCalendar getCurrentDate() {
        GregorianCalendar gCal = new GregorianCalendar();
        return new GregorianCalendar(gCal.get(Calendar.YEAR), gCal.get(Calendar.MONTH), gCal.get(Calendar.DAY_OF_MONTH));
    }

    private void setLoginClient() {
        // Login is shown on or after the login date; before it the activity records that login is
        // not required and finishes.
        if(gCalThis.after(gCalLogin) || gCalThis.equals(gCalLogin)) {
            Log.i(Constants.TAG, "we have to show the login");
            tempDataManager.connectDB();
            tempDataManager.setBoolean(LOGIN_NOT_REQUIRED_KEY, false);
            tempDataManager.closeDB();
            webViewLogin.loadUrl(ACCLoginProfile.login_url);
            webViewLogin.getSettings().setJavaScriptEnabled(true);
            try {
                webViewLogin.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        Log.i(Constants.TAG, "url : " + url);
                        // Help and terms links swap the page for a bundled placeholder and ask
                        // before leaving the app; any other URL is only remembered in leaveAppURL.
                        if (url.equals(ACCLoginProfile.forgetPassword_url) || url.equals(ACCLoginProfile.forgetUserName_url)) {
                            webViewLogin.loadUrl("file:///android_asset/content/demo.html");
                            showAppLeavingPopup(url);
                        } else if (url.equals(ACCLoginProfile.terms_url) || url.equals(ACCLoginProfile.usr_Agrmt_url)) {
                            webViewLogin.loadUrl("file:///android_asset/content/demo.html");
                            termsAndCondition = true;
                            showAppLeavingPopup(url);
                        }
                        leaveAppURL = url;
                        return super.shouldOverrideUrlLoading(view, url);
                    }

                    @Override
                    public void onPageStarted(WebView view, String url, Bitmap favicon) {
                        llBmLoading.setVisibility(View.VISIBLE);
                        webViewLogin.setVisibility(View.INVISIBLE);
                        super.onPageStarted(view, url, favicon);
                    }

                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        llBmLoading.setVisibility(View.GONE);
                        webViewLogin.setVisibility(View.VISIBLE);
                        // Reaching response_url is the only success signal: the login status is
                        // stored as true, so AnalyzeFile finishes immediately on later launches.
                        if (url.equals(ACCLoginProfile.response_url)) {
                            dismissProgress();
                            tempDataManager.connectDB();
                            tempDataManager.setBoolean(LOGIN_STATUS_KEY, true);
                            tempDataManager.closeDB();
                            ACCLoginActivity.this.setResult(Activity.RESULT_OK);
                            finish();
                        }
                    }
                });
            }catch(Exception ex){
                ex.printStackTrace();
            }
        } else {
            tempDataManager.connectDB();
            tempDataManager.setBoolean(LOGIN_NOT_REQUIRED_KEY, true);
            tempDataManager.closeDB();
            Log.i(Constants.TAG, "tempDataManager.getString(data_version) : " + loginStatus);
            finish();
        }
    }
    private void dismissProgress() {
        // The dialog exists only after one of the async tasks has started.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
    /**
     * Parses the manifest at params[0]; the second argument is not read.
     */
    private class AnalyzeFile extends AsyncTask<String, Void, ACCLoginProfile> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ACCLoginActivity.this, "", "downloading...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected ACCLoginProfile doInBackground(final String... params) {
            // If any required key is missing or the JSON is invalid, this empty profile is
            // returned: enable is false, so onPostExecute marks login as not required and finishes
            // with RESULT_OK.
            ACCLoginProfile ACCLoginProfile = new ACCLoginProfile();
            File manifestFile = new File(params[0]);
            try {
                JSONObject objectJS = new JSONObject(jsonReader.getJsonString(manifestFile));
                JSONObject configuration = objectJS.getJSONObject("configuration");
                // Months are stored zero-based for GregorianCalendar, so a manifest login_month of
                // 1 becomes 0, the calendar's first month. The manifest key before_response_url
                // fills reg_url and may be absent, giving an empty string.
                ACCLoginProfile = new ACCLoginProfile(configuration.getInt("login_date"), configuration.getInt("login_month") - 1, configuration.getInt("login_year"),
                        configuration.optString("before_response_url"), configuration.getString("login_url"), configuration.getString("logout_url"),
                        configuration.getString("response_url"), configuration.getString("fgtPassword_url"), configuration.getString("fgtUName_url"),
                        configuration.getString("usr_Agrmt_url"), configuration.getString("terms_url"),
                        configuration.getBoolean("enable")
                );

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return ACCLoginProfile;
        }

        @Override
        protected void onPostExecute(ACCLoginProfile ACCLoginProfile) {
            super.onPostExecute(ACCLoginProfile);
            progressDialog.dismiss();
            ACCLoginActivity.this.ACCLoginProfile = ACCLoginProfile;
            Log.i(Constants.TAG, "login_date : " + ACCLoginProfile.login_date + "\nlogin_month : " +
                    ACCLoginProfile.login_month + "\nlogin_year : " + ACCLoginProfile.login_year + "\nlogin_url : " +
                    ACCLoginProfile.login_url + "\nlogout_url : " + ACCLoginProfile.logout_url );
            tempDataManager.connectDB();
            loginStatus = tempDataManager.getBoolean(LOGIN_STATUS_KEY);
            Log.i(Constants.TAG, "tempDataManager.getString(data_version) : " + loginStatus);
            gCalThis = getCurrentDate();
            gCalLogin = new GregorianCalendar(ACCLoginProfile.login_year, ACCLoginProfile.login_month, ACCLoginProfile.login_date);
            // A disabled profile skips login entirely; an enabled one shows login only while no
            // successful login has been stored.
            if(ACCLoginProfile.enable) {
                if(!loginStatus) {
                    setLoginClient();
                } else {
                    finish();
                }
            } else {
                tempDataManager.connectDB();
                tempDataManager.setBoolean(LOGIN_NOT_REQUIRED_KEY, true);
                tempDataManager.closeDB();
                ACCLoginActivity.this.setResult(Activity.RESULT_OK);
                finish();
            }
            tempDataManager.closeDB();
        }
    }

    private class DownloadUserLoginProfile extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = ProgressDialog.show(ACCLoginActivity.this, "", "downloading...");
            progressDialog.setCancelable(false);
        }

        @Override
        protected String doInBackground(final String... params) {
            try {
                URL url = new URL(params[0]);
                System.out.println("url: " + url);
                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.connect();
                InputStream inputStream = new BufferedInputStream(url.openStream());
                OutputStream outputStream = new FileOutputStream(params[1]);
                byte data[] = new byte[1024];
                int count;
                while ((count = inputStream.read(data)) != -1) {
                    outputStream.write(data, 0, count);
                }
                outputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return params[1];
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            progressDialog.dismiss();
            // This checks a separate fixed path under the app's files directory and only shows a
            // toast; it does not affect which file is parsed.
            File file = new File(getFilesDir() + File.separator + "app_manifest" + File.separator + "manifest");
            if(file.exists()) {
                Toast.makeText(ACCLoginActivity.this, "File exists", Toast.LENGTH_SHORT).show();
            }
            new AnalyzeFile().execute(result, "manifest");
        }
    }

    private void goToWebsite(String outUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        int wwwIndex = outUrl.indexOf("www.");
        // URLs without a "www." part are opened unchanged
        if (wwwIndex < 0) {
            intent.setData(Uri.parse(outUrl));
        } else {
            intent.setData(Uri.parse("http://" + outUrl.substring(wwwIndex)));
        }
        startActivity(intent);
    }

    private void showAppLeavingPopup(final String url) {
        ExternalLinkBehavior externalLinkBehaviour = ExternalLinkBehavior.getInstance();
        MessageAlertDialog alertDialog1 = new MessageAlertDialog(externalLinkBehaviour.getMessage(), new Callback() {
            @Override
            public Object callback(Object... params) {
                if (termsAndCondition) {
                    webViewLogin.loadUrl(ACCLoginProfile.reg_url);
                } else {
                    termsAndCondition = false;
                    webViewLogin.loadUrl(ACCLoginProfile.login_url);
                }
                goToWebsite(leaveAppURL);
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                if (termsAndCondition) {
                    webViewLogin.loadUrl(ACCLoginProfile.reg_url);
                } else {
                    termsAndCondition = false;
                    webViewLogin.loadUrl(ACCLoginProfile.login_url);
                }
                return null;
            }
        });
        alertDialog1.setPositiveButtonText(externalLinkBehaviour.getPositiveButtonText());
        alertDialog1.setNegativeButtonText(externalLinkBehaviour.getNegativeButtonText());

        //check the connection
        NetworkManager networkManager = new NetworkManager(this);
        // When offline only the connection error dialog is shown, and the WebView keeps the
        // placeholder page until the next navigation.
        if (!networkManager.isConnectedToInternet()) {
            showInternetConnectionDialog();
        } else {
            alertDialog1.show(getSupportFragmentManager().beginTransaction(), "externalLink1", true);
        }
    }

    private void showInternetConnectionDialog() {
        // Error dialog with a single OK button whose callback does nothing.
        CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        MessageAlertDialog internetConnDialog = new MessageAlertDialog(commonStringBehavior.getInternetConnErrorMsg(), new Callback() {
            @Override
            public Object callback(Object... params) {
                return null;
            }
        });
        internetConnDialog.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        internetConnDialog.show(getSupportFragmentManager().beginTransaction(), "internet", true);
    }
}
