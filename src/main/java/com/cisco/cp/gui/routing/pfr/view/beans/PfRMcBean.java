/*
 * Holds the Mc settings read for the PfR page: lrnAggPfxLen, maxRangeUtilPct, and an
 * invalidConfigDetected flag. The flag starts false and PfRUIService.getItem raises it when the
 * policies or interfaces fail its checks.
 */
package com.cisco.cp.gui.routing.pfr.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PfRMcBean extends CPUIBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public boolean invalidConfigDetected; 
	public int lrnAggPfxLen;
	public int maxRangeUtilPct;
	
	public PfRMcBean() {
		invalidConfigDetected = false;
	}
	
	public boolean getInvalidConfigDetected() {
		return invalidConfigDetected;
	}
	public void setInvalidConfigDetected(boolean invalid){
		invalidConfigDetected = invalid;
	}
	
	public int getLrnAggPfxLen() {
		return lrnAggPfxLen;
	}
	public void setLrnAggPfxLen(int pfxLen) {
		lrnAggPfxLen = pfxLen;
	}
	
	public int getMaxRangeUtilPct() {
		return maxRangeUtilPct;
	}
	public void setMaxRangeUtilPct(int pct) {
		maxRangeUtilPct = pct;
	}
}
