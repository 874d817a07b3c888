/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.c3pl;

import com.cisco.xdm.data.Device;

import java.io.Serializable;

/**
 * A device's class-based policy configuration (C3PL): its class maps and policy maps.
 */
public class C3PL implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Device _device;
	private final ClassMaps _classMaps = new ClassMaps();
	private final PolicyMaps _policyMaps = new PolicyMaps();

	public C3PL(Device device) {
		_device = device;
	}

	public ClassMaps getClassMaps() {
		return _classMaps;
	}

	public PolicyMaps getPolicyMaps() {
		return _policyMaps;
	}
}
