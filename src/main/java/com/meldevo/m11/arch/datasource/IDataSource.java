/*
 * Reads and writes data points by object id, reporting failure through the result objects rather
 * than exceptions, except in the typed and vendor-specific gets. getSupportedOids enumerates the
 * ids a caller may ask for.
 */
package com.meldevo.m11.arch.datasource;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;

import java.util.Enumeration;

/**
 * Gets and sets data points by object id.
 */
public interface IDataSource
{
	public GetResult get( ObjectId oid );

	public GetResult get( ObjectId oid, int getType ) throws InvalidObjectIdException;

	public GetResult get( ObjectId oid, Object vendorSpecificData ) throws InvalidObjectIdException, CommunicationException, InvalidValueException;

	public SetResult set( ObjectId oid, Object data );

	public Enumeration getSupportedOids();
}
