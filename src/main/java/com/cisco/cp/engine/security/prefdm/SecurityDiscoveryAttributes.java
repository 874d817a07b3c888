/*
 * Holds one device's security discovery results as a serializable map from string keys to values,
 * with the key names defined as constants.
 */
package com.cisco.cp.engine.security.prefdm;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SecurityDiscoveryAttributes implements Serializable {

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 770765475189854493L;
	
	/**
     * Key for ISAKMP
     */
    public static final String ISAKMP = "ISAKMP";
    
    /**
     * Key for THREEDES
     */
    public static final String THREEDES = "THREEDES";
    /**
     * Key ESP SEAL
     */
    public static final String ESP_SEAL = "ESPSEAL";
    /**
     * Key DHGROUP5
     */
    public static final String DHGROUP5 = "DHGROUP5";
    /**
     * Key AES
     */
    public static final String AES = "AES";
    
    /**
     * Key GETVPN
     */
    public static final String GETVPN = "GETVPN";
    
    /**
     * Key ACLOBJGROUP
     */
    public static final String ACLOBJGROUP = "ACLOBJGROUP";
	
    /**
     * The map is unsynchronized; setting a key again replaces its value, and a key that was never
     * set reads as null. For serialization to succeed, the stored values must be serializable.
     */
    private Map<String, Object> _attributes  = new HashMap<String, Object>();
    
    public Object getAttribute(String key) {
        return _attributes.get(key);
    }
    public void setAttribute(String key, Object value) {
        _attributes.put(key, value);
    }
}
