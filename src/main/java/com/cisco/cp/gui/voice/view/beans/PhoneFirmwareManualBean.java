/*
 * Groups four lists used when firmware is chosen manually: all files, a filtered file list, phone
 * models and firmware types. The class does no filtering itself, so the filtered list is whatever
 * the caller supplies. Each getter returns the stored reference, so callers share the same list.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class PhoneFirmwareManualBean extends CPUIBean implements Serializable {

	private java.util.List  allFileList = null;
	/**
	 * Bean property names come from the accessors, getFilteredtFileList and setFilteredtFileList.
	 * Renaming either breaks any lookup of the property by name.
	 */
	private java.util.List  filteredtFileList = null;
	private java.util.List  phoneModelList = null;
	private java.util.List  firmwareTypeList = null;

	public PhoneFirmwareManualBean(java.util.List  alllist,
								   java.util.List  filteredList,
								   java.util.List  phList,
								   java.util.List  fTypeList) {
	
		allFileList = alllist;
		filteredtFileList = filteredList;
		phoneModelList = phList;
		firmwareTypeList = fTypeList;
	}

	public PhoneFirmwareManualBean() {}

	public java.util.List  getAllFileList() { return allFileList; }
    public void setAllFileList(java.util.List  data) { this.allFileList = data; }
	
	public java.util.List  getFilteredtFileList() { return filteredtFileList; }
    public void setFilteredtFileList(java.util.List  data) { this.filteredtFileList = data; }
	
	public java.util.List  getPhoneModelList() { return phoneModelList; }
    public void setPhoneModelList(java.util.List  data) { this.phoneModelList = data; }
	
	public java.util.List  getFirmwareTypeList() { return firmwareTypeList; }
    public void setFirmwareTypeList(java.util.List  data) { this.firmwareTypeList = data; }
	
}
