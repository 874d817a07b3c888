/*
 * Carries one modem's description for the view: identifiers, hardware and location strings, a
 * service provider name and several capability flags. Each is a public field with plain accessors
 * that do no validation.
 */
package com.cisco.cp.gui.routing.cellular.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Any field added to this Serializable bean must itself be serializable to keep instances
 * serializable.
 */
public class ModemBean extends CPUIBean implements Serializable {
 
    public String associatedInterfaceType;
    /**
     * The int defaults to 0 when never set, so a 0 here cannot be told apart from an unassigned
     * value.
     */
    public int modemOID;
    public String modemStr;
    /**
     * The two PDP flags are independent: setting one does not change the other, and both start
     * false.
     */
    public boolean pdpSupported;
    public boolean pdpNewSupported;

    public boolean isPdpNewSupported() {
		return pdpNewSupported;
	}

	public void setPdpNewSupported(boolean pdpNewSupported) {
		this.pdpNewSupported = pdpNewSupported;
	}

    
    /**
     * @return whether PDP is supported on the modem or not
     */
    public boolean isPdpSupported() {
		return pdpSupported;
	}

    /**
     * @param pdpSupported - The PDP supported to set
     */ 
	public void setPdpSupported(boolean pdpSupported) {
		this.pdpSupported = pdpSupported;
	}

    /**
     * @return Modem String
     */
    public String getModemStr() {
        return modemStr;
    }

    /**
     * @param modemStr - The modem string to set
     */
    public void setModemStr(String modemStr) {
        this.modemStr = modemStr;
    }

    public int getModemOID() {
        return modemOID;
    }

    public void setModemOID(int modemOID) {
        this.modemOID = modemOID;
    }

    public String getAssociatedInterfaceType() {
        return associatedInterfaceType;
    }

    public void setAssociatedInterfaceType(String associatedInterfaceType) {
        this.associatedInterfaceType = associatedInterfaceType;
    }

    public String hardwareName;

    public String getHardwareName() {
        return hardwareName;
    }

    public void setHardwareName(String hardwareName) {
        this.hardwareName = hardwareName;
    }

    public String modemType;

    public String getModemType() {
        return modemType;
    }

    public void setModemType(String modemType) {
        this.modemType = modemType;
    }

    public String portLocation;

    public String getPortLocation() {
        return portLocation;
    }

    public void setPortLocation(String portLocation) {
        this.portLocation = portLocation;
    }


    /**
     * supportedDevice and supportedIos both start false, so a bean whose flags were never set
     * reads as unsupported.
     */
    public boolean supportedDevice;

    public boolean isSupportedDevice() {
        return supportedDevice;
    }

    public void setSupportedDevice(boolean supportedDevice) {
        this.supportedDevice = supportedDevice;
    }

    public boolean supportedIos;

    public boolean isSupportedIos() {
        return supportedIos;
    }

    public void setSupportedIos(boolean supportedIos) {
        this.supportedIos = supportedIos;
    }


    /**
     * Stored as a plain string; nothing here parses or compares it.
     */
    public String cellModemHWVersion;

    public String getCellModemHWVersion() {
        return cellModemHWVersion;
    }

    public void setCellModemHWVersion(String cellModemHWVersion) {
        this.cellModemHWVersion = cellModemHWVersion;
    }

    /**
     * @return the service provider
     */
    public String getServiceProvider() {
        return serviceProvider;
    }

    /**
     * @param serviceProvider - The service provider to set
     */
    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * Declared after the accessors that use it, which Java allows for fields; like the other
     * strings it starts null.
     */
    public String serviceProvider;

}
