/*
 * Turns a RouterMode managed resource into device configuration for create, update and delete
 * commands. It builds telephony-service and call-manager-fallback command values and renders them
 * to CLI lines through a CliBuilder. generateConfiguration stores the builder for the command's
 * device in a field before dispatching, so buildCli works only after that call. Updates walk the
 * changeset for the router-mode attribute and may add an interactive configlet ahead of the CLI
 * one; that configlet deletes the CUE users listed in the device's temporary cache. handleError
 * turns one specific device refusal into a localized transport exception.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.CUEModule;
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
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.CPUserAccount;
import com.cisco.cp.engine.voice.datamodel.RouterMode;
import com.cisco.cp.engine.voice.datamodel.SRST;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class RouterModeDeviceDAO implements DeviceWriter, DAOErrorHandler {

	private static final String SHOW_USERS_IN_CUE_CMD="sh users";
	/**
	 * Key into the device's temporary cache for a CPUserAccount array; getAllCUEUsers reads it and
	 * deleteAllCUEUsers removes it.
	 */
	private static final String CME_USERS_TO_BE_DELETED_ON_CUE_FOR_CME_TO_NONE_TRANSITION = "CME_USERS_TO_BE_DELETED_ON_CUE_FOR_CME_TO_NONE_TRANSITION";
	/**
	 * Holds the latest CUE user-deletion configlet built in update; it is overwritten each time a
	 * qualifying transition is processed on this instance.
	 */
	private InteractiveDeviceConfiglet interactiveDeviceConfig = null;
	/**
	 * Replaced on every generateConfiguration call, so buildCli always renders with the builder of
	 * the device currently being processed.
	 */
	private CliBuilder _cliBuilder = null;
	
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

		CPNetworkEntity device = command.getManagedResource().getDevice();
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		// create and delete fill this single slot; update replaces the array with its own, which
		// may hold two configlets. Any other operation type returns the array with a null element.
		DeviceConfiglet[] config = new DeviceConfiglet[1];
		// The managed resource must be a RouterMode, otherwise the cast throws ClassCastException.
		RouterMode routerMode = (RouterMode) command.getManagedResource();

		switch (command.getOperationType()) {

		case CREATE:
			config[0] = create(routerMode, device);
			break;
		case UPDATE:
			config = update(routerMode, device);
			break;
		case DELETE:
			config[0] = delete(routerMode, device);
			break;
		default:
			break;
		}
		return config;
	}

	private DeviceConfiglet create(RouterMode routerMode, CPNetworkEntity device) throws DataAccessException {

		String[] commands;
		ConfigValues configValues = new ConfigValues();
		configValues = getConfigValues(routerMode);
		commands = null;

		try {
			commands = buildCli(configValues);

		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[]{RouterMode.class.getSimpleName(), "creation"});
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);
	}

	private String[] buildCli(ConfigValues configValues) throws CliGPBException {

		Vector clis = null;
		String[] commands;
      // getClis returns a raw Vector that is copied into a String array in the builder's order.
      clis = _cliBuilder.getClis(configValues);
      commands = (String[]) clis.toArray(new String[0]);
		return commands;
	}

	private ConfigValues getConfigValues(RouterMode routerMode) {
		ConfigValues configValues;
		CmdValues srstCmd;
		CmdValues CmeCmd;
		configValues = new ConfigValues();
		CmeCmd = populateCMECLI();
		srstCmd = populateSRSTCLI();

		// Mode 1 yields SRST action 2 and telephony-service action 1; mode 4 the reverse; every
		// other mode, for example 3, gives action 2 on both.
		if (routerMode.getRouterMode() == 1) {
			srstCmd.setAction(2);
			CmeCmd.setAction(1);
			// An empty ConfigValues is set as the telephony-service sub-commands, so the block is
			// built with no sub-commands of its own.
			ConfigValues subCfg = new ConfigValues();
			CmeCmd.setModeCmdsValues(subCfg);
		} else if (routerMode.getRouterMode() == 4) {
			CmeCmd.setAction(2);
			srstCmd.setAction(1);

		} else {
			CmeCmd.setAction(2);
			srstCmd.setAction(2);
		}

		configValues.addCmdValues(srstCmd);
		configValues.addCmdValues(CmeCmd);
		return configValues;
	}

	private DeviceConfiglet[] update(RouterMode routerMode, CPNetworkEntity device)
			throws DataAccessException {

		// Collects the optional CUE configlet first and the CLI configlet last, and that order is
		// the order returned to the caller.
		List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
		ConfigValues configValues = new ConfigValues();
		Changeset[] changes = null;
		String[] commands = null;

		try {
			changes = ChangesetUtil.getChangeset(routerMode);

			for (Changeset change : changes) {
				// Only router-mode attribute changes produce commands and other attributes are
				// ignored. If several router-mode changes appear, their commands all accumulate in
				// one configValues.
				if (RouterMode.ATTRIBUTE.ROUTERMODE.ordinal() == change.getAttrId()) {

					Integer oldMode = (Integer) change.getOldValue();
					Integer newMode = (Integer) change.getNewValue();
					CmdValues srstCmd = null;
					CmdValues CmeCmd = null;

					// The branches are tested in order and the first match wins; for example, a
					// move from 2 or 3 to 4 emits nothing.
					if (newMode == 4 && (oldMode == 2 || oldMode == 3)) {
						// Nothing to do.

					} else if (newMode == 1 && (oldMode == 2 || oldMode == 3 || oldMode == 4)) {
						
						// Moving to mode 1 from 2, 3 or 4 emits SRST action 2 followed by
						// telephony-service action 1 with an empty sub-config, matching what
						// create produces for mode 1.
						srstCmd = populateSRSTCLI();
						srstCmd.setAction(2);
						configValues.addCmdValues(srstCmd);

						CmeCmd = populateCMECLI();
						CmeCmd.setAction(1);
						ConfigValues subCfg = new ConfigValues();
						CmeCmd.setModeCmdsValues(subCfg);
						configValues.addCmdValues(CmeCmd);

					} else if (newMode == 2 && oldMode == 4) {
					    
						// Looks up SRST records stored for this device by OID; the SRST action 2
						// command is emitted only when none exist.
						List srstList=ServiceAccessInterface.getInstance().Query("from "+SRST.class.getName()+" as srst where srst.device = " + device.getOID());
						if(srstList.size()<=0){
							srstCmd = populateSRSTCLI();
							srstCmd.setAction(2);
							configValues.addCmdValues(srstCmd);
						}
					} else if ((newMode == 6 || newMode == 8) && (oldMode == 2 || oldMode == 3 || oldMode == 4 || oldMode == 1 || oldMode == 6 || oldMode == 8)) {
						// Example: old 4, new 6 gives SRST action 2 and then telephony-service
						// action 1. Old 1, 2 or 3 to 6 or 8 gives telephony-service only. A move
						// between 6 and 8 also lands here rather than in a later branch.
						if (oldMode == 4) {
							srstCmd = populateSRSTCLI();
							srstCmd.setAction(2);
							configValues.addCmdValues(srstCmd);
						}

						CmeCmd = populateCMECLI();
						CmeCmd.setAction(1);
						ConfigValues subCfg = new ConfigValues();
						CmeCmd.setModeCmdsValues(subCfg);
						configValues.addCmdValues(CmeCmd);

					} else if ((oldMode == 1 || oldMode == 6 || oldMode == 8) && (newMode == 2 || newMode == 3 || newMode == 4 || newMode == 8 || newMode == 6)) {
						 
					    // Example: old 1, new 2 on a CME-capable device gives telephony-service
					    // action 2. In every case the branch then tries to add a CUE user-deletion
					    // configlet.
					    if (routerMode.isCmeSupported()) {
							
							CmeCmd = populateCMECLI();
							CmeCmd.setAction(2);
							configValues.addCmdValues(CmeCmd);
						}						
						interactiveDeviceConfig = deleteAllCUEUsers(device);
						if (null != interactiveDeviceConfig) {
							configList.add(interactiveDeviceConfig);
						}

					} else if ((oldMode == 6 || oldMode == 8) && (newMode == 2 || newMode == 3 || newMode == 4 || newMode == 1) && routerMode.isCmeSupported()) {
						// Earlier branches already catch old 6 or 8 moving to 2, 3 or 4, so this
						// branch is reached only for a move to mode 1.
						CmeCmd = populateCMECLI();
						CmeCmd.setAction(1);
						ConfigValues subCfg = new ConfigValues();
						CmeCmd.setModeCmdsValues(subCfg);
						configValues.addCmdValues(CmeCmd);
					}

				}
			}
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfaileddueto", new Object[]{"Updation", RouterMode.class.getSimpleName() + " : ", e.getMessage()});
			
			throw new CommandGenerationException(errorMessage, e);
		}

		try {
			// Runs even when no branch matched, so a CLI configlet is appended even if
			// configValues holds no commands.
			commands = buildCli(configValues);
		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[]{RouterMode.class.getSimpleName(), "creation"});
			throw new CommandGenerationException(errorMessage, ce);
		}

		CLIDeviceConfiglet configlet = new CLIDeviceConfiglet(device, commands);
		configList.add(configlet);

		return configList.toArray(new DeviceConfiglet[0]);
	}

	
	private InteractiveDeviceConfiglet deleteAllCUEUsers(CPNetworkEntity device)
	throws DataAccessException {
		CUEModule cueInit = null;
		// The CUE model is fetched only when a current CUE module exists; a missing or offline
		// module makes the method return null.
		if(CUEInitializationUtil.getCurrentCUEModule(device) != null){
			cueInit = CUEUtil.getCUEModel(device);
		}
		
		if(cueInit != null && cueInit.isOnline()){
			String[] users = getAllCUEUsers(device);
			
			// The cache entry is dropped right after it is read, so a later call for the same
			// device finds no cached users.
			device.removeTempCache(CME_USERS_TO_BE_DELETED_ON_CUE_FOR_CME_TO_NONE_TRANSITION);
			
			if(users == null || users.length == 0) return null;
			
			InteractiveDeviceConfiglet deviceConfiglet = CUEUtil.getDeviceConfiglet(device);
			
			List<String> confCommand = new ArrayList<String>(users.length);
			List<String> execCommand = new ArrayList<String>(users.length);
			
			// Each user yields a config-mode and an exec-mode command; user u1 gives "no voicemail
			// mailbox owner u1" and "username u1 delete".
			for(int i=0; i<users.length; i++){
				confCommand.add("no voicemail mailbox owner "+users[i]);
				execCommand.add("username "+users[i]+" delete");
			}
			
			
			// Config commands form the command set first, and the exec commands are then added
			// into the same InteractiveCommandValues.
			InteractiveCommandValues cueUserDeletionCmds = CUEUtil.generateCUEConfigCommands(confCommand);		
			CUEUtil.generateCUEExecCommands(execCommand, cueUserDeletionCmds);	
			deviceConfiglet.setInteractiveCommand(cueUserDeletionCmds);
			return deviceConfiglet;
		}
		return null;
	}
	
	private DeviceConfiglet delete(RouterMode routerMode, CPNetworkEntity device)
			throws DataAccessException {

		String[] commands;
		ConfigValues configValues = new ConfigValues();
		CmdValues CmeCmd = populateCMECLI();
		CmdValues srstCmd = populateSRSTCLI();

		// Delete ignores the stored mode and gives both commands action 2, the same as
		// getConfigValues for an unlisted mode.
		CmeCmd.setAction(2);
		srstCmd.setAction(2);

		configValues.addCmdValues(srstCmd);
		configValues.addCmdValues(CmeCmd);

		commands = null;

		try {
			commands = buildCli(configValues);

		} catch (CliGPBException ce) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"clicomgenfailed", new Object[]{"Dial Peer", "creation"});
			throw new CommandGenerationException(errorMessage, ce);
		}
		return new CLIDeviceConfiglet(device, commands);

	}
	
	private CmdValues populateCMECLI() {
		CmdValues cmeCmd = new CmdValues(RouterModeKeys.TELEPHONY_SERVICE);
		return cmeCmd;
	}

	private CmdValues populateSRSTCLI() {
		CmdValues srstCmd = new CmdValues(RouterModeKeys.SRST_CLI);
		return srstCmd;
	}
	
	private static String[] getAllCUEUsers(CPNetworkEntity device)
			throws CPTransportException {
		// Returns the cached users' ids in cache order, or an empty array when the entry is
		// missing or empty, so callers never get null from here.
		CPUserAccount[] users = (CPUserAccount[])device.getTempCache(CME_USERS_TO_BE_DELETED_ON_CUE_FOR_CME_TO_NONE_TRANSITION);
		if(users != null && users.length > 0){
			List<String> usrList = new ArrayList<String>();
			for(int i=0; i<users.length; i++){
				usrList.add(users[i].getUserId());
			}			
			return usrList.toArray(new String[usrList.size()]);
		}
		
		return new String[0];
	}

	@Override
	public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException {

		// Translate the device's refusal to remove call-manager-fallback into a localized error
		CPTransportException cpte = daoErrorInfo.getCpTransportException();
		Throwable cause = cpte.getCause();
		// Matches on a substring of the cause's toString text, so a change in the device's wording
		// would stop the translation.
		if(cause != null && cause.toString().contains("Cannot remove call-manager fallback mode")){
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
	                "srstcallmanagerfallbackdeleteerror", null);
            throw new CPTransportException(errorMessage);
		}
		// Returns false for every other error, leaving it to the caller's default handling.
		return false;
	}
}
