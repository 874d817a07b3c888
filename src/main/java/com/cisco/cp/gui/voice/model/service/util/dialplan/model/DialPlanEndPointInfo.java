/*
 * Pairs one dial-plan endpoint with an optional preference and a list of attached data objects.
 * Equality compares the endpoint's OID and the preference and ignores data.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

import com.cisco.cp.engine.voice.datamodel.DialPlanEndPoint;

import java.util.ArrayList;
import java.util.List;

public class DialPlanEndPointInfo {
	
	public static final int PREFERENCE_DEFAULT = 0;
	
	private DialPlanEndPoint endPoint = null;
	private Integer preference = null;
	/**
	 * Starts as an empty list; the three-argument constructor and setData replace it with the
	 * caller's list reference, so later addDatum calls change that caller's list.
	 */
	private List<Object> data = new ArrayList<Object>();
	
	
	/**
	 * Constructor
	 */
	public DialPlanEndPointInfo() {
		
	}
	
	
	/**
	 * Constructor
	 */
	public DialPlanEndPointInfo(DialPlanEndPoint endpt, Integer pref, List<Object> dt) {
		this.endPoint = endpt;
		this.preference = pref;
		this.data = dt;
	}

	
	public DialPlanEndPoint getEndPoint() {
		return this.endPoint;
	}
	public void setEndPoint(DialPlanEndPoint endpt) {
		this.endPoint = endpt;
	}
	
	
	public Integer getPreference() {
		return this.preference;
	}
	public void setPreference(Integer pref) {
		this.preference = pref;
	}
	
	
	public List<Object> getData() {
		return this.data;
	}
	public void setData(List<Object> dt) {
		this.data = dt;
	}
	public void addDatum(Object datum) {
		
		if(datum == null) return;

		// setData may have stored null, so the list is recreated lazily here; a null datum is
		// ignored.
		if(this.data == null) this.data = new ArrayList<Object>();
		
		this.data.add(datum);
	}
	
	
	public boolean equals(Object obj) {
		
		if(obj != null && obj instanceof DialPlanEndPointInfo) {
			
			DialPlanEndPointInfo endPointInfo = (DialPlanEndPointInfo)obj;
			
			//check endpoint
			if(!((this.endPoint == null && endPointInfo.getEndPoint() == null) ||
					(this.endPoint != null && endPointInfo.getEndPoint() != null && this.endPoint.getOID() != null && this.endPoint.getOID().equals(endPointInfo.getEndPoint().getOID()))))
				return false;
			
			//check preference
			if(!((this.preference == null && endPointInfo.getPreference() == null) ||
					(this.preference != null && this.preference.equals(endPointInfo.getPreference()))))
				return false;
			
			return true;
		}
		
		return false;
	}
}
