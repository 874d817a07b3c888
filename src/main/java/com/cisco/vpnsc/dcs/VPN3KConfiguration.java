package com.cisco.vpnsc.dcs;

/**
 * DCS - VPN3K Configuration Interface
 *
 */

public interface VPN3KConfiguration extends VPN3KConstants {

}
