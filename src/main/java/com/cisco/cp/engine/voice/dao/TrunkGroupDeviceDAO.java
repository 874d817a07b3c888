/*
 * Turns a trunk-group Command into CLI text for one device. generateConfiguration checks the
 * command, turns on batching mode for the device, stores the device's CliBuilder in the cliBuilder
 * field and sends the TrunkGroup to create, update or delete by operation type. Each of those
 * builds a ConfigValues tree: a "trunk" mode command that can hold a nested hunt-scheme
 * sub-command, plus one "voice-port" or "interface" mode command per member that holds a nested
 * "trunk-group" sub-command. getCLICommands then renders that tree into strings with the stored
 * builder. The private builders depend on cliBuilder, which is assigned only in
 * generateConfiguration, so they must run through that method.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.db.DBUtil;
import com.cisco.cp.engine.voice.datamodel.BRITrunkConfiguration;
import com.cisco.cp.engine.voice.datamodel.TrunkGroup;
import com.cisco.cp.engine.voice.datamodel.TrunkGroupMemberInfo;
import com.cisco.cp.engine.voice.datamodel.VoicePort;
import com.cisco.cp.engine.voice.util.DialPlanEndPointUtil;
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 *
 * <p>
 *
 * This class is responsible for generating trunk group CLI commands.
 *
 * </p>
 */
public class TrunkGroupDeviceDAO
    implements DeviceWriter
{
    private static final CPLogger CP_LOGGER =
        new CPLogger(TrunkGroupDeviceDAO.class.getName());
    
    /**
     * Reassigned on every generateConfiguration call before create, update or delete runs; those
     * three read it when they call getCLICommands, so it always holds the builder for the device
     * of the current command.
     */
    private CliBuilder cliBuilder = null;

    /**
     * Returns an array of exactly one element, and that element is null when the builder yields no
     * CLI list. Any failure other than a DataAccessException, including the plain Exceptions
     * thrown by the checks below, is wrapped in a DataAccessException. Its localized
     * "clicomgenfailed" message gets the arguments "trunk group" and an empty string.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
        throws DataAccessException
    {
        CP_LOGGER.trace("TrunkGroupDeviceDAO.generateConfiguration:->");
        
        DeviceConfiglet[] config = null;
        
        try {
            if (command == null ||
                command.getManagedResource() == null ||
                command.getManagedResource().getDevice() == null) {
                CP_LOGGER.error(
                    "Command or managed resource or device is null");
                throw new Exception(
                    "Command or managed resource or device is null");
            }
            
            if (!(command.getManagedResource() instanceof
                      com.cisco.cp.engine.voice.datamodel.TrunkGroup)) {
                CP_LOGGER.error(
                    "Managed resource is not of type TrunkGroup");
                throw new Exception(
                    "Managed resource is not of type TrunkGroup");
            }

            CPNetworkEntity device = command.getManagedResource().getDevice();
            
            // Batching is switched on for the device before any commands are generated. The cast
            // means a device that is not a CPCommonDevice raises a ClassCastException, which the
            // generic catch below wraps.
            CPDeviceHelper.getInstance().setBatchingConfigMode(
                (CPCommonDevice)device, true);
            
            TrunkGroup trunkGroup =
                (TrunkGroup)command.getManagedResource();
            
            CP_LOGGER.debug("Generating commands for trunk group " +
                           trunkGroup.getLabel());

            // Retrieve the CLIBuilder that is used to generate the commands.
            // Assume that all voice commands will be going to the same device, so
            // set this instance-level variable so that all helper methods can
            // access it.
            cliBuilder = CLIGenerationUtil.getCliBuilder(device);

            // Exactly one slot, filled by whichever branch of the switch runs; the default branch
            // throws before it is filled.
            config = new DeviceConfiglet[1];
            
            switch (command.getOperationType()) {
            case CREATE:
                config[0] = create(trunkGroup, device);
                break;
            case DELETE:
                config[0] = delete(trunkGroup, device);
                break;
            case UPDATE:
                config[0] = update(trunkGroup, device);
                break;
            default:
                CP_LOGGER.error("Unknown trunk group command operation type");
                throw new Exception("Unknown trunk group command operation type");
            }
        } catch (DataAccessException dae) {
            // DataAccessExceptions from create, update or delete are rethrown as they are, so
            // their more specific localized message is kept rather than replaced by the generic
            // one below.
            CP_LOGGER.error(dae.getMessage(), dae);
            throw dae;            
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            
            // The empty second argument is used here, while the private methods pass "creation",
            // "update" or "deletion" in the same slot.
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] {"trunk group", ""});
            
            throw new DataAccessException(errorMessage, e);
        } finally {
            CP_LOGGER.trace("TrunkGroupDeviceDAO.generateConfiguration:<-");
        }
        
        return config;
    }

    /**
     * 
     * This method generates the commands necessary to create a trunk group
     * and its members.
     * 
     * @param trunkGroup
     * @return a DeviceConfiglet object containing the CLI commands for creating
     * the trunk group and it members.
     * @throws DataAccessException
     */
    private DeviceConfiglet create(TrunkGroup trunkGroup,
                                   CPNetworkEntity device)
        throws DataAccessException
    {
        // Builds one "trunk" command with action 3, whose hunt-scheme sub-command gets action 1
        // when a scheme is set. It then adds one top-level member command per element of the
        // member set, each with action 1. For example, a group with a hunt scheme and two members
        // yields three top-level CmdValues in configValues.
        CP_LOGGER.trace("TrunkGroupDeviceDAO.create:->");
        
        try {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;

            /*
             * Add Trunk Group related commands.
             */
            
            // Add 'trunk group' related command
            cmdValues = populateTrunkGroupCommand(trunkGroup.getLabel(), 3);
            configValues.addCmdValues(cmdValues);

            // Add 'trunk group hunt-scheme' sub-command
            subConfigValues = new ConfigValues();
            cmdValues.setModeCmdsValues(subConfigValues);
            // No old value is passed, so the only outcomes are action 1 with the current scheme or
            // a null result.
            subCmdValues = populateHuntSchemeSubCommand(
                trunkGroup.getHuntScheme(), null);
            
            // If the hunt scheme is null, no hunt-scheme sub-command is generated.
            if (subCmdValues != null) {
                subConfigValues.addCmdValues(subCmdValues);                
            }
            
            // Add 'trunk group member ...' command and subcommand pairs
            Set memberInfos = trunkGroup.getTrunkGroupMemberInfos();
            // A null member set produces no member commands; the trunk command alone is rendered.
            Iterator memberInfoIter =
                (memberInfos == null) ? null : memberInfos.iterator();
            
            TrunkGroupMemberInfo memberInfo = null;
            
            while (memberInfoIter != null && memberInfoIter.hasNext()) {
                memberInfo = (TrunkGroupMemberInfo)memberInfoIter.next();
                
                // Passing the member as the new value and null as the old value always selects
                // sub-command action 1. A null result comes back only when the set element itself
                // is null.
                cmdValues = populateTrunkGroupMemberCommand(memberInfo,
                                                            null,
                                                            trunkGroup.getLabel());
                if (cmdValues != null) {
                    configValues.addCmdValues(cmdValues);
                }
            }
            
            String[] commands = getCLICommands(cliBuilder, configValues);
            // A null CLI list from the builder becomes a null configlet, which
            // generateConfiguration stores as the single array element.
            return (commands == null) ?
                null : new CLIDeviceConfiglet(device, commands);
        } catch (DataAccessException dae) {
            CP_LOGGER.error(dae.getMessage(), dae);
            throw dae;                        
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] {"trunk group", "creation"});
            
            throw new DataAccessException(errorMessage, e);
        } finally {
            CP_LOGGER.trace("TrunkGroupDeviceDAO.create:<-");
        }
    }

    /**
     * 
     * This method generates the commands necessary to update a trunk group
     * and its members.
     * 
     * @param trunkGroup
     * @return a DeviceConfiglet object containing the CLI commands for updating
     * the trunk group and it members.
     * @throws DataAccessException
     */
    private DeviceConfiglet update(TrunkGroup trunkGroup,
                                   CPNetworkEntity device)
        throws DataAccessException
    {
        // Works from two sources. The first is the changesets recorded on the TrunkGroup, which
        // give member removals and hunt-scheme changes. The second is the current member set,
        // which gives added members and members whose preference changed. A member changeset with
        // both old and new values matches neither branch of the first loop and is handled only
        // through the preference check in the second loop.
        CP_LOGGER.trace("TrunkGroupDeviceDAO.update:->");
        
        try {
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;
            Changeset[] changes = ChangesetUtil.getChangeset(trunkGroup);
            
            // Collect added TrunkGroupMemberInfo OIDs to exclude them from the
            // TrunkGroupMember update loop that is the last block of code in this
            // method.
            List<Integer> addedMemberInfoOIDs = new ArrayList<Integer>();
            TrunkGroupMemberInfo oldMemberInfo = null;
            TrunkGroupMemberInfo newMemberInfo = null;
            
            // Each changeset is matched by comparing its attribute id with the ordinal of a
            // TrunkGroup.ATTRIBUTE constant. Changes to any other attribute produce no commands.
            for (Changeset change : changes) {
                if (TrunkGroup.ATTRIBUTE.TRUNKGROUPMEMBERINFOS.ordinal()
                        == change.getAttrId()) {
                    oldMemberInfo = (TrunkGroupMemberInfo)change.getOldValue();
                    newMemberInfo = (TrunkGroupMemberInfo)change.getNewValue();

                    if (newMemberInfo == null) {
                        // Remove a trunk group member
                        
                        /*
                         * Remove trunk-group membership from voice-port or interface
                         * configuration.
                         */ 
                        cmdValues = populateTrunkGroupMemberCommand(
                            newMemberInfo, oldMemberInfo, trunkGroup.getLabel());
                        
                        if (cmdValues != null) {
                            configValues.addCmdValues(cmdValues);
                        }
                    } else if (oldMemberInfo == null &&
                               newMemberInfo.getOID() != null) {
                        // This is a new member that needs to added to
                        // the trunk group.
                        addedMemberInfoOIDs.add(newMemberInfo.getOID());
                    }                    
                } else if (TrunkGroup.ATTRIBUTE.HUNTSCHEME.ordinal()
                        == change.getAttrId()) {
                    // Update hunt scheme for trunk group
                    
                    // Add 'trunk group <trunk group name>' command
                    cmdValues = populateTrunkGroupCommand(
                        trunkGroup.getLabel(), 3);
                    configValues.addCmdValues(cmdValues);

                    // Add 'hunt-scheme' sub-command
                    subConfigValues = new ConfigValues();
                    cmdValues.setModeCmdsValues(subConfigValues);
                    // The new value wins when it is present. For example, old "X" and new null
                    // gives action 2 with no value, while old "X" and new "Y" gives action 1 with
                    // value "Y".
                    subCmdValues = populateHuntSchemeSubCommand(
                        (String)change.getNewValue(), (String)change.getOldValue());
                    
                    // subCmdValues is null when both the new and old hunt schemes are null.
                    if (subCmdValues != null) {
                        subConfigValues.addCmdValues(subCmdValues);                        
                    }
                } 
            }
            
            // Scan through the trunk group members set in order to handle
            // trunk group member preference modifications and added members.
            Set memberInfos = trunkGroup.getTrunkGroupMemberInfos();
            Iterator memberInfoIter =
                (memberInfos == null) ? null : memberInfos.iterator();
            
            boolean generateCommand = false;
            
            // Every member in the current set is examined. It gets a command when it is recorded
            // as added, has no OID, or has a PREFERENCE changeset of its own.
            while (memberInfoIter != null && memberInfoIter.hasNext()) {
                // Reset for each member so that a decision made for the previous member does not
                // carry over.
                generateCommand = false;
                newMemberInfo = (TrunkGroupMemberInfo)memberInfoIter.next();
                
                // An existing member (with an OID and not in addedMemberInfoOIDs)
                // gets a command only if its preference has changed.
                if (newMemberInfo.getOID() != null &&
                    !addedMemberInfoOIDs.contains(newMemberInfo.getOID())) {                
                    // Reuses the changes variable, because the trunk-group changesets are no
                    // longer needed once the first loop has finished.
                    changes = ChangesetUtil.getChangeset(newMemberInfo);

                    for (Changeset change : changes) {
                        if (TrunkGroupMemberInfo.ATTRIBUTE.PREFERENCE.ordinal()
                                == change.getAttrId()) {
                            generateCommand = true;
                            // One preference changeset is enough; the member command always
                            // carries the current preference, so later changesets would add
                            // nothing.
                            break;
                        }
                    }
                } else {
                    // MemberInfo objects that do not have an OID or are in
                    // addedMemberInfoOIDs are newly added members.
                    generateCommand = true;
                }

                if (generateCommand) {
                    /*
                     * Seed the configValues object with 'voice-port' or 'interface'
                     * command and variable subcommand pair.
                     */
                    cmdValues = populateTrunkGroupMemberCommand(newMemberInfo,
                                                                null,
                                                                trunkGroup.getLabel());
                    if (cmdValues != null) {
                        configValues.addCmdValues(cmdValues);
                    }
                }
            }
            
            String[] commands = getCLICommands(cliBuilder, configValues);
            return (commands == null) ?
                null : new CLIDeviceConfiglet(device, commands);            
        } catch (DataAccessException dae) {
            CP_LOGGER.error(dae.getMessage(), dae);
            throw dae;                        
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] {"trunk group", "update"});
            
            throw new DataAccessException(errorMessage, e);
        } finally {
            CP_LOGGER.trace("TrunkGroupDeviceDAO.update:<-");
        }        
    }
    
    /**
     * 
     * This method generates the commands necessary to delete a trunk group.
     * No member commands are generated.
     * 
     * @param trunkGroup
     * @return a DeviceConfiglet object containing the CLI commands for deleting
     * the trunk group.
     * @throws DataAccessException
     */
    private DeviceConfiglet delete(TrunkGroup trunkGroup,
                                   CPNetworkEntity device)
        throws DataAccessException
    {
        // Produces only the "trunk" command, with action 2, which is the same code the populate
        // helpers choose when only an old value is present. No hunt-scheme or member commands are
        // added.
        CP_LOGGER.trace("TrunkGroupDeviceDAO.delete:->");
        
        try {
            ConfigValues configValues = new ConfigValues();

            // Add 'trunk group' related command
            CmdValues cmdValues = populateTrunkGroupCommand(
                trunkGroup.getLabel(), 2);
            configValues.addCmdValues(cmdValues);

            String[] commands = getCLICommands(cliBuilder, configValues);
            return (commands == null) ?
                null : new CLIDeviceConfiglet(device, commands);            
        } catch (DataAccessException dae) {
            CP_LOGGER.error(dae.getMessage(), dae);
            throw dae;            
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            
            String errorMessage =
                ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages",
                    "clicomgenfailed",
                    new Object[] {"trunk group", "deletion"});
            
            throw new DataAccessException(errorMessage, e);
        } finally {
            CP_LOGGER.trace("TrunkGroupDeviceDAO.delete:<-");
        }
    }

    /**
     * The "group" key is added with its own text as the value, so the keyword itself is supplied
     * as a CLI value. The label is passed through DBUtil.deescapeDBString before it is used as the
     * trunk group name. The caller picks the action: 3 from create and update, 2 from delete.
     */
    private CmdValues populateTrunkGroupCommand(String trunkGroupName,
                                                int cmdValuesAction) {
        CP_LOGGER.trace("TrunkGroupDeviceDAO.populateTrunkGroupCommand:->");

        CmdValues cmdValues =
            new CmdValues(TrunkGroupCLIKeys.TRUNK_GROUP_MODE_COMMAND);
        
        cmdValues.addValue(TrunkGroupCLIKeys.TRUNK_GROUP_KEY,
                           TrunkGroupCLIKeys.TRUNK_GROUP_KEY);
        cmdValues.addValue(TrunkGroupCLIKeys.TRUNK_GROUP_NAME_KEY,
                           DBUtil.deescapeDBString(trunkGroupName));
        cmdValues.setAction(cmdValuesAction);

        CP_LOGGER.trace("TrunkGroupDeviceDAO.populateTrunkGroupCommand::<-");
        return cmdValues;
    }
    
    /**
     * Chooses the action from which scheme values are present. A non-null new scheme gives action
     * 1 and carries that scheme. Otherwise a non-null old scheme gives action 2, and when both are
     * null the method logs an error and returns null. For example, new "X" with old "Y" gives
     * action 1 with "X", and the old value is ignored.
     */
    private CmdValues populateHuntSchemeSubCommand(String newHuntScheme,
                                                   String oldHuntScheme) {
        CP_LOGGER.trace("TrunkGroupDeviceDAO.populateHuntSchemeSubCommand:->");
        String huntScheme = null;
        int subCmdValuesAction = -1;
        
        if (newHuntScheme != null) {
            subCmdValuesAction = 1;
            huntScheme = newHuntScheme;
        } else if (oldHuntScheme != null) {
            subCmdValuesAction = 2;
            huntScheme = oldHuntScheme;
        } else {
            CP_LOGGER.error("Cannot determine action for hunt-scheme sub-command");
            return null;
        }
        
        CmdValues subCmdValues = new CmdValues(
            TrunkGroupCLIKeys.TRUNK_GROUP_HUNT_SCHEME_SUB_COMMAND);
        // The scheme value is attached only for action 1; the action 2 sub-command has the command
        // name and no values.
        if (subCmdValuesAction != 2) {
            subCmdValues.addValue(TrunkGroupCLIKeys.TRUNK_GROUP_HUNT_SCHEME_KEY,
                                  huntScheme);
        }
        subCmdValues.setAction(subCmdValuesAction);
        
        CP_LOGGER.trace("TrunkGroupDeviceDAO.populateHuntSchemeSubCommand::<-");
        return subCmdValues;
    }

    /**
     * Uses the same selection rule as populateHuntSchemeSubCommand: a non-null new member gives
     * action 1, otherwise a non-null old member gives action 2, and when both are null it returns
     * null. The chosen member's end point decides whether the interface form or the voice-port
     * form is built.
     */
    private CmdValues populateTrunkGroupMemberCommand(TrunkGroupMemberInfo newMemberInfo,
                                                      TrunkGroupMemberInfo oldMemberInfo,
                                                      String trunkGroupName) {
        CP_LOGGER.trace("TrunkGroupDeviceDAO.populateTrunkGroupMemberCommand:->");
        TrunkGroupMemberInfo memberInfo = null;
        int subCmdValuesAction = -1;
        
        if (newMemberInfo != null) {
            subCmdValuesAction = 1;
            memberInfo = newMemberInfo;
        } else if (oldMemberInfo != null) {
            subCmdValuesAction = 2;
            memberInfo = oldMemberInfo;
        } else {
            CP_LOGGER.error("Cannot determine action for trunk-group sub-command.");
            return null;
        }
        
        // The member's dial plan end point must be a VoicePort. Any other type throws a
        // ClassCastException here, which the calling create or update method wraps in a
        // DataAccessException.
        VoicePort voicePort = (VoicePort)memberInfo.getDialPlanEndPoint();
    
        CmdValues cmdValues = null;
        
        // A voice port whose configuration is a BRITrunkConfiguration is configured through its
        // interface; every other voice port gets a "voice-port" command.
        if (voicePort.getVoicePortConfiguration()
                instanceof BRITrunkConfiguration) {
            cmdValues = populateInterfaceWithTrunkGroupCommand(
                            voicePort, memberInfo, trunkGroupName,
                            subCmdValuesAction);
        } else {
            cmdValues = populateVoicePortWithTrunkGroupCommand(
                            voicePort, memberInfo, trunkGroupName,
                            subCmdValuesAction);
        }
        
        CP_LOGGER.trace("TrunkGroupDeviceDAO.populateTrunkGroupMemberCommand:<-");
        return cmdValues;
    }
    
    /**
     * Builds a "voice-port" mode command keyed by the port location, always with action 3, holding
     * one "trunk-group" sub-command with the given action. For action 1 the sub-command carries
     * the de-escaped group name and, when set, the preference as a string. For example, group
     * "TG1" with preference 2 gives values "TG1" and "2". For action 2 it carries no values.
     */
    private static CmdValues populateVoicePortWithTrunkGroupCommand(
                                 VoicePort voicePort,
                                 TrunkGroupMemberInfo memberInfo,
                                 String trunkGroupName,
                                 int subCmdValuesAction) {
        CP_LOGGER.trace("TrunkGroupDeviceDAO.populateVoicePortWithTrunkGroupCommand:->");
            
        CmdValues cmdValues =
            new CmdValues(TrunkGroupCLIKeys.VOICE_PORT_MODE_COMMAND);
        cmdValues.addValue(TrunkGroupCLIKeys.VOICE_PORT_LOCATION_KEY,
                           voicePort.getLocation());
        cmdValues.setAction(3);
        ConfigValues subConfigValues = new ConfigValues();
        cmdValues.setModeCmdsValues(subConfigValues);
        
        CmdValues subCmdValues = new CmdValues(
            TrunkGroupCLIKeys.VOICE_PORT_TRUNK_GROUP_SUB_COMMAND);
        if (subCmdValuesAction != 2) {
            subCmdValues.addValue(
                TrunkGroupCLIKeys.VOICE_PORT_TRUNK_GROUP_NAME_KEY,
                DBUtil.deescapeDBString(trunkGroupName));
            // A null preference simply leaves out the preference value; the name is still added.
            if (memberInfo.getPreference() != null) {
                subCmdValues.addValue(
                    TrunkGroupCLIKeys.VOICE_PORT_TRUNK_GROUP_PREFERENCE_KEY,
                    memberInfo.getPreference().toString());
            }
        }
        subCmdValues.setAction(subCmdValuesAction);
        subConfigValues.addCmdValues(subCmdValues);
        
        CP_LOGGER.trace("TrunkGroupDeviceDAO.populateVoicePortWithTrunkGroupCommand:<-");
        return cmdValues;
    }

    /**
     * Has the same shape as the voice-port form, but the outer command is "interface" and is keyed
     * by the location that DialPlanEndPointUtil.getInterfaceLocation derives from the voice port.
     * The sub-command name and the name and preference keys have the same text as in the
     * voice-port form.
     */
    private static CmdValues populateInterfaceWithTrunkGroupCommand(
            VoicePort voicePort,
            TrunkGroupMemberInfo memberInfo,
            String trunkGroupName,
            int subCmdValuesAction) {
        CP_LOGGER.trace("TrunkGroupDeviceDAO.populateInterfaceWithTrunkGroupCommand:->");

        String interfaceLocation =
            DialPlanEndPointUtil.getInterfaceLocation(voicePort);
        
        CmdValues cmdValues =
            new CmdValues(TrunkGroupCLIKeys.INTERFACE_MODE_COMMAND);
        cmdValues.addValue(TrunkGroupCLIKeys.INTERFACE_LOCATION_KEY,
                           interfaceLocation);
        cmdValues.setAction(3);
        ConfigValues subConfigValues = new ConfigValues();
        cmdValues.setModeCmdsValues(subConfigValues);
        
        CmdValues subCmdValues = new CmdValues(
            TrunkGroupCLIKeys.INTERFACE_TRUNK_GROUP_SUB_COMMAND);
        if (subCmdValuesAction != 2) {
            subCmdValues.addValue(
                TrunkGroupCLIKeys.INTERFACE_TRUNK_GROUP_NAME_KEY,
                DBUtil.deescapeDBString(trunkGroupName));
            // As in the voice-port form, the preference is optional and is added only for actions
            // other than 2.
            if (memberInfo.getPreference() != null) {
                subCmdValues.addValue(
                    TrunkGroupCLIKeys.INTERFACE_TRUNK_GROUP_PREFERENCE_KEY,
                    memberInfo.getPreference().toString());
            }
        }
        subCmdValues.setAction(subCmdValuesAction);
        subConfigValues.addCmdValues(subCmdValues);

        CP_LOGGER.trace("TrunkGroupDeviceDAO.populateInterfaceWithTrunkGroupCommand:<-");
        return cmdValues;
    }
    
    /**
     * Renders the whole ConfigValues tree at once through builder.getClis with its flag set to
     * false. A null Vector gives a null array, which the callers turn into a null configlet. An
     * empty Vector gives an empty array, so the callers still build a CLIDeviceConfiglet, with
     * zero commands.
     */
    private static String[] getCLICommands(CliBuilder builder, ConfigValues configValues)
        throws Exception
    {
        String[] commands = null;
        
        Vector clis = builder.getClis(configValues, false);
        
        if (clis != null) {
            commands = (String[])clis.toArray(new String[0]);
        }
        
        return commands;
    }
}
