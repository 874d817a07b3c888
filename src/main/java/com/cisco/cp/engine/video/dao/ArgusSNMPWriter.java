/*
 * Turns the changes recorded on an ArgusSNMP model into SNMP server CLI lines and packages them as
 * one interactive configlet for the model's device. generateConfiguration asks ChangesetUtil for
 * the model's changesets and matches each one against the ArgusSNMP attribute ordinals. For each
 * match it appends a command, reading scalar values from the model's current state and collection
 * entries from the changeset itself. Every user-supplied string passes through cliValue before it
 * goes into a command. The collected lines are then handed to ArgusUtil, which places them in a
 * configure terminal session and follows them with a write memory exec step.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.video.datamodel.ArgusSNMP;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPCommunityRO;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPCommunityRW;
import com.cisco.cp.engine.video.datamodel.ArgusSNMPTrap;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;

public class ArgusSNMPWriter implements DeviceWriter {

    /**
     * The logger is created under ArgusSNMPDAO's class name, so this writer's debug output appears
     * under that category rather than under its own class.
     */
    public static final CPLogger cpLogger = new CPLogger(ArgusSNMPDAO.class
            .getName());

    /**
     * Resolved once from this class's name; it fills the first placeholder of the localized error
     * messages built in generateConfiguration and cliValue.
     */
    private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(ArgusSNMPWriter.class.getName());

    /**
     * Builds the configlets for one command. It returns a one-element array when at least one
     * change produced CLI, and an empty array otherwise, so a model with no relevant changes sends
     * nothing to the device. Changesets whose attribute matches none of the branches are skipped
     * silently, as are collection operations other than ADD or DELETE.
     */
    public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException {
        ArgusSNMP model = (ArgusSNMP) command.getManagedResource();
        ArgusSNMPUtil.logArgusSNMP(model,
                "Logging the data model which is received from user");

        Changeset changes[] = null;
        try {
            changes = ChangesetUtil.getChangeset(model);
        } catch (ChangesetProcessException e) {
            // A changeset processing failure is rethrown as CommandGenerationException with the
            // cause attached. Its localized message is built from the feature name, the word
            // updation and the original message.
            String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfaileddueto",
                    new Object[]{FEATURE_NAME, "updation", e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        }

        // Lines accumulate in changeset order. Enum ordinals are distinct, so each changeset
        // matches at most one of the branches below, even though every if is tested separately.
        ArrayList<String> configCommands = new ArrayList<String>();
        for (Changeset change : changes) {
            // Contact and location are written inside double quotes. For example, a contact of ops
            // team gives snmp-server contact "ops team".
            if (ArgusSNMP.ATTRIBUTE.ADMINCONTACT.ordinal() == change.getAttrId()) {
                this.cpLogger.debug("ADMINCONTACT Changed");
                configCommands.add("snmp-server contact \""
                        + cliValue(model.getAdminContact()) + "\"");
            }
            if (ArgusSNMP.ATTRIBUTE.DEVICELOCATION.ordinal() == change.getAttrId()) {
                this.cpLogger.debug("DEVICELOCATION Changed");
                configCommands.add("snmp-server location \""
                        + cliValue(model.getDeviceLocation()) + "\"");
            }
            // The command reflects the model's current flag, not a value carried by the changeset.
            // True emits snmp-server enable traps and false emits the no form.
            if (ArgusSNMP.ATTRIBUTE.TRAPSENABLED.ordinal() == change.getAttrId()) {
                this.cpLogger.debug("TRAPSENABLED Changed");
                if (model.isTrapsEnabled())
                    configCommands.add("snmp-server enable traps ");
                else
                    configCommands.add("no snmp-server enable traps ");
            }
            // Disabling removes CPU monitoring; enabling writes it with the model's current
            // threshold.
            if (ArgusSNMP.ATTRIBUTE.CPUTRAPENABLED.ordinal() == change.getAttrId()) {
                this.cpLogger.debug("CPUTRAPENABLED Changed");
                if (!model.isCpuTrapEnabled())
                    configCommands.add("no snmp-server monitor cpu");
                else
                    configCommands.add("snmp-server monitor cpu "
                            + model.getCpuTrapThreshold());
            }
            // A threshold change on its own is emitted only while the CPU trap is enabled, and
            // nothing is sent while it is off. For example, enabled with threshold 80 gives
            // snmp-server monitor cpu 80. When the flag and the threshold both change in one set
            // with the flag on, this line is added a second time, once for each changeset.
            if (ArgusSNMP.ATTRIBUTE.CPUTRAPTHRESHOLD.ordinal() == change.getAttrId()
                    && model.isCpuTrapEnabled()) {
                this.cpLogger.debug("CPUTRAPTHRESHOLD Changed");
                configCommands.add("snmp-server monitor cpu "
                        + model.getCpuTrapThreshold());
            }
            // Memory monitoring follows the CPU pattern: the no form when disabled, otherwise a
            // monitor line with the model's current memory threshold.
            if (ArgusSNMP.ATTRIBUTE.MEMORYTRAPENABLED.ordinal() == change.getAttrId()) {
                this.cpLogger.debug("MEMORYTRAPENABLED Changed");
                if (!model.isMemoryTrapEnabled())
                    configCommands.add("no snmp-server monitor memory");
                else
                    configCommands.add("snmp-server monitor memory "
                            + model.getMemoryTrapThreshold());
            }
            // Same guard as the CPU threshold: a memory threshold change is ignored while memory
            // traps are disabled.
            if (ArgusSNMP.ATTRIBUTE.MEMORYTRAPTHRESHOLD.ordinal() == change
                    .getAttrId() && model.isMemoryTrapEnabled()) {
                this.cpLogger.debug("MEMORYTRAPTHRESHOLD Changed");
                configCommands.add("snmp-server monitor memory "
                        + model.getMemoryTrapThreshold());
            }
            // Disk monitoring follows the same pattern: the no form when disabled, otherwise a
            // monitor line with the current disk threshold.
            if (ArgusSNMP.ATTRIBUTE.DISKTRAPENABLED.ordinal() == change.getAttrId()) {
                this.cpLogger.debug("DISKTRAPENABLED Changed");
                if (!model.isDiskTrapEnabled())
                    configCommands.add("no snmp-server monitor disk");
                else
                    configCommands.add("snmp-server monitor disk "
                            + model.getDiskTrapThreshold());
            }
            // A disk threshold change produces a line only while disk traps are enabled.
            if (ArgusSNMP.ATTRIBUTE.DISKTRAPTHRESHOLD.ordinal() == change.getAttrId()
                    && model.isDiskTrapEnabled()) {
                this.cpLogger.debug("DISKTRAPTHRESHOLD Changed");
                configCommands.add("snmp-server monitor disk "
                        + model.getDiskTrapThreshold());
            }
            // The cast assumes community attributes always arrive as collection changesets. ADD
            // reads the added entry from getNewValue, and DELETE reads the removed entry from
            // getOldValue. For example, adding RO community abc gives snmp-server community abc
            // ro, and deleting it gives no snmp-server community abc ro.
            if (ArgusSNMP.ATTRIBUTE.COMMUNITYRO.ordinal() == change.getAttrId()) {
                CollectionChangeset collChange = (CollectionChangeset) change;
                if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
                    this.cpLogger.debug("Community of tpye RO added");
                    ArgusSNMPCommunityRO newROCommunity = (ArgusSNMPCommunityRO) collChange
                            .getNewValue();
                    String newCommunityStr = cliValue(newROCommunity
                            .getCommunityString());
                    configCommands.add("snmp-server community "
                            + newCommunityStr + " ro");
                } else if (collChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    this.cpLogger.debug("Community of tpye RO deleted");
                    ArgusSNMPCommunityRO oldROCommunity = (ArgusSNMPCommunityRO) collChange
                            .getOldValue();
                    String oldCommunityStr = cliValue(oldROCommunity
                            .getCommunityString());
                    configCommands.add("no snmp-server community "
                            + oldCommunityStr + " ro");
                }
            }
            // Read-write communities follow the read-only handling but end with rw. For example,
            // adding xyz gives snmp-server community xyz rw.
            if (ArgusSNMP.ATTRIBUTE.COMMUNITYRW.ordinal() == change.getAttrId()) {
                CollectionChangeset collChange = (CollectionChangeset) change;
                if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
                    this.cpLogger.debug("Community of tpye RW added");
                    ArgusSNMPCommunityRW newRWCommunity = (ArgusSNMPCommunityRW) collChange
                            .getNewValue();
                    String newCommunityStr = cliValue(newRWCommunity
                            .getCommunityString());
                    configCommands.add("snmp-server community "
                            + newCommunityStr + " rw");
                } else if (collChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    this.cpLogger.debug("Community of tpye RW deleted");
                    ArgusSNMPCommunityRW oldRWCommunity = (ArgusSNMPCommunityRW) collChange
                            .getOldValue();
                    String oldCommunityStr = cliValue(oldRWCommunity
                            .getCommunityString());
                    configCommands.add("no snmp-server community "
                            + oldCommunityStr + " rw");
                }
            }
            // Each trap entry pairs a destination with its community. For example, adding
            // destination nms1 with community pub gives snmp-server host nms1 pub. A deletion
            // builds the no form from the removed entry's values.
            if (ArgusSNMP.ATTRIBUTE.TRAP.ordinal() == change.getAttrId()) {
                CollectionChangeset collChange = (CollectionChangeset) change;
                if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
                    this.cpLogger.debug("TRAP Destination added");
                    ArgusSNMPTrap newTrap = (ArgusSNMPTrap) collChange
                            .getNewValue();
                    String newDest = cliValue(newTrap.getTrapDestination());
                    String newCommunity = cliValue(newTrap.getTrapCommunityStr());
                    configCommands.add("snmp-server host " + newDest + " "
                            + newCommunity);
                } else if (collChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    this.cpLogger.debug("TRAP Destination deleted");
                    ArgusSNMPTrap oldTrap = (ArgusSNMPTrap) collChange
                            .getOldValue();
                    String oldDest = cliValue(oldTrap.getTrapDestination());
                    String oldCommunity = cliValue(oldTrap.getTrapCommunityStr());
                    configCommands.add("no snmp-server host " + oldDest + " "
                            + oldCommunity);
                }
            }
        }
        if (configCommands.size() > 0) {
            DeviceConfiglet[] deviceConfig = new DeviceConfiglet[1];

            // The configlet pairs the device with its current Argus module, as built by
            // ArgusUtil.getDeviceConfiglet.
            InteractiveDeviceConfiglet deviceConfiglet = ArgusUtil
                    .getDeviceConfiglet(model.getDevice());
            InteractiveCommandValues cmd = new InteractiveCommandValues();

            // The config lines are placed between configure terminal and exit reply pairs on cmd.
            // The same cmd object is then passed to the exec builder below.
            ArgusUtil.generateArgusConfigCommands(configCommands, cmd);


            // Save the running configuration
            ArgusUtil.generateArgusExecCommands(
                    "write memory", cmd);
            deviceConfiglet.setInteractiveCommand(cmd);
            deviceConfig[0] = deviceConfiglet;
            return deviceConfig;
        }
        return new DeviceConfiglet[0];
    }

    /**
     * Checks each string before it is placed into a command. A value containing a carriage return
     * or line feed is refused with a CommandGenerationException carrying a localized message, so
     * every generated command stays on one line. Null is returned unchanged, and string
     * concatenation then renders it as null.
     */
    private static String cliValue(String value) throws DataAccessException {
        if (value != null && (value.indexOf('\n') >= 0 || value.indexOf('\r') >= 0)) {
            String errorMessage =
                    ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfaileddueto",
                    new Object[]{FEATURE_NAME, "updation", "value contains a line break"});
            throw new CommandGenerationException(errorMessage,
                    new IllegalArgumentException("value contains a line break"));
        }
        return value;
    }

}
