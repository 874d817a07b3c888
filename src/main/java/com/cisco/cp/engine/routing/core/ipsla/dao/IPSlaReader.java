/*
 * Reads parsed device configuration and turns each "ip sla <n>" entry into an IPSla object,
 * wrapped in a CREATE Command bound to the device. getManagedResources first releases the device's
 * used tags, then calls populateIPSla, which selects "ip" commands carrying "sla" and reads the
 * icmp-echo, timeout, frequency and threshold sub-commands of each entry. Lines that carry the
 * schedule key are skipped here and are left to IPSlaSchedulerReader. Any parse failure is wrapped
 * in a DataAccessException.
 */
package com.cisco.cp.engine.routing.core.ipsla.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSla;
import com.cisco.cp.engine.routing.core.ipsla.taggen.IPSlaTagGenerator;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.FilterFactory;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.Vector;

public class IPSlaReader implements DeviceReader
{

	private CPNetworkEntity device = null;

	/**
	 * One shared zero-length array, returned both for a null config and when no entries are found,
	 * so callers never receive null.
	 */
	private static final Command[] EMPTY_CMD = new Command[0];

	private static final CPLogger _cpLogger = new CPLogger(
			IPSlaReader.class.getName());

	/**
	 * Method to get the protocol data. Reading the configvalues and convert to
	 * business object.
	 * 
	 * It return the business object of IPSLA data.
	 * 
	 * @param deviceConfig
	 *            the device configuration with its configvlaes
	 * @return the business object for the device.
	 * @see DeviceConfig
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException
	{
		if (deviceConfig == null)
		{
			return EMPTY_CMD;
		}

		device = deviceConfig.getDevice();
		// Tags are unbound before reading so the entries found in this pass can be bound again by
		// the tag generator.
		IPSlaTagGenerator.getInstance(deviceConfig.getDevice())
				.unbindAllUsedTags();

		final Vector ipsla = populateIPSla(deviceConfig.getConfigValues());
		// populateIPSla returns null when no "ip sla" lines match, so null and empty are handled
		// alike here.
		if (ipsla != null && ipsla.size() != 0)
		{
			final Command[] cmdArray = new Command[ipsla.size()];
			for (int i = 0; i < ipsla.size(); i++)
			{
				cmdArray[i] = new Command();
				IPSla ipsl = (IPSla) ipsla.elementAt(i);

				// Each object is stamped with the device before it is wrapped, so later writers
				// can find their target device.
				ipsl.setDevice(deviceConfig.getDevice());
				cmdArray[i].setManagedResource(ipsl);
				cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);

			}
			return cmdArray;
		}

		return EMPTY_CMD;
	}

	private Vector populateIPSla(final ConfigValues configVal)
			throws DataAccessException
	{
		final Vector ipslaObjCol = new Vector();
		boolean isIPSlaOnly = false;

		try
		{

			_cpLogger.debug("IPSlaReader.populate");
			_cpLogger.debug("IPSlaReader.configVal");

			
			String[] keywords = new String[] { IPSlaCLIKeys.KEY_SLA };
			
			// The filter selects top-level "ip" commands that contain the "sla" keyword, which can
			// include "ip sla schedule" lines as well as "ip sla <n>".
			FilterIf poolFilter = FilterFactory.getKeywordFilter(
					IPSlaCLIKeys.KEY_IP, keywords);
			

			// get the command pattern
			final ConfigValues ipslaConfigVals = configVal.getCmds(poolFilter);

			if (ipslaConfigVals == null || ipslaConfigVals.numCmds() == 0)
			{
				if (_cpLogger.isDebugEnabled())
				{
					_cpLogger.debug("ip sla configValues is null.");
				}
				return null;
			}

			for (int i = 0; i < ipslaConfigVals.numCmds(); i++)
			{
				final CmdValues ipslaConfig = ipslaConfigVals.getCmdValues(i);
				final ConfigValues ipslaSubCmds = ipslaConfig
						.getModeCmdsValues();

				// The flag is reset for each entry so that one schedule line does not affect the
				// entries after it.
				isIPSlaOnly = false;

				final IPSla ipslaObj = new IPSla();
				
				// Defaults are set first so that sub-commands found below override them, while
				// missing ones keep the default values.
				initializeIPSlaObject(ipslaObj);
				
				if (ipslaConfig.containsKey(IPSlaCLIKeys.KEY_IP_SLA_ENTRY_NO))	
				{
					// parseInt throws NumberFormatException on a non-numeric entry number; the
					// catch below turns it into a DataAccessException.
					ipslaObj
							.setIpslaEntryNo(Integer.parseInt(ipslaConfig
									.getValue(IPSlaCLIKeys.KEY_IP_SLA_ENTRY_NO)));					
				}
				
				
				
				

				/**
				 * If only "ip sla" configured without schedule, means, it is
				 * only a parent object
				 */

				if (!ipslaConfig.containsKey(IPSlaCLIKeys.KEY_SCHEDULE))

				{
					// Example: "ip sla 10" has no schedule key and is kept, while "ip sla schedule
					// 10 ..." carries one and is dropped.
					isIPSlaOnly = true;
				}

				// An entry with no mode sub-commands keeps only its number and the defaults.
				for (int j = 0; ipslaSubCmds != null
						&& j < ipslaSubCmds.numCmds(); j++)
				{
					final CmdValues ipslaCmdVal = ipslaSubCmds.getCmdValues(j);

					String cmdName = ipslaCmdVal.getCmdName();


					// The target address and source interface both come from the same "icmp-echo"
					// sub-command, so both checks test that one command name.
					if (cmdName.equals(IPSlaCLIKeys.KEY_ICMP_ECHO)
							&& ipslaCmdVal
									.containsKey(IPSlaCLIKeys.KEY_TRACKED_SITE_IP))

					{

						ipslaObj
								.setIpaddrTrackedSite(ipslaCmdVal
										.getValue(IPSlaCLIKeys.KEY_TRACKED_SITE_IP));
					}

					if (cmdName.equals(IPSlaCLIKeys.KEY_ICMP_ECHO)
							&& ipslaCmdVal
									.containsKey(IPSlaCLIKeys.KEY_SOURCE_INTERFACE_NAME))

					{

						ipslaObj
								.setSourceInterfaceName(ipslaCmdVal
										.getValue(IPSlaCLIKeys.KEY_SOURCE_INTERFACE_NAME));
					}
					
					// Example: a sub-command "timeout 2000" with frequency and threshold absent
					// gives timeout 2000, threshold 5000 and frequency 60.
					if (cmdName.equals(IPSlaCLIKeys.KEY_TIMEOUT)
							&& ipslaCmdVal
									.containsKey(IPSlaCLIKeys.KEY_TIMEOUT_VALUE))

					{

						ipslaObj
								.setTimeout(Integer.parseInt(ipslaCmdVal
										.getValue(IPSlaCLIKeys.KEY_TIMEOUT_VALUE)));
					}
					

					if (cmdName.equals(IPSlaCLIKeys.KEY_FREQUENCY)
							&& ipslaCmdVal
									.containsKey(IPSlaCLIKeys.KEY_FREQUENCY_VALUE))

					{

						ipslaObj
								.setFrequency(Integer.parseInt(ipslaCmdVal
										.getValue(IPSlaCLIKeys.KEY_FREQUENCY_VALUE)));
					}

					if (cmdName.equals(IPSlaCLIKeys.KEY_THRESHOLD)
							&& ipslaCmdVal
									.containsKey(IPSlaCLIKeys.KEY_THRESHOLD_VALUE))

					{

						ipslaObj
								.setThreshold(Integer.parseInt(ipslaCmdVal
										.getValue(IPSlaCLIKeys.KEY_THRESHOLD_VALUE)));
					}

				}

				/**
				 * only if there is a "ip sla" command without "ip schedule" the obj would
				 * be included, other wise, with schedule command, it is
				 * associated with the schedule id.
				 */
				if (isIPSlaOnly)
				{
					ipslaObjCol.add(ipslaObj);
				}

			}

		}
		catch (Exception exception)
		{
			// Every failure in the loop, including number-format errors, is reported through one
			// localized "cliparsingfailed" message.
			String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage(
					"DataAccess_ErrorMessages",
					"cliparsingfailed",
					new Object[]
					{ IPSlaCLIKeys.KEY_IP, IPSlaCLIKeys.KEY_SLA });

			_cpLogger.error(errorMessage);
			throw new DataAccessException(errorMessage, exception);
		}
		return ipslaObjCol;
	}

	/**
	 * Sets the defaults that apply when the device config omits a value: timeout 5000, threshold
	 * 5000 and frequency 60.
	 */
	private void initializeIPSlaObject(IPSla ipslaObj) {
		//default value
		ipslaObj.setTimeout(5000);
		ipslaObj.setThreshold(5000);
		ipslaObj.setFrequency(60);
		
	}


}
