/*
 * Adds an ICMP type number, a code and a message text to a service object.
 */
package com.cisco.cp.gui.security.view.beans;

public class ICMPServiceBean extends ServiceObjectBean
{
    /**
     * Starts at the int default 0, unlike the IGMP entry's -1, so an unset type reads the same as
     * type 0.
     */
    int icmpType;
    String icmpCode;
    String icmpMessage;

    public String getIcmpCode()
    {
        return icmpCode;
    }

    public void setIcmpCode(String icmpCode)
    {
        this.icmpCode = icmpCode;
    }

    public String getIcmpMessage()
    {
        return icmpMessage;
    }

    public void setIcmpMessage(String icmpMessage)
    {
        this.icmpMessage = icmpMessage;
    }

    public int getIcmpType()
    {
        return icmpType;
    }

    public void setIcmpType(int icmpType)
    {
        this.icmpType = icmpType;
    }
}
