/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.pki;

import java.io.Serializable;

/**
 * A PKI trustpoint: its name and the description of its RSA key pair (null for none).
 */
public class Trustpoint implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _name;
	private final String _rsaKey;

	public Trustpoint(String name, String rsaKey) {
		_name = name;
		_rsaKey = rsaKey;
	}

	public String getName() {
		return _name;
	}

	public String getRSAKey() {
		return _rsaKey;
	}
}
