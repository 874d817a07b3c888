package com.cisco.cp.gui.switching.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * This class is the Bean for the BPDU Guard function of the SwitchUI
 * application. 
*/
public class BpduGuardBean extends CPUIBean implements Serializable {
    
    /**
     * Starts false. The is-prefixed getter makes bpduGuard a boolean property under JavaBeans
     * naming.
     */
    private boolean bpduGuard;

    /**
     * Sets BPDU Guard Enable
     */
    public void setBpduGuard(boolean guard)
    {
        this.bpduGuard = guard;
    }

    /**
     * Gets Bpdu Guard Enable
     */
    public boolean isBpduGuard()
    {
        return this.bpduGuard;
    }

}
