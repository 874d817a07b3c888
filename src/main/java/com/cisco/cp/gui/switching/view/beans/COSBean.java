package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This class is the Bean for the CoS function of the SwitchUI
 * application. 
*/
public class COSBean extends CPUIBean implements Serializable{
    
    /**
     * Counts are int and start at 0. A count above 2147483647 cannot be held, and casting a larger
     * long wraps it, so 2147483648L becomes -2147483648.
     */
    private int cos;
    private int incomingPackets;
    private int outgoingPackets;
    
    /**
     * Sets CoS
     */
    public void setCos(int cos)
    {
        // Stored without checking its range.
        this.cos = cos;
    }

     /**
     * returns CoS
     */
    public int getCos()
    {
        return this.cos;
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
        // oid is inherited from CPUIBean.
        buff.append("CoS OID: "+oid);
        buff.append("Cos: "+cos);
        buff.append("Incoming Packets: "+incomingPackets);
        buff.append("Outgoing Packets: "+outgoingPackets);
        buff.append("End of CoS Statistics");
        return buff.toString();
    }

}
