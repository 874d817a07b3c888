/*
 * Number form for a span given by start and end number strings, which are compared as text rather
 * than as numbers. It turns into a DialPlanSingleNumber when both ends are equal, the reverse of
 * DialPlanSingleNumber.cloneToRangeNumber.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

public class DialPlanRangeNumber extends DialPlanNumber {
	
	private String startNumber = null;
	private String endNumber = null;
	
	
	/**
	 * Constructor
	 */
	public DialPlanRangeNumber() {
		
	}
	
	
	/**
	 * Constructor
	 */
	public DialPlanRangeNumber(String stNum, String endNum) {
		this.startNumber = stNum;
		this.endNumber = endNum;
	}
	
	
	public String getStartNumber() {
		return this.startNumber;
	}
	public void setStartNumber(String stNum) {
		this.startNumber = stNum;
	}
	
	
	public String getEndNumber() {
		return this.endNumber;
	}
	public void setEndNumber(String endNum) {
		this.endNumber = endNum;
	}
	
	
	public boolean equals(Object obj) {
		
		if(obj != null && obj instanceof DialPlanRangeNumber) {
			
			DialPlanRangeNumber rangeNumber = (DialPlanRangeNumber)obj;
			
			//check start and end numbers
			if(!(this.startNumber != null && this.endNumber != null && 
					this.startNumber.equals(rangeNumber.getStartNumber()) &&
					this.endNumber.equals(rangeNumber.getEndNumber())))
				return false;
			
			return true;
		}
		
		return false;
	}
	
	
	public DialPlanNumber clone() {
		
		DialPlanRangeNumber rangeNum = new DialPlanRangeNumber();
		
		//add start and end numbers
		rangeNum.setStartNumber(this.startNumber);
		rangeNum.setEndNumber(this.endNumber);
		
		return rangeNum;
	}
	
	
	public DialPlanNumber cloneToSingleNumberIfPossible() {
		
		DialPlanNumber dialPlanNumber = null;
		
		// Example: "100"-"100" becomes single "100", while "100"-"199", or any range with a null
		// start, stays a range copy.
		if(this.startNumber == null || !this.startNumber.equals(this.endNumber))
			dialPlanNumber = this.clone();
		else {
			DialPlanSingleNumber singleNum = new DialPlanSingleNumber();
			singleNum.setNumber(this.startNumber);
			dialPlanNumber = singleNum;
		}
		
		return dialPlanNumber;
	}
	
	
	public String toString() {
		
		// Prints as "start - end", for example "100 - 199", with "NULL" in place of a missing end.
		return (this.startNumber == null ? "NULL" : this.startNumber) + " - " + (this.endNumber == null ? "NULL" : this.endNumber);
	}
}
