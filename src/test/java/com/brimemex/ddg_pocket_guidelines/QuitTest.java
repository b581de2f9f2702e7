/*
 * Opens the first guideline's table of contents from home, then presses Back twice. The first Back
 * must return to the home grid with the activity still running, and the second Back must finish
 * it.
 */
package com.brimemex.ddg_pocket_guidelines;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Quitting: Back steps back through the history (a table of contents back to home) and closes the
 * app only at the start of the history.
 */
@RunWith(RobolectricTestRunner.class)
public class QuitTest {

	@Test
	public void backClosesTheAppOnlyAtTheStartOfTheHistory() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.find("Grundlagen");

		app.command("back");
		app.find("dynamic_grid");
		// Finding the grid is not enough on its own; this also proves that the first Back did not
		// start closing the activity.
		assertFalse(app.activity.isFinishing());
		app.command("back");
		assertTrue(app.activity.isFinishing());
	}
}
