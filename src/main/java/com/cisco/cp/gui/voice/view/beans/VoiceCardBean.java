package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * This bean holds all information for different voice card.
 */
public class VoiceCardBean extends CPUIBean implements Serializable
{

    /**
     * Changing this fixed serial id stops instances serialized under the old value from being read
     * back.
     */
    private static final long serialVersionUID = 123123111298731L;

    private String slotNumber = null;

    private boolean dspServiceDspFarmEnabled = false;

    /**
     * This list is null until setPvdmCardBeans is called, so callers must check for null before
     * iterating.
     */
    private List<PVDMCardBean> pvdmCardBeans = null;

    /**
     * @return the slotNumber
     */
    public String getSlotNumber()
    {
        return slotNumber;
    }

    /**
     * @param slotNumber
     *            the slotNumber to set
     */
    public void setSlotNumber(String slotNumber)
    {
        this.slotNumber = slotNumber;
    }

    /**
     * @return the dspServiceDspFarmEnabled
     */
    public boolean isDspServiceDspFarmEnabled()
    {
        return dspServiceDspFarmEnabled;
    }

    /**
     * @param dspServiceDspFarmEnabled
     *            the dspServiceDspFarmEnabled to set
     */
    public void setDspServiceDspFarmEnabled(boolean dspServiceDspFarmEnabled)
    {
        this.dspServiceDspFarmEnabled = dspServiceDspFarmEnabled;
    }

    /**
     * @return the pvdmCardBeans
     */
    public List<PVDMCardBean> getPvdmCardBeans()
    {
        return pvdmCardBeans;
    }

    /**
     * @param pvdmCardBeans
     *            the pvdmCardBeans to set
     */
    public void setPvdmCardBeans(List<PVDMCardBean> pvdmCardBeans)
    {
        // The setter keeps the caller's list reference rather than a copy, so later changes to
        // that list show through this bean.
        this.pvdmCardBeans = pvdmCardBeans;
    }

}
