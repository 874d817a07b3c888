package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.BridgeParameter;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

/*
 * This class implements DeviceReader.The device layer call all the devicereader
 * Object here. This is reader class for BridgeParameter rule. It sets the instance
 * variable of the Entity class. Contains different operations for reading the
 * Bridge Parameter rules data from the device.
 *
 *  @see BridgeParameter
 *       Bridge Parameter show command : show spanning-tree bridge | begin Vlan
 */

public class BridgeParameterReader implements DeviceReader {

    /**
     * This Command corresponds to the CLI - "show spanning-tree bridge | begin Vlan" which is used for getting the current Bridge parameter
     */
    private static final String SHOW_BRIDGE_PARAMETER =
        "show spanning-tree bridge | begin Vlan";

    protected static final CPLogger CP_LOGGER =
        new CPLogger(BridgeParameterReader.class.getName());

    /**
     * Overwritten on every getManagedResources call; it keeps the last device read until the next
     * call.
     */
    CPNetworkEntity device = null;

    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        CP_LOGGER.debug("BridgeParameterReader.getManagedResources:->");
        try {

            if (deviceConfig == null || deviceConfig.getDevice() == null
                || deviceConfig.getConfigValues() == null) { //The deviceConfig or the deviceConfig's device or the Config Values should not be null 
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }

            device = deviceConfig.getDevice(); // get the device from deviceConfig
            // Values are parsed from fresh command output; config values are only checked for
            // presence.
            List<BridgeParameter> bridgeParameter = getBridgeParameter(device); // set that device to read the config values from it

            int numOfBridgeParameter =
                (bridgeParameter == null) ? 0 : bridgeParameter.size();

            // A null list, from null command output, yields an empty Command array rather than an
            // error.
            Command[] cmd = new Command[numOfBridgeParameter];
            // Process the CLIs and decide the operations
            for (int i = 0; i < numOfBridgeParameter; i++) {
                // create the BridgeParameter model object and mark that as create to the dmos
                BridgeParameter bridgeParameterDetail = bridgeParameter.get(i);
                if (bridgeParameterDetail != null) {
                    bridgeParameterDetail.setDevice(device);
                    cmd[i] = new Command();
                    cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                    cmd[i].setManagedResource(bridgeParameterDetail);
                }
            }

            CP_LOGGER.debug("BridgeParameterReader.getManagedResources:<-");
            return cmd;
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "cliparsingfailed",
                                                    new Object[] { "BridgeParameter" });
            throw new DataAccessException(errorMessage, e);

        }
    }

    /**
     * This method is used to get the bridge parameters of all the Vlans for the given device. This method
     * invokes getBridgeParameterSummary(device) for fething the current Bridge Parameter details
     * from the device.
     * @param device CPNetworkEntity
     * @throws Exception
     */
    public List<BridgeParameter> getBridgeParameter(CPNetworkEntity device) throws Exception {
        //Creating a (list of BridgeParaemeter objects) bridgeParameterList which is the return type
        List<BridgeParameter> bridgeParameterList =
            new ArrayList<BridgeParameter>();

        String bridgeParameterSummary = null;
        try {
            bridgeParameterSummary = getBridgeParameterSummary(device);
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        }
        //Process the Bridge Parameter summary and set the corresponding values to BridgeParameter object
        bridgeParameterList =
                processBridgeParamaterSummary(bridgeParameterSummary);
        return bridgeParameterList;
    }

    /**
     * This method is used for getting the bridge parameter summary info from the device.
     * @param device CPNetworkEntity
     * @return Summary String
     * @throws Exception
     */
    private String getBridgeParameterSummary(CPNetworkEntity device) throws Exception {

        //Commands for reading the config values from the device
        String cliCommand = SHOW_BRIDGE_PARAMETER;

        // Modules run the command through SwitchingModuleReader. Anything else must be a
        // CPCommonDevice, or the cast fails and is reported as a parsing failure.
        if (device instanceof CPCommonModule) {
            return SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device,
                                                                        cliCommand,
                                                                        false);
        } else {
            return getCommandOutput((CPCommonDevice)device, cliCommand); //If device is NE
        }
    }

    /**
     * This method is used for fetching the freshoutput from the device for getting the current Bridge Parameter configuration
     */
    protected String getCommandOutput(CPNetworkEntity device,
                                      String cliCommand) throws DataAccessException {
        try {
            return CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice)device,
                                                                         cliCommand);
        } catch (TransportException te) {
            // Transport failures become DataAccessException, which getManagedResources rethrows
            // unchanged.
            throw new DataAccessException(te.getMessage(), te);
        }
    }

    /**
     * This method will process the bridge parameter summary and it will set the corresponding values to BridgeParameter object.
     * @param bridgeParameterSummary
     * @return List<BridgeParameter> bridgeParameter List, or null if the summary is null
     */
    private List<BridgeParameter> processBridgeParamaterSummary(String bridgeParameterSummary) {
        boolean flag = false;
        if (bridgeParameterSummary == null) {
            return null;
        }
        String[] allLines = bridgeParameterSummary.split("\n");
        BridgeParameter bridgeParameterDetail = null;
        List<BridgeParameter> bridgeParameterList = new ArrayList<BridgeParameter>();

        for (int i = 0; i < allLines.length; i++) {
            //Creating BridgeParameter Details object
            bridgeParameterDetail = new BridgeParameter();
            String line = allLines[i];
            if (line == null || line.equals("")) {
                continue;
            }
            //Reading Header Line and skipping the line after it
            if (line.contains("Vlan")) {
                i++;
                flag = true;

            } else if (!line.contains("----") && flag) {
                //Replacing ',' , '(' and ')' with blank space to read values
                line = line.replace(",", " ");
                line = line.replace("(", " ");
                line = line.replace(")", " ");
                String[] bridgeParameterDetailStr = line.split("\\s+");
                if (line.trim().isEmpty()) {
                    continue;
                }
                // Token 0 must start at the line's first character and have at least four
                // characters: "VLAN0010" gives "0010". A leading space makes token 0 empty, and
                // substring throws.
                String vlanID_temp = bridgeParameterDetailStr[0].substring(4);
                String vlanID = null;
                // Leading zeros are stripped, so "0010" becomes "10". An all-zero number leaves
                // vlanID null.
                for (int j = 0; j < vlanID_temp.length(); j++) {
                    if (vlanID_temp.charAt(j) != '0') {
                        vlanID = vlanID_temp.substring(j);
                        break;
                    }
                }
                //checking whether we have some protocol version
                if (bridgeParameterDetailStr.length > 8) {
                    String protocol = bridgeParameterDetailStr[8];
                    if (protocol != null) {
                        protocol = protocol.toUpperCase();
                    }
                    String priority_temp = bridgeParameterDetailStr[2];
                    //Take the part of the priority after '(' (char 40), if present
                    String priority =
                        priority_temp.substring(priority_temp.indexOf(40) + 1);
                    // For the row above: hello time 2 at [5], max age 20 at [6], forward delay 15
                    // at [7], and protocol "IEEE" at [8].
                    String maxAge = bridgeParameterDetailStr[6];
                    String helloTime = bridgeParameterDetailStr[5];
                    String forwardDelay = bridgeParameterDetailStr[7];
                    bridgeParameterDetail.setVlanID(vlanID);
                    bridgeParameterDetail.setProtocol(protocol);
                    bridgeParameterDetail.setPriority(priority);
                    bridgeParameterDetail.setMaxAge(maxAge);
                    bridgeParameterDetail.setHelloTime(helloTime);
                    bridgeParameterDetail.setForwardDelay(forwardDelay);
                    bridgeParameterList.add(bridgeParameterDetail);
                }

            }
        }
        return bridgeParameterList;
    }

}
