/*
 * Returns the CPVideoDiscoveryAttributes holder stored on a device under one fixed attribute key.
 * If the device has none, it creates an empty holder and stores it, so later calls for the same
 * device share that object.
 */
package com.cisco.cp.engine.video.common.prefdm;

import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

/**
 * CPVideoDiscoveryAttributeUtil gives access to the video discovery attributes stored on a device,
 * creating them on first use.
 */

public class CPVideoDiscoveryAttributeUtil 
{
	public static final CPPLogger 	cpLogger = new CPPLogger("com.cisco.cp.engine.video.common.CPVideoDiscoveryAttributeUtil");
	private static final String		_ATTRIBUTE_PREFIX = "_cpcir._ATTR";
	private static final String		_ATTRIBUTE_KEY = _ATTRIBUTE_PREFIX	+ "_newfeatureDiscovery";
	
	public static CPVideoDiscoveryAttributes getCPVideoAttributes(CPNetworkEntity device)
	{
		try {
			// A device null, or an object of another type under this key, throws here and is
			// caught below.
			CPVideoDiscoveryAttributes obj = (CPVideoDiscoveryAttributes) device.getAttribute(_ATTRIBUTE_KEY);
			if(null == obj)
			{
				obj = new CPVideoDiscoveryAttributes();
				device.addAttribute(_ATTRIBUTE_KEY, obj);
			}
			return obj;
		}catch(Exception exp)
		{
			// Every failure is logged and turned into null, so callers must check the result
			// before using it.
			cpLogger.error("Error getting newfeature attribute from device", exp);
			return null;
		}
	}
}
