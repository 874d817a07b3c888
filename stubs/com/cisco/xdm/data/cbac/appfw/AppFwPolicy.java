/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.cbac.appfw;

import com.cisco.nm.xms.cliparser.ConfigValues;

import java.io.Serializable;

/**
 * A named application-firewall policy.
 */
public class AppFwPolicy implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _name;

	public AppFwPolicy(String name) {
		_name = name;
	}

	/**
	 * Adds to configValues the commands that turn oldPolicy into this policy. This engine holds no CLI grammar for its objects, so it writes nothing.
	 */
	public void generateDelta(AppFwPolicy oldPolicy, ConfigValues configValues) {
	}
}
