/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.isakmp;

import java.io.Serializable;

/**
 * An IKE hash algorithm, labelled as in the CLI.
 */
public class HashAlgoType implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _label;

	public HashAlgoType(String label) {
		_label = label;
	}

	public String getLabel() {
		return _label;
	}

	public String toString() {
		return _label;
	}
}
