/*
 * Opens three island items from the info grid and checks which page the content view shows. Item
 * 16 is a plain island page that writes no data file. Item 17 writes the web-service result to
 * array.js in the HTML Interactives folder and then calls loadDataFile in the page. Item 18 opens
 * the classic view's first chapter. A StubServer answers the service call.
 */
package com.brimemex.new_content_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Island pages from the info screen: a plain island page, an island page whose web-service
 * result is written to the page's data file once the page has loaded, and the classic view's
 * chapters.
 */
@RunWith(RobolectricTestRunner.class)
public class IslandPagesTest {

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
	public void islandPagesLoadTheirPageAndTheServiceResult() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		// The data file sits next to the island page. It must not exist after the plain page,
		// which shows that only the service page writes it.
		File data = new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/array.js");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:16");
		assertTrue(shownPage(app).endsWith("/Html/Interactives/island_algorithm.html"));
		assertFalse(data.exists());

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:17");
		WebView page = page(app);
		assertTrue(shownPage(app).endsWith("/Html/Interactives/island_algorithm.html"));
		// Read as UTF-8 because the expected question contains non-ASCII characters.
		String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("var text = [{\"question\":\"Fieber über 39 Grad?\""));
		// The last URL loaded into the web view is the javascript call to loadDataFile, made after
		// the file was written.
		assertEquals("javascript:loadDataFile('')", Shadows.shadowOf(page).getLastLoadedUrl());

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:18");
		assertTrue(shownPage(app).endsWith("/Html/Extra/ClassicView/GL1/ClassicView_1.html"));
	}

	/** The web view of the page the content view opens with. */
	private static WebView page(AppHost app) {
		// Child 0 of the pager is the page the content view opens with.
		return (WebView) ((ViewGroup) app.find("viewpagerWebview")).getChildAt(0);
	}

	/** The address of the first page the content view shows. */
	private static String shownPage(AppHost app) {
		return page(app).getUrl();
	}
}
