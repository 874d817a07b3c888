/*
 * Holds a set of signal settings as a plain bean: a signal type string, five boolean flags and an
 * int option. Each has a getter and setter that store or return the value unchanged. The
 * four-argument constructor fills only the type and three of the flags, so anytone, dualtone and
 * dualToneOption keep their Java defaults (false, false, 0) until their setters run.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class SignalSettingsBean extends CPUIBean implements Serializable {

    String signalType;
    boolean superVisory;
    boolean toneDetection;
    boolean batteryReversal;
    boolean anytone;
    boolean dualtone;
    int dualToneOption;

    /**
     * The arguments (signal, supervisory, tone, battery) go to signalType, superVisory,
     * toneDetection and batteryReversal; the body assigns them in a different order, but each
     * value still reaches its own field.
     */
    public SignalSettingsBean(String signal, boolean supervisory,  boolean tone, boolean battery ) {
        signalType = signal;
        batteryReversal = battery;
        toneDetection = tone;
        superVisory = supervisory;

    }

    /**
     * Leaves signalType null, every flag false and dualToneOption 0.
     */
    public SignalSettingsBean() {

    }

    public String getSignalType() {
        return signalType;
    }

    public void setSignalType(String signal) {
        signalType = signal;
    }

    public boolean getSuperVisory() {
        return superVisory;
    }

    public void setSuperVisory(boolean superVisory) {
        this.superVisory = superVisory;
    }

    public boolean getToneDetection() {
        return toneDetection;
    }

    public void setToneDetection(boolean tone ) {
        toneDetection = tone;
    }

    public boolean getBatteryReversal() {
        return batteryReversal;
    }

    public void setBatteryReversal(boolean battery) {
        batteryReversal = battery;
    }

    public boolean getAnytone() {
        return anytone;
    }

    public void setAnytone(boolean anytone) {
        this.anytone = anytone;
    }

    public boolean getDualtone() {
        return dualtone;
    }

    public void setDualtone(boolean dualtone) {
        this.dualtone = dualtone;
    }

    public int getDualToneOption() {
        return dualToneOption;
    }

    public void setDualToneOption(int dualToneOption) {
        this.dualToneOption = dualToneOption;
    }
}
