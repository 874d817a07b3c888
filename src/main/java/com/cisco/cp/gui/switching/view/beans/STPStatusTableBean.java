package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The STPStatusTable bean is used to specify the STP Status Information. The
 * bean is used to specify the following: <ul> <li> Vlan Id --
 * The VLAN Id of the STP status table. <li> Stp Status
 * -- Indicates whether STP is enabled or disabled. <li> Mode --
 * The STP version characterizes the skeleton format, architecture, and operation of
 * the STP table. This is part of the STPStatus Table Bean.
 */

public class STPStatusTableBean extends CPUIBean
        implements Serializable {

    // VLAN Id of the STP status table.
    private int vlanId = 0;

    // Indicates whether STP is enabled or disabled.
    private boolean stpStatus = false;

    // The STP version
    private int mode = 0;

    /**
     * A public no-argument constructor is kept so the bean can be built and then filled through
     * its setters. Fields keep their defaults of 0 and false.
     */
    public STPStatusTableBean() {

    }

    /**
     * Returns Vlan Id of the STP status table.
     *
     * @return int Vlan Id.
     */
    public int getVlanId() {
        return vlanId;
    }


    /**
     * Sets Vlan Id.
     *
     * @param vlanId The Vlan Id.
     */
    public void setVlanId(int vlanId) {
        this.vlanId = vlanId;
    }


    /**
     * Returns the Stp Status stpStatus.
     *
     * @return boolean Stp Status
     */
    public boolean isStpStatus() {
        // Uses the boolean "is" prefix, so the bean property is named stpStatus.
        return stpStatus;
    }


    /**
     * Sets Stp Status.
     *
     * @param stpStatus The Stp Status.
     */
    public void setStpStatus(boolean stpStatus) {
        this.stpStatus = stpStatus;
    }


    /**
     * Returns the mode.
     *
     * @return int Mode.
     */
    public int getMode() {
        // Mode is stored as a raw int with no range check, and it stays 0 until set.
        return mode;
    }


    /**
     * Sets Mode.
     *
     * @param mode The Mode.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


    /**
     * Fields are appended without separators, so the values run together in one line that ends
     * with the closing label.
     */
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("STP Status OID: " + oid);
        buff.append("Vlan ID: " + vlanId);
        buff.append("STP Status: " + stpStatus);
        buff.append("Mode: " + mode);

        buff.append("End of STP Status");
        return buff.toString();
    }
}
