/*
 * Holds the operational state of one interface as display strings: name, description, status,
 * duplex, speed and an auto-MDIX value. A boolean records whether auto-MDIX is supported. Every
 * accessor stores and returns its value unchanged, and no field is derived from another.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PortMonitorBean extends CPUIBean implements Serializable {

    /**
     * Only interfaceName and description are initialised explicitly; the other strings start as
     * null by Java default as well.
     */
    private String interfaceName = null;
    private String description = null;
    private String operStatus;
    private String operDuplex;
    private String operSpeed;
    private String operAutoMDIX;
    /**
     * Defaults to false and is kept apart from operAutoMDIX, so the string value can be set even
     * while this flag is false.
     */
    private boolean operAutoMDIXSupported;
 

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public String getOperAutoMDIX() {
        return operAutoMDIX;
    }

    public void setOperAutoMDIX(String operAutoMDIX) {
        this.operAutoMDIX = operAutoMDIX;
    }

    /**
     * The is prefix makes bean introspection expose this as the boolean property
     * operAutoMDIXSupported.
     */
    public boolean isOperAutoMDIXSupported() {
        return operAutoMDIXSupported;
    }

    public void setOperAutoMDIXSupported(boolean operAutoMDIXSupported) {
        this.operAutoMDIXSupported = operAutoMDIXSupported;
    }

    public String getOperDuplex() {
        return operDuplex;
    }

    public void setOperDuplex(String operDuplex) {
        this.operDuplex = operDuplex;
    }

    public String getOperSpeed() {
        return operSpeed;
    }

    public void setOperSpeed(String operSpeed) {
        this.operSpeed = operSpeed;
    }

    public String getOperStatus() {
        return operStatus;
    }

    public void setOperStatus(String operStatus) {
        this.operStatus = operStatus;
    }
}
