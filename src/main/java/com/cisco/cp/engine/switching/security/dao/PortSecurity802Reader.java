/*
 * Turns a device's parsed running configuration into CREATE commands for per-port authentication
 * settings. getManagedResources checks the device and its parsed config and stores that config in
 * the static conf field. getPortSecurity walks each FastEthernet and GigabitEthernet interface
 * block, skips EtherChannel members, loads the matching Port rows and keeps those with
 * administrative mode 0. processSubCommands reads each kept port's interface sub-commands into a
 * PortSecurity802 and derives deployment, host and authentication-profile codes. Fallback-profile
 * rules are read through conf, so conf must be assigned before parsing starts; conf and
 * deploymentKey are static and shared by every call.
 */
package com.cisco.cp.engine.switching.security.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.EtherChannel;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.PortAssociation;
import com.cisco.cp.engine.switching.security.datamodel.PortSecurity802;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * DeviceReader with no instance state; each read yields one CREATE command per qualifying port.
 */
public class PortSecurity802Reader implements DeviceReader {
    protected static final CPLogger CP_LOGGER = new CPLogger(PortSecurity802Reader.class.getName());
    private static final String SHOW_RUN_AAA = "show run | include aaa";
    private static final String SHOW_RUN_RADIUS_SERVER = "show run | include radius-server";
    /**
     * Parsed configuration of the device currently being read; getRule searches it when an
     * interface names a fallback profile, so it holds a value only after getManagedResources has
     * assigned it.
     */
    static ConfigValues conf;
    /**
     * Reset to "Disable" for each interface and set to "Enable" when processSubCommands matches a
     * deployment mode.
     */
    static String deploymentKey = "Disable";

    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        CP_LOGGER.debug("PortSecurity802Reader.getManagedResources:->");
        try {
            
            
            conf = deviceConfig.getConfigValues();
            if(deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null){
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }
            CPNetworkEntity device = deviceConfig.getDevice();
            List<PortSecurity802> portsecurity = getPortSecurity(deviceConfig.getConfigValues(), device);
            // A null list gives an empty array rather than null.
            int numOfPorts = ((portsecurity == null) ? 0 : portsecurity.size());
            //create Command array
            Command cmd[] = new Command[numOfPorts];
            for (int i = 0; i < numOfPorts; i++) {
                PortSecurity802 portSec = portsecurity.get(i);
                // The device is attached to each resource before it is wrapped in a command.
                if(portSec!=null){portSec.setDevice(device);
	                cmd[i] = new Command();
	                cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
	                cmd[i].setManagedResource(portSec);
                }
            }
            CP_LOGGER.debug("PortSecurity802Reader.getManagedResources:<-");

            return cmd;

        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch(Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            // The message argument is the lowercased simple class name, for example
            // portsecurity802.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[]{PortSecurity802.class.getSimpleName().toLowerCase()});
            throw new DataAccessException(errorMessage, e);
        }
    }

    /**
     * Method to parse portsecurity configuration
     * @param configValues
     * @param device
     * @return the port security entries of the access ports
     * @throws Exception 
     */
    private static List<PortSecurity802> getPortSecurity(ConfigValues configValues, CPNetworkEntity device) throws Exception {

        List<PortSecurity802> portsec = new ArrayList<PortSecurity802>();
        List etherList = new ArrayList();

        // These names are compared against the shortened interface names built below, so a port is
        // skipped only if the database stores its name in that short form.
        etherList = checkEtherChannelPort(device);

        // Fetches every interface block; a null result counts as zero blocks.
        ConfigValues portSecurityCmdValues = configValues.getCmds("interface", ".*", ".*", false);
        int numCmds = ((portSecurityCmdValues == null) ? 0 : portSecurityCmdValues.numCmds());

        CmdValues cmdValues = null;
        for (int i = 0; i < numCmds; i++) {
            cmdValues = portSecurityCmdValues.getCmdValues(i);
            if (cmdValues == null) {
                continue;
            }
            PortSecurity802 portSecurity = null;
            // Cleared for every interface so a value set for an earlier interface does not carry
            // over.
            deploymentKey = "Disable";

            String interfaceName = cmdValues.getValue(PortSecurityCLIKeys.INTERFACE_NAME_KEY);
            ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
            // Only FastEthernet and GigabitEthernet interfaces are handled; blocks for any other
            // interface type add nothing.
            if (interfaceName.startsWith("FastEthernet")) {
                portSecurity = new PortSecurity802();
                // For example, FastEthernet0/1 becomes Fa0/1, the form used for both the
                // EtherChannel check and the Port lookup.
                String interfaceShortName = interfaceName.replaceFirst("FastEthernet", "Fa");
                if (! etherList.contains(interfaceShortName)) {
                    List<Port> portList = getAllPortsFromDB(interfaceShortName,device);
                    for (Iterator it = portList.iterator(); it.hasNext();) {
                         // Every port the query returns gets its own PortSecurity802 instance.
                         portSecurity = new PortSecurity802();
                         portSecurity.associatePort((Port)it.next());
                        // Only ports with administrative mode 0 get their sub-commands parsed and
                        // are returned; other rows from the query are dropped.
                        if(portSecurity.getPort().getAdministrativeMode()==0){
                        // Every returned port for this interface is filled from the same
                        // sub-command list.
                        processSubCommands(portSecurity, modeConfigValues);
                        portsec.add(portSecurity);}
                    }
                }
            } else if (interfaceName.startsWith("GigabitEthernet")) {
                // Same path as the FastEthernet branch, with GigabitEthernet0/2 shortened to
                // Gi0/2.
                portSecurity = new PortSecurity802();
                String interfaceShortName = interfaceName.replaceFirst("GigabitEthernet", "Gi");
                if (! etherList.contains(interfaceShortName)) {
                    List<Port> portList = getAllPortsFromDB(interfaceShortName,device);
                    for (Iterator it = portList.iterator(); it.hasNext();) {
                         portSecurity = new PortSecurity802();
                         portSecurity.associatePort((Port)it.next());
                        if(portSecurity.getPort().getAdministrativeMode()==0){
                        processSubCommands(portSecurity, modeConfigValues);
                        portsec.add(portSecurity);}
                    }
                }
            }
        }
        return portsec;
    }

    /**
     * Records which features the sub-commands contain in Enable/Disable flags while setting direct
     * values, then maps the flag combination to codes. Example: an authentication command with
     * openKey, one with autoKey, dot1x paeType authenticator and mab, with no ip aclname and no
     * fallbackProfile, give deployment mode 1, host mode 2 and authentication profile 2.
     */
    private static void processSubCommands(PortSecurity802 portSecurity,
                            ConfigValues modeConfigValues) {
        String open =  "Disable";
        String auto = "Disable";
        String access =  "Disable";
        String dot1x =  "Disable";
        String mab =  "Disable";
        String profile =  "Disable";
        String authWithWolIn =  "Disable";
        // Marks that host mode came from the configuration, so modes 2 and 3 below keep it instead
        // of defaulting to 1.
        Boolean setHost = false;
        for (int i = 0; i < modeConfigValues.numCmds(); i++) {
            CmdValues subCmdValues = modeConfigValues.getCmdValues(i);

            if (subCmdValues == null) {
                if (CP_LOGGER.isDebugEnabled()) {
                    CP_LOGGER.error("subCmdValues is null");
                }
                // A null sub-command stops parsing at once, so the remaining sub-commands and the
                // mode derivation below are not applied.
                return;
            }

            if (subCmdValues.getCmdName().equals("authentication")) {
                if(subCmdValues.getValue("openKey")!=null){
                open = "Enable";
                }
                if(subCmdValues.getValue("autoKey")!=null){
                auto = "Enable";
                }
                // Host mode codes: single-host 1, multi-auth 2, multi-host 3; any other value
                // leaves host mode unset and setHost false.
                if(subCmdValues.getValue("hostKey")!=null){
                String hostMode = subCmdValues.getValue("hostKey");
                if(hostMode.equals("single-host"))
                    {portSecurity.setHostMode(1);
                    setHost = true;}
                else if(hostMode.equals("multi-auth"))
                    {portSecurity.setHostMode(2);
                    setHost = true;}
                else if(hostMode.equals("multi-host"))
                    {portSecurity.setHostMode(3);
                    setHost = true;}
                }
                // restrict maps to 2 and protect to 3; any other value, such as shutdown, sets
                // nothing.
                if(subCmdValues.getValue("violationKey")!=null){
                String violationMode = subCmdValues.getValue("violationKey");
                if(violationMode.equals("restrict"))
                    portSecurity.setSecurityViolation(2);
                else if(violationMode.equals("protect"))
                    portSecurity.setSecurityViolation(3);
                }
                if(subCmdValues.getValue("fallbackProfile")!=null){
                String profileName = subCmdValues.getValue("fallbackProfile");
                String rule = null;                
                portSecurity.setProfileName(profileName);
                profile = "Enable";
                try {
                    // Uses the static conf set in getManagedResources. A failure is logged,
                    // and the rule stays unset.
                    rule = getRule(conf,profileName,portSecurity);
                } catch (Exception e) {
                    CP_LOGGER.error("Failed to read rule for fallback profile " + profileName, e);
                }
                if(rule != null)
                    portSecurity.setRule(rule);                
                }
                if(subCmdValues.getValue("authFailVlan")!=null){
                // parseInt throws on a non-numeric value, and the exception propagates up to
                // getManagedResources, which wraps it.
                int authFailValue = Integer.parseInt(subCmdValues.getValue("authFailVlan"));
                portSecurity.setAuthFailVlan(authFailValue);
                }
                if(subCmdValues.getValue("guestVlan")!=null){
                int guestVlanValue = Integer.parseInt(subCmdValues.getValue("guestVlan"));
                portSecurity.setGuestVlan(guestVlanValue);
                }
                if(subCmdValues.getValue("criticalVlan")!=null){
                int criticalVlanValue = Integer.parseInt(subCmdValues.getValue("criticalVlan"));
                portSecurity.setCriticalVlan(criticalVlanValue);
                }
                // Any control direction sets AuthWithWoL to 1, but only "in" also sets
                // AuthWithWoLIn. Either direction marks authWithWolIn as Enable, so
                // AuthWithWoLBoth is set below only when no direction was configured.
                if(subCmdValues.getValue("controlDirection") != null){
                String controlDirection = subCmdValues.getValue("controlDirection");
                if(controlDirection.equals("in"))
                    {portSecurity.setAuthWithWoLIn(1);}
                portSecurity.setAuthWithWoL(1);
                authWithWolIn = "Enable";
                }
            }
            else if (subCmdValues.getCmdName().equals("ip")) {
                // An ACL name both records the policy and marks access as enabled, which separates
                // deployment mode 1 from mode 2.
                if(subCmdValues.getValue("aclname")!=null){
                access = "Enable";
                String policy = subCmdValues.getValue("aclname");
                portSecurity.setPolicy(policy);
                }
            }
            else if (subCmdValues.getCmdName().equals("dot1x")) {
                if(subCmdValues.getValue("paeType") != null){
                String paeValue = subCmdValues.getValue("paeType");
                // Only the authenticator PAE type counts as dot1x being enabled.
                if(paeValue.equals("authenticator"))
                    dot1x = "Enable";
                }
            }
            else if (subCmdValues.getCmdName().equals("mab")) {
                // The mab command's presence alone enables it; its values are not read.
                mab = "Enable";
            }
        }
        // Mode 1 needs open, auto and dot1x with no ACL, and it forces host mode to 2 over any
        // configured value.
        if(open.equals("Enable") && auto.equals("Enable") && access.equals("Disable") && dot1x.equals("Enable")){
            portSecurity.setDeploymentMode(1);
            portSecurity.setHostMode(2);
            // Profile code: 1 without mab, 2 with mab, 3 with mab plus a fallback profile; the two
            // blocks below use the same mapping.
            if(mab.equals("Enable")){
                if(profile.equals("Enable"))
                    portSecurity.setAuthenticationProfile(3);
                else
                    portSecurity.setAuthenticationProfile(2);
            }
            else
                portSecurity.setAuthenticationProfile(1);
            deploymentKey = "Enable";
        }
        // Mode 2 needs the same flags plus an ACL; host mode defaults to 1 only when none was
        // configured.
        if(open.equals("Enable") && auto.equals("Enable")&& access.equals("Enable") && dot1x.equals("Enable")){
            portSecurity.setDeploymentMode(2);
            if(!setHost){
            portSecurity.setHostMode(1);
            }
            if(mab.equals("Enable")){
                if(profile.equals("Enable"))
                    portSecurity.setAuthenticationProfile(3);
                else
                    portSecurity.setAuthenticationProfile(2);
            }
            else
                portSecurity.setAuthenticationProfile(1);
            deploymentKey = "Enable";
        }
        // Mode 3 needs auto and dot1x without open, whatever the ACL flag. The three conditions
        // exclude each other, so at most one mode is set; if none matches, deployment mode and
        // authentication profile stay unset.
        if(open.equals("Disable") && auto.equals("Enable") && dot1x.equals("Enable")){
            portSecurity.setDeploymentMode(3);
            if(!setHost){
                portSecurity.setHostMode(1);
            }
            if(mab.equals("Enable")){
                if(profile.equals("Enable"))
                    portSecurity.setAuthenticationProfile(3);
                else
                    portSecurity.setAuthenticationProfile(2);
            }
            else
                portSecurity.setAuthenticationProfile(1);
            deploymentKey = "Enable";

        }
        if(authWithWolIn.equals("Disable")){
            portSecurity.setAuthWithWoLBoth(1);
        }
    }

    /**
     * Scans each fallback block whose profileName equals the given name and returns the last
     * ruleName found among its ip sub-commands. Returns null when no block matches or no matching
     * block has a rule; if several blocks match, a later rule overwrites an earlier one.
     */
    private static String getRule(ConfigValues conf, String profileName,
                                PortSecurity802 portSecurity) throws Exception {
        String rule = null;
        ConfigValues portSecCmdValues = conf.getCmds("fallback", ".*",false);
        int numCmds = ((portSecCmdValues == null) ? 0 : portSecCmdValues.numCmds());

        CmdValues cmdValues = null;
        for (int i = 0; i < numCmds; i++) {
            cmdValues = portSecCmdValues.getCmdValues(i);
            if (cmdValues == null) {
                continue;
            }

            String profile = cmdValues.getValue("profileName");
            if(profile.equals(profileName)){
                ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                for (int j = 0; j < modeConfigValues.numCmds(); j++) {
                    CmdValues subCmdValues = modeConfigValues.getCmdValues(j);

                    if (subCmdValues == null) {
                        if (CP_LOGGER.isDebugEnabled()) {
                            CP_LOGGER.error("subCmdValues is null");
                        }
                        // A null sub-command returns null immediately, even if a rule was already
                        // found.
                        return null;
                    }
                    if(subCmdValues.getCmdName().equals("ip")){
                    if(subCmdValues.getValue("ruleName")!=null)
                        rule = subCmdValues.getValue("ruleName");
                    }
                }
            }
        }

        return rule;
    }

    /**
     * Loads every EtherChannel of the device by its OID and collects the interface name of each
     * port in its port associations; duplicates are kept.
     */
    private static List<String> checkEtherChannelPort(CPNetworkEntity device) throws DatabaseException {

        List<String> etherList = new ArrayList<String>();
        String query = "from "+EtherChannel.class.getName()+" where device = "+ device.getOID();
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);

        EtherChannel etherChannel = null;

        for(Iterator listEther = queryResult.iterator(); listEther.hasNext();) {
            etherChannel = (EtherChannel)listEther.next();
            Set portAssociations = etherChannel.getPortAssociation();
            PortAssociation portAsso = null;
            Port ethPort = null;
            for (Iterator setPortAssoc = portAssociations.iterator(); setPortAssoc.hasNext();) {
                portAsso = (PortAssociation)setPortAssoc.next();
                ethPort =  portAsso.getPort();
                etherList.add(ethPort.getInterfaceName());
            }
        }
        return etherList;
    }

    /**
     * Returns the device's Port rows whose interfaceName equals the given name; an empty list
     * means no match, and null is returned only when the query result itself is null.
     */
    private static List<Port> getAllPortsFromDB(String interfaceName,CPNetworkEntity device) throws DatabaseException {
        // quotes are doubled so the name stays inside the query literal
        String query = "from " + com.cisco.cp.engine.switching.port.datamodel.Port.class.getName() +
            " where device = " + device.getOID() + " and interfaceName = '" + interfaceName.replace("'", "''") + "'";

        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        if (queryResult != null) {
            return queryResult;
        } else {
            CP_LOGGER.error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
            return null;
        }
    }

    /**
     * Runs a CLI command through SwitchingModuleReader only when the device is a CPCommonModule;
     * for any other device it logs an error and returns null. A transport failure becomes a
     * DataAccessException.
     */
    protected static String getCommandOutput(
        CPNetworkEntity device,
        String cliCommand
    ) throws DataAccessException {

        String output = null;

        if (device instanceof CPCommonModule) {
            try {
                output =
                    SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule) device,
                        cliCommand, false);
            } catch (CPTransportException e) {
                throw new DataAccessException("SwitchingModuleEtherChannelReader error", e);
            }

        } else {
            CP_LOGGER.error(
                "SwitchingModuleEtherChannelReader" +
                " invoked with non module instance");
        }

        return output;
    }
}
