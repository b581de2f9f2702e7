/*
 * After the start-up prompts the test switches the pharma home on and restarts so home is built
 * from it, then taps a plain button and a drop-down choice, checking each page by the end of its
 * URL.
 */
package com.brimemex.home_screen_pharma;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The pharma home: switched on, home is built from the "PocketHome" rows of buttons; a button
 * opens its view, and the drop-down button's list opens the view of the row chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class PharmaHomeTest {

	@Test
	public void buttonsOpenTheirViews() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		AppData.setBehaviour("appInformation.design.showPharmaHomeScreenForAssociation", true);
		app.command("restart");

		// Medikamente opens the drug page in webViewImprint.
		app.command("tap Medikamente");
		assertTrue(((WebView) app.find("webViewImprint")).getUrl().endsWith("/Html/Extra/DrugView/drug.html"));
		app.command("back");
		app.command("tap Auswahl");
		// Auswahl opens the drop-down list; its Produktinformation row opens product1.html in the
		// content view.
		app.command("tap Produktinformation");
		assertTrue(((WebView) app.find("webviewContentContentView")).getUrl().endsWith("/Html/Extra/Products/product1.html"));
	}
}
