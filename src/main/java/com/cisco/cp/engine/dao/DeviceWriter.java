package com.cisco.cp.engine.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.frwk.common.salcmd.Command;

/**
 * This class is responsible for generating commands 
 * 
 * @see com.cisco.cp.engine.dao
 */
public interface DeviceWriter extends DAO {
	/**
	 * This method will return command to be sent to device
	 * @param command				Command to be executed on the device
	 * @return						DeviceConfiglets to be sent to the device
	 */
	public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException;
}
