/*
 * Holds one address operand of an access-list entry: an any flag, a host flag with a host string,
 * or an address with a wildcard mask, all stored as given with no parsing or checks.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class ACEIPAddressBean extends CPUIBean implements Serializable
{
    private boolean boolAny;
    private boolean boolHost;
    private String strWildCardMask;
    private String strAddress;
    private String host;        //Used when boolHost is true. Can be an IP Address or a host name.

    public ACEIPAddressBean()
    {
        strWildCardMask = new String("255.255.255.255");
        strAddress = new String("0.0.0.0");
    }

    public boolean isBoolAny()
    {
        return boolAny;
    }

    public void setBoolAny(boolean any) { boolAny = any; }

    public boolean isBoolHost()
    {
        return boolHost;
    }

    /**
     * The two flags are independent; nothing here stops boolAny and boolHost from both being true.
     */
    public void setBoolHost(boolean host) { boolHost = host; }

    public String getHost()
    {
        return host;
    }

    public void setHost(String host) { this.host = host; }

    public String getStrAddress()
    {
       return strAddress;
    }

    public void setStrAddress(String strAddress)
    {
       this.strAddress = strAddress;
    }

    public String getStrWildCardMask()
    {
       return strWildCardMask;
    }

    public void setStrWildCardMask(String strWildCardMask)
    {
       this.strWildCardMask = strWildCardMask;
    }
}
