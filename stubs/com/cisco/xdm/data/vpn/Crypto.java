/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn;

import com.cisco.xdm.data.vpn.pki.PKI;

import java.io.Serializable;

/**
 * A device's crypto configuration.
 */
public class Crypto implements Serializable {
	private static final long serialVersionUID = 1L;

	private final PKI _pki = new PKI();

	public PKI getPKI() {
		return _pki;
	}
}
