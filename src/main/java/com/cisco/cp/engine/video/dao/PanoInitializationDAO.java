package com.cisco.cp.engine.video.dao;

import com.cisco.cp.engine.common.datamodel.PanoModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.util.ApplicationModuleInstanceFactory;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.ModuleRefreshReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.engine.video.datamodel.PanoPostInstall;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;

import java.util.ArrayList;
import java.util.List;

/**
 * The PanoInitializationDAO class implements the DeviceReader interface.  It is
 * an initialization DAO class for the PanoModule data model.  It builds the
 * managed resources for the Pano modules of a device and refreshes them when
 * a module changes.
 */

public class PanoInitializationDAO implements DeviceReader,PanoInitializationKey, ModuleRefreshReader {
	public static final CPLogger logger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.PanoInitializationDAO");
	/**
	 * Shared zero-length array, returned when there is nothing to report and passed as the toArray
	 * type.
	 */
	private static final Command[] EMPTY_CMD = new Command[0];

	public static final String NEW_LINE_CHAR = "\n";

	/**
	 * Returns managed resources
	 * 
	 * @param deviceConfig
	 * @return the commands for the Pano modules of the device
	 */

	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {

		try {
			List<Command> panoList = getPanoDataModels(deviceConfig);
			if (panoList == null || panoList.isEmpty()) {
				return EMPTY_CMD;
			}

			// With a non-empty list, toArray allocates a new array, so EMPTY_CMD itself never
			// receives elements.
			return panoList.toArray(EMPTY_CMD);

		} catch (Exception e) {
			// Any failure, including a null list from module lookup, surfaces only as its message
			// in a DataAccessException.
			throw new DataAccessException(e.getMessage());
		}

	}


	/**
	 * Returns a List of pano commands.
	 * 
	 * @param deviceConfig
	 * 
	 * @return the commands, or null if the device has no Pano modules
	 * @throws DataAccessException
	 */

	public List<Command> getPanoDataModels(
			DeviceConfig deviceConfig) throws DataAccessException {

		// Stays null when the device has no Pano modules; getManagedResources maps that to
		// EMPTY_CMD.
		List<Command> panoList = null;
		
		CPNetworkEntity cpDevice = deviceConfig.getDevice();				
		logger.debug("The device type = " + cpDevice);

		try {
			// get all the Pano modules in the device
			List<CPCommonModule> moduleList = CPModuleHelperUtil
			.getAllPanoModules((CPCommonDevice) cpDevice);

			if (moduleList == null || moduleList.isEmpty()) {
				logger.debug("In getPanoDataMOdels, Here 0");
				return panoList;
			}

			logger.debug("In getPanoDataMOdels, moduleList.size() = "
					+ moduleList.size());

			// At most one command is added per module, so the list never exceeds the module count.
			panoList = new ArrayList<>(moduleList.size() * 2);
			for (int index = 0; index < moduleList.size(); index++) {
				CPCommonModule cpCommonModule = moduleList.get(index);
				// check if the module is a Service-Engine module
				String serviceEngineInterfaceName = (String) cpCommonModule
						.getAttribute("_cpcd._CACHE_SERVICE_MODULE_INTERFACE_NAME");
				// Modules without a cached service-module interface name are not service engines
				// and are skipped.
				if (serviceEngineInterfaceName != null) {
					PanoModule panoModel = new PanoModule();
					try {
						panoModel = (PanoModule) ApplicationModuleInstanceFactory
						.getServiceEngineModuleInstance(cpDevice,
								serviceEngineInterfaceName);

					} catch (DatabaseException e1) {
						logger.fatal("Exception occured while retriving SEM module", e1);
						// The rethrown CPTransportException is caught below and wrapped again as
						// DataAccessException.
						throw new CPTransportException(e1.getMessage());
					}
					Command cmd = getPanoCommand(cpDevice, panoModel);
					if (cmd != null) {
						panoList.add(cmd);
					}
				}
			}

			return panoList;
		} catch (Exception e) {
			throw new DataAccessException(e.getMessage());
		}
	}

	/**
	 * Maps one module's state to at most one CREATE command for a PanoPostInstall. It returns null
	 * when the module is not steady, has status code 6, has a blank or missing vty line, or has
	 * its interface shut down.
	 */
	private Command getPanoCommand(CPNetworkEntity cpDevice,
			PanoModule panoModel) throws Exception{
		ServiceEngine seEngine = panoModel.getServiceEngine();
		/*
		 * Check if steady state has been reached and status is not Inactive
		 * and if vty has been configured
		 */
		if (!panoModel.isSteadyState() || 
				panoModel.getCurrentStatusCode() == 6  || 
				seEngine.getVtyLineNumber() == null || 
				seEngine.getVtyLineNumber().trim().equals(""))  {		
			return null;
		}

		//No unnumbered interface and no private IP configured
		if(seEngine.getUnnumberedInterfaceName() == null && seEngine.getPrivateIPAddress() == null && seEngine.getPrivateIPSubnetMask() == null){
			String location = seEngine.getSlotNumber();
			PanoPostInstall piModel = new PanoPostInstall();
			piModel.setDevice(cpDevice);
			piModel.setServiceEngineConfigured(false);
			piModel.setLocation(location);
			return getMRCommand(piModel, true);
		}

		//Contains valid module IP details
		if(seEngine.getModuleIPAddress() != null &&
				seEngine.getModuleSubnetMask()!= null &&
				seEngine.getModuleDefaultGateway() != null){
			// A shut interface yields no command even though the module IP details are complete.
			if(seEngine.isInterfaceShutdown()){
				return null;
			}
			//This is the case when 'ip unnumbered' interface is shutdown		
			if(seEngine.isUnnumberedInterfaceShutdown()){
				String location = seEngine.getSlotNumber();

				PanoPostInstall piModel = new PanoPostInstall();
				piModel.setDevice(cpDevice);
				piModel.setIpUnnumberedInterfaceShutdown(true);
				piModel.setIpAddress(seEngine.getModuleIPAddress());
				piModel.setIpUnnumberedInterface(seEngine.getUnnumberedInterfaceName());
				piModel.setLocation(location);
				return getMRCommand(piModel, true);
			}else{
				//Only status code 3 leads to the post install command
				if(panoModel.getCurrentStatusCode() != 3){
					return null;
				}else{
					//We have the required IP Address for performing the install
					String location = seEngine.getSlotNumber();

					PanoPostInstall piModel = new PanoPostInstall();
					piModel.setDevice(cpDevice);
					piModel.setIpAddress(seEngine.getModuleIPAddress());
					piModel.setIpUnnumberedInterface(seEngine.getUnnumberedInterfaceName());
					piModel.setLocation(location);
					piModel.setServiceEngineConfigured(true);
					piModel.setPanoOnPostInstallPrompt(true);
					boolean ntpStatus = false;
					try {
						// Queries the device's NTP state. A CLI parse failure is rethrown as
						// CPTransportException, so no command is built.
						ntpStatus = PanoInitializationUtil.checkNTPConfiguration((CPCommonDevice)cpDevice);
					} catch (CliGPBException e) {
						throw new CPTransportException(e.getMessage(), e);
					}
					piModel.setNtpOnSync(ntpStatus);
					
					piModel.setPanoVersion(panoModel.getApplicationVersion());
					
					return getMRCommand(piModel, true);
				}
			}
		}else{

			//Module IP details are incomplete, so the engine is not configured
			String location = seEngine.getSlotNumber();

			PanoPostInstall piModel = new PanoPostInstall();
			piModel.setDevice(cpDevice);
			piModel.setServiceEngineConfigured(false);
			piModel.setLocation(location);

			return getMRCommand(piModel, true);
		}

	}

	/**
	 * @param mr
	 * @param isCreate
	 * @return a create command if isCreate is set, otherwise a delete command
	 */
	private Command getMRCommand(ManagedResource mr, boolean isCreate) {
		Command cmd = new Command();
		cmd.setManagedResource(mr);
		if(isCreate){
			cmd.setOperationType(Command.OPERATION_TYPE.CREATE);
		}else
			cmd.setOperationType(Command.OPERATION_TYPE.DELETE);
		return cmd;
	}

	/**
	 * Replaces the stored PanoPostInstall for one module's slot with a freshly derived one inside
	 * a single transaction. Every exit after startTransaction calls stopTransaction.
	 */
	@Override
	public void refreshModuleDataModel(DeviceConfig deviceConfig,
			String serviceEngineInterfaceName) {

		// Returns before the transaction is started, so no stop is needed here.
		if(deviceConfig == null){
			return;
		}
		
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		
		CPNetworkEntity device = deviceConfig.getDevice();
		ServiceEngineModule seModule = null;
		try {
			seModule = ApplicationModuleInstanceFactory
			.getServiceEngineModuleInstance(device,
					serviceEngineInterfaceName);

		} catch (DatabaseException e1) {
			logger.error("Exception, could not refresh" + e1.getMessage());
			sal.stopTransaction();
			return;
		}
		if (seModule == null) {
			sal.stopTransaction();
			return;
		}
		ServiceEngine sEngine = seModule.getServiceEngine();
		String location = sEngine.getSlotNumber();
		//Get the old object; if it is non null, delete it.
		//If a new command is generated, create its managed resource.
		
		String query = "from " + PanoPostInstall.class.getName() + " where " +
		"device = "+ device.getOID() + " and " +
		"isDeleted = false and location = '" + location +  "'"; 		
		
		PanoPostInstall piModel = null;
		try {
			List<PanoPostInstall> panoList = sal.Query(query);
			if(panoList != null && panoList.size() > 0){
				// Only the first match is replaced; any further matches stay.
				piModel = panoList.get(0);
			}
		} catch (DatabaseException e1) {
			logger.error("Exception, could not refresh" + e1.getMessage());
			sal.stopTransaction();
			return;
		}
		
		try {
			if(piModel != null){
				// The delete runs before the create so the slot holds a single current record. If
				// the module is not a PanoModule or yields no command, the slot is left with none.
				CounterPointDBDAO.deleteWithoutObjectTracking(piModel);
			}
			if(seModule instanceof PanoModule){
				Command cmd = getPanoCommand(device, (PanoModule)seModule);
				if(cmd != null){
					CounterPointDBDAO.createWithoutObjectTracking(cmd.getManagedResource());
					BridgeCounterPointObject bridge = new BridgeCounterPointObject(cmd.getManagedResource());
					// Clears the change set of the just-created resource, so it carries no pending
					// changes after creation.
					bridge.clearAllChangeset();
				}
			}
		} catch (Exception e) {
			// Any failure here still closes the transaction, with the error only logged.
			logger.error("Exception, could not refresh" + e.getMessage());
			sal.stopTransaction();
			return;
		}
		sal.stopTransaction();
	}

}
