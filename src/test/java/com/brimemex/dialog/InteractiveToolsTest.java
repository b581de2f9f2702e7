/*
 * Reaches the tools folder through the third entry of the popup that the info grid's item at
 * position 10 opens. It checks the folder's header and the first item's tag, then confirms that a
 * tap loads that tool's page in the content web view.
 */
package com.brimemex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;
import android.widget.TextView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The overview of all interactive tools, opened from the info screen's popup as a folder: it
 * shows the downloaded tools, and a tap on one opens the tool's page.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveToolsTest {

	@Test
	public void toolsFolderOpensATool() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:10");
		app.command("tap popup:2");
		assertEquals("Interactive Tools", ((TextView) app.find("txtGLFolderName")).getText().toString());
		// The tag pins which tool sits first, so the page check below is about that tool and not
		// about whatever happens to be listed first.
		assertEquals("Tool#1", app.find("gridGLFolder:0:0").getTag());
		app.command("tap gridGLFolder:0:0");
		assertTrue(((WebView) app.find("webviewContentContentView")).getUrl().endsWith("Interactives/gl2_t1.html"));
	}
}
