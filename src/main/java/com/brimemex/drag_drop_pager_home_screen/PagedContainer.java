package com.brimemex.drag_drop_pager_home_screen;

/**
 * The paging scroll container around a drag-and-drop grid. The grid calls it while an item is
 * dragged: to move to a neighbouring page and to stop the container scrolling under the finger.
 */
public interface PagedContainer {

	/**
	 * scroll to the given page, 0 based
	 */
	void scrollToPage(int page);

	/**
	 * scroll one page to the left, if there is one
	 */
	void scrollLeft();

	/**
	 * scroll one page to the right, if there is one
	 */
	void scrollRight();

	/**
	 * @return the page shown now, 0 based
	 */
	int currentPage();

	/**
	 * @return true if the container took the page index
	 */
	boolean setPagerIndex(int pageIndex);

	/**
	 * let the container scroll with the finger again
	 */
	void enableScroll();

	/**
	 * stop the container scrolling with the finger, e.g. while an item is dragged
	 */
	void disableScroll();

	/**
	 * @return true if there is a page to the right of the current one
	 */
	boolean canScrollToNextPage();

	/**
	 * @return true if there is a page to the left of the current one
	 */
	boolean canScrollToPreviousPage();
}
