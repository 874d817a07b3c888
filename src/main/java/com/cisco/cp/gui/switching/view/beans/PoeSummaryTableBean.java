/*
 * Describes one row of a power summary for an interface. It holds an interface name, integer mode
 * and priority codes, power values kept as strings, a raw list and a further max-power string. All
 * accessors store and return values as given. toString reports the scalar row fields but not the
 * list or exMaxPower.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class PoeSummaryTableBean extends CPUIBean implements Serializable {
    private String interfaceName = null;
    /**
     * mode and priority are plain int codes that start at 0; the bean does not check them against
     * any allowed set of values.
     */
    private int mode = 0;
    /**
     * Power figures are strings, so any number format or unit is whatever the caller supplied, and
     * no arithmetic is done on them here.
     */
    private String maxPower = null;
    private String devicePower = null;
    private String poweredDevice = null;
    private int priority = 0;
    /**
     * An untyped List stored and returned by reference, with no copy made. Changes a caller makes
     * to it after setMultiplePoeList show up through getMultiplePoeList. It starts as null.
     */
    private List multiplePoeList = null;
    private String exMaxPower = null;

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getMaxPower() {
        return maxPower;
    }

    public void setMaxPower(String maxPower) {
        this.maxPower = maxPower;
    }

    public String getDevicePower() {
        return devicePower;
    }

    public void setDevicePower(String devicePower) {
        this.devicePower = devicePower;
    }

    public String getPoweredDevice() {
        return poweredDevice;
    }

    public void setPoweredDevice(String poweredDevice) {
        this.poweredDevice = poweredDevice;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public List getMultiplePoeList() {
        return multiplePoeList;
    }

    public void setMultiplePoeList(List multiplePoeList) {
        this.multiplePoeList = multiplePoeList;
    }

    public String getExMaxPower() {
        return exMaxPower;
    }

    public void setExMaxPower(String exMaxPower) {
        this.exMaxPower = exMaxPower;
    }


    public String toString() {
		// Prints oid, interface name, mode, max power, device power, powered device and priority,
		// in that order and with no separators; multiplePoeList and exMaxPower are not part of the
		// output.
		StringBuffer buff = new StringBuffer();
		buff.append("Port QOs Policy OID: "+oid);
		buff.append("Interface Name: "+interfaceName);
		buff.append("Mode: "+mode);
		buff.append("Max Power: "+maxPower);
		buff.append("Device Power: "+devicePower);
		buff.append("Device : "+poweredDevice);
		buff.append("Priority : "+priority);
		buff.append("End of Port QOs Policy ");
		return buff.toString();
	}
}
