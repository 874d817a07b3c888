package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.TransportContent;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.voice.datamodel.InterfaceAddress;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Builds InterfaceAddress entries from parsed interface configuration and reads interface MAC
 * addresses from the live "show interfaces" output.
 */
public class InterfaceAddressUtil {

  public static final CPLogger cpLogger = new CPLogger(InterfaceAddressUtil.class.getName());

  /**
   * SHOW_INTF_CMD is the CLI command to get all the Interface's status, IP Address and Mac Address.
   */
  private static final String  SHOW_INTF_CMD = "show interfaces | i protocol is | address is";

  /**
   * This method processes the "show running-config" of an Interface.
   * 
   * @param interfaceConfigs holds the interface configuration values from device
   * @return list of the interfaces that have an IP address, or null if interfaceConfigs is null
   */
  public List processAllInterfaces(ConfigValues interfaceConfigs) {
    if (interfaceConfigs == null) {
      if (cpLogger.isDebugEnabled()) cpLogger.debug("interface configValues is null.");
      return null;
    }
    List interfaceList = new ArrayList();
    String interfaceName = null;
    for (int i = 0; i < interfaceConfigs.numCmds(); i++) {
      CmdValues cmdValues = interfaceConfigs.getCmdValues(i);
      if (cmdValues == null) {
        if (cpLogger.isDebugEnabled()) cpLogger.debug("interface cmdValues is null.");
        continue;
      }
      if (!cmdValues.containsKey(InterfaceCLIKeys.INTERFACE_NAME)) {
        if (cpLogger.isDebugEnabled()) cpLogger.debug("interface name not found.");
        continue;
      }
      interfaceName = cmdValues.getValue(InterfaceCLIKeys.INTERFACE_NAME);
      if (interfaceName == null) {
        if (cpLogger.isDebugEnabled()) cpLogger.debug("interface name is null.");
        continue;
      }

      // Interfaces whose names contain any of these substrings are left out entirely. Since "ISM"
      // contains "SM", any name containing "SM" is dropped.
      if (interfaceName.contains("Service") || interfaceName.contains("SM")
          || interfaceName.contains("ISM")) {
        continue;
      }
      ConfigValues configValues = cmdValues.getModeCmdsValues();

      InterfaceAddress intf = processInterfaceValues(configValues, interfaceName);
      // Only interfaces that have an IP address are returned. Shut-down interfaces are still
      // listed when they carry an address.
      if (intf.getIPAddress() != null) interfaceList.add(intf);
    } // for
    return interfaceList;
  }

  /**
   * Updates intf in place with no break, so for each attribute the last matching command in
   * configValues wins.
   */
  public void processInterfaceValuesForSync(ConfigValues configValues, InterfaceAddress intf) {
    if (intf == null || configValues == null) return;

    for (int i = 0; i < configValues.numCmds(); i++) {
      CmdValues subCmdValues = configValues.getCmdValues(i);
      if (!subCmdValues.getCmdName().equals(InterfaceCLIKeys.INTERFACE_IP_CMD)
          && !subCmdValues.getCmdName().equals(InterfaceCLIKeys.INTERFACE_SHUTDOWN)) continue;
      if (subCmdValues.getCmdName().equals(InterfaceCLIKeys.INTERFACE_SHUTDOWN))
        intf.setInterfaceShutdown(subCmdValues.isNoCmd() == false ? true : false);
      // Because && binds tighter than || and ADDRESS_STR is "address", only "ip" commands with an
      // "address" key and no "secondary" key get past here.
      if (!subCmdValues.getCmdName().equals(InterfaceCLIKeys.INTERFACE_IP_CMD)
          || !subCmdValues.containsKey(InterfaceCLIKeys.ADDRESS_STR)
          && !subCmdValues.containsKey("address")
          || !subCmdValues.containsKey(InterfaceCLIKeys.ADDRESS_STR)
          && !subCmdValues.containsKey("unnumbered") || subCmdValues.containsKey("secondary"))
        continue;
      // "no ip address" clears the IP but leaves any earlier subnet mask on intf.
      if (subCmdValues.isNoCmd()) {
        intf.setIPAddress(null);
        continue;
      }
      String ipAddr = subCmdValues.getValue(InterfaceCLIKeys.INTERFACE_IP_ADDRESS);
      intf.setIPAddress(ipAddr);
      intf.setSubnetMask(subCmdValues.getValue(InterfaceCLIKeys.INTERFACE_IP_SUBNET));
    }
  }

  /**
   * private method to Processes Interface Address values.
   * 
   * @param configValues mode commands of the interface
   * @param interfaceName name of the interface
   * @return intf
   */
  private InterfaceAddress processInterfaceValues(ConfigValues configValues, String interfaceName) {
    // Unlike the sync variant, this reads the first shutdown and the first "ip" command only.
    InterfaceAddress intf = new InterfaceAddress();
    intf.setInterfaceType(interfaceName);

    for (int i = 0; configValues != null && i < configValues.numCmds(); i++) {
      CmdValues subCmdValues = configValues.getCmdValues(i);
      if (subCmdValues.getCmdName().equals(InterfaceCLIKeys.INTERFACE_SHUTDOWN)) {
        if (cpLogger.isDebugEnabled())
          cpLogger.debug("Shutdown flag set to true for the interface " + interfaceName);
        intf.setInterfaceShutdown(subCmdValues.isNoCmd() == false ? true : false);
        break;
      }
    }
    // The result then carries only the interface type and a null IP, so processAllInterfaces drops
    // it.
    if (configValues == null) {
      if (cpLogger.isDebugEnabled()) cpLogger.debug("interface ModeCmdsValues is null.");
      return intf;
    }
    for (int j = 0; j < configValues.numCmds(); j++) {
      CmdValues subCmdValues = configValues.getCmdValues(j);
      // A null command ends the scan early, returning whatever was collected before it.
      if (subCmdValues == null || subCmdValues.getCmdName() == null) return intf;

      // The first "ip" command carrying an address is taken and the scan stops, so later "ip"
      // commands are never read.
      if (subCmdValues.getCmdName().equals(InterfaceCLIKeys.INTERFACE_IP_CMD)
          && subCmdValues.getValue(InterfaceCLIKeys.INTERFACE_IP_ADDRESS) != null) {
        String ipAddr = subCmdValues.getValue(InterfaceCLIKeys.INTERFACE_IP_ADDRESS);
        intf.setIPAddress(ipAddr);
        intf.setSubnetMask(subCmdValues.getValue(InterfaceCLIKeys.INTERFACE_IP_SUBNET));
        break;
      }
    } // for
    return intf;
  }

  /**
   * The method reads MacAddress of the Interfaces from Gateway.
   * 
   * @param cpne synchronising device.
   * @return Hashtable which contains Name as String and MacAddress as String.
   * @throws DataAccessException Data Access Exception
   */
  public Hashtable<String, String> getInterfaceMacAddress(CPNetworkEntity cpne)
      throws DataAccessException {

    // Maps interface name to MAC address. Null output from the device yields an empty map.
    Hashtable retVal = new Hashtable();
    DeviceConfiglet config = new CLIDeviceConfiglet(cpne, new String[] {SHOW_INTF_CMD});

    TransportResult transResult = CPTransportUtil.pushExecConfigToDevice(cpne, config);

    String shIntop = null;
    if (transResult != null) {
      TransportContent content = transResult.getReturnedTransportContent();
      if (content != null && content.getRecvData() != null) shIntop = content.getRecvData().toString();
    }

    if (null != shIntop) {
      StringTokenizer st = new StringTokenizer(shIntop, "\n");
      String line = null;
      String intName = null;
      String macAddr = null;
      while (st.hasMoreTokens()) {
        line = st.nextToken().trim();
        // Skips the echoed command line itself.
        if (line.indexOf(SHOW_INTF_CMD) > -1) continue;

        // Pairs lines: a "protocol is" line sets the name, and the next line with a valid MAC
        // completes the entry. A new "protocol is" line replaces a pending name that got no MAC.
        if (null == intName) intName = getInterfaceName(line);
        else {
          macAddr = getMacAddress(line);
          if (macAddr != null) {
            retVal.put(intName, macAddr);
            intName = null;
            macAddr = null;
          } else if (getInterfaceName(line) != null) intName = getInterfaceName(line);
        }
      }
    }
    return retVal;
  }

  /**
   * Returns the first space-delimited token of a "protocol is" line, e.g. "GigabitEthernet0/0 is
   * up, line protocol is up" gives "GigabitEthernet0/0".
   */
  private String getInterfaceName(String line) {
    String retVal = null;
    if (line.contains("protocol is")) {
      int index = line.indexOf(' ');
      // if the line starts with a space, search for the next one
      if (index == 0) index = line.indexOf(' ', index);

      // index is never -1 here, because "protocol is" itself contains a space.
      retVal = line.substring(0, index).trim();
    }
    return retVal;
  }

  private String getMacAddress(String line) {
    String retVal = null;
    // address string has to be in the format 00e0.0000.0000
    int index = line.indexOf("address is ");
    if (index > -1) {
      // 11 is the length of "address is ", so index now points at the first MAC character.
      index += 11;
      int endIndex = line.indexOf(' ', index);
      // The dotted form is 4+1+4+1+4 = 14 characters. A space must follow it, so a MAC at the end
      // of a trimmed line is not accepted.
      if ((endIndex - index) == 14) retVal = line.substring(index, endIndex).trim();
    }
    return retVal;
  }


}
