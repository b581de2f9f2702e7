package com.brimemex.ddg_pocket_guidelines;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * A two-finger pull down on a chapter shares it: a chooser for a plain-text send intent whose text
 * is the link to the chapter (guideline, TOC type and page).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@Test
	public void twoFingerPullDownSharesTheChapterLink() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		app.command("tap dynamic_grid:0");
		app.command("tap listInformationToc:0");
		app.command("tap listInformationToc:1");

		WebView page = (WebView) app.activity.findViewById(R.id.webviewContentContentView);
		long t = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		page.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
		page.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 500));
		page.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, 100, 500, 0));

		Intent chooser = Shadows.shadowOf(app.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("www.app-content.example/content?v=22&gi=1&wt=3&hp=gl1_p1", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	private static MotionEvent twoFingers(long t, int action, float y) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = 100 + 100 * i;
			coords[i].y = y;
		}
		return MotionEvent.obtain(t, t + 100, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
}
