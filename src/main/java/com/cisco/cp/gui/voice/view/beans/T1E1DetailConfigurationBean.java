/*
 * Carries the detail settings of a T1/E1 line as five strings with matching getters and setters
 * that store values unchanged. T1E1UIBean holds one instance and compares four of these fields in
 * its equals.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * T1E1 Detail Bean Data
 */

public class T1E1DetailConfigurationBean extends CPUIBean implements Serializable {
    public String framing;
    public String lineCode;
    /**
     * clockSource is package-private rather than public, so T1E1UIBean reads it directly only
     * because both classes share this package; other code has to use getClockSource.
     */
    String clockSource;
    public String switchType;
    public String priority;

    public String getFraming() {
        return framing;
    }
    public void setFraming(String framing) {
        this.framing = framing;
    }
    public String getLineCode() {
        return lineCode;
    }
    public void setLineCode(String lineCode) {
        this.lineCode = lineCode;
    }
    public String getClockSource() {
        return clockSource;
    }
    public void setClockSource(String clockSource) {
        this.clockSource = clockSource;
    }
    public String getSwitchType() {
        return switchType;
    }
    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }
    public String getPriority() {
        return priority;
    }
    public void setPriority(String priority) {
        this.priority = priority;
    }
}
