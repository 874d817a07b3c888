package com.cisco.cp.engine.voice.dao.util;

import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.voice.datamodel.AnalogPhysicalPortConfig;
import com.cisco.cp.engine.voice.datamodel.AnalogVoicePortConfig;
import com.cisco.cp.engine.voice.datamodel.AudioTuningConfiguration;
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
import com.cisco.cp.engine.voice.datamodel.PhysicalPortConfiguration;
import com.cisco.cp.engine.voice.datamodel.TimeoutsConfiguration;
import com.cisco.cp.engine.voice.datamodel.VoiceLevelSettings;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.datamodel.VoicePortConfiguration;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

/**
 * Static helpers that turn a VoicePort's pending changesets into voice-port CLI commands. Most
 * output depends on changeset contents, so a port with no recorded changes yields only the
 * commands that ignore changesets. These are the card-change signal command and the supervisory
 * signal reset for FXO loopStart ports.
 */
public class VoicePortDeviceDAOUtil {
	/**
	 * A cLogger instance used for logging.
	 */
	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.util.VoicePortDeviceDAOUtil");
	public static CliBuilder _cliBuilder = null;
	/**
	 * TIME_OUT_CONST guards input gain and output attenuation, and TIME_NEG_CONST guards the five
	 * timeouts. A value equal to the constant yields no command for that attribute.
	 */
	private static final int TIME_OUT_CONST = 9999;
	private static final int TIME_NEG_CONST = -9999;
	private static final String CONST_GROUND_START = "groundStart";

	/**
	 * This is the method which calls the internal APIs to create the
	 * configuration script for voice-port.
	 * 
	 * @param voiceport
	 *            The voice port on which the operation is to be performed.
	 * @param confValues
	 *            The configValues object containing the configuration commands
	 *            corresponding to the datamodel changes
	 * @return configValues The configValues object containing the configuration
	 *         commands corresponding to the datamodel changes
	 */

	public static ConfigValues UpdateVoicePort(VoicePort voiceport,
			ConfigValues confValues) {
		// initialize local variables
		ConfigValues subCfg = new ConfigValues();
		VoicePortConfiguration oldVoicePortConfig = null;
		PhysicalPortConfiguration oldPhysicalPortConfig = null;

		try {
			Changeset changes[] = null;
			VoicePortConfiguration voicePortConfig = voiceport
					.getVoicePortConfiguration();
			changes = ChangesetUtil.getChangeset(voiceport);
			// Only removals, where the new value is null, are recorded; an updated or replaced
			// configuration leaves these locals null.
			for (Changeset change : changes) {
				if (VoicePort.ATTRIBUTE.VOICEPORTCONFIGURATION.ordinal() == change
						.getAttrId()) {
					if (null == change.getNewValue()) {
						oldVoicePortConfig = (VoicePortConfiguration) change
								.getOldValue();
					}
				}
				if (VoicePort.ATTRIBUTE.PHYSICALPORTCONFIGURATION.ordinal() == change
						.getAttrId()) {
					if (null == change.getNewValue()) {
						oldPhysicalPortConfig = (PhysicalPortConfiguration) change
								.getOldValue();
					}
				}
			}

			// Old configurations are captured only when the attribute was removed outright. When
			// both the physical and voice port configurations were removed, confValues is replaced
			// by a fresh object holding the removal block, so commands the caller had already put
			// in it are not in the returned object. The change block built below is added after
			// the removal block.
			if (null != oldPhysicalPortConfig && null != oldVoicePortConfig) {
				confValues = generateNoCLIs(oldPhysicalPortConfig,
						oldVoicePortConfig, voiceport);
			}

			// The location must be non-null; it is trimmed before use, as is the name used for the
			// description.
			CmdValues cmd = new CmdValues("voice-port");
			// set the port location for which the changes are to be sent to the
			// CLI
			cmd.addValue("voicePortLocation",voiceport.getLocation().trim());
			cmd.setAction(3);
			CmdValues subCmd = null;
			for (Changeset change : changes) {
				if (VoicePort.ATTRIBUTE.NAME.ordinal() == change.getAttrId()) {
					// Update the subCmds for description.
					subCmd = new CmdValues("description");
					subCmd.addValue("voicePortLabel", voiceport.getName().trim());
					subCmd.setAction(3);
					subCfg.addCmdValues(subCmd);
				}
				// create change set for shutdown.

				if (!"BRI".equals(voiceport.getTrunkType())
						&& (VoicePort.ATTRIBUTE.SHUTDOWNFLAG.ordinal() == change
								.getAttrId())) {
					// Reached only for non-BRI trunk types; BRI ports never get a shutdown command
					// from this loop.
					if (voiceport.isShutDownFlag()) {
						// set the port operation state up/down
						CmdValues cmdVal = new CmdValues("shutdown");
						cmdVal.addValue("shutDownTag", "");
						cmdVal.setAction(1);
						subCfg.addCmdValues(cmdVal);
					} else {
						// Set the port operation state up/down
						CmdValues cmdVal = new CmdValues("shutdown");
						cmdVal.addValue("shutDownTag", "");
						cmdVal.setAction(2);
						subCfg.addCmdValues(cmdVal);
					}
				}
			}
			// BRI ports get only voice level and echo settings. Every other configuration type
			// goes through the physical-port step first, which throws when the physical port
			// configuration is null.
			if (voicePortConfig instanceof BRITrunkConfiguration) {
				UpdateVoiceLevelSettingsConfiguration(voiceport, subCfg);
				UpdateEchoCancellationConfiguration(voiceport, subCfg);
			}
			// Call the other functions if the card type is analog.
			else {
				UpdateDefaultPhysicalPortConfiguration(voiceport, subCfg);
				UpdateVoiceLevelSettingsConfiguration(voiceport, subCfg);
				UpdateEchoCancellationConfiguration(voiceport, subCfg);
				// Check if the voice trunk configuration exists
				if (voicePortConfig instanceof AnalogVoicePortConfig) {
					UpdateAnalogVoicePortConfiguration(voiceport, subCfg);
				}
			}

			// Check if the subCfg has any changes if yes then add the CmdValues
			// to confValues.
			if (!subCfg.isEmpty()) {
				// The voice-port mode command is added only when at least one sub-command was
				// produced, so an update with no relevant changes adds nothing for this port.
				cmd.setModeCmdsValues(subCfg);
				confValues.addCmdValues(cmd);
			}

			// Clear the day-0 flag once configuration changes have been
			// generated.

			if (voiceport.isIsday0config()) {
				if (!subCfg.isEmpty()) {
					voiceport.setIsday0config(false);
				}
			}

		} catch (Exception E) {
			// Any failure from the helpers, including ClassCastException and NullPointerException,
			// is logged and rethrown as a RuntimeException wrapping the original.
			cpLogger.error(" Exception in VoicePortDeviceDAOUtil::getDefaultConfiguration"
					+ E);
			throw new RuntimeException(E);
		}
		return confValues;
	}

	/**
	 * Builds a separate voice-port block for a port whose physical and voice port configurations
	 * were both removed. Every sub-command is emitted unconditionally from the removed
	 * configurations' values, without consulting changesets. The physical configuration must be an
	 * AnalogPhysicalPortConfig, and the voice configuration must carry audio tuning with voice
	 * level and echo settings, or this throws.
	 */
	private static ConfigValues generateNoCLIs(
			PhysicalPortConfiguration physicalPortConfig,
			VoicePortConfiguration voicePortConfig, VoicePort voiceport) {

		ConfigValues configValues = new ConfigValues();
		ConfigValues subCfg = new ConfigValues();

		CmdValues cmd = new CmdValues("voice-port");
		cmd.addValue("voicePortLocation",voiceport.getLocation().trim());
		cmd.setAction(3);

		// The shutdown decision uses the current port's flag, not anything from the removed
		// configurations.
		if (voiceport.isShutDownFlag()) {
			CmdValues cmdVal = new CmdValues("shutdown");
			cmdVal.addValue("shutDownTag","");
			cmdVal.setAction(2);
			subCfg.addCmdValues(cmdVal);
		}

		//For signalling types
		AnalogPhysicalPortConfig analogPhysicalConfig = (AnalogPhysicalPortConfig) physicalPortConfig;
		String signal = analogPhysicalConfig.getSignallingType();

		// Null or empty signalling types get the same defaults as elsewhere: wink-start for FXS
		// with DID, loopStart otherwise.
		if (analogPhysicalConfig instanceof FXSWithDIDPhysicalPortConfig) {
			if (null == signal || "".equals(signal)) {
				// If latest signal type is null set it as wink-start.
				signal = "wink-start";
			}
			CmdValues subCmd = new CmdValues("signal");
			subCmd.addValue("didTag","did");
			subCmd.addValue("signalTag",signal);
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		} else {
			if (null == signal || "".equals(signal)) {
				// If latest signal type is null set it as loopStart.
				signal = "loopStart";
			}

			CmdValues subCmd = new CmdValues("signal");
			subCmd.addValue("signalTag",signal);
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		}

		AudioTuningConfiguration audioTuningConfig = voicePortConfig.getAudioTuningConfiguration();
		VoiceLevelSettings voiceLevelConfig = audioTuningConfig.getVoiceLevelSettings();
		EchoCancellationSettings echoConfig = audioTuningConfig.getEchoCancellationSettings();

		CmdValues subCmd = new CmdValues("battery-reversal");
		subCmd.addValue("batteryReversal", " ");
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);

		subCmd = new CmdValues("input");
		subCmd.addValue("gainTag", "gain");
		subCmd.addValue("inputGain",Integer.toString(voiceLevelConfig.getInputGainValue()));
		subCmd.setAction(2);
		subCfg.addCmdValues(subCmd);

		subCmd = new CmdValues("output");
		subCmd.addValue("attenuationTag","attenuation");
		subCmd.addValue("outputAttenuation",Integer.toString(voiceLevelConfig.getOutputAttenuationValue()));
		subCmd.setAction(2);
		subCfg.addCmdValues(subCmd);

		subCmd = new CmdValues("impedance");
		subCmd.addValue("impedanceTag",voiceLevelConfig.getImpedance());
		subCmd.setAction(2);
		subCfg.addCmdValues(subCmd);

		subCmd = new CmdValues("echo-cancel");
		subCmd.addValue("echoCancelTag", "enable");
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);

		subCmd = new CmdValues("echo-cancel");
		subCmd.addValue("coverageTag", "coverage");
		subCmd.addValue("echoCoverageTag",Integer.toString(echoConfig.getEchoCancellationCoverage()));
		subCmd.setAction(2);
		subCfg.addCmdValues(subCmd);

		subCmd = new CmdValues("non-linear");
		subCmd.addValue("nonLinearTag", "");
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);

		subCmd = new CmdValues("caller-id");
		subCmd.addValue("callerIdTag", "enable");
		subCmd.setAction(1);
		subCfg.addCmdValues(subCmd);

		// Timeout and station-id commands are only produced when the removed voice configuration
		// was an FXSTrunkConfiguration. The cast below assumes every FXSTrunkConfiguration is also
		// an AnalogVoicePortConfig.
		if (voicePortConfig instanceof com.cisco.cp.engine.voice.datamodel.FXSTrunkConfiguration) {
			AnalogVoicePortConfig analogVoicePortConfig = (AnalogVoicePortConfig) voicePortConfig;
			TimeoutsConfiguration timeOutsConfig = analogVoicePortConfig.getTimeOutsConfiguration();
			FXSTrunkConfiguration fxsTrunk=(FXSTrunkConfiguration)voicePortConfig;

			subCmd = new CmdValues("timeouts");
			subCmd.addValue("disCon", "call-disconnect");
			subCmd.addValue("timeoutsDiscon",Integer.toString(timeOutsConfig.getCallDisconnectTimeout()));
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);

			subCmd = new CmdValues("timeouts");
			subCmd.addValue("interdigitTag", "interdigit");
			subCmd.addValue("timeoutsInterdigit",Integer.toString(timeOutsConfig.getInterdigitTimeout()));
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);

			subCmd = new CmdValues("timeouts");
			subCmd.addValue("initialTag", "initial");
			subCmd.addValue("timeoutsInitial",Integer.toString(timeOutsConfig.getInitialTimeout()));
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);

			subCmd = new CmdValues("timeouts");
			subCmd.addValue("ringingTag", "ringing");
			subCmd.addValue("timeoutsRinging",Integer.toString(timeOutsConfig.getRingingTimeout()));
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);

			subCmd = new CmdValues("timeouts");
			subCmd.addValue("waitReleaseTag", "wait-release");
			subCmd.addValue("timeoutsWaitRelease",Integer.toString(timeOutsConfig.getWaitReleaseTimeout()));
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);

			// station-id attributes
			CmdValues stationId = new CmdValues("station-id");
			stationId.addValue("idTag", "number");
			stationId.addValue("stationTag",fxsTrunk.getStationIdNumber());
			stationId.setAction(2);
			subCfg.addCmdValues(stationId);
			CmdValues stationName = new CmdValues("station-id");
			stationName.addValue("idTag", "name");
			stationName.addValue("stationTag",fxsTrunk.getStationIdName());
			stationName.setAction(2);
			subCfg.addCmdValues(stationName);
		}
		cmd.setModeCmdsValues(subCfg);
		configValues.addCmdValues(cmd);

		return configValues;
	}

	/**
	 * This function is to update physical port configuration changes.
	 * 
	 * @param voiceport
	 *            The voice port on which the operation is to be performed.
	 * @param confValues
	 *            The configValues object containing the configuration commands
	 *            corresponding to the datamodel changes
	 */

	private static void UpdateDefaultPhysicalPortConfiguration(
			VoicePort voiceport, ConfigValues confValues) {

		PhysicalPortConfiguration physicalPortConfig = voiceport
				.getPhysicalPortConfiguration();

		boolean flag = false;

		// Thrown before the try, so this method's handler does not log it; UpdateVoicePort's
		// handler logs and wraps it.
		if (null == physicalPortConfig) {
			throw new RuntimeException("PhysicalPortConfiguration is NULL.");
		}

		try {
			// Check for analog ports since the signaling types and battery
			// reversal are applicable only for analog voice ports
			if (physicalPortConfig instanceof AnalogPhysicalPortConfig) {
				AnalogPhysicalPortConfig analogPhysicalConfig = (AnalogPhysicalPortConfig) physicalPortConfig;
				// Set the method level flag to true if the card is replaced
				// with another card type.

				flag = detectCardChange(voiceport);

				// After a card change, the signal command is sent whatever the changeset holds.
				// Otherwise it is sent only when the signalling type attribute itself changed.
				if (flag) {
					// Set the signaling type of the voice in the device
					UpdateChangedPortSingalType(analogPhysicalConfig, confValues);
				} else {
					// Set the signaling type of the voice in the device
					UpdateSignallingType(analogPhysicalConfig, confValues);
				}

				// Set the battery reversal state of the voice port
				// The battery reversal information is associated with common
				// card types i.e. FXS, FXSwithDID and FXO. However, the CLI for
				// battery reversal is not applicable for FXS with DID.
				if (!CONST_GROUND_START.equals(analogPhysicalConfig.getSignallingType())) {
					// Only FXO and FXS physical configurations reach UpdateBatteryReversal, and
					// only when no card change was detected and the signalling is not groundStart.
					if ((physicalPortConfig instanceof FXOPhysicalPortConfig)|| (physicalPortConfig instanceof FXSPhysicalPortConfig)) {
						if (!flag) {
							UpdateBatteryReversal(voiceport, confValues);
						}
					}
				}

				// Supervisory disconnect for FXO ports with loopStart signalling
				if (physicalPortConfig instanceof FXOPhysicalPortConfig) {
					// An FXO physical configuration is assumed to pair with an
					// FXOTrunkConfiguration. Any other voice configuration throws
					// ClassCastException, which the handler below rethrows as RuntimeException.
					FXOTrunkConfiguration fxoTrunkConfig = (FXOTrunkConfiguration) voiceport.getVoicePortConfiguration();
					FXODisconnectSupervisorySettings fxoDisconnect = fxoTrunkConfig.getSuperVisoryDisconnetSettings();
					// A null signalling type falls back to loopStart, as elsewhere.
					if (null == analogPhysicalConfig.getSignallingType() || analogPhysicalConfig.getSignallingType().equals("loopStart")) {
						UpdateFXODisconnect(fxoDisconnect, confValues);
					}
				}
			}
		} catch (Exception E) {
			cpLogger.error(" Exception in VoicePortDeviceDAOUtil::UpdateDefaultPhysicalPortConfiguration"+ E);
			throw new RuntimeException(E);
		}

		return;
	}
	/**
	 * This function is to detect whether the configured card is physically replaced with
	 * another card type
	 * 
	 * @param voiceport
	 *            The voice port on which the operation is to be performed.
	 *            
	 * @return flag if true card change is detected.           
	 */
	private static boolean detectCardChange(VoicePort voiceport) {
		// Returns true when any change to the physical port configuration attribute adds an FXS or
		// FXS-with-DID configuration where none existed before. Adding an FXO configuration, or
		// replacing an existing configuration, does not count.
		boolean flag = false;
		try {
			PhysicalPortConfiguration oldPhysicalConfig = null;
			PhysicalPortConfiguration newPhysicalConfig = null;
			Changeset changeSet[] = ChangesetUtil.getChangeset(voiceport);

			for (Changeset change : changeSet) {
				// Reset on each iteration so values from an earlier change cannot satisfy the test
				// below.
				oldPhysicalConfig = null;
				newPhysicalConfig = null;

				if (VoicePort.ATTRIBUTE.PHYSICALPORTCONFIGURATION.ordinal() == change.getAttrId()) {
					oldPhysicalConfig = (PhysicalPortConfiguration) change.getOldValue();
					newPhysicalConfig = (PhysicalPortConfiguration) change.getNewValue();
				}

				// A newly added FXS or FXS with DID configuration with no
				// previous one counts as a card change.
				if ((newPhysicalConfig instanceof com.cisco.cp.engine.voice.datamodel.FXSPhysicalPortConfig && oldPhysicalConfig == null)|| (newPhysicalConfig instanceof com.cisco.cp.engine.voice.datamodel.FXSWithDIDPhysicalPortConfig&& oldPhysicalConfig == null)) {
					flag = true;
				}
			}
		} catch (ChangesetProcessException e) {
			cpLogger.error(" Exception while detecting card change in voiceport device dao util" + e);
			e.printStackTrace();
			throw new RuntimeException(e);

		}
		return flag;
	}

	/**
	 * This function is to update the signallingtype in the voice-port instance.
	 * 
	 * @param analogPhysicalPortConfig
	 *            The AnalogPhysicalPortConfig of voicePort on which the
	 *            operation is to be performed.
	 * @param confValues
	 *            The configValues object containing the configuration commands
	 *            corresponding to the datamodel changes.
	 */

	private static void UpdateSignallingType(AnalogPhysicalPortConfig analogPhysicalPortConfig,
			ConfigValues confValues) {
		Changeset changes[] = null;
		try {

			changes = ChangesetUtil.getChangeset(analogPhysicalPortConfig);
			for (Changeset change : changes) {
				// Nothing is emitted unless the signalling type attribute is in this object's
				// changeset.
				if (AnalogPhysicalPortConfig.ATTRIBUTE.SIGNALLINGTYPE.ordinal() == change.getAttrId()) {
					String signal = analogPhysicalPortConfig.getSignallingType();
					// If no signal type is set, the default for FXS WITH DID
					// card is wink-start and for other cards it is loopStart
					if (analogPhysicalPortConfig instanceof com.cisco.cp.engine.voice.datamodel.FXSWithDIDPhysicalPortConfig) {
						if (null == signal || "".equals(signal)) {
							// If latest signal type is null set it as
							// wink-start.
							signal = "wink-start";
						}
						CmdValues subCmd = new CmdValues("signal");
						subCmd.addValue("didTag","did");
						subCmd.addValue("signalTag",signal);
						subCmd.setAction(3);
						confValues.addCmdValues(subCmd);
					} else {
						if (null == signal || "".equals(signal)) {
							// If latest signal type is null set it as
							// loopStart.
							signal = "loopStart";
						}
						CmdValues subCmd = new CmdValues("signal");
						subCmd.addValue("signalTag",signal);
						subCmd.setAction(3);
						confValues.addCmdValues(subCmd);

						// Create new command for supervisory disconnect
						if (analogPhysicalPortConfig instanceof FXOPhysicalPortConfig) {
							// On this path the supervisory command goes out for FXO on
							// groundStart. After a card change, UpdateChangedPortSingalType sends
							// it for FXO on loopStart instead.
							if (signal.equals("groundStart")) {
								subCmd = new CmdValues("supervisory");
								subCmd.addValue("disCon","disconnect");
								subCmd.setAction(2);
								confValues.addCmdValues(subCmd);
							}
						}

						// groundStart on any non-DID analog port also sends battery-reversal with
						// action 2. UpdateDefaultPhysicalPortConfiguration skips
						// UpdateBatteryReversal for the same signalling type, so the two paths
						// never both emit it.
						if (CONST_GROUND_START.equals(signal)) {
							subCmd = null;
							subCmd = new CmdValues("battery-reversal");
							subCmd.addValue("batteryReversal", "");
							subCmd.setAction(2);
							confValues.addCmdValues(subCmd);
						}
					}
				}
			}
		} catch (ChangesetProcessException E) {
			cpLogger.error(" Exception in VoicePortDeviceDAOUtil::UpdateSignallingType" + E);
			throw new RuntimeException(E);
		}
		return;
	}

	/**
	 * This function is to update the signallingtype in the voice-port instance
	 * when a different card type is configured.
	 * 
	 * @param analogPhysicalPortConfig
	 *            The AnalogPhysicalPortConfig of voicePort on which the
	 *            operation is to be performed.
	 * @param confValues
	 *            The configValues object containing the configuration commands
	 *            corresponding to the datamodel changes.
	 */
	private static void UpdateChangedPortSingalType(AnalogPhysicalPortConfig analogPhysicalPortConfig, ConfigValues confValues) {

		try {
			// No changeset is consulted here. The signal command is always produced for the
			// current or defaulted signalling type.
			String signal = analogPhysicalPortConfig.getSignallingType();
			// If no signal type is set, the default for FXS WITH DID card is
			// wink-start and for other cards it is loopStart
			if (analogPhysicalPortConfig instanceof FXSWithDIDPhysicalPortConfig) {
				if (null == signal || "".equals(signal)) {
					// If latest signal type is null set it as wink-start.
					signal = "wink-start";
				}
				CmdValues subCmd = new CmdValues("signal");
				subCmd.addValue("didTag","did");
				subCmd.addValue("signalTag",signal);
				subCmd.setAction(3);
				confValues.addCmdValues(subCmd);
			} else {
				if (null == signal || "".equals(signal)) {
					// If latest signal type is null set it as loopStart.
					signal = "loopStart";
				}
				CmdValues subCmd = new CmdValues("signal");
				subCmd.addValue("signalTag", signal);
				subCmd.setAction(3);
				confValues.addCmdValues(subCmd);

				// Create new command for supervisory disconnect

				if (analogPhysicalPortConfig instanceof FXOPhysicalPortConfig) {
					if (signal.equals("loopStart")) {
						subCmd = new CmdValues("supervisory");
						subCmd.addValue("disCon", "disconnect");
						subCmd.setAction(2);
						confValues.addCmdValues(subCmd);
					}
				}
			}
		} catch (Exception e) {
			cpLogger.error(" Exception in changing singaling type for voice port "
					+ e);
			e.printStackTrace();
			throw new RuntimeException(e);
		}
		return;
	}

	/**
	 * This function is to update the battery reversal state in the voice-port
	 * instance.
	 * 
	 * @param voiceport
	 *            The voice port on which the operation is to be performed.
	 * @param confValues
	 *            The configValues object containing the configuration commands
	 *            corresponding to the datamodel changes
	 */
	private static void UpdateBatteryReversal(VoicePort voiceport,
			ConfigValues confValues) {
		PhysicalPortConfiguration physicalPortConfig = voiceport
				.getPhysicalPortConfiguration();
		AnalogPhysicalPortConfig analogPhysicalConfig = (AnalogPhysicalPortConfig) physicalPortConfig;
		BatteryReversal batteryReversel = analogPhysicalConfig
				.getBatteryReversal();
		VoicePortConfiguration voicePortConfig = voiceport
				.getVoicePortConfiguration();
		Changeset changes[] = null;
		try {
			changes = ChangesetUtil.getChangeset(batteryReversel);
			for (Changeset change : changes) {
				if (BatteryReversal.ATTRIBUTE.ENABLEBATTERYREVERSAL.ordinal() == change
						.getAttrId()) {
					if (null != batteryReversel && null != voiceport) {
						// Not sent when the voice configuration is FXSWithDIDConfiguration,
						// whatever the physical configuration type.
						if (!(voicePortConfig instanceof com.cisco.cp.engine.voice.datamodel.FXSWithDIDConfiguration)) {
							if (batteryReversel.isEnableBatteryReversal()) {
								// enable the battery-reversal
								CmdValues subCmd = new CmdValues("battery-reversal");
								subCmd.addValue("batteryReversal", " ");
								subCmd.setAction(3);
								confValues.addCmdValues(subCmd);
							} else {
								// disable the battery-reversal
								CmdValues subCmd = new CmdValues("battery-reversal");
								subCmd.addValue("batteryReversal", " ");
								subCmd.setAction(2);
								confValues.addCmdValues(subCmd);
							}
						}
					}
				}
			}
		} catch (ChangesetProcessException e) {
			// Only logged, not rethrown, unlike the other helpers. A changeset failure here leaves
			// battery reversal out, but the rest of the port's commands are still generated.
			cpLogger.error("Exception in VoicePortDeviceDAOUtil::UpdateBatteryReversal"+ e);
		}
		return;
	}

	/**
	 * This function is to update the Supervisory disconnect CLI in the
	 * voice-port instance.
	 * 
	 * @param fxoDisconnect
	 *            The FXODisconnectSupervisorySettings on which the operation is
	 *            to be performed.
	 * @param confValues
	 *            The configValues object containing the configuration commands
	 *            corresponding to the datamodel changes
	 */

	private static void UpdateFXODisconnect(FXODisconnectSupervisorySettings fxoDisconnect,
			ConfigValues confValues) {
		Changeset changes[] = null;
		// Indexed by getDualToneOption(): 0 gives pre-connect and 1 gives mid-call. Any other
		// value throws ArrayIndexOutOfBoundsException, which the ChangesetProcessException handler
		// below does not catch, so it propagates unwrapped from this method.
		String[] fxoDisconString = { "pre-connect", "mid-call" };
		CmdValues subCmd = null;
		// flag records that the dual tone enable attribute changed while dual tone is on.
		// dualToneOptionFlag records that a dualtone command was already sent for an option
		// change. Together they send the dualtone command once when enable and option change in
		// the same changeset, in either order. With option first, flag is set later but
		// dualToneOptionFlag blocks the final send. With enable first, the option step clears
		// flag.
		boolean flag = false;
		boolean dualToneOptionFlag = false;

		try {
			changes = ChangesetUtil.getChangeset(fxoDisconnect);
			if (null != fxoDisconnect) {
				for (Changeset change : changes) {
					if (FXODisconnectSupervisorySettings.ATTRIBUTE.ENABLEDUALTONEDISCONNECT.ordinal() == change.getAttrId()
							|| FXODisconnectSupervisorySettings.ATTRIBUTE.ENABLEANYTONEDISCONNECT.ordinal() == change.getAttrId()
							|| FXODisconnectSupervisorySettings.ATTRIBUTE.DUALTONEOPTION.ordinal() == change.getAttrId()) {
						// If the FXOTrunkConfiguration is enabled->either
						// one of ENABLEDUALTONEDISCONNECT or
						// ENABLEANYTONEDISCONNECT has to be configured.

						if (fxoDisconnect.isEnableDualtoneDisconnect()) {
							if (FXODisconnectSupervisorySettings.ATTRIBUTE.ENABLEDUALTONEDISCONNECT.ordinal() == change.getAttrId()) {
								// Update the supervisory disconnect if
								// Dualtone
								// Disconnect is configured.
								// The below flag is set to check if the dual
								// tone
								// disconnect is reset or set.
								flag = true;
							}

							if (FXODisconnectSupervisorySettings.ATTRIBUTE.DUALTONEOPTION.ordinal() == change.getAttrId()) {
								// If dual tone disconnect is configured then
								// dualtone option can only be configured.
								if (flag) {
									// Reset the flag
									flag = false;
								}
								// Update the supervisory disconnect if
								// Dualtone
								// Disconnect Option is configured.

								subCmd = new CmdValues("supervisory");
								subCmd.addValue("disCon","disconnect");
								subCmd.addValue("toneType", "dualtone");
								subCmd.addValue("toneOptions",fxoDisconString[fxoDisconnect.getDualToneOption()]);
								subCmd.setAction(3);
								confValues.addCmdValues(subCmd);

								// The below flag is set to check if the dual
								// tone
								// disconnect option has been set.
								dualToneOptionFlag = true;
							}
						}

						// Update the supervisory disconnect if Anytone
						// Disconnect
						// is set.
						if (fxoDisconnect.isEnableAnytoneDisconnect()
								&& FXODisconnectSupervisorySettings.ATTRIBUTE.ENABLEANYTONEDISCONNECT.ordinal() == change.getAttrId()) {

							// If anytone and dualtone are both enabled and both changed, both
							// supervisory commands end up in confValues.
							subCmd = new CmdValues("supervisory");
							subCmd.addValue("disCon", "disconnect");
							if (fxoDisconnect.isEnableAnytoneDisconnect()) {
								subCmd.addValue("toneType", "anytone");
								subCmd.setAction(3);
								confValues.addCmdValues(subCmd);
							}
						}
					}
				}

				// If both the above values are false->it is false reset the
				// value.
				if (!fxoDisconnect.isEnableAnytoneDisconnect()
						&& !fxoDisconnect.isEnableDualtoneDisconnect()) {

					// Sent on every call while both anytone and dualtone are off, whether or not
					// any of the three attributes is in the changeset.
					subCmd = new CmdValues("supervisory");
					subCmd.addValue("disCon", "disconnect");
					subCmd.addValue("toneType","signal");
					subCmd.setAction(3);
					confValues.addCmdValues(subCmd);
				}

				// If dual tone disconnect was enabled without an option
				// change, send the dual tone command with the current option
				if (flag && !dualToneOptionFlag	&& fxoDisconnect.isEnableDualtoneDisconnect()) {
					// Covers dual tone being switched on without an option change. The current
					// option is sent with it, under the same index limits as above.
					subCmd = new CmdValues("supervisory");

					subCmd.addValue("disCon", "disconnect");
					subCmd.addValue("toneType", "dualtone");
					subCmd.addValue("toneOptions",fxoDisconString[fxoDisconnect.getDualToneOption()]);
					subCmd.setAction(3);
					confValues.addCmdValues(subCmd);
				}
			}
		} catch (ChangesetProcessException e) {
			cpLogger.error("Exception in VoicePortDeviceDAOUtil::UpdateFXODisconnect"+ e);
			throw new RuntimeException(e);
		}
		return;

	}

	/**
	 * This function is to update the voiceLevelSettings configuration changes.
	 * 
	 * @param voiceport
	 *            The voice port on which the operation is to be performed.
	 * @param confValues
	 *            The configValues object containing the configuration commands
	 *            corresponding to the datamodel changes
	 */

	private static void UpdateVoiceLevelSettingsConfiguration(
			VoicePort voiceport, ConfigValues confValues) {

		VoicePortConfiguration voicePortConfig = voiceport
				.getVoicePortConfiguration();
		AudioTuningConfiguration audioTuningConfig = voicePortConfig
				.getAudioTuningConfiguration();
		VoiceLevelSettings voiceLevelConfig = audioTuningConfig
				.getVoiceLevelSettings();

		Changeset changes[] = null;
		try {
			changes = ChangesetUtil.getChangeset(voiceLevelConfig);
			for (Changeset change : changes) {
				if (null != voiceLevelConfig) {

					if (VoiceLevelSettings.ATTRIBUTE.INPUTGAINVALUE.ordinal() == change
							.getAttrId()) {
						// Any other value, including a negative one, is sent as a decimal string;
						// for example, -3 becomes "-3".
						if (voiceLevelConfig.getInputGainValue() != TIME_OUT_CONST) {
							// update CLIs only if inputGainvalue is not equal
							// to
							// 9999

							CmdValues subCmd = new CmdValues("input");
							subCmd.addValue("gainTag", "gain");
							subCmd.addValue("inputGain", Integer.toString(voiceLevelConfig.getInputGainValue()));
							subCmd.setAction(3);
							confValues.addCmdValues(subCmd);
						}
					}

					if (VoiceLevelSettings.ATTRIBUTE.OUTPUTATTENUATIONVALUE.ordinal() == change
							.getAttrId()) {
						if (voiceLevelConfig.getOutputAttenuationValue() != TIME_OUT_CONST) {
							// Update CLIs only if OutputattenuationValue is not
							// equal to 9999

							CmdValues subCmd = new CmdValues("output");
							subCmd.addValue("attenuationTag", "attenuation");
							subCmd.addValue("outputAttenuation",
									Integer.toString(voiceLevelConfig.getOutputAttenuationValue()));
							subCmd.setAction(3);
							confValues.addCmdValues(subCmd);
						}
					}

					if (VoiceLevelSettings.ATTRIBUTE.IMPEDANCE.ordinal() == change
							.getAttrId()) {

						// Impedance is never sent for BRI trunks, and a null impedance produces no
						// command.
						if (!(voicePortConfig instanceof BRITrunkConfiguration)) {

							if (null != voiceLevelConfig.getImpedance()) {
								// Do not update the CLI if impedance is null
								CmdValues subCmd = new CmdValues("impedance");
								subCmd.addValue("impedanceTag",voiceLevelConfig.getImpedance());
								subCmd.setAction(3);
								confValues.addCmdValues(subCmd);
							}
						}
					}
				}
			}
		} catch (ChangesetProcessException e) {
			cpLogger.error("Exception in VoicePortDeviceDAOUtil::UpdateVoiceLevelSettingsConfiguration"+ e);
			throw new RuntimeException(e);
		}

		return;
	}

	/**
	 * This function is to update the echo cancellation configuration changes.
	 * 
	 * @param voiceport
	 *            The voice port on which the operation is to be performed.
	 * @param confValues
	 *            The configValues object containing the configuration commands
	 *            corresponding to the datamodel changes
	 */

	private static void UpdateEchoCancellationConfiguration(
			VoicePort voiceport, ConfigValues confValues) {

		VoicePortConfiguration voicePortConfig = voiceport
				.getVoicePortConfiguration();
		AudioTuningConfiguration audioTuningConfig = voicePortConfig
				.getAudioTuningConfiguration();
		EchoCancellationSettings echoConfig = audioTuningConfig
				.getEchoCancellationSettings();
		Changeset changes[] = null;

		try {

			changes = ChangesetUtil.getChangeset(echoConfig);
			for (Changeset change : changes) {
				if (null != echoConfig) {
					if (EchoCancellationSettings.ATTRIBUTE.ECHOCANCELLATION
							.ordinal() == change.getAttrId()) {
						if (echoConfig.isEchoCancellation()) {

							CmdValues subCmd = new CmdValues("echo-cancel");
							subCmd.addValue("echoCancelTag", "enable");
							subCmd.setAction(3);
							confValues.addCmdValues(subCmd);
						} else {

							CmdValues subCmd = new CmdValues("echo-cancel");
							subCmd.addValue("echoCancelTag", "enable");
							subCmd.setAction(2);
							confValues.addCmdValues(subCmd);
						}
					}
					// Coverage is sent on every change of that attribute with no excluded value,
					// unlike gain, attenuation and timeouts.
					if (EchoCancellationSettings.ATTRIBUTE.ECHOCANCELLATIONCOVERAGE
							.ordinal() == change.getAttrId()) {
						// For echo cancellation coverage
						CmdValues subCmd1 = new CmdValues("echo-cancel");
						subCmd1.addValue("coverageTag", "coverage");
						subCmd1.addValue("echoCoverageTag",Integer.toString(echoConfig.getEchoCancellationCoverage()));
						subCmd1.setAction(3);
						confValues.addCmdValues(subCmd1);
					}
					if (EchoCancellationSettings.ATTRIBUTE.NONLINEARPROCESSING
							.ordinal() == change.getAttrId()) {
						// For non-linear processing
						if (echoConfig.isNonLinearProcessing()) {
							CmdValues nonLinear = new CmdValues("non-linear");
							nonLinear.addValue("nonLinearTag", "");
							nonLinear.setAction(1);
							confValues.addCmdValues(nonLinear);
						} else {
							CmdValues nonLinear = new CmdValues("non-linear");
							nonLinear.addValue("nonLinearTag", "");
							nonLinear.setAction(2);
							confValues.addCmdValues(nonLinear);
						}

					}
				}
			}
		} catch (ChangesetProcessException e) {
			cpLogger.error("Exception in VoicePortDeviceDAOUtil::UpdateEchoCancellationConfiguration"+ e);
			throw new RuntimeException(e);

		}

		return;
	}

	/**
	 * This function is to update the Analog Voice Port configuration changes.
	 * 
	 * @param voiceport
	 *            The voice port on which the operation is to be performed.
	 * @param confValues
	 *            The configValues object containing the configuration commands
	 *            corresponding to the datamodel changes
	 */

	private static void UpdateAnalogVoicePortConfiguration(
			VoicePort voiceport, ConfigValues confValues) {

		VoicePortConfiguration voiceportConfig = voiceport
				.getVoicePortConfiguration();

		AnalogVoicePortConfig analogVoicePortConfig = null;
		// Throws ClassCastException for a non-analog configuration; UpdateVoicePort only calls
		// this for AnalogVoicePortConfig.
		analogVoicePortConfig = (AnalogVoicePortConfig) voiceportConfig;
		TimeoutsConfiguration timeOutsConfig = analogVoicePortConfig
				.getTimeOutsConfiguration();
		try {

			// Caller-id is not handled for FXSWithDIDConfiguration. For other analog trunks, only
			// a change to the enable flag emits a command.
			if (!(voiceportConfig instanceof FXSWithDIDConfiguration)) {

				Changeset[] newChanges = ChangesetUtil.getChangeset(analogVoicePortConfig);
				for (Changeset change : newChanges) {
					if (AnalogVoicePortConfig.ATTRIBUTE.ENABLECALLERID.ordinal() == change.getAttrId()) {

						if (null != analogVoicePortConfig) {
							if (analogVoicePortConfig.isEnableCallerId()) {
								CmdValues callerId = new CmdValues("caller-id");
								callerId.addValue("callerIdTag", "enable");
								callerId.setAction(3);
								confValues.addCmdValues(callerId);
							} else {
								CmdValues callerId = new CmdValues("caller-id");
								callerId.addValue("callerIdTag", "enable");
								callerId.setAction(2);
								confValues.addCmdValues(callerId);
							}
						}
					}
				}

			}
			// FXOTrunkConfiguration update
			if (voiceportConfig instanceof FXOTrunkConfiguration) {
				// Timeout commands come only from this branch and the FXSTrunkConfiguration
				// branch; other analog configurations get none.
				FXOTrunkConfiguration fxoConfig = (FXOTrunkConfiguration) voiceportConfig;
				Changeset[] changes = null;
				changes = ChangesetUtil.getChangeset(fxoConfig);

				for (Changeset change : changes) {
					if (FXOTrunkConfiguration.ATTRIBUTE.TERMINATIONNUMBER
							.ordinal() == change.getAttrId()) {
						// A change to a null termination number produces no command.
						if (null != fxoConfig.getTerminationNumber()) {
							CmdValues fxoTerm = new CmdValues("connection");
							fxoTerm.addValue("numberTag", "plar");
							fxoTerm.addValue("destinationTag",fxoConfig.getTerminationNumber());
							fxoTerm.setAction(3);
							confValues.addCmdValues(fxoTerm);
						}
					}
				}
				// Update the timerConfiguration
				UpdateTimerConfiguration(timeOutsConfig, confValues);
			}
			if (voiceportConfig instanceof com.cisco.cp.engine.voice.datamodel.FXSTrunkConfiguration) {
				FXSTrunkConfiguration fxsTrunk = (FXSTrunkConfiguration) voiceportConfig;
				Changeset changes[] = null;
				changes = ChangesetUtil.getChangeset(fxsTrunk);

				for (Changeset change : changes) {
					if (FXSTrunkConfiguration.ATTRIBUTE.STATIONIDNUMBER
							.ordinal() == change.getAttrId()) {
						if (null != fxsTrunk.getStationIdNumber()) {
							CmdValues stationId = new CmdValues("station-id");
							stationId.addValue("idTag", "number");
							stationId.addValue("stationTag",fxsTrunk.getStationIdNumber());
							stationId.setAction(3);
							confValues.addCmdValues(stationId);
						}
					} else if (FXSTrunkConfiguration.ATTRIBUTE.STATIONIDNAME.ordinal() == change.getAttrId()) {
						// A change to a null station name produces no command, as with the number
						// above.
						if (null != fxsTrunk.getStationIdName()) {
							CmdValues stationName = new CmdValues("station-id");
							stationName.addValue("idTag", "name");
							stationName.addValue("stationTag", fxsTrunk.getStationIdName());
							stationName.setAction(3);
							confValues.addCmdValues(stationName);
						}
					}
				}
				// Update the timerConfiguration
				UpdateTimerConfiguration(timeOutsConfig, confValues);
			}
		} catch (ChangesetProcessException e) {
			cpLogger.error("Exception in VoicePortDeviceDAOUtil::UpdateAnalogVoicePortConfiguration"+ e);
			throw new RuntimeException(e);
		}

		return;
	}

	/**
	 * This function is to update the timeout configuration changes.
	 * 
	 * @param timeOutsConfig
	 *            The timeouts configuration on which the operation is to be
	 *            performed.
	 * @param confValues
	 *            The configValues object containing the configuration commands
	 *            corresponding to the datamodel changes
	 */

	private static void UpdateTimerConfiguration(
			TimeoutsConfiguration timeOutsConfig, ConfigValues confValues) {

		Changeset changes[] = null;
		try {
			changes = ChangesetUtil.getChangeset(timeOutsConfig);
			for (Changeset change : changes) {
				if (null != timeOutsConfig) {
					if (TimeoutsConfiguration.ATTRIBUTE.CALLDISCONNECTTIMEOUT.ordinal() == change.getAttrId()) {
						// -9999 is the only excluded value. Because of the else-if chain, each
						// change entry matches at most one timeout attribute.
						if (timeOutsConfig.getCallDisconnectTimeout() != TIME_NEG_CONST) {
							CmdValues subCmd = new CmdValues("timeouts");
							subCmd.addValue("disCon", "call-disconnect");
							subCmd.addValue("timeoutsDiscon", Integer
									.toString(timeOutsConfig.getCallDisconnectTimeout()));
							subCmd.setAction(3);
							confValues.addCmdValues(subCmd);
						}
					} else if (TimeoutsConfiguration.ATTRIBUTE.INTERDIGITTIMEOUT
							.ordinal() == change.getAttrId()) {
						if (timeOutsConfig.getInterdigitTimeout() != TIME_NEG_CONST) {
							CmdValues subCmd = new CmdValues("timeouts");
							subCmd.addValue("interdigitTag", "interdigit");
							subCmd.addValue("timeoutsInterdigit", Integer
									.toString(timeOutsConfig.getInterdigitTimeout()));
							subCmd.setAction(3);
							confValues.addCmdValues(subCmd);
						}
					} else if (TimeoutsConfiguration.ATTRIBUTE.INITIALTIMEOUT
							.ordinal() == change.getAttrId()) {
						if (timeOutsConfig.getInitialTimeout() != TIME_NEG_CONST) {
							CmdValues subCmd = new CmdValues("timeouts");
							subCmd.addValue("initialTag", "initial");
							subCmd.addValue("timeoutsInitial", Integer
									.toString(timeOutsConfig.getInitialTimeout()));
							subCmd.setAction(3);
							confValues.addCmdValues(subCmd);
						}
					} else if (TimeoutsConfiguration.ATTRIBUTE.RINGINGTIMEOUT
							.ordinal() == change.getAttrId()) {
						if (timeOutsConfig.getRingingTimeout() != TIME_NEG_CONST) {
							CmdValues subCmd = new CmdValues("timeouts");
							subCmd.addValue("ringingTag", "ringing");
							subCmd.addValue("timeoutsRinging", Integer
									.toString(timeOutsConfig.getRingingTimeout()));
							subCmd.setAction(3);
							confValues.addCmdValues(subCmd);
						}
					} else if (TimeoutsConfiguration.ATTRIBUTE.WAITRELEASETIMEOUT
							.ordinal() == change.getAttrId()) {
						if (timeOutsConfig.getWaitReleaseTimeout() != TIME_NEG_CONST) {
							CmdValues subCmd = new CmdValues("timeouts");
							subCmd.addValue("waitReleaseTag", "wait-release");
							subCmd.addValue("timeoutsWaitRelease", Integer
									.toString(timeOutsConfig.getWaitReleaseTimeout()));
							subCmd.setAction(3);
							confValues.addCmdValues(subCmd);
						}
					}
				}
			}
		} catch (ChangesetProcessException e) {
			cpLogger.error("Exception in VoicePortDeviceDAOUtil::UpdateTimerConfiguration"+ e);
			throw new RuntimeException(e);

		}

		return;
	}
}
