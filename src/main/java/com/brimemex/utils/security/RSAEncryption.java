/*
 * Wraps one RSA-OAEP cipher from the "BC" provider for key generation, encryption and decryption.
 * generateKeys sets the shared SecureRandom that encrypt later passes to the cipher, so until it
 * runs that argument is null; each call re-initialises the same cipher.
 */
package com.brimemex.utils.security;

import android.annotation.SuppressLint;

import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;

import javax.crypto.Cipher;

class RSAEncryption {
	private Cipher cipher;
	private SecureRandom secureRandom;

	public RSAEncryption() throws RSAEncryptionException {
		try {
			cipher = Cipher.getInstance("RSA/None/OAEPWithSHA-1AndMGF1Padding", "BC");
		} catch (Exception e) {
			throw new RSAEncryptionException(e.toString());
		}
	}

	@SuppressLint("TrulyRandom")
	public KeyPair generateKeys() {
		KeyPair keypair = null;
		try {
			secureRandom = new SecureRandom();
			KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA", "BC");
			// With OAEP and SHA-1, a 2048-bit (256-byte) key lets encrypt take at most 256 - 2*20
			// - 2 = 214 bytes per call.
			kpg.initialize(2048, secureRandom);
			keypair = kpg.generateKeyPair();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return keypair;
	}

	public byte[] encrypt(byte[] content, Key publicKey)
			throws RSAEncryptionException {
		try {
			cipher.init(Cipher.ENCRYPT_MODE, publicKey, secureRandom);
			return cipher.doFinal(content);
		} catch (Exception e) {
			// Only the cause's text survives; the original exception is not chained.
			throw new RSAEncryptionException(e.toString());
		}
	}

	public byte[] decrypt(byte[] decodedContent, Key privateKey)
			throws RSAEncryptionException {
		try {
			cipher.init(Cipher.DECRYPT_MODE, privateKey);
			return cipher.doFinal(decodedContent);
		} catch (Exception e) {
			throw new RSAEncryptionException(e.toString());
		}
	}
}
