package com.meldevo.m11.arch;

/**
 * Thrown for an object id that the component does not take.
 */
public class InvalidObjectIdException extends Exception
{
	public InvalidObjectIdException()
	{
	}

	/**
	 * The message is handed unchanged to Exception and comes back from getMessage.
	 */
	public InvalidObjectIdException( String aMessage )
	{
		super( aMessage );
	}
}
