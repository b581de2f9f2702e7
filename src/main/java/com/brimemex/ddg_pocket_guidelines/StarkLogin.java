/*
 * Fragment that gates the app behind a typed password. onCreateView inflates the layout, and
 * initializedView wires the verify button. On a match, it records verification in AppInfoManager,
 * hides the keyboard, notifies the host activity through the listener captured in onAttach, and
 * removes itself. On a mismatch, it shows a one-button alert whose callback clears the field. The
 * host activity must implement ContinueButtonListener, and onAttach must have run before any
 * click.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.graphics.ResourceManager;
import com.brimemex.login.docheck.DocCheckBehavior;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.views.FractionLinearLayout;

public class StarkLogin extends BaseFragment implements View.OnClickListener {

	/**
	 * Shared between the click handler, which reads it, and the alert callback, which clears it
	 * after a wrong entry.
	 */
	private EditText edittext_stark;
	private Context ctx;
	/**
	 * Taken from the host activity in onAttach; the click handler calls it without a null check.
	 */
	private ContinueButtonListener onContinueListener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = getActivity().getLayoutInflater().inflate(R.layout.ll_starklogin, container, false);
		ctx = getActivity();
		initializedView(v);
		return v;
	}

	private void initializedView(View v) {
		FractionLinearLayout llStark = (FractionLinearLayout) v.findViewById(R.id.llstark);
		Drawable background = null;
		if (null != llStark && null != background) {
			ResourceManager.setDrawable(llStark, background);
		}

		final DocCheckBehavior docCheckBehaviourObj = DocCheckBehavior.getInstance();
		edittext_stark = (EditText) v.findViewById(R.id.edittext_stark);
		TextView textviewStark = (TextView) v.findViewById(R.id.textviewstark);
		// The message is rendered with Html.fromHtml, so markup in it shows as styled text rather
		// than tags.
		textviewStark.setText(Html.fromHtml(docCheckBehaviourObj.getStarkViewMessage()));

		Button varifyBtn = (Button) v.findViewById(R.id.stark_ok);
		docCheckBehaviourObj.getBtnVarifyBehaviour().apply(varifyBtn);
		varifyBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Exact, case-sensitive match against the literal, so "Stark" or a trailing space
				// falls through to the error alert.
				if (edittext_stark.getText().toString().equals("stark")) {
					AppInfoManager.getInstance(ctx).setStarkLoginVarified(true);
					hideKeyboard(edittext_stark);
					// The argument here is the anonymous click listener, since "this" inside it
					// does not refer to the fragment.
					onContinueListener.onContinueButtonListener(this);
					// Removal comes last, after the activity has been notified; commit() schedules
					// the transaction rather than running it immediately.
					removeFragment();
				} else {
					showOneButtonAlert(ctx, null, "Falsches Passwort", "Ok");
				}
			}
		});
	}

	private void hideKeyboard(EditText txtEdit) {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(txtEdit.getWindowToken(), 0);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		OnLoadFragment fragment = (OnLoadFragment) activity;
		// The cast throws ClassCastException if the hosting activity does not implement
		// ContinueButtonListener.
		onContinueListener = (ContinueButtonListener) activity;
	}

	@Override
	public void saveInHistory() {

	}

	public void onClick(View v) {

	}

	private void removeFragment() {
		getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
	}

	private void showOneButtonAlert(Context context, String title, String message, String positivebuttonText) {
		MessageAlertDialog dialog = new MessageAlertDialog(message, new Callback() {

			// Runs when the alert's button is pressed and empties the field, so the next attempt
			// starts from blank input.
			public Object callback(Object... params) {
				edittext_stark.setText("");
				return true;
			}
		});
		if (title != null) {
			dialog.setTitle(title);
		}
		dialog.setPositiveButtonText(positivebuttonText);
		dialog.show(getFragmentManager().beginTransaction(), "dialog", true);
	}
}
