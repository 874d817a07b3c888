/*
 * Row form of DSPAssociationBean for table display. It keeps the same oid and tag but only the
 * associated call-manager and DSP-profile lists, without the available ones.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

public class DSPAssociationTableBean extends CPUIBean
{
    /**
     * Stays -1 until a tag is supplied through the constructor or setTag, and so marks an unset
     * tag.
     */
    private int tag = -1;
    private List associatedCallManagerInfos = null;
    private List associatedDSPProfileInfos = null;

    public DSPAssociationTableBean()
    {
        ;
    }

    /**
     * Call managers come before DSP profiles. Both are raw Lists, so passing them the wrong way
     * round is not caught at compile time.
     */
    public DSPAssociationTableBean(int oid,
                              int tag,
                              List assocCallManagerInfos,
                              List assocDSPProfileInfos
                             )
    {
        this.oid = oid;
        this.tag = tag;
        this.associatedCallManagerInfos = assocCallManagerInfos;
        this.associatedDSPProfileInfos = assocDSPProfileInfos;
    }

    public int getTag()
    {
        return tag;
    }

    public void setTag(int tag)
    {
        this.tag = tag;
    }

    public List getAssociatedCallManagerInfos()
    {
        return associatedCallManagerInfos;
    }

    public void setAssociatedCallManagerInfos(List associatedCallManagerInfos)
    {
        this.associatedCallManagerInfos = associatedCallManagerInfos;
    }

    public List getAssociatedDSPProfileInfos()
    {
        return associatedDSPProfileInfos;
    }

    public void setAssociatedDSPProfileInfos(List associatedDSPProfileInfos)
    {
        this.associatedDSPProfileInfos = associatedDSPProfileInfos;
    }

}
