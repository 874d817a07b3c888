/*
 * Pairs a version number string with a BulkImportUserDataFields holder, so callers reach the
 * fields through getUserDataFields().getFields(). Both fields stay null until set.
 */
package com.cisco.cp.gui.voice.view.beans;

@SuppressWarnings("serial")
public class BulkImportVersion  {
	
	private  BulkImportUserDataFields  userDataFields;

    private String versionNumber;
    
    public  BulkImportUserDataFields  getUserDataFields() {
		return userDataFields;
	}

	public  void setUserDataFields(BulkImportUserDataFields userDataFields) {
		this.userDataFields = userDataFields;
	}

	public String getVersionNumber() {
		return versionNumber;
	}

	public void setVersionNumber(String versionNumber) {
		this.versionNumber = versionNumber;
	}

	
}
