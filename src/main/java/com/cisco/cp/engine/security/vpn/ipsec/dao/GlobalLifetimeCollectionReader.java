/*
 * Reads the global IPsec security-association settings from a device's parsed configuration into
 * one GlobalLifetimeCollection and returns it as a single CREATE command. The idle time comes from
 * the first matching "crypto ipsec security-association idle-time" command, and the lifetime
 * values come from IPSecReaderUtils. When that helper yields no lifetime collection, nothing is
 * returned at all.
 */
package com.cisco.cp.engine.security.vpn.ipsec.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.GlobalLifetimeCollection;
import com.cisco.cp.engine.security.vpn.ipsec.datamodel.LifetimeCollection;
import com.cisco.cp.engine.security.vpn.ipsec.util.IPSecReaderUtils;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.FilterFactory;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

public class GlobalLifetimeCollectionReader implements DeviceReader {
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.security.vpn.ipsec.dao.GlobalLifetimeCollectionReader");

	/**
	 * Returned when the device has no lifetime collection; a zero-length array has no elements to
	 * change, so one shared instance serves every call.
	 */
	private static final Command[] EMPTY_CMD = new Command[0];

	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		GlobalLifetimeCollection lifetime = new GlobalLifetimeCollection();

		try {
			String[] keywords = { "ipsec", "security-association",
					"idle-time" };
			FilterIf lifetimeFilter = FilterFactory.getKeywordFilter("crypto",
					keywords);
			ConfigValues saIdleTimeCV = deviceConfig.getConfigValues().getCmds(
					lifetimeFilter);
			if (saIdleTimeCV != null && saIdleTimeCV.numCmds() > 0) {
				// Only the first matching command is read; a non-numeric IdleTime raises
				// NumberFormatException, which the first catch turns into a DataAccessException.
				lifetime.setIdleTime(Integer.parseInt(saIdleTimeCV
						.getCmdValues(0).getValue("IdleTime")));
			}
			LifetimeCollection lifetimeColl = IPSecReaderUtils
					.getLifetimeCollection(deviceConfig.getConfigValues(), 0);
			lifetime.associateGlobalLifetime(lifetimeColl);
			// This check comes after the association, so a null collection ends the read with no
			// command even when an idle time was found.
			if (lifetimeColl == null)
				return EMPTY_CMD;
		} catch (NumberFormatException ex) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("Error in parsing IPSEC SA Lifetimes");
			}
			throw new DataAccessException(
					"Error in parsing IPSEC SA Lifetimes");
		} catch (Exception e) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.error("Error in populating IPSEC SA Lifetimes");
			}
			throw new DataAccessException(
					"Error in populating IPSEC SA Lifetimes");
		}

		Command[] cmdArray = new Command[1];
		cmdArray[0] = new Command();
		lifetime.setDevice(deviceConfig.getDevice());
		cmdArray[0].setManagedResource(lifetime);
		cmdArray[0].setOperationType(Command.OPERATION_TYPE.CREATE);
		return cmdArray;
	}
}
