/*
 * Goes through the first start with the answers all these tests share: storage consent,
 * permission, disclaimer and no language change. It checks that the home grid holds two guidelines
 * and that the TOC tab exists. Tapping the first grid item must then show that guideline's title
 * and two of its chapter headings.
 */
package com.brimemex.ddg_pocket_guidelines;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.TextView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The first start: storage disclaimer, permission, splash and unzip of the package data, disclaimer
 * and language choice (kept), then the home grid with the data's guidelines; a tap on a guideline
 * opens its table of contents.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsTheGuidelinesAndOpensATableOfContents() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		GridView grid = (GridView) app.find("dynamic_grid");
		assertEquals(2, grid.getAdapter().getCount());
		app.find("tab_toc");

		app.command("tap dynamic_grid:0");
		// The view is looked up by its own text; the cast fails if the match is not a TextView,
		// and the equality pins the whole title.
		assertEquals("Arterielle Hypertonie", ((TextView) app.find("Arterielle Hypertonie")).getText().toString());
		app.find("Grundlagen");
		app.find("Therapie");
	}
}
