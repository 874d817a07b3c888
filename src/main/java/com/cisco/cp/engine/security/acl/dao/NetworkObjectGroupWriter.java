/*
 * Turns a NetworkObjectGroup command into one CLI configlet for the network object-group on the
 * command's device. generateConfiguration checks the command, switches the device to batching
 * config mode, stores a CliBuilder in a field and dispatches on the operation type to create,
 * update or delete. Each of these builds a ConfigValues tree: the object-group header at the top,
 * with host, network, range, group-object and description sub-commands in its mode values.
 * getCLICommands then renders that tree into lines. create, update and delete all read the
 * cliBuilder field, so they depend on generateConfiguration having set it first.
 */
package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.acl.datamodel.HostIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.IPAddressRange;
import com.cisco.cp.engine.security.acl.datamodel.NetworkAddress;
import com.cisco.cp.engine.security.acl.datamodel.NetworkGroups;
import com.cisco.cp.engine.security.acl.datamodel.NetworkObjectGroup;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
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

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * This is the writer class to generate device configuration for
 * NetworkObjectGroup objects
 */
public class NetworkObjectGroupWriter implements DeviceWriter {
    private static final CPLogger cpLogger = new CPLogger(
	    "com.cisco.cp.engine.voice.dao.NetworkObjectGroupWriter");
    /**
     * Replaced on every generateConfiguration call with a builder for that command's device, and
     * null before the first call; one instance handling two commands at once would share it.
     */
    private CliBuilder cliBuilder = null;

    /**
     * Returns a one-element array holding the chosen operation's configlet. A DataAccessException
     * is logged and rethrown. Any other exception is only logged, and config is returned as it
     * stands: null if the failure came before the array was allocated, otherwise an array whose
     * single entry is null. Such exceptions include the null check below, an unknown operation
     * type, and a failed cast of the resource or device.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
	    throws DataAccessException {
	cpLogger.debug("NetworkObjectGroupWriter.generateConfiguration:->");
	DeviceConfiglet[] config = null;
	try {
	    if (command == null || command.getManagedResource() == null
		    || command.getManagedResource().getDevice() == null) {
		cpLogger.error("Command or managed resource or device is null");
		throw new Exception(
			"Command or managed resource or device is null");
	    }
	    CPNetworkEntity device = command.getManagedResource().getDevice();
	    // The managed resource is itself the group being configured; a resource of another type
	    // fails this cast and ends in the generic catch.
	    NetworkObjectGroup nwObjGroup = (NetworkObjectGroup) command
		    .getManagedResource();
	    // Batching mode is switched on before any command is built; this writer does not switch it
	    // back off.
	    CPDeviceHelper.getInstance().setBatchingConfigMode((CPCommonDevice)device, true);
	    cliBuilder = CLIGenerationUtil.getCliBuilder(device);
	    config = new DeviceConfiglet[1];
	    switch (command.getOperationType()) {
	    case CREATE:
		config[0] = create(nwObjGroup, device);
		break;
	    case DELETE:
		config[0] = delete(nwObjGroup, device);
		break;
	    case UPDATE:
		config[0] = update(nwObjGroup, device);
		break;
	    default:
		cpLogger.error("Unknown command operation type");
		throw new Exception("Unknown command operation type");

	    }
	    // Only a configlet with at least one command sets the flag. An update that renders no
	    // lines leaves the flag as it was.
	    if (config != null && config[0] != null
		    && config[0].getCommands() != null
		    && config[0].getCommands().length > 0) {
		CPEngineUtil.setConfigForSDMExists(true);

	    }

	} catch (DataAccessException e) {
	    cpLogger.error(e.getMessage(), e);
	    throw e;
	} catch (Exception e) {
	    cpLogger.error(e.getMessage(), e);
	}

	cpLogger.debug("NetworkObjectGroupWriter.generateConfiguration:<-");
	return config;
    }

    /**
     * Builds the full object-group: the header command (action 1), then description, host IPs,
     * networks, ranges, nested groups and host names in that order. Exceptions other than
     * DataAccessException are wrapped in a DataAccessException.
     */
    private DeviceConfiglet create(NetworkObjectGroup nwObjGroup,
	    CPNetworkEntity device) throws DataAccessException {
	cpLogger
		.debug("NetworkObjectGroupWriter.create NetworkObjectGroup conf:-> ");
	try {

	    ConfigValues configValues = new ConfigValues();
	    CmdValues cmdValues = null;
	    ConfigValues subConfigValues = null;
	    CmdValues subCmdValues = null;

	    cmdValues = populateNetworkObjectGroupCommand(nwObjGroup
		    .getGroupName(), 1);
	    configValues.addCmdValues(cmdValues);
	    subConfigValues = new ConfigValues();
	    // The sub-command container is attached to the header before it is filled, so everything
	    // the helpers append later still ends up inside the group's mode.
	    cmdValues.setModeCmdsValues(subConfigValues);
	    // A null or empty description makes the helper log and return null, so no description line
	    // is added.
	    subCmdValues = populateNetworkObjectGroupDescriptionSubCommand(
		    nwObjGroup.getDescription(), null);
	    if (subCmdValues != null) {
		subConfigValues.addCmdValues(subCmdValues);
	    }
	    // Each helper appends to and returns the same subConfigValues. With null old values, the
	    // new members are emitted with action 1, and an empty or null collection adds nothing.
	    subConfigValues = populateNetworkObjectGroupHostIPAddressSubCommand(
		    nwObjGroup.getHostIPAddress(), null, subConfigValues);
	    subConfigValues = populateNetworkObjectGroupNetworkAddressSubCommand(
		    nwObjGroup.getNwAddress(), null, subConfigValues);
	    subConfigValues = populateNetworkObjectGroupIPRangeSubCommand(
		    nwObjGroup.getIpRange(), null, subConfigValues);
	    subConfigValues = populateNWGroupsSubCommands(nwObjGroup
		    .getNetworkGroupObject(), null, subConfigValues);
	    subConfigValues = populateNetworkObjectGroupHostNameSubCommand(
		    nwObjGroup.getHostName(), null, subConfigValues);
	    String[] commands = getCLICommands(cliBuilder, configValues);

	    cpLogger
		    .debug("NetworkObjectGroupWriter.create NetworkObjectGroup conf:<- ");
	    return new CLIDeviceConfiglet(device, commands);
	} catch (DataAccessException e) {
	    cpLogger.error(e.getMessage(), e);
	    throw e;
	} catch (Exception e) {
	    cpLogger.error(e.getMessage(), e);
	    throw new DataAccessException("Create operation Failed", e);
	}
    }

    /**
     * Builds a configlet with only the changes recorded in the group's changesets, under an
     * object-group header with action 3. Changes are sorted per attribute into new and old
     * collections. Each attribute is then rendered as removals of old members followed by
     * additions of new ones. Returns null when the builder yields no lines, and wraps failures
     * other than DataAccessException with a localized message.
     */
    private DeviceConfiglet update(NetworkObjectGroup nwObjGroup,
	    CPNetworkEntity device) throws DataAccessException {
	cpLogger
		.debug("NetworkObjectGroupWriter.update NetworkObjectGroup conf: ->");
	// Each flag is set only when a DELETE changeset arrives for its attribute; it decides whether
	// old members must be removed before new ones are added.
	boolean hostValChanged = false;
	boolean ipValChanged = false;
	boolean nwValChanged = false;
	boolean ipRangeValChanged = false;
	boolean groupValChanged = false;
	// Hash sets collapse entries that compare equal, so a member reported twice gives one command;
	// host names use lists and keep duplicates.
	Set<Object> newMemberSet = new HashSet<Object>();
	Set<Object> oldMemberSet = new HashSet<Object>();
	Set<Object> newIPRangeSet = new HashSet<Object>();
	Set<Object> oldIPRangeSet = new HashSet<Object>();
	Set<Object> newHostIPSet = new HashSet<Object>();
	Set<Object> oldHostIPSet = new HashSet<Object>();
	ArrayList newHostNameList = new ArrayList();
	ArrayList oldHostNameList = new ArrayList();
	Set<Object> newGroupSet = new HashSet<Object>();
	Set<Object> oldGroupSet = new HashSet<Object>();
	CollectionChangeset collChange = null;
	try {
	    ConfigValues configValues = new ConfigValues();
	    CmdValues cmdValues = null;
	    ConfigValues subConfigValues = null;
	    CmdValues subCmdValues = null;

	    cmdValues = populateNetworkObjectGroupCommand(nwObjGroup
		    .getGroupName(), 3);
	    configValues.addCmdValues(cmdValues);
	    subConfigValues = new ConfigValues();
	    cmdValues.setModeCmdsValues(subConfigValues);
	    // Each changeset names its attribute by id, which is matched against the ordinal of the
	    // NetworkObjectGroup attribute enum.
	    Changeset[] changes = ChangesetUtil.getChangeset(nwObjGroup);
	    for (Changeset change : changes) {
		// A description change yields at most one sub-command. For example, new "core" and old
		// "lab" give action 1 with "core", while new "" and old "lab" give action 2 with no text.
		if (NetworkObjectGroup.ATTRIBUTE.DESCRIPTION.ordinal() == change
			.getAttrId()) {
		    subCmdValues = populateNetworkObjectGroupDescriptionSubCommand(
			    (String) change.getNewValue(), (String) change
				    .getOldValue());
		    if (subCmdValues != null) {
			subConfigValues.addCmdValues(subCmdValues);
		    }		    
		}
		else if (NetworkObjectGroup.ATTRIBUTE.HOSTIPADDRESS.ordinal() == change
			.getAttrId()) {
		    // Collection attributes are cast to CollectionChangeset; any other changeset type
		    // throws and is wrapped by the generic catch.
		    collChange = (CollectionChangeset) change;
		    if (collChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
			// keep the replacement value of a modified entry
			if (collChange.getNewValue() != null) {
			    newHostIPSet.add(collChange.getNewValue());
			}
			oldHostIPSet.add(collChange.getOldValue());
			ipValChanged = true;
		    } else if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
			// Only ADD and DELETE are handled; an ADD contributes just its new value, and other
			// operations are ignored.
			newHostIPSet.add(collChange.getNewValue());
		    }

		}
		else if (NetworkObjectGroup.ATTRIBUTE.HOSTNAME.ordinal() == change
			.getAttrId()) {
		    collChange = (CollectionChangeset) change;
		    // For host names the new value is added on DELETE only when it is not null, the same
		    // way as for the set-based attributes.
		    if (collChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
			if (collChange.getNewValue() != null) {
			    newHostNameList.add(collChange.getNewValue());
			}
			oldHostNameList.add(collChange.getOldValue());
			hostValChanged = true;
		    } else if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
			newHostNameList.add(collChange.getNewValue());
		    }

		} 
		else if (NetworkObjectGroup.ATTRIBUTE.NWADDRESS.ordinal() == change
			.getAttrId()) {
		    collChange = (CollectionChangeset) change;
		    if (collChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
			// keep the replacement value of a modified entry
			if (collChange.getNewValue() != null){					      
				newMemberSet.add(collChange.getNewValue());
			}
			oldMemberSet.add(collChange.getOldValue());
			nwValChanged = true;
		    } else if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
			newMemberSet.add(collChange.getNewValue());
		    }
		} 
		else if (NetworkObjectGroup.ATTRIBUTE.IPRANGE.ordinal() == change
			.getAttrId()) {
		    collChange = (CollectionChangeset) change;
		    if (collChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
			// keep the replacement value of a modified entry
			if (collChange.getNewValue() != null){
			    newIPRangeSet.add(collChange.getNewValue());
			}
			oldIPRangeSet.add(collChange.getOldValue());
			ipRangeValChanged = true;
		    } else if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
			newIPRangeSet.add(collChange.getNewValue());
		    }
		} 
		// This check stands outside the else-if chain above. Enum ordinals are distinct, so a
		// change still matches at most one attribute.
		if (NetworkObjectGroup.ATTRIBUTE.NETWORKGROUPOBJECT.ordinal() == change
			.getAttrId()) {
		    collChange = (CollectionChangeset) change;
		    if (collChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
			// keep the replacement value of a modified entry
			if (collChange.getNewValue() != null){
			    newGroupSet.add(collChange.getNewValue());
			}
			oldGroupSet.add(collChange.getOldValue());
			groupValChanged = true;
		    } else if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
			newGroupSet.add(collChange.getNewValue());
		    }
		} 
	    }

	    // Host IP
	    if (!ipValChanged) {
		subConfigValues = populateNetworkObjectGroupHostIPAddressSubCommand(
			newHostIPSet, oldHostIPSet, subConfigValues);
	    }
	    // With a DELETE, removals come first and additions second. An entry A modified to B
	    // arrives as DELETE with old A and new B, giving a host line for A with action 2 and then
	    // one for B with action 1. Passing null for the unused side forces each helper onto the
	    // intended action.
	    if (ipValChanged) {
		subConfigValues = populateNetworkObjectGroupHostIPAddressSubCommand(
			null, oldHostIPSet, subConfigValues);
		subConfigValues = populateNetworkObjectGroupHostIPAddressSubCommand(
			newHostIPSet, null, subConfigValues);
	    }
	    // Network Address
	    if (!nwValChanged) {
		subConfigValues = populateNetworkObjectGroupNetworkAddressSubCommand(
			newMemberSet, oldMemberSet, subConfigValues);
	    }
	    if (nwValChanged) {
		subConfigValues = populateNetworkObjectGroupNetworkAddressSubCommand(
			null, oldMemberSet, subConfigValues);
		subConfigValues = populateNetworkObjectGroupNetworkAddressSubCommand(
			newMemberSet, null, subConfigValues);
	    }
	    // IP Range
	    if (!ipRangeValChanged) {
		subConfigValues = populateNetworkObjectGroupIPRangeSubCommand(
			newIPRangeSet, oldIPRangeSet, subConfigValues);
	    }
	    if (ipRangeValChanged) {

		subConfigValues = populateNetworkObjectGroupIPRangeSubCommand(
			null, oldIPRangeSet, subConfigValues);
		subConfigValues = populateNetworkObjectGroupIPRangeSubCommand(
			newIPRangeSet, null, subConfigValues);
	    }
	    // Network Groups
	    if (!groupValChanged) {
		subConfigValues = populateNWGroupsSubCommands(
			newGroupSet, oldGroupSet, subConfigValues);
	    }
	    if (groupValChanged) {
		subConfigValues = populateNWGroupsSubCommands(null,
			oldGroupSet, subConfigValues);
		subConfigValues = populateNWGroupsSubCommands(newGroupSet,
			null, subConfigValues);
	    }	
	    // Host Name
	    if (!hostValChanged) {
		// The new list is never null here, so the helper takes action 1 even when it is empty and
		// then emits nothing.
		subConfigValues = populateNetworkObjectGroupHostNameSubCommand(
			newHostNameList, oldHostNameList, subConfigValues);
	    }
	    if (hostValChanged) {
		// The null new list sends the helper to the old list with action 2; the second call adds
		// the replacement names.
		subConfigValues = populateNetworkObjectGroupHostNameSubCommand(
			null, oldHostNameList, subConfigValues);
		subConfigValues = populateNetworkObjectGroupHostNameSubCommand(
			newHostNameList, null, subConfigValues);
	    }
	    String[] commands = getCLICommands(cliBuilder, configValues);
	    cpLogger
		    .debug("NetworkObjectGroupWriter.update NetworkObjectGroup conf: <-");
	    // When the builder returns null, generateConfiguration stores a null entry and does not
	    // raise the config flag.
	    return commands == null ? null : new CLIDeviceConfiglet(device,
		    commands);
	} catch (DataAccessException e) {
	    cpLogger.error(e.getMessage(), e);
	    throw e;
	} catch (Exception e) {
	    cpLogger.error(e.getMessage(), e);
	    // The localized message is looked up from the data-access bundle, filled with the
	    // object-group name and the update operation.
	    String errorMessage = ExceptionHandlerUtil.getL10NMessage(
		    "DataAccess_ErrorMessages",
		    "clicomgenfailed",
		    new Object[] { "object-group",
			    "update" });
	    throw new DataAccessException(errorMessage, e);
	}

    }

    /**
     * Emits only the object-group header with action 2 for the group name; members are not listed.
     * It is protected, unlike the other builders, but like them it reads the cliBuilder field.
     */
    protected DeviceConfiglet delete(NetworkObjectGroup nwObjGroup,
	    CPNetworkEntity device) throws DataAccessException {
	cpLogger.debug("NetworkObjectGroupWriter.delete:->");
	try {
	    ConfigValues configValues = new ConfigValues();
	    CmdValues cmdValues = null;
	    cmdValues = populateNetworkObjectGroupCommand(nwObjGroup
		    .getGroupName(), 2);
	    configValues.addCmdValues(cmdValues);
	    String[] commands = getCLICommands(cliBuilder, configValues);
	    cpLogger.debug("NetworkObjectGroupWriter.delete:<-");
	    return new CLIDeviceConfiglet(device, commands);
	} catch (DataAccessException e) {
	    cpLogger.error(e.getMessage(), e);
	    throw e;
	} catch (Exception e) {
	    cpLogger.error(e.getMessage(), e);
	    String errorMessage = "Delete operation Failed";
	    throw new DataAccessException(errorMessage, e);
	}
    }

    /**
     * Header used by all three operations: network and groupName values under the object-group
     * key, with the caller's action (1 for create, 2 for delete, 3 for update in this class).
     */
    private CmdValues populateNetworkObjectGroupCommand(String groupName,
	    int cmdValuesAction) throws Exception {
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupCommand:->");
	CmdValues cmdValues = new CmdValues("object-group");

	cmdValues.addValue("network", "network");
	cmdValues.addValue("groupName", groupName);
	cmdValues.setAction(cmdValuesAction);	

	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupCommand:<-");
	return cmdValues;
    }

    private CmdValues populateNetworkObjectGroupDescriptionSubCommand(
	    String newDescription, String oldDescription) {
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupDescriptionSubCommand:->");
	String description = null;
	int subCmdValuesAction = -1;
	// A non-empty new value takes priority; the old value is consulted only when the new one is
	// null or empty.
	if (newDescription != null && !("".equals(newDescription))) {
	    subCmdValuesAction = 1;
	    description = newDescription;
	} else if (oldDescription != null && !("".equals(oldDescription))) {
	    subCmdValuesAction = 2;
	    description = oldDescription;
	}

	else {
	    cpLogger
		    .error("Cannot determine action for object-group description");
	    return null;
	}

	CmdValues subCmdValues = null;
	subCmdValues = new CmdValues(
		"description");
	// With action 2 the old text only chooses the action and is not sent as a value.
	if (subCmdValuesAction != 2) {
	    subCmdValues.addValue("description",
		    description);
	}
	subCmdValues.setAction(subCmdValuesAction);
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupDescriptionSubCommand:<-");
	return subCmdValues;
    }
    
    /**
     * Picks one action for the whole call: action 1 over the new set if it has members, otherwise
     * action 2 over the old set. If neither has members, it logs and returns the tree unchanged.
     */
    private ConfigValues populateNetworkObjectGroupHostIPAddressSubCommand(
	    Set newHostIPAddressSet, Set oldHostIPAddressSet,
	    ConfigValues subConfigValues) {
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupHostIPAddressSubCommand:->");
	Set hostIPAddressSet = null;
	int subCmdValuesAction = -1;
	CmdValues subCmdValues = null;
	if (newHostIPAddressSet != null && newHostIPAddressSet.size() > 0) {
	    subCmdValuesAction = 1;
	    hostIPAddressSet = newHostIPAddressSet;
	} else if (oldHostIPAddressSet != null
		&& oldHostIPAddressSet.size() > 0) {
	    subCmdValuesAction = 2;
	    hostIPAddressSet = oldHostIPAddressSet;
	} else {
	    cpLogger
		    .error("Cannot determine action for object-group hostIPAddress");
	    return subConfigValues;
	}
	Iterator it = hostIPAddressSet.iterator();
	while (it.hasNext()) {
	    String strIpAddress = null;
	    String strHostName = null;
	    // The set must hold HostIPAddress objects; anything else throws ClassCastException, which
	    // the calling operation catches and wraps.
	    HostIPAddress hostIPAddrObj = (HostIPAddress) it.next();
	    if (hostIPAddrObj.getStrIPAddress() != null) {
		strIpAddress = hostIPAddrObj.getStrIPAddress();
	    }
	    if (hostIPAddrObj.getHostName() != null) {
		strHostName = hostIPAddrObj.getHostName();
	    }

	    // One host sub-command per member, carrying strIPAddress, hostName, both or neither,
	    // depending on which of them are non-null.
	    subCmdValues = new CmdValues("host");

	    if (strIpAddress != null) {
		subCmdValues.addValue("strIPAddress", strIpAddress);
	    }
	    if (strHostName != null) {
		subCmdValues.addValue("hostName", strHostName);
	    }
	    subCmdValues.setAction(subCmdValuesAction);
	    if (subCmdValues != null) {

		subConfigValues.addCmdValues(subCmdValues);
	    }
	}
	
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupHostIPAddressSubCommand:<-");
	return subConfigValues;
    }
    	
    /**
     * Unlike the set helpers, this one tests only for null. An empty new list still selects action
     * 1 and yields no commands, and the old list is used only when the new one is null.
     */
    private ConfigValues populateNetworkObjectGroupHostNameSubCommand(
	    ArrayList newHostNameList, ArrayList oldHostNameList,
	    ConfigValues subConfigValues) {
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupHostNameSubCommand:->");
	List hostNameList = null;
	int subCmdValuesAction = -1;
	CmdValues subCmdValues = null;
	if (newHostNameList != null) {
	    subCmdValuesAction = 1;
	    hostNameList = newHostNameList;
	} else if (oldHostNameList != null) {
	    subCmdValuesAction = 2;
	    hostNameList = oldHostNameList;
	} else {
	    cpLogger
		    .error("Cannot determine action for object-group HostName");
	    return subConfigValues;
	}
	Iterator it = hostNameList.iterator();
	while (it.hasNext()) {

	    // Elements are cast to String, and each becomes a host sub-command with a hostName value.
	    String hostName = (String) it.next();
	    subCmdValues = new CmdValues("host");
	    subCmdValues.addValue("hostName",
		    hostName);
	    subCmdValues.setAction(subCmdValuesAction);
	    if (subCmdValues != null) {
		subConfigValues.addCmdValues(subCmdValues);
	    }
	}
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupHostNameSubCommand:<-");
	return subConfigValues;
    }

    /**
     * Uses the same selection rule as the host-IP helper. Address and mask are added as they are,
     * even when null.
     */
    private ConfigValues populateNetworkObjectGroupNetworkAddressSubCommand(
	    Set newNetworkAddressSet, Set oldNetworkAddressSet,
	    ConfigValues subConfigValues) {
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupNetworkAddressSubCommand:->");
	Set networkAddressSet = null;
	int subCmdValuesAction = -1;
	CmdValues subCmdValues = null;
	if (newNetworkAddressSet != null && newNetworkAddressSet.size() > 0) {
	    subCmdValuesAction = 1;
	    networkAddressSet = newNetworkAddressSet;
	} else if (oldNetworkAddressSet != null
		&& oldNetworkAddressSet.size() > 0) {
	    subCmdValuesAction = 2;
	    networkAddressSet = oldNetworkAddressSet;
	} else {
	    cpLogger
		    .error("Cannot determine action for object-group networkAddress");
	    return subConfigValues;
	}
	Iterator it = networkAddressSet.iterator();
	while (it.hasNext()) {
	    NetworkAddress nwAddressObj = (NetworkAddress) it.next();
	    String nwAddress = nwAddressObj.getStrIPAddress();
	    String nwMask = nwAddressObj.getStrNetMask();

	    // The network entry is keyed as cp_aclobjgrp_network; getCLICommands later removes that
	    // key text from every rendered line.
	    subCmdValues = new CmdValues(
		    "cp_aclobjgrp_network");
	    subCmdValues.addValue("strIPAddress",
		    nwAddress);
	    subCmdValues.addValue("strNetMask", nwMask);
	    subCmdValues.setAction(subCmdValuesAction);
	    if (subCmdValues != null) {
		subConfigValues.addCmdValues(subCmdValues);
	    }
	}
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupNetworkAddressSubCommand:<-");
	return subConfigValues;
    }

    /**
     * Uses the same selection rule. Each IPAddressRange becomes a range sub-command with its low
     * and high addresses, added even when null.
     */
    private ConfigValues populateNetworkObjectGroupIPRangeSubCommand(
	    Set newIPRangeSet, Set oldIPRangeSet, ConfigValues subConfigValues) {
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupIPRangeSubCommand:->");
	Set ipRangeSet = null;
	int subCmdValuesAction = -1;
	CmdValues subCmdValues = null;
	if (newIPRangeSet != null && newIPRangeSet.size() > 0) {
	    subCmdValuesAction = 1;
	    ipRangeSet = newIPRangeSet;
	} else if (oldIPRangeSet != null && oldIPRangeSet.size() > 0) {
	    subCmdValuesAction = 2;
	    ipRangeSet = oldIPRangeSet;
	} else {
	    cpLogger
		    .error("Cannot determine action for object-group IPRange");
	    return subConfigValues;
	}
	Iterator it = ipRangeSet.iterator();
	while (it.hasNext()) {
	    IPAddressRange ipRangeObj = (IPAddressRange) it.next();
	    String hostAddressLow = ipRangeObj.getHostAddressLow();
	    String hostAddressHigh = ipRangeObj.getHostAddressHigh();

	    subCmdValues = new CmdValues(
		    "range");
	    subCmdValues.addValue("hostAddressLow",
		    hostAddressLow);
	    subCmdValues.addValue("hostAddressHigh",
		    hostAddressHigh);
	    subCmdValues.setAction(subCmdValuesAction);
	    if (subCmdValues != null) {
		subConfigValues.addCmdValues(subCmdValues);
	    }
	}
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupIPRangeSubCommand:<-");
	return subConfigValues;
    }

    /**
     * Uses the same selection rule. Each NetworkGroups member becomes a group-object sub-command
     * naming its nested group.
     */
    private ConfigValues populateNWGroupsSubCommands(Set newGroupSet,
	    Set oldGroupSet, ConfigValues subConfigValues) {
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNWGroupsSubCommands:->");
	CmdValues subCmdValues = null;
	int subCmdValuesAction = -1;
	Set groupsSet = null;
	if (newGroupSet != null && newGroupSet.size() > 0) {
	    subCmdValuesAction = 1;
	    groupsSet = newGroupSet;
	} else if (oldGroupSet != null && oldGroupSet.size() > 0) {
	    subCmdValuesAction = 2;
	    groupsSet = oldGroupSet;
	} else {
	    cpLogger
		    .error("Cannot determine action for object-group networkGroupObject");
	    return subConfigValues;
	}
	Iterator it = groupsSet.iterator();
	while (it.hasNext()) {
	    NetworkGroups networkGroups = (NetworkGroups) it.next();
	    String nwGroupObject = networkGroups.getNestedNetGroup();
	    subCmdValues = new CmdValues("group-object");
	    subCmdValues.addValue("nwGroupObject",
		    nwGroupObject);
	    subCmdValues.setAction(subCmdValuesAction);
	    if (subCmdValues != null) {
		subConfigValues.addCmdValues(subCmdValues);
	    }

	}
	cpLogger
		.debug("NetworkObjectGroupWriter.populateNetworkObjectGroupNWGroupObjectSubCommand:<-");
	return subConfigValues;
    }
    /**
     * Renders the whole tree into lines, or returns null when the builder returns null. The key is
     * replaced with the empty string, so any spaces around it stay in the line.
     */
    private String[] getCLICommands(CliBuilder builder,
	    ConfigValues configValues) throws Exception {
	String cli = null;
	String newCli = null;
	String[] commands = null;
	Vector clis = builder.getClis(configValues);		
	if (clis != null) {
		    // strip the internal network command key from the generated lines
		    for(int i=0;i<clis.size();i++){
		    	cli = clis.get(i).toString();
		    	// The test is >= 0, so a line that starts with the key at index 0 is also
		    	// rewritten. Every line that contains the key is rewritten.
		    	if (cli.indexOf("cp_aclobjgrp_network") >= 0) {                        
                            // Removing and reinserting at the same index keeps the vector's size
                            // and order, so the index loop stays in step with the lines.
                            clis.remove(i);
                            newCli = cli.replace("cp_aclobjgrp_network",
                              "");
                            clis.add(i, newCli);
                    	}			
		    }
	    // Each element is a String after the replacement pass only if the builder produced
	    // strings. Lines without the key are kept as the builder returned them.
	    commands = (String[]) clis.toArray(new String[0]);
	}
	return commands;
    }
    
}
