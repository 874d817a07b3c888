/*
 * Holds two packet counters for one policer entry and prints them with the inherited oid. The
 * setters store the values exactly as given.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PolicerBean extends CPUIBean implements Serializable {

    /**
     * Both counters are int, so they hold at most Integer.MAX_VALUE; the setters accept any int,
     * including negative values, without checking.
     */
    private int inProfilePackets; 
    private int outProfilePackets;
    
    public void setInProfilePackets(int inPackets){
        this.inProfilePackets = inPackets;
    }
    
    public int getInProfilePackets(){
        return this.inProfilePackets;
    }
    
    
    public void setOutProfilePackets(int outPackets){
        this.outProfilePackets = outPackets;
    }
    
    public int getOutProfilePackets(){
        return this.outProfilePackets;
    }  
    
    public String toString() {
		// Lists oid, then the in-profile and out-profile counters, joined with no separator.
		StringBuffer buff = new StringBuffer();
		buff.append("Policer OID: "+oid);
		buff.append("Incoming Packets: "+inProfilePackets);
		buff.append("Outgoing Packets: "+outProfilePackets);
		buff.append("End of Policer Statistics");
		return buff.toString();
	}
}
