/*
 * Groups three pieces for one DSP view: the SCCP settings bean, a raw list of association table
 * rows, and the DSPInfoBean summary. All three start null and can only be filled through their
 * setters, so readers must handle any part not yet set.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.util.List;

public class DSPSCCPAssociationBean extends CPUIBean
{
    private DSPSCCPBean dspSCCPBean = null;
    private List dspAssociationTableBeans = null;
    private DSPInfoBean dspInfoBean = null;

    public DSPSCCPBean getDspSCCPBean()
    {
        return dspSCCPBean;
    }

    public void setDspSCCPBean(DSPSCCPBean dspSCCPBean)
    {
        this.dspSCCPBean = dspSCCPBean;
    }

    public List getDspAssociationTableBeans()
    {
        return dspAssociationTableBeans;
    }

    public void setDspAssociationTableBeans(List dspAssociationTableBeans)
    {
        this.dspAssociationTableBeans = dspAssociationTableBeans;
    }

    public DSPInfoBean getDspInfoBean()
    {
        return dspInfoBean;
    }

    public void setDspInfoBean(DSPInfoBean dspInfoBean)
    {
        this.dspInfoBean = dspInfoBean;
    }

}
