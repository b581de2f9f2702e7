package com.brimemex.history.listener;

import com.brimemex.history.HistoryBase;

/**
 * The interface created to handle placing the bbi views in the back stack.
 * 
 */
public interface OnSaveHistoryListener {
	/**
	 * Used to place the current bbi view to the back stack manager for handling next or back events.
	 * 
	 */
	public void onSaveHistory(HistoryBase history);
}
