package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

/**
 * Voicemail application row pairing an application name with a restriction table name and a fix
 * flag.
 */
public class VoicemailApplicationBean extends CPUIBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * These fields are public, so code may read or write them directly and bypass the accessors.
     */
    public String applicationName;
    public String restrictionTableName; 
    public boolean  applyFix;

    /**
     * @return  the applicationName
     */
    public String getApplicationName() {
        return applicationName;
    }
    /**
     * @param applicationNameParam  the applicationName to set
     */
    public void setApplicationName(String applicationNameParam) {
        this.applicationName = applicationNameParam;
    }
    /**
     * @return  the applyFix
     */
    public boolean isApplyFix() {
        return applyFix;
    }
    /**
     * @param applyFixParam  the applyFix to set
     */
    public void setApplyFix(boolean applyFixParam) {
        this.applyFix = applyFixParam;
    }
    /**
     * @return  the restrictionTableName
     */
    public String getRestrictionTableName() {
        return restrictionTableName;
    }
    /**
     * @param restrictionTableNameParam  the restrictionTableName to set
     */
    public void setRestrictionTableName(String restrictionTableNameParam) {
        this.restrictionTableName = restrictionTableNameParam;
    }
}
