/*
 * Plain mutable holder for one event, with public fields set directly and no constructor logic;
 * start and end times default to midnight as "00:00" when no time is set.
 */
package com.brimemex.infoview.calendar;

/**
 * One event of the calendar list. Dates are kept as text parts (day, month name, year, "HH:mm"
 * time) with the month numbers beside them for the device calendar.
 */
public class CalendarListItem {

	public String id;
	public String title;
	public String content;
	public String place;
	public String website;
	public String startDate;
	public String startMonth;
	public String startYear;
	public String startTime = "00:00";
	public String endDate;
	public String endMonth;
	public String endShortMonth;
	public String endYear;
	public String endTime = "00:00";
	public int mode;
	public int startMonthNumber;
	public int endMonthNumber;
	public boolean isAddedToCalendar;
}
