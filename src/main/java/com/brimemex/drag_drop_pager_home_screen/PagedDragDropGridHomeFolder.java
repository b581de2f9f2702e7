/*
 * Wraps a DragDropGridHomeFolder in a horizontal scroll view so its pages can be swiped one at a
 * time. Every constructor builds the grid through initGrid, and those that take an adapter store
 * it first so the grid can read the adapter's delete setting. setAdapter or notifyDataSetChanged
 * then hands the adapter and this container to the grid. When the finger lifts, the touch listener
 * snaps to the nearest page, and scrollToPage, scrollLeft and scrollRight keep mActivePage and the
 * adapter's pager index in step. Paging needs a non-null adapter, because the page count and pager
 * index come from it.
 */
package com.brimemex.drag_drop_pager_home_screen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

public class PagedDragDropGridHomeFolder extends HorizontalScrollView implements
		PagedContainer {

	public DragDropGridHomeFolder grid;
	private PagedDragDropGridAdapter adapter;
	private Context context;
	/**
	 * Zero-based page last passed to scrollToPage or setmActivePage; the snapping in the touch
	 * listener works from the scroll offset, not from this value.
	 */
	public int mActivePage = 0;
	private OnClickListener listener;

	public PagedDragDropGridHomeFolder(Context context) {
		super(context);
		initPagedScroll();
		initGrid(context);
	}

	public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPagedScroll();
		initGrid(context);
	}

	public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initPagedScroll();
		initGrid(context);
	}

	/**
	 * set data-adapter to paged grid layout
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 * @param adapter
	 */
	public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs,
			int defStyle, PagedDragDropGridAdapter adapter) {
		super(context, attrs, defStyle);
		this.adapter = adapter;
		initPagedScroll();
		initGrid(context);
		grid.setAdapter(adapter);
		grid.setContainer(this);
	}

	/**
	 * set attrs and data-adapter
	 * 
	 * @param adapter
	 */
	public PagedDragDropGridHomeFolder(Context context, AttributeSet attrs,
			PagedDragDropGridAdapter adapter) {
		super(context, attrs);
		this.adapter = adapter;
		initPagedScroll();
		initGrid(context);
	}

	public PagedDragDropGridHomeFolder(Context context,
			PagedDragDropGridAdapter adapter) {
		super(context);
		this.adapter = adapter;
		initPagedScroll();
		initGrid(context);
	}

	/**
	 * create the grid, deletable if the adapter allows it
	 */
	private void initGrid(Context context) {
		// With no adapter yet, as in the first three constructors, the grid is built
		// non-deletable; the flag is read only when a grid is created, so a changed setting needs
		// a rebuild like notifyDataSetChanged.
		boolean isDeletable=false;
		if(adapter!=null){
		   isDeletable = adapter.giveAllowingIconDeleteState();
		}
		grid = new DragDropGridHomeFolder(getContext(),isDeletable);
		addView(grid);
	}

	private void initPagedScroll() {
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		setOnTouchListener(new PagedTouchListener());
	}

	private class PagedTouchListener implements OnTouchListener {

		@Override
		public boolean onTouch(View view, MotionEvent e) {
			// Only a release or a cancelled gesture triggers snapping; other events return false,
			// so the scroll view keeps scrolling normally during the drag.
			if (e.getAction() == MotionEvent.ACTION_UP
					|| e.getAction() == MotionEvent.ACTION_CANCEL) {
				final int scrollX = getScrollX();
				// Get width of one page
				final int pagerWidth = grid.pagerWidth;
				// A zero page width would divide by zero below, so the event is left to the scroll
				// view instead.
				if (pagerWidth == 0) {
					return false;
				}
				// Figure out current page
				final int page = (scrollX + (pagerWidth / 2)) / pagerWidth;
				// Adding half a page width rounds to the nearest page: with a width of 480,
				// scrollX 250 gives (250 + 240) / 480 = 1 and scrollX 200 gives 440 / 480 = 0.
				scrollToPage(page);
				// Returning true consumes the release, so the scroll view's own handling of it,
				// such as a fling, does not run and only the smooth scroll to the page remains.
				return true;
			}
			return false;
		}

	}

	/**
	 * The listener is kept so notifyDataSetChanged can put it back on the rebuilt grid.
	 */
	public void setClickListener(OnClickListener l) {
		listener = l;
		grid.setOnClickListener(listener);

	}
	
	
	/**
	 * Replaces the grid with a new one so the adapter's delete setting and items are read again,
	 * then restores the adapter, container and click listener, which were held by the old grid.
	 */
	public void notifyDataSetChanged() {
		removeAllViews();
		initGrid(context);
		grid.setAdapter(adapter);
		grid.setContainer(this);
		grid.setOnClickListener(listener);
	}

	@Override
	public void scrollToPage(int page) {
		// The page is not range checked here; scrollLeft and scrollRight check bounds first. The
		// target offset is page times page width, e.g. page 2 at width 480 scrolls to x = 960.
		mActivePage = page;
		final int pagerWidth = grid.pagerWidth;
		final int newX = page * pagerWidth;
		adapter.setPagerIndex(page);
		smoothScrollTo(newX, 0);
	}

	@Override
	public void scrollLeft() {
		final int nextPage = mActivePage - 1;
		if (canScrollToPreviousPage()) {
			scrollToPage(nextPage);
		}
	}

	@Override
	public void scrollRight() {
		final int nextPage = mActivePage + 1;
		if (canScrollToNextPage()) {
			scrollToPage(nextPage);
		}
	}

	@Override
	public int currentPage() {
		return mActivePage;
	}

	@Override
	public boolean setPagerIndex(int pageIndex) {
		return false;
	}
	
	@Override
	public void enableScroll() {
		requestDisallowInterceptTouchEvent( false );
	}

	/**
	 * set scroll behavior disabled
	 */
	@Override
	public void disableScroll() {
		// Stops this view and its parents from intercepting touch events, so they do not take over
		// a drag on the grid; enableScroll clears the flag again.
		requestDisallowInterceptTouchEvent( true );
	}

	@Override
	public boolean canScrollToNextPage() {
		final int nextPage = mActivePage + 1;
		// With three pages and mActivePage 2, nextPage 3 is not below 3, so the last page cannot
		// scroll further right.
		return nextPage < adapter.pageCount();
	}

	@Override
	public boolean canScrollToPreviousPage() {
		final int nextPage = mActivePage - 1;
		return nextPage >= 0;
	}
	
	public int getmActivePage() {
		return mActivePage;
	}

	public void setmActivePage(int mActivePage) {
		this.mActivePage = mActivePage;
	}

	public DragDropGridHomeFolder getGrid() {
		return grid;
	}

	public void setGrid( DragDropGridHomeFolder grid ) {
		this.grid = grid;
	}

	public PagedDragDropGridAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter( PagedDragDropGridAdapter adapter ) {
		this.adapter = adapter;
		// The container is registered again along with the adapter, so the grid always receives
		// both together.
		grid.setAdapter( adapter );
		grid.setContainer( this );
	}
}
