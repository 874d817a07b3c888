/*
 * Carries user preference settings to and from UserPreferenceService: five boolean flags, a
 * selected log level and a list of log level choices. Every flag defaults to true when the bean is
 * built directly, though getItem overwrites each one from stored resources.
 */
package com.cisco.cp.gui.menulib.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;
import java.util.List;

public class UserPreferenceBean extends CPUIBean implements Serializable
{
    boolean cliPreview                      = true;
    boolean saveCredentials                 = true;
    boolean communityAtStartup              = true;
    boolean featureUseTrack                 = true;
    boolean featureTrackChecked             = true;
    /**
     * UserPreferenceService compares this against "error"; it is null until set.
     */
    String  logLevel;                      
    /**
     * Holds the offered choices, not the selection, and has no default, so it stays null until
     * setLogLevelList runs. That setter's parameter is named logLevel but fills this list.
     */
    List    logLevelList;

    public List getLogLevelList()
    {
        return logLevelList;
    }

    public void setLogLevelList(List logLevel)
    {
        this.logLevelList = logLevel;
    }

    public boolean isCommunityAtStartup() {
        return communityAtStartup;
    }

    public void setCommunityAtStartup(boolean communityAtStartup) {
        this.communityAtStartup = communityAtStartup;
    }

    public boolean isCliPreview() {
        return cliPreview;
    }

    public void setCliPreview(boolean cliPreview) {
        this.cliPreview = cliPreview;
    }

    public String getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    public boolean isSaveCredentials() {
        return saveCredentials;
    }

    public void setSaveCredentials(boolean savePasswordToPCFile) {
        this.saveCredentials = savePasswordToPCFile;
    }

    public boolean isFeatureUseTrack()
    {
        return featureUseTrack;
    }

    public void setFeatureUseTrack(boolean featureUseTrack)
    {
        this.featureUseTrack = featureUseTrack;
    }

    public boolean isFeatureTrackChecked()
    {
        return featureTrackChecked;
    }

    public void setFeatureTrackChecked(boolean featureTrackChecked)
    {
        this.featureTrackChecked = featureTrackChecked;
    }
}
