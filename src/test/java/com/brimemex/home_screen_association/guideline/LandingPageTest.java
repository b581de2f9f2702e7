/*
 * With the stub server running, the test downloads the first guideline on offer through "Get more"
 * and a login, opens its new home icon, checks the landing page's items and taps the guideline
 * item to reach its contents.
 */
package com.brimemex.home_screen_association.guideline;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * A guideline shown as a landing page: once downloaded, its home icon opens a page of the
 * guideline's items, and its guideline item opens the table of contents.
 */
@RunWith(RobolectricTestRunner.class)
public class LandingPageTest {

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
	public void landingPageOpensTheGuidelineItem() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap llGetMoreGL");
		app.command("tap availableGLGrid:0");
		app.command("tap btnDownload");
		app.command("type edittextUsernameSettings anna@example.org");
		app.command("type edittextPasswordSettings geheim1");
		app.command("tap btnLoginSettings");

		// The downloaded guideline becomes the third home icon, index 2.
		app.command("tap dynamic_grid:2");
		// The landing page reuses the dynamic_grid id, so this lookup finds its grid of items, not
		// the home grid.
		GridView items = (GridView) app.find("dynamic_grid");
		assertEquals(1, items.getAdapter().getCount());
		// Its single item carries the real ID Guideline_3.
		assertEquals("Guideline_3", ((GridItem) items.getAdapter().getItem(0)).getItemRealID());
		app.command("tap dynamic_grid:0");
		app.find("Kapitel 1");
	}
}
