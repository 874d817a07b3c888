package com.cisco.cp.gui.voice.view.beans;

import java.io.Serializable;

/*
 * File Name: OutgoingCallsLocaleParameterBean.java
 * Purpose : Global Parameters for the outgoing call room
 */

public class OutgoingCallsLocaleParameterBean extends OutgoingParameterBean  implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps earlier serialized forms readable, and changing it breaks
	 * them.
	 */
	private static final long serialVersionUID = 6978787234063447L;
	private String recordResult = null;
	/**
	 * This starts at -1, so a bean whose number was never set can be told apart from one set to 0.
	 */
	private int recordNumber = -1;

	public OutgoingCallsLocaleParameterBean() {
	}
	
	/**
	 * @return recordResult
	 */
	public String getRecordResult() {
		return recordResult;
	}

	/**
	 * @param result the recordResult to set
	 */
	public void setRecordResult(String result) {
		this.recordResult = result;
	}	
	
	/**
	 * @return recordNumber
	 */
	public int getRecordNumber() {
		return recordNumber;
	}

	/**
	 * @param num the recordNumber to set
	 */
	public void setRecordNumber(int num) {
		this.recordNumber = num;
	}

}
