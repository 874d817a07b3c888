package com.cisco.cp.gui.video.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

/**
 * All the variables for ARGUS SNMP beans for UI
 */
public class ArgusSNMPBean extends CPUIBean implements Serializable {

    /** 
	 * errorMessage gets set
	 */
	public String errorMessage;

    /** 
	 * configReadSuccess gets set
	 */
	public boolean configReadSuccess;

    /** 
	 * adminContact gets set
	 */
	public String adminContact;
	
	/** 
	 * deviceLocation gets set
	 */
	public String deviceLocation;

    /** 
	 * communityStringROList gets set
	 */
	public List<String> communityStringROList;

    /** 
	 * communityStringRWList gets set
	 */
	public List<String> communityStringRWList;

    /** 
	 * trapsEnabled gets set
	 */
	public boolean trapsEnabled;

    /** 
	 * trapDestinationList gets set
	 */
	public List<String> trapDestinationList;

    /** 
	 * trapCommunityStrList gets set
	 */
	public List<String> trapCommunityStrList;

    /** 
	 * cpuTrapEnabled gets set
	 */
	public boolean cpuTrapEnabled;

    /** 
	 * cpuThreshold gets set
	 */
	public int cpuThreshold;

    /** 
	 * memoryTrapEnabled gets set
	 */
	public boolean memoryTrapEnabled;

    /** 
	 * memoryThreshold gets set
	 */
	public int memoryThreshold;

    /** 
	 * diskTrapEnabled gets set
	 */
	public boolean diskTrapEnabled;

    /** 
	 * diskThreshold gets set
	 */
	public int diskThreshold;

    /**
     * @return errorMessage
     */
	public String getErrorMessage() {
		// Fields are public, and the accessors neither validate nor copy values.
		return errorMessage;
	}

    /**
     * @param errorMessage
     */
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

    /**
     * @return configReadSuccess
     */
	public boolean getConfigReadSuccess() {
		// Boolean accessors in this class are named get..., not is...; bindings must use these
		// names.
		return configReadSuccess;
	}

    /**
     * @param configReadSuccess
     */
	public void setConfigReadSuccess(boolean configReadSuccess) {
		this.configReadSuccess = configReadSuccess;
	}

	/**
	 * @return adminContact
	 */
	public String getAdminContact() {
		return adminContact;
	}

	/**
	 * @param adminContact
	 */
	public void setAdminContact(String adminContact) {
		this.adminContact = adminContact;
	}

	/**
	 * @return deviceLocation
	 */
	public String getDeviceLocation() {
		return deviceLocation;
	}

	/**
	 * @param deviceLocation
	 */
	public void setDeviceLocation(String deviceLocation) {
		this.deviceLocation = deviceLocation;
	}

    /**
     * @return communityStringROList
     */
	public List<String> getCommunityStringROList() {
		return communityStringROList;
	}

    /**
     * @param communityStringROList
     */
	public void setCommunityStringROList(List<String> communityStringROList) {
		// The read-only and read-write community lists are separate. The same string may sit in
		// both, and neither is checked.
		this.communityStringROList = communityStringROList;
	}

    /**
     * @return communityStringRWList
     */
	public List<String> getCommunityStringRWList() {
		return communityStringRWList;
	}

    /**
     * @param communityStringRWList
     */
	public void setCommunityStringRWList(List<String> communityStringRWList) {
		this.communityStringRWList = communityStringRWList;
	}

    /**
     * @return trapsEnabled
     */
	public boolean getTrapsEnabled() {
		return trapsEnabled;
	}

    /**
     * @param trapsEnabled
     */
	public void setTrapsEnabled(boolean trapsEnabled) {
		// Stored apart from the CPU, memory and disk trap flags; clearing it does not clear them.
		this.trapsEnabled = trapsEnabled;
	}

    /**
     * @return trapDestinationList
     */
	public List<String> getTrapDestinationList() {
		return trapDestinationList;
	}

    /**
     * @param trapDestinationList
     */
	public void setTrapDestinationList(List<String> trapDestinationList) {
		this.trapDestinationList = trapDestinationList;
	}

    /**
     * @return trapCommunityStrList
     */
	public List<String> getTrapCommunityStrList() {
		// Kept separately from trapDestinationList; nothing here keeps the two lists the same
		// length.
		return trapCommunityStrList;
	}

    /**
     * @param trapCommunityStrList
     */
	public void setTrapCommunityStrList(List<String> trapCommunityStrList) {
		this.trapCommunityStrList = trapCommunityStrList;
	}

    /** 
	 * cpuTrapEnabled gets set
     * @return cpuTrapEnabled
	 */
	public boolean getCpuTrapEnabled() {
		return cpuTrapEnabled;
	}

    /** 
	 * cpuTrapEnabled gets set
     * @param cpuTrapEnabled
	 */
	public void setCpuTrapEnabled(boolean cpuTrapEnabled) {
		this.cpuTrapEnabled = cpuTrapEnabled;
	}

    /** 
	 * cpuThreshold gets set
     * @return cpuThreshold
	 */
	public int getCPUThreshold() {
		// The capital CPU in the accessor names makes the bean property name CPUThreshold, not
		// cpuThreshold.
		return cpuThreshold;
	}

    /** 
	 * cpuThreshold gets set
     * @param cpuThreshold
	 */
	public void setCPUThreshold(int cpuThreshold) {
		// Thresholds are plain ints, 0 on a new bean, with no range check. Each is kept whether or
		// not its trap flag is on.
		this.cpuThreshold = cpuThreshold;
	}

    /** 
	 * memoryTrapEnabled gets set
     * @return memoryTrapEnabled
	 */
	public boolean getMemoryTrapEnabled() {
		return memoryTrapEnabled;
	}

    /** 
	 * memoryTrapEnabled gets set
     * @param memoryTrapEnabled
	 */
	public void setMemoryTrapEnabled(boolean memoryTrapEnabled) {
		this.memoryTrapEnabled = memoryTrapEnabled;
	}

    /** 
	 * memoryThreshold gets set
     * @return memoryThreshold
	 */
	public int getMemoryThreshold() {
		return memoryThreshold;
	}

    /** 
	 * memoryThreshold gets set
     * @param memoryThreshold
	 */
	public void setMemoryThreshold(int memoryThreshold) {
		this.memoryThreshold = memoryThreshold;
	}

    /** 
	 * diskTrapEnabled gets set
     * @return diskTrapEnabled
	 */
	public boolean getDiskTrapEnabled() {
		return diskTrapEnabled;
	}

    /** 
	 * diskTrapEnabled gets set
     * @param diskTrapEnabled
	 */
	public void setDiskTrapEnabled(boolean diskTrapEnabled) {
		this.diskTrapEnabled = diskTrapEnabled;
	}

    /** 
	 * diskThreshold gets set
     * @return diskThreshold
	 */
	public int getDiskThreshold() {
		return diskThreshold;
	}

    /** 
	 * diskThreshold gets set
     * @param diskThreshold
	 */
	public void setDiskThreshold(int diskThreshold) {
		this.diskThreshold = diskThreshold;
	}
}
