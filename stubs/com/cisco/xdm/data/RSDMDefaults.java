/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data;

import com.cisco.xdm.data.acl.ACLCollection;

/**
 * The engine's default objects offered to every device.
 */
public class RSDMDefaults {
	private static RSDMDefaults _instance = null;

	private final ACLCollection _aclDefaults = new ACLCollection();

	public static synchronized RSDMDefaults getInstance() {
		if (null == _instance) {
			_instance = new RSDMDefaults();
		}
		return _instance;
	}

	public ACLCollection getACLDefaults() {
		return _aclDefaults;
	}
}
