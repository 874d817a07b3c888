/*
 * One PfR target, made of an IP string, an integer port and a deleted flag, each exposed through a
 * getter and setter.
 */
package com.cisco.cp.gui.routing.pfr.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PfRTgtBean extends CPUIBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean deleted;
	public String tgtIP;
	public int tgtPort;
	
		
	public boolean getDeleted() {
		return deleted;
	}
	public void setDeleted(boolean isDeleted){
		deleted = isDeleted;
	}
	
	public String getTgtIP() {
		return tgtIP;
	}
	public void setTgtIP(String ip) {
		tgtIP = ip;
	}
	
	public int getTgtPort() {
		return tgtPort;
	}
	public void setTgtPort(int port) {
		tgtPort = port;
	}
	
}
