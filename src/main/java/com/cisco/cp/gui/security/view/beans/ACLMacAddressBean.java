/*
 * Holds one MAC address operand of an access-list entry, with the same any and host flags as
 * ACEIPAddressBean plus MAC address and wildcard mask strings stored as given.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class ACLMacAddressBean extends CPUIBean implements Serializable
{
    private boolean boolAny;
    private boolean boolHost;
    private String MACWildCardMask;
    private String MACAddress;
    private String host;        //Used when boolHost is true. Can be an IP Address or a host name.

    /**
     * Sets no defaults, so getMACAddress, getMACWildCardMask and getHost return null and both
     * flags read false until set, unlike the IP address bean.
     */
    public ACLMacAddressBean()
    {
    }

    public boolean isBoolAny()
    {
        return boolAny;
    }

    public void setBoolAny(boolean boolAny)
    {
        this.boolAny = boolAny;
    }

    public boolean isBoolHost()
    {
        return boolHost;
    }

    public void setBoolHost(boolean boolHost)
    {
        this.boolHost = boolHost;
    }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host)
    {
        this.host = host;
    }

    public String getMACAddress()
    {
        return MACAddress;
    }

    /**
     * The accessor names start with two capitals, so bean introspection names this property
     * MACAddress, not mACAddress.
     */
    public void setMACAddress(String address)
    {
        MACAddress = address;
    }

    public String getMACWildCardMask()
    {
        return MACWildCardMask;
    }

    public void setMACWildCardMask(String wildCardMask)
    {
        MACWildCardMask = wildCardMask;
    }
}
