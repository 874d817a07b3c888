package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.datamodel.Switching;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

/**
 * Builds a single Switching object from the global port-channel load-balance line and, on
 * non-module devices, the ip default-gateway line.
 */
public class EtherChannelSwitchingReader implements DeviceReader
{
    /** Enable CP_LOGGER to capture all the trace messages */
    protected static final CPLogger CP_LOGGER = new CPLogger(
            EtherChannelSwitchingReader.class.getName());

    /**
     * Creates an instance of Command objects for a specified device
     *
     * @param deviceConfig -
     *            DeviceConfig wrapper object containing device and its
     *            configuration information.
     * @return Command[] - Array of managed objects created
     * @throws DataAccessException
     *             thrown in case of any Data Access error
     */
    public Command[] getManagedResources(final DeviceConfig deviceConfig)
            throws DataAccessException
    {
        CP_LOGGER.debug("SwitchingReader.getManagedResources:->");
        /**
         * Check device config / device object / ConfigValues object is null
         */
        try
        {
            if ((deviceConfig == null) || (deviceConfig.getDevice() == null)
                    || (deviceConfig.getConfigValues() == null))
            {
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
            /**
             * Get the device object
             */
            CPNetworkEntity device = deviceConfig.getDevice();
            /**
             * Get the Switching object and its attributes
             */
            Switching switching = getSwitching(deviceConfig.getConfigValues(),
                    device);
            /**
             * Create an array of commands
             */
            Command[] cmd = new Command[1];
            /**
             * if the Switching object exists on the device
             */
            if (switching != null)
            {
                /**
                 * Associate the Switching object with the device
                 */
                switching.setDevice(device);
                /**
                 * Create a command for this Switching object
                 */
                cmd[0] = new Command();
                // getSwitching as shown always returns an object, so cmd[0] is always filled.
                cmd[0].setOperationType(Command.OPERATION_TYPE.CREATE);
                cmd[0].setManagedResource(switching);
            }

            CP_LOGGER.debug("SwitchingReader.getManagedResources:<-");
            /**
             * Return the array of commands
             */
            return cmd;
        }
        catch (DataAccessException e)
        {
            // A DataAccessException is rethrown unchanged; every other exception is wrapped with
            // the parsing message.
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        }
        catch (Exception e)
        {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "cliparsingfailed",
                    new Object[]
                    { "Switching" });
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Processes the information stored in the config values object and creates a
     * Switching object (if it is configured on the device)
     *
     * @param configValues
     *            ConfigValues object containing the device configuration
     *            information
     * @param device
     *            CPNetworkEntity representing the device managed by CounterPoint
     * @return Switching object containing the device configuration information
     * @throws Exception
     *             thrown if there is any error processing the configuration
     */
    private static Switching getSwitching(ConfigValues configValues,
            CPNetworkEntity device) throws Exception
    {
        /**
         * Create a Switching object to store the configuration information
         */
        Switching switchObject = new Switching();
        // Only the first port-channel command is read.
        ConfigValues etherchannelsCmdValues = configValues.getCmds("port-channel",".*",".*",false);
        if (etherchannelsCmdValues != null) {
            
        CmdValues cmdValues = null;
        
        cmdValues = etherchannelsCmdValues.getCmdValues(0);
        
        if(cmdValues != null && cmdValues.getValue("loadBalance") != null){
            String loadbalance = cmdValues.getValue("loadBalance");
            // The codes match the DAO's mapping 0..5. An unknown value leaves the Switching
            // default.
            if(loadbalance.equals("src-mac"))
                switchObject.setLoadBalance(0);
            else if (loadbalance.equals("dst-mac"))
                switchObject.setLoadBalance(1);
            else if(loadbalance.equals("src-dst-mac"))
                switchObject.setLoadBalance(2);
            else if (loadbalance.equals("src-ip"))
                switchObject.setLoadBalance(3);
            else if (loadbalance.equals("dst-ip"))
                switchObject.setLoadBalance(4);
            else if (loadbalance.equals("src-dst-ip"))
                switchObject.setLoadBalance(5); 
        }
        }
        
        // Modules return before the gateway is read, matching the DAO, which wraps module CLI in
        // session commands.
        if((device instanceof CPCommonNMModule) || (device instanceof CPCommonWICModule))
          return switchObject;  
        
        ConfigValues gatewayCmdValues = configValues.getCmds("ip",".*",".*",false);

        int numCmds = (gatewayCmdValues == null) ? 0 : gatewayCmdValues.numCmds();

        for (int i = 0; i < numCmds; i++)
        {
            CmdValues cmdValues = gatewayCmdValues.getCmdValues(i);
            if (cmdValues != null)
            {
                String gateway = cmdValues
                        .getValue("default-gateway");
                // The first default-gateway command ends the search, even when it carries no
                // address.
                if (gateway!=null && gateway
                        .equals("default-gateway"))
                {
                    String gatewayIP = cmdValues
                            .getValue("hostIPAddress");
                    if (gatewayIP != null)
                    {
                        // setting the gateway in the bean
                        switchObject.setGateway(gatewayIP);
                    }
                    return switchObject;
                }
            }
        }

        return switchObject;
    }
}
