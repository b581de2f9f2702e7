package com.brimemex.ddg_pocket_guidelines;

/**
 * Told when a resource the app needs is missing or corrupt; the first argument, if any, is the
 * message to log.
 */
public interface ResourceNotFoundOrCorruptListener {

	/**
	 * Called with an optional message describing the missing or corrupt resource.
	 */
	void onResourceNotFoundOrCorrupt(String... args);
}
