/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.c3pl.untyped;

import java.io.Serializable;

/**
 * A class named under a policy map, and whether its traffic is dropped.
 */
public class UntypedClassInPolicy implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _className;
	private boolean _drop = false;

	public UntypedClassInPolicy(String className) {
		_className = className;
	}

	public void setDrop(boolean drop) {
		_drop = drop;
	}
}
