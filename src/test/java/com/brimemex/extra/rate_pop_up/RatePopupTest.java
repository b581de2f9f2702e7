/*
 * Turns the popup on with a count of 2, then restarts and reopens the app, checking after each
 * return whether the "App bewerten" prompt is present. With that count the prompt shows on the
 * second reopen only. After "Nein danke", two further reopens must not bring it back.
 */
package com.brimemex.extra.rate_pop_up;

import static org.junit.Assert.assertEquals;

import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rate-the-app popup: switched on, it shows on every n-th return to the app; "no thanks" stops it for good.
 */
@RunWith(RobolectricTestRunner.class)
public class RatePopupTest {

	@Test
	public void everySecondOpenAsksForARatingUntilRatedOrRefused() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		// Both settings are written after the first start, so the restart below is the first start
		// that sees them.
		AppData.setBehaviour("appModules.Extra.RatePopUp.enable", true);
		AppData.setBehaviour("appModules.Extra.RatePopUp.appRatePopupAfterNoOfTime", 2);

		app.command("restart");
		assertEquals(0, count(app, "App bewerten"));
		app.command("reopen");
		assertEquals(0, count(app, "App bewerten"));
		app.command("reopen");
		assertEquals(1, count(app, "App bewerten"));
		app.command("tap Nein danke");
		app.command("reopen");
		app.command("reopen");
		assertEquals(0, count(app, "App bewerten"));
	}

	/**
	 * Turns a lookup into 1 or 0; any RuntimeException from find counts as not shown.
	 */
	private static int count(AppHost app, String text) {
		try {
			app.find(text);
			return 1;
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
