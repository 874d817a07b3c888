package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This class is the Bean for the DSCP Statistics function of the SwitchUI
 * application. 
*/
public class DSCPBean extends CPUIBean implements Serializable{    
    private int dscp;
    private int incomingPackets;
    private int outgoingPackets;    

    /**
     * Sets DSCP
     */
    public void setDscp(int dscp)
    {
        this.dscp = dscp;
    }

     /**
     * returns DSCP
     */
    public int getDscp()
    {
        return this.dscp;
    }

    /**
     * Sets Incoming Packets
     */
    public void setIncomingPackets(int inpackets)
    {
        this.incomingPackets = inpackets;
    }

     /**
     * returns Incoming Packets
     */
    public int getIncomingPackets()
    {
        return this.incomingPackets;
    }

    /**
     * Sets Outgoing Packets
     */
    public void setOutgoingPackets(int outpackets)
    {
        this.outgoingPackets = outpackets;
    }

     /**
     * returns outgoing Packets
     */
    public int getOutgoingPackets()
    {
        return this.outgoingPackets;
    }
    
     /*
     * Used to log debugging info.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        buff.append("DSCP OID: "+oid);
        buff.append("DSCP: "+dscp);
        buff.append("Incoming Packets: "+incomingPackets);
        buff.append("Outgoing Packets: "+outgoingPackets);
        buff.append("End of DSCP Statistics");
        return buff.toString();
    }
}
