package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The StaticAddress bean is used to specify the configuration of the static
 * address table in the cp.
 */

public class StaticAddressBean extends CPUIBean
        implements Serializable {

    /**
     * vlanID defaults to 0, which cannot be told apart from an explicit 0.
     */
    private int vlanID = 0;
    private String staticAddress = null;
    private String outputInterface = null;

    /**
     * Returns the staticAddress.
     *
     * @return the staticAddress.
     */
    public String getStaticAddress() {
        return staticAddress;
    }

    /**
     * Sets the Static Address.
     *
     * @param staticAddress the staticAddress to set
     */
    public void setStaticAddress(String staticAddress) {
        this.staticAddress = staticAddress;
    }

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
        // The lowercase name matches the accessors in SecureAddressBean and VlanPortInfoBean.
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
     * staticAddress is printed under the label "MAC Address". Fields are appended without
     * separators, and unset strings print as "null".
     */
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("Static Address OID: " + oid);
        buff.append("VLAN ID: " + vlanID);
        buff.append("MAC Address: " + staticAddress);
        buff.append("Interface: " + outputInterface);

        buff.append("End of Static Address");
        return buff.toString();
    }
}
