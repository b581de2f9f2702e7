/*
 * The test keeps the real IDs of the first two icons, drags icon 0 onto icon 1 and checks that
 * they swapped, then restarts and checks the same order in a newly looked-up grid, so the order
 * must have been stored rather than only held by the adapter.
 */
package com.brimemex.home_screen_association.guideline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

		app.command("drag dynamic_grid:0 dynamic_grid:1");
		// The drag's long press leaves the grid in edit mode.
		assertTrue(grid.isEditMode());
		assertEquals(second, ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());

		app.command("restart");
		// Looked up again because the view held from before the restart is not the one shown now.
		grid = (DynamicGridView) app.find("dynamic_grid");
		assertEquals(second, ((GridItem) grid.getAdapter().getItem(0)).getItemRealID());
		assertEquals(first, ((GridItem) grid.getAdapter().getItem(1)).getItemRealID());
	}
}
