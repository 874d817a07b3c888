/*
 * Plain bean, neither Serializable nor a CPUIBean, recording rollback details for one device. It
 * holds the device IP, whether rollback is enabled and whether it is done, whether rediscovery is
 * needed, and a list of module names.
 */
package com.cisco.cp.gui.common.view.beans;

import java.util.List;

public class RollbackInfoBean {
	
	private String deviceIP = null;
	private boolean rollbackEnabled = false;
	private boolean rollbackDone = false;
	private boolean discoveryRequired = false; 
	/**
	 * Null until setModuleList is called. The getter and setter share the caller's list rather
	 * than copying it.
	 */
	private List<String> moduleList = null;

	
	public boolean isDiscoveryRequired() {
		return discoveryRequired;
	}
	public void setDiscoveryRequired(boolean discoveryRequired) {
		this.discoveryRequired = discoveryRequired;
	}
	public boolean isRollbackDone() {
		return rollbackDone;
	}
	public void setRollbackDone(boolean rollbackDone) {
		this.rollbackDone = rollbackDone;
	}
	public boolean isRollbackEnabled() {
		return rollbackEnabled;
	}
	public String getDeviceIP() {
		return deviceIP;
	}
	public void setDeviceIP(String deviceIP) {
		this.deviceIP = deviceIP;
	}
	public void setRollbackEnabled(boolean rollbackEnabled) {
		this.rollbackEnabled = rollbackEnabled;
	}
	public List<String> getModuleList() {
		return moduleList;
	}
	public void setModuleList(List<String> moduleList) {
		this.moduleList = moduleList;
	}
	
	

}
