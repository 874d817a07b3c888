package com.cisco.cp.engine.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

/**
 * This interface provides the skeletal definition for
 * Device defaults is responsible for generating display Configlet 
 * items(show commands) & parsing the output of it.
 * 
 * The application Developer shall have this responsibility to implement
 * this API based upon their application.
 */
public interface DeviceDefaults extends DAO{
	
	/**
	 * This method generates DeviceConfiglets containing the commands
	 * which are responsible for obtaining information about managed features of
	 * a device. These will be run prior to children of all managed features.
	 * @param device		Network Entity for whom Feature information needs to be parsed
	 * @return				Array of DeviceConfiglets containing Read Commands
	 * @throws 				DataAccessException
	 */
	public DeviceConfiglet[] downloadBeforeReadingManagedResource(CPNetworkEntity device, DeviceConfig config) throws DataAccessException;
	
	
	/**
	 * This method generates DeviceConfiglets containing the commands
	 * which are responsible for obtaining information about managed features of
	 * a device. These will be run after reading the managed resources.
	 * @param device		Network Entity for whom Feature information needs to be parsed
	 * @return				Array of DeviceConfiglets containing Read Commands
	 * @throws 				DataAccessException
	 */
	public DeviceConfiglet[] downloadAfterReadingManagedResource(CPNetworkEntity device, DeviceConfig config) throws DataAccessException;
	
}
