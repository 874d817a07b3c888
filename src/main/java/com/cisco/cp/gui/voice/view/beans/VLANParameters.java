/*
 * Holds no state; getVlanType returns the constant 0 for every instance.
 */
package com.cisco.cp.gui.voice.view.beans;

public class VLANParameters {

	public int getVlanType(){
		return 0;
	}
	
}
