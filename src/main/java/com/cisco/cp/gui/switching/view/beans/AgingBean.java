package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * This class is the Bean for the MAC Address Aging function of the SwitchUI
 * application. 
*/
public class AgingBean  extends CPUIBean implements Serializable{
    
    /**
     * All four values start at 0 or false. The setters store them without range checks.
     */
    private int agingVlanId;
    private int agingTime;
    private boolean applyOtherVlans;
    private boolean enableAging;

    /**
     * This field is public, has no accessor and no initializer, so it is null until assigned
     * directly. toString leaves it out.
     */
    public List configuredVlanIdList;

    /**
     * Sets Vlan Id
     */
    public void setAgingVlanId(int vlanId)
    {
        this.agingVlanId = vlanId;
    }

     /**
     * returns Vlan Id
     */
    public int getAgingVlanId()
    {
        return this.agingVlanId;
    }

    /**
     * Sets Aging Time
     */
    public void setAgingTime(int timeValue)
    {
        this.agingTime = timeValue;
    }

     /**
     * returns Aging Time
     */
    public int getAgingTime()
    {
        return this.agingTime;
    }

    /**
     * Sets Aging Value
     */
    public void setEnableAging(boolean enableValue)
    {
        this.enableAging = enableValue;
    }

     /**
     * returns Aging Value
     */
    public boolean getEnableAging()
    {
        return this.enableAging;
    }

     /**
     * Apply to Other VLANS
     */
    public void setApplyOtherVlans(boolean ApplyVlansValue)
    {
        // Only stores the flag. This bean does not itself copy settings to other VLANs.
        this.applyOtherVlans=ApplyVlansValue;
    }

     /**
     * Apply to Other VLANS return
     */
    public boolean getApplyOtherVlans()
    {
        return this.applyOtherVlans;
    }
     /*
     * Used to log debugging info.
     */
    public String toString()
    {
        StringBuffer buff = new StringBuffer();
        // oid is inherited from CPUIBean.
        buff.append("Aging OID: "+oid);
        buff.append("Aging VLAN ID: "+agingVlanId);
        buff.append("Aging Time: "+agingTime);
        buff.append("Apply to Other VLANs: "+applyOtherVlans);
        buff.append("Enable Aging: "+enableAging);
        buff.append("End of MAC Address");
        return buff.toString();
    }

}
