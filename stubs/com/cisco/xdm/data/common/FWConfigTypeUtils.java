/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.common;

import com.cisco.xdm.data.Device;

/**
 * Which kind of firewall a device is configured with.
 */
public class FWConfigTypeUtils {
	public static final int NO_FIREWALL = 0;
	public static final int CBAC_FIREWALL = 1;
	public static final int ZONE_FIREWALL = 2;

	/**
	 * CBAC_FIREWALL when the device holds inspect rules, else NO_FIREWALL. This engine holds no
	 * zones, so it never finds a zone firewall.
	 */
	public static int getFWCfgType(Device device) {
		return device.getCBAC().isEmpty() ? NO_FIREWALL : CBAC_FIREWALL;
	}
}
