/*
 * Holds one device's feature flags and one string as plain mutable state. Each value has an is or
 * get accessor and a matching setter. There is no validation, and no value is derived from
 * another.
 */
package com.cisco.cp.gui.voice.view.beans;

public class DeviceFeatureDetailsBean
{
    /**
     * Each boolean field defaults to false until its setter runs. Callers cannot tell an explicit
     * false from a value that was never set.
     */
    private boolean voiceFeatureDisabled;
    /**
     * Stored apart from voiceFeatureDisabled, and neither setter touches the other, so both may
     * read true at once.
     */
    private boolean voiceFeatureSupported;
    private boolean cueInitializationFeatureDisabled;
    private boolean voiceMailFeatureDisabled;
    private boolean videoFeatureDisabled;
    /**
     * Software and hardware PFR support are separate flags that the bean never combines, so a
     * caller that needs both must check each one.
     */
    private boolean pfrFeatureSWSupported;
    private boolean pfrFeatureHWSupported;
    /**
     * The three NCE flags and the NCE string are set one by one, and no setter changes another.
     */
    private boolean nceFeatureDisabled ;
    private boolean nceFeatureHWPreset ;
    private boolean nceFeatureSWSupported ;
    private String nceFeatureString ;

    public boolean isVoiceFeatureDisabled()
    {
        return voiceFeatureDisabled;
    }
    public void setVoiceFeatureDisabled(boolean voiceFeatureDisabled)
    {
        this.voiceFeatureDisabled = voiceFeatureDisabled;
    }
    public boolean isVideoFeatureDisabled()
    {
        return videoFeatureDisabled;
    }
    public void setVideoFeatureDisabled(boolean videoFeatureDisabled)
    {
        this.videoFeatureDisabled = videoFeatureDisabled;
    }
    public boolean isPfrFeatureSWSupported()
    {
        return pfrFeatureSWSupported;
    }
    public void setPfrFeatureSWSupported(boolean pfrFeatureSWSupported)
    {
        this.pfrFeatureSWSupported = pfrFeatureSWSupported;
    }
    public boolean isPfrFeatureHWSupported()
    {
        return pfrFeatureHWSupported;
    }
    public void setPfrFeatureHWSupported(boolean pfrFeatureHWSupported)
    {
        this.pfrFeatureHWSupported = pfrFeatureHWSupported;
    }
    public boolean isNceFeatureDisabled()
    {
        return nceFeatureDisabled;
    }
    public void setNceFeatureDisabled(boolean nceFeatureDisabled)
    {
        this.nceFeatureDisabled = nceFeatureDisabled;
    }
    public boolean isNceFeatureHWPreset()
    {
        return nceFeatureHWPreset;
    }
    public void setNceFeatureHWPreset(boolean nceFeatureHWPreset)
    {
        this.nceFeatureHWPreset = nceFeatureHWPreset;
    }
    public boolean isNceFeatureSWSupported()
    {
        return nceFeatureSWSupported;
    }
    public void setNceFeatureSWSupported(boolean nceFeatureSWSupported)
    {
        this.nceFeatureSWSupported = nceFeatureSWSupported;
    }
    /**
     * Returns the string exactly as last set, or null if setNceFeatureString was never called.
     */
    public String getNceFeatureString()
    {
        return nceFeatureString;
    }
    public void setNceFeatureString(String nceFeatureString)
    {
        this.nceFeatureString = nceFeatureString;
    }
    public boolean isVoiceFeatureSupported()
    {
        return voiceFeatureSupported;
    }
    public void setVoiceFeatureSupported(boolean voiceFeatureSupported)
    {
        this.voiceFeatureSupported = voiceFeatureSupported;
    }
    public boolean isCueInitializationFeatureDisabled()
    {
        return cueInitializationFeatureDisabled;
    }
    public void setCueInitializationFeatureDisabled(
            boolean cueInitializationFeatureDisabled)
    {
        this.cueInitializationFeatureDisabled = cueInitializationFeatureDisabled;
    }
    /**
     * Kept apart from cueInitializationFeatureDisabled; setting either leaves the other unchanged.
     */
    public boolean isVoiceMailFeatureDisabled()
    {
        return voiceMailFeatureDisabled;
    }
    public void setVoiceMailFeatureDisabled(boolean voiceMailFeatureDisabled)
    {
        this.voiceMailFeatureDisabled = voiceMailFeatureDisabled;
    }
    
}
