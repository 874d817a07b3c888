/*
 * Serializable UI bean for a role. It holds the role name, the module interface name, and two
 * privilege lists, one old and one new. The values are only stored and returned.
 */
package com.cisco.cp.gui.srev.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class GalacticaRoleBean extends CPUIBean implements Serializable{
	
	private String roleName;
	
	private String moduleIntfName;
	
	/**
	 * Raw List; the setter keeps the caller's list reference, so later changes by the caller show
	 * through the getter.
	 */
	private List oldPrivilegeList;
	
	/**
	 * Same handling as oldPrivilegeList; nothing here compares or merges the two lists.
	 */
	private List newPrivilegeList;

	public String getModuleIntfName() {
		return moduleIntfName;
	}

	public void setModuleIntfName(String moduleIntfName) {
		this.moduleIntfName = moduleIntfName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public List getOldPrivilegeList() {
		return oldPrivilegeList;
	}

	public void setOldPrivilegeList(List oldPrivilegeList) {
		this.oldPrivilegeList = oldPrivilegeList;
	}

	public List getNewPrivilegeList() {
		return newPrivilegeList;
	}

	public void setNewPrivilegeList(List newPrivilegeList) {
		this.newPrivilegeList = newPrivilegeList;
	}
	
}
