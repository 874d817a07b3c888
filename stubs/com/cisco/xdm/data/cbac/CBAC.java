/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.cbac;

import java.util.Hashtable;

/**
 * A device's context-based access control (inspect) rules by name.
 */
public class CBAC extends Hashtable<String, CBACRule> {
	private static final long serialVersionUID = 1L;

	public CBACRule findRuleByName(String name) {
		return get(name);
	}
}
