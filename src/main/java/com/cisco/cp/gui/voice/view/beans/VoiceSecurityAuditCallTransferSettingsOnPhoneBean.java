/*
 * Base bean for one phone's call transfer audit entry. It holds identifying strings (MAC address,
 * type, user, primary extension and softkey template ID) and an applyFix selection flag, each with
 * plain accessors. The fields are protected, so subclasses such as
 * VoiceSecurityAuditCallTransferMaxLengthBean can read them directly.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class VoiceSecurityAuditCallTransferSettingsOnPhoneBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Every string field starts as null until its setter is called.
     */
    protected String macAddress;

    protected String type;

    protected String user;

    protected String primaryExtension;

    protected String softkeyTemplateID;

    /**
     * Stays false until setApplyFix(true) is called.
     */
    protected boolean applyFix;

    /**
     * @return Returns the applyFix.
     */
    public boolean isApplyFix() {
        return this.applyFix;
    }

    /**
     * @param applyFixParam
     *            The applyFix to set.
     */
    public void setApplyFix(boolean applyFixParam) {
        this.applyFix = applyFixParam;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getPrimaryExtension() {
        return this.primaryExtension;
    }

    public void setPrimaryExtension(String primaryExtension) {
        this.primaryExtension = primaryExtension;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * @return the softkeyTemplateID
     */
    public String getSoftkeyTemplateID() {
        // Returns null until setSoftkeyTemplateID is called.
        return this.softkeyTemplateID;
    }

    /**
     * @param softkeyTemplateIDParam
     *            the softkeyTemplateID to set
     */
    public void setSoftkeyTemplateID(String softkeyTemplateIDParam) {
        this.softkeyTemplateID = softkeyTemplateIDParam;
    }

}
