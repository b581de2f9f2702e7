package com.brimemex.home_screen_association.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.start.AppHost;
import com.drag_and_drop.grid_view.DynamicGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home screen: a long press on a guideline icon starts edit mode, dragging it onto the next
 * icon and letting go stores the new order, which the home screen shows again after a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

	@Test
	public void reorderedIconsKeepTheirOrderAfterARestart() throws Exception {
		AppHost app = new AppHost();
		app.start();
		app.command("tap Agree");
		app.command("allow");
		app.command("tap Akzeptieren");
		app.command("tap Nein");
		DynamicGridView grid = (DynamicGridView) app.find("dynamic_grid");
		String first = ((GridItem) grid.getAdapter().getItem(0)).getItemRealID();
		String second = ((GridItem) grid.getAdapter().getItem(1)).getItemRealID();

		app.command("long dynamic_grid:0");
		assertTrue(grid.isEditMode());
		View target = grid.getChildAt(1);
		drag(grid, MotionEvent.ACTION_MOVE, target);
		drag(grid, MotionEvent.ACTION_UP, target);
		app.settle();
		assertEquals(second, ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());

		// The earlier activity stays on screen, so the new one is searched by itself.
		app.start();
		grid = (DynamicGridView) app.activity.findViewById(R.id.dynamic_grid);
		assertEquals(second, ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());
		assertEquals(first, ((GridItem) grid.getAdapter().getItem(1)).getItemRealID());
	}

	private static void drag(View grid, int action, View target) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, target.getLeft() + target.getWidth() / 2f,
				target.getTop() + target.getHeight() / 2f, 0);
		grid.dispatchTouchEvent(event);
		event.recycle();
	}
}
