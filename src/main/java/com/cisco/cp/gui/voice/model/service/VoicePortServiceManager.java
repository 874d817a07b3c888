/*
 * Moves voice port settings between the engine's datamodel objects and the GUI settings beans in
 * both directions, and turns edited objects into SAL commands. The set methods cast a VoicePort's
 * voice port configuration and physical port configuration to the FXO, FXS, FXS-with-DID or BRI
 * type, copy their values into a tab bean and return that bean. The getUpdated methods go the
 * other way: they write the beans' values back into the same objects, attach the device and pass
 * the port to persistCommands. persistCommands previews or persists one command each for the
 * physical configuration, the voice configuration and the port. The FXS and FXS-with-DID update
 * methods can replace the port's configuration objects with those of the other card type,
 * persisting CREATE commands for the new objects and then calling each other once to copy the
 * settings. Every method is static, and the last command array is kept in a shared static field.
 */
package com.cisco.cp.gui.voice.model.service;

import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.datamodel.AnalogPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.AudioTuningConfiguration;
import com.cisco.cp.engine.voice.datamodel.BRIPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.BRITrunkConfiguration;
import com.cisco.cp.engine.voice.datamodel.BatteryReversal;
import com.cisco.cp.engine.voice.datamodel.EchoCancellationSettings;
import com.cisco.cp.engine.voice.datamodel.FXODisconnectSupervisorySettings;
import com.cisco.cp.engine.voice.datamodel.FXOPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.FXOTrunkConfiguration;
import com.cisco.cp.engine.voice.datamodel.FXSPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.FXSTrunkConfiguration;
import com.cisco.cp.engine.voice.datamodel.FXSWithDIDConfiguration;
import com.cisco.cp.engine.voice.datamodel.FXSWithDIDPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.JitterBufferSettings;
import com.cisco.cp.engine.voice.datamodel.OverlapReceiving;
import com.cisco.cp.engine.voice.datamodel.TimeoutsConfiguration;
import com.cisco.cp.engine.voice.datamodel.VoiceLevelSettings;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.gui.voice.view.beans.AudioSettingsBean;
import com.cisco.cp.gui.voice.view.beans.BRISettingsBean;
import com.cisco.cp.gui.voice.view.beans.GeneralSettingsBean;
import com.cisco.cp.gui.voice.view.beans.SignalSettingsBean;
import com.cisco.cp.gui.voice.view.beans.TimerSettingsBean;
import com.cisco.cp.gui.voice.view.beans.VoicePortBean;
import com.cisco.cp.logger.CPLogger;

/**
 * This class handles the generation of SAL commands for creating and modifying the device voice port configuration.
 */
public class VoicePortServiceManager {

    private static final Integer reOneId = null;

    private static final int PLAYOUT_DELAY = 80;

    /**
     * Signalling type value compared with the bean's and the physical configuration's signalling
     * type; under loop start the supervisory disconnect settings are read and written.
     */
    private static final String CONST_LOOPSTART = "loopStart"; // NOT LOCALIZABLE

    /**
     * Holds the array built by the latest persistCommands call; each call replaces it, and every
     * caller of this class shares it.
     */
    private static Command[] commands = null;

    /**
     * Signalling type value for ground start, under which battery reversal and the disconnect and
     * tone flags are cleared.
     */
    private static final String CONST_GROUNDSTART = "groundStart"; // NOT LOCALIZABLE

    /**
     * The logger instance for logging messages from this class.
     */
    public static final CPLogger cpLogger = new CPLogger(
            "com.cisco.cp.gui.voice.model.service.VoicePortServiceManager"); // NOT LOCALIZABLE

    /**
     * Fills the general tab bean for an FXO port and returns the same bean. Both configurations
     * are cast to the FXO types, so a port of another kind makes the cast throw
     * ClassCastException. The OIDs stored here are the ones getUpdatedFXOVoicePort later writes
     * back onto the objects, so the bean should be filled here before an update.
     */
    public static GeneralSettingsBean setFXOGeneralTab(VoicePort voiceport, GeneralSettingsBean general)
            throws CPException {

        FXOTrunkConfiguration voicePortConfig = null;
        FXOPhysicalPortConfig physicalPortConfig = null;

        voicePortConfig = (FXOTrunkConfiguration) voiceport.getVoicePortConfiguration();
        physicalPortConfig = (FXOPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();

        general.setFxoVoiceOid(voicePortConfig.getOID());
        general.setFxoPhysicalOid(physicalPortConfig.getOID());

        // A missing termination number becomes an empty string, so the bean's destination number
        // is never null.
        if (voicePortConfig.getTerminationNumber() == null) {

            general.setDestinationNumber(""); // NOT LOCALIZABLE

        } else {
            general.setDestinationNumber(voicePortConfig.getTerminationNumber());
        }

        general.setCallerId(voicePortConfig.isEnableCallerId());
        general.setLabel(voiceport.getName());
        general.setShutDownFlag(voiceport.isShutDownFlag());

        return general;

    }

    /**
     * Fills the general tab bean for an FXS port from the FXS trunk configuration (label, station
     * ID name and number, caller ID, shutdown flag) and records both OIDs for
     * getUpdatedFXSVoicePort to restore.
     */
    public static GeneralSettingsBean setFXSGeneralTab(VoicePort voiceport, GeneralSettingsBean general)
            throws CPException {
        FXSTrunkConfiguration voicePortConfig = null;
        FXSPhysicalPortConfig physicalPortConfig = null;

        voicePortConfig = (FXSTrunkConfiguration) voiceport.getVoicePortConfiguration();
        physicalPortConfig = (FXSPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();

        general.setFxsVoiceOid(voicePortConfig.getOID());
        general.setFxsPhysicalOid(physicalPortConfig.getOID());

        general.setLabel(voiceport.getName());
        general.setStationId(voicePortConfig.getStationIdName());
        general.setStationNumber(voicePortConfig.getStationIdNumber());
        general.setCallerId(voicePortConfig.isEnableCallerId());
        general.setShutDownFlag(voiceport.isShutDownFlag());

        return general;
    }

    /**
     * Fills only the label, the shutdown flag and the two FXS-with-DID OIDs; no station ID or
     * caller ID fields are read for this card type.
     */
    public static GeneralSettingsBean setFXSDIDGeneralTab(VoicePort voiceport, GeneralSettingsBean general)
            throws CPException {
        FXSWithDIDConfiguration voicePortConfig = null;
        FXSWithDIDPhysicalPortConfig physicalPortConfig = null;

        voicePortConfig = (FXSWithDIDConfiguration) voiceport.getVoicePortConfiguration();
        physicalPortConfig = (FXSWithDIDPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();

        general.setFxsDidPhysicalOid(physicalPortConfig.getOID());
        general.setFxsDidVoiceOid(voicePortConfig.getOID());
        general.setLabel(voiceport.getName());
        general.setShutDownFlag(voiceport.isShutDownFlag());

        return general;
    }

    /**
     * Takes the general bean held by the port bean, so the label and shutdown flag are written
     * into that shared bean, which is also returned; the BRI OIDs are filled by setBRIDialog
     * instead.
     */
    public static GeneralSettingsBean setBRIGeneralTab(VoicePort voiceport, com.cisco.cp.gui.voice.view.beans.VoicePortBean bean)
            throws CPException {

        GeneralSettingsBean general = bean.getGeneralSetting();
        general.setLabel(voiceport.getName());
        general.setShutDownFlag(voiceport.isShutDownFlag());

        return general;
    }

    /**
     * Fills the signal tab bean for an FXO port from the physical configuration's signalling type
     * and battery reversal, and from the trunk's supervisory disconnect settings when the type is
     * loop start.
     */
    public static SignalSettingsBean setFXOSignalTab(VoicePort voiceport, SignalSettingsBean signal)
            throws CPException {

        BatteryReversal batteryReversalSettings = null;
        FXODisconnectSupervisorySettings superVisoryDisconnetSettings = null;

        // The FXO physical configuration is read through its AnalogPhysicalPortConfig type, which
        // supplies the signalling type and battery reversal.
        FXOPhysicalPortConfig physicalPortConfig = (FXOPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();
        AnalogPhysicalPortConfig analogPortConfig = physicalPortConfig;
        signal.setSignalType(analogPortConfig.getSignallingType());
        batteryReversalSettings = analogPortConfig.getBatteryReversal();
        signal.setBatteryReversal(batteryReversalSettings.isEnableBatteryReversal());

        FXOTrunkConfiguration fxoVoicePortConfig = (FXOTrunkConfiguration) voiceport.getVoicePortConfiguration();

        // Only loop start reads the supervisory disconnect settings; any other signalling type,
        // ground start included, clears every flag and overrides the battery reversal copied
        // above.
        if (CONST_LOOPSTART.equals(analogPortConfig.getSignallingType())) {
            signal.setBatteryReversal(batteryReversalSettings.isEnableBatteryReversal());
            superVisoryDisconnetSettings = fxoVoicePortConfig.getSuperVisoryDisconnetSettings();
            // When supervisory disconnect is off, the bean's supervisory, dual tone and any tone
            // flags keep whatever values they already had.
            if (superVisoryDisconnetSettings.isSupervisoryDisconnect()) {
                signal.setSuperVisory(true);

                // Dual tone takes precedence when both disconnect kinds are enabled, because any
                // tone is checked only in the else branch; the dual tone option is copied only in
                // the dual tone case.
                if (superVisoryDisconnetSettings.isEnableDualtoneDisconnect()) {
                    // Enable Dual TOne Disconnect
                    signal.setDualtone(true);
                    signal.setAnytone(false);
                    signal.setDualToneOption(superVisoryDisconnetSettings.getDualToneOption());
                } else if (superVisoryDisconnetSettings.isEnableAnytoneDisconnect()) {
                    // Enable anytone Disconnect
                    signal.setAnytone(true);
                    signal.setDualtone(false);
                } else {
                    signal.setDualtone(false);
                    signal.setAnytone(false);
                }
            }
        } else {
            signal.setSuperVisory(false);
            signal.setBatteryReversal(false);
            signal.setDualtone(false);
            signal.setAnytone(false);
            signal.setToneDetection(false);
        }
        return signal;
    }

    /**
     * Fills the signal tab bean for an FXS port. For example, a loop start port keeps its stored
     * battery reversal and leaves the other flags as they were, while a ground start port gets
     * battery reversal and every disconnect and tone flag set to false.
     */
    public static SignalSettingsBean setFXSSignalTab(VoicePort voiceport, SignalSettingsBean signal)
            throws CPException {
        BatteryReversal batteryReversalSettings = null;
        FXSPhysicalPortConfig physicalPortConfig = (FXSPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();

        AnalogPhysicalPortConfig analogPortConfig = physicalPortConfig;

        batteryReversalSettings = analogPortConfig.getBatteryReversal();
        signal.setSignalType(analogPortConfig.getSignallingType());
        batteryReversalSettings = analogPortConfig.getBatteryReversal();
        signal.setBatteryReversal(batteryReversalSettings.isEnableBatteryReversal());

        if (CONST_GROUNDSTART.equals(analogPortConfig.getSignallingType())) {
            signal.setSuperVisory(false);
            signal.setBatteryReversal(false);
            signal.setDualtone(false);
            signal.setAnytone(false);
            signal.setToneDetection(false);
        }
        return signal;
    }

    /**
     * Copies the FXO trunk's audio tuning into the audio bean: output attenuation, input gain and
     * impedance from the voice level settings, and echo cancellation, its coverage (the echo
     * trail) and non-linear processing from the echo settings.
     */
    public static AudioSettingsBean setFXOAudioTab(VoicePort voiceport, AudioSettingsBean audio) throws CPException {

        FXOTrunkConfiguration voicePortConfig = (FXOTrunkConfiguration) voiceport.getVoicePortConfiguration();

        AudioTuningConfiguration audioTuning = voicePortConfig.getAudioTuningConfiguration();
        VoiceLevelSettings voiceLevel = audioTuning.getVoiceLevelSettings();
        EchoCancellationSettings echoCancel = audioTuning.getEchoCancellationSettings();

        audio.setAttenuation(voiceLevel.getOutputAttenuationValue());
        audio.setEchoCancel(echoCancel.isEchoCancellation());
        audio.setEchoTrail(echoCancel.getEchoCancellationCoverage());
        audio.setImpedance(voiceLevel.getImpedance());
        audio.setInputGain(voiceLevel.getInputGainValue());
        audio.setNonLinear(echoCancel.isNonLinearProcessing());

        return audio;
    }

    /**
     * Does the same copy as setFXOAudioTab, but through the FXS trunk configuration; a port of
     * another type fails the cast.
     */
    public static AudioSettingsBean setFXSAudioTab(VoicePort voiceport, AudioSettingsBean audio) throws CPException {

        FXSTrunkConfiguration voicePortConfig = (FXSTrunkConfiguration) voiceport.getVoicePortConfiguration();

        AudioTuningConfiguration audioTuning = voicePortConfig.getAudioTuningConfiguration();
        VoiceLevelSettings voiceLevel = audioTuning.getVoiceLevelSettings();
        EchoCancellationSettings echoCancel = audioTuning.getEchoCancellationSettings();
        audio.setAttenuation(voiceLevel.getOutputAttenuationValue());
        audio.setEchoCancel(echoCancel.isEchoCancellation());
        audio.setEchoTrail(echoCancel.getEchoCancellationCoverage());
        audio.setImpedance(voiceLevel.getImpedance());
        audio.setInputGain(voiceLevel.getInputGainValue());
        audio.setNonLinear(echoCancel.isNonLinearProcessing());

        return audio;
    }

    /**
     * Besides filling the audio bean from the FXS-with-DID configuration, writes the physical
     * port's signalling type into the port bean's signal settings and sets that bean back on the
     * port bean. The DID port's signal type is therefore loaded here, not by a signal tab method.
     */
    public static AudioSettingsBean setFXSDIDAudioTab(VoicePort voiceport, com.cisco.cp.gui.voice.view.beans.VoicePortBean voiceBean)
    throws CPException {

        AudioSettingsBean audio = voiceBean.getAudioSetting();
        SignalSettingsBean signal = voiceBean.getSignalSetting();

        FXSWithDIDConfiguration voicePortConfig = (FXSWithDIDConfiguration) voiceport.getVoicePortConfiguration();
        AudioTuningConfiguration audioTuning = voicePortConfig.getAudioTuningConfiguration();
        VoiceLevelSettings voiceLevel = audioTuning.getVoiceLevelSettings();
        EchoCancellationSettings echoCancel = audioTuning.getEchoCancellationSettings();

        FXSWithDIDPhysicalPortConfig physicalPortConfig = (FXSWithDIDPhysicalPortConfig) voiceport
        .getPhysicalPortConfiguration();
        AnalogPhysicalPortConfig analogPortConfig = physicalPortConfig;
        signal.setSignalType(analogPortConfig.getSignallingType());
        voiceBean.setSignalSetting(signal);

        audio.setAttenuation(voiceLevel.getOutputAttenuationValue());
        audio.setEchoCancel(echoCancel.isEchoCancellation());
        audio.setEchoTrail(echoCancel.getEchoCancellationCoverage());
        audio.setImpedance(voiceLevel.getImpedance());
        audio.setInputGain(voiceLevel.getInputGainValue());
        audio.setNonLinear(echoCancel.isNonLinearProcessing());

        return audio;

    }

    /**
     * Copies the FXO trunk's five timeouts into the timer bean; getUpdatedFXOVoicePort writes the
     * same five back.
     */
    public static TimerSettingsBean setFXOTimerTab(VoicePort voiceport, TimerSettingsBean timer) throws CPException {

        FXOTrunkConfiguration voicePortConfig = (FXOTrunkConfiguration) voiceport.getVoicePortConfiguration();

        TimeoutsConfiguration timerConfig = voicePortConfig.getTimeOutsConfiguration();

        timer.setDisconnectTimer(timerConfig.getCallDisconnectTimeout());
        timer.setInitialTimer(timerConfig.getInitialTimeout());
        timer.setInterdigitTimer(timerConfig.getInterdigitTimeout());
        timer.setRingingTimer(timerConfig.getRingingTimeout());
        timer.setWaitReleaseTimer(timerConfig.getWaitReleaseTimeout());

        return timer;
    }

    /**
     * FXS counterpart of setFXOTimerTab, reading the FXS trunk's timeouts.
     */
    public static TimerSettingsBean setFXSTimerTab(VoicePort voiceport, TimerSettingsBean timer) throws CPException {

        FXSTrunkConfiguration voicePortConfig = (FXSTrunkConfiguration) voiceport.getVoicePortConfiguration();

        TimeoutsConfiguration timerConfig = voicePortConfig.getTimeOutsConfiguration();

        timer.setDisconnectTimer(timerConfig.getCallDisconnectTimeout());
        timer.setInitialTimer(timerConfig.getInitialTimeout());
        timer.setInterdigitTimer(timerConfig.getInterdigitTimeout());
        timer.setRingingTimer(timerConfig.getRingingTimeout());
        timer.setWaitReleaseTimer(timerConfig.getWaitReleaseTimeout());
        return timer;

    }

    /**
     * FXS-with-DID counterpart of setFXOTimerTab, reading that configuration's timeouts.
     */
    public static TimerSettingsBean setFXSDIDTimerTab(VoicePort voiceport, TimerSettingsBean timer) throws CPException {

        FXSWithDIDConfiguration voicePortConfig = (FXSWithDIDConfiguration) voiceport.getVoicePortConfiguration();

        TimeoutsConfiguration timerConfig = voicePortConfig.getTimeOutsConfiguration();

        timer.setDisconnectTimer(timerConfig.getCallDisconnectTimeout());
        timer.setInitialTimer(timerConfig.getInitialTimeout());
        timer.setInterdigitTimer(timerConfig.getInterdigitTimeout());
        timer.setRingingTimer(timerConfig.getRingingTimeout());
        timer.setWaitReleaseTimer(timerConfig.getWaitReleaseTimeout());

        return timer;
    }

    /**
     * Writes the four tab beans back into the FXO port's existing objects and sends UPDATE
     * commands for them. The objects are changed in place before the preview check, so a preview
     * also leaves the edited values in the passed VoicePort. Returns the diff report when
     * previewing and otherwise the port itself; the persist result is not passed on.
     */
    public static Object getUpdatedFXOVoicePort(CPNetworkEntity dev, VoicePort voiceport,
            VoicePortBean voicePortBean, boolean isPreview) throws CPException {

        GeneralSettingsBean generalBean = voicePortBean.getGeneralSetting();
        AudioSettingsBean audioBean = voicePortBean.getAudioSetting();
        TimerSettingsBean timerBean = voicePortBean.getTimerSetting();
        SignalSettingsBean signalBean = voicePortBean.getSignalSetting();

        FXOTrunkConfiguration voicePortConfig = (FXOTrunkConfiguration) voiceport.getVoicePortConfiguration();
        FXOPhysicalPortConfig physicalPortConfig = (FXOPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();
        FXODisconnectSupervisorySettings superVisoryDisconnetSettings = voicePortConfig
        .getSuperVisoryDisconnetSettings();
        AudioTuningConfiguration audioTuningConfig = voicePortConfig.getAudioTuningConfiguration();
        EchoCancellationSettings echoConfig = audioTuningConfig.getEchoCancellationSettings();
        VoiceLevelSettings voiceLevelConfig = audioTuningConfig.getVoiceLevelSettings();
        BatteryReversal batteryReversalSettings = physicalPortConfig.getBatteryReversal();
        TimeoutsConfiguration timeOutsConfig = voicePortConfig.getTimeOutsConfiguration();

        // SETTING SIGNAL SETTINGS
        // groundStart signalling does not use battery reversal
        if (CONST_GROUNDSTART.equals(signalBean.getSignalType())) {
            signalBean.setBatteryReversal(false);
        }
        batteryReversalSettings.setEnableBatteryReversal(signalBean.getBatteryReversal());
        // Supervisory settings follow the signalling type: loop start copies them from the bean,
        // ground start turns them off, and any other type leaves them unchanged.
        if (CONST_LOOPSTART.equals(signalBean.getSignalType())) {
            superVisoryDisconnetSettings.setSupervisoryDisconnect(signalBean.getSuperVisory());
            superVisoryDisconnetSettings.setEnableDualtoneDisconnect(signalBean.getDualtone());
            superVisoryDisconnetSettings.setDualToneOption(signalBean.getDualToneOption());
            superVisoryDisconnetSettings.setEnableAnytoneDisconnect(signalBean.getAnytone());
        } else if (CONST_GROUNDSTART.equals(signalBean.getSignalType())) {
            superVisoryDisconnetSettings.setSupervisoryDisconnect(false);
            superVisoryDisconnetSettings.setEnableAnytoneDisconnect(false);
            superVisoryDisconnetSettings.setEnableDualtoneDisconnect(false);
            superVisoryDisconnetSettings.setSupervisoryDisconnect(false);
        }

        // For audioSettings
        echoConfig.setEchoCancellation(audioBean.getEchoCancel());
        echoConfig.setEchoCancellationCoverage(audioBean.getEchoTrail());
        echoConfig.setNonLinearProcessing(audioBean.getNonLinear());
        voiceLevelConfig.setImpedance(audioBean.getImpedance());
        voiceLevelConfig.setInputGainValue(audioBean.getInputGain());
        voiceLevelConfig.setOutputAttenuationValue(audioBean.getAttenuation());

        // timer settins
        timeOutsConfig.setCallDisconnectTimeout(timerBean.getDisconnectTimer());
        timeOutsConfig.setInterdigitTimeout(timerBean.getInterdigitTimer());
        timeOutsConfig.setRingingTimeout(timerBean.getRingingTimer());
        timeOutsConfig.setWaitReleaseTimeout(timerBean.getWaitReleaseTimer());
        timeOutsConfig.setInitialTimeout(timerBean.getInitialTimer());

        // general setting
        voicePortConfig.setEnableCallerId(generalBean.getCallerId());
        voicePortConfig.setTerminationNumber(generalBean.getDestinationNumber());
        voicePortConfig.setOID(generalBean.getFxoVoiceOid());
        voicePortConfig.setDevice(dev);

        physicalPortConfig.setOID(generalBean.getFxoPhysicalOid());
        // The signalling type is stored on the physical configuration, which is where
        // setFXOSignalTab reads it.
        physicalPortConfig.setSignallingType(signalBean.getSignalType());
        physicalPortConfig.setDevice(dev);

        // Port-level fields come from the port bean; the port's name is set from the bean's
        // description, while setFXOGeneralTab put the name into the general bean's label.
        voiceport.setOID(voicePortBean.getOid());
        voiceport.setHardwareModel(voicePortBean.getHardWare());
        voiceport.setLocation(voicePortBean.getLocation());
        voiceport.setTrunkType(voicePortBean.getTrunkType());
        voiceport.setName(voicePortBean.getDescription());
        voiceport.setShutDownFlag(generalBean.isShutdownFlag());

        if (isPreview) {
            Object diffReport = persistCommands(voiceport, OPERATION_TYPE.UPDATE, isPreview);
            return diffReport;
        } else {
            persistCommands(voiceport, OPERATION_TYPE.UPDATE, isPreview);
            return voiceport;
        }

    }

    /**
     * Updates an FXS port from the beans or, when flag is false and the signal type is neither
     * loop start nor ground start, replaces its configuration objects with new FXS-with-DID ones
     * and passes the port to getUpdatedFXSDIDVoicePort. When cardType is true, the port's objects
     * have just been created by a conversion, so the bean's OIDs are not copied onto them.
     */
    public static Object getUpdatedFXSVoicePort(CPNetworkEntity dev, VoicePort voiceport,
            VoicePortBean voicePortBean, boolean flag, boolean cardType, boolean isPreview) throws CPException {

        String location = null;
        String trunkType = null;
        boolean cardTypeChanged = false;

        String sigType = voicePortBean.signalSetting.getSignalType();
        voiceport.getVoicePortConfiguration();
        voiceport.getPhysicalPortConfiguration();

        // Example: flag false with loop start takes this branch, and flag false with any other
        // signal type goes to the card type change below. The casts inside assume the port still
        // holds FXS objects.
        if (flag || CONST_LOOPSTART.equals(sigType) || CONST_GROUNDSTART.equals(sigType)) {

            GeneralSettingsBean generalBean = voicePortBean.getGeneralSetting();
            AudioSettingsBean audioBean = voicePortBean.getAudioSetting();
            TimerSettingsBean timerBean = voicePortBean.getTimerSetting();
            SignalSettingsBean signalBean = voicePortBean.getSignalSetting();

            FXSTrunkConfiguration voicePortConfig = (FXSTrunkConfiguration) voiceport.getVoicePortConfiguration();
            FXSPhysicalPortConfig physicalPortConfig = (FXSPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();
            AudioTuningConfiguration audioTuningConfig = voicePortConfig.getAudioTuningConfiguration();
            EchoCancellationSettings echoConfig = audioTuningConfig.getEchoCancellationSettings();
            VoiceLevelSettings voiceLevelConfig = audioTuningConfig.getVoiceLevelSettings();
            BatteryReversal batteryReversalSettings = physicalPortConfig.getBatteryReversal();
            TimeoutsConfiguration timeOutsConfig = voicePortConfig.getTimeOutsConfiguration();

            // As in the FXO update, ground start forces battery reversal off before it is stored.
            if (CONST_GROUNDSTART.equals(signalBean.getSignalType())) {
                signalBean.setBatteryReversal(false);
            }
            batteryReversalSettings.setEnableBatteryReversal(signalBean.getBatteryReversal());

            // for audio Tonings.

            echoConfig.setEchoCancellation(audioBean.getEchoCancel());
            echoConfig.setEchoCancellationCoverage(audioBean.getEchoTrail());
            echoConfig.setNonLinearProcessing(audioBean.getNonLinear());
            voiceLevelConfig.setImpedance(audioBean.getImpedance());
            voiceLevelConfig.setInputGainValue(audioBean.getInputGain());
            voiceLevelConfig.setOutputAttenuationValue(audioBean.getAttenuation());

            // for timer settings.
            timeOutsConfig.setCallDisconnectTimeout(timerBean.getDisconnectTimer());
            timeOutsConfig.setInterdigitTimeout(timerBean.getInterdigitTimer());
            timeOutsConfig.setRingingTimeout(timerBean.getRingingTimer());
            timeOutsConfig.setWaitReleaseTimeout(timerBean.getWaitReleaseTimer());
            timeOutsConfig.setInitialTimeout(timerBean.getInitialTimer());

            // settings general settings values into the SAL objects

            voicePortConfig.setEnableCallerId(generalBean.getCallerId());
            voicePortConfig.setStationIdName(generalBean.getStationId());
            voicePortConfig.setStationIdNumber(generalBean.getStationNumber());
            voicePortConfig.setDevice(dev);

            physicalPortConfig.setSignallingType(signalBean.getSignalType());
            physicalPortConfig.setDevice(dev);

            voiceport.setHardwareModel(voicePortBean.getHardWare());
            voiceport.setLocation(voicePortBean.getLocation());
            voiceport.setTrunkType(voicePortBean.getTrunkType());
            voiceport.setName(voicePortBean.getDescription());
            voiceport.setShutDownFlag(generalBean.isShutdownFlag());

            // After a conversion in getUpdatedFXSDIDVoicePort, cardType is true, and the OIDs the
            // bean holds from the earlier objects are not copied onto the newly created ones.
            if (!cardType) { // cardType is true then no need to set OIDs
                // if cardType is false then only the OIDs need to be set

                voicePortConfig.setOID(generalBean.getFxsVoiceOid());
                physicalPortConfig.setOID(generalBean.getFxsPhysicalOid());
                voiceport.setOID(voicePortBean.getOid());
            }

            if (isPreview) {
                Object diffReport = persistCommands(voiceport, OPERATION_TYPE.UPDATE, isPreview);
                return diffReport;
            } else {
                persistCommands(voiceport, OPERATION_TYPE.UPDATE, isPreview);
                return voiceport;
            }

        } else { // for change in voice port types

            // Location and trunk type are saved before the configurations are detached, and set
            // back on the port afterwards.
            location = voiceport.getLocation();
            trunkType = voiceport.getTrunkType();
            ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

            voiceport.dissociatePhysicalPortConfiguration();
            voiceport.dissociateVoicePortConfiguration();

            // Builds the FXS-with-DID replacement objects, each with its own new child objects for
            // echo cancellation, jitter buffer, voice level, battery reversal and timeouts, linked
            // before anything is persisted.
            FXSWithDIDPhysicalPortConfig physicalPort = new FXSWithDIDPhysicalPortConfig();
            FXSWithDIDConfiguration voicePortConfig1 = new FXSWithDIDConfiguration();
            AudioTuningConfiguration audioTuningConfig = new AudioTuningConfiguration();
            EchoCancellationSettings echoConfig = new EchoCancellationSettings();
            JitterBufferSettings jitterConfig = new JitterBufferSettings();
            VoiceLevelSettings voiceLevelConfig = new VoiceLevelSettings();
            BatteryReversal batteryReversalSettings = new BatteryReversal();
            TimeoutsConfiguration timeOutsConfig = new TimeoutsConfiguration();

            audioTuningConfig.associateEchoCancellationSettings(echoConfig);
            audioTuningConfig.associateJitterBufferSettings(jitterConfig);
            audioTuningConfig.associateVoiceLevelSettings(voiceLevelConfig);
            physicalPort.associateBatteryReversal(batteryReversalSettings);
            voicePortConfig1.associateAudioTuningConfiguration(audioTuningConfig);
            voicePortConfig1.associateTimeOutsConfiguration(timeOutsConfig);

            // The new physical port takes the signal type that sent the request down this path.
            physicalPort.setSignallingType(sigType);
            voiceport.setDevice(dev);
            voicePortConfig1.setDevice(dev);
            physicalPort.setDevice(dev);
            voiceport.setTrunkType(trunkType);
            voiceport.setLocation(location);

            // The two new configuration objects are persisted with CREATE immediately, before the
            // port is linked to them and whatever isPreview is, so they are stored even when only
            // a preview is asked for.
            Command[] deleteCmd = new Command[2];
            Command cmdDelete = new Command();
            cmdDelete.setManagedResource(voicePortConfig1);
            cmdDelete.setOperationType(OPERATION_TYPE.CREATE);
            deleteCmd[0] = cmdDelete;

            Command cmdDeleteTwo = new Command();
            cmdDeleteTwo.setManagedResource(physicalPort);
            cmdDeleteTwo.setOperationType(OPERATION_TYPE.CREATE);
            deleteCmd[1] = cmdDeleteTwo;

            sInterface.persist(deleteCmd);

            // The port is associated with the new objects only after they have been created.
            voiceport.associatePhysicalPortConfiguration(physicalPort);
            voiceport.associateVoicePortConfiguration(voicePortConfig1);

            Command[] updateCmd = new Command[1];
            Command cmdUpdate = new Command();
            cmdUpdate.setManagedResource(voiceport);
            cmdUpdate.setOperationType(OPERATION_TYPE.UPDATE);
            updateCmd[0] = cmdUpdate;

            // Trace: flag is false on this path, so getUpdatedFXSDIDVoicePort takes its
            // same-card-type branch, copies the beans into the new DID objects without their OIDs
            // (cardTypeChanged is true), and issues the UPDATE or preview.
            cardTypeChanged = true;
            return getUpdatedFXSDIDVoicePort(dev, voiceport, voicePortBean, flag, cardTypeChanged,
                    isPreview);
        }

    }

    /**
     * Updates an FXS-with-DID port from the beans or, when flag is true and the signal type is
     * loop start or ground start, converts it back to FXS objects and hands it to
     * getUpdatedFXSVoicePort. The test here is flag AND the signal type, while
     * getUpdatedFXSVoicePort uses flag OR the signal type.
     */
    public static Object getUpdatedFXSDIDVoicePort(CPNetworkEntity dev, VoicePort voiceport,
            VoicePortBean voicePortBean, boolean flag, boolean cardTypeChanged, boolean isPreview) throws CPException {

        GeneralSettingsBean generalBean = voicePortBean.getGeneralSetting();
        AudioSettingsBean audioBean = voicePortBean.getAudioSetting();
        TimerSettingsBean timerBean = voicePortBean.getTimerSetting();
        SignalSettingsBean signalBean = voicePortBean.getSignalSetting();
        String trunkType = null;
        String location = null;
        String sigType = voicePortBean.getSignalSetting().getSignalType();
        voiceport.getVoicePortConfiguration();
        voiceport.getPhysicalPortConfiguration();

        // Example: flag true with ground start converts the port; flag true with any other signal
        // type, or flag false, updates the existing DID objects.
        if (flag && (CONST_LOOPSTART.equals(signalBean.getSignalType()) || CONST_GROUNDSTART.equals(signalBean
                .getSignalType()))) { // For change in voice port
            // Trunk type and location are kept across the detach and set back on the port below.
            trunkType = voiceport.getTrunkType();
            location = voiceport.getLocation();
            ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();

            voiceport.dissociatePhysicalPortConfiguration();
            voiceport.dissociateVoicePortConfiguration();

            // Builds the FXS replacement objects with their own new echo, jitter buffer, voice
            // level, battery reversal and timeout children, linked before anything is persisted.
            FXSPhysicalPortConfig physicalPort = new FXSPhysicalPortConfig();
            FXSTrunkConfiguration voicePortConfig1 = new FXSTrunkConfiguration();
            AudioTuningConfiguration audioTuningConfig1 = new AudioTuningConfiguration();
            EchoCancellationSettings echoConfig1 = new EchoCancellationSettings();
            JitterBufferSettings jitterConfig = new JitterBufferSettings();
            VoiceLevelSettings voiceLevelConfig1 = new VoiceLevelSettings();
            BatteryReversal batteryReversalSettings1 = new BatteryReversal();
            TimeoutsConfiguration timeOutsConfig = new TimeoutsConfiguration();

            audioTuningConfig1.associateEchoCancellationSettings(echoConfig1);
            audioTuningConfig1.associateJitterBufferSettings(jitterConfig);
            audioTuningConfig1.associateVoiceLevelSettings(voiceLevelConfig1);
            physicalPort.associateBatteryReversal(batteryReversalSettings1);
            voicePortConfig1.associateAudioTuningConfiguration(audioTuningConfig1);
            voicePortConfig1.associateTimeOutsConfiguration(timeOutsConfig);

            physicalPort.setSignallingType(sigType);
            voiceport.setDevice(dev);
            voicePortConfig1.setDevice(dev);
            physicalPort.setDevice(dev);
            voiceport.setLocation(location);
            // Here the port's name comes from the general tab label; getUpdatedFXSVoicePort later
            // overwrites it with the bean's description.
            voiceport.setName(voicePortBean.generalSetting.getLabel());
            voiceport.setTrunkType(trunkType);

            // As in the opposite conversion, the new FXS objects are persisted with CREATE at
            // once, whatever isPreview is.
            Command[] deleteCmd = new Command[2];
            Command cmdDelete = new Command();
            cmdDelete.setManagedResource(voicePortConfig1);
            cmdDelete.setOperationType(OPERATION_TYPE.CREATE);
            deleteCmd[0] = cmdDelete;
            Command cmdDeleteTwo = new Command();
            cmdDeleteTwo.setManagedResource(physicalPort);
            cmdDeleteTwo.setOperationType(OPERATION_TYPE.CREATE);
            deleteCmd[1] = cmdDeleteTwo;
            sInterface.persist(deleteCmd);

            voiceport.associatePhysicalPortConfiguration(physicalPort);
            voiceport.associateVoicePortConfiguration(voicePortConfig1);

            Command[] updateCmd = new Command[1];
            Command cmdUpdate = new Command();
            cmdUpdate.setManagedResource(voiceport);
            cmdUpdate.setOperationType(OPERATION_TYPE.UPDATE);
            updateCmd[0] = cmdUpdate;

            // Trace: flag is true here, so getUpdatedFXSVoicePort takes its update branch, and
            // cardType true keeps the bean's DID OIDs off the new FXS objects; that call does not
            // return to this method.
            cardTypeChanged = true;
            return getUpdatedFXSVoicePort(dev, voiceport, voicePortBean, flag, cardTypeChanged, isPreview);

        } else { // same card type: update the existing settings

            // The casts assume the port holds FXS-with-DID objects, which is the case after a
            // conversion from getUpdatedFXSVoicePort.
            FXSWithDIDConfiguration voicePortConfig = (FXSWithDIDConfiguration) voiceport.getVoicePortConfiguration();
            FXSWithDIDPhysicalPortConfig physicalPortConfig = (FXSWithDIDPhysicalPortConfig) voiceport
            .getPhysicalPortConfiguration();
            AudioTuningConfiguration audioTuningConfig = voicePortConfig.getAudioTuningConfiguration();
            EchoCancellationSettings echoConfig = audioTuningConfig.getEchoCancellationSettings();
            VoiceLevelSettings voiceLevelConfig = audioTuningConfig.getVoiceLevelSettings();
            BatteryReversal batteryReversalSettings = physicalPortConfig.getBatteryReversal();
            TimeoutsConfiguration timeOutsConfig = voicePortConfig.getTimeOutsConfiguration();

            // Battery reversal is stored as given; there is no ground start override for this card
            // type.
            batteryReversalSettings.setEnableBatteryReversal(signalBean.getBatteryReversal());

            // for audio Tonings.

            echoConfig.setEchoCancellation(audioBean.getEchoCancel());
            echoConfig.setEchoCancellationCoverage(audioBean.getEchoTrail());
            echoConfig.setNonLinearProcessing(audioBean.getNonLinear());
            voiceLevelConfig.setImpedance(audioBean.getImpedance());
            voiceLevelConfig.setInputGainValue(audioBean.getInputGain());
            voiceLevelConfig.setOutputAttenuationValue(audioBean.getAttenuation());

            // for timer settings.
            timeOutsConfig.setCallDisconnectTimeout(timerBean.getDisconnectTimer());
            timeOutsConfig.setInterdigitTimeout(timerBean.getInterdigitTimer());
            timeOutsConfig.setRingingTimeout(timerBean.getRingingTimer());
            timeOutsConfig.setWaitReleaseTimeout(timerBean.getWaitReleaseTimer());
            timeOutsConfig.setInitialTimeout(timerBean.getInitialTimer());

            // settings general settings values into the SAL objects

            voicePortConfig.setEnableCallerId(generalBean.getCallerId());
            voicePortConfig.setDevice(dev);

            physicalPortConfig.setSignallingType(signalBean.getSignalType());
            physicalPortConfig.setDevice(dev);

            voiceport.setHardwareModel(voicePortBean.getHardWare());
            voiceport.setLocation(voicePortBean.getLocation());
            voiceport.setTrunkType(voicePortBean.getTrunkType());
            voiceport.setName(voicePortBean.getDescription());
            voiceport.setShutDownFlag(generalBean.isShutdownFlag());

            if (!cardTypeChanged){ // cardType is true then no need to set OIDS if it is false then OIDs need to be set

                voicePortConfig.setOID(generalBean.getFxsDidVoiceOid());
                physicalPortConfig.setOID(generalBean.getFxsDidPhysicalOid());
                voiceport.setOID(voicePortBean.getOid());
            }

            if (isPreview) {
                Object diffReport = persistCommands(voiceport, OPERATION_TYPE.UPDATE, isPreview);
                return diffReport;
            } else {
                persistCommands(voiceport, OPERATION_TYPE.UPDATE, isPreview);
                return voiceport;
            }
        }
    }

    /**
     * Writes the BRI settings bean and the general bean back into the port's BRI trunk and
     * physical configurations and sends UPDATE commands through persistCommands. Audio, overlap
     * receiving (enabled flag and T302 timer), ISDN switch, companding and caller number all come
     * from the BRI bean; impedance is not written. The objects are modified before the preview
     * check, as in the other updates.
     */
    public static Object getUpdatedBRIVoicePort(CPNetworkEntity dev, VoicePort voiceport,
            VoicePortBean voiceportBean, boolean isPreview) throws CPException {

        BRITrunkConfiguration voicePortConfig = (BRITrunkConfiguration) voiceport.getVoicePortConfiguration();
        BRIPhysicalPortConfig physicalPortConfig = (BRIPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();
        GeneralSettingsBean generalBean = voiceportBean.getGeneralSetting();
        BRISettingsBean briBean = voiceportBean.getBriSettings();
        AudioTuningConfiguration audioTuningConfig = voicePortConfig.getAudioTuningConfiguration();
        EchoCancellationSettings echoConfig = audioTuningConfig.getEchoCancellationSettings();
        VoiceLevelSettings voiceLevelConfig = audioTuningConfig.getVoiceLevelSettings();
        // Overlap receiving lives on the trunk configuration, so it is sent with that
        // configuration's command.
        OverlapReceiving overLapReceive = voicePortConfig.getOverlapReceiving();

        // Audio settings.

        echoConfig.setEchoCancellation(briBean.isEchoCancel());
        echoConfig.setEchoCancellationCoverage(briBean.getEchoTrail());
        echoConfig.setNonLinearProcessing(briBean.isNonLinearProcess());
        overLapReceive.setEnabled(briBean.isOverLapReceive());
        overLapReceive.setT302Timer(briBean.getTimeOut302());
        voiceLevelConfig.setInputGainValue(briBean.getInputGain());
        voiceLevelConfig.setOutputAttenuationValue(briBean.getOutputAttenuation());

        // general and advanced settings.
        voicePortConfig.setOID(generalBean.getBriVoiceOid());
        voicePortConfig.setCoNumber(briBean.getCallerIdNumber());
        // Layer-1 emulation is written from the bean's clock type, the field that setBRIDialog
        // fills from it.
        voicePortConfig.setLayer1Emulation(briBean.getClockType());
        voicePortConfig.setProtocolMode(briBean.getClockType());
        voicePortConfig.setDevice(dev);

        // The BRI OIDs come from the general bean, where setBRIDialog stored them.
        physicalPortConfig.setOID(generalBean.getBriPhysicalOid());
        physicalPortConfig.setCompandType(briBean.getCompandingType());
        physicalPortConfig.setSwitchType(briBean.getIsdnSwitch());
        physicalPortConfig.setDevice(dev);

        // settings general settings values from GUI beans into the SAL objects.
        voiceport.setOID(voiceportBean.getOid());
        voiceport.setHardwareModel(voiceportBean.getHardWare());
        voiceport.setLocation(voiceportBean.getLocation());
        voiceport.setTrunkType(voiceportBean.getTrunkType());
        voiceport.setName(voiceportBean.getDescription());
        // The shutdown flag comes from the BRI bean, which setBRIDialog fills, not from the
        // general bean.
        voiceport.setShutDownFlag(briBean.isShutdownFlag());
        if (isPreview) {
            Object diffReport = persistCommands(voiceport, OPERATION_TYPE.UPDATE, isPreview);
            return diffReport;
        } else {
            persistCommands(voiceport, OPERATION_TYPE.UPDATE, isPreview);
            return voiceport;
        }
    }

    /**
     * Fills the port bean's BRI settings bean, and the two BRI OIDs on its general bean, from the
     * port's BRI configurations, and returns the BRI bean. These are the values
     * getUpdatedBRIVoicePort writes back, so running this first puts the OIDs in place for an
     * update.
     */
    public static BRISettingsBean setBRIDialog(VoicePort voiceport, com.cisco.cp.gui.voice.view.beans.VoicePortBean bean)
    throws CPException {

        BRISettingsBean bri = bean.getBriSettings();

        GeneralSettingsBean general = bean.getGeneralSetting();
        BRITrunkConfiguration voicePortConfig = null;
        BRIPhysicalPortConfig physicalPortConfig = null;
        OverlapReceiving overLapReceive = new OverlapReceiving();

        voicePortConfig = (BRITrunkConfiguration) voiceport.getVoicePortConfiguration();
        physicalPortConfig = (BRIPhysicalPortConfig) voiceport.getPhysicalPortConfiguration();
        overLapReceive = voicePortConfig.getOverlapReceiving();
        AudioTuningConfiguration audioTuningConfig = voicePortConfig.getAudioTuningConfiguration();
        EchoCancellationSettings echoConfig = audioTuningConfig.getEchoCancellationSettings();
        VoiceLevelSettings voiceLevelConfig = audioTuningConfig.getVoiceLevelSettings();

        // general settings.
        general.setBriPhysicalOid(physicalPortConfig.getOID());
        general.setBriVoiceOid(voicePortConfig.getOID());
        bri.setCallerIdNumber(voicePortConfig.getCoNumber());
        bri.setShutdownFlag(voiceport.isShutDownFlag());

        // advanced settings
        bri.setCompandingType(physicalPortConfig.getCompandType());

        // Audio settings-
        bri.setEchoCancel(echoConfig.isEchoCancellation());
        bri.setEchoTrail(echoConfig.getEchoCancellationCoverage());
        bri.setInputGain(voiceLevelConfig.getInputGainValue());
        bri.setOutputAttenuation(voiceLevelConfig.getOutputAttenuationValue());

        bri.setIsdnSwitch(physicalPortConfig.getSwitchType());
        // Clock type is read back from layer-1 emulation, the field getUpdatedBRIVoicePort writes
        // it to.
        bri.setClockType(voicePortConfig.getLayer1Emulation());
        bri.setLabel(voiceport.getName());

        bri.setNonLinearProcess(echoConfig.isNonLinearProcessing());
        bri.setTimeOut302(overLapReceive.getT302Timer());
        bri.setOverLapReceive(overLapReceive.isEnabled());
        return bri;
    }

    /**
     * The method used to either preview or persist the SAL commands for the given voice port and its physical and
     * voice port configurations.
     * 
     * @param updatedPort
     *            VoicePort
     * @param oType
     *            OPERATION_TYPE
     * @param isPreview
     *            boolean
     * @return Object the diff report when previewing, otherwise the result of the persist
     * @throws CPException
     *             if there is an exception during the persist or preview.
     */
    public static Object persistCommands(VoicePort updatedPort, OPERATION_TYPE oType, boolean isPreview) throws CPException {

        // Three commands, ordered physical configuration, voice port configuration, then the port
        // itself, all share one operation type; the array replaces the shared static field.
        commands = new Command[3];
        ServiceAccessInterface sInterface = ServiceAccessInterface.getInstance();
        Command cmdOne = new Command();
        cmdOne.setManagedResource(updatedPort.getPhysicalPortConfiguration());
        cmdOne.setOperationType(oType);
        commands[0] = cmdOne;

        Command cmdTwo = new Command();
        cmdTwo.setManagedResource(updatedPort.getVoicePortConfiguration());
        cmdTwo.setOperationType(oType);
        commands[1] = cmdTwo;

        Command cmdThree = new Command();
        cmdThree.setManagedResource(updatedPort);
        cmdThree.setOperationType(oType);
        commands[2] = cmdThree;

        // A preview returns the service's diff report without persisting; otherwise the commands
        // are persisted and the service's result is returned, which the update methods drop in
        // favour of the port.
        if (isPreview) {
            Object diffReport = sInterface.preview(commands);
            return diffReport;
        } else {
            Object returnObj = sInterface.persist(commands);
            return returnObj;
        }
    }
}
