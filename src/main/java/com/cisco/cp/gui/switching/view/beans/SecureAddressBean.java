package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * The SecureAddress bean is used to specify the configuration of the secure
 * address table in the cp.
 */

public class SecureAddressBean extends CPUIBean
        implements Serializable {

    /**
     * vlanID defaults to 0, and the String fields default to null until set.
     */
    private int vlanID = 0;
    private String secureAddress = null;
    private String outputInterface = null;
    private String typeInfo = null;

    /**
     * Returns the MAC Address.
     *
     * @return the secureAddress.
     */
    public String getSecureAddress() {
        return secureAddress;
    }

    /**
     * Sets the MAC Address.
     *
     * @param secureAddress the secureAddress to set
     */
    public void setSecureAddress(String secureAddress) {
        this.secureAddress = secureAddress;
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
     * @return String output Interface
     */
    public String getoutputInterface() {
        // The lowercase "o" is part of the method name. The bean property still reads as
        // outputInterface. Renaming it changes the name every caller compiles against.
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

    public String getTypeInfo() {
        return typeInfo;
    }

    public void setTypeInfo(String typeInfo) {
        this.typeInfo = typeInfo;
    }

    /**
     * typeInfo is printed here as well, which is the difference from StaticAddressBean's output.
     * Fields are appended without separators.
     */
    @Override
    public String toString() {
        StringBuffer buff = new StringBuffer();
        buff.append("Secure Address OID: " + oid);
        buff.append("VLAN ID: " + vlanID);
        buff.append("Secure Address: " + secureAddress);
        buff.append("Interface: " + outputInterface);
        buff.append("TypeInfo: " + typeInfo);

        buff.append("End of Secure Address");
        return buff.toString();
    }
}
