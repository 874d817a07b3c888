/*
 * Turns a device's parsed configuration into CREATE commands that carry PortSecurity resources.
 * getManagedResources checks its input and calls getPortSecurity, which walks every "interface"
 * command and shortens FastEthernet or GigabitEthernet names. It then loads the device's stored
 * Port rows with that interface name and, for ports with administrative mode 0 or 1, fills a
 * PortSecurity from the interface's "switchport" sub-commands through the set* helpers. Failures
 * other than DataAccessException are rethrown as a localized DataAccessException.
 */
package com.cisco.cp.engine.switching.security.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.security.datamodel.PortSecurity;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Reader class for PortSecurity Management Resource.
 *
 *
 */
public class PortSecurityReader implements DeviceReader {

    /**
     * Shared by the instance method and all static helpers, so every step logs under this class's
     * name.
     */
    protected static final CPLogger CP_LOGGER = new CPLogger(PortSecurityReader.class.getName());

    /*
     * (non-Javadoc)
     *
     * @see com.cisco.cp.engine.dao.DeviceReader#getManagedResources(com.cisco.cp.engine.util.DeviceConfig)
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
            throws DataAccessException {

        CP_LOGGER.debug("PortSecurityReader.getManagedResources:->");
        try {
            // The generic Exception thrown here is caught by the last catch block below and turns
            // into a DataAccessException with the "cliparsingfailed" message.
            if (deviceConfig == null || deviceConfig.getDevice() == null || deviceConfig.getConfigValues() == null) {

                CP_LOGGER.error("Device config or device or config values is null");
                throw new Exception("Device config or device or config values is null");
            }

            CPNetworkEntity device = deviceConfig.getDevice();
            List<PortSecurity> portsecurity = getPortSecurity(deviceConfig.getConfigValues(), device);

            // The array has one slot per list entry; a null entry leaves its slot null in the
            // returned array.
            int numOfPorts = portsecurity == null ? 0 : portsecurity.size();

            Command[] cmd = new Command[numOfPorts];
            for (int i = 0; i < numOfPorts; i++) {

                PortSecurity portSec = portsecurity.get(i);

                if (portSec != null) {
                    // The device is stored on each resource so later consumers of the command,
                    // such as PortSecurityWriter.generateConfiguration, can get it from
                    // getManagedResource().getDevice().
                    portSec.setDevice(device);
                    cmd[i] = new Command();
                    cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
                    cmd[i].setManagedResource(portSec);
                }

            }
            CP_LOGGER.debug("PortSecurityReader.getManagedResources:<-");
            return cmd;

        } catch (DataAccessException e) {
            CP_LOGGER.error(e.getMessage(), e);
            throw e;

        } catch (Exception e) {

            CP_LOGGER.error(e.getMessage(), e);
            // Everything else ends here: the null-input exception above, a NumberFormatException
            // from parsing a sub-command number, or a NullPointerException from a missing
            // interface name.
            String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
                    "cliparsingfailed", new Object[] { "portsecurity" });
            throw new DataAccessException(errorMessage, e);
        }
    }

    private static List<PortSecurity> getPortSecurity(ConfigValues configValues, CPNetworkEntity device)
            throws Exception {

        List<PortSecurity> portsec = new ArrayList<PortSecurity>();

        // A null result counts as zero interface commands, so the loop does not run and an empty
        // list is returned.
        ConfigValues portSecurityCmdValues = configValues.getCmds("interface",
                ".*", ".*", false);
        int numCmds = portSecurityCmdValues == null ? 0 : portSecurityCmdValues
                .numCmds();
        CmdValues cmdValues = null;
        for (int i = 0; i < numCmds; i++) {
            cmdValues = portSecurityCmdValues.getCmdValues(i);
            if (cmdValues != null) {
                PortSecurity portsecurity = null;
                Port port = null;
                // A null interface name makes startsWith throw, and getManagedResources turns that
                // into a DataAccessException.
                String interfaceName = cmdValues.getValue("interfacename");

                ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
                // Only FastEthernet and GigabitEthernet interfaces produce resources; any other
                // interface command is skipped.
                if (interfaceName.startsWith("FastEthernet")) {
                    // Get all Fast Ethernet Port Security
                    portsecurity = new PortSecurity();
                    // For example, "FastEthernet0/1" becomes "Fa0/1", the form compared against
                    // stored Port interface names.
                    String interfaceShortName = interfaceName
                            .replaceFirst("FastEthernet", "Fa");

                    List<Port> portList = getAllPortsFromDB(interfaceShortName, device);
                    Iterator it = portList.iterator();
                    while (it.hasNext()) {
                        portsecurity = new PortSecurity();
                        portsecurity.associatePort((Port) it.next());
                        // Ports with any administrative mode other than 0 or 1 get no
                        // PortSecurity. Each accepted port gets its own object, but they are all
                        // filled from the same interface sub-commands.
                        if ((portsecurity.getPort().getAdministrativeMode() == 0) || (portsecurity.getPort().getAdministrativeMode() == 1)) {
                            processSubCommands(portsecurity, modeConfigValues);
                            portsec.add(portsecurity);
                        }
                    }


                } else if (interfaceName.startsWith("GigabitEthernet")) {
                    // Get all Gigabit Ethernet Port Security
                    portsecurity = new PortSecurity();
                    String interfaceShortName = interfaceName
                            .replaceFirst("GigabitEthernet", "Gi");

                    // Same as the FastEthernet branch; for example, "GigabitEthernet1/0/2" is
                    // looked up as "Gi1/0/2".
                    List<Port> portList = getAllPortsFromDB(interfaceShortName, device);
                    Iterator it = portList.iterator();
                    while (it.hasNext()) {
                        portsecurity = new PortSecurity();
                        portsecurity.associatePort((Port) it.next());
                        if ((portsecurity.getPort().getAdministrativeMode() == 0) || (portsecurity.getPort().getAdministrativeMode() == 1)) {
                            processSubCommands(portsecurity, modeConfigValues);
                            portsec.add(portsecurity);
                        }
                    }

                }
            }
        }

        return portsec;

    }

    private static void processSubCommands(PortSecurity portsecurity, ConfigValues modeConfigValues) {

        // Sub-commands are applied in order, so a later line for the same attribute overwrites the
        // value set by an earlier one.
        for (int i = 0; i < modeConfigValues.numCmds(); i++) {

            CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
            // A null sub-command ends processing for this port, so the sub-commands after it are
            // not applied. The error is logged only when debug logging is on.
            if (subCmdValues == null) {

                if (CP_LOGGER.isDebugEnabled())
                    CP_LOGGER.error("subCmdValues is null");

                return;
            }

            // Only the first matching key in this order is applied per command. For example, a
            // command that holds both maximumAddressCount and violationAction sets only the count.
            if (subCmdValues.getCmdName().equals("switchport")) {

                if (subCmdValues.getValue("maximumAddressCount") != null) {

                    setMaximumAddressCount(portsecurity, subCmdValues);

                } else if (subCmdValues.getValue("securityStatus") != null) {

                    setSecurityStatus(portsecurity, subCmdValues);

                } else if (subCmdValues.getValue("stickyBehavior") != null) {

                    setStickyBehavior(portsecurity, subCmdValues);

                } else if (subCmdValues.getValue("violationAction") != null) {

                    setViolationAction(portsecurity, subCmdValues);

                } else if (subCmdValues.getValue("agingType") != null) {

                    setAgingType(portsecurity, subCmdValues);

                } else if (subCmdValues.getValue("agingTime") != null) {

                    setAgingTime(portsecurity, subCmdValues);

                }
            }
        }
    }

    private static void setSecurityStatus(PortSecurity portsecurity,
            CmdValues cmdValues) {

        CP_LOGGER.debug("PortSecurityReader.setSecurityStatus:->");

        String securityStatus = cmdValues.getValue("securityStatus");

        if (securityStatus != null) {

            // "port-security" maps to 0 and any other non-null text maps to 1; PortSecurityWriter
            // uses the same two values.
            if (securityStatus.equals("port-security")) {

                portsecurity.setSecurityStatus(0);
            } else
                portsecurity.setSecurityStatus(1);

        }

        CP_LOGGER.debug("PortSecurityReader.setSecurityStatus:<-");

    }

    private static void setStickyBehavior(PortSecurity portsecurity,
            CmdValues cmdValues) {

        CP_LOGGER.debug("PortSecurityReader.setStickyBehavior:->");

        String securityStatus = cmdValues.getValue("stickyBehavior");

        if (securityStatus != null) {

            // "sticky" maps to 0 and any other non-null text maps to 1.
            if (securityStatus.equals("sticky")) {

                portsecurity.setStickyBehavior(0);
            } else
                portsecurity.setStickyBehavior(1);

        }

        CP_LOGGER.debug("PortSecurityReader.setStickyBehavior:<-");

    }

    private static void setViolationAction(PortSecurity portsecurity,
            CmdValues cmdValues) {

        CP_LOGGER.debug("PortSecurityReader.setViolationAction:->");

        String violationAction = cmdValues.getValue("violationAction");

        if (violationAction != null) {

            // shutdown maps to 0, restrict to 1 and protect to 2; any other text leaves the field
            // unchanged.
            if (violationAction.equals("shutdown")) {

                portsecurity.setViolationAction(0);
            } else if (violationAction.equals("restrict")) {
                portsecurity.setViolationAction(1);
            } else if (violationAction.equals("protect")) {
                portsecurity.setViolationAction(2);
            }
        }

        CP_LOGGER.debug("PortSecurityReader.setViolationAction:<-");

    }

    private static void setMaximumAddressCount(PortSecurity portsecurity,
            CmdValues cmdValues) {

        CP_LOGGER.debug("PortSecurityReader.setMaximumAddressCount:->");

        // Non-numeric text throws NumberFormatException, which reaches getManagedResources and
        // becomes a DataAccessException.
        int MaximumAddressCount = Integer.parseInt(cmdValues.getValue("maximumAddressCount"));

        // A count of 1 is not stored, so the PortSecurity keeps whatever value it already had. For
        // example, "maximum 5" sets 5, while "maximum 1" changes nothing.
        if (MaximumAddressCount != 1) {

            portsecurity.setMaximumAddressCount(MaximumAddressCount);
        }

        CP_LOGGER.debug("PortSecurityReader.setMaximumAddressCount:<-");

    }

    private static void setAgingTime(PortSecurity portsecurity,
            CmdValues cmdValues) {

        CP_LOGGER.debug("PortSecurityReader.setAgingTime:->");

        int AgingTime = Integer.parseInt(cmdValues.getValue("agingTime"));

        // An aging time of 0 is not stored. This matches the writer, which emits a 0 aging time
        // with its other action value.
        if (AgingTime != 0) {

            portsecurity.setAgingTime(AgingTime);
        }

        CP_LOGGER.debug("PortSecurityReader.setAgingTime:<-");

    }

    private static void setAgingType(PortSecurity portsecurity, CmdValues cmdValues) {

        CP_LOGGER.debug("PortSecurityReader.setAgingType:->");

        String AgingType = cmdValues.getValue("agingType");

        if (AgingType != null) {

            // absolute maps to 0 and inactivity to 1; any other text leaves the field unchanged.
            if (AgingType.equals("absolute")) {

                portsecurity.setAgingType(0);
            } else if (AgingType.equals("inactivity")) {
                portsecurity.setAgingType(1);
            }
        }

        CP_LOGGER.debug("PortSecurityReader.setAgingType:<-");

    }

    /**
     * Loads every Port of the device with one query on the device OID, then filters in memory by
     * exact string equality. For example, "Fa0/1" matches a port named "Fa0/1" but not "Fa0/10".
     * Returns null only when the query itself returns null.
     */
    private static List<Port> getAllPortsFromDB(String interfaceName, CPNetworkEntity device) throws DatabaseException {

        String query = "from " + Port.class.getName() + " where device = "
                + device.getOID();
        List portList = CounterPointDBDAO
                .executeQueryInCurrentSession(query);

        if (portList != null) {
            List<Port> matchingPorts = new ArrayList<Port>();
            for (Object item : portList) {
                Port port = (Port) item;
                Object portInterfaceName = port.getInterfaceName();
                if (portInterfaceName != null && interfaceName.equals(portInterfaceName.toString())) {
                    matchingPorts.add(port);
                }
            }
            return matchingPorts;
        } else {
            CP_LOGGER
            .error("PortSummaryTableService.getAllItemsFromEngine ---> Port DB query returns null");
            return null;
        }
    }

}
