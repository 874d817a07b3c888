/*
 * Serializable UI bean holding one permission entry: a module interface name, user or group,
 * details, a role name, a propogate flag, a virtual machine and a user type. It only stores and
 * returns values, with no validation.
 */
package com.cisco.cp.gui.srev.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class GalacticaPermissionBean extends CPUIBean implements Serializable {
	
	private String moduleIntfName;
	
	private String userOrGroup;
	
	private String details;
	
	private String rolename;
	
	/**
	 * Defaults to false until setPropogate is called.
	 */
	private boolean propogate;
	
   private String virtualMachine;
	
	/**
	 * Defaults to 0, which equals TYPE_SINGLE_USER.
	 */
	private int userType;

	
	/**
	 * The two user-type constants declared here are 0 and 1; setUserType stores any int without
	 * checking it against them.
	 */
	public static final int TYPE_SINGLE_USER = 0;
	
	public static final int TYPE_USER_GROUP = 1;

	public String getModuleIntfName() {
		return moduleIntfName;
	}

	public void setModuleIntfName(String moduleIntfName) {
		this.moduleIntfName = moduleIntfName;
	}

	public String getUserOrGroup() {
		return userOrGroup;
	}

	public void setUserOrGroup(String userOrGroup) {
		this.userOrGroup = userOrGroup;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public String getRolename() {
		return rolename;
	}

	public void setRolename(String rolename) {
		this.rolename = rolename;
	}

	public String getVirtualMachine() {
		return virtualMachine;
	}

	public void setVirtualMachine(String virtualMachine) {
		this.virtualMachine = virtualMachine;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}
	

	public boolean isPropogate() {
		return propogate;
	}

	public void setPropogate(boolean propogate) {
		this.propogate = propogate;
	}

	
}
