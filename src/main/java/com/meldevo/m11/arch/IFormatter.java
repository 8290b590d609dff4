package com.meldevo.m11.arch;

import java.util.Locale;

/**
 * Formats a value for the default locale or for a given one.
 */
public interface IFormatter
{
	public Object format( Object obj );

	/**
	 * Callers must handle UnsupportedLocaleException here, while the default-locale overload
	 * declares no checked exception.
	 */
	public Object format( Object obj, Locale locale ) throws UnsupportedLocaleException;
}
