/*
 * The test opens the imprint from info index 1, then from the analytics text in Settings, and
 * follows two links through the link command; app.handedOn holds the intent the app passed on for
 * the mail link.
 */
package com.brimemex.imprint.singlepage;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.webkit.WebView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The imprint: from the info screen, and from the analytics note in Settings, which opens it with
 * its information section expanded; its contact link writes a mail and its settings link leads
 * back to Settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ImprintTest {

	@Test
	public void theImprintShowsItsPageAndFollowsItsLinks() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:1");
		String url = ((WebView) app.find("webViewImprint")).getUrl();
		assertTrue(url, url.endsWith("/Html/Extra/Imprint/impressum.html"));

		app.command("tap tab_settings");
		app.command("tap txtgoogleAnalyticsDescription");
		WebView page = (WebView) app.find("webViewImprint");
		// Opening from Settings runs a javascript: URL in the page, the last URL the shadow saw
		// loaded.
		assertEquals("javascript:expandInformation()", Shadows.shadowOf(page).getLastLoadedUrl());

		// The text after ## becomes the subject, so this link yields one recipient and the subject
		// Impressum.
		app.command("link webViewImprint mailto:info@example.org##Impressum");
		Intent mail = app.handedOn;
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "info@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Impressum", mail.getStringExtra(Intent.EXTRA_SUBJECT));

		// A file URL naming Settings_View goes back to Settings, where the analytics toggle is
		// found.
		app.command("link webViewImprint file:///Settings_View");
		app.find("togglebtnGAnalytics");
	}
}
