/*
 * Checked exception whose toString prints the prefix "ListFullException: " and either "List is
 * full" or a caller's message.
 */
package com.brimemex.history.exception;

public class FullListException extends Exception {
	private final String Message;

	public FullListException() {
		Message = "List is full";
	}

	public FullListException(String Message) {
		this.Message = Message;
	}

	@Override
	public String toString() {
		return "ListFullException: " + Message;
	}

}
