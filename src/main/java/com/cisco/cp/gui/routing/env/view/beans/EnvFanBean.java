/*
 * Serializable view bean for one fan row, holding name, status, setting and level as strings,
 * reachable as public fields or through accessors.
 */
package com.cisco.cp.gui.routing.env.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class EnvFanBean extends CPUIBean implements Serializable{
	public String name, status, setting, level;
	
	/**
	 * All four fields start null, and nothing here fills in defaults, so a view reads null for any
	 * value not set.
	 */
	public EnvFanBean() {
		super();
		this.name = null;
		this.status = null;
		this.setting = null;
		this.level = null;
	}

	

	

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSetting() {
		return setting;
	}

	public void setSetting(String setting) {
		this.setting = setting;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	

}
