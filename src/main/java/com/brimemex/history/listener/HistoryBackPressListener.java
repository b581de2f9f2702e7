package com.brimemex.history.listener;

/**
 * Interface to handle the back button navigation at the app level.
 * 
 */
public interface HistoryBackPressListener {
	/**
	 * Start the navigation to previous backStack for back press.
	 */
	public void onHistoryBackPress();
}
