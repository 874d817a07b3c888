/*
 * Turns a smart port role into device CLI. generateConfiguration picks the operation and calls
 * create once or twice; each call builds a macro apply command for the role's first port and
 * returns it as a configlet. create builds a ConfigValues tree: either an interface command whose
 * sub-mode holds the macro, or a top-level global macro for the sniffer role. It renders that tree
 * through the CliBuilder stored in _cliBuilder, which only generateConfiguration sets, so buildCli
 * uses whichever builder that method last stored.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceWriter;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.AccessPointRole;
import com.cisco.cp.engine.switching.port.datamodel.DesktopRole;
import com.cisco.cp.engine.switching.port.datamodel.DiagnosticsRole;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.RouterRole;
import com.cisco.cp.engine.switching.port.datamodel.SmartPortRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStAccessPointRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStHMIRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStIEDRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStRouterRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStSwitchRole;
import com.cisco.cp.engine.switching.port.datamodel.SwitchRole;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class SmartPortWriter implements DeviceWriter {

    /**
     * Macro parameter names passed as the vlankey value; getVlanKeyName chooses among them by role
     * type.
     */
    public static final String ACCESS_VLAN = "$access_vlan";
    public static final String NATIVE_VLAN = "$native_vlan";
    public static final String INGRESS_VLAN = "$ingress_vlan";
    /**
     * VLAN id used for roles that getVlanNumber does not match; its string form "1" also serves as
     * the key for such roles.
     */
    public static final int default_vlan = 1;
    /**
     * Shared between generateConfiguration, which assigns it for the target device, and buildCli,
     * which reads it.
     */
    private CliBuilder _cliBuilder = null;

    public SmartPortWriter() {
    }

    public DeviceConfiglet[] generateConfiguration(Command command)
            throws DataAccessException {
        CPNetworkEntity device = command.getManagedResource().getDevice();
        // Must be set before any create call below, because buildCli renders commands with this
        // builder.
        _cliBuilder = CLIGenerationUtil.getCliBuilder(device);
        // CREATE and DELETE fill only slot 0. UPDATE puts the removal macro in slot 0 and the
        // re-apply in slot 1, so the old macro is removed before the new one is applied.
        DeviceConfiglet[] config = new DeviceConfiglet[3];
        switch (command.getOperationType()) {
        case CREATE:
            config[0] = create((SmartPortRole) command.getManagedResource(), device, false);
            break;
        case DELETE:
            config[0] = create((SmartPortRole) command.getManagedResource(), device, true);
            break;
        case UPDATE:
            config[0] = create((SmartPortRole) command.getManagedResource(), device, true);
            config[1] = create((SmartPortRole) command.getManagedResource(), device, false);
            break;
        default:
            break;
        }
        // For a CPCommonWICModule, the plain configlet is replaced by the one
        // createSessionCommands builds from its commands and the root network entity.
        if (config[0] != null && (device instanceof CPCommonWICModule)) {
            config[0] = SwitchingModuleReader.createSessionCommands(
                    (CPCommonWICModule) device, device.getRootNE(),
                    config[0].getCLICommands());
        }
        if (config[1] != null && (device instanceof CPCommonWICModule)) {
            config[1] = SwitchingModuleReader.createSessionCommands(
                    (CPCommonWICModule) device, device.getRootNE(),
                    config[1].getCLICommands());
        }
        return config;
    }

    /**
     * When delete is true, the macro name gets a "no-" prefix and no VLAN or port parameters are
     * added.
     */
    public DeviceConfiglet create( SmartPortRole smartPortRole, CPNetworkEntity device, boolean delete )
                    throws DataAccessException {

        ConfigValues configValues = new ConfigValues();
        // subCfg becomes the interface's sub-mode once it is attached to the interface command
        // below.
        ConfigValues subCfg = new ConfigValues();
        String applykey = "apply";

        // Only the first element the iterator returns is used; any other ports in the set are
        // ignored.
        Set<Port> tempPorts = smartPortRole.getPort();
        Port tempPort = null;
        if (tempPorts != null && tempPorts.size() > 0) {
            Iterator it = tempPorts.iterator();
            if (it.hasNext()) {
                tempPort = (Port) it.next();
            }
        }
        String intrfceName = tempPort.getInterfaceName();
        String portName = null;
        String fastEthernetShortName = "Fa";
        String gigabitEthernetShortName = "Gi";
        // Expands the short prefix, so "Fa0/1" becomes "FastEthernet0/1" and "Gi1/0/2" becomes
        // "GigabitEthernet1/0/2". A name starting with neither prefix leaves portName null.
        if (intrfceName.startsWith(fastEthernetShortName)) {
            portName = intrfceName.replaceFirst(fastEthernetShortName, "FastEthernet");
        } else if (intrfceName.startsWith(gigabitEthernetShortName)){
            portName = intrfceName.replaceFirst(gigabitEthernetShortName, "GigabitEthernet");
        }

        String macroName = smartPortRole.getName().toString();

        // Tested on the name before any "no-" prefix. Every role except the sniffer gets an
        // interface command, and its macro goes into that command's sub-mode.
        if (!macroName.equals("cisco-sniffer")) {
            CmdValues cmd = new CmdValues("interface");
            cmd.addValue("interfacename", portName);
            cmd.setAction(3);
            configValues.addCmdValues(cmd);
            // Links subCfg as this command's mode commands, so a macro added to subCfg later
            // renders inside the interface block.
            cmd.setModeCmdsValues(subCfg);
        }

        CmdValues macro = new CmdValues("macro");
        // The sniffer macro is applied globally rather than to an interface, so it carries the
        // extra "global" value.
        if (macroName.equals("cisco-sniffer")) {
            String globalkey = "global";
            macro.addValue("global", globalkey);
        }
        macro.addValue("applykey", applykey);
        if(delete) {
            // "cisco-sniffer" becomes "no-cisco-sniffer" here.
            macroName = "no-" + macroName;
        }
        macro.addValue("macroname", macroName);

        if(!delete) {
            // A DesktopRole whose access VLAN id is 10 yields vlankey "$access_vlan" and vlanvalue
            // "10". An unmatched role yields "1" and "1".
            int vlanNumber = getVlanNumber(smartPortRole);
            String vlanKeyName = getVlanKeyName(smartPortRole);

            macro.addValue("vlankey", vlanKeyName);
            macro.addValue("vlanvalue", Integer.toString(vlanNumber, 10));

            // Diagnostics macros also bind "$interface" to the short interface name (intrfceName,
            // not the expanded portName) and "$source_port" to the source port's interface name.
            if(smartPortRole instanceof DiagnosticsRole) {
                DiagnosticsRole diagnosticsRole = (DiagnosticsRole)smartPortRole;
                String interfacekey = "$interface";
                macro.addValue("interfacekey", interfacekey);
                macro.addValue("intname", intrfceName);

                String sourcekey = "$source_port";
                macro.addValue("sourceportkey", sourcekey);
                macro.addValue("srcintname", diagnosticsRole.getSourcePort().getInterfaceName());

            }
        }
        // Uses contains rather than equals, so the "no-cisco-sniffer" name used for delete still
        // places the macro at top level, the same as its apply.
        if (!macroName.contains("cisco-sniffer")) {
            subCfg.addCmdValues(macro);
        }
        else {
            configValues.addCmdValues(macro);
        }
        String [] commands = null;
        try {
            commands = buildCli(configValues);
        } catch (CliGPBException ce) {
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "clicomgenfailed", new Object[] { "SmartportWriter", "ApllyCmd" });
            throw new CommandGenerationException(errorMessage, ce);
        }

        return new CLIDeviceConfiglet(device, commands);
    }

    /**
     * The tests run in order and the first match returns. For each role class listed, the VLAN
     * read here is the same kind (access, native or ingress) that getVlanKeyName names for it.
     */
    private int getVlanNumber(SmartPortRole role){

        if (role instanceof DesktopRole) {
            DesktopRole tempRole = (DesktopRole)role;
            return tempRole.getAccessVLAN().getVlanId();
        }

        if (role instanceof AccessPointRole) {
            AccessPointRole tempRole = (AccessPointRole)role;
            return tempRole.getNativeVLAN().getVlanId();
        }

        if (role instanceof RouterRole) {
            RouterRole tempRole = (RouterRole)role;
            return tempRole.getNativeVLAN().getVlanId();
        }

        if (role instanceof SwitchRole) {
            SwitchRole tempRole = (SwitchRole)role;
            return tempRole.getNativeVLAN().getVlanId();
        }

        if (role instanceof DiagnosticsRole) {
            DiagnosticsRole tempRole = (DiagnosticsRole)role;
            return tempRole.getIngressVLAN().getVlanId();
        }

        if (role instanceof SubStAccessPointRole) {
            SubStAccessPointRole tempRole = (SubStAccessPointRole)role;
            return tempRole.getNativeVLAN().getVlanId();
        }

        if (role instanceof SubStSwitchRole) {
            SubStSwitchRole tempRole = (SubStSwitchRole)role;
            return tempRole.getNativeVLAN().getVlanId();
        }

        if (role instanceof SubStRouterRole) {
            SubStRouterRole tempRole = (SubStRouterRole)role;
            return tempRole.getNativeVLAN().getVlanId();
        }

        if (role instanceof SubStIEDRole) {
            SubStIEDRole tempRole = (SubStIEDRole)role;
            return tempRole.getNativeVLAN().getVlanId();
        }

        if (role instanceof SubStHMIRole) {
            SubStHMIRole tempRole = (SubStHMIRole)role;
            return tempRole.getAccessVLAN().getVlanId();
        }

        //Incase of default smartports vlan id should be 1
        return default_vlan;

    }

    /**
     * Returns the macro parameter name for the VLAN. Desktop and HMI roles use access, Diagnostics
     * uses ingress, and the remaining listed roles use native.
     */
    private String getVlanKeyName(SmartPortRole role){
        if ((role instanceof DesktopRole) || (role instanceof  SubStHMIRole)) {
            return ACCESS_VLAN;
        }

        if ((role instanceof AccessPointRole) || (role instanceof SubStRouterRole) || (role instanceof SubStSwitchRole)
            || (role instanceof RouterRole) || (role instanceof SubStAccessPointRole) || (role instanceof SubStIEDRole)
            || (role instanceof SwitchRole)) {
            return NATIVE_VLAN;
        }

        if (role instanceof DiagnosticsRole) {
            return INGRESS_VLAN;
        }

        return Integer.toString(default_vlan);
    }

    /**
     * Renders the tree with the builder from the latest generateConfiguration call and copies the
     * returned Vector into a String array.
     */
    private String[] buildCli(ConfigValues configValues) throws CliGPBException {
        Vector clis = null;
        clis = _cliBuilder.getClis(configValues);
        return (String[]) clis.toArray(new String[0]);
    }

}
