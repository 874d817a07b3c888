/*
 * Turns an ACL model object into device CLI for a create, delete or update command.
 * generateConfiguration picks an operation and fills one ConfigValues tree, which the per-device
 * CliBuilder then renders into strings. An ACL is either numbered, written as flat access-list
 * lines that each repeat the number, or named, written as an ip access-list mode command whose
 * entries are sub-commands. Each entry is built by a chain of builders: the standard builder lays
 * down action and source, and each more specific entry type adds its own values on top. Updates
 * either append only newly added entries or delete and rewrite the whole ACL.
 */
package com.cisco.cp.engine.security.acl.dao;

import com.cisco.cp.engine.common.dao.SwitchingModuleUtil;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.security.acl.datamodel.ACEIPAddress;
import com.cisco.cp.engine.security.acl.datamodel.ACEPort;
import com.cisco.cp.engine.security.acl.datamodel.ACL;
import com.cisco.cp.engine.security.acl.datamodel.DynamicACE;
import com.cisco.cp.engine.security.acl.datamodel.EvaluateACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtIcmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtIgmpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtTcpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtUdpACE;
import com.cisco.cp.engine.security.acl.datamodel.ExtendedACE;
import com.cisco.cp.engine.security.acl.datamodel.StandardACE;
import com.cisco.cp.engine.security.acl.util.ACEProtocols;
import com.cisco.cp.engine.security.acl.util.ACLUtils;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Vector;

/**
 * This class generates the CLI commands to create, update or delete an ACL Collection.
 */
public class ACLCollectionWriter implements DeviceWriter {
    /**
     * Set from the device at the start of each generateConfiguration call and used only later in
     * that same call to render the collected commands.
     */
    private CliBuilder _cliBuilder;
    /**
     * Half of this value is the most entries placed under one named-ACL mode command before a new
     * one is opened; numbered ACLs are not split.
     */
    public static int MAX_CLI = 130;

    /**
     * Generates the CLI command for operations such as CREATE, DELETE and UPDATE for the ACL object
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command) throws DataAccessException {
        // The managed resource is read twice: once for its owning device and once, below, cast to
        // the ACL being written.
        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        ConfigValues configValues = new ConfigValues();
        ACL acl = (ACL) command.getManagedResource();
        // Every failure inside the dispatch is rethrown as a CommandGenerationException, including
        // the RuntimeException for an unknown operation and any ClassCastException raised by an
        // entry whose type code does not match its class.
        try {
            switch (command.getOperationType()) {
            case CREATE:
                // ACL type 2 is a MAC extended ACL
                if (acl.getAclType() == 2) {
                    MacExtendedWriter macExt = new MacExtendedWriter();
                    macExt.create(acl, configValues);
                } else {
                    generateAddACL(acl, configValues);
                }
                break;
            case DELETE:
                if (acl.getAclType() == 2) {
                    MacExtendedWriter macDel = new MacExtendedWriter();
                    macDel.delete(acl, configValues);
                } else {
                    generateDeleteACL(acl, configValues);
                }
                break;
            case UPDATE:
                if (acl.getAclType() == 2) {
                    MacExtendedWriter macUpdt = new MacExtendedWriter();
                    macUpdt.update(acl, configValues);
                } else {
                    generateModifyDelta(acl, configValues);
                }
                break;
            default:
                throw new RuntimeException("DeviceDAO - unhandled operation type");
            }
        } catch (Exception e) {
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] { "ACLCollection", "creation" });
            throw new CommandGenerationException(errorMessage, e);
        }
        // An update with nothing to send leaves configValues empty; a configlet with null commands
        // is returned instead of calling the CLI builder.
        if (configValues.numCmds() == 0) {
            return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, null) };
        }
        String[] commands = null;
        try {
            // CliBuilder turns the collected command values into one string per CLI line; the
            // vector is copied into an array for the configlets.
            Vector clis = _cliBuilder.getClis(configValues);
            commands = new String[clis.size()];
            clis.copyInto(commands);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getLocalizedErrorMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] { "ACLCollection", "creation" });
            throw new CommandGenerationException(errorMessage, ce);
        }

        // The flag is set only when at least one CLI line was produced.
        if (commands != null && commands.length > 0) {
            CPEngineUtil.setConfigForSDMExists(true);
        }
        // For NM and WIC module devices the lines are wrapped by SwitchingModuleUtil in session
        // commands tied to the device's root network entity; any other device gets the lines
        // directly.
        if (commands != null && commands.length > 0 && device instanceof CPCommonNMModule) {
            return new DeviceConfiglet[] { SwitchingModuleUtil.createSessionCommands((CPCommonNMModule) device, device
                    .getRootNE(), new CLIDeviceConfiglet(device, commands).getCLICommands()) };
        } else if (commands != null && commands.length > 0 && device instanceof CPCommonWICModule) {
            return new DeviceConfiglet[] { SwitchingModuleUtil.createSessionCommands((CPCommonWICModule) device,
                            device.getRootNE(),
                            new CLIDeviceConfiglet(device, commands).getCLICommands()) };
        } else {
            return new DeviceConfiglet[] { new CLIDeviceConfiglet(device, commands) };
        }
    }

    /**
     * This method distinguishes between user interactive (partial) change and 'apply'.
     */
    private void generateModifyDelta(ACL newACL, ConfigValues config) throws Exception {
        // Checks the ACL's own changeset first: a change to the remark, the categories, or a
        // removed entry forces a full rewrite, while added entries are only collected so they can
        // be appended.
        Changeset[] changes = ChangesetUtil.getChangeset(newACL);
        boolean bChanged = false;
        Vector addedACEs = new Vector();
        for (Changeset change : changes) {
            if (change.getAttrId() == ACL.ATTRIBUTE.STRREMARK.ordinal()) {
                bChanged = true;
                break;
            } else if (change.getAttrId() == ACL.ATTRIBUTE.CATEGORIES.ordinal()) {
                // The change was in Category
                bChanged = true;
                break;
            } else if (change.getAttrId() == ACL.ATTRIBUTE.ACES.ordinal()) {
                CollectionChangeset collChange = (CollectionChangeset) change;
                if (collChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    bChanged = true;
                    break;
                } else if (collChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
                    // The new value of an ADD change is the added entry itself, later matched by
                    // equality against the ACL's entries.
                    addedACEs.add(collChange.getNewValue());
                }
            }
        }
        // Runs only if the ACL-level changes allow an append; the labelled block lets the loop
        // leave both the loop and the block as soon as one edited entry is found.
        aceScan: if (!bChanged) {
            Iterator aceList = newACL.getAces().iterator();
            while (aceList.hasNext()) {
                StandardACE ace = (StandardACE) aceList.next();
                boolean aceChanged = false;
                // An entry counts as edited if it has its own changeset or if its source address,
                // destination address (extended entries) or source/destination port (UDP entries,
                // and TCP entries because the TCP builder is passed as a UDP entry) has one.
                if (ChangesetUtil.getChangeset(ace).length > 0) {
                    aceChanged = true;
                } else {
                    ACEIPAddress addr = ace.getSourceAddress();
                    if (ChangesetUtil.getChangeset(addr).length > 0) {
                        aceChanged = true;
                    }
                    if (!aceChanged && (ace instanceof ExtendedACE)) {
                        addr = ((ExtendedACE) ace).getDestAddress();
                        if (ChangesetUtil.getChangeset(addr).length > 0) {
                            aceChanged = true;
                        }
                    }
                    if (!aceChanged && (ace instanceof ExtUdpACE)) {
                        ACEPort port = ((ExtUdpACE) ace).getSourcePort();
                        if (ChangesetUtil.getChangeset(port).length > 0) {
                            aceChanged = true;
                        } else {
                            port = ((ExtUdpACE) ace).getDestPort();
                            if (ChangesetUtil.getChangeset(port).length > 0) {
                                aceChanged = true;
                            }
                        }
                    }
                }
                if (aceChanged) {
                    // An entry that was just added naturally carries changes, so it does not force
                    // a rewrite; it is already in addedACEs.
                    if (addedACEs.contains(ace)) {
                        continue;
                    }
                    bChanged = true;
                    break aceScan;
                }
            }
        }
        // A rewrite deletes the ACL and then adds it again from the model, so the device gets the
        // full current list, remarks and categories; for example a deleted entry or an edited port
        // reaches this branch.
        if (bChanged) {
            generateDeleteACL(newACL, config);
            generateAddACL(newACL, config);
        } else {
            // With no additions and no other changes nothing is added, and generateConfiguration
            // returns its empty configlet.
            if (addedACEs.size() > 0) {
                generateAddACL(newACL, addedACEs, config);
            }
        }
    }

    /**
     * Generates the CLI command for deleting the ACL
     */
    private void generateDeleteACL(ACL acl, ConfigValues config) {
        // Numbered ACLs are removed by their number alone; named ones need the standard or
        // extended keyword taken from the ACL type (0 is standard, anything else is extended).
        if (ACLUtils.isNumberedACL(acl.getStrNameOrNumber())) {
            CmdValues deleteCMD = new CmdValues("access-list");
            deleteCMD.addValue("ACLNumber", acl.getStrNameOrNumber());
            deleteCMD.setAction(2);
            config.addCmdValues(deleteCMD);
        } else {
            CmdValues deleteCmd = new CmdValues("ip");
            deleteCmd.addValue("ACLName", acl.getStrNameOrNumber());
            if (acl.getAclType() == 0) {
                deleteCmd.addValue("standard", "standard");
            } else {
                deleteCmd.addValue("extended", "extended");
            }
            deleteCmd.addValue("access-list", "access-list");
            deleteCmd.setAction(2);
            config.addCmdValues(deleteCmd);
        }
    }

    /**
     * Generates the CLI command for creating an ACL with its ACE elements
     */
    private void generateAddACL(ACL acl, ConfigValues config, boolean isPartialChange, Vector newACEs) {
        // A partial change walks only the supplied new entries; otherwise every entry of the ACL
        // is written.
        Iterator aces = null;
        if (isPartialChange) {
            aces = newACEs.iterator();
        } else {
            aces = acl.getAces().iterator();
        }
        if (ACLUtils.isNumberedACL(acl.getStrNameOrNumber())) {
            // The ACL remark and the category remark are written only for a full write, so
            // appending entries never repeats them; the category remark is always emitted on a
            // full write, even when the user remark is empty.
            if (!isPartialChange) {
                String strRemark = acl.getStrRemark();
                if (strRemark != null && strRemark.length() != 0) {
                    CmdValues remark = new CmdValues("access-list");
                    remark.addValue("ACLNumber", acl.getStrNameOrNumber());
                    remark.addValue("remark", "remark");
                    remark.addValue("Remark", strRemark);
                    config.addCmdValues(remark);
                }
                CmdValues remark = new CmdValues("access-list");
                remark.addValue("ACLNumber", acl.getStrNameOrNumber());
                remark.addValue("remark", "remark");
                remark.addValue("Remark", "CCP_ACL Category=" + acl.getCategories());
                config.addCmdValues(remark);
            }
            // Numbered entries are flat commands added straight to config, each carrying the ACL
            // number.
            while (aces.hasNext()) {
                generateACEDelta((StandardACE) aces.next(), config);
            }
        } else {
            CmdValues aclCmdValue = new CmdValues("ip");
            aclCmdValue.addValue("ACLName", acl.getStrNameOrNumber());
            if (acl.getAclType() == 0) {
                aclCmdValue.addValue("standard", "standard");
            } else {
                aclCmdValue.addValue("extended", "extended");
            }
            aclCmdValue.addValue("access-list", "access-list");
            // Sub-commands of the named ACL mode command go into subValues, which is attached
            // before any entry is added so later additions land inside the mode.
            ConfigValues subValues = new ConfigValues();
            aclCmdValue.setModeCmdsValues(subValues);
            if (!isPartialChange) {
                String strRemark = acl.getStrRemark();
                if (strRemark != null && strRemark.length() != 0) {
                    CmdValues remark = new CmdValues("remark");
                    remark.addValue("Remark", strRemark);
                    subValues.addCmdValues(remark);
                }
                CmdValues remark = new CmdValues("remark");
                remark.addValue("Remark", "CCP_ACL Category=" + acl.getCategories());
                subValues.addCmdValues(remark);
            }
            // Only entry commands are counted; remarks do not add to aceCount.
            int aceCount = 0;
            while (aces.hasNext()) {
                generateACEDelta((StandardACE) aces.next(), subValues);
                aceCount++;
                // Split long named ACLs into several mode commands
                if (aceCount == MAX_CLI / 2 && aces.hasNext()) {
                    config.addCmdValues(aclCmdValue);
                    aclCmdValue = new CmdValues("ip");
                    aclCmdValue.addValue("ACLName", acl.getStrNameOrNumber());
                    if (acl.getAclType() == 0) {
                        aclCmdValue.addValue("standard", "standard");
                    } else {
                        aclCmdValue.addValue("extended", "extended");
                    }
                    aclCmdValue.addValue("access-list", "access-list");
                    subValues = new ConfigValues();
                    aclCmdValue.setModeCmdsValues(subValues);
                    aceCount = 0;
                }
            }
            // The last block, or the only one, is added here; earlier blocks were added when they
            // filled.
            config.addCmdValues(aclCmdValue);
        }
    }

    /**
     * Generates the CLI command for creating an ACL with all its ACE elements.
     */
    private void generateAddACL(ACL acl, ConfigValues config) {
        // Full write: all entries plus the ACL and category remarks.
        generateAddACL(acl, config, false, null);
    }

    /**
     * Generates the CLI command for adding the given new ACE elements, or the whole ACL when none are given.
     */
    private void generateAddACL(ACL acl, Vector newACEs, ConfigValues config) {
        // A null or empty list falls back to a full write rather than writing nothing.
        if (newACEs != null && newACEs.size() > 0) {
            generateAddACL(acl, config, true, newACEs);
        } else
            generateAddACL(acl, config, false, null);
    }

    /**
     * Returns an access-list command for a numbered ACL, or null for a named ACL.
     */
    private CmdValues getNewCmd(ACL acl) {
        // Named entries use a bare keyword as the command instead, so callers only call this after
        // checking the ACL is numbered.
        if (!ACLUtils.isNumberedACL(acl.getStrNameOrNumber())) {
            return null;
        }
        CmdValues newCMD = new CmdValues("access-list");
        newCMD.addValue("ACLNumber", acl.getStrNameOrNumber());
        return newCMD;
    }

    /**
     * Generates the CLI command for an ACE element, preceded by its remark if any
     */
    private void generateACEDelta(StandardACE ace, ConfigValues config) {
        CmdValues cmdVal = null;
        String strRemark = ace.getStrRemark();
        ACL parent = ace.getParent();
        // An entry's own remark goes directly before it: as access-list <number> remark for
        // numbered ACLs, or as a remark sub-command inside a named ACL's mode.
        if (strRemark != null && strRemark.length() != 0) {
            if (ACLUtils.isNumberedACL(parent.getStrNameOrNumber())) {
                cmdVal = getNewCmd(parent);
                cmdVal.addValue("remark", "remark");
            } else {
                cmdVal = new CmdValues("remark");
            }
            cmdVal.addValue("Remark", strRemark);
        }
        if (cmdVal != null) {
            config.addCmdValues(cmdVal);
        }
        cmdVal = generateAceCmd(ace);
        config.addCmdValues(cmdVal);
    }

    /**
     * This method distinguishes between different types of ACE elements
     */
    private CmdValues generateAceCmd(StandardACE ace) {
        // The type code picks both the builder and the cast: 0 standard, 1 extended, 2 UDP, 3 TCP,
        // 4 ICMP, 5 IGMP, 6 dynamic, 7 evaluate; any other code yields null.
        if (ace.getAceType() == 0) {
            return generateStandardACE(ace);
        } else if (ace.getAceType() == 1) {
            return generateExtendedACE((ExtendedACE) ace);
        } else if (ace.getAceType() == 2) {
            return generateExtUdpACE((ExtUdpACE) ace);
        } else if (ace.getAceType() == 3) {
            return generateExtTcpACE((ExtTcpACE) ace);
        } else if (ace.getAceType() == 5) {
            return generateExtIgmpACE((ExtIgmpACE) ace);
        } else if (ace.getAceType() == 4) {
            return generateExtIcmpACE((ExtIcmpACE) ace);
        } else if (ace.getAceType() == 6) {
            return generateDynamicACE((DynamicACE) ace);
        } else if (ace.getAceType() == 7) {
            return generateEvaluateACE((EvaluateACE) ace);
        }
        return null;
    }

    /**
     * Generates the CLI command to create/update a Standard ACE
     */
    private CmdValues generateStandardACE(StandardACE ace) {
        CmdValues cmdVal = null;
        ACL parent = ace.getParent();
        // For named ACLs permit or deny is the command itself; for numbered ACLs the command is
        // access-list with the number, and the action becomes a value.
        if (!ACLUtils.isNumberedACL(parent.getStrNameOrNumber())) {
            if (!ace.isBGrant()) {
                cmdVal = new CmdValues("deny");
            } else {
                cmdVal = new CmdValues("permit");
            }
        } else {
            cmdVal = getNewCmd(parent);
            if (!ace.isBGrant()) {
                cmdVal.addValue("ACLAction", "deny");
            } else {
                cmdVal.addValue("ACLAction", "permit");
            }
        }
        // Host entries prefer the host value and use the address string only when the host is
        // null; otherwise the source is any, or an address with its wildcard mask.
        if (ace.getSourceAddress().isBHost()) {
            String host;
            if ((host = ace.getSourceAddress().getHost()) == null) {
                host = ace.getSourceAddress().getStrAddress();
            }
            cmdVal.addValue("SOURCE-HOST", "host");
            cmdVal.addValue("SOURCE-HOST-ADD", host);
        } else if (ace.getSourceAddress().isBAny()) {
            cmdVal.addValue("SOURCE-ANY", "any");
        } else {
            cmdVal.addValue("SOURCE-ADDRESS", ace.getSourceAddress().getStrAddress());
            cmdVal.addValue("SOURCE-WILDCARD", ace.getSourceAddress().getStrWildCardMask());
        }
        if (ace.isBLog()) {
            cmdVal.addValue("log", "log");
        }
        return cmdVal;
    }

    /**
     * Generates the CLI command to create/update an extended ACE
     */
    private CmdValues generateExtendedACE(ExtendedACE ace) {
        // Starts from the standard command, so action, source and log are already present before
        // the protocol and destination are added.
        CmdValues cmdVal = generateStandardACE(ace);
        String protocol = ace.getStrProtocol();
        // Only a non-empty string that ACEProtocols recognises as a protocol name is written as
        // ACLProtocol; anything else, including null or empty, goes into ACLProtocolNum.
        if (protocol != null && protocol.length() != 0 && ACEProtocols.isProtocolName(protocol)) {
            cmdVal.addValue("ACLProtocol", protocol);
        } else {
            cmdVal.addValue("ACLProtocolNum", protocol);
        }
        // Same host, any or address-with-wildcard choice as for the source, applied to the
        // destination.
        if (ace.getDestAddress().isBHost()) {
            String host;
            if ((host = ace.getDestAddress().getHost()) == null) {
                host = ace.getDestAddress().getStrAddress();
            }
            cmdVal.addValue("DEST-HOST", "host");
            cmdVal.addValue("DEST-HOST-ADD", host);
        } else if (ace.getDestAddress().isBAny()) {
            cmdVal.addValue("DEST-ANY", "any");
        } else {
            cmdVal.addValue("DEST-ADDRESS", ace.getDestAddress().getStrAddress());
            cmdVal.addValue("DEST-WILDCARD", ace.getDestAddress().getStrWildCardMask());
        }
        // Each optional field below is written only when set: strings when non-null and non-empty,
        // flags when true.
        String dscp = ace.getStrDscp();
        if (dscp != null && dscp.length() != 0) {
            cmdVal.addValue("dscp", "dscp");
            cmdVal.addValue("DSCP-VALUE", dscp);
        }
        String precedence = ace.getStrPrecedence();
        if (precedence != null && precedence.length() != 0) {
            cmdVal.addValue("precedence", "precedence");
            cmdVal.addValue("PRECEDENCE-VALUE", precedence);
        }
        String tos = ace.getStrTOS();
        if (tos != null && tos.length() != 0) {
            cmdVal.addValue("tos", "tos");
            cmdVal.addValue("TOS-VALUE", tos);
        }
        if (ace.isBFragments()) {
            cmdVal.addValue("fragments", "fragments");
        }
        if (ace.isBLogInput()) {
            cmdVal.addValue("log-input", "log-input");
        }
        String timeRange = ace.getStrTimeRange();
        if (timeRange != null && timeRange.length() != 0) {
            cmdVal.addValue("time-range", "time-range");
            cmdVal.addValue("TIME-RANGE-VALUE", timeRange);
        }
        String reflectACLName = ace.getStrReflectACLName();
        if (reflectACLName != null && reflectACLName.length() != 0) {
            cmdVal.addValue("reflect", "reflect");
            cmdVal.addValue("REFLECT-ACL-NAME", reflectACLName);
        }
        return cmdVal;
    }

    /**
     * Generates CLI command to create/update a UDP ACE
     */
    private CmdValues generateExtUdpACE(ExtUdpACE ace) {
        // A port of -1 means no port is written for that side. For example operator range with
        // port 1000 and upper port 2000 gives SOURCE-OPERATOR range, SOURCE-PORT 1000 and
        // SOURCE-PORT-HIGH 2000; the upper port is read only for range.
        CmdValues cmdVal = generateExtendedACE(ace);
        if (ace.getSourcePort().getPort() != -1) {
            cmdVal.addValue("SOURCE-OPERATOR", ace.getSourcePort().getStrOperator());
            cmdVal.addValue("SOURCE-PORT", String.valueOf(ace.getSourcePort().getPort()));
            if (ace.getSourcePort().getStrOperator().equals("range")) {
                cmdVal.addValue("SOURCE-PORT-HIGH", String.valueOf(ace.getSourcePort().getUpperPort()));
            }
        }
        if (ace.getDestPort().getPort() != -1) {
            cmdVal.addValue("DEST-OPERATOR", ace.getDestPort().getStrOperator());
            cmdVal.addValue("DEST-PORT", String.valueOf(ace.getDestPort().getPort()));
            if (ace.getDestPort().getStrOperator().equals("range")) {
                cmdVal.addValue("DEST-PORT-HIGH", String.valueOf(ace.getDestPort().getUpperPort()));
            }
        }
        return cmdVal;
    }

    /**
     * Generates CLI Command for TCP ACE
     */
    private CmdValues generateExtTcpACE(ExtTcpACE ace) {
        // TCP entries reuse the whole UDP chain, ports included, then add one keyword per TCP flag
        // that is set.
        CmdValues cmdVal = generateExtUdpACE(ace);
        if (ace.isBACK()) {
            cmdVal.addValue("ack", "ack");
        }
        if (ace.isBEstablished()) {
            cmdVal.addValue("established", "established");
        }
        if (ace.isBFIN()) {
            cmdVal.addValue("fin", "fin");
        }
        if (ace.isBPSH()) {
            cmdVal.addValue("psh", "psh");
        }
        if (ace.isBRST()) {
            cmdVal.addValue("rst", "rst");
        }
        if (ace.isBSYN()) {
            cmdVal.addValue("syn", "syn");
        }
        if (ace.isBURG()) {
            cmdVal.addValue("urg", "urg");
        }
        return cmdVal;
    }

    /**
     * Generates CLI Command for ICMP ACE
     */
    private CmdValues generateExtIcmpACE(ExtIcmpACE ace) {
        CmdValues cmdVal = generateExtendedACE(ace);
        // A numeric ICMP type takes priority over a message name; the code is written only
        // together with a type, and the message only when the type is -1 and the message is
        // non-empty.
        if (ace.getIcmpType() != -1) {
            cmdVal.addValue("ICMP-TYPE", String.valueOf(ace.getIcmpType()));
            if (ace.getIcmpCode() != -1) {
                cmdVal.addValue("ICMP-CODE", String.valueOf(ace.getIcmpCode()));
            }
        } else {
            if (ace.getStrIcmpMessage() != null && ace.getStrIcmpMessage().length() != 0) {
                cmdVal.addValue("ICMP-MESSAGE", ace.getStrIcmpMessage());
            }
        }
        return cmdVal;
    }

    /**
     * Generates CLI command for IGMP ACE
     */
    private CmdValues generateExtIgmpACE(ExtIgmpACE ace) {
        CmdValues cmdVal = generateExtendedACE(ace);
        // A numeric IGMP type takes priority; the message name is used only when the type is -1
        // and the message is non-empty.
        if (ace.getIgmpType() != -1) {
            cmdVal.addValue("IGMP-TYPE", String.valueOf(ace.getIgmpType()));
        } else {
            if (ace.getStrIgmpMessage() != null && ace.getStrIgmpMessage().length() != 0) {
                cmdVal.addValue("IGMP-MESSAGE", ace.getStrIgmpMessage());
            }
        }
        return cmdVal;
    }

    /**
     * Writes only what the standard builder produces: action, source and log.
     */
    private CmdValues generateDynamicACE(DynamicACE ace) {
        CmdValues cmdVal = generateStandardACE(ace);

        return cmdVal;
    }

    /**
     * Adds the reflect name to the standard command when one is set; no protocol or destination is
     * written for this type.
     */
    private CmdValues generateEvaluateACE(EvaluateACE ace) {
        CmdValues cmdVal = generateStandardACE(ace);
        if (ace.getStrReflectACLName() != null && ace.getStrReflectACLName().length() != 0) {
            cmdVal.addValue("reflect", "reflect");
            cmdVal.addValue("REFLECT-ACL-NAME", ace.getStrReflectACLName());
        }
        return cmdVal;
    }
}
