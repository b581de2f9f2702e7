/*
 * Shows a list of calendar events read from a JSON file on external storage, refreshes that file
 * from a server when the device is online, and lets the user open an event's link or add the event
 * to the device calendar. On creation, loadCalendarViewEventTOC reads a stored counter. When
 * connected, a ResponseAnalyzer task posts that counter to a web service, stores the counter from
 * the reply and, if the reply's flag is 1, starts a DownloadCalFromUrl task that rewrites the file
 * before the list is built. Offline, on a failed check or with any other flag, the list is built
 * from the file already present. Adding an event stores its details in fields, checks calendar
 * permissions, asks for confirmation, then inserts the event into the calendar provider and marks
 * the item in the notes/bookmarks database.
 */
package com.brimemex.infoview.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.CalendarContract.Events;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.animations.fragments.BaseFragment;
import com.brimemex.appbehavior.CommonStringBehavior;
import com.brimemex.appbehavior.ExternalLinkBehavior;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.dialog.Callback;
import com.brimemex.dialog.MessageAlertDialog;
import com.brimemex.history.listener.OnSaveHistoryListener;
import com.brimemex.history.pieces.InfoviewHistoryPiece;
import com.brimemex.infoview.extra.WebManager;
import com.brimemex.infoview.settings.SettingBehaviour;
import com.brimemex.utils.io.LogCatManager;
import com.brimemex.views.NavigationBarFragment;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the list adapter's callback for add-to-calendar and link clicks. The fields
 * itemPosition, title, message, startTime, endTime and place hold the last requested add, so the
 * details are still there when the permission result arrives.
 */
public class CalendarFragment extends BaseFragment implements CalendarList.OnEventAddClick,
		View.OnClickListener, AdapterView.OnItemClickListener, CalendarList.linkClickedListener {

	/**
	 * Set in onAttach, which runs before onCreateView, so it is available to every helper used
	 * while the view is built.
	 */
	private Activity activity;
	private String jsonString;
	/**
	 * Reset to null at the start of each parseData call and filled from the current response only.
	 */
	private InputStream inputStream;
	private WebManager webManager;
	private String message;
	private long startTime;
	private long endTime;
	private String place;
	private String title;
	private CalendarTocBehaviour calendarTocBehaviour;
	private CommonStringBehavior appCommonString;
	private ArrayList<CalendarListItem> calItemList;
	private String[] months;
	/**
	 * Static, so every instance of this fragment shares the handler last assigned in onCreateView.
	 */
	private static NotesBookmarksDatabaseHandler notesBookmarksDatabaseHandler;
	private TemporaryDataManager temporaryDataManager;
	private CalendarList calendarListAdapter;
	private OnSaveHistoryListener historyManager;
	/**
	 * Shared between the download's background work and onCancelled, which disconnects it.
	 */
	private HttpURLConnection urlConnection;
	/**
	 * Counter last stored under the key "counter"; it is appended to the web service URL on the
	 * next check.
	 */
	private int ctr;
	private String deviceFileName;
	private int itemPosition;
	private ListView listCalendarEventTOC;
	private static final int CALENDAR_REQUEST_CODE = 113;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The two singletons are fetched before initializeCalendarToolViews because it reads month
		// names and strings from them. The database handler is set before loading because
		// loadCalendarEventList may run at once when offline, and it looks up each item in that
		// handler.
		View v = inflater.inflate(R.layout.rl_calendar_list, container, false);
		calendarTocBehaviour = CalendarTocBehaviour.getInstance();
		appCommonString = CommonStringBehavior.getInstance();
		initializeCalendarToolViews(v);
		notesBookmarksDatabaseHandler = NotesBookmarksDatabaseHandler
				.getInstance(activity);
		loadCalendarViewEventTOC();
		return v;
	}

	private void initializeCalendarToolViews(View v) {

		temporaryDataManager = new TemporaryDataManager(activity);
		webManager = new WebManager(activity);
		listCalendarEventTOC = (ListView) v
				.findViewById(R.id.listviewCalendarEvent);
		listCalendarEventTOC.setOnItemClickListener(this);
		// Indexed by Calendar.MONTH (0 to 11), both when building items and when mapping names
		// back in getNearestDate.
		months = calendarTocBehaviour.getMonthName();
		TextView txtPleaseWait = (TextView) v.findViewById(R.id.txtPleaseWait);
		txtPleaseWait.setText(appCommonString.getPleaseWaitMsg());
		calendarTocBehaviour.getMonthName();
		LinearLayout layout = (LinearLayout) v
				.findViewById(R.id.linearLayoutNewsToolsLoading);
		AnimationUtils.loadAnimation(activity, R.anim.self_rotate);
		setNavigationBar(v);
		// The folder name gets a leading dot. For a backup folder "x" the path is the external
		// storage directory, then ".x", then "calendar.json".
		deviceFileName = Environment.getExternalStorageDirectory()
				+ File.separator
				+ "."
				+ SettingBehaviour.getInstance(activity).getBackUpFolder()
				+ File.separator + "calendar.json";
	}

	private void setNavigationBar(View v) {
		NavigationBarFragment calendarBar = new NavigationBarFragment(
				calendarTocBehaviour);
		// The left button reruns the whole load, so it checks the server again before listing.
		calendarBar.getLeftButtonsFragment().setHeuteClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						loadCalendarViewEventTOC(); 
					}
				}); 
		calendarBar.onCreateView(this.activity, v,
				R.id.calendar_navigation_bar);
	}

	@Override
	public void onClick(View v) {

	}

	private void loadCalendarViewEventTOC() {

		temporaryDataManager.connectDB();
		// An empty stored value means no counter has been saved yet, so 0 is sent.
		if (!temporaryDataManager.getString("counter").equals(""))
			ctr = Integer.parseInt(temporaryDataManager.getString("counter"));
		else
			ctr = 0;
		temporaryDataManager.closeDB();

		// Online, the server decides whether to download first; offline, the existing file is
		// listed straight away.
		if (webManager.isConnected())
			new ResponseAnalyzer().execute(0);
		else
			loadCalendarEventList();
	}

	/**
	 * Lists the events of the calendar JSON stored at deviceFileName ({"events": [{id, title,
	 * content, place, website, startDate and endDate as "yyyyMMdd", startTime, endTime}]}) and
	 * scrolls to the event nearest to today. Events already added to the device calendar are
	 * marked so.
	 */
	private void loadCalendarEventList() {
		// Rebuilt on each call. A missing file gives an empty list, and a JSONException keeps the
		// items parsed before it.
		calItemList = new ArrayList<CalendarListItem>();
		File file = new File(deviceFileName);
		if (file.exists()) {
			try {
				JSONArray events = new JSONObject(getJsonString(file)).getJSONArray("events");
				for (int i = 0; i < events.length(); i++) {
					JSONObject event = events.getJSONObject(i);
					CalendarListItem item = new CalendarListItem();
					item.id = event.getString("id");
					item.title = event.getString("title");
					item.content = event.optString("content");
					item.place = event.optString("place");
					item.website = event.optString("website");
					// getDate returns the current date when a value does not parse, so such an
					// item is shown under today.
					GregorianCalendar start = getDate(event.getString("startDate"));
					GregorianCalendar end = getDate(event.getString("endDate"));
					// The day is zero-padded, so day 5 becomes "05".
					item.startDate = getExactDate(String.valueOf(start.get(Calendar.DATE)));
					item.startMonthNumber = start.get(Calendar.MONTH);
					item.startMonth = months[item.startMonthNumber];
					item.startYear = String.valueOf(start.get(Calendar.YEAR));
					// optString falls back to the item's current value, so a missing key leaves
					// CalendarListItem's default in place.
					item.startTime = event.optString("startTime", item.startTime);
					item.endDate = getExactDate(String.valueOf(end.get(Calendar.DATE)));
					item.endMonthNumber = end.get(Calendar.MONTH);
					item.endMonth = months[item.endMonthNumber];
					// Takes the first three letters, or the whole name if it is shorter, so
					// "March" gives "Mar".
					item.endShortMonth = item.endMonth.substring(0, Math.min(3, item.endMonth.length()));
					item.endYear = String.valueOf(end.get(Calendar.YEAR));
					item.endTime = event.optString("endTime", item.endTime);
					item.mode = 1;
					item.isAddedToCalendar = notesBookmarksDatabaseHandler.isCalandarItemVisited(item.id);
					calItemList.add(item);
				}
			} catch (JSONException e) {
				LogCatManager.printLog(e);
			}
		}
		calendarListAdapter = new CalendarList(activity, this, R.layout.calendar_block_item,
				calItemList, calendarTocBehaviour);
		listCalendarEventTOC.setAdapter(calendarListAdapter);
		// getNearestDate returns 0 for an empty list.
		listCalendarEventTOC.setSelection(getNearestDate(calItemList));
	}

	/**
	 * Streams the server's calendar JSON into deviceFileName. It reports true only if the whole
	 * stream was written with no IOException and no cancellation.
	 */
	private class DownloadCalFromUrl extends AsyncTask<Integer, String, Boolean> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Boolean result) {

			super.onPostExecute(result);
			// The fragment may have been detached while the task ran. Listing needs the activity
			// and the views, so it happens only while the fragment is still added and after a full
			// download.
			if (isAdded() && result)
				loadCalendarEventList();
		}

		@Override
		protected void onProgressUpdate(String... progress) {

			super.onProgressUpdate(progress);
		}

		@Override
		protected void onCancelled() {

			super.onCancelled();
			if (urlConnection != null)
				urlConnection.disconnect();
		}

		@Override
		protected Boolean doInBackground(Integer... protocol) {

			// mkdir creates only the last path segment, so this relies on the storage directory
			// already existing.
			File direct = new File(deviceFileName).getParentFile();
			if (!direct.exists()) {
				direct.mkdir();
			}
			boolean hasDownloaded = true;
			try {

				URL url = new URL(
						calendarTocBehaviour.getCalendarToolServerJsonUrl());
				urlConnection = (HttpURLConnection) url.openConnection();
				urlConnection.connect();
				// The bytes are read through url.openStream(), which opens its own connection
				// apart from urlConnection.
				InputStream input = new BufferedInputStream(url.openStream());

				// Opening the output truncates the previous calendar.json, so after this point an
				// interrupted download leaves only the bytes written so far.
				OutputStream output = new FileOutputStream(deviceFileName);

				byte data[] = new byte[1024];
				long total = 0;
				int count;

				// After cancellation the rest of the stream is read but no longer written
				while ((count = input.read(data)) != -1) {
					if (!isCancelled()) {
						total += count;
						output.write(data, 0, count);
					} else {
						hasDownloaded = false;
					}
				}

				output.flush();
				output.close();
				input.close();
				urlConnection.disconnect();
			} catch (IOException e) {
				LogCatManager.printLog(e);
				hasDownloaded = false;
			}
			return hasDownloaded;
		}
	}

	/**
	 * Asks the web service whether a newer calendar exists. The reply has the form flag_counter:
	 * "1_42" stores counter 42 and leads to a download, while "0_42" stores 42 and lists the
	 * existing file.
	 */
	private class ResponseAnalyzer extends AsyncTask<Integer, Void, Integer> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);

			if (isAdded()) {
				// Only a flag of exactly 1 triggers a download; every other result, including the
				// 0 returned on errors, lists the file already stored.
				if (result == 1) {
					new DownloadCalFromUrl().execute(0);
				} else {
					loadCalendarEventList();
				}
			}
		}

		@Override
		protected Integer doInBackground(Integer... params) {

			// The counter is appended to the service URL as text, so a counter of 7 adds "7" to
			// its end.
			String response = parseData((calendarTocBehaviour
					.getCalendarToolCareTakerWebservice() + ctr));
			// The body ends with a newline added by getJsonString, so "1_42\n" splits into "1" and
			// "42\n", and trim turns the second part into "42". With no HTTP response at all,
			// parseData returns "0_0", so the counter is reset to 0 and nothing is downloaded.
			String[] data = response.split("_");
			try {

				// Any failure here, such as a reply with no "_" and so no second part, returns 0
				// before the flag is parsed.
				temporaryDataManager.connectDB();
				temporaryDataManager.setString("counter",
						String.valueOf(data[1].trim()));
				temporaryDataManager.closeDB();
			} catch (Exception e) {

				return 0;
			}

			// data[0] must be an integer. A non-numeric flag returns 0, so nothing is downloaded.
			try {
				return Integer.parseInt(data[0]);
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}

	/**
	 * Decodes the stream as ISO-8859-1 with an 8-character buffer and ends every line with "\n".
	 * It closes the stream after a full read and returns null if reading fails.
	 */
	private String getJsonString(InputStream is) {

		String result = null;
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		return result;
	}

	/**
	 * FileReader uses the platform default charset, unlike the ISO-8859-1 decoding used for
	 * network replies. Returns null on a read error, and the JSONObject constructor then throws.
	 */
	public String getJsonString(File file) {

		String result = null;
		try {
			BufferedReader reader = new BufferedReader(
					new FileReader(file), 8);

			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line).append("\n");
			}
			result = sb.toString();
			reader.close();
		} catch (Exception e) {
			Log.e("Buffer Error", "Error converting result " + e.toString());
		}
		return result;
	}

	/**
	 * Sends a POST with no body and returns the reply text. When a response exists but its content
	 * cannot be obtained, jsonString keeps the value from the previous call.
	 */
	private String parseData(String url) {

		DefaultHttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		HttpResponse response = null;
		inputStream = null;
		try {

			response = httpclient.execute(httppost);

		} catch (Exception e) {

			LogCatManager.printLog(e);
		}
		if (response != null) {
			
			HttpEntity entity = response.getEntity();
			try {
				inputStream = entity.getContent();
			} catch (IllegalStateException | IOException e) {
				LogCatManager.printLog(e);
			}

		} else {
			jsonString = "0_0";
		}
		// inputStream is a field; it is cleared at the start of each call, so only a stream from
		// the current call is read here.
		if (inputStream != null)
			jsonString = getJsonString(inputStream);
		return jsonString;
	}

	/**
	 * Parses "yyyyMMdd" with an English locale. On a ParseException the calendar keeps the current
	 * date and time it was created with.
	 */
	private GregorianCalendar getDate(String dt) {

		GregorianCalendar gCalendar = new GregorianCalendar();
		try {

			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
					Locale.ENGLISH);
			Date date = format.parse(dt);
			gCalendar.setTime(date);
		} catch (ParseException e) {
			LogCatManager.printLog(e);
		}
		return gCalendar;
	}

	/**
	 * Pads values below 10 with one leading zero, so "7" gives "07" and "12" stays "12".
	 * Non-numeric input throws NumberFormatException.
	 */
	public String getExactDate(String dt) {

		String dateString;
		if (Integer.parseInt(dt) < 10)
			dateString = "0" + dt;
		else
			dateString = String.valueOf(dt);
		return dateString;
	}

	int nearestDate = 0;

	/**
	 * Gets nearest date to todays date.
	 * 
	 * @param calArrayList
	 *            the calendar items
	 * @return position of the nearest dates.
	 */
	private int getNearestDate(ArrayList<CalendarListItem> calArrayList) {

		// Maps a stored month name back to its 0-based index so it can be compared with
		// Calendar.MONTH.
		List<String> monList = Arrays.asList(months);
		int position = 0;

		GregorianCalendar gCal = new GregorianCalendar();
		int currDate = gCal.get(Calendar.DATE);
		int currMonth = gCal.get(Calendar.MONTH);
		int currYear = gCal.get(Calendar.YEAR);

		// Walks the items in list order. Any item in the current year becomes the fallback
		// position, and the loop stops at the first item that starts today, runs through today
		// within this month, starts in a later month this year, or starts in a later year. If
		// nothing matches, the result is the last item in the current year, or 0.
		for (int i = 0; i < calArrayList.size(); i++) {
			CalendarListItem calendarListItem = calArrayList.get(i);
			int tCurrDate = Integer.parseInt(calendarListItem.startDate);
			int tCurrMonth = monList.indexOf(calendarListItem.startMonth);
			int tCurrYear = Integer.parseInt(calendarListItem.startYear);
			if (tCurrYear == currYear) {
				position = i;
				if (tCurrMonth == currMonth) {
					position = i;
					if (tCurrDate == currDate) {
						position = i;
						break;
					} else {
						int endDateValue = Integer
								.parseInt(calendarListItem.endDate);

						// Only the end day number is compared, not the end month. With today the
						// 10th, an item starting on the 3rd of this month and ending on the 12th
						// gives 10 <= 12 and is selected.
						if (currDate <= endDateValue) {
							position = i;
							break;
						}
					}
				} else {
					if (tCurrMonth > currMonth) {
						position = i;
						break;
					}
				}
			} else {
				if (tCurrYear > currYear) {
					position = i;
					break;
				}
			}

		}
		return position;
	}

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		this.activity = activity;
		// The host activity must implement OnSaveHistoryListener, or this cast throws
		// ClassCastException.
		historyManager = (OnSaveHistoryListener) activity;
	}

	@Override
	public void onStop() {

		super.onStop();

	}

	@Override
	public void onItemClick(AdapterView<?> list, View listItem, int position,
			long id) { 

		switch (list.getId()) {

		}
	}

	@Override
	public void linkClicked(int whichPlace, String clickedLinkUrl) {

			// The URL opens only after the user confirms in goToCalendarLink's dialog.
			goToCalendarLink(clickedLinkUrl);
			
	}

	private void goToCalendarLink(final String calendarurl) {

		ExternalLinkBehavior exter = ExternalLinkBehavior.getInstance();

		MessageAlertDialog dialog = new MessageAlertDialog(
				exter.getMessage(), new Callback() {

					@Override
					public Object callback(Object... params) {

						String url = calendarurl.trim();
						String lowerUrl = url.toLowerCase(Locale.ENGLISH);
						if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://"))
							url = "http://" + (url.contains("www.") ? url.substring(url.indexOf("www.")) : url);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW);
						browserIntent.setData(Uri.parse(url));
						startActivity(browserIntent);
						return null;
					}
				}, new Callback() {

					// Declining closes the dialog without further action.
					@Override
					public Object callback(Object... params) {
						return null;
					}
				});

		dialog.setPositiveButtonText(exter.getPositiveButtonText());
		dialog.setNegativeButtonText(exter.getNegativeButtonText());
		dialog.show(getFragmentManager(), "externalLink");
	}

	@Override
	public void saveInHistory() {

		InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(134);
		// Hands a history entry for this screen to the host's listener.
		historyManager.onSaveHistory(historyPiece);
	}

	/*
	 * Show Alert dialog with two button
	 */
	private void showTwoButtonCustomAlert(String message,
			String positivebuttonText, String negativebuttonText,
			final int itemPosition, final String title,
			final String eventMessage, final long startTime, final long endTime,
			final String place) {

		// On confirmation the item is flagged before notifyDataSetChanged so the redrawn row shows
		// it as added, and its id is recorded so the flag survives a reload. The id must parse as
		// an int, or the insert step throws.
		final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(
				message, new Callback() {

					@Override
					public Object callback(Object... params) {

						calItemList.get(itemPosition).isAddedToCalendar = true;
						notesBookmarksDatabaseHandler
								.addcalendarItemVisited(calItemList
										.get(itemPosition).id);
						addEventToDeciveCalendar(
								Integer.parseInt(calItemList.get(itemPosition).id),
								title, eventMessage, startTime, endTime, place);
						calendarListAdapter.notifyDataSetChanged();

						return true;

					}
				}, new Callback() {

					@Override
					public Object callback(Object... params) {

						return null;

					}
				});
		messageAlertDialog.setPositiveButtonText(positivebuttonText);
		messageAlertDialog.setNegativeButtonText(negativebuttonText);
		// Shown through the host activity's support fragment manager in a new transaction.
		messageAlertDialog.show(getActivity().getSupportFragmentManager()
				.beginTransaction(), "guidelineNotDownloaded", true);
	}

	/*
	 * To create new Event in the device calendar
	 */
	private void addEventToDeciveCalendar(int eventID, String title,
			String message, long startTime, long endTime, String place) {

		ContentValues values = new ContentValues();
		Uri baseUri;
		String timeZone;

		values.put(Events.CALENDAR_ID, 1);
		// Html.fromHtml strips markup, so the calendar receives plain text for title, description
		// and location.
		values.put(Events.TITLE, Html.fromHtml(title).toString());
		values.put(Events.DESCRIPTION, Html.fromHtml(message).toString());
		values.put(Events.EVENT_LOCATION, Html.fromHtml(place).toString());
		// The calendar provider takes start and end as milliseconds since the epoch.
		values.put(Events.DTSTART, startTime);
		values.put(Events.DTEND, endTime);
		values.put(Events.ALL_DAY, 0);
		values.put(Events.HAS_ALARM, 1);

		// The device's default time zone is stored with the event.
		timeZone = TimeZone.getDefault().getID();
		values.put(Events.EVENT_TIMEZONE, timeZone);
		// API level 8 and above use the com.android.calendar authority; older levels use the
		// calendar authority.
		if (Build.VERSION.SDK_INT >= 8) {
			baseUri = Uri.parse("content://com.android.calendar/events");
		} else {
			baseUri = Uri.parse("content://calendar/events");
		}
		activity.getContentResolver().insert(baseUri, values); 

		Toast.makeText(activity, "Event added to calendar", Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onEventAddiconClick(int itemPosition, String title,
			String message, long startTime, long endTime, String place) {

		// Stored in fields because on API 23 and above the confirmation may be shown later from
		// onRequestPermissionsResult, which receives only the request code and results.
		this.itemPosition = itemPosition;
		this.title = title;
		this.message = message;
		this.startTime = startTime;
		this.endTime = endTime;
		this.place = place;

		checkCalendarPermissions();
	}
	
	private boolean checkCalendarPermissions(){
		boolean permissionResult = false;
		// Below API 23, or when READ_CALENDAR is already granted, the dialog opens at once and
		// true is returned. Otherwise both calendar permissions are requested with code 1, false
		// is returned, and the dialog waits for the result callback.
		if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {

                if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CALENDAR)) {
                    requestPermissions(new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                } else {

                    requestPermissions(new String[] {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR}, 1);
                }
            }else{
            	permissionResult = true; 
            	showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), itemPosition, title, message, startTime, endTime, place);
            }
        } else { 
            permissionResult = true; 
        	showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), itemPosition, title, message, startTime, endTime, place);
        }
		return permissionResult;
	}
	
	@Override
	// Callback invoked with the user response to a permission dialog.
	public void onRequestPermissionsResult(int requestCode,
			@NonNull String[] permissions, @NonNull int[] grantResults) {

        switch (requestCode) { 
            case 1:  
                // Only the first result, which belongs to READ_CALENDAR, is checked before the
                // dialog opens.
                if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                	showTwoButtonCustomAlert(appCommonString.getCalendarEventAddMessage(), appCommonString.getYesButtonTitle(), appCommonString.getNoButtonTitle(), itemPosition, title, message, startTime, endTime, place);
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
	
	/**
	 * Logs the device calendar events whose title contains the given title.
	 */
	@Override
	public void getCalendarEventIds(int itemPosition, String eventTitle) {

		int eventID;
		Uri baseUri;
		eventID = Integer.parseInt(calItemList.get(itemPosition).id);
		if (Build.VERSION.SDK_INT >= 8) {
			baseUri = Uri.parse("content://com.android.calendar/events");
		} else {
			baseUri = Uri.parse("content://calendar/events");
		}

		System.out.println("calendarID" + eventID);
		Uri calendars = baseUri;
		// Used only to look up column indexes; the query itself asks for all columns of all
		// events.
		String[] projection = new String[] { "_id", "title" };

		Cursor managedCursor = this.activity.getContentResolver().query(
				calendars, null, null, null, null);

		// moveToFirst is false for an empty result, so nothing is logged.
		if (managedCursor.moveToFirst()) {

			String eventName;
			int cl_id;
			int colid = managedCursor.getColumnIndex(projection[0]);
			int colName = managedCursor.getColumnIndex(projection[1]);

			do {
				eventName = managedCursor.getString(colName);
				cl_id = managedCursor.getInt(colid);
				// Both titles are trimmed and matched by substring, so a short title can match
				// several events.
				if (eventName.trim().contains(eventTitle.trim())) {

					System.out.println("Event Id= " + cl_id + " : eventName= "
							+ eventName);
				}
			} while (managedCursor.moveToNext());
			managedCursor.close();
		}
	}
}
