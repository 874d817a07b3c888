/*
 * Holds the UplinkFast status and rate, both kept as text and null until set.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean for the spanning-tree UplinkFast status and rate.
 */
public class UplinkFastBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String status = null;
    /**
     * A String, so no numeric range or unit is enforced here.
     */
    private String rate = null;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
