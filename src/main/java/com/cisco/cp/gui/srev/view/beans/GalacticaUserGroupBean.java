/*
 * Serializable UI bean for a user group. It holds the group name, its users and the module
 * interface name.
 */
package com.cisco.cp.gui.srev.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class GalacticaUserGroupBean extends CPUIBean implements Serializable{
	
	
	private String groupName;
	
	/**
	 * Raw List kept by reference; element type is not enforced.
	 */
	private List users;
	
	private String moduleIntfName;

	public String getModuleIntfName() {
		return moduleIntfName;
	}

	public void setModuleIntfName(String moduleIntfName) {
		this.moduleIntfName = moduleIntfName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List getUsers() {
		return users;
	}

	public void setUsers(List users) {
		this.users = users;
	}

}
