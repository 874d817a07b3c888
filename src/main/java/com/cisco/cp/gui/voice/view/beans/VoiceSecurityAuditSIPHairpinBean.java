/*
 * Mutable, serializable holder for one SIP dial-peer row: its tag, incoming called number and
 * destination pattern as strings, plus two boolean flags, applyFix and entryDisabled. Each getter
 * and setter reads or writes its field directly, with no validation and no derived values.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class VoiceSecurityAuditSIPHairpinBean extends CPUIBean implements Serializable{
    private static final long serialVersionUID = 1L;
    
    /**
     * All three strings start as null, and their setters accept null or empty values unchanged.
     */
    private String sipDialPeerTag;
    private String incomingCalledNumber;
    private String destinationPattern;
    /**
     * Both flags start false, so a new bean has neither flag set until its setter runs.
     */
    private boolean applyFix;
    private boolean entryDisabled;
   
    public String getDestinationPattern() {
        return destinationPattern;
    }
    /**
     * @param destinationPatternParam  the destinationPattern to set
     */
    public void setDestinationPattern(String destinationPatternParam) {
        this.destinationPattern = destinationPatternParam;
    }
    public boolean isEntryDisabled() {
        return entryDisabled;
    }
    /**
     * @param entryDisabledParam  the entryDisabled to set
     */
    public void setEntryDisabled(boolean entryDisabledParam) {
        this.entryDisabled = entryDisabledParam;
    }
    /**
     * @return the applyFix
     */
    public boolean isApplyFix() {
        return applyFix;
    }
    /**
     * @param applyFixParam the applyFix to set
     */
    public void setApplyFix(boolean applyFixParam) {
        this.applyFix = applyFixParam;
    }
    public String getIncomingCalledNumber() {
        return incomingCalledNumber;
    }
    public void setIncomingCalledNumber(String incomingCalledNumberParam) {
        this.incomingCalledNumber = incomingCalledNumberParam;
    }
    public String getSipDialPeerTag() {
        return sipDialPeerTag;
    }
    public void setSipDialPeerTag(String sipDialPeerTagParam) {
        this.sipDialPeerTag = sipDialPeerTagParam;
    }
}
