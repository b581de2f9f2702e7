package com.brimemex.ddg_pocket_guidelines;

/**
 * Told when a start-up step (splash, login, download) is done and the app may continue.
 */
public interface ContinueButtonListener {

	/**
	 * Continues the app start; the arguments are optional and depend on the caller.
	 */
	void onContinueButtonListener(Object... args);
}
