/*
 * Holds one modem's description as four string properties, and lets lists of modems be sorted by
 * port location through compareTo.
 */
package com.cisco.cp.gui.routing.cellular.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * A cellular modem of the device as listed in the cellular monitor; ordered by port location.
 */
public class CellularModemBean extends CPUIBean implements Serializable, Comparable<CellularModemBean> {

    private static final long serialVersionUID = 1L;

    private String portLocation = null;
    private String hwName = null;
    private String cellModemType = null;
    private String serviceProvider = null;

    public String getPortLocation() {
        return portLocation;
    }

    public void setPortLocation(String portLocation) {
        this.portLocation = portLocation;
    }

    public String getHwName() {
        return hwName;
    }

    public void setHwName(String hwName) {
        this.hwName = hwName;
    }

    public String getCellModemType() {
        return cellModemType;
    }

    public void setCellModemType(String cellModemType) {
        this.cellModemType = cellModemType;
    }

    public String getServiceProvider() {
        return serviceProvider;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    /**
     * Orders by port location, a modem without one first.
     */
    public int compareTo(CellularModemBean other) {
        // A null location sorts before any set location and counts as equal to another null
        // location. As a result, the string comparison below never receives null on either side.
        if (portLocation == null) {
            return other.getPortLocation() == null ? 0 : -1;
        }
        // Set locations compare as plain strings, so 0/10 sorts before 0/2 because the character 1
        // comes before 2. Two modems at the same location compare as 0.
        return other.getPortLocation() == null ? 1 : portLocation.compareTo(other.getPortLocation());
    }
}
