/*
 * Value object for a translation made of access digits, a number prefix and a number length, with
 * an optional dial pattern and an attached opaque data object. Equality looks only at digits,
 * prefix and length, while clone copies every field and shares the data reference.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

public class DialPlanAccessDigitTranslation {
	
	/**
	 * Negative sentinel lengths; toString prints any negative length as "T" instead of a count.
	 */
	public static final int VARIABLE_NUMBER_LENGTH = -1;
	public static final int INVALID_NUMBER_LENGTH = -2;
	
	
	private String accessDigits = null;
	private String numberPrefix = null;
	/**
	 * Defaults to 0 with the no-argument constructor.
	 */
	private int numberLength = 0;
	private String dialPattern = null;
	/**
	 * Opaque payload carried along with the translation; it is not part of equality.
	 */
	private Object data = null;
	
	
	/**
	 * Constructor
	 */
	public DialPlanAccessDigitTranslation() {
		
	}
	
	
	/**
	 * Constructor
	 */
	public DialPlanAccessDigitTranslation(String accDigits, String numPrefix, int numLength) {
		
		this.accessDigits = accDigits;
		this.numberPrefix = numPrefix;
		this.numberLength = numLength;
	}
	
	
	/**
	 * Constructor
	 */
	public DialPlanAccessDigitTranslation(String accDigits, String numPrefix, int numLength, String dialPat) {
		
		this.accessDigits = accDigits;
		this.numberPrefix = numPrefix;
		this.numberLength = numLength;
		this.dialPattern = dialPat;
	}
	
	
	/**
	 * Constructor
	 */
	public DialPlanAccessDigitTranslation(String accDigits, String numPrefix, int numLength, String dialPat, Object dt) {
		
		this(accDigits, numPrefix, numLength, dialPat);
		this.data = dt;
	}
	
	
	public String getAccessDigits() {
		return this.accessDigits;
	}
	public void setAccessDigits(String accessDt) {
		this.accessDigits = accessDt;
	}
	
	
	public String getNumberPrefix() {
		return this.numberPrefix;
	}
	public void setNumberPrefix(String numPrfx) {
		this.numberPrefix = numPrfx;
	}
	
	
	public int getNumberLength() {
		return this.numberLength;
	}
	public void setNumberLength(int numLength) {
		this.numberLength = numLength;
	}
	
	
	public String getDialPattern() {
		return this.dialPattern;
	}
	public void setDialPattern(String pat) {
		this.dialPattern = pat;
	}
	
	
	public Object getData() {
		return this.data;
	}
	public void setData(Object dt) {
		this.data = dt;
	}
	
	
	/**
	 * A null digits or prefix value matches only another null; dialPattern and data are ignored,
	 * so two translations that differ only in dial pattern are equal.
	 */
	public boolean equals(Object obj) {
		
		if(obj != null && obj instanceof DialPlanAccessDigitTranslation) {
			
			DialPlanAccessDigitTranslation trans = (DialPlanAccessDigitTranslation)obj;
			
			//check access digits
			if(!((this.accessDigits == null && trans.getAccessDigits() == null) ||
					(this.accessDigits != null && this.accessDigits.equals(trans.getAccessDigits()))))
				return false;
			
			//check prefix
			if(!((this.numberPrefix == null && trans.getNumberPrefix() == null) ||
					(this.numberPrefix != null && this.numberPrefix.equals(trans.getNumberPrefix()))))
				return false;
			
			//check number length
			if(this.numberLength != trans.getNumberLength())
				return false;
			
			return true;
		}
		
		return false;
	}
	
	
	//clone DialPlanAccessDigitTranslation
	public DialPlanAccessDigitTranslation clone() {

		DialPlanAccessDigitTranslation trans = new DialPlanAccessDigitTranslation();

		// The data object is copied by reference, so the clone and the original share it.
		trans.setData(this.data);
		trans.setAccessDigits(this.accessDigits);
		trans.setNumberPrefix(this.numberPrefix);
		trans.setNumberLength(this.numberLength);
		trans.setDialPattern(this.dialPattern);

		return trans;
	}


	@Override
	public String toString() {

		// Example: digits "9", prefix "1", length 7 and pattern "X" give "(9)1(7) (dial pattern:
		// X)"; with length -1 and no pattern the result is "(9)1T".
		String result = "";

		if(this.accessDigits != null) {
			result += "(" + this.accessDigits + ")";
		}

		if(this.numberPrefix != null) {
			result += this.numberPrefix;
		}

		if(this.numberLength < 0) {
			result += "T";
		} else {
			result += "(" + this.numberLength + ")";
		}

		if(this.dialPattern != null) {
			result += " (dial pattern: " + this.dialPattern + ")";
		}

		return result;
	}
}
