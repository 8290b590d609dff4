package com.meldevo.m11.arch.component;

import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.ObjectId;

/**
 * What the agent asks of every component it loads.
 */
public interface IComponent
{
	public ComponentID getComponentID();

	public String getComponentName();

	public String getComponentVersion();

	/**
	 * getInstanceOf and getInterface accept different sets of ids, and an id that is not accepted
	 * throws InvalidObjectIdException.
	 */
	public Object getInstanceOf( ObjectId oid ) throws InvalidObjectIdException;

	public Object getInterface( ObjectId oid ) throws InvalidObjectIdException;
}
