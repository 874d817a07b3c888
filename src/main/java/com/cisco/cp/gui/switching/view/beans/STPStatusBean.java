/*
 * Carries the global spanning-tree mode as text and the global loop guard flag between the device
 * data and the view.
 */
package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean for the global spanning-tree mode and loop guard.
 */
public class STPStatusBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Free text, null until set.
     */
    private String mode = null;
    /**
     * Defaults to false, so loop guard reads as off until setStGlobalLoopguard(true) is called.
     */
    private boolean stGlobalLoopguard;

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isStGlobalLoopguard() {
        return stGlobalLoopguard;
    }

    public void setStGlobalLoopguard(boolean stGlobalLoopguard) {
        this.stGlobalLoopguard = stGlobalLoopguard;
    }
}
