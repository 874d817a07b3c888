package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * Wizard state: a CME mode flag and the list of incoming dial plans. Only the implicit no-argument
 * constructor exists, so they start as false and null.
 */
public class IncomingDialPlanWizardBean extends CPUIBean  implements Serializable{
	private boolean cmeMode = false;
	private List incomingDialPlans = null;
	/**
	 * @return Returns the cmeMode.
	 */
	public boolean isCmeMode() {
		return cmeMode;
	}
	/**
	 * @param cmeMode The cmeMode to set.
	 */
	public void setCmeMode(boolean cmeMode) {
		this.cmeMode = cmeMode;
	}
	/**
	 * @return Returns the incomingDialPlans.
	 */
	public List getIncomingDialPlans() {
		return incomingDialPlans;
	}
	/**
	 * @param incomingDialPlans The incomingDialPlans to set.
	 */
	public void setIncomingDialPlans(List incomingDialPlans) {
		this.incomingDialPlans = incomingDialPlans;
	}
	 	
	
}
