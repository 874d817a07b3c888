/*
 * Extends the standard entry with extended match fields: protocol, DSCP, precedence and TOS as
 * free text, a fragments flag, a log-input flag, a time-range name, a reflect ACL name and a
 * destination address bean. It sets no defaults, so strings and the destination stay null and the
 * flags false until set. The UDP, TCP and IGMP entries build on it.
 */
package com.cisco.cp.gui.security.view.beans;

public class ExtendedACEBean extends StandardACEBean
{
    /**
     * Protected so subclasses read these directly; setters store whatever text is given, including
     * null or empty.
     */
    protected String strProtocol;
    protected String strDscp;
    protected String strPrecedence;
    protected String strTOS;
    protected boolean bFragments;
    protected boolean boolLogInput;
    protected String strTimeRange;
    protected String strReflectACLName;
    protected ACEIPAddressBean destinationAddress;

    public ExtendedACEBean()
    {
    }

    public ACEIPAddressBean getDestinationAddress()
    {
        return destinationAddress;
    }
    
    /**
     * Keeps the reference, so changes made afterwards to the passed bean are seen through
     * getDestinationAddress.
     */
    public void setDestinationAddress(ACEIPAddressBean destinationAddress)
    {
        this.destinationAddress = destinationAddress;
    }

    public boolean isBFragments()
    {
        return bFragments;
    }

    public void setBFragments(boolean fragments)
    {
        bFragments = fragments;
    }

    public String getStrDscp()
    {
        return strDscp;
    }

    public void setStrDscp(String strDscp)
    {
        this.strDscp = strDscp;
    }
    public String getStrPrecedence()
    {
        return strPrecedence;
    }

    public void setStrPrecedence(String strPrecedence)
    {
        this.strPrecedence = strPrecedence;
    }

    public String getStrProtocol()
    {
        return strProtocol;
    }

    public void setStrProtocol(String strProtocol)
    {
        this.strProtocol = strProtocol;
    }

    public String getStrReflectACLName()
    {
        return strReflectACLName;
    }

    public void setStrReflectACLName(String strReflectACLName)
    {
        this.strReflectACLName = strReflectACLName;
    }

    public String getStrTimeRange()
    {
        return strTimeRange;
    }

    public void setStrTimeRange(String strTimeRange)
    {
        this.strTimeRange = strTimeRange;
    }

    public String getStrTOS()
    {
        return strTOS;
    }

    public void setStrTOS(String strTOS)
    {
        this.strTOS = strTOS;
    }

    public boolean isBoolLogInput()
    {
        return boolLogInput;
    }

    public void setBoolLogInput(boolean boolLogInput)
    {
        this.boolLogInput = boolLogInput;
    }
}
