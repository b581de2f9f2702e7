/*
 * Dialog for changing the signed-in user's password, with old, new and repeated-new fields styled
 * by the LoginBehavior singleton. onCreateDialog inflates the layout and runs the
 * InitMathodsInterface steps. It then takes the title and two button texts from the behavior's
 * change-password MessageDialog. The positive button validates the fields; if they pass, a
 * BackgroundTaskRunner shows a progress dialog, sends the request through UserAccountManager with
 * the stored email address, records success in status, and reports the result in an OK dialog.
 */
package com.brimemex.user_account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.MessageDialog;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.ProgressDialog;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.user_account.util.UserAccountInfoManager;
import com.brimemex.utils.io.BackgroundTaskRunner;
import com.brimemex.utils.network.OnSoapResponse;

import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ChangePasswordFragment extends DialogFragment implements InitMathodsInterface {

    private EditText editOldPassword, editNewPass, editNewRePass;
    private UserAccountManager manager;
    private TextView textOldPassword, textNewPass, textNewRePass;
    private View backgroundView;
    private LoginBehavior behavior;
    /**
     * Written by the SOAP response callback and read by the task's last callback to choose the
     * result message.
     */
    private boolean status = false;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View v = getActivity().getLayoutInflater().inflate(R.layout.layout_change_password, null);
        init(v);
        // setDrawConfig assigns behavior, so it must run before behavior supplies the dialog texts
        // below; setInitConfig and setEvents do nothing here.
        setDrawConfig();
        setInitConfig();
        setEvents();
        final MessageDialog dialog = behavior.getChangePasswordDialog();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(dialog.getTitle().getText())
                .setView(v)
                .setPositiveButton(dialog.getButtons()[0].getText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The AlertDialog closes itself after this click; the request goes on with
                        // the activity captured inside changePassword.
                        changePassword();
                    }
                }).setNegativeButton(dialog.getButtons()[1].getText(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        return builder.create();
    }

    @Override
    public void init(View v) {
        backgroundView = v;
        textOldPassword = (TextView) v.findViewById(R.id.textOldPassword);
        textNewPass = (TextView) v.findViewById(R.id.textNewPassword);
        textNewRePass = (TextView) v.findViewById(R.id.textNewRePassword);

        editOldPassword = (EditText) v.findViewById(R.id.editOldPassword);
        editNewPass = (EditText) v.findViewById(R.id.editNewPassword);
        editNewRePass = (EditText) v.findViewById(R.id.editNewRePassword);

        // Also creates the account manager, so init must run before changePassword can send a
        // request.
        manager = new UserAccountManager();
    }

    @Override
    public void setInitConfig() {

    }

    @Override
    public void setDrawConfig() {
        behavior = LoginBehavior.getInstance();
        // The inflated root view gets the behavior's background color as a drawable.
        ResourceManager.setDrawable(backgroundView, behavior.getBackgroundColor());
        behavior.getOldPasswordLabel().apply(textOldPassword);
        behavior.getOldPasswordTextBox().apply(editOldPassword);
        behavior.getNewPasswordLabel().apply(textNewPass);
        behavior.getNewPasswordTextBox().apply(editNewPass);
        behavior.getReNewPasswordLabel().apply(textNewRePass);
        behavior.getReNewPasswordTextBox().apply(editNewRePass);

    }

    @Override
    public void setEvents() {

    }

    private void changePassword() {
        // passwords must be at least 8 characters and the new one confirmed
        if (editOldPassword.getText().length() > 7 && editNewPass.getText().length() > 7 && editNewPass.getText().toString().equals(editNewRePass.getText().toString())) {
            final ProgressDialog dialog = new ProgressDialog(getActivity(), 0, null, CommonStringBehavior.getInstance().getPleaseWaitMsg());
            final FragmentActivity activity = getActivity();
            BackgroundTaskRunner thread = new BackgroundTaskRunner(new Callback() {
                @Override
                public Object callback(Object... params) {
                    dialog.show();
                    return null;
                }
            }, new Callback() {
                @Override
                public Object callback(Object... params) {
                    // Built inside the work step from the activity captured before the task
                    // started.
                    UserAccountInfoManager info = new UserAccountInfoManager(activity);
                    manager.changePassword(info.getEmailAddress(), editOldPassword.getText().toString(), editNewPass.getText().toString(), new OnSoapResponse() {
                        @Override
                        public Object OnResponseComplete(SoapSerializationEnvelope envelope) {
                            SoapObject result = (SoapObject) envelope.bodyIn;
                            String response = result.getPropertyAsString(0);
                            try {
                                JSONObject obj = new JSONObject(response);
                                System.out.println(response + "===============");
                                // Status 200 sets status to true and any other value sets it to
                                // false; a parse failure leaves status as it was.
                                status = obj.getInt("QueryStatus") == 200 ? true : false;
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
                    // The message depends on the status stored by the response callback.
                    if (status)
                        Constants.showOkButtonText("Password Changed");
                    else
                        Constants.showOkButtonText("Something went wrong");

                    return null;
                }
            });
            thread.execute();
        }

    }
}
