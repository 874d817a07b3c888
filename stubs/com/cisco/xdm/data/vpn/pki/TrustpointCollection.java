/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.pki;

import java.util.Hashtable;

/**
 * Trustpoints by name.
 */
public class TrustpointCollection extends Hashtable<String, Trustpoint> {
	private static final long serialVersionUID = 1L;
}
