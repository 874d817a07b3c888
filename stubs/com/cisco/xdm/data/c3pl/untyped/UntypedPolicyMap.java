/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.c3pl.untyped;

import com.cisco.xdm.data.c3pl.PolicyMap;

/**
 * A policy map of no particular type.
 */
public class UntypedPolicyMap extends PolicyMap {
	private static final long serialVersionUID = 1L;

	public UntypedPolicyMap(String name) {
		super(name);
	}
}
