/*
 * Reads parsed device configuration and turns each "ip sla schedule" line into an IPSlaScheduler,
 * wrapped in a CREATE Command bound to the device. populateIPSlaScheduler filters "ip" commands by
 * "sla" and "schedule", records the entry number, and maps the start-time and life keywords to
 * numeric keyword IDs. It marks the object read-only whenever the line uses a keyword other than
 * those IPSlaSchedulerWriter generates. Parse failures are wrapped in a DataAccessException.
 */
package com.cisco.cp.engine.routing.core.ipsla.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSlaScheduler;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.FilterFactory;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;
import com.cisco.nm.xms.cliparser.FilterIf;

import java.util.Vector;

public class IPSlaSchedulerReader implements DeviceReader
{

    private CPNetworkEntity device = null;

    private static final Command[] EMPTY_CMD = new Command[0];

    private static final CPLogger _cpLogger = new CPLogger(
            IPSlaSchedulerReader.class.getName());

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
        // With no config there is nothing to read, so the shared zero-length array is returned
        // instead of null.
        if (deviceConfig == null)
        {
            return EMPTY_CMD;
        }

        device = deviceConfig.getDevice();

        final Vector ipslaSchdlr = populateIPSlaScheduler(deviceConfig
                .getConfigValues());
        // A null result from populateIPSlaScheduler means no schedule lines matched, and it falls
        // through to the empty array.
        if (ipslaSchdlr != null && ipslaSchdlr.size() != 0)
        {
            final Command[] cmdArray = new Command[ipslaSchdlr.size()];
            for (int i = 0; i < ipslaSchdlr.size(); i++)
            {
                cmdArray[i] = new Command();
                IPSlaScheduler ipsls = (IPSlaScheduler) ipslaSchdlr
                        .elementAt(i);

                // The device is set on each scheduler so that IPSlaSchedulerWriter can later get
                // its CLI builder from it.
                ipsls.setDevice(deviceConfig.getDevice());
                cmdArray[i].setManagedResource(ipsls);
                cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);

            }
            return cmdArray;
        }

        return EMPTY_CMD;
    }

    private Vector populateIPSlaScheduler(final ConfigValues configVal)
            throws DataAccessException
    {
        final Vector ipslaSchdlrCol = new Vector();

        try
        {

            _cpLogger.debug("IPSlaSchedulerReader.populate");
            _cpLogger.debug("IPSlaSchedulerReader.configVal");
            
            // Both keywords are given so that, unlike IPSlaReader, only schedule lines are
            // selected.
            String[] keywords = new String[] { IPSlaCLIKeys.KEY_SLA,IPSlaCLIKeys.KEY_SCHEDULE };
            
            FilterIf poolFilter = FilterFactory.getKeywordFilter(
                    IPSlaCLIKeys.KEY_IP, keywords);
            
            
            

            // get the command pattern
            final ConfigValues ipslaSchdlrConfigVals = configVal
                    .getCmds(poolFilter);

            if (ipslaSchdlrConfigVals == null
                    || ipslaSchdlrConfigVals.numCmds() == 0)
            {
                if (_cpLogger.isDebugEnabled())
                {
                    _cpLogger.debug("ip sla scheduler configValues is null.");
                }
                return null;
            }

            for (int i = 0; ipslaSchdlrConfigVals != null
                    && i < ipslaSchdlrConfigVals.numCmds(); i++)
            {
                final CmdValues ipslaSchdlrConfig = ipslaSchdlrConfigVals
                        .getCmdValues(i);

                // An object is created and added for every matched line, even one missing the
                // schedule or entry-number key; such an object keeps its default fields.
                IPSlaScheduler ipslaSchdlrObj = new IPSlaScheduler();

                if (ipslaSchdlrConfig.containsKey(IPSlaCLIKeys.KEY_SCHEDULE)
                        && ipslaSchdlrConfig
                                .containsKey(IPSlaCLIKeys.KEY_SCHEDULE_IP_SLA_ENTRY_NO))
                {

                    // A non-numeric entry number makes parseInt throw, which the outer catch
                    // wraps.
                    ipslaSchdlrObj.setIpslaEntryNo(Integer
                            .parseInt(ipslaSchdlrConfig
                                    .getValue(IPSlaCLIKeys.KEY_SCHEDULE_IP_SLA_ENTRY_NO)));

                    if (ipslaSchdlrConfig
                            .containsKey(IPSlaCLIKeys.KEY_START_TIME))
                    {
                        // The start-time checks run in order and do not use else, so when several
                        // keys are present the last match sets the ID: pending gives 3, after
                        // gives 1, startTime gives 4, and now gives 2.
                        if (ipslaSchdlrConfig.containsKey("pending"))
                        {
                            ipslaSchdlrObj.setStartTimeKeyWrdID(
                            		3);
                            ipslaSchdlrObj.setIsReadOnly(true);
                        }

                        if (ipslaSchdlrConfig.containsKey("after"))
                        {
                            ipslaSchdlrObj.setStartTimeKeyWrdID(
                            		1);
                            ipslaSchdlrObj.setIsReadOnly(true);
                        }

                        if (ipslaSchdlrConfig.containsKey("startTime"))
                        {
                            ipslaSchdlrObj.setStartTimeKeyWrdID(
                            		4);
                            ipslaSchdlrObj.setIsReadOnly(true);
                        }

                        if (ipslaSchdlrConfig
                                .containsKey(IPSlaCLIKeys.KEY_NOW))
                        {
                            // Only "now" leaves the read-only flag alone, because it matches the
                            // start the writer always generates.
                            ipslaSchdlrObj.setStartTimeKeyWrdID(
                            		2);
                        }
                    }

                    // Within life, "lifetime" gives ID 6 and read-only, while "forever" gives ID 5
                    // and leaves the flag alone. Example: "ip sla schedule 10 start-time now life
                    // forever" gives entry 10, start ID 2, life ID 5, and is not read-only.
                    if (ipslaSchdlrConfig.containsKey(IPSlaCLIKeys.KEY_LIFE))
                    {
                        if (ipslaSchdlrConfig.containsKey("lifetime"))
                        {
                            ipslaSchdlrObj.setLifeKeyWrdID(
                            		6);
                            ipslaSchdlrObj.setIsReadOnly(true);
                        }

                        if (ipslaSchdlrConfig.containsKey("forever"))
                        {
                            ipslaSchdlrObj.setLifeKeyWrdID(
                            		5);
                        }
                    }

                    // An "ageout" keyword alone is enough to make the schedule read-only, whatever
                    // its start and life values are.
                    if (ipslaSchdlrConfig.containsKey("ageout"))
                    {
                        ipslaSchdlrObj.setIsReadOnly(true);
                    }

                }

                ipslaSchdlrCol.add(ipslaSchdlrObj);
            }
        }
        catch (Exception exception)
        {
            // Every parse error gives the same localized message, naming "ip sla scheduler" as the
            // failed command.
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage(
                    "DataAccess_ErrorMessages",
                    "cliparsingfailed",
                    new Object[]
                    { "ip sla scheduler" });

            _cpLogger.error(errorMessage);
            throw new DataAccessException(errorMessage, exception);
        }
        return ipslaSchdlrCol;
    }

}
