/*
 * A Robolectric test that sets a bookmark on the third entry of the first guideline's contents. It
 * checks the bookmark in the home screen's latest list and in the bookmarks tab, then removes it.
 * chapterTitle reads the title on the last bar in navBarContentView.
 */
package com.brimemex.bookmarks;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A bookmark on a chapter: set in the content view, shown among the latest bookmarks on the home
 * screen and in the bookmarks view (31), each opening the chapter, and removed by a second tap.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

	@Test
	public void togglesListsAndOpensABookmark() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		app.command("tap listInformationToc:2");
		app.command("tap Bookmark");

		app.command("tap tab_home");
		app.command("tap Meine Lesezeichen");
		ListView latest = (ListView) app.find("myLatestBookmarksList");
		// Exactly one bookmark exists, so the latest list has one row.
		assertEquals(1, latest.getCount());
		app.command("tap myLatestBookmarksList:0");
		assertEquals("Diagnostik", chapterTitle(app));

		app.command("tap tab_bookmarks");
		app.find("Arterielle Hypertonie");
		// Opens row 1 of the bookmarks list and expects the same chapter as from the home list.
		app.command("tap listNBListView:1");
		assertEquals("Diagnostik", chapterTitle(app));

		// A second tap on Bookmark in the same chapter removes it, so the bookmarks tab shows its
		// empty view.
		app.command("tap Bookmark");
		app.command("tap tab_bookmarks");
		app.find("llEmptyFavs");
	}

	private static String chapterTitle(AppHost app) {
		android.view.ViewGroup bars = (android.view.ViewGroup) app.find("navBarContentView");
		return ((TextView) bars.getChildAt(bars.getChildCount() - 1)
				.findViewById(com.brimemex.ddg_pocket_guidelines.R.id.textViewTitleNavigationBar)).getText().toString();
	}
}
