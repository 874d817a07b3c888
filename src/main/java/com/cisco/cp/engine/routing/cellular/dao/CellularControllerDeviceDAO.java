/*
 * Turns an update of a cellular controller into CLI lines for its device. generateConfiguration
 * checks the command and stores the preview flag and a CLI builder in fields. For UPDATE it calls
 * update, which builds a controller mode command and adds SIM sub-commands for each GSM SIM
 * collection change. update then renders the command tree through getCLICommands. SIM sub-commands
 * are named after a carrier found by probing the live device. isPreview and cliBuilder are set by
 * generateConfiguration and read by the later steps, so those steps work only after that call.
 */
package com.cisco.cp.engine.routing.cellular.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.cellular.datamodel.CellularController;
import com.cisco.cp.engine.routing.cellular.datamodel.GSMSimObject;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

public class CellularControllerDeviceDAO implements DeviceWriter, DAOErrorHandler
{
    private static final CPLogger _cpLogger = new CPLogger(CDMACellularDeviceDAO.class.getName());
    /**
     * Set from the command on each generateConfiguration call. When it is true,
     * populateSIMSettingsSubCommand writes ASTERISK_STR in place of the CHV1 code, so previewed
     * CLI does not carry the code held on the SIM object.
     */
    private boolean isPreview = false;
    private static final String ASTERISK_STR = "****";
    /**
     * Builder for the target device. It is replaced on each generateConfiguration call and read by
     * update to render CLI text.
     */
    private CliBuilder cliBuilder = null;

    /**
     * Returns a one-element array. For CREATE and DELETE the slot stays null; for UPDATE it holds
     * the configlet from update. A DataAccessException is rethrown unchanged. Any other failure,
     * including the null and type checks below, is logged and wrapped in a localized
     * DataAccessException whose arguments name the controller with an empty operation. isPreview
     * and cliBuilder are stored per instance, so they always hold the values of the latest call.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException
    {
        DeviceConfiglet[] config = null;
        try
        {
            if (command == null || command.getManagedResource() == null || command.getManagedResource().getDevice() == null)
            {
                _cpLogger.error("Command or managed resource or device is null");
                throw new Exception("Command or managed resource or device is null");
            }
            if (!(command.getManagedResource() instanceof CellularController))
            {
                _cpLogger.error("Managed resource is not of type CellularController");
                throw new Exception("Managed resource is not of type CellularController");
            }
            isPreview = command.isPreviewFlag();
            CellularController cellularController = (CellularController) command.getManagedResource();
            CPNetworkEntity device = cellularController.getDevice();
            // Puts the device into batching config mode before any CLI is built for it.
            CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice) device, true);
            cliBuilder = CLIGenerationUtil.getCliBuilder(device);
            // The array is allocated before the switch, so CREATE and DELETE still return one
            // element, which is null.
            config = new DeviceConfiglet[1];
            switch (command.getOperationType())
            {
                case CREATE:
                case DELETE:
                    // Create and delete generate no configuration
                    break;
                case UPDATE:
                    config[0] = update(cellularController, device);
                    break;
                default:
                    // Any other operation type fails with the localized "unhandleddaooperation"
                    // message. It is thrown as a DataAccessException, so the first catch rethrows
                    // it without rewrapping.
                    String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                            "unhandleddaooperation", null);
                    throw new DataAccessException(errorMessage);
            }
        }
        catch (DataAccessException e)
        {
            _cpLogger.error(e.getMessage(), e);
            throw e;
        }
        catch (Exception e)
        {
            _cpLogger.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] { "Controller cellular", "" });
            throw new DataAccessException(errorMessage, e);
        }
        _cpLogger.debug("CellularControllerDeviceDAO.generateConfiguration:<-");
        return config;
    }

    /**
     * Builds "controller cellular <location>" with action 1 as the top command and attaches an
     * empty mode block to it. It then fills the block from the controller's changesets. Only
     * GSMSIMOBJECT attribute changes add lines; all other changes are ignored. With no matching
     * change, the rendered CLI holds only the controller command. Failures other than
     * DataAccessException become a localized DataAccessException tagged "update".
     */
    private DeviceConfiglet update(CellularController cellularController, CPNetworkEntity device) throws DataAccessException
    {
        ConfigValues configValues = new ConfigValues();
        CmdValues cmdValues = null;
        ConfigValues subConfigValues = null;
        Changeset[] changes = null;

        try
        {
            cmdValues = populateCellularControllerConfigCommand(cellularController, 1);
            configValues.addCmdValues(cmdValues);

            subConfigValues = new ConfigValues();
            // The block is attached before it is filled. Later additions still reach the command
            // because populateSIMSettingsSubCommand adds into this same object and returns it.
            cmdValues.setModeCmdsValues(subConfigValues);

            changes = ChangesetUtil.getChangeset(cellularController);
            for (Changeset change : changes)
            {
                if (CellularController.ATTRIBUTE.GSMSIMOBJECT.ordinal() == change.getAttrId())
                {
                    CollectionChangeset collChange = (CollectionChangeset) change;
                    // A collection change carries one SIM object on each side. Each matching
                    // change adds its own group of sub-commands, in changeset order.
                    subConfigValues = populateSIMSettingsSubCommand(subConfigValues, collChange.getNewValue(),
                            collChange.getOldValue(), device, cellularController.getControllerLocation());
                }
            }

            // Uses the cliBuilder field set by generateConfiguration, so update depends on that
            // call having run first.
            String[] commands = getCLICommands(cliBuilder, configValues);
            return new CLIDeviceConfiglet(device, commands);
        }
        catch (DataAccessException e)
        {
            _cpLogger.error(e.getMessage(), e);
            throw e;
        }
        catch (Exception e)
        {
            _cpLogger.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] { "Controller cellular", "update" });
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Builds the mode-entering command with the fixed type "cellular". Example: location "0/2/0"
     * gives controllerType "cellular" and controllerLocation "0/2/0" at the given action.
     */
    private CmdValues populateCellularControllerConfigCommand(CellularController cellularController, int cmdValuesAction)
            throws Exception
    {
        CmdValues cmdValues = new CmdValues("controller");
        cmdValues.addValue("controllerType", "cellular");
        cmdValues.addValue("controllerLocation", cellularController.getControllerLocation());
        cmdValues.setAction(cmdValuesAction);
        _cpLogger.debug("CellularControllerDeviceDAO.populateCellularControllerConfigCommand:<-");
        return cmdValues;
    }

    /**
     * Adds up to four commands to the mode block for one SIM change: primary slot, profile to
     * slot, failover timer and CHV1 authentication. Each is added only when its field is set on
     * the chosen SIM object. The action comes from which side of the change exists: 1 when a new
     * value is present, 2 when only an old one is. With neither side present, the block is
     * returned unchanged. Any error is logged and rethrown as a plain Exception carrying only the
     * message.
     */
    private ConfigValues populateSIMSettingsSubCommand(ConfigValues subConfigValues, Object newSIMObject,
            Object oldSIMObject, CPNetworkEntity device, String controllerLocation) throws Exception
    {
        try
        {
            String carrierType = "";
            GSMSimObject simObject = null;
            int subCmdValuesAction = -1;
            CmdValues subCmdValues = null;
            String responce = "";
            try
            {
                // Probes the device by entering controller mode and sending "?". This probe is
                // sent again for every SIM change that reaches this method.
                String[] patternConfigCommands = {"controller cellular " + controllerLocation, "?"};
                TransportResult transportResult = CPDeviceHelper.getInstance().sendCLIConfigCommands((CPCommonDevice) device, patternConfigCommands);
                responce = transportResult.toString();
            }
            catch (Exception e)
            {
                // Probe failure falls back to gsm below
            }
            // The carrier name becomes the command name of every sub-command below. A response
            // whose text contains "lte" gives "lte" commands. Anything else gives "gsm", including
            // the empty response left by a failed probe.
            if(responce != null && responce.contains("lte"))
            {
                carrierType ="lte";
            }
            else
            {
                carrierType ="gsm";
            }
            
            // A new value wins even when an old one also exists. A replaced SIM object therefore
            // yields action 1 lines built from the new object only.
            if (newSIMObject != null)
            {
                subCmdValuesAction = 1;
                simObject = (GSMSimObject) newSIMObject;
            }
            else if (oldSIMObject != null)
            {
                subCmdValuesAction = 2;
                simObject = (GSMSimObject) oldSIMObject;
            }
            else
            {
                _cpLogger.error("Cannot determine action for cellular gsm sim settings");
                return subConfigValues;
            }

            // Example: a primary SIM in slot "1" on an lte device gives an "lte" command with the
            // sim, primary and slot keywords and simSlot "1", at the chosen action.
            if (simObject.isIsPrimary() == true)
            {
                subCmdValues = new CmdValues(carrierType);
                subCmdValues.addValue("sim", "sim");
                subCmdValues.addValue("primary", "primary");
                subCmdValues.addValue("slot", "slot");
                subCmdValues.addValue("simSlot", simObject.getSimSlot());
                subCmdValues.setAction(subCmdValuesAction);
                if (subCmdValues != null)
                {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            if (simObject.getProfileNumber() != null)
            {
                subCmdValues = new CmdValues(carrierType);
                subCmdValues.addValue("sim", "sim");
                subCmdValues.addValue("profile", "profile");
                subCmdValues.addValue("profileNo", simObject.getProfileNumber());
                subCmdValues.addValue("slot", "slot");
                subCmdValues.addValue("simSlot", simObject.getSimSlot());
                subCmdValues.setAction(subCmdValuesAction);
                if (subCmdValues != null)
                {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
            // Unlike the other commands, the failover timer carries no sim or slot keys.
            if (simObject.getFailOverTime() != null)
            {
                subCmdValues = new CmdValues(carrierType);
                subCmdValues.addValue("failovertimer", "failovertimer");
                subCmdValues.addValue("failoverTimeout", simObject.getFailOverTime());
                subCmdValues.setAction(subCmdValuesAction);
                if (subCmdValues != null)
                {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }

            // The encryption type is always written as "0" next to the code, whatever the SIM
            // object holds.
            if (simObject.getChv1Code() != null)
            {
                String encryptionType = "0";
                String chv1Code = simObject.getChv1Code();
                String simSlot = simObject.getSimSlot();
                subCmdValues = new CmdValues(carrierType);
                subCmdValues.addValue("sim", "sim");
                subCmdValues.addValue("authenticate", "authenticate");
                subCmdValues.addValue("encryptionType", encryptionType);
                if (isPreview)
                {
                    chv1Code = ASTERISK_STR;
                }
                subCmdValues.addValue("chv1Code", chv1Code);
                // The slot keywords are added only when the SIM object has a slot, so the
                // authentication command can be built without them.
                if (simSlot != null)
                {
                    subCmdValues.addValue("slot", "slot");
                    subCmdValues.addValue("simSlot", simSlot);
                }
                subCmdValues.setAction(subCmdValuesAction);
                if (subCmdValues != null)
                {
                    subConfigValues.addCmdValues(subCmdValues);
                }
            }
        }
        catch (Exception e)
        {
            _cpLogger.error(e.getMessage(), e);
            throw new Exception(e.getMessage());
        }

        return subConfigValues;
    }

    /**
     * Walks the cause chain of the transport exception and then returns false, so this DAO treats
     * no transport error as handled. An exception raised during the walk is rethrown as a
     * DataAccessException with its message.
     */
    @Override
    public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException
    {
        CPTransportException cpte = daoErrorInfo.getCpTransportException();
        Throwable cause = cpte.getCause();
        try
        {
            while (cause != null)
            {
                if ((cause instanceof TransportException) || (cause instanceof Exception))
                {
                    Exception e = (Exception) cause;
                }
                cause = cause.getCause();
            }
            return false;
        }
        catch (Exception e)
        {
            throw new DataAccessException(e.getMessage());
        }
    }
    
    /**
     * Renders the command tree through the builder and copies the result into a String array.
     * Returns null when the builder returns null, and an empty array when it returns an empty
     * Vector.
     */
    private String[] getCLICommands(CliBuilder builder, ConfigValues configValues) throws Exception
    {
        String[] commands = null;
        @SuppressWarnings("rawtypes")
        Vector clis = builder.getClis(configValues); 
        
        if(clis == null)
            return null;
        
        if(clis != null){
            commands = (String[])clis.toArray(new String[0]);
        }
        
        
        return commands;
    }
}
