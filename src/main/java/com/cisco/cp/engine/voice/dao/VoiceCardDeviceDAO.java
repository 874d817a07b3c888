/*
 * Turns a pending change to a voice card's DSP-farm service flag into device CLI, and maps one
 * device error to a localized transport error. generateConfiguration validates the command, turns
 * off batching config mode, stores a CliBuilder for the device in the cliBuilder field and sends
 * UPDATE to update. update reads the resource's changeset and builds a "voice-card" parent command
 * keyed by slot, which wraps a "dsp services dspfarm" mode subcommand. The field is shared state:
 * update uses the builder stored by the generateConfiguration call that invoked it, so it must not
 * run on its own. handleError is a separate path that either throws a replacement exception or
 * returns false.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DAOErrorHandler;
import com.cisco.cp.engine.dao.DAOErrorInfo;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.VoiceCard;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * Data access object for VoiceCard
 */
public class VoiceCardDeviceDAO implements DeviceWriter, DAOErrorHandler {

    /*
     * Logger
     */
    protected static final CPLogger CP_LOGGER = new CPLogger(
            VoiceCardDeviceDAO.class.getName());
    
    /*
     * CLI Builder to convert ConfigValues to CLI commands
     */
    private CliBuilder cliBuilder = null;
    
    /*
     * (non-Javadoc)
     * 
     * @see com.cisco.cp.engine.dao.DeviceWriter#generateConfiguration(com.cisco.cp.frwk.common.salcmd.Command)
     */
    public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException {
        CP_LOGGER.debug("VoiceCardDeviceDAO.generateConfiguration:->");
        DeviceConfiglet[] config = null;

        try {
            // A null command, resource or device throws a plain Exception here, which the catch
            // below wraps into a DataAccessException using the "clicomgenfailed" message with
            // "voice-card" and an empty operation argument.
            if (command == null || 
                command.getManagedResource() == null || 
                command.getManagedResource().getDevice() == null) {
                CP_LOGGER.error("Command or managed resource or device is null");
                throw new Exception(
                        "Command or managed resource or device is null");
            }
            // The casts on the following lines depend on this check, so a resource of any other
            // type is rejected here and wrapped like the null case.
            if (!(command.getManagedResource() instanceof VoiceCard)) {
                CP_LOGGER.error("Managed resource is not of type VoiceCard");
                throw new Exception(
                        "Managed resource is not of type VoiceCard");
            }
            
            CPNetworkEntity device = command.getManagedResource().getDevice();
            VoiceCard voiceCard = (VoiceCard) command.getManagedResource();

            // Disable batching CLI config mode
            CPDeviceHelper.getInstance().setBatchingConfigMode(
                    (CPCommonDevice) device, false);
            
            /*
             * Get CLIBuilder
             */
            cliBuilder = CLIGenerationUtil.getCliBuilder(device);
            // The returned array always has exactly one element, which is null when update finds
            // no CLI to emit because the builder returned no command vector.
            config = new DeviceConfiglet[1];
            
            /*
             * Call function based on operation type and set response appropriately
             */
            switch (command.getOperationType()) {
            // UPDATE is the only handled operation; every other operation type falls to default
            // and is reported as a generation failure.
            case UPDATE:
                config[0] = update(voiceCard, device);
                CP_LOGGER.debug("VoiceCardDeviceDAO.generateConfiguration:<-");
                break;
            default:
                CP_LOGGER.debug("Unknown command operation type");
                throw new Exception("Unknown command operation type");
            }
        } catch (DataAccessException e) {
            // Exceptions that are already DataAccessExceptions, such as those raised inside
            // update, are logged and rethrown unchanged so their message is not replaced by the
            // generic one below.
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            // Any other failure is wrapped with the localized "clicomgenfailed" text, including
            // the validation exceptions above and a ClassCastException if the device is not a
            // CPCommonDevice.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[]{"voice-card", ""});
            throw new DataAccessException(errorMessage, e);
        }
        return config;
    }

    /* (non-Javadoc)
     * @see com.cisco.cp.engine.dao.DAOErrorHandler#handleError(com.cisco.cp.engine.dao.DAOErrorInfo)
     */
    public boolean handleError(DAOErrorInfo daoErrorInfo) throws DataAccessException {
        // Returns false for every error it does not recognise, and the one recognised case throws
        // instead, so the method never returns true.
        CP_LOGGER.trace("VoiceCardDeviceDAO.handleError:->");
        
        // Get exception
        CPTransportException cpte = daoErrorInfo.getCpTransportException();
        daoErrorInfo.getFailedCommand();
        // Walks the cause chain starting from the cause of cpte, not from cpte itself, and stops
        // at the first TransportException. If none is found, cause ends as null and the method
        // falls through to return false.
        Throwable cause = cpte.getCause();
        while(cause != null) {
            if(cause instanceof TransportException) {
                break;
            } else {
                cause = cause.getCause();
            }
        }
        
        // Check if Transport Exception
        if(cause instanceof TransportException) {
            String errorMessage = ((TransportException)cause).getMessage();
            
            // Check the error message thrown
            if (errorMessage != null && (errorMessage.contains("Can not deallocate dspfarm resources"))) {
                CP_LOGGER.error("Caught error message: " + errorMessage);
                String errormsg = ExceptionHandlerUtil.getL10NMessage(
                        "Transport_ErrorMessages", "dspfarmservicedisableerrormessage", null);
                throw new CPTransportException(errormsg);
            }
        }
        
        CP_LOGGER.trace("VoiceCardDeviceDAO.handleError:<-");
        return false;
    }
    
    /**
     * Update CLIs for VoiceCard
     * 
     * @param voiceCard
     * @param device
     * @return VoiceCard configlet
     * @throws DataAccessException
     */
    private DeviceConfiglet update(VoiceCard voiceCard, CPNetworkEntity device)
            throws DataAccessException {
        // Only changes to DSPSERVICEDSPFARMENABLED produce CLI, and other attributes in the
        // changeset are ignored. Example: when the flag goes from false to true, this yields
        // "voice-card" with the card's slot and action 3, containing "dsp" with the services and
        // dspfarm values and action 1.
        CP_LOGGER.debug("VoiceCardDeviceDAO.update:->");
        
        try {
            /*
             * Create config values variable
             */
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;
            subConfigValues = new ConfigValues();

            /*
             * Get Changeset
             */
            Changeset[] changes = ChangesetUtil.getChangeset(voiceCard);

            /*
             * Iterate thru changeset and add commands to cmdValues
             */
            for (Changeset change : changes) {
                /*
                 * Service DSPFarm Enabled/Disabled
                 */
                if (VoiceCard.ATTRIBUTE.DSPSERVICEDSPFARMENABLED
                        .ordinal() == change.getAttrId()) {
                    // The changeset values are cast directly to Boolean, so a non-Boolean value
                    // throws ClassCastException, which the generic catch below wraps.
                    subCmdValues = populateDSPFarmServiceSubCommand(
                            (Boolean) change.getNewValue(),
                            (Boolean) change.getOldValue());
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);
                    }
                }
            }

            /*
             * If subcommands were populated, populate parent command
             */
            if (!subConfigValues.isEmpty()) {
                // The parent is added only when at least one subcommand exists, so an unchanged
                // flag leaves configValues empty. The action code 3 is passed through as it
                // stands.
                cmdValues = populateVoiceCardCommand(voiceCard, 3);
                // The DSP subcommands become the mode commands nested under the voice-card line.
                cmdValues.setModeCmdsValues(subConfigValues);
                configValues.addCmdValues(cmdValues);
            }

            /*
             * Get CLI commands to update as string array
             */
            String[] commands = getCLICommands(cliBuilder, configValues);

            CP_LOGGER.debug("VoiceCardDeviceDAO.update:<-");

            // A null command vector from the builder becomes a null configlet, which
            // generateConfiguration stores in config[0] without checking it further.
            return (commands == null) ? null : 
                new CLIDeviceConfiglet(device, commands);
        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            // This uses the same wrapping as generateConfiguration, but the message's second
            // argument names the "update" operation.
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] { "voice-card",
                            "update" });
            throw new DataAccessException(errorMessage, e);
        }
    }

    
    /**
     * Get CLI commands as String array
     * 
     * @param builder
     * @param configValues
     * @return CLI commands as String array
     */
    private static String[] getCLICommands(CliBuilder builder, ConfigValues configValues)
            throws Exception {
        String[] commands = null;
        
        /*
         * Get CLI commands as Vector
         */
        Vector clis = builder.getClis(configValues);
        
        /*
         * Convert CLIs vector to string array
         */
        if (clis != null) {
            // The raw Vector is copied into a String array. A null Vector leaves commands null,
            // which update turns into a null configlet.
            commands = (String[]) clis.toArray(new String[0]);
        }
        
        return commands;
    }
    
    /**
     * Populate the parent command for VoiceCard
     * 
     * @param voiceCard
     * @param cmdValuesAction
     * @return The CmdValues for voice-card parent command
     */
    private static CmdValues populateVoiceCardCommand(VoiceCard voiceCard,
            int cmdValuesAction) {
        // Builds the "voice-card" parent line keyed by the card's slot number, using the action
        // code the caller chooses.
        CP_LOGGER.debug("VoiceCardDeviceDAO.populateVoiceCardCommand:->");
     
        /*
         * Create CmdValues
         */
        CmdValues cmdValues = new CmdValues("voice-card");
        
        /*
         * Add slotNumber value
         */
        cmdValues.addValue("slot", voiceCard
                .getSlotNumber());
        
        /*
         * Add action
         */
        cmdValues.setAction(cmdValuesAction);
        CP_LOGGER.debug("VoiceCardDeviceDAO.populateVoiceCardCommand:<-");
        return cmdValues;
    }
    
    /**
     * Populate the DSP Farm subcommand for VoiceCard
     * 
     * @param newDSPFarmServiceEnabled
     * @param oldDSPFarmServiceEnabled
     * @return The CmdValues for DSPFarm sub command
     */
    private static CmdValues populateDSPFarmServiceSubCommand(
            Boolean newDSPFarmServiceEnabled, 
            Boolean oldDSPFarmServiceEnabled) {
        // Only the new value decides the action: true gives 1, while false or null gives 2, so a
        // cleared or missing flag is emitted as a delete. The old value is not read.
        CP_LOGGER.debug("VoiceCardDeviceDAO.populateDSPFarmServiceSubCommand:->");
        
        // Set default action to -1
        int subCmdValuesAction = -1;
        
        // Determine action: 1 creates, 2 deletes
        if (newDSPFarmServiceEnabled != null && newDSPFarmServiceEnabled) {
            subCmdValuesAction = 1;
        } else if (newDSPFarmServiceEnabled == null || !newDSPFarmServiceEnabled) {
            subCmdValuesAction = 2;
        } else {
            CP_LOGGER.error("Cannot determine action for DSP farm service");
            return null;
        }
        
        /*
         * Create CmdValues
         */
        CmdValues subCmdValues = new CmdValues("dsp");
        
        /*
         * Add services value
         */
        subCmdValues.addValue("services", "services");
        
        /*
         * Add dspfarm value
         */
        subCmdValues.addValue("dspfarm", "dspfarm");
        
        /*
         * Add action
         */
        subCmdValues.setAction(subCmdValuesAction);
        CP_LOGGER.debug("VoiceCardDeviceDAO.populateDSPFarmServiceSubCommand:<-");
        return subCmdValues;
    }
}
