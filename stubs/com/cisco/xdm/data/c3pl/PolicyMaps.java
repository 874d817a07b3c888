/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.c3pl;

import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Hashtable;

/**
 * Policy maps by name.
 */
public class PolicyMaps extends Hashtable<String, PolicyMap> {
	private static final long serialVersionUID = 1L;

	/**
	 * Adds to configValues the commands that turn oldMaps into these. This engine holds no CLI grammar for its objects, so it writes nothing.
	 */
	public void generateDelta(PolicyMaps oldMaps, ConfigValues configValues) {
	}
}
