/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.vpn.ipsec;

import java.io.Serializable;

/**
 * An ESP encryption transform, labelled as in the CLI.
 */
public class ESPEncrTransformType implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final ESPEncrTransformType ESP_DES = new ESPEncrTransformType("esp-des");

	private final String _label;

	public ESPEncrTransformType(String label) {
		_label = label;
	}

	public String getLabel() {
		return _label;
	}

	public String toString() {
		return _label;
	}
}
