/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.base;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * The features a device supports, by name.
 */
public class DevInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Set<String> _supported = new HashSet<String>();
	private boolean _qosSupported = false;

	public boolean isSupported(String feature) {
		return _supported.contains(feature);
	}

	public boolean isQoSSupported() {
		return _qosSupported;
	}
}
