package com.cisco.cp.engine.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;

/**
 * Reader class for populating the data model
 * 
 * @see com.cisco.cp.engine.dao
 */

public interface DeviceReader extends DAO{
	/**
	 * This method extracts the configurations from a stream of show command output
	 * provided as input parameter
	 * @param inputStream			device configuration containing the data to read
	 * @return a array of Commands from this Device
	 */
	public Command[] getManagedResources(DeviceConfig inputStream) throws DataAccessException; //config information
}
