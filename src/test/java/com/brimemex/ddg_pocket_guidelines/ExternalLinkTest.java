package com.brimemex.ddg_pocket_guidelines;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.webkit.WebView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Links that leave the app, from the support page: a web link opens the browser and a phone number
 * is called, each only after the user confirms (the call also after the call permission).
 */
@RunWith(RobolectricTestRunner.class)
public class ExternalLinkTest {

	@Test
	public void supportLinksOpenTheBrowserAndCallAfterConfirming() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:2");
		WebView support = (WebView) app.find("supportview");

		tapLink(app, support, "http://www.example.org/support");
		app.find("Sie verlassen die App. Fortfahren?");
		app.find("Ja").performClick();
		Intent browser = Shadows.shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.org/support", browser.getDataString());
		app.settle();

		tapLink(app, support, "tel:+49301234567");
		app.command("allow");
		app.find("Anrufen").performClick();
		Intent call = Shadows.shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+49301234567", call.getDataString());
	}

	/** A finger on a link of the page: the page's client decides where it leads. */
	private void tapLink(AppHost app, WebView page, String url) throws InterruptedException {
		Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
		app.settle();
	}
}
