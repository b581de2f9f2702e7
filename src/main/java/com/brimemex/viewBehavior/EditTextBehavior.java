/*
 * Styles EditTexts on top of TextViewBehavior and reads from JSON an optional hint, a password
 * flag and an image list for the right side. apply runs the parent styling first. Only if that
 * succeeds does it set the typeface, hint and password input type on every EditText among the
 * views; other view types are passed over. The right-side images are stored and exposed, but they
 * are not applied here.
 */
package com.brimemex.viewBehavior;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Extra property specific to EditText.
 * </p>
 * <p>
 * Provides capability of providing hint text.
 * </p>
 * <p>
 * Provides capability to hold an image for the right side.
 * </p>
 */
public class EditTextBehavior extends TextViewBehavior {

    private static final String PASSWORD_FIELD = "passwordField";
    private static final String IMAGE_ON_RIGHT_SIDE = "imageOnRightSide";
    private static final String HINT_TEXT = "hintText";
    private String[] imageOnRightSide;
    private String hintText;
    private boolean password;

    public EditTextBehavior(JSONObject jSONObject) throws JSONException {
        super(jSONObject);
        // A null JSON skips parsing, which leaves the hint and images null and password false.
        if (jSONObject != null) {
            try {
                // getString throws on a missing key, and the catch turns that into a null hint, so
                // apply skips setHint.
                hintText = jSONObject.getString(HINT_TEXT);
            } catch (JSONException e) {
                hintText = null;
            }

            JSONArray array = jSONObject.optJSONArray(IMAGE_ON_RIGHT_SIDE);
            imageOnRightSide = getImageName(array);
            // optBoolean gives false when the key is absent.
            password = jSONObject.optBoolean(PASSWORD_FIELD);
        }
    }

    @Override
    public boolean apply(View... views) {

        if (super.apply(views)) {
            for (View view : views) {
                if (view instanceof EditText) {
                    EditText editText = (EditText) view;
                    editText.setTypeface(getTypeFace());

                    if (hintText != null) {
                        editText.setHint(hintText);
                    }
                    // A false flag never resets the input type, so a view already in password mode
                    // stays in it.
                    if (password) {
                        editText.setInputType(InputType.TYPE_CLASS_TEXT
                                | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    }
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Copies only the parent style; the hint, password flag and images are not carried over.
     */
    public void copyStyle(EditTextBehavior copy) {
        super.copyStyle(copy);
    }

    public String[] getImageOnRightSide() {
        return imageOnRightSide;
    }

    public void setImageOnRightSide(String[] imageOnRightSide) {
        this.imageOnRightSide = imageOnRightSide;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public boolean isPassword() {
        return password;
    }

    public void setPassword(boolean password) {
        this.password = password;
    }
}
