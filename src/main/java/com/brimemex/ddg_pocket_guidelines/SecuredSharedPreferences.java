/*
 * Each put stores the Base64 form, without line breaks, of SHA-256 over the secret's bytes
 * followed by the value's bytes. With encryptKeys set, the key is hashed the same way. The same
 * secret must be given on every construction, or the digests and hashed keys written before will
 * no longer match.
 */
package com.brimemex.ddg_pocket_guidelines;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A preference store that keeps no plain values: each value (and each key, when encryptKeys is
 * set) is stored only as a one-way digest made with the secret. getString tells whether a value
 * was put and gives its stored digest, never the plain value back.
 */
public class SecuredSharedPreferences {

	private final SharedPreferences preferences;
	private final String secret;
	private final boolean encryptKeys;

	public SecuredSharedPreferences(Context context, String prefName, String secret, boolean encryptKeys) {
		this.preferences = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		this.secret = secret;
		this.encryptKeys = encryptKeys;
	}

	/**
	 * Stores the value's digest under the key and writes it at once.
	 */
	public void put(String key, String value) {
		// commit writes synchronously, so the digest is on disk when put returns.
		preferences.edit().putString(storedKey(key), digest(value)).commit();
	}

	/**
	 * The stored digest of the key's value, or null when nothing was put under the key.
	 */
	public String getString(String key) {
		return preferences.getString(storedKey(key), null);
	}

	private String storedKey(String key) {
		// With encryptKeys, a key such as "pin" is stored under its digest, so getString can find
		// it only with the same secret.
		return encryptKeys ? digest(key) : key;
	}

	private String digest(String text) {
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-256");
			// The secret is fed in before the text, so the digest depends on both. A null secret
			// or value throws NullPointerException.
			sha.update(secret.getBytes("UTF-8"));
			return Base64.encodeToString(sha.digest(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
			// Java requires SHA-256 and UTF-8 in every runtime, so this path is not expected to
			// run.
			throw new IllegalStateException(e);
		}
	}
}
