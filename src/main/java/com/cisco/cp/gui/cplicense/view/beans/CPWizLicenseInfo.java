/*
 * Holds two raw, untyped lists, each starting as an empty ArrayList; getters return the live list
 * so callers can fill it in place, while setters replace it outright, null included.
 */
package com.cisco.cp.gui.cplicense.view.beans;

import java.util.ArrayList;
import java.util.List;

public class CPWizLicenseInfo {
	private List availableLicense = new ArrayList();
	private List availablepid = new ArrayList();
	
	public List getAvailableLicense() {
		return availableLicense;
	}
	public void setAvailableLicense(List availableLicense) {
		this.availableLicense = availableLicense;
	}
	public List getAvailablepid() {
		return availablepid;
	}
	public void setAvailablepid(List availablepid) {
		this.availablepid = availablepid;
	}

	
	
}
