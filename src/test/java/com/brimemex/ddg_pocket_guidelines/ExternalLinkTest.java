/*
 * A Robolectric test that opens the support page from the info grid and feeds it two links through
 * the link command. The web link must first show the leave-app confirmation, then hand on
 * ACTION_VIEW with the URL. The phone link needs the call permission granted and a confirmation
 * before ACTION_CALL is handed on with the same tel: URI.
 */
package com.brimemex.ddg_pocket_guidelines;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		// Position 2 in the info grid opens the support page.
		app.command("tap GridViewInfoView:2");

		app.command("link supportview http://www.example.org/support");
		app.find("Sie verlassen die App. Fortfahren?");
		app.command("tap Ja");
		Intent browser = app.handedOn;
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.org/support", browser.getDataString());

		app.command("link supportview tel:+49301234567");
		// The permission is granted before the Anrufen confirmation is tapped, and the call intent
		// is checked after both.
		app.command("allow");
		app.command("tap Anrufen");
		Intent call = app.handedOn;
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:+49301234567", call.getDataString());
	}
}
