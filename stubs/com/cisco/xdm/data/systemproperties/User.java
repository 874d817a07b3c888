/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.systemproperties;

import java.io.Serializable;

/**
 * A device's local user: name, privilege level and CLI view (null for none).
 */
public class User implements Serializable {
	private static final long serialVersionUID = 1L;

	private final String _name;
	private final int _privilege;
	private final String _viewName;

	public User(String name, int privilege, String viewName) {
		_name = name;
		_privilege = privilege;
		_viewName = viewName;
	}

	public String getName() {
		return _name;
	}

	public int getPrivilege() {
		return _privilege;
	}

	public String getViewName() {
		return _viewName;
	}
}
