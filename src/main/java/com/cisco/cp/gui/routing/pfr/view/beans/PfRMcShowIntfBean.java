/*
 * A per-interface monitor row for the PfR page, holding the interface name with its txUtil and
 * maxTxUtil integers behind plain getters and setters.
 */
package com.cisco.cp.gui.routing.pfr.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PfRMcShowIntfBean extends CPUIBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String name;
	public int txUtil;
	public int maxTxUtil;
	
		
	public int getTxUtil() {
		return txUtil;
	}
	public void setTxUtil(int util) {
		txUtil = util;
	}
	
	public int getMaxTxUtil() {
		return maxTxUtil;
	}
	public void setMaxTxUtil(int util) {
		maxTxUtil = util;
	}
	
	public String getName() {
		return name;
	}
	public void setName(String newName) {
		name = newName;
	}
	
	

}
