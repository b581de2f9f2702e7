package com.brimemex.utils.io;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A named preference store (one SharedPreferences file per name). Setters collect changes in an
 * editor and reads see only what commit() has written; clearAll empties the store at once.
 */
public class TemporaryDataManager {

	private final SharedPreferences preferences;
	private final SharedPreferences.Editor editor;

	public TemporaryDataManager(Context context, String storeName) {
		preferences = context.getSharedPreferences(storeName, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * Writes the collected changes to the store.
	 */
	public void commit() {
		editor.commit();
	}

	/**
	 * Removes every value of the store at once.
	 */
	public void clearAll() {
		editor.clear();
		editor.commit();
	}

	/**
	 * True when the store holds a committed value for the key.
	 */
	public boolean containsKey(String key) {
		return preferences.contains(key);
	}

	/**
	 * The committed value, or false when the key is absent.
	 */
	public boolean getBoolean(String key) {
		return preferences.getBoolean(key, false);
	}

	public void setBoolean(String key, boolean value) {
		editor.putBoolean(key, value);
	}

	/**
	 * The committed value, or 0 when the key is absent.
	 */
	public int getInt(String key) {
		return preferences.getInt(key, 0);
	}

	public void setInt(String key, int value) {
		editor.putInt(key, value);
	}

	/**
	 * The committed value, or 0 when the key is absent.
	 */
	public long getLong(String key) {
		return preferences.getLong(key, 0L);
	}

	public void setLong(String key, long value) {
		editor.putLong(key, value);
	}

	/**
	 * The committed value, or "" when the key is absent.
	 */
	public String getString(String key) {
		return preferences.getString(key, "");
	}

	public void setString(String key, String value) {
		editor.putString(key, value);
	}
}
