package com.cisco.cp.engine.routing.core.util;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * This class will hold all attribute names to be put into CiscoWorks domain
 * objects
 *
 */
public class RoutingDiscoveryAttributes implements Serializable {
	/**
	 * Changing this value stops instances serialized under the old value from deserializing.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Key for a Boolean that is true when the device accepted the track ip sla query.
	 */
	public static final String TRACKIPSLA = "TRACKIPSLA"; //$NON-NLS-1$

	/**
	 * Values put here must themselves be Serializable, or serializing this object fails.
	 */
	private Map<String, Object> _attributes = new HashMap<String, Object>();

	/**
	 * Retrieves the attribute of the given key
	 *
	 * @param key
	 *            the attribute key
	 * @return the value of the attribute
	 */
	public Object getAttribute(String key) {
		return _attributes.get(key);
	}

	/**
	 * Sets the given key to the specified attributed Value
	 *
	 * @param key
	 *            the attribute key
	 * @param value
	 *            the attribute value
	 */
	public void setAttribute(String key, Object value) {
		_attributes.put(key, value);
	}
}
