/*
 * Turns a changed PanoModule into device configlets. It reads the model's changeset. When the
 * timezone attribute is among the changes, it builds an interactive configlet that sets the clock
 * timezone in configuration mode and then runs write memory, and puts that configlet first, ahead
 * of whatever the parent ServiceEngineModuleWriter generates for the other changed attributes.
 * Without a timezone change, the whole command goes to the parent unchanged.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.dao.ServiceEngineModuleWriter;
import com.cisco.cp.engine.common.datamodel.PanoModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.logger.CPLogger;

public class PanoInitializationWriter extends ServiceEngineModuleWriter implements PanoInitializationKey {

    public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.PanoInitializationWriter");

    private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(PanoInitializationWriter.class
            .getName());

    public PanoInitializationWriter() {
    }

    /**
     * The target module is found by the service engine's slot number before the changeset is read,
     * and the timezone configlet is addressed to it. If the changeset cannot be computed, the
     * error is rethrown as CommandGenerationException.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {

        PanoModule model = (PanoModule) command.getManagedResource();
        ServiceEngine seEngine = model.getServiceEngine();
        PanoInitializationUtil.logPanoModel(model, "Logging the data model which is received from user");
        Changeset[] changes = null;
        CPCommonModule commonModule = PanoInitializationUtil.getCPCommonModuleByLocation(model.getDevice(),
                seEngine.getSlotNumber());
        try {
            changes = ChangesetUtil.getChangeset(model);

        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfaileddueto", new Object[] { FEATURE_NAME, "updation", e.getMessage() });
            throw new CommandGenerationException(errorMessage, e);
        }

        boolean isTimeZoneChange = false;
        boolean hasOtherChange = false;
        // The TIMEZONE attribute is recognised by comparing its enum ordinal with the attribute
        // id. Any other id sets hasOtherChange.
        for (Changeset change : changes) {
            if (PanoModule.ATTRIBUTE.TIMEZONE.ordinal() == change.getAttrId()) {
                isTimeZoneChange = true;
            } else {
                hasOtherChange = true;
            }
        }

        // On this path the timezone and write memory commands are generated. Other attributes
        // changed in the same changeset are passed to the parent writer and follow, so a reload
        // or reset comes after the timezone change.
        if (isTimeZoneChange) {            
            // The parent is called only when non-timezone attributes changed, and a null result is
            // treated as empty.
            DeviceConfiglet[] otherConfig = hasOtherChange ? super.generateConfiguration(command) : null;
            if (otherConfig == null) {
                otherConfig = new DeviceConfiglet[0];
            }
            // Slot 0 is reserved for the timezone configlet, and the parent's configlets move up
            // by one. Example: two parent configlets give an array of three, with them at indices
            // 1 and 2.
            DeviceConfiglet[] deviceConfig = new DeviceConfiglet[otherConfig.length + 1];
            System.arraycopy(otherConfig, 0, deviceConfig, 1, otherConfig.length);
            InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(model
                    .getDevice(), commonModule);
            // Generate timezone config command
            InteractiveCommandValues interactiveCommandsValues = PanoUtil.generatePanoConfigCommands("clock timezone "
                    + model.getTimeZone());
            // Generate Write memory
            PanoUtil.generatePanoExecCommands("write memory", interactiveCommandsValues, false);
            // The clock command and write memory are set on one command object, config first and
            // then the save.
            deviceConfiglet.setInteractiveCommand(interactiveCommandsValues);
            deviceConfig[0] = deviceConfiglet;
            return deviceConfig;
        } else
            return super.generateConfiguration(command);
    }

    /**
     * Returns PanoModule.class as the data model type this writer handles.
     */
    public Class getSupportedDatamodel() {

        return PanoModule.class;
    }

}
