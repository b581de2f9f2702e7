/*
 * Launches mail and store screens through intents started from the given context. The constructor
 * records the OS release, manufacturer, brand and model, the app version from AppCommonUI and the
 * package name, and these fill the feedback body and the store link. sendFeedbackMail and
 * sendRecommendMail take addresses and text from the shared AppCommonUI and CommonStringBehavior
 * instances, while sendMail takes them from its arguments. Each method builds and starts its own
 * intent, and the fields are not changed after construction. Mail bodies go through Html.fromHtml,
 * so any markup in them is shown as styled text.
 */
package com.brimemex.email_handler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.brimemex.appbehavior.AppCommonUI;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.utils.io.LogCatManager;

public class MailManager {

	private final String androidOSVersion;
	private final String deviceType;
	private final String brand;
	private final String model;
	private String appVersion;
	private final Context context;
	private final AppCommonUI appCommonUI;
	private final CommonStringBehavior appCommonString;
	private String packageName;

	@SuppressLint("DefaultLocale")
	public MailManager(Context context) {
		this.context = context;
		appCommonString = CommonStringBehavior.getInstance();
		androidOSVersion = Build.VERSION.RELEASE.toUpperCase();
		deviceType = Build.MANUFACTURER.toUpperCase();
		brand = Build.BRAND.toUpperCase();
		model = Build.MODEL;
		appCommonUI = AppCommonUI.getInstance();
		// A failure here is only logged; appVersion or packageName then stays null and is joined
		// into the feedback body or store link as the text null.
		try {
			appVersion =appCommonUI.getGeneralInformation().getAppVersion();
			packageName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).packageName;
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}
	}

	/**
	 * send feed back mail using default mail client
	 */
	public void sendFeedbackMail() {

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity, such
		// as an application context.
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { appCommonUI.getGeneralInformation().getFeedbackToMailId() });
		emailIntent.putExtra(android.content.Intent.EXTRA_CC,
				new String[] { appCommonUI.getGeneralInformation().getFeedbackCCMailId() });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				appCommonString.getFeedbackSubject());
		// The body is built as HTML and then converted. For example, manufacturer samsung, brand
		// samsung and model SM-G900F end up as SAMSUNG (SAMSUNG SM-G900F), because the model keeps
		// its original case.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html
				.fromHtml(appCommonString.getFeedbackText1() + androidOSVersion
						+ appCommonString.getFeedbackText2() + appVersion
						+ appCommonString.getFeedbackText3() + deviceType + " ("
						+ brand + " " + model + ")</b>"));

		context.startActivity(emailIntent);

	}

	/**
	 * send a recommend mail using default mail client
	 */
	public void sendRecommendMail() {

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		emailIntent.setType("plain/text");
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
				new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				appCommonString.getRecommendSubject());
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
				Html.fromHtml(appCommonString.getRecommendBody()));
		context.startActivity(emailIntent);
	}

	/**
	 * start play store
	 */
	public void rateFunction() {
		// The market scheme opens this package's store listing; startActivity throws
		// ActivityNotFoundException if no installed app handles it.
		Intent emailIntent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName));
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		context.startActivity(emailIntent);
	}

	/**
	 * send a mail; null arguments are left out
	 * 
	 * @param toAddress
	 * @param ccAddress
	 * @param subject
	 * @param body
	 * @param attachmentPath the attachment as a file URI (file:///...)
	 */
	public void sendMail(String[] toAddress, String[] ccAddress,
			String subject, String body, String attachmentPath) {

		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		emailIntent.setType("plain/text");
		// Each extra is added only when its argument is non-null, so the mail app opens with that
		// field left empty.
		if (toAddress != null) {
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, toAddress);
		}
		if (ccAddress != null) {
			emailIntent.putExtra(android.content.Intent.EXTRA_CC, ccAddress);
		}
		if (subject != null) {
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
		}
		if (body != null) {
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
					Html.fromHtml(body));
		}
		if (attachmentPath != null) {
			emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(attachmentPath));
		}
		// Asks the platform to grant the receiving app read access to URIs carried by the intent,
		// which an attachment URI may need.
		emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(emailIntent);
	}
}
