package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.datamodel.STCApp;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;

/**
 * This Reads the STCAPP CLIs configuration from Netwrok Element. The configuration will be stored 
 * in the list of {@link Command} elements.
 */
public class STCAPPReader implements DeviceReader {

	/**
	 * for logging
	 */
	private static final CPLogger cpLogger = new CPLogger(STCAPPReader.class.getName());


	/**
	 * This method reads the STCAPP configuration from the device and returns a list of STCApp 
	 * datamodels.
	 * 
	 * @param deviceConfig with all parameter assigned
	 * @return Command[] list of commands for the Managed objects.
	 * @throws DataAccessException
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		// With no stcapp configuration this is an empty array, never null.
		Command[] commands = new Command[0];

		
		cpLogger.debug("-> STCAPPReader.getManagedResources");
		STCApp stcApp = getSTCApp(deviceConfig);
		
		if(null != stcApp){
			commands = new Command[1];
			commands[0] = new Command();
			stcApp.setDevice(deviceConfig.getDevice());
			commands[0].setManagedResource(stcApp);
			commands[0].setOperationType(Command.OPERATION_TYPE.CREATE);
		}
		return commands;
	}

	/**
	 * This creates the STCApp datamodel representation from the Reading of
	 * stcapp related CLIs.
	 * 
	 * @param deviceConfig complete Configuration Information of the Device
	 * @return STCApp the stcapp information persented in the Devic
	 * @throws DataAccessException
	 */
	private STCApp getSTCApp(DeviceConfig deviceConfig) throws DataAccessException {

		// A null here makes the caller return an empty array.
		if(deviceConfig == null || deviceConfig.getConfigValues() == null)
		{
			return null;
		}
		
		ConfigValues configValues = deviceConfig.getConfigValues();
		CPNetworkEntity device = deviceConfig.getDevice();

		try{
			//Checks for the existence of stcapp in the device.This helps if there is stcapp defined in the device without any key value pair.
			STCApp stcApp = new STCApp();
			// Enabled only by a bare "stcapp" line with no ccmGroupId and no sub-mode commands.
			// The first such line ends the scan.
			for(int index=0; index < configValues.numCmds(); index++) {
				CmdValues mycmd=configValues.getCmdValues(index);
				if("stcapp".equalsIgnoreCase(mycmd.getCmdName()) && 
						!mycmd.containsKey(STCAPPKeys.CCM_GROUP_ID_KEY)){
					ConfigValues subcmds = mycmd.getModeCmdsValues();
					if(subcmds==null || subcmds.isEmpty()){
						stcApp.setEnabled(true);
						break;
					}
				}
			}	

			// With no ccm-group line the STCApp is still returned, carrying only the enabled flag.
			ConfigValues stcAppConfigs = configValues.getCmds(STCAPPKeys.STCAPP_CMD,STCAPPKeys.CCM_GROUP_KEY,".*",false);
			if(null == stcAppConfigs) {
				return stcApp;
			}
			for(int i = 0; i < stcAppConfigs.numCmds(); i++){
				CmdValues subCmdValues = stcAppConfigs.getCmdValues(i);
				if(null != subCmdValues && null != subCmdValues.getCmdName() && 
						subCmdValues.getCmdName().equals(STCAPPKeys.STCAPP_CMD) && 
						subCmdValues.containsKey(STCAPPKeys.CCM_GROUP_ID_KEY)) {
					
					String ccmGrpId = subCmdValues.getValue(STCAPPKeys.CCM_GROUP_ID_KEY);
					
					int ccmGrpTag;
					try {
						ccmGrpTag = Integer.parseInt(ccmGrpId.trim());
					} catch (NumberFormatException nfe) {
						cpLogger.debug("STCAPPReader.getSTCApp: No CCMGroup found with tag "+ccmGrpId);
						// A non-numeric group id ends the scan, and the STCApp is returned without
						// a group.
						break;
					}
					
					CallManagerServerGroup ccmGrp = null;
					ServiceAccessInterface serviceAccessInterface = ServiceAccessInterface.getInstance();
					// Looks up only non-deleted groups of this device with the parsed tag, and
					// takes the first match. Only the first matching stcapp ccm-group line is ever
					// used.
					List ccmGrpList = serviceAccessInterface.Query("from " +
							"CallManagerServerGroup" + " as ccmgrp " +
							"where ccmgrp." + 
							"tag" + " = " + ccmGrpTag + " and ccmgrp." +
							"isDeleted" + " = " + false + " and ccmgrp." + 
							"device" + " = " + device.getOID());
					
					if(null != ccmGrpList && ccmGrpList.size() != 0) {
						ccmGrp = (CallManagerServerGroup)ccmGrpList.get(0);
					} else {
						cpLogger.debug("STCAPPReader.getSTCApp: No CCMGroup found with tag "+ccmGrpId);
						break;
					}
					stcApp.associateCallManagerServerGroup(ccmGrp);
					break;
				}
			}
			return stcApp;
		} catch (CliGPBException exception) { //If there is some exception in this method read the CLI Strings from the config values then log it. 
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("STCAPPReader - Error in reading stcapp CLI from the device "+ exception.getMessage());
			}
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"cliparsingfailed",
					new Object[] {"STCAPPReader"});
			throw new DataAccessException(errorMessage,exception);
		}
	}
}
