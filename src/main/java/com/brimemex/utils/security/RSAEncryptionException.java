/*
 * Checked exception that carries the text of an RSA provider or cipher failure.
 */
package com.brimemex.utils.security;

class RSAEncryptionException extends Exception {
	public RSAEncryptionException(String message) {
		super(message);
	}
}
