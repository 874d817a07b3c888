/*
 * Describes one call-manager entry in the DSP farm settings. It holds a tag, an address string, a
 * priority, and the oid of the call-manager server it refers to, alongside the inherited oid.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

public class DSPCallManagerInfoBean extends CPUIBean
{
    /**
     * Each int starts at -1, so an unset tag, priority or server oid can be told apart from a real
     * value. The no-argument constructor leaves all three at -1.
     */
    private int tag = -1;
    /**
     * Kept as text, with no format check in this class.
     */
    private String ipAddress = null;
    private int priority = -1;
    private int callManagerServerOid = -1;

    public DSPCallManagerInfoBean()
    {
        ;
    }

    public DSPCallManagerInfoBean(int oid,
                                  int tag,
                                  String ipAddr,
                                  int prio,
                                  int cmsOid
                                  )
    {
        this.oid = oid;
        this.tag = tag;
        this.ipAddress = ipAddr;
        this.priority = prio;
        this.callManagerServerOid = cmsOid;
    }

    public int getTag()
    {
        return tag;
    }

    public void setTag(int tag)
    {
        this.tag = tag;
    }

    public String getIpAddress()
    {
        return ipAddress;
    }

    public void setIpAddress(String ipAddr)
    {
        this.ipAddress = ipAddr;
    }

    public int getPriority()
    {
        return priority;
    }

    public void setPriority(int priority)
    {
        this.priority = priority;
    }

    public int getCallManagerServerOid()
    {
        return callManagerServerOid;
    }

    public void setCallManagerServerOid(int callManagerServerOid)
    {
        this.callManagerServerOid = callManagerServerOid;
    }   
}
