/*
 * The test switches the imprint from single to multiple pages and restarts, then opens it from
 * info index 1, opens its Information page and goes back, checking page and navigation title after
 * each step. shownPage reads the ViewFlipper's current view, so it follows whichever page the
 * flipper has turned to.
 */
package com.brimemex.imprint.multipage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The multi-page imprint (the data's Imprint type multiPages in place of singlePage): the info
 * screen's imprint item lists the imprint's pages, a page opens in the page view, and its back
 * arrow turns to the page before.
 */
@RunWith(RobolectricTestRunner.class)
public class MultiPageImprintTest {

	@Test
	public void theImprintListsItsPagesAndTurnsBetweenThem() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		AppData.setBehaviour("appModules.Imprint.type.singlePage", false);
		// Both flags are set so that only the multi-page type is on.
		AppData.setBehaviour("appModules.Imprint.type.multiPages", true);
		app.command("restart");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:1");
		app.find("Impressum");
		app.command("tap Information");
		// shownPage also serves as the failure message, showing the address actually loaded.
		assertTrue(shownPage(app), shownPage(app).endsWith("/Html/Extra/Imprint/information.html"));
		assertEquals("Information", ((TextView) app.find("textViewTitleNavigationBar")).getText().toString());

		app.command("tap btnBackNavigationBar");
		// The back arrow returns to the imprint's first page, and the title follows it.
		assertTrue(shownPage(app), shownPage(app).endsWith("/Html/Extra/Imprint/impressum.html"));
		assertEquals("Impressum", ((TextView) app.find("textViewTitleNavigationBar")).getText().toString());
	}

	/** The address of the page the page view shows. */
	private static String shownPage(AppHost app) {
		return ((WebView) ((ViewFlipper) app.find("animatorWebviewContentView")).getCurrentView()).getUrl();
	}
}
