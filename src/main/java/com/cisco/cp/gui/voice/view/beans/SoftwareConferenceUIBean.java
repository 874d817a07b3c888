package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

/**
 * managed bean for software conference configuration.
 * 
 */

public class SoftwareConferenceUIBean extends CPUIBean {

    /**
     * Zero until set. Nothing here ties it to maxConferencesSupported or minConferencesSupported.
     */
    private int maxConferences; // maximum software conferences supported on
                                // device
    // default values
    private int voiceLevel = -6; // default value of software conference voice
                                     // prompt volume
    
    public int maxConferencesSupported;

    /**
     * Also zero by default. Both supported limits are public fields as well as bean properties, so
     * callers can bypass the setters.
     */
    public int minConferencesSupported;
    /**
     * @return the maxConferences
     */
    public int getMaxConferences() {
        return maxConferences;
    }

    /**
     * @param maxSwConferences
     *            the maxConferences to set
     */
    public void setMaxConferences(int maxSwConferences) {
        this.maxConferences = maxSwConferences;
    }

    /**
     * @return the voiceLevel
     */
    public int getvoiceLevel() {
        return voiceLevel;
    }

    /**
     * @param gain
     *            the voiceLevel to set
     */
    public void setvoiceLevel(int gain) {
        // Stores any int as given, replacing the -6 default. No range is enforced here.
        this.voiceLevel = gain;
    }
    
    public int getMaxConferencesSupported() {
        return maxConferencesSupported;
    }

    public void setMaxConferencesSupported(int maxConferencesForModel) {
        this.maxConferencesSupported = maxConferencesForModel;
    }
    
    public int getMinConferencesSupported() {
        return minConferencesSupported;
    }

    public void setMinConferencesSupported(int minConferencesSupported) {
        this.minConferencesSupported = minConferencesSupported;
    }
}
