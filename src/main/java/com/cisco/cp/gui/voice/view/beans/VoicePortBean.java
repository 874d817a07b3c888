/*
 * Models one voice port for the view and edit screens. Five settings beans (general, signal,
 * audio, timer, BRI) hold most of the values, and a few strings classify the port. The description
 * and number getters read through the general settings, not through their own fields. equals picks
 * one of three field-by-field comparisons from the trunk type. Each comparison reads this bean's
 * public settings fields directly, reads the other bean's through getters, and uses sameString for
 * null-safe string checks.
 */
package com.cisco.cp.gui.voice.view.beans;

import com.cisco.cp.gui.common.view.beans.CPUIBean;

import java.io.Serializable;

public class VoicePortBean extends CPUIBean implements Serializable {
    /**
     * Each settings bean starts as a new instance, so its getter returns non-null until a setter
     * stores null. The comparisons in equals dereference all of them without checks, so they must
     * be non-null whenever beans are compared.
     */
    public GeneralSettingsBean generalSetting = new GeneralSettingsBean();

    public SignalSettingsBean signalSetting = new SignalSettingsBean();

    public AudioSettingsBean audioSetting = new AudioSettingsBean();

    public TimerSettingsBean timerSetting = new TimerSettingsBean();

    /**
     * Reached through getBriSettings and setBriSettings, and only the BRI comparison in equals
     * reads it.
     */
    public BRISettingsBean briSetting = new BRISettingsBean();

    // It is used to distinguish FXO port from FXS port.
    public String trunkType;

    // It is used to distinguish controller from card.
    public String hardWare;

    // It is used for read view.
    public String description;

    // It is used to display location in read view.
    public String location;

    // It is used to display Number( E&M only) in read view.
    public String number; // e.g. FXO port number is not allowed to edit when
                            // user is in edit view.

    // It is used to set port card type
    public String cardType;
    
    // It is used to save dsp card oid
    public int deviceOid;
    
    /**
     * Leaves every string field null and deviceOid at 0; only the settings beans exist, created by
     * their field initializers.
     */
    public VoicePortBean() {
    }

    /**
     * Parameters map by position to trunkType, hardWare, description, location and number. The
     * settings beans still start empty, so getDescription and getNumber report the general
     * settings values rather than pDescription or pNumber.
     */
    public VoicePortBean(String pTrunk, String pHardware, String pDescription,
            String pLocation, String pNumber) {
        trunkType = pTrunk;
        hardWare = pHardware;
        location = pLocation;
        number = pNumber;
        description = pDescription;
    }

    /**
     * @return Returns the description.
     */
    public String getDescription() {
        // Returns the general settings label, not the description field. It falls back to an empty
        // string only when generalSetting is null; otherwise it passes on whatever getLabel
        // returns.
        String des = "";
        if (getGeneralSetting() != null) {
            des = getGeneralSetting().getLabel();
        }
        return des;
    }

    /**
     * @param description
     *            The description to set.
     */
    public void setDescription(String description) {

        // The FXS and FXO comparisons read the description through getDescription, so they never
        // see this field; only the BRI comparison reads it directly.
        this.description = description;
    }

    /**
     * @return Returns the hardWare.
     */
    public String getHardWare() {
        return hardWare;
    }

    /**
     * @param hardWare
     *            The hardWare to set.
     */
    public void setHardWare(String hardWare) {
        this.hardWare = hardWare;
    }

    /**
     * @return Returns the location.
     */
    public String getLocation() {
        return location;
    }

    /**
     * @param location
     *            The location to set.
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return Returns the number.
     */
    public String getNumber() {
        // Follows the same pattern as getDescription: returns the general settings destination
        // number, or an empty string when generalSetting is null. The number field is not read.
        String num = "";
        if (getGeneralSetting() != null) {
            num = getGeneralSetting().getDestinationNumber();
        }
        return num;
    }

    /**
     * @param number
     *            The number to set.
     */
    public void setNumber(String number) {
        // Stored only; neither getNumber nor any comparison reads this field.
        this.number = number;
    }

    /**
     * @return Returns the trunkType.
     */
    public String getTrunkType() {
        return trunkType;
    }

    /**
     * @param trunkType
     *            The trunkType to set.
     */
    public void setTrunkType(String trunkType) {
        this.trunkType = trunkType;
    }

    public AudioSettingsBean getAudioSetting() {
        return audioSetting;
    }

    public void setAudioSetting(AudioSettingsBean audioSetting) {
        this.audioSetting = audioSetting;
    }

    /**
     * Bean tools see this property as briSettings, while the field is named briSetting.
     */
    public BRISettingsBean getBriSettings() {
        return briSetting;
    }

    public void setBriSettings(BRISettingsBean briSettings) {
        this.briSetting = briSettings;
    }

    /**
     * Returns the live settings object, so a caller that edits it changes this bean's state and
     * the result of equals.
     */
    public GeneralSettingsBean getGeneralSetting() {
        return generalSetting;
    }

    public void setGeneralSetting(GeneralSettingsBean generalSetting) {
        this.generalSetting = generalSetting;
    }

    public SignalSettingsBean getSignalSetting() {
        return signalSetting;
    }

    public void setSignalSetting(SignalSettingsBean signalSetting) {
        this.signalSetting = signalSetting;
    }

    public TimerSettingsBean getTimerSetting() {
        return timerSetting;
    }

    public void setTimerSetting(TimerSettingsBean timerSetting) {
        this.timerSetting = timerSetting;
    }

    /**
     * Defaults to 0 when never set.
     */
    public int getDeviceOid() {
        return deviceOid;
    }

    public void setDeviceOid(int deviceOid) {
        this.deviceOid = deviceOid;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    @Override
    public boolean equals(Object obj) {

        if (null == obj) {
            return false;
        }

        VoicePortBean bean = (VoicePortBean) obj;

        if (null == bean) {
            return false;
        }

        // The trunk types must match first, with null matching null. For example, "FXO" against
        // "FXS" returns false here before any settings are compared.
        if (!sameString(trunkType, bean.getTrunkType())) {
            return false;
        }

        // The branch comes from the other bean's trunk type, which now equals this one. "FXO" uses
        // the FXO comparison, "FXS" and "FXS-DID" share the FXS one, and any other value,
        // including null, falls through to the BRI comparison.
        if ("FXO".equals(bean.getTrunkType())) {
            return isFXOPortChanged(bean);
        } else if ("FXS".equals(bean
                .getTrunkType())
                || "FXS-DID".equals(bean
                        .getTrunkType())) {
            return isFXSPortChanged(bean);
        }
        else {
            return isDigitalBRIChanged(bean);
        }

    }

    /**
     * Returns true only when every compared field matches; the && chain stops at the first
     * mismatch. It compares the description through getDescription, the trunk type, the general
     * settings including station ID and station number, the audio settings, battery reversal and
     * signal type, and all five timers. No BRI setting is compared.
     */
    private boolean isFXSPortChanged(VoicePortBean bean) {

        // b starts as true, so the result is exactly the value of the && chain.
        boolean b = true;

        // Primitive fields are compared with == and strings with equals. On this bean,
        // trunkType, impedance and signalType must be non-null. stationId and
        // stationNumber count as equal when both are null.
        b = b
                && sameString(getDescription(), bean.getDescription())
                && trunkType.equals(bean.getTrunkType())
                && generalSetting.callerId == bean.getGeneralSetting()
                        .getCallerId()
                && generalSetting.shutdownFlag == bean.getGeneralSetting()
                        .getShutDownFlag()
                && sameString(generalSetting.label, bean.getGeneralSetting()
                        .getLabel())
                && ((generalSetting.stationId == null && bean
                        .getGeneralSetting().getStationId() == null)
                || (generalSetting.stationId != null && generalSetting.stationId
                        .equals(bean.getGeneralSetting().getStationId())))
                && ((generalSetting.stationNumber == null && bean
                        .getGeneralSetting().getStationNumber() == null)
                || (generalSetting.stationNumber != null && generalSetting.stationNumber
                        .equals(bean.getGeneralSetting().getStationNumber())))

                && audioSetting.echoCancel == bean.getAudioSetting()
                        .getEchoCancel()
                && audioSetting.echoTrail == bean.getAudioSetting()
                        .getEchoTrail()
                && audioSetting.nonLinear == bean.getAudioSetting()
                        .getNonLinear()
                && audioSetting.attenuation == bean.getAudioSetting()
                        .getAttenuation()
                && audioSetting.inputGain == bean.getAudioSetting()
                        .getInputGain()
                && audioSetting.impedance.equals(bean.getAudioSetting()
                        .getImpedance())
                && signalSetting.batteryReversal == bean.getSignalSetting()
                        .getBatteryReversal()
                && signalSetting.signalType.equals(bean.getSignalSetting()
                        .getSignalType())

                && timerSetting.disconnectTimer == bean.getTimerSetting()
                        .getDisconnectTimer()
                && timerSetting.initialTimer == bean.getTimerSetting()
                        .getInitialTimer()
                && timerSetting.interdigitTimer == bean.getTimerSetting()
                        .getInterdigitTimer()
                && timerSetting.ringingTimer == bean.getTimerSetting()
                        .getRingingTimer()
                && timerSetting.waitReleaseTimer == bean.getTimerSetting()
                        .getWaitReleaseTimer();

        return b;

    }

    /**
     * Returns true only when the description and every compared BRI setting match. This bean's
     * description field is dereferenced, so it must be non-null. The other bean is read through
     * getDescription, which gives its general settings label. isdnSwitch on this bean must also be
     * non-null.
     */
    private boolean isDigitalBRIChanged(VoicePortBean bean) {
        boolean b = true;

        b = b
                && description.equals(bean.getDescription())
                && briSetting.echoCancel == bean.getBriSettings()
                        .isEchoCancel()
                && briSetting.nonLinearProcess == bean.getBriSettings()
                        .isNonLinearProcess()
                && briSetting.overLapReceive == bean.getBriSettings()
                        .isOverLapReceive()
                && briSetting.shutdownFlag == bean.getBriSettings()
                        .isShutdownFlag()
                && briSetting.clockType == bean.getBriSettings().getClockType()
                && briSetting.compandingType == bean.getBriSettings()
                        .getCompandingType()
                && briSetting.echoTrail == bean.getBriSettings().getEchoTrail()
                && briSetting.inputGain == bean.getBriSettings().getInputGain()

                && briSetting.isdnSwitch.equals(bean.getBriSettings()
                        .getIsdnSwitch())
                && briSetting.outputAttenuation == bean.getBriSettings()
                        .getOutputAttenuation()
                && briSetting.timeOut302 == bean.getBriSettings()
                        .getTimeOut302();

        return b;
    }

    /**
     * Compares the same fields as the FXS comparison, except station ID and station number. It
     * adds the destination number through getNumber and the tone fields anytone, dualtone and
     * dualToneOption.
     */
    private boolean isFXOPortChanged(VoicePortBean bean) {
        boolean b = true;

        // The destination numbers of both beans are matched. On this bean, trunkType,
        // impedance and
        // signalType must be non-null.
        b = b
                && sameString(getDescription(), bean.getDescription())
                && sameString(getNumber(), bean.getNumber())
                && trunkType.equals(bean.getTrunkType())
                && generalSetting.callerId == bean.getGeneralSetting()
                        .getCallerId()
                && generalSetting.shutdownFlag == bean.getGeneralSetting()
                        .getShutDownFlag()
                && sameString(generalSetting.label, bean.getGeneralSetting()
                        .getLabel())
                && audioSetting.echoCancel == bean.getAudioSetting()
                        .getEchoCancel()
                && audioSetting.echoTrail == bean.getAudioSetting()
                        .getEchoTrail()
                && audioSetting.nonLinear == bean.getAudioSetting()
                        .getNonLinear()
                && audioSetting.attenuation == bean.getAudioSetting()
                        .getAttenuation()
                && audioSetting.inputGain == bean.getAudioSetting()
                        .getInputGain()
                && audioSetting.impedance.equals(bean.getAudioSetting()
                        .getImpedance())
                && signalSetting.batteryReversal == bean.getSignalSetting()
                        .getBatteryReversal()
                && signalSetting.signalType.equals(bean.getSignalSetting()
                        .getSignalType())
                && signalSetting.anytone == bean.getSignalSetting()
                        .getAnytone()
                && signalSetting.dualtone == bean.getSignalSetting()
                        .getDualtone()
                && signalSetting.dualToneOption == bean.getSignalSetting()
                        .getDualToneOption()

                && timerSetting.disconnectTimer == bean.getTimerSetting()
                        .getDisconnectTimer()
                && timerSetting.initialTimer == bean.getTimerSetting()
                        .getInitialTimer()
                && timerSetting.interdigitTimer == bean.getTimerSetting()
                        .getInterdigitTimer()
                && timerSetting.ringingTimer == bean.getTimerSetting()
                        .getRingingTimer()
                && timerSetting.waitReleaseTimer == bean.getTimerSetting()
                        .getWaitReleaseTimer();
        return b;
    }

    /**
     * Null-safe string equality: two nulls match, and a null never matches a non-null. For
     * example, ("x", null) gives false and (null, null) gives true.
     */
    private static boolean sameString(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
