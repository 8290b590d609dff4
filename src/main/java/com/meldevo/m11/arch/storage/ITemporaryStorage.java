package com.meldevo.m11.arch.storage;

import java.util.Vector;

/**
 * Holds a component's state from stop to the next start.
 */
public interface ITemporaryStorage
{
	public Vector getVector();

	/**
	 * getVector returns what was stored here, so that state can be restored on start.
	 */
	public void saveVector( Vector aVector );
}
