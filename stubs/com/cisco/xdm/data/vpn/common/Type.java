/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.common;

import java.io.Serializable;

/**
 * Where a VPN object comes from: the engine's defaults or the user.
 */
public class Type implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final Type XDM_DEFAULT = new Type("XDM_DEFAULT");
	public static final Type USER_DEFINED = new Type("USER_DEFINED");

	private final String _label;

	public Type(String label) {
		_label = label;
	}

	public String getLabel() {
		return _label;
	}

	public String toString() {
		return _label;
	}
}
