/*
 * Holds the hardware dictionary in keyed tables for devices, network modules, WICs, VICs,
 * interface types and controller types, shared through one lazily created instance. GetInstance
 * loads the default HWDictionary.xml and then the zh file through CPHWDictionaryHandler, which
 * calls the add methods. Every add keeps the first value stored for a key, so default-file entries
 * win over zh entries with the same key. getDevice also resolves unknown names by model number or
 * a placeholder, caches the result, and hides zh entries when the system locale is English or
 * unset.
 */
package com.cisco.cp.engine.router.dictionary;

import com.cisco.cp.loader.system.CPResourceManager;
import com.cisco.cp.logger.CPLogger;
import com.cisco.cp.saxparser.XmlApp;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

//Singleton class
public final class HWDictionary
{
	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.engine.router.dictionary.HWDictionary");

	private Hashtable _devices = new java.util.Hashtable();
	private Hashtable _NMs = new java.util.Hashtable();
	private Hashtable _WICs = new java.util.Hashtable();
	private Hashtable _VICs = new java.util.Hashtable();
	private Hashtable _interfaces;
	private Hashtable _controllers = new java.util.Hashtable();
	private CPHWDictionaryHandler handler;
	private static final String HWDICTIONARY_FILE_NAME = "HWDictionary";
	private static final String HWDICTIONARY_FILE_NAME_EXTENSION = ".xml";
	private static HWDictionary instance = null;
	
	
	/**
	 * instance is assigned before the loads because populateHWDictionary hands the static
	 * instance, not this, to the handler.
	 */
	public static HWDictionary GetInstance()
	{
		if (instance == null ) {
			instance = new HWDictionary();
		 	instance.populateHWDictionary();
		 	instance.populateHWDictionary("zh");
		}
		return instance;
	}
	
	
	public void populateHWDictionary()
	{
		populateHWDictionary("");
	}
	
	/**
	 * null, empty or en selects HWDictionary.xml; any other locale, such as zh, selects
	 * HWDictionary_zh.xml, resolved relative to this class's package. A parse exception is printed
	 * and swallowed, leaving whatever was added before it.
	 */
	public void populateHWDictionary(String locale) 
	{		
		String fileName; 		
		if (locale != null && !(locale.equals("")) && !(locale.equals("en")) )
			fileName = HWDICTIONARY_FILE_NAME + '_' + locale + HWDICTIONARY_FILE_NAME_EXTENSION;
		else
			fileName = HWDICTIONARY_FILE_NAME + HWDICTIONARY_FILE_NAME_EXTENSION; 
    
		// Entries always land in the singleton, whichever object this method is called on.
		handler = new CPHWDictionaryHandler(instance, locale);
		XmlApp app = new XmlApp(handler);
		InputStream in	= this.getClass().getResourceAsStream(fileName);
		
		try {
			app.doParse(in);
		} catch (Exception exp) { exp.printStackTrace(); }

	}

	private HWDictionary() {
		_interfaces = new Hashtable();
	}
	
	
	public Hashtable getDevices()
	{
		return _devices;
	}
	
	public HWEntity getDevice(String key)
	{
		HWEntity dev = (HWEntity)_devices.get(key);

		// If a dev was not found, compare the input to the Family names in the 
		//   dictionary.  If there is a match, then create a HWEntity so that 
		//   Configglets can be created based on the family attributes
		if (dev == null) {
			// Match only applies to routers, and router devices are differentiated
			//   by their model numbers
			StringBuffer model = new StringBuffer();
			// Collects a run of digits, dropping any run shorter than three that is followed by a
			// non-digit; e.g. "CISCO2811-K9" yields "2811" at the '-', "AB12C" yields nothing, and
			// a key ending in digits keeps that final run whatever its length.
			for (int i = 0; i < key.length(); i++) {
				String letter = "" + key.charAt(i);
				// See if current char is a number.  If so, keep it.
				try {
					Integer.parseInt(letter);
					model.append(letter);
				} catch (NumberFormatException e) {
					// Not a number
					if (model.length() >= 3)
						// First word comprised entirely of numbers - must be Model
						break;
					// Otherwise, this is still a letter - just continue
					model = new StringBuffer();
				}
			}

			// The first device key containing the model digits is used; Hashtable key order is
			// unspecified, so with several matches which one wins is not fixed.
			if ((model.toString().trim()).length() > 0) {
				Enumeration deviceEnum = _devices.keys();
				String deviceKey;
				while (deviceEnum.hasMoreElements()) {
					deviceKey = (String)deviceEnum.nextElement();
					if (deviceKey.indexOf(model.toString()) != -1) {
						dev = (HWEntity)_devices.get(deviceKey);
						// A switch match ends the search with no entry, which falls through to the
						// placeholder below.
						if (dev.getFamily().equalsIgnoreCase("Switches")) {
							// We do not care about switches yet
							dev = null;
							break;
						}
						
						// The variant is a copy, so the model's own entry keeps its name and category.
						dev = ((HWDevice)dev).clone();
						((HWDevice)dev).setCategory(HWDevice.VARIANT);
						// Now fill in dynamic informaiton into the device
						((HWDevice)dev).setName(key);
						((HWDevice)dev).setLabel(key);
						break;	// found a match.  break out of loop
					}
				}
			}

			// If we still have not created a HW Entity, create one now so 
			//   that Configlet Criteria can be evualated on it
			if (dev == null) {
				// The placeholder uses the key as mainboard, name, label and family, with slot
				// "0", an empty attribute table and an empty locale, so the zh filter never hides
				// it.
				dev = new HWDevice(key, "0", 0, key, key, key, new Hashtable());
		                dev.setLocale("");
				((HWDevice)dev).setCategory(HWDevice.UNSUPPORTED);
			}

			// So that we don't have to do this again, add it to the devices
			_devices.put(key, dev);
		} 
		else {
		        // Only stored entries reach this filter, cached variants and placeholders
		        // included; a variant keeps the locale of the entry it was cloned from.
		        String locale = CPResourceManager.getInstance().getSystemResource("CP_System_Locale_Language");
		     	// Entries loaded from the zh file come back as null when the system locale is
		     	// unset, empty or en.
		     	if ((locale == null || locale.length() == 0 || locale.equalsIgnoreCase("en")) 
		     	    && dev.getLocale() != null && dev.getLocale().equals("zh")) {
		     	    return null; 	
		     	}
		}
		return dev;
	}
	
	public Hashtable getNMs()
	{
		return _NMs;
	}

	public HWEntity getNM(String key)
	{
		return (HWEntity)_NMs.get(key);
	}
	
	public Hashtable getWICs()
	{
		return _WICs;
	}
	
	public HWEntity getWIC(String key)
	{
		return (HWEntity) _WICs.get(key);
	}
	
	public HWEntity getVIC(String key)
	{
		return (HWEntity) _VICs.get(key);
	}
	
	/**
	 * Interface and controller tables are keyed by Integer, so the int is boxed before lookup;
	 * getControllers(int) does the same lookup.
	 */
	public ControllerType getController(int type)
	{
		Integer obj = new Integer(type);
		return (ControllerType) _controllers.get(obj);
	}

	public IfType getif(int type)
	{
		Integer obj = new Integer(type);
		return (IfType) _interfaces.get(obj);
	}
	
	public ControllerType getControllers(int type) {
		Integer obj = new Integer(type);
		return (ControllerType)_controllers.get(obj);
	}

	public Hashtable getControllers() {
		return _controllers;
	}
	

	public Hashtable getifs()
	{
		return _interfaces;
	}
	
	/**
	 * Drops the new type when the key is taken or an equal value is already stored under another
	 * key, since Hashtable.contains compares values with equals.
	 */
	public void addControllerType(int type, ControllerType ctype)
	{
		Integer key = new Integer(type);
		if (! _controllers.containsKey(key)) {
			if (!_controllers.contains(ctype)) {
				_controllers.put(key,ctype);
			}
		}
	}
	
	public void addInterfaceType(int type, IfType iftype)
	{
		Integer key = new Integer(type);
		if (! _interfaces.containsKey(key)) {
			if (!_interfaces.contains(iftype)) {
				_interfaces.put(key,iftype);
			}
		}
	}

	/**
	 * Same first-wins rule as addControllerType; WICs, VICs and network modules arrive keyed by
	 * pid or partno.
	 */
	public void addWIC(String key,HWEntity entity)
	{
		if (! _WICs.containsKey(key)) {
			if (!_WICs.contains(entity)) {
				_WICs.put(key,entity);
			}
		}
	}

	public void addVIC(String key,HWEntity entity)
	{
		if (! _VICs.containsKey(key)) {
			if (!_VICs.contains(entity)) {
				_VICs.put(key,entity);
			}
		}	
	}

	public void addNM(String key,HWEntity entity)
	{
		if (! _NMs.containsKey(key)) {
			if (!_NMs.contains(entity)) {
				_NMs.put(key,entity);
			}
		}
	}	

   /**
    * Same first-wins rule; getDevice writes into this table directly, so a cached variant or
    * placeholder blocks a later addDevice with that key.
    */
   public void addDevice(String key,HWEntity entity)
    {
        if (! _devices.containsKey(key)) {
            if (!_devices.contains(entity)) {
                _devices.put(key,entity);
            }
        }
    }
	/**
	 * Builds user.dir, the file separator and HWDictionary.xml into a working-directory path, not
	 * the classpath resource that populateHWDictionary reads.
	 */
	public String getHWDictionaryFilePath()
    {
        Properties prop =System.getProperties();
        String path = prop.getProperty("user.dir");
        return path.concat(prop.getProperty("file.separator")).concat(HWDICTIONARY_FILE_NAME).concat(HWDICTIONARY_FILE_NAME_EXTENSION);
    }	

	/**
	 * Logs each table in turn, along with every module's and device's components, through the
	 * debug logger.
	 */
	public void print()
	{
		Enumeration e = _interfaces.elements();
		
		_cpLogger.debug("Interfaces :");
		
		while (e.hasMoreElements())
		{
			IfType obj = (IfType) e.nextElement();
			_cpLogger.debug("Iftype type = " + obj.getType() + " name = " + obj.getName());
		}
		
		e = _NMs.elements();
		_cpLogger.debug("\nNetwork Modules :");
		while (e.hasMoreElements())
		{
			HWEntity ent = (HWEntity) e.nextElement();
			_cpLogger.debug("NM name = " + ent.getName() + " label = " + ent.getLabel() + " PartNo = " + ent.getPartNo());
			
			Enumeration en = ent.getHWComponents().elements();
			while (en.hasMoreElements())
			{
				HWComponent comp = (HWComponent) en.nextElement();
				_cpLogger.debug("    Component type = "+ comp._type + " count = " + comp._count);
			}
		}
		
		e = _WICs.elements();
		_cpLogger.debug("\nWICS :");
		
		while (e.hasMoreElements())
		{
			HWEntity ent = (HWEntity) e.nextElement();
			_cpLogger.debug("WIC name = " + ent.getName() + " label = " + ent.getLabel() + " PartNo = " + ent.getPartNo());
			
			Enumeration en = ent.getHWComponents().elements();
			while (en.hasMoreElements())
			{
				HWComponent comp = (HWComponent) en.nextElement();
				_cpLogger.debug("   component type = " + comp._type + " count = " + comp._count);
			}
		}

		e = _VICs.elements();
		_cpLogger.debug("\nVICS :");
		
		while (e.hasMoreElements())
		{
			HWEntity ent = (HWEntity) e.nextElement();
			_cpLogger.debug("VIC name = " + ent.getName() + " label = " + ent.getLabel() + " PartNo = " + ent.getPartNo());
			
			Enumeration en = ent.getHWComponents().elements();
			while (en.hasMoreElements())
			{
				HWComponent comp = (HWComponent) en.nextElement();
				_cpLogger.debug("   component type = " + comp._type + " count = " + comp._count);
			}
		}		
		
		e = _devices.elements();
		_cpLogger.debug("\nDevice :");
		while (e.hasMoreElements())
		{
			HWDevice device = (HWDevice) e.nextElement();
			_cpLogger.debug("Device name = " + device.getName() + " MainBoard = " + device.getMainboard() + " MainBoardSlot = " + device.getMainboardSlot() + "label = " + device.getLabel());			
			
			Enumeration en = device.getHWComponents().elements();
			while (en.hasMoreElements())
			{
				HWComponent comp = (HWComponent) en.nextElement();
				_cpLogger.debug("   component type = " + comp._type + " count = " + comp._count);
			}
		}
	}	
}
