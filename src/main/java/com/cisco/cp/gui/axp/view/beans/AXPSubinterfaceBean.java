package com.cisco.cp.gui.axp.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class AXPSubinterfaceBean extends CPUIBean implements Serializable{
	public String interfaceName;
	public String interfaceNumber;
	public String ipaddress;
	public boolean status;
	public String subnetmask;
	public boolean virtualInterface;
	public String vlanId;
	public boolean vlanInterface;
	public String moduleName;
	public String slotnumber;
	/**
	 * @return Returns the interfaceName.
	 */
	public String getInterfaceName() {
		return interfaceName;
	}
	/**
	 * @param interfaceName The interfaceName to set.
	 */
	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}
	/**
	 * @return Returns the interfaceNumber.
	 */
	public String getInterfaceNumber() {
		return interfaceNumber;
	}
	/**
	 * @param interfaceNumber The interfaceNumber to set.
	 */
	public void setInterfaceNumber(String interfaceNumber) {
		this.interfaceNumber = interfaceNumber;
	}
	/**
	 * @return Returns the ipaddress.
	 */
	public String getIpaddress() {
		return ipaddress;
	}
	/**
	 * @param ipaddress The ipaddress to set.
	 */
	public void setIpaddress(String ipaddress) {
		this.ipaddress = ipaddress;
	}
	/**
	 * @return Returns the status.
	 */
	public boolean isStatus() {
		return status;
	}
	/**
	 * @param status The status to set.
	 */
	public void setStatus(boolean status) {
		this.status = status;
	}
	/**
	 * @return Returns the subnetmask.
	 */
	public String getSubnetmask() {
		return subnetmask;
	}
	/**
	 * @param subnetmask The subnetmask to set.
	 */
	public void setSubnetmask(String subnetmask) {
		this.subnetmask = subnetmask;
	}
	/**
	 * @return Returns the virtualInterface.
	 */
	public boolean isVirtualInterface() {
		return virtualInterface;
	}
	/**
	 * @param virtualInterface The virtualInterface to set.
	 */
	public void setVirtualInterface(boolean virtualInterface) {
		this.virtualInterface = virtualInterface;
	}
	/**
	 * @return Returns the vlanId.
	 */
	public String getVlanId() {
		return vlanId;
	}
	/**
	 * @param vlanId The vlanId to set.
	 */
	public void setVlanId(String vlanId) {
		this.vlanId = vlanId;
	}
	/**
	 * @return Returns the vlanInterface.
	 */
	public boolean isVlanInterface() {
		return vlanInterface;
	}
	/**
	 * @param vlanInterface The vlanInterface to set.
	 */
	public void setVlanInterface(boolean vlanInterface) {
		this.vlanInterface = vlanInterface;
	}
	/**
	 * @return Returns the moduleName.
	 */
	public String getModuleName() {
		return moduleName;
	}
	/**
	 * @param moduleName The moduleName to set.
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}
	/**
	 * @return Returns the slotnumber.
	 */
	public String getSlotnumber() {
		return slotnumber;
	}
	/**
	 * @param slotnumber The slotnumber to set.
	 */
	public void setSlotnumber(String slotnumber) {
		this.slotnumber = slotnumber;
	}
	
	 

}
