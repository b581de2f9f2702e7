package com.brimemex.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The overview of all interactive tools, opened from the info screen's popup as a folder: it
 * shows the downloaded tools, and a tap on one opens the tool's page.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractiveToolsTest {

	@Test
	public void toolsFolderOpensATool() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		GridView info = (GridView) app.find("GridViewInfoView");
		info.performItemClick(info.getAdapter().getView(10, null, info), 10, info.getItemIdAtPosition(10));
		app.settle();
		app.command("tap popup:2");
		assertEquals("Interactive Tools", ((TextView) app.find("txtGLFolderName")).getText().toString());
		ViewGroup grid = (ViewGroup) ((ViewGroup) app.find("gridGLFolder")).getChildAt(0);
		View item = grid.findViewWithTag("Tool#1");
		float x = item.getLeft() + item.getWidth() / 2f;
		float y = item.getTop() + item.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			grid.dispatchTouchEvent(event);
			event.recycle();
		}
		app.settle();
		WebView page = (WebView) app.activity.findViewById(R.id.webviewContentContentView);
		assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("Interactives/gl2_t1.html"));
	}
}
