/*
 * Checked exception whose toString prints "LastElementReachedException: " and either the default
 * message or the one passed to the constructor.
 */
package com.brimemex.history.exception;

public class LastElementReachedException extends Exception {
	private final String Message;

	public LastElementReachedException() {
		Message = "Last element has reached";
	}

	public LastElementReachedException(String Message) {
		this.Message = Message;
	}

	@Override
	public String toString() {
		return "LastElementReachedException: " + Message;
	}
}
