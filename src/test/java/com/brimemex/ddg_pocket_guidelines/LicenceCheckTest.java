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
		app.activity.finish();

		AppData.setMultiLang("paid", true);

		AppHost paid = new AppHost();
		paid.start();
		paid.settle();
		View title = paid.find("Keine Lizenz");
		paid.find("Kaufen");
		paid.command("back");
		assertTrue(title.isShown());
		paid.command("tap Beenden");
		assertTrue(paid.activity.isFinishing());
		assertNull(new SecuredSharedPreferences(paid.activity, "bb_pocket_app", "PLACEHOLDER_PREFS_SECRET", true)
				.getString("isLicenseChecked"));
	}
}
