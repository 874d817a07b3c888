/*
 * Reads an agent report configuration back from a device's parsed CLI and returns it as a CREATE
 * command. getManagedResources first checks that the device has a non-deleted TelephonySystem
 * record. getAgentReportConfig then walks the parsed tree: getTelephonyConfig finds the
 * telephony-service mode commands, getAgentReportConfigCmdValues picks candidate sub-commands, and
 * getAgentReportConfigurationValues copies their values into a new model. The device field is set
 * in getManagedResources and read while the model is built, so that order is required. The keys
 * read here match those that BACDAgentReportConfigDeviceDAO writes.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.BACDAgentReportConfig;
import com.cisco.cp.engine.voice.datamodel.TelephonySystem;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads existing BACD agent report configuration available on device.
 */
public class BACDAgentReportConfigReader implements DeviceReader {

	public static final CPLogger logger =new CPLogger("com.cisco.cp.engine.voice.dao.BACDAgentReportConfigReader");

	/**
	 * Set on each getManagedResources call and attached to the model built from that call's
	 * configuration.
	 */
	private CPNetworkEntity device = null;

	/**
	 * Construct
	 */
	public BACDAgentReportConfigReader() {
	};

	/**
	 * Gets existing BACD agent report configuration available on device.
	 * 
	 * @param deviceConfig the device configuration which contains the device
	 *        config values and the device.
	 * @return Command object containing the managed resources read from device.
	 * 
	 * @exception DataAccessException if parsing of device configuration values
	 *            fails.
	 */
	public Command[] getManagedResources(
			DeviceConfig deviceConfig) throws DataAccessException {
		Command[] cmds = null;

		// In offline or demo mode no device is read; every no-data path returns an empty array
		// rather than null.
		if (CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode)
		{
			cmds = new Command[0];
		}
		else
		{
			device = deviceConfig.getDevice();
			// An empty result means the device has no active telephony system, and then nothing is
			// parsed even if report lines exist in the CLI.
			List<TelephonySystem> tsList = ServiceAccessInterface.getInstance().
					Query("from "+ TelephonySystem.class.getName() + " where isDeleted = false and device="+device.getOID());
			if (tsList.isEmpty())
			{
				cmds= new Command[0];
			}
			else
			{
				BACDAgentReportConfig agentCfg = getAgentReportConfig(deviceConfig);
				if(agentCfg == null)
				{
					cmds= new Command[0];
				}
				else
				{
					cmds = new Command[1];
					cmds[0]= new Command();
					cmds[0].setManagedResource(agentCfg);
					cmds[0].setOperationType(Command.OPERATION_TYPE.CREATE); 
				}
			}
		}
		return cmds;
	}


	/**
	 * Gets existing BACD Agent Report Configuration available on device.
	 * 
	 * @param deviceConfig the device configuration which contains the device
	 *        config values and the device. @ return a BACDAgentReportConfig object
	 *        containing values read from device and the device.
	 * 
	 * @exception DataAccessException if parsing of device configuration values
	 *            fails.
	 */
	private BACDAgentReportConfig getAgentReportConfig(
			DeviceConfig deviceConfig) throws DataAccessException {
		BACDAgentReportConfig agentCfg = null;

		ConfigValues configValues = deviceConfig.getConfigValues();
		ConfigValues telephonyConfig = getTelephonyConfig(configValues);
		if (telephonyConfig != null) {
			CmdValues[] cmds = getAgentReportConfigCmdValues(telephonyConfig);
			// A model is created as soon as any candidate sub-command is found, even when none
			// carries report values, in which case its attributes stay unset.
			if (cmds.length > 0)
			{
				agentCfg = new BACDAgentReportConfig();
				agentCfg.setDevice(this.device);
				getAgentReportConfigurationValues(agentCfg, cmds);
			}
		}

		return agentCfg;
	}

	private ConfigValues getTelephonyConfig(
			ConfigValues configValues) throws DataAccessException {
		ConfigValues telephonyConfig = null;
		CmdValues cmdValues = null;
		ConfigValues telephonyConfigValues = null;

		try {

			telephonyConfig = configValues.getCmds("telephony-service", ".*", false);
		} catch (CliGPBException exception) {
			if (logger.isDebugEnabled())
			{
				logger.error("Error in reading Telephony Service configuration from device.");
			}
			// Parse failures become a DataAccessException with the cliparsingfailed message naming
			// telephony-service.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] {"telephony-service" });
			throw new DataAccessException(errorMessage,exception);

		}
		// A null at any level here returns null, which getAgentReportConfig treats as no
		// configuration.
		if (telephonyConfig == null) {
			if (logger.isDebugEnabled())
			{
				logger.debug("Telephony Service configValues is null.");
			}
			return null;
		}

		// Only the first telephony-service command returned is examined.
		cmdValues = telephonyConfig.getCmdValues(0);
		if (cmdValues == null) {
			if (logger.isDebugEnabled())
			{
				logger.debug("Telephony Service cmdValues is null.");
			}
			return null;
		}

		telephonyConfigValues = cmdValues.getModeCmdsValues();
		if (telephonyConfigValues == null) {
			if (logger.isDebugEnabled())
			{
				logger.debug("Telephony service ModeCmdsValues is null.");
			}
			return null;
		}

		return telephonyConfigValues;
	}

	private CmdValues[] getAgentReportConfigCmdValues(
			ConfigValues telephonyConfigValues) 
	throws DataAccessException 
	{
		CmdValues subCmdValues = null;

		List<CmdValues> ahCmds = new ArrayList<CmdValues>();
		for (int i = 0; i < telephonyConfigValues.numCmds(); i++)
		{
			subCmdValues = telephonyConfigValues.getCmdValues(i);

			if (subCmdValues != null)
			{
				if (subCmdValues.getCmdName() != null)
				{
					// The OR admits every hunt-group sub-command, including ones unrelated to
					// reports, and any sub-command with a report key; filtering by prefix, suffix
					// or hours happens later.
					if (subCmdValues.getCmdName().equals("hunt-group") || subCmdValues.containsKey("report"))
					{
						ahCmds.add(subCmdValues);
					}
				}
			}
		}

		return ahCmds.toArray(new CmdValues[ahCmds.size()]);

	}

	/**
	 * Keys are checked in the order prefix, suffix, hours, so a sub-command is classified by the
	 * first one it has, and later sub-commands overwrite earlier values. A non-numeric value makes
	 * Integer.valueOf throw NumberFormatException, which this method does not convert to
	 * DataAccessException.
	 */
	private void getAgentReportConfigurationValues(BACDAgentReportConfig agentCfg, CmdValues[] cmds)
	throws DataAccessException 
	{
		CmdValues subCmdValues = null;
		
		for (int i = 0; i < cmds.length; i++)
		{
			subCmdValues = cmds[i];
			if (subCmdValues != null)
            {
                if (subCmdValues.getCmdName() != null)
                {
                    if (subCmdValues.containsKey("prefix"))
                    {
                        String reportUrlPrefix = subCmdValues.getValue("urlPrefix");
                        if (reportUrlPrefix != null)
                        {
                            agentCfg.setReportUrlPrefix(reportUrlPrefix);
                        }
                    }
                    else if (subCmdValues.containsKey("suffix"))
                    {
                        // Each bound is set on its own, so a suffix carrying only one value leaves
                        // the other unset.
                        String reportFileNameSuffixMinValue = subCmdValues.getValue("minSuffix");
                        if (reportFileNameSuffixMinValue != null)
                        {
                            agentCfg.setReportFileNameSuffixMinValue(Integer
                                    .valueOf(reportFileNameSuffixMinValue));
                        }
                        String reportFileNameSuffixMaxValue = subCmdValues.getValue("maxSuffix");
                        if (reportFileNameSuffixMaxValue != null)
                        {
                            agentCfg.setReportFileNameSuffixMaxValue(Integer
                                    .valueOf(reportFileNameSuffixMaxValue));
                        }
                    }
                    else if (subCmdValues.containsKey("hours"))
                    {
                        String reportCollectionInterval = subCmdValues.getValue("hoursVal");
                        if (reportCollectionInterval != null)
                        {
                            agentCfg.setReportCollectionInterval(Integer
                                    .valueOf(reportCollectionInterval));
                        }
                    }
                }
            }
		}
	}

}
