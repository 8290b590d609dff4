/*
 * Prints traces, and log lines prefixed with an id, to standard error. The three-argument Log
 * appends the parameters as a bracketed list, such as [3, 7].
 */
package com.meldevo.m11.debug;

import com.meldevo.m11.debug.util.ParameterDebugModel;

/**
 * Writes traces and log lines to standard error.
 */
public class DEBUG
{
	public static void Trace( String aMessage )
	{
		System.err.println( aMessage );
	}

	public static void Log( String anId, String aMessage )
	{
		System.err.println( anId + ": " + aMessage );
	}

	public static void Log( String anId, String aMessage, ParameterDebugModel aParameters )
	{
		Log( anId, aMessage + " " + aParameters );
	}
}
