/*
 * Holds an IP address, a netmask and a host name as strings, stored without parsing.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class HostIPAddressBean extends CPUIBean implements Serializable
{
    /**
     * Package-private, so other classes in this package can read and write these without the
     * accessors; all three start null.
     */
    String strIPAddress;
    String strNetMask;
    String hostName;

    public String getHostName()
    {
        return hostName;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public String getStrIPAddress()
    {
        return strIPAddress;
    }

    public void setStrIPAddress(String strIPAddress)
    {
        this.strIPAddress = strIPAddress;
    }

    public String getStrNetMask()
    {
        return strNetMask;
    }

    public void setStrNetMask(String strNetMask)
    {
        this.strNetMask = strNetMask;
    }
}
