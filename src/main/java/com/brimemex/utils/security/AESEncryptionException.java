/*
 * Checked exception for AES failures. Its message is kept in its own field and shown only through
 * toString, prefixed with "Exception:", because super receives no message.
 */
package com.brimemex.utils.security;

public class AESEncryptionException extends Exception {

	private final String message;

	public AESEncryptionException() {
		super();
		this.message = "AESEncryptionException";
	}

	public AESEncryptionException(String message) {
		super();
		this.message = message;
	}

	@Override
	public String toString() {
		return "Exception:" + this.message;
	}
}
