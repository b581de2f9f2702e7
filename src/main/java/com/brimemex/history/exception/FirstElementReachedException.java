/*
 * Checked exception whose toString prints "FirstElementReachedException: " followed by its own
 * default message or one passed to the constructor.
 */
package com.brimemex.history.exception;

public class FirstElementReachedException extends Exception {
	private final String Message;

	public FirstElementReachedException() {
		Message = "First element has reached.";
	}
	public FirstElementReachedException(String Message) {
		this.Message = Message;
	}
	@Override
	public String toString() {
		return "FirstElementReachedException: " + Message;
	}
}
