package com.cisco.cp.gui.switching.view.beans;

/**
 * Bean for the Diagnostics smartport role with its VLAN.
 */
public class DiagnosticsRoleBean extends SmartPortBean {

    private static final long serialVersionUID = 1L;

    // VLAN id of the role.
    private int vlan;

    public int getVlan() {
        return vlan;
    }

    public void setVlan(int vlan) {
        this.vlan = vlan;
    }

    // Source port (interface name) monitored by the role.
    private String port = null;

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
