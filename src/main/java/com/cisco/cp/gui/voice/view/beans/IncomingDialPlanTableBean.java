/*
 * Holds one row of an incoming dial plan table: the name plus matching, replacement and endpoint
 * values already flattened to strings, the dial peer OIDs, caller ID tags, and a link to an
 * IncomingDialPlanBean. The row and the linked bean are separate objects, so setting a string here
 * does not change the linked bean, and changing that bean does not update these strings.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class IncomingDialPlanTableBean extends CPUIBean implements Serializable{
    
    private static final long serialVersionUID = -9062808871404888593L;
    
    private String name = null;
    private String matchingNumberString = null;
    private String replacementNumberString = null;
    private String endPointListString = null;
    private List dialPeerOids = null;
    private List callerIdTags = null;
    /**
     * Null until setIncomingDialPlanBean runs; the setter stores the reference itself, so edits
     * made through getIncomingDialPlanBean change the shared bean.
     */
    private IncomingDialPlanBean incomingDialPlanBean = null;
    
    public IncomingDialPlanTableBean() {
        super();
    }
    /**
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }
    /**
     * @param name The name to set.
     */
    public void setName(String name) {
        this.name = name;
    }
    /**
     * @return Returns the matchingNumberString.
     */
    public String getMatchingNumberString() {
        return matchingNumberString;
    }
    /**
     * @param str The matchingNumberString to set.
     */
    public void setMatchingNumberString(String str) {
        this.matchingNumberString= str;
    }
    /**
     * @return Returns the replacementNumberString.
     */
    public String getReplacementNumberString() {
        return replacementNumberString;
    }
    /**
     * @param str The replacementNumberString to set.
     */
    public void setReplacementNumberString(String str) {
        this.replacementNumberString= str;
    }
    
    /**
     * @return Returns the endPointListString.
     */
    public String getEndPointListString() {
        return endPointListString;
    }
    /**
     * @param str The endPointListString to set.
     */
    public void setEndPointListString(String str) {
        this.endPointListString = str;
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
	
	public IncomingDialPlanBean getIncomingDialPlanBean() {
		return incomingDialPlanBean;
	}
	public void setIncomingDialPlanBean(
		IncomingDialPlanBean incomingDialPlanBean) {
		this.incomingDialPlanBean = incomingDialPlanBean;
	}
	/**
	 * Reports the inherited oid and the four string columns only; the lists and the linked plan
	 * bean are not printed.
	 */
	public String toString(){
		
		StringBuffer buff = new  StringBuffer();
		// Each label follows the previous value with no separator, so name "in1" followed by
		// matching string "9T" yields "Name: in1Matching Number String: 9T"; unset fields print as
		// "null".
		buff.append("Dial Plan OID: " + oid);
		buff.append("Name: " + name);
		buff.append("Matching Number String: "+ matchingNumberString);
		buff.append("Replacement Number String: " + replacementNumberString);
		buff.append("End Point List String: " + endPointListString);
		buff.append("End of Dial Plan");
		
		return buff.toString();
	}
	
	
}
