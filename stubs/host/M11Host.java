/*
 * Keeps permanent storage in a map keyed by the pair of component id and key, so a stored null
 * reads as absent. It holds one vector as temporary storage, answers only the
 * ShutdownerletDirectory id as a data source, and reports every set as unsuccessful. main
 * configures, starts and queries an OSshutdownerlet from its command-line arguments.
 */
package host;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.arch.storage.StorageEntryException;
import com.meldevo.m11.components.OSshutdownerlet.OSshutdownerlet;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.DelayBeforeExecuting;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.ID;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Name;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Shutdown;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.ShutdownerletDirectory;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.TimeToExecute;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Stand-in for the M11 agent, which is not in this repository: it keeps the component's permanent and
 * temporary storage in memory, answers the shutdownerlet directory as its data source, and loads and
 * starts the OS shutdownerlet as the agent does when power fails.
 */
public class M11Host implements IPermanentStorage, ITemporaryStorage, IDataSource
{
	private static final String kShutdownerletDirectory = "com/meldevo/m11/components/OSshutdownerlet";
	private final Map theEntries = new HashMap();
	private Vector theVector;

	public Object readData( ComponentID componentId, String key ) throws StorageEntryException
	{
		Object data = theEntries.get( Arrays.asList( componentId, key ) );
		if ( data == null )
			throw new StorageEntryException();
		return data;
	}

	public void writeData( ComponentID componentId, String key, Object data )
	{
		theEntries.put( Arrays.asList( componentId, key ), data );
	}

	public Vector getVector()
	{
		return theVector;
	}

	public void saveVector( Vector aVector )
	{
		theVector = aVector;
	}

	public GetResult get( ObjectId oid )
	{
		GetResult getResult = new GetResult();
		if ( oid.equals( ShutdownerletDirectory.kOid ) )
			getResult.setValue( kShutdownerletDirectory );
		else
			getResult.setError();
		return getResult;
	}

	public GetResult get( ObjectId oid, int getType )
	{
		return get( oid );
	}

	public GetResult get( ObjectId oid, Object vendorSpecificData )
	{
		return get( oid );
	}

	public SetResult set( ObjectId oid, Object data )
	{
		return new SetResult();
	}

	public Enumeration getSupportedOids()
	{
		return new Vector( Arrays.asList( ShutdownerletDirectory.kOid ) ).elements();
	}

	/**
	 * Usage: M11Host shutdownCommand [delaySeconds] [timeToExecute]
	 */
	public static void main( String[] args ) throws Exception
	{
		M11Host host = new M11Host();
		IComponent component = new OSshutdownerlet();
		host.writeData( component.getComponentID(), "ShutdownExe", args[0] );
		if ( args.length > 1 )
			host.writeData( component.getComponentID(), "ExecutionDelay", Integer.valueOf( args[1] ) );
		if ( args.length > 2 )
			host.writeData( component.getComponentID(), "TotalExecutionTime", Integer.valueOf( args[2] ) );

		IM11Component m11Component = (IM11Component)component.getInstanceOf( M11Component.kOid );
		IDataSource dataSource = (IDataSource)component.getInterface( DataSource.kOid );
		m11Component.init( host );
		((IDataConsumer)component.getInterface( DataConsumer.kOid )).setDataSource( host );
		m11Component.start();

		System.out.println( "ID: " + dataSource.get( ID.kOid ).getValue() );
		System.out.println( "Name: " + ((IFormatter)dataSource.get( Name.kOid, 3 ).getValue()).format( null ) );
		System.out.println( "DelayBeforeExecuting: " + dataSource.get( DelayBeforeExecuting.kOid ).getValue() );
		System.out.println( "TimeToExecute: " + dataSource.get( TimeToExecute.kOid ).getValue() );
		System.out.println( "Shutdown set: " + dataSource.set( Shutdown.kOid, Boolean.TRUE ).isSuccessful() );
	}
}
