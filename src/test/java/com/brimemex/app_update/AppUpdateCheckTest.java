/*
 * Robolectric tests that serve a chosen version number from a local StubServer and check the
 * update prompt shown after a restart. startWithServerVersion copies the server fixture into a
 * temporary folder and writes server.properties with the version. It then starts the server on
 * port 18080, completes the first start, switches the update check on and restarts the app.
 * stopServer runs after each test, so the port is free for the next one.
 */
package com.brimemex.app_update;

import static org.junit.Assert.assertEquals;


import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

/**
 * The app-update check at start: when switched on and the server's status file names a newer
 * version than the installed 1.0 (also one of three numbers, 1.0.1), the user is told and "yes"
 * opens the app's store page.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Kept so stopServer can shut it down; it is still null if a test failed before the server
	 * started.
	 */
	private StubServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	@Test
	public void newerVersionOnTheServerOffersTheStorePage() throws Exception {
		AppHost app = startWithServerVersion("1.1");
		app.find("Eine neue App-Version ist verfügbar.");
		app.command("tap Ja");
		// The expected store link is built from the running app's package name.
		assertEquals("market://details?id=" + app.activity.getPackageName(), app.handedOn.getDataString());
	}

	@Test
	public void aVersionWithThreeNumbersIsComparedNumberByNumber() throws Exception {
		// 1.0.1 counts as newer than 1.0 only when versions are compared number by number, so the
		// prompt must appear.
		startWithServerVersion("1.0.1").find("Eine neue App-Version ist verfügbar.");
	}

	/** The stand-in server's status file names the given version; the check is on at the start. */
	private AppHost startWithServerVersion(String version) throws Exception {
		File data = folder.newFolder("data");
		// Resolved against the test's working directory. The fixture is copied, so writing
		// server.properties leaves the shared stubs unchanged.
		Path from = new File("stubs/server/data").toPath();
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator)
				if (Files.isRegularFile(p)) {
					// Takes each file's path relative to the source root and recreates that same
					// path under data.
					Path to = data.toPath().resolve(from.relativize(p).toString());
					Files.createDirectories(to.getParent());
					Files.copy(p, to);
				}
		}
		// Written after the copy, so it replaces any server.properties the fixture holds.
		try (FileWriter out = new FileWriter(new File(data, "server.properties"))) {
			out.write("appCurrentVersion=" + version + "\n");
		}
		server = StubServer.start(18080, data);

		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		// The check is switched on only after the first start; the restart below is the start that
		// runs with it on.
		AppData.setBehaviour("appModules.OtherModules.appUpadateStatus.enable", true);

		app.command("restart");
		return app;
	}
}
