/*
 * After the manual check the test logs in through the webviewlogin form, opens the first
 * guideline's chapter and reads the file the content view loaded to find the updated title. A
 * second check then shows that everything is loaded. shownPage reads that file straight from disk
 * through the page's URL.
 */
package com.brimemex.guideline_update;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Settings, "check now": the server lists update 1.1 for the first guideline; after the web login
 * it is downloaded and installed, and the chapter it changes shows its new text. A second check
 * finds nothing more to load.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentUpdateTest {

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
	public void checkDownloadsAndInstallsTheUpdate() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_settings");
		app.command("tap btnManualUpdate");
		// The form command sends username and password to the login web view in one step.
		app.command("form webviewlogin username=anna@example.org&password=geheim1");

		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		// Entry 0 opens the contents, entry 1 the chapter the update changes.
		app.command("tap listInformationToc:1");
		assertTrue(shownPage(app).contains("Einleitung (aktualisiert)"));

		app.command("tap tab_settings");
		app.command("tap btnManualUpdate");
		app.find("Alle Inhalte sind geladen.");
	}

	/** The text of the page the content view loaded. */
	private static String shownPage(AppHost app) throws Exception {
		ViewGroup pages = (ViewGroup) app.find("animatorWebviewContentView");
		// The first child with a non-null URL is taken as the loaded page; that URL must be a file
		// URI for Paths.get to resolve it.
		for (int i = 0; i < pages.getChildCount(); i++) {
			String url = ((WebView) pages.getChildAt(i)).getUrl();
			if (url != null)
				return new String(Files.readAllBytes(Paths.get(new URI(url))), StandardCharsets.UTF_8);
		}
		// With no loaded page the text is empty, so the contains check fails instead of throwing.
		return "";
	}
}
