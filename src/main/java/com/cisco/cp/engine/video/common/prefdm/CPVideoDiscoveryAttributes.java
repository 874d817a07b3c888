/*
 * Keeps string-keyed discovery values for one device in a HashMap, behind get and set calls.
 * Serializable, so any stored value must be serializable for the holder to serialize.
 */
package com.cisco.cp.engine.video.common.prefdm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * CPVideoDiscoveryAttributes holds key/value attributes attached to a device by the video discovery module.
 */

public class CPVideoDiscoveryAttributes implements Serializable
{
	private static final long serialVersionUID = 770765475189854493L;

	public static final String _NEWATTR1	= "NEWATTR1";

	private Map<String, Object> _attributes = new HashMap<String, Object>();

	public CPVideoDiscoveryAttributes() 
	{
	}
	
	public Object getAttribute(String key)
	{
		// Returns null both for a missing key and for a key stored with a null value.
		return _attributes.get(key);
	}
	
	public void setAttribute(String key, Object value)
	{
		_attributes.put(key, value);
	}
}
