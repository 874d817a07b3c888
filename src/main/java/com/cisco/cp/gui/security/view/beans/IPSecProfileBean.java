/*
 * Holds an IPsec profile name, an SA lifetime and its transform set bean.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class IPSecProfileBean extends CPUIBean implements Serializable
{
    /**
     * Public, so callers may bypass the accessors; saLifeTime starts at 0 and no setter checks its
     * range.
     */
    public String profName;
    public int saLifeTime;
    public TransformSetBean tsBean;
    public String getProfName()
    {
        return profName;
    }
    public void setProfName(String profName)
    {
        this.profName = profName;
    }
    public int getSaLifeTime()
    {
        return saLifeTime;
    }
    public void setSaLifeTime(int saLifeTime)
    {
        this.saLifeTime = saLifeTime;
    }
    public TransformSetBean getTsBean()
    {
        return tsBean;
    }
    public void setTsBean(TransformSetBean transformSet)
    {
        this.tsBean = transformSet;
    }

 }
