package com.cisco.cp.gui.routing.cellular.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Holds backup settings as plain values. Setters store whatever they are given, with no range or
 * null check, so any validation must happen before a value is set.
 */
public class BackupConfigBean extends CPUIBean implements Serializable {

	/**
	 * Fields have package access, so classes in this package can read and write them without going
	 * through the accessors.
	 */
	String sourceInterface;
	  
	  String extIPAddress;
	  
	  int timeout;
	  
	  int frequency;
	  
	  /**
	   * Every int field starts at 0 until its setter runs, so a 0 cannot be told apart from a
	   * value that was never set.
	   */
	  int routeOid;
	  
	  int  trackOid;
	  
	  int localPolicyRMapOid;
	  
	  int ipSlaOid;
	  
	  int ipSlaScheduleOid;
	  
	  int aclOid;
	  
	  int  rmapEntryOid;

	/**
	 * @return Returns the aclOid.
	 */
	public int getAclOid() {
		return aclOid;
	}

	/**
	 * @param aclOid The aclOid to set.
	 */
	public void setAclOid(int aclOid) {
		this.aclOid = aclOid;
	}

	/**
	 * @return Returns the extIPAddress.
	 */
	public String getExtIPAddress() {
		return extIPAddress;
	}

	/**
	 * @param extIPAddress The extIPAddress to set.
	 */
	public void setExtIPAddress(String extIPAddress) {
		this.extIPAddress = extIPAddress;
	}

	/**
	 * @return Returns the frequency.
	 */
	public int getFrequency() {
		return frequency;
	}

	/**
	 * @param frequency The frequency to set.
	 */
	public void setFrequency(int frequency) {
		this.frequency = frequency;
	}

	/**
	 * @return Returns the ipSlaOid.
	 */
	public int getIpSlaOid() {
		return ipSlaOid;
	}

	/**
	 * @param ipSlaOid The ipSlaOid to set.
	 */
	public void setIpSlaOid(int ipSlaOid) {
		this.ipSlaOid = ipSlaOid;
	}

	/**
	 * @return Returns the ipSlaScheduleOid.
	 */
	public int getIpSlaScheduleOid() {
		return ipSlaScheduleOid;
	}

	/**
	 * @param ipSlaScheduleOid The ipSlaScheduleOid to set.
	 */
	public void setIpSlaScheduleOid(int ipSlaScheduleOid) {
		this.ipSlaScheduleOid = ipSlaScheduleOid;
	}

	/**
	 * @return Returns the localPolicyRMapOid.
	 */
	public int getLocalPolicyRMapOid() {
		return localPolicyRMapOid;
	}

	/**
	 * @param localPolicyRMapOid The localPolicyRMapOid to set.
	 */
	public void setLocalPolicyRMapOid(int localPolicyRMapOid) {
		this.localPolicyRMapOid = localPolicyRMapOid;
	}

	/**
	 * @return Returns the rmapEntryOid.
	 */
	public int getRmapEntryOid() {
		return rmapEntryOid;
	}

	/**
	 * @param mapEntryOid The rmapEntryOid to set.
	 */
	public void setRmapEntryOid(int mapEntryOid) {
		// The parameter name differs from the field, so this assignment reaches the field without
		// this. Naming the parameter rmapEntryOid would shadow the field and leave it unchanged.
		rmapEntryOid = mapEntryOid;
	}

	/**
	 * @return Returns the routeOid.
	 */
	public int getRouteOid() {
		return routeOid;
	}

	/**
	 * @param routeOid The routeOid to set.
	 */
	public void setRouteOid(int routeOid) {
		this.routeOid = routeOid;
	}

	/**
	 * @return Returns the sourceInterface.
	 */
	public String getSourceInterface() {
		return sourceInterface;
	}

	/**
	 * @param sourceInterface The sourceInterface to set.
	 */
	public void setSourceInterface(String sourceInterface) {
		this.sourceInterface = sourceInterface;
	}

	/**
	 * @return Returns the timeout.
	 */
	public int getTimeout() {
		return timeout;
	}

	/**
	 * @param timeout The timeout to set.
	 */
	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * @return Returns the trackOid.
	 */
	public int getTrackOid() {
		return trackOid;
	}

	/**
	 * @param trackOid The trackOid to set.
	 */
	public void setTrackOid(int trackOid) {
		this.trackOid = trackOid;
	}

	 

}
