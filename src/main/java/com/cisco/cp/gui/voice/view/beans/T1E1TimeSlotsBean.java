package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * A time slot group of a T1/E1 controller: the first and last slot (as text) and the slots it holds.
 */
public class T1E1TimeSlotsBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fromTimeSlot = null;
    private String toTimeSlot = null;
    private List<String> timeSlots = null;

    public String getFromTimeSlot() {
        return fromTimeSlot;
    }

    public void setFromTimeSlot(String fromTimeSlot) {
        this.fromTimeSlot = fromTimeSlot;
    }

    public String getToTimeSlot() {
        return toTimeSlot;
    }

    public void setToTimeSlot(String toTimeSlot) {
        this.toTimeSlot = toTimeSlot;
    }

    public List<String> getTimeSlots() {
        return timeSlots;
    }

    public void setTimeSlots(List<String> timeSlots) {
        this.timeSlots = timeSlots;
    }
}
