/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.c3pl;

import com.cisco.xdm.data.base.XDMEditableVector;

import java.io.Serializable;

/**
 * A policy map: its name and the classes under it.
 */
public class PolicyMap implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _name;
	private final XDMEditableVector _classes = new XDMEditableVector();

	public PolicyMap(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public XDMEditableVector getClassesUnderPolicy() {
		return _classes;
	}
}
