package com.cisco.cp.gui.switching.view.beans;

/**
 * Bean for the Substation Router smartport role with its VLAN.
 */
public class SubStRouterRoleBean extends SmartPortBean {

    private static final long serialVersionUID = 1L;

    // VLAN id of the role.
    private int vlan;

    public int getVlan() {
        return vlan;
    }

    public void setVlan(int vlan) {
        this.vlan = vlan;
    }
}
