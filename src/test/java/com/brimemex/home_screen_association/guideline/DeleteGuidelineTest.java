package com.brimemex.home_screen_association.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.start.AppHost;
import com.drag_and_drop.grid_view.DynamicGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Deleting a downloaded guideline: a long press on its icon shows the delete zone below the
 * grid; dropping it there deletes it, so it leaves the home grid and is offered for download.
 */
@RunWith(RobolectricTestRunner.class)
public class DeleteGuidelineTest {

	@Test
	public void droppedOnTheDeleteZoneTheGuidelineLeavesTheHomeGrid() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		DynamicGridView grid = (DynamicGridView) app.find("dynamic_grid");
		String first = ((GridItem) grid.getAdapter().getItem(0)).getItemRealID();
		assertEquals("1", ((TextView) app.find("txtNewGLCnt")).getText().toString());

		app.command("long dynamic_grid:0");
		long now = SystemClock.uptimeMillis();
		float y = grid.getHeight() - 5;
		for (int action : new int[] { MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP }) {
			MotionEvent event = MotionEvent.obtain(now, now, action, 10, y, 0);
			grid.dispatchTouchEvent(event);
			event.recycle();
		}
		app.settle();
		assertFalse(HomeScreenDatabaseHandler.getInstance(app.activity).isGuidelineDownloaded(first));

		// The earlier activity stays on screen, so the new one is searched by itself.
		app.start();
		grid = (DynamicGridView) app.activity.findViewById(R.id.dynamic_grid);
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals("2", ((TextView) app.activity.findViewById(R.id.txtNewGLCnt)).getText().toString());
	}
}
