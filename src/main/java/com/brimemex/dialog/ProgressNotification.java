package com.brimemex.dialog;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

/**
 * Each instance owns one notification id; every update rebuilds from the same builder, so text,
 * title and intent set earlier carry over until changed.
 */
class ProgressNotification {

	private final NotificationCompat.Builder notificationBuilder;
	private final NotificationManager notificationManager;
	private final PendingIntent contentIntent;
	private final int id;

	public static final int PROGRESS_MAX = 100;
	private static final int PROGRESS_MIN = 0;

	/**
	 * Shared counter for generateId(); ids start at 1001 and are not synchronized, so concurrent
	 * callers can get the same id.
	 */
	private static int ID = 1000;

	/**
	 * for showing a progress bar in notification
	 * 
	 * @param context
	 *            - app context
	 * @param id
	 *            -notification id
	 * @param smallIcon
	 *            -small icon to be shown in the notification
	 * @param contentTitle
	 *            - topic of the progress
	 * @param pendingIntent
	 *            - intent that is set on the notification once progress completes
	 */
	public ProgressNotification(Context context, int id, int smallIcon,
			String contentTitle,PendingIntent pendingIntent) {

		notificationBuilder = new NotificationCompat.Builder(context);
		notificationBuilder.setSmallIcon(smallIcon);
		this.contentIntent = pendingIntent;
		notificationBuilder.setContentTitle(contentTitle);
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.id = id;
		notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
		// Not ongoing, so the user can swipe the notification away even while progress is shown.
		notificationBuilder.setOngoing(false);
	}

	/**
	 * prepare the notification text and an empty progress bar
	 */
	public void fire(String contentText) {
		notificationBuilder.setContentText(contentText);
		// Nothing is posted here; the bar only appears on the first updateProgress,
		// makeIndeterminate or dismiss call.
		notificationBuilder.setProgress(PROGRESS_MAX, PROGRESS_MIN, false);
	}

	/**
	 * change progress percentage
	 * 
	 * @param progress
	 */
	public void updateProgress(int progress) {
		// The tap intent is attached only once progress reaches or passes 100, so a partly done
		// notification does nothing when tapped; once set it stays for later calls.
		if(progress>=PROGRESS_MAX){
			notificationBuilder.setContentIntent(contentIntent);
		}
		notificationBuilder.setProgress(PROGRESS_MAX, progress, false);
		notificationManager.notify(id, notificationBuilder.build());
	}

	/**
	 * change progress percentage
	 * 
	 * @param progress
	 * @param contentText
	 */
	public void updateProgress(int progress, String contentText) {
		
		// Same rule as the single-argument overload: the intent is attached only at 100 or more.
		if(progress>=PROGRESS_MAX){
			notificationBuilder.setContentIntent(contentIntent);
		}
		notificationBuilder.setContentText(contentText);
		notificationBuilder.setProgress(PROGRESS_MAX, progress, false);
		notificationManager.notify(id, notificationBuilder.build());
		
	}

	/**
	 * convert long value in to integer percentage
	 * @param progress
	 * @param total
	 * @return
	 */
	public int generateProgerss(long progress, long total) {
		// Multiplies before dividing to keep integer precision, e.g. 512 of 2048 gives 51200 /
		// 2048 = 25. A total of 0 throws ArithmeticException, and progress above about
		// Long.MAX_VALUE / 100 overflows.
		return (int) ((progress * 100) / total);
	}

	/**
	 * show the given text and remove the progress bar
	 * 
	 * @param contentText
	 */
	public void dismiss(String contentText) {
		notificationBuilder.setContentText(contentText);
		// A max and progress of 0 with indeterminate false removes the bar while keeping the
		// notification.
		notificationBuilder.setProgress(0, 0, false);
		notificationBuilder.setOngoing(false);
		notificationManager.notify(id, notificationBuilder.build());
	}

	/**
	 * show the given title and text and remove the progress bar
	 * 
	 * @param contentTitle
	 * @param contentText
	 */
	public void dismiss(String contentTitle, String contentText) {
		notificationBuilder.setContentTitle(contentTitle);
		notificationBuilder.setContentText(contentText);
		notificationBuilder.setProgress(0, 0, false);
		notificationBuilder.setOngoing(false);
		notificationManager.notify(id, notificationBuilder.build());
	}

	/**
	 * make the progress bar indeterminate
	 */
	public void makeIndeterminate() {
		// With indeterminate true the max and progress values are ignored, so zeros are enough.
		notificationBuilder.setProgress(0, 0, true);
		notificationManager.notify(id, notificationBuilder.build());
	}

	/**
	 * make the progress bar indeterminate
	 * 
	 * @param contentText
	 */
	public void makeIndeterminate(String contentText) {
		notificationBuilder.setContentText(contentText);
		notificationBuilder.setProgress(0, 0, true);
		notificationManager.notify(id, notificationBuilder.build());
	}

	/**
	 * make the progress bar indeterminate
	 * 
	 * @param contentTitle
	 * @param contentText
	 */
	public void makeIndeterminate(String contentTitle, String contentText) {
		notificationBuilder.setContentTitle(contentTitle);
		notificationBuilder.setContentText(contentText);
		notificationBuilder.setProgress(0, 0, true);
		notificationManager.notify(id, notificationBuilder.build());
	}

	/**
	 * Not tied to any instance; callers pass the result to the constructor to keep ids apart.
	 */
	public static int generateId() {
		return ++ID;
	}
}
