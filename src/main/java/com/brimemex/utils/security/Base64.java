/*
 * Wraps android.util.Base64 behind a small static API. Encoding produces no line breaks, and
 * decoding uses the default flags.
 */
package com.brimemex.utils.security;

import java.io.FilterInputStream;
import java.io.IOException;

/**
 * Base64 text for bytes and back, handed on to android.util.Base64.
 */
public class Base64 {

	/**
	 * Encodes the bytes as Base64 text on one line.
	 */
	public static String encodeBytes(byte[] source) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	/**
	 * Decodes Base64 text given as bytes; text that is not Base64 gives IOException.
	 */
	public static byte[] decode(byte[] source) throws IOException {
		try {
			return android.util.Base64.decode(source, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// Turns the platform's unchecked IllegalArgumentException for bad input into a checked
			// IOException, keeping only its message.
			throw new IOException(e.getMessage());
		}
	}

	/**
	 * A stream that reads the Base64 text of the stream it wraps as the decoded bytes.
	 */
	public static class InputStream extends FilterInputStream {

		public InputStream(java.io.InputStream in) {
			// The decoding is done by the wrapped Base64InputStream; this subclass adds no
			// behaviour of its own.
			super(new android.util.Base64InputStream(in, android.util.Base64.DEFAULT));
		}
	}
}
