package com.brimemex.ddg_pocket_guidelines;

/**
 * Told by each screen (fragment) when it starts, so the host activity can react to the app
 * coming back to the front.
 */
public interface AppResumeListener {

	/**
	 * Called when a screen starts.
	 */
	void onAppResume();
}
