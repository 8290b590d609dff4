package com.meldevo.m11.debug.util;

import java.util.Arrays;

/**
 * The parameters of a call, for a log line.
 */
public class ParameterDebugModel
{
	private final Object[] theParameters;

	public ParameterDebugModel( Object... aParameters )
	{
		// The caller's array is kept as it is, so later changes to it show in toString.
		theParameters = aParameters;
	}

	public String toString()
	{
		return Arrays.toString( theParameters );
	}
}
