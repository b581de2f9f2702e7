/*
 * Parses the user-account behavior JSON file once and caches the result for later calls; read or
 * parse errors are rethrown unchecked, carrying only the message.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.Constants;
import com.brimemex.utils.io.JSONReader;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

class UserAccountBehavioralFile {
	private static JSONObject instance;

	public static JSONObject getInstance() {
		try {
			if (instance == null) {
				instance = JSONReader.readJsonFileToObject(Constants.getUABehavioralFilePath());
			}
		} catch (IOException | JSONException e) {
			throw new RuntimeException(e.getMessage());
		}
		return instance;
	}

	/**
	 * An instance method that clears the static cache, so the next getInstance rereads the file.
	 */
	public void reset() {
		instance = null;
	}
}
