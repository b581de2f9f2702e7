/*
 * Lists the tutorials from the info grid and plays the first one. It then uses the video manager
 * from the info popup to download a video from the stub server, play it from local storage and
 * open another video's details page. The server is started before and stopped after each test by
 * the @Before and @After hooks.
 */
package com.brimemex.extra.video_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.infoview.extra.Video;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Video tutorials from the info screen: the list of tutorials and the player; the video manager
 * reached from the popup of the info screen: a video is downloaded from the server, then its
 * details page opens and its link plays the downloaded file; the second video of the list,
 * of another guideline, opens its own details page.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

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
	public void tutorialsPlayAndManagerDownloadsAVideo() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:9");
		app.find("Einführung in die App");
		app.command("tap listVideo:0");
		Video player = (Video) app.find("video_view");
		// The shadow records the URI given to the Video view, so the source can be checked without
		// playing anything.
		assertTrue(shadowOf(player).getVideoURIString().endsWith("/Video/einfuehrung.mp4"));
		app.command("tap btnDone");
		app.find("listVideo");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:10");
		app.command("tap popup:1");
		app.find("Insulin spritzen");
		app.command("tap imageOpeIcon");
		app.command("tap Ja");
		File video = new File(Constants.getVideoManagerViewVideoPath(), "blutdruck.mp4");
		// The downloaded file must match the server's file in length, so a partial download fails
		// here.
		assertEquals(new File("stubs/server/data/site/blutdruck.mp4").length(), video.length());
		app.settle();

		app.command("tap listVideo:0");
		// The link names the server's URL, but the player must receive the local file's path, so
		// the downloaded copy is played instead of a stream.
		app.command("link webviewVideoDetails http://127.0.0.1:18080/site/blutdruck.mp4");
		player = (Video) app.find("video_view");
		assertEquals(video.getPath(), shadowOf(player).getVideoURIString());
		app.command("tap btnDone");

		app.command("tap tab_info");
		app.command("tap GridViewInfoView:10");
		app.command("tap popup:1");
		app.command("tap listVideo:1");
		// As with the first video, the first tap is answered with Ja, and only the second tap is
		// expected to open the details page.
		app.command("tap Ja");
		app.command("tap listVideo:1");
		WebView details = (WebView) app.find("webviewVideoDetails");
		// The last URL the details view loaded must contain the video's title in single quotes.
		assertTrue(shadowOf(details).getLastLoadedUrl().contains("'Insulin spritzen'"));
	}
}
