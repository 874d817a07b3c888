/*
 * Summarizes DSP farm state for display: whether the service is on, and how many call managers,
 * DSP profiles and available DSP profiles there are. Only the implicit default constructor exists,
 * so a new instance reports false and zero counts until its setters run. Counts are stored as
 * given, with no check that available profiles stay within the total.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

public class DSPInfoBean extends CPUIBean
{

    private boolean dspFarmServiceEnabled = false;
    private int numberOfCallManagers = 0;
    private int numberOfDSPProfiles = 0;
    private int numberOfAvailableDSPProfiles = 0;

    public boolean isDspFarmServiceEnabled()
    {
        return dspFarmServiceEnabled;
    }

    public void setDspFarmServiceEnabled(boolean dspFarmServiceEnabled)
    {
        this.dspFarmServiceEnabled = dspFarmServiceEnabled;
    }

    public int getNumberOfCallManagers()
    {
        return numberOfCallManagers;
    }

    public void setNumberOfCallManagers(int numberOfCallManagers)
    {
        this.numberOfCallManagers = numberOfCallManagers;
    }

    public int getNumberOfDSPProfiles()
    {
        return numberOfDSPProfiles;
    }

    public void setNumberOfDSPProfiles(int numberOfDSPProfiles)
    {
        this.numberOfDSPProfiles = numberOfDSPProfiles;
    }

    public int getNumberOfAvailableDSPProfiles()
    {
        return numberOfAvailableDSPProfiles;
    }

    public void setNumberOfAvailableDSPProfiles(int numberOfAvailableDSPProfiles)
    {
        this.numberOfAvailableDSPProfiles = numberOfAvailableDSPProfiles;
    }

}
