/*
 * The agent calls init with permanent storage before start. The variants taking temporary storage
 * carry a component's state from stop to the next start, as the shutdownerlet's restart test
 * shows.
 */
package com.meldevo.m11.arch.m11component;

import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;

/**
 * The life cycle that the agent drives.
 */
public interface IM11Component
{
	public void init( IPermanentStorage permanentStorage );

	public void start() throws ComponentFailureException;

	public void start( ITemporaryStorage temporaryStorage ) throws ComponentFailureException;

	public void stop();

	public void stop( ITemporaryStorage temporaryStorage );

	public void suspend();

	public void resume();
}
