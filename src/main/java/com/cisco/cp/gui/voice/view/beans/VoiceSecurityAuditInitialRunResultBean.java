package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Result of one audit item after the initial run. It records pass or fail, whether a fix is
 * requested or already applied, and whether the item's page is enabled.
 */
public class VoiceSecurityAuditInitialRunResultBean extends CPUIBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * All the boolean flags default to false, so a new bean reads as failed, not selected for a
	 * fix, not fixed and page disabled until it is set.
	 */
	private boolean passFailStatus;
	private String auditID;
	private String pageID;
	private String itemName;
    private boolean toFix;
    private boolean pageIsEnabled;
    private boolean fixed;
    
    /**
     * @return  the pageIsEnabled
     */
    public boolean isPageIsEnabled() {
		return pageIsEnabled;
	}
    /**
     * @param pageIsEnabledParam  the pageIsEnabled to set
     */
	public void setPageIsEnabled(boolean pageIsEnabledParam) {
		this.pageIsEnabled = pageIsEnabledParam;
	}
	public String getItemName() {
		return itemName;
	}
	/**
	 * @param itemName  the itemName to set
	 */
	public void setItemName(String itemName) {
		this.itemName = itemName;
	}
	public boolean isPassFailStatus() {
		return passFailStatus;
	}
	/**
	 * @param passFailStatusParam
	                The passFailStatus to set.
	 */
	public void setPassFailStatus(boolean passFailStatusParam) {
		this.passFailStatus = passFailStatusParam;
	}
	public String getAuditID() {
		return auditID;
	}
	public void setAuditID(String auditIDParam) {
		this.auditID = auditIDParam;
	}
	public String getPageID() {
		return pageID;
	}
	public void setPageID(String pageIDParam) {
		this.pageID = pageIDParam;
	}
    public boolean isToFix() {
        return toFix;
    }
    /**
     * @param toFixParam  the toFix to set
     */
    public void setToFix(boolean toFixParam) {
        this.toFix = toFixParam;
    }
    /**
     * @return  the fixed
     */
    public boolean isFixed() {
    	return fixed;
    }
    /**
     * @param fixedParam  the fixed to set
     */
    public void setFixed(boolean fixedParam) {
    	this.fixed = fixedParam;
    }
}
