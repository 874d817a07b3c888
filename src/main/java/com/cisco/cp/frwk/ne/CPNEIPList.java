package com.cisco.cp.frwk.ne;

import java.util.LinkedList;

/**
 * IP Address list of a device
 */
public class CPNEIPList extends LinkedList {
	/**
	 * The name is set only by the constructor; there is no setter.
	 */
	private String _name = null;
	
	/**
	 * constructor
	 */
	public CPNEIPList () {
		// empty
	}
	
	/**
	 * constructor
	 */
	public CPNEIPList (String name) {
		_name = name;
	} // constructor
	
} // class CPNEIPList
