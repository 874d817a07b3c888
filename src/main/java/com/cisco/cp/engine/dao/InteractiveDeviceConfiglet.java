package com.cisco.cp.engine.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is the container class for interactive commands
 * for CLI based transports.
 * 
 * @see com.cisco.cp.frwk.ne.CPNetworkEntity
 */

public class InteractiveDeviceConfiglet extends DeviceConfiglet {
	
	/**
	 * Insertion order is kept, and getCLICommands emits entries in that order.
	 */
	private ArrayList<InteractiveCommandValues> commandList;
	
	/**
	 * Creates new DeviceConfiglet
	 * @param adevice		Network Entity on which command needs to be executed
	 * @see					com.cisco.cp.frwk.ne.CPNetworkEntity
	 */
	public InteractiveDeviceConfiglet(CPNetworkEntity adevice){
		super(adevice);
		commandList = new ArrayList<InteractiveCommandValues>();
	}

	/**
	 * Creates new DeviceConfiglet - For Module Specific Transports
	 * @param adevice					Network Entity on which command needs to be executed
	 * @param amodule					Module on which command has to be executed
	 * @see								com.cisco.cp.frwk.ne.CPNetworkEntity
	 */
	public InteractiveDeviceConfiglet(CPNetworkEntity adevice, CPCommonModule amodule) {
		super(adevice, amodule);
		commandList = new ArrayList<InteractiveCommandValues>();
	}
	
	/**
	 * Method to set the values of a interactive command
	 * @param command			object of the InteractiveCommandValues type
	 * @see com.cisco.cp.common.transport.InteractiveCommandValues
	 */
	public void setInteractiveCommand(InteractiveCommandValues command){
		commandList.add(command);
	}
	
	/**
	 * Method to return an array containing the interativeCommandValue objects
	 */
	public Object[] getCommands() {
		//nothing to return when the list is null or empty
		if (commandList==null || commandList.size()<1){
			// Returns null rather than an empty array when there are no commands, so callers must
			// handle null.
			return null;
		}
		InteractiveCommandValues[] values = new InteractiveCommandValues[commandList.size()];
		for (int iCount=0; iCount<commandList.size(); iCount++){
			values[iCount] = commandList.get(iCount);
		}
		return values;
	}
	
	/**
	 * Flattens the entries into one CLI sequence in this order: the optional module session
	 * command; then each entry's command and its non-null subcommands; then a module config exit
	 * after any entry that had both; then "exit". For example, with a module, session "S", and one
	 * entry "int x" with subcommand "y" and config exit "E", the result is S, int x, y, E, exit.
	 */
	public String[] getCLICommands() {
		String cmd = null;
		List<String> cmdList = new ArrayList<String>();
		
		boolean isModuleSessionCmd = false;
		cmd = this.getModuleSessionCommand();
		if (null != cmd) {
			cmdList.add(cmd);
			isModuleSessionCmd = true;
		}
		
		InteractiveCommandValues cmdValue = null;
		//if ArrayList is not null and size>0
		if (commandList!=null && commandList.size()>0){
			String[] commands = new String[commandList.size()];
			for (int iCount=0; iCount<commandList.size(); iCount++){
				boolean isSubModeCmd = false;
				boolean isSubCmdPresent = false;
				cmdValue = commandList.get(iCount);
				// Null entries are skipped entirely.
				if (null != cmdValue) {					
					// Copy parent command
					cmd = cmdValue.getCommand();
					if (null != cmd) {
						cmdList.add(cmd);
						isSubModeCmd = true;
					}
					
					// Copy subcommands if any
					List<String> subCmds = cmdValue.getCliToExecuted();
					if (null != subCmds) {
						for (String str : subCmds) {
							if (null != str) {
								cmdList.add(str);
								isSubCmdPresent = true;
							}								
						}
						//add exit command to exit submode
						 if (isSubModeCmd && isSubCmdPresent && this.getModule() != null) {
						       
							 // Added only for module configlets, and only when this entry had both
							 // a parent command and at least one non-null subcommand.
							 cmd = this.getModuleConfigExitCommand();
							 if (null != cmd) {
								 cmdList.add(cmd);
							 }
							}
						}
					}
				}
			
			// The session exit is added only when the list had entries. With a module and an empty
			// list, the result holds just the session command.
			if (isModuleSessionCmd) {
				cmd = this.getModuleSessionExitCommand();
				if (null != cmd) {
					cmdList.add(cmd);
				}
			}
		}
		
		// Never null. The result is empty when there is no module and no commands.
		return cmdList.toArray(new String[0]);
		
	}
	

	/**
	 * @return Returns the commandList.
	 */
	public ArrayList<InteractiveCommandValues> getCommandList() {
		// Returns the live list, so additions made through it show up in getCommands.
		return commandList;
	}
	
	/**
	 * @param commandList The commandList to set.
	 */
	public void setCommandList(ArrayList<InteractiveCommandValues> commandList) {
		// Setting null makes getCommands return null and getCLICommands skip the entries.
		this.commandList = commandList;
	}

	private String getModuleSessionCommand() {
		
		 String RetVal = null; 
		 CPCommonModule commonMod = this.getModule();
		   if (commonMod != null) {
		    CPModuleHelper commonModHelper = CPModuleHelper.getInstance(commonMod);
		    // The session command comes from the module's first interactive transport config. Both
		    // the command object and its text must be non-null to be used.
		    TransportConfigs transConf = commonModHelper.getFirstInteractiveTransportConfigs(commonMod);
		    InteractiveCommandValues sessionCmd = transConf.getSessionCommand();
		    
		    if (null != sessionCmd && null != sessionCmd.getCommand()) {
		    	RetVal = sessionCmd.getCommand();
		    } 
		   }
		   return RetVal;
	}
	
	/**
	 * Fixed text, independent of the module's transport config.
	 */
	private String getModuleSessionExitCommand() {
		/* Currently just return "exit" only.
		 * We can make this more generic if required.
		 */
		return "exit";
	}
	
	/**
	 * Returns null when no module is set or the transport config supplies no exit command.
	 */
	private String getModuleConfigExitCommand() {
		
		String RetVal = null; 
		 CPCommonModule commonMod = this.getModule();
		   if (commonMod != null) {
		    CPModuleHelper commonModHelper = CPModuleHelper.getInstance(commonMod);
		    TransportConfigs transConf = commonModHelper.getFirstInteractiveTransportConfigs(commonMod);
		    String sessionCmd = transConf.getModuleConfigExitCommand();
		    
		    if (null != sessionCmd) {
		    	RetVal = sessionCmd;
		    } 
		   }
		   return RetVal;
	}
	
}
