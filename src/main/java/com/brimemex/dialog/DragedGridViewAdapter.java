/*
 * Adapts a list of Page objects to the calls a paged drag-and-drop grid makes. Counts and item
 * views are read from the pages' own item lists. Swaps, deletions and moves between pages go
 * straight to the Page objects, so the grid and the list share one set of items. The adapter keeps
 * the edit-mode flag the grid sets, and it repaints the pager buttons whenever the shown page
 * changes, starting with page 0 at construction. Only itemsInPage guards its page index; the other
 * calls expect valid indexes.
 */
package com.brimemex.dialog;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brimemex.appbehavior.Constants;
import com.brimemex.ddg_pocket_guidelines.R;
import com.brimemex.drag_drop_pager_home_screen.PagedDragDropGridAdapter;
import com.brimemex.home_screen_association.common.Item;
import com.brimemex.home_screen_association.common.Page;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Paged drag-and-drop grid adapter over a ready-made list of pages. Each cell is the item's icon,
 * tagged "type#realId"; one pager button per page marks the page shown, and buttons beyond the
 * page count are hidden.
 */
public class DragedGridViewAdapter implements PagedDragDropGridAdapter {

	private final Context context;
	private final Button[] pagerButtons;
	private final List<Page> pages;
	private boolean gridInEditMode = false;

	/**
	 * @param pagerButtons
	 *            page indicators, one per page; entries may be null
	 * @param showCoordinat
	 *            taken from the caller; the cells show no coordinates
	 * @param pages
	 *            the pages of items, in order
	 */
	public DragedGridViewAdapter(Context context, Button[] pagerButtons, boolean showCoordinat,
			ArrayList<Page> pages) {
		this.context = context;
		// Null arguments become an empty array or list, so setPager and the counts never have to
		// test for null.
		this.pagerButtons = pagerButtons != null ? pagerButtons : new Button[0];
		this.pages = pages != null ? pages : new ArrayList<Page>();
		// This must come after both fields are set, because setPager reads pagerButtons and
		// pageCount().
		setPager(0);
	}

	@Override
	public int pageCount() {
		return pages.size();
	}

	/**
	 * @return the live item list of the page, empty for a page that does not exist
	 */
	public List<Item> itemsInPage(int page) {
		// Returns the Page's own list, so changes made through deleteItem or swapItems show here
		// at once.
		return page >= 0 && page < pages.size() ? pages.get(page).getItems() : Collections.<Item>emptyList();
	}

	@Override
	public View view(int page, int index) {
		// Each call builds a new view that the grid keeps; the tag set below is what the grid's
		// tap handling splits at '#'.
		final ImageView icon = new ImageView(context);
		Item item = getItem(page, index);
		Constants.getBitmapsHolder().setBitmapWithoutBound(icon, item.getBitmap());
		icon.setPadding(3, 5, 3, 15);
		// For an item of type Tool with real id 12, the tag is "Tool#12".
		icon.setTag(item.getType() + "#" + item.getItemRealID());
		return icon;
	}

	/**
	 * @return the item at the position of the page
	 */
	public Item getItem(int page, int index) {
		// Throws for an index outside the page's items; for a missing page, the empty list makes
		// every index throw.
		return itemsInPage(page).get(index);
	}

	@Override
	public int rowCount() {
		// AUTOMATIC leaves the grid to choose rows and columns from its fullest page and the page
		// shape.
		return AUTOMATIC;
	}

	@Override
	public int columnCount() {
		return AUTOMATIC;
	}

	@Override
	public int itemCountInPage(int page) {
		return itemsInPage(page).size();
	}

	@Override
	public void deleteItem(int page, int position) {
		pages.get(page).deleteItem(position);
	}

	/**
	 * Items of these pages are not deleted by dragging.
	 */
	@Override
	public boolean giveAllowingIconDeleteState() {
		return false;
	}

	@Override
	public void setGridinEditMode(boolean allow) {
		gridInEditMode = allow;
	}

	/**
	 * @return true between the grid's long press and the end of edit mode
	 */
	public boolean isGridinEditMode() {
		return gridInEditMode;
	}

	@Override
	public void swapItems(int fromPage, int fromPosition, int toPosition) {
		pages.get(fromPage).swapItems(fromPosition, toPosition);
	}

	@Override
	public void moveItemToNextPage(int fromPage, int fromPosition) {
		// From the last page there is no next page, so the item stays where it is and the pager is
		// unchanged.
		int toPage = fromPage + 1;
		if (toPage < pageCount()) {
			// The item removed from the source page is handed to the next page's addItem, and the
			// pager then marks that page.
			pages.get(toPage).addItem(pages.get(fromPage).removeItem(fromPosition));
			setPager(toPage);
		}
	}

	@Override
	public void moveItemToPreviousPage(int fromPage, int fromPosition) {
		int toPage = fromPage - 1;
		// From page 0 nothing moves.
		if (toPage >= 0) {
			pages.get(toPage).addItem(pages.get(fromPage).removeItem(fromPosition));
			setPager(toPage);
		}
	}

	@Override
	public void setPagerIndex(int activePage) {
		setPager(activePage);
	}

	private void setPager(int activePage) {
		// With 3 pages and 5 buttons, buttons 3 and 4 are hidden, and of buttons 0 to 2 only the
		// one at activePage gets the active drawable.
		for (int pgr = 0; pgr < pagerButtons.length; pgr++) {
			Button button = pagerButtons[pgr];
			if (button == null) {
				continue;
			}
			// A single page needs no indicator.
			if (pgr >= pageCount() || pageCount() == 1) {
				button.setVisibility(View.GONE);
			} else {
				button.setVisibility(View.VISIBLE);
				button.setBackgroundResource(pgr == activePage ? R.drawable.pager_indicator_active
						: R.drawable.pager_indicator_passive);
			}
		}
	}

	@Override
	public void printLayout() {
		int index = 0;
		for (Page page : pages) {
			// Logs each page index followed by the ids of its items, in list order.
			Log.d("Page", Integer.toString(index++));
			for (Item item : page.getItems()) {
				Log.d("Item", Long.toString(item.getId()));
			}
		}
	}
}
