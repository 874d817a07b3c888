package com.cisco.cp.frwk.fdm;

import java.util.LinkedList;

/**
 * This class extends java.util.LinkedList </BR>
 * This class is a collection of plug-ins from different service module
 * 
 */
public class CPFDMList extends LinkedList {
	/**
	 * serial version UID
	 */
	private static final long serialVersionUID = 43132115102864472L;
	
	/**
	 * constructor
	 */
	public CPFDMList() {
	}
}
