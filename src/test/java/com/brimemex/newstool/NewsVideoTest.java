/*
 * Checks the video link of a news item. The test opens the first news item, checks through
 * shownPage that its web view is the one shown, and follows the video link. The VideoPlayer must
 * then carry the news id and a device path in its intent, play the remote URL, and hold the same
 * bytes on the device as the server file. Done returns to MainActivity and the news header.
 */
package com.brimemex.newstool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.start.AppHost;
import com.brimemex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * A news item's video: the first news item of the stand-in server links a video; the link opens
 * the video player for that news item, which plays the linked video and downloads it to the
 * device, and its Done button goes back to the news.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsVideoTest {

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
	public void theVideoLinkOfANewsItemOpensThePlayer() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap tab_info");
		app.command("tap GridViewInfoView:3");
		app.command("tap Neue Leitlinie verfügbar");
		// assertSame shows that the web view found by name is the one on the page the pager shows.
		assertSame(shownPage(app, "Neue Leitlinie verfügbar"), app.find("webviewNews"));
		// The link command follows the URL inside the web view, as a tap on the link would.
		app.command("link webviewNews http://127.0.0.1:18080/news/files/leitlinie3.mp4");

		assertTrue(app.activity.toString(), app.activity instanceof VideoPlayer);
		Intent intent = app.activity.getIntent();
		// The news id is 1, and the device path ends in a file named after that id under the video
		// folder.
		assertEquals("1", intent.getStringExtra("video_news_id"));
		assertTrue(intent.getStringExtra("video_device_path"), intent.getStringExtra("video_device_path").endsWith("/DE/Video/NewsTool/1.mp4"));
		// The player streams the remote URL instead of waiting for the downloaded copy.
		assertEquals("http://127.0.0.1:18080/news/files/leitlinie3.mp4", shadowOf((VideoView) app.find("myVideo")).getVideoPath());
		// Equal bytes show that the download to the device path is complete.
		assertArrayEquals(Files.readAllBytes(new File("stubs/server/data/news/files/leitlinie3.mp4").toPath()),
				Files.readAllBytes(new File(intent.getStringExtra("video_device_path")).toPath()));

		app.command("tap Done");
		assertTrue(app.activity.toString(), app.activity instanceof MainActivity);
		app.find("txtnewsHeader1");
	}

	/** The web view of the news page that the pager shows, the one whose header reads title. */
	private static WebView shownPage(AppHost app, String title) {
		// A ViewPager keeps neighbouring pages as children. The shown one is the child whose left
		// edge equals the pager's scroll position; for example, with pages 1080 wide and scrollX
		// 1080, the second child is chosen. Child 0 is kept when the pager has not scrolled.
		ViewPager pager = (ViewPager) app.find("viewPagerNews");
		View page = pager.getChildAt(0);
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				page = pager.getChildAt(i);
		// The header text ends in a space, so the expected title has one appended.
		assertEquals(title + " ", ((TextView) page.findViewById(R.id.txtnewsHeader1)).getText().toString());
		return (WebView) page.findViewById(R.id.webviewNews);
	}
}
