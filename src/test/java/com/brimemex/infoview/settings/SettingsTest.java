/*
 * Runs one long test through settings, search, content and bookmarks. It taps each switch, leaves
 * settings and comes back, and expects every switch flipped. It then opens a search hit to check
 * the large font, bookmarks that chapter, runs the manual backup and reinstalls to see the
 * bookmark restored. Each step relies on the ones before it: the font is set before the chapter
 * opens, and the bookmark is made before the backup.
 */
package com.brimemex.infoview.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.google_analytics.GoogleAnalyticsTracker;
import com.brimemex.infoview.extra.FontFeatureManager;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Settings: the language list shows the current language, every switch keeps its new state, the
 * font size reaches the chapters, and the manual backup copies notes and bookmarks to the device,
 * from where a new install restores them.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * The order matters: the analytics switch must stay at index 3, which the tracker check below
	 * reads.
	 */
	private static final String[] SWITCHES = { "togglebtnAbackup", "toggleContentUpdate", "toggleNetworkSelection",
			"togglebtnGAnalytics" };

	@Test
	public void eachSettingDoesWhatItSaysAndIsKept() throws Exception {
		AppHost app = start();

		app.command("tap tab_settings");
		assertEquals("Deutsch", ((Spinner) app.find("spinnerLanguageDropdown")).getSelectedItem());
		// Each state is recorded just before its tap, so the check after the round trip expects a
		// flip whatever the shipped default was.
		boolean[] before = new boolean[SWITCHES.length];
		for (int i = 0; i < SWITCHES.length; i++) {
			before[i] = ((Switch) app.find(SWITCHES[i])).isChecked();
			app.command("tap " + SWITCHES[i]);
		}
		app.command("tap ll_largeFont");
		app.command("tap tab_home");
		app.command("tap tab_settings");
		for (int i = 0; i < SWITCHES.length; i++)
			assertEquals(SWITCHES[i], !before[i], ((Switch) app.find(SWITCHES[i])).isChecked());
		// the analytics switch reads "off" when checked
		assertEquals(before[3], new GoogleAnalyticsTracker(app.activity).isOn());

		app.command("tap tab_search");
		app.command("type search_bar_edit_text Metformin");
		ListView hits = (ListView) app.find("search_list");
		// The search rows are scanned for the Metformin header, and row counts visible children
		// only. For example, with first visible position 3 and a match at child 2, the tap goes to
		// adapter position 5.
		int row = 0;
		while (!((TextView) hits.getChildAt(row).findViewById(R.id.search_list_item_text_header)).getText().toString()
				.equals("Metformin"))
			row++;
		app.command("tap search_list:" + (hits.getFirstVisiblePosition() + row));
		WebView page = (WebView) app.find("webviewContentContentView");
		// The web view's text zoom must equal FONT_LARGE, which shows that the ll_largeFont tap
		// reached the chapter.
		assertEquals(FontFeatureManager.FONT_LARGE, page.getSettings().getTextZoom());

		app.command("tap imgBookmark");
		app.command("tap tab_settings");
		app.command("tap btnManualBackup");
		// A non-empty file in the hidden backup folder on external storage counts as a backup
		// made.
		assertTrue(new File(Environment.getExternalStorageDirectory(), ".DemoBackup/NotesBookmarks.sqlite").length() > 0);

		// a new install on the same device finds the backup and restores the bookmark
		app.command("reinstall");
		app.command("tap Agree");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_bookmarks");
		app.find("Metformin");
	}

	/**
	 * The first-start sequence that the test begins with.
	 */
	private AppHost start() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		return app;
	}
}
