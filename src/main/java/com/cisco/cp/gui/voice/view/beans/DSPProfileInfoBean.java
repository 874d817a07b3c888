/*
 * Compact record of a DSP profile for association lists. It holds a tag, a service type, a session
 * limit, a registration key, and the oid of the full profile it refers to.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

public class DSPProfileInfoBean extends CPUIBean
{
    /**
     * These have the same names and values as the service constants in DSPProfileBean, declared
     * again here.
     */
    public static final int SERVICE_CONFERENCE = 1;
    public static final int SERVICE_TRANSCODE = 2;
    public static final int SERVICE_MTP = 3;
    
    private int tag = -1;
    private int serviceType = SERVICE_CONFERENCE;
    /**
     * Defaults to -1 here, unlike the 0 default in DSPProfileBean, so a bean built with the
     * no-argument constructor reports an unset session limit as -1.
     */
    private int maxSessions = -1;
    /**
     * Held as plain text, with no format check in this class.
     */
    private String registrationKey = null;
    private int dspFarmProfileOid = -1; //Reference to the associated DSPProfileBean

    public DSPProfileInfoBean()
    {
        ;
    }

    /**
     * Stores every argument as given; servType is not checked against the SERVICE_ constants.
     */
    public DSPProfileInfoBean(int oid,
                              int tag,
                              int servType,
                              int maxSes,
                              String regKey,
                              int dspProfileOid
                              )
    {
        this.oid = oid;
        this.tag = tag;
        this.serviceType = servType;
        this.maxSessions = maxSes;
        this.registrationKey = regKey;
        this.dspFarmProfileOid = dspProfileOid;
    }

    public int getTag()
    {
        return tag;
    }

    public void setTag(int tag)
    {
        this.tag = tag;
    }

    public int getServiceType()
    {
        return serviceType;
    }

    public void setServiceType(int serviceType)
    {
        this.serviceType = serviceType;
    }

    public int getMaxSessions()
    {
        return maxSessions;
    }

    public void setMaxSessions(int maxSessions)
    {
        this.maxSessions = maxSessions;
    }

    public String getRegistrationKey()
    {
        return registrationKey;
    }

    public void setRegistrationKey(String registrationKey)
    {
        this.registrationKey = registrationKey;
    }

    public int getDspFarmProfileOid()
    {
        return dspFarmProfileOid;
    }

    public void setDspFarmProfileOid(int dspFarmProfileOid)
    {
        this.dspFarmProfileOid = dspFarmProfileOid;
    }

}
