package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.datamodel.STCApp;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This Writes the STCAPP CLIs configuration to the Netwrok Element. The configuration will be 
 * present in the list of {@link Command} elements. The Writer generates the list of STCAPP CLIs 
 * for the specified {@link Command} and returns the config array ({@link DeviceConfiglet}).
 */
public class STCAPPWriter  implements DeviceWriter {
	/**
	 * This CliBuilder is used to generate Clis, and it is initialized in the method,
	 * <code> generateConfiguration </code>
	 */
	private CliBuilder _cliBuilder = null;

	/**
	 * The CPLogger
	 */
	private static final CPLogger cpLogger = new CPLogger(STCAPPWriter.class.getName());
	
	
	/**
	 * Provides a list of CLI strings in a <code>DeviceConfiglet</code> (Collection of CLI Strings 
	 * for a device) for a given <code>Command</code>. This list of CLI strings are generated for 
	 * Managed Objects (<code>ManagedObject</code> - <code>STCApp</code>) contained in the 
	 * <code>Command</code>.
	 * @param command - Command which has to be processed
	 * @return DeviceConfiglet[] which includes list of all CLI Strings contained in a Command.
	 */
	public DeviceConfiglet[] generateConfiguration(Command command)
	throws DataAccessException {
		if(cpLogger.isDebugEnabled())
			cpLogger.debug("-> STCAPPWriter.generateConfiguration");

		//Get the Device
		CPNetworkEntity device = command.getManagedResource().getDevice();
		//Initialize the CLI Builder
		_cliBuilder = CLIGenerationUtil.getCliBuilder(device);
		DeviceConfiglet[] config = new DeviceConfiglet[0];//Initiaize the DeviceConfiglet[] 
		STCApp stcApp = (STCApp)command.getManagedResource();//Get the ManagedObject fro the command
		List<DeviceConfiglet> commandList = new ArrayList<DeviceConfiglet>();//Initialize the List for storing the CLIs
		DeviceConfiglet configlet = null;

		// CREATE emits the ccm-group line before enabling stcapp. DELETE reverses that order,
		// disabling stcapp before removing the group line.
		switch(command.getOperationType()) {
			case CREATE:
				configlet = create(stcApp,device);
				if(null != configlet)
					commandList.add(configlet);
				if(stcApp.isEnabled()) {
					configlet = setSTCAPPState(true, device);
					if(null != configlet)
						commandList.add(configlet);
				}
				// Gives an empty array when neither configlet was produced.
				config = commandList.toArray(config);
				break;
				
			case UPDATE:
				config = update(stcApp);
				break;
				
			case DELETE:
				if(stcApp.isEnabled()) {
					configlet = setSTCAPPState(false, device);
					if(null != configlet)
						commandList.add(configlet);
				}
				configlet = delete(stcApp.getCallManagerServerGroup(),device);
				if(null != configlet)
					commandList.add(configlet);
				config = commandList.toArray(config);
				break;
		}
		if(cpLogger.isDebugEnabled())
			cpLogger.debug("<- STCAPPWriter.generateConfiguration");
		return config;
	}

	/**
	 * Create the stcapp ccm-group configuration
	 * @param stcApp - STCApp DataModel presents the stcapp configuration
	 * @param device - the device the clis are generated for.
	 * @return DeviceConfiglet - the cli list for the corresponding DataModel.
	 * @throws DataAccessException
	 */
	private DeviceConfiglet create(STCApp stcApp, CPNetworkEntity device)
	throws DataAccessException {
		if(cpLogger.isDebugEnabled())
			cpLogger.debug("-> STCAPPWriter.create");
		if(stcApp.getCallManagerServerGroup() == null) {
			if(cpLogger.isDebugEnabled())
				cpLogger.debug("<- STCAPPWriter.create returning null");
			return null;
		}
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = new CmdValues(STCAPPKeys.STCAPP_CMD);
		// The key and the value are both the literal "ccm-group"; the group id follows as its own
		// value. A group with tag 3 gives ccmGroupId "3".
		cmd.addValue(STCAPPKeys.CCM_GROUP_KEY,STCAPPKeys.CCM_GROUP_KEY);
		cmd.addValue(STCAPPKeys.CCM_GROUP_ID_KEY,String.valueOf(stcApp.getCallManagerServerGroup().getTag()));
		// Action 1 adds the command and action 2 removes it, matching setSTCAPPState's enable and
		// disable.
		cmd.setAction(1);
		configValues.addCmdValues(cmd);
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed",
					new Object[] {"STCAPP","creation"});
			cpLogger.error("STCAPPWriter.create:" + "Error in generating CLI."+ e.getMessage(), e);
			throw new CommandGenerationException(errorMessage, e);
		}
		String[] commands = (String[])clis.toArray(new String[0]);
		if(cpLogger.isDebugEnabled())
			cpLogger.debug("<- STCAPPWriter.create");
		return new CLIDeviceConfiglet(device, commands);
	}

	/**
	 * Delete the CLIs for the STCAPP removed from the device.
	 * @param ccmGrp - the call manager server group to remove.
	 * @param device - the device the clis are generated for.
	 * @return DeviceConfiglet - the cli list that will be deleted.
	 */
	private DeviceConfiglet delete(CallManagerServerGroup ccmGrp, CPNetworkEntity device)
	throws DataAccessException {
		
		if(cpLogger.isDebugEnabled())
			cpLogger.debug("-> STCAPPWriter.delete");
		if(ccmGrp == null) {
			if(cpLogger.isDebugEnabled())
				cpLogger.debug("<- STCAPPWriter.delete returning null");
			return null;
		}
		ConfigValues configValues = new ConfigValues();
		CmdValues cmd = new CmdValues(STCAPPKeys.STCAPP_CMD);
		cmd.addValue(STCAPPKeys.CCM_GROUP_KEY,STCAPPKeys.CCM_GROUP_KEY);
		cmd.addValue(STCAPPKeys.CCM_GROUP_ID_KEY,String.valueOf(ccmGrp.getTag()));
		cmd.setAction(2);
		configValues.addCmdValues(cmd);
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed",
					new Object[] {"STCAPP","delete"});
			cpLogger.error("STCAPPWriter.delete:" + "Error in generating CLI."+ e.getMessage(), e);
			throw new CommandGenerationException(errorMessage, e);
		}

		String[] commands = (String[])clis.toArray(new String[0]);
		if(cpLogger.isDebugEnabled())
			cpLogger.debug("<- STCAPPWriter.delete");
		return new CLIDeviceConfiglet(device, commands);
	}
	
	/**
	 * Add or remove the <code>stcapp</code> from the device depending on the <code>state</code> flag.
	 * @param state - true to enable stcapp, false to disable it.
	 * @param device - CPNetworkEntity for which the clis will be created.
	 * @return DeviceConfiglet - the DeviceConfiglet which contains the CLIs.
	 */
	private DeviceConfiglet setSTCAPPState(boolean state, CPNetworkEntity device )
	throws DataAccessException{
		if(cpLogger.isDebugEnabled())
			cpLogger.debug("-> STCAPPWriter.setSTCAPPState");
		// Used only in the error message.
		String operation = (state)?"enable":"disable";
		ConfigValues configValues= new ConfigValues();
		CmdValues cmd = new CmdValues(STCAPPKeys.STCAPP_CMD);
		cmd.setAction((state)?1:2);
		configValues.addCmdValues(cmd);
		Vector clis = null;
		try {
			clis = _cliBuilder.getClis(configValues);
		} catch (CliGPBException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed",
					new Object[] {"STCAPP",operation});
			cpLogger.error("STCAPPWriter.setSTCAPPState:" + "Error in generating CLI."+ e.getMessage(), e);
			throw new CommandGenerationException(errorMessage, e);
		}
		String[] commands = (String[])clis.toArray(new String[0]);
		if(cpLogger.isDebugEnabled())
			cpLogger.debug("<- STCAPPWriter.setSTCAPPState");
		return new CLIDeviceConfiglet(device, commands);
	}
	
	/**
	 * Updates the stcapp configuration according to the change in the STCApp DataModel.
	 * Call Manager Server Group and enabled will create the corresponding commands
	 * @param stcApp - The STCApp DataModel.
	 * @return DeviceConfiglet[] - the cli list for the updated DataModel.
	 * @throws DataAccessException
	 */
	private DeviceConfiglet[] update(STCApp stcApp)
	throws DataAccessException {
		DeviceConfiglet[] retVal = new DeviceConfiglet[0];
		List<DeviceConfiglet> configletList = new ArrayList<DeviceConfiglet>();
		Changeset[] changes = null;
		try{
			boolean stateChanged = false;
			changes = ChangesetUtil.getChangeset(stcApp);
			DeviceConfiglet configlet = null;
			for(Changeset change : changes) {
				// Changesets are matched to STCApp attributes by enum ordinal, so reordering
				// STCApp.ATTRIBUTE changes which branch runs.
				if(STCApp.ATTRIBUTE.CALLMANAGERSERVERGROUP.ordinal() == change.getAttrId()) {//if the call-manager-server Group created/deleted
					CollectionChangeset ccmGrpChange = (CollectionChangeset)change;
					if(ccmGrpChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
						configlet = create(stcApp,stcApp.getDevice()); //the create creates the correspondig command
						if(null != configlet)
							configletList.add(configlet);
					} else if(ccmGrpChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
						// Removal is emitted only when no group remains. When a group is replaced,
						// the create for the new group is emitted alone.
						if(stcApp.getCallManagerServerGroup() == null) {
							configlet = delete((CallManagerServerGroup)ccmGrpChange.getOldValue(),stcApp.getDevice());
							if(null != configlet)
								configletList.add(configlet);
						}
					}
				} else if(STCApp.ATTRIBUTE.ENABLED.ordinal() == change.getAttrId()) {//Enable/Disable the stcapp
					stateChanged = true;
				}
			}	
			// If the state changed, enable is appended after any group lines and disable is put
			// before them. If only the group changed while enabled, stcapp is disabled first and
			// re-enabled last around the group change. With no changes at all the result is empty.
			if(configletList.isEmpty()||stateChanged) {
				if(stateChanged) {
					if(stcApp.isEnabled()) {
						configlet = setSTCAPPState(true,stcApp.getDevice());
						// setSTCAPPState never returns null, so no null check is needed.
						configletList.add(configlet);
					} else { 
						configlet = setSTCAPPState(false,stcApp.getDevice());
						configletList.add(0,configlet);
					}
				} 
			} else if(stcApp.isEnabled()) {
				configlet = setSTCAPPState(false,stcApp.getDevice());
				configletList.add(0,configlet);
				configlet = setSTCAPPState(true,stcApp.getDevice());
				configletList.add(configlet);
			} 
			retVal = configletList.toArray(retVal);
		}catch (ChangesetProcessException e) {
			cpLogger.error("Error : " + e.getMessage(),e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfailed",
					new Object[]{"sctapp","update"});
			throw new DataAccessException(errorMessage,e);
		}
		return retVal;
	}
}
