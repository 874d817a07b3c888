/*
 * Row form of an outgoing dial plan for a table, with every value held as a String, the number
 * length included, and a slot for an OutgoingDialPlanBean. Rows are filled either in one step by
 * the eight-argument constructor or field by field through setters. Getters return the stored
 * values unchanged.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class OutgoingDialPlanTableBean extends CPUIBean implements Serializable
{
	private static final long serialVersionUID = 6975440744563063447L;
		
	private String description;
	private String callType;
	private String accessDigits;


    private String numberPrefix;
    /**
     * String here but int in OutgoingDialPlanBean, so copying between them needs a conversion.
     * Integer.parseInt, for example, throws NumberFormatException on null or non-numeric text.
     */
    private String numberLength;
    private String dialPattern;
    private String destinationTrunks;
    private String callerIdNumber;

	private java.util.List dialPeerOids = null;

	/**
	 * Null unless setOutgoingDialPlanBean is called. The setter keeps the given reference, so the
	 * caller and this row share one object and edits through either are seen by both.
	 */
	private OutgoingDialPlanBean outgoingDialPlanBean = null;

	/**
	 * Leaves every field declared here null.
	 */
	public OutgoingDialPlanTableBean() {}

	/**
	 * Arguments map in order to oid, description, call type, access digits, number prefix, number
	 * length, dial pattern and destination trunks. callerIdNumber, dialPeerOids and
	 * outgoingDialPlanBean stay null until their setters run.
	 */
	public OutgoingDialPlanTableBean(int objID, String descr,
									 String calType, String accDigit,
									 String numPrefix, String numLength,
									 String pattern, String destTrunks)
	{
		// oid is not declared in this class, so this writes the field inherited from CPUIBean.
		oid = objID;
		description = descr;
		callType = calType;
		accessDigits = accDigit;
		numberPrefix = numPrefix;
		numberLength = numLength;
		dialPattern = pattern;
		destinationTrunks = destTrunks;
	}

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

	public void setAccessDigits(String accDigits) {
		this.accessDigits = accDigits;
	}

	public String getAccessDigits() {
		return this.accessDigits ;
	}

	public void setNumberPrefix(String numberPrefix) {
		this.numberPrefix = numberPrefix;
	}

	public String getNumberPrefix() {
		return this.numberPrefix ;
	}

	public void setNumberLength(String numberLength) {
		this.numberLength = numberLength;
	}

	public String getNumberLength() {
		return this.numberLength ;
	}

	public void setDialPattern(String dialPattern) {
		this.dialPattern = dialPattern;
	}

	public String getDialPattern() {
		return this.dialPattern ;
	}

	public void setDestinationTrunks(String destinationTrunks) {
		this.destinationTrunks = destinationTrunks;
	}

	public String getDestinationTrunks() {
		return this.destinationTrunks ;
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

	
	public OutgoingDialPlanBean getOutgoingDialPlanBean() {
		return outgoingDialPlanBean;
	}

	public void setOutgoingDialPlanBean(OutgoingDialPlanBean outgoingDialPlanBean) {
		this.outgoingDialPlanBean = outgoingDialPlanBean;
	}

}
