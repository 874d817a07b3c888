/*
 * UI bean that holds an ISS module's IP address, whether it is initialized, and an error message,
 * through public fields and plain accessors.
 */
package com.cisco.cp.gui.video.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class ISSModuleBean extends CPUIBean implements Serializable {

    /**
     * ISSIPAddress gets set
     */
    public String issIPAddress;

    /**
     * initialized gets set
     */
    public boolean initialized;

    /**
     * issErrorMessage gets set
     */
    public String issErrorMessage;

    /**
     * @return String
     */
    public String getISSIPAddress() {
        return issIPAddress;
    }

    /**
     * @param issIPAddress
     */
    public void setISSIPAddress(String issIPAddress) {
        this.issIPAddress = issIPAddress;
    }

    /**
     * @return boolean
     */
    public boolean isInitialized() {
        // Starts as false until setInitialized is called.
        return initialized;
    }

    /**
     * @param initialized
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * @return String
     */
    public String getISSErrorMessage() {
        // Null until setISSErrorMessage has been called with a value.
        return issErrorMessage;
    }

    /**
     * @param issErrorMessage
     */
    public void setISSErrorMessage(String issErrorMessage) {
        this.issErrorMessage = issErrorMessage;
    }
}
