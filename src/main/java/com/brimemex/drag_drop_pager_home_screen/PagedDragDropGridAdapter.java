package com.brimemex.drag_drop_pager_home_screen;

import android.view.View;

public interface PagedDragDropGridAdapter {

	/**
	 * Value a caller may use in place of a fixed count; this interface does not say which methods
	 * accept it.
	 */
	public int AUTOMATIC = -1;

	/**
	 * the number of pages that this adapter should create
	 * 
	 * @return the number of pages to be created
	 */
	int pageCount();

	/**
	 * the number of rows of the grid
	 * 
	 * @return the number of rows
	 */
	int rowCount();

	/**
	 * Together with rowCount this fixes how many items one page can hold.
	 */
	int columnCount();
	
	/**
	 * the number of items for the given page in the data-set
	 * 
	 * @param page
	 * @return number of items on that page
	 */
	int itemCountInPage( int page );

	/**
	 * get reference to actual view will exist at specified page and position.
	 * Pages are 0 based.
	 * 
	 * @param page
	 * @param position
	 * @return the view that will be place in DragDropGrid at given page and
	 *         position
	 */
	View view( int page, int position );

	/**
	 * Page and position are 0 based, as for view(page, position).
	 */
	void deleteItem(int page,int position);

	/**
	 * get whether icons in the paged grid may be deleted.
	 * 
	 * @return
	 */
	boolean giveAllowingIconDeleteState();

	
	/**
	 * set paged grid in edit mode
	 * 
	 * @param allow
	 *            true if intend to change into the edit mode
	 */
	public void setGridinEditMode(boolean allow);

	/**
	 * swap items according to drag-drop events
	 * 
	 * @param fromPage
	 * @param fromPosition
	 * @param toPosition
	 */
	void swapItems( int fromPage, int fromPosition, int toPosition );

	/**
	 * move an item to the next page according to drag-drop events.
	 * 
	 * @param fromPage
	 * @param fromPosition
	 */
	void moveItemToNextPage( int fromPage, int fromPosition );
	
	/**
	 * move an item to the previous page according to drag-drop events.
	 * 
	 * @param fromPage
	 * @param fromPosition
	 */
	void moveItemToPreviousPage( int fromPage, int fromPosition );

	/**
	 * Called by the scroll container each time it moves to a page, so the adapter can follow the
	 * active page.
	 */
	void setPagerIndex(int activePage);

	void printLayout();

}
