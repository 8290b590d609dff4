package com.meldevo.m11.arch.datasource;

/**
 * Whether a set succeeded; unsuccessful until set.
 */
public class SetResult
{
	private boolean theSuccess = false;

	/**
	 * Passing false leaves the result unsuccessful; there is no separate error flag.
	 */
	public void setSuccessful( boolean aSuccess )
	{
		theSuccess = aSuccess;
	}

	public boolean isSuccessful()
	{
		return theSuccess;
	}
}
