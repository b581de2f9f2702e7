/*
 * The test keeps the real ID of the first home icon and the count in txtNewGLCnt, opens and leaves
 * the folder at index 1, then drags icon 0 onto the delete zone. It checks the database, the
 * adapter, the grid's drawn children and the count, and finally taps the icon left.
 */
package com.brimemex.home_screen_association.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.brimemex.DataBase.home.HomeScreenDatabaseHandler;
import com.brimemex.home_screen_association.common.GridItem;
import com.brimemex.start.AppHost;
import com.drag_and_drop.grid_view.DynamicGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Deleting a downloaded guideline: a long press on its icon shows the delete zone below the
 * grid; dropping it there deletes it, so it leaves the home grid and is offered for download,
 * also after a folder was opened. A tap then ends the grid's edit mode, and the next opens the icon
 * left, a folder.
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
		// One guideline is offered before the delete; after it the count reads 2.
		assertEquals("1", ((TextView) app.find("txtNewGLCnt")).getText().toString());

		app.command("tap dynamic_grid:1");
		// Opening and closing a folder first shows the delete still works after that.
		app.command("back");
		app.command("drag dynamic_grid:0 DeleteDropZoneView");
		assertFalse(HomeScreenDatabaseHandler.getInstance(app.activity).isGuidelineDownloaded(first));
		// The icon leaves the grid right after the drop, without home being built again.
		grid = (DynamicGridView) app.find("dynamic_grid");
		assertEquals(1, grid.getAdapter().getCount());
		assertNotEquals(first, ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());
		// Both the adapter and the drawn children drop to one.
		assertEquals(1, grid.getChildCount());
		assertEquals("2", ((TextView) app.find("txtNewGLCnt")).getText().toString());

		// The remaining icon is the folder tapped before, moved up from index 1 to 0; the first
		// tap only leaves edit mode.
		app.command("tap dynamic_grid:0");
		app.command("tap dynamic_grid:0");
		app.find("gridGLFolder");
	}
}
