/*
 * Drives the app through a test host. Each test first clears the start-up screens with the same
 * four taps, then opens items of the info grid by position. It then checks either the Intent
 * recorded in handedOn or the URL the support WebView loaded. The second test blanks the
 * configured page name through AppData and restarts before looking.
 */
package com.brimemex.extra.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Support page, feedback, recommend, rate and the client's website from the info screen: each
 * hands the user on to a mail program, the store or the browser. Without a configured page name
 * the default support page loads.
 */
@RunWith(RobolectricTestRunner.class)
public class SupportTest {

	@Test
	public void supportFeedbackRecommendRateAndWebsiteHandTheUserOn() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:2");
		WebView page = (WebView) app.find("supportview");
		// The URL is passed as the message, so a failed suffix check shows the page that actually
		// loaded.
		assertTrue(page.getUrl(), page.getUrl().endsWith("/Html/Extra/Support/support.html"));
		// A mailto link inside the support page becomes a send intent whose recipient is an array
		// holding that one address.
		app.command("link supportview mailto:support@example.org");
		Intent mail = app.handedOn;
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

		mail = tapInfoItem(app, 20);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "feedback@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		mail = tapInfoItem(app, 21);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Leitlinien-App", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		Intent store = tapInfoItem(app, 22);
		assertEquals("market://details?id=" + app.activity.getPackageName(), store.getDataString());

		// Item 23 does not hand on at once; the intent is only recorded after button1 is tapped,
		// so handedOn is read after that tap.
		tapInfoItem(app, 23);
		app.command("tap button1");
		Intent site = app.handedOn;
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.example.org/", site.getDataString());
	}

	@Test
	public void withoutAPageNameTheDefaultSupportPageLoads() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		// Set after the first start, the blank name only takes effect after the restart; the
		// expected page differs from the first test only by its capital S.
		AppData.setBehaviour("appModules.Extra.SupportViewController.htmlPageName", "");
		app.command("restart");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:2");
		WebView page = (WebView) app.find("supportview");
		assertTrue(page.getUrl(), page.getUrl().endsWith("/Html/Extra/Support/Support.html"));
	}

	/** Taps the info screen's item at position and returns what it handed on. */
	private Intent tapInfoItem(AppHost app, int position) throws Exception {
		// The test switches back to the info tab on each call, so calls can follow one another
		// from whatever screen the last item opened.
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:" + position);
		return app.handedOn;
	}
}
