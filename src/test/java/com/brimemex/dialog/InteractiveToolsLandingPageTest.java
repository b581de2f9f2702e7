/*
 * Follows the same path to the "Favoriten" folder as the custom folder test, but taps the folder's
 * second item. It expects a screen titled "Interactive Tools" and checks that the first entry of
 * that screen's grid opens its tool's HTML page in the content web view.
 */
package com.brimemex.dialog;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The interactive tools as a landing page: the "Favoriten" folder's second item opens all
 * downloaded tools as a full-screen grid ("LandingPageView"), and a tap on one opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveToolsLandingPageTest {

	@Test
	public void landingPageOpensATool() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:19");
		app.command("tap howToUseGrid:1");
		app.command("tap Favoriten");
		app.command("tap gridGLFolder:0:1");
		app.find("Interactive Tools");
		app.command("tap dynamic_grid:0");
		WebView page = (WebView) app.find("webviewContentContentView");
		// The URL doubles as the failure message, so a wrong page reports which file actually
		// loaded.
		assertTrue(page.getUrl(), page.getUrl().endsWith("Interactives/gl2_t1.html"));
	}
}
