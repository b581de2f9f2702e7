/*
 * Drives the app through AppHost as a person would: it clears the first-start screens, searches
 * the index for one word and the full text for another, and after each search taps the matching
 * row and checks the address the content web view ends on. tapRow turns a shown row into the
 * host's list:N command, so both searches share it.
 */
package com.brimemex.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Index search and full-text search: a word finds its chapter and a tap on the hit opens that
 * chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Test
	public void aWordFindsItsChapterAndATapOpensIt() throws Exception {
		AppHost app = new AppHost();
		app.start();
		// Each tap throws if its text is not found in the front window, so these steps must follow
		// the screens in the order they appear; allow answers whatever permission request is
		// pending at that point.
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_search");
		app.command("type search_bar_edit_text Metformin");
		tapRow(app, "Metformin");
		String url = ((WebView) app.find("webviewContentContentView")).getUrl();
		assertTrue(url, url.endsWith("GL2/gl2_p4.html"));

		app.command("tap tab_search");
		app.command("tap btnFTSearch");
		app.command("type search_bar_edit_text Kochsalz");
		// Typing alone starts no full-text search: enter sends the field's editor action, and only
		// after it must exactly one hit be listed.
		app.command("enter search_bar_edit_text");
		assertEquals(1, ((ListView) app.find("search_list")).getCount());
		tapRow(app, "Allgemeinmaßnahmen");
		url = ((WebView) app.find("webviewContentContentView")).getUrl();
		assertTrue(url, url.endsWith("GL1/gl1_p3.html"));
	}

	/** Taps the list row that shows text. */
	private void tapRow(AppHost app, String text) throws Exception {
		ListView list = (ListView) app.find("search_list");
		for (int i = 0; i < list.getChildCount(); i++) {
			// Only rows laid out now are searched. The child index is turned into an adapter
			// position by adding the first visible position, e.g. first visible 4 and child 2 give
			// "search_list:6", which find maps back to that same child.
			if (((TextView) list.getChildAt(i).findViewById(R.id.search_list_item_text_header)).getText().toString().equals(text)) {
				app.command("tap search_list:" + (list.getFirstVisiblePosition() + i));
				return;
			}
		}
		throw new AssertionError("no hit " + text);
	}
}
