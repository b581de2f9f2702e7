/*
 * Unchecked exception thrown when a childless node or an empty root is expanded; its text is kept
 * in its own field and shown through toString.
 */
package com.brimemex.guideline_toc;

public class LeafElementException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private final String Message;
	public LeafElementException() {
		Message = "Selected Node is Leaf Node";
	}
	public LeafElementException(String str) {
		Message = str;
	}
	public String toString() {
		return "LeafElementException : '"+Message+"'";
	}
}
