/*
 * Fetches the SecurityDiscoveryAttributes object stored on a device under
 * _cpcir._ATTR_securityDiscovery, and attaches a new empty one when none is there, so both
 * discovery methods record results under the same key.
 */
package com.cisco.cp.engine.security.prefdm;

import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

public class SecurityDiscoveryAttributeUtil {
    private static final String _ATTRIBUTE_PREFIX = "_cpcir._ATTR";
    
	private static final String _ATTRIBUTE_KEY =
        _ATTRIBUTE_PREFIX + "_securityDiscovery";
	
	public static final CPLogger cpLogger =
        new CPLogger(
                "com.cisco.cp.engine.security.prefdm.SecurityDiscoveryAttributeUtil");
	
	
	/**
	 * Any exception, including a ClassCastException when that key holds another type, is logged
	 * and turned into a null return; callers check for null.
	 */
	public static SecurityDiscoveryAttributes getSecurityAttributes(
            CPNetworkEntity device) {
        try {
            SecurityDiscoveryAttributes obj =
                (SecurityDiscoveryAttributes) device.getAttribute(_ATTRIBUTE_KEY);
            if (null == obj) {
                obj = new SecurityDiscoveryAttributes();
                device.addAttribute(_ATTRIBUTE_KEY, obj);
            }
            return obj;
        } catch (Exception e) {
            cpLogger.error("Error getting security attribute from device", e);
            return null;
        }
    }
}
