/*
 * Turns an ad hoc conference model object into device CLI configlets for create, update and
 * delete. Each path fills a ConfigValues, converts it with getCLICommands and wraps the resulting
 * commands in a CLIDeviceConfiglet for the device. A CliGPBException is turned into a
 * CommandGenerationException with a localized message. Create always emits hardware-conference
 * enablement and then all the conference's extensions. Update emits enablement only when the
 * telephony check passes, then adds or removes extensions from the changesets. Delete emits only
 * the extension removals recorded in the changesets. Batching config mode is switched on for the
 * device on each path that returns a configlet.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.dao.util.CallConferenceUtil;
import com.cisco.cp.engine.voice.datamodel.AdHocConference;
import com.cisco.cp.engine.voice.datamodel.CallConference;
import com.cisco.cp.engine.voice.datamodel.CallConferenceExtension;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles AdHocConference objects through the create, update and delete hooks of
 * CallConferenceDeviceDAO.
 */
public class AdhocCallConferenceDeviceDAO extends CallConferenceDeviceDAO {
    private static final CPLogger cpLogger =
        new CPLogger("com.cisco.cp.engine.voice.dao.AdhocCallConferenceDeviceDAO");

    private InteractiveDeviceConfiglet interactiveDeviceConfig = null;


    @Override
    protected DeviceConfiglet[] create(CallConference conf, CPNetworkEntity device) throws DataAccessException {
        List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
        cpLogger.debug("AdhocCallConferenceDeviceDAO.create Adhoc conf: ");
        // The cast relies on this DAO receiving only AdHocConference objects, the type that
        // getSupportedDatamodel declares.
        AdHocConference adhocConf = (AdHocConference)conf;

        // Hardware-conference enablement becomes its own configlet and is added first, so it comes
        // ahead of the extension commands in the returned array.
        ConfigValues configValues = CallConferenceUtil.enableHardwareConference(device);
        String[] commands = null;
        try {
            commands = getCLICommands(configValues);
        } catch (CliGPBException ce) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                "clicomgenfailed", new Object[] { "conference hardware", "CLI" });
            cpLogger.error("AdhocCallConferenceDeviceDAO.enableHardwareConference:Error in generating CLI." +
                ce.getMessage(), ce);
            throw new CommandGenerationException(errorMessage, ce);
        }
        configList.add(new CLIDeviceConfiglet(device, commands));

        //add adhoc conference
        configValues = new ConfigValues();
        populateAdhocConfDetails(configValues, adhocConf);
        commands = null;
        try {
            commands = getCLICommands(configValues);
        } catch (CliGPBException ce) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "clicomgenfailed", new Object[] { "AdHocConference", "Creation" });
            cpLogger.error("AdhocConference.create:Error in generating CLI." + ce.getMessage(), ce);
            throw new CommandGenerationException(errorMessage, ce);
        }
        configList.add(new CLIDeviceConfiglet(device, commands));

        // The cast relies on the device being a CPCommonDevice; batching is turned on after both
        // configlets are built.
        CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);
        cpLogger.debug("AdhocCallConferenceDeviceDAO.create: end");
        return configList.toArray(new DeviceConfiglet[0]);
    }

    @Override
    protected DeviceConfiglet[] update(CallConference conf, CPNetworkEntity device) throws DataAccessException {
        List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
        cpLogger.debug("AdhocCallConferenceDeviceDAO.update Adhoc conf: ");
        AdHocConference adhocConf = (AdHocConference)conf;

        ConfigValues configValues = null;
        String[] commands = null;
        // Enable Hardware conference only when the telephony system check passes.
		if(CallConferenceUtil.checkTelephonySystem(device)) {
            configValues = CallConferenceUtil.enableHardwareConference(device);

            try {
                commands = getCLICommands(configValues);
            } catch (CliGPBException ce) {
                String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "clicomgenfailed", new Object[] { "conference hardware", "CLI" });
                cpLogger.error("AdhocCallConferenceDeviceDAO.enableHardwareConference:Error in generating CLI." +
                    ce.getMessage(), ce);
                throw new CommandGenerationException(errorMessage, ce);
            }
            configList.add(new CLIDeviceConfiglet(device, commands));
        }

        //update adhoc conference
        configValues = new ConfigValues();
        // Only extension changes recorded in the changesets are turned into commands here, not the
        // conference's full extension set.
        updateAdhocConference(configValues, adhocConf);
        commands = null;
        try {
            commands = getCLICommands(configValues);
        } catch (CliGPBException ce) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                    "clicomgenfailed", new Object[] { "AdHocConference", "Updation - dspfarm profile commands" });
            cpLogger.error("AdhocConference.update:Error in generating CLI." + ce.getMessage(), ce);
            throw new CommandGenerationException(errorMessage, ce);
        }
        // This configlet is added even when no extension changed, so update always returns at
        // least one configlet.
        configList.add(new CLIDeviceConfiglet(device, commands));

        CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);
        cpLogger.debug("AdhocCallConferenceDeviceDAO.update: end");
        return configList.toArray(new DeviceConfiglet[0]);
    }

    /**
     * Walks the conference's changesets and handles only changes to CALLCONFERENCEEXTENSIONS. A
     * collection DELETE emits removal commands from the old value, an ADD emits creation commands
     * from the new value, and other operations are ignored. The device used is the conference's
     * own device. A ChangesetProcessException is turned into a CommandGenerationException.
     */
    private void updateAdhocConference(ConfigValues configValues, AdHocConference adhocConf) throws DataAccessException {

        CPNetworkEntity device = adhocConf.getDevice();

            if(null != adhocConf) {
                Changeset[] changes = null;
                try {
                    changes = ChangesetUtil.getChangeset(adhocConf);
                } catch (ChangesetProcessException e) {
                    String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                        "clicomgenfaileddueto", new Object[] { "Adhoc Conference",
                                                        "updation", e.getMessage() });
                    throw new CommandGenerationException(errorMessage, e);
                }
                if(null != changes) {
                    for(Changeset change : changes) {
                        if(AdHocConference.ATTRIBUTE.CALLCONFERENCEEXTENSIONS.ordinal() == change.getAttrId()) {
                            CollectionChangeset collectionChange = (CollectionChangeset) change;
                            if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                                CallConferenceExtension extn = (CallConferenceExtension)collectionChange.getOldValue();
                                ConferenceExtensionUtil.deleteCallConferenceExtension(configValues, extn, device);
                            } else  if (collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
                                CallConferenceExtension extn = (CallConferenceExtension)collectionChange.getNewValue();
                                ConferenceExtensionUtil.createCallConferenceExtension(configValues, extn, device);
                            }
                        }
                    }
                }
            }
    }
    /**
     * For create, every extension currently on the conference is written into configValues using
     * the conference's own device.
     */
    private void populateAdhocConfDetails(ConfigValues configValues, AdHocConference conf) throws DataAccessException {

        CPNetworkEntity device = conf.getDevice();

        // Populate conference extensions
        ConferenceExtensionUtil.populateCallConferenceExtensions(configValues,
                                                                 conf.getCallConferenceExtensions(), device);

    }
    /**
     * Builds commands only for extensions recorded as removed from the conference; additions are
     * ignored. If nothing was removed, an empty array is returned and batching mode is left
     * unchanged.
     */
    @Override
    protected DeviceConfiglet[] delete(CallConference conf, CPNetworkEntity device) throws DataAccessException {
        cpLogger.debug("AdhocCallConferenceDeviceDAO.delete Adhoc conf: -->");
        List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
        AdHocConference adhocConf = (AdHocConference)conf;

        ConfigValues configValues = new ConfigValues();

        Changeset[] changes = null;
        try {
            changes = ChangesetUtil.getChangeset(adhocConf);
        } catch (ChangesetProcessException e) {
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                "clicomgenfaileddueto", new Object[] { "AdHoc Conference",
                                                "deletion", e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }
        if(null != changes) {
            for(Changeset change : changes) {
                // Changes are matched by the CALLCONFERENCEEXTENSIONS ordinal, and only their
                // DELETE operations are acted on.
                if(MeetMeConference.ATTRIBUTE.CALLCONFERENCEEXTENSIONS.ordinal() == change.getAttrId()) {
                    CollectionChangeset collectionChange = (CollectionChangeset) change;
                    if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                        CallConferenceExtension extn = (CallConferenceExtension)collectionChange.getOldValue();
                        ConferenceExtensionUtil.deleteCallConferenceExtension(configValues, extn, device);
                    }
                }
            }

            //if any of the CLI commands need to be generated, generate here.
            if(!configValues.isEmpty()) {
                String[] commands = null;
                try {
                    commands = getCLICommands(configValues);
                } catch (CliGPBException ce) {
                    String errorMessage =
                        ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                                                        "clicomgenfailed",
                                                        new Object[] { "AdHocConference", "Deletion" });
                    cpLogger.error("MeetMeConference.delete:Error in generating CLI." +
                        ce.getMessage(), ce);
                    throw new CommandGenerationException(errorMessage, ce);
                }
                configList.add(new CLIDeviceConfiglet(device, commands));
                //Set the batching config mode.
                CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);
            }
        }
        cpLogger.debug("AdhocCallConferenceDeviceDAO.delete: end <---");
        return configList.toArray(new DeviceConfiglet[0]);
    }
    /**
     * Declares AdHocConference as the model type this DAO handles.
     */
    @Override
    public Class getSupportedDatamodel() {
        return AdHocConference.class;
    }
}
