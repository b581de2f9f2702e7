/*
 * Robolectric tests that walk through the first start step by step and check what each step leaves
 * behind. The first test declines the language switch and expects German and a home grid of two
 * items. The second accepts the switch and lands in the language settings. It then deletes an
 * unzipped page and restarts, to show that the unzip is not repeated.
 */
package com.brimemex.ddg_pocket_guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.Spinner;

import com.brimemex.appbehavior.AppInfoManager;
import com.brimemex.appbehavior.Constants;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The first start: storage disclaimer and permission, unzip of the package data, the disclaimer
 * dialog and the language choice, then the home grid; later starts skip all of them.
 */
@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

	@Test
	public void firstStartShowsDisclaimerAndLanguageChoiceThenHome() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.find("Haftungsausschluss");
		// The disclaimer's page is already on disk, so the package data was unzipped before the
		// dialog.
		assertTrue(new File(Constants.getResoursePath(), "Html/Extra/Disclaimer/popup.html").isFile());
		app.command("tap Akzeptieren");
		// Accepting is stored and can be read back through AppInfoManager.
		assertTrue(AppInfoManager.getInstance(app.activity).isLicenseAgreed());

		// "Switch to English?" - no: the language stays German and the start goes on.
		app.find("Sprache wechseln zu English?");
		app.command("tap Nein");
		// Reaching the home grid with its two items shows the start has finished.
		assertEquals(2, ((GridView) app.find("dynamic_grid")).getAdapter().getCount());
		assertEquals("DE", AppInfoManager.getInstance(app.activity).getCurrentLanguage());
	}

	@Test
	public void acceptedLanguageChoiceOpensSettingsAndLaterStartsSkipTheFirstRunSteps() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		// Yes: no English package, so the default language, and the language settings open.
		app.command("tap Ja");
		// The spinner shows Deutsch because no English package exists, so the language stays DE.
		assertEquals("Deutsch", ((Spinner) app.find("spinnerLanguageDropdown")).getSelectedItem().toString());
		assertEquals("DE", AppInfoManager.getInstance(app.activity).getCurrentLanguage());

		// A later start: no unzip, no disclaimer, no language choice.
		File page = new File(Constants.getResoursePath(), "Html/GL1/gl1_p1.html");
		// The delete must succeed, so the page existed; if the restart unzipped again, the file
		// would come back and the last check would fail.
		assertTrue(page.delete());
		app.command("restart");
		// Reaching the grid straight after the restart shows the disclaimer and language steps
		// were skipped.
		assertEquals(2, ((GridView) app.find("dynamic_grid")).getAdapter().getCount());
		assertFalse(page.exists());
	}
}
