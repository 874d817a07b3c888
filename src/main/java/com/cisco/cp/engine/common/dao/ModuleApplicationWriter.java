/*
 * Builds device configuration for module application commands, but only uninstall produces any
 * output. Delete, update, and create without the uninstall flag all return a shared empty array.
 * For an uninstall, it closes the module's existing CLI transport connectors and then returns one
 * interactive configlet that runs the uninstall CLI on the service engine's device and answers its
 * confirmation prompt. Prompt texts, answers and wait limits come from ModuleApplicationIF.
 */
package com.cisco.cp.engine.common.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.datamodel.ModuleApplication;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class ModuleApplicationWriter implements DeviceWriter,ModuleApplicationIF {
	
	 public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.common.dao.ModuleApplicationWriter");
	
	/**
	 * A zero-length array has no contents to change, so one instance is safely returned on every
	 * no-op path.
	 */
	private static final DeviceConfiglet[] EMPTY_CONF = new DeviceConfiglet[0];
	
	final String EMPTY_STRING_ARRAY [] = new String[0];

	/**
	 * Entry point method 
	 */
	@Override
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
		
		// DELETE and UPDATE return before the managed resource is read, so no cast or module
		// lookup happens for them.
		if (command.getOperationType()==Command.OPERATION_TYPE.DELETE||
				command.getOperationType()==Command.OPERATION_TYPE.UPDATE) {
			logger.info( "Module application command operation type is either delete or update. Returning empty config" );
			return EMPTY_CONF;
		} else {
			logger.info( "Module application command operation type is create." );

			final ModuleApplication mApplication = (ModuleApplication) command.getManagedResource();
			ServiceEngine serviceEngine = mApplication.getServiceEngineModule().getServiceEngine();
			// The module is resolved before the uninstall flag is checked, so the lookup runs even
			// when the result is the empty array.
			final CPCommonModule module = ModuleApplicationUtil.getCPCommonModuleObject(serviceEngine);
			
			boolean isUninstall  = mApplication.isUninstall();
			
			if (isUninstall) {
				return performApplicationUninstall(mApplication, module);
			} else {
				return EMPTY_CONF;
			}
		}
	}
	
	/**
	 * The service engine is fetched again here from the same application. The module passed in is
	 * the one resolved from that engine.
	 */
	private DeviceConfiglet[] performApplicationUninstall(final ModuleApplication mApplication, 
															final CPCommonModule module) throws DataAccessException {
		
		ServiceEngine seEngine = mApplication.getServiceEngineModule().getServiceEngine();
		
		List<CPCommonModule> moduleList= new ArrayList<CPCommonModule>(1);
		moduleList.add(module);
		//Close the module transport connector
		logger.debug("Trying to close the modules existing transport connector");
		// Connectors are closed before the uninstall configlet is built and returned.
		CPModuleHelper.closeCLITransportConnectorsByList(moduleList);

		String ismUninstallCLI = ModuleApplicationUtil.getISMSMModuleUninstallCLI(seEngine);
		logger.debug("ISM/SM module uninstalla CLI = " + ismUninstallCLI);
		
		final InteractiveCommandValues unInstallInv = new InteractiveCommandValues();
		unInstallInv.setCommand(ismUninstallCLI);
		
		unInstallInv.setMaxWaitingTime(APPLICATION_UNINSTALL_TIME_OUT);
		
		// Answers the uninstall confirmation prompt with the configured yes reply.
		unInstallInv.setReplyPair(ModuleApplicationIF.UNINSTALL_CONFIRMATION_PROMPT, ModuleApplicationIF.UNINSTALL_CONFIRMATION_ANS, 1);
		
		final DeviceConfiglet [] returnConf = new DeviceConfiglet[1];
		// The configlet targets the service engine's device, not the module.
		final InteractiveDeviceConfiglet uninstallConf = new InteractiveDeviceConfiglet(seEngine.getDevice());
		uninstallConf.setInteractiveCommand(unInstallInv);
		returnConf[0] = uninstallConf;
				
				ModuleApplicationUtil.logCommand(mApplication.getDevice(), unInstallInv);
			
		return returnConf;
	}	
}
