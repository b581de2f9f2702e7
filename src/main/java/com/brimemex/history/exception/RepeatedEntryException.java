/*
 * Checked exception whose toString prints "RepeatedEntryException: " and either "Repeated entry
 * found" or a caller-given message.
 */
package com.brimemex.history.exception;

public class RepeatedEntryException extends Exception {
	private final String Message;

	public RepeatedEntryException() {
		Message = "Repeated entry found";
	}

	public RepeatedEntryException(String Message) {
		this.Message = Message;
	}

	@Override
	public String toString() {
		return "RepeatedEntryException: " + Message;
	}

}
