/*
 * JUnit tests drive OSshutdownerlet through an M11Host that acts as its permanent storage,
 * temporary storage and data source. They check id lookups, data points by get type, and
 * persistence of the two timing values. They also check suspension, restart from saved state, and
 * that setting Shutdown runs a configured executable with the time as its argument.
 */
package com.meldevo.m11.components.OSshutdownerlet;

import static org.junit.Assert.*;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.components.OSshutdownerlet.Formatters.OSshutdownerletNameFormatter;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.services.shutdownGroup.capabilitiesGroup.OSshutdown;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.*;
import host.M11Host;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class OSshutdownerletTest
{
	/**
	 * Gives each test a fresh directory, removed afterwards, for the script and its output.
	 */
	@Rule
	public TemporaryFolder theFolder = new TemporaryFolder();
	/**
	 * JUnit builds a new test instance for each test method, so each test starts with empty
	 * storage.
	 */
	private final M11Host theHost = new M11Host();

	/**
	 * The order matters: init hands over storage, then setDataSource the host, then start.
	 * loadsAndStarts shows start failing when setDataSource was skipped.
	 */
	private OSshutdownerlet started( M11Host aHost ) throws Exception
	{
		OSshutdownerlet component = new OSshutdownerlet();
		component.init( aHost );
		component.setDataSource( aHost );
		component.start();
		return component;
	}

	@Test
	public void loadsAndStarts() throws Exception
	{
		OSshutdownerlet component = new OSshutdownerlet();
		// Each id works with only one lookup: getInstanceOf takes M11Component, and getInterface
		// takes DataSource and DataConsumer. Swapping them throws.
		assertSame( component, component.getInstanceOf( M11Component.kOid ) );
		assertSame( component, component.getInterface( DataSource.kOid ) );
		assertSame( component, component.getInterface( DataConsumer.kOid ) );
		assertThrows( InvalidObjectIdException.class, () -> component.getInstanceOf( DataSource.kOid ) );
		assertThrows( InvalidObjectIdException.class, () -> component.getInterface( M11Component.kOid ) );
		// init reads entries written before it, so the timing points report 3 and 7.
		theHost.writeData( component.getComponentID(), "ExecutionDelay", 3 );
		theHost.writeData( component.getComponentID(), "TotalExecutionTime", 7 );
		component.init( theHost );
		assertEquals( 3, component.get( DelayBeforeExecuting.kOid ).getValue() );
		assertEquals( 7, component.get( TimeToExecute.kOid ).getValue() );
		assertThrows( ComponentFailureException.class, component::start );
		assertEquals( 5, Collections.list( component.getSupportedOids() ).size() );
	}

	@Test
	public void answersDataPoints() throws Exception
	{
		OSshutdownerlet component = started( theHost );
		assertEquals( OSshutdown.kOid, component.get( ID.kOid ).getValue() );
		assertEquals( "OS Shutdownerlet", component.get( Name.kOid ).getValue() );
		// With no stored entries, both timing points default to 10.
		assertEquals( 10, component.get( DelayBeforeExecuting.kOid ).getValue() );
		// Get types seen here: 0 gives the value, 1 an Availability, 2 an error result, 3 a
		// formatter for Name only, and 4 or vendor data throws.
		assertEquals( 10, component.get( TimeToExecute.kOid, 0 ).getValue() );
		assertTrue( ((Availability)component.get( ID.kOid, 1 ).getValue()).isAvailable() );
		assertTrue( component.get( ID.kOid, 2 ).isError() );
		assertThrows( InvalidObjectIdException.class, () -> component.get( ID.kOid, 4 ) );
		assertThrows( InvalidObjectIdException.class, () -> component.get( ID.kOid, "vendor" ) );
	}

	@Test
	public void formatsLocalizedName() throws Exception
	{
		OSshutdownerlet component = started( theHost );
		IFormatter formatter = (IFormatter)component.get( Name.kOid, 3 ).getValue();
		// Formatting null gives the name, and the Japanese locale gives the same English text.
		assertEquals( "OS Shutdownerlet", formatter.format( null ) );
		assertEquals( "OS Shutdownerlet", formatter.format( null, Locale.JAPANESE ) );
		assertThrows( InvalidObjectIdException.class, () -> component.get( ID.kOid, 3 ) );
		// A formatter built on an unknown directory formats to null.
		assertNull( new OSshutdownerletNameFormatter( "nowhere" ).format( null ) );
	}

	@Test
	public void keepsTimingInPermanentStorage() throws Exception
	{
		OSshutdownerlet component = started( theHost );
		assertTrue( component.set( DelayBeforeExecuting.kOid, 3 ).isSuccessful() );
		assertTrue( component.set( TimeToExecute.kOid, 7 ).isSuccessful() );
		assertFalse( component.set( Name.kOid, "other" ).isSuccessful() );
		// A second component on the same host reads the values back, which shows that set wrote
		// them to permanent storage.
		OSshutdownerlet reloaded = started( theHost );
		assertEquals( 3, reloaded.get( DelayBeforeExecuting.kOid ).getValue() );
		assertEquals( 7, reloaded.get( TimeToExecute.kOid ).getValue() );
	}

	@Test
	public void runsShutdownCommandAfterDelay() throws Exception
	{
		OSshutdownerlet component = started( theHost );
		// The set fails before ShutdownExe is stored, since there is no command to run.
		assertFalse( component.set( Shutdown.kOid, true ).isSuccessful() );
		File script = theFolder.newFile( "shutdown.sh" );
		File out = new File( theFolder.getRoot(), "out" );
		// The script writes its arguments to out, so the test can see what the component passed.
		Files.writeString( script.toPath(), "#!/bin/sh\necho \"$@\" > " + out + "\n" );
		script.setExecutable( true );
		theHost.writeData( component.getComponentID(), "ShutdownExe", script.getPath() );
		// With zero delay the command runs soon, and 42 should arrive as its only argument.
		component.set( DelayBeforeExecuting.kOid, 0 );
		component.set( TimeToExecute.kOid, 42 );
		assertTrue( component.set( Shutdown.kOid, true ).isSuccessful() );
		// set returns before the command runs, so the test polls up to 150 times at 100 ms (15
		// seconds). It then waits 200 ms more, because the shell creates the file before echo
		// writes to it.
		for ( int i = 0; i < 150 && !out.exists(); i++ )
			Thread.sleep( 100 );
		Thread.sleep( 200 );
		assertEquals( "42", Files.readString( out.toPath() ).trim() );
	}

	@Test
	public void suspendsAndResumes() throws Exception
	{
		OSshutdownerlet component = started( theHost );
		// While suspended, ID still answers, but Name gives an error and timing sets fail. resume
		// restores both.
		component.suspend();
		assertEquals( OSshutdown.kOid, component.get( ID.kOid ).getValue() );
		assertTrue( component.get( Name.kOid ).isError() );
		assertFalse( component.set( DelayBeforeExecuting.kOid, 3 ).isSuccessful() );
		component.resume();
		assertEquals( "OS Shutdownerlet", component.get( Name.kOid ).getValue() );
		assertEquals( 10, component.get( DelayBeforeExecuting.kOid ).getValue() );
	}

	@Test
	public void restartsFromTemporaryStorage() throws Exception
	{
		OSshutdownerlet component = started( theHost );
		component.set( DelayBeforeExecuting.kOid, 3 );
		component.set( TimeToExecute.kOid, 7 );
		component.stop( theHost );
		// The new host's permanent storage is empty, so 3 and 7 can only come from the vector that
		// stop saved into theHost.
		M11Host other = new M11Host();
		OSshutdownerlet restarted = new OSshutdownerlet();
		restarted.init( other );
		restarted.setDataSource( other );
		restarted.start( theHost );
		assertEquals( 3, restarted.get( DelayBeforeExecuting.kOid ).getValue() );
		assertEquals( 7, restarted.get( TimeToExecute.kOid ).getValue() );
	}
}
