package com.meldevo.m11.arch.datasource;

/**
 * The value of a get, or its error.
 */
public class GetResult
{
	private Object theValue;
	private boolean theError = false;

	public void setValue( Object aValue )
	{
		theValue = aValue;
	}

	public Object getValue()
	{
		return theValue;
	}

	/**
	 * This is one way: nothing clears the error, and any value stays set beside it.
	 */
	public void setError()
	{
		theError = true;
	}

	public boolean isError()
	{
		return theError;
	}
}
