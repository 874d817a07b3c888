/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.acl;

import java.util.Collections;
import java.util.Vector;

/**
 * A list of access lists that sorts by name or number.
 */
public class SortedACLVector extends Vector<ACLBase> {
	private static final long serialVersionUID = 1L;

	public void sort() {
		Collections.sort(this);
	}
}
