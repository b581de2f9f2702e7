/*
 * Checks English as a second language in two ways. The first test ships the language entry with
 * AppData.shipMultiLang before the app starts, so the first start already runs in English and a
 * chapter page resolves under the EN files folder. The second starts in German, adds the entry
 * with AppData.setMultiLang, restarts so the entry is read, and switches language from the
 * settings spinner. Both end by finding an English text on home.
 */
package com.brimemex.infoview.settings;

import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;

/**
 * English as a second language: its multiLang.json entry lists it, and the app holds its package
 * (behavioural file and content among the assets copied at the first start, laid over the German
 * package's by the build). Listed in the build, the first start on the English device takes it and
 * a chapter opens from its contents; listed later, the settings switch to it. Either way home shows
 * the package's English texts.
 */
@RunWith(RobolectricTestRunner.class)
public class EnglishPackageTest {

	/**
	 * The multiLang entry both tests use. Its languageList holds the language's German and English
	 * names, and the second test picks the German name while the app still runs in German.
	 */
	private static final String ENGLISH = "{\"languageName\": \"English\", \"languageCode\": \"EN\","
			+ " \"packageLink\": \"http://127.0.0.1:18080/language/EN/resources.zip\", \"languageList\": [\"Englisch\", \"English\"],"
			+ " \"dialog\": {\"title\": \"Language\", \"languageAlertMessage\": \"Change language to @language?\","
			+ " \"negativeBtnTxt\": \"No\", \"positiveBtnTxt\": \"Yes\"}}";

	@Test
	public void aBuildListingEnglishStartsInEnglishOnTheEnglishDevice() throws Exception {
		// Shipped before start(), so the entry is already present at the very first start.
		AppData.shipMultiLang("availableLanuage.EN", new JSONObject(ENGLISH));
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		// The dialogs answer to Accept and No instead of Akzeptieren and Nein, which shows that
		// the first start has already taken English.
		app.command("tap Accept");
		app.command("tap No");
		app.find("More guidelines");

		// A chapter opens from the English contents; its page comes from the German package below.
		app.command("tap dynamic_grid:0");
		app.command("tap Basics");
		app.command("tap Diagnostics");
		WebView page = (WebView) app.find("webviewContentContentView");
		// The page must sit under the EN files folder. The next line turns the file URL back into
		// a File and checks that it exists, so a URL that names a missing file also fails.
		assertTrue(page.getUrl(), page.getUrl().endsWith("/files/EN/Html/GL1/gl1_p2.html"));
		assertTrue(new File(new URI(page.getUrl())).isFile());
	}

	@Test
	public void choosingEnglishInTheSettingsShowsHomeInEnglish() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		// Set after the first start, so the restart is needed for the app to read the new list.
		AppData.setMultiLang("availableLanuage.EN", new JSONObject(ENGLISH));
		app.command("restart");

		app.command("tap tab_settings");
		app.command("tap spinnerLanguageDropdown");
		// The spinner still shows German names, so English is chosen as Englisch.
		app.command("tap Englisch");
		app.command("tap tab_home");
		app.find("More guidelines");
	}
}
