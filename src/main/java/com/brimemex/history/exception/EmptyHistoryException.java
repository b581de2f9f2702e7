/*
 * Checked exception whose toString prints "Exception: " and a message, either "History is empty"
 * or one given by the caller.
 */
package com.brimemex.history.exception;

public class EmptyHistoryException extends Exception {
	private static final long serialVersionUID = 1L;
	private final String Message;

	public EmptyHistoryException() {
		Message = "History is empty";
	}

	public EmptyHistoryException(String Message) {
		this.Message = Message;
	}

	@Override
	public String toString() {
		return "Exception: " + Message;
	}
}
