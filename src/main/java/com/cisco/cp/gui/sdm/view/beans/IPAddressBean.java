/*
 * Holds a subnet and a mask as package-private strings, with no accessors.
 */
package com.cisco.cp.gui.sdm.view.beans;

public class IPAddressBean {
	
	String _subnet;
	String _mask;
}
