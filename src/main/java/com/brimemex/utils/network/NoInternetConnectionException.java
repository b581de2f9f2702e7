/*
 * Package-private checked exception for a device without internet; toString prefixes its message,
 * which defaults to a fixed text.
 */
package com.brimemex.utils.network;

class NoInternetConnectionException extends Exception {

	private final String message;

	public NoInternetConnectionException() {
		this.message = "Device is not connected to internet.";
	}

	public NoInternetConnectionException(String msg) {

		this.message = msg;
	}

	@Override
	public String toString() {

		return "Exception : " + message;
	}

}
