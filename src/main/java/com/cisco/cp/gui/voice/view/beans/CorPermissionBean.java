/*
 * Carries one COR permission name together with two lists of CorCallTypeBean: call types already
 * tied to the permission, and call types still offered for selection. Both lists are held by
 * reference, so the constructor and setters share the caller's lists rather than copying them.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * CorPermissionBean.java
 *
 * Bean for holding a COR permission with its associated and available call types.
 *
 */
public class CorPermissionBean extends CPUIBean implements Serializable
{
    /**
     * A fixed serial version keeps serialized instances compatible as long as this value is
     * unchanged.
     */
    private static final long serialVersionUID = 23849783274L;

    private String name = null;
    
    private List<CorCallTypeBean> associatedCallTypeBeans = null;
    private List<CorCallTypeBean> availableCallTypeBeans = null;

    public CorPermissionBean()
    {
        ;
    }

    /**
     * Stores all three arguments as given. Null lists stay null, which is the same state the
     * no-argument constructor leaves.
     */
    public CorPermissionBean(String nm, 
                             List<CorCallTypeBean> assocCallTypeBeans, 
                             List<CorCallTypeBean> availCallTypeBeans 
                            )
    {
        name = nm;
        associatedCallTypeBeans = assocCallTypeBeans;
        availableCallTypeBeans = availCallTypeBeans;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public List<CorCallTypeBean> getAssociatedCallTypeBeans()
    {
        return associatedCallTypeBeans;
    }

    public void setAssociatedCallTypeBeans(List<CorCallTypeBean> assocCallTypeBeans)
    {
        this.associatedCallTypeBeans = assocCallTypeBeans;
    }
    
    public List<CorCallTypeBean> getAvailableCallTypeBeans() 
    {
        return availableCallTypeBeans;
    }

    public void setAvailableCallTypeBeans(List<CorCallTypeBean> availCallTypeBeans)
    {
        this.availableCallTypeBeans = availCallTypeBeans;
    }

}
