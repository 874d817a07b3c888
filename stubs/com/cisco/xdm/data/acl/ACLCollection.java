/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.acl;

import java.util.Hashtable;

/**
 * Access lists by name or number.
 */
public class ACLCollection extends Hashtable<String, ACLBase> {
	private static final long serialVersionUID = 1L;
}
