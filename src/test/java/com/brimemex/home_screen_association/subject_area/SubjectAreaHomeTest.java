/*
 * Both tests begin with start, which passes the start-up prompts, switches the subject-area home
 * on and restarts so home is built with it. The first opens an area and a guideline inside it,
 * then uses the contents' Tools and Inhalt tabs; the second sets two bookmarks from one guideline
 * and checks the list behind "Meine Lesezeichen".
 */
package com.brimemex.home_screen_association.subject_area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The subject-area home: switched on, home shows the subject areas of subjectAreasTOC.json; an
 * area opens as a folder of its guidelines, and the table of contents lists the areas, an area's
 * guidelines and, on its Tools tab, the tools. Its bookmarks button lists the latest bookmarks,
 * newest first, each opening its chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectAreaHomeTest {

	@Test
	public void subjectAreasHoldTheirGuidelines() throws Exception {
		AppHost app = start();

		app.command("tap dynamic_grid:1");
		assertEquals("Stoffwechsel", ((TextView) app.find("txtGLFolderName")).getText().toString());
		// Item 0 of the area's folder grid opens the guideline's own folder, which replaces the
		// folder name shown.
		app.command("tap gridGLFolder:0:0");
		assertEquals("Diabetes mellitus Typ 2", ((TextView) app.find("txtGLFolderName")).getText().toString());
		app.command("back");

		app.command("tap tab_toc");
		app.command("tap Tools");
		app.command("tap HbA1c-Zielwert");
		WebView page = (WebView) app.find("webviewContentContentView");
		// The tool opens as a local page in the content view.
		assertTrue(page.getUrl(), page.getUrl().endsWith("Interactives/gl2_t1.html"));
		app.command("tap tab_toc");
		app.command("tap Inhalt");
		app.command("tap Stoffwechsel");
		app.find("Diabetes mellitus Typ 2");
	}

	@Test
	public void bookmarksButtonListsTheLatestBookmarks() throws Exception {
		AppHost app = start();

		app.command("tap dynamic_grid:0");
		app.command("tap gridGLFolder:0:0");
		app.command("tap listInformationToc:0");
		// Entry 2 is bookmarked first and entry 1 second, so entry 1's bookmark is the newest.
		app.command("tap listInformationToc:2");
		app.command("tap Bookmark");
		app.command("back");
		app.command("tap listInformationToc:1");
		app.command("tap Bookmark");

		app.command("tap tab_home");
		app.command("tap Meine Lesezeichen");
		ListView latest = (ListView) app.find("myLatestBookmarksList");
		assertEquals(2, latest.getCount());
		// A second tap on the button hides the list; a third shows it again.
		app.command("tap Meine Lesezeichen");
		assertEquals(View.GONE, latest.getVisibility());
		app.command("tap Meine Lesezeichen");
		// Newest first puts the first bookmark, from entry 2, at row 1, and its page is
		// gl1_p2.html.
		app.command("tap myLatestBookmarksList:1");
		WebView page = (WebView) app.find("webviewContentContentView");
		assertTrue(page.getUrl(), page.getUrl().endsWith("Html/GL1/gl1_p2.html"));
	}

	private AppHost start() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		// The behaviour is set after the prompts, so the restart is what makes home read it.
		AppData.setBehaviour("appModules.Home.SubjectAreaHome.enable", true);
		app.command("restart");
		return app;
	}
}
