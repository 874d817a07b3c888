/*
 * Holds five integer timer values with plain accessors. The no-arg constructor leaves each at 0,
 * and the five-argument constructor sets all of them. No unit or range is enforced, so zero or
 * negative values are stored as given.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class TimerSettingsBean extends CPUIBean implements Serializable {

    int initialTimer;
    int interdigitTimer;
    int waitReleaseTimer;
    int disconnectTimer;
    int ringingTimer;

    public TimerSettingsBean() {

    }

    /**
     * The arguments run initial, interdigit, waitRelease, disconnect, ringing; the body assigns
     * disconnect before waitRelease, but each value lands in its own field. For example, (10, 5,
     * 30, 60, 180) gives waitReleaseTimer 30 and disconnectTimer 60.
     */
    public TimerSettingsBean(int initial, int interdigit, int waitRelease, int disconnect, int ringing ) {
        initialTimer = initial;
        interdigitTimer = interdigit;
        disconnectTimer = disconnect;
        waitReleaseTimer = waitRelease;
        ringingTimer = ringing;
    }

    public int  getDisconnectTimer() {
        return disconnectTimer;
    }

    public void setDisconnectTimer(int disconnectTimer) {
        this.disconnectTimer = disconnectTimer;
    }

    public int getInitialTimer() {
        return initialTimer;
    }

    public void setInitialTimer(int initialTimer) {
        this.initialTimer = initialTimer;
    }

    public int getInterdigitTimer() {
        return interdigitTimer;
    }

    public void setInterdigitTimer(int interdigitTimer) {
        this.interdigitTimer = interdigitTimer;
    }

    public int getRingingTimer() {
        return ringingTimer;
    }

    public void setRingingTimer( int ringingTimer) {
        this.ringingTimer = ringingTimer;
    }

    public int getWaitReleaseTimer() {
        return waitReleaseTimer;
    }

    public void setWaitReleaseTimer( int waitReleaseTimer) {
        this.waitReleaseTimer = waitReleaseTimer;
    }

}
