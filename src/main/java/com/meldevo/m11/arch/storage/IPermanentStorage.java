package com.meldevo.m11.arch.storage;

import com.meldevo.m11.arch.component.ComponentID;

/**
 * Storage that the agent keeps for each component across runs.
 */
public interface IPermanentStorage
{
	/**
	 * @exception StorageEntryException Thrown if there is no such entry.
	 */
	public Object readData( ComponentID componentId, String key ) throws StorageEntryException;

	/**
	 * Write under the same component id and key that readData will later be given.
	 */
	public void writeData( ComponentID componentId, String key, Object data );
}
