/*
 * Number form holding a prefix string; equality is by prefix text, and clone copies the prefix
 * into a new instance.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

public class DialPlanPrefixNumber extends DialPlanNumber {
	
	private String prefix = null;
	
	
	/**
	 * Constructor
	 */
	public DialPlanPrefixNumber() {
		
	}
	
	
	/**
	 * Constructor
	 */
	public DialPlanPrefixNumber(String pr) {
		this.prefix = pr;
	}
	
	
	public String getPrefix() {
		return this.prefix;
	}
	public void setPrefix(String pr) {
		this.prefix = pr;
	}
	
	
	public boolean equals(Object obj) {
		
		if(obj != null && obj instanceof DialPlanPrefixNumber) {
			
			DialPlanPrefixNumber prefixNumber = (DialPlanPrefixNumber)obj;
			
			//check prefix
			if(!(this.prefix != null && 
					this.prefix.equals(prefixNumber.getPrefix())))
				return false;
			
			return true;
		}
		
		return false;
	}
	
	
	public DialPlanNumber clone() {
		
		DialPlanPrefixNumber prefixNum = new DialPlanPrefixNumber();
		
		//add prefix
		prefixNum.setPrefix(this.prefix);
		
		return prefixNum;
	}
	
	
	public String toString() {
		
		// Example: prefix "91" prints as "91", and an unset prefix prints as "NULL".
		return (this.prefix == null ? "NULL" : this.prefix);
	}
}
