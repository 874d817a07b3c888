/*
 * Turns a device's VLAN state into VLAN resource commands. getManagedResources does a full read:
 * it reads the VTP mode, parses the VLAN table from a CLI listing (merged with the configured
 * VLANs on some devices), links each port's switchport settings to its native VLAN and adds VLAN
 * interface addresses, then emits one CREATE per VLAN. getManagedResourcesFromStream works on a
 * config delta instead: it starts from the VLANs stored for the device, re-links changed ports,
 * and emits DELETE for removed Vlan interfaces and CREATE for new ones. The instance fields
 * device, vlanHashTable and vlans, and the static VTP mode, carry state between these steps, so
 * the call order inside each entry point matters.
 */
package com.cisco.cp.engine.switching.vlan.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.switching.port.datamodel.Port;
import com.cisco.cp.engine.switching.util.DeviceTypeUtil;
import com.cisco.cp.engine.switching.vlan.datamodel.PortVlanConfiguration;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

public class VlanReader implements ConfigStreamReader {

    /**
     * Key used for the native VLAN when a port's native VLAN id is not in vlanHashTable during a
     * full read.
     */
    private static final int DEFAULT_NATIVE_VLAN = 1;

    private static final String SHOW_VLAN_BRIEF = "show vlan brief";

    private static final String SHOW_VLAN_SWITCH = "show vlan-switch";

    private static final String SHOW_INTERFACE_SWITCHPORT = "show interface switchport";

    private static final String SHOW_VTP_STATUS = "show vtp status";

    protected static final CPLogger CP_LOGGER = new CPLogger(
	    VlanReader.class.getName());

    /**
     * Set only by getManagedResources; the CLI helpers without a device argument read it, so they
     * work only after that assignment.
     */
    CPNetworkEntity device = null;

    /**
     * Maps a VLAN id (boxed Integer) to its VLANSettings. processVlanSummary and getAllVlansInDB
     * fill it, and processPortVlanSummary reads it to find native VLANs. It is never cleared, so
     * entries from earlier calls on the same instance stay until an entry with the same id
     * replaces them.
     */
    Hashtable vlanHashTable = new Hashtable();

    /**
     * Working VLAN list for the current call; processPortVlanSummary appends to it in single-port
     * mode, and both entry points build commands from it.
     */
    List<VLANSettings> vlans = new ArrayList<VLANSettings>();

    /**
     * Static, so it is shared by every instance; getManagedResources sets it and
     * processVlanSummary reads it.
     */
    private static String deviceVtpMode = null;

    /**
     * Reads the VTP mode, the VLANs, the port VLAN configuration and the VLAN
     * interface addresses of the device and returns a CREATE command for each
     * VLAN.
     * 
     * @param deviceConfig
     *            DeviceConfig
     * @return com.cisco.cp.frwk.common.salcmd.Command[]
     * @throws DataAccessException
     */
    @Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)
	    throws DataAccessException {
	CP_LOGGER.debug("vlanReader.getManagedResources:->");

	try {

	    if (deviceConfig == null || deviceConfig.getDevice() == null
		    || deviceConfig.getConfigValues() == null) {
		CP_LOGGER
			.error("Device config or device or config values is null");
		throw new Exception(
			"Device config or device or config values is null");
	    }

	    device = deviceConfig.getDevice();
	    // Must run before any VLAN table parse, because processVlanSummary maps this value to each
	    // VLAN's VTP mode.
	    deviceVtpMode = getVTPMode(device);

	    int deviceType = DeviceTypeUtil.isSurge(device);

	    // Any result other than 0 or 4 parses the show vlan-switch table with no config merge; 0
	    // and 4 parse the configured VLANs plus show vlan brief.
	    if (deviceType != 0 && deviceType != 4) {
		vlans = getVlanSwitchSummary();
	    } else {
		vlans = getVLANSettings(deviceConfig.getConfigValues());
	    }

	    // Must follow the VLAN read, because native VLAN lookup uses the vlanHashTable entries
	    // that the parse just added.
	    getAllPortConfiguredVlan();

	    vlans = getIPAddress(vlans, deviceConfig.getConfigValues());

	    int numOfVlan = (vlans == null) ? 0 : vlans.size();

	    // The array has one slot per VLAN; a null list entry leaves its slot null.
	    Command cmd[] = new Command[numOfVlan];
	    for (int i = 0; i < numOfVlan; i++) {
		VLANSettings vlanDetail = vlans.get(i);
		if (vlanDetail != null) {
		    vlanDetail.setDevice(device);
		    cmd[i] = new Command();
		    cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
		    cmd[i].setManagedResource(vlanDetail);
		}
	    }

	    CP_LOGGER.debug("VlanReader.getManagedResources:<-");
	    return cmd;
	} catch (DataAccessException e) {
	    CP_LOGGER.error(e.getMessage(), e);
	    throw e;
	} catch (Exception e) {
	    CP_LOGGER.error(e.getMessage(), e);
	    String errorMessage = ExceptionHandlerUtil
		    .getL10NMessage(
			    "DataAccess_ErrorMessages",
			    "cliparsingfailed",
			    new Object[] { "VLANSettings" });
	    throw new DataAccessException(errorMessage, e);
	}

    }

    /**
     * Copies the IP address and subnet of each VlanN interface in the config onto the VLAN in the
     * list with id N, and returns the same list.
     */
    private List<VLANSettings> getIPAddress(List<VLANSettings> vlans,
	    ConfigValues configValues) throws Exception {
	// Get all Interface commands
	ConfigValues ipAddrCmdValues = configValues.getCmds("interface", ".*",
		".*", false);
	int numCmds = (ipAddrCmdValues == null) ? 0 : ipAddrCmdValues
		.numCmds();

	CmdValues cmdValues = null;
	for (int i = 0; i < numCmds; i++) {
	    cmdValues = ipAddrCmdValues.getCmdValues(i);
	    if (cmdValues != null) {
		String vlanId = null;
		String vlan = cmdValues.getValue("interfacename");
		// The id is the text after the first four characters, so "Vlan20" gives "20". A name of
		// exactly "Vlan" leaves vlanId null, and its addresses are skipped.
		if (vlan != null && vlan.contains("Vlan")) {
		    if (vlan.length() > 4) {
			vlanId = vlan.substring(4);
		    }
		    ConfigValues subCmds = cmdValues.getModeCmdsValues();
		    if (subCmds != null) {
			for (int j = 0; j < subCmds.numCmds(); j++) {
			    CmdValues cmd = subCmds.getCmdValues(j);
			    String cmdName = cmd.getCmdName();
			    // Only "ip" sub-commands that have an "address" key supply values.
			    if (0 == cmdName.compareTo("ip")) {
				if (cmd.containsKey("address")) {
				    String ipAddress = cmd
					    .getValue("interfaceIP");
				    String subnet = cmd
					    .getValue("interfaceSubnet");
				    // get vlan id set ip address

				    if (vlanId != null) {
					// Only the first VLAN with a matching id is updated. If no VLAN matches, the
					// address is dropped. Missing values are stored as "" rather than null.
					for (int k = 0; k < vlans.size(); k++) {
					    VLANSettings vlanInfo = vlans.get(k);
					    if (vlanInfo.getVlanId() == Integer
						    .parseInt(vlanId)) {
						if (ipAddress == null) {
						    ipAddress = "";
						}
						if (subnet == null) {
						    subnet = "";
						}
						vlanInfo.setIpAddress(ipAddress);

						vlanInfo.setSubnet(subnet);
						break;
					    }
					}
				    }

				}

			    }
			}
		    }
		}
	    }

	}

	return vlans;
    }

    /**
     * Returns the output of a CLI command run on the device.
     * 
     * @param dev
     *            CPNetworkEntity
     * @param cliCommand
     *            java.lang.String
     * @return java.lang.String
     * @throws DataAccessException
     * @throws com.cisco.cp.common.transport.TransportException
     */
    protected String getCommandOutput(CPNetworkEntity dev, String cliCommand)
	    throws DataAccessException, TransportException {
	return CPDeviceHelper.getInstance().getCLICommandOutput(
		(CPCommonDevice) dev, cliCommand);
    }

    /**
     * Returns the fresh output of a CLI command run on the device.
     * 
     * @param dev
     *            CPNetworkEntity
     * @param cliCommand
     *            java.lang.String
     * @return java.lang.String
     * @throws DataAccessException
     * @throws com.cisco.cp.common.transport.TransportException
     */
    protected String getFreshCommandOutput(CPNetworkEntity dev,
	    String cliCommand) throws DataAccessException, TransportException {
	return CPDeviceHelper.getInstance().getCLICommandFreshOutput(
		(CPCommonDevice) dev, cliCommand);
    }

    /**
     * Reads the configured VLANs and merges them with the VLANs listed by
     * "show vlan brief".
     * 
     * @param configValues
     *            ConfigValues
     * @return java.util.List of VLANSettings
     * @throws DataAccessException
     */
    private List<VLANSettings> getVLANSettings(ConfigValues configValues)
	    throws DataAccessException, TransportException {

	List<VLANSettings> vlans = new ArrayList<VLANSettings>();

	ConfigValues vlanCmdValues = null;

	try {
	    vlanCmdValues = configValues.getCmds("vlan", ".*", false);
	} catch (Exception e) {
	    CP_LOGGER.error("Error in syncing up interface configuration from SDM"
		    + e.getMessage());
	    throw new DataAccessException(
		    "Error in syncing up interface configuration from SDM");
	}

	int numCmds = (vlanCmdValues == null) ? 0 : vlanCmdValues.numCmds();

	CmdValues cmdValues = null;
	for (int i = 0; i < numCmds; i++) {
	    cmdValues = vlanCmdValues.getCmdValues(i);
	    if (cmdValues != null) {
		VLANSettings vlan = new VLANSettings();
		// A non-numeric vlanId throws NumberFormatException, which getManagedResources wraps.
		int vlanId = Integer.parseInt(cmdValues.getValue("vlanId"));
		ConfigValues modeConfigValues = cmdValues.getModeCmdsValues();
		vlan.setVlanId(vlanId);
		processSubCommands(vlan, modeConfigValues);
		if (vlan != null) {
		    vlans.add(vlan);
		}
	    }

	}
	// Only VLANs that appear in show vlan brief are returned; the configured VLANs only contribute
	// their private VLAN type.
	return getAllConfiguredVlan(vlans);
    }

    /**
     * Sets the private VLAN type from the uni-vlan sub-commands.
     * 
     * @param vlan
     *            VLANSettings
     * @param modeConfigValues
     *            ConfigValues
     */
    private static void processSubCommands(VLANSettings vlan,
	    ConfigValues modeConfigValues) {
	if (vlan != null && modeConfigValues != null) {
	    for (int i = 0; i < modeConfigValues.numCmds(); i++) {
		CmdValues subCmdValues = modeConfigValues.getCmdValues(i);
		// A null sub-command stops the scan, so any later uni-vlan sub-commands are not read.
		if (subCmdValues == null) {
		    if (CP_LOGGER.isDebugEnabled()) {
			CP_LOGGER.error("subCmdValues is null");
		    }
		    return;
		}
		if (subCmdValues.getCmdName().equals("uni-vlan")) {
		    String vlanType = subCmdValues.getValue("type");
		    // Types other than community and isolated leave the VLAN's type unchanged.
		    if (vlanType.equals("community")) {
			vlan.setType(false);
		    } else if (vlanType.equals("isolated")) {
			vlan.setType(true);
		    }
		}
	    }
	}
    }

    /**
     * Runs show vlan brief and parses it, copying types from the configured VLANs passed in.
     */
    private List<VLANSettings> getAllConfiguredVlan(List<VLANSettings> vlan)
	    throws DataAccessException, TransportException {

	List vlanList = new ArrayList();
	String vlanSummary = null;

	vlanSummary = getVlanSummary();

	vlanList = processVlanSummary(vlanSummary, vlan);

	return vlanList;
    }

    /**
     * Uses the device field, so it needs getManagedResources to have set it.
     */
    private String getVlanSummary() throws DataAccessException,
	    TransportException {

	String cliCommand = SHOW_VLAN_BRIEF;
	String response = getCommandOutput((CPCommonDevice) device, cliCommand);
	return response;

    }

    /**
     * Returns the VTP operating mode from show vtp status, or "Transparent" when no matching line
     * is found.
     */
    private String getVTPMode(CPNetworkEntity dev) throws DataAccessException {

	String vtpMode = "Transparent";
	try {
	    String cliCommand = SHOW_VTP_STATUS;
	    String response = getCommandOutput((CPCommonDevice) dev, cliCommand);
	    if (response != null) {
		response = response.replaceAll("\r\n", "\n");
		String[] allLines = response.split("\n");

		for (int i = 0; i < allLines.length; i++) {
		    String line = allLines[i];

		    // Lines containing "show" (the echoed command) are skipped. The value is the trimmed
		    // text after the first colon, so "VTP Operating Mode : Server" gives "Server". If
		    // several lines match, the last one wins.
		    if (line != null && !line.contains("show")) {
			if (line.indexOf("VTP Operating Mode") != -1) {
			    int startIndex = line.indexOf(":");
			    int lastIndex = line.length();
			    vtpMode = line.substring(startIndex + 1, lastIndex)
				    .trim();
			}
		    }
		}
	    }
	} catch (DataAccessException e) {
	    // A DataAccessException keeps the default mode; a TransportException is rethrown as a
	    // DataAccessException.
	    CP_LOGGER.info("Unable to execute getVTPMode " + e);
	} catch (TransportException te) {
	    throw new DataAccessException(te.getMessage(), te);
	}
	return vtpMode;
    }

    private List<VLANSettings> getVlanSwitchSummary()
	    throws DataAccessException, TransportException {
	String cliCommand = SHOW_VLAN_SWITCH;
	String response = getCommandOutput((CPCommonDevice) device, cliCommand);
	List<VLANSettings> vlanList = new ArrayList<VLANSettings>();
	// An empty list is passed for the configured VLANs, so no private VLAN types are merged here.
	return processVlanSummary(response, vlanList);
    }

    private List<VLANSettings> processVlanSummary(String vlanSummary,
	    List<VLANSettings> vlan) {
	return processVlanSummary(vlanSummary, vlan, (CPNetworkEntity) null);
    }

    /**
     * Parses a VLAN table listing into VLANSettings, registers each one in vlanHashTable, and
     * returns them in listing order. cpne defaults to the device field and decides each VLAN's
     * device type.
     */
    private List<VLANSettings> processVlanSummary(String vlanSummary,
	    List<VLANSettings> vlan, CPNetworkEntity cpne) {

	vlanSummary = vlanSummary.replaceAll("\r\n", "\n");
	boolean flag = false;
	String[] allLines = vlanSummary.split("\n");

	VLANSettings uniVlanDetail = new VLANSettings();
	VLANSettings vlanDetail = null;
	List<VLANSettings> vlanList = new ArrayList<VLANSettings>();

	for (int i = 0; i < allLines.length; i++) {

	    vlanDetail = new VLANSettings();
	    String line = allLines[i];

	    if (line != null && !line.equals("")) {
		// Rows before the first dashed separator line are headers and are ignored.
		if (line.contains("----")) {
		    flag = true;

		} else if (flag) {

		    // Port continuation lines start with whitespace, so their first token is empty. With
		    // fewer than three tokens, or a first token that is not a number, the row is skipped.
		    String[] vlanDetailStr = line.split("\\s+");

		    if (!vlanDetailStr[0].equals(" ")) {
			// A first token containing "VLAN" after the separator starts another table section,
			// and parsing stops with the VLANs found so far.
			if (vlanDetailStr[0].contains("VLAN"))
			    return vlanList;

			if (vlanDetailStr.length >= 3) {
			    String vlanID = vlanDetailStr[0];
			    // Only the second token is taken as the name, so a name containing spaces keeps
			    // just its first word.
			    String name = vlanDetailStr[1];

			    String status = vlanDetailStr[2];
			    int vlanIDInt = -1;
			    try {
				vlanIDInt = Integer.parseInt(vlanID);
			    } catch (NumberFormatException nfe) {
				continue;
			    }
			    vlanDetail.setVlanId(vlanIDInt);
			    vlanDetail.setName(name);
			    // "10 sales suspended Gi0/1" gives id 10, name "sales", status 1; any status other
			    // than suspended gives 0.
			    if (status.equals("active")) {
				vlanDetail.setStatus(0);
			    } else if (status.equals("suspended")) {
				vlanDetail.setStatus(1);
			    } else {
				vlanDetail.setStatus(0);
			    }

			    // The type is copied from a configured VLAN with the same id; if several match,
			    // the last one wins.
			    Iterator<VLANSettings> vlanIterator = vlan.iterator();

			    while (vlanIterator.hasNext()) {

				uniVlanDetail = vlanIterator.next();

				if (vlanDetail.getVlanId() == uniVlanDetail
					.getVlanId()) {

				    vlanDetail.setType(uniVlanDetail.isType());

				}

			    }

			    // Client maps to 0, Transparent to 1 and Server to 2; any other mode leaves the
			    // VTP mode unset. deviceVtpMode must be non-null here.
			    if (deviceVtpMode.equalsIgnoreCase("Client")) {
				vlanDetail.setVtpMode(0);
			    } else if (deviceVtpMode
				    .equalsIgnoreCase("Transparent")) {
				vlanDetail.setVtpMode(1);
			    } else if (deviceVtpMode.equalsIgnoreCase("Server")) {
				vlanDetail.setVtpMode(2);
			    }

			    if (cpne == null) {
				cpne = device;
			    }

			    // Device type is 1 when isSurge returns anything other than 0, and 0 otherwise.
			    if (DeviceTypeUtil.isSurge(cpne) != 0) {
				vlanDetail
					.setDeviceType(1);
			    } else {
				vlanDetail
					.setDeviceType(0);
			    }
			    vlanList.add(vlanDetail);
			    // Replaces any earlier entry with the same id, including entries loaded from the
			    // database.
			    vlanHashTable.put(vlanDetail.getVlanId(), vlanDetail);
			}
		    }
		}
	    }
	}
	return vlanList;
    }

    /**
     * A DataAccessException while reading show interface switchport skips port linking and the
     * full read goes on; a TransportException propagates.
     */
    private void getAllPortConfiguredVlan() throws Exception {

	String portVlanSummary = null;

	try {
	    portVlanSummary = getPortVlanSummary();
	} catch (DataAccessException e) {
	    CP_LOGGER.error("Unable to read port VLAN configuration " + e.getMessage(), e);
	    return;
	}

	processPortVlanSummary(portVlanSummary);
    }

    private String getPortVlanSummary() throws DataAccessException,
	    TransportException {
	String cliCommand = SHOW_INTERFACE_SWITCHPORT;
	String response = getCommandOutput((CPCommonDevice) device, cliCommand);
	return response;
    }

    /**
     * The empty port name selects full mode, where every port is linked to its native VLAN.
     */
    private VLANSettings processPortVlanSummary(String vlanSummary)
	    throws Exception {
	return processPortVlanSummary(vlanSummary, "", (CPNetworkEntity) null);
    }

    /**
     * Parses "show interface switchport" output and associates the port VLAN
     * configuration with its native VLAN. An empty port name handles all
     * ports, otherwise only the named port is re-associated.
     */
    private VLANSettings processPortVlanSummary(
	    String vlanSummaryParam, String portName, CPNetworkEntity cpne)
	    throws Exception {

	// flag marks a port block whose port was found in the database. nativeFlag and trunkFlag
	// record that the native VLAN line and the trunk VLANs line have been seen for the current
	// block.
	boolean flag = false;

	boolean nativeFlag = false;

	boolean trunkFlag = false;

	String vlanSummary = vlanSummaryParam.replaceAll("\r\n", "\n");

	String[] allLines = vlanSummary.split("\n");

	PortVlanConfiguration portVlanDetail = null;

	VLANSettings natVlanSettings = null;

	String Name = "";

	for (int i = 0; i < allLines.length; i++) {
	    int startIndex = 0;
	    int lastIndex = 0;
	    int index = 0;
	    String line = allLines[i];

	    if (line != null && !line.contains("show")) {
		// For "Name: Gi0/1" the name is the text after the first space following "Name:", which is
		// "Gi0/1". Each Name: line starts a new PortVlanConfiguration.
		if (line.indexOf("Name:") != -1) {
		    portVlanDetail = new PortVlanConfiguration();
		    index = line.indexOf("Name:");
		    startIndex = line.indexOf(" ", index);
		    lastIndex = line.length();
		    Name = line.substring(startIndex + 1, lastIndex);
		    if (cpne == null) {
			cpne = device;
		    }
		    {
			// In single-port mode, blocks for other ports are skipped.
			if (!"".equals(portName) && !portName.equalsIgnoreCase(Name)) {
			    continue;
			}
		    }

		    // Ports are looked up by name and device. If none are found the block is skipped;
		    // otherwise each port is associated and the block's fields are parsed.
		    List<Port> portList = getPortFromDB(Name, cpne);

		    if(portList.isEmpty()) { continue; }

		    Iterator it = portList.iterator();

		    while (it.hasNext()) {

			Port port = (Port) it.next();

			if (!"".equals(portName) && !portName.equalsIgnoreCase(Name)) {
			    continue;
			}

			portVlanDetail.associatePort(port);
			
			flag = true;

		    }

		}

		if (flag) {

		    // Only the first word after ": " is kept, so "Operational Mode: static access" gives
		    // "static".
		    if (line.indexOf("Operational Mode:") != -1) {
			startIndex = line.indexOf(":") + 2;
			lastIndex = line.length();
			String operMode = line.substring(startIndex, lastIndex);

			String opMode[] = operMode.split("\\s");
			portVlanDetail.setOperatingMode(opMode[0]);
		    } else if (line.indexOf("Administrative Trunking Encapsulation:") != -1) {
			startIndex = line.indexOf(":") + 2;
			lastIndex = line.length();
			String admTruEnc = line.substring(startIndex, lastIndex);
			// dot1q maps to 0, negotiate to 1 and isl to 2; any other value leaves the
			// encapsulation unset.
			if (admTruEnc.equals("dot1q")) {
			    portVlanDetail
				    .setAdmEncapsulation(0);
			} else if (admTruEnc.equals("negotiate")) {
			    portVlanDetail
				    .setAdmEncapsulation(1);
			} else if (admTruEnc.equals("isl")) {
			    portVlanDetail
				    .setAdmEncapsulation(2);
			}
		    } else if (line.indexOf("Operational Trunking Encapsulation:") != -1) {
			startIndex = line.indexOf(":") + 2;
			lastIndex = line.length();
			String operTruEnc = line.substring(startIndex, lastIndex);
			portVlanDetail.setOperEncapsulation(operTruEnc);
		    } else if (line.indexOf("Access Mode VLAN:") != -1) {
			startIndex = line.indexOf(":") + 2;
			lastIndex = line.length();
			String accVlan = line.substring(startIndex, lastIndex);
			String[] accessValue = accVlan.split("\\s");
			// Only the first token is kept, so "1 (default)" gives "1".
			portVlanDetail.setAccessVlan(accessValue[0]);
		    } else if (line.indexOf("Trunking Native Mode VLAN:") != -1) {
			startIndex = line.indexOf(":") + 2;
			lastIndex = line.length();
			String nativeVlan = line.substring(startIndex, lastIndex);
			String[] natVlanValue = nativeVlan.split("\\s");

			// For "Trunking Native Mode VLAN: 1 (default)" the lookup key is 1. A non-numeric
			// value throws NumberFormatException out of this method.
			natVlanSettings = (VLANSettings) vlanHashTable
				.get(Integer.parseInt(natVlanValue[0]));

			// In single-port mode an unknown native VLAN is created, named from the bracketed
			// token ("(default)" gives "default"), registered, and appended to vlans. It has no
			// OID, so getManagedResourcesFromStream emits a CREATE for it.
			if (!"".equals(portName) && natVlanSettings == null) {
			    natVlanSettings = new VLANSettings();
			    natVlanSettings.setVlanId(Integer
				    .parseInt(natVlanValue[0]));
			    if (natVlanValue.length > 1) {
				String vlanDesc = natVlanValue[1]
					.replace("(", "").replace(")", "");
				natVlanSettings.setName(vlanDesc);
			    }
			    vlanHashTable.put(natVlanSettings.getVlanId(),
				    natVlanSettings);
			    vlans.add(natVlanSettings);
			}

			// In full mode an unknown native VLAN falls back to VLAN 1. If that is missing too,
			// the port is not linked.
			if (natVlanSettings == null) {
			    natVlanSettings = (VLANSettings) vlanHashTable
				    .get(DEFAULT_NATIVE_VLAN);
			}
			nativeFlag = true;
		    } else if (line.indexOf("Trunking VLANs Enabled:") != -1) {
			startIndex = line.indexOf(":") + 2;
			lastIndex = line.length();
			String trunkVlan = line.substring(startIndex, lastIndex);
			String[] trunkValue = trunkVlan.split("\\s");
			portVlanDetail.setTrunkVlan(trunkValue[0]);
			trunkFlag = true;
		    }

		    // Linking happens on whichever line completes both the native VLAN and trunk VLANs
		    // fields, and only after a port has been associated.
		    if (portVlanDetail != null) {
			if (portVlanDetail.getPort() != null) {
			    if (nativeFlag && trunkFlag && natVlanSettings != null) {
				if("".equals(portName)) {
				    natVlanSettings.associatePortVlanConfigurations(portVlanDetail);								
				} else {
				
					// In single-port mode the port's old configuration is first detached from each
					// stored VLAN (one with an OID). At most one configuration per VLAN is
					// removed: the first whose port has this interface name.
					for (VLANSettings vlanInstance : vlans) {

					    if (vlanInstance.getOID() != null) {
								
						PortVlanConfiguration portVlanConf = null;
						Set portVlanSet = vlanInstance
								.getPortVlanConfigurations();
								
						if (portVlanSet != null) {
								    
						    Iterator portVlanIter = portVlanSet.iterator();
								    
						    while (portVlanIter.hasNext()) {
									    							
							portVlanConf = (PortVlanConfiguration) portVlanIter
								.next();
									    							
							if (portName
								.equals(portVlanConf
									.getPort()
									.getInterfaceName())) {
								vlanInstance
									.dissociatePortVlanConfigurations(portVlanConf);
								break;
							    }
							}
						    }
						}

					    }

					// The changeset is then cleared after relinking, and a failure to clear it is
					// ignored.
					natVlanSettings.associatePortVlanConfigurations(portVlanDetail);
						
					try{
						ChangesetUtil.clearChangeset(natVlanSettings);
					} catch(ChangesetProcessException cpe){
						//Ignore								
					}						
				    }							
				
				// Resetting the flags means any later lines in this block are ignored until the
				// next matching Name: line.
				flag = false;
				nativeFlag = false;
				trunkFlag = false;
			    }
			}
		    }
		}
	    }
	}
	// Returns the native VLAN resolved for the last processed port, or null if none was resolved.
	return natVlanSettings;
    }

    private static List<Port> getPortFromDB(String interfaceName,
	    CPNetworkEntity dev) throws DatabaseException {
	// Selects the non-deleted ports of this device with this interface name; the name goes through
	// escapeQuotes.
	String query = "from  Port where isDeleted=false and deviceID = "
		+ dev.getOID() + " and interfaceName = '" + escapeQuotes(interfaceName) + "'";

	List queryResult = ServiceAccessInterface.getInstance().Query(query);

	return queryResult;

    }

    // Doubles single quotes so a value cannot end the quoted query literal
    private static String escapeQuotes(String value) {
	return (value == null) ? null : value.replace("'", "''");
    }

    /**
     * Builds VLAN commands from a config delta, using the VLANs already stored for the device as
     * the starting point.
     */
    @Override
    public Command[] getManagedResourcesFromStream(DeviceConfig config)
	    throws DataAccessException {

	Vector<Command> cmdList = new Vector<Command>();
	VLANSettings changedVlan = null;
	try {
	    ConfigValues ifCVs = config.getConfigValues().getCmds(
		    "interface", "interfacename", ".*", false);

	    ConfigValues newConfigValues = new ConfigValues();
	    if (null != ifCVs) {
		// Replaces vlans with the stored VLANs and registers them in vlanHashTable for native VLAN
		// lookup. When the delta has no interface commands, vlans keeps what an earlier call on
		// this instance left in it.
		vlans = getAllVlansInDB(config.getDevice());
		for (int i = 0; i < ifCVs.numCmds(); i++) {
		    CmdValues cmd = ifCVs.getCmdValues(i);
		    String intfName = cmd.getValue("interfacename");
		    String newIntfName = null;

		    // Use the short interface name form stored for ports
		    if (intfName.startsWith("FastEthernet")) {
			newIntfName = intfName.replaceFirst("FastEthernet", "Fa");
		    } else if (intfName.startsWith("GigabitEthernet")) {
			newIntfName = intfName.replaceFirst("GigabitEthernet",
				"Gi");
		    }
		    // Check if the interface exists in the system
		    List<Port> intfList = ServiceAccessInterface
			    .getInstance()
			    .Query("from " + Port.class.getName()
				    + " where isDeleted = false and device="
				    + config.getDevice().getOID()
				    + " and interfaceName='" + escapeQuotes(newIntfName)
				    + "'");

		    // For a known port, a fresh show interface switchport is run, but only this port's
		    // block is relinked.
		    if (intfList != null && intfList.size() > 0) {
			String portVlanSummary = getFreshCommandOutput(
				(CPCommonDevice) config.getDevice(),SHOW_INTERFACE_SWITCHPORT);
			changedVlan = processPortVlanSummary(portVlanSummary,
				newIntfName, config.getDevice());

		    } else if (cmd.isNoCmd()== true) {

			// A removed Vlan interface deletes the matching VLANs
			// stored for the device

			intfName = cmd.getValue("interfacename");

			// A non-numeric suffix leaves -1 in the query below.
			int vlanIdVal = -1;

			if (intfName.startsWith("Vlan")) {
			    String vlanId = intfName.substring(4);
			    try {
				vlanIdVal = Integer.parseInt(vlanId);
			    } catch (NumberFormatException nfe) {
				// ignore
			    }

			    String query = "from  VLANSettings where vlanId = "
				    + vlanIdVal + " and isDeleted=false and deviceID = "
				    + config.getDevice().getOID() + " ";

			    List<VLANSettings> dbVlans = ServiceAccessInterface
				    .getInstance().Query(query);

			    // Each stored VLAN with that id gets a DELETE command.
			    for (Object item : dbVlans) {
				cmdList.add(getCommand((VLANSettings) item,
					Command.OPERATION_TYPE.DELETE,
					config.getDevice()));
			    }
			}

		    } else if (!cmd.isDefaultCmd()) {
			// Remaining non-default interface commands are kept so that new Vlan interfaces can be
			// turned into VLANs below.
			newConfigValues.addCmdValues(cmd);
		    }
		}

	    }
	    // VLANs without an OID are those appended by single-port native VLAN lookup, and each one
	    // gets a CREATE.
	    for (VLANSettings vlanInstance : vlans) {

		if (vlanInstance.getOID() == null) {
		    cmdList.add(getCommand(vlanInstance,
			    Command.OPERATION_TYPE.CREATE, config.getDevice()));
		}

	    }

	    Vector<VLANSettings> intfColl = getVLANCollection(newConfigValues);
	    if (intfColl != null && intfColl.size() > 0) {
		for (VLANSettings intf : intfColl) {
		    boolean found = false;
		    for (Command cmd : cmdList) {
			VLANSettings vlanInstance = (VLANSettings) cmd
				.getManagedResource();
			// The duplicate check looks only at commands already queued, including DELETEs, not at
			// the stored VLANs in vlans.
			if (vlanInstance.getVlanId() == intf.getVlanId()) {
			    found = true;
			}
		    }
		    if (!found) {
			cmdList.add(getCommand(intf,
				Command.OPERATION_TYPE.CREATE,
				config.getDevice()));
			vlans.add(intf);

		    }
		}
	    }

	    // The addresses are set on the same objects the commands hold, so the queued commands
	    // carry them.
	    vlans = getIPAddress(vlans, config.getConfigValues());

	    Command cmd[] = new Command[0];
	    CP_LOGGER.debug("VlanReader.getManagedResources:<-");
	    return cmdList.toArray(cmd);
	} catch (Exception e) {
	    CP_LOGGER.error("Error in syncing up interface configuration from SDM"
		    + e.getMessage());
	    throw new DataAccessException(
		    "Error in syncing up interface configuration from SDM");
	}

    }

    /**
     * Loads the device's non-deleted VLANs and indexes them by id in vlanHashTable, which is not
     * cleared first.
     */
    private List<VLANSettings> getAllVlansInDB(CPNetworkEntity dev)
	    throws DatabaseException {
	String query = "from  VLANSettings where isDeleted=false and deviceID = "
		+ dev.getOID() + " ";
	List<VLANSettings> dbVlans = ServiceAccessInterface.getInstance()
		.Query(query);
	for (Object item : dbVlans) {
	    VLANSettings vlanDetail = (VLANSettings) item;
	    vlanHashTable.put(vlanDetail.getVlanId(), vlanDetail);
	}
	return dbVlans;

    }

    /**
     * Collects one VLANSettings per VlanN interface command, with its id and interface name; any
     * failure becomes a DataAccessException.
     */
    public static Vector<VLANSettings> getVLANCollection(
	    ConfigValues configValues) throws DataAccessException {

	Vector<VLANSettings> ifColl = new Vector<VLANSettings>();
	HashMap<Integer, VLANSettings> ifMap = new HashMap<Integer, VLANSettings>();
	String intfName = null;

	try {
	    ConfigValues ifCVs = configValues.getCmds("interface",
		    "interfacename", ".*", false);

	    if (null != ifCVs) {
		for (int i = 0; i < ifCVs.numCmds(); i++) {
		    VLANSettings vlan = new VLANSettings();
		    CmdValues cmd = ifCVs.getCmdValues(i);
		    intfName = cmd.getValue("interfacename");
		    int vlanIdVal = -1;

		    // "Vlan30" gives id 30 and name "Vlan30"; a non-numeric suffix skips the command.
		    if (intfName.startsWith("Vlan")) {
			String vlanId = intfName.substring(4);
			try {
			    vlanIdVal = Integer.parseInt(vlanId);
			} catch (NumberFormatException nfe) {
			    continue;
			}

			vlan.setVlanId(vlanIdVal);
			vlan.setName(intfName);

		    }

		    // Entries are keyed by the parsed number, so a repeated VlanN keeps only the last one.
		    if (vlan.getVlanId() != -1) {
			ifMap.put(vlanIdVal, vlan);
		    }

		}
	    }

	} catch (Exception e) {
	    throw new DataAccessException(
		    "Error in reading the interface configuration from router");
	}
	// The output follows HashMap iteration order, not the order of the config.
	for (Object item : ifMap.values()) {
	    ifColl.add((VLANSettings) item);

	}
	return ifColl;
    }

    /**
     * Clears the resource's changeset (ignoring failure), then binds the resource, device and
     * operation type into a new Command.
     */
    private Command getCommand(ManagedResource mr,
	    Command.OPERATION_TYPE opType, CPNetworkEntity dev) {
	Command cmd = new Command();
	try{
		ChangesetUtil.clearChangeset(mr);
	} catch(ChangesetProcessException cpe){
		//Ignore.
	}
	cmd.setManagedResource(mr);
	mr.setDevice(dev);
	cmd.setOperationType(opType);
	return cmd;
    }

}
