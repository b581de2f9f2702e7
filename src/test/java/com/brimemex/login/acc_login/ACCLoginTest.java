/*
 * Checks the web login that a manual content update requires. The test starts the update from
 * settings, expects ACCLoginActivity on the login page the manifest names, and submits a wrong
 * password and then the right one. After that it checks the server's login records, the stored
 * login flag and that no update is left undownloaded. A StubServer serving files from
 * stubs/server/data runs for each test.
 */
package com.brimemex.login.acc_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.webkit.WebView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.TemporaryDataManager;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The web login before a content update: the login page named by the server's manifest opens; a
 * wrong password keeps it open, the right one is kept as logged in and the update download goes on.
 */
@RunWith(RobolectricTestRunner.class)
public class ACCLoginTest {

	/**
	 * Created before and stopped after each test, so every test starts with empty login records.
	 */
	private StubServer server;

	@Before
	public void startServer() throws Exception {
		// Uses a path relative to the working directory, so the tests must run from the project
		// root.
		server = StubServer.start(18080, new File("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void webLoginBeforeTheUpdateDownload() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_settings");
		app.command("tap btnManualUpdate");
		// The manual update does not download right away; it first switches to the login activity.
		assertTrue(app.activity instanceof ACCLoginActivity);
		assertEquals("http://127.0.0.1:18080/acc/login", ((WebView) app.find("webviewlogin")).getUrl());

		// The form command fills and submits the page's form. A wrong password leaves the login
		// activity in place.
		app.command("form webviewlogin username=anna@example.org&password=falsch");
		assertTrue(app.activity instanceof ACCLoginActivity);

		app.command("form webviewlogin username=anna@example.org&password=geheim1");
		assertTrue(app.activity instanceof MainActivity);
		// The server records every attempt in order with its result: refused first, accepted
		// second.
		assertEquals("[web anna@example.org false, web anna@example.org true]", server.getRecords("login").toString());
		// The flag is read through TemporaryDataManager, which needs connectDB before getBoolean
		// and closeDB after.
		TemporaryDataManager temp = new TemporaryDataManager(app.activity);
		temp.connectDB();
		assertTrue(temp.getBoolean(ACCLoginActivity.LOGIN_STATUS_KEY));
		temp.closeDB();
		// After settle, no update may remain undownloaded, which shows that the download continued
		// after the login.
		app.settle();
		assertEquals(0, HomeScreenDatabaseHandler.getInstance(app.activity).getUndownloadedUpdates().size());
	}
}
