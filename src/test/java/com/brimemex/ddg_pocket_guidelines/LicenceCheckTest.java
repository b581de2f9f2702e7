/*
 * Finishes the first start without changing the language, marks the build as paid through AppData
 * and restarts the app. It then checks that the licence dialog survives Back, that its quit button
 * finishes the activity, and that no licence flag was written to the app's encrypted preferences.
 */
package com.brimemex.ddg_pocket_guidelines;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A paid build: the licence service refuses, so the user gets the buy / quit dialog, which no
 * back press passes; quit closes the app and nothing is stored as checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceCheckTest {

	@Test
	public void paidBuildWithoutLicenceOffersBuyOrQuitOnly() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		// Changed after the first start has finished, so the restart below is the start that
		// brings the dialog up.
		AppData.setMultiLang("paid", true);

		app.command("restart");
		View title = app.find("Keine Lizenz");
		app.find("Kaufen");
		app.command("back");
		// The title view found before Back must still be shown afterwards, proving that Back
		// neither dismissed the dialog nor moved past it.
		assertTrue(title.isShown());
		app.command("tap Beenden");
		assertTrue(app.activity.isFinishing());
		assertNull(new SecuredSharedPreferences(app.activity, "bb_pocket_app", "PLACEHOLDER_PREFS_SECRET", true)
				.getString("isLicenseChecked"));
	}
}
