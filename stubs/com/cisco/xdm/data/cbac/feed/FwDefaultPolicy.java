/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.cbac.feed;

import com.cisco.xdm.data.Device;
import com.cisco.xdm.data.cbac.CBAC;
import com.cisco.xdm.data.cbac.appfw.AppFwPolicy;

import java.util.Hashtable;

/**
 * The engine's default firewall policies: its inspect rules and its application-firewall
 * policies by name.
 */
public class FwDefaultPolicy {
	private static final CBAC _cbacPolicy = new CBAC();
	private static final Hashtable<String, AppFwPolicy> _appFwPolicies = new Hashtable<String, AppFwPolicy>();

	public static CBAC getCBACPolicy(Device device) {
		return _cbacPolicy;
	}

	public static AppFwPolicy getAppFwPolicy(String name) {
		return _appFwPolicies.get(name);
	}
}
