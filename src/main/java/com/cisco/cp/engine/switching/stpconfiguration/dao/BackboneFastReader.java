package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.BackboneFast;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/*
 * This class implements DeviceReader.The device layer call all the devicereader
 * Object here. This is reader class for BackboneFast rule. It sets the instance
 * variable of the Entity class. Contains different operations for reading the
 * BackboneFast rules data from the device.
 *
 *  @see BackboneFast
 *       BackboneFast show command : show spanning-tree backbonefast
 *       *****************************************************************************
 *       * Note : The reader and writer class of this rule should have as the DeviceReader and the DeviceWriter should
 *       * not have child rules(or dependent rules)
 */
public class BackboneFastReader implements DeviceReader {

    /**
     * Overwritten on every getManagedResources call; it keeps the last device read until the next
     * call.
     */
    CPNetworkEntity device = null;

    /**
     * This Command corresponds to the CLI - "show spanning-tree backbonefast" which is used for getting the current BackboneFast properties
     */
    private static final String SHOW_BACKBONEFAST_PARAMETER = "show spanning-tree backbonefast";

    private static final CPLogger CP_LOGGER =
        new CPLogger(BackboneFastReader.class.getName());

    /* (non-Javadoc)
      * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
      */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        CP_LOGGER.debug("BackboneFastReader.getManagedResources:->");
        try {

            // All three must be present, including config values, even though this reader queries
            // the device directly instead of reading them.
            if (deviceConfig == null || deviceConfig.getDevice() == null
                || deviceConfig.getConfigValues() == null) {
                CP_LOGGER.error("Device config or device or config values is null");
                // Caught just below and rethrown as a DataAccessException with the
                // "cliparsingfailed" message.
                throw new Exception("Device config or device or config values is null");
            }

            device = deviceConfig.getDevice(); // get the device from deviceConfig
            List<BackboneFast> backboneFast = getBackboneFast(device); // set that device to read the config values from it

            // A null list, from null command output, yields an empty Command array rather than an
            // error.
            int numOfBackboneFast = (backboneFast == null) ? 0 : backboneFast.size();

            Command[] cmd = new Command[numOfBackboneFast];
            // Process the CLIs and decide the operations
            for (int i = 0; i < numOfBackboneFast; i++) {
                // create the BackboneFast model object and mark that as create to the dmos
                BackboneFast backboneFastDetail = backboneFast.get(i);
                // A null entry leaves its slot in cmd null; the array length always equals the
                // list size.
                if (backboneFastDetail != null) {
                    backboneFastDetail.setDevice(device);
                    cmd[i] = new Command();
                    cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                    cmd[i].setManagedResource(backboneFastDetail);
                }
            }

            CP_LOGGER.debug("BackboneFastReader.getManagedResources:<-");
            return cmd;
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "cliparsingfailed",
                                                    new Object[] { "BackboneFast" });
            throw new DataAccessException(errorMessage, e);

        }
    }

    /**
     * This method is used to get all the backbone fast rules for the given device. This method
     * invokes getBackboneFastSummary(device) for feteching the current backbone fast details
     * from the device.
     * @param device CPNetworkEntity
     * @throws DataAccessException
     */
    public List<BackboneFast> getBackboneFast(CPNetworkEntity device) throws DataAccessException {
        // Replaced by the parsed result below, so a null summary makes this method return null.
        List<BackboneFast> backboneFastList = new ArrayList<BackboneFast>();
        String backboneFastSummary = null;
        try {
            backboneFastSummary = getBackboneFastSummary(device);
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        }
        //Process the backbone fast summary and set the corresponding values to BackboneFast object
        backboneFastList = processBackboneFastSummary(backboneFastSummary);
        return backboneFastList;
    }

    /**
     * This method is used for fetching the freshoutput from the device for getting the current spanning-tree backbonefast configuration
     */
    private String getBackboneFastSummary(CPNetworkEntity device) throws CPTransportException {
        try {
            //Command for reading the config values from the device
            String cliCommand = SHOW_BACKBONEFAST_PARAMETER;
            String response =
                CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice)device,
                                                                      cliCommand);
            return response;

        } catch (TransportException te) {
            // Transport failures are rethrown as CPTransportException with the same message and
            // cause.
            throw new CPTransportException(te.getMessage(), te);
        }
    }

    /**
     * This method will process the Backbone Fast summary and it will set the corresponding values to BackboneFast object.
     * @param backboneFastSummary String
     * @return List<BackboneFast>, or null if the summary is null
     */

    private List<BackboneFast> processBackboneFastSummary(String backboneFastSummary) {
        int j = 0;
        String status = "";
        // Room for ten captured lines at first, grown when full, filled from index 0 in output
        // order; unused slots stay null.
        String[] statusInfo = new String[10];
        boolean flag = false;
        if (backboneFastSummary == null) {
            return null;
        }
        String[] allLines = backboneFastSummary.split("\n");
        // Exactly one BackboneFast is returned for any non-null summary, and status stays "" when
        // neither status line appears.
        BackboneFast backboneFastDetail = new BackboneFast();
        List<BackboneFast> backboneFastList = new ArrayList<BackboneFast>();

        for (int i = 0; i < allLines.length; i++) {
            String line = allLines[i];
            if (line == null || line.equals("")) {
                continue;
            }
            //Getting Status Information from the device
            if (line.contains("BackboneFast is enabled")) {
                // Capture starts at the "enabled" line itself. For output whose first line is
                // "BackboneFast is enabled", statusInfo[0] holds that line plus "\n".
                flag = true;
                status = "Enable";
            }
            if (line.contains("BackboneFast is disabled")) {
                // A later "disabled" line stops capture and sets status to "Disable", but lines
                // captured before it are kept.
                status = "Disable";
                flag = false;
            }
            if (flag) {
                if (line != null) {
                    // Puts back the newline that split removed from each stored line.
                    line = line + "\n";
                    if (j == statusInfo.length) {
                        statusInfo = Arrays.copyOf(statusInfo, statusInfo.length * 2);
                    }
                    statusInfo[j] = line;
                    j++;
                }

            }
        }

        backboneFastDetail.setStatus(status);
        backboneFastDetail.setStatusInfo(statusInfo);
        backboneFastList.add(backboneFastDetail);
        return backboneFastList;
    }

}
