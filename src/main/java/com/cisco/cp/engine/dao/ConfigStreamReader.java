/*
 * Extends DeviceReader with a second read that turns a DeviceConfig into Commands.
 */
package com.cisco.cp.engine.dao;

import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;

public interface ConfigStreamReader extends DeviceReader {
	public Command[] getManagedResourcesFromStream(DeviceConfig inputStream) throws DataAccessException;
}
