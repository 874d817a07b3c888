/*
 * Holds the after-hours blocked-pattern list and a limit on blocked prefixes as a serializable UI
 * bean, with both fields public and also reachable through accessors.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * This class contains all the information pertaining to the Calling Restrictions
 * section of the After Hours feature.
 */
public class AfterHoursTollbarCallingRestrictionsBean extends CPUIBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Raw List, so element types are unchecked; it starts null, and the one-argument constructor
	 * keeps the caller's list reference.
	 */
	public List blockedPatternList = null;
	/**
	 * Defaults to 0; nothing here compares it with the list size.
	 */
	public int maxNumOfBlockedPrefix = 0;
	
	public AfterHoursTollbarCallingRestrictionsBean() {
		super();
	}

	public AfterHoursTollbarCallingRestrictionsBean(List blockedPatternListParam) {
		super();
		blockedPatternList = blockedPatternListParam;
	}
	
	public List getBlockedPatternList() {
		return blockedPatternList;
	}
	
	public void setBlockedPatternList(List blockedPatternListParam) {
		blockedPatternList = blockedPatternListParam;
	}
	
	public int getMaxNumOfBlockedPrefix() {
		return maxNumOfBlockedPrefix;
	}
	
	public void setMaxNumOfBlockedPrefix(int maxNumOfBlockedPrefixParam) {
		maxNumOfBlockedPrefix = maxNumOfBlockedPrefixParam;
	}
}
