/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.base;

import java.util.Vector;

/**
 * A list of device-model elements.
 */
public class XDMEditableVector extends Vector {
	private static final long serialVersionUID = 1L;
}
