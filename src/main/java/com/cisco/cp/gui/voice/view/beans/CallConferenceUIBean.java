/*
 * Holds three independent booleans for call conference settings: whether hardware conferencing is
 * chosen, whether conference hardware is present, and whether the hardware choice is invalid. All
 * default to false, and no method derives one flag from another, so callers must set
 * hardwareConferenceInvalid themselves.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

public class CallConferenceUIBean extends CPUIBean {

    private boolean hardwareConference;
    private boolean hardwarePresent;
    private boolean hardwareConferenceInvalid;

    public boolean isHardwareConference() {
        return hardwareConference;
    }

    public void setHardwareConference(boolean hardwareConference) {
        this.hardwareConference = hardwareConference;
    }

    public boolean isHardwarePresent() {
        return hardwarePresent;
    }

    public void setHardwarePresent(boolean hardwarePresent) {
        this.hardwarePresent = hardwarePresent;
    }

    public boolean isHardwareConferenceInvalid() {
        return hardwareConferenceInvalid;
    }

    public void setHardwareConferenceInvalid(boolean hardwareConferenceInvalid) {
        this.hardwareConferenceInvalid = hardwareConferenceInvalid;
    }
}
