package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.BpduGuard;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

/*
 * This class implements DeviceReader.The device layer call all the devicereader
 * Object here. This is reader class for BpduGuard rule. It sets the instance
 * variable of the Entity class. Contains different operations for reading the
 * BpduGuard rules data from the device config values.
 *@see BpduGuard
 */
public class BpduGuardReader implements DeviceReader {

    /**
     * Overwritten on every getManagedResources call; it keeps the last device read until the next
     * call.
     */
    CPNetworkEntity device = null;

    private static final CPLogger CP_LOGGER =
        new CPLogger(BpduGuardReader.class.getName());

    /* (non-Javadoc)
      * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
      */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        CP_LOGGER.debug("BpduGuardReader.getManagedResources:->");
        try {

            // Config values are required here because the setting is read from them, not from the
            // device.
            if (deviceConfig == null || deviceConfig.getDevice() == null
                || deviceConfig.getConfigValues() == null) {
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }

            device = deviceConfig.getDevice(); // get the device from deviceConfig
            BpduGuard bpduGuard = getBpduGuard(deviceConfig.getConfigValues()); // read the bpduGuard setting from the config values

            // Always one slot, and cmd[0] is always filled, because getBpduGuard returns a new
            // object or throws.
            Command[] cmd = new Command[1];
            // Process the CLIs and decide the operations
            if (bpduGuard != null) {
                bpduGuard.setDevice(device);
                cmd[0] = new Command();
                cmd[0].setOperationType(Command.OPERATION_TYPE.CREATE);
                cmd[0].setManagedResource(bpduGuard);
            }

            CP_LOGGER.debug("BpduGuardReader.getManagedResources:<-");
            return cmd;
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "cliparsingfailed",
                                                    new Object[] { "BpduGuard" });
            throw new DataAccessException(errorMessage, e);

        }
    }

    /**
     * This method iterates through all possible configValues  and set the bpduGuard Object accordingly
     * @throws Exception
     */
    private BpduGuard getBpduGuard(ConfigValues configValues) throws Exception {

        boolean flag = false;
        BpduGuard bpduGuard = new BpduGuard();
        // Every "spanning-tree" command is scanned; both patterns match any value.
        ConfigValues bpduGuardCmdValues =
            configValues.getCmds("spanning-tree", ".*", ".*", false);

        int numCmds = (bpduGuardCmdValues == null) ? 0 : bpduGuardCmdValues.numCmds();

        // Iterate through all the CLIs and accordingly update the respective managed objects
        CmdValues cmdValues = null;
        for (int i = 0; i < numCmds; i++) {
            cmdValues = bpduGuardCmdValues.getCmdValues(i);
            if (cmdValues == null) {
                continue;
            }
            //The CLI - "spanning-tree portfast bpduguard default" will be constructed as portFast -> bpduGuardVal -> defaultVal
            String portFast = cmdValues.getValue("vlan");
            String bpduGuardVal = cmdValues.getValue("vlanID");
            String defaultVal = cmdValues.getValue("attr");
            // If "spanning-tree portfast bpduguard default" is found means that the bpduGuard is enabled else it will be disabled
            if (portFast != null && bpduGuardVal != null && defaultVal != null) {
                if (portFast.equals("portfast") &&
                    bpduGuardVal.equals("bpduguard") &&
                    defaultVal.equals("default")) {
                    // One match is enough; later commands never set it back to false.
                    bpduGuard.setBpduGuard(true);
                    flag = true;
                }
            }

        }
        if (!flag) {
            // Default when no matching command was found, including when there are no
            // spanning-tree commands at all.
            bpduGuard.setBpduGuard(false);
        }

        return bpduGuard;
    }

}
