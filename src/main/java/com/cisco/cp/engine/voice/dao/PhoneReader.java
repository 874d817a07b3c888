package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.Phone;
import com.cisco.cp.engine.voice.taggen.PhoneTagGenerator;
import com.cisco.cp.engine.voice.taggen.SipPhoneTagGenerator;
import com.cisco.cp.frwk.common.salcmd.Command;

/**
 * DAO for Phone Data Model Class
 */
public class PhoneReader implements DeviceReader {
    /**
     * A shared zero-length array, returned when there is no telephony system.
     */
    private static final Command[] EMPTY_COMMAND = new Command[0];

    /**
     * Method to return the Phone Data Model.
     * 
     * @param deviceConfig Input argument to this method contains mapped UCDM data from config data of the device
     * @return Command[] object containing the Phone Data Model.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {        
        // No telephony system gives an empty array, but no phones gives null; callers must handle
        // both.
        if (!CPEngineUtil.isTelephonySystemPresent(deviceConfig.getDevice())) {
            return EMPTY_COMMAND;
        }
        // Both tag generators are reset for this device before any phones are read.
        PhoneTagGenerator.resetInstance(deviceConfig.getDevice());
        SipPhoneTagGenerator.resetInstance(deviceConfig.getDevice());

        AllPhonesUtil phoneUtil = new AllPhonesUtil(deviceConfig.getDevice());
        Phone[] phones = phoneUtil.getPhones(deviceConfig.getConfigValues());
        if (phones == null || phones.length == 0) {
            return null;
        }

        Command[] cmdArray = new Command[phones.length];
        for (int i = 0; i < phones.length; i++) {
            cmdArray[i] = new Command();
            // Each phone is bound to this device and wrapped in a CREATE command.
            phones[i].setDevice(deviceConfig.getDevice());
            cmdArray[i].setManagedResource(phones[i]);
            cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
        }
        return cmdArray;
    }
}
