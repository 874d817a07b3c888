/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.c3pl;

import com.cisco.xdm.data.c3pl.untyped.UntypedClassMap;

import java.io.Serializable;

/**
 * A "match protocol" statement of a class map.
 */
public class MatchProtocol implements Serializable {
	private static final long serialVersionUID = 1L;

	private final UntypedClassMap _classMap;
	private final String _protocol;

	public MatchProtocol(UntypedClassMap classMap, String protocol) {
		_classMap = classMap;
		_protocol = protocol;
	}
}
