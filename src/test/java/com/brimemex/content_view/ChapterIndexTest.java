/*
 * A Robolectric test that opens the first guideline's Literatur chapter and checks the alphabet
 * index beside its page. It expects the flipper's current page to be gl1_p5.html and the index to
 * have 26 rows. Tapping row 1 must load a scrollTop call for 'B' into that page.
 */
package com.brimemex.content_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ViewFlipper;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A chapter's alphabet index: the chapter that the content view's indexList names (the first
 * guideline's literature) shows the letters beside the page, and a tapped letter scrolls the page
 * to its entries.
 */
@RunWith(RobolectricTestRunner.class)
public class ChapterIndexTest {

	@Test
	public void theLiteratureChapterScrollsToATappedLetter() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap Literatur");

		WebView page = (WebView) ((ViewFlipper) app.find("animatorWebviewContentView")).getCurrentView();
		// The URL serves as the failure message, so a wrong page shows which one loaded.
		assertTrue(page.getUrl(), page.getUrl().endsWith("/Html/GL1/gl1_p5.html"));
		ListView letters = (ListView) app.find("listViewIndexListContentView");
		// One row for each letter from A to Z.
		assertEquals(26, letters.getAdapter().getCount());

		app.command("tap listViewIndexListContentView:1");
		// Row 1 is the second letter. The tap is checked through the JavaScript URL the web view
		// loaded last, not through a scroll position.
		assertEquals("javascript:scrollTop('B')", Shadows.shadowOf(page).getLastLoadedUrl());
	}
}
