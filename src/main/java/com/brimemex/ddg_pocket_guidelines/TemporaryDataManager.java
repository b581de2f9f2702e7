/*
 * Every setter writes through the superclass and then calls commit, so each value is persisted on
 * its own. connectDB does nothing and closeDB commits once more, so pairing them around a run of
 * calls costs at most one extra commit.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.content.Context;

/**
 * The app's small key-value store for flags and counters, kept in the fixed store
 * "TemporaryData" of com.brimemex.utils.io.TemporaryDataManager. Every write is committed at
 * once, so a value can be read back straight away, also after closeDB().
 */
public class TemporaryDataManager extends com.brimemex.utils.io.TemporaryDataManager {

	private static final String STORE_NAME = "TemporaryData";

	public TemporaryDataManager(Context context) {
		super(context, STORE_NAME);
	}

	/**
	 * Opens the store for a run of reads and writes; the store is always ready, so nothing more
	 * is needed.
	 */
	public void connectDB() {
	}

	/**
	 * Ends a run of reads and writes and makes sure every change is written.
	 */
	public void closeDB() {
		commit();
	}

	@Override
	public void setBoolean(String key, boolean value) {
		super.setBoolean(key, value);
		// Committing after each write means n setter calls make n commits; this class offers no
		// batched write.
		commit();
	}

	@Override
	public void setInt(String key, int value) {
		super.setInt(key, value);
		commit();
	}

	@Override
	public void setString(String key, String value) {
		super.setString(key, value);
		commit();
	}
}
