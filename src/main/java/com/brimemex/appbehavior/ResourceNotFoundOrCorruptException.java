/*
 * A checked exception for a missing or unreadable configuration resource; its text appears through
 * toString.
 */
package com.brimemex.appbehavior;

public class ResourceNotFoundOrCorruptException extends Exception {

	/**
	 * The message is kept in this class rather than passed to Exception, so toString is where the
	 * text shows.
	 */
	private final String message;
	
	public ResourceNotFoundOrCorruptException() {
		message = "Resource not found or corrupt";
	}
	
	public ResourceNotFoundOrCorruptException(String message) {
		this.message = message;
	}
	
	@Override
	public String toString() {
		return "ResourceNotFoundOrCorruptException: " + message;
	}
}
