/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.zoning;

/**
 * Anchor of the default zone-firewall configuration files (fw_default_*.cfg) beside it.
 */
public class ZBFDefaultMaps {
}
