/*
 * Reads a device's dynamic MAC address table over the CLI and turns each parsed row into a
 * DynamicMacAddress carried by a CREATE Command. getManagedResources checks its input, keeps the
 * entity in the device field and calls getAllDynamicAddresses. That method sends "term len 0" and
 * then "show mac address-table dynamic", and hands the text to processDynamicAddrSummary. Modules
 * are reached through SwitchingModuleReader and other entities through CPDeviceHelper.
 * getRefreshDynamicAddresses also sends the show command by the module route, while
 * getAllDynamicAddresses always sends it through getCommandOutput. In offline or demo mode no
 * command is sent and an empty array comes back.
 */
package com.cisco.cp.engine.switching.macaddress.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.macaddress.datamodel.DynamicMacAddress;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class DynamicReader implements DeviceReader {
    private static final String SHOW_MAC_DYNAMIC = "show mac address-table dynamic";
    /**
     * Sets the terminal length to zero so the device returns the whole table without paging; it is
     * sent before the show command.
     */
    private static final String TERM_LEN = "term len 0";
    /**
     * One shared zero-length array, returned whenever discovery is skipped.
     */
    private static final Command[] EMPTY_CMD = new Command[0];
    protected static final CPLogger CP_LOGGER = new CPLogger(DynamicReader.class.getName());
    /**
     * Set by each getManagedResources call; the helper methods take the entity as a parameter
     * rather than reading this field.
     */
    CPNetworkEntity device = null;

    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        // Check if the Engine is running in OFFLINE Mode
        if (!CPEngineUtil.isOffLineMode && !CPEngineUtil.isDemoMode) {
            CP_LOGGER.debug("DynamicReader.getManagedResources:->");
            try {
                // All three must be non-null even though the config values are not otherwise read;
                // the plain Exception thrown here is caught below and reissued as a
                // DataAccessException with the parsing-failed message.
                if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null) {
                    CP_LOGGER.error("Device config or device or config values is null");
                    throw new Exception("Device config or device or config values is null");
                }

                device = deviceConfig.getDevice();
                List<DynamicMacAddress> dynamicAddress = getAllDynamicAddresses(device);
                // A null list is treated as zero addresses, giving an empty array.
                int numOfDynamicAddress = dynamicAddress == null ? 0 : dynamicAddress.size();

                // One slot per parsed entry, in list order; a null entry leaves its slot null.
                Command[] cmd = new Command[numOfDynamicAddress];
                for (int i = 0; i < numOfDynamicAddress; i++) {
                    DynamicMacAddress dynamicAddrDetail = dynamicAddress.get(i);
                    if (dynamicAddrDetail != null) {
                        dynamicAddrDetail.setDevice(device);
                        cmd[i] = new Command();
                        cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                        cmd[i].setManagedResource(dynamicAddrDetail);
                    }
                }
                CP_LOGGER.debug("DynamicMacAddressReader.getManagedResources:<-");
                return cmd;
            } catch (DataAccessException e) {
                CP_LOGGER.error(e.getMessage(), e);
                throw e;
            } catch (Exception e) {
                CP_LOGGER.error(e.getMessage(), e);
                String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[] { "DynamicMacAddress" });
                throw new DataAccessException(errorMessage, e);
            }
        } else {
            // Offline and demo mode skip device access entirely.
            CP_LOGGER.debug("Exiting Dynamic MAC Address discovery as device is in offline mode.");
            return EMPTY_CMD;
        }
    }

    /**
     * Runs the terminal length command, then the show command, then parses; a null response from
     * either step throws DataAccessException before parsing starts.
     */
    public List<DynamicMacAddress> getAllDynamicAddresses(CPNetworkEntity device) throws Exception {
        List dynamicAddrList = new ArrayList();
        String dynamicAddrSummary = null;
        try {
            runTermLength(device);
            dynamicAddrSummary = getDynamicAddrSummary(device);
        } catch (DataAccessException e) {
            throw e;
        }
        dynamicAddrList = processDynamicAddrSummary(dynamicAddrSummary, device);
        return dynamicAddrList;
    }

    /**
     * Get a fresh copy of dynamic mac addresses from device
     */
    public List<DynamicMacAddress> getRefreshDynamicAddresses(CPNetworkEntity device) throws Exception {
        // Same sequence as getAllDynamicAddresses, except that the show command goes through the
        // module command path when the entity is a CPCommonModule.
        List dynamicAddrList = new ArrayList();
        String dynamicAddrSummary = null;
        try {
            runTermLength(device);
            dynamicAddrSummary = getRefreshDynamicAddrSummary(device);
        } catch (DataAccessException e) {
            throw e;
        }
        dynamicAddrList = processDynamicAddrSummary(dynamicAddrSummary, device);
        return dynamicAddrList;
    }

    /**
     * Callers discard the returned text, so only a null response matters here; it is reported as a
     * device communication failure.
     */
    private String runTermLength(CPNetworkEntity device) throws DataAccessException {
        String cliCommand = TERM_LEN;
        String response = "";
        // Modules are driven through SwitchingModuleReader; any other entity is cast to
        // CPCommonDevice and queried directly.
        if (device instanceof CPCommonModule) {
            response = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule) device, cliCommand, false);
        } else {
            response = getCommandOutput((CPCommonDevice) device, cliCommand);
        }
        if (response == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages", "devicecommunicationfailed", null);
            throw new DataAccessException(errorMessage);
        }
        return response;
    }

    /**
     * Get the command output for a fresh copy of MAC addresses from the device
     */
    private String getRefreshDynamicAddrSummary(CPNetworkEntity device) throws DataAccessException {

        String cliCommand = SHOW_MAC_DYNAMIC;
        String response = "";
        if (device instanceof CPCommonModule) {
            response = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule) device, cliCommand, false);
        } else {
            response = getCommandOutput((CPCommonDevice) device, cliCommand);
        }
        if (response == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages", "devicecommunicationfailed", null);
            throw new DataAccessException(errorMessage);
        }
        return response;

    }

    /**
     * Always sends the show command through getCommandOutput, which casts the entity to
     * CPCommonDevice; there is no module branch here.
     */
    private String getDynamicAddrSummary(CPNetworkEntity device) throws DataAccessException {

        String cliCommand = SHOW_MAC_DYNAMIC;
        String response = getCommandOutput((CPCommonDevice) device, cliCommand);
        if (response == null) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages", "devicecommunicationfailed", null);
            throw new DataAccessException(errorMessage);
        }
        return response;

    }

    /**
     * Asks CPDeviceHelper for the command's output; a TransportException is rethrown as
     * CPTransportException, keeping its message and cause.
     */
    protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException {
        try {

            return CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) device, cliCommand);

        } catch (TransportException te) {
            throw new CPTransportException(te.getMessage(), te);
        }
    }

    /**
     * Parses the show output line by line. Lines that are empty or contain "Total" or "Vlan" are
     * ignored, a line with "----" switches parsing on, and only the rows after it become entries.
     * The summary must be non-null, which both callers ensure by throwing on a null response.
     */
    private List<DynamicMacAddress> processDynamicAddrSummary(String dynamicAddrSummary, CPNetworkEntity device) {

        boolean flag = false;
        String[] allLines = dynamicAddrSummary.split("\n");
        DynamicMacAddress dynamicAddrDetail = null;
        List<DynamicMacAddress> dynamicAddrList = new ArrayList();

        for (int i = 0; i < allLines.length; i++) {
            // A new object is made for every line, but it is kept only when the row yields at
            // least five tokens.
            dynamicAddrDetail = new DynamicMacAddress();
            String line = allLines[i];
            if (null != line && !line.equals("") && !line.contains("Total") && !line.contains("Vlan")) {
                if (line.contains("----")) {
                    // skip the lines following the dashed header separator; table rows start after them
                    i = i + 3;
                    // Rows before the first separator are never parsed.
                    flag = true;
                } else if (flag) {
                    // The trimmed row is given one leading space, so token 0 is empty. "  10
                    // 0011.2233.4455  DYNAMIC  Gi1/0/1" gives VLAN "10", the MAC at 2, the type at
                    // 3 and the port at 4. Rows with fewer than five tokens are skipped.
                    String[] dynamicAddrDetailStr = (" " + line.trim()).split("\\s+");
                    if (!dynamicAddrDetailStr.equals(" ") && dynamicAddrDetailStr.length >= 5) {
                        String vlanID = dynamicAddrDetailStr[1];
                        String macAddr = dynamicAddrDetailStr[2];
                        String outputInterface = dynamicAddrDetailStr[4];
                        if (null != vlanID && !vlanID.equals("")) {
                            // Integer.parseInt throws on a non-numeric first column, which ends
                            // parsing of the whole table.
                            dynamicAddrDetail.setVlanId(Integer.parseInt(vlanID));
                        }
                        dynamicAddrDetail.setMacAddress(macAddr);
                        dynamicAddrDetail.setOutputInterface(outputInterface);
                        // Each entry is bound to the entity here; getManagedResources sets it
                        // again.
                        dynamicAddrDetail.setDevice(device);
                        dynamicAddrList.add(dynamicAddrDetail);
                    }
                }
            }
        }

        return dynamicAddrList;
    }
}
