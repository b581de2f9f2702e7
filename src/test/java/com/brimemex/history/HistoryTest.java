/*
 * One test walks home, table of contents and chapter, then steps back and forward with the tabs
 * and back with the Back key, telling each screen by a view it shows.
 */
package com.brimemex.history;

import static org.junit.Assert.assertTrue;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * History across home, table of contents and chapter: the back and forward tabs step through it
 * and past its end tell that it holds no further entry, the Back key steps back too, and Back at
 * its start leaves the app.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Test
	public void stepsBackAndForwardAcrossHomeTocAndChapter() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		app.command("tap listInformationToc:1");
		// navBarContentView marks the chapter view.
		app.find("navBarContentView");

		app.command("tap tab_back");
		app.find("listInformationToc");
		app.command("tap tab_back");
		app.find("dynamic_grid");
		app.command("tap tab_forward");
		app.find("listInformationToc");
		app.command("tap tab_forward");
		app.find("navBarContentView");
		app.command("tap tab_forward");
		app.find("Kein weiterer Eintrag im Verlauf.");
		// This Back does not move through history: the next Back still lands on the table of
		// contents, one step before the chapter.
		app.command("back");

		app.command("back");
		app.find("listInformationToc");
		app.command("back");
		app.find("dynamic_grid");
		app.command("back");
		// Back on home, the history's start, finishes the activity.
		assertTrue(app.activity.isFinishing());
	}
}
