package com.brimemex.infoview.settings;

import static org.junit.Assert.assertTrue;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * English as a second language: its multiLang.json entry puts it in the settings' language list;
 * its package is not in the app, so choosing it downloads the server's English package, installs
 * it and starts the app in it, with home showing the package's English texts.
 */
@RunWith(RobolectricTestRunner.class)
public class EnglishPackageTest {

	private StubServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	@Test
	public void choosingEnglishDownloadsItsPackageAndShowsHomeInEnglish() throws Exception {
		server = StubServer.start(18080, new File("stubs/server/data"));
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		AppData.setMultiLang("availableLanuage.EN", new JSONObject("{\"languageName\": \"English\", \"languageCode\": \"EN\","
				+ " \"packageLink\": \"http://127.0.0.1:18080/language/EN/resources.zip\", \"languageList\": [\"Englisch\", \"English\"],"
				+ " \"dialog\": {\"title\": \"Language\", \"languageAlertMessage\": \"Change language to @language?\","
				+ " \"negativeBtnTxt\": \"No\", \"positiveBtnTxt\": \"Yes\"}}"));
		app.command("restart");

		app.command("tap tab_settings");
		app.command("tap spinnerLanguageDropdown");
		app.command("tap Englisch");
		app.command("tap Laden");
		// The download runs in front until the package is unzipped, then hands back to the app.
		for (int i = 0; i < 40 && !(app.activity instanceof MainActivity); i++)
			app.settle();
		assertTrue(new File(Constants.getBaseResoursePath(), "EN/BehavioralFile/BehavioralFile.json").isFile());

		app.command("tap tab_home");
		app.find("More guidelines");
	}
}
