/*
 * Opens the second entry of the first guideline's table of contents, performs the two-finger pull
 * on the content web view and inspects the intent that AppHost recorded as handed on. The chooser
 * wraps the real send intent as its EXTRA_INTENT, so the test unwraps it before checking its
 * action, type and text.
 */
package com.brimemex.ddg_pocket_guidelines;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A two-finger pull down on a chapter shares it: a chooser for a plain-text send intent whose text
 * is the link to the chapter (guideline, TOC type and page).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void twoFingerPullDownSharesTheChapterLink() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		app.command("tap listInformationToc:1");

		app.command("pull webviewContentContentView");

		Intent chooser = app.handedOn;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// The whole link string is compared exactly, so any change to a parameter's name, value or
		// order fails here.
		assertEquals("www.app-content.example/content?v=22&gi=1&wt=3&hp=gl1_p1", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
