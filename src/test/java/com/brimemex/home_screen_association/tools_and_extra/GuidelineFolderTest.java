package com.brimemex.home_screen_association.tools_and_extra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A guideline shown as a folder: its icon opens a dialog with the guideline, its tool and its
 * extra; a tap on each opens the tool's page, the extra's view and the guideline's contents.
 */
@RunWith(RobolectricTestRunner.class)
public class GuidelineFolderTest {

	@Test
	public void folderOpensToolExtraAndContents() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap dynamic_grid:1");
		assertEquals("Diabetes mellitus Typ 2", ((TextView) app.find("txtGLFolderName")).getText().toString());
		tapItem(app, "Tool#1");
		WebView page = (WebView) app.activity.findViewById(R.id.webviewContentContentView);
		assertTrue(Shadows.shadowOf(page).getLastLoadedUrl().endsWith("Interactives/gl2_t1.html"));

		app.command("tap tab_home");
		app.command("tap dynamic_grid:1");
		tapItem(app, "Extra#1");
		app.find("listSelectGlosser");

		app.command("tap tab_home");
		app.command("tap dynamic_grid:1");
		tapItem(app, "Guideline#2");
		app.find("Diagnose");
	}

	/** Taps the folder icon with the given tag as a finger does: down and up on its centre. */
	static void tapItem(AppHost app, String tag) throws Exception {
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
