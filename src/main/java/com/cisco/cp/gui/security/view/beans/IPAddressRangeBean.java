/*
 * Holds the low and high ends of an address range as strings.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class IPAddressRangeBean extends CPUIBean implements Serializable
{
    /**
     * Nothing checks that either end is a valid address or that low is not above high; both start
     * null and are package-private.
     */
    String hostAddressLow;
    String hostAddressHigh;

    public String getHostAddressHigh()
    {
        return hostAddressHigh;
    }

    public void setHostAddressHigh(String hostAddressHigh)
    {
        this.hostAddressHigh = hostAddressHigh;
    }

    public String getHostAddressLow()
    {
        return hostAddressLow;
    }

    public void setHostAddressLow(String hostAddressLow)
    {
        this.hostAddressLow = hostAddressLow;
    }
}
