package com.meldevo.m11.arch.component;

import com.meldevo.m11.arch.ObjectId;

/**
 * Identifies a component; equal by name, so that storage can key on it.
 */
public class ComponentID extends ObjectId
{
	/**
	 * Equality comes from ObjectId, so a ComponentID can serve as part of a map key.
	 */
	public ComponentID( String aName )
	{
		super( aName );
	}
}
