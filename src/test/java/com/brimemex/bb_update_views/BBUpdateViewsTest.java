/*
 * A Robolectric test that serves the shared server fixture on port 18080 and walks the update
 * views from the info tab. The brimemex.server property is set before the server and the app
 * start. After checking the apps list, the news row's flag and the store intent, the test marks
 * the news read, then checks the info grid and the news list.
 */
package com.brimemex.bb_update_views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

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
 * The update views: the info item with extra "1" opens them on the apps tab with the app list
 * from the server, whose news row (its title with the German flag) opens the store page of the app it tells of; the news tab shows the server's news, and "read all" marks them read for the
 * info screen's News badge and the news list too.
 */
@RunWith(RobolectricTestRunner.class)
public class BBUpdateViewsTest {

	private StubServer server;

	@Before
	public void startServer() throws Exception {
		// The address must match the port passed to StubServer on the next line.
		System.setProperty("brimemex.server", "http://127.0.0.1:18080");
		server = StubServer.start(18080, new File("stubs/server/data"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void infoItemOpensTheAppsTabAndTheNewsTab() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		// Position 11 in the info grid is the item that opens the update views with the fixture
		// data.
		app.command("tap GridViewInfoView:11");
		app.find("Leitlinien-Apps (1)");
		app.command("tap NEWS (1)");
		ImageView flag = (ImageView) ((View) app.find("Neu: Leitlinien Kompakt").getParent()).findViewById(R.id.imgCountryIcon);
		// Samples the flag bitmap's pixel at (8, 8) and expects opaque 0xFFFFCC00, so the bitmap
		// must be at least 9 by 9 pixels.
		assertEquals(0xFFFFCC00, ((BitmapDrawable) flag.getBackground()).getBitmap().getPixel(8, 8));
		app.command("tap Neu: Leitlinien Kompakt");
		// The store id comes from the server's app entry, not from this app's package.
		assertEquals("market://details?id=org.example.leitlinien", app.handedOn.getDataString());
		app.command("tap News");
		app.find("Inhalts-Update");

		// Taps the button at index path 0:0 under layoutNavRight, the read-all action.
		app.command("tap layoutNavRight:0:0");
		app.command("tap tab_info");
		// No view tagged "notification" in the grid means the News badge is gone.
		assertNull(app.find("GridViewInfoView").findViewWithTag("notification"));
		app.command("tap GridViewInfoView:3");
		ListView news = (ListView) app.find("listviewNewsTools");
		// The fixture holds two news items, and both unread markers must now be invisible.
		assertEquals(2, news.getChildCount());
		for (int i = 0; i < news.getChildCount(); i++)
			assertEquals(View.INVISIBLE, news.getChildAt(i).findViewById(R.id.viewUnread).getVisibility());
	}
}
