/*
 * Wraps a MessageAlertDialog whose body is a vertical layout with a message label above a
 * multi-line text box, both styled from InteractivePdfBehavior's PDF generation dialog settings.
 * Callers set the send and cancel callbacks, show the dialog through the activity's support
 * fragment manager, and read the typed text with getInputText.
 */
package com.brimemex.new_content_view;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.InteractivePdfBehavior;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;

class PDFGenerateAlertDialog {
    private final AppCompatActivity activity;
    private final InteractivePdfBehavior beh;
    private final MessageAlertDialog dialog;
    private EditText editText;

    public PDFGenerateAlertDialog(Activity activity) {
        // The cast throws unless the caller passes an AppCompatActivity, which show needs for
        // getSupportFragmentManager.
        this.activity = (AppCompatActivity) activity;
        beh = InteractivePdfBehavior.getInstance();
        dialog = new MessageAlertDialog("");
        // Building the view in the constructor assigns editText before getInputText can be called.
        dialog.setCustomView(createCustomView());
    }

    public void setCallbacks(Callback sendButtonCallback, Callback cancelButtonCallback) {
        dialog.setPositiveCallback(sendButtonCallback);
        dialog.setNegativeCallback(cancelButtonCallback);
        // Button 0 of the configured dialog labels the positive (send) button and button 1 the
        // negative (cancel) one, so the array needs at least two entries.
        dialog.setPositiveButtonText(beh.getPdfGenerationDialog().getButtons()[0].getText());
        dialog.setNegativeButtonText(beh.getPdfGenerationDialog().getButtons()[1].getText());
    }

    public void show() {
        dialog.show(activity.getSupportFragmentManager().beginTransaction(), "", true);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    private View createCustomView() {
        LinearLayout.LayoutParams lparams;
        LinearLayout layout = new LinearLayout(activity);
        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setLayoutParams(lparams);
        layout.setOrientation(LinearLayout.VERTICAL);
        // A padding of 10 dp on every side is converted to pixels for the current screen.
        layout.setPadding(Constants.dpToPx(10), Constants.dpToPx(10), Constants.dpToPx(10), Constants.dpToPx(10));

        TextView textView = new TextView(activity);
        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textView.setLayoutParams(lparams);
        // The configured message style sets the label's text and look.
        beh.getPdfGenerationDialog().getMessage().apply(textView);


        // EditText
        editText = new EditText(activity);
        // The box shows at least three lines, even when it is empty.
        editText.setMinLines(3);
        lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        editText.setLayoutParams(lparams);

        // The configured input-box style is applied after the layout params are set.
        beh.getPdfGenerationDialog().getInputBoxBehavior().apply(editText);

        layout.addView(textView);
        layout.addView(editText);
        return layout;
    }

    public String getInputText() {
        // Returns the box's current text, which is empty if nothing was typed.
        return editText.getText().toString();
    }
}
