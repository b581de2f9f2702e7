/*
 * Checks the news tool against a StubServer. Opening the info item makes the app query the news
 * counter and then show the list, where two items are unread. Opening an item shows its content
 * and drops the unread count to 1. Back and forward move between list and content, and the info
 * item's badge shows the remaining count.
 */
package com.brimemex.newstool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.TextView;

import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The news tool: the info item opens the news list that the server sends (after its counter
 * check), a news item opens its content and counts as read, the info item shows the unread
 * count, and history back and forward go between list and content.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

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
	public void newsListFromTheServerOpensTheContentAndCountsTheUnread() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:3");
		// At least one counter request reached the server before the list was shown.
		assertFalse(server.getRecords("news-counter").isEmpty());
		app.find("Inhalts-Update");
		assertEquals("2024-05-01", text(app.find("listviewNewsTools:0"), "txtMainlabelDate"));
		// Unread counts come from NewsDataBaseHandler: two before any item is opened.
		assertEquals(2, new NewsDataBaseHandler(app.activity).getAllNewsUnReadCount());

		app.command("tap listviewNewsTools:0");
		assertEquals("Neue Leitlinie verfügbar", ((TextView) app.find("txtnewsHeader")).getText().toString());
		// Opening the first item marks it read, so 2 becomes 1.
		assertEquals(1, new NewsDataBaseHandler(app.activity).getAllNewsUnReadCount());

		// Back returns to the list, and forward shows the same content again.
		app.command("tap tab_back");
		app.find("listviewNewsTools");
		app.command("tap tab_forward");
		assertEquals("Neue Leitlinie verfügbar", ((TextView) app.find("txtnewsHeader")).getText().toString());

		app.command("tap tab_info");
		ViewGroup newsItem = (ViewGroup) app.find("GridViewInfoView:3");
		// The badge is the child tagged notification inside the info item, and it shows the unread
		// count as text.
		assertEquals("1", ((TextView) newsItem.findViewWithTag("notification")).getText().toString());
	}

	/**
	 * Looks the id up by name at run time with getIdentifier, then reads the text of the view
	 * found in the row.
	 */
	private static String text(android.view.View row, String id) {
		return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName())))
				.getText().toString();
	}
}
