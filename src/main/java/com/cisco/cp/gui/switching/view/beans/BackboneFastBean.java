/*
 * Carries the BackboneFast status text and its extra status lines to the view; both fields are
 * null until set.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean for the spanning-tree BackboneFast status and its status lines.
 */
public class BackboneFastBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status = null;
    /**
     * The array is kept by reference, so changes the caller makes to it later show through
     * getStatusInfo.
     */
    private String[] statusInfo = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String[] getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(String[] statusInfo) {
        this.statusInfo = statusInfo;
    }
}
