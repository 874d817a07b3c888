/*
 * A raw LinkedList subclass that can also hold a name set through its one-argument constructor.
 */
package com.cisco.cp.frwk.ne;

import java.util.LinkedList;

public class CPEmbeddedAppList extends LinkedList {
   private String _name = null;
	
	public CPEmbeddedAppList() {
	}
	
	public CPEmbeddedAppList(String name) {
		_name = name;
	}
}
