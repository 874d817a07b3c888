package com.cisco.cp.gui.security.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a service object group, with one list per protocol kind plus nested groups. Every
 * list is null until its setter is called.
 */
public class ServiceObjectGroupBean extends CPUIBean implements Serializable {

	String groupName;
	String description;
	
	/**
	 * A single ServiceObjectBean held apart from the lists. Nothing here requires it to appear in
	 * any of them.
	 */
	ServiceObjectBean servObject;
	List tcpServices;		
	List udpServices; 
	/**
	 * Its own list. Entries here are not copied into tcpServices or udpServices.
	 */
	List tcpUdpServices; 
	List icmpServices;		
	List ipServices;		
	/**
	 * Nested group members, kept apart from the protocol lists.
	 */
	List serGroupObject;
	/**
	 * addedMembers and removedMembers hold changes apart from the kind lists. Nothing here keeps
	 * them disjoint.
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

	public List getSerGroupObject() {
		return serGroupObject;
	}

	public void setSerGroupObject(List serGroupObject) {
		// Stores the caller's list itself, not a copy, as all list setters here do.
		this.serGroupObject = serGroupObject;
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
    
    public List getRemovedMembers() {
            return removedMembers;
    }

    public void setRemovedMembers(List removedMembers) {
            this.removedMembers = removedMembers;
  }

	/**
	 * @return Returns the servObject.
	 */
	public ServiceObjectBean getServObject() {
		return servObject;
	}
	/**
	 * @param servObject The servObject to set.
	 */
	public void setServObject(ServiceObjectBean servObject) {
		this.servObject = servObject;
	}

	/**
	 * @return Returns the icmpServices.
	 */
	public List getIcmpServices() {
		return icmpServices;
	}
	/**
	 * @param icmpServices The icmpServices to set.
	 */
	public void setIcmpServices(List icmpServices) {
		this.icmpServices = icmpServices;
	}
	/**
	 * @return Returns the ipServices.
	 */
	public List getIpServices() {
		return ipServices;
	}
	/**
	 * @param ipServices The ipServices to set.
	 */
	public void setIpServices(List ipServices) {
		this.ipServices = ipServices;
	}
	/**
	 * @return Returns the tcpServices.
	 */
	public List getTcpServices() {
		return tcpServices;
	}
	/**
	 * @param tcpServices The tcpServices to set.
	 */
	public void setTcpServices(List tcpServices) {
		this.tcpServices = tcpServices;
	}
	/**
	 * @return Returns the tcpUdpServices.
	 */
	public List getTcpUdpServices() {
		return tcpUdpServices;
	}
	/**
	 * @param tcpUdpServices The tcpUdpServices to set.
	 */
	public void setTcpUdpServices(List tcpUdpServices) {
		this.tcpUdpServices = tcpUdpServices;
	}
	/**
	 * @return Returns the udpServices.
	 */
	public List getUdpServices() {
		return udpServices;
	}
	/**
	 * @param udpServices The udpServices to set.
	 */
	public void setUdpServices(List udpServices) {
		this.udpServices = udpServices;
	}
    
}
