/*
 * Abstract base for dial plans that keeps a description and an ordered list of endpoint entries.
 * getEndPointData flattens every entry's data list into one list, and equals compares the
 * description and endpoint membership.
 */
package com.cisco.cp.gui.voice.model.service.util.dialplan.model;

import java.util.ArrayList;
import java.util.List;

public abstract class DialPlan {


	protected String description = null;
	protected List<DialPlanEndPointInfo> endPointInfos = new ArrayList<DialPlanEndPointInfo>();
	
	
	
	public String getDescription() {
		return this.description;
	}
	public void setDescription(String descr) {
		this.description = descr;
	}
	
	
	public List<DialPlanEndPointInfo> getEndPointInfos() {
		return this.endPointInfos;
	}
	
	
	public void addEndPointInfo(DialPlanEndPointInfo endPointInfo) {
		
		if(endPointInfo == null) return;
		
		// The protected list is created at construction, but subclasses can reassign it, so a null
		// list is recreated before adding.
		if(this.endPointInfos == null)
			this.endPointInfos = new ArrayList<DialPlanEndPointInfo>();
		
		this.endPointInfos.add(endPointInfo);
	}
	
	
	public List<Object> getEndPointData() {
		
		// Returns null rather than an empty list when there are no endpoints, and skips entries
		// whose data is null; for example, data [a] and [b, c] give [a, b, c].
		if(this.endPointInfos == null || this.endPointInfos.size() == 0) return null;
		
		List<Object> allData = new ArrayList<Object>();
		List<Object> endPointData = null;
		
		for(int i = 0; i < this.endPointInfos.size(); i++) {
			endPointData = this.endPointInfos.get(i).getData();
			if(endPointData != null)
				allData.addAll(endPointData);
		}
		
		return allData;
	}
	
	
	public boolean equals(Object obj) {
		
		if(obj != null && obj instanceof DialPlan) {
			
			DialPlan dialPlan = (DialPlan)obj;
			
			if((this.description == null && dialPlan.getDescription() == null) ||
					(this.description != null && this.description.equals(dialPlan.getDescription()))) {
				
				List<DialPlanEndPointInfo> dialPlanEndPointInfos = dialPlan.getEndPointInfos();
				
				if((this.endPointInfos == null && dialPlanEndPointInfos == null) ||
						(this.endPointInfos != null && this.endPointInfos.size() == dialPlanEndPointInfos.size())) {
					DialPlanEndPointInfo endPointInfo = null;
					// Order is ignored: each of this plan's entries must be found in the other
					// list through DialPlanEndPointInfo.equals, which matches on endpoint OID and
					// preference.
					for(int i = 0; i < this.endPointInfos.size(); i++) {
						endPointInfo = this.endPointInfos.get(i);
						if(!dialPlanEndPointInfos.contains(endPointInfo)) return false;
					}
					
					return true;
				}
			}
		}
		
		return false;
	}
}
