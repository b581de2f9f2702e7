/*
 * Adds one account to the shadow account manager, turns on the push module and goes through the
 * opt-in twice. The first run answers the question and the account permission prompt. On the
 * second run the app sends a record, which the stub server keeps under "push". The test checks
 * that this record names the account and that a later restart no longer asks. waitFor polls for
 * text that appears only after the home screen has loaded.
 */
package com.brimemex.ddg_pocket_guidelines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;

/**
 * The push-notification opt-in: switched on, the app asks after the home screen; on "yes" and
 * the account permission the device registers for push messages, and on the next open the app
 * sends its id and the account's e-mail to the server and stops asking.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	private StubServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	@Test
	public void optInRegistersTheDeviceWithTheServer() throws Exception {
		server = StubServer.start(18080, new File("stubs/server/data"));
		// The account's name is the text that the server record is later searched for.
		Shadows.shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
				.addAccount(new Account("doctor@example.org", "com.example"));
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		AppData.setBehaviour("appModules.PushNotification.enable", true);

		app.command("restart");
		waitFor(app, "Möchten Sie Mitteilungen zu neuen Leitlinien erhalten?");
		app.command("tap Ja");
		app.command("tap Agree");
		app.command("allow");
		app.find("dynamic_grid");

		app.command("restart");
		waitFor(app, "Möchten Sie Mitteilungen zu neuen Leitlinien erhalten?");
		app.command("tap Ja");
		// The record arrives in the background, so the loop settles up to ten times and stops as
		// soon as one exists; the size check after it rejects a second send.
		for (int i = 0; i < 10 && server.getRecords("push").isEmpty(); i++)
			app.settle();
		assertEquals(1, server.getRecords("push").size());
		assertTrue(server.getRecords("push").get(0).contains("doctor@example.org"));

		app.command("restart");
		// AssertionError is an Error, not a RuntimeException, so the catch below swallows only the
		// failed lookup and lets the "asked again" failure through.
		try {
			app.find("Möchten Sie Mitteilungen zu neuen Leitlinien erhalten?");
			throw new AssertionError("asked again after registering");
		} catch (RuntimeException e) {
			// not asked again
		}
	}

	/** The question comes after the home screen has loaded; a loaded machine may take longer. */
	private static void waitFor(AppHost app, String text) throws Exception {
		// Up to ten tries, each miss followed by one settle; only IllegalArgumentException is
		// retried, and any other exception ends the wait at once.
		for (int i = 0; i < 10; i++) {
			try {
				app.find(text);
				return;
			} catch (IllegalArgumentException e) {
				app.settle();
			}
		}
		// If the text never appeared, this last lookup throws and reports the real failure.
		app.find(text);
	}
}
