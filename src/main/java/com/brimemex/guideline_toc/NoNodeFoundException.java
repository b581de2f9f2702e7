/*
 * Checked exception for a dotted key whose part lies beyond a node's child count; its text is
 * shown only through toString.
 */
package com.brimemex.guideline_toc;

public class NoNodeFoundException extends Exception {

	private static final long serialVersionUID = 1L;
	private final String Message;
	public NoNodeFoundException() {
		Message = "Node Does Not Exist";
	}
	public NoNodeFoundException(String str) {
		Message = str;
	}
	public String toString() {
		return "NoNodeFoundException : '"+Message+"'";
	}
}
