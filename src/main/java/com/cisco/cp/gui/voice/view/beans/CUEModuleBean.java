package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Fields are public and also have accessors, so direct writes and setters change the same state.
 * initialized starts false.
 */
public class CUEModuleBean extends CPUIBean implements Serializable {
    
    //The interface IP address of the device.
    public String cueIPAddress;
    
    //flag for if page is loaded ready to use
    public boolean initialized;
    
    
    public CUEModuleBean () {
    }
    
    public String getCueIPAddress () {
    	return cueIPAddress;
    }
    
    public void setCueIPAddress (String cueIPAddress) {
    	this.cueIPAddress = cueIPAddress;
    }
    
    public boolean isInitialized() {
        return initialized;
    }
    
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

 
}
