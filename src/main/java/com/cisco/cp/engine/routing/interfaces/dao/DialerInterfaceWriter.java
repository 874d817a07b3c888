/*
 * Turns a create, delete or update command on a dialer interface into one device configlet of CLI
 * lines, including the interface's sub-interfaces. generateConfiguration fetches a CLI builder for
 * the device into a field, then dispatches to create, delete or update. Each of those fills a
 * ConfigValues tree: an interface command whose mode holds sub-commands, followed by separate
 * interface blocks for sub-interfaces. The populate and generate helpers each build one CmdValues,
 * setting its action: action 2 gives the negative form and marks removal. buildCli then renders
 * the tree with the stored builder.
 */
package com.cisco.cp.engine.routing.interfaces.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerDialerConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerInterface;
import com.cisco.cp.engine.routing.interfaces.datamodel.DialerStringConfig;
import com.cisco.cp.engine.routing.interfaces.datamodel.IfIPAddress;
import com.cisco.cp.engine.routing.interfaces.datamodel.InterfaceBase;
import com.cisco.cp.engine.routing.interfaces.datamodel.SubInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.dmchangeset.CollectionChangeset;
import com.cisco.cp.frwk.common.dmchangeset.SimpleChangeset;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class DialerInterfaceWriter implements DeviceWriter {
    /**
     * Set at the start of every generateConfiguration call and read by buildCli, so the create,
     * delete and update paths only work after generateConfiguration has stored a builder for the
     * same device. Concurrent calls on one instance would overwrite each other's builder.
     */
    private CliBuilder _cliBuilder;

    public DialerInterfaceWriter(){
    }
    /**
     * Returns a one-element array whose entry comes from the operation-specific method. Any
     * operation other than CREATE, DELETE or UPDATE throws a DataAccessException carrying the
     * localized unhandled-operation message.
     */
    public DeviceConfiglet[] generateConfiguration(Command command)
        throws DataAccessException {
        DialerInterface intf = (DialerInterface) command.getManagedResource();
        CPNetworkEntity device = intf.getDevice();
        // Get the cli builder
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        DeviceConfiglet[] config = new DeviceConfiglet[1];

        switch (command.getOperationType()) {
            case CREATE:
                config[0] = create(intf, device);
                break;

            case DELETE:
                config[0] = delete(intf, device);
                break;

            case UPDATE:
                config[0] = update(intf, device);
                break;

            default:
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "unhandleddaooperation",
                        null);
                throw new DataAccessException(errorMessage);
        }

        // The engine flag is raised only when at least one CLI line was produced. An update whose
        // changes map to no commands leaves it untouched.
        if ((config[0] != null) && (config[0].getCommands() != null) &&
                (config[0].getCommands().length > 0)) {
            CPEngineUtil.setConfigForSDMExists(true);
        }

        return config;
    }

    /**
     * Builds one interface block for the parent, then one block per sub-interface. The
     * encapsulation command is added first, then the authentication, IPCP, NAT, IP address, CDP,
     * crypto and dialer commands. Every sub-command is attached to subCfg, which is already linked
     * as the interface command's mode configuration, so later additions appear under the
     * interface.
     */
    private DeviceConfiglet create(DialerInterface intf, CPNetworkEntity device)
        throws DataAccessException {
        ConfigValues configValues = new ConfigValues();

        // Interface command without any subcommands
        CmdValues cmd = InterfaceWriterUtil.generateInterfaceCmd(intf.getIfID());
        cmd.setAction(1);

        // config values to store its mode commands
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);

        CmdValues subCmd = null;
        // populateEncapsulationCmd never returns null: a missing encapsulation type yields its
        // negative form.
        subCmd = populateEncapsulationCmd(intf);
        subCfg.addCmdValues(subCmd);

        // CHAP commands are not generated for slip encapsulation
        if (intf.getEncapsulationType() != null) {
            if (!intf.getEncapsulationType().equals("slip")) {                                                   
                if (null != intf.getPppChapHostname()) {
                    subCmd = populateChapHostnameCmd(intf);
                    subCfg.addCmdValues(subCmd);
                }
                if (null != intf.getPppChapPassword()) {
                    subCmd = populateChapPwdCmd(intf);
                    subCfg.addCmdValues(subCmd);
                }
            }
            if (null != intf.getPapUserName()) {
                subCmd = populatePppPapCmd(intf);
                subCfg.addCmdValues(subCmd);
            }

            if (null != intf.getIpcpDnsOption() && !intf.getEncapsulationType().equals("slip")) {                
                subCmd = populateIpcpDnsCmd(intf, 1);
                subCfg.addCmdValues(subCmd);
            }
        }

        // The NAT, IP address, CDP and crypto commands are shared with sub-interfaces, so they
        // live in generateAddDelta.
        generateAddDelta(intf, subCfg);

        // dialer commands
        DialerDialerConfig dialer = intf.getDialerConfig();
        populateDialerCommands(dialer, subCfg);

        // The interface line is added only if it carries at least one mode command, so an empty
        // block yields no bare "interface" line.
        if (!subCfg.isEmpty()) {
            configValues.addCmdValues(cmd);
        }

        // We need to generate commands for sub interfaces
        // in a separate delta
        if (intf.getSubInterfaces() != null) {
            // Sub-interface blocks come after the parent block in configValues, so the parent is
            // configured first. Each block is kept only if generateAddDelta put something into it.
            for (Object obj : intf.getSubInterfaces()) {
                SubInterface sIntf = (SubInterface) obj;

                CmdValues subInterfaceCmd = InterfaceWriterUtil.generateInterfaceCmd(sIntf.getIfID());
                subInterfaceCmd.setAction(1);

                ConfigValues subInterfaceSubConfig = new ConfigValues();
                subInterfaceCmd.setModeCmdsValues(subInterfaceSubConfig);

                generateAddDelta(sIntf, subInterfaceSubConfig);

                if (!subInterfaceSubConfig.isEmpty()) {
                    configValues.addCmdValues(subInterfaceCmd);
                }
            }
        }

        String[] commands = null;

        // A CLI builder failure is wrapped in a CommandGenerationException whose message names the
        // dialer interface and the configuration step.
        try {
            commands = buildCli(configValues);
        }
        catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] { "Dialer interface", "configuration" });
            throw new CommandGenerationException(errorMessage, ce);
        }

        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Adds, with action 1, the commands that a new interface of either kind needs. NAT is skipped
     * when the direction is 0. IP address commands come from IfIPAddressUtil. CDP is emitted only
     * in negative form, when disabled. Crypto is applied only for a non-empty crypto map name.
     */
    private void generateAddDelta(InterfaceBase intf, ConfigValues subCfg) {
        CmdValues subCmd = null;

        // Populate nat commands
        int natDir = intf.getNat();

        if (0 != natDir) {
            subCmd = populateIpNatCmd(natDir,
                    1);
            subCfg.addCmdValues(subCmd);
        }

        // generate ip address commands
        IfIPAddress ipAddress = intf.getIpAddress();
        
        if( ipAddress!=null ){
            // The vector's elements are cast to CmdValues one by one. A null or empty vector adds
            // nothing.
            Vector addrCmds = IfIPAddressUtil.generateIPAddress(
                    intf.getIpAddress(), 1);
            if((null != addrCmds) && (addrCmds.size() > 0)) {
                for (int i=0;i<addrCmds.size();i++) {
                    subCfg.addCmdValues((CmdValues)addrCmds.elementAt(i));
                }
            }
        }
        
        // Since we populate negative commands, we compare with !isCdp
        if (! intf.isCdp()) {
            subCmd = populateCdpCmd(2);
            subCfg.addCmdValues(subCmd);
        }

        if (intf.getCryptoMap() != null &&
            intf.getCryptoMap().length() > 0) {
            InterfaceWriterUtil.generateCrypto(intf.getCryptoMap(),
                subCfg,
                1);            
        }
    }

    /**
     * Emits the dialer commands for a complete dialer configuration; a null configuration adds
     * nothing. Pool (with optional persistent) and in-band are the two cases that count as
     * configured, and only then are dialer strings written. For example, pool 0 with in-band off
     * yields no string commands, even if strings exist. The dialer-group command is independent of
     * both.
     */
    private void populateDialerCommands(DialerDialerConfig dialer, ConfigValues subCfg) {
        if (dialer == null) {
            return;
        }

        boolean isDialerConfigured = false;
        CmdValues subCmd = null;

        if (dialer.getPoolNumber() != 0) {
            isDialerConfigured = true;
            subCmd = populateDialerPoolCmd(dialer,
                    3);
            subCfg.addCmdValues(subCmd);

            // Persistent is only considered under a non-zero pool number, and here only the
            // positive form is emitted.
            if (dialer.isIsPersistent()) {
                subCmd = populateDialerPersistentCmd(dialer,
                        1);
                subCfg.addCmdValues(subCmd);
            }
        }

        // In-band emits the in-band command and also enables emitting the dialer
        // strings below.
        if (dialer.isInBandConfig()) {
            isDialerConfigured = true;
            subCmd = populateDialerInBandCmd(dialer,
                    3);
            subCfg.addCmdValues(subCmd);
        }

        if (isDialerConfigured) {
            // The set is iterated in its own order, so the order of the dialer string commands
            // follows the set's iteration order. Each element is cast to DialerStringConfig.
            Set dialerStrSet = dialer.getDialerStrConfig();

            if ((dialerStrSet != null) && (dialerStrSet.size() > 0)) {
                Iterator it = dialerStrSet.iterator();

                while (it.hasNext()) {
                    DialerStringConfig dialerStrCfg = (DialerStringConfig) it.next();
                    subCmd = populateDialerStringCmd(dialerStrCfg,
                            3);
                    subCfg.addCmdValues(subCmd);
                }
            }
        }

        // Added whenever a group is set, even if neither pool nor in-band was configured.
        if (dialer.getDialerGroup() != null) {
            subCmd = populateDialerGroupCmd(dialer);
            subCfg.addCmdValues(subCmd);
        }
    }

    /**
     * Sub-interfaces are removed before the parent, since all of them live under it. Every
     * interface goes through generateDeleteDelta, so each gets its own shutdown and removal lines.
     */
    private DeviceConfiglet delete(DialerInterface intf, CPNetworkEntity device)
        throws DataAccessException {
        ConfigValues values = new ConfigValues();

        // delete sub interfaces in a separate delta
        if (intf.getSubInterfaces() != null) {
            for (Object obj : intf.getSubInterfaces()) {
                generateDeleteDelta((InterfaceBase) obj, values);
            }
        }

        generateDeleteDelta(intf, values);

        String[] commands = null;

        try {
            commands = buildCli(values);
        }
        catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] { "Dialer interface", "deletion" });
            throw new CommandGenerationException(errorMessage, ce);
        }

        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Appends up to two blocks for one interface. If the interface is not already shut down, it
     * first gets an interface block holding a shutdown command. Then an action-2 interface command
     * follows, which removes the interface.
     */
    private void generateDeleteDelta(InterfaceBase intf, ConfigValues values) {
        CmdValues firstCmd = InterfaceWriterUtil.generateInterfaceCmd(intf.getIfID());

        // config values to store its mode commands
        ConfigValues firstCfg = new ConfigValues();

        // check for shutdown
        if (! intf.isShutdown()) {
            CmdValues subcmd = InterfaceCmdUtil.generateShutCmd(true);
            firstCfg.addCmdValues(subcmd);
        }

        // The mode configuration and action are attached only when a shutdown command exists, so
        // an interface that is already shut down gets only the removal line.
        if (!firstCfg.isEmpty()) {
            firstCmd.setModeCmdsValues(firstCfg);
            firstCmd.setAction(1);
            values.addCmdValues(firstCmd);
        }

        // no interface <ifname>. Use a new CmdValues object
        CmdValues secondCmd = InterfaceWriterUtil.generateInterfaceCmd(intf.getIfID());
        secondCmd.setAction(2);
        values.addCmdValues(secondCmd);
    }

    /**
     * Walks the interface's changeset once, turning each changed attribute into mode commands
     * under the parent interface block. Sub-interface changes are collected and handled after the
     * parent block, so parent edits come first. Dialer configuration changes are handled either as
     * a whole, on add, delete or update, or field by field in processDialerChange.
     */
    private DeviceConfiglet update(DialerInterface intf, CPNetworkEntity device)
        throws DataAccessException {
        ConfigValues configValues = new ConfigValues();

        // interface command template - attached to mode specific
        // commands later
        CmdValues cmd = InterfaceWriterUtil.generateInterfaceCmd(intf.getIfID());
        cmd.setAction(1);

        // config values to store its mode commands
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);

        CmdValues subCmd = null;
        Changeset[] changes = null;

        try {
            changes = ChangesetUtil.getChangeset(intf);
        }
        catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfaileddueto",
                    new Object[] { "Dialer interface", "updation", e.getMessage() });
            // The changeset error text is appended to the localized message, which already
            // receives it as a format argument.
            throw new CommandGenerationException((errorMessage +
                e.getMessage()), e);
        }

        List<CollectionChangeset> subIfChanges = new ArrayList<CollectionChangeset>();

        // check if dialer changes are already processed
        boolean isDialerProcessed = false;
        // These flags ensure one CHAP password command and one PAP command per update, however
        // many of the related attributes changed. Each command is rebuilt from the interface's
        // current values, so a single command covers every changed field.
        boolean isChapPwdConfigured = false;
        boolean isPapConfigured = false;

        for (Changeset change : changes) {
            subCmd = null;

            // This check is not part of the else-if chain below, so a sub-interface change still
            // runs through the remaining comparisons.
            if (change.getAttrId() == DialerInterface.ATTRIBUTE.SUBINTERFACES.ordinal()) {
                // we process the sub interface changes later
                // since parent interface needs to be
                // modified first
                subIfChanges.add((CollectionChangeset) change);
            }

            // Only the first matching branch runs for a change. Most branches set subCmd, which is
            // appended after the chain; the crypto, IP address, dialer and WCCP branches write
            // into subCfg directly.
            if (DialerInterface.ATTRIBUTE.ENCAPSULATIONTYPE.ordinal() == change.getAttrId()) { 
              subCmd = populateEncapsulationCmd(intf);
            }
            else if (DialerInterface.ATTRIBUTE.IPCPDNSOPTION.ordinal() == change.getAttrId()) {
              // A cleared DNS option produces the negative "ppp ipcp dns" without an option value;
              // a set one uses action 3 with the current option.
              if (intf.getIpcpDnsOption() != null) {
                subCmd = populateIpcpDnsCmd(intf, 3);
              } else {
                subCmd = populateIpcpDnsCmd(intf, 2);
              }
            }
            else if ((intf.getEncapsulationType() != null) && (DialerInterface.ATTRIBUTE.PPPCHAPHOSTNAME.ordinal() == change.getAttrId())) { 
              if (!intf.getEncapsulationType().equals("slip")) { 
                subCmd = populateChapHostnameCmd(intf);
              }
            } else if ((intf.getEncapsulationType() != null) && ((DialerInterface.ATTRIBUTE.PPPCHAPPASSWORD.ordinal() == change.getAttrId())
                                                             ||(DialerInterface.ATTRIBUTE.PPPCHAPENCRYPTIONTYPE.ordinal() == change.getAttrId()))) { 
              if (!isChapPwdConfigured){
                  if (!intf.getEncapsulationType().equals("slip")) { 
                    subCmd = populateChapPwdCmd(intf);
                    isChapPwdConfigured = true;
                }
            } 
            } else if ((intf.getEncapsulationType() != null) && ((DialerInterface.ATTRIBUTE.PAPUSERNAME.ordinal() == change.getAttrId())
                                                             ||(DialerInterface.ATTRIBUTE.PAPPASSWORD.ordinal() == change.getAttrId())
                                                             ||(DialerInterface.ATTRIBUTE.PAPENCRYPTIONTYPE.ordinal() == change.getAttrId()))) { 
              if (!isPapConfigured) {                 
                  subCmd = populatePppPapCmd(intf);
                  isPapConfigured = true;
                }
            } else if (DialerInterface.ATTRIBUTE.NAT.ordinal() == change.getAttrId()) {
                int natDir = intf.getNat();

                // if nat is removed, delete the old direction, else add the new one
                if (0 == natDir) {
                    SimpleChangeset simpleChange = (SimpleChangeset) change;
                    natDir = ((Integer) simpleChange.getOldValue()).intValue();

                    subCmd = populateIpNatCmd(natDir,
                            2);
                }
                else {
                    subCmd = populateIpNatCmd(natDir,
                            1);
                }
            }
            else if (DialerInterface.ATTRIBUTE.CDP.ordinal() == change.getAttrId()) {
                if (intf.isCdp()) {
                    subCmd = populateCdpCmd(1);
                }
                else {
                    subCmd = populateCdpCmd(2);
                }
            } else if (DialerInterface.ATTRIBUTE.CRYPTOMAP.ordinal() == change.getAttrId()) {                
                String oldCmap = (String) change.getOldValue();
                String newCmap = (String) change.getNewValue();

                if (newCmap != null &&
                    newCmap.length() > 0) {                    
                    InterfaceWriterUtil.generateCrypto(newCmap,
                    subCfg,
                    1);    
                    
                } else if (oldCmap != null &&
                           oldCmap.length() > 0) {                    
                    InterfaceWriterUtil.generateCrypto(oldCmap,
                    subCfg,
                    2);                                            
                }
            }
            else if (DialerInterface.ATTRIBUTE.IPADDRESS.ordinal() == change.getAttrId()) {
                // IfIPAddressUtil receives the new value first and the old value second. Its
                // returned commands go straight into subCfg.
                Vector addrCmds = IfIPAddressUtil.generateModifyIPAddress((IfIPAddress) change.getNewValue(),
                                                             (IfIPAddress) change.getOldValue());
                if((null != addrCmds) && (addrCmds.size() > 0)) {
                    for (int i=0;i<addrCmds.size();i++) {
                        subCfg.addCmdValues((CmdValues)addrCmds.elementAt(i));
                    }
                }                
            }
            else if( DialerInterface.ATTRIBUTE.SHUTDOWN.ordinal() == change.getAttrId()) {
              // The current shutdown flag is passed directly, so the command reflects the
              // interface's present state.
              subCmd = InterfaceCmdUtil.generateShutCmd(intf.isShutdown());
            }
            else if (DialerInterface.ATTRIBUTE.DIALERCONFIG.ordinal() == change.getAttrId()) {
                // Marks the dialer configuration as handled here, so the field-level pass after
                // the loop is skipped and no duplicate dialer commands are generated.
                isDialerProcessed = true;

                CollectionChangeset collectionChange = (CollectionChangeset) change;

                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    DialerDialerConfig dConfig = (DialerDialerConfig) collectionChange.getOldValue();

                    // On deletion, the old configuration is consulted: a non-zero pool number
                    // removes the pool command, otherwise in-band is removed if it was set.
                    // Strings and group get no explicit removal here.
                    if (dConfig.getPoolNumber() != 0) {
                        subCmd = populateDialerPoolCmd(dConfig,
                                2);
                    }
                    else if (dConfig.isInBandConfig()) {
                        subCmd = populateDialerInBandCmd(dConfig,
                                2);
                    }
                }
                else if (collectionChange.getOperation() == CollectionChangeset.OPERATION.ADD) {
                    populateDialerCommands(intf.getDialerConfig(), subCfg);
                }
                else if (collectionChange.getOperation() == CollectionChangeset.OPERATION.UPDATE) {
                    processDialerChange(intf.getDialerConfig(), subCfg);
                }
            }
            // WCCP related
            else if (change.getAttrId() == DialerInterface.ATTRIBUTE.WCCPREDIRECT61IN.ordinal()) {
                    // All WCCP branches pass action 1. The generator itself switches to the
                    // negative form when the current value is 0, so both enabling and disabling
                    // are covered.
                    generateWccpRedirect61In(intf.getWccpRedirect61In(), subCfg, 1);
            } else if (change.getAttrId() == DialerInterface.ATTRIBUTE.WCCPREDIRECT61OUT.ordinal()) {
                    generateWccpRedirect61Out(intf.getWccpRedirect61Out(), subCfg, 1);
            } else if (change.getAttrId() == DialerInterface.ATTRIBUTE.WCCPREDIRECT62IN.ordinal()) {
                    generateWccpRedirect62In(intf.getWccpRedirect62In(), subCfg, 1);
            } else if (change.getAttrId() == DialerInterface.ATTRIBUTE.WCCPREDIRECT62OUT.ordinal()) {
                    generateWccpRedirect62Out(intf.getWccpRedirect62Out(), subCfg, 1);
            } else if (change.getAttrId() == DialerInterface.ATTRIBUTE.WCCPREDIRECTON.ordinal()) {
                // When the setting is cleared to 0, the old value from the changeset supplies the
                // direction for the negative command. Passing 0 would leave it without a
                // direction.
                if (intf.getWccpRedirectOn() == 0) {
                    generateWccpRedirectOn(((Integer)change.getOldValue()), subCfg, 2);
                } else {
                    generateWccpRedirectOn(intf.getWccpRedirectOn(), subCfg, 1);
                }
            } 
            if (null != subCmd) {
                subCfg.addCmdValues(subCmd);
            }
        }

        // If the dialer config was not changed as a whole,
        // process the changes inside it.
        if (! isDialerProcessed) {
            // Reached when the dialer configuration object was not replaced as a whole.
            // processDialerChange then returns at once for a null configuration.
            processDialerChange(intf.getDialerConfig(), subCfg);
        }

        // The parent interface line is emitted only if some change produced a mode command.
        if (!subCfg.isEmpty()) {
            configValues.addCmdValues(cmd);
        }

        // We need to generate commands for sub interfaces
        // in a separate delta
        for (CollectionChangeset change : subIfChanges) {
            // An added sub-interface gets the full add delta, a deleted one the full delete delta.
            // An updated one gets only the commands for its own changed attributes.
            if (change.getOperation() == CollectionChangeset.OPERATION.ADD) {
                SubInterface sIntf = (SubInterface) change.getNewValue();

                CmdValues subInterfaceCmd = InterfaceWriterUtil.generateInterfaceCmd(sIntf.getIfID());
                subInterfaceCmd.setAction(1);

                ConfigValues subInterfaceSubConfig = new ConfigValues();
                subInterfaceCmd.setModeCmdsValues(subInterfaceSubConfig);

                generateAddDelta(sIntf, subInterfaceSubConfig);

                if (!subInterfaceSubConfig.isEmpty()) {
                    configValues.addCmdValues(subInterfaceCmd);
                }
            }
            else if (change.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                generateDeleteDelta((SubInterface) change.getOldValue(),
                    configValues);
            }
            else if (change.getOperation() == CollectionChangeset.OPERATION.UPDATE) {
                generateModifyDelta((SubInterface) change.getNewValue(),
                    configValues);
            }
        }

        String[] commands = null;

        // Both the parent and the sub-interface commands are rendered together in one builder
        // call, in the order they were added.
        try {
            commands = buildCli(configValues);
        }
        catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfailed",
                    new Object[] { "Dialer interface", "updation" });
            throw new CommandGenerationException(errorMessage, ce);
        }

        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * Adds "ip wccp" mode 61 redirect in. It is positive only when the value is non-zero and the
     * requested action is not 2. For example, value 0 with action 1 produces the negative form, as
     * does any value with action 2.
     */
    private static void generateWccpRedirect61In(int wccpRedirect61In,
                                          ConfigValues values,
                                          int action) {
        CmdValues subcmd = new CmdValues("ip");
        subcmd.addValue("wccp", "wccp");
        subcmd.addValue("mode", "61");
        subcmd.addValue("redirect", "redirect");
        subcmd.addValue("direction", "in");
        if (wccpRedirect61In != 0 &&
            action != 2) {
            subcmd.setAction(1);
        } else {
            subcmd.setAction(2);
        }
        values.addCmdValues(subcmd);
    }

    /**
     * Same rule as the mode 61 inbound generator, for the outbound direction: positive only for a
     * non-zero value and an action other than 2.
     */
    private static void generateWccpRedirect61Out(int wccpRedirect61Out,
                                          ConfigValues values,
                                          int action) {
        CmdValues subcmd = new CmdValues("ip");
        subcmd.addValue("wccp", "wccp");
        subcmd.addValue("mode", "61");
        subcmd.addValue("redirect", "redirect");
        subcmd.addValue("direction", "out");
        if (wccpRedirect61Out != 0 &&
            action != 2) {
            subcmd.setAction(1);
        } else {
            subcmd.setAction(2);
        }
        values.addCmdValues(subcmd);
    }

    /**
     * Same rule as the mode 61 inbound generator, for mode 62 inbound.
     */
    private static void generateWccpRedirect62In(int wccpRedirect62In,
                                          ConfigValues values,
                                          int action) {
        CmdValues subcmd = new CmdValues("ip");
        subcmd.addValue("wccp", "wccp");
        subcmd.addValue("mode", "62");
        subcmd.addValue("redirect", "redirect");
        subcmd.addValue("direction", "in");
        if (wccpRedirect62In != 0 &&
            action != 2) {
            subcmd.setAction(1);
        } else {
            subcmd.setAction(2);
        }
        values.addCmdValues(subcmd);
    }

    /**
     * Same rule as the mode 61 inbound generator, for mode 62 outbound.
     */
    private static void generateWccpRedirect62Out(int wccpRedirect62Out,
                                          ConfigValues values,
                                          int action) {
        CmdValues subcmd = new CmdValues("ip");
        subcmd.addValue("wccp", "wccp");
        subcmd.addValue("mode", "62");
        subcmd.addValue("redirect", "redirect");
        subcmd.addValue("direction", "out");
        if (wccpRedirect62Out != 0 &&
            action != 2) {
            subcmd.setAction(1);
        } else {
            subcmd.setAction(2);
        }
        values.addCmdValues(subcmd);
    }

    /**
     * Adds "ip wccp redirect exclude" with a direction chosen from the value: 1 gives in, 2 gives
     * out. Any other value adds no direction. The positive form again requires a non-zero value
     * and an action other than 2.
     */
    private static void generateWccpRedirectOn(int wccpRedirectOn,
                                          ConfigValues values,
                                          int action) {
        CmdValues subcmd = new CmdValues("ip");
        subcmd.addValue("wccp", "wccp");
        subcmd.addValue("redirect", "redirect");
        subcmd.addValue("exclude", "exclude");
        if (wccpRedirectOn == 1) {
            subcmd.addValue("direction", "in");
        } else if (wccpRedirectOn == 2) {
            subcmd.addValue("direction", "out");
        }
        if (wccpRedirectOn != 0 &&
            action != 2) {
            subcmd.setAction(1);
        } else {
            subcmd.setAction(2);
        }
        values.addCmdValues(subcmd);
    }

    /**
     * Applies a sub-interface's own changeset and adds its interface block to values only when
     * some command resulted. Only NAT, CDP and IP address changes are turned into commands; every
     * other changed attribute is ignored. The attribute ids are compared against
     * DialerInterface.ATTRIBUTE ordinals.
     */
    private void generateModifyDelta(InterfaceBase intf, ConfigValues values)
        throws DataAccessException {
        // interface command template - attached to mode specific
        // commands later
        CmdValues cmd = InterfaceWriterUtil.generateInterfaceCmd(intf.getIfID());
        cmd.setAction(1);

        // config values to store its mode commands
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);

        CmdValues subCmd = null;
        Changeset[] changes = null;

        try {
            changes = ChangesetUtil.getChangeset(intf);
        }
        catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfaileddueto",
                    new Object[] {
                        "Dialer sub interface", "updation", e.getMessage()
                    });
            throw new CommandGenerationException((errorMessage +
                e.getMessage()), e);
        }

        for (Changeset change : changes) {
            subCmd = null;

            if (DialerInterface.ATTRIBUTE.NAT.ordinal() == change.getAttrId()) {
                int natDir = intf.getNat();

                // if nat is removed, delete the old direction, else add the new one
                if (0 == natDir) {
                    SimpleChangeset simpleChange = (SimpleChangeset) change;
                    natDir = ((Integer) simpleChange.getOldValue()).intValue();

                    subCmd = populateIpNatCmd(natDir,
                            2);
                }
                else {
                    subCmd = populateIpNatCmd(natDir,
                            1);
                }
            }
            else if (DialerInterface.ATTRIBUTE.CDP.ordinal() == change.getAttrId()) {
                if (intf.isCdp()) {
                    subCmd = populateCdpCmd(1);
                }
                else {
                    subCmd = populateCdpCmd(2);
                }
            }
             else if (DialerInterface.ATTRIBUTE.IPADDRESS.ordinal() == change.getAttrId()) {
                Vector addrCmds = IfIPAddressUtil.generateModifyIPAddress((IfIPAddress) change.getNewValue(),
                                                             (IfIPAddress) change.getOldValue());
                if(( null != addrCmds) && (addrCmds.size() > 0)) {
                    for (int i=0;i<addrCmds.size();i++) {
                        subCfg.addCmdValues((CmdValues)addrCmds.elementAt(i));
                    }
                }                
            }

            if (null != subCmd) {
                subCfg.addCmdValues(subCmd);
            }
        }

        if (!subCfg.isEmpty()) {
            values.addCmdValues(cmd);
        }
    }

    /**
     * Translates field-level changes inside an existing dialer configuration into dialer commands;
     * a null configuration adds nothing. Each command is built from the configuration's current
     * values, except removed dialer strings, which use their old value. A changeset failure is
     * wrapped in CommandGenerationException.
     */
    private void processDialerChange(DialerDialerConfig dialer, ConfigValues subCfg)
        throws DataAccessException {
        if (dialer == null) {
            return;
        }

        Changeset[] changes = null;

        try {
            changes = ChangesetUtil.getChangeset(dialer);
        }
        catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                    "DataAccess_ErrorMessages", "clicomgenfaileddueto",
                    new Object[] {
                        "Dialer interface", "updation", e.getMessage()
                    });
            throw new CommandGenerationException(errorMessage, e);
        }

        CmdValues subCmd = null;
        boolean isPersistentChanged = false;

        for (Changeset change : changes) {
            subCmd = null;

            if (DialerDialerConfig.ATTRIBUTE.DDRPARITY.ordinal() == change.getAttrId()) {
                // A parity change reissues the whole in-band command with the current parity,
                // using action 3.
                subCmd = populateDialerInBandCmd(dialer, 3);
            }
            else if (DialerDialerConfig.ATTRIBUTE.IDLETIMEOUT.ordinal() == change.getAttrId()) {
                subCmd = populateDialerIdleTimeOutCmd(dialer);
            }
            else if (DialerDialerConfig.ATTRIBUTE.DIALERSTRCONFIG.ordinal() == change.getAttrId()) {
                CollectionChangeset collectionChange = (CollectionChangeset) change;

                // A removed string is negated using its old value. Any other operation, add or
                // update, emits the new string with action 3.
                if (collectionChange.getOperation() == CollectionChangeset.OPERATION.DELETE) {
                    subCmd = populateDialerStringCmd((DialerStringConfig) change.getOldValue(),
                            2);
                }
                else {
                    subCmd = populateDialerStringCmd((DialerStringConfig) change.getNewValue(),
                            3);
                }
            }
            else if (DialerDialerConfig.ATTRIBUTE.DIALERGROUP.ordinal() == change.getAttrId()) {
                subCmd = populateDialerGroupCmd(dialer);
            }
            else if ((DialerDialerConfig.ATTRIBUTE.ISPERSISTENT.ordinal() == change.getAttrId()) ||
                    (DialerDialerConfig.ATTRIBUTE.PERSISTENTCONFIG.ordinal() == change.getAttrId())) {
                if (!isPersistentChanged) {
                    if (dialer.isIsPersistent()) {
                        subCmd = populateDialerPersistentCmd(dialer,
                                1);
                    }
                    else {
                        subCmd = populateDialerPersistentCmd(dialer,
                                2);
                    }
                }

                // Set even when no command was built, so later persistent-related changes in the
                // same changeset are skipped.
                isPersistentChanged = true;
            }
            else if (DialerDialerConfig.ATTRIBUTE.POOLNUMBER.ordinal() == change.getAttrId()) {
                subCmd = populateDialerPoolCmd(dialer, 3);
            }

            if (null != subCmd) {
                subCfg.addCmdValues(subCmd);
            }
        }
    }

    // Populate "encapsulation encapType" command
    private CmdValues populateEncapsulationCmd(DialerInterface intf) {
        CmdValues cmd = new CmdValues("encapsulation");

        // Without a type, the negative "encapsulation" command is returned with no encapType
        // value.
        if (intf.getEncapsulationType() == null) {
            cmd.setAction(2);
            return cmd;
        }

        cmd.addValue("encapType", intf.getEncapsulationType());
        cmd.setAction(1);

        return cmd;
    }

    // Populate ppp chap hostname hostName command
    private CmdValues populateChapHostnameCmd(DialerInterface intf) {
        CmdValues cmd = new CmdValues("ppp");
        cmd.addValue("chap", "chap");
        cmd.addValue("hostname", "hostname");

        String hostName = intf.getPppChapHostname();

        // Null and empty hostnames are treated alike and produce the negative command.
        if ((hostName == null) || hostName.equals("")) {
            cmd.setAction(2);
            return cmd;
        }

        cmd.addValue("hostName", hostName);
        cmd.setAction(1);

        return cmd;
    }

    // Populate ppp chap password [encryptionType] password command
    private CmdValues populateChapPwdCmd(DialerInterface intf) {
        CmdValues cmd = new CmdValues("ppp");
        cmd.addValue("chap", "chap");
        cmd.addValue("password", "password");

        String pwd = intf.getPppChapPassword();

        // A missing or empty password negates the command; the encryption type is then ignored.
        // When present, the optional encryption type is added before the password value.
        if ((pwd == null) || pwd.equals("")) {
            cmd.setAction(2);
            return cmd;
        }

        if (intf.getPppChapEncryptionType() != null) {
            cmd.addValue("chapEncryptionType",
                intf.getPppChapEncryptionType());
        }

        cmd.addValue("chapPasswd", pwd);
        cmd.setAction(1);

        return cmd;
    }

    // Populate ppp pap sent-username userName password [encryptionType] password
    private CmdValues populatePppPapCmd(DialerInterface intf) {
        CmdValues cmd = new CmdValues("ppp");
        cmd.addValue("pap", "pap");
        cmd.addValue("sent-username", "sent-username");

        String userName = intf.getPapUserName();
        String pwd = intf.getPapPassword();

        // Both the username and password must be non-empty. If either is null or empty, the
        // negative command is returned without any of these values.
        if ((userName == null) || userName.equals("") || (pwd == null) ||
                pwd.equals("")) {
            cmd.setAction(2);
            return cmd;
        }

        cmd.addValue("sentUserName", userName);
        cmd.addValue("password", "password");

        if (intf.getPapEncryptionType() != null) {
            cmd.addValue("papEncryptionType", intf.getPapEncryptionType());
        }

        cmd.addValue("papPasswd", pwd);
        cmd.setAction(1);

        return cmd;
    }

    private CmdValues populateIpNatCmd(int natDir, int action) {
        CmdValues cmd = new CmdValues("ip");
        cmd.addValue("nat", "nat");

        // Only directions 1 (inside) and 2 (outside) add a dir value. Any other number yields "ip
        // nat" with just the requested action.
        if (1 == natDir) {
            cmd.addValue("dir", "inside");
        }
        else if (2 == natDir) {
            cmd.addValue("dir", "outside");
        }

        cmd.setAction(action);
        return cmd;
    }

    private CmdValues populateCdpCmd(int action) {
        CmdValues cmd = new CmdValues("cdp");
        cmd.addValue("enable", "enable");
        cmd.setAction(action);

        return cmd;
    }

    private CmdValues populateIpcpDnsCmd(DialerInterface intf, int action) {
        CmdValues cmd = new CmdValues("ppp");
        cmd.setAction(action);
        cmd.addValue("ipcp", "ipcp");
        cmd.addValue("dns", "dns");

        // The negative form carries no DNS option value, so intf's current option is not read.
        if (action == 2) {
            return cmd;
        }

        cmd.addValue("dnsOption", intf.getIpcpDnsOption());

        return cmd;
    }

    private CmdValues populateDialerInBandCmd(DialerDialerConfig dialer, int action) {
        CmdValues cmd = new CmdValues("dialer");
        cmd.addValue("in-band", "in-band");

        // Parity is optional; without it, only "dialer in-band" is produced.
        if (dialer.getDdrParity() != null) {
            cmd.addValue("parity", dialer.getDdrParity());
        }

        cmd.setAction(action);

        return cmd;
    }

    private CmdValues populateDialerIdleTimeOutCmd(DialerDialerConfig dialer) {
        CmdValues cmd = new CmdValues("dialer");
        cmd.addValue("idle-timeout", "idle-timeout");
        // The idle timeout int is rendered as decimal text; for example, 120 becomes "120". The
        // reset option is added only if it is set.
        cmd.addValue("ldleVal", Integer.toString(dialer.getIdleTimeout()));

        if (dialer.getTimeoutResetOption() != null) {
            cmd.addValue("resetOption", dialer.getTimeoutResetOption());
        }

        cmd.setAction(3);

        return cmd;
    }

    private CmdValues populateDialerPoolCmd(DialerDialerConfig dialer, int action) {
        CmdValues cmd = new CmdValues("dialer");
        cmd.addValue("pool", "pool");
        // The pool number is rendered as decimal text, so a pool number of 0 would render as "0".
        // Callers here only use it with a non-zero number, or with the number from a changed
        // configuration.
        cmd.addValue("POOL", Integer.toString(dialer.getPoolNumber()));
        cmd.setAction(action);

        return cmd;
    }

    private CmdValues populateDialerStringCmd(DialerStringConfig config,
        int action) {
        CmdValues cmd = new CmdValues("dialer");
        cmd.setAction(action);
        cmd.addValue("string", "string");
        cmd.addValue("dialStr", config.getDialerString());

        // A negative string command carries only the dial string; the extra string options are
        // added only for other actions.
        if (action == 2) {
            return cmd;
        }

        if (config.getDialerStringConfig() != null) {
            cmd.addValue("others", config.getDialerStringConfig());
        }

        return cmd;
    }

    private CmdValues populateDialerPersistentCmd(DialerDialerConfig dialer,
        int action) {
        CmdValues cmd = new CmdValues("dialer");
        cmd.addValue("persistent", "persistent");
        cmd.setAction(action);

        // action 3 takes no extra options
        if (3 == action) {
            return cmd;
        }

        if (dialer.getPersistentConfig() != null) {
            cmd.addValue("others", dialer.getPersistentConfig());
        }

        return cmd;
    }

    private CmdValues populateDialerGroupCmd(DialerDialerConfig dialer) {
        // Always built with action 3 and the current group value; callers decide when it is
        // needed.
        CmdValues cmd = new CmdValues("dialer-group");
        cmd.addValue("groupNum", dialer.getDialerGroup());
        cmd.setAction(3);

        return cmd;
    }

    /**
     * Renders the whole ConfigValues tree into CLI lines with the builder stored by
     * generateConfiguration. The Vector is copied into a String array, with Vector.toArray sizing
     * the array to fit. Builder failures propagate as CliGPBException, which each caller wraps.
     */
    private String[] buildCli(ConfigValues configValues)
        throws CliGPBException {
        String[] cliArray = new String[0];
        Vector clis = null;
        clis = _cliBuilder.getClis(configValues, false);
        return (String[]) clis.toArray(cliArray);
    }
}
