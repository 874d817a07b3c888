package com.cisco.cp.common.locale;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Process-wide holder of the system and logging locales, each with its own bundle cache keyed by
 * module name.
 */
public class CPLocaleManager
{
	/**
	* Private references.
	*/
	// handle to singleton.
	private static CPLocaleManager _SINGLETON = null;
	
	// HashMap for cached system resource bundles.
	private HashMap<String, ResourceBundle> _cachedSystemBundleMap =
			new HashMap<String, ResourceBundle>();
	
	// HashMap for cached logging banles 
	private HashMap<String, ResourceBundle> _cachedLoggingBundleMap =
			new HashMap<String, ResourceBundle>();
	
	private CPLocale _cpSystemLocale = null;
	
	private CPLocale _cpLoggingLocale = null;
	
	private CPLocaleManager()
	{
	}
	
	/**
	 * Created on the first call; the same instance is returned afterwards.
	 */
	public static CPLocaleManager getInstance()
	{
		if(null == _SINGLETON)
		{
			_SINGLETON = new CPLocaleManager();
		}
		return _SINGLETON;
	}
	
	/**
	 * Setting a new system locale does not clear the system cache. Bundles already cached keep
	 * their earlier language.
	 */
	public void setCPSystemLocale(String language, String country)
	{
		_cpSystemLocale = new CPLocale(language, country);
	}	
	
	public void setCPSystemLocale(Locale locale)
	{
		// The locale must not be null.
		_cpSystemLocale = new CPLocale(locale.getLanguage(), locale.getCountry());
	}
	
	public void setCPSystemLocale(CPLocale cpSystemLocale)
	{
		_cpSystemLocale = cpSystemLocale;
	}
		
		
	/**
	 * Falls back to English/US when no system locale was set before the first read.
	 */
	public CPLocale getCPSystemLocale()
	{
		if(null == _cpSystemLocale)
		{
			_cpSystemLocale = new CPLocale();
		}
		return _cpSystemLocale;
	}
	
	/**
	 * A null module name is ignored. A stored null bundle counts as a miss on lookup and gets
	 * loaded again.
	 */
	public void addSystemResourceBundle(String msgModuleName, ResourceBundle resourceBundle)
																			throws Exception
	{
		if(null == msgModuleName) return;
			
		// add resource bundle to the HashMap with associated module name which is the key.
		_cachedSystemBundleMap.put(msgModuleName, resourceBundle);		
	}	
	
	public ResourceBundle getSystemResourceBundle(String msgModuleName) throws Exception
	{
		// check whether there are any entries inside MODULE-MSG-BUNDLE
		// MAP cache or not.
		ResourceBundle resourceBundle = null;
		// Skips the lookup only when the cache is empty.
		if(_cachedSystemBundleMap.size() > 0)
		{
			// get the resource bundle from map cache for resource bundle.
			Object bundleObj = _cachedSystemBundleMap.get(msgModuleName);
			if(null != bundleObj)
			{
				resourceBundle = (ResourceBundle)bundleObj;
			}
		}

		// check whether the resource bundle object is present or not within
		// the cache, if not then create one and cache it again.
		if(null == resourceBundle)
		{
			// A missing bundle throws from here, so the exception propagates and nothing is
			// cached.
			resourceBundle = getCPSystemLocale().getResourceBundle(msgModuleName);
			
			if(resourceBundle == null)
			{
				//Resource bundle does not exist for this file. So return null.
				return null;
			}
			_cachedSystemBundleMap.put(msgModuleName, resourceBundle);
		}
		
		return resourceBundle;
	}
	
	/**
	 * Returns the live cache map, not a copy; changes made by the caller alter the cache.
	 */
	public Map getAllSystemResourceBundles()
	{
		return _cachedSystemBundleMap;
	}
	
	/**
	 * No method of this class replaces the logging locale, so it is English/US once created here.
	 */
	public CPLocale getCPLoggingLocale()
	{
		if(null == _cpLoggingLocale)
		{
			_cpLoggingLocale = new CPLocale();
		}
		return _cpLoggingLocale;
	}	
	
	public ResourceBundle getLoggingResourceBundle(String msgModuleName) throws Exception
	{
		// check whether there are any entries inside MODULE-MSG-BUNDLE
		// MAP cache or not.
		ResourceBundle resourceBundle = null;
		if(_cachedLoggingBundleMap.size() > 0)
		{
			// get the resource bundle from map cache for resource bundle.
			Object bundleObj = _cachedLoggingBundleMap.get(msgModuleName);
			if(null != bundleObj)
			{
				resourceBundle = (ResourceBundle)bundleObj;
			}
		}

		// check whether the resource bundle object is present or not within
		// the cache, if not then create one and cache it again.
		if(null == resourceBundle)
		{
			resourceBundle = getCPLoggingLocale().getResourceBundle(msgModuleName);
			
			if(resourceBundle == null)
			{
				//Resource bundle does not exist for this file. So return null.
				return null;
			}
			_cachedLoggingBundleMap.put(msgModuleName, resourceBundle);
		}
		
		return resourceBundle;		
	}	
}
