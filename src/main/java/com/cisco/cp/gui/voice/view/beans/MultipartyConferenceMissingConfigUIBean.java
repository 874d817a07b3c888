package com.cisco.cp.gui.voice.view.beans;

/**
 * This class acts as the Missing configuration Bean to be submitted and to be
 * displayed on the UI.
 * 
 * 
 */
public class MultipartyConferenceMissingConfigUIBean {

    // Dsp Profile Tag.
    private int dspProfileTag;

    // Max no of participats per Conference.
    private int maxParticipants;

    // Max no Of Conference Sessions.
    private int maxSessions;

    // Boolean value for Sccp Config.
    private boolean sccpConfigExists;

    // Boolean value for Sdpsfarm Config.
    private boolean sdspfarmConfigExists;

    // Boolean value for Sccp CcmGroup config.
    private boolean sccpccmGroupExists;

    // Boolean value for Conference Hardware Enabled.
    private boolean conferenceHardwareEnabled;

    // Boolean value to check profile Enabled or not.
    private boolean profileEnabled;

    // Boolean value to check whether profile Associated to the Application.
    private boolean profileAssociatedToApplication;

    // Boolean value to check whether profile Exist.
    private boolean profileExists;

    // Boolean value to check mandatory codecs e.g. G729r8,g711ulaw,
    // g711alaw exists or not.
    private boolean mandatoryCodecExists;

    /**
     * @return the dspProfileTag
     */
    public int getDspProfileTag() {
        // Unlike the other beans here, this class does not extend CPUIBean. A freshly built
        // instance has every flag false and every count 0, so it reads as if none of the checked
        // configuration exists.
        return dspProfileTag;
    }

    /**
     * @param dspProfileTag
     *            the dspProfileTag to set
     */
    public void setDspProfileTag(int dspProfileTag) {
        // No range check is made; any int is kept, including 0 and negative values.
        this.dspProfileTag = dspProfileTag;
    }

    /**
     * @return the maxParticipants
     */
    public int getMaxParticipants() {
        // This is independent of MeetMeConferenceUIBean.maxParticipants, and neither class copies
        // one into the other.
        return maxParticipants;
    }

    /**
     * @param maxParticipants
     *            the maxParticipants to set
     */
    public void setMaxParticipants(int maxParticipants) {
        this.maxParticipants = maxParticipants;
    }

    /**
     * @return the maxSessions
     */
    public int getMaxSessions() {
        // This is independent of MeetMeConferenceUIBean.noOfSessions; the two values are not
        // linked.
        return maxSessions;
    }

    /**
     * @param maxSessions
     *            the maxSessions to set
     */
    public void setMaxSessions(int maxSessions) {
        this.maxSessions = maxSessions;
    }

    /**
     * @return the sccpConfigExists
     */
    public boolean isSccpConfigExists() {
        return sccpConfigExists;
    }

    /**
     * @param sccpConfigExists
     *            the sccpConfigExists to set
     */
    public void setSccpConfigExists(boolean sccpConfigExists) {
        this.sccpConfigExists = sccpConfigExists;
    }

    /**
     * @return the sdspfarmConfigExists
     */
    public boolean isSdspfarmConfigExists() {
        return sdspfarmConfigExists;
    }

    /**
     * @param sdspfarmConfigExists
     *            the sdspfarmConfigExists to set
     */
    public void setSdspfarmConfigExists(boolean sdspfarmConfigExists) {
        this.sdspfarmConfigExists = sdspfarmConfigExists;
    }

    /**
     * @return the sccpccmGroupExists
     */
    public boolean isSccpccmGroupExists() {
        return sccpccmGroupExists;
    }

    /**
     * @param sccpccmGroupExists
     *            the sccpccmGroupExists to set
     */
    public void setSccpccmGroupExists(boolean sccpccmGroupExists) {
        this.sccpccmGroupExists = sccpccmGroupExists;
    }

    /**
     * @return the conferenceHardwareEnabled
     */
    public boolean isConferenceHardwareEnabled() {
        return conferenceHardwareEnabled;
    }

    /**
     * @param conferenceHardwareEnabled
     *            the conferenceHardwareEnabled to set
     */
    public void setConferenceHardwareEnabled(boolean conferenceHardwareEnabled) {
        this.conferenceHardwareEnabled = conferenceHardwareEnabled;
    }

    /**
     * @return the profileEnabled
     */
    public boolean isProfileEnabled() {
        // Nothing here ties the profile flags together. profileEnabled can be true while
        // profileExists is false, so readers must check each flag on its own.
        return profileEnabled;
    }

    /**
     * @param profileEnabled
     *            the profileEnabled to set
     */
    public void setProfileEnabled(boolean profileEnabled) {
        this.profileEnabled = profileEnabled;
    }

    /**
     * @return the profileAssociatedToApplication
     */
    public boolean isProfileAssociatedToApplication() {
        return profileAssociatedToApplication;
    }

    /**
     * @param profileAssociatedToApplication
     *            the profileAssociatedToApplication to set
     */
    public void setProfileAssociatedToApplication(boolean profileAssociatedToApplication) {
        this.profileAssociatedToApplication = profileAssociatedToApplication;
    }

    /**
     * @return the profileExists
     */
    public boolean isProfileExists() {
        return profileExists;
    }

    /**
     * @param profileExists
     *            the profileExists to set
     */
    public void setProfileExists(boolean profileExists) {
        this.profileExists = profileExists;
    }

    /**
     * @return the mandatoryCodecExists
     */
    public boolean isMandatoryCodecExists() {
        // One flag covers all the mandatory codecs. When it is false, the bean cannot tell which
        // codec is absent.
        return mandatoryCodecExists;
    }

    /**
     * @param mandatoryCodecExists
     *            the mandatoryCodecExists to set
     */
    public void setMandatoryCodecExists(boolean mandatoryCodecExists) {
        this.mandatoryCodecExists = mandatoryCodecExists;
    }

}
