package com.brimemex.infoview.bbtools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ExpandableListView;

import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;

/**
 * The other apps list: the app list from the server (its fixed host replaced by brimemex.server)
 * shows its groups of apps; an app of the list that is installed is started.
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
	public void appListFromTheServerStartsAnInstalledApp() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:5");
		app.find("Leitlinien-Apps (1)");
		app.command("tap expandblelistTools:1");
		app.find("Dosisrechner");

		ComponentName dosis = new ComponentName("org.example.dosisrechner", "org.example.dosisrechner.Main");
		ShadowPackageManager packages = shadowOf(app.activity.getPackageManager());
		packages.addActivityIfNotPresent(dosis);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		packages.addIntentFilterForActivity(dosis, launcher);
		ExpandableListView list = (ExpandableListView) app.find("expandblelistTools");
		View row = app.find("expandblelistTools:2");
		list.performItemClick(row, 2, list.getItemIdAtPosition(2));
		assertEquals(dosis, shadowOf(app.activity).getNextStartedActivity().getComponent());
	}
}
