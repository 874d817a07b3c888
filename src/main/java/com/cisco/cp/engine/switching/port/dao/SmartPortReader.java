/*
 * Reads the smart port roles applied on a switch or switching module and returns one CREATE
 * command per role. getManagedResources runs the macro-description CLI command and parses its rows
 * into role objects, each tied to a Port row from the database. getVlans then walks the device's
 * interface configuration and attaches access, native or ingress VLAN settings, plus a source port
 * for the diagnostics role, to every role whose port matches that interface. The device field must
 * be set before parsing and VLAN lookup, since both read it. The static snifferInterface carries
 * the monitor destination interface from the global-macro line to the per-interface rows.
 */
package com.cisco.cp.engine.switching.port.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.port.datamodel.AccessPointRole;
import com.cisco.cp.engine.switching.port.datamodel.DesktopRole;
import com.cisco.cp.engine.switching.port.datamodel.DiagnosticsRole;
import com.cisco.cp.engine.switching.port.datamodel.GlobalRole;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.port.datamodel.RouterRole;
import com.cisco.cp.engine.switching.port.datamodel.SmartPortRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStAccessPointRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStHMIRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStIEDRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStRouterRole;
import com.cisco.cp.engine.switching.port.datamodel.SubStSwitchRole;
import com.cisco.cp.engine.switching.port.datamodel.SwitchRole;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * device and vlan are instance fields overwritten on each read, while snifferInterface is static,
 * so its value is shared by every instance of this reader.
 */
public class SmartPortReader implements DeviceReader {

	/**
	 * The parser expects this output to hold a dashed separator row, then rows of an interface
	 * name followed by macro names joined with |, and a line containing "Global Macro".
	 */
	private static final String SHOW_MACRO_DESC = "show parser macro description";
    /**
     * Pause in milliseconds, 15000 ms being 15 seconds, taken after the command output is fetched
     * and before it is parsed.
     */
    private static final int DELAY = 15000;
    protected static final CPLogger CP_LOGGER = new CPLogger(SmartPortReader.class.getName());
    private CPNetworkEntity device=null;
    /**
     * Null result returned by the VLAN lookups when a monitor or switchport entry is missing or no
     * VLAN row exists.
     */
    private static final VLANSettings emptyResult=null;
    private static final Port emptyPortList=null;
    /**
     * Set during each parse to the monitor destination interface, or null when there is none;
     * interface rows equal to it get no regular role.
     */
    public static String snifferInterface=null;
    /**
     * Holds the last access VLAN string read by getAccessVlan; getNativeVlan uses its own local
     * variable instead.
     */
    private String vlan=null;



    /*
     * Return the list of Smart port roles.
     *
     * @param deviceConfig configuration + device object
     * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
     */
    public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
        CP_LOGGER.debug("SmartPortReader.getManagedResources:->");
        try {

            // A plain Exception is thrown here so that the generic catch below turns it into a
            // localized DataAccessException with the "cliparsingfailed" message.
            if((deviceConfig == null) || (deviceConfig.getDevice() == null) || (deviceConfig.getConfigValues() == null))
            {
                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }

            // Must be assigned before the helpers run, because getAllSmartPortRoles, getVlan and
            // getSourcePort read this field rather than a parameter.
            device = deviceConfig.getDevice();
            // get all SmartPorts on the device
            List<SmartPortRole> roles = getAllSmartPortRoles(deviceConfig.getConfigValues());
            // get all VLANs assoicated to all the interfaces
            getVlans(deviceConfig.getConfigValues(), roles,device);
            // getVlans fills in VLANs on the role objects in place, so it must run after parsing;
            // it matches roles by the port each one already holds.
            int numOfRoles = (roles == null) ? 0 : roles.size();
            Command[] cmd = new Command[numOfRoles];
             for (int i = 0; i < numOfRoles; i++) {
             SmartPortRole role = roles.get(i);
        	 // A null role leaves its array slot null instead of shrinking the array, so the
        	 // result length always equals the role count.
        	 if (role == null) continue;
        	 role.setDevice(device);
        	 cmd[i] = new Command();
        	 cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
        	 cmd[i].setManagedResource(role);
             }
            CP_LOGGER.debug("SmartPortReader.getManagedResources:<-");
            return cmd;

        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            CP_LOGGER.error(e.getMessage(), e);
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
                                                                      new Object[]{"smartPort"});
            throw new DataAccessException(errorMessage, e);
        }
    }


    /*
     * Returns an array of all smart port profiles for a given device.
     *
     */
    private List<SmartPortRole> getAllSmartPortRoles(ConfigValues configValues) throws Exception
    {
        final String cliCommand= SHOW_MACRO_DESC;
        String response="";

        // A module goes through the switching-module path; any other entity is cast to
        // CPCommonDevice, and a ClassCastException there ends up wrapped by getManagedResources.
        if(device instanceof CPCommonModule)
        {
            response = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule)device, cliCommand, false);
        }
        else
           response = getCommandOutput((CPCommonDevice)device, cliCommand);

        Thread.sleep(DELAY);

        CP_LOGGER.info("show parser macro description = "+ response);

        // Stays false until the dashed separator row is seen, so header rows printed before it
        // never become roles.
        boolean flag= false;
        // Reset for each read so a sniffer interface found on an earlier device is not applied to
        // this one.
        snifferInterface = null;

        String allLines[] = response.split("\n");

        List<SmartPortRole> roleArray= new ArrayList<SmartPortRole>();

        for(int i=0; i<allLines.length; i++) {

            String line=allLines[i];

            if(line== null || line.equals(""))
                continue;

            SmartPortRole currentRole=null;

            if(line.contains("----"))
            {
                flag=true;
            }

            else
            {
                // The global line is handled even before the separator. The text after its first
                // colon is checked; a line with no colon throws an index error that the caller
                // wraps.
                if(line.contains("Global Macro"))
                {
                	String[] globalNames = line.split(":");
                	String singleGlobalMacro = globalNames[1].replace('|','$');
                	String[] globalMacros = singleGlobalMacro.split("$");
                	// The two checks are separate ifs, so one global line can yield both a global
                	// role and a diagnostics role.
                	if(globalMacros[0].contains("cisco-cg-global"))
                	{
                		currentRole = new GlobalRole();
                		currentRole.setName("cisco-cg-global");
                		roleArray.add(currentRole);
                	}
                	if(globalMacros[0].contains("cisco-sniffer"))
                	{   //SNIFFER Role
                		currentRole = new DiagnosticsRole();
                		currentRole.setName("cisco-sniffer");
                		// Line 216 compares each row against this value. Rows printed before the
                		// Global Macro line are checked against the value set so far in this
                		// read, which starts as null.
                		snifferInterface = getInterfaceName(configValues, device);
                		// The diagnostics role is added only when a monitor destination interface
                		// exists; without one, no diagnostics role is returned.
                		if(snifferInterface !=null)
                		{
                			// Only the first matching Port is attached; the role is still added
                			// when the query finds none.
                			List<Port> assignedPort = getPortFromDB(snifferInterface,device);
                			Iterator<Port> it = assignedPort.iterator();
                			if(it.hasNext()){
                				Port tempPort = it.next();
                				currentRole.associatePort(tempPort);
                			}
                			roleArray.add(currentRole);
                		}
                	}

                }
                else if(flag)
                {

                    // For a row such as "Gi1/0/1   cisco-desktop|extra", token 0 is "Gi1/0/1" and
                    // token 1 is "cisco-desktop|extra".
                    String[] singleLine = line.split("\\s+");

                    // Rows with a single token carry no macro name and are skipped.
                    if( singleLine.length < 2)
                        continue;

                    // Only the first macro name in the column picks the role; in the example
                    // above, "cisco-desktop" yields a DesktopRole and "extra" is ignored.
                    String[] names = singleLine[1].replace('|','$').split("\\$");

                    String name= names[0].trim();

                    // Names not listed here hit the final continue, so rows with other macros
                    // produce no role.
                    if(name.equals("cisco-desktop")) {
                    currentRole = new DesktopRole();
                    currentRole.setName(name);
                    } else if(name.equals("cisco-router")) {
                    currentRole = new RouterRole();
                    currentRole.setName(name);
                    } else if(name.equals("cisco-switch")) {
                    currentRole = new SwitchRole();
                    currentRole.setName(name);
                    } else if(name.equals("cisco-wireless")) {
                    currentRole = new AccessPointRole();
                    currentRole.setName(name);
                    } else if(name.equals("cisco-cg-ied")) {
                    currentRole = new SubStIEDRole();
                    currentRole.setName(name);
                    } else if(name.equals("cisco-cg-switch")) {
                    currentRole = new SubStSwitchRole();
                    currentRole.setName(name);
                    } else if(name.equals("cisco-cg-router")) {
                    currentRole = new SubStRouterRole();
                    currentRole.setName(name);
                    } else if(name.equals("cisco-cg-wireless")) {
                    currentRole = new SubStAccessPointRole();
                    currentRole.setName(name);
                    } else if(name.equals("cisco-cg-hmi")) {
                    currentRole = new SubStHMIRole();
                    currentRole.setName(name);
                    } else
                        continue;

                    // associate the interface to the smartPort
                    String interfaceName = singleLine[0];
                    // The role just built for this row is dropped, leaving the sniffer interface
                    // attached to the diagnostics role alone.
                    if(snifferInterface!=null && snifferInterface.equals(interfaceName))
                    	continue;
                    // Looks up the port by device and the interface name as printed in the row;
                    // the first result is attached and the role is added even when no port
                    // matches.
                    List<Port> assignedPort = getPortFromDB(interfaceName,device);
                    Iterator<Port> it = assignedPort.iterator();
                    if(it.hasNext()){
                    	Port tempPort = it.next();
                    	currentRole.associatePort(tempPort);
                    }

                    // associate the smartPort to the Arraylist
                    roleArray.add(currentRole);
                }
            }
        }
        return roleArray;
    }

    // gets the port from the DB
    @SuppressWarnings("unchecked")
    private static List<Port> getPortFromDB(String interfaceName, CPNetworkEntity device) throws  DatabaseException
    {
        try {
            // The interface name is quoted through toStringLiteral, while the device OID is
            // concatenated as is.
            String query = "from " + Port.class.getName() + " where deviceid = "
                    +device.getOID() + " and interfaceName = "+ toStringLiteral(interfaceName)
                    + " and isdeleted = false ";
            List queryResult = new ServiceAccessInterface().Query(query);
            //make sure the list is not null
            if (queryResult != null)
                return queryResult;
            else {
                // null is passed back to the caller here rather than an empty list.
                CP_LOGGER.error("SmartPortReader.getAllItemsFromEngine ---> Port DB query returns null");
                return null;
            }
        } catch (DatabaseException e) {
            throw e;
        }
    }

    //gets the interface name of monitor out of session to the source port
    private String getInterfaceName(ConfigValues modeConfigValues, CPNetworkEntity device)
									throws DatabaseException, CliGPBException
	{
		// Scans monitor commands in order and returns the first dstintname found; a null entry
		// stops the scan and yields null.
		ConfigValues monitor = modeConfigValues.getCmds("monitor", ".*", ".*", false);
		String noMonitorSession=null;
		if (monitor == null || monitor.isEmpty()) {
			return noMonitorSession;
		}
		int numOfCmds = monitor.numCmds();
		for (int i = 0; i < numOfCmds; i++) {
		CmdValues individualCmds = monitor.getCmdValues(i);
		if(individualCmds == null) {
			if(CP_LOGGER.isDebugEnabled()) {
				CP_LOGGER.error("individualCmds is null");
			}
			return noMonitorSession;
		}
		String intName=individualCmds.getValue("dstintname");
		if (intName!=null)
			return intName;
		}
		return noMonitorSession;
	}

    private void getVlans(ConfigValues configValues,List<SmartPortRole> roles, CPNetworkEntity device)throws Exception {

        ConfigValues SmartPortCmdValues;
        int numCmds;

        // Each entry is one interface block from the running configuration; a null result leaves
        // numCmds at 0, so no VLANs are attached.
        SmartPortCmdValues = configValues.getCmds("interface", ".*", ".*", false);
        numCmds = (SmartPortCmdValues == null) ? 0 : SmartPortCmdValues.numCmds();

        CmdValues cmdValues=null;

        for (int i = 0; i < numCmds; i++) {
            cmdValues = SmartPortCmdValues.getCmdValues(i);
            if (cmdValues == null) continue;

            // fetch the interface name for smartport
            //convert to the short form used in Port table
            String interfaceName = cmdValues.getValue("interfacename");

            // The long name is shortened to match the Port table, e.g. "GigabitEthernet1/0/1"
            // becomes "Gi1/0/1"; interfaces of other types are skipped.
            String interfaceShortName=null;
            String fastEthernetShortName="Fa";
            String gigabitEthernetShortName="Gi";

            if (interfaceName.startsWith("FastEthernet"))
            	interfaceShortName = interfaceName.replaceFirst("FastEthernet",fastEthernetShortName);
            else if (interfaceName.startsWith("GigabitEthernet"))
            	interfaceShortName = interfaceName.replaceFirst("GigabitEthernet",gigabitEthernetShortName);
            else continue;

            // Every role is compared against this interface, so a role picks up the settings of
            // whichever interface block matches its port.
            int numSmartPorts = (roles == null) ? 0 : roles.size();

            for(int j=0; j<numSmartPorts; j++)
            {
                //Get the Port answered by the roles
                Set<Port> tempPorts=(Set<Port>)roles.get(j).getPort();

                Port tempPort=null;

                // Only the first port in the role's set is compared with the interface name.
                if(tempPorts != null && tempPorts.size()>0)
                {
                    Iterator it = tempPorts.iterator();
                    if (it.hasNext())
                       tempPort = (Port)it.next();

                String roleInterfaceName = tempPort.getInterfaceName();
                //Matching the interface name for with the max priority
                if(interfaceShortName.equals(roleInterfaceName))
                {
                    // The sub-commands entered under this interface, where the switchport access
                    // and native VLAN settings live.
                    ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();

                    // These checks are independent ifs, not else-if, so a role that is an instance
                    // of more than one listed type gets each association.
                    if(roles.get(j) instanceof DesktopRole)
                    {
                        VLANSettings accessVlan=getAccessVlan(modeConfigValues);
                        DesktopRole tempSmartPort = (DesktopRole)roles.get(j);
                        tempSmartPort.associateAccessVLAN(accessVlan);
                    }

                    if(roles.get(j) instanceof RouterRole)
                    {
                        VLANSettings nativeVlan=getNativeVlan(modeConfigValues);
                        RouterRole tempSmartPort = (RouterRole)roles.get(j);
                        tempSmartPort.associateNativeVLAN(nativeVlan);
                    }

                    if(roles.get(j) instanceof AccessPointRole)
                    {
                        VLANSettings nativeVlan=getNativeVlan(modeConfigValues);
                        AccessPointRole tempSmartPort = (AccessPointRole)roles.get(j);
                        tempSmartPort.associateNativeVLAN(nativeVlan);
                    }

                    if(roles.get(j) instanceof SwitchRole)
                    {
                        VLANSettings nativeVlan=getNativeVlan(modeConfigValues);
                        SwitchRole tempSmartPort = (SwitchRole)roles.get(j);
                        tempSmartPort.associateNativeVLAN(nativeVlan);
                    }

                    if(roles.get(j) instanceof DiagnosticsRole)
                    {
                        // Ingress VLAN and source port come from monitor commands in the full
                        // configuration, not from this interface's sub-commands.
                        VLANSettings ingressVlan=getIngressVlan(configValues);
                        DiagnosticsRole tempSmartPort = (DiagnosticsRole)roles.get(j);
                        tempSmartPort.associateIngressVLAN(ingressVlan);
                        Port sourcePort=getSourcePort(configValues,device);
                        tempSmartPort.associateSourcePort(sourcePort);
                    }

                    if(roles.get(j) instanceof SubStIEDRole)
                    {
                        VLANSettings nativeVlan=getNativeVlan(modeConfigValues);
                        SubStIEDRole tempSmartPort = (SubStIEDRole)roles.get(j);
                        tempSmartPort.associateNativeVLAN(nativeVlan);
                    }

                    if(roles.get(j) instanceof SubStSwitchRole)
                    {
                        VLANSettings nativeVlan=getNativeVlan(modeConfigValues);
                        SubStSwitchRole tempSmartPort = (SubStSwitchRole)roles.get(j);
                        tempSmartPort.associateNativeVLAN(nativeVlan);
                    }

                    if(roles.get(j) instanceof SubStRouterRole)
                    {
                        VLANSettings nativeVlan=getNativeVlan(modeConfigValues);
                        SubStRouterRole tempSmartPort = (SubStRouterRole)roles.get(j);
                        tempSmartPort.associateNativeVLAN(nativeVlan);
                    }

                    if(roles.get(j) instanceof SubStAccessPointRole)
                    {
                        VLANSettings nativeVlan=getNativeVlan(modeConfigValues);
                        SubStAccessPointRole tempSmartPort = (SubStAccessPointRole)roles.get(j);
                        tempSmartPort.associateNativeVLAN(nativeVlan);
                    }

                    if(roles.get(j) instanceof SubStHMIRole)
                    {
                        VLANSettings accessVlan=getAccessVlan(modeConfigValues);
                        SubStHMIRole tempSmartPort = (SubStHMIRole)roles.get(j);
                        tempSmartPort.associateAccessVLAN(accessVlan);
                    }
                }
                 }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private VLANSettings getVlan(String vlan) throws DatabaseException {
        // A null, empty or non-digit value is replaced by VLAN 1; for example "abc" becomes "1".
        // This also ensures only digits are placed unquoted into the query.
        if (!isVlanNumber(vlan)) {
            vlan = Integer.toString(1);
        }
        String query = "from " + VLANSettings.class.getName() + " where device = "
                + device.getOID() + " and vlanId = " + vlan + " and isdeleted = false ";
        List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        // When no row exists for the requested VLAN, the query is rebuilt for VLAN 1. It then runs
        // again whether or not it was rebuilt, and the first row found, or null, is returned.
        if(queryResult.size() == 0){
            // fall back to the default VLAN
            vlan=Integer.toString(1);
            query = "from " + VLANSettings.class.getName() + " where device = "
                    + device.getOID() + " and vlanId = " + vlan + " and isdeleted = false ";
        }
        queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        Iterator<VLANSettings> it = queryResult.iterator();
        if (it.hasNext())
        	return it.next();
        return emptyResult;
    }

    private static boolean isVlanNumber(String value) {
        if (value == null || value.length() == 0) {
            return false;
        }
        for (int i = 0; i < value.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, so such strings pass this
            // check.
            if (!Character.isDigit(value.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String toStringLiteral(String value) {
        // Quotes a value by doubling embedded single quotes, e.g. O'x becomes 'O''x'; a null value
        // becomes the literal 'null' through String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }

    private VLANSettings getAccessVlan(ConfigValues modeConfigValues) throws DatabaseException
    {
        // Returns the VLAN for the first switchport command that carries accessVlan; a null entry
        // ends the scan with a null result, and no access setting falls back to VLAN 1.
        for(int i = 0; i < modeConfigValues.numCmds(); i++)
        {
            CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
            if(subCmdValues == null){
                if(CP_LOGGER.isDebugEnabled()) {
                    CP_LOGGER.error("subCmdValues is null");
                }
                return emptyResult;
            }

            if(subCmdValues.getCmdName().equals("switchport"))
            {
             vlan = subCmdValues.getValue("accessVlan");

                if(vlan != null)
                    return getVlan(vlan);
            }
        }
                    //Default vlan is 1
                    return getVlan(Integer.toString(1));

    }

    private VLANSettings getNativeVlan(ConfigValues modeConfigValues) throws DatabaseException
    {
        // Same scan as getAccessVlan but reading nativeVlan, again with VLAN 1 when no switchport
        // command sets one.
        for(int i = 0; i < modeConfigValues.numCmds(); i++)
        {
            CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
            if(subCmdValues == null){
                if(CP_LOGGER.isDebugEnabled()) {
                    CP_LOGGER.error("subCmdValues is null");
                }
                return emptyResult;
            }

            if(subCmdValues.getCmdName().equals("switchport"))
            {
                String vlan = subCmdValues.getValue("nativeVlan");

                if(vlan != null)
                    return getVlan(vlan);
            }
        }
                    //Default vlan is 1
                    return getVlan(Integer.toString(1));

    }

    // If the user selects diagnostic smart port, the sniffer interface needs to be associated to only this smart port


    private Port getSourcePort(ConfigValues modeConfigValues, CPNetworkEntity device) throws DatabaseException, CliGPBException
	{
        // Returns the Port for the first monitor command whose srcintname matches a stored row; if
        // that name has no row, the scan moves on to the next monitor command.
        ConfigValues monitor=modeConfigValues.getCmds("monitor", ".*", ".*", false);
        if(monitor == null || monitor.isEmpty())
        {
        	return null;
        }
        int numOfCmds=monitor.numCmds();
        for(int i=0;i<numOfCmds;i++)
        {
        	CmdValues individualCmds = monitor.getCmdValues(i);
        	if(individualCmds == null){
        		if(CP_LOGGER.isDebugEnabled()){
        			CP_LOGGER.error("individualCmds is null");
        		}
        		return emptyPortList;
        	}

        	String sourceIntName=individualCmds.getValue("srcintname");
        	if (sourceIntName!=null)	{
        		String query = "from " + Port.class.getName() + " where device = "
        				+ device.getOID() + " and interfaceName = " + toStringLiteral(sourceIntName)
        				+ " and isdeleted = false ";
        		List queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
        		if(queryResult == null) {
        			CP_LOGGER.error("Smartportreader - error getting source port for diagnostic role - DB query returns null");
        			return emptyPortList;
        		}
        		Iterator<Port> it = queryResult.iterator();
        		if(it.hasNext())
        			return it.next();
        	}
        }
        return emptyPortList;
	}

    private VLANSettings getIngressVlan(ConfigValues modeConfigValues) throws CliGPBException, DatabaseException
    {
        // Uses the vlan value of the first monitor command that has one; with no monitor commands
        // it returns null, and with monitor commands but no vlan value it returns VLAN 1.
        ConfigValues monitor=modeConfigValues.getCmds("monitor", ".*", ".*", false);
        if(monitor == null || monitor.isEmpty()){
            return emptyResult;
        }
        int numOfCmds=monitor.numCmds();
        for(int i=0;i<numOfCmds;i++)
        {
        	CmdValues individualCmds = monitor.getCmdValues(i);
        	if(individualCmds == null){
        		if(CP_LOGGER.isDebugEnabled()){
        			CP_LOGGER.error("individualCmds is null");
        		}
        		return emptyResult;
        	}

        	String vlan=individualCmds.getValue("vlan");
        	if (vlan!=null)
        		return getVlan(vlan);
        }
        //Returns default VLAN
        return getVlan(Integer.toString(1));
    }

    /*
     *  Get command line output for a device
     *  @param dev
     *  @param cliCommand
     *  @returns String which contains the command output
     */
    protected String getCommandOutput(CPNetworkEntity dev, String cliCommand) throws DataAccessException  {
        String output = null;
        try {
            // The entity is cast to CPCommonDevice, and a TransportException is rethrown as
            // DataAccessException with the same message and cause.
            output = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice)dev, cliCommand);
            return output;
        } catch (TransportException te) {
            throw new DataAccessException(te.getMessage(),te);
        }
    }

}
