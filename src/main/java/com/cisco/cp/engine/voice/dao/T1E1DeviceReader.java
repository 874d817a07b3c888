package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.util.T1E1ReaderUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;

/**
 * Reads the T1/E1 controllers configured on a device.
 * 
 * The objects returned from the read calls are datamodel objects, each with
 * a device reference.
 */
public class T1E1DeviceReader implements DeviceReader {
    /**
     * One util per reader instance, reused for every read call.
     */
    T1E1ReaderUtil readerUtil = new T1E1ReaderUtil();

    /**
     * Main read call from the adapter. Reads all controllers of the device
     * and wraps each of them in a CREATE command.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {
        Command[] cmdArray = null;

        // Every failure, including a DataAccessException from the util, is printed and rethrown as
        // an unchecked RuntimeException with the cause attached.
        try {
            List<ManagedResource> controllers = readerUtil
                    .getAllControllers(deviceConfig);
            cmdArray = createCommands(controllers, deviceConfig.getDevice(),
                    Command.OPERATION_TYPE.CREATE);
            return cmdArray;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Error while reading Feature T1E1:", e);
        }

    }

    /**
     * Sets the device on each controller in place and wraps it in a command of the given type. A
     * null list gives null; an empty list gives a zero-length array.
     */
    private Command[] createCommands(List<ManagedResource> controller,
            CPNetworkEntity dev, Command.OPERATION_TYPE type) {
        if (controller != null && controller.size() >= 0) {
            ManagedResource tempController = null;
            Command[] cmdArray = new Command[controller.size()];
            for (int i = 0; i < controller.size(); i++) {
                tempController = null;
                cmdArray[i] = new Command();
                tempController = controller.get(i);
                tempController.setDevice(dev);
                cmdArray[i].setManagedResource(tempController);
                cmdArray[i].setOperationType(type);
            }
            return cmdArray;
        }
        return null;
    }
}
