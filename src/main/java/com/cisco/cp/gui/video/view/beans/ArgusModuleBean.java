/*
 * UI bean that holds an Argus module's IP address and whether it is initialized, through public
 * fields and plain getters and setters.
 */
package com.cisco.cp.gui.video.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class ArgusModuleBean extends CPUIBean implements Serializable {

    /**
     * argusIPAddress gets set
     */
    public String argusIPAddress;

    /**
     * initialized gets set
     */
    public boolean initialized;

    /**
     * @return String
     */
    public String getArgusIPAddress() {
        return argusIPAddress;
    }

    /**
     * @param argusIPAddress
     */
    public void setArgusIPAddress(String argusIPAddress) {
        this.argusIPAddress = argusIPAddress;
    }

    /**
     * @return boolean
     */
    public boolean isInitialized() {
        // False until setInitialized is called, since a boolean field starts as false.
        return initialized;
    }

    /**
     * @param initialized
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

}
