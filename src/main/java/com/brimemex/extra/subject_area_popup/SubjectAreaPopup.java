/*
 * Shows a non-cancelable popup in which the user picks a subject area, either from a native list
 * or from an HTML page in a WebView, and then sends the choice to a web service over SOAP or a
 * plain HTTP GET. The current choice is kept in the "SubjectAreaPreference" store as an int (-1
 * for nothing chosen, 0 for remember-me "Unselected", anything above 0 for a picked item) plus a
 * name. The list click, the remember-me checkbox and the WebView alert hook each write that int.
 * pushtoWeb reads it and decides whether to dismiss, send on a background thread, warn about the
 * network or show the no-selection text. The same store also keeps the flags and timestamp that
 * isTimeToShowSubjectAreaPopup uses to decide when the popup may appear again.
 */
package com.brimemex.extra.subject_area_popup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.modules.OnLoadFragment;
import com.brimemex.utils.io.TemporaryDataManager;
import com.brimemex.utils.network.NetworkManager;

import java.io.File;
import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SubjectAreaPopup extends DialogFragment implements
		View.OnClickListener {

	/**
	 * Flag set true once a choice or an "Unselected" answer has gone through, and false by
	 * remind-me-later.
	 */
	public static final String SUBJECT_AREA_ALERT_POPUP_KEY = "is_subject_area_popup_show";
	public static final String SUBJECT_AREA_PREFERENCE = "SubjectAreaPreference";
	public static final String IS_SUBJECT_AREA_POPUP_OPENED_KEY = "is_subject_area_popup_opend";
	public static final String IS_SUBJECT_AREA_POPUP_NOT_LAUNCH_FIRST_TIME_KEY = "is_subject_area_popup_show_first_time";
	private static final String SUBJECT_AREA_VALUE_KEY = "subject_area_value";
	private static final String SUBJECT_AREA_NAME_KEY = "subject_area_name";

	private CheckBox rememberMe;
	private ListView subjectAreaPopupItemList;
	private WebView subjectAreaWeb, webviewThanku;
	private ArrayList<SubjectAreaItem> subjectAreaItemList;
	private LinearLayout llListfeedback, llFeedbakButtons, llWebfeedback,
			llthanku;
	private SubjectAreaAdapter subjectAreaItemAdapter;
	private TextView noSelectionTextView;
	private OnLoadFragment loadFragment;
	/**
	 * Static and overwritten by each constructor call, so the static SOAP sender always uses the
	 * configuration of the most recently built popup.
	 */
	private static String SOAP_ACTION_NAME, NAMESPACE, SOAP_METHOD_NAME,
			WEBSERVICE_URL;

	private final Context ctx;
	/**
	 * Reassigned by the remind-me-later handler to a fresh manager on the same preference name, so
	 * later reads and writes go through that instance.
	 */
	private TemporaryDataManager tempdataManager;
	private final SubjectAreaPopupViewBehavior subjectAreaPopupViewBehaviour;
	private final NetworkManager networkManager;
	private final GoogleAnalyticsTracker objGoogleAnalytics;

	/**
	 * Used when the system re-creates the popup; it is built for the activity held in Constants.
	 */
	public SubjectAreaPopup() {
		this(Constants.context);
	}

	public SubjectAreaPopup(final Activity activity) {
		ctx = activity;
		subjectAreaPopupViewBehaviour = SubjectAreaPopupViewBehavior
				.getInstance();

		objGoogleAnalytics = new GoogleAnalyticsTracker(activity);

		networkManager = new NetworkManager(ctx);
		tempdataManager = new TemporaryDataManager(ctx,
				SubjectAreaPopup.SUBJECT_AREA_PREFERENCE);
		// Every new popup starts with value -1 and an empty name, so a choice left over from an
		// earlier popup never counts as a selection.
		tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, -1);
		tempdataManager.setString(SUBJECT_AREA_NAME_KEY, "");
		tempdataManager.commit();

		SOAP_ACTION_NAME = subjectAreaPopupViewBehaviour
				.getsoapActionName();
		NAMESPACE = subjectAreaPopupViewBehaviour.getNamespace();
		SOAP_METHOD_NAME = subjectAreaPopupViewBehaviour
				.getAuthenticateMethodName();

		WEBSERVICE_URL = subjectAreaPopupViewBehaviour.getWebserviceUrl();
	}

	/**
	 * Returns true only when the call completes, the response is non-null and the body holds
	 * exactly one property. Any exception, or a body with another property count, gives false. It
	 * runs network I/O and is called only from the background thread in pushtoWeb.
	 */
	private static boolean sendResponseWithSOAPService(int subjectArea) {
		boolean success = true;
		SoapObject request = new SoapObject(NAMESPACE, SOAP_METHOD_NAME);

		// The area number is sent as its decimal string, e.g. 7 becomes "7".
		request.addProperty("Preferance", "" + subjectArea);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		// ksoap2 serializes the envelope in its non-.NET form.
		envelope.dotNet = false;

		envelope.setOutputSoapObject(request);

		try {
			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					WEBSERVICE_URL);
			androidHttpTransport.call(SOAP_ACTION_NAME, envelope);

			Object response = envelope.getResponse();
			if (response != null) {
				SoapObject soapObject = (SoapObject) envelope.bodyIn;

				if (soapObject != null && soapObject.getPropertyCount() == 1) {
					String responseString = soapObject.getProperty(0)
							.toString();
					System.out.println(responseString);
					return success;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = getActivity().getLayoutInflater().inflate(
				R.layout.subject_area_popup, container, false);

		// The popup can't be dismissed by an outside touch or by cancel; it closes only through
		// the code paths below or the back key override.
		getDialog().setCanceledOnTouchOutside(false);
		getDialog().setCancelable(false);

		initializedView(v);
		// Opening the popup stamps the current minute as the last-shown time that
		// isTimeToShowSubjectAreaPopup measures from.
		saveCurrentUpdateTime(getCurrentTime());
		tempdataManager
				.setBoolean(IS_SUBJECT_AREA_POPUP_OPENED_KEY, true);
		tempdataManager.setBoolean(
				IS_SUBJECT_AREA_POPUP_NOT_LAUNCH_FIRST_TIME_KEY, true);
		tempdataManager.commit();
		objGoogleAnalytics.catchOnLoadedViewScreen(Constants.SUBJECT_AREA_VIEW);
		return v;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new Dialog(getActivity(), this.getTheme()) {
			@Override
			public void onBackPressed() {
				// Since the dialog is not cancelable, back finishes the whole host activity
				// instead of only closing the popup.
				getActivity().finish();
			}
		};
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
	}

	private void initializedView(View v) {
		// Initializing Feedback Layout
		llListfeedback = (LinearLayout) v.findViewById(R.id.llListfeedback);
		llFeedbakButtons = (LinearLayout) v
				.findViewById(R.id.llFeedbakButtons);
		llthanku = (LinearLayout) v.findViewById(R.id.llthanku);
		webviewThanku = (WebView) v.findViewById(R.id.webviewthanku);
		webviewThanku.loadUrl("file:///android_asset/extras/Impressum.html");
		// Initializing Web Layout
		llWebfeedback = (LinearLayout) v.findViewById(R.id.llWebfeedback);
		subjectAreaWeb = (WebView) v.findViewById(R.id.subjectAreaWeb);

		TextView headerText = (TextView) v.findViewById(R.id.textHeader);
		// Header, remember-me, remind-me-later and no-selection text are each shown only when the
		// behavior object enables them, and get styled by their own text or button behavior.
		if (subjectAreaPopupViewBehaviour.isEnableHeader()) {
			headerText.setVisibility(View.VISIBLE);
			subjectAreaPopupViewBehaviour.getHeaderBarTextBehaviour().apply(
					headerText);
		} else
			headerText.setVisibility(View.GONE);

		v.setBackgroundColor(subjectAreaPopupViewBehaviour
				.getSubjectAreaPopupBgColor()[0]);

		rememberMe = (CheckBox) v.findViewById(R.id.chkboxRemember);

		// Content type "list" (any case) uses the native list. Any other value hides the list
		// layout and loads the HTML page instead.
		if (subjectAreaPopupViewBehaviour.getContentType()
				.equalsIgnoreCase("list")) {
			llWebfeedback.setVisibility(View.GONE);
			showList(v);
		} else {
			llListfeedback.setVisibility(View.GONE);
			showHtml(v);
		}

		if (subjectAreaPopupViewBehaviour.isRememberMeEnable()) {
			rememberMe.setVisibility(View.VISIBLE);
			subjectAreaPopupViewBehaviour.getRememberMeTextBehaviour().apply(
					rememberMe);
		} else
			rememberMe.setVisibility(View.GONE);

		rememberMe
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checking remember-me clears every list selection and stores value 0 with
						// name "Unselected", which pushtoWeb treats as a valid answer that skips
						// the network. Unchecking sets the value back to -1 but leaves the stored
						// name.
						if (rememberMe.isChecked()) {
							// if the user checked a subject area, remove that
							// selection
							if (subjectAreaPopupViewBehaviour.getContentType()
									.equalsIgnoreCase("list")) {
								for (int i = 0; i < subjectAreaItemList.size(); i++)
									subjectAreaItemList.get(i).setSelected(
											false);
								subjectAreaItemAdapter
										.notifyDataSetChanged();
							}
							tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, 0);
							tempdataManager.setString(SUBJECT_AREA_NAME_KEY,
									"Unselected");
							tempdataManager.commit();
						} else {
							tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY, -1);
							tempdataManager.commit();

						}

					}
				});

		noSelectionTextView = (TextView) v.findViewById(R.id.textNoSelection);

		Button btnSubmite = (Button) v.findViewById(R.id.btnSubmit);
		subjectAreaPopupViewBehaviour.getBtnSubmiteBehaviour().apply(btnSubmite);
		btnSubmite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In list mode the stored value is already current, so submit goes straight to
				// pushtoWeb. In HTML mode the page's abc() result is passed through a JavaScript
				// alert, which MyWebChromClient intercepts to store the value and call pushtoWeb.
				if (subjectAreaPopupViewBehaviour.getContentType()
						.equalsIgnoreCase("list")) {
					// ListEvent
					pushtoWeb();
				} else {
					// WebEvent
					subjectAreaWeb
							.loadUrl("javascript:alert(abc())");
					subjectAreaWeb.setWebViewClient(new MyWebViewClient());
					subjectAreaWeb
							.setWebChromeClient(new MyWebChromClient());
				}
			}
		});

		Button btnRemindMeLater = (Button) v.findViewById(R.id.btnRemindmelater);

		if (subjectAreaPopupViewBehaviour.isEnableRemindMeLater()) {
			btnRemindMeLater.setVisibility(View.VISIBLE);
			subjectAreaPopupViewBehaviour.getBtnRemindMeLaterBehaviour().apply(
					btnRemindMeLater);
		} else
			btnRemindMeLater.setVisibility(View.GONE);
		btnRemindMeLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Remind-me-later clears the done flag and the opened flag, keeps not-first-time
				// set, and restamps the time so the interval starts again. It then dismisses the
				// popup and notifies the host activity.
				tempdataManager = new TemporaryDataManager(ctx,
						SubjectAreaPopup.SUBJECT_AREA_PREFERENCE);
				tempdataManager.setBoolean(
						SubjectAreaPopup.SUBJECT_AREA_ALERT_POPUP_KEY, false);
				tempdataManager
						.setBoolean(
								SubjectAreaPopup.IS_SUBJECT_AREA_POPUP_NOT_LAUNCH_FIRST_TIME_KEY,
								true);
				tempdataManager.setBoolean(IS_SUBJECT_AREA_POPUP_OPENED_KEY,
						false);
				tempdataManager.commit();
				saveCurrentUpdateTime(getCurrentTime());
				SubjectAreaPopup.this.getDialog().dismiss();
				// loadFragment is set in onAttach; the host must implement OnLoadFragment.
				loadFragment.onLoadFragment(1018, "");
			}
		});
	}

	private void pushtoWeb() {
		// Reading the value back means whichever handler wrote last (list click, checkbox or JS
		// alert) decides the branch below.
		int subjectArea = tempdataManager
				.getInt(SUBJECT_AREA_VALUE_KEY);

		final String subjectAreaName = tempdataManager
				.getString(SUBJECT_AREA_NAME_KEY);
		tempdataManager.commit();
		if (subjectArea >= 0) {
			// Value 0 (remember-me) counts as answered: the done flag is set and the popup closes
			// without any network call.
			if (subjectArea == 0) {
				// unselected
				tempdataManager.setBoolean(
						SUBJECT_AREA_ALERT_POPUP_KEY, true);
				tempdataManager.commit();

				if (subjectAreaPopupViewBehaviour.isEnableThankYouPopup()) {
					showThankuScreen();
				}
				objGoogleAnalytics.catchOnClickEvent(
						Constants.SUBJECT_AREA_VIEW,
						" Unselected", subjectAreaName, null);

				SubjectAreaPopup.this.getDialog().dismiss();
			} else {
				if (networkManager.isConnectedToInternet()) {
					{
						// Copied into a final local so the anonymous thread can capture it.
						final int subjectArea_position = subjectArea;
						// The send runs off the UI thread. On success it sets the done flag, logs
						// analytics and dismisses the popup only when no thank-you screen will
						// close it. On failure nothing is stored, so the flag keeps its earlier
						// value.
						new Thread() {
							public void run() {
								if (subjectAreaPopupViewBehaviour
										.isSOAPBasedWebService()) {
									if (sendResponseWithSOAPService(subjectArea_position)) {
										tempdataManager.setBoolean(
												SUBJECT_AREA_ALERT_POPUP_KEY,
												true);
										tempdataManager.commit();
										objGoogleAnalytics
												.catchOnClickEvent(
														Constants.SUBJECT_AREA_VIEW,
														subjectAreaName + "  selected",
														subjectAreaName, null);
										Dialog dialog = SubjectAreaPopup.this.getDialog();
										if (!subjectAreaPopupViewBehaviour
												.isEnableThankYouPopup() && dialog != null) {
											dialog.dismiss();
										}
									}
								} else {
									if (sendResponseWithHttp(subjectArea_position)) {
										tempdataManager.setBoolean(
												SUBJECT_AREA_ALERT_POPUP_KEY,
												true);
										tempdataManager.commit();
										objGoogleAnalytics
												.catchOnClickEvent(
														Constants.SUBJECT_AREA_VIEW,
														subjectAreaName + "  selected",
														subjectAreaName, null);
										Dialog dialog = SubjectAreaPopup.this.getDialog();
										if (!subjectAreaPopupViewBehaviour
												.isEnableThankYouPopup() && dialog != null) {
											dialog.dismiss();
										}
									}
								}
							};
						}.start();
						// The thank-you screen starts right away on the UI thread, without waiting
						// for the background send to finish.
						if (subjectAreaPopupViewBehaviour
								.isEnableThankYouPopup()) {
							showThankuScreen();
						}
					}
				} else {
					// When there is no connection the user sees a single-button alert and the
					// popup stays open with its selection intact.
					showOneButtonAlert(
							getString(R.string.app_name),
							CommonStringBehavior.getInstance()
									.getInternetConnErrorMsg(),
							CommonStringBehavior.getInstance()
									.getOkButtonTitle());
				}
			}
		} else {
			// Value -1 means nothing was chosen; the no-selection text is shown if enabled, and
			// the popup stays open.
			if (subjectAreaPopupViewBehaviour.isEnableNoSectionTextView()) {
				noSelectionTextView.setVisibility(View.VISIBLE);
				subjectAreaPopupViewBehaviour.getNoSelectionTextBehaviour()
						.apply(noSelectionTextView);
			}
		}
	}

	private void showHtml(View v) {
		WebSettings webSettings = subjectAreaWeb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// The page path is the subject-area HTML folder, a separator, the configured page name and
		// ".html".
		subjectAreaWeb.loadUrl(Constants.getSubjectAreaHtmlFilePath()
				+ File.separator + subjectAreaPopupViewBehaviour.getHtmlPageName() + ".html");
	}

	private void showList(View v) {
		subjectAreaPopupItemList = (ListView) v
				.findViewById(R.id.subjectAreaList);
		subjectAreaItemList = subjectAreaPopupViewBehaviour.getSubjectAreaItemlist();
		// The adapter takes the behavior object rather than this list. The selected flags toggled
		// below are read through the same item objects, so notifyDataSetChanged can redraw them.
		subjectAreaItemAdapter = new SubjectAreaAdapter(getActivity(),
				R.layout.subject_area_popup_list_item,subjectAreaPopupViewBehaviour);
		subjectAreaPopupItemList.setAdapter(subjectAreaItemAdapter);
		subjectAreaPopupItemList.setBackgroundColor(subjectAreaPopupViewBehaviour.getListViewBgColor()[0]);

		subjectAreaPopupItemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
						// Choosing a list item clears remember-me first. The checkbox listener
						// sets the value to -1, which the loop below then replaces.
						if (rememberMe.isChecked()) {
							rememberMe.setChecked(false);
						}

						// Single-choice selection: for example, a click on position 1 of three
						// items selects item 1 and stores its value and name, and it clears items
						// 0 and 2. A click on an item that is already selected changes nothing in
						// the store.
						for (int i = 0; i < subjectAreaItemList.size(); i++) 
						{
							if (i == position) {
								if (!subjectAreaItemList.get(i).isSelected()) {
									subjectAreaItemList.get(i).setSelected(true);
									tempdataManager
											.setInt(SUBJECT_AREA_VALUE_KEY,
													subjectAreaItemList.get(i)
															.getValue());
									tempdataManager
											.setString(
													SUBJECT_AREA_NAME_KEY,
													subjectAreaItemList.get(i)
															.getName());
									tempdataManager.commit();
								}
							} else {
								subjectAreaItemList.get(i).setSelected(false);
							}
						}
						subjectAreaItemAdapter.notifyDataSetChanged();
					}
				});
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Casting here makes attachment fail with ClassCastException if the activity does not
		// implement OnLoadFragment.
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Turns the JavaScript alert into the page's answer channel. The dialog is confirmed and
	 * suppressed by returning true, and its message is parsed as the subject-area value.
	 */
	private class MyWebChromClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				final JsResult result) {
			Log.d("logTag", message + " ");
			result.confirm();
			// The string "undefined" is what alert shows when abc() returns nothing, and it is
			// treated as no selection. Any other message is stored with a one-space name and sent
			// through pushtoWeb.
			if (!message.equalsIgnoreCase("undefined")) {
				tempdataManager.setInt(SUBJECT_AREA_VALUE_KEY,
						Integer.parseInt("" + message));
				tempdataManager.setString(SUBJECT_AREA_NAME_KEY, " ");
				tempdataManager.commit();

				pushtoWeb();
			} else {
				if (subjectAreaPopupViewBehaviour.isEnableNoSectionTextView()) {
					noSelectionTextView.setVisibility(View.VISIBLE);
					subjectAreaPopupViewBehaviour.getNoSelectionTextBehaviour()
							.apply(noSelectionTextView);
				}
			}
			return true;
		}
	}

	/**
	 * Sends a GET to the service URL with the number appended directly, e.g. position 12 adds "12"
	 * to the end of the URL. Success means only that execute returned a response, whatever its
	 * status code. Exceptions give false.
	 */
	private boolean sendResponseWithHttp(int sponsor_position) {
		boolean success = false;
		try {
			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpGet HttpsetResponse = new HttpGet(WEBSERVICE_URL
					+ sponsor_position);
			HttpResponse response = httpClient.execute(HttpsetResponse,
					localContext);
			System.out.println("Response: " + response);
			if (response != null) {
				success = true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return success;
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true keeps the WebView from following any link the page tries to load.
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			// Each finished page load fires the abc() alert again, so onJsAlert receives the
			// page's current value.
			view.loadUrl("javascript:alert(abc())");
		}
	}

	// Show Alert
	@SuppressLint("CommitTransaction")
	private void showOneButtonAlert(String title, String message,
			String positivebuttonText) {
		// The callback does nothing but return true, so the OK button just closes the alert.
		MessageAlertDialog dialog = new MessageAlertDialog(message, new Callback() {
	    	@Override
	    	public Object callback(Object... params) {
	    		return true;
	    	}
		});
		dialog.setTitle(title);
		dialog.setPositiveButtonText(positivebuttonText);
		dialog.show(getActivity().getSupportFragmentManager().beginTransaction(), "dialog",true);

	}

	private GregorianCalendar getTodaysDateAndTime() {
		// Rebuilds the current time from year down to minute, dropping seconds and milliseconds,
		// so every stored time falls on a whole minute.
		GregorianCalendar gCal = new GregorianCalendar();
		GregorianCalendar gCalThis = new GregorianCalendar(
				gCal.get(GregorianCalendar.YEAR),
				gCal.get(GregorianCalendar.MONTH),
				gCal.get(GregorianCalendar.DAY_OF_MONTH),
				gCal.get(GregorianCalendar.HOUR_OF_DAY),
				gCal.get(GregorianCalendar.MINUTE));
		return gCalThis;
	}

	private int getCurrentTime() {
		GregorianCalendar gCalThis = getTodaysDateAndTime();
		// Narrowed to int so it fits the int preference slot that saveCurrentUpdateTime and
		// getLastUpdateTime use.
		return (int) gCalThis.getTimeInMillis();
	}

	private void saveCurrentUpdateTime(int timeInMilliSeconds) {
		tempdataManager.setInt("currentTime", timeInMilliSeconds);
		tempdataManager.commit();
	}

	private int getLastUpdateTime() {
		int time = tempdataManager.getInt("currentTime");
		tempdataManager.commit();
		return time;
	}

	public boolean isTimeToShowSubjectAreaPopup() {
		boolean isTime = false;

		// The interval is compared with a difference of millisecond values. For example, an
		// interval of 60000 with the last stamp two minutes back gives 120000 > 60000, so the
		// popup is due.
		if (getCurrentTime() - getLastUpdateTime() > subjectAreaPopupViewBehaviour
				.getSubjectAreaViewLaunchIntervalTime()) {
			// Restamping on a true result makes later calls within the same interval return false.
			saveCurrentUpdateTime(getCurrentTime());
			isTime = true;
		}

		return isTime;
	}

	private void showThankuScreen() {
		// Only the list layout and the buttons are hidden; the HTML layout, when used, stays under
		// the thank-you view.
		llListfeedback.setVisibility(View.GONE);
		llFeedbakButtons.setVisibility(View.GONE);
		String filePath = Constants.getExtraHtmlFolderPath(ctx)
				+ File.separator
				+ subjectAreaPopupViewBehaviour.getThankYouHtmlFilePath();
		webviewThanku.loadUrl(filePath);
		llthanku.setVisibility(View.VISIBLE);
		// Ticks every 100 ms do nothing. When the configured interval runs out, the thank-you view
		// is hidden and the dialog is dismissed, unless it is already gone.
		new CountDownTimer(
				subjectAreaPopupViewBehaviour
						.getThankYouPopupLaunchIntervalTime(), 100) {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				llthanku.setVisibility(View.GONE);
				Dialog dialog = SubjectAreaPopup.this.getDialog();
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		}.start();

	}
}
