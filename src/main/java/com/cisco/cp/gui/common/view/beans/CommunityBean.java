package com.cisco.cp.gui.common.view.beans;

import java.util.List;

/**
 * A community as the UI shows it: its name, the name it had before a rename, and its devices
 * (DeviceBeans).
 */
public class CommunityBean extends CPUIBean {

	String name;
	String oldName;
	List devices;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOldName() {
		return oldName;
	}

	public void setOldName(String oldName) {
		this.oldName = oldName;
	}

	public List getDevices() {
		return devices;
	}

	public void setDevices(List devices) {
		this.devices = devices;
	}
}
