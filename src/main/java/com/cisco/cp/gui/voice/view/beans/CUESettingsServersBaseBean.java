package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A DNS or NTP server of the CUE settings; preferred marks the preferred NTP server.
 */
public class CUESettingsServersBaseBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String ipAddress = null;
    private boolean preferred;

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public boolean isPreferred() {
        return preferred;
    }

    public void setPreferred(boolean preferred) {
        this.preferred = preferred;
    }
}
