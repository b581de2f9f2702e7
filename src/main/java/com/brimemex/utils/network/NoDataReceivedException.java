/*
 * Checked exception for a server reply that carried no data; toString prints its own message,
 * which defaults to a fixed text.
 */
package com.brimemex.utils.network;

public class NoDataReceivedException extends Exception {

	private final String message;

	public NoDataReceivedException() {
		this.message = "Remote server did not return data";
	}

	public NoDataReceivedException(String msg) {

		this.message = msg;
	}

	@Override
	public String toString() {

		return "Exception : " + message;
	}
}
