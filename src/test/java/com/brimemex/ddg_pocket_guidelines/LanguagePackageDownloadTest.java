/*
 * Takes the app through the first-start prompts until it offers to switch to English, then deletes
 * the German package folder under the resource path, so that accepting has to fetch that package
 * from the stub server. The test waits for the main activity, checks two files that only the
 * unpacked package can have supplied, and checks the two-item home grid. The server field is
 * shared with the @After hook, which stops the server even when an assertion fails.
 */
package com.brimemex.ddg_pocket_guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

/**
 * The language package download: the chosen language's package is not on the device, so the app
 * downloads it from the server, installs it and starts in it.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguagePackageDownloadTest {

	private StubServer server;

	/**
	 * Runs after every test, pass or fail; the null check covers a server start that threw before
	 * the field was set.
	 */
	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	@Test
	public void missingLanguagePackageIsDownloadedInstalledAndUsed() throws Exception {
		server = StubServer.start(18080, new File("stubs/server/data"));
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.find("Sprache wechseln zu English?");

		File german = new File(Constants.getResoursePath());
		try (Stream<Path> files = Files.walk(german.toPath())) {
			// Files.walk lists a folder before its contents, so the reverse order deletes deeper
			// paths first: Html/GL1/gl1_p1.html sorts after Html/GL1 and is deleted before it,
			// which leaves each folder empty when its own delete runs.
			files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		}
		assertFalse(german.exists());
		// Yes: no English package, so the default language, German, whose package is now missing.
		app.command("tap Ja");
		// The download runs in front until the package is unzipped, then hands back to the app.
		for (int i = 0; i < 40 && !(app.activity instanceof MainActivity); i++)
			app.settle();
		assertTrue(new File(german, "BehavioralFile/BehavioralFile.json").isFile());
		assertTrue(new File(german, "Html/GL1/gl1_p1.html").isFile());
		app.find("spinnerLanguageDropdown");
		app.command("tap tab_home");
		assertEquals(2, ((GridView) app.find("dynamic_grid")).getAdapter().getCount());
	}
}
