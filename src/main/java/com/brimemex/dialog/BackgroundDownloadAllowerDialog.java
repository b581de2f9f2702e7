/*
 * ProgressDialog that can hand its progress over to a notification. The positive button switches
 * it into background mode and creates a ProgressNotification; from then on setProgress updates
 * that notification instead of the dialog. The dialog cannot be cancelled by the back key or by an
 * outside touch.
 */
package com.brimemex.dialog;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.brimemex.ddg_pocket_guidelines.R;

/**
 * A Progress Dialog with a notification behind it.
 */
public class BackgroundDownloadAllowerDialog extends ProgressDialog {

	/**
	 * Shared across instances and incremented in each constructor, so each dialog gets a new
	 * notification id; getNotificationId returns the most recent one.
	 */
	private static int notificationId = 10001;
	private boolean background = false;
	private ProgressNotification notification;
	private Context context;
	private PendingIntent contentIntent;
	private String notificationTitleText;
	private String notificationContentText;


	public BackgroundDownloadAllowerDialog(Context context) {
		super(context);
		notificationId++;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public BackgroundDownloadAllowerDialog(Context context, String title,
			String message, String contentText, PendingIntent contentIntent) {
		super(context);
		this.context = context;
		this.setTitle(title);
		this.setMessage(message);
		this.contentIntent = contentIntent;
		this.notificationContentText=contentText;
		this.notificationTitleText = title;
		notificationId++;
		setCanceledOnTouchOutside(false);
		setCancelable(false);
	}

	public void setPositiveButton(String positiveButton,
			final OnClickListener clickListener) {
		setButton(BUTTON_POSITIVE, positiveButton, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				background = true;
				// The notification is created only when the positive button is pressed, using the
				// title, content text and intent from the second constructor.
				notification = new ProgressNotification(context,
						notificationId, R.drawable.ic_launcher,
						notificationTitleText, contentIntent);
				notification.fire(notificationContentText);
				notification.updateProgress(0);
				if (clickListener != null)
					clickListener.onClick(dialog, which);
			}
		});
	}

	public void setNegativeButton(String negativeButton,
			final OnClickListener clickListener) {

		setButton(BUTTON_NEGATIVE, negativeButton, new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (clickListener != null)
					clickListener.onClick(dialog, which);
			}
		});
	}

	@Override
	public void setProgress(int value) {
		if (background) {
			if (notification != null) {
				// At 100 or more, the notification is fired again with the content text before the
				// final value is set.
				if (value >= 100) {
					notification.fire(notificationContentText);
				}
				notification.updateProgress(value);
			}
		} else {
			super.setProgress(value);
		}
	}

	public boolean isBackground() {
		return background;
	}

	public static int getNotificationId() {
		return notificationId;
	}
}
