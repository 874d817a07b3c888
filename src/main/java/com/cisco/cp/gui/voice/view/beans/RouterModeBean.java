package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Bean wrapping the router mode and CME support flag
 */
public class RouterModeBean extends CPUIBean implements Serializable {
    /**
     * Package-private fields; routerMode reads as 0 and cmeSupported as false until the setters
     * run.
     */
    int routerMode;
    boolean cmeSupported;
    
    /**
     * @param routerMode The routerMode to set.
     */
    public void setRouterMode(int routerMode) {
        this.routerMode = routerMode;
    }
    /**
     * @return Returns the routerMode.
     */
    public int getRouterMode() {
        return routerMode;
    }
    /**
     * @return Returns the cmeSupported.
     */
    public boolean isCmeSupported() {
        return cmeSupported;
    }
    /**
     * @param cmeSupported The cmeSupported to set.
     */
    public void setCmeSupported(boolean cmeSupported) {
        this.cmeSupported = cmeSupported;
    }

}
