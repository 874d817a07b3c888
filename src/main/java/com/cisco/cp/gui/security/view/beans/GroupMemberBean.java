/*
 * Holds a group name, the server IP addresses as a list of strings and a group value string, with
 * a constructor that fills only the name.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;
import com.cisco.cp.logger.CPLogger;

import java.io.Serializable;
import java.util.List;

public class GroupMemberBean extends CPUIBean implements Serializable {
	private String groupName;
	private List<String> serverIPAddress;
	private String groupvalue;
			
	/**
	 * Static, so one logger is built when the class loads and shared by all instances, from the
	 * class's full name.
	 */
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.gui.security.view.beans.GroupMemberBean");

	public GroupMemberBean() {
	}

	/**
	 * Leaves serverIPAddress and groupvalue null, so getServerIPAddress can return null until a
	 * list is set.
	 */
	public GroupMemberBean(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List<String> getServerIPAddress() {
		return serverIPAddress;
	}

	public void setServerIPAddress(List<String> serverIPAddress) {
		this.serverIPAddress = serverIPAddress;
	}

	/**
	 * @return the groupvalue
	 */
	public String getGroupvalue() {
		return groupvalue;
	}

	/**
	 * @param groupvalue the groupvalue to set
	 */
	public void setGroupvalue(String groupvalue) {
		this.groupvalue = groupvalue;
	}			
}
