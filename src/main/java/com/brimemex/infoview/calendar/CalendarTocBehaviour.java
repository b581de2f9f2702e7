/*
 * Builds, once per process until reset, the calendar screen's view settings from the "Calendar"
 * section of the app's behaviour JSON held in Constants. The constructor reads the service address
 * strings, the list background colours and the month names, creates one TextViewBehavior per event
 * field, and reads the optional event-maker block with its icon names. CalendarList reads these
 * getters to style each row and to choose icon files. A JSON error becomes
 * ResourceNotFoundOrCorruptException, which getInstance wraps in RuntimeException, and reset drops
 * the instance so the next getInstance parses the JSON again.
 */
package com.brimemex.infoview.calendar;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.HeaderBehavior;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;
import com.brimemex.tablet_view.AppViewType;
import com.brimemex.viewBehavior.TextViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class which represents Calendar Table of content and it's view specification.
 */
public class CalendarTocBehaviour extends HeaderBehavior {
	/**
	 * It is created on the first getInstance call and cleared by reset.
	 */
	private static CalendarTocBehaviour instance;

	private static final String CALENDAR = "Calendar";

	/**
	 * These JSON keys are looked up inside the "Calendar" object. The TextViewBehavior keys are
	 * passed to its constructor as they stand.
	 */
	private static final String CALENDAR_EVENT_COUNTER = "calendarEventCounter";
	private static final String CALENDAR_TOOL_SERVER_JSON_URL = "calendarToolServerJsonUrl";
	private static final String START_DATE = "startDate";
	private static final String END_DATE = "endDate";
	private static final String START_TIME = "startTime";
	private static final String END_TIME = "endTime";
	private static final String END_MONTH = "endMonth";
	private static final String EVENT_MONTH_YEAR = "eventMonthYear";
	private static final String EVENT_TITLE = "eventTitle";
	private static final String EVENT_CONTENT = "eventContent";
	private static final String EVENT_PLACE = "eventPlace";
	private static final String TOC_LIST_BG_COLOR = "tocListBgColor";
	private static final String MONTH_NAME = "monthName";
	private static final String CALENDAR_EVENT_MAKER = "calendarEventMaker";
	private static final String IMAGE_NAME = "imageName";
	private static final String EVENT_ADDED_IMAGE_NAME = "eventAddedImageName";
	private static final String EVENT_ADDED_NOT_IMAGE_NAME = "eventAddedNotImageName";
	private String CalendarToolCareTakerWebservice;
	private String CalendarToolServerJsonUrl;
	private final TextViewBehavior startDateTextViewBehaviour;
	private final TextViewBehavior eventMonthYearTextViewBehaviour;
	private final TextViewBehavior endMonthTextViewBehaviour;
	private final TextViewBehavior endDateTextViewBehaviour;
	private final TextViewBehavior startTimeTextViewBehaviour;
	private final TextViewBehavior endTimeTextViewBehaviour;
	private final TextViewBehavior eventTitleTextViewBehaviour;
	private final TextViewBehavior eventContentTextViewBehaviour;
	private final TextViewBehavior eventPlaceTextViewBehaviour;
	private int[] tocListBgColor;
	private String[] monthName;
	private boolean isEnableCalendarEventMaker;
	private String calendarEventMakerIconName;
	private String calendarEventAddedIconName;
	private String calendarEventNotAddedIconName;

	/**
	 * A parse failure surfaces to callers as an unchecked RuntimeException, and instance stays
	 * null, so the next call tries again.
	 */
	public static CalendarTocBehaviour getInstance(){
		if(instance == null){
			try {
				instance = new CalendarTocBehaviour();
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e);
			}
		}
		return instance;
	}

	private CalendarTocBehaviour() throws ResourceNotFoundOrCorruptException {
		// The superclass receives the same module object and section name that this constructor
		// reads.
		super(Constants.BehaviouralAppModuleObject, CALENDAR);
		JSONObject jsonObject = Constants.BehaviouralAppModuleObject;
		try {
			JSONObject calendarList = jsonObject.getJSONObject(CALENDAR);
			// The value under "calendarEventCounter" is stored as the caretaker web-service
			// string. getString throws if a key is missing, so these two keys, tocListBgColor and
			// monthName, are required.
			CalendarToolCareTakerWebservice = calendarList.getString(CALENDAR_EVENT_COUNTER);
			CalendarToolServerJsonUrl = calendarList.getString(CALENDAR_TOOL_SERVER_JSON_URL);
			startDateTextViewBehaviour = new TextViewBehavior(START_DATE);
			eventMonthYearTextViewBehaviour = new TextViewBehavior(EVENT_MONTH_YEAR);
			endMonthTextViewBehaviour = new TextViewBehavior(END_MONTH);
			endDateTextViewBehaviour = new TextViewBehavior(END_DATE);
			startTimeTextViewBehaviour = new TextViewBehavior(START_TIME);
			endTimeTextViewBehaviour = new TextViewBehavior(END_TIME);
			eventTitleTextViewBehaviour = new TextViewBehavior(EVENT_TITLE);
			eventContentTextViewBehaviour = new TextViewBehavior(EVENT_CONTENT);
			eventPlaceTextViewBehaviour = new TextViewBehavior(EVENT_PLACE);

			// getColors comes from the superclass. CalendarList uses only element 0 as the row
			// background.
			tocListBgColor = getColors(calendarList.getJSONArray(TOC_LIST_BG_COLOR));

			JSONArray monthNameArray = calendarList.getJSONArray(MONTH_NAME);
			// The month names are copied in array order into a fresh array sized to the JSON
			// array.
			monthName = new String[monthNameArray.length()];
			for (int i = 0; i < monthNameArray.length(); i++) {
				monthName[i] = monthNameArray.getString(i);
			}
			// optJSONObject returns null when "calendarEventMaker" is absent, which leaves the
			// event maker disabled.
			JSONObject objCalendarEventMaker = calendarList.optJSONObject(CALENDAR_EVENT_MAKER);
			// optBoolean yields false when "enable" is absent, so the maker is on only if the
			// block exists and says true.
			isEnableCalendarEventMaker = objCalendarEventMaker != null && objCalendarEventMaker.optBoolean("enable");
			// When the maker is disabled, the three icon names stay null.
			if(isEnableCalendarEventMaker){
				calendarEventMakerIconName = objCalendarEventMaker.optString(IMAGE_NAME);
				calendarEventAddedIconName = objCalendarEventMaker.optString(EVENT_ADDED_IMAGE_NAME);
				calendarEventNotAddedIconName = objCalendarEventMaker.optString(EVENT_ADDED_NOT_IMAGE_NAME);
			}
			// Tablet mode is read through Constants.context, so that context must be set before
			// the first getInstance.
			if(AppViewType.getInstance(Constants.context).isTabletModeActivated()){
				removeNavigationHomeBackObjects();
			}
		} catch (JSONException e) {
			// Only the JSON exception's message is kept, not its cause.
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}
	
	/**
	 * After reset, the next getInstance reparses the current Constants.BehaviouralAppModuleObject,
	 * so changes to that JSON take effect then.
	 */
	public static void reset(){
		instance = null;
	}

	public TextViewBehavior getEventMonthYearTextViewBehaviour() {
		return eventMonthYearTextViewBehaviour;
	}

	public TextViewBehavior getEndMonthTextViewBehaviour() {
		return endMonthTextViewBehaviour;
	}

	public TextViewBehavior getStartDateTextViewBehaviour() {
		return startDateTextViewBehaviour;
	}

	public TextViewBehavior getEndDateTextViewBehaviour() {
		return endDateTextViewBehaviour;
	}

	public TextViewBehavior getStartTimeTextViewBehaviour() {
		return startTimeTextViewBehaviour;
	}

	public TextViewBehavior getEndTimeTextViewBehaviour() {
		return endTimeTextViewBehaviour;
	}

	public TextViewBehavior getEventTitleTextViewBehaviour() {
		return eventTitleTextViewBehaviour;
	}

	public TextViewBehavior getEventContentTextViewBehaviour() {
		return eventContentTextViewBehaviour;
	}

	public TextViewBehavior getEventPlaceTextViewBehaviour() {
		return eventPlaceTextViewBehaviour;
	}

	public String getCalendarToolCareTakerWebservice() {
		return CalendarToolCareTakerWebservice;
	}

	public void setCalendarToolCareTakerWebservice(String calendarToolCareTakerWebservice) {
		CalendarToolCareTakerWebservice = calendarToolCareTakerWebservice;
	}

	public String getCalendarToolServerJsonUrl() {
		return CalendarToolServerJsonUrl;
	}

	public void setCalendarToolServerJsonUrl(String calendarToolServerJsonUrl) {
		CalendarToolServerJsonUrl = calendarToolServerJsonUrl;
	}

	/**
	 * The stored array itself is returned, so changes to its elements affect every caller,
	 * including row backgrounds.
	 */
	public int[] getTocListBgColor() {
		return tocListBgColor;
	}

	public void setTocListBgColor(int[] tocListBgColor) {
		this.tocListBgColor = tocListBgColor;
	}

	public String[] getMonthName() {
		return monthName;
	}

	public void setMonthName(String[] monthName) {
		this.monthName = monthName;
	}

	public boolean isEnableCalendarEventMaker() {
		return isEnableCalendarEventMaker;
	}

	/**
	 * Setters change the single shared instance for all callers. Enabling the maker here does not
	 * load any icon names.
	 */
	public void setEnableCalendarEventMaker(boolean enableCalendarEventMaker) {
		isEnableCalendarEventMaker = enableCalendarEventMaker;
	}

	public String getCalendarEventMakerIconName() {
		return calendarEventMakerIconName;
	}

	public void setCalendarEventMakerIconName(String calendarEventMakerIconName) {
		this.calendarEventMakerIconName = calendarEventMakerIconName;
	}

	public String getCalendarEventAddedIconName() {
		return calendarEventAddedIconName;
	}

	public void setCalendarEventAddedIconName(String calendarEventAddedIconName) {
		this.calendarEventAddedIconName = calendarEventAddedIconName;
	}

	public String getCalendarEventNotAddedIconName() {
		return calendarEventNotAddedIconName;
	}

	public void setCalendarEventNotAddedIconName(String calendarEventNotAddedIconName) {
		this.calendarEventNotAddedIconName = calendarEventNotAddedIconName;
	}
}
