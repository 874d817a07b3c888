/*
 * Serializable view bean for one environment consumption row, holding name, consumption, type,
 * status and location as strings, each reachable as a public field or through its getter and
 * setter pair.
 */
package com.cisco.cp.gui.routing.env.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class EnvConsumptionBean extends CPUIBean implements Serializable{
	
	public String name, consumption, type, status, location;
	
	/**
	 * Every field is set to null explicitly, so each getter returns null until a caller has run
	 * the matching setter.
	 */
	public EnvConsumptionBean() {
		super();
		this.name = null;
		this.consumption = null;
		this.type = null;
		this.status = null;
		this.location = null;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getConsumption() {
		return consumption;
	}

	public void setConsumption(String consumption) {
		this.consumption = consumption;
	}

	

}
