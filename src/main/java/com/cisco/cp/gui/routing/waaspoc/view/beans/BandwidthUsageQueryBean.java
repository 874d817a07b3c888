/*
 * Carries the parameters of one bandwidth usage query from the UI. It only stores them and checks
 * neither that start comes before end nor that any field is set.
 */
package com.cisco.cp.gui.routing.waaspoc.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Query for the bandwidth usage of an interface: device, interface, time window (epoch milliseconds as text) and sample interval.
 */
public class BandwidthUsageQueryBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String deviceIP = null;
    private String deviceUID = null;
    private String interfaceName = null;
    /**
     * Start and end are held as text, so the code that runs the query must convert them; nothing
     * here parses them.
     */
    private String startDate = null;
    private String endDate = null;
    /**
     * This field is a primitive long, so it reads 0 rather than null when the UI never sets it.
     */
    private long interval;

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public String getDeviceUID() {
        return deviceUID;
    }

    public void setDeviceUID(String deviceUID) {
        this.deviceUID = deviceUID;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }
}
