/*
 * Device entry in the hardware dictionary, adding an optional mainboard and slot, a string
 * attribute table and a category to the base entity. Category starts as SUPPORTED;
 * HWDictionary.getDevice marks cloned model matches VARIANT and placeholder devices UNSUPPORTED.
 * Attributes are read by key and can be added after construction.
 */
package com.cisco.cp.engine.router.dictionary;

import java.util.Hashtable;

public final class HWDevice extends HWEntity implements Cloneable
{
    public static final String ATTR_IF_NUMBER_3 = "ifNumbering3";

	public static final int SUPPORTED = 0;
	public static final int UNSUPPORTED = 1;
	public static final int VARIANT = 2;
	
	private String _mainboard;
	private String _mainboardSlot;
	private Hashtable _attrs = null;
	
	private int category = SUPPORTED;
	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}
	
	public HWDevice(int pType, String pName, String pLabel, String pFamily, Hashtable attrs) {
		super(pType,pName,pLabel,pFamily);
		_attrs = attrs;
		_mainboard = null;
		_mainboardSlot = null;
	}
		
	public HWDevice(String Mb,String MbSlot,int pType, String pName,String pLabel, String pFamily, Hashtable attrs) {
		super(pType,pName,pLabel,pFamily);
		_mainboard = Mb;
		_mainboardSlot = MbSlot;
		_attrs = attrs;
	}
	
	public String getMainboard()
	{
		return _mainboard;
	}
	
	public String getMainboardSlot()
	{
		return _mainboardSlot;
	}	

	/**
	 * True only when the device has no components and a non-empty mainboard name.
	 */
	public boolean isMainboardOnlyDevice() {
		boolean ret = false;
		//check if device is having components	
		if( getHWComponents().size() == 0 )
		{
			String mb = getMainboard();
			if ( null != mb && mb.length() > 0 ) {
				ret = true;
			}
		}
		return ret;
	}

	/**
	 * A copy that shares this entry's components and attributes.
	 */
	@Override
	public HWDevice clone() {
		try {
			return (HWDevice) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Returns null when there is no attribute table or the key is absent.
	 */
	public String getAttr(String key) {
	     String ret = null;
	     if(null != _attrs) {
	         ret = (String)_attrs.get(key);
	     }
	     return ret;
	}

	/**
	 * Creates the table on first use; as with any Hashtable, a null key or value throws
	 * NullPointerException.
	 */
	public void addAttr(String key, String value) {
	     if (_attrs == null) {
	         _attrs = new Hashtable();
	     }
	     _attrs.put(key, value);
	}
	
}
