/*
 * Carries one network object group: a name, a description, and raw lists of its member kinds, with
 * no checks. Every field starts null, and each setter keeps the caller's list itself, so edits
 * made to a returned list change the bean's state.
 */
package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetworkObjectGroupBean extends CPUIBean implements Serializable {

	/**
	 * Fields have package access, so classes in the same package can read or replace them directly
	 * without the accessors.
	 */
	String groupName;	
	String description;	
	
	/**
	 * The only member list typed as ArrayList. Its accessors require and return that class, while
	 * the others take any List.
	 */
	ArrayList hostName;
	List nwGroupObject; 
	List hostIPAddress; 
	List ipRange;		
	List nwAddress;		
	/**
	 * Kept beside removedMembers as a separate list. Nothing here keeps an entry out of both lists
	 * or checks them against the member lists.
	 */
	List addedMembers;
	List removedMembers;
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public List getHostIPAddress() {
		return hostIPAddress;
	}

	public void setHostIPAddress(List hostIPAddress) {
		this.hostIPAddress = hostIPAddress;
	}

	public ArrayList getHostName() {
		return hostName;
	}

	public void setHostName(ArrayList hostName) {
		this.hostName = hostName;
	}

	public List getIpRange() {
		return ipRange;
	}

	public void setIpRange(List ipRange) {
		this.ipRange = ipRange;
	}

	public List getNwAddress() {
		return nwAddress;
	}

	public void setNwAddress(List nwAddress) {
		this.nwAddress = nwAddress;
	}

	public List getNwGroupObject() {
		return nwGroupObject;
	}

	public void setNwGroupObject(List nwGroupObject) {
		this.nwGroupObject = nwGroupObject;
	}

     public List getRemovedMembers() {
                return removedMembers;
        }

        public void setRemovedMembers(List removedMembers) {
                this.removedMembers = removedMembers;
     }

	/**
	 * @return Returns the addedMembers.
	 */
	public List getAddedMembers() {
		return addedMembers;
	}
	/**
	 * @param addedMembers The addedMembers to set.
	 */
	public void setAddedMembers(List addedMembers) {
		this.addedMembers = addedMembers;
	}
  
}
