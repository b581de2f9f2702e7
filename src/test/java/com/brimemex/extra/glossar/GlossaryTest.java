/*
 * Opens the first item of the info grid and checks that the web view's URL ends with the glossary
 * file path and names a file that exists. Tapping the letter D must leave a JavaScript scroll call
 * as the last URL the shadow web view loaded, and Back must then return to the info grid.
 */
package com.brimemex.extra.glossar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.webkit.WebView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

/**
 * The glossary from the info screen: its page is the package's glossary file, and a letter of the
 * index scrolls the page to that letter; the letter's overlay takes no keys, so Back leaves the
 * glossary.
 */
@RunWith(RobolectricTestRunner.class)
public class GlossaryTest {

	@Test
	public void theGlossaryShowsItsPageAndALetterScrollsToIt() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:0");
		WebView page = (WebView) app.find("webViewImprint");
		String url = page.getUrl();
		assertTrue(url, url.endsWith("/Html/Extra/Glossary/glossary.html"));
		// The URL is turned into a path through Uri, so that the file it names can be checked on
		// disk.
		assertTrue(url, new File(Uri.parse(url).getPath()).isFile());

		app.command("tap D");
		// The shadow only records the load, so the check is on the exact script call and not on
		// any actual scrolling.
		assertEquals("javascript:scrollTop('D')", Shadows.shadowOf(page).getLastLoadedUrl());

		app.command("back");
		app.find("GridViewInfoView");
	}
}
