/*
 * Turns an UPDATE command on a PortSecurity resource into CLI lines for its interface.
 * generateConfiguration stores a device-specific CliBuilder in _cliBuilder and calls update.
 * update turns the port's short name back into the full interface name and adds one or two
 * "switchport port-security" sub-commands for each changed attribute that ChangesetUtil reports,
 * then renders them through buildCli. For CPCommonWICModule devices the lines are then wrapped by
 * SwitchingModuleReader.createSessionCommands. Because update and buildCli read the field that
 * generateConfiguration sets, one writer instance carries builder state between calls.
 */
package com.cisco.cp.engine.switching.security.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.security.datamodel.PortSecurity;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Vector;

/**
 * Writer class for PortSecurity Management Resource.
 *
 *
 */
public class PortSecurityWriter implements DeviceWriter {

    private static final int DELETE_DELAY = 550;

    /**
     * Replaced on every generateConfiguration call and read only by buildCli. Calling update on a
     * fresh instance before generateConfiguration leaves it null.
     */
    private CliBuilder _cliBuilder = null;

    /**
     * Generates device configuration object for the passed {@link Command}.
     *
     * @param command whose configuration is to be generated.
     * @return {@link DeviceConfiglet} corresponding to the passed {@link Command}.
     * @throws DataAccessException when there is an error in generating device configuration.
     */
    @Override
    public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException {
        CPNetworkEntity device = command.getManagedResource().getDevice();
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // Always a one-element array. Only UPDATE fills it, so any other operation type returns an
        // array holding null.
        DeviceConfiglet[] config = new DeviceConfiglet[1];

        switch (command.getOperationType()) {

        case UPDATE:
            config[0] = update((PortSecurity) command.getManagedResource(), device);
            break;
        default:
            break;
        }
        // The null check skips the session wrapping when nothing was generated. For WIC modules
        // the module's own commands are passed along with the root network entity.
        if ((config[0] != null) && (device instanceof CPCommonWICModule)) {
            config[0] = SwitchingModuleReader.createSessionCommands((CPCommonWICModule) device, device.getRootNE(),
                    config[0].getCLICommands());
        }
        return config;
    }

    /**
     * Generates device configuration for a PortSecurity update operation.
     *
     * @param portsecurity whose configuration is to be generated.
     * @param device on which PortSecurity is configured.
     * @return {@link DeviceConfiglet} corresponding to the PortSecurity update operation.
     * @throws DataAccessException when there is an error in generating device configuration.
     */
    public DeviceConfiglet update(PortSecurity portsecurity,
            CPNetworkEntity device) throws DataAccessException {

        // This reverses the reader's shortening: "Fa0/1" becomes "FastEthernet0/1" and "Gi1/0/2"
        // becomes "GigabitEthernet1/0/2". Other names pass through unchanged.
        String intrfceName = (portsecurity.getPort().getInterfaceName())
        .toString();
        String portName = intrfceName;
        if (intrfceName.startsWith("Fa")) {
            portName = intrfceName.replaceFirst("Fa", "FastEthernet");
        } else if (intrfceName.startsWith("Gi")) {
            portName = intrfceName.replaceFirst("Gi", "GigabitEthernet");
        }

        ConfigValues configValues = new ConfigValues();
        CmdValues cmd = new CmdValues("interface");
        cmd.addValue("interfacename", portName);
        cmd.setAction(3);
        configValues.addCmdValues(cmd);
        ConfigValues subCfg = new ConfigValues();
        cmd.setModeCmdsValues(subCfg);

        CmdValues subCmd = null;
        Changeset[] changes = null;
        try {
            // Only attributes reported in the changeset produce sub-commands. A changeset failure
            // is rethrown as CommandGenerationException with the localized "clicomgenfaileddueto"
            // message.
            changes = ChangesetUtil.getChangeset(portsecurity);
        } catch (ChangesetProcessException e) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", 
                    "clicomgenfaileddueto", new Object[] {"PortSecurity", "updation", e.getMessage()});
            throw new CommandGenerationException(errorMessage, e);
        }

        // Each change is matched by comparing its attribute id with the ordinal of
        // PortSecurity.ATTRIBUTE. Changes to other attributes add nothing, so the interface
        // command can end up with no sub-commands.
        for (Changeset change : changes) {
            if (PortSecurity.ATTRIBUTE.SECURITYSTATUS.ordinal() == change
                    .getAttrId()) {
                subCmd = new CmdValues("switchport");
                subCmd.addValue("port-security", "port-security");

                // Status 0 gives action 1 and status 1 gives action 2, with the same
                // "port-security" value. Any other status still adds the sub-command, without a
                // securityStatus value or an action set.
                if (portsecurity.getSecurityStatus() == 0) {
                    subCmd.addValue("securityStatus", "port-security");
                    subCmd.setAction(1);
                }
                if (portsecurity.getSecurityStatus() == 1) {
                    subCmd.addValue("securityStatus", "port-security");
                    subCmd.setAction(2);
                }
                subCfg.addCmdValues(subCmd);
            } else if (PortSecurity.ATTRIBUTE.STICKYBEHAVIOR.ordinal() == change
                    .getAttrId()) {
                subCmd = new CmdValues("switchport");
                subCmd.addValue("port-security", "port-security");
                subCmd.addValue("mac-address", "mac-address");
                int sticky = portsecurity.getStickyBehavior();
                // Sticky 0 gives action 1 and sticky 1 gives action 2; the reader maps the
                // "sticky" keyword to 0.
                if (sticky == 0) {
                    subCmd.addValue("stickyBehavior", "sticky");
                    subCmd.setAction(1);
                }
                if (sticky == 1) {
                    subCmd.addValue("stickyBehavior", "sticky");
                    subCmd.setAction(2);
                }
                subCfg.addCmdValues(subCmd);
            } else if (PortSecurity.ATTRIBUTE.VIOLATIONACTION.ordinal() == change
                    .getAttrId()) {

                subCmd = new CmdValues("switchport");
                subCmd.addValue("port-security", "port-security");
                subCmd.addValue("violation", "violation");
                int violation = portsecurity.getViolationAction();
                // All three violation values use action 1, with the keyword the reader maps back:
                // 0 shutdown, 1 restrict, 2 protect.
                if (violation == 0) {
                    subCmd.addValue("violationAction", "shutdown");
                    subCmd.setAction(1);
                }
                if (violation == 1) {
                    subCmd.addValue("violationAction", "restrict");
                    subCmd.setAction(1);
                }
                if (violation == 2) {
                    subCmd.addValue("violationAction", "protect");
                    subCmd.setAction(1);
                }
                subCfg.addCmdValues(subCmd);

            } else if (PortSecurity.ATTRIBUTE.MAXIMUMADDRESSCOUNT.ordinal() == change
                    .getAttrId()) {

                // Two sub-commands are added in this order: a mac-address one with action 2, then
                // the maximum one with the new count and action 1. For example, a count of 5 is
                // sent as "5".
                CmdValues newCmd = new CmdValues("switchport");
                newCmd.addValue("port-security", "port-security");
                newCmd.addValue("mac-address", "mac-address");
                newCmd.setAction(2);
                subCfg.addCmdValues(newCmd);
                subCmd = new CmdValues("switchport");
                subCmd.addValue("port-security", "port-security");
                subCmd.addValue("maximum", "maximum");
                subCmd.addValue("maximumAddressCount", Integer
                        .toString(portsecurity.getMaximumAddressCount()));
                subCmd.setAction(1);
                subCfg.addCmdValues(subCmd);

            } else if (PortSecurity.ATTRIBUTE.AGINGTIME.ordinal() == change
                    .getAttrId()) {

                subCmd = new CmdValues("switchport");
                subCmd.addValue("port-security", "port-security");
                subCmd.addValue("aging", "aging");
                subCmd.addValue("time", "time");
                int aging = portsecurity.getAgingTime();
                // A non-zero time uses action 1 and 0 uses action 2, and the number is sent in
                // both cases. For example, 10 is sent as "10" with action 1.
                if (aging != 0) {
                    subCmd.addValue("agingTime", Integer.toString(portsecurity
                            .getAgingTime()));
                    subCmd.setAction(1);
                } else if (aging == 0) {
                    subCmd.addValue("agingTime", Integer.toString(portsecurity
                            .getAgingTime()));
                    subCmd.setAction(2);
                }

                subCfg.addCmdValues(subCmd);
            } else if (PortSecurity.ATTRIBUTE.AGINGTYPE.ordinal() == change
                    .getAttrId()) {
                subCmd = new CmdValues("switchport");
                subCmd.addValue("port-security", "port-security");
                subCmd.addValue("aging", "aging");
                subCmd.addValue("type", "type");
                int agingType = portsecurity.getAgingType();
                // 0 is sent as absolute and 1 as inactivity, both with action 1, mirroring the
                // reader's mapping.
                if (agingType == 0) {
                    subCmd.addValue("agingType", "absolute");
                    subCmd.setAction(1);
                }
                if (agingType == 1) {
                    subCmd.addValue("agingType", "inactivity");
                    subCmd.setAction(1);
                }
                subCfg.addCmdValues(subCmd);
            }
        }

        String[] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            // Failures in the CLI builder are rethrown as CommandGenerationException with the
            // localized "clicomgenfailed" message.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", 
                    "clicomgenfailed", new Object[] {"RegularExtension", "updation"});
            throw new CommandGenerationException(errorMessage, ce);
        }

        return new CLIDeviceConfiglet(device, commands);

    }

    private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        Vector clis = null;

        // Uses the builder chosen for the device in the latest generateConfiguration call; the
        // untyped Vector result is copied into a String array.
        clis = _cliBuilder.getClis(configValues);

        return (String[]) clis.toArray(new String[0]);
    }

}
