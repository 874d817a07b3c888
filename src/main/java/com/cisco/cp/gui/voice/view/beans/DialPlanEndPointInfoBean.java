package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * dial plan end poiner info bean this holds information about end points of
 * each dial plan
 * 
 * 
 */

public class DialPlanEndPointInfoBean extends CPUIBean implements Serializable{

    
    private String name;
    /**
     * Integer rather than int, so it can be null. In that case toString prints "Preference:null".
     */
    private Integer preference;
    private String type;
    private boolean forwardAccessDigit = false;
    /**
     * Primitive int, so it is 0 until set.
     */
    private int dialPlanEndPointOid;
    
    
    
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
     * @return Returns the preference.
     */
    public Integer getPreference() {
        return preference;
    }
    /**
     * @param preference The preference to set.
     */
    public void setPreference(Integer preference) {
        this.preference = preference;
    }
    /**
     * @return Returns the type.
     */
    public String getType() {
        return type;
    }
    /**
     * @param type The type to set.
     */
    public void setType(String type) {
        this.type = type;
    }
    /**
     * @return Returns the dialPlanEndPointOid.
     */
    public int getDialPlanEndPointOid() {
        return dialPlanEndPointOid;
    }
    /**
     * @param dialPlanEndPointOid The dialPlanEndPointOid to set.
     */
    public void setDialPlanEndPointOid(int dialPlanEndPointOid) {
        this.dialPlanEndPointOid = dialPlanEndPointOid;
    }
    
    
    /**
     * @return Returns the forwardAccessDigit.
     */
    public boolean isForwardAccessDigit() {
        return forwardAccessDigit;
    }
    /**
     * @param forwardAccessDigit The forwardAccessDigit to set.
     */
    public void setForwardAccessDigit(boolean forwardAccessDigit) {
        this.forwardAccessDigit = forwardAccessDigit;
    }
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Fields run together with no separators. For example, oid 5, name "x", preference 1 and
        // end point 7 give "Dial Plan End Point Info OID:5Name:xPreference:1End Point OID: 7". oid
        // is inherited from CPUIBean, and type and forwardAccessDigit are not printed.
        StringBuffer buff = new StringBuffer();
        buff.append("Dial Plan End Point Info OID:"+this.oid);
        buff.append("Name:"+this.name);
        buff.append("Preference:"+this.preference);
        buff.append("End Point OID: "+ this.dialPlanEndPointOid);
        return buff.toString();
    }
}
