/*
 * Turns the changes recorded on a UnifiedCommunicationsFeatures object into device configlets.
 * getUpdateConfiguration walks the object's changesets and queues ConfigValues command trees built
 * by the generate and configure helpers. It then renders them to CLI strings through a CliBuilder
 * and wraps them in one CLIDeviceConfiglet, which is placed last in the returned array.
 * Interactive configlets, for wiping CUE voicemail users or for removing voice register global
 * with prompt answers, are added ahead of it. The static device field is set at the start of
 * getUpdateConfiguration and read by the border-element and voice-register helpers, so those
 * helpers only see the intended device during that call.
 */
package com.cisco.cp.engine.voice.dao.util;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.CUEModule;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.voice.dao.CUEInitializationUtil;
import com.cisco.cp.engine.voice.dao.CUEUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeaturesAvailability;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

public class UCFeaturesWriterUtil {
	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.util.UCFeaturesWriterUtil");

	/**
	 * Temp-cache key under which the device is expected to hold a CPUserAccount array;
	 * getAllCUEUsers reads it and deleteAllCUEUsers removes it.
	 */
	private static final  String CME_USERS_TO_BE_DELETED_ON_CUE ="CME_USERS_TO_BE_DELETED_ON_CUE";
	
	/**
	 * Temp-cache key whose value, when it is exactly the string "true", sends voice register
	 * global removal down the interactive path.
	 */
	private static final String _INTERACTIVE_CONFIG = "_interactive_voice_register_global_config";
	
	private static UCFeaturesWriterUtil _SINGLETON = null;
	
	private InteractiveDeviceConfiglet interactiveDeviceConfig = null;
	
	/**
	 * Device of the features being processed, written by getUpdateConfiguration; being static, it
	 * is shared by every caller of the instance.
	 */
	private static CPNetworkEntity device = null;
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static UCFeaturesWriterUtil getInstance() {
		if (null == _SINGLETON) {
			_SINGLETON = new UCFeaturesWriterUtil();
		}
		return _SINGLETON;
	}

	/**
	 * Builds the configlets for one features update in two passes over the changesets. The first
	 * pass looks only at the configured-features list and keeps its old and new values for the
	 * second pass. A non-empty list that became empty marks CUE users for deletion and ends the
	 * first pass early. The second pass handles the boolean feature flags. Interactive configlets
	 * come first in the result and the CLI configlet last, and the CLI configlet is added even
	 * when it holds no commands.
	 */
	public DeviceConfiglet[] getUpdateConfiguration(UnifiedCommunicationsFeatures ucFeatures,CliBuilder cliBuilder) throws Exception{
		cpLogger.debug(".->UCFeaturesWriterUtil.getUpdateConfiguration");
		List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
		boolean oldValue = false;
		boolean newValue = false;
		boolean isDeleteCUEUsers = false;
		DeviceConfiglet configs=null;
		List<ConfigValues> configsList = new ArrayList<ConfigValues>();
		String[] commands=null;
		List oldFeaturesList = null;
		List newFeaturesList = null;
		// Must be set before the second pass, because generateModeBorderElementCLI and
		// setVoiceRegisterGlobalConfig read the static field rather than taking a parameter.
		device = ucFeatures.getDevice();
		
		Changeset[] changes = ChangesetUtil.getChangeset(ucFeatures);
		for(Changeset change:changes){
			// configured feature list changes
			if (UnifiedCommunicationsFeatures.ATTRIBUTE.CONFIGUREDFEATURES.ordinal() == change.getAttrId()) {
					oldFeaturesList =(List)change.getOldValue();
					newFeaturesList =(List)change.getNewValue();
				// Example: an old list [2] and a new list [] set the delete flag and leave the
				// loop, while an old list [] and a new list [3] go on to the checks below.
				if ( null !=oldFeaturesList && oldFeaturesList.size() > 0 && newFeaturesList.size() == 0) {
					isDeleteCUEUsers=true;
					break;
				}
				
				// By operator precedence, a new list containing 4 qualifies whatever the old list
				// was, while 2 qualifies only when the old list was empty. Clearing the fallback
				// flag stops later branches that test it from queueing call-manager-fallback
				// again.
				if((null != oldFeaturesList && oldFeaturesList.size() == 0 && newFeaturesList.contains(2)) || newFeaturesList.contains(4)){
					if(ucFeatures.isIsCallManagerFallBackConfigured()){
					 configsList.add(generateSRSTCLI(2));	
					 ucFeatures.setIsCallManagerFallBackConfigured(false);
					}
				}if(null != oldFeaturesList && oldFeaturesList.size() == 0 && newFeaturesList.contains(3)){
					if(ucFeatures.isIsTelephonyServiceConfigured()){
					  configsList.add(generateCMECLI());
					  ucFeatures.setIsTelephonyServiceConfigured(false);
					}
				}
				
			}
		}
		// Second pass: oldValue and newValue are shared by all branches, so each branch reloads
		// them from its own change before testing them.
		for(Changeset change:changes){
			if (UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUCMECONFIGURED.ordinal() == change.getAttrId()) {
				oldValue =(Boolean)change.getOldValue();
				newValue =(Boolean)change.getNewValue();
				
				// On a true-to-false change, voice register global and telephony-service are
				// handled only when the new list is absent or lacks 4. Call-manager-fallback is
				// queued when its flag is still set and the new list is absent or lacks 3.
				if(oldValue && !newValue ){
					if(null == newFeaturesList || !newFeaturesList.contains(4)){
						if(ucFeatures.isIsVoiceRegisterGlobalConfigured()){
							// Depending on the device temp-cache flag, this adds either an
							// interactive configlet to configList or a ConfigValues to
							// configsList.
							setVoiceRegisterGlobalConfig(configList, configsList);
							ucFeatures.setIsVoiceRegisterGlobalConfigured(false);
						}
						if(ucFeatures.isIsTelephonyServiceConfigured()){
							configsList.add(generateCMECLI());
							ucFeatures.setIsTelephonyServiceConfigured(false);
						}
					}
					if (ucFeatures.isIsCallManagerFallBackConfigured() && (null == newFeaturesList || !newFeaturesList.contains(3))) {
						configsList.add(generateSRSTCLI(2));
						ucFeatures.setIsCallManagerFallBackConfigured(false);
					}
				}
				
				// On a false-to-true change, mode cme is set only under a voice register global
				// that is already configured.
				if(!oldValue  && newValue){
					if(ucFeatures.isIsVoiceRegisterGlobalConfigured()){
						configsList.add(configureModeCme());
					}
				}
			}	
			// border element
			if (UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUBECONFIGURED.ordinal() == change.getAttrId()) {
				oldValue = (Boolean)change.getOldValue();
				newValue = (Boolean)change.getNewValue();
				// Mode border-element is touched only when the saved availability row says it is
				// configured; with no row, nothing is queued for this change.
				UnifiedCommunicationsFeaturesAvailability avail = getUCAvailabilityFromDB(ucFeatures.getDevice());
				if(null != avail && avail.isModeBorderElementConfigured()){
					if(!oldValue && newValue){
						configsList.add(generateModeBorderElementCLI(1));
					}
					if (oldValue && !newValue) {
						configsList.add(generateModeBorderElementCLI(2));	
					}	
				}
			}	
			
			// Survivable remote site telephony, call manager fallback
			if (UnifiedCommunicationsFeatures.ATTRIBUTE.ISSRSTCONFIGURED.ordinal() == change.getAttrId()) {
				oldValue = (Boolean)change.getOldValue();
				newValue = (Boolean)change.getNewValue();
				// Turning SRST off queues call-manager-fallback with action 2 and clears the flag.
				// Turning it on tests two conditions independently, and each one that holds queues
				// its own telephony-service command.
				if(oldValue && !newValue){
					configsList.add(generateSRSTCLI(2));	
					ucFeatures.setIsCallManagerFallBackConfigured(false);
				}
				if(!oldValue  && newValue){
					if(!ucFeatures.isIsCmeSupported())
					  configsList.add(generateCMECLI());
					if((null == oldFeaturesList || !oldFeaturesList.contains(2)) && ucFeatures.isIsTelephonyServiceConfigured())
					 configsList.add(generateCMECLI());
				}
			}
			
			//CME as Survivable remote site telephony
			if (UnifiedCommunicationsFeatures.ATTRIBUTE.ISCUCMEASSRSTCONFIGURED.ordinal() == change.getAttrId()) {
				oldValue = (Boolean)change.getOldValue();
				newValue = (Boolean)change.getNewValue();
				// When CME-as-SRST is switched off and the new list contains 2, the srst
				// sub-commands under telephony-service are handled. If the list has neither 2 nor
				// 4, generateCMECLI is used instead. newFeaturesList is null when no
				// configured-features change was seen, and then nothing is queued here.
				if(oldValue && !newValue){
					if(null != newFeaturesList ){
						if(newFeaturesList.contains(2)){
							configsList.add(generateCMEAsSRSTCLI(2));	
						}else if(!newFeaturesList.contains(2) && !newFeaturesList.contains(4)){
							configsList.add(generateCMECLI());
						}
					}
				}
				if(!oldValue  && newValue){
					if(ucFeatures.isIsVoiceRegisterGlobalConfigured()){
						configsList.add(configureModeCme());
					}
				}
			}
			
			//handling of is call manager fallback configured modification
			if (UnifiedCommunicationsFeatures.ATTRIBUTE.ISCALLMANAGERFALLBACKCONFIGURED.ordinal() == change.getAttrId()) {
				oldValue =(Boolean)change.getOldValue();
				newValue =(Boolean)change.getNewValue();
				// The fallback flag is cleared whatever the direction of this change.
				if(oldValue && !newValue){
					configsList.add(generateSRSTCLI(2));	
				}
				ucFeatures.setIsCallManagerFallBackConfigured(false);
			}
		}
		
		// The CUE deletion configlet goes ahead of the CLI configlet. deleteAllCUEUsers returns
		// null when CUE is absent or offline, or when no users are cached, and then nothing is
		// added.
		if(isDeleteCUEUsers){ 
			interactiveDeviceConfig = deleteAllCUEUsers(ucFeatures.getDevice());
			if(null != interactiveDeviceConfig){
				configList.add(interactiveDeviceConfig);
			}
		}
		List<String> cliCommands = new ArrayList<String>();
		// Commands are rendered in queue order, so the CLI output follows the order in which the
		// branches above added them.
		for (ConfigValues confValue : configsList){
			List<String> subClis = getCLICommands(cliBuilder, confValue);
			if (null != subClis && subClis.size() > 0) {
				cliCommands.addAll(subClis);
			}
		}
		commands = cliCommands.toArray(new String[0]);
		configs = new CLIDeviceConfiglet(ucFeatures.getDevice(), commands);
		configList.add(configs);
		cpLogger.debug(".<-UCFeaturesWriterUtil.getUpdateConfiguration");
		return configList.toArray(new DeviceConfiglet[0]);
	}
	
	/**
	 * Returns a single telephony-service command with action 2 and no sub-mode commands.
	 */
	private ConfigValues generateCMECLI() {
		cpLogger.debug(".->UCFeaturesWriterUtil.generateCMECLI");
		
		ConfigValues confValue = new ConfigValues();
		CmdValues cmeCmd = new CmdValues("telephony-service");
		cmeCmd.setAction(2);
		confValue.addCmdValues(cmeCmd);
		
		cpLogger.debug(".<-UCFeaturesWriterUtil.generateCMECLI");
		return confValue;
	}

	/**
	 * Returns a ConfigValues holding one call-manager-fallback command whose action is opType.
	 */
	private ConfigValues generateSRSTCLI(int opType) {
		cpLogger.debug(".->UCFeaturesWriterUtil.generateSRSTCLI");

		ConfigValues confValue = new ConfigValues();
		if (opType == 2) {
			CmdValues srstCmd = new CmdValues("call-manager-fallback");
			srstCmd.setAction(opType);
		}
		CmdValues srstCmd = new CmdValues("call-manager-fallback");
		srstCmd.setAction(opType);
		confValue.addCmdValues(srstCmd);
		
		cpLogger.debug(".<-UCFeaturesWriterUtil.generateSRSTCLI");
		return confValue;
	}
	
	/**
	 * Builds voice service voip with a mode border-element sub-command. For opType 1, both
	 * commands get action 1. For opType 2 with a VoIPParameters row for the device, the parent
	 * gets action 3 and only the mode line gets action 2. Otherwise, with opType 2, the parent
	 * itself gets action 2 and has no sub-mode. Any other opType leaves the parent with no action
	 * set.
	 */
	private ConfigValues generateModeBorderElementCLI(int opType) throws Exception{
		cpLogger.debug(".->UCFeaturesWriterUtil.generateModeBorderElementCLI");	
		boolean  isVoiceServiceConfigured = false;
		// Looks up the static device field, so this relies on getUpdateConfiguration having set it
		// first.
		isVoiceServiceConfigured=isVoIPParametersConfigured(device);
		ConfigValues confValues = new ConfigValues();
		CmdValues cmdValues = new CmdValues("voice");
		cmdValues.addValue("service", "service");
		cmdValues.addValue("serviceType", "voip");
		ConfigValues subConfig = new ConfigValues();
		CmdValues modeValues = new CmdValues("mode");
		modeValues.addValue("borderElement", "border-element");
		if (opType == 2) {
			if(isVoiceServiceConfigured){
			cmdValues.setAction(3);
			modeValues.setAction(2);
			subConfig.addCmdValues(modeValues);
			cmdValues.setModeCmdsValues(subConfig);
			}else{
				cmdValues.setAction(2);
			}
		} else if (opType == 1) {
			modeValues.setAction(1);
			subConfig.addCmdValues(modeValues);
			cmdValues.setAction(opType);
			cmdValues.setModeCmdsValues(subConfig);
		}
		confValues.addCmdValues(cmdValues);
		cpLogger.debug(".<-UCFeaturesWriterUtil.generateModeBorderElementCLI");
		return confValues;
	}
	
	/**
	 * Builds telephony-service with action 3, holding srst mode and srst dn line-mode sub-commands
	 * that each take opType as their action. getSrstLineModeCommand never returns null, so for
	 * opType 2 an srst ephone description line with action 2 is always appended as well.
	 */
	private ConfigValues generateCMEAsSRSTCLI(int opType) throws DataAccessException{
		cpLogger.debug(".->UCFeaturesWriterUtil.generateCMEAsSRSTCLI");
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = new CmdValues("telephony-service");
		cmd.setAction(3);
		configValues.addCmdValues(cmd);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = getSrstModeCommand(opType);
		if (null != subCmd) {
			subCmd.setAction(opType);
			subCfg.addCmdValues(subCmd);
		}
		subCmd = getSrstLineModeCommand(opType);
		if (null != subCmd) {
			subCmd.setAction(opType);
			subCfg.addCmdValues(subCmd);
		}
		if (opType == 2 && null != subCmd) {
			subCmd = new CmdValues("srst");
			subCmd.addValue("ephone", "ephone");
			subCmd.addValue("description", "description");
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		}
		cpLogger.debug(".<-UCFeaturesWriterUtil.generateCMEAsSRSTCLI");
		return configValues;
	}
	
	/**
	 * For oType 1, the option value getSrstMode(1), which is "none", is appended; any other type
	 * gets only the mode auto-provision keywords.
	 */
	private CmdValues getSrstModeCommand(int oType){
		cpLogger.debug(".->UCFeaturesWriterUtil.getSrstModeCommand");
		CmdValues subCmd = new CmdValues("srst");
		subCmd.addValue("mode", "mode");
		subCmd.addValue("autoprovision", "auto-provision");
		if (oType == 1) {
			subCmd.addValue("srstmodeOption", getSrstMode(1));
		}
		cpLogger.debug(".<-UCFeaturesWriterUtil.getSrstModeCommand");
		return subCmd;
	}
	
	/**
	 * For oType 1, the option value getSrstLineMode(1), which is "single", is appended; any other
	 * type gets only the dn line-mode keywords.
	 */
	private CmdValues getSrstLineModeCommand(int oType) throws DataAccessException{
		cpLogger.debug(".->UCFeaturesWriterUtil.getSrstLineModeCommand");
		CmdValues subCmd = null;
		subCmd = new CmdValues("srst");
		subCmd.addValue("dn", "dn");
		subCmd.addValue("linemode", "line-mode");
		if (oType == 1) {
			subCmd.addValue("linemodeOption", getSrstLineMode(1));
		}
		cpLogger.debug(".<-UCFeaturesWriterUtil.getSrstLineModeCommand");
		return subCmd;
	}
	
	/**
	 * Maps 1, 2 and 3 to none, dn and all; any other value returns null.
	 */
	private static String getSrstMode(int srstMode) {
		cpLogger.debug(".->UCFeaturesWriterUtil.getSrstMode");
		String mode = null;
		if (srstMode == 1) {
			mode = "none";
		} else if (srstMode == 2) {
			mode = "dn";
		} else if (srstMode == 3) {
			mode = "all";
		}
		cpLogger.debug(".<-UCFeaturesWriterUtil.getSrstMode");
		return mode;
	}
	
	/**
	 * Maps 1 to 4 to single, dual, octo and dual-octo; any other value returns null.
	 */
	private static String getSrstLineMode(int srstLineMode) {
		cpLogger.debug(".->UCFeaturesWriterUtil.getSrstLineMode");
		String lineMode = null;
		if (srstLineMode == 1) {
			lineMode = "single";
		} else if (srstLineMode == 2) {
			lineMode = "dual";
		} else if (srstLineMode == 3) {
			lineMode = "octo";
		} else if (srstLineMode == 4) {
			lineMode = "dual-octo";
		}
		cpLogger.debug(".<-UCFeaturesWriterUtil.getSrstLineMode");
		return lineMode;
	}
	
	/**
	 * Renders one ConfigValues into CLI strings through the builder. A CliGPBException is logged
	 * and rethrown as CommandGenerationException with a localized message. The list returned by
	 * Arrays.asList is fixed-size and backed by the array.
	 */
	public List<String> getCLICommands(CliBuilder builder,ConfigValues configValues)throws Exception {
		cpLogger.debug(" .-> UCFeaturesWriterUtil.getCLICommands");

		String[] commands = null;
		try {
			Vector clis = builder.getClis(configValues);
			if (clis != null) {
				commands = (String[]) clis.toArray(new String[0]);
			}
		} catch (CliGPBException e) {
			cpLogger.error(". X <- UCFeaturesWriterUtil.getCLICommands" + e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] { "UnifiedCommunicationsFeatures", "updation" });
            throw new CommandGenerationException(errorMessage, e);

		}
		cpLogger.debug(" .<- UCFeaturesWriterUtil.getCLICommands");
		return Arrays.asList(commands);
	}
	

	/**
	 * Builds an interactive CUE configlet that deletes every cached user. Each user gets a
	 * config-mode "no voicemail mailbox owner" line and an exec-mode "username ... delete" line.
	 * Returns null when there is no current CUE module, when the CUE model is offline, or when the
	 * cache holds no users.
	 */
	private InteractiveDeviceConfiglet deleteAllCUEUsers(CPNetworkEntity device) throws DataAccessException {
		cpLogger.debug(" .-> UCFeaturesWriterUtil.deleteAllCUEUsers");
		CUEModule cueInit = null ;
		

		// if cue module is null it means no cue is configured for that particular cme
		
		if(CUEInitializationUtil.getCurrentCUEModule(device) != null)
			cueInit = CUEUtil.getCUEModel(device);
		if (cueInit != null && cueInit.isOnline()) { // delete voicemail users only if cue is online

			String[] users = getAllCUEUsers(device);
			
			// The cache entry is removed right after reading and before the empty check, so an
			// empty read still clears it; when CUE is absent or offline, the entry is left in
			// place.
			device.removeTempCache(CME_USERS_TO_BE_DELETED_ON_CUE); // also remove the temp cache

			if (users == null || users.length == 0) {

				return null;

			}

			InteractiveDeviceConfiglet deviceConfiglet = CUEUtil
					.getDeviceConfiglet(device);
			List<String> confCommand = new ArrayList<String>(users.length);
			List<String> execCommand = new ArrayList<String>(users.length);
			// Example: users {u1, u2} give config lines for u1 then u2, and exec lines "username
			// u1 delete" then "username u2 delete".
			for (int i = 0; i < users.length; i++) {
				confCommand.add("no voicemail mailbox owner " + users[i]);
				execCommand.add("username " + users[i] + " delete");
			}
			// Config-mode commands are generated first, and the exec commands are appended to the
			// same InteractiveCommandValues.
			InteractiveCommandValues cueUserDeletionCmds = CUEUtil.generateCUEConfigCommands(confCommand);
			CUEUtil.generateCUEExecCommands(execCommand,cueUserDeletionCmds);
			deviceConfiglet.setInteractiveCommand(cueUserDeletionCmds);
			cpLogger.debug(" .<- UCFeaturesWriterUtil.deleteAllCUEUsers");
			return deviceConfiglet;
		}
		return null;
	}
	/**
	 * Converts the cached CPUserAccount array into user ids in array order; a missing or empty
	 * entry yields an empty array, not null.
	 */
	private static String[] getAllCUEUsers(CPNetworkEntity device)
			throws CPTransportException {
		cpLogger.debug(" .-> UCFeaturesWriterUtil.getAllCUEUsers");
		Object obj = device.getTempCache(CME_USERS_TO_BE_DELETED_ON_CUE);
		CPUserAccount[] users = (CPUserAccount[]) obj;

		if (users != null && users.length > 0) {
			List<String> usrList = new ArrayList<String>();
			
			for (int i = 0; i < users.length; i++) {
				usrList.add(users[i].getUserId());
			}
			cpLogger.debug(" .<- UCFeaturesWriterUtil.getAllCUEUsers");
			return usrList.toArray(new String[usrList.size()]);

		} else {
			return new String[] {};
		}
	}
	
	private static UnifiedCommunicationsFeaturesAvailability
    getUCAvailabilityFromDB(CPNetworkEntity device) throws CPException {
		cpLogger.debug(" .-> UCFeaturesWriterUtil.getUCAvailabilityFromDB");
		UnifiedCommunicationsFeaturesAvailability avail = new UnifiedCommunicationsFeaturesAvailability();
		avail.setDevice(device);
		// Query for non-deleted rows of the device's OID; the first row in list order is returned,
		// or null for a null or empty result.
		List queryList = ServiceAccessInterface.getInstance().Query
                (" FROM "+
                        " UnifiedCommunicationsFeaturesAvailability "  +
                        " WHERE DEVICEID=" + device.getOID() + " AND ISDELETED != 1");

		cpLogger.debug(" .<- UCFeaturesWriterUtil.getUCAvailabilityFromDB");
		return ((queryList != null) && (queryList.size() != 0))?
                ((UnifiedCommunicationsFeaturesAvailability)queryList.get(0)):null;
		
	}
	
	/**
	 * True when at least one non-deleted VoIPParameters row exists for the device.
	 */
	private static boolean isVoIPParametersConfigured(CPNetworkEntity device)throws Exception{
		cpLogger.debug(" .-> UCFeaturesWriterUtil.isVoIPParametersConfigured");
		  boolean flag = false ;
		 List queryList = ServiceAccessInterface.getInstance().Query
                 (" FROM "+
                         " VoIPParameters "  +
                         " WHERE DEVICEID=" + device.getOID() + " AND ISDELETED != 1");
		 if((null != queryList) && (queryList.size()>0)){
			 flag = true ;
			}
		cpLogger.debug(" .<-UCFeaturesWriterUtil.isVoIPParametersConfigured");
		return flag;
	}
	
	/**
	 * Removes "voice register global", interactively (answering the CME version's
	 * confirmation prompt) or as a plain CLI.
	 */
	private void setVoiceRegisterGlobalConfig(List configList,
			List configsList) throws CPException {
		
		ConfigValues confValues = new ConfigValues();
		boolean isInteractiveRquired = false;
		// The interactive path opens conf t and answers prompts; the CME version attribute decides
		// which confirmation prompt is expected.
		isInteractiveRquired= isInteractiveDeletionRequired(device);
		CmdValues voiceCmd = null;
		if(isInteractiveRquired){
		
		InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(device);
		String cmeVersion = (String) device.getAttribute("_cpcir._ATTR_CME_VERSION");
		// Only the first three characters of the version are parsed: "8.0(1)" becomes 8.0 and
		// takes this branch, while "8.6" becomes 8.6 and takes the one below.
		if(Double.parseDouble(cmeVersion.substring(0,3)) <= 8.0)
		{
			InteractiveCommandValues commands = new InteractiveCommandValues();
			commands.setCommand("conf t");
			// Each reply pair waits for the listed prompt text and then sends the given reply,
			// here the removal command after a prompt ending in ")#".
			commands.setReplyPair(new String[] { ")#" }, "no voice register global",
					1);
			commands.setReplyPair(
					new String[] { "Do you want to wipe out SIP CME config? [yes/no]:" },
					"yes", 1);
			commands.setReplyPair(new String[] { ")#" }, "exit",
					1);

			deviceConfiguration.setInteractiveCommand(commands);
		}
		if(Double.parseDouble(cmeVersion.substring(0,3)) > 8.0)
		{
			InteractiveCommandValues commands = new InteractiveCommandValues();
			commands.setCommand("conf t");
			commands.setReplyPair(new String[] { ")#" }, "no voice register global",
					1);
			commands.setReplyPair(
					new String[] { "Are you sure you want to proceed? Yes/No? [no]:" },
					"yes", 1);
			commands.setReplyPair(new String[] { ")#" }, "exit",
					1);

			deviceConfiguration.setInteractiveCommand(commands);
		}
		

		if (null != deviceConfiguration) {
			configList.add(deviceConfiguration);
		}
		
		}
		else{
		// The non-interactive path queues voice register global with action 2 into configsList, so
		// it is rendered together with the other CLI commands.
		voiceCmd = new CmdValues("voice");
		voiceCmd.addValue("register", "register");
		voiceCmd.addValue("global", "global");
		voiceCmd.setAction(2);
		confValues.addCmdValues(voiceCmd);
		configsList.add(confValues);
		}
		
		}

	/**
	 * Builds voice register global with action 3 holding mode cme with action 3; queued when CME
	 * or CME-as-SRST is switched on and voice register global already exists.
	 */
	private ConfigValues configureModeCme() throws CPException{
		ConfigValues confValues = new ConfigValues();
		CmdValues voiceCmd = new CmdValues("voice");
		voiceCmd.addValue("register", "register");
		voiceCmd.addValue("global", "global");
		voiceCmd.setAction(3);
		ConfigValues voiceSubCfg = new ConfigValues();
		voiceCmd.setModeCmdsValues(voiceSubCfg);
		CmdValues modeCmeCmd= new CmdValues("mode");
		modeCmeCmd.addValue("cme", "cme");
		modeCmeCmd.setAction(3);
		voiceSubCfg.addCmdValues(modeCmeCmd);
		confValues.addCmdValues(voiceCmd);
		return confValues;
	}
	
	/**
	 * Reads the device temp-cache flag that tells whether "voice register global"
	 * must be deleted interactively.
	 */
	private boolean isInteractiveDeletionRequired(CPNetworkEntity device) throws CPException {
		// Only the exact string "true" in the cache selects the interactive path; a missing entry
		// or any other string gives false.
		boolean flag = false ;
		
		Object obj = device.getTempCache(_INTERACTIVE_CONFIG);
		
		if(null != obj){
			String value = (String) obj;
			if("true".equals(value)){
				flag = true;
			}
		}
		
		return flag ;
	}
}
