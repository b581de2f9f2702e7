package com.brimemex.dialog;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.brimemex.start.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A custom folder from the behavioural file, opened by the user guide's "Favoriten" button: it
 * shows its items, and a tap on one opens the item's target with the item's extra.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFolderGridTest {

	@Test
	public void customFolderOpensItsItem() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");

		app.command("tap tab_info");
		GridView grid = (GridView) app.find("GridViewInfoView");
		grid.setSelection(19);
		app.settle();
		grid.performItemClick(grid.getChildAt(19 - grid.getFirstVisiblePosition()), 19, 0);
		app.settle();
		app.command("tap howToUseGrid:1");
		app.command("tap Favoriten");
		assertEquals("Favoriten", ((TextView) app.find("txtGLFolderName")).getText().toString());

		// The folder's one item opens the interactive tools as a folder ("FolderView").
		ViewGroup folder = (ViewGroup) ((ViewGroup) app.find("gridGLFolder")).getChildAt(0);
		View item = folder.findViewWithTag("CustumFragment#53/FolderView");
		float x = item.getLeft() + item.getWidth() / 2f;
		float y = item.getTop() + item.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
			folder.dispatchTouchEvent(event);
			event.recycle();
		}
		app.settle();
		assertEquals("Interactive Tools", ((TextView) app.find("txtGLFolderName")).getText().toString());
	}
}
