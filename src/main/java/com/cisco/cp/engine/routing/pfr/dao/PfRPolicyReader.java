/*
 * Reads PfR policies from a device's parsed configuration and wraps each one as a CREATE command
 * whose managed resource is that policy, bound to the device.
 */
package com.cisco.cp.engine.routing.pfr.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.routing.pfr.datamodel.PfRMcPolicy;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

public class PfRPolicyReader implements DeviceReader {
	private static final Command[] EMPTY_COMMAND = new Command[0];

	private CPNetworkEntity device = null;

	@Override
	public Command[] getManagedResources(final DeviceConfig deviceConfig)
			throws DataAccessException {
		// Overwritten on each call with the device being read.
		device = deviceConfig.getDevice();
		int numOfCmds = 0;
		final PfRPolicyUtil policyUtil = new PfRPolicyUtil(device);
		final PfRMcPolicy policy[] = policyUtil.getPolicy(deviceConfig
				.getConfigValues());
		// A null or empty policy result leaves the count at zero, giving an empty command array.
		if ((policy != null) && (policy.length != 0)) {
			numOfCmds += policy.length;
		}
		final Command[] cmdArray = new Command[numOfCmds];
		if (cmdArray == null)
			return null;
		int cmdIdx = 0;
		if (policy != null) {
			for (int i = 0; i < policy.length; i++) {
				cmdArray[cmdIdx] = new Command();
				policy[i].setDevice(deviceConfig.getDevice());
				cmdArray[cmdIdx].setManagedResource(policy[i]);
				cmdArray[cmdIdx].setOperationType(Command.OPERATION_TYPE.CREATE);
				cmdIdx++;
			}
		}
		return cmdArray;
	}
}
