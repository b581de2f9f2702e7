/*
 * Places every adapter item view in one wide ViewGroup, page after page, and handles touch itself.
 * ACTION_DOWN records the page and cell. A long press with no movement enters edit mode and picks
 * the item up, and ACTION_MOVE and ACTION_UP then drag and drop it. The pages list mirrors the
 * adapter's pages as views: swaps update both in step, while moves between pages and deletions
 * rebuild every view from the adapter through addChildViews. The PagedContainer supplies the
 * current page, and during a drag it is told to stop scrolling and to scroll to a neighbouring
 * page. Until setAdapter is called, the grid holds no items.
 */
package com.brimemex.drag_drop_pager_home_screen;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid that lays out the adapter's item views page by page, side by side, each page pagerWidth
 * wide and split into rows x columns cells. A tap is sent to the ClickMessengers; a long press
 * starts edit mode, in which an item can be dragged onto another cell (adapter.swapItems), to the
 * page edge (moveItemToNextPage/PreviousPage) or, when deletable, onto the delete zone.
 */
public class DragDropGridHomeFolder extends DragDropGrid {

	/**
	 * Receives the taps on a home-screen folder grid; the same calls as
	 * {@link DragDropGrid.ClickMessenger}.
	 */
	public interface ClickMessenger extends DragDropGrid.ClickMessenger {
	}

	/**
	 * Width of one page in pixels; 0 until the grid has been measured.
	 */
	public int pagerWidth = 0;

	/**
	 * Items rock between -2 and +2 degrees, one sweep every 120 ms, reversing for as long as edit
	 * mode lasts.
	 */
	private static final int WOBBLE_DEGREES = 2;
	private static final int WOBBLE_TIME = 120;
	/**
	 * At least 800 ms must pass between two page changes, so holding an item at an edge moves it
	 * one page at a time rather than across all pages.
	 */
	private static final int PAGE_CHANGE_DELAY = 800;

	private final boolean isDeletable;
	private final int touchSlop;
	/**
	 * Item views by page and position, in the adapter's order; cell positions are computed from
	 * these indexes.
	 */
	private final List<List<View>> pages = new ArrayList<List<View>>();
	private PagedDragDropGridAdapter adapter;
	private PagedContainer container;
	private DeleteDropZoneView deleteZone;

	/**
	 * Both start at 1 so that cellLeft, cellTop and positionAt never divide by zero before the
	 * first measure.
	 */
	private int columns = 1;
	private int rows = 1;
	private int cellWidth;
	private int cellHeight;

	private boolean editMode = false;
	private boolean longPressed;
	/**
	 * moved means the finger went past the touch slop since ACTION_DOWN; longPressed means the
	 * long-press action ran for this gesture. Either one stops ACTION_UP from counting a tap.
	 */
	private boolean moved;
	private float downX;
	private float downY;
	/**
	 * Holds -1 when the press did not land on an item.
	 */
	private int downPage = -1;
	private int downPosition = -1;

	private View draggedView;
	private int draggedPage;
	private int draggedPosition;
	/**
	 * The distance from the dragged view's top-left corner to the finger, so the same point of the
	 * view stays under the finger.
	 */
	private float dragOffsetX;
	private float dragOffsetY;
	/**
	 * Time of the last page change in milliseconds, compared against PAGE_CHANGE_DELAY.
	 */
	private long lastPageChange;

	private final Runnable longPressAction = new Runnable() {
		@Override
		public void run() {
			// These checks cover a press that missed every item or moved past the slop before the
			// timeout.
			if (downPage >= 0 && !moved) {
				longPressed = true;
				startEditMode();
				startDrag(downPage, downPosition, downX, downY);
			}
		}
	};

	/**
	 * @param isDeletable
	 *            whether items may be dropped on a delete zone
	 */
	public DragDropGridHomeFolder(Context context, boolean isDeletable) {
		super(context);
		this.isDeletable = isDeletable;
		// The system's minimum finger travel, in pixels, before a press counts as a move.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Builds the item views from the adapter.
	 */
	public void setAdapter(PagedDragDropGridAdapter adapter) {
		this.adapter = adapter;
		addChildViews();
	}

	/**
	 * The scroll container the grid pages in; it is scrolled while an item is dragged to a page
	 * edge.
	 */
	public void setContainer(PagedContainer container) {
		this.container = container;
	}

	/**
	 * Stops the wobble of all items and leaves edit mode.
	 */
	public void cancelAnimations() {
		for (List<View> page : pages) {
			for (View child : page) {
				// clearAnimation stops the wobble; the views keep their laid-out places.
				child.clearAnimation();
			}
		}
		editMode = false;
		if (adapter != null) {
			adapter.setGridinEditMode(false);
		}
	}

	private void addChildViews() {
		// Every view is discarded and rebuilt, so a view held from before, such as draggedView, is
		// no longer a child afterwards.
		removeAllViews();
		pages.clear();
		if (adapter == null) {
			return;
		}
		for (int page = 0; page < adapter.pageCount(); page++) {
			List<View> views = new ArrayList<View>();
			for (int position = 0; position < adapter.itemCountInPage(page); position++) {
				View child = adapter.view(page, position);
				views.add(child);
				addView(child);
				// During edit mode the rebuilt views wobble like the ones they replace.
				if (editMode) {
					wobble(child);
				}
			}
			pages.add(views);
		}
		// The delete zone is added last and starts hidden; startDrag shows it.
		if (isDeletable) {
			deleteZone = new DeleteDropZoneView(getContext());
			deleteZone.setVisibility(View.GONE);
			addView(deleteZone);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each page is as wide as the parent's inner area, because this width becomes pagerWidth
		// and the grid itself spans all pages. Before the parent has a width, the spec is kept,
		// or, when the spec is 0, the parent's fixed layout width is used. The screen width is the
		// last fallback.
		int pageWidth = MeasureSpec.getSize(widthMeasureSpec);
		ViewParent parent = getParent();
		if (parent instanceof View && ((View) parent).getWidth() > 0) {
			View parentView = (View) parent;
			pageWidth = parentView.getWidth() - parentView.getPaddingLeft() - parentView.getPaddingRight();
		} else if (pageWidth == 0 && parent instanceof View && ((View) parent).getLayoutParams() != null
				&& ((View) parent).getLayoutParams().width > 0) {
			pageWidth = ((View) parent).getLayoutParams().width;
		}
		if (pageWidth <= 0) {
			pageWidth = getResources().getDisplayMetrics().widthPixels;
		}
		int pageHeight = MeasureSpec.getSize(heightMeasureSpec);
		// With no height given, half the screen height is used.
		if (pageHeight <= 0) {
			pageHeight = getResources().getDisplayMetrics().heightPixels / 2;
		}
		computeGridSize(pageWidth, pageHeight);
		// With a 1080 px page and 4 columns, each cell is 270 px wide; any remainder from the
		// integer division stays unused at the right.
		cellWidth = pageWidth / columns;
		cellHeight = pageHeight / rows;
		// AT_MOST lets an item be smaller than its cell; onLayout then centres it.
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.AT_MOST);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.AT_MOST);
		for (List<View> page : pages) {
			for (View child : page) {
				child.measure(cellWidthSpec, cellHeightSpec);
			}
		}
		if (deleteZone != null) {
			// The delete zone spans one page and is a third of a cell high, at least 1 px.
			deleteZone.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(Math.max(1, cellHeight / 3), MeasureSpec.EXACTLY));
		}
		pagerWidth = pageWidth;
		// The grid is as wide as all its pages side by side: 3 pages of 1080 px give 3240 px. With
		// no pages it still keeps one page width.
		setMeasuredDimension(pageWidth * Math.max(1, pages.size()), pageHeight);
	}

	/**
	 * Takes rows and columns from the adapter; where it gives none (AUTOMATIC), they are chosen
	 * so that the fullest page fits with cells about as wide as the page's shape allows.
	 */
	private void computeGridSize(int pageWidth, int pageHeight) {
		// maxItems starts at 1, so an empty grid still gets a 1x1 layout and the square root below
		// is never of 0.
		int maxItems = 1;
		for (List<View> page : pages) {
			maxItems = Math.max(maxItems, page.size());
		}
		int adapterColumns = adapter != null ? adapter.columnCount() : PagedDragDropGridAdapter.AUTOMATIC;
		int adapterRows = adapter != null ? adapter.rowCount() : PagedDragDropGridAdapter.AUTOMATIC;
		if (adapterColumns > 0) {
			columns = adapterColumns;
		} else if (adapterRows > 0) {
			columns = (maxItems + adapterRows - 1) / adapterRows;
		} else {
			// For 10 items on a 1080x720 page this gives ceil(sqrt(10 * 1.5)) = ceil(3.87) = 4
			// columns, and then rows = (10 + 3) / 4 = 3.
			columns = (int) Math.ceil(Math.sqrt(maxItems * (double) pageWidth / pageHeight));
		}
		// The result is never more columns than items and never fewer than 1; for example, 2 items
		// on a wide page give 2 columns.
		columns = Math.max(1, Math.min(columns, maxItems));
		rows = adapterRows > 0 ? adapterRows : (maxItems + columns - 1) / columns;
		rows = Math.max(1, rows);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int page = 0; page < pages.size(); page++) {
			List<View> views = pages.get(page);
			for (int position = 0; position < views.size(); position++) {
				View child = views.get(position);
				// Each item is centred in its cell, and the cell lies page * pagerWidth to the
				// right of the grid's left edge.
				int left = cellLeft(page, position) + (cellWidth - child.getMeasuredWidth()) / 2;
				int top = cellTop(position) + (cellHeight - child.getMeasuredHeight()) / 2;
				child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
			}
		}
		if (deleteZone != null) {
			// The zone is placed at the top of the page the container shows now, since the grid is
			// wider than the screen.
			int left = currentPage() * pagerWidth;
			deleteZone.layout(left, 0, left + deleteZone.getMeasuredWidth(), deleteZone.getMeasuredHeight());
		}
		// The first measure may come before the container knows its own width; measure again
		// once it does.
		ViewParent parent = getParent();
		if (parent instanceof View) {
			View parentView = (View) parent;
			int width = parentView.getWidth() - parentView.getPaddingLeft() - parentView.getPaddingRight();
			if (parentView.getWidth() > 0 && width != pagerWidth) {
				post(new Runnable() {
					@Override
					public void run() {
						requestLayout();
					}
				});
			}
		}
	}

	private int cellLeft(int page, int position) {
		// For position 5 on page 1, with 4 columns, 270 px cells and 1080 px pages: 1080 + (5 % 4)
		// * 270 = 1350.
		return page * pagerWidth + (position % columns) * cellWidth;
	}

	private int cellTop(int position) {
		// Cells fill left to right, then top to bottom, so position 5 with 4 columns lies in row
		// 1.
		return (position / columns) * cellHeight;
	}

	private int currentPage() {
		return container != null ? container.currentPage() : 0;
	}

	/**
	 * @return the position of the item cell under x, y on the given page, or -1
	 */
	private int positionAt(int page, float x, float y) {
		if (page < 0 || page >= pages.size() || cellWidth <= 0 || cellHeight <= 0) {
			return -1;
		}
		// x is in grid coordinates spanning all pages, so the page's offset is subtracted first.
		int column = (int) ((x - page * pagerWidth) / cellWidth);
		int row = (int) (y / cellHeight);
		// Negative x and y are tested separately because the int cast turns a value such as -0.5
		// into 0, which would hit column or row 0.
		if (x < 0 || y < 0 || column >= columns || row >= rows) {
			return -1;
		}
		int position = row * columns + column;
		// A cell inside the grid but past the page's last item, such as the empty end of the last
		// row, gives -1.
		return position < pages.get(page).size() ? position : -1;
	}

	private int pageAt(float x) {
		// Before the first measure pagerWidth is 0, and every x counts as page 0.
		return pagerWidth > 0 ? (int) (x / pagerWidth) : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			moved = false;
			longPressed = false;
			downPage = pageAt(x);
			downPosition = positionAt(downPage, x, y);
			// A press off every item is kept only as empty space (downPage -1), which ACTION_UP
			// reports through notifyParentClicked.
			if (downPosition < 0) {
				downPage = -1;
			} else if (editMode) {
				// In edit mode an item is dragged at once, so the container must not take the
				// gesture as a scroll.
				if (container != null) {
					container.disableScroll();
				}
			} else {
				// Outside edit mode, an item is picked up only after the system's long-press
				// timeout.
				postDelayed(longPressAction, ViewConfiguration.getLongPressTimeout());
			}
			// Returning true for ACTION_DOWN makes the grid receive the rest of the gesture.
			return true;
		case MotionEvent.ACTION_MOVE:
			// Once past the touch slop, the gesture is a move: the pending long press is dropped
			// and, in edit mode, the pressed item is picked up from where the finger first
			// touched.
			if (!moved && (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop)) {
				moved = true;
				removeCallbacks(longPressAction);
				if (editMode && draggedView == null && downPage >= 0) {
					startDrag(downPage, downPosition, downX, downY);
				}
			}
			if (draggedView != null) {
				drag(x, y);
			}
			return true;
		case MotionEvent.ACTION_UP:
			removeCallbacks(longPressAction);
			if (draggedView != null) {
				drop(x, y);
			} else if (!moved && !longPressed) {
				boolean wasEditing = editMode;
				if (downPage >= 0 && downPosition >= 0) {
					notifyItemClicked(pages.get(downPage).get(downPosition), wasEditing);
				} else {
					// The adapter's hashCode tells the messengers which grid's empty space was
					// tapped.
					notifyParentClicked(adapter != null ? adapter.hashCode() : 0);
				}
			}
			downPage = -1;
			return true;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPressAction);
			if (draggedView != null) {
				if (deleteZone != null) {
					deleteZone.setVisibility(View.GONE);
				}
				// A cancelled drag is dropped at the dragged view's layout position plus the
				// finger offset. Hiding the zone first makes isOverDeleteZone false, so a cancel
				// never deletes.
				drop(draggedView.getLeft() + dragOffsetX, draggedView.getTop() + dragOffsetY);
			}
			downPage = -1;
			return true;
		default:
			return true;
		}
	}

	private void startEditMode() {
		if (!editMode) {
			editMode = true;
			if (adapter != null) {
				// The adapter is told as well, so its own edit flag matches the grid's.
				adapter.setGridinEditMode(true);
			}
			for (List<View> page : pages) {
				for (View child : page) {
					wobble(child);
				}
			}
		}
	}

	private void wobble(View child) {
		// The rotation pivots on the view's centre.
		RotateAnimation rotate = new RotateAnimation(-WOBBLE_DEGREES, WOBBLE_DEGREES,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(WOBBLE_TIME);
		rotate.setRepeatMode(Animation.REVERSE);
		rotate.setRepeatCount(Animation.INFINITE);
		child.startAnimation(rotate);
	}

	private void startDrag(int page, int position, float x, float y) {
		if (page < 0 || position < 0) {
			return;
		}
		if (container != null) {
			container.disableScroll();
		}
		draggedPage = page;
		draggedPosition = position;
		draggedView = pages.get(page).get(position);
		// The dragged view stops wobbling and is drawn above the other items.
		draggedView.clearAnimation();
		draggedView.bringToFront();
		dragOffsetX = x - draggedView.getLeft();
		dragOffsetY = y - draggedView.getTop();
		if (deleteZone != null) {
			deleteZone.setVisibility(View.VISIBLE);
			deleteZone.bringToFront();
			// The layout pass places the now visible zone on the current page.
			requestLayout();
		}
	}

	private void drag(float x, float y) {
		// Translation is relative to the layout position, so the view follows the finger without a
		// new layout.
		draggedView.setTranslationX(x - dragOffsetX - draggedView.getLeft());
		draggedView.setTranslationY(y - dragOffsetY - draggedView.getTop());
		if (deleteZone != null) {
			// While the item is over the zone, nothing else happens: no page change and no swap.
			if (isOverDeleteZone(y)) {
				deleteZone.highlight();
				return;
			}
			deleteZone.smother();
		}

		// Finger x relative to the left edge of the dragged item's page.
		float pageX = x - draggedPage * pagerWidth;
		long now = System.currentTimeMillis();
		if (container != null && adapter != null && now - lastPageChange > PAGE_CHANGE_DELAY) {
			// The edge band is a third of a cell wide, so with 270 px cells the item changes page
			// within 90 px of an edge.
			int edge = Math.max(1, cellWidth / 3);
			if (pageX > pagerWidth - edge && container.canScrollToNextPage()
					&& draggedPage + 1 < adapter.pageCount()) {
				lastPageChange = now;
				// The order is adapter first, then the container scroll, then the rebuild, so that
				// pages mirrors the adapter again.
				adapter.moveItemToNextPage(draggedPage, draggedPosition);
				container.scrollRight();
				continueDragOnPage(draggedPage + 1, x, y);
				return;
			}
			if (pageX < edge && container.canScrollToPreviousPage() && draggedPage > 0) {
				lastPageChange = now;
				adapter.moveItemToPreviousPage(draggedPage, draggedPosition);
				container.scrollLeft();
				continueDragOnPage(draggedPage - 1, x, y);
				return;
			}
		}

		int target = positionAt(draggedPage, x, y);
		if (target >= 0 && target != draggedPosition && adapter != null) {
			adapter.swapItems(draggedPage, draggedPosition, target);
			// The view list is swapped in step with the adapter, so both keep the same order
			// without a rebuild.
			Collections.swap(pages.get(draggedPage), draggedPosition, target);
			draggedPosition = target;
			requestLayout();
		}
	}

	/**
	 * After the adapter moved the dragged item to the end of another page, the views are built
	 * again and the drag goes on with the item's new view.
	 */
	private void continueDragOnPage(int page, float x, float y) {
		addChildViews();
		// dragOffsetX and dragOffsetY are kept, so the next drag call positions the new view with
		// the same finger offset.
		draggedPage = page;
		draggedPosition = pages.get(page).size() - 1;
		draggedView = pages.get(page).get(draggedPosition);
		draggedView.clearAnimation();
		draggedView.bringToFront();
		if (deleteZone != null) {
			deleteZone.setVisibility(View.VISIBLE);
		}
		requestLayout();
	}

	private boolean isOverDeleteZone(float y) {
		// Only y is tested because the zone spans the full page width at the top.
		return deleteZone != null && deleteZone.getVisibility() == View.VISIBLE
				&& y < deleteZone.getMeasuredHeight();
	}

	private void drop(float x, float y) {
		View dropped = draggedView;
		// draggedView is cleared first so that later touch events no longer drag.
		draggedView = null;
		dropped.setTranslationX(0);
		dropped.setTranslationY(0);
		if (container != null) {
			container.enableScroll();
		}
		if (deleteZone != null) {
			// Deletion is decided from the drop y before the zone is hidden, since
			// isOverDeleteZone needs the zone visible.
			boolean delete = isOverDeleteZone(y);
			deleteZone.smother();
			deleteZone.setVisibility(View.GONE);
			if (delete && adapter != null) {
				adapter.deleteItem(draggedPage, draggedPosition);
				// After a delete every view is rebuilt, so the dropped view is no longer a child
				// and gets no wobble below.
				addChildViews();
			}
		}
		if (editMode && dropped.getParent() == this) {
			wobble(dropped);
		}
		requestLayout();
	}
}
