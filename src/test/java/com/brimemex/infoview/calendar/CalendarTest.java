/*
 * Both tests run against the stub server and open the calendar from info index 4. The first visits
 * it three times: the stub records each counter exchange as "sent -> received", so the server's
 * counter is read from the first record and expected back in the second, and with the network cut
 * no third record is expected but the same two stored events. The second switches the event maker
 * on, adds an event through the prompts and checks the insert Robolectric's resolver recorded and
 * the database mark.
 */
package com.brimemex.infoview.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.CalendarContract;
import android.widget.ListView;

import com.brimemex.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * The calendar of events: the first visit sends counter 0, gets the server's counter and loads
 * its events; a later visit sends that counter back and, nothing being new, lists the stored
 * events, which are also listed when the device is offline. With the event maker switched on, an
 * event ahead is added to the device calendar and marked added.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(18080, new File("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void eventsFromTheServerAreListedAndKeptForOfflineUse() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:4");
		assertEquals(2, ((ListView) app.find("listviewCalendarEvent")).getAdapter().getCount());
		app.find("Jahrestagung");
		app.find("September");
		List<String> counters = server.getRecords("calendar-counter");
		// For a first record "0 -> 17" this leaves "17", and the second visit must then record "17
		// -> 17".
		String counter = counters.get(0).substring("0 -> ".length());

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:4");
		assertEquals(counter + " -> " + counter, server.getRecords("calendar-counter").get(1));
		app.find("Fortbildung");

		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:4");
		// Still two records, so the offline visit sent no request and the list came from storage.
		assertEquals(2, server.getRecords("calendar-counter").size());
		assertEquals(2, ((ListView) app.find("listviewCalendarEvent")).getAdapter().getCount());
	}

	@Test
	public void anEventAheadIsAddedToTheDeviceCalendar() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		AppData.setBehaviour("appModules.Calendar.calendarEventMaker.enable", true);
		app.command("restart");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:4");
		app.command("tap Add to calendar");
		// allow answers the permission prompt the tap brings up, and Ja confirms the add.
		app.command("allow");
		app.command("tap Ja");

		// The shadow resolver records inserts without a real calendar, so exactly one insert means
		// one event was written.
		List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.activity.getContentResolver()).getInsertStatements();
		assertEquals(1, inserts.size());
		assertEquals("content://com.android.calendar/events", inserts.get(0).getUri().toString());
		ContentValues event = inserts.get(0).getContentValues();
		assertEquals("Jahrestagung", event.getAsString(CalendarContract.Events.TITLE));
		// The expected start is midnight of that day in the JVM's default time zone, as the
		// GregorianCalendar constructor builds it.
		assertEquals(new GregorianCalendar(2034, Calendar.SEPTEMBER, 12).getTimeInMillis(),
				(long) event.getAsLong(CalendarContract.Events.DTSTART));
		// The event with id "1" is stored as visited once it is added.
		assertTrue(NotesBookmarksDatabaseHandler.getInstance(app.activity).isCalandarItemVisited("1"));
	}
}
