/*
 * Reports the outcome of a module operation to the UI through three flags and a message, with no
 * logic of its own.
 */
package com.cisco.cp.gui.modules.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Status of the last background operation on a service module, and whether an install may start now.
 */
public class StatusBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * All three flags default to false. Until the setters are called, a fresh bean therefore says
     * that no status is available, that the operation did not succeed and that no install may
     * start.
     */
    private boolean statusAvailable;
    private boolean status;
    private String message = null;
    private boolean allowInstall;

    public boolean isStatusAvailable() {
        return statusAvailable;
    }

    public void setStatusAvailable(boolean statusAvailable) {
        this.statusAvailable = statusAvailable;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isAllowInstall() {
        return allowInstall;
    }

    public void setAllowInstall(boolean allowInstall) {
        this.allowInstall = allowInstall;
    }
}
