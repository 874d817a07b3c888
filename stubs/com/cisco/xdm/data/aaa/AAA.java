/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.aaa;

import java.io.Serializable;

/**
 * A device's AAA configuration.
 */
public class AAA implements Serializable {
	private static final long serialVersionUID = 1L;

	private final MethLists _methodLists = new MethLists();

	public MethLists getMethodLists() {
		return _methodLists;
	}
}
