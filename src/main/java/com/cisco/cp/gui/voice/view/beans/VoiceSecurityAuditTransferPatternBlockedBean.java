/*
 * Adds one applyBlockingOnTransferPattern flag to the call-transfer settings bean it extends,
 * keeping all inherited state; the flag defaults to false.
 */
package com.cisco.cp.gui.voice.view.beans;

import java.io.Serializable;

public class VoiceSecurityAuditTransferPatternBlockedBean extends VoiceSecurityAuditCallTransferSettingsOnPhoneBean implements Serializable{
    private static final long serialVersionUID = 1L;
    private boolean applyBlockingOnTransferPattern;
    public boolean isApplyBlockingOnTransferPattern() {
        return applyBlockingOnTransferPattern;
    }
    public void setApplyBlockingOnTransferPattern(boolean applyBlockingOnTransferPattern) {
        this.applyBlockingOnTransferPattern = applyBlockingOnTransferPattern;
    }
}
