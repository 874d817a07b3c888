/*
 * Holds one PfR policy entry identified by seq, with range and delay priorities, a MOS threshold
 * stored as a string, and a delay threshold split into a type and a value. PfRUIService.getItem
 * reads each policy's invalidConfigDetected to decide whether the Mc bean is marked invalid.
 */
package com.cisco.cp.gui.routing.pfr.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * PfR Policy page Presentation bean.
 */
public class PfRPolicyBean extends CPUIBean implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public boolean deleted;
	public int seq;
	public int rangePri;
	public int delPri;
	public String mosThreshold;
	public int delayThresholdType;
	public int delayThresholdValue;
	
	public boolean invalidConfigDetected; 
	
	/**
	 * Both flags are set false explicitly here; since that is also Java's default for boolean
	 * fields, both constructors leave them false.
	 */
	public PfRPolicyBean() {
		deleted = false;
		invalidConfigDetected = false;
	}
	
	/**
	 * Sets only seq, so every other field keeps its default: 0 for ints, null for the string and
	 * false for the flags.
	 */
	public PfRPolicyBean(int seq) {
		this.seq = seq; 
	}
	
	public int getSeq() {
		return seq;
	}
	public void setSeq(int newSeq) {
		seq = newSeq;
	}
	
	public int getRangePri() {
		return rangePri;
	}
	public void setRangePri(int priority) {
		rangePri = priority;
	}
	
	public int getDelPri() {
		return delPri;
	}
	public void setDelPri(int priority) {
		delPri = priority;
	}
	
	public String getMosThreshold() {
		return mosThreshold;
	}
	public void setMosThreshold(String MosThreshold) {
		mosThreshold = MosThreshold;
	}
	
	public int getDelayThresholdType() {
		return delayThresholdType;
	}
	public void setDelayThresholdType(int delayThresholdType) {
		this.delayThresholdType = delayThresholdType;
	}
	
	public int getDelayThresholdValue() {
		return delayThresholdValue;
	}
	public void setDelayThresholdValue(int delayThresholdValue) {
		this.delayThresholdValue=delayThresholdValue;
	}
	
	public boolean getDeleted() {
		return deleted;
	}
	public void setDeleted(boolean isDeleted){
		deleted = isDeleted;
	}
	
	public boolean getInvalidConfigDetected() {
		return invalidConfigDetected;
	}
	public void setInvalidConfigDetected(boolean invalid){
		invalidConfigDetected = invalid;
	}
}
