/*
 * Declares a single callback that adds an event to the calendar.
 */
package com.brimemex.infoview.calendar;

public interface CalendarEvent {

    void addEventToCalender();

}
