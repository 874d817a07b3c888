/*
 * Carries a cmeMode flag, false by default, and a list of outgoing dial plans that is null until
 * set. The class only stores and returns these two values.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class OutgoingDialPlanWizardBean extends CPUIBean implements Serializable{
	
	private boolean cmeMode = false;

	private java.util.List outgoingDialPlans = null;

	public boolean isCmeMode() {
		return cmeMode;
	}

	public void setCmeMode(boolean cmeMode) {
		this.cmeMode = cmeMode;
	}

	public java.util.List getOutgoingDialPlans() {
		return outgoingDialPlans;
	}

	public void setOutgoingDialPlans(java.util.List outgoingDialPlans) {
		this.outgoingDialPlans = outgoingDialPlans;
	}
}
