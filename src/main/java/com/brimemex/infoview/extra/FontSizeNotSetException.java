/*
 * Checked exception for a missing font size; its text is shown only by toString, because super()
 * gets no message.
 */
package com.brimemex.infoview.extra;

public class FontSizeNotSetException extends Exception {
	private final String Message;
	private static final long serialVersionUID = 1L;

	public FontSizeNotSetException() {
		super();
		Message = "Font size is not set";
	}

	public FontSizeNotSetException(final String Message) {
		super();
		this.Message = Message;
	}

	@Override
	public String toString() {
		return "FontSizeNotSetException: " + Message;
	}
}
