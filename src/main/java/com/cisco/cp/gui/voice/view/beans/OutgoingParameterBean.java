/*
 * Holds a single pstnAccessDigit string, null until set. The getter returns it exactly as stored,
 * with no checks.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class OutgoingParameterBean extends CPUIBean implements Serializable{
	
	private static final long serialVersionUID = 69787879563063447L;
	private String pstnAccessDigit;

	public String getPstnAccessDigit() {
		return pstnAccessDigit;
	}

	public void setPstnAccessDigit(String pstnAccessDigit) {
		this.pstnAccessDigit = pstnAccessDigit;
	}
		
}
