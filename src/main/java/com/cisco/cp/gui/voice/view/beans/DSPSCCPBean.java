/*
 * Holds SCCP settings for DSP use: whether SCCP is on, the chosen interface name, the interfaces
 * the form may offer, and the call-manager entries. The chosen interface is a plain string and is
 * not checked against availableInterfaces here.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

public class DSPSCCPBean extends CPUIBean
{
    private boolean sccpEnabled = false;
    private String sccpInterface = null;
    private List availableInterfaces = null;
    /**
     * Raw list, so its elements are untyped and readers must cast them.
     */
    private List callManagerInfos = null;

    public DSPSCCPBean()
    {
        ;
    }

    /**
     * isSccpEnabled goes into sccpEnabled and callManagers into callManagerInfos. Both lists are
     * stored by reference, and oid writes the field inherited from CPUIBean.
     */
    public DSPSCCPBean(int oid,
                       boolean isSccpEnabled,
                       String sccpInterface,
                       List availInterfaces,
                       List callManagers
                       )
    {
        this.oid = oid;
        this.sccpEnabled = isSccpEnabled;
        this.sccpInterface = sccpInterface;
        this.availableInterfaces = availInterfaces;
        this.callManagerInfos = callManagers;
    }

    public boolean isSccpEnabled()
    {
        return sccpEnabled;
    }

    public void setSccpEnabled(boolean sccpEnabled)
    {
        this.sccpEnabled = sccpEnabled;
    }

    public String getSccpInterface()
    {
        return sccpInterface;
    }

    public void setSccpInterface(String sccpInterface)
    {
        this.sccpInterface = sccpInterface;
    }

    public List getAvailableInterfaces()
    {
        return availableInterfaces;
    }

    public void setAvailableInterfaces(List availableInterfaces)
    {
        this.availableInterfaces = availableInterfaces;
    }

    public List getCallManagerInfos()
    {
        return callManagerInfos;
    }

    public void setCallManagerInfos(List infos)
    {
        this.callManagerInfos = infos;
    }

}
