/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.ipsec;

import java.io.Serializable;

/**
 * An IPsec transform-set mode (tunnel or transport), labelled as in the CLI.
 */
public class TransformModeType implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _label;

	public TransformModeType(String label) {
		_label = label;
	}

	public String getLabel() {
		return _label;
	}

	public String toString() {
		return _label;
	}
}
