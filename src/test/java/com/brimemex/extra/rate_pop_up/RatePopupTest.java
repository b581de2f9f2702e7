package com.brimemex.extra.rate_pop_up;

import static org.junit.Assert.assertEquals;

import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;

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
		app.activity.finish();
		AppData.setBehaviour("appModules.Extra.RatePopUp.enable", true);
		AppData.setBehaviour("appModules.Extra.RatePopUp.appRatePopupAfterNoOfTime", 2);

		AppHost again = new AppHost();
		again.start();
		assertEquals(0, count(again, "App bewerten"));
		reopen(again);
		assertEquals(0, count(again, "App bewerten"));
		reopen(again);
		assertEquals(1, count(again, "App bewerten"));
		again.command("tap Nein danke");
		reopen(again);
		reopen(again);
		assertEquals(0, count(again, "App bewerten"));
	}

	private static void reopen(AppHost app) throws Exception {
		Instrumentation i = InstrumentationRegistry.getInstrumentation();
		i.callActivityOnPause(app.activity);
		i.callActivityOnStop(app.activity);
		i.callActivityOnRestart(app.activity);
		i.callActivityOnStart(app.activity);
		i.callActivityOnResume(app.activity);
		app.settle();
	}

	private static int count(AppHost app, String text) {
		try {
			app.find(text);
			return 1;
		} catch (RuntimeException e) {
			return 0;
		}
	}
}
