/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.aaa;

import java.io.Serializable;

/**
 * One AAA method list: its name and its type (authentication, authorization, accounting ...).
 */
public class MethList implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _name;
	private final int _type;

	public MethList(String name, int type) {
		_name = name;
		_type = type;
	}

	public String getName() {
		return _name;
	}

	public int getType() {
		return _type;
	}
}
