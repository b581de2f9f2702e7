/*
 * Screen where a new user enters an activation code or asks for the activation email again.
 * onCreateView runs init, setInitConfig, setDrawConfig and setEvents in that order: views and the
 * behavior singleton must exist before styling, and styling happens before listeners are wired.
 * Each button starts a BackgroundTaskRunner whose three callbacks show a progress dialog, send a
 * SOAP request through UserAccountManager, and dismiss the dialog. Each reply is JSON where a
 * QueryStatus of 200 means success. The resulting toast, alert or navigation is posted to the
 * activation code field.
 */
package com.brimemex.user_account;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.user_account.view.HeaderBarHandler;
import com.brimemex.utils.io.BackgroundTaskRunner;
import com.brimemex.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class AccountActivationFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key whose value the creator must set; the username it holds is sent with both the
     * activation and the resend requests.
     */
    public static final String ARGUMENT_USER_NAME = "userName";

    private Button btnNext;
    private Button btnResendEmail;
    private EditText editActivationCode;
    private String username;
    private UserAccountManager manager;
    private TextView textMessage;
    private UserActivationBehavior behavior;
    private ViewGroup navigationContainer;
    private OnLoadFragment loadFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_user_activation, container, false);
        init(v);
        setInitConfig();
        setDrawConfig();
        setEvents();
        return v;
    }

    private void init(View v) {
        textMessage = (TextView) v.findViewById(R.id.textMessage);
        navigationContainer = (ViewGroup) v.findViewById(R.id.layoutNavigationBar);
        editActivationCode = (EditText) v.findViewById(R.id.editActivationCode);
        btnNext = (Button) v.findViewById(R.id.btnNextNavigationBar);
        btnResendEmail = (Button) v.findViewById(R.id.btnResendEmail);

    }

    private void setInitConfig() {
        manager = new UserAccountManager();
        // getArguments() returns null when no bundle was set, so creating this fragment without
        // arguments fails here.
        username = getArguments().getString(ARGUMENT_USER_NAME);
        behavior = UserActivationBehavior.getInstance();
    }

    private void setDrawConfig() {
        behavior.getMessageLabel().apply(textMessage);
        behavior.getActivationCodeTextBox().apply(editActivationCode);
        behavior.getNextButton().apply(btnNext);
        behavior.getResendButton().apply(btnResendEmail);
        HeaderBarHandler headerBarHandler = new HeaderBarHandler(getActivity(), behavior);
        headerBarHandler.generateViews(navigationContainer, behavior.getTitle());
    }

    private void setEvents() {
        btnNext.setOnClickListener(this);
        btnResendEmail.setOnClickListener(this);
        editActivationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // insert a dash after the third character of the activation code
                StringBuffer code = new StringBuffer(s.toString());
                // The dash check ends the loop, because setText below fires this watcher again and
                // the second pass finds the dash. Typing ABCD becomes ABC-D with the cursor at the
                // end. Deleting only the dash from ABC-DE gives ABCDE, and the dash is inserted
                // again.
                if (code.length() > 3 && !s.toString().contains("-")) {
                    code.insert(3, "-");
                    editActivationCode.setText(code);
                    editActivationCode.setSelection(code.length());
                }
            }
        });
        editActivationCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action submits the code as if Next were tapped; returning false
                // leaves the default action handling in place.
                btnNext.performClick();
                return false;
            }
        });
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host activity must implement OnLoadFragment, or this cast throws ClassCastException;
        // the reference is used to move on after a successful activation.
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void onClick(View v) {
        // A new dialog is made for each tap and shared by that tap's show and dismiss callbacks;
        // for any other view id it is created but never shown.
        final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null, CommonStringBehavior.getInstance().getPleaseWaitMsg());
        BackgroundTaskRunner thread;
        switch (v.getId()) {
            case R.id.btnNextNavigationBar:
                // The first callback shows the dialog, the second sends the code, and the third
                // dismisses the dialog.
                thread = new BackgroundTaskRunner(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        dialog.show();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        verifyCode();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        dialog.dismiss();
                        return null;
                    }
                });
                thread.execute();
                break;
            case R.id.btnResendEmail:
                thread = new BackgroundTaskRunner(new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        dialog.show();
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        manager.resendActivationMail(username, new OnSoapResponse() {
                            @Override
                            public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                                // The first property of the SOAP body holds the JSON reply text.
                                SoapObject so = (SoapObject) envelope.bodyIn;
                                String json = so.getPropertyAsString(0);
                                try {
                                    JSONObject obj = new JSONObject(json);
                                    // The result is copied into a final local so the posted
                                    // Runnable can read it; a JSONException is only printed, and
                                    // no toast appears.
                                    boolean status = obj.getInt("QueryStatus") == 200 ? true : false;
                                    final boolean success = status;
                                    // post queues the toast on the field's message queue, so it
                                    // runs on the thread that owns the view, whatever thread
                                    // delivers the response.
                                    editActivationCode.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (success)
                                                Constants.showToast("Sent! Check you mail box.");
                                            else
                                                Constants.showToast("Not sent");
                                        }
                                    });

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return null;
                            }
                        });
                        return null;
                    }
                }, new Callback() {
                    @Override
                    public Object callback(Object... params) {
                        dialog.dismiss();
                        return null;
                    }
                });
                thread.execute();
                break;
        }

    }

    /**
     * Sends the code exactly as typed, including the inserted dash, with the username. The reply
     * is parsed inside the posted Runnable, so a JSON error is printed there and no message is
     * shown.
     */
    private void verifyCode() {
        String code = editActivationCode.getText().toString();
        manager.activateAccount(username, code, new OnSoapResponse() {
            @Override
            public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                SoapObject so = (SoapObject) envelope.bodyIn;
                final String json = so.getPropertyAsString(0);
                editActivationCode.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject o = new JSONObject(json);
                            boolean status = o.getInt("QueryStatus") == 200 ? true : false;
                            if (status) {
                                // On QueryStatus 200 the host is asked to load the next screen,
                                // given 41 and the username.
                                loadFragment.onLoadFragment(41, username);
                            } else {
                                // Any other status shows the behavior's invalid-code message in an
                                // OK dialog over the host activity.
                                Constants.showOkButtonText(behavior.getInvalidActivationCodeMessage(), (AppCompatActivity) getActivity());
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                return null;
            }
        });

    }

}
