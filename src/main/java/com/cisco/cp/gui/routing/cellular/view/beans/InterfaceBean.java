/*
 * Holds the display values of one interface as eight strings. Each string is a public field with a
 * matching getter and setter that read or write it directly, with no checks, conversion or
 * defaults.
 */
package com.cisco.cp.gui.routing.cellular.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Because the class implements Serializable, any field added here must itself be serializable; the
 * current String fields already are.
 */
public class InterfaceBean extends CPUIBean implements Serializable
{

    /**
     * All fields start as null and stay null until set. Because they are public, callers can also
     * write them without going through the setters, so a setter is not the only write path.
     */
    public String interfaceName;
    public String interfaceIPAddress;
    public String interfaceType;
    /**
     * Slot, port and module slot are kept as separate strings; nothing here derives one from
     * another or checks that they agree.
     */
    public String interfaceSlot;
    public String interfaceStatus;
    public String interfaceDescription;
    public String interfacePort;
    public String interfaceModuleSlot;


    /**
     * @return Interface Description
     */
    public String getInterfaceDescription() {
        return interfaceDescription;
    }

    /**
     * @param interfaceDescription
     */
    public void setInterfaceDescription(String interfaceDescription) {
        this.interfaceDescription = interfaceDescription;
    }

    /**
     * @return Interface IP Address
     */
    public String getInterfaceIPAddress() {
        return interfaceIPAddress;
    }

    /**
     * @param interfaceIPAddress
     */
    public void setInterfaceIPAddress(String interfaceIPAddress) {
        // The address is stored as raw text with no format check, so any string or null is
        // accepted.
        this.interfaceIPAddress = interfaceIPAddress;
    }

    /**
     * @return Interface Name
     */
    public String getInterfaceName() {
        return interfaceName;
    }

    /**
     * @param interfaceName
     */
    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    /**
     * @return Interface Status
     */
    public String getInterfaceStatus() {
        return interfaceStatus;
    }

    /**
     * @param interfaceStatus
     */
    public void setInterfaceStatus(String interfaceStatus) {
        this.interfaceStatus = interfaceStatus;
    }

    /**
     * @return Interface Type
     */
    public String getInterfaceType() {
        return interfaceType;
    }

    /**
     * @param interfaceType
     */
    public void setInterfaceType(String interfaceType) {
        this.interfaceType = interfaceType;
    }

    /**
     * @return Interface Module Slot
     */
    public String getInterfaceModuleSlot() {
        return interfaceModuleSlot;
    }

    /**
     * @param interfaceModuleSlot
     */
    public void setInterfaceModuleSlot(String interfaceModuleSlot) {
        this.interfaceModuleSlot = interfaceModuleSlot;
    }

    /**
     * @return Interface Port
     */
    public String getInterfacePort() {
        return interfacePort;
    }

    /**
     * @param interfacePort
     */
    public void setInterfacePort(String interfacePort) {
        this.interfacePort = interfacePort;
    }

    /**
     * @param interfaceSlot
     */
    public void setInterfaceSlot(String interfaceSlot) {
        // This setter comes before its getter, unlike the other pairs; the order has no effect on
        // behaviour.
        this.interfaceSlot = interfaceSlot;
    }

    /**
     * @return Interface slot
     */
    public String getInterfaceSlot() {
        return interfaceSlot;
    }
}
