package com.cisco.cpnm.frmwrk.gen.util;

/**
 * A class implements the Debuggable interface to provide
 * debugging display when the instance is in debug mode.
 */
public interface Debuggable
{
	/**
	 * debug: control the general debugging output
	 */
	public void enableDebug();
	
	public void disableDebug();
}
