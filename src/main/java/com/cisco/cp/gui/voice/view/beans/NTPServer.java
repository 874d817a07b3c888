/*
 * Both address getters always return null; the class keeps no state.
 */
package com.cisco.cp.gui.voice.view.beans;

public class NTPServer {

	public String getIpAddress1(){
		return null;
	}
	public String getIpAddress2(){
		return null;
	}
}
