/*
 * Builds the hardware dictionary from parsed XML: recieveXMLObject takes one element Frame and its
 * parent Frame, and the parent's name decides what the element becomes. Child elements such as
 * attr, ifs, cntl and othermodule are buffered in the current* fields. When the enclosing wic,
 * vic, network module or device element arrives, they are consumed and reset. So children must be
 * reported before their parent, and two entities' children must not interleave. Finished interface
 * types, controller types, modules and devices go to the HWDictionary add methods, and every
 * entity is stamped with this handler's locale.
 */
package com.cisco.cp.engine.router.dictionary;

import com.cisco.cp.logger.CPLogger;
import com.cisco.cp.saxparser.CPObjectHandler;
import com.cisco.cp.saxparser.Frame;

import java.util.Hashtable;
import java.util.Vector;

public class CPHWDictionaryHandler implements CPObjectHandler
{
	private static final CPLogger _cpLogger = new CPLogger("com.cisco.cp.engine.router.dictionary.CPHWDictionaryHandler");

	/**
	 * Names matched against a Frame's name, mostly as the parent name that selects a branch in
	 * recieveXMLObject.
	 */
	public static final String TAG_INTERFACES = "interfaces";
	public static final String TAG_INTERFACE = "interface";
	public static final String TAG_WICS = "wics";
	public static final String TAG_NETWORK_MODULES = "networkmodules";
	public static final String TAG_DEVICES = "devices";
	
	public static final String TAG_WIC = "wic";
	public static final String TAG_NM = "networkmodule";
	public static final String TAG_DEVICE = "device";
	public static final String TAG_OTHERMODULE = "othermodule";
	public static final String TAG_IFS = "ifs";
	public static final String TAG_ATTR = "attr";
	public static final String TAG_CONTROLLERS = "controllers";
	public static final String TAG_CONTROLLER = "controller";
	public static final String TAG_CNTL = "cntl";
	public static final String TAG_VICS = "vics";
	public static final String TAG_VIC = "vic";
	
	
	
	/**
	 * Components from ifs and cntl elements, waiting for the next wic, vic, network module or
	 * device element; emptied once handed over.
	 */
	Vector currentObj;
	/**
	 * othermodule entries mapping phrase to pid (or partno when pid is absent), waiting for the
	 * next wic, vic or network module; replaced by a fresh table once attached.
	 */
	Hashtable currentHt = null;
	/**
	 * Name/value pairs from attr elements under an interface element; attached to the next
	 * interface or controller type built, then set back to null.
	 */
	Hashtable currentIfAttrs = null;
	/**
	 * Name/value pairs from attr elements under a wic, vic, network module or device; merged into
	 * the next device's attribute table, then set back to null.
	 */
	Hashtable currentCompAttrs = null;
	HWDictionary _dictionary;
	
	/**
	 * Turns on the debug logging in recieveXMLObject; every constructor sets it to false.
	 */
	boolean dbg; 
	
	/**
	 * Stamped on every entity built; the no-argument constructor leaves it empty.
	 */
	private String locale = "";

	
	/**
	 * Writes into the given dictionary and tags entities with lang, which HWDictionary passes as
	 * the locale of the file being parsed.
	 */
	public CPHWDictionaryHandler(HWDictionary dictionary, String lang) {
			currentObj = new Vector();
			currentHt = new Hashtable();
			_dictionary = dictionary;	
			
   			dbg = false; 
   			locale = lang;
		}
	
	public CPHWDictionaryHandler(HWDictionary dictionary) {
		this(dictionary, "");
	}
	
	/**
	 * Uses the shared HWDictionary, which GetInstance creates and loads on first use, and keeps an
	 * empty locale.
	 */
	public CPHWDictionaryHandler()
	{
		currentObj = new Vector();
		currentHt = new Hashtable();
		_dictionary = HWDictionary.GetInstance();
		dbg = false; 
	}

	/**
	 * The if blocks are independent, but the parent names they test are all distinct, so at most
	 * one block runs per element.
	 */
	public void recieveXMLObject(java.lang.Object obj,java.lang.Object parent)
	{
		// Stays empty when there is no parent, so a root frame matches no branch.
		String topOfStack = "";
		Frame f = (Frame) obj;
		
		if (parent != null) {
			Frame parentFrame = (Frame) parent;
			topOfStack = parentFrame.name;
		}
			
   		if (dbg) {
   			_cpLogger.debug("Inside reieveXMLObject");
   			_cpLogger.debug("topofstack = " + topOfStack);
   			_cpLogger.debug("Current obj = " + f.name);
   		}
		if (topOfStack.equals(TAG_INTERFACES) )
		{
			// type is required and must be a decimal integer; a missing or non-numeric value
			// throws NumberFormatException out of this call.
			Integer ifType = new Integer((String)f.attrs.get("type"));
			if (dbg) _cpLogger.debug("iftype = " + ifType);
			
			boolean support = false;
			if (f.attrs.containsKey("support")) { //by default, NOT supported.
				String str = (String)f.attrs.get("support");
				if (str.equalsIgnoreCase("yes"))
					support = true;
			}
			
			// Attributes gathered from earlier attr children go with this type, and the field is
			// cleared so they don't carry over to the next one.
			IfType type = new IfType(ifType.intValue(),(String) f.attrs.get("name"),(String) f.attrs.get("gif"),(String) f.attrs.get("phrase"), support, currentIfAttrs);
	            currentIfAttrs = null;
			_dictionary.addInterfaceType(ifType,type);
		}
		
		if (topOfStack.equals(TAG_CONTROLLERS) )
		{
			Integer cType = new Integer((String)f.attrs.get("type"));
			if (dbg) _cpLogger.debug("cType = " + cType);
			
			boolean support = false;
			if (f.attrs.containsKey("support")) { //by default, NOT supported.
				String str = (String)f.attrs.get("support");
				if (str.equalsIgnoreCase("yes"))
					support = true;
			}
			
			// Takes whatever currentIfAttrs is pending, just as the interface branch does, and
			// clears it.
			ControllerType type = new ControllerType(cType.intValue(),(String) f.attrs.get("name"),(String) f.attrs.get("gif"),(String) f.attrs.get("phrase"), support, currentIfAttrs);
			currentIfAttrs = null;
			_dictionary.addControllerType(cType,type);
		}
		if (topOfStack.equals(TAG_INTERFACE)) {
			// An attr needs both name and value or it is skipped; a repeated name overwrites the
			// earlier value.
			if (f.name.equals(TAG_ATTR) && f.attrs.containsKey("name") && f.attrs.containsKey("value")) {
				if (null == currentIfAttrs) {
					currentIfAttrs = new Hashtable();
				}
				currentIfAttrs.put(f.attrs.get("name"), f.attrs.get("value"));
			}
		}
		if (topOfStack.equals(TAG_WIC) || topOfStack.equals(TAG_VIC) || topOfStack.equals(TAG_NM) || topOfStack.equals(TAG_DEVICE) )
		{
			// Each ifs or cntl child becomes a type/count component, e.g. type="3" count="2" gives
			// HWComponent(3, 2).
			if (f.name.equals(TAG_IFS) || f.name.equals(TAG_CNTL) )
			{
				Integer ifType = new Integer((String)f.attrs.get("type"));
				Integer ifCount = new Integer( (String) f.attrs.get("count"));
				
				HWComponent comp = new HWComponent(ifType.intValue(),ifCount.intValue());
				currentObj.addElement(comp);
			}
			else if (f.name.equals(TAG_OTHERMODULE))
			{
			    // Keyed by phrase with pid preferred over partno; Hashtable rejects nulls, so a
			    // missing phrase, or both pid and partno missing, throws NullPointerException.
			    if (f.attrs.get("pid") != null)
			        currentHt.put(f.attrs.get("phrase"),f.attrs.get("pid"));
			    else 
			        currentHt.put(f.attrs.get("phrase"),f.attrs.get("partno"));
			}
			else if (f.name.equals(TAG_ATTR) && f.attrs.containsKey("name") && f.attrs.containsKey("value")) {
				if (null == currentCompAttrs) {
					currentCompAttrs = new Hashtable();
				}
				currentCompAttrs.put(f.attrs.get("name"), f.attrs.get("value"));
			}
		}
		
		if (topOfStack.equals(TAG_WICS) )
		{
			// WICs are built with entity type 2, VICs with 3, network modules with 1 and devices
			// with 0.
			HWEntity ent = new HWEntity(2,(String)f.attrs.get("name"),(String)f.attrs.get("label"),(String) f.attrs.get("partno"),(String) f.attrs.get("family"), (String) f.attrs.get("pid")); 
			// Buffered components and extras are attached and then reset, so they belong only to
			// this entity.
			if (!currentObj.isEmpty())
			{
				ent.setHWComponents(currentObj);
				currentObj.removeAllElements();
			}
			if ( null != currentHt && currentHt.size() > 0)
			{
				ent.setExtras(currentHt);
				currentHt = new Hashtable();
			}
			ent.setLocale(locale);
	            // Stored under pid when present, else under partno; VICs and network modules
	            // follow the same rule.
	            if (f.attrs.get("pid") != null)
	                _dictionary.addWIC((String)f.attrs.get("pid"),ent);
	            else
	                _dictionary.addWIC((String) f.attrs.get("partno"),ent);
		}
		if (topOfStack.equals(TAG_VICS) )
		{
			HWEntity ent = new HWEntity(3,(String)f.attrs.get("name"),(String)f.attrs.get("label"),(String) f.attrs.get("partno"),(String) f.attrs.get("family"), (String) f.attrs.get("pid")); 
			if (!currentObj.isEmpty())
			{
				ent.setHWComponents(currentObj);
				currentObj.removeAllElements();
			}
			if ( null != currentHt && currentHt.size() > 0)
			{
				ent.setExtras(currentHt);
				currentHt = new Hashtable();
			}
			ent.setLocale(locale);
                    if (f.attrs.get("pid") != null)
                        _dictionary.addVIC((String)f.attrs.get("pid"),ent);
                   else
                       _dictionary.addVIC((String) f.attrs.get("partno"),ent);
		}
		if (topOfStack.equals(TAG_NETWORK_MODULES) )
		{
			HWEntity ent = new HWEntity(1,(String)f.attrs.get("name"),(String)f.attrs.get("label"),(String) f.attrs.get("partno"),(String) f.attrs.get("family"), (String) f.attrs.get("pid"));
			// A wic-count attribute adds a WIC component before the buffered components are
			// attached.
			if (f.attrs.get("wic-count") != null) {
				Integer wicCount = new Integer( (String) f.attrs.get("wic-count"));
				HWComponent wic = new HWComponent(HWComponent.COMP_TYPE_WIC,wicCount.intValue());
				ent.addHWComponent(wic);
			}
			if (!currentObj.isEmpty())
			{
				ent.setHWComponents(currentObj);
				currentObj.removeAllElements();
			}
			if ( null != currentHt && currentHt.size() > 0)
			{
				ent.setExtras(currentHt);
				currentHt = new Hashtable();
			}
			ent.setLocale(locale);
                    if (f.attrs.get("pid") != null)
                        _dictionary.addNM((String)f.attrs.get("pid"),ent);
                   else
                       _dictionary.addNM((String) f.attrs.get("partno"),ent);
		}
		if (topOfStack.equals(TAG_DEVICES))
		{
			// Copies only those of the five known attributes that are present, then merges the
			// buffered attr pairs, which override them on equal names.
			Hashtable ht = new Hashtable();
			String ifNumbering3 = (String)f.attrs.get("ifNumbering3");
			if (null != ifNumbering3)
				ht.put("ifNumbering3", ifNumbering3);
			String lan = (String)f.attrs.get("LAN");
			if (null != lan)
				ht.put("LAN", lan);
			String wan = (String)f.attrs.get("WAN");
			if (null != wan)
				ht.put("WAN", wan);
			String auxBackup = (String)f.attrs.get("AuxBackup");
			if (null != auxBackup)
				ht.put("AuxBackup", auxBackup);
			String deviceType = (String) f.attrs.get("DeviceType");
			if (deviceType != null)
				ht.put("DeviceType", deviceType);

			if (null != currentCompAttrs && !currentCompAttrs.isEmpty()) {
				ht.putAll(currentCompAttrs);
				currentCompAttrs = null;
			}
			
			HWDevice ent;
			// A Mainboard attribute selects the constructor that records mainboard and slot;
			// MainboardSlot may still be null.
			if (f.attrs.get("Mainboard") != null) {
				ent = new HWDevice((String)f.attrs.get("Mainboard"), (String)f.attrs.get("MainboardSlot"), 0, (String)f.attrs.get("name"), (String)f.attrs.get("label"), (String)f.attrs.get("family"), ht);
			}
			else {
				ent = new HWDevice(0, (String)f.attrs.get("name"), (String)f.attrs.get("label"), (String)f.attrs.get("family"), ht);
			}
			
			if (f.attrs.get("wic-count") != null) {
				Integer wicCount = new Integer( (String) f.attrs.get("wic-count"));
				HWComponent wic = new HWComponent(HWComponent.COMP_TYPE_WIC,wicCount.intValue());
				ent.addHWComponent(wic);
			}
			// nm-count adds a network-module component just as wic-count adds a WIC one.
			if (f.attrs.get("nm-count") != null) {
				Integer nmCount = new Integer( (String) f.attrs.get("nm-count"));
				HWComponent nm = new HWComponent(HWComponent.COMP_TYPE_NM,nmCount.intValue());
				ent.addHWComponent(nm);
			}
			
			if ( !currentObj.isEmpty() )
			{
				ent.setHWComponents(currentObj);
				currentObj.removeAllElements();
			}
			ent.setLocale(locale);
			// Devices are keyed by name, not by pid or partno.
			_dictionary.addDevice((String)f.attrs.get("name") , ent);	
		}
	}
	
	
	/**
	 * Logs the whole dictionary through the debug logger, between a start line and an end line.
	 */
	public void printHWDictionary()
	{
		_cpLogger.debug("printing HWDictionary\n");
		_dictionary.print();
		_cpLogger.debug("\nDone printing HWDictionary\n");
	}
}
