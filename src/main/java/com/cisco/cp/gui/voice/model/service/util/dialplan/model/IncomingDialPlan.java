/*
 * Incoming dial plan that adds a number translation, a caller-ID flag and caller-ID data to the
 * base plan's description and endpoints.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

import java.util.List;

public class IncomingDialPlan extends DialPlan {
	
	private DialPlanNumberTranslation numberTranslation = null;
	private boolean callerIdEnabled = false;
	/**
	 * Stored by reference, exactly as passed to setCallerIdData.
	 */
	private List<Object> callerIdData = null;
	
	
	/**
	 * Constructor
	 */
	public IncomingDialPlan() {
		
	}
	
	
	public DialPlanNumberTranslation getNumberTranslation() {
		return this.numberTranslation;
	}
	public void setNumberTranslation(DialPlanNumberTranslation numTranslation) {
		this.numberTranslation = numTranslation;
	}
	
	
	public boolean isCallerIdEnabled() {
		return this.callerIdEnabled;
	}
	public void setCallerIdEnabled(boolean enabled) {
		this.callerIdEnabled = enabled;
	}
	
	
	public List<Object> getCallerIdData() {
		return this.callerIdData;
	}
	public void setCallerIdData(List<Object> dt) {
		this.callerIdData = dt;
	}
	
	
	public boolean equals(Object obj) {
		
		if(obj != null && obj instanceof IncomingDialPlan) {
			
			IncomingDialPlan incomingDialPlan = (IncomingDialPlan)obj;
			
			// Requires a non-null translation equal to the other's, composed children included,
			// and the same caller-ID flag before the base comparison of description and endpoints;
			// callerIdData is not compared.
			if(this.numberTranslation != null && 
				this.numberTranslation.equals(incomingDialPlan.getNumberTranslation()) &&
				this.callerIdEnabled == incomingDialPlan.isCallerIdEnabled())
				return super.equals(incomingDialPlan);
		}
		
		return false;
	}
}
