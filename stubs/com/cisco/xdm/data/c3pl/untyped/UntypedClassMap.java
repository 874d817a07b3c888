/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.c3pl.untyped;

import com.cisco.xdm.data.base.XDMEditableVector;

import java.io.Serializable;

/**
 * A class map of no particular type: its name and its match statements.
 */
public class UntypedClassMap implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _name;
	private final XDMEditableVector _matches = new XDMEditableVector();

	public UntypedClassMap(String name) {
		_name = name;
	}

	public String getName() {
		return _name;
	}

	public XDMEditableVector getMatches() {
		return _matches;
	}
}
