/*
 * Lazily built singleton that holds the "userAccount.enable" flag from
 * Constants.BehavioralFileObject.
 */
package com.brimemex.user_account;

import com.brimemex.appbehavior.Constants;
import com.brimemex.appbehavior.ResourceNotFoundOrCorruptException;

import org.json.JSONException;

public class UserAccountBehavior {

	private final static String USER_ACCOUNT = "userAccount";
	private final static String USER_ACCOUNT_ENABLE = "enable";
	private static UserAccountBehavior instance;
	private boolean enable;

	private UserAccountBehavior() throws ResourceNotFoundOrCorruptException {
		try {
			enable = Constants.BehavioralFileObject.getJSONObject(USER_ACCOUNT).getBoolean(USER_ACCOUNT_ENABLE);
		} catch (JSONException e) {
			e.printStackTrace();
			throw new ResourceNotFoundOrCorruptException(e.getMessage());
		}
	}

	public static UserAccountBehavior getInstance() {
		if (instance == null)
			try {
				instance = new UserAccountBehavior();
			} catch (ResourceNotFoundOrCorruptException e) {
				// A missing key or malformed JSON turns into an unchecked RuntimeException, so
				// callers need no checked handling.
				throw new RuntimeException(e);
			}
		return instance;
	}

	public static void reset() {
		// Dropping the cached instance makes the next getInstance reread the flag.
		instance = null;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

}
