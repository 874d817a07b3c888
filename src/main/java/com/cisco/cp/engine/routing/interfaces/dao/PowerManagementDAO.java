/*
 * Turns an update to a power-management module's kron schedules into device CLI lines.
 * generateConfiguration checks the command, switches the device into batching mode, stores the
 * device's CLI builder in a field and hands UPDATE to update; any other operation type throws.
 * update reads the module's schedule add/remove changesets, then each schedule's own attribute
 * changesets, then works out which policy lists to create or delete, and gathers the resulting
 * CmdValues in policy, add/remove, modify order before the builder renders them. The processedOIDs
 * list is shared by the passes so that a schedule handled as an add or remove yields no modify
 * command. The new-schedule set and old-policy-name list are filled by both earlier passes before
 * the policy pass reads them, and the schedules stored for the device are read back to decide
 * whether a policy or occurrence name is still in use.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementModule;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementSchedule;
import com.cisco.cp.engine.routing.interfaces.datamodel.PowerManagementWeeklySchedule;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class PowerManagementDAO implements DeviceWriter {
	
	public static final CPLogger CP_LOGGER = new CPLogger(PowerManagementDAO.class.getName());
	
	//CMD BUILDER OBJECT SUPPLIED BY CP FRAMEWORK
    private CliBuilder cliBuilder = null;

    public PowerManagementDAO(){}
    
	/**
	 * Returns a one-element array whose slot stays null when update produced no commands. A
	 * DataAccessException is logged and rethrown as is; any other exception, including the plain
	 * Exceptions thrown for invalid input, is wrapped in a DataAccessException with a localized
	 * message.
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {


		CP_LOGGER.debug("PowerManagementDAO.generateConfiguration:->");
		
		DeviceConfiglet[] configArray = null;
		DeviceConfiglet config = null;
		configArray = new DeviceConfiglet[1];
		
		try {
			// These checks throw a plain Exception so that the catch below turns them into the
			// same localized DataAccessException as any other failure.
			if (command == null || command.getManagedResource() == null
					|| command.getManagedResource().getDevice() == null) {
				CP_LOGGER
						.error("Command or managed resource or device is null");
				throw new Exception("Command or managed resource or device is null");
			}

			if (!(command.getManagedResource() instanceof PowerManagementModule)) {
				CP_LOGGER
						.error("Managed resource is not of type PowerManagementModule");
				throw new Exception("Managed resource is not of type PowerManagementModule");
			}
			
			CPNetworkEntity device = command.getManagedResource().getDevice();
			PowerManagementModule module = (PowerManagementModule) command.getManagedResource();
			
			// Batching mode is switched on before any CLI is built, and the builder for this
			// device is then stored in the cliBuilder field because update reads it from there
			// rather than taking it as a parameter.
			CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device,true);
			
            //get the clibuilder object
            cliBuilder = CLIGenerationUtil.getCliBuilder(device);
			
			// Only UPDATE can produce a configlet; CREATE, DELETE and any other type all end in
			// the wrapped DataAccessException.
			switch (command.getOperationType()) {
				case CREATE: {
					CP_LOGGER.error("Create command operation type not supposed to be called");
					throw new Exception(
							"Create command operation type not supposed to be called");
				}
				case DELETE: {
					CP_LOGGER.error("Delete command operation type not supposed to be called");
					throw new Exception(
							"Delete command operation type not supposed to be called");
				}
				case UPDATE: {
					config = update(module, device);
					//Only need to return an array when a value is valid.
					if(config != null){
						configArray[0] = config;
					}
					CP_LOGGER.debug("PowerManagementDAO.generateConfiguration:<-");
					break;
				}
				default: {
					CP_LOGGER.debug("Unknown command operation type");
					throw new Exception("Unknown command operation type");
				}
			}
		} catch (DataAccessException e) {
			// Rethrown unchanged so it is not wrapped a second time by the generic handler below.
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception exp) {
			// Log the exception
			CP_LOGGER.error(exp.getMessage(), exp);
			// The resource name is passed as the first message argument and an empty string as the
			// second.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "clicomgenfailed", new Object[] {
							"PowerManagementModule", "" });
			throw new DataAccessException(errorMessage, exp);
		}
		return configArray;
	}
	
	/**
	 * Runs three passes that share state: the add/remove pass fills processedOIDs and both policy
	 * collections, the modify pass skips those OIDs and appends more policy names, and the policy
	 * pass reads the completed collections. Changing this order would make the policy pass miss
	 * names or the modify pass repeat added or removed schedules.
	 */
	private DeviceConfiglet update(PowerManagementModule module, CPNetworkEntity device) throws DataAccessException {
		CP_LOGGER.debug("PowerManagementDAO.update:->");
		String[] commands = null;
		try {
			ConfigValues configValues = new ConfigValues();
			// schedNewPolicies holds schedules whose policy name is new in this change;
			// schedOldPolicies holds policy names that a schedule no longer uses, and may contain
			// repeats.
			Set <PowerManagementSchedule> schedNewPolicies = new HashSet<PowerManagementSchedule>();
			List <String> schedOldPolicies = new ArrayList<String>();
			// On the module, a SCHEDULE changeset with a null old value is an added schedule and
			// one with a null new value is a removed schedule.
			Changeset[] changes = ChangesetUtil.getChangeset(module);
			List<Integer> processedOIDs = new ArrayList<Integer>();
			
			ArrayList<CmdValues> addRemoveCmdValues = new ArrayList<CmdValues>();
			for(Changeset change: changes){
				if(PowerManagementModule.ATTRIBUTE.SCHEDULE.ordinal() == change.getAttrId()) {
					ArrayList<CmdValues> addRemoveClisSingleChangeSet = populateScheduleAddRemove(device, (PowerManagementSchedule)change.getOldValue(), (PowerManagementSchedule)change.getNewValue(), processedOIDs, module);
					addRemoveCmdValues.addAll(addRemoveClisSingleChangeSet);
					if((PowerManagementSchedule)change.getNewValue() != null){
						schedNewPolicies.add(((PowerManagementSchedule)change.getNewValue()));
					}
					if((PowerManagementSchedule)change.getOldValue() != null){
						schedOldPolicies.add(((PowerManagementSchedule)change.getOldValue()).getPolicyListName());
					}
				}
			}
			
			List<CmdValues> modifyCmdValues = new ArrayList<CmdValues>();
			// The list allocated above is replaced by the returned one; this call also adds to
			// schedNewPolicies and schedOldPolicies, so it has to run before
			// populateSchedulePolicy.
			modifyCmdValues = populateScheduleModify(device, module, processedOIDs, schedNewPolicies, schedOldPolicies);
			
			List<CmdValues> policyCmdValues = new ArrayList<CmdValues>();
			policyCmdValues = populateSchedulePolicy(device, module, schedNewPolicies, schedOldPolicies);
			
			// Policy-list commands are appended first, then occurrence adds and removes, then
			// modifications, so policy definitions come ahead of the occurrences that name them.
			if(policyCmdValues != null){
				Iterator<CmdValues> it = policyCmdValues.iterator();
				while(it.hasNext()){
					configValues.addCmdValues(it.next());
				}
			}
			
			if(addRemoveCmdValues != null){
				Iterator<CmdValues> it = addRemoveCmdValues.iterator();
				while(it.hasNext()){
					configValues.addCmdValues(it.next());
				}
			}
			
			if(modifyCmdValues != null){
				Iterator<CmdValues> it = modifyCmdValues.iterator();
				while(it.hasNext()){
					configValues.addCmdValues(it.next());
				}
			}
			
			// commands is null only when the builder returns null; an empty result still yields a
			// configlet with no lines.
			commands = getCLICommands(cliBuilder, configValues);
			
			CP_LOGGER.debug("PowerManagementDAO.update:<-");
				
		} catch (DataAccessException e){
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception exp) {
			// Log the exception
			CP_LOGGER.error(exp.getMessage(), exp);
			String errorMessage = "PowerManagementDAO.update: An error has occurred in generating configuration for device. Device re-discovery may be required.";
			// Any non-DataAccessException failure, for example a ClassCastException on a schedule
			// that is not weekly, is reported with this fixed message.
			throw new DataAccessException(errorMessage, exp);
		}
		return commands == null ? null : new CLIDeviceConfiglet(device, commands);
	}
	
	/**
	 * For each distinct new policy name, the stored schedules with that name are checked; if every
	 * one of them is itself among the new schedules (matched by OID), a policy-list command is
	 * built. For example, if only schedule A uses "P2" the list is built, but if a stored schedule
	 * B outside this change also uses "P2" no command is generated. Old names are then removed
	 * only when no stored schedule uses them and they were not handled as a new name in this call.
	 */
	private List<CmdValues> populateSchedulePolicy(CPNetworkEntity device, PowerManagementModule module, Set<PowerManagementSchedule> schedNewPolicies, List<String> schedOldPolicies) throws CPException {
		List<CmdValues> cmdSet = new ArrayList<CmdValues>();
		List<PowerManagementSchedule> newPolicyReqCli = new ArrayList<PowerManagementSchedule>();
		List<String> processedPolicies = new ArrayList<String>();
		if(schedNewPolicies.size()>0){
			for(PowerManagementSchedule sched : schedNewPolicies){
				String name = sched.getPolicyListName();
				// processedPolicies ensures each name is checked once even when several new
				// schedules share it; adding the name again at the end of the loop is harmless.
				if(!processedPolicies.contains(name)){
					boolean found=false;
					List<PowerManagementSchedule> dbScheds = getScheduleByPolicyName(name, device);
					for(PowerManagementSchedule dbSched : dbScheds){
						boolean newOne=false;
						for(Iterator<PowerManagementSchedule> it = schedNewPolicies.iterator(); it.hasNext();){
							if(it.next().getOID().equals(dbSched.getOID())){
								newOne=true;
							}
						}
						if(newOne){
							//part of the value change not past old policy
						}else{
							// found means a stored schedule outside this change already uses the
							// name.
							found=true;
						}
					}
					if(!found){
						newPolicyReqCli.add(sched);
					}
				}
				processedPolicies.add(name);
			}
		}
		
		for(PowerManagementSchedule s : newPolicyReqCli){
			// Power level comes from the first schedule seen with that name and location from the
			// module; the cli sub-command gets action 1.
			cmdSet.add(buildPolicyCli(s.getPolicyListName(), s.getPowerLevel(), module.getLocation(), 1));
		}
		
		for(int i=0; i<schedOldPolicies.size();i++){
			// Marking the name processed after emitting a removal keeps a name that appears twice
			// in schedOldPolicies from being removed twice.
			if(getScheduleByPolicyName(schedOldPolicies.get(i), device).size() == 0 && !processedPolicies.contains(schedOldPolicies.get(i))){
				CmdValues noPolicyCmd = new CmdValues(PowerManagementKeys.CMD_KRON);
            	noPolicyCmd.addValue(PowerManagementKeys.KEYWORD_POLICY_LIST, PowerManagementKeys.KEYWORD_POLICY_LIST);
            	noPolicyCmd.addValue(PowerManagementKeys.KEY_POLICY_NAME, schedOldPolicies.get(i));
            	noPolicyCmd.setAction(2);
            	cmdSet.add(noPolicyCmd);
            	processedPolicies.add(schedOldPolicies.get(i));
            }
		}
		return cmdSet;
	}
	
	/**
	 * Skips every changeset of a schedule whose OID is already in processedOIDs, so added or
	 * removed schedules leave all flags false and produce no command. Every schedule is cast to
	 * PowerManagementWeeklySchedule, so a non-weekly schedule raises ClassCastException, which
	 * update wraps.
	 */
	private static List<CmdValues> populateScheduleModify(CPNetworkEntity device, PowerManagementModule module, List<Integer> processedOIDs, Set <PowerManagementSchedule> schedNewPolicy, List<String> schedOldPolicies) throws Exception{
		ArrayList<CmdValues> cmdSet = new ArrayList<CmdValues>();
		Set schedules = module.getSchedule();
		Iterator it = schedules.iterator();
		while(it.hasNext()){
			PowerManagementSchedule sched = (PowerManagementSchedule) it.next();
			Changeset[] changes = ChangesetUtil.getChangeset(sched);
			
			String oldOccurName = null;
			String newOccurName = null;
			String oldPolicyName = null;
			String newPolicyName = null;
			String oldDay = null;
			String newDay = null;
			String oldTime = null;
			String newTime =null;
			boolean newPolicyFlag = false;
			boolean newOccurFlag = false;
			boolean newTimeExistingOccurFlag = false;
			
			for(Changeset change: changes){
				// Values from the schedule's own changesets are collected first; the command
				// choice below depends on which flags are set.
				if(!processedOIDs.contains(sched.getOID())){
					if(PowerManagementSchedule.ATTRIBUTE.OCCURENCENAME.ordinal() == change.getAttrId()){
						newOccurFlag = true;
						oldOccurName = (String)change.getOldValue();
						newOccurName = (String)change.getNewValue();
					}else if(PowerManagementSchedule.ATTRIBUTE.POLICYLISTNAME.ordinal() == change.getAttrId()){
						oldPolicyName = (String)change.getOldValue();
						newPolicyName = (String)change.getNewValue();
						newPolicyFlag = true;
					}else if(PowerManagementSchedule.ATTRIBUTE.POWERLEVEL.ordinal() == change.getAttrId()){
						//none
					} else if(PowerManagementWeeklySchedule.ATTRIBUTE.DAY.ordinal() == change.getAttrId()){
						oldDay = (String)change.getOldValue();
						newDay = (String)change.getNewValue();
					} else if(PowerManagementWeeklySchedule.ATTRIBUTE.TIME.ordinal() == change.getAttrId()){
						oldTime = (String)change.getOldValue();
						newTime = (String)change.getNewValue();
						newTimeExistingOccurFlag = true;
					}
				}
				// These run once per changeset, so an old policy name can be added several times;
				// populateSchedulePolicy skips repeats through processedPolicies.
				if(newPolicyName != null){
					schedNewPolicy.add(sched);
				}
				if(oldPolicyName != null){
					schedOldPolicies.add(oldPolicyName);
				}
			}
			processedOIDs.add(sched.getOID());
			//check to see if a value has not gotten filled out and take the old value
			if(newTime == null){newTime = ((PowerManagementWeeklySchedule)sched).getTime();}
			if(newDay == null){newDay = ((PowerManagementWeeklySchedule)sched).getDay();}
			if(newOccurName == null){newOccurName = sched.getOccurenceName();}
			if(newPolicyName == null){newPolicyName = sched.getPolicyListName();}
			
			//Used for when the time changed without a new policy name
			if(!newPolicyFlag && newTimeExistingOccurFlag){
				cmdSet.add(buildOccurCli(newOccurName, null, newTime, newDay, true, null));
			}
			
			//used for when a new policy name comes through
			if(!newOccurFlag && newPolicyFlag){
				cmdSet.add(buildOccurCli(newOccurName, newPolicyName, newTime, newDay, false, oldPolicyName));
			}
			
			//used to clean up when a new occurance name comes through
			if(newOccurFlag){
				cmdSet.add(buildOccurCli(newOccurName, newPolicyName, newTime, newDay, false, null));
				CmdValues cleanUpCmd = cleanUpOccurrence(oldOccurName, oldTime == null ? newTime : oldTime, oldDay == null ? newDay : oldDay, device);
				if(cleanUpCmd != null){
					cmdSet.add(cleanUpCmd);
				}
			}
		}
		return cmdSet;
	}
	
	/**
	 * Builds a kron policy-list entry named name whose sub-mode holds one cli line with module
	 * type, location, energywise level and the hw-module keyword. subCmdAction is set on that
	 * inner line only, not on the outer policy-list command.
	 */
	private static CmdValues buildPolicyCli(String name, int level, String location, int subCmdAction) {
		CmdValues policyCmd = new CmdValues(PowerManagementKeys.CMD_KRON);
		policyCmd.addValue(PowerManagementKeys.KEYWORD_POLICY_LIST, PowerManagementKeys.KEYWORD_POLICY_LIST);
		policyCmd.addValue(PowerManagementKeys.KEY_POLICY_NAME, name);
		
		CmdValues policySubCmdValues = new CmdValues(PowerManagementKeys.CMD_CLI);
		policySubCmdValues = addValueLevelChange(location, level, policySubCmdValues);
		policySubCmdValues.addValue(PowerManagementKeys.KEYWORD_HW_MODULE, PowerManagementKeys.KEYWORD_HW_MODULE);
		policySubCmdValues.setAction(subCmdAction);
		
		ConfigValues policySubConfigValue = new ConfigValues();
		policySubConfigValue.addCmdValues(policySubCmdValues);
		policyCmd.setModeCmdsValues(policySubConfigValue);
		return policyCmd;
	}
	
	/**
	 * When shortened is true the sub-mode is never attached, so a removal queued for oldPolicy is
	 * emitted only together with the new policy line.
	 */
	private static CmdValues buildOccurCli(String occurName, String policyName, String time, String day, Boolean shortened, String oldPolicy) throws Exception {
		CmdValues occurrenceCmd = new CmdValues(PowerManagementKeys.CMD_KRON);
		occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_OCCURRENCE, PowerManagementKeys.KEYWORD_OCCURRENCE);
		occurrenceCmd.addValue(PowerManagementKeys.KEY_OCCURRENCE_NAME, occurName);
		occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_AT, PowerManagementKeys.KEYWORD_AT);
		occurrenceCmd.addValue(PowerManagementKeys.KEY_TIME, time);
		occurrenceCmd.addValue(PowerManagementKeys.KEY_DAY, day);
		occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_RECURRING, PowerManagementKeys.KEYWORD_RECURRING);
		
		ConfigValues occurrenceSubConfigValues = new ConfigValues();
		
		//delete an old policy list if existing
		if(oldPolicy != null){
			CmdValues noOccurrenceSubCmdValues = new CmdValues(PowerManagementKeys.KEYWORD_POLICY_LIST);
			noOccurrenceSubCmdValues.addValue(PowerManagementKeys.KEY_POLICY_NAME, oldPolicy);
			noOccurrenceSubCmdValues.setAction(2);
			occurrenceSubConfigValues.addCmdValues(noOccurrenceSubCmdValues);
		}
		
		//create a new policy list
		if(!shortened){
			CmdValues occurrenceSubCmdValues = new CmdValues(PowerManagementKeys.KEYWORD_POLICY_LIST);
			occurrenceSubCmdValues.addValue(PowerManagementKeys.KEY_POLICY_NAME, policyName);
			occurrenceSubConfigValues.addCmdValues(occurrenceSubCmdValues);
			occurrenceCmd.setModeCmdsValues(occurrenceSubConfigValues);
		}
		return occurrenceCmd;
	}
	
	/**
	 * Copies the builder's Vector of lines into a String array and returns null only when the
	 * builder returns null.
	 */
	private static String[] getCLICommands (CliBuilder builder, ConfigValues configValues) throws Exception{
		String[] commands = null;
		Vector clis = builder.getClis(configValues);
		if(clis != null){
			commands =((String[])clis.toArray(new String[0]));
		}
		return commands;
	}

	/**
	 * Builds the level-change line as raw text without the builder. For location "0" and level 3
	 * it yields "hw-module ism 0 energywise level 3", and for location "2" it yields "hw-module sm
	 * 2 energywise level 3". A null location throws NullPointerException.
	 */
	public static CLIDeviceConfiglet populateLevelChangeSubCommand(PowerManagementModule module, int newLevel, CPNetworkEntity device) {
		CP_LOGGER.debug("PowerManagementDAO.popluatePowerManagementPowerLevelSubCommand:->");
		
		String cli = PowerManagementKeys.KEYWORD_HW_MODULE;
		if(module.getLocation().equals("0")){
			cli += " ism 0 ";
		}else{
			cli += " sm "+module.getLocation()+" ";
		}
		cli += PowerManagementKeys.KEYWORD_ENERGYWISE + " "+PowerManagementKeys.KEYWORD_LEVEL+" ";
		cli += Integer.toString(newLevel);
		
		String[] commands = new String[1];
		commands[0] = cli;
		
		CLIDeviceConfiglet deviceConf = new CLIDeviceConfiglet(device, commands);
		return deviceConf;
	}
	
	/**
	 * Returns a configlet holding the single line "show clock" for the device.
	 */
	public static CLIDeviceConfiglet populateShowClockCommand(CPNetworkEntity device) {
		CP_LOGGER.debug("PowerManagementDAO.popluatePowerManagementPowerLevelSubCommand:->");
		
		String cli = "show clock";
		
		String[] commands = new String[1];
		commands[0] = cli;
		
		CLIDeviceConfiglet deviceConf = new CLIDeviceConfiglet(device, commands);
		return deviceConf;
	}
	
	/**
	 * Location "0" is written as module type ism with location 0 and any other location as module
	 * type sm; the cmd passed in is changed and returned.
	 */
	private static CmdValues addValueLevelChange(String location, int level, CmdValues cmd){
		if(location.equals("0")){
			cmd.addValue(PowerManagementKeys.KEYWORD_MODULE_TYPE, "ism");
			cmd.addValue(PowerManagementKeys.KEY_LOCATION, "0");
		}else{
			cmd.addValue(PowerManagementKeys.KEYWORD_MODULE_TYPE, "sm");
			cmd.addValue(PowerManagementKeys.KEY_LOCATION, location);
		}
        cmd.addValue(PowerManagementKeys.KEYWORD_ENERGYWISE, PowerManagementKeys.KEYWORD_ENERGYWISE);
    	cmd.addValue(PowerManagementKeys.KEYWORD_LEVEL, PowerManagementKeys.KEYWORD_LEVEL);
    	cmd.addValue(PowerManagementKeys.KEY_LEVEL_VALUE, Integer.toString(level));
    	return cmd;
	}


	//SCHEDULE ADD/REMOVE
	
	private static ArrayList<CmdValues> populateScheduleAddRemove(CPNetworkEntity device, PowerManagementSchedule oldValue, PowerManagementSchedule newValue, List<Integer> processedOIDs, PowerManagementModule module) throws CPException {
		// An added schedule (old value null) becomes a full recurring occurrence with its
		// policy-list sub-mode, and a removed schedule (new value null) goes through
		// cleanUpOccurrenceAndSchedule. Either case records the OID so the modify pass skips it;
		// when both values are set the returned list is empty, never null.
		ArrayList<CmdValues> cmdSet = new ArrayList<CmdValues>();
		if(oldValue == null && newValue != null){
				CmdValues occurrenceCmd = new CmdValues(PowerManagementKeys.CMD_KRON);
            	occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_OCCURRENCE, PowerManagementKeys.KEYWORD_OCCURRENCE);
            	occurrenceCmd.addValue(PowerManagementKeys.KEY_OCCURRENCE_NAME, newValue.getOccurenceName());
            	occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_AT, PowerManagementKeys.KEYWORD_AT);
            	occurrenceCmd.addValue(PowerManagementKeys.KEY_TIME, newValue.getTime());
            	occurrenceCmd.addValue(PowerManagementKeys.KEY_DAY, ((PowerManagementWeeklySchedule)newValue).getDay());
            	occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_RECURRING, PowerManagementKeys.KEYWORD_RECURRING);
            	
            	CmdValues occurrenceSubCmdValues = new CmdValues(PowerManagementKeys.KEYWORD_POLICY_LIST);
            	occurrenceSubCmdValues.addValue(PowerManagementKeys.KEY_POLICY_NAME, newValue.getPolicyListName());
                
                ConfigValues occurrenceSubConfigValues = new ConfigValues();
                occurrenceSubConfigValues.addCmdValues(occurrenceSubCmdValues);
                occurrenceCmd.setModeCmdsValues(occurrenceSubConfigValues);
                cmdSet.add(occurrenceCmd);
                processedOIDs.add(newValue.getOID());
		} else if (newValue == null && oldValue != null) {
			CmdValues remScheduleCmdValues = cleanUpOccurrenceAndSchedule(device, oldValue, module);
			if (remScheduleCmdValues != null) {
				cmdSet.add(remScheduleCmdValues);
			}
			processedOIDs.add(oldValue.getOID());
		}
		return cmdSet == null ? null : cmdSet;
	}
	
	/**
	 * If no stored schedule still uses the occurrence name, the whole occurrence is emitted with
	 * action 2. Otherwise the occurrence is shared, so the policy-list command is built with
	 * sub-command action 2 and outer action 3.
	 */
	private static CmdValues cleanUpOccurrenceAndSchedule(CPNetworkEntity device, PowerManagementSchedule oldSchedule, PowerManagementModule module) throws CPException {
		CmdValues occurrenceCmd = null;
		//build the clean up commands
		if(getScheduleByOccurrenceName(oldSchedule.getOccurenceName(), device).size() == 0){
			occurrenceCmd = new CmdValues(PowerManagementKeys.CMD_KRON);
        	occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_OCCURRENCE, PowerManagementKeys.KEYWORD_OCCURRENCE);
        	occurrenceCmd.addValue(PowerManagementKeys.KEY_OCCURRENCE_NAME, oldSchedule.getOccurenceName());
        	occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_AT, PowerManagementKeys.KEYWORD_AT);
        	occurrenceCmd.addValue(PowerManagementKeys.KEY_TIME, oldSchedule.getTime());
        	occurrenceCmd.addValue(PowerManagementKeys.KEY_DAY, ((PowerManagementWeeklySchedule)oldSchedule).getDay());
        	occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_RECURRING, PowerManagementKeys.KEYWORD_RECURRING);
        	occurrenceCmd.setAction(2);
        }else{
			occurrenceCmd = buildPolicyCli(oldSchedule.getPolicyListName(), oldSchedule.getPowerLevel(), module.getLocation(), 2);
			occurrenceCmd.setAction(3);
        }
		return occurrenceCmd;
	}
	
	/**
	 * Returns null when some stored schedule still uses the occurrence name, and the caller then
	 * adds nothing.
	 */
	private static CmdValues cleanUpOccurrence(String name, String time, String day, CPNetworkEntity device) throws CPException {
		CmdValues occurrenceCmd;
		if(getScheduleByOccurrenceName(name, device).size() == 0){
			occurrenceCmd = new CmdValues(PowerManagementKeys.CMD_KRON);
        	occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_OCCURRENCE, PowerManagementKeys.KEYWORD_OCCURRENCE);
        	occurrenceCmd.addValue(PowerManagementKeys.KEY_OCCURRENCE_NAME, name);
        	occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_AT, PowerManagementKeys.KEYWORD_AT);
        	occurrenceCmd.addValue(PowerManagementKeys.KEY_TIME, time);
        	occurrenceCmd.addValue(PowerManagementKeys.KEY_DAY, day);
        	occurrenceCmd.addValue(PowerManagementKeys.KEYWORD_RECURRING, PowerManagementKeys.KEYWORD_RECURRING);
        	occurrenceCmd.setAction(2);
        	return occurrenceCmd;
		}else{
			return null;
		}
	}
	
	/**
	 * Loads every module stored for the device with a query built from the class name and the
	 * device OID, then filters their schedules in memory. A stored schedule with a null occurrence
	 * name throws NullPointerException here.
	 */
	private static List getScheduleByOccurrenceName(String occurName, CPNetworkEntity dev) throws CPException {
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("from "+PowerManagementModule.class.getName()+" where device = "+ dev.getOID());
        List<PowerManagementSchedule> foundSchedules = new ArrayList<PowerManagementSchedule>();
        for(Iterator it = queryResult.iterator();it.hasNext();){
        	PowerManagementModule mod = (PowerManagementModule)it.next();
			Set<PowerManagementSchedule> scheduleSet = mod.getSchedule();
			for(Iterator<PowerManagementSchedule> it2 = scheduleSet.iterator();it2.hasNext();){
				PowerManagementSchedule sched = it2.next();
				String occurrencName = sched.getOccurenceName();
				if(occurrencName.equals(occurName)){
					foundSchedules.add(sched);
				}
			}
        }
		return foundSchedules;
	}
	
	/**
	 * Loads and filters the same way as getScheduleByOccurrenceName, but compares with the
	 * argument on the left, so a null policyName throws while a stored null name simply does not
	 * match.
	 */
	private static List<PowerManagementSchedule> getScheduleByPolicyName(String policyName, CPNetworkEntity dev) throws CPException {
		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession("from "+PowerManagementModule.class.getName()+" where device = "+ dev.getOID());
        List<PowerManagementSchedule> foundSchedules = new ArrayList<PowerManagementSchedule>();
        for(Iterator it = queryResult.iterator();it.hasNext();){
        	PowerManagementModule mod = (PowerManagementModule)it.next();
			Set<PowerManagementSchedule> scheduleSet = mod.getSchedule();
			for(Iterator<PowerManagementSchedule> it2 = scheduleSet.iterator();it2.hasNext();){
				PowerManagementSchedule sched = it2.next();
				String _policyName = sched.getPolicyListName();
				if(policyName.equals(_policyName)){
					foundSchedules.add(sched);
				}
			}
        }
		return foundSchedules;
	}
}
