package com.brimemex.new_content_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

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
		File data = new File(Constants.getHtmlFilePhysicalPath() + "/Interactives/array.js");

		app.command("tap tab_info");
		tapInfoItem(app, 16);
		assertTrue(finishPage(app).endsWith("/Html/Interactives/island_algorithm.html"));
		assertFalse(data.exists());

		app.command("tap tab_info");
		tapInfoItem(app, 17);
		WebView page = page(app);
		assertTrue(finishPage(app).endsWith("/Html/Interactives/island_algorithm.html"));
		String text = new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8);
		assertTrue(text, text.startsWith("var text = [{\"question\":\"Fieber über 39 Grad?\""));
		assertEquals("javascript:loadDataFile('')", Shadows.shadowOf(page).getLastLoadedUrl());

		app.command("tap tab_info");
		tapInfoItem(app, 18);
		assertTrue(finishPage(app).endsWith("/Html/Extra/ClassicView/GL1/ClassicView_1.html"));
	}

	/** Scrolls the info grid to the item at position and taps it. */
	private static void tapInfoItem(AppHost app, int position) throws Exception {
		GridView grid = (GridView) app.find("GridViewInfoView");
		grid.setSelection(position);
		app.settle();
		View item = grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.performItemClick(item, position, grid.getItemIdAtPosition(position));
		app.settle();
	}

	/** The web view of the page the content view opens with. */
	private static WebView page(AppHost app) {
		return (WebView) ((ViewGroup) app.find("viewpagerWebview")).getChildAt(0);
	}

	/** Lets the web engine finish the first page, as it does on a device; gives the page's address. */
	private static String finishPage(AppHost app) throws Exception {
		WebView page = page(app);
		String url = Shadows.shadowOf(page).getLastLoadedUrl();
		Shadows.shadowOf(page).getWebViewClient().onPageFinished(page, url);
		app.settle();
		return url;
	}
}
