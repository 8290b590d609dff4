package com.meldevo.m11.arch.datasource;

/**
 * Whether a data source can be read.
 */
public class Availability
{
	private final boolean theAvailable;

	/**
	 * The flag is fixed at construction, so a change of availability needs a new instance.
	 */
	public Availability( boolean anAvailable )
	{
		theAvailable = anAvailable;
	}

	public boolean isAvailable()
	{
		return theAvailable;
	}
}
