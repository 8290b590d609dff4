package com.meldevo.m11.arch;

/**
 * Names a data point or an interface; two ids of the same class and name are equal.
 */
public class ObjectId
{
	private final String theName;

	public ObjectId( String aName )
	{
		theName = aName;
	}

	public boolean equals( Object other )
	{
		// Because the classes are compared, a ComponentID never equals a plain ObjectId of the
		// same name.
		return other != null && other.getClass() == getClass() && theName.equals( ((ObjectId)other).theName );
	}

	public int hashCode()
	{
		return theName.hashCode();
	}

	public String toString()
	{
		return theName;
	}
}
