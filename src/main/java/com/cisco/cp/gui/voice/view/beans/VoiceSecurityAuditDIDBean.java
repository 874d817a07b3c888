/*
 * Mutable, serializable holder pairing a dial-peer tag with trunk port and trunk type strings and
 * an enableDID flag. Setters store values as passed, with no checks. Unset strings read as null.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class VoiceSecurityAuditDIDBean extends CPUIBean implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Kept as a String, so tags are compared and shown as text rather than as numbers.
     */
    private String dialPeerTag;
    private String trunkPort;
    private String trunkType;
    /**
     * Defaults to false, so a newly built bean reports enableDID as off until setEnableDID(true)
     * is called.
     */
    private boolean enableDID;

    public String getDialPeerTag() {
        return dialPeerTag;
    }
    public void setDialPeerTag(String dialPeerTagParam) {
        this.dialPeerTag = dialPeerTagParam;
    }
    /**
     * @return  the enableDID
     */
    public boolean isEnableDID() {
        return enableDID;
    }
    /**
     * @param enableDIDParam  the enableDID to set
     */
    public void setEnableDID(boolean enableDIDParam) {
        this.enableDID = enableDIDParam;
    }
    public String getTrunkPort() {
        return trunkPort;
    }
    /**
     * @param trunkPortParam  the trunkPort to set
     */
    public void setTrunkPort(String trunkPortParam) {
        this.trunkPort = trunkPortParam;
    }
    public String getTrunkType() {
        return trunkType;
    }
    /**
     * @param trunkTypeParam  the trunkType to set
     */
    public void setTrunkType(String trunkTypeParam) {
        this.trunkType = trunkTypeParam;
    }
}
