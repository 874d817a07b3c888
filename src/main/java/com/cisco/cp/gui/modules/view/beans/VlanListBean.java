/*
 * Carries one module VLAN and its addressing between the UI and the server; values are stored as
 * given, with no range or format checks.
 */
package com.cisco.cp.gui.modules.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A VLAN of a service module with its IP address and subnet mask; operationType is "delete" for a VLAN to remove.
 */
public class VlanListBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private int vlanId;
    private String ipAddress = null;
    private String subnet = null;
    private String moduleIntfName = null;
    private String operationType = null;

    /**
     * Declaring the three-argument constructor removes Java's default one, and frameworks that
     * create beans by reflection need a no-argument constructor. With this constructor, vlanId
     * starts at 0.
     */
    public VlanListBean() {
    }

    /**
     * This constructor leaves moduleIntfName and operationType null, so callers must set them
     * afterwards when they need them.
     */
    public VlanListBean(int vlanId, String ipAddress, String subnet) {
        this.vlanId = vlanId;
        this.ipAddress = ipAddress;
        this.subnet = subnet;
    }

    public int getVlanId() {
        return vlanId;
    }

    public void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getSubnet() {
        return subnet;
    }

    public void setSubnet(String subnet) {
        this.subnet = subnet;
    }

    public String getModuleIntfName() {
        return moduleIntfName;
    }

    public void setModuleIntfName(String moduleIntfName) {
        this.moduleIntfName = moduleIntfName;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }
}
