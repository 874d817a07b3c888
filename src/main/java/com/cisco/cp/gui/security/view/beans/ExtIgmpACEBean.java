/*
 * Adds an IGMP message name and a numeric IGMP type to an extended access-list entry.
 */
package com.cisco.cp.gui.security.view.beans;

import java.io.Serializable;

public class ExtIgmpACEBean extends ExtendedACEBean implements Serializable
{
    private String strIgmpMessage;
    private int igmpType;

    /**
     * getIgmpType returns -1 until setIgmpType runs, not the int default 0; no value is
     * range-checked.
     */
    public ExtIgmpACEBean()
    {
        igmpType = -1;
    }

    public int getIgmpType()
    {
        return igmpType;
    }

    public void setIgmpType(int type)
    {
        igmpType = type;
    }

    public String getStrIgmpMessage()
    {
        return strIgmpMessage;
    }

    public void setStrIgmpMessage(String igmpMessage)
    {
        strIgmpMessage = igmpMessage;
    }
}
