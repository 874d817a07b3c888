package com.cisco.cp.gui.routing.waaspoc.view.beans;

/**
 * Query for the LAN throughput of an interface: the bandwidth usage query plus the traffic direction ("in" or "out").
 */
public class LANThptQueryBean extends BandwidthUsageQueryBean {

    private static final long serialVersionUID = 1L;

    private String direction = null;

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }
}
