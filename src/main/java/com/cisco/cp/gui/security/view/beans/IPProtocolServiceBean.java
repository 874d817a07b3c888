package com.cisco.cp.gui.security.view.beans;

/**
 * IP protocol service object: the protocol number (or name) as text.
 */
public class IPProtocolServiceBean extends ServiceObjectBean {

    private static final long serialVersionUID = 1L;

    private String protocolNumber = null;

    public String getProtocolNumber() {
        return protocolNumber;
    }

    public void setProtocolNumber(String protocolNumber) {
        this.protocolNumber = protocolNumber;
    }
}
