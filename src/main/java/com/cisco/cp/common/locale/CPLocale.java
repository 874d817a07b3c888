/*
 * Wraps a java.util.Locale built from a language and country, defaulting to en/US, and resolves
 * resource bundles and formatted messages for it. getL10NMessage gets the bundle through
 * getResourceBundle, looks up the key, then applies MessageFormat only when arguments are given.
 */
package com.cisco.cp.common.locale;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.ResourceBundle;

// locale information for a specific language/country.
public class CPLocale
{
	// misc.
	public final static String _MISSING_MODULE_NAME = "null resource bundle";
	public final static String _RESOURCE_BUNDLE_PROBLEM = "resource bundle problem";
	public final static String _LOCALE_PROBLEM = "locale problem";
	public final static String _MESSAGE_NOT_FOUND =  "message not found";
	
	// difference languages.
	public static final String _LANGUAGE_ENGLISH =  "en";
	public static final String _LANGUAGE_JAPANESE = "ja";
	public static final String _LANGUAGE_HIN = "hin";

	// difference countries.
	public static final String _COUNTRY_US = "US";
	public static final String _COUNTRY_JAPAN = "JP";
	public static final String _COUNTRY_INDIA = "IN";

	// locale information for a specific language/country.
	private String _language = _LANGUAGE_ENGLISH;
	private String _country = _COUNTRY_US;
	
	// locale instance which is used to get messages from poperties files.
	private Locale _locale = null;

	// constructor.
	public CPLocale()
	{	
		_locale = new Locale(_language, _country);
	}

	public CPLocale(String language, String country)
	{
		// Copying with new String means a null language or country throws NullPointerException
		// here.
		_language = new String(language);
		_country = new String(country);
		_locale = new Locale(_language, _country);
	}

	public Locale getLocale () { return _locale; }

	public ResourceBundle getResourceBundle(String msgModuleName)
																	throws Exception
	{
		// check params.
		if(null == msgModuleName)
		{
			throw new CPLocaleException(_MISSING_MODULE_NAME);
		}
		
		// check locale.
		if(null == _locale)
		{
			throw new CPLocaleException(_LOCALE_PROBLEM);
		}
		
		// getBundle falls back through less specific candidates, such as module_ja_JP, then
		// module_ja, then the JVM default locale, then the base module bundle. It throws
		// MissingResourceException when none exists.
		return ResourceBundle.getBundle(msgModuleName, _locale);
	}

	public String getL10NMessage(String msgModuleName, String msgKey, Object[] msgArguments)
																								throws Exception
	{
		String retMessage = null;
		ResourceBundle resourceBundle = getResourceBundle(msgModuleName);
		if(null == resourceBundle)
		{
			throw new CPLocaleException(_RESOURCE_BUNDLE_PROBLEM);
		}
		
		// ResourceBundle.getString throws MissingResourceException for an unknown key, and that
		// exception reaches the caller.
		retMessage = resourceBundle.getString(msgKey);
		if(null == resourceBundle)
		{
			throw new CPLocaleException(_MESSAGE_NOT_FOUND);
		}
		
		if(null != msgArguments)
		{
			// For example the pattern "Found {0} items" with arguments {3} becomes "Found 3
			// items"; with null arguments the pattern is returned as stored.
			retMessage = MessageFormat.format(retMessage, msgArguments);
		}
		return retMessage;
	}

	public String getL10NMessage(String msgModuleName, String msgKey)
																								throws Exception
	{
		return getL10NMessage(msgModuleName, msgKey, null);
	}
}
