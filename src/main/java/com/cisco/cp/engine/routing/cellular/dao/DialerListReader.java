/*
 * Turns the dialer-list entries of a parsed device configuration into DialerList resources, each
 * wrapped in a CREATE Command. getManagedResources first calls
 * DialerListTagGenerator.resetInstance for the device and then hands the ConfigValues to
 * getDialerList. Every entry must have a group number, a protocol name, and either an action or a
 * list value. An entry with a list value and no action gets the action "list", which is the value
 * DialerListDeviceDAO checks to write the list form rather than the plain action.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.DialerList;
import com.cisco.cp.engine.routing.cellular.taggen.DialerListTagGenerator;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * class: DialerListReader
 *
 * Description: Class used for reading the Dialer List present on a Device
 *
 *
 */

public class DialerListReader implements DeviceReader {
    /**
     * Cisco Provisioning Logger
     */
    public static final CPLogger cpLogger = new CPLogger(
            DialerListReader.class.getName());

    /**
     * Construct the DialerListReader object.
     */
    public DialerListReader() {
    }


    /**
     * The getManagedResources method takes device configuration and creates Command
     * object for each dialer-list configured in the device
     *
     * @param deviceConfig The reader saves config virtual and actual config
     *                     CLIs in this object. DeviceConfig object is the wrapper of
     *                     physical telnetDevice
     * @return commands It holds the Command object for each dialer-list in the given
     *         telnet device.
     * @throws DataAccessException The dialer list reading operation failure notice.
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        Command[] cmdArray = null;
        CPNetworkEntity device = deviceConfig.getDevice();
        // The reset runs before any entry is parsed and happens even if parsing then fails.
        DialerListTagGenerator.resetInstance(device);
        List<DialerList> dialerList = getDialerList(deviceConfig.getConfigValues());
        // Null only when the parser gives no dialer-list values; entries that are all skipped give
        // an empty array instead.
        if (dialerList != null) {
            int size = dialerList.size();
            cmdArray = new Command[size];
            for (int i = 0; i < size; i++) {
                DialerList dialer = dialerList.get(i);
                dialer.setDevice(device);
                cmdArray[i] = new Command();
                cmdArray[i].setManagedResource(dialer);
                cmdArray[i].setOperationType(Command.OPERATION_TYPE.CREATE);
            }
        }
        return cmdArray;
    }


    private List<DialerList> getDialerList(ConfigValues configValues) throws DataAccessException {
        List<DialerList> list = null;
        ConfigValues dialerListConfigs = null;
        try {
            // Both ".*" patterns match any value, so every dialer-list entry is returned.
            dialerListConfigs = configValues.getCmds("dialer-list", ".*", ".*", false);
        } catch (CliGPBException exception) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.error("Error in reading dialer-list from device.");
            }
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{"dialer-list"});
            // A parser failure aborts the whole read with a localized message keyed by
            // "cliparsingfailed".
            throw new DataAccessException(errorMessage, exception);
        }
        if (dialerListConfigs == null) {
            if (cpLogger.isDebugEnabled()) {
                cpLogger.debug("dialer-list configValues is null.");
            }
            return list;
        }
        list = new ArrayList<DialerList>();
        // listValue lives outside the loop, so it is cleared at the start of each entry; otherwise
        // an action entry would inherit the list value of an earlier list entry.
        String listValue = null;
        for (int i = 0; i < dialerListConfigs.numCmds(); i++) {
            CmdValues cmdValues = dialerListConfigs.getCmdValues(i);
            if (cmdValues == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.debug("dialer-list cmdValues is null.");
                }
                continue;
            }
            String groupNum = cmdValues.getValue("groupNumber");
            // A missing group number or protocol name skips only that entry.
            if (groupNum == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.error("dialer-list group number is null.");
                }
                continue;
            }
            String protocol = cmdValues.getValue("protocolName");
            if (protocol == null) {
                if (cpLogger.isDebugEnabled()) {
                    cpLogger.error("dialer-list " + groupNum + " protocol is null.");
                }
                continue;
            }
            listValue = null;
            String action = cmdValues.getValue("action");
            // Example: an entry parsed with groupNumber 2, protocolName ip and listValue 101 but
            // no action becomes action "list" with list "101". An entry with action set keeps that
            // action and a null list, even if a listValue is present.
            if (action == null) {
                listValue = cmdValues.getValue("listValue");
                if (listValue == null) {
                    if (cpLogger.isDebugEnabled()) {
                        cpLogger.error("dialer-list " + groupNum + " list value is null.");
                    }
                    // An entry with neither an action nor a list value cannot be written back, so
                    // it is dropped.
                    continue;
                }
                action = "list";
            }
            DialerList dialer = new DialerList();
            dialer.setGroupNumber(groupNum);
            dialer.setProtocol(protocol);
            dialer.setAction(action);
            // For action entries this stores null, since listValue was cleared for this entry.
            dialer.setList(listValue);
            list.add(dialer);
        }
        // The list can be empty when every entry was skipped.
        return list;
    }

}
