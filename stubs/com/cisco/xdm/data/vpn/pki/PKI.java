/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.pki;

import java.io.Serializable;

/**
 * A device's PKI configuration: its trustpoints by name.
 */
public class PKI implements Serializable {
	private static final long serialVersionUID = 1L;

	private final TrustpointCollection _trustpoints = new TrustpointCollection();

	/**
	 * Re-reads the trustpoints from the device. This engine reads nothing from devices, so the
	 * held trustpoints stay as they are.
	 */
	public void refreshTrustPoints() {
	}

	public TrustpointCollection getTrustpoints() {
		return _trustpoints;
	}
}
