/*
 * Builds one CREATE command per VLAN stored for a device, each holding an STPStatus with the
 * device's spanning-tree mode and whether the VLAN appears in the root listing.
 * getManagedResources sets the device field first, and the private helpers read that field.
 * getSTPStatus loads the VLANs, runs the mode and root commands, then merges the three results.
 * CPCommonWICModule devices are queried through SwitchingModuleReader; other devices go through
 * getCommandOutput, which subclasses override.
 */
package com.cisco.cp.engine.switching.stp.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.stp.datamodel.CurrentRoots;
import com.cisco.cp.engine.switching.stp.datamodel.STPStatus;
import com.cisco.cp.engine.switching.vlan.datamodel.VLANSettings;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * The Class STPStatusReader to read the running config commands from IOS
 */
public class STPStatusReader implements DeviceReader {

	private static final String SHOW_SPANNING_TREE_SUMMARY = "show spanning-tree summary | include mode";
	private static final String SHOW_SPANNING_TREE_ROOT = "show spanning-tree root | begin Vlan";

	private static final String NEW_LINE = "\n";
	/**
	 * One whitespace character as a regex, so two adjacent spaces give an empty token and shift
	 * the token positions that getStpMode reads.
	 */
	private static final String SPACE = "\\s";
	private static final String PVST = "pvst";

	/** The logger. */
	protected final CPLogger CP_LOGGER = new CPLogger(STPStatusReader.class.getName());

	/**
	 * Overwritten on every getManagedResources call and read by the helpers, so overlapping calls
	 * on one instance would share it.
	 */
	CPNetworkEntity device = null;
	Hashtable vlanHashTable = new Hashtable();

	/**
	 * Reads the STP status of the device's VLANs and wraps each STPStatus model
	 * in a create command
	 * 
	 * @return Command[]
	 * @param deviceConfig the device config
	 * @throws DataAccessException
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		CP_LOGGER.debug("STPStatusReader.getManagedResources:->");
		try {
			// This plain Exception is caught below and rethrown as a localized
			// DataAccessException.
			if ((deviceConfig == null) || (deviceConfig.getDevice() == null) || (deviceConfig.getConfigValues() == null)) {
				CP_LOGGER.error("Device config or device or config values is null");
				throw new Exception("Device config or device or config values is null");
			}
			this.device = deviceConfig.getDevice();

			List stpStatusList = getSTPStatus();

			// A null list yields an empty command array instead of an error.
			int numOfStp = (stpStatusList == null) ? 0 : stpStatusList.size();

			Command[] cmd = new Command[numOfStp];
			for (int i = 0; i < numOfStp; i++) {
				STPStatus statusDetail = (STPStatus) stpStatusList.get(i);
				if (statusDetail != null) {
					statusDetail.setDevice(this.device);
					cmd[i] = new Command();
					cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
					cmd[i].setManagedResource(statusDetail);
				}
			}

			CP_LOGGER.debug("CurrentRootsReader.getManagedResources:<-");
			return cmd;
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "port" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * Reads vlan spanning tree rootswitches present for vlans configured
	 * 
	 * @return List
	 * @throws Exception
	 */
	private List getSTPStatus() throws Exception {
		List vlanList = new ArrayList();
		List rootsList = new ArrayList();
		String rootsSummary = null;
		Hashtable rootsTable = null;
		VLANSettings vlan = null;
		STPStatus stp = null;
		try {

			// All three lookups finish before the loop, so a failure in any of them yields no
			// statuses at all.
			vlanList = getAllVlanIDFromDB(this.device);
			String mode = getStpMode();
			rootsTable = getCurrentRootsSettings();

			Iterator it = vlanList.iterator();
			while (it.hasNext()) {
				vlan = (VLANSettings) it.next();
				//exclude 1003,1004, 1002 and 1005 - reserved vlan
				if(vlan.getVlanId() == 1005 || vlan.getVlanId() == 1002 || vlan.getVlanId() == 1003 || vlan.getVlanId() == 1004) {
					continue;
				}
				stp = new STPStatus();
				stp.setVlanID(vlan.getVlanId());

				// Any other mode string, or null when no summary line matched, leaves the mode
				// unset on the model.
				if (PVST.equals(mode)) {
					stp.setStpMode(0);
				} else if ("rapid-pvst".equals(mode)) {
					stp.setStpMode(1);
				}
				// Presence in the root table is the only test. The id is looked up against the
				// Integer keys built by processRootsSummary, and a VLAN missing from that output
				// keeps the model's default status.
				if (rootsTable.get(vlan.getVlanId()) != null) {
					stp.setStpStatus(true);
				}
				rootsList.add(stp);
			}
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		}
		return rootsList;
	}

	private String getStpMode() throws Exception {
		String mode = null;
		try {
			String cliCommand = SHOW_SPANNING_TREE_SUMMARY;
			String response = "";

			if (device instanceof CPCommonWICModule) {
				response = SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonWICModule) device, cliCommand,
						false);
			} else {
				response = getCommandOutput((CPCommonDevice) device, cliCommand);
			}
			String[] parts1 = response.split(NEW_LINE);
			for (int i = 0; i < parts1.length; i++) {
				String line = parts1[i];
				// If several lines match, the last one wins. Mode stays null if none matches.
				if (line.indexOf(PVST) != -1) {
					// Example: "Switch is in pvst mode" splits into five tokens and index 3 is
					// "pvst". In rapid mode the line holds "rapid-pvst", which also contains
					// "pvst", so index 3 is "rapid-pvst". A line with fewer than four tokens
					// throws and is reported as a parsing failure.
					String[] parts2 = line.split(SPACE);
					mode = parts2[3];
				}
			}

		} catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		}
		return mode;

	}

	/**
	 * Gets the command output.
	 * 
	 * @param device
	 *            the device
	 * @param cliCommand
	 *            the cli command
	 * @return the command output
	 */
	protected String getCommandOutput(CPNetworkEntity device, String cliCommand) throws DataAccessException {
		try {
			// Turns a transport failure into DataAccessException. Subclasses override this method
			// to reach switching modules.
			return CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) device, cliCommand);
		} catch (TransportException te) {
			throw new DataAccessException(te.getMessage(), te);
		}
	}

	private Hashtable getCurrentRootsSettings() throws Exception {
		Hashtable rootsList = new Hashtable();
		String rootsSummary = null;
		try {
			rootsSummary = getRootsSummary();
		} catch (CPTransportException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		}
		rootsList = processRootsSummary(rootsSummary);

		return rootsList;
	}

	private String getRootsSummary() throws Exception {
		try {
			String cliCommand = SHOW_SPANNING_TREE_ROOT;
			if (device instanceof CPCommonWICModule) {
				return SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonWICModule) device, cliCommand,
						false);
			}
			return getCommandOutput((CPCommonDevice) device, cliCommand);
		} catch (CPTransportException te) {
			throw new CPTransportException(te.getMessage(), te);
		}
	}

	/**
	 * Maps each VLAN number in the root listing to a CurrentRoots holding that number; callers
	 * only test for the key. Rows count only after the dashed separator line, and empty lines or
	 * lines containing "#" are always skipped.
	 */
	private Hashtable processRootsSummary(String rootsSummary) throws Exception {
		boolean flag = false;
		String[] parts1 = rootsSummary.split(NEW_LINE);
		CurrentRoots roots = null;
		List rootList = new ArrayList();
		Hashtable rootTable = new Hashtable();
		for (int i = 0; i < parts1.length; i++) {
			roots = new CurrentRoots();
			String line = parts1[i];
			if (line != null && !line.equals("")) {
				if (!line.contains("#")) {
					if (line.contains("----")) {
						flag = true;
					} else if (flag) {
						String[] rootDetailStr = line.split("\\s+");

						// A row that starts with whitespace splits with an empty first token and
						// is skipped.
						if (rootDetailStr.length == 0 || rootDetailStr[0].equals("")) {
							continue;
						}
						String vlanName = rootDetailStr[0];
						// Drops the four-character prefix, then the loop strips zeros. For
						// example, "VLAN0010" gives "0010", the first non-zero digit is at index
						// 2, so vlanID is "10" and the key is 10.
						String id = vlanName.substring(4);
						String vlanID = null;
						// strip the leading zeros of the vlan number
						for (int j = 0; j < id.length(); j++) {
							if (id.charAt(j) != '0') {
								vlanID = id.substring(j);
								break;
							}
						}
						roots.setVlanId(vlanID);
						// If the digits are all zeros, vlanID stays null and parseInt throws
						// NumberFormatException. A non-numeric remainder throws the same way.
						rootTable.put(Integer.parseInt(vlanID), roots);
					}
				}
			}
		}
		return rootTable;
	}

	
	private List<VLANSettings> getAllVlanIDFromDB(CPNetworkEntity device) throws DatabaseException {

		// Selects this device's VLAN rows that are not flagged as deleted, matched by the device
		// OID.
		String query = "from " + VLANSettings.class.getName() + " where isDeleted=false and device = "
				+ device.getOID();

		List<VLANSettings> queryResult = CounterPointDBDAO.executeQueryInCurrentSession(query);
		return queryResult;
	}
}
