package com.cisco.cp.engine.dao;

import com.cisco.cp.frwk.ne.CPNetworkEntity;

/*
 * This class is responsible for generating commands
 * 
 * @see com.cisco.cp.engine.dao
 */

public class CMECurrentConfigDeviceDAO implements CurrentConfigDAO {
	/*
	 * This method will generate the configuration items
	 * as a device configlet.
	 */
	public DeviceConfiglet generateConfiguration(CPNetworkEntity device) {
		// Always a single CLI command, "sh run", with no encrypted variant. The device is only
		// stored in the configlet.
		return new CLIDeviceConfiglet(device, new String[] { "sh run" });
	}
}
