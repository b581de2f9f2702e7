/*
 * Robolectric tests that open the first chapter of the first guideline through its contents and
 * check paging, the chapter bars and full screen. The content view holds two web views,
 * webviewContentContentView and flipOutPageContentView, inside a ViewFlipper. loadedPage finds
 * whichever of them holds a given page, and assertShown checks that it is the one in front.
 * chapterBar is the last bar in navBarContentView, and chapterBarButton turns a button id on that
 * bar into the index path the tap command takes.
 */
package com.brimemex.content_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.URI;

/**
 * A guideline's table of contents opens a chapter: its HTML file goes to the content view's web
 * view, and the chapter bar's next and back arrows move to the neighbouring chapters; a bar shows
 * its custom button only when one is set; a double tap on the page shows it in full screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadChapterTest {

	@Test
	public void opensAChapterFromTheTableOfContentsAndTurnsPages() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		app.command("tap listInformationToc:1");

		WebView page = loadedPage(app, "/Html/GL1/gl1_p1.html");
		// The URL must name a real file on disk, such as the unzipped package data.
		assertTrue(new File(new URI(page.getUrl())).isFile());
		assertEquals("Definition", chapterTitle(app));
		assertShown(app, page);

		// Next moves from the first chapter to the second; the page may arrive in either web view,
		// which loadedPage allows for.
		app.command("tap " + chapterBarButton(app, R.id.btnNextNavigationBar));
		page = loadedPage(app, "/Html/GL1/gl1_p2.html");
		assertEquals("Diagnostik", chapterTitle(app));
		assertShown(app, page);

		// Back returns to the first chapter, and its page must again be the one in front.
		app.command("tap " + chapterBarButton(app, R.id.btnBackNavigationBar));
		page = loadedPage(app, "/Html/GL1/gl1_p1.html");
		assertEquals("Definition", chapterTitle(app));
		assertShown(app, page);
	}

	@Test
	public void theChapterBarsShowNoCustomButtonWhenNoneIsSet() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		app.command("tap listInformationToc:1");

		ViewGroup bars = (ViewGroup) app.find("navBarContentView");
		assertTrue(bars.getChildCount() > 0);
		// Checks every bar, not only the chapter's, for a hidden custom button.
		for (int i = 0; i < bars.getChildCount(); i++)
			assertEquals(View.GONE, bars.getChildAt(i).findViewById(R.id.btnCustomNavigationBar).getVisibility());
	}

	@Test
	public void aDoubleTapShowsTheChapterInFullScreenAndBack() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		app.command("tap listInformationToc:1");

		ViewGroup bars = (ViewGroup) app.find("navBarContentView");
		// Counted before the double tap, so the return from full screen can be compared with it.
		int shown = bars.getChildCount();
		app.command("double webviewContentContentView");
		assertTrue(((NavigationBar) bars).isFullScreen());
		// Full screen removes some bars, so fewer children are left.
		assertTrue(bars.getChildCount() < shown);
		app.command("double webviewContentContentView");
		// A second double tap restores the same number of bars.
		assertEquals(shown, bars.getChildCount());
	}

	/** Checks that the page is in front. */
	private static void assertShown(AppHost app, WebView page) {
		assertSame(page, ((ViewFlipper) app.find("animatorWebviewContentView")).getCurrentView());
	}

	private static ViewGroup chapterBar(AppHost app) {
		ViewGroup bars = (ViewGroup) app.find("navBarContentView");
		return (ViewGroup) bars.getChildAt(bars.getChildCount() - 1);
	}

	/** The host's name of button id on the chapter's bar: its place under the bars' layout. */
	private static String chapterBarButton(AppHost app, int id) {
		View v = chapterBar(app).findViewById(id);
		String path = "";
		// Walks from the button up to navBarContentView, putting each view's index in its parent
		// in front of the path. For example, the second child of the fourth bar gives
		// "navBarContentView:3:1".
		for (; v.getId() != R.id.navBarContentView; v = (View) v.getParent())
			path = ":" + ((ViewGroup) v.getParent()).indexOfChild(v) + path;
		return "navBarContentView" + path;
	}

	private static String chapterTitle(AppHost app) {
		return ((TextView) chapterBar(app).findViewById(R.id.textViewTitleNavigationBar)).getText().toString();
	}

	/** The web view whose page ends in end. */
	private static WebView loadedPage(AppHost app, String end) {
		// Checks both web views, because the page may be in either of them.
		for (int id : new int[] {R.id.webviewContentContentView, R.id.flipOutPageContentView}) {
			WebView view = (WebView) app.activity.findViewById(id);
			String url = view.getUrl();
			if (url != null && url.endsWith(end))
				return view;
		}
		// Neither web view's URL ends in end.
		throw new AssertionError("no web view loaded " + end);
	}
}
