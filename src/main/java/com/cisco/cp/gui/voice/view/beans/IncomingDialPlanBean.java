/*
 * Carries one incoming dial plan for the view: a name, a range bean, two endpoint lists, a caller
 * ID flag, dial peer OIDs and caller ID tags. Every field starts null or false and changes only
 * through its setter. Lists are kept as the caller's own references, not copies, so later changes
 * to them show through.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class IncomingDialPlanBean extends CPUIBean implements Serializable{

    private static final long serialVersionUID = -2535047990625575389L;
    
    private String name = null;
    
    private DialPlanRangeBean dialPlanRangeBean = null;
    
    private List availableDialPlanEndPointInfos = null;
    private List associatedDialPlanEndPointInfos = null;
    
    private boolean callerIDEnabled = false;
    private List dialPeerOids = null;
    private List callerIdTags = null;
    
    public IncomingDialPlanBean() {
        super();
    }
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public DialPlanRangeBean getDialPlanRangeBean() {
        return dialPlanRangeBean;
    }
    public void setDialPlanRangeBean(DialPlanRangeBean range) {
        this.dialPlanRangeBean = range;
    }
    public List getAvailableDialPlanEndPointInfos() {
        return availableDialPlanEndPointInfos;
    }
    public void setAvailableDialPlanEndPointInfos(List list) {
        this.availableDialPlanEndPointInfos = list;
    }
    public List getAssociatedDialPlanEndPointInfos() {
        return associatedDialPlanEndPointInfos;
    }
    public void setAssociatedDialPlanEndPointInfos(List list) {
        this.associatedDialPlanEndPointInfos = list;
    }
	/**
	 * @return Returns the callerIDEnabled.
	 */
	public boolean isCallerIDEnabled() {
		return callerIDEnabled;
	}
	/**
	 * Returns the same field as isCallerIDEnabled, so the flag can be read through either a
	 * get-style or an is-style property lookup.
	 */
	public boolean getCallerIDEnabled() {
		return callerIDEnabled;
	}
	/**
	 * @param callerIDEnabled The callerIDEnabled to set.
	 */
	public void setCallerIDEnabled(boolean callerIDEnabled) {
		this.callerIDEnabled = callerIDEnabled;
	}
	public List getDialPeerOids() {
		return dialPeerOids;
	}
	public void setDialPeerOids(List oids) {
		this.dialPeerOids = oids;
	}
	public List getCallerIdTags() {
		return callerIdTags;
	}
	public void setCallerIdTags(List callerIdTags) {
		this.callerIdTags = callerIdTags;
	}
	
	
	/**
	 * Builds a debug string from the inherited oid, the name, the range bean and both endpoint
	 * lists; the caller ID flag, dial peer OIDs and tags are left out.
	 */
	public String toString(){
		StringBuffer buff = new StringBuffer();
		// Parts are joined with no separator and nulls print as "null": with name "in1" and no
		// range bean, the text reads "Name:in1nullAvailable End Points:" and so on.
		buff.append("Dial Plan OID:" + oid);
		buff.append("Name:" + name);
		buff.append(dialPlanRangeBean);
		buff.append("Available End Points:" + availableDialPlanEndPointInfos);
		buff.append("Associated End Points:" + associatedDialPlanEndPointInfos);
		buff.append("End of Dial Plan");
		return buff.toString();
	}
    
    
}
