/*
 * Checks the login at app launch. After a normal first start the test turns on two login behaviour
 * flags and restarts. It then fails with a wrong password, logs in with the right one, and checks
 * that the home grid appears and that the login and remember-me flags are set. A second restart
 * must reach home without typing, while the server records a third, successful login.
 */
package com.brimemex.login.appLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.brimemex.login.LoginPrefrencesHandler;
import com.brimemex.start.AppData;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;

/**
 * Login at launch: with the login switched on, a start shows the login screen; a wrong password
 * is refused by the server, the right one opens the home screen; with "remember me" the next
 * start signs in again by itself.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLoginTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		server = StubServer.start(18080, new File("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void loginAtLaunchThenRememberedLogin() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		// Flags set after the first start only take effect with the restart below.
		AppData.setBehaviour("appModules.Login.LoginView.enableLogin", true);
		AppData.setBehaviour("appModules.Login.LoginView.showAtAppLaunch", true);

		app.command("restart");
		app.find("Anmeldung");
		app.command("type userNameET anna@example.org");
		app.command("type passwordET falsch");
		app.command("tap btnLogin");
		// The refusal shows a dialog; OK closes it and the login button is still there.
		app.find("Anmeldung fehlgeschlagen.");
		app.command("tap OK");
		app.find("btnLogin");
		// Only the password is typed again; the user name from the first try stays in its field.
		app.command("type passwordET geheim1");
		app.command("tap btnLogin");
		app.settle();
		// Two items in the home grid show that home was built after the login.
		assertEquals(2, ((GridView) app.find("dynamic_grid")).getAdapter().getCount());
		LoginPrefrencesHandler prefs = LoginPrefrencesHandler.getInstance(app.activity);
		assertTrue(prefs.isLoggedIn() && prefs.isRememberMeEnabled());

		app.command("restart");
		// Home appears with no typing, yet the third record shows that the remembered login still
		// sent the credentials to the server and was accepted.
		assertEquals(2, ((GridView) app.find("dynamic_grid")).getAdapter().getCount());
		assertEquals(Arrays.asList("http anna@example.org false", "http anna@example.org true", "http anna@example.org true"),
				server.getRecords("login"));
	}
}
