/*
 * Turns a CallManagerServerGroup command into CLI configlets for its device. CREATE builds "sccp
 * ccm group <tag>" with one "associate ccm" sub-command per association, DELETE removes the group,
 * and UPDATE emits only the associate lines that the changesets show have changed. Commands are
 * built as CmdValues trees, with action 1 for lines being added and 2 for lines being removed, and
 * rendered to strings by the device's CliBuilder. generateConfiguration stores that builder in a
 * field before dispatching, so the private generators rely on it being called first. When SCCP is
 * enabled on the device, delete (only for groups with DSP farm profiles) and update send a disable
 * configlet first, then the change with a re-enable appended, delayed by 3000.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.voice.datamodel.CCMAssociation;
import com.cisco.cp.engine.voice.datamodel.CallManagerServer;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.datamodel.SCCPLocal;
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

public class CallManagerServerGroupWriter implements DeviceWriter {
    
    /**
     * Assigned at the start of every generateConfiguration call and read by create, update and
     * delete, so it always holds the builder for the device of the most recent call.
     */
    private CliBuilder _cliBuilder = null;

    private static final CPLogger cpLogger = 
        new CPLogger(CallManagerServerGroupWriter.class.getName());

	@Override
	public DeviceConfiglet[] generateConfiguration ( Command command )
                                                throws DataAccessException {
        if (cpLogger.isDebugEnabled()) {
            cpLogger
                .debug ("-> CallManagerServerGroupWriter.generateConfiguration");
        }
        
        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // For CREATE only this one slot is filled, and create may return null, so the slot can be
        // null; UPDATE and DELETE replace the whole array, and an unlisted operation type returns
        // the array with its single null slot.
        DeviceConfiglet[] config = new DeviceConfiglet[1];
        CallManagerServerGroup ccmGroup = 
            (CallManagerServerGroup )command.getManagedResource();
        CPDeviceHelper.getInstance().setBatchingConfigMode( (CPCommonDevice)device, false );
		switch ( command.getOperationType () ) {
			case CREATE:
                config[0] = create(ccmGroup,device);
                break;
            case UPDATE:
                config = update(ccmGroup,device);
                break;
            case DELETE:
                config = delete(ccmGroup,device);
				break;
            default:
                break;
		}
        if (cpLogger.isDebugEnabled()) {
            cpLogger
                .debug ("<- CallManagerServerGroupWriter.generateConfiguration");
        }

		return (config);
	}

    private DeviceConfiglet create
        (CallManagerServerGroup ccmGroup, CPNetworkEntity device)
                                                throws DataAccessException {
        if (cpLogger.isDebugEnabled()) {
            cpLogger
                .debug ("-> CallManagerServerGroupWriter.create");
        }

        String[] commands = null;
        try {
            // The tree is a top-level "sccp ccm group <tag>" command with action 1, whose mode
            // values hold the associate lines added below.
            ConfigValues configValues = new ConfigValues();
            CmdValues cmdValues = 
                populateSccpCcmGroupCommand(ccmGroup.getTag(), 1);
            configValues.addCmdValues( cmdValues );
            
            ConfigValues subConfigValues = new ConfigValues();
            cmdValues.setModeCmdsValues(subConfigValues);

            CmdValues subCmdValues = null;
            // A null association set yields just the group line with no associate sub-commands.
            Set ccmAssociations = ccmGroup.getCcmAssociations();
            Iterator ccmAssociationIter = ccmAssociations != null ? 
                                            ccmAssociations.iterator() : null;
            CCMAssociation ccmAssociation = null;
            while(ccmAssociationIter != null && ccmAssociationIter.hasNext()) {
                ccmAssociation = (CCMAssociation)ccmAssociationIter.next();
                // Passing the server as newCcm selects action 1 with the priority included; for
                // example, server tag 5 at priority 2 gives an associate line with ccmIdentifier
                // "5" and priorityValue "2".
                subCmdValues = populateAssociateCcmSubCommand(ccmAssociation.getCallManagerServer(), null, 
                                ccmAssociation.getPriority(), -1);
                subConfigValues.addCmdValues(subCmdValues);
            }
            commands = getCLICommands(_cliBuilder, configValues);
        } catch(Exception e) {
            // Any exception, including one from the builder, is logged and rethrown as
            // DataAccessException with a localized message that names the operation.
            cpLogger.error("Error : " + e.getMessage(), e);
           String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"sccp ccm group","create"});  
           throw new DataAccessException(errorMessage,e);
        }

        if (cpLogger.isDebugEnabled()) {
            cpLogger
                .debug ("<- CallManagerServerGroupWriter.create");
        }
        // Returns null rather than an empty configlet when the builder produced no lines.
        return commands == null || commands.length == 0 ? null : 
                new CLIDeviceConfiglet(device, commands);
    }

    private DeviceConfiglet[] delete
        (CallManagerServerGroup ccmGroup, CPNetworkEntity device)
                                                throws DataAccessException {
        if (cpLogger.isDebugEnabled()) {
            cpLogger
                .debug ("-> CallManagerServerGroupWriter.delete");
        }

        List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
        try {
            ConfigValues configValues = null;
            CmdValues cmdValues = null;
            CLIDeviceConfiglet configlet = null;
            String[] commands = null;
            boolean enableSCCP = false;

            // SCCP is toggled around the removal only when the group has DSP farm profiles
            // attached; otherwise delete emits just the removal.
            if((ccmGroup.getDspFarmProfile() != null) && (ccmGroup.getDspFarmProfile().size() > 0)) {
                // check if SCCP is enabled, if yes, disable it.
                SCCPLocal sccpLocal = CallConferenceSCCPUtil.getSCCPLocal(device);
                if((sccpLocal != null) && (sccpLocal.isEnable()))  {
                    configValues = new ConfigValues();
                    // The disable command is sent as its own configlet, ahead of the one that
                    // removes the group.
                    cmdValues = CallConferenceSCCPUtil.getSCCPCommand(true);
                    configValues.addCmdValues(cmdValues);
                    commands = getCLICommands(_cliBuilder, configValues);
                    if(commands != null && commands.length > 0) {
                        configList.add(new CLIDeviceConfiglet(device, commands));
                        // Records that SCCP was turned off, so the removal configlet appends the
                        // re-enable command and gets the delay; it stays false if the builder
                        // produced no disable lines.
                        enableSCCP = true;
                    }
                }
            }
            configValues = new ConfigValues();
            // Action 2 removes the group identified by its tag alone.
            cmdValues = 
                populateSccpCcmGroupCommand(ccmGroup.getTag(), 2);
            configValues.addCmdValues( cmdValues );
            // Server and priority sub-commands are not needed to delete the ccm group. 
            if(enableSCCP) {
                // The re-enable command goes into the same tree as the removal, after it, so both
                // travel in one configlet.
                cmdValues = CallConferenceSCCPUtil.getSCCPCommand(false);
                configValues.addCmdValues(cmdValues);
            }
            commands = getCLICommands(_cliBuilder, configValues);
            if(commands != null && commands.length > 0) {
                configlet = new CLIDeviceConfiglet(device, commands);
                if(enableSCCP) {
                    // The delay is set only when SCCP was toggled, on the configlet that carries
                    // the removal and the re-enable.
                    configlet.setDelay(3000);
                }
                configList.add(configlet);
            }
        } catch(Exception e) {
            cpLogger.error("Error : " + e.getMessage(), e);
           String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"sccp ccm group","delete"});  
           throw new DataAccessException(errorMessage,e);
        }

        if (cpLogger.isDebugEnabled()) {
            cpLogger
                .debug ("<- CallManagerServerGroupWriter.delete");
        }
        // Returns [disable, removal plus re-enable], [removal], or an empty array if the builder
        // produced nothing.
        return configList.toArray(new DeviceConfiglet[0]);
    }

    private DeviceConfiglet[] update
        (CallManagerServerGroup ccmGroup, CPNetworkEntity device)
                                                throws DataAccessException {
        if (cpLogger.isDebugEnabled()) {
            cpLogger
                .debug ("-> CallManagerServerGroupWriter.update");
        }

        List<DeviceConfiglet> configList = new ArrayList<DeviceConfiglet>();
        try {
            ConfigValues configValues = null;
            CmdValues cmdValues = null;
            ConfigValues subConfigValues = null;
            CmdValues subCmdValues = null;
            CLIDeviceConfiglet configlet = null;
            String[] commands = null;
            // Read once and tested at the disable, re-enable and delay steps, so all three
            // decisions agree.
            SCCPLocal sccpLocal = CallConferenceSCCPUtil.getSCCPLocal(device);
            
            // Unlike delete, update toggles SCCP whenever it is enabled, whether or not the group
            // has DSP farm profiles.
            if(sccpLocal != null && sccpLocal.isEnable()) {
                // check if SCCP is enabled, if yes, disable it.
                configValues = new ConfigValues();
                cmdValues = CallConferenceSCCPUtil.getSCCPCommand(true);
                configValues.addCmdValues(cmdValues);
                commands = getCLICommands(_cliBuilder, configValues);
                if(commands != null && commands.length > 0) {
                    configList.add(new CLIDeviceConfiglet(device, commands));
                }            
            }
            
            configValues = new ConfigValues();
            // The group line is emitted with action 1 as the parent of the associate changes; it
            // does not itself change the group.
            cmdValues = 
                populateSccpCcmGroupCommand(ccmGroup.getTag(), 1);
            configValues.addCmdValues( cmdValues );

            subConfigValues = new ConfigValues();
            cmdValues.setModeCmdsValues(subConfigValues);       

            // delete and add sub-commands, indexed by priority
            CmdValues[] deleteCcmSubCmdValuesArr = 
                                        new CmdValues[4];
            // A slot is priority minus one, so priorities 1 to 4 fit; any other priority throws
            // ArrayIndexOutOfBoundsException, which the catch reports as DataAccessException, and
            // a second line with the same priority replaces the first.
            CmdValues[] addCcmSubCmdValuesArr = 
                                        new CmdValues[4];
            for(int i=0; i<deleteCcmSubCmdValuesArr.length; i++) {
                deleteCcmSubCmdValuesArr[i] = addCcmSubCmdValuesArr[i] = null;
            }
            // First pass over the group's changesets: association entries with only an old value
            // become removals queued at their old priority. Entries with only a new value are
            // additions, and their server OIDs are noted so the second pass does not test them for
            // priority changes.
            Changeset[] changes = ChangesetUtil.getChangeset(ccmGroup);
            List<Integer> addedCcmOIDs = new ArrayList<Integer>(); 
            CCMAssociation oldCcmAssociation = null;
            CCMAssociation newCcmAssociation = null;
            for (Changeset change : changes) {
                if (CallManagerServerGroup.ATTRIBUTE.CCMASSOCIATIONS.ordinal() == change.getAttrId()) {
                    // old value of this CCM Association is being deleted.
                    oldCcmAssociation = (CCMAssociation)change.getOldValue();
                    newCcmAssociation = (CCMAssociation)change.getNewValue();
                    // Removal lines built from the old association carry only the server tag,
                    // since action 2 omits the priority keys.
                    if(newCcmAssociation == null && oldCcmAssociation != null) {
                        subCmdValues = populateAssociateCcmSubCommand(null, oldCcmAssociation.getCallManagerServer(), 
                                        -1, oldCcmAssociation.getPriority());
                        if(subCmdValues != null) {
                            deleteCcmSubCmdValuesArr[oldCcmAssociation.getPriority()-1] = subCmdValues;
                        }
                    } else if(oldCcmAssociation == null && newCcmAssociation != null && 
                              newCcmAssociation.getCallManagerServer().getOID() != null) {
                        // new value of this CCM Association is being added.
                        addedCcmOIDs.add(newCcmAssociation.getCallManagerServer().getOID());
                    } 
                }                
            }
            
            // Second pass over the current associations decides which need an add line: those just
            // added, those without an OID, and existing ones whose PRIORITY changed.
            Set ccmAssociations = ccmGroup.getCcmAssociations();
            Iterator ccmAssociationIter = 
                ccmAssociations != null ? ccmAssociations.iterator() : null;
            boolean generateCommand = false;
            while(ccmAssociationIter != null && ccmAssociationIter.hasNext()) {
                generateCommand = false;
                newCcmAssociation = (CCMAssociation)ccmAssociationIter.next();
                // An association counts as existing when it has its own OID and its server's OID
                // is not among those recorded as added in the first pass.
                if(newCcmAssociation.getOID() != null && !addedCcmOIDs.contains(newCcmAssociation.getCallManagerServer().getOID())) {
                    // old object - check for priority update
                    changes = ChangesetUtil.getChangeset(newCcmAssociation);
                    for (Changeset change : changes) {
                        if (CCMAssociation.ATTRIBUTE.PRIORITY.ordinal() == change.getAttrId()) {
                            
                            // old value of this CCM Association is being deleted, but add the new one back
                            // with the new priority.
                            subCmdValues = populateAssociateCcmSubCommand(null, newCcmAssociation.getCallManagerServer(), 
                                           -1, (Integer)change.getOldValue());
                            // A priority change removes the line at the old priority and re-adds
                            // the association below at the new one; for example, server tag 7
                            // moving from priority 1 to 3 fills removal slot 0 and add slot 2,
                            // giving a removal of ccm 7, then "associate ccm 7 priority 3".
                            if(subCmdValues != null) {
                                deleteCcmSubCmdValuesArr[((Integer)change.getOldValue()).intValue()-1] = subCmdValues;
                            }
                            generateCommand = true;
                            // Only the first PRIORITY changeset of an association is used.
                            break;
                        }
                    }
                } else {            
                    generateCommand = true;
                }
                
                if(generateCommand) {
                    subCmdValues = populateAssociateCcmSubCommand(newCcmAssociation.getCallManagerServer(), null, 
                                                                  newCcmAssociation.getPriority(), -1);
                    if(subCmdValues != null) {
                        addCcmSubCmdValuesArr[newCcmAssociation.getPriority()-1] = subCmdValues;
                    }
                }
            }
            
            // add the delete sub-commands first and then the add sub-commands
            for(int i=0; i<deleteCcmSubCmdValuesArr.length; i++) {
                // Slots are visited in ascending priority, so removals come out from priority 1 to
                // 4, all ahead of the additions.
                if(deleteCcmSubCmdValuesArr[i] != null) {
                    subConfigValues.addCmdValues(deleteCcmSubCmdValuesArr[i]);
                }
            }
            for(int i=0; i<addCcmSubCmdValuesArr.length; i++) {
                if(addCcmSubCmdValuesArr[i] != null) {
                    subConfigValues.addCmdValues(addCcmSubCmdValuesArr[i]);
                }
            }

            // The empty array also discards any SCCP disable configlet already queued, so nothing
            // is sent when no associate line changed.
            if(subConfigValues.numCmds() < 1) {
                // no sub-commands to add or remove. Return empty device configlet array.
                return new DeviceConfiglet[0];
            }

            // The re-enable is appended after the group and its sub-commands, in the same
            // configlet.
            if(sccpLocal != null && sccpLocal.isEnable()) {
                // add back sccp only if it was disabled above.
                cmdValues = CallConferenceSCCPUtil.getSCCPCommand(false);
                configValues.addCmdValues(cmdValues);
            }
            
            commands = getCLICommands(_cliBuilder, configValues);
            if(commands != null && commands.length > 0) {
                configlet = new CLIDeviceConfiglet(device, commands);
                if(sccpLocal != null && sccpLocal.isEnable()) {
                    // As in delete, the configlet carrying the change and the re-enable is delayed
                    // only when SCCP was toggled.
                    configlet.setDelay(3000);
                }
                configList.add(configlet);
            }
        } catch(Exception e) {
            cpLogger.error("Error : " + e.getMessage(), e);
           String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "clicomgenfailed", new Object[]{"sccp ccm group","update"});  
           throw new DataAccessException(errorMessage,e);
        }

        if (cpLogger.isDebugEnabled()) {
            cpLogger
                .debug ("<- CallManagerServerGroupWriter.update");
        }
        
        // Returns [disable, change plus re-enable], or [change] when SCCP was off.
        return configList.toArray(new DeviceConfiglet[0]);
    }

    /**
     * Builds "sccp ccm group <tag>" with the given action, 1 from create and update, 2 from
     * delete; for example, tag 3 sets ccm, group and tagValue "3", the same keys
     * CallManagerServerGroupReader matches when parsing.
     */
    private CmdValues populateSccpCcmGroupCommand(int tag, int cmdValuesAction) {
        cpLogger.trace("CallManagerServerGroupWriter.populateSccpCcmGroupCommand:->");
        
        CmdValues cmdValues = new CmdValues("sccp");
        cmdValues.addValue("ccm","ccm");
        cmdValues.addValue("group","group");
        cmdValues.addValue("tagValue", String.valueOf(tag));
        cmdValues.setAction( cmdValuesAction );
        
        cpLogger.trace("CallManagerServerGroupWriter.populateSccpCcmGroupCommand::<-");
        return cmdValues;
    }

    /**
     * A non-null newCcm wins and gives action 1 with newPriority; otherwise a non-null oldCcm
     * gives action 2. When both are null it logs and returns null, which each caller checks before
     * use. Removal lines carry only the server tag, because the priority keys are added for action
     * 1 alone.
     */
    private CmdValues populateAssociateCcmSubCommand( CallManagerServer newCcm,
                             CallManagerServer oldCcm, int newPriority, int oldPriority) {
        
        cpLogger.trace("CallManagerServerGroupWriter.populateAssociateCCMSubCommand:->");
        
        CallManagerServer ccm = null;
        int priority = -1;
        int subCmdValuesAction = -1;
        if(newCcm != null) {
            subCmdValuesAction = 1;
            ccm = newCcm;
            priority = newPriority;
        } else if(oldCcm != null) {
            subCmdValuesAction = 2;
            ccm = oldCcm;
            priority = oldPriority;
        } else {
            cpLogger.error("Cannot determine action for associate ccm sub-command under sccp ccm group.");
            return null;
        }
        CmdValues subCmdValues = new CmdValues("associate");
        subCmdValues.addValue("ccm","ccm");
        // The identifier is the server's tag, the same value CallManagerServerGroupReader looks up
        // from ccmIdentifier.
        subCmdValues.addValue("ccmIdentifier",String.valueOf(ccm.getTag()));
        if(subCmdValuesAction != 2) {
            subCmdValues.addValue("priority","priority");
            subCmdValues.addValue("priorityValue",String.valueOf(priority));
        }
        subCmdValues.setAction( subCmdValuesAction );
        
        cpLogger.trace("CallManagerServerGroupWriter.populateAssociateCCMSubCommand:<-");
        return subCmdValues;
    }
    /**
     * Renders the tree through the builder; a null Vector gives null, which each caller treats
     * like an empty result.
     */
    private static String[] getCLICommands(CliBuilder builder,
                                            ConfigValues configValues) 
                                            throws Exception {
        String[] commands = null;
        
        Vector clis = builder.getClis( configValues, false );
        if( clis != null ) {
            commands = (String[])clis.toArray( new String[0] );
        }
        return commands;
    }
}
