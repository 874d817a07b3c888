package com.cisco.cp.engine.dao;

import com.cisco.cp.frwk.ne.CPNetworkEntity;

/* 
 * This Interface class is responsible for generating configuration commands.
 */

public interface CurrentConfigDAO extends DAO {
	
	/* 
	 * Generates the configuration items as a DeviceConfiglet.
	 * @param device	
	 * @return			DeviceConfiglet of commands.
	 */
	public DeviceConfiglet generateConfiguration(CPNetworkEntity device);
}
