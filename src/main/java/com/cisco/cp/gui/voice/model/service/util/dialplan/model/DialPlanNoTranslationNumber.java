/*
 * Marker number meaning no translation applies; every instance equals every other, and clone just
 * builds a new one.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

public class DialPlanNoTranslationNumber extends DialPlanNumber {
	
	
	/**
	 * Constructor
	 */
	public DialPlanNoTranslationNumber() {
		
	}
	
	
	public boolean equals(Object obj) {
		
		if(obj != null && obj instanceof DialPlanNoTranslationNumber)
			return true;
		
		return false;
	}
	
	
	public DialPlanNumber clone() {
		return new DialPlanNoTranslationNumber();
	}
	
	
	public String toString() {
		return "No Translation";
	}
}
