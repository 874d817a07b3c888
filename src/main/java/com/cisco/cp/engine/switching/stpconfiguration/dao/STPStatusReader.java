/*
 * Turns already-parsed device configuration into one STPConfigStatus that holds the spanning-tree
 * mode and the global loopguard flag, and wraps it in a single CREATE Command. getManagedResources
 * checks its input and delegates the scan to getSTPStatus. Any failure other than
 * DataAccessException is logged and rethrown as a DataAccessException with a localized
 * parsing-failed message.
 */
package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.STPConfigStatus;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

public class STPStatusReader  implements DeviceReader{
	
	protected static final CPLogger CP_LOGGER =new CPLogger(STPStatusReader.class.getName());
	
	/**
     * {@inheritDoc}
     */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
	throws DataAccessException
	{

		CP_LOGGER.debug("STPStatusReader.getManagedResources:->");

		try{

			// A plain Exception is thrown here so the generic catch below converts it into the
			// localized DataAccessException.
			if(deviceConfig == null || deviceConfig.getDevice() == null ||
					deviceConfig.getConfigValues() == null){
				CP_LOGGER.error("Device config or device or config values is null");
				throw new Exception("Device config or device or config values is null");
			}

			CPNetworkEntity device = deviceConfig.getDevice();

			STPConfigStatus status = getSTPStatus(deviceConfig.getConfigValues());

			// The array always has one slot, and that slot stays null if no status was built.
			Command[] cmd = new Command[1];
			
			if (status != null) {
				status.setDevice(device);
				cmd[0] = new Command();
				cmd[0].setOperationType(Command.OPERATION_TYPE.CREATE);
				cmd[0].setManagedResource(status);
			}
			
			CP_LOGGER.debug("STPStatusReader.getManagedResources:<-");
		return cmd;

		}catch(DataAccessException e){

			// The exception is logged and rethrown unchanged so that the generic catch does not
			// wrap it again.
			CP_LOGGER.error(e.getMessage(), e);
			throw e;

		}catch(Exception e){

			CP_LOGGER.error(e.getMessage(), e);

			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages","cliparsingfailed",
					new Object[]{"STP Status"});

			throw new DataAccessException(errorMessage, e);

		}

	}
	
	/**
     * Arranges the data from the information retrieved from the router
     *
     * @param configValues ConfigValues object
     * @return DataModel object(STPConfigStatus) which contains the base values
     * @throws Exception on error
     */
	private STPConfigStatus getSTPStatus(ConfigValues configValues)
	throws Exception{
		
		STPConfigStatus stpStatus = new STPConfigStatus();
		

		ConfigValues stpCmdValues = configValues.getCmds(STPCLIKeys.STP_STATUS_CMD, ".*", ".*", false);
		// A null result counts as zero commands, so a config with no spanning-tree lines still
		// returns a default STPConfigStatus.
		int numCmds = ( stpCmdValues == null ) ? 0 : stpCmdValues.numCmds();
		CmdValues cmdValues = null;
		for(int i = 0; i < numCmds; i ++) {
		      cmdValues = stpCmdValues.getCmdValues( i );
		      if( cmdValues != null ) {
		         String mode = cmdValues.getValue(STPCLIKeys.MODE_KEY);
		         // Each matching line calls setMode, so if several appear, the last one wins.
		         if(mode != null && mode.equals(STPCLIKeys.MODE_STR)) {
		        	 String modeName = cmdValues.getValue(STPCLIKeys.MODE_NAME_KEY);
		        	 stpStatus.setMode(modeName);
		         }
		         
		         if(mode != null && mode.equals(STPCLIKeys.ST_LOOPGUARD_STR)) {
		        	 String modeName = cmdValues.getValue(STPCLIKeys.MODE_NAME_KEY);
		        	 Boolean stateLoopGuard;
		        	 // The flag is true only when the argument is "default". If no loopguard line
		        	 // exists, the setter is never called and the model keeps its default.
		        	 if(modeName != null && modeName.equals(STPCLIKeys.DEFAULT_STR)) {
		        		  stateLoopGuard=true;
		        	 }else {
		        		 stateLoopGuard = false;
		        	 }
		        	 stpStatus.setStGlobalLoopguard(stateLoopGuard);
		         }
		         
		         
		      }
		}


		
	return stpStatus;
	}

}
