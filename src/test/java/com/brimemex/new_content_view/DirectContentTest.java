package com.brimemex.new_content_view;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.brimemex.ddg_pocket_guidelines.MainActivity;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Direct content: a guideline folder's extra whose view is 9 opens the chapter named by its extra
 * parameter in the content view; view 22 opens the chapter a page's guideline link names.
 */
@RunWith(RobolectricTestRunner.class)
public class DirectContentTest {

	@Test
	public void directContentViewsOpenTheirChapter() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap dynamic_grid:1");
		tapItem(app, "Extra#2");
		WebView page = (WebView) app.activity.findViewById(R.id.webviewContentContentView);
		String url = Shadows.shadowOf(page).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/Html/GL2/gl2_p3.html"));

		// A guideline link in a page of a one-guideline app asks for view 22 this way.
		((MainActivity) app.activity).onLoadFragment(22, "1", "gl1_p2", 1);
		app.settle();
		url = Shadows.shadowOf((WebView) app.activity.findViewById(R.id.webviewContentContentView)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/Html/GL1/gl1_p2.html"));
	}

	/** Taps the folder icon with the given tag as a finger does: down and up on its centre. */
	private static void tapItem(AppHost app, String tag) throws Exception {
		ViewGroup grid = (ViewGroup) ((ViewGroup) app.find("gridGLFolder")).getChildAt(0);
		View item = grid.findViewWithTag(tag);
		float x = item.getLeft() + item.getWidth() / 2f;
		float y = item.getTop() + item.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			grid.dispatchTouchEvent(event);
			event.recycle();
		}
		app.settle();
	}
}
