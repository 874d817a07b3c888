/*
 * Serializable view bean for one temperature row, holding the reading, two limits, a name and a
 * status as strings set by the caller, with no parsing or range checks.
 */
package com.cisco.cp.gui.routing.env.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class EnvTemperatureBean extends CPUIBean  implements Serializable{

public String temp, limit, limit2, name, status;

/**
 * All five fields start null until their setters run.
 */
public EnvTemperatureBean () {
	super();
	this.temp = null;
	this.limit = null;
	this.limit2 = null;
	this.name = null;
	this.status = null;
}



/**
 * limit2 is stored on its own, and nothing in this bean compares the reading with either limit.
 */
public String getLimit2() {
	return limit2;
}

public void setLimit2(String limit2) {
	this.limit2 = limit2;
}

public String getStatus() {
	return status;
}

public void setStatus(String status) {
	this.status = status;
}

public String getTemp() {
	return temp;
}

public void setTemp(String temp) {
	this.temp = temp;
}

public String getLimit() {
	return limit;
}

public void setLimit(String limit) {
	this.limit = limit;
}

public String getName() {
	return name;
}

public void setName(String name) {
	this.name =  name;
}	
	
	
	
	

}
