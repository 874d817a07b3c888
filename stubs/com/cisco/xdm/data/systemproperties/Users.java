/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.systemproperties;

import java.util.Vector;

/**
 * A device's local users.
 */
public class Users extends Vector<User> {
	private static final long serialVersionUID = 1L;
}
