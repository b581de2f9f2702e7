/*
 * Runs a StubServer on port 18080 around each test and drives the app with AppHost to the news
 * item of the info tab. The first test checks four things: the server got a counter request, the
 * list row's date, the unread count kept by NewsDataBaseHandler, and the history buttons and
 * badge. The second serves a copy of the stub data, so it can edit the news table. It configures
 * two news tabs through AppData and restarts the app so they apply. It then cuts the table and
 * counts the list again after two more visits.
 */
package com.brimemex.newstool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;

/**
 * The news tool: the info item opens the news list that the server sends (after its counter
 * check), a news item opens its content and counts as read, the info item shows the unread
 * count, and history back and forward go between list and content. With news tabs, the client news
 * that the server drops leave the stored list.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	/**
	 * Gives each test a fresh folder that JUnit deletes afterwards, so edits to the copied news
	 * table never reach stubs/server/data.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(18080, new File("stubs/server/data"));
	}

	@After
	public void stopServer() {
		// Stopping the server after each test frees the port for the next test's start.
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
		// A recorded news-counter request shows the app made its counter check before showing the
		// list.
		assertFalse(server.getRecords("news-counter").isEmpty());
		app.find("Inhalts-Update");
		assertEquals("2024-05-01", text(app.find("listviewNewsTools:0"), "txtMainlabelDate"));
		// Nothing has been opened yet, so both news from the server count as unread.
		assertEquals(2, new NewsDataBaseHandler(app.activity).getAllNewsUnReadCount());

		app.command("tap listviewNewsTools:0");
		assertEquals("Neue Leitlinie verfügbar", ((TextView) app.find("txtnewsHeader")).getText().toString());
		// Opening item 0 marks it read: 2 unread becomes 1.
		assertEquals(1, new NewsDataBaseHandler(app.activity).getAllNewsUnReadCount());

		app.command("tap tab_back");
		app.find("listviewNewsTools");
		app.command("tap tab_forward");
		assertEquals("Neue Leitlinie verfügbar", ((TextView) app.find("txtnewsHeader")).getText().toString());

		app.command("tap tab_info");
		ViewGroup newsItem = (ViewGroup) app.find("GridViewInfoView:3");
		// The info item's child tagged "notification" is its badge; it shows the count left after
		// one read, 1.
		assertEquals("1", ((TextView) newsItem.findViewWithTag("notification")).getText().toString());
	}

	@Test
	public void clientNewsThatTheServerDroppedLeaveTheStoredList() throws Exception {
		// The @Before server is stopped so this test can bind 18080 again to a copy of the data.
		server.stop();
		File data = folder.newFolder("data");
		Path from = new File("stubs/server/data").toPath();
		// The stream is closed by try-with-resources. Only regular files are copied, so each
		// target's directories are created first.
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator)
				if (Files.isRegularFile(p)) {
					// For example, stubs/server/data/news/news.tsv maps to data/news/news.tsv.
					Path to = data.toPath().resolve(from.relativize(p).toString());
					Files.createDirectories(to.getParent());
					Files.copy(p, to);
				}
		}
		server = StubServer.start(18080, data);
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		AppData.setBehaviour("appModules.NewsTools.masterView.tabsConfig.enableTabs", true);
		JSONObject services = new JSONObject("{\"counterCheckWebService\": {\"soapAction\": \"http://127.0.0.1:18080/news/counter\","
				+ " \"getNewsMethodName\": \"getNews\"}, \"newsURL\": {\"url\": \"http://127.0.0.1:18080/news/list.xml\"}}");
		// Both tabs use the same stub services, so each lists the same news.
		AppData.setBehaviour("appModules.NewsTools.masterView.tabsConfig.tabs", new JSONArray()
				.put(new JSONObject().put("title", "Client news").put("webservices", services))
				.put(new JSONObject().put("title", "BB News").put("webservices", services)));
		// The settings are set before this restart, so the new process starts with them.
		app.command("restart");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:3");
		assertEquals(2, ((ListView) app.find("listviewNewsTools")).getAdapter().getCount());

		// The server drops the second news; the next visit downloads the file, the one after that
		// shows the stored client news.
		File table = new File(data, "news/news.tsv");
		List<String> rows = Files.readAllLines(table.toPath());
		// Keeps only the table's first two lines; subList throws if the file has fewer.
		Files.write(table.toPath(), rows.subList(0, 2));
		app.command("tap tab_home");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:3");
		app.command("tap tab_home");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:3");
		// After the second visit the list holds one news instead of two.
		assertEquals(1, ((ListView) app.find("listviewNewsTools")).getAdapter().getCount());
	}

	/**
	 * Resolves the id name at runtime in the app's package and casts the view to TextView. A name
	 * with no view in the row fails there.
	 */
	private static String text(android.view.View row, String id) {
		return ((TextView) row.findViewById(row.getResources().getIdentifier(id, "id", row.getContext().getPackageName())))
				.getText().toString();
	}
}
