package com.brimemex.modules;

/**
 * Implemented by the activities that host the app's screens. A screen asks its host to open
 * another screen by its view code, with the extras that screen needs.
 */
public interface OnLoadFragment {

	/**
	 * Opens the screen with the given view code.
	 */
	void onLoadFragment(int viewId, Object... extras);
}
