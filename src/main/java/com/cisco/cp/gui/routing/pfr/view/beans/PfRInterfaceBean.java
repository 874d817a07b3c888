/*
 * A serializable holder for one interface's name and integer ifType in the PfR views, with public
 * fields and plain getters and setters.
 */
package com.cisco.cp.gui.routing.pfr.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PfRInterfaceBean extends CPUIBean implements Serializable {
	private static final long serialVersionUID = 1L;
	 public String name;
	 public int ifType;
	 
	
	public String getName() {
		return name;
	}
	public void setName(String newName) {
		name = newName;
	}
	
	public int getIfType() {
		return ifType;
	}
	public void setIfType(int type) {
		ifType = type;
	}
	
}
