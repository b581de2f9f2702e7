/*
 * Checks a start that is gated by two logins. Behaviour flags set after the first start, plus a
 * restart, open DocCheckLogin. The test fails once and then signs in there, which the server
 * records in order. It then fails once at the Stark password prompt, passes with the right
 * password, and reaches the home grid.
 */
package com.brimemex.login.docheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/**
 * The gated start: with DocCheck and the Stark password switched on, a German user who is not
 * verified signs in with DocCheck (the service refuses a wrong password), then gives the Stark
 * password (a wrong one is refused) and reaches the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class DocCheckLoginTest {

	/**
	 * Started inside the test, so the null check in stopServer covers a test that fails before the
	 * server runs.
	 */
	private StubServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	@Test
	public void docCheckThenStarkPasswordLeadToHome() throws Exception {
		// Set before both the server and the app start, so the property is in place whenever the
		// app reads it.
		System.setProperty("brimemex.server", "http://127.0.0.1:18080");
		server = StubServer.start(18080, new File("stubs/server/data"));
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		AppData.setBehaviour("appModules.Login.DocCheckLogin.enable", true);
		AppData.setBehaviour("appModules.Login.DocCheckLogin.starkLogin.enable", true);

		app.command("restart");
		// Both flags plus the restart make DocCheckLogin the first screen shown.
		assertTrue(app.activity instanceof DocCheckLogin);
		logIn(app, "dr.muster", "falsch");
		app.find("Login failed");
		logIn(app, "dr.muster", "praxis1");
		assertEquals(Arrays.asList("dr.muster false", "dr.muster true"), server.getRecords("doccheck"));

		// The wrong password brings a Falsches Passwort dialog, which Ok closes before the second
		// try.
		app.find("Bitte geben Sie das Passwort ein.");
		app.command("type edittext_stark starr");
		app.command("tap stark_ok");
		app.find("Falsches Passwort");
		app.command("tap Ok");
		app.command("type edittext_stark stark");
		app.command("tap stark_ok");
		app.find("dynamic_grid");
	}

	private static void logIn(AppHost app, String user, String password) throws Exception {
		// The path content:0:0 means child 0 of child 0 under content, the user field, and :0:1 is
		// the password field next to it.
		app.command("type content:0:0 " + user);
		app.command("type content:0:1 " + password);
		app.command("tap Login");
	}}
