/*
 * Mutable, serializable data holder for one call-pattern entry: the pattern text, an allowed flag
 * and an integer preference. The getters and setters read and write the fields directly, with no
 * checks.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class VoiceSecurityAuditCueRestrictionTablePatternEntryBean extends CPUIBean implements Serializable{
    private static final long serialVersionUID = 1L;
    private boolean allowed;
    /**
     * Starts as null until setCallPattern runs, and any string, including empty, is stored
     * unchanged.
     */
    private String callPattern;
    /**
     * No range is enforced, so negative or very large values are kept as given, and an unset bean
     * reads 0.
     */
    private int preference;

    public boolean isAllowed() {
        return allowed;
    }
    /**
     * @param allowedParam  the allowed to set
     */
    public void setAllowed(boolean allowedParam) {
        this.allowed = allowedParam;
    }
    public String getCallPattern() {
        return callPattern;
    }
    /**
     * @param callPatternParam  the callPattern to set
     */
    public void setCallPattern(String callPatternParam) {
        this.callPattern = callPatternParam;
    }
    public int getPreference() {
        return preference;
    }
    /**
     * @param preferenceParam  the preference to set
     */
    public void setPreference(int preferenceParam) {
        this.preference = preferenceParam;
    }
}
