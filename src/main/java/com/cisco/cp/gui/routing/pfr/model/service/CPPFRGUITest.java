/*
 * Holds one public int field that starts at zero, and its constructor is package-private.
 */
package com.cisco.cp.gui.routing.pfr.model.service;

public class CPPFRGUITest {
	public int test = 0;
	CPPFRGUITest(){
		
	}
}
