/*
 * Checked exception with a message, defaulting to a fixed not-found text, that toString prefixes
 * with "Exception: ".
 */
package com.brimemex.content_view;

public class MappingNotFoundException extends Exception
{
	private final String Message;

	public MappingNotFoundException()
	{
		Message = "Mapping Not found.";
	}

	public MappingNotFoundException(String Message)
	{
		this.Message = Message;
	}

	@Override
	public String toString()
	{
		return "Exception: "+Message;
	}
}
