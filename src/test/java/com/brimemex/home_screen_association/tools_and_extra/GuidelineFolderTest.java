/*
 * The test opens the guideline folder at home index 1 three times, once per item, and reaches each
 * item through tapItem. tapItem finds the item by its tag and turns that into the index the tap
 * command needs, so the test does not depend on the order of the folder's items.
 */
package com.brimemex.home_screen_association.tools_and_extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A guideline shown as a folder: its icon opens a dialog with the guideline, its tool and its
 * extra; a tap on each opens the tool's page, the extra's view and the guideline's contents.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidelineFolderTest {

	@Test
	public void folderOpensToolExtraAndContents() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap dynamic_grid:1");
		assertEquals("Diabetes mellitus Typ 2", ((TextView) app.find("txtGLFolderName")).getText().toString());
		tapItem(app, "Tool#1");
		assertTrue(((WebView) app.find("webviewContentContentView")).getUrl().endsWith("Interactives/gl2_t1.html"));

		// Going home and reopening the folder gives each item a fresh dialog.
		app.command("tap tab_home");
		app.command("tap dynamic_grid:1");
		tapItem(app, "Extra#1");
		app.find("listSelectGlosser");

		app.command("tap tab_home");
		app.command("tap dynamic_grid:1");
		tapItem(app, "Guideline#2");
		app.find("Diagnose");
	}

	/** Taps the folder icon with the given tag. */
	static void tapItem(AppHost app, String tag) throws Exception {
		ViewGroup grid = (ViewGroup) app.find("gridGLFolder:0");
		// indexOfChild gives -1 for a tag not in the grid, which then goes into the command as
		// index -1.
		app.command("tap gridGLFolder:0:" + grid.indexOfChild(grid.findViewWithTag(tag)));
	}
}
