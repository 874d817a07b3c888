package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The VlanPortInfo bean is used to specify the Vlan Port Information.
 * The bean is to specify the following:
 * <ul>
 * <li> vlanId -- The Vlan ID.
 * <li> outputInterface -- The Output Interface of the Vlan table.
 * </ul>
 */

public class VlanPortInfoBean extends CPUIBean
        implements Serializable {

    /**
     * vlanID defaults to 0, and outputInterface defaults to null.
     */
    private int vlanID = 0;
    private String outputInterface = null;

    /**
     * Returns the VLAN id.
     *
     * @return the vlanID.
     */
    public int getVlanID() {
        return vlanID;
    }

    /**
     * Sets VLAN ID.
     *
     * @param vlanID the vlanID to set.
     */
    public void setVlanID(int vlanID) {
        this.vlanID = vlanID;
    }

    /**
     * Returns the outputInterface.
     *
     * @return the outputInterface.
     */
    public String getoutputInterface() {
        // Keeps the lowercase accessor name used by the address beans.
        return outputInterface;
    }

    /**
     * Sets the output Interface.
     *
     * @param outputInterface The outputInterface to set.
     */
    public void setoutputInterface(String outputInterface) {
        this.outputInterface = outputInterface;
    }

    /**
     * The labels match StaticAddressBean's output, so entries from the two beans read alike in
     * logs. Fields are appended without separators.
     */
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("Static Address OID: " + oid);
        buff.append("VLAN ID: " + vlanID);
        buff.append("Interface: " + outputInterface);

        buff.append("End of Static Address");
        return buff.toString();
    }
}
