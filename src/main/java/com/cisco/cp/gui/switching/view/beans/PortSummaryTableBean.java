/*
 * Holds one row of a port summary table: name, description, port settings as ints and booleans, a
 * raw multipleEditList and a group number. The ints are codes whose meaning is set by whoever
 * fills the bean; nothing here maps or checks them.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class PortSummaryTableBean extends CPUIBean implements Serializable{
    private String interfaceName = null;
    private String description = null;
    /**
     * Primitive fields start at false or 0. An unfilled bean therefore reads as disabled with code
     * 0, not as missing data.
     */
    private boolean statusEnabled;
    private int duplex;
    private int speed;
    private int portFast;
    private boolean autoMDIXEnabled;
    private boolean autoMDIXSupported;
    private int mediaType;
    private int flowControl;
    private boolean sfpPort;
    /**
     * This is a raw List with no element type, so the compiler checks nothing about what it holds.
     * The setter keeps the caller's list itself, and later changes to that list show through the
     * getter.
     */
    private List multipleEditList = null;
    private int groupNo;

    public PortSummaryTableBean() {
    }

    public List getMultipleEditList() {
        return multipleEditList;
    }

    public void setMultipleEditList(List multipleEditList) {
        this.multipleEditList = multipleEditList;
    }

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

    public int getDuplex() {
        return duplex;
    }

    public void setDuplex(int duplex) {
        this.duplex = duplex;
    }

    public int getFlowControl() {
        return flowControl;
    }

    public void setFlowControl(int flowControl) {
        this.flowControl = flowControl;
    }

    public int getPortFast() {
        return portFast;
    }

    public void setPortFast(int portFast) {
        this.portFast = portFast;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public boolean isSfpPort() {
        return sfpPort;
    }

    public void setSfpPort(boolean sfpPort) {
        this.sfpPort = sfpPort;
    }

    public boolean isAutoMDIXEnabled() {
        return autoMDIXEnabled;
    }

    public void setAutoMDIXEnabled(boolean autoMDIXEnabled) {
        this.autoMDIXEnabled = autoMDIXEnabled;
    }

    public boolean isAutoMDIXSupported() {
        return autoMDIXSupported;
    }

    public void setAutoMDIXSupported(boolean autoMDIXSupported) {
        this.autoMDIXSupported = autoMDIXSupported;
    }

    public boolean isStatusEnabled() {
        return statusEnabled;
    }

    public void setStatusEnabled(boolean statusEnabled) {
        this.statusEnabled = statusEnabled;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public int getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(int groupNo) {
        this.groupNo = groupNo;
    }

	/**
	 * Joins labelled values with no separator, in this order: oid, name, description, status, MDIX
	 * enabled, duplex, speed, port fast, media type, SFP. flowControl, autoMDIXSupported, groupNo
	 * and multipleEditList are left out, and an unset description prints as null.
	 */
	public String toString() {
		StringBuffer buff = new StringBuffer();
		buff.append("Port OID: " + oid);
		buff.append("Interface Name: " + interfaceName);
		buff.append("Description: " + description);
		buff.append("Status Enabled: " + statusEnabled);
		buff.append("MDIX Auto Enabled : " + autoMDIXEnabled);
		buff.append("Duplex : " + duplex);
		buff.append("Speed : " + speed);
		buff.append("Port Fast : " + portFast);
	    buff.append("Media Type : " + mediaType);
		buff.append("SFP Port : " + sfpPort);
		buff.append("End of Port");
		return buff.toString();
	}
}
