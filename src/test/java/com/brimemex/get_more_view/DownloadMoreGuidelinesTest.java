/*
 * The test opens "Get more", picks the first guideline on offer and logs in twice against the stub
 * server, first with a wrong password, then with a correct one. It then checks the home grid, the
 * login and download-log records the stub keeps, and that the new icon opens.
 */
package com.brimemex.get_more_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * "Get more": choose the guideline that is only on the server, log in (a wrong password is
 * refused), download it; it is installed on the home screen and its download is logged on the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadMoreGuidelinesTest {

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
	public void loginDownloadsInstallsAndLogsTheChosenGuideline() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		// Two icons before the download, three after it.
		assertEquals(2, ((GridView) app.find("dynamic_grid")).getAdapter().getCount());

		app.command("tap llGetMoreGL");
		app.command("tap availableGLGrid:0");
		app.command("tap btnDownload");
		app.command("type edittextUsernameSettings anna@example.org");
		app.command("type edittextPasswordSettings falsch");
		app.command("tap btnLoginSettings");
		app.find("Anmeldung fehlgeschlagen.");
		app.command("tap Abbrechen");
		// The login form stays up after the failure notice, so only the password is typed again
		// below.
		app.find("btnLoginSettings");

		app.command("type edittextPasswordSettings geheim1");
		app.command("tap btnLoginSettings");
		GridView grid = (GridView) app.find("dynamic_grid");
		assertEquals(3, grid.getAdapter().getCount());
		// One record per login try, in order: the refused try first, the accepted one second.
		assertEquals("[soap anna@example.org false, soap anna@example.org true]", server.getRecords("login").toString());
		assertEquals(1, server.getRecords("download-log").size());
		// The single download-log entry names GL3 with escid 4711.
		assertTrue(server.getRecords("download-log").get(0).contains("guidelinename=GL3, escid=4711"));

		// The new icon is the third, index 2.
		app.command("tap dynamic_grid:2");
		app.find("Asthma bronchiale");
		// The guideline is a landing page: its guideline item opens the contents.
		app.command("tap dynamic_grid:0");
		app.find("Kapitel 1");
	}
}
