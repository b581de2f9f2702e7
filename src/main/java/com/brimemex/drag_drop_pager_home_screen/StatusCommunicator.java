package com.brimemex.drag_drop_pager_home_screen;

/**
 * This interface is used to obtain the status of the grid whether it s in editor
 * mode of not
 * 
 */

public interface StatusCommunicator {

	/**
	 * check whether its in editable or non editable state
	 */
	public boolean setGridinEditMode();
	
}
