package com.meldevo.m11.components.OSshutdownerlet;

import com.meldevo.m11.arch.CommunicationException;
import com.meldevo.m11.arch.InvalidObjectIdException;
import com.meldevo.m11.arch.InvalidValueException;
import com.meldevo.m11.arch.ObjectId;
import com.meldevo.m11.arch.component.ComponentFailureException;
import com.meldevo.m11.arch.component.ComponentID;
import com.meldevo.m11.arch.component.IComponent;
import com.meldevo.m11.arch.datasource.Availability;
import com.meldevo.m11.arch.datasource.GetResult;
import com.meldevo.m11.arch.datasource.IDataConsumer;
import com.meldevo.m11.arch.datasource.IDataSource;
import com.meldevo.m11.arch.datasource.SetResult;
import com.meldevo.m11.arch.m11component.IM11Component;
import com.meldevo.m11.arch.storage.IPermanentStorage;
import com.meldevo.m11.arch.storage.ITemporaryStorage;
import com.meldevo.m11.arch.storage.StorageEntryException;
import com.meldevo.m11.components.OSshutdownerlet.Formatters.OSshutdownerletNameFormatter;
import com.meldevo.m11.debug.DEBUG;
import com.meldevo.m11.debug.util.ParameterDebugModel;
import com.meldevo.m11.ds.arch.interfaces.DataConsumer;
import com.meldevo.m11.ds.arch.interfaces.DataSource;
import com.meldevo.m11.ds.arch.interfaces.M11Component;
import com.meldevo.m11.ds.services.shutdownGroup.capabilitiesGroup.OSshutdown;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.DelayBeforeExecuting;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.ID;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Name;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.Shutdown;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.ShutdownerletDirectory;
import com.meldevo.m11.ds.services.shutdownGroup.shutdownerletGroup.TimeToExecute;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>
 * <strong>Purpose:</strong>: &nbsp;This component runs the operating system shutdown executable, read from permanent storage,
 * after a configurable delay once the Shutdown oid is set.
 * 
 * @see IDataSource
 * @see IDataConsumer
 * @see IComponent
 * @see IM11Component
 * @see IPermanentStorage
 * 
 */
public class OSshutdownerlet implements IComponent, IM11Component, IDataSource, IDataConsumer
{
	private static final String kOSshutdownerletName		= "OS Shutdownerlet";
	private static final String kComponentId				= "OSshutdownerlet";
	private final int kDefaultShutdownDelay = 10;
	private final String kExecutionScriptDelay = "10";
	private final String kComponentVersion = "1.0.0";
	/**
	 * These keys are stored under this component's ID in permanent storage; renaming one makes
	 * earlier stored values unreachable.
	 */
	private final static String kTotalExecutionTime = "TotalExecutionTime";
	private final static String kExecutionDelay = "ExecutionDelay";
	private final static String kExecutableName = "ShutdownExe";

	private boolean theComponentIsEnabled = true;

	/**
	 * Built in init, so getSupportedOids needs init to have run first.
	 */
	private Vector 			 theSupportedOids;	
	private IDataSource 	 theDataSource;
	private OSshutdownerletNameFormatter theOSshutdownerletNameFormatter;
	private IPermanentStorage thePermanentStorage;
	/**
	 * These defaults, 10 seconds each, stay in effect when init cannot read the stored values.
	 */
	private Integer theTotalTimeToExecute = new Integer(kExecutionScriptDelay);
	private Integer theExecutionDelay = new Integer(kDefaultShutdownDelay);

	/**
	 * Controlled class implementation of 'get' operation. This implementation assumes no data validation, no data translation, no use of data security, etc.
	 * 
	 * @param oid <code>ObjectId</code> of the data to get.
	 * @return <code>GetResult</code> - Container that holds the status of the get operation as well as holding the return value of the get.
	 *
	 */
	public GetResult get( ObjectId oid )
	{
		GetResult getResult	= new GetResult();

		/** Check if the component is enabled, if it is, then proceed with the get. */
		if ( theComponentIsEnabled )
		{
			try
			{
				// An oid matching none of these checks returns the new GetResult with no value and
				// no error set.
				if( oid.equals( ID.kOid ) )
					getResult.setValue( OSshutdown.kOid );
					
				if( oid.equals( Name.kOid ) )
					getResult.setValue( kOSshutdownerletName );

				if( oid.equals( DelayBeforeExecuting.kOid ) )
					getResult.setValue( theExecutionDelay );
					
					if( oid.equals( TimeToExecute.kOid ) )
					getResult.setValue( theTotalTimeToExecute );

			}
			catch( Exception err )
			{
				DEBUG.Log( kComponentId, "Get failed", new ParameterDebugModel(oid) );
				getResult.setError();
			}
		}
		else
		{
			// While suspended, only the ID oid can be read; every other oid is an error.
			if( oid.equals( ID.kOid ) )
				getResult.setValue( OSshutdown.kOid );
			else
			getResult.setError();
		}
		
		return getResult;
	}
	
	/**
	 * Implementation of 'get' operation with one additional parameter, get type in addition to the <code>const OID</code> parameter.  This implementation performs same tasks as the above 'get' and also handles 'get' with one additional parameter getType. The
	 * following get types are handled <br>
	 * 
	 * 0 -> Controlled Get <br>
	 * 1 -> Force Read <br>
	 * 2 -> Poll On Change <br>
	 * 3 -> Priviledged Get (Only for Formatters) <br>
	 * 
	 * @param oid <code>ObjectId</code> of the data to get.
	 * @param getType A data item indicating the type of get to take place.
	 * @return <code>GetResult</code> - Container that holds the status of the get operation as well as holdig the return value of the get.
	 * @exception InvalidObjectIdException thrown if the object id is invalid.
	 *
	 */
	public GetResult get( ObjectId oid, int getType ) throws InvalidObjectIdException
	{
		GetResult getResult	= new GetResult();

		/** Check if the component is enabled, if it is, then proceed with the get. */
		if ( theComponentIsEnabled )
		{
			// While suspended, every get type returns the new GetResult unchanged.
			switch ( getType )
			{
				case 0: // Controlled Get
					getResult	= this.get( oid );
					break;
			
				case 1: // Force Read
					getResult.setValue( new Availability(true) );
					break;

				case 2: // Poll On Change
					getResult.setError();
					break;

				case 3: // Privileged Get
					// This returns the formatter object, not a string. The formatter is only built
					// in start, so before that the value is null.
					if( oid.equals( Name.kOid ) )
						getResult.setValue ( theOSshutdownerletNameFormatter );
					else
						throw new InvalidObjectIdException();
					break;
			
				default:
					DEBUG.Log( kComponentId, "Invalid Get code or Get type", new ParameterDebugModel(oid, new Integer(getType) ) );
					throw new InvalidObjectIdException();
			}
		}
	
		return getResult;
	}
    
    /**
     * This method is not supported, an InvalidObjectIdException shall be thrown
     */
    public GetResult get( ObjectId oid, Object vendorSpecificData ) throws InvalidObjectIdException, CommunicationException, InvalidValueException
    {
        throw new InvalidObjectIdException("This component does not support this method.");
    }

	/**
	 * Returns the ComponentID for the IComponent that this DP is implementing. The ID must be a singleton for the type of object implementing the DP. For instance if DPI implements the DS model in two or more Date Processors, they all must have the same
	 * name for the ID.
	 * 
	 * @return The ID of the IComponent Object.
	 */
	public ComponentID getComponentID()
	{
		return new ComponentID( kComponentId );
	}

	/**
	 * Returns the global default locale specific name for the IComponent that this IComponent is implementing.
	 * 
	 * @return The default locale specific name of the IComponent.
	 */
	public String getComponentName()
	{
		return kOSshutdownerletName;
	}

	/**
	 * Returns the version number for this IComponent.
	 * 
	 * @return The version number for this IComponent Object.
	 */
	public String getComponentVersion()
	{
		return kComponentVersion;
	}
	
	/**
	 * Used for finding instances that implement the M11 Component model, such as DP.
	 * 
	 * @param oid <code>ObjectId</code> of the instance's M11 Component
	 * @return A pointer to the M11 Component
	 * @exception InvalidObjectIdException
	 */

	public Object getInstanceOf( ObjectId oid ) throws InvalidObjectIdException
	{
		Object		 		instance	= null;
        
            //
		// Check the passed in oid, if it's equal to M11Component.kOid then
		// return a pointer to the IM11Component instance.
		//
		if( oid.equals( M11Component.kOid ) )
			instance	= this;
		else
		{
			DEBUG.Log( kComponentId, "Invalid Instance", new ParameterDebugModel(oid) );
			throw new InvalidObjectIdException();
		}
		
		return instance;
	}

	/**
	 * Used for finding interfaces that extend the Data Source model, such as IDataSource or IDataConsumer.
	 * 
	 * @param oid <code>ObjectId</code> of the instance's model extension
	 * @return A pointer to the M11 Component
	 * @exception InvalidObjectIdException
	 */
	public Object getInterface( ObjectId oid ) throws InvalidObjectIdException
	{
		Object				returnValue = null;

		// Both interfaces are served by this same object.
		if ( oid.equals( DataSource.kOid ) )
			returnValue = this;
		else
			if ( oid.equals( DataConsumer.kOid ) )
				returnValue = this;
			else
			{
				DEBUG.Log( kComponentId, "Bad Interface", new ParameterDebugModel(oid) );
				throw new InvalidObjectIdException();
			}
			
		return returnValue;
	}

	/**
	 * Retrieves the shutdown executable string from permament storage
	 */
	public String getShutdownFileName()
		throws InvalidValueException
	{
		String Executable;
		try
		{
			// Needs init to have set the permanent storage. A missing entry becomes an
			// InvalidValueException for the caller.
			Executable = (String)thePermanentStorage.readData( getComponentID(), kExecutableName );
		}
		catch (StorageEntryException Excep)
		{
			DEBUG.Log( kComponentId, "getShutdownFileName:  Cannot retrieve shutdown executable name from permanent storage" );
			throw new InvalidValueException("Cannot retrieve shutdown executable name from permanent storage" );
		}			
		return Executable;			
	}
	


	/**
	 * Returns an <code>Enumeration</code> of <code>ObjectId</code>'s that this component supports.
	 *
	 * @return The IDs of a component instance.
	 */
	public Enumeration getSupportedOids()
	{
		return theSupportedOids.elements();
	}
	
	
	/**
	 * This method shall be called before the start method. It reads the total execution
	 * time and the execution delay from the permanent storage.
	 * @see com.meldevo.m11.arch.storage.IPermanentStorage
	 */
	 public void init( IPermanentStorage permanentStorage )
	 {
		// Cache from permanent storage the OS execution time to determine shutdown sequence.
		thePermanentStorage = permanentStorage;
		// Each value is read on its own, so one failed read, including a stored value that is not
		// an Integer, keeps only that default.
		try
		{
			theTotalTimeToExecute = (Integer)thePermanentStorage.readData( getComponentID(), kTotalExecutionTime );
		}
		catch(Exception Excep)
		{
			DEBUG.Log( kOSshutdownerletName, "Init:  could not read from permanent storage" );
		}

		try
		{
			theExecutionDelay = (Integer)thePermanentStorage.readData( getComponentID(), kExecutionDelay );
		}
		catch(Exception Excep)
		{
			DEBUG.Log( kOSshutdownerletName, "Init:  could not read from permanent storage" );
		}
		
		// Entering run mode, initialize anything else that may be necessary.
		theSupportedOids	= new Vector();

		// Shutdown is listed as supported, but get sets no value for it.
		theSupportedOids.addElement( ID.kOid );
		theSupportedOids.addElement( Name.kOid );
		theSupportedOids.addElement( DelayBeforeExecuting.kOid );
		theSupportedOids.addElement( TimeToExecute.kOid );
		theSupportedOids.addElement( Shutdown.kOid );
	}

	public void resume()
	{
		theComponentIsEnabled = true;
	}

	/**
	 * Controlled class implementation of 'set' operation to shut down the operating system or change the shutdown timing. This implementation assumes no data validation, no data translation, no use of data security, etc.
	 *
	 * @param oid <code>ObjectId</code> of the data to set.
	 * @param data <code>Object</code> of the data to store in the data point.
	 * @return <code>SetResult</code> - The result of the set operation. Return value of set is 'success' or 'error'
	 */
	public SetResult set( ObjectId oid, Object data )
	{
		// Initialize the return status.
		SetResult setResult = new SetResult();

		/** Check if the component is enabled, if it is, then proceed with the set. */
		if ( theComponentIsEnabled )
		{
			if ( oid.equals( Shutdown.kOid ) )
			{
				try        
				{
					// Call OS shutdown script/executable after the execution delay.
					//
					// Command format is: Executable, total execution time.
					String ShutdownCommand = getShutdownFileName().concat(" ").concat(theTotalTimeToExecute.toString());
					// The delay is copied when the thread is created, so a later change to
					// DelayBeforeExecuting does not affect a shutdown already pending. Every
					// Shutdown set starts another thread, and none can be cancelled from here.
					DelayedOSShutdowner KillApplication = new DelayedOSShutdowner(ShutdownCommand, theExecutionDelay.intValue(), kComponentId );
					KillApplication.start();
				
					// Success is reported once the thread has started; whether the command later
					// runs is only logged by the thread.
					setResult.setSuccessful( true );
				}
				catch( Exception err )
				{
					// setSuccessful is not called on this path, so the result keeps its initial
					// status.
					DEBUG.Log( kComponentId, "Set failed", new ParameterDebugModel(oid, data) );
				}
			}
			else if ( oid.equals( DelayBeforeExecuting.kOid ) )
			{
				// The data must be an Integer; the cast runs outside the try block, so any other
				// type throws to the caller before anything changes.
				theExecutionDelay = (Integer)data;
				try
				{
					thePermanentStorage.writeData( getComponentID(), kExecutionDelay, theExecutionDelay );
				}
				catch(Exception Excep)
				{
					DEBUG.Log( kOSshutdownerletName, "Set:  could not write to permanent storage (theExecutionDelay)", new ParameterDebugModel(theExecutionDelay) );
				}
				// The value in memory changes and success is reported even when the storage write
				// fails, so it can be lost on restart.
				setResult.setSuccessful( true );
			}
			else if ( oid.equals( TimeToExecute.kOid ) )
			{
				theTotalTimeToExecute = (Integer)data;
				try
				{
					thePermanentStorage.writeData( getComponentID(), kTotalExecutionTime, theTotalTimeToExecute );
				}
				catch(Exception Excep)
				{
					DEBUG.Log( kOSshutdownerletName, "Set:  could not write to permanent storage (theTotalTimeToExecute)", new ParameterDebugModel(theTotalTimeToExecute) );
				}
				setResult.setSuccessful( true );
			}
		}
		else
			setResult.setSuccessful( false );
		
		return setResult;
	}

	/**
	 * Set the component's data source. This is for data sources that are data consumers.
	 * 
	 * @param dataSource An interface pointer to the data source.
	 */
	public void setDataSource( IDataSource dataSource )
	{
		theDataSource = dataSource;
	}

	/**
	 * This is the entry point for the OS Shutdownerlet.
	 * 
	 * @exception ComponentFailureException This exception is thrown if there is a problem getting the name from the shutdownerlet
	 */
	public void start() throws ComponentFailureException
	{
		String ShutdownerletLocation = null;

		try
		{
			// Needs setDataSource first. Any failure here, including a missing data source,
			// becomes a ComponentFailureException and leaves the formatter unset.
			ShutdownerletLocation = ( String )theDataSource.get( ShutdownerletDirectory.kOid ).getValue();
		}
		catch (Exception RunTimeExcep)
		{
			DEBUG.Log(kComponentId, "start:  shutdownerlet get failed");
			throw new ComponentFailureException(this.getComponentName());
		}
		
		theOSshutdownerletNameFormatter = new OSshutdownerletNameFormatter( ShutdownerletLocation );
		// start also re-enables a suspended component.
		theComponentIsEnabled = true;
	}
	
	/**
	 * This is the alternate entry point for the OS Shutdownerlet.  It it called instead of start when this component was suspended/resumed instead of stopped/started, such as when getComponent() or putComponent() is called on the component.
	 * 
	 * @param temporaryStorage Pointer to the temporary storage facility.
	 * @exception ComponentFailureException This exception is thrown if there is a problem getting the name from the shutdownerlet
	 */
	
	public void start( ITemporaryStorage temporaryStorage )
		throws ComponentFailureException
	{
		// start runs first so that a failure throws before the saved values are applied.
		start();
		Vector TemporaryStore = temporaryStorage.getVector();
		// Index 0 is the total time and index 1 is the delay, matching the order written in
		// stop(ITemporaryStorage).
		theTotalTimeToExecute = (Integer)TemporaryStore.elementAt(0);
		theExecutionDelay = (Integer)TemporaryStore.elementAt(1);
	}
	
	/**
	 * Stop the component.
	 *  
	 */
	public void stop()
	{
	}


	/**
	 * This is the alternate exit point for the OS Shutdownerlet.  It it called instead of stop when this component was suspended/resumed instead of stopped/started, such as when getComponent() or putComponent() is called on the component.
	 * 
	 * @param temporaryStorage Pointer to the temporary storage facility.
	 */
	
	public void stop( ITemporaryStorage temporaryStorage )
	{
		Vector tempStore = new Vector();
		// This order must match the indexes read back in start(ITemporaryStorage).
		tempStore.addElement(theTotalTimeToExecute);
		tempStore.addElement(theExecutionDelay);
		temporaryStorage.saveVector(tempStore);
		stop();
	}

	public void suspend()
	{
		// While disabled, set does nothing and get only answers the ID oid.
		theComponentIsEnabled = false;
	}
}
