/*
 * Models a translation from a matching number to a replacement number, which can be composed of
 * child translations and can carry attached data objects. Composition forms a tree: clone copies
 * it recursively, toString prints each child on an indented line, and equals compares the children
 * by list equality, which recurses through this class's equals. equalsWithoutComposition compares
 * only the two numbers. Data never takes part in equality.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialPlanNumberTranslation {
	
	private DialPlanNumber matchingNumber = null;
	private DialPlanNumber replacementNumber = null;
	/**
	 * Both lists are created lazily and stay null until the first add.
	 */
	private List<DialPlanNumberTranslation> composedTranslations = null;
	private List<Object> data = null;
	
	
	/**
	 * Constructor
	 */
	public DialPlanNumberTranslation() {
		
	}
	
	
	/**
	 * Constructor
	 */
	public DialPlanNumberTranslation(DialPlanNumber matNum, DialPlanNumber repNum) {
		
		this.matchingNumber = matNum;
		this.replacementNumber = repNum;
	}
	
	
	/**
	 * Constructor
	 */
	public DialPlanNumberTranslation(DialPlanNumber matNum, DialPlanNumber repNum, List<Object> dt) {
		
		this.matchingNumber = matNum;
		this.replacementNumber = repNum;
		this.data = dt;
	}
	
	
	/**
	 * Constructor
	 */
	public DialPlanNumberTranslation(DialPlanNumber matNum, DialPlanNumber repNum, Object dt) {
		
		this.matchingNumber = matNum;
		this.replacementNumber = repNum;
		// Goes through addDatum, so a null dt leaves data null instead of storing a null element.
		this.addDatum(dt);
	}
	
	
	public DialPlanNumber getMatchingNumber() {
		return this.matchingNumber;
	}
	public void setMatchingNumber(DialPlanNumber matNumber) {
		this.matchingNumber = matNumber;
	}
	
	
	public DialPlanNumber getReplacementNumber() {
		return this.replacementNumber;
	}
	public void setReplacementNumber(DialPlanNumber repNumber) {
		this.replacementNumber = repNumber;
	}
	
	
	public void addComposedTranslation(DialPlanNumberTranslation translation) {
		
		if(this.composedTranslations == null) {
			this.composedTranslations = new ArrayList<DialPlanNumberTranslation>();
		}
		
		// Unlike addComposedTranslations, this method stores a null translation as an element.
		this.composedTranslations.add(translation);
	}
	
	
	public void addComposedTranslations(List<DialPlanNumberTranslation> translations) {
		
		if(translations == null) return;
		
		if(this.composedTranslations == null) {
			this.composedTranslations = new ArrayList<DialPlanNumberTranslation>();
		}
		
		this.composedTranslations.addAll(translations);
	}
	
	
	public List<DialPlanNumberTranslation> getComposedTranslations() {
		return this.composedTranslations;
	}
	/**
	 * Sets the list to null instead of emptying it, and equals treats a null list differently from
	 * an empty one.
	 */
	public void removeComposedTranslations() {
		this.composedTranslations = null;
	}
	
	
	public List<Object> getData() {
		
		if(this.data == null) return null;
		
		// Returns a read-only view of the live list, so later addDatum calls show through it, but
		// callers cannot add through the view.
		return Collections.unmodifiableList(this.data);
	}
	public void addDatum(Object dt) {
		
		if(dt == null) return;
		
		if(this.data == null) this.data = new ArrayList<Object>();
		
		this.data.add(dt);
	}
	
	
	public void addData(List<Object> dt) {
		
		if(dt == null) return;
		
		if(this.data == null) this.data = new ArrayList<Object>();
		
		this.data.addAll(dt);
	}
	public void removeData() {
		// Empties the list but keeps it, so getData then returns an empty view rather than null.
		if(this.data != null) this.data.clear();
	}
	
	
	public boolean equals(Object obj) {
		
		if(obj != null && obj instanceof DialPlanNumberTranslation) {
			
			DialPlanNumberTranslation numTrans = (DialPlanNumberTranslation)obj;
			
			//check matching number
			if(!(this.matchingNumber != null && this.replacementNumber != null &&
					this.matchingNumber.equals(numTrans.getMatchingNumber())))
				return false;
			
			//check replacement number
			if(!(this.replacementNumber != null && 
					this.replacementNumber.equals(numTrans.getReplacementNumber())))
				return false;
			
			//check composed translations
			if(!((this.composedTranslations == null && numTrans.getComposedTranslations() == null) ||
					(this.composedTranslations != null && numTrans.getComposedTranslations() != null && 
					this.composedTranslations.equals(numTrans.getComposedTranslations()))))
				return false;
			
			return true;
		}
		
		return false;
	}
	
	
	public boolean equalsWithoutComposition(Object obj) {
		
		if(obj != null && obj instanceof DialPlanNumberTranslation) {
			
			DialPlanNumberTranslation numTrans = (DialPlanNumberTranslation)obj;
			
			//check matching number
			if(!(this.matchingNumber != null && this.replacementNumber != null &&
					this.matchingNumber.equals(numTrans.getMatchingNumber())))
				return false;
			
			//check replacement number
			if(!(this.replacementNumber != null && 
					this.replacementNumber.equals(numTrans.getReplacementNumber())))
				return false;
			
			return true;
		}
		
		return false;
	}
	
	
	//clone DialPlanNumberTranslation
	public DialPlanNumberTranslation clone() {
		
		DialPlanNumberTranslation numTrans = new DialPlanNumberTranslation();
		
		//add data
		numTrans.addData(this.data);
		
		//add matching number
		numTrans.setMatchingNumber(this.matchingNumber.clone());
		
		//add replacement number
		numTrans.setReplacementNumber(this.replacementNumber.clone());
		
		//add composed translations
		if(this.composedTranslations != null) {
			// Each child is cloned recursively, so the copy shares no translation objects with the
			// original.
			for(int i = 0; i < this.composedTranslations.size(); i++) 
				numTrans.addComposedTranslation(this.composedTranslations.get(i).clone());
		}

		
		return numTrans;
	}
	
	
	public String toString() {
		
		// Example: single "100" mapped to single "200" with one child "1 : 2" gives "100 : 200\n
		// 1 : 2"; grandchildren come out at the same four-space indent.
		String result = (this.matchingNumber == null ? "NULL" : this.matchingNumber.toString()) + " : " + 
						(this.replacementNumber == null ? "NULL" : this.replacementNumber.toString());
		
		if(this.composedTranslations != null && this.composedTranslations.size() != 0) {
			
			for(int i = 0; i < this.composedTranslations.size(); i++) {
				result += "\n    " + this.composedTranslations.get(i).toString();
			}
		}
		
		return result;
	}
}
