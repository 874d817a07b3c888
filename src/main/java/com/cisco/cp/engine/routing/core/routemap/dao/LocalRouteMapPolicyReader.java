/*
 * Turns parsed device configuration into Command objects carrying a LocalRouteMapPolicy.
 * getManagedResources builds a new policy from a full configuration and wraps it in one CREATE
 * command. getManagedResourcesFromStream loads the device's stored policy through
 * ServiceAccessInterface and returns it as an UPDATE. Both match a line by command name "ip" plus
 * the "local", "policy" and "route-map" keys, and take the name from "rmapName".
 */
package com.cisco.cp.engine.routing.core.routemap.dao;

import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.routing.core.routemap.datamodel.LocalRouteMapPolicy;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.List;

/**
 * Reader class for the DM LocalRouteMapPolicy
 *
 */
public class LocalRouteMapPolicyReader implements ConfigStreamReader
{
	private static final CPLogger cpLogger = new CPLogger(LocalRouteMapPolicyReader.class.getName());

	/**
	 * Receive the device config as input and translate it into a LocalRouteMapPolicy
	 *
	 * @param deviceConfig
	 * @throws DataAccessException
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		// A null ConfigValues skips the loop, so the result is still one CREATE command whose
		// policy has no map name set.
		ConfigValues cv = deviceConfig.getConfigValues();
		LocalRouteMapPolicy rmapPolicy = new LocalRouteMapPolicy();
		for (int i = 0; cv != null && i < cv.numCmds(); i++) {
			CmdValues cmd = cv.getCmdValues(i);
			// Every matching line overwrites the name, so when several appear the last one wins.
			if (cmd.getCmdName().equalsIgnoreCase("ip") &&
					cmd.containsKey("local") &&
					cmd.containsKey("policy") &&
					cmd.containsKey("route-map"))
				rmapPolicy.setLocalPolicyRMapName(cmd.getValue("rmapName"));
		}

		Command[] cmdArray = new Command[1];
		cmdArray[0] = new Command();
		rmapPolicy.setDevice(deviceConfig.getDevice());
		cmdArray[0].setManagedResource(rmapPolicy);
		cmdArray[0].setOperationType(Command.OPERATION_TYPE.CREATE);
		return cmdArray;
	}

	@SuppressWarnings("rawtypes")
	public Command[] getManagedResourcesFromStream(DeviceConfig deviceConfig)throws DataAccessException {
		ConfigValues cv = deviceConfig.getConfigValues();
		// Only the first matching line is handled, because both branches below leave the method.
		for (int i = 0; cv != null && i < cv.numCmds(); i++) {
			CmdValues cmd = cv.getCmdValues(i);
			if (cmd.getCmdName().equalsIgnoreCase("ip") &&
					cmd.containsKey("local") &&
					cmd.containsKey("policy") &&
					cmd.containsKey("route-map")) {
				List policyList = ServiceAccessInterface.getInstance().Query(
						"from " + LocalRouteMapPolicy.class.getName() + " where isDeleted = false and device=" + deviceConfig.getDevice().getOID());
				if (policyList != null && policyList.size() != 0) {
					LocalRouteMapPolicy policyInDB = (LocalRouteMapPolicy)policyList.get(0);
					// A "no" form stores an empty name rather than null, which the writer treats
					// as absent and answers by removing the old name.
					if (cmd.isNoCmd())
						policyInDB.setLocalPolicyRMapName("");
					else
						policyInDB.setLocalPolicyRMapName(cmd.getValue("rmapName"));
					Command[] cmdArray = new Command[1];
					cmdArray[0] = new Command();
					policyInDB.setDevice(deviceConfig.getDevice());
					cmdArray[0].setManagedResource(policyInDB);
					cmdArray[0].setOperationType(Command.OPERATION_TYPE.UPDATE);
					return cmdArray;
				} else {
					if (cpLogger.isDebugEnabled())
						cpLogger.error("Error in retrieving local route map policy from DB");
					throw new DataAccessException("Error in retrieving local route map policy from DB");
				}
			}
		}
		// Null, not an empty array, when the stream holds no local policy line.
		return null;
	}

}
