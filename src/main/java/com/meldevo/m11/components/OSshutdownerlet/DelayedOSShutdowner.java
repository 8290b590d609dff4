/*
 * Waits on its own thread for a delay in seconds plus a fixed margin, then launches a command,
 * logging under the debug id if the wait or launch throws.
 */
package com.meldevo.m11.components.OSshutdownerlet;

import com.meldevo.m11.debug.DEBUG;

public class DelayedOSShutdowner extends Thread
{
   private int theDelayTime = 0;
   private String theExecutable;
   private String theDebugId;
   private static final int kSecondsToMilliSecondsConversion = 1000;
   /**
    * Margin in milliseconds, added after conversion: a 10-second delay sleeps 10*1000+5000 = 15000
    * ms.
    */
   private static final int kShareUPSSafetyMargin = 5000;
   
   public DelayedOSShutdowner(String aCommand, int aDelayInSeconds, String aDebugId)
   {
   	  theExecutable = aCommand;
	  theDelayTime = aDelayInSeconds;
	  theDebugId = aDebugId;
   }
   
   public void run()
   {
   	  try 
   	  {
   	  	// Wait for the configured delay plus a fixed safety margin before running the command.
   	  	sleep(theDelayTime*kSecondsToMilliSecondsConversion+kShareUPSSafetyMargin);
   	    DEBUG.Trace("$$$$$$$$$$$$$$ Shutdowner command");
   	    DEBUG.Trace(theExecutable);
		DEBUG.Trace("$$$$$$$$$$$$$$$$$$$$$$$$$");
		// Runtime.exec splits the string on whitespace into program and arguments; the process is
		// not waited on.
		Runtime.getRuntime().exec(theExecutable);
   	  }
   	  catch (Exception GeneralExcep)
   	  {
		DEBUG.Log(theDebugId, "Could not execute shutdown script");
   	  }
	}
}
