/*
 * Adds a source and a destination port to the service base. Both start null and are stored as
 * given.
 */
package com.cisco.cp.gui.security.view.beans;

public class TCPServiceBean extends ServiceObjectBean {

    /**
     * ServicePortBean subclasses this class, so each port carries its own nested port fields.
     */
    ServicePortBean sourcePort;

    ServicePortBean destPort;

    public ServicePortBean getDestPort() {
        return destPort;
    }

    public void setDestPort(ServicePortBean destPort) {
        this.destPort = destPort;
    }

    public ServicePortBean getSourcePort() {
        return sourcePort;
    }

    public void setSourcePort(ServicePortBean sourcePort) {
        this.sourcePort = sourcePort;
    }

}
