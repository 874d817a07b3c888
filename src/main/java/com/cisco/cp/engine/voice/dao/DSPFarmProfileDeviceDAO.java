/*
 * Turns a DSP farm profile change into device configlets: generateConfiguration picks the CLI
 * builder for the target device, turns off batching config mode, and dispatches by operation type
 * to create, update or delete. Each of those assembles a ConfigValues tree whose top-level entries
 * are the profile command with its sub-mode commands, plus any call-manager group or SDSP farm
 * commands. The tree is rendered to CLI strings through the shared cliBuilder field. Update and
 * delete may put an interactive shutdown configlet ahead of the CLI configlet, and they turn
 * batching mode back on before returning. handleError maps two device error texts to localized
 * transport errors.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.dao.util.CallConferenceUtil;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfile;
import com.cisco.cp.engine.voice.datamodel.DSPFarmProfileConference;
import com.cisco.cp.engine.voice.datamodel.SCCPDSPFarm;
import com.cisco.cp.engine.voice.datamodel.SCCPLocal;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Implements both the writer and the error-handler roles, so one class generates the commands and
 * also interprets transport failures raised when they are applied.
 */
public class DSPFarmProfileDeviceDAO implements DeviceWriter,
		DAOErrorHandler {

	/**
	 * Set anew on every generateConfiguration call from the command's device. getCLICommands reads
	 * it, so create, update and delete work only after that assignment on the same instance.
	 */
	private CliBuilder cliBuilder = null;

	/** The log variable. */
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.DSPFarmProfileDeviceDAO");

	/**
	 * Returns null for an operation type other than create, update or delete, after only logging
	 * it. A DataAccessException from the branches passes through unchanged, while any other
	 * exception is wrapped in a CommandGenerationException with a localized message.
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command cmd)
			throws DataAccessException {
		CPNetworkEntity device = cmd.getManagedResource().getDevice();
		this.cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// The managed resource must be a DSPFarmProfile or a subclass such as
		// DSPFarmProfileConference; otherwise this cast throws ClassCastException before the try
		// block is reached.
		DSPFarmProfile dspFarmProfile = (DSPFarmProfile) cmd
				.getManagedResource();
		cpLogger.debug("DSPFarmProfileDeviceDAO.generateConfiguration:"
				+ cmd.getManagedResource().getOID());

		// Batching is switched off here for every operation. Update and delete switch it back on
		// at their end, while create leaves it off.
		CPDeviceHelper.getInstance().setBatchingConfigMode(
				(CPCommonDevice) device, false);

		DeviceConfiglet[] config = null;
		try {
			switch (cmd.getOperationType()) {
			case CREATE:
				config = create(dspFarmProfile, device);
				break;
			case UPDATE:
				config = update(dspFarmProfile, device);
				break;
			case DELETE:
				config = delete(dspFarmProfile, device);
				break;
			default:
				cpLogger
						.debug("DSPFarmProfileDeviceDAO.generateConfiguration: wrong operation type.");
			}
		} catch (DataAccessException e) {
			throw e;
		} catch (Exception e) {
			
			String errorMessage=ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","dacommandfaileddueto",new Object[]{"Creation" ,"DSPFarmProfile","ChangesetProcessException"});
			
			throw new CommandGenerationException(errorMessage, e);
		}
		cpLogger
				.debug("DSPFarmProfileDeviceDAO.generateConfiguration: end"
						+ cmd.getManagedResource().getOID());
		return config;
	}

	/**
	 * Walks the cause chain of the transport exception up to the first TransportException and
	 * inspects only that exception's message. A message containing "maximum sessions" or "maximum
	 * conference-participants" becomes a CPTransportException carrying the matching localized
	 * text. Any other message, a null message, or a chain with no TransportException ends in a
	 * false return.
	 */
	@Override
	public boolean handleError(DAOErrorInfo daoErrorInfo)
			throws DataAccessException {
		cpLogger.trace("DSPFarmProfileDeviceDAO.handleError:->");
		CPTransportException cpte = daoErrorInfo.getCpTransportException();
		// If the wrapped exception has no cause, the loop is skipped and false is returned.
		Throwable cause = cpte.getCause();
		String errormsg = null;
		while (cause != null) {
			if (!(cause instanceof TransportException)) {
				cause = cause.getCause();
				continue;
			}
			String errorMessage = cause.getMessage();
			if (errorMessage != null
					&& errorMessage.contains("maximum sessions")) {
				cpLogger.error("Caught error message: " + errorMessage);
				errormsg = ExceptionHandlerUtil.getL10NMessage(
						"Transport_ErrorMessages",
						"dspfarmprofilemaxsessionserrormessage", null);
				throw new CPTransportException(errormsg);
			} else if (errorMessage != null
					&& errorMessage.contains("maximum conference-participants")) {
				cpLogger.error("Caught error message: " + errorMessage);
				errormsg = ExceptionHandlerUtil.getL10NMessage(
						"Transport_ErrorMessages",
						"dspfarmprofilemaxparticipantserrormessage", null);
				throw new CPTransportException(errormsg);
			}
			// Stops at the first TransportException even when its text matched neither case, so
			// deeper causes are never examined.
			break;
		}
		cpLogger.trace("DSPFarmProfileDeviceDAO.handleError:<-");
		return false;
	}

	/**
	 * Builds the full profile configuration as one CLI configlet. The profile command carries a
	 * sub-mode holding the codec, description, SCCP application, participant limit, max sessions
	 * and enable commands, in that order. Any call-manager group association and SDSP farm
	 * commands follow it at top level.
	 */
	private DeviceConfiglet[] create(DSPFarmProfile dspfarmProfile,
			CPNetworkEntity device) throws DataAccessException {
		cpLogger.debug("DSPFarmProfileDeviceDAO.create: -->");
		List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = CallConferenceUtil.populateDSPFarmProfile(dspfarmProfile);
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;
		
		// The set is dereferenced by containsAll right away, so create needs a non-null codec set.
		Set codecTypes = dspfarmProfile.getCodecType();
		// When the selected codecs do not include every G729 type, a "no" command is emitted for
		// each G729 type, and the G711 check below works the same way. These negations precede the
		// positive codec commands, so the selected types end up enabled. Example: a set with no
		// G729 type and only part of the G711 types negates both lists, then re-adds the selected
		// G711 types.
		if (!codecTypes.containsAll(Arrays.asList(DSPFarmProfileKeys.G729_CODEC_TYPES)))
		{
			for (String codecType : DSPFarmProfileKeys.G729_CODEC_TYPES)
			{
				subCmd = CallConferenceUtil.populateCodecTypes(codecType);
				subCmd.setNoCmd(true);
				subCfg.addCmdValues(subCmd);
			}
		}
		if (!codecTypes.containsAll(Arrays.asList(DSPFarmProfileKeys.G711_CODEC_TYPES)))
		{
			for (String codecType : DSPFarmProfileKeys.G711_CODEC_TYPES)
			{
				subCmd = CallConferenceUtil.populateCodecTypes(codecType);
				subCmd.setNoCmd(true);
				subCfg.addCmdValues(subCmd);
			}
		}
		// Adds one positive codec command per selected type, after all the negations above.
		for (Object ctype : codecTypes) {
			String codecType = (String) ctype;
			subCmd = CallConferenceUtil.populateCodecTypes(codecType);
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		if (dspfarmProfile.getDescription() != null) {		
			subCmd = CallConferenceUtil.populateDescription(dspfarmProfile
					.getDescription());
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		if (dspfarmProfile.isActivateSCCPApplication())
		{
			subCmd = CallConferenceUtil.populateSCCPApplication();
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		if (dspfarmProfile instanceof DSPFarmProfileConference)
		{
			// populateMaxConfParticipants can return null; in that case no participant command is
			// added.
			subCmd = CallConferenceUtil
					.populateMaxConfParticipants((DSPFarmProfileConference)dspfarmProfile);
			if (null != subCmd) {
				subCmd.setAction(1);
				subCfg.addCmdValues(subCmd);
			}
		}
		if (dspfarmProfile.getMaxSessions() != null) {
			subCmd = CallConferenceUtil.populateMaxSessions(dspfarmProfile
					.getMaxSessions());
			subCmd.setAction(1);
			subCfg.addCmdValues(subCmd);
		}
		// The enable command needs all four conditions: the profile is flagged enabled, the SCCP
		// application is active, max sessions is above zero, and at least one codec is selected.
		// Example: with max sessions 0 the check fails, so the profile is configured but gets no
		// enable command.
		if (dspfarmProfile.isEnableDSPfarmProfile()
				&& dspfarmProfile.isActivateSCCPApplication() 
				&& dspfarmProfile.getMaxSessions() != null
				&& (dspfarmProfile.getMaxSessions().intValue() > 0)
				&& dspfarmProfile.getCodecType() != null
				&& (dspfarmProfile.getCodecType().size() > 0)) {
			subCmd = CallConferenceUtil.enableDSPFarmProfile();
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		}

		// Association and SDSP farm commands go into the top-level configValues after the profile
		// command, not into its sub-mode.
		if(null != dspfarmProfile.getCallManagerServerGroup()){
			CallConferenceSCCPUtil.associateDSPFarmConfiguration(configValues, dspfarmProfile);
		}
		
		if(null != dspfarmProfile.getSccpDspFarm()){
			SCCPDSPFarmUtil.processSDSPFarmConfiguration(configValues, dspfarmProfile);
		}
		
		String[] commands = null;
		try {
			// commands is null when the builder produces nothing, and the configlet is built with
			// whatever is returned.
			commands = getCLICommands(configValues);
		} catch (DataAccessException e) {
			cpLogger.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			cpLogger.error(e.getMessage(), e);
		
			String errorMessage=ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfailed",new Object[]{"dspfarm profile","creation"});
			throw new DataAccessException(errorMessage, e);
		}
		CLIDeviceConfiglet config = new CLIDeviceConfiglet(device, commands);
		configList.add(config);
		cpLogger.debug("DSPFarmProfileDeviceDAO.create: <--");
		return configList.toArray(new DeviceConfiglet[0]);
	}

	/**
	 * Produces commands only for the attributes recorded in the profile's changeset. A first pass
	 * over the changes decides whether the profile must be shut down and whether max sessions must
	 * be removed. A second pass then builds the commands for each changed attribute.
	 */
	private DeviceConfiglet[] update(DSPFarmProfile dspfarmProfile, CPNetworkEntity device)
			throws DataAccessException {
		cpLogger.debug("DSPFarmProfileDeviceDAO.update: -->");
		ConfigValues configValues = new ConfigValues();
		List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();

		CmdValues dspFarmProfileCmd = CallConferenceUtil.populateDSPFarmProfile(dspfarmProfile);
		dspFarmProfileCmd.setAction(3);
		ConfigValues subCfg = new ConfigValues();
		dspFarmProfileCmd.setModeCmdsValues(subCfg);
		CmdValues subCmd = null;

		Changeset[] changes = null;

		try {
			// A changeset failure becomes a CommandGenerationException whose localized message
			// includes the cause's message.
			changes = ChangesetUtil.getChangeset(dspfarmProfile);
		} catch (ChangesetProcessException e) {
				
			String errorMessage=ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfaileddueto",new Object[]{"dspfarm profile","updation",e.getMessage()});
			throw new CommandGenerationException(errorMessage, e);
		}
		
		boolean removedMaxSession = false;
		boolean generateMaxSession = false;
		boolean generateShutdown = false; 
		// Defaults to the current flag. It is replaced by the old value when the enable flag
		// itself is in the changeset, so it describes the state before this change.
		boolean oldEnableDSPFarmProfile = dspfarmProfile.isEnableDSPfarmProfile();
		
		// A codec or conference participant change removes max sessions, ahead of any codec or
		// participant command added in the second pass, and marks both a possible re-add and a
		// shutdown. A max sessions or SCCP application change only marks the shutdown.
		if(null != changes){
			for (Changeset change : changes) {
				if (change.getAttrId() == DSPFarmProfile.ATTRIBUTE.CODECTYPE
						.ordinal()
						|| change.getAttrId() == DSPFarmProfileConference.ATTRIBUTE.MAXCONFERENCEPARTICIPANTS
								.ordinal()) {
					removedMaxSession = true;
					generateShutdown = true;
					subCmd = CallConferenceUtil
							.populateMaxSessions(null);
					subCmd.setAction(2);
					subCfg.addCmdValues(subCmd);
				}
				else if(change.getAttrId() == DSPFarmProfile.ATTRIBUTE.MAXSESSIONS
						.ordinal() || 
						change.getAttrId() == DSPFarmProfile.ATTRIBUTE.ACTIVATESCCPAPPLICATION
						.ordinal()){
					generateShutdown = true;
				}
			}
		}
		// Has one branch per changed attribute; an attribute without a branch produces nothing.
		if(null != changes){
			for (Changeset change : changes) {
			 if (DSPFarmProfile.ATTRIBUTE.CODECTYPE.ordinal() == change
					.getAttrId()) {
				Set codecTypes = dspfarmProfile.getCodecType();
				// removeAll runs on the set returned by getOldValue, leaving in it only the codecs
				// that were deselected. Example: old {A, B} and new {B, C} leave {A}, which gives
				// "no A" followed by positive commands for B and C.
				Set oldCodecTypes = (HashSet)change.getOldValue();
				if(null != oldCodecTypes) {
					oldCodecTypes.removeAll(codecTypes);
					if (oldCodecTypes.size()>0)
					{
						for (Object ctype : oldCodecTypes) {
							String codecType = (String) ctype;
							subCmd = CallConferenceUtil.populateCodecTypes(codecType);
							subCmd.setNoCmd(true);
							subCfg.addCmdValues(subCmd);
						}
					}
				}
			
				
				// Every currently selected codec is emitted again, not only the newly added ones.
				for (Object ctype : codecTypes) {
					String codecType = (String) ctype;
					subCmd = CallConferenceUtil.populateCodecTypes(codecType);
					subCmd.setAction(1);
					subCfg.addCmdValues(subCmd);
				}
			 } else if (DSPFarmProfile.ATTRIBUTE.DESCRIPTION.ordinal() == change
					.getAttrId()) {
					// Adds nothing if populateDescription returns null. Otherwise a cleared
					// description uses action 2 and a set one uses action 1.
					subCmd = CallConferenceUtil
							.populateDescription(dspfarmProfile.getDescription());
					if (null != subCmd) {
						subCmd.setAction((dspfarmProfile.getDescription() == null) ? 2
								: 1);
						subCfg.addCmdValues(subCmd);
					}
			}
			else if (DSPFarmProfile.ATTRIBUTE.PROFILENAME.ordinal() == change
					.getAttrId()) {
				// A rename is handled only when both names are present and a call-manager group
				// exists. The association under the old name is removed, then it is created again
				// from the profile as it now stands.
				if(change.getOldValue()!= null && change.getNewValue() != null) {	
					if(null != dspfarmProfile.getCallManagerServerGroup()){
						//GenerateNoConfiguration to clean up the old configuration
						disassociateDSPFarmConfiguration(configValues, dspfarmProfile, dspfarmProfile.getCallManagerServerGroup(), change.getOldValue().toString());
						CallConferenceSCCPUtil.associateDSPFarmConfiguration(configValues, dspfarmProfile);
					}
				  }
			}
			else if (DSPFarmProfile.ATTRIBUTE.ENABLEDSPFARMPROFILE.ordinal() == change.getAttrId()) {
					oldEnableDSPFarmProfile = (Boolean)change.getOldValue();
					
			}
			else if (DSPFarmProfile.ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal() == change
					.getAttrId()) {
					// For a group change, only DELETE and ADD generate commands. DELETE removes
					// the association with the old group, and ADD associates the profile's current
					// group.
					CollectionChangeset collectionChange = (CollectionChangeset) change;
					if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
					{
						CallManagerServerGroup ccmGroup = (CallManagerServerGroup) collectionChange.getOldValue();
						disassociateDSPFarmConfiguration(configValues, dspfarmProfile,ccmGroup);
					}
					else if(collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD)
					{
						CallConferenceSCCPUtil.associateDSPFarmConfiguration(configValues, dspfarmProfile);
					} 
			}
			else if (DSPFarmProfile.ATTRIBUTE.SCCPDSPFARM.ordinal() == change
					.getAttrId()) {
					CollectionChangeset collectionChange = (CollectionChangeset) change;
					// DELETE removes the old farm's tag through the local helper; ADD delegates to
					// SCCPDSPFarmUtil with the current profile.
					if(collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE)
					{
						SCCPDSPFarm sdspFarm = (SCCPDSPFarm) collectionChange.getOldValue();
						if(null != sdspFarm)
						{
							processSDSPFarmConfiguration(configValues,sdspFarm,dspfarmProfile);
						}	
					}
					else if(collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD)
					{
						SCCPDSPFarmUtil.processSDSPFarmConfiguration(configValues, dspfarmProfile);
					} 
			}
			else if (DSPFarmProfileConference.ATTRIBUTE.MAXCONFERENCEPARTICIPANTS.ordinal() == change
					.getAttrId()) {
					// The cast needs this attribute to appear only on a DSPFarmProfileConference.
					// The first pass has already removed max sessions for this change.
					subCmd = CallConferenceUtil
					.populateMaxConfParticipants((DSPFarmProfileConference)dspfarmProfile);
					if (null != subCmd) {
						subCmd.setAction(1);
						subCfg.addCmdValues(subCmd);
					}
				
			}
			else if (DSPFarmProfile.ATTRIBUTE.MAXSESSIONS.ordinal() == change
					.getAttrId()) {
				// Only sets a flag here; the max sessions command is built after the shutdown
				// decision.
				generateMaxSession = true;					
				}
			else if (DSPFarmProfile.ATTRIBUTE.ACTIVATESCCPAPPLICATION.ordinal() == change
					.getAttrId()) {
					subCmd = CallConferenceUtil.populateSCCPApplication();
					subCmd.setAction(dspfarmProfile.isActivateSCCPApplication() ? 1
							: 2);
					subCfg.addCmdValues(subCmd);
			}
		  }
		}
		
		// Shutdown is generated only if the profile was enabled before the change. The interactive
		// configlet is added to configList before the CLI configlet, so it comes first in the
		// returned array. Example: if an enabled profile changes only max sessions,
		// generateShutdown is true and the shutdown configlet is included.
		if (oldEnableDSPFarmProfile)
		{
			if (generateShutdown || !dspfarmProfile.isEnableDSPfarmProfile())
			{
				InteractiveDeviceConfiglet interactiveDeviceConfig = CallConferenceUtil
						.disableDSPFarmProfile(device,dspfarmProfile);
				if (null != interactiveDeviceConfig) {
					configList.add(interactiveDeviceConfig);
				}
			}
		}
		
		// Max sessions is written again when the first pass removed it and it still has a positive
		// value, or when it changed itself. Example: a codec change with max sessions 4 removes
		// the value, emits the codec commands, then re-adds 4.
		if ((removedMaxSession && (dspfarmProfile.getMaxSessions()!= null && dspfarmProfile.getMaxSessions().intValue() > 0))
						|| (generateMaxSession))
		{
			subCmd = CallConferenceUtil
					.populateMaxSessions(dspfarmProfile.getMaxSessions());
			subCmd.setAction((dspfarmProfile.getMaxSessions() == null) ? 2
					: 1);
			subCfg.addCmdValues(subCmd);
		}
		
		// Uses the same preconditions as create, but enabling is added only after a shutdown in
		// this update or when the profile was previously disabled. An enabled profile whose only
		// change is its description gets neither a shutdown nor an enable.
		if ((generateShutdown || !oldEnableDSPFarmProfile)
				&& dspfarmProfile.isEnableDSPfarmProfile() 
				&& dspfarmProfile.isActivateSCCPApplication() 
				&& dspfarmProfile.getMaxSessions() != null
				&& (dspfarmProfile.getMaxSessions().intValue() > 0)
				&& dspfarmProfile.getCodecType() != null
				&& (dspfarmProfile.getCodecType().size() > 0)) {
			subCmd = CallConferenceUtil.enableDSPFarmProfile();
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		}
		// Any association or SDSP farm commands were added to configValues during the second pass,
		// so they come before the profile command at top level.
		if(!subCfg.isEmpty())
			configValues.addCmdValues(dspFarmProfileCmd);
		
		String[] commands = null;
		try {
			commands = getCLICommands(configValues);
		} catch (DataAccessException e) {
			cpLogger.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			cpLogger.error(e.getMessage(), e);
			String errorMessage=ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfailed",new Object[]{"dspfarm profile","updation"});
			throw new DataAccessException(errorMessage, e);
		}
		configList.add(new CLIDeviceConfiglet(device, commands));
		CPDeviceHelper.getInstance().setBatchingConfigMode(
				(CPCommonDevice) device, true);
		cpLogger.debug("DSPFarmProfileDeviceDAO.update: <--");
		return configList.toArray(new DeviceConfiglet[0]);
	}

	/**
	 * Removes the profile from the device. It first cleans up the call-manager groups and SDSP
	 * farms that the changeset records as removed, then adds a shutdown configlet if the profile
	 * is enabled. Last comes the profile command with action 2 and no sub-mode.
	 */
	private DeviceConfiglet[] delete(DSPFarmProfile dspfarmProfile,
				CPNetworkEntity device) throws DataAccessException {
		cpLogger.debug("DSPFarmProfileDeviceDAO.delete: -->");
		List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
		ConfigValues configValues = new ConfigValues();
		
		//process only the CCM associations and SDSP farms that were removed.
		Changeset[] changes = null;

		try {
			changes = ChangesetUtil.getChangeset(dspfarmProfile);
		} catch (ChangesetProcessException e) {
				
			String errorMessage=ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfaileddueto",new Object[]{"dspfarm profile","updation",e.getMessage()});
			throw new CommandGenerationException(errorMessage, e);
		}
		
		if (null != changes) {
			for (Changeset change : changes) {
				if (DSPFarmProfile.ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal() == change
						.getAttrId()) {
					CollectionChangeset collectionChange = (CollectionChangeset) change;
					if(null == change.getNewValue()){
						//means the change is delete we need to generate "no" command
						//Get the old CCM Group value this will be unassociated
						CallManagerServerGroup ccmGroup = (CallManagerServerGroup) collectionChange.getOldValue();
						//generate the commands to clean up the old configuration.
						disassociateDSPFarmConfiguration(configValues, dspfarmProfile,ccmGroup);
					}
				} 
				else if (DSPFarmProfile.ATTRIBUTE.SCCPDSPFARM.ordinal() == change
						.getAttrId()) {
					// Only a null new value removes the old farm's tag; farms still present
					// produce no commands.
					if(null == change.getNewValue()){
						processSDSPFarmConfiguration(configValues,(SCCPDSPFarm)change.getOldValue(),dspfarmProfile);
					}
				}
			}
		}
		
		// The interactive shutdown configlet goes into configList before the CLI configlet, so it
		// runs ahead of the profile removal.
		if (dspfarmProfile.isEnableDSPfarmProfile()) {
			InteractiveDeviceConfiglet interactiveDeviceConfig = CallConferenceUtil
					.disableDSPFarmProfile(device,dspfarmProfile);
			if (null != interactiveDeviceConfig) {
				configList.add(interactiveDeviceConfig);
			}
		}
		// The profile command is appended after any group and farm cleanup commands already in
		// configValues.
		CmdValues cmd = CallConferenceUtil.populateDSPFarmProfile(dspfarmProfile);
		cmd.setAction(2);
		configValues.addCmdValues(cmd);
		String[] commands = null;
		try {
			commands = getCLICommands(configValues);
		} catch (DataAccessException e) {
			cpLogger.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			cpLogger.error(e.getMessage(), e);
			
			String errorMessage=ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages","clicomgenfailed",new Object[]{"dspfarm profile","deletion"});
			throw new DataAccessException(errorMessage, e);
		}
		configList.add(new CLIDeviceConfiglet(device, commands));
		CPDeviceHelper.getInstance().setBatchingConfigMode(
				(CPCommonDevice) device, true);
		cpLogger.debug("DSPFarmProfileDeviceDAO.delete: <--");
		return configList.toArray(new DeviceConfiglet[0]);

	}

	
	/**
	 * This method uses the cli builder to generate the
	 * string array of cli commands
	 * @param configValues
	 * @return the cli commands, or null if none were generated
	 * @throws Exception 
	 */
	@SuppressWarnings("unchecked")
	private String[] getCLICommands(ConfigValues configValues) throws Exception
		{
		// Uses the builder chosen for the device in the most recent generateConfiguration call.
		Vector clis = this.cliBuilder.getClis(configValues, false);
		String[] commands = null;

		if (null != clis && clis.size() > 0) {
	        commands = (String[]) clis.toArray(new String[0]);
		}
		
		return commands;
	}

	//Removes the association of the dspfarm profile with the given CCM group.
	private void disassociateDSPFarmConfiguration(ConfigValues configValues,DSPFarmProfile dspProfile,CallManagerServerGroup ccmGroup) throws DataAccessException{
		// Passes the profile's current name, or null when no profile is given.
		disassociateDSPFarmConfiguration(configValues, dspProfile, ccmGroup, (null == dspProfile) ? null : dspProfile.getProfileName());
	}

	/**
	 * Returns without adding commands when the group is null. Otherwise it emits the "sccp ccm
	 * group" command with action 3, whose sub-mode holds the associate command with action 2 under
	 * the given profile name. When a local SCCP configuration exists and is enabled,
	 * getSCCPCommand(true) is added before the group command and getSCCPCommand(false) after it.
	 */
	private void disassociateDSPFarmConfiguration(ConfigValues configValues,DSPFarmProfile dspProfile,CallManagerServerGroup ccmGroup,String profileName) throws DataAccessException{
		if(null== ccmGroup)
			return;
		SCCPLocal sccpLocal = CallConferenceSCCPUtil.getSCCPLocal(dspProfile.getDevice());
		CmdValues sccpCmd = null;
		if(sccpLocal!=null && sccpLocal.isEnable())
		{
			sccpCmd = CallConferenceSCCPUtil.getSCCPCommand(true);
			configValues.addCmdValues(sccpCmd);
		}
		
		CmdValues cmd = new CmdValues("sccp");
		cmd.addValue("ccm", "ccm");
		cmd.addValue("group", "group");
		// Example: a group with tag 3 produces tagValue "3".
		cmd.addValue("tagValue", new Integer(ccmGroup.getTag()).toString());
		cmd.setAction(3);
		configValues.addCmdValues(cmd);
		
		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		
		CmdValues subCmd = null;
		//Disassociate the dspfarm profile
		if (dspProfile != null) {
			subCmd = populateAssociateDSPFarmProfile(dspProfile, profileName);
			subCmd.setAction(2);
			subCfg.addCmdValues(subCmd);
		}
		
		if(sccpLocal!=null && sccpLocal.isEnable())
		{
			sccpCmd = CallConferenceSCCPUtil.getSCCPCommand(false);
			configValues.addCmdValues(sccpCmd);
		}
	}

	/**
	 * The ccm identifier is the profile's tag, while the name comes from the caller, so a rename
	 * can remove the association under the old name. Example: tag 5 with name conf1 yields
	 * ccmIdentifier "5" and profileName "conf1".
	 */
	private final CmdValues  populateAssociateDSPFarmProfile(DSPFarmProfile dspfarmProfile, String profileName) {
		CmdValues cmd = new CmdValues("associate");
		cmd.addValue("ccm", "profile");
		cmd.addValue("ccmIdentifier", (new Integer(dspfarmProfile.getTag().intValue())).toString());
		cmd.addValue("register", "register");
		cmd.addValue("profileName", profileName);
		return cmd;
	}
	
	/**
	 * Adds a telephony-service command with action 3 whose sub-mode carries the sdspfarm tag
	 * command; a null farm adds nothing.
	 */
	private void processSDSPFarmConfiguration(ConfigValues configValues, SCCPDSPFarm sdspFarm,DSPFarmProfile prof){
		
		if(null== sdspFarm)
			return;
		
		CmdValues cmd = new CmdValues("telephony-service");
		cmd.setAction(3);
		configValues.addCmdValues(cmd);

		ConfigValues subCfg = new ConfigValues();
		cmd.setModeCmdsValues(subCfg);
		
		CmdValues subCmd = null;
		if (null != sdspFarm) {
			subCmd = populateDSPFarmTag(sdspFarm,prof);
			subCfg.addCmdValues(subCmd);
		}
	}
	
	/**
	 * The tag comes from the given farm, but the profile name comes from the current profile; the
	 * command is always created with action 2.
	 */
	private CmdValues populateDSPFarmTag(SCCPDSPFarm sdspFarm,DSPFarmProfile prof) {
		CmdValues cmd = new CmdValues("sdspfarm");
		cmd.addValue("tag", "tag");
		cmd.addValue("tagValue", sdspFarm.getTag().toString());
		cmd.addValue("profileName", prof.getProfileName());
		cmd.setAction(2);
		return cmd;
	}

}
