/*
 * Reads pickup groups from a device's parsed configuration and wraps each in a CREATE Command
 * bound to that device, returning an empty array when there is no config, no telephony system or
 * no group.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.PickupGroup;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.nm.xms.cliparser.ConfigValues;

public class PickupGroupReader
        implements DeviceReader
{
    /**
     * Shared empty result for the early-exit cases.
     */
    private static final Command dummyCommand[] = new Command[0];

    public PickupGroupReader()
    {
    }

    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException
    {
        if(deviceConfig == null)
            return dummyCommand;
        if(!CPEngineUtil.isTelephonySystemPresent(deviceConfig.getDevice()))
            return dummyCommand;
        PickupGroup pickupGrps[] = readPickupGroups(deviceConfig);
        if(pickupGrps == null)   
            return new Command[0];
        Command cmdArray[] = new Command[pickupGrps.length];
        
        for(int i = 0; i < pickupGrps.length; i++)
        {
            cmdArray[i] = new Command();
            // Binds each group to the device, since PickupGroupDeviceDAO later reads the device
            // from the command's managed resource.
            pickupGrps[i].setDevice(deviceConfig.getDevice());
            cmdArray[i].setManagedResource(pickupGrps[i]);
            cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
        }
        return cmdArray;
    }

    /**
     * Null config values yield an empty array; otherwise the search is handed to
     * AllPickupGroupsUtil for this device.
     */
    private PickupGroup[] readPickupGroups(DeviceConfig deviceConfig)
            throws DataAccessException
    {
        ConfigValues configValues = deviceConfig.getConfigValues();
        if(configValues == null)
            return new PickupGroup[0];
        AllPickupGroupsUtil pickupGrpUtil = new AllPickupGroupsUtil(deviceConfig.getDevice());
        PickupGroup pickupGrps[] = pickupGrpUtil.getAllPickupGroups(configValues);
        return pickupGrps;
    }
}
