/*
 * Serializable bean for a device in offline mode. It holds a hostname, a connection type,
 * discovery status text, demo and offline flags, and an optional RollbackInfoBean, all set through
 * plain setters.
 */
package com.cisco.cp.gui.common.view.beans;

import java.io.Serializable;

public class OfflineModeBean extends CPUIBean implements Serializable {
    String hostName;
    String connectionType;    
    /**
     * Starts as "Discovered", so a new bean reports that status until setDiscoveryStatus changes
     * it. demoDevice starts true and offlineMode starts false.
     */
    String discoveryStatus = "Discovered";
    boolean demoDevice = true;
    boolean offlineMode = false;
    /**
     * Null until set. Because RollbackInfoBean does not implement Serializable, Java serialization
     * of this bean succeeds only while this field is null.
     */
    private RollbackInfoBean rollbackInfoBean = null;

    
    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public boolean isOfflineMode() {
        return offlineMode;
    }

    public void setOfflineMode(boolean offlineMode) {
        this.offlineMode = offlineMode;
    }

    public boolean isDemoDevice() {
        return demoDevice;
    }

    public void setDemoDevice(boolean demoDevice) {
        this.demoDevice = demoDevice;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public String getDiscoveryStatus() {
        return discoveryStatus;
    }

    public void setDiscoveryStatus(String discoveryStatus) {
        this.discoveryStatus = discoveryStatus;
    }

	public RollbackInfoBean getRollbackInfoBean() {
		return rollbackInfoBean;
	}

	public void setRollbackInfoBean(RollbackInfoBean rollbackInfoBean) {
		this.rollbackInfoBean = rollbackInfoBean;
	}

}
