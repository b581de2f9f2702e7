/*
 * Builds a configurable alert dialog fragment with up to three buttons, each tied to an optional
 * Callback that decides whether a press closes the dialog. Constructors and setters fill in the
 * message or custom view, the title, the button flags, the texts and the callbacks. These are read
 * only when onCreateDialog builds the AlertDialog, so they must be set before the fragment is
 * shown. Button handlers are attached in the show listener, so a callback returning false keeps
 * the dialog open while null or true dismisses it, and cancellation runs the cancel callback, or
 * the negative one when none is set.
 */
package com.brimemex.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.viewBehavior.ButtonBehavior;
import com.brimemex.viewBehavior.TextViewBehavior;

public class MessageAlertDialog extends DialogFragment {
	private Callback<Boolean, Object> PositiveCallback;
	private Callback<Boolean, Object> NegativeCallback;
	private Callback<Boolean, Object> NeutralCallback;
	private Callback<Boolean, Object> CancelCallback;
	private String title;
	/**
	 * The flags choose which buttons the builder adds, and the matching texts are their labels.
	 */
	private boolean PositiveButton;
	private String PositiveButtonText;
	private boolean NeutralButton;
	private String NeutralButtonText;
	private boolean NegativeButton;
	private String NegativeButtonText;
	private TextViewBehavior Message;
	private View customView;
	private TextViewBehavior titleBehavior;
	private ButtonBehavior[] buttonsBehavior;

	/**
	 * The no-argument and message-only constructors show only an Ok button; the Cancel label is
	 * preset so that turning the negative button on later needs no text.
	 */
	public MessageAlertDialog() {
		PositiveButton = true;
		PositiveButtonText = "Ok";
		NegativeButtonText = "Cancel";
	}

	public MessageAlertDialog(TextViewBehavior Message) {
		this.Message = Message;
		PositiveButton = true;
		PositiveButtonText = "Ok";
		NegativeButtonText = "Cancel";
	}

	public MessageAlertDialog(String Message) {
		this.Message = new TextViewBehavior(Message);
		PositiveButton = true;
		PositiveButtonText = "Ok";
		NegativeButtonText = "Cancel";

	}

	/**
	 * With only a positive callback the negative button stays off, although its label is set.
	 */
	public MessageAlertDialog(TextViewBehavior Message,
			Callback<Boolean, Object> positiveCallback) {
		this.Message = Message;
		this.PositiveCallback = positiveCallback;
		PositiveButtonText = "Ok";
		NegativeButtonText = "Cancel";
		PositiveButton = true;
		NegativeButton = false;
	}

	public MessageAlertDialog(String Message,
			Callback<Boolean, Object> PositiveCallback) {
		this.Message = new TextViewBehavior(Message);
		this.PositiveCallback = PositiveCallback;
		PositiveButtonText = "Ok";
		NegativeButtonText = "Cancel";
		PositiveButton = true;
		NegativeButton = false;
	}

	/**
	 * Supplying both callbacks turns on the negative button as well.
	 */
	public MessageAlertDialog(TextViewBehavior Message,
			Callback<Boolean, Object> PositiveCallback,
			Callback<Boolean, Object> NegativeCallback) {
		super();
		this.Message = Message;
		this.PositiveCallback = PositiveCallback;
		this.NegativeCallback = NegativeCallback;
		PositiveButtonText = "Ok";
		NegativeButtonText = "Cancel";
		PositiveButton = true;
		NegativeButton = true;
	}

	public MessageAlertDialog(String Message,
			Callback<Boolean, Object> PositiveCallback,
			Callback<Boolean, Object> NegativeCallback) {
		super();
		this.Message = new TextViewBehavior(Message);
		this.PositiveCallback = PositiveCallback;
		this.NegativeCallback = NegativeCallback;
		PositiveButtonText = "Ok";
		NegativeButtonText = "Cancel";
		PositiveButton = true;
		NegativeButton = true;
	}

	/**
	 * The three-callback form labels the buttons "yes", "RemindMe Later" and "cancel"; the neutral
	 * callback is the second parameter and the negative one the third.
	 */
	public MessageAlertDialog(TextViewBehavior Message,
			Callback<Boolean, Object> PositiveCallback,
			Callback<Boolean, Object> NeutralCallback,
			Callback<Boolean, Object> NegativeCallback) {
		super();
		this.Message = Message;
		this.PositiveCallback = PositiveCallback;
		this.NegativeCallback = NegativeCallback;
		this.NeutralCallback = NeutralCallback;
		PositiveButtonText = "yes";
		NeutralButtonText = "RemindMe Later";
		NegativeButtonText = "cancel";
		PositiveButton = true;
		NeutralButton = true;
		NegativeButton = true;
	}

	public MessageAlertDialog(String Message,
			Callback<Boolean, Object> PositiveCallback,
			Callback<Boolean, Object> NeutralCallback,
			Callback<Boolean, Object> NegativeCallback) {
		super();
		this.Message = new TextViewBehavior(Message);
		this.PositiveCallback = PositiveCallback;
		this.NegativeCallback = NegativeCallback;
		this.NeutralCallback = NeutralCallback;
		PositiveButtonText = "yes";
		NeutralButtonText = "RemindMe Later";
		NegativeButtonText = "cancel";
		PositiveButton = true;
		NeutralButton = true;
		NegativeButton = true;
	}

	/**
	 * Adds this fragment to the caller's transaction and returns the commit identifier;
	 * commitAllowingStateLoss lets the commit go ahead after the activity has saved its state,
	 * where commit would throw.
	 */
	public int show(FragmentTransaction transaction, String tag,
			boolean allowStateLoss) {
		transaction.add(this, tag);
		return allowStateLoss ? transaction.commitAllowingStateLoss()
				: transaction.commit();
	}

	public String getPositiveButtonText() {
		return PositiveButtonText;
	}

	public MessageAlertDialog setPositiveButtonText(String positiveButtonText) {
		this.PositiveButtonText = positiveButtonText;
		return this;
	}

	public String getNegativeButtonText() {
		return NegativeButtonText;
	}

	public MessageAlertDialog setNegativeButtonText(String negativeButtonText) {
		this.NegativeButtonText = negativeButtonText;
		return this;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// A cancel callback takes precedence; without one the negative callback runs, with neither
		// nothing happens, and the return value is ignored in both cases.
		if (CancelCallback == null) {
			if (NegativeCallback != null) {
				NegativeCallback.callback();
			}
		} else {
			CancelCallback.callback();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Cancelling by back key or by touching outside is switched off on the dialog itself, in
		// line with builder.setCancelable(false).
		this.getDialog().setCanceledOnTouchOutside(false);
		this.getDialog().setCancelable(false);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setCancelable(false);
		// A custom view replaces the message, which is used only when no view is set.
		if (customView != null) {
			builder.setView(customView);
		} else if (Message != null) {
			builder.setMessage(Message.getText());
		}

		if (PositiveButton) {
			// The real handlers are installed in onShow below, because a listener given to the
			// builder is always followed by dismissal of the dialog.
			builder.setPositiveButton(PositiveButtonText,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
		}
		if (NeutralButton) {
			builder.setNeutralButton(NeutralButtonText,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
		}
		if (NegativeButton) {
			builder.setNegativeButton(NegativeButtonText,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
						}
					});
		}

		final AlertDialog d = builder.create();

		// An HTML title string wins over titleBehavior, and with neither of them the title is set
		// to null.
		if (title != null) {
			d.setTitle(Html.fromHtml(title));
		} else if (titleBehavior != null) {
			// The custom title is a 40dp-high TextView styled by titleBehavior, with 10dp padding
			// on every side.
			TextView title = new TextView(getActivity());
			ViewGroup.LayoutParams paramTitle = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					Constants.dpToPx(40));
			title.setLayoutParams(paramTitle);
			titleBehavior.apply(title);
			title.setPadding(Constants.dpToPx(10), Constants.dpToPx(10), Constants.dpToPx(10), Constants.dpToPx(10));
			d.setCustomTitle(title);
		} else {
			d.setTitle(null);
		}
		d.setOnShowListener(new DialogInterface.OnShowListener() {
			@Override
			public void onShow(final DialogInterface dialog) {
				// getButton returns a button only once the dialog has been created and shown,
				// which is why lookup, styling and click handling happen in this listener.
				Button b = d.getButton(AlertDialog.BUTTON_POSITIVE);
				b.setTextColor(Color.parseColor("#4c535e"));
				b.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (PositiveCallback != null) {
							Object res = PositiveCallback.callback();
							// The result is cast to Boolean, so a callback must return a Boolean
							// or null; returning false leaves the dialog showing, e.g. for another
							// try after a failed check.
							if (res == null || (Boolean) res)
								dialog.dismiss();
						} else {
							dialog.dismiss();
						}
					}

				});
				// Entries of buttonsBehavior map by index to the positive, negative and neutral
				// buttons, null entries are skipped, and each is applied after the grey text
				// color, so it can override it.
				if (buttonsBehavior != null && buttonsBehavior[0] != null) {
					buttonsBehavior[0].apply(b);
				}
				b = d.getButton(AlertDialog.BUTTON_NEGATIVE);
				b.setTextColor(Color.parseColor("#4c535e"));
				b.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (NegativeCallback != null) {
							Boolean res = (Boolean) NegativeCallback.callback();
							if (res == null || res)
								dialog.dismiss();
						} else {
							dialog.dismiss();
						}
					}

				});
				if (buttonsBehavior != null && buttonsBehavior.length > 1 && buttonsBehavior[1] != null) {
					buttonsBehavior[1].apply(b);
				}
				b = d.getButton(AlertDialog.BUTTON_NEUTRAL);
				b.setTextColor(Color.parseColor("#4c535e"));
				b.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						if (NeutralCallback != null) {
							Boolean res = (Boolean) NeutralCallback.callback();
							if (res == null || res)
								dialog.dismiss();
						} else {
							dialog.dismiss();
						}
					}

				});
				if (buttonsBehavior != null && buttonsBehavior.length > 2 && buttonsBehavior[2] != null) {
					buttonsBehavior[2].apply(b);
				}
			}
		});
		return d;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the dialog title, may contain HTML
	 */
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @param negativeButton
	 *            true for use default negative button, false for not
	 */
	public void setNegativeButton(boolean negativeButton) {
		this.NegativeButton = negativeButton;
	}

	/**
	 * @param positiveButton
	 *            true for use default positive button, false for not
	 */
	public MessageAlertDialog setPositiveButton(boolean positiveButton) {
		this.PositiveButton = positiveButton;
		return this;
	}

	/**
	 * @param positiveCallback
	 *            the positive callback
	 */
	public void setPositiveCallback(Callback positiveCallback) {
		this.PositiveCallback = positiveCallback;
	}

	/**
	 * Also enables the negative button.
	 * 
	 * @param negativeCallback
	 *            the negative callback
	 */
	public void setNegativeCallback(Callback negativeCallback) {
		this.NegativeCallback = negativeCallback;
		this.NegativeButton = true;
	}

	public TextViewBehavior getMessage() {
		return this.Message;
	}

	/**
	 * @param Message
	 *            the message shown in the dialog
	 */
	public void setMessage(TextViewBehavior Message) {
		this.Message = Message;
	}

	/**
	 * @param Message
	 *            the message shown in the dialog
	 */
	public void setMessage(String Message) {
		// The string is wrapped in a ButtonBehavior and kept in the same field as a
		// TextViewBehavior message.
		this.Message = new ButtonBehavior(Message);
	}

	/**
	 * @param cancelCallback
	 *            called when the dialog is cancelled
	 */
	public void setCancelCallback(Callback cancelCallback) {
		this.CancelCallback = cancelCallback;
	}

	/**
	 * @param neutralButtonText
	 *            the text for neutral button
	 */
	public MessageAlertDialog setNeutralButtonText(String neutralButtonText) {
		this.NeutralButtonText = neutralButtonText;
		return this;
	}

	/**
	 * @param v
	 *            the view shown instead of the message
	 */
	public void setCustomView(View v) {
		this.customView = v;
	}
	
	   public void setTitleBehavior(TextViewBehavior titleBehavior) {
		   this.titleBehavior = titleBehavior;
		   // title is cleared because an HTML title string takes precedence over titleBehavior in
		   // onCreateDialog.
		   this.title = null;
	    }
	   
	public void setButtonsBehavior(ButtonBehavior[] buttonsBehavior) {
		this.buttonsBehavior = buttonsBehavior;
	}

}
