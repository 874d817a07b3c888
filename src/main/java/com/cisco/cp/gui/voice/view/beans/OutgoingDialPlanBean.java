/*
 * Holds one outgoing dial plan as a form edits it: a description, a call type, access digits, a
 * number prefix and length, a caller ID number and dial peer oids, plus the lists from which call
 * types and endpoint infos are offered. Each getter returns the value last passed to its setter,
 * with no validation or conversion, so no rule links one field to another. Every setter stores the
 * caller's reference rather than a copy.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class OutgoingDialPlanBean extends CPUIBean implements Serializable{
	
	/**
	 * Fixed serialization id. Changing it makes instances serialized under the old value
	 * unreadable by this class.
	 */
	private static final long serialVersionUID = 69712314563063447L;
	
	private String description;
	
	private String callType;
	/**
	 * Raw list, so the compiler does not check its elements. Writers and readers must agree on
	 * what it holds.
	 */
	private java.util.List availableCallTypes;
	
	/**
	 * The available and associated endpoint lists are separate fields. Setting one never changes
	 * the other.
	 */
	private java.util.List availableDialPlanEndPointInfos;
	private java.util.List associatedDialPlanEndPointInfos;
	
	private String accessDigits;
	/**
	 * Kept apart from accessDigits, and neither setter touches the other field.
	 */
	private String defaultAccessDigits;
	
	private String numberPrefix;
	/**
	 * Primitive int, so it reads 0 until setNumberLength runs, while the String fields read null.
	 */
	private int numberLength;
	
	private String callerIdNumber;

	/**
	 * Stays null until setDialPeerOids is called. The getter returns that null, so readers must
	 * check before iterating.
	 */
	private java.util.List dialPeerOids = null;

	public void setDescription(String description) {
		this.description = description;
	}
	
	public String getDescription() {
		return this.description ;
	}
	
	public void setCallType(String callType) {
		this.callType = callType;
	}
	
	public String getCallType() {
		return this.callType ;
	}

	public void setAvailableCallTypes(java.util.List availableCallTypes) {
		this.availableCallTypes = availableCallTypes;
	}
	
	public java.util.List getAvailableCallTypes() {
		return this.availableCallTypes ;
	}
	
	public void setAccessDigits(String accDigits) {
		this.accessDigits = accDigits;
	}
	
	public String getAccessDigits() {
		return this.accessDigits ;
	}
	
	public void setDefaultAccessDigits(String accDigits) {
		this.defaultAccessDigits = accDigits;
	}
	
	public String getDefaultAccessDigits() {
		return this.defaultAccessDigits ;
	}
	
	public void setAvailableDialPlanEndPointInfos(java.util.List availableDialPlanEndPointInfos) {
		this.availableDialPlanEndPointInfos = availableDialPlanEndPointInfos;
	}
	
	public java.util.List getAvailableDialPlanEndPointInfos() {
		return this.availableDialPlanEndPointInfos ;
	}
	
	public void setAssociatedDialPlanEndPointInfos(java.util.List associatedDialPlanEndPointInfos) {
		this.associatedDialPlanEndPointInfos = associatedDialPlanEndPointInfos;
	}
	
	public java.util.List getAssociatedDialPlanEndPointInfos() {
		return this.associatedDialPlanEndPointInfos ;
	}
	

	public void setNumberPrefix(String numberPrefix) {
		this.numberPrefix = numberPrefix;
	}
	
	public String getNumberPrefix() {
		return this.numberPrefix ;
	}
	
	public void setNumberLength(int numberLength) {
		this.numberLength = numberLength;
	}
	
	public int getNumberLength() {
		return this.numberLength ;
	}
	
	public void setCallerIdNumber(String callerIdNumber) {
		this.callerIdNumber = callerIdNumber;
	}
	
	public String getCallerIdNumber() {
		return this.callerIdNumber ;
	}

	public java.util.List getDialPeerOids() {
		return dialPeerOids;
	}

	public void setDialPeerOids(java.util.List oids) {
		dialPeerOids = oids;
	}
}
