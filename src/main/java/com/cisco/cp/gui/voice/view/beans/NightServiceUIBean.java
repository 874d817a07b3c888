package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Base of the night service schedule beans: the start and stop time of the period ("hh:mm").
 */
public class NightServiceUIBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String startTime = null;
    private String stopTime = null;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }
}
