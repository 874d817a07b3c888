/*
 * Carries monitor status for the PfR page: whether the Mc is configured, a status string, the
 * tcInpolicy and tcOther counts, and range. PfRUIService.getAllItems overwrites range with the Mc
 * bean's maxRangeUtilPct when that bean is not flagged invalid.
 */
package com.cisco.cp.gui.routing.pfr.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PfRMcShowBean extends CPUIBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean mcConfigured;
	public String status;
	public int tcInpolicy;
	public int tcOther;
	public int range;
		
	public boolean getMcConfigured() {
		return mcConfigured;
	}
	public void setMcConfigured(boolean configured){
		mcConfigured = configured;
	}
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String newStatus) {
		status = newStatus;
	}
	
	public int getTcInpolicy() {
		return tcInpolicy;
	}
	public void setTcInpolicy(int count) {
		tcInpolicy = count;
	}
	
	public int getTcOther() {
		return tcOther;
	}
	public void setTcOther(int count) {
		tcOther = count;
	}
	
	public int getRange() {
		return range;
	}
	public void setRange(int newRange) {
		range = newRange;
	}
			
}
