package com.brimemex.infoview.extra;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;

import com.brimemex.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends feedback and recommendation mails and opens the app's store page for rating
 * 
 */
class MailManager1 {

	private final Context context;

	private JSONObject mJsonObject1;
	private final String androidOSVersion;
	private final String deviceType;
	private final String brand;
	private final String model;
	private String appVersion;
	private String packageName;

	/**
	 * The model is kept as reported; the OS version, manufacturer and brand are upper-cased
	 * without a locale, which the lint suppression covers.
	 */
	@SuppressLint("DefaultLocale")
	public MailManager1(Context context, JSONObject jsonObject) {
		this.context = context;
		androidOSVersion = Build.VERSION.RELEASE.toUpperCase();
		deviceType = Build.MANUFACTURER.toUpperCase();
		brand = Build.BRAND.toUpperCase();
		model = Build.MODEL;
		
		
		try {
			// The result is discarded, but a missing "appCommonUI" throws before
			// "appCommonStrings" is read, so both sections must be present.
			jsonObject.getJSONObject("appCommonUI");
			mJsonObject1 = jsonObject.getJSONObject("appCommonStrings");

		}
		catch (final JSONException e1) {
			LogCatManager.printLog(e1);
		}


		try {
			// A failure is only logged, and because both reads share one try block, a failed
			// appVersion read also leaves packageName unset.
			appVersion = mJsonObject1.getString("appVersion");
			packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		}
		catch (final Exception e) {
			LogCatManager.printLog(e);
		}
	}

	public void sendFeedbackMail() throws JSONException {

		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		emailIntent.setType("plain/text");

		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { mJsonObject1.getString("feedbackToMailId") });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mJsonObject1.getString("feedbackSubject"));
		// The HTML body is feedbackText1, OS version, feedbackText2, app version and
		// feedbackText3, then "MANUFACTURER (BRAND Model)" and a literal closing </b>. A missing
		// key throws JSONException to the caller.
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mJsonObject1.getString("feedbackText1") + androidOSVersion
				+ mJsonObject1.getString("feedbackText2") + appVersion + mJsonObject1.getString("feedbackText3") + deviceType + " (" + brand + " "
				+ model + ")</b>"));

		context.startActivity(emailIntent);
	}

	public void sendRecommendMail() throws JSONException {
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);
		emailIntent.setType("plain/text");
		// One empty recipient, so no address is filled in.
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, mJsonObject1.getString("recommendSubject"));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(mJsonObject1.getString("RecommendMsgBody")));
		context.startActivity(emailIntent);
	}

	// function to rate app in google play store
	public void rateFunction() {
		// Uses the package name read in the constructor.
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));

		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		emailIntent.addFlags(Intent.FLAG_FROM_BACKGROUND);

		context.startActivity(emailIntent);

	}

}
