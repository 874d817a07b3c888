/*
 * Turns an UPDATE command for a T1E1Controller into CLI lines and interprets device error text
 * after those lines fail. generateConfiguration fetches a CliBuilder for the command's device and
 * stores it on the instance. It then calls update, which turns batching off, gets the ConfigValues
 * from T1E1WriterUtil and renders them into a CLIDeviceConfiglet. handleError walks the cause
 * chain of the transport exception and rethrows a shortened CPTransportException text for
 * pri-group, network-clock-select/controller and DSP-resource errors.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.dao.util.T1E1WriterUtil;
import com.cisco.cp.engine.voice.datamodel.T1E1Controller;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class T1E1DeviceWriter implements DeviceWriter, DAOErrorHandler {

    /**
     * generateConfiguration sets this field on every call and update reads it, so update only
     * works after generateConfiguration has assigned it for the same device.
     */
    private CliBuilder _cliBuilder = null;

    private T1E1WriterUtil writerUtil = new T1E1WriterUtil();

    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException {
        // Only UPDATE fills the single slot, so CREATE, DELETE and any other operation return this
        // one-element array with a null entry.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        try {
            CPNetworkEntity device = command.getManagedResource().getDevice();
            _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
            switch (command.getOperationType()) {
            case UPDATE:
                config[0] = update((T1E1Controller) command
                        .getManagedResource(), device);
                break;
            default:
                break;
            }
            return config;
        } catch (Exception e) {
            e.printStackTrace();
            throw new DataAccessException("", e);
        }
    }

    private CLIDeviceConfiglet update(T1E1Controller controller,
            CPNetworkEntity device) throws DataAccessException {
        ConfigValues configValues = new ConfigValues();

        // Batching is turned off for the device before the CLI is generated, whereas
        // TFTPFileLinkDAO.create turns it on.
        CPDeviceHelper.getInstance().setBatchingConfigMode(
                (CPCommonDevice) device, false);

        configValues = writerUtil.updateController(controller);

        Vector clis = null;
        try {
            clis = _cliBuilder.getClis(configValues, false);
        } catch (CliGPBException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] { "T1E1Controller", "updation" });
            throw new CommandGenerationException(errorMessage, e);
        }
        String[] commands = (String[]) clis.toArray(new String[0]);
        return new CLIDeviceConfiglet(device, commands);
    }

    public Class getSupportedDatamodel() {
        return T1E1Controller.class;
    }

    @Override
    public boolean handleError(DAOErrorInfo daoErrorInfo)
            throws DataAccessException {

        CPTransportException cpte = daoErrorInfo.getCpTransportException();

        Throwable cause = cpte.getCause();

        String errorMessage = null;
        // Walks the cause chain from the outer cause inward. The first element that is an
        // Exception decides the outcome, by throwing or by breaking out; throwables that are not
        // Exceptions, such as Errors, are skipped.
        while (cause != null) {
            if (cause instanceof TransportException
                    || cause instanceof Exception) {
                Exception e = (Exception) cause;
                errorMessage = e.getMessage();
                if (errorMessage == null) {
                    break;
                }
                int index = -1;

                if (errorMessage.contains(T1E1CLIKeys.PRI_GROUP)) {
                    // Example: "... pri-group ... % Bad timeslot % x" is cut to "% Bad timeslot %
                    // x". The next "%" is at index 15, and substring(1, 15).trim() gives "Bad
                    // timeslot". With no second "%", everything after the first is kept, and with
                    // no "%" at all the whole message is thrown.
                    index = errorMessage.indexOf("%");
                    if (index != -1) {
                        errorMessage = errorMessage.substring(index,
                                errorMessage.length());
                        index = errorMessage.indexOf("%", 1);
                        errorMessage = errorMessage.substring(1,
                                index == -1 ? errorMessage.length() : index).trim();
                    }
                    throw new CPTransportException(errorMessage);
                } else if (errorMessage
                        .contains(T1E1CLIKeys.NETWORK_CLOCK_SELECT)
                        || errorMessage.contains(T1E1CLIKeys.CONTROLLER)) {
                    index = -1;
                    // Example: "... *** Clock invalid. more" becomes "*** Clock invalid. more".
                    // The first "." at or after index 3 is at 17, and substring(3, 17).trim()
                    // gives "Clock invalid". Math.min keeps the start from passing the end when
                    // fewer than three characters follow "*", which gives an empty message.
                    index = errorMessage.indexOf("*");
                    if (index != -1) {
                        errorMessage = errorMessage.substring(index,
                                errorMessage.length());
                        index = errorMessage.indexOf(".", 3);
                        if (index == -1) {
                            index = errorMessage.length();
                        }
                        errorMessage = errorMessage.substring(Math.min(3, index), index).trim();
                    }
                    throw new CPTransportException(errorMessage);
                }

                String[] lines = errorMessage.split("\n");

                int beginIndex = -1, endIndex = -1;
                String cliValue = null;
                if (null != lines) {
                    for (int i = 0; i < lines.length; i++) {
                        // Only lines that start with "error" are examined. The text from "[" up to
                        // but not including "]" is taken, so "error [2:15]" yields "[2:15", whose
                        // colon raises the DSP-resources message. Missing or misordered brackets
                        // give an empty string, which never matches. If nothing throws, the loop
                        // stops at this first Exception and the method returns false.
                        if (lines[i].trim().startsWith("error")) {
                            beginIndex = lines[i].trim().indexOf("[");
                            endIndex = lines[i].trim().indexOf("]");
                            cliValue = (beginIndex != -1 && endIndex > beginIndex)
                                    ? lines[i].trim().substring(beginIndex, endIndex)
                                    : "";
                            if (cliValue.contains(":")) {
                                errorMessage = ExceptionHandlerUtil
                                        .getLocalizedErrorMessage(
                                                "DataAccess_ErrorMessages",
                                                "DAE_115_trunksnotenoughdspresources",
                                                null);
                                throw new CPTransportException(errorMessage);
                            }
                        }
                    }
                }
                break;
            }
            cause = cause.getCause();
        }
        return false;
    }

}
