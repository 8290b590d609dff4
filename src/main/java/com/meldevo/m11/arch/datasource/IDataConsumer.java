package com.meldevo.m11.arch.datasource;

/**
 * A component that reads from a data source handed to it.
 */
public interface IDataConsumer
{
	/**
	 * Hosts call this between init and start, as the tests do.
	 */
	public void setDataSource( IDataSource dataSource );
}
