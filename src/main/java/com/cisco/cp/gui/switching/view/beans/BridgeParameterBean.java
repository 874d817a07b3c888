package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This class is the Bean for the Bridge Parameter function of the SwitchUI
 * application. 
*/
public class BridgeParameterBean extends CPUIBean implements Serializable{
    
    /**
     * All values are Strings and start as null. Numeric settings such as priority or the timers
     * are stored as text, with no parsing or range check here.
     */
    private String vlanID = null;
    private String protocol = null;
    private String priority = null;
    private String maxAge = null;
    private String helloTime = null;
    private String forwardDelay = null;
    

    /**
     * An explicit no-argument constructor, as JavaBeans tools and reflection need. It stays
     * available even if another constructor is added.
     */
    public BridgeParameterBean() {}
    
    /**
 	* Returns VlanId
 	* @return the vlanID
 	*/
    public String getVlanID() {
        return vlanID;
    }
 
    /**
 	* Set VlanId
 	* @param vlanID to set
 	*/
    public void setVlanID(String vlanID) {
        // Text is stored exactly as given, so "10" and " 10" are kept as different values.
        this.vlanID = vlanID;
    }

    /**
 	* Returns Protocol
 	* @return the protocol
 	*/
    public String getProtocol() {
        return protocol;
    }

    /**
 	* Sets Protocol
	* @param protocol to set
 	*/
    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /**
 	* Returns Priority
 	* @return the priority
 	*/
    public String getPriority() {
        return priority;
    }

    /**
 	* Sets Priority
 	* @param priority to set
 	*/
    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
 	* Returns Max Age
 	* @return the maxAge
 	*/
    public String getMaxAge() {
        return maxAge;
    }

    /**
 	* Sets Max Age
 	* @param maxAge to set
 	*/
    public void setMaxAge(String maxAge) {
        this.maxAge = maxAge;
    }
    /**
 	* Returns Hello Time
 	* @return the helloTime
 	*/
    public String getHelloTime() {
        return helloTime;
    }

    /**
 	* Sets Hello Time
 	* @param helloTime to set
 	*/
    public void setHelloTime(String helloTime) {
        this.helloTime = helloTime;
    }
    /**
 	* Returns Forward Delay
 	* @return the forwardDelay
 	*/
    public String getForwardDelay() {
        return forwardDelay;
    }

    /**
 	* Sets Forward Delay
 	* @param forwardDelay to set
 	*/
    public void setForwardDelay(String forwardDelay) {
        this.forwardDelay = forwardDelay;
    }

    /**
 	* Used to log debugging info.
 	*/
    public String toString() {
        StringBuffer buff = new StringBuffer();
        // Unset fields print as "null" because string concatenation turns a null reference into
        // that text, for example "Max Age: null". oid is inherited from CPUIBean.
        buff.append("Bridge Parameter OID: "+this.oid);
        buff.append("VLAN ID: "+this.vlanID);
        buff.append("Protocol: "+this.protocol);
        buff.append("Priority: "+this.priority);
        buff.append("Max Age: "+this.maxAge);
        buff.append("Hello Time: "+this.helloTime);
        buff.append("Forward Delay: "+this.forwardDelay);
        buff.append("End of Bridge Parameter");
        return buff.toString();
    }

}
