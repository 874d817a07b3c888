/*
 * Runs the "show environment" CLI command on a device through CPDeviceHelper and returns the fresh
 * output text, wrapping transport failures as CPTransportException.
 */
package com.cisco.cp.engine.routing.core.env.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

public class EnvReader
{

    private static final String SH_ENV = "show environment";

    public static final CPLogger cpLogger = new CPLogger(
            EnvReader.class.getName());

    public static String readEnv(CPNetworkEntity device) throws CPException
    {
        String response = null;
        try
        {
            // The entity must be a CPCommonDevice or the cast throws ClassCastException; the
            // output is fetched fresh rather than from a cached result.
            response = CPDeviceHelper.getInstance()
                    .getCLICommandFreshOutput((CPCommonDevice) device,
                            SH_ENV);
            cpLogger.debug("Environment ReceivedData " + response);
        }
        catch (TransportException te)
        {
            // The original TransportException is kept as the cause so callers can still inspect
            // it.
            throw new CPTransportException(te.getMessage(), te);
        }
        return response;
    }

    private static DeviceConfiglet generateCli(CPNetworkEntity device,
            String cli)
    {
        String[] cmds = new String[]
        { cli };
        CLIDeviceConfiglet deviceConf = new CLIDeviceConfiglet(device, cmds);
        return deviceConf;
    }

}
