/* Plain stand-in for the legacy device-manager engine (com.cisco.xdm), which is not part of this project. */
package com.cisco.xdm.data.aaa;

import java.util.Vector;

/**
 * A device's AAA method lists.
 */
public class MethLists extends Vector<MethList> {
	private static final long serialVersionUID = 1L;

	/**
	 * The method lists of the given type, in order.
	 */
	public Vector getListsByType(int type) {
		Vector lists = new Vector();
		for (MethList list : this) {
			if (list.getType() == type) {
				lists.addElement(list);
			}
		}
		return lists;
	}
}
