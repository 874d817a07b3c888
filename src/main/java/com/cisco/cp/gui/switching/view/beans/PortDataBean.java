/*
 * Holds one EtherChannel port's data for display. Port name, status and load balance are text;
 * group, port type, priority and mode are int codes.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean for one port of an EtherChannel group (also the available ports).
 */
public class PortDataBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String portName = null;
    /**
     * The int fields have no range check and read 0 until set, so a port that was never given a
     * group shows group 0.
     */
    private int group;
    private int portType;
    private int priority;
    /**
     * An int code whose meaning is set by the callers.
     */
    private int mode;
    /**
     * Status and load balance are free text, null until set, and are not checked against any list
     * of values.
     */
    private String status = null;
    private String loadBalance = null;

    public String getPortName() {
        return portName;
    }

    public void setPortName(String portName) {
        this.portName = portName;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getPortType() {
        return portType;
    }

    public void setPortType(int portType) {
        this.portType = portType;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLoadBalance() {
        return loadBalance;
    }

    public void setLoadBalance(String loadBalance) {
        this.loadBalance = loadBalance;
    }
}
