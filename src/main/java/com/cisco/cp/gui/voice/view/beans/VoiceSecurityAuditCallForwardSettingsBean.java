/*
 * Describes one extension's call forward settings for the security audit. It holds identifying
 * strings, a max length kept as a string, a deny-local flag, a toFix selection flag and an int
 * configured length. Each field has plain get and set accessors, and no logic links one field to
 * another.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class VoiceSecurityAuditCallForwardSettingsBean extends CPUIBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String primaryExtension;
    private String user;
    private String lineMode;
    /**
     * Kept as a string, separate from the int maxLengthConfigured; nothing in this class converts
     * between the two.
     */
    private String callForwardMaxLength;
    /**
     * Defaults to false when never set.
     */
    private boolean denyLocalCallForward;
    /**
     * Stays false until setToFix(true) is called.
     */
    private boolean toFix;
    /**
     * Defaults to 0 when never set.
     */
    private int maxLengthConfigured;

    public String getCallForwardMaxLength() {
        return this.callForwardMaxLength;
    }

    public void setCallForwardMaxLength(String callForwardMaxLength) {
        this.callForwardMaxLength = callForwardMaxLength;
    }

    public boolean isDenyLocalCallForward() {
        return this.denyLocalCallForward;
    }

    public void setDenyLocalCallForward(boolean denyLocalCallForward) {
        this.denyLocalCallForward = denyLocalCallForward;
    }

    public String getLineMode() {
        return this.lineMode;
    }

    public void setLineMode(String lineMode) {
        this.lineMode = lineMode;
    }

    public String getPrimaryExtension() {
        return this.primaryExtension;
    }

    public void setPrimaryExtension(String primaryExtension) {
        this.primaryExtension = primaryExtension;
    }

    public boolean isToFix() {
        return this.toFix;
    }

    public void setToFix(boolean toFix) {
        this.toFix = toFix;
    }

    public String getUser() {
        return this.user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getMaxLengthConfigured() {
        return this.maxLengthConfigured;
    }

    public void setMaxLengthConfigured(int maxLengthConfiguredParam) {
        this.maxLengthConfigured = maxLengthConfiguredParam;
    }

}
