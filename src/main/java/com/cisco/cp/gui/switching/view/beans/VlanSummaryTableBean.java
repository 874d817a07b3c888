/*
 * Holds one VLAN row: a numeric id, a name, int codes for status, device type and VTP mode, and a
 * boolean type flag. All values are stored as given.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean for one row of the VLAN summary table.
 */
public class VlanSummaryTableBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * An int with no range check that reads 0 until set, whereas CurrentRootsTableBean keeps its
     * VLAN id as text.
     */
    private int vlanId;
    private String name = null;
    /**
     * status, deviceType and vtpMode are int codes whose meanings belong to the callers; each
     * reads 0 until set.
     */
    private int status;
    /**
     * A boolean read through isType; it defaults to false.
     */
    private boolean type;
    private int deviceType;
    private int vtpMode;

    public int getVlanId() {
        return vlanId;
    }

    public void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getVtpMode() {
        return vtpMode;
    }

    public void setVtpMode(int vtpMode) {
        this.vtpMode = vtpMode;
    }
}
