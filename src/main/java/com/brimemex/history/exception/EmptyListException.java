/*
 * Checked exception whose toString prints "EmptyListException: " and either the default "List is
 * empty" or a caller's message.
 */
package com.brimemex.history.exception;

public class EmptyListException extends Exception {
	private final String Message;

	public EmptyListException() {
		Message = "List is empty";
	}

	public EmptyListException(String Message) {
		this.Message = Message;
	}

	@Override
	public String toString() {
		return "EmptyListException: " + Message;
	}
}
