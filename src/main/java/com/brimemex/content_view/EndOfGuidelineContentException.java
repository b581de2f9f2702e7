/*
 * Checked exception whose toString reports a fixed end-of-guideline message.
 */
package com.brimemex.content_view;

public class EndOfGuidelineContentException extends Exception
{
	private static final long serialVersionUID = 1L;
	private final String message = "End of Guideline has been reached.";

	@Override
	public String toString()
	{
		return "Exception: "+message;
	}
}
