/*
 * The stub server starts with brimemex.server set to its address, and a package is marked
 * installed before the list opens. The test opens the other-apps entry at info index 5, opens each
 * group by its header title, and checks the intent handed on for each row tapped: a store URI for
 * the news row and the uninstalled app, an explicit component for the installed one.
 */
package com.brimemex.infoview.bbtools;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The other apps list: the app list from the server (its fixed host replaced by brimemex.server)
 * opens with its news group, then its groups of apps; a news row (its title with the German flag)
 * and an app that is not installed open the app's store page, an app of the list that is
 * installed is started.
 */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		System.setProperty("brimemex.server", "http://127.0.0.1:18080");
		server = StubServer.start(18080, new File("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void appListFromTheServerOpensTheStoreOrStartsAnInstalledApp() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		// Marked installed before the list is built, so the app can tell this tool apart from the
		// others.
		app.command("install org.example.dosisrechner");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:5");

		app.command("tap NEWS (1)");
		// The flag is reached through the row: the title's parent view holds imgCountryIcon.
		ImageView flag = (ImageView) ((View) app.find("Neu: Leitlinien Kompakt").getParent()).findViewById(R.id.imgCountryIcon);
		// The ARGB value of the pixel at 8,8 of the flag's background bitmap is compared.
		assertEquals(0xFFFFCC00, ((BitmapDrawable) flag.getBackground()).getBitmap().getPixel(8, 8));
		app.command("tap Neu: Leitlinien Kompakt");
		assertEquals("market://details?id=org.example.leitlinien", app.handedOn.getDataString());
		// Cleared so the next check cannot pass on the intent from the news row.
		app.handedOn = null;
		app.command("tap Leitlinien-Apps (1)");
		app.command("tap Leitlinien Kompakt");
		assertEquals("market://details?id=org.example.leitlinien", app.handedOn.getDataString());
		app.command("tap Werkzeuge (1)");
		app.command("tap Dosisrechner");
		assertEquals(new ComponentName("org.example.dosisrechner", "org.example.dosisrechner.Main"), app.handedOn.getComponent());
	}
}
