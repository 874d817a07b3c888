/*
 * Adds a call transfer max length string to the inherited phone fields and applyFix flag. It is
 * the element type of VoiceSecurityAuditBean's callTransferMaxLength list.
 */
package com.cisco.cp.gui.voice.view.beans;

import java.io.Serializable;

public class VoiceSecurityAuditCallTransferMaxLengthBean extends VoiceSecurityAuditCallTransferSettingsOnPhoneBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String callTransferMaxLength;

    public String getCallTransferMaxLength() {
        return this.callTransferMaxLength;
    }

    public void setCallTransferMaxLength(String callTransferMaxLength) {
        this.callTransferMaxLength = callTransferMaxLength;
    }
}
