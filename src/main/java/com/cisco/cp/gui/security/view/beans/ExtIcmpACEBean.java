package com.cisco.cp.gui.security.view.beans;

/**
 * Extended ACE for ICMP, adding the ICMP message name.
 */
public class ExtIcmpACEBean extends ExtendedACEBean {

    private static final long serialVersionUID = 1L;

    private String strIcmpMessage = null;

    public String getStrIcmpMessage() {
        return strIcmpMessage;
    }

    public void setStrIcmpMessage(String strIcmpMessage) {
        this.strIcmpMessage = strIcmpMessage;
    }
}
