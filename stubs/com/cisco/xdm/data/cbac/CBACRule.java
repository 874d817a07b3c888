/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.cbac;

import com.cisco.nm.xms.cliparser.ConfigValues;

import java.io.Serializable;

/**
 * A named inspect rule.
 */
public class CBACRule implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _name;

	public CBACRule(String name) {
		_name = name;
	}

	/**
	 * Adds to configValues, at index (-1: at the end), the commands that turn oldRule into this
	 * rule. This engine holds no CLI grammar for its objects, so it writes nothing.
	 */
	public void generateDelta(CBACRule oldRule, ConfigValues configValues, int index) {
	}
}
