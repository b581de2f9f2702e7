package com.brimemex.login.docheck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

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

	private StubServer server;

	@After
	public void stopServer() {
		if (server != null)
			server.stop();
	}

	@Test
	public void docCheckThenStarkPasswordLeadToHome() throws Exception {
		System.setProperty("brimemex.server", "http://127.0.0.1:18080");
		server = StubServer.start(18080, new File("stubs/server/data"));
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.activity.finish();
		AppData.setBehaviour("appModules.Login.DocCheckLogin.enable", true);
		AppData.setBehaviour("appModules.Login.DocCheckLogin.starkLogin.enable", true);

		AppHost again = new AppHost();
		again.start();
		assertTrue(again.activity instanceof DocCheckLogin);
		logIn(again, "dr.muster", "falsch");
		again.find("Login failed");
		logIn(again, "dr.muster", "praxis1");
		assertEquals(Arrays.asList("dr.muster false", "dr.muster true"), server.getRecords("doccheck"));

		again.find("Bitte geben Sie das Passwort ein.");
		again.command("type edittext_stark starr");
		again.command("tap stark_ok");
		again.find("Falsches Passwort");
		again.command("tap Ok");
		again.command("type edittext_stark stark");
		again.command("tap stark_ok");
		again.find("dynamic_grid");
	}

	private static void logIn(AppHost app, String user, String password) throws Exception {
		ViewGroup form = (ViewGroup) ((ViewGroup) app.activity.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText(user);
		((EditText) form.getChildAt(1)).setText(password);
		app.command("tap Login");
	}
}
