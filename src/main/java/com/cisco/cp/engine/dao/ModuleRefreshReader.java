/*
 * A DAO that refreshes module data from a DeviceConfig, given a module type.
 */
package com.cisco.cp.engine.dao;

import com.cisco.cp.engine.util.DeviceConfig;

public interface ModuleRefreshReader extends DAO {
	public void refreshModuleDataModel(DeviceConfig deviceConfig, String moduleType);
}
