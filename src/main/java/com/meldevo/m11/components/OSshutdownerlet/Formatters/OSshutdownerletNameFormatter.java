package com.meldevo.m11.components.OSshutdownerlet.Formatters;

import com.meldevo.m11.arch.IFormatter;
import com.meldevo.m11.arch.UnsupportedLocaleException;
import com.meldevo.m11.debug.DEBUG;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * This formatter returns the localized shutdownerlet name from the resource bundle found in the shutdownerlet directory.
 */
public class OSshutdownerletNameFormatter implements IFormatter
{
  private final String kOSshutdownerletName = "OS Shutdownerlet";
  private String theResourceFileLocation;
  private static final String kResourceBundle = "OSshutdownerletNames";
  private static final String kOSshutdownerletNameKey	= "name";
	
	/**
	 * The location is used as a prefix for the bundle base name, so it must be a path that
	 * ResourceBundle can resolve.
	 */
	public OSshutdownerletNameFormatter( String nameLocation )
	{
	theResourceFileLocation = nameLocation;
	}

	/**
	 * Returns a locale specific formatted object.  This method assumes
	 * that that default locale is supported by this formatter.
	 * @param obj - Not used
	 * @return A localized shutdownerlet name, or null if the default locale is not supported.
	 */
	public String format( Object obj )
	{
		String formatStr;
		Locale defaultLocale = Locale.getDefault();	
		
		// A missing bundle or key, reported by ResourceBundle as an unchecked
		// MissingResourceException, is logged here and turns into null.
		try
		  {
			 formatStr = format( obj, defaultLocale );
		  }
		catch( Exception confExcep )
		  {
			 DEBUG.Log( kOSshutdownerletName, "format: Default locale not supported" );
			 formatStr = null; 
		  }
		return formatStr;
  }
  
	/**
	 * Returns a locale specific formatted object.
	 * @param obj - Not used
	 * @param locale - A java.util.Locale object
	 * @exception UnsupportedLocaleException Thrown if the translator cannot translate
	 * up to the specified locale.
	 * @return A localized shutdownerlet name.
	 */
	public String format( Object obj, Locale locale ) throws UnsupportedLocaleException
	{
		// A location of "shutdown" looks up "shutdown/OSshutdownerletNames" for the given locale
		// and then its fallbacks.
		ResourceBundle	theBundle = ResourceBundle.getBundle( theResourceFileLocation + "/" + kResourceBundle, locale );
		return theBundle.getString( kOSshutdownerletNameKey );
	}
}
