package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This class contains all information regarding the pattern list for the 
 * blocked patterns list for the after hours feature.
 */
public class AfterHoursTollbarBlockedPatternBean extends CPUIBean implements Serializable, Comparable<AfterHoursTollbarBlockedPatternBean> {

	private static final long serialVersionUID = 1L;
	private String patternString = null;
	/**
	 * Defaults to -1, so a bean whose tag was never set sorts ahead of any non-negative tag.
	 */
	private int tag = -1;
	private boolean alwaysOn = false;
		
	public AfterHoursTollbarBlockedPatternBean() {
		super();
	}

	public AfterHoursTollbarBlockedPatternBean(String patternStringStr, boolean alwaysOnVal) {
		super();
		patternString = patternStringStr;
		alwaysOn = alwaysOnVal;
	}
	
	public String getPatternString() {
		return patternString;
	}
	
	public void setPatternString(String patternStringStr) {
		patternString = patternStringStr;
	}
	
	public boolean getAlwaysOn() {
		return alwaysOn;
	}
	
	public void setAlwaysOn(boolean alwaysOnVal) {
		alwaysOn = alwaysOnVal;
	}
	
	public int getTag() {
		return tag;
	}
	
	public void setTag(int tagVal) {
		tag = tagVal;
	}
	
	/**
	 * Orders the patterns by their tag, so that a list of them can be sorted.
	 */
	@Override
	public int compareTo(AfterHoursTollbarBlockedPatternBean pattern) {
		// Orders by tag alone, so two beans with the same tag compare as equal even if their
		// patterns differ. For example, tags 3, -1 and 1 sort as -1, 1, 3.
		final int BEFORE = -1;
		final int EQUAL  = 0;
		final int AFTER  = 1;
		
		// A null argument throws NullPointerException here.
		if (this.tag == pattern.getTag()) return EQUAL;
		
		if (this.tag < pattern.getTag()) 
			return BEFORE;
		else
			return AFTER;
	}
}
