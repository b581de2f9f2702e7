/*
 * Encrypts and decrypts strings with AES. setKey hashes a passphrase's UTF-8 bytes with SHA-1 and
 * keeps the result as the key that encrypt and decrypt share, so setKey must run before either of
 * them. encrypt returns Base64 text of the AES/ECB/PKCS5Padding ciphertext, and decrypt reverses
 * that. Every failure is rethrown as AESEncryptionException carrying the cause's toString text.
 */
package com.brimemex.utils.security;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryption {
	private SecretKeySpec secretKey;

	public void setKey(String myKey) throws AESEncryptionException {
		MessageDigest sha = null;
		byte[] key;
		try {
			key = myKey.getBytes("UTF-8");
			sha = MessageDigest.getInstance("SHA-1");
			key = sha.digest(key);
			// SHA-1 yields 20 bytes and copyOf keeps the first 16, which gives a 128-bit AES key.
			key = Arrays.copyOf(key, 16);
			secretKey = new SecretKeySpec(key, "AES");
		} catch (Exception e) {
			throw new AESEncryptionException(e.toString());
		}
	}

	public String encrypt(String strToEncrypt) throws AESEncryptionException {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey);
			return Base64.encodeToString(cipher.doFinal(strToEncrypt
					.getBytes("UTF-8")), Base64.DEFAULT);
		} catch (Exception e) {
			throw new AESEncryptionException(e.toString());
		}
	}

	public String decrypt(String strToDecrypt) throws AESEncryptionException {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			return new String(cipher.doFinal(Base64.decode(strToDecrypt,
					Base64.DEFAULT)), "UTF-8");
		} catch (Exception e) {
			throw new AESEncryptionException(e.toString());
		}
	}
}
