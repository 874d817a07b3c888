/*
 * Number form holding one number string; equality is by exact text, and the number can be widened
 * into a DialPlanRangeNumber whose two ends are the same.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

public class DialPlanSingleNumber extends DialPlanNumber {
	
	private String number = null;
	
	
	/**
	 * Constructor
	 */
	public DialPlanSingleNumber() {
		
	}
	
	
	/**
	 * Constructor
	 */
	public DialPlanSingleNumber(String num) {
		this.number = num;
	}
	
	
	public String getNumber() {
		return this.number;
	}
	public void setNumber(String num) {
		this.number = num;
	}
	
	
	public boolean equals(Object obj) {
		
		if(obj != null && obj instanceof DialPlanSingleNumber) {
			
			DialPlanSingleNumber singleNumber = (DialPlanSingleNumber)obj;
			
			//check number
			if(!(this.number != null && 
					this.number.equals(singleNumber.getNumber())))
				return false;
			
			return true;
		}
		
		return false;
	}
	
	
	public DialPlanNumber clone() {
		
		DialPlanSingleNumber singleNum = new DialPlanSingleNumber();
		
		//add number
		singleNum.setNumber(this.number);
		
		return singleNum;
	}
	
	
	/**
	 * Example: "100" becomes range "100 - 100", which cloneToSingleNumberIfPossible turns back
	 * into single "100".
	 */
	public DialPlanNumber cloneToRangeNumber() {
		
		DialPlanRangeNumber rangeNum = new DialPlanRangeNumber();
		
		rangeNum.setStartNumber(this.number);
		rangeNum.setEndNumber(this.number);
		
		return rangeNum;
	}
	
	
	public String toString() {
		
		return (this.number == null ? "NULL" : this.number);
	}
}
