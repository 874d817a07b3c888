package com.cisco.cp.gui.common.util;

/**
 * The engine's IPAddress under the name Netmask of this package extends.
 */
public class IPAddress extends com.cisco.cp.engine.security.util.IPAddress {

	public IPAddress(String s) throws NumberFormatException {
		super(s);
	}

	public IPAddress(int b0, int b1, int b2, int b3) throws NumberFormatException {
		super(b0, b1, b2, b3);
	}

	public IPAddress(int iip) {
		super(iip);
	}

	public IPAddress() {
		super();
	}
}
