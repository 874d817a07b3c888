package com.cisco.cp.frwk.ne;

import java.util.LinkedList;

/**
 * List of network entities.
 */
public class CPNEList extends LinkedList {
	//
	private static final long serialVersionUID = 1342765869149408043L;
	/**
	 * It is set by the constructor or setName. CPNEManager passes its own name when it creates its
	 * list.
	 */
	private String _name = null;
	
	/**
	 * constructor
	 */
	public CPNEList () {
		// empty
	}
	
	/**
	 * constructor
	 */
	public CPNEList (String name) {
		_name = name;
	} // constructor
	
	/**
	 * set the name
	 */
	public void setName (String name) {
		_name = name;
	}
} // class CPNEList
