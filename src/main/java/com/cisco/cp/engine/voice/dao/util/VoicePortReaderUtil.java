/*
 * Reads a voice port's mode sub-commands from parsed CLI values and turns them into configuration
 * objects linked to a VoicePort. Callers first create the shared settings objects with
 * initializeCounterPointObjects and the physical and trunk configuration pair for the port's trunk
 * type with initializeManagedResources. They then fill defaults and parsed values and finally link
 * everything with createMRFromType. The methods share state only through the instance fields, and
 * the init methods replace those fields. Most branch choices depend on the trunk type string and
 * on checkIfCardIsDID, which scans the same sub-commands for a DID signal.
 */
package com.cisco.cp.engine.voice.dao.util;

import com.cisco.cp.engine.util.DeviceConfig;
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
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

public class VoicePortReaderUtil {

	public static final CPLogger cpLogger = new CPLogger(VoicePortReaderUtil.class.getName());

	/**
	 * Settings objects shared by every trunk type; initializeCounterPointObjects creates them and
	 * the populate methods fill them in place.
	 */
	protected AudioTuningConfiguration audioTuningConfig = null;
	protected EchoCancellationSettings echoConfig = null;
	protected JitterBufferSettings jitterConfig = null;
	protected VoiceLevelSettings voiceLevelConfig = null;
	protected BatteryReversal batteryReversalSettings = null;
	protected FXODisconnectSupervisorySettings superVisoryDisconnetSettings = null;
	protected TimeoutsConfiguration timeOutsConfig = null;
	protected OverlapReceiving overLapReceive = null;
	/**
	 * Only the pair matching the port's trunk type is created by initializeManagedResources; the
	 * pairs for other types keep their previous value, null on a fresh instance.
	 */
	private FXOPhysicalPortConfig fxoPhysicalConfig = null;
	private FXOTrunkConfiguration fxoVoiceConfig = null;
	private FXSPhysicalPortConfig fxsPhysicalConfig = null;
	private FXSTrunkConfiguration fxsVoiceConfig = null;
	private FXSWithDIDConfiguration fxsDIDVoiceConfig = null;
	private FXSWithDIDPhysicalPortConfig fxsDIDPhysicalConfig = null;
	/**
	 * No initializer in this class assigns the BRI pair, so it must be set before createMRFromType
	 * reaches its BRI branch.
	 */
	protected BRITrunkConfiguration briVoicePortConfig = null;
	protected BRIPhysicalPortConfig briPhysicalPortConfig = null;
	private final int INITIAL_CONST = 10;
	private final int RINGING_CONST = 180;
	private final int DISCONNECT_CONST = 60;
	private final int WAITRELEASE_CONST = 60;

	/**
	 * populates all the MRs which are part of composition. Down the line these
	 * objects will be associated to respective MRs.
	 * 
	 */
	public void initializeCounterPointObjects() {
		// A failing constructor is only logged, so the fields after it keep their previous values.
		try{
			audioTuningConfig = new AudioTuningConfiguration();
			echoConfig = new EchoCancellationSettings();
			jitterConfig = new JitterBufferSettings();
			voiceLevelConfig = new VoiceLevelSettings();
			batteryReversalSettings = new BatteryReversal();
			superVisoryDisconnetSettings = new FXODisconnectSupervisorySettings();
			timeOutsConfig = new TimeoutsConfiguration();
		}catch(Exception e){
			cpLogger.error("Error while initialising counterpoint objects in voiceport reader",e);
		}
	}

	public void initializeManagedResources(VoicePort voiceport, CmdValues cmdValues, boolean isOnlyDID){
		try{
		// The DID check reads the same sub-commands, so cmdValues must be non-null before the try
		// body can do anything.
		boolean flag = checkIfCardIsDID(cmdValues);
		// FXO is tested first, so isOnlyDID matters only for other types; for example, type "FXS"
		// with isOnlyDID true gets the DID pair, not the FXS pair.
		if("FXO".equals(voiceport.getTrunkType())){
			fxoPhysicalConfig = new FXOPhysicalPortConfig();
			fxoVoiceConfig = new FXOTrunkConfiguration();	
		}else if(isOnlyDID){
			fxsDIDPhysicalConfig = new FXSWithDIDPhysicalPortConfig();
			fxsDIDVoiceConfig = new FXSWithDIDConfiguration();	
		}else if("FXS".equals(voiceport.getTrunkType()) || ("FXS-DID".equals(voiceport.getTrunkType()) && !flag)){
			fxsVoiceConfig = new FXSTrunkConfiguration();
			fxsPhysicalConfig = new FXSPhysicalPortConfig();
		}else if("FXS-DID".equals(voiceport.getTrunkType()) && flag){
			fxsDIDPhysicalConfig = new FXSWithDIDPhysicalPortConfig();
			fxsDIDVoiceConfig = new FXSWithDIDConfiguration();	
		}
		}catch(Exception e){
			cpLogger.error("Error while initialising MR objects in voiceport reader",e);
		}
	}


	public VoicePort populateManatoryDefaultValues(VoicePort voiceport, CmdValues cmdValue, boolean isOnlyDID){

		String type = voiceport.getTrunkType();
		boolean flag = checkIfCardIsDID(cmdValue);
		// The branches mirror initializeManagedResources, which must run first with the same
		// arguments or the targeted field is null. DID-only ports default to wink-start and the
		// others to loopStart; a parsed signal command can overwrite these later.
		if(isOnlyDID && !"FXO".equals(type)){
			fxsDIDPhysicalConfig.setSignallingType("wink-start");
		}else if("FXS".equals(voiceport.getTrunkType()) || ("FXS-DID".equals(voiceport.getTrunkType()) && !flag)){
			fxsPhysicalConfig.setSignallingType("loopStart");
		}else if("FXO".equals(type)){
			fxoPhysicalConfig.setSignallingType("loopStart");
		}else if("FXS-DID".equals(type) && flag){
			fxsDIDPhysicalConfig.setSignallingType("loopStart");
		}
		// The port itself is returned unchanged; the defaults stay in the configuration fields
		// until createMRFromType links them.
		return voiceport;
	}


	/**
	 * populates all the data models which will be associated to MRs.
	 * 
	 */
	public void populateAllCounterpointDataModels(CmdValues cmdValue)  {

		if(cmdValue == null){
			cpLogger.error("CmdValues object null in voiceport reader utils");
		}
		// Battery reversal and timeouts rethrow their failures as RuntimeException, caught here,
		// so a failure in one skips every later step in this block.
		try{
			populateBatteryReversal(cmdValue);
			populateTimeOutConfig(cmdValue);
			audioTuningConfig = populateAudioTuning(cmdValue, audioTuningConfig);
		}catch(Exception npe){
			cpLogger.error("Null values in populateAllCounterpointDataModels",npe);
		}

	}


	/**
	 *  populates data models into MR and associates them to the voice port.
	 * 
	 */

	public VoicePort createMRFromType(CmdValues cmdValues, VoicePort voicePort, DeviceConfig dev, boolean isOnlyDID) {

		if(cmdValues == null || voicePort == null){
			cpLogger.error("CmdValues object null in voiceport reader utils");
		}
		// The flag must be computed the same way as in the earlier init calls so the branches
		// below pick the same pair that was created.
		boolean flag = checkIfCardIsDID(cmdValues);	
		// dev must be non-null; the same device object is set on each configuration linked below.
		CPNetworkEntity device = dev.getDevice();
		try{
			// Signal and caller-ID parsing run only when the port has sub-commands; otherwise the
			// defaults from populateManatoryDefaultValues remain.
			if(cmdValues.getModeCmdsValues().numCmds() > 0){
				populateSignalType(cmdValues, voicePort, flag);
				populateCallerID(cmdValues, voicePort, flag);
			}


			// FXO additionally reads disconnect supervision and the connection number, and it is
			// the only branch that sets the device on the port itself.
			if("FXO".equals(voicePort.getTrunkType())){	
				populateFXODisconnect(superVisoryDisconnetSettings, cmdValues);
				populatePLARNumber(cmdValues);
				fxoVoiceConfig.associateAudioTuningConfiguration(audioTuningConfig);
				fxoVoiceConfig.associateSuperVisoryDisconnetSettings(superVisoryDisconnetSettings);
				fxoVoiceConfig.associateTimeOutsConfiguration(timeOutsConfig);	
				fxoVoiceConfig.setDevice(device);
				fxoPhysicalConfig.associateBatteryReversal(batteryReversalSettings);
				fxoPhysicalConfig.setDevice(device);
				voicePort.setDevice(device);
				voicePort.associatePhysicalPortConfiguration(fxoPhysicalConfig);
				voicePort.associateVoicePortConfiguration(fxoVoiceConfig);	

			}else if(isOnlyDID){
				// Reached for any non-FXO port when isOnlyDID is true, whatever its trunk type
				// string, matching the pair created by initializeManagedResources.
				fxsDIDPhysicalConfig.associateBatteryReversal(batteryReversalSettings);
				fxsDIDPhysicalConfig.setDevice(device);
				fxsDIDVoiceConfig.associateAudioTuningConfiguration(audioTuningConfig);
				fxsDIDVoiceConfig.associateTimeOutsConfiguration(timeOutsConfig);	
				fxsDIDVoiceConfig.setDevice(device);
				voicePort.associatePhysicalPortConfiguration(fxsDIDPhysicalConfig);
				voicePort.associateVoicePortConfiguration(fxsDIDVoiceConfig);

			}else if(("FXS-DID".equals(voicePort.getTrunkType()) && !flag) || "FXS".equals(voicePort.getTrunkType())){
				// Station ids are read only for the plain FXS pair, since only that trunk
				// configuration receives them.
				populateStationConfig(cmdValues);
				fxsVoiceConfig.associateAudioTuningConfiguration(audioTuningConfig);
				fxsVoiceConfig.associateTimeOutsConfiguration(timeOutsConfig);	
				fxsVoiceConfig.setDevice(device);
				fxsPhysicalConfig.associateBatteryReversal(batteryReversalSettings);
				fxsPhysicalConfig.setDevice(device);
				voicePort.associatePhysicalPortConfiguration(fxsPhysicalConfig);
				voicePort.associateVoicePortConfiguration(fxsVoiceConfig);
			}else if("FXS-DID".equals(voicePort.getTrunkType()) && flag){
				fxsDIDPhysicalConfig.associateBatteryReversal(batteryReversalSettings);
				fxsDIDPhysicalConfig.setDevice(device);
				fxsDIDVoiceConfig.associateAudioTuningConfiguration(audioTuningConfig);
				fxsDIDVoiceConfig.associateTimeOutsConfiguration(timeOutsConfig);	
				fxsDIDVoiceConfig.setDevice(device);
				voicePort.associatePhysicalPortConfiguration(fxsDIDPhysicalConfig);
				voicePort.associateVoicePortConfiguration(fxsDIDVoiceConfig);
			}else if("BRI".equals(voicePort.getTrunkType())){
				// BRI gets audio tuning only, with no timeouts or battery reversal linked.
				briVoicePortConfig.associateAudioTuningConfiguration(audioTuningConfig);
				briVoicePortConfig.setDevice(device);
				briPhysicalPortConfig.setDevice(device);
				voicePort.associatePhysicalPortConfiguration(briPhysicalPortConfig);
				voicePort.associateVoicePortConfiguration(briVoicePortConfig);
			}
		}catch(Exception npe){
			cpLogger.error("Error in createMRFromType", npe);

		}
		// Failures inside the branches are only logged, so the port may be returned with only part
		// of its configuration linked.
		return voicePort;
	}

	/** populate FXO Disconnect settings MRs from cli.
	 */
	private void populateFXODisconnect(FXODisconnectSupervisorySettings fxoDiscon, CmdValues cmdValue){

		if(fxoDiscon== null || cmdValue == null){
			cpLogger.error("FXOSuperVisoryDisconnect object is null");
		}
		try{

		// A position in this array is the dual-tone option code: "pre-connect" gives 0 and
		// "mid-call" gives 1.
		String[] fxoDisconString = { "pre-connect", "mid-call" };
		ConfigValues modeConfigValues = cmdValue.getModeCmdsValues();
		for(int i=0 ; i < modeConfigValues.numCmds() ; i++){
			CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
			// Any supervisory command turns disconnect supervision on. The tone type then enables
			// dual-tone or any-tone, and an unknown or missing tone type leaves both tone flags as
			// they were.
			if(subCmdValues.getCmdName().equals("supervisory")){
				fxoDiscon.setSupervisoryDisconnect(true);
				String tone = subCmdValues.getValue("toneType");
				if(tone != null){
					if("dualtone".equals(tone)){
						fxoDiscon.setEnableDualtoneDisconnect(true);
						String toneOption = subCmdValues.getValue("toneOptions");
						if(toneOption != null)
							fxoDiscon.setDualToneOption(returnIndexOf(fxoDisconString,toneOption));
					} else if("anytone".equals(tone)){
						fxoDiscon.setEnableAnytoneDisconnect(true);
					}
				}

			}
		}
		}catch(Exception e){
			// Errors are only logged, so settings applied before the failure remain.
			cpLogger.error("Error while creating MR from CLI");

		} 

	}

	/**
	 * populate FXS station config from cli.
	 */
	private void populateStationConfig(CmdValues cmdValue){
		String idTag = null;
		String stationValue = null;
		if(cmdValue == null){
			cpLogger.error("cmdValue is null");
		}
		try{
			ConfigValues modeConfigValues = cmdValue.getModeCmdsValues();
			for(int i=0 ; i < modeConfigValues.numCmds() ; i++){
				CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
				if(subCmdValues.getCmdName().equals("station-id")){
					idTag = subCmdValues.getValue("idTag");
					stationValue = subCmdValues.getValue("stationTag");

					// Both tags are required; an idTag of "number" sets the station number and
					// "name" sets the station name, and a later station-id command overwrites an
					// earlier one.
					if(idTag != null && stationValue != null){
						if("number".equals(idTag)){
							fxsVoiceConfig.setStationIdNumber(stationValue);
						}
						if("name".equals(idTag)){
							fxsVoiceConfig.setStationIdName(stationValue);
						}
					}
				}
			}
		}catch(Exception e){
			cpLogger.error("Error while creating MR from CLI");

		}
	}

	private void populatePLARNumber(CmdValues cmdValue){
		String destination = null;
		try{
			ConfigValues modeConfigValues = cmdValue.getModeCmdsValues();
			for(int i=0 ; i < modeConfigValues.numCmds() ; i++){
				CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
				// Each connection command overwrites the termination number, so the last one wins;
				// a missing destinationTag stores null.
				if(subCmdValues.getCmdName().equals("connection")){
					destination = subCmdValues.getValue("destinationTag");
					fxoVoiceConfig.setTerminationNumber(destination);
				}
			}
		}catch(Exception e){
			cpLogger.error("Error while creating MR from CLI");
		}
	}


	// a card counts as DID when a signal command carries the DID keyword
	private boolean checkIfCardIsDID(CmdValues cmdValues){
		boolean signal = false;
		boolean stationFlag = false;
		// signal is reassigned on each signal command, so only the last one counts. A signal with
		// didTag followed by one without gives false, and a port with station-id but no signal
		// command also gives false.
		ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
		for(int i=0 ; i < modeConfigValues.numCmds() ; i++){
			CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
			if(subCmdValues.getCmdName().equals("signal")){
				signal = subCmdValues.containsKey("didTag");
				stationFlag = true;
			}if(subCmdValues.getCmdName().equals("station-id")){
				stationFlag = true;
			}
		}

		return (signal && stationFlag);
	}

	private void populateSignalType(CmdValues cmdValue, VoicePort voiceport, boolean flag){

		try{
			String type = voiceport.getTrunkType();
			ConfigValues modeConfigValues = cmdValue.getModeCmdsValues();
			for(int i=0 ; i < modeConfigValues.numCmds() ; i++){
				CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
				if(subCmdValues.getCmdName().equals("signal")){
					// A DID port with an empty or missing signalTag falls back to wink-start, and
					// the other types fall back to loopStart. Ports with no signal command keep
					// their earlier defaults.
					if("FXS-DID".equals(type) && flag){
						String signal = subCmdValues.getValue("signalTag");
						if(signal == null || "".equals(signal)){
							signal = "wink-start";
						}
						if(subCmdValues.getCmdName().equals("signal")){
							fxsDIDPhysicalConfig.setSignallingType(signal);
						}
					}else if("FXO".equals(type) || "FXS".equals(type) || ("FXS-DID".equals(type) && !flag)){
						String signal = subCmdValues.getValue("signalTag");
						if(signal == null || "".equals(signal)){
							signal = "loopStart";
						}
						if(subCmdValues.getCmdName().equals("signal")){
							if("FXO".equals(type)){
								fxoPhysicalConfig.setSignallingType(signal);
							}else if("FXS".equals(type) || ("FXS-DID".equals(type) && !flag)){
								fxsPhysicalConfig.setSignallingType(signal);
							}
						}else{
							if("FXO".equals(type)){
								fxoPhysicalConfig.setSignallingType("loopStart");
							}else if("FXS".equals(type) || ("FXS-DID".equals(type) && !flag)){
								fxsPhysicalConfig.setSignallingType("loopStart");
							}
						}			
					}
				}
			}
		}catch(Exception e){
			cpLogger.error("Error while creating MR from CLI");
		} 
	}

	private void populateCallerID(CmdValues cmdValue, VoicePort voiceport, boolean flag){
		try{
			ConfigValues modeConfigValues = cmdValue.getModeCmdsValues();
			for(int i=0 ; i < modeConfigValues.numCmds() ; i++){
				CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
				// Any caller-id command enables caller ID on the trunk configuration of the port's
				// type; nothing in this loop disables it.
				if(subCmdValues.getCmdName().equals("caller-id")){
					if("FXO".equals(voiceport.getTrunkType())){
						fxoVoiceConfig.setEnableCallerId(true);
					}else if("FXS".equals(voiceport.getTrunkType()) || ("FXS-DID".equals(voiceport.getTrunkType()) && !flag)){
						fxsVoiceConfig.setEnableCallerId(true);
					}else if("FXS-DID".equals(voiceport.getTrunkType()) && flag){
						fxsDIDVoiceConfig.setEnableCallerId(true);
					}
				}
			}
		}catch(Exception e){
			cpLogger.error("Error while creating MR from CLI");
		} 
	}

	private void populateBatteryReversal(CmdValues cmdValue){
		try{
			ConfigValues modeConfigValues = cmdValue.getModeCmdsValues();
			for(int i=0 ; i < modeConfigValues.numCmds() ; i++){
				CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
				// Only the negated form changes the setting, to disabled; a positive
				// battery-reversal command leaves the object's own default.
				if(subCmdValues.getCmdName().equals("battery-reversal") && subCmdValues.isNoCmd()){
					batteryReversalSettings.setEnableBatteryReversal(false);
				}
			}
		}catch(Exception e){
			cpLogger.error("Error while creating MR from CLI");
			// Rethrowing lets populateAllCounterpointDataModels stop before timeouts and audio
			// tuning.
			throw new RuntimeException(e);
		} 
	}

	private void populateTimeOutConfig(CmdValues cmdValue){
		if(cmdValue == null){
			cpLogger.error("cmdValue is null");
		}
		try{

			ConfigValues modeConfigValues = cmdValue.getModeCmdsValues();
			for(int i=0 ; i < modeConfigValues.numCmds() ; i++){
				CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
				if(subCmdValues.getCmdName().equals("timeouts")){
					// Presence is tested with one key and the number is read from another, so
					// disCon gates timeoutsDiscon; a value of "15" sets 15. A missing or
					// non-numeric value makes Integer.parseInt throw, which is rethrown.
					if(subCmdValues.containsKey("disCon")){
						String calldisconnect = subCmdValues.getValue("timeoutsDiscon");
						timeOutsConfig.setCallDisconnectTimeout(Integer.parseInt(calldisconnect));
					}
					if(subCmdValues.containsKey("initialTag")){
						String initial = subCmdValues.getValue("timeoutsInitial");
						timeOutsConfig.setInitialTimeout(Integer.parseInt(initial));
					}

					if(subCmdValues.containsKey("ringingTag")){
						String ringing = subCmdValues.getValue("timeoutsRinging");
						timeOutsConfig.setRingingTimeout(Integer.parseInt(ringing));
					}
					if(subCmdValues.containsKey("waitReleaseTag")){
						String waitRelease = subCmdValues.getValue("timeoutsWaitRelease");
						timeOutsConfig.setWaitReleaseTimeout(Integer.parseInt(waitRelease));
					}
					if(subCmdValues.containsKey("interdigitTag")){
						String interDigit = subCmdValues.getValue("timeoutsInterdigit");
						timeOutsConfig.setInterdigitTimeout(Integer.parseInt(interDigit));
					}
				}
			}
		}catch(Exception e){
			cpLogger.error("Error while creating MR from CLI");
			throw new RuntimeException(e);
		} 

	}

	/**
	 * Fills the voice level and echo settings, then links them and the jitter buffer settings to
	 * the audioTuningConfig field and returns that field. A RuntimeException from either reader
	 * propagates to the caller.
	 */
	public AudioTuningConfiguration populateAudioTuning(CmdValues cmdValue, AudioTuningConfiguration audiConfiguration){

		populateVoiceLevelSettings(cmdValue);
		populateEchoCancel(cmdValue);
		audioTuningConfig.associateEchoCancellationSettings(echoConfig);
		audioTuningConfig.associateJitterBufferSettings(jitterConfig);
		audioTuningConfig.associateVoiceLevelSettings(voiceLevelConfig);

		return audioTuningConfig;	
	}

	private void populateVoiceLevelSettings(CmdValues cmdValue){
		try{
			ConfigValues modeConfigValues = cmdValue.getModeCmdsValues();
			for(int i=0 ; i < modeConfigValues.numCmds() ; i++){
				CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
				// A null gain or attenuation skips to the next sub-command; a present value must
				// parse as an integer, so "3" sets 3, or the exception is rethrown.
				if(subCmdValues.getCmdName().equals("input")){
					String input = subCmdValues.getValue("inputGain");
					if(input == null)
						continue;
					voiceLevelConfig.setInputGainValue(Integer.parseInt(input));
				}if(subCmdValues.getCmdName().equals("output")){
					String output = subCmdValues.getValue("outputAttenuation");
					if(output == null)
						continue;
					voiceLevelConfig.setOutputAttenuationValue(Integer.parseInt(output));
				}
				// Impedance is stored as the raw tag text without parsing.
				if(subCmdValues.getCmdName().equals("impedance")){
					String impedance = subCmdValues.getValue("impedanceTag");	
					if(impedance != null)
						voiceLevelConfig.setImpedance(impedance);
				}
			}
		}catch(Exception e){
			cpLogger.error("Error while creating MR from CLI");
			throw new RuntimeException(e);
		} 

	}

	private void populateEchoCancel(CmdValues cmdValue){
		try{
			ConfigValues modeConfigValues = cmdValue.getModeCmdsValues();
			for(int i=0 ; i < modeConfigValues.numCmds() ; i++){
				CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
				// The negated echo-cancel disables cancellation. An echo-cancel carrying
				// coverageTag sets the coverage from echoCoverageTag, so "32" sets 32, and a
				// negated non-linear turns off non-linear processing.
				if(subCmdValues.getCmdName().equals("echo-cancel") && subCmdValues.isNoCmd()){
					echoConfig.setEchoCancellation(false);
				}	
				if(subCmdValues.getCmdName().equals("echo-cancel") && subCmdValues.containsKey("coverageTag")){
					String echoCoverage = subCmdValues.getValue("echoCoverageTag");
					echoConfig.setEchoCancellationCoverage(Integer.parseInt(echoCoverage));
				}
				if(subCmdValues.getCmdName().equals("non-linear") && subCmdValues.isNoCmd()){
					echoConfig.setNonLinearProcessing(false);
				}
			}
		}catch(Exception e){
			cpLogger.error("Error while creating MR from CLI");
			throw new RuntimeException(e);
		} 

	}

	/**
	 * Returns -1 when either argument is null. Otherwise it returns the index of the first equal
	 * entry, or 0 when none matches, so an unknown option yields the same code as the first entry.
	 */
	private int returnIndexOf(String[] array, String element) {
		if ((array == null) || (element == null))
			return -1;

		int index = 0;
		for (int i = 0; i < array.length; i++) {
			if (element.equals(array[i])) {
				index = i;
				break;
			}
		}

		return index;
	}

}
