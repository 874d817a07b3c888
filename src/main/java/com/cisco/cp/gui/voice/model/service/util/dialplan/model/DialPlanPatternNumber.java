/*
 * Number form holding one dial pattern string; equality is by pattern text, and clone copies that
 * string into a new instance.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

public class DialPlanPatternNumber extends DialPlanNumber {
	
	private String pattern = null;
	
	
	/**
	 * Constructor
	 */
	public DialPlanPatternNumber() {
		
	}
	
	
	/**
	 * Constructor
	 */
	public DialPlanPatternNumber(String pt) {
		this.pattern = pt;
	}
	
	
	public String getPattern() {
		return this.pattern;
	}
	public void setPattern(String pt) {
		this.pattern = pt;
	}
	
	
	public boolean equals(Object obj) {
		
		if(obj != null && obj instanceof DialPlanPatternNumber) {
			
			DialPlanPatternNumber patternNumber = (DialPlanPatternNumber)obj;
			
			//check pattern
			if(!(this.pattern != null && 
					this.pattern.equals(patternNumber.getPattern())))
				return false;
			
			return true;
		}
		
		return false;
	}
	
	
	public DialPlanNumber clone() {
		
		DialPlanPatternNumber patternNum = new DialPlanPatternNumber();
		
		//add pattern
		patternNum.setPattern(this.pattern);
		
		return patternNum;
	}
	
	
	public String toString() {
		
		// Example: pattern "9T" prints as "9T", and an unset pattern prints as "NULL".
		return (this.pattern == null ? "NULL" : this.pattern);
	}
}
