/*
 * Holds one DSP farm association, identified by the inherited oid and a tag. It pairs available
 * and associated lists for call managers and for DSP profiles, so a form can move entries from one
 * side to the other. The lists are raw and held by reference. This class does not keep each pair
 * disjoint or check element types.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

public class DSPAssociationBean extends CPUIBean
{
    /**
     * -1 marks a tag that has not been set; the six-argument constructor replaces it with the
     * caller's value.
     */
    private int tag = -1;
    private List availableCallManagerInfos = null;
    private List associatedCallManagerInfos = null;
    private List availableDSPProfileInfos = null;
    private List associatedDSPProfileInfos = null;

    public DSPAssociationBean()
    {
        ;
    }

    /**
     * Arguments arrive as available then associated, first for call managers and then for
     * profiles. All four are raw Lists, so swapping two of them compiles silently and callers must
     * keep this order.
     */
    public DSPAssociationBean(int oid,
                              int tag,
                              List availCallManagers,
                              List assocCallManagers,
                              List availDSPProfiles,
                              List assocDSPProfiles
                              )
    {
        // this.oid is the field inherited from CPUIBean, which the parameter of the same name
        // shadows inside this constructor.
        this.oid = oid;
        this.tag = tag;
        this.availableCallManagerInfos = availCallManagers;
        this.associatedCallManagerInfos = assocCallManagers;
        this.availableDSPProfileInfos = availDSPProfiles;
        this.associatedDSPProfileInfos = assocDSPProfiles;
    }

    public int getTag()
    {
        return tag;
    }

    public void setTag(int tag)
    {
        this.tag = tag;
    }

    public List getAvailableCallManagerInfos()
    {
        return availableCallManagerInfos;
    }

    public void setAvailableCallManagerInfos(List availableCallManagers)
    {
        this.availableCallManagerInfos = availableCallManagers;
    }

    public List getAssociatedCallManagerInfos()
    {
        return associatedCallManagerInfos;
    }

    public void setAssociatedCallManagerInfos(List associatedCallManagers)
    {
        this.associatedCallManagerInfos = associatedCallManagers;
    }

    public List getAvailableDSPProfileInfos()
    {
        return availableDSPProfileInfos;
    }

    public void setAvailableDSPProfileInfos(List availableDSPProfiles)
    {
        this.availableDSPProfileInfos = availableDSPProfiles;
    }

    public List getAssociatedDSPProfileInfos()
    {
        return associatedDSPProfileInfos;
    }

    public void setAssociatedDSPProfileInfos(List associatedDSPProfiles)
    {
        this.associatedDSPProfileInfos = associatedDSPProfiles;
    }

}
