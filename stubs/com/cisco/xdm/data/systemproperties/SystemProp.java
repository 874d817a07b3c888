/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.systemproperties;

import java.io.Serializable;

/**
 * A device's system properties.
 */
public class SystemProp implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Users _users = new Users();

	public Users getUsers() {
		return _users;
	}
}
