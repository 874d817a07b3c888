package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.BACDHuntOption;
import com.cisco.cp.engine.voice.datamodel.BACDQueueService;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class BACDQueueServiceDeviceDAO implements DeviceWriter{

	private CPNetworkEntity device = null;
	public static final CPLogger logger = new CPLogger(BACDQueueServiceDeviceDAO.class.getName());
	private CliBuilder cliBuilder = null;

	
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		// Any failure other than DataAccessException is logged and rethrown as a
		// DataAccessException with the localized "clicomgenfailed" message.
		logger.debug("VoiceTranslationProfileDeviceDAO.generateConfiguration:->");
		DeviceConfiglet[] config = null;
		try {			
			if (command == null || command.getManagedResource() == null || command.getManagedResource().getDevice() == null) {
				logger.error("Command or managed resource or device is null");
				throw new Exception("Command or managed resource or device is null");
			}

			if (!(command.getManagedResource() instanceof BACDQueueService)) {
				logger.error("Managed resource is not of type BACDQueueService");
				throw new Exception("Managed resource is not of type BACDQueueService");
			}
		
			// device and cliBuilder are kept in fields because buildCommands and buildCli read
			// them, so they must be set before any command is built.
			device = command.getManagedResource().getDevice();
			BACDQueueService queue = (BACDQueueService) command.getManagedResource();
			CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, true);

			// Generate cliBuilder
			cliBuilder = CLIGenerationUtil.getCliBuilder(device);

			// Each operation yields exactly one configlet, which is null when buildCommands
			// produced no commands.
			config = new DeviceConfiglet[1];

			switch (command.getOperationType()) {
			case CREATE:
				config[0] = createBACDQueueServiceCommands(queue);
				break;
			case DELETE:
				config[0] = deleteBACDAutoAttendantServiceCommands(queue);				
				break;
			case UPDATE:
				config[0] = updateBACDAutoAttendantServiceCommands(queue);
				break;
			default:
				logger.debug("Unknown command operation type");
				throw new Exception("Unknown command operation type");
			}
			logger.debug("BACDQueueServiceDeviceDAO.generateConfiguration:<-");
			return config;
			
		} catch (DataAccessException e) {
			logger.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"BACD Queue Service",""});
			throw new DataAccessException(errorMessage, e);
		}
	}
	/**
	 * Method builds the update commands for the BACD queue service
	 * 
	 * @param queue
	 * @return
	 * @throws DataAccessException
	 */
	public DeviceConfiglet updateBACDAutoAttendantServiceCommands(BACDQueueService queue) throws DataAccessException { 
		logger.debug("updateBACDAutoAttendantServiceCommands.update-->");
		try {
			// Declaring variables
			ConfigValues subConfigValues = null;
			CmdValues subCmdValues = null;
			subConfigValues = new ConfigValues();
			
			// Get the changeset
			Changeset[] changes = ChangesetUtil.getChangeset(queue);
			for (Changeset change : changes) {
				// 2 means the attribute was removed; every other change, including an addition, is
				// sent as an edit (3).
				int action = findActionCode(change.getNewValue(), change.getOldValue());
				
				if (BACDQueueService.ATTRIBUTE.NUMOFHUNTGROUPS.ordinal() == change.getAttrId()) {
					//populate the subcommand param <number-of-hunt-grps> <numberOfHuntGroups>
					subCmdValues = populateParamNumberOfHuntGroupsSubCommand(queue, action);
					if (subCmdValues != null) {
						subConfigValues.addCmdValues(subCmdValues);
					}
				} else if (BACDQueueService.ATTRIBUTE.HUNTOPTIONS.ordinal() == change.getAttrId()) {
					BACDHuntOption huntOption = null;
					// On removal the new value is null, so the menu number has to come from the
					// old hunt option.
					if (action!=2) {
						huntOption = (BACDHuntOption)change.getNewValue();
					} else {
						huntOption = (BACDHuntOption)change.getOldValue();
					}
					
					if (huntOption.getPilotNumber()!=null) {
						subCmdValues = populateParamAaHuntMenuOptionPilotNumberSubCommand(huntOption, action);
						if (subCmdValues != null) {
							subConfigValues.addCmdValues(subCmdValues);
						}
					} 			
				}
			}
			// Update always passes a non-null sub-config, so a service command in edit mode is
			// built even when no change matched.
			return buildCommands(subConfigValues, queue, "updation",3);
		} catch (DataAccessException e) {
			logger.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"BACD AutoAttendant Service","updation"});
			throw new DataAccessException(errorMessage, e);
		}
	}
	
	// Action 2 removes the value, action 3 edits it
	private int findActionCode(Object newValue, Object oldValue) {
		int action = 3;
		if (newValue == null && oldValue != null) {
			action = 2;
		}
		return action;
	}

	private DeviceConfiglet createBACDQueueServiceCommands(BACDQueueService queue) throws DataAccessException 
	{
		try {
			// Declaring variables
			ConfigValues subConfigValues = null;
			CmdValues subCmdValues = null;
			subConfigValues = new ConfigValues();

			//Populate the param number-of-hunt-grps sub command
			if (queue.getNumOfHuntGroups()!=null) {
				// Create uses action 1 (add) for every sub-command it emits.
				subCmdValues = populateParamNumberOfHuntGroupsSubCommand(queue, 1);
				if (subCmdValues != null) {
					subConfigValues.addCmdValues(subCmdValues);
				}
			}
		
			// Populate all the hunt options
			Set huntOptions = queue.getHuntOptions();
			if (huntOptions != null && huntOptions.size() > 0) {
				Iterator itr = huntOptions.iterator();
				while (itr.hasNext()) {
					BACDHuntOption huntOption = (BACDHuntOption)itr.next();
					// Hunt options without a pilot number emit no command.
					if (huntOption.getPilotNumber()!=null) {
						subCmdValues = populateParamAaHuntMenuOptionPilotNumberSubCommand(huntOption, 1);
						if (subCmdValues != null) {
							subConfigValues.addCmdValues(subCmdValues);
						}
					}
				}
			}		
			return buildCommands(subConfigValues, queue, "creation",1);
		} catch (DataAccessException e) {
			logger.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"BACD Queue Service","creation"});
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Function builds the commands of the BACD queue service using top level config
	 * values
	 * 
	 * @param configValues
	 * @return
	 * @throws CliGPBException
	 */
	private String[] buildCli(ConfigValues configValues) throws CliGPBException {
		// The commands come back in the order the builder produced them.
		Vector clis = null;
		clis = cliBuilder.getClis(configValues);
		return(String[]) clis.toArray(new String[0]);
	}

	/**
	 * Method builds the application/service commands for the BACD queue service
	 * and sets the config commands in a DeviceConfiglet object
	 * 
	 * @param subCfg
	 * @param queue
	 * @param operation
	 * @param action
	 * @return CLIDeviceConfiglet
	 * @throws Exception
	 */
	private CLIDeviceConfiglet buildCommands(ConfigValues subCfg,BACDQueueService queue,String operation,int action) throws Exception {
		String[] commands = null;
		
		//Build commands when there are sub-commands or for a delete operation
		if (subCfg!=null || action == 2) {
			//Declare cmd values for service
			CmdValues serviceCmdValues = new CmdValues("service");
			
			// Set service name
			serviceCmdValues.addValue("serviceName", queue.getQueueServiceName());
			
			// Populate the script URL only in case of add
			if (action == 1) {
				serviceCmdValues.addValue("urlValue", queue.getScriptLocation());
			}
			
			//Update the cmdValues object with the sub-commands
			if (action != 2) {
				serviceCmdValues.setModeCmdsValues(subCfg);
			}
			
			//Set the action
			serviceCmdValues.setAction(action);

			// Now create the configvalues object
			ConfigValues serviceConfigValues = new ConfigValues();
			serviceConfigValues.addCmdValues(serviceCmdValues);

			// Now we need to create the cmdvalues for application below which we have service mode
			CmdValues applCmd = new CmdValues("application");			
			applCmd.setAction(3);
			
			// Set the service config values in application mode
			applCmd.setModeCmdsValues(serviceConfigValues);				
		
			// Now create configvalues for application mode
			ConfigValues topLevelConfigValues = new ConfigValues();			
			topLevelConfigValues.addCmdValues(applCmd);
			
			// Now build the CLI
			try {
				commands = buildCli(topLevelConfigValues);
			} catch (CliGPBException ce) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"BACD Queue Service",operation});
				throw new CommandGenerationException(errorMessage, ce);
			}
		}
		
		//Create a new CLI device configlet
		return commands == null?null:new CLIDeviceConfiglet(device, commands);		
	}	
	
	/**
	 * Builds the param sub command
	 * 
	 * @param queue
	 * @param action
	 * @return
	 */
	private CmdValues populateParamNumberOfHuntGroupsSubCommand(BACDQueueService queue, int action) {
		logger.debug("BACDAutoAttendantService.populateParamspaceLanguagePackLanguageCodeSubCommand:->");
		CmdValues subCmdValues = new CmdValues("param");
		// The keyword is stored under its own name to select this param form.
		subCmdValues.addValue("number-of-hunt-grps", "number-of-hunt-grps");
		// A removal only needs the keyword, so the count is left out. For example, 3 groups is
		// sent as "3".
		if (action != 2) {
			subCmdValues.addValue("numberOfHuntGroups", String.valueOf(queue.getNumOfHuntGroups()));
		}
		subCmdValues.setAction(action);
		logger.debug("BACDAutoAttendantService.populateParamspaceLanguagePackLanguageCodeSubCommand:<-");
		return subCmdValues;
	}
	
	/**
	 * Builds the param sub command
	 * 
	 * @param huntOption
	 * @param action
	 * @return
	 */
	private CmdValues populateParamAaHuntMenuOptionPilotNumberSubCommand(BACDHuntOption huntOption, int action) 
	{
		logger.debug("BACDAutoAttendantService.populateParamspaceLanguagePackLanguageCodeSubCommand:->");
		CmdValues subCmdValues = new CmdValues("param");
		// Example: menu option 4 gives the key "aa-hunt4", the same key BACDQueueServiceReader
		// looks for when it reads the device.
		String huntMenuOptionKeyStr = "aa-hunt"+(String.valueOf(huntOption.getMenuOptionNumber()));
		
		// Populate the hunt menu option 
		subCmdValues.addValue(huntMenuOptionKeyStr, huntMenuOptionKeyStr);
		
		// No need to update the value in case of deletion
		if (action != 2) {
			subCmdValues.addValue("pilotNumber", huntOption.getPilotNumber());
		}
	
		subCmdValues.setAction(action);
		logger.debug("BACDAutoAttendantService.populateParamspaceLanguagePackLanguageCodeSubCommand:<-");
		return subCmdValues;
	}

	/**
	 * Method builds the delete command for the BACD queue service
	 * and sets the config commands in a DeviceConfiglet object
	 * 
	 * @param queue
	 * @return DeviceConfiglet
	 * @throws DataAccessException
	 */
	private DeviceConfiglet deleteBACDAutoAttendantServiceCommands(BACDQueueService queue) throws DataAccessException { 
		try {
			//Calls cliBuilder method to generate CLIs to delete BACD Queue service
			return buildCommands(null,queue,"deletion",2);
		} catch (DataAccessException e) {
			logger.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {"BACD AutoAttendant Service","deletion"});
			throw new DataAccessException(errorMessage, e);
		}
	}
}
