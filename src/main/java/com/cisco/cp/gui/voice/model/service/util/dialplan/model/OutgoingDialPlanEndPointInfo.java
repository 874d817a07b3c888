/*
 * Adds to the base endpoint info a flag saying whether access digits are forwarded, and includes
 * that flag in equality.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;

import java.util.List;

public class OutgoingDialPlanEndPointInfo extends DialPlanEndPointInfo {
	private boolean forwardAccessDigits = false;
	
	public OutgoingDialPlanEndPointInfo() {
		super();
	}
	
	/**
	 * Endpoint, order and data go to the parent constructor; only the flag is stored here.
	 */
	public OutgoingDialPlanEndPointInfo(DialPlanEndPoint endpt, Integer order, boolean forwardAccessDigits, List<Object> data) {
		super(endpt, order, data);
		this.forwardAccessDigits = forwardAccessDigits;
	}

	public boolean isForwardAccessDigits() {
		return forwardAccessDigits;
	}

	public void setForwardAccessDigits(boolean forwardAccessDigits) {
		this.forwardAccessDigits = forwardAccessDigits;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof OutgoingDialPlanEndPointInfo))
			return false;
		OutgoingDialPlanEndPointInfo endPointInfo = (OutgoingDialPlanEndPointInfo) obj;
		// The flag is compared first, so the parent comparison runs only when the flags agree.
		return (forwardAccessDigits == endPointInfo.isForwardAccessDigits()) && super.equals(obj);
	}

}
