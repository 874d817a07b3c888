/*
 * Holds one row of the current roots table. Every value except rootBridge is text, so numeric
 * values such as priority, age and delay are neither parsed nor checked here.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean for one row of the spanning-tree current roots table.
 */
public class CurrentRootsTableBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The VLAN id is a String here, unlike the int vlanId in VlanSummaryTableBean, so comparing
     * the two needs a conversion.
     */
    private String vlanId = null;
    private String priority = null;
    private String macAddress = null;
    /**
     * Age, time and delay are kept as the text they arrive in; this bean attaches no unit.
     */
    private String age = null;
    private String time = null;
    private String delay = null;
    /**
     * Path and root port are plain text and null until set.
     */
    private String path = null;
    private String rootPort = null;
    /**
     * Defaults to false, so a row where it was never set reads as not being the root bridge.
     */
    private boolean rootBridge;

    public String getVlanId() {
        return vlanId;
    }

    public void setVlanId(String vlanId) {
        this.vlanId = vlanId;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDelay() {
        return delay;
    }

    public void setDelay(String delay) {
        this.delay = delay;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRootPort() {
        return rootPort;
    }

    public void setRootPort(String rootPort) {
        this.rootPort = rootPort;
    }

    public boolean isRootBridge() {
        return rootBridge;
    }

    public void setRootBridge(boolean rootBridge) {
        this.rootBridge = rootBridge;
    }
}
