/*
 * Reads the device's parsed configuration and turns each B-ACD queue service found under
 * application mode into a BACDQueueService, wrapped in a CREATE Command. For each service, the
 * param subcommands supply the hunt group count and the aa-hunt menu pilot numbers, which are
 * gathered into agentHMap. Each pilot number is then matched against stored hunt groups, CUE auto
 * attendant call-in numbers and B-ACD auto attendant services, fetched by ServiceAccessInterface
 * queries, to build the hunt options. The device and agentHMap fields are shared by these steps,
 * so getManagedResources must set device before any query helper runs.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.datamodel.BACDAutoAttendantService;
import com.cisco.cp.engine.voice.datamodel.BACDHuntOption;
import com.cisco.cp.engine.voice.datamodel.BACDQueueService;
import com.cisco.cp.engine.voice.datamodel.CueApplication;
import com.cisco.cp.engine.voice.datamodel.CueCallInNumber;
import com.cisco.cp.engine.voice.datamodel.EphoneHuntGroup;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class BACDQueueServiceReader implements DeviceReader {

	public static final CPLogger logger = new CPLogger("com.cisco.cp.engine.voice.dao.BACDQueueServiceReader");
	private CPNetworkEntity device = null;
	/**
	 * Maps a menu option number (1 to 10) to its pilot number; it is rebuilt for each service in
	 * getBACDQueueService and then read by populateHuntOption and getHuntGroups.
	 */
	private HashMap<Integer, String> agentHMap = null;

	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {

		// In offline or demo mode the device configuration is not read, and an empty array is
		// returned instead of null.
		if (CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode) 
		{
			return new Command[0];
		}

		// Must be set before the helpers below run, because their queries embed this device's OID.
		device = deviceConfig.getDevice();
		ConfigValues configValues = deviceConfig.getConfigValues();

		// Get the Application Configuration
		ConfigValues applConfig = getApplicationConfig(configValues);
		List<BACDQueueService> applList = getBACDQueueServices(applConfig);
		Command[] cmd = null;
		// applList is null when there is no application mode configuration, and empty when no
		// service matches; both cases end in an empty array.
		if (applList != null && applList.size() > 0) {
			cmd = new Command[applList.size()];
			for (int i = 0; i < applList.size(); i++) {
				BACDQueueService appl = applList.get(i);
				appl.setDevice(device);
				cmd[i] = new Command();
				cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
				cmd[i].setManagedResource(appl);
			}
		}

		if (cmd == null) {
			cmd = new Command[0];
		}
		return cmd;
	}

	/**
	 * This gets the mode sub-commands of the application configuration
	 * 
	 * @param configValues
	 */
	public static ConfigValues getApplicationConfig(ConfigValues configValues) throws DataAccessException {
		if (configValues == null) {
			return null;
		}
		ConfigValues applConfig = null;
		try {
			// A parse failure here is rethrown as a DataAccessException carrying the localized
			// cliparsingfailed message.
			applConfig = configValues.getCmds("application", ".*", false);
		} catch (CliGPBException exception) {

			if (logger.isDebugEnabled()) {
				logger.debug("Error in reading Telephony Service configuration from device.");
			}
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "telephony-service" });
			throw new DataAccessException(errorMessage, exception);
		}

		if (applConfig == null) {
			if (logger.isDebugEnabled()) {
				logger.debug("Telephony Service configValues is null.");
			}

			return null;
		} else {
			// Only the first application command is used; the method returns its mode subcommands
			// (the service entries), or null if any level is missing.
			CmdValues cmdValues = applConfig.getCmdValues(0);
			if (cmdValues == null) {
				if (logger.isDebugEnabled()) {
					logger.debug("Telephony Service cmdValues is null.");
				}
				return null;
			}

			ConfigValues applConfigValues = cmdValues.getModeCmdsValues();
			if (applConfigValues == null) {
				if (logger.isDebugEnabled()) {
					logger.debug("Application service ModeCmdsValues is null.");
				}
				return null;
			} else {
				return applConfigValues;
			}
		}
	}

	private List<BACDQueueService> getBACDQueueServices(ConfigValues applSubModeConfigValues) throws DataAccessException {
		List<BACDQueueService> queueList = new ArrayList<BACDQueueService>();
		if (applSubModeConfigValues == null) {
			return null;
		}
		for (int i = 0; i < applSubModeConfigValues.numCmds(); i++) {
			CmdValues subCmdValues = applSubModeConfigValues.getCmdValues(i);
			if (subCmdValues != null && subCmdValues.getCmdName() != null && subCmdValues.getCmdName().equals("service")) {
				String urlStr = subCmdValues.getValue("urlValue");
				// The URL must contain app-b-acd but not app-b-acd-aa, so a URL containing
				// app-b-acd-aa is skipped here as an auto attendant service rather than a queue.
				if (urlStr != null && urlStr.trim().contains("app-b-acd") && !urlStr.trim().contains("app-b-acd-aa")) {
					BACDQueueService queue = getBACDQueueService(subCmdValues);
					queue.setScriptLocation(urlStr);
					queueList.add(queue);
				}
			}
		}
		return queueList;
	}

	private BACDQueueService getBACDQueueService(CmdValues serviceConfigValues) throws DataAccessException {

		ConfigValues svcCmdValues = serviceConfigValues.getModeCmdsValues();

		// Reset for each service so that the menu options of one queue do not carry over into the
		// next.
		agentHMap = new HashMap<Integer, String>();
		BACDQueueService queue = new BACDQueueService();
		String serviceName = serviceConfigValues.getValue("serviceName");
		// Set the service name
		queue.setQueueServiceName(serviceName);

		String scriptLocation = serviceConfigValues.getValue("urlValue");
		queue.setScriptLocation(scriptLocation);

		// Go through the other param subcommands
		for (int i = 0; svcCmdValues != null && i < svcCmdValues.numCmds(); i++) {
			CmdValues subCmdValues = svcCmdValues.getCmdValues(i);
			if (subCmdValues.getCmdName().equals(("param"))) {
				retreieveParamValues(subCmdValues, queue);
			}
		}
		// Now populate the hunt options using the agentHMap
		if (!agentHMap.isEmpty()) {
			// Runs only when at least one pilot number was found, because getHuntGroups removes
			// the last character of its list to drop a trailing comma and needs a non-empty list.
			populateHuntOption(queue);
		}

		return queue;
	}

	private void populateHuntOption(BACDQueueService queue) throws DataAccessException {

		// Menu action is 4 by default, 1 when the pilot is a hunt group pilot, and 3 when it is a
		// CUE auto attendant call-in number.
		int menuAction = 4;
		String pilotNumber = null;
		String serviceName = null;
		List<String> cueNumberList = null;
		List<EphoneHuntGroup> hgList = getHuntGroups();
		List<BACDAutoAttendantService> bacdAAList = getBacdAAServices(queue);
		Set<Integer> agentNumberSet = agentHMap.keySet();
		HashMap<String, EphoneHuntGroup> hgMap = new HashMap<String, EphoneHuntGroup>();

		// Hunt groups are keyed by lowercase pilot number so that the lookup below ignores case.
		if (!hgList.isEmpty()) {
			for (EphoneHuntGroup hg : hgList) {
				hgMap.put(hg.getPilotNumber().toLowerCase(), hg);
			}
		}

		for (Integer menuNumber : agentNumberSet) {
			boolean collectStatistics = false;
			// Menu action: 4 by default, 1 for a hunt group pilot, 3 for a CUE auto attendant number
			menuAction = 4;
			pilotNumber = agentHMap.get(menuNumber).toLowerCase();
			serviceName = null;
			if (hgMap.containsKey(pilotNumber)) {
				menuAction = 1;
				EphoneHuntGroup huntGroup = hgMap.get(pilotNumber);
				if (huntGroup.isCollectStatistics() == true) {
					collectStatistics = true;
				}
			} else {
				// The CUE numbers are queried at most once per service, and only when some pilot
				// number is not a hunt group pilot.
				if (cueNumberList == null) {
					cueNumberList = getCueAA();
				}
				if (cueNumberList.contains(pilotNumber)) {
					menuAction = 3;
				}
			}

			// An AA service whose drop-through menu number equals this menu number wins and ends
			// the loop. Otherwise, the last AA service with no drop-through number supplies the
			// name, except that menu 10 takes the queue's own name. Example: for menu 3 with
			// services A (no drop-through) and B (drop-through 3), the name is B's. For menu 10
			// with only A, the name is the queue's.
			for (BACDAutoAttendantService aaService : bacdAAList) {
				if (aaService.getDropThruOptionMenuNumber() == null) {
					if (menuNumber.intValue() != 10) {
						serviceName = aaService.getAaServiceName();
					} else {
						serviceName = queue.getQueueServiceName();
					}
				} else if (aaService.getDropThruOptionMenuNumber().intValue() == menuNumber.intValue()) {
					serviceName = aaService.getAaServiceName();
					break;
				}
			}

			if (serviceName != null) {
				queue.associateHuntOptions(getBACDHuntOption(menuNumber, menuAction, serviceName, pilotNumber, collectStatistics));
			} else { // If no matching AA service is found.
				queue.associateHuntOptions(getBACDHuntOption(menuNumber, menuAction, queue.getQueueServiceName(), pilotNumber, collectStatistics));
			}
		}

	}

	private BACDHuntOption getBACDHuntOption(int menuNumber, int menuAction, String serviceName, String pilotNumber, boolean collectStatistics) {
		BACDHuntOption huntOption = new BACDHuntOption();
		huntOption.setMenuOptionNumber(menuNumber);
		huntOption.setMenuAction(menuAction);
		huntOption.setAaServiceName(serviceName);
		huntOption.setPilotNumber(pilotNumber);
		huntOption.setCollectStatistics(collectStatistics);
		return huntOption;
	}

	private void retreieveParamValues(CmdValues subCmdValues, BACDQueueService queue) throws DataAccessException {

		// Integer.parseInt throws NumberFormatException on non-numeric text, and this method does
		// not catch it.
		if (subCmdValues.containsKey("number-of-hunt-grps")) {
			String numOfHuntGroups = subCmdValues.getValue("numberOfHuntGroups");
			if (numOfHuntGroups != null && numOfHuntGroups.trim().length() > 0) {
				queue.setNumOfHuntGroups(Integer.parseInt(numOfHuntGroups));
			}
		} else if (subCmdValues.containsKey("aa-hunt1")) {
			addToAgentMap(1, subCmdValues);
		} else if (subCmdValues.containsKey("aa-hunt2")) {
			addToAgentMap(2, subCmdValues);
		} else if (subCmdValues.containsKey("aa-hunt3")) {
			addToAgentMap(3, subCmdValues);
		} else if (subCmdValues.containsKey("aa-hunt4")) {
			addToAgentMap(4, subCmdValues);
		} else if (subCmdValues.containsKey("aa-hunt5")) {
			addToAgentMap(5, subCmdValues);
		} else if (subCmdValues.containsKey("aa-hunt6")) {
			addToAgentMap(6, subCmdValues);
		} else if (subCmdValues.containsKey("aa-hunt7")) {
			addToAgentMap(7, subCmdValues);
		} else if (subCmdValues.containsKey("aa-hunt8")) {
			addToAgentMap(8, subCmdValues);
		} else if (subCmdValues.containsKey("aa-hunt9")) {
			addToAgentMap(9, subCmdValues);
		} else if (subCmdValues.containsKey("aa-hunt10")) {
			addToAgentMap(10, subCmdValues);
		}
	}

	private void addToAgentMap(int huntMenuNumber, CmdValues subCmdValues) throws DataAccessException {
		String huntGroupPilotNumber = subCmdValues.getValue("pilotNumber");
		// Blank pilot numbers are ignored; a later param with the same menu number replaces the
		// earlier pilot number.
		if (huntGroupPilotNumber != null && huntGroupPilotNumber.trim().length() > 0) {
			agentHMap.put(huntMenuNumber, huntGroupPilotNumber);
		}
	}

	private List<BACDAutoAttendantService> getBacdAAServices(BACDQueueService queue) throws DataAccessException {
		List<BACDAutoAttendantService> bacdAAList = null;
		try {

			// Finds this device's undeleted B-ACD auto attendant services linked to the queue by a
			// case-insensitive name match. Single quotes in the name are doubled so that it stays
			// inside the query literal. Any failure becomes a DataAccessException.
			bacdAAList = ServiceAccessInterface.getInstance()
					.Query("from " + BACDAutoAttendantService.class.getName() + " where isDeleted=false and device=" + device.getOID()
							+ " and lower(queueServiceName)='" + queue.getQueueServiceName().toLowerCase().replace("'", "''") + "'");
		} catch (Exception ex) {
			logger.error("Error while checking  BACD AA Service" + ex);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "cliparsingfailed", new Object[] { ex });
			throw new DataAccessException(errorMessage, ex);
		}

		return bacdAAList;
	}

	private List<EphoneHuntGroup> getHuntGroups() throws DataAccessException {
		StringBuilder strbldr = new StringBuilder();
		// Builds a quoted, comma-separated, lowercase list. Example: pilot numbers 5001 and 5002
		// become '5001','5002', after the trailing comma is deleted.
		Collection<String> agentNumbers = agentHMap.values();
		for (String number : agentNumbers) {
			strbldr.append("'" + number.toLowerCase().replace("'", "''") + "',");
		}
		strbldr.deleteCharAt(strbldr.length() - 1);

		// Query for all hunt groups with agent device/pilotnumber set
		List<EphoneHuntGroup> hgList = ServiceAccessInterface
				.getInstance()
				.Query("from "
						+ EphoneHuntGroup.class.getName()
						+ " where isDeleted=false and device.OID="
						+ device.getOID()
						+ " and finalNumber is null"
						+ " and forwardFinalNumber is null"
						+ " and lower(pilotNumber) in ("
						+ strbldr.toString() + ")");
		return hgList;
	}
	
	private List<String> getCueAA() throws DataAccessException{
		List<String> numberList = new ArrayList<String>();
		//check autoattendant app enabled or not
		List<CueApplication> cueAppList = ServiceAccessInterface.getInstance().Query("from "
				+ CueApplication.class.getName() + " where isDeleted=false and device.OID="
				+ device.getOID() + " and name='autoattendant' and enabled=true");
		
		// Call-in numbers are gathered only when the autoattendant CUE application is enabled on
		// this device; otherwise the list stays empty.
		if(!cueAppList.isEmpty()){
			List<CueCallInNumber> cueAAList = ServiceAccessInterface.getInstance().Query("from "
					+ CueCallInNumber.class.getName() + " where isDeleted=false and device.OID="
					+ device.getOID() + " and applicationName='autoattendant' and enabled=true");
			
			if (!cueAAList.isEmpty()) {
				for (CueCallInNumber obj : cueAAList) {
					String cueNumber = obj.getCallInNumber();
					// Numbers are stored in lowercase to match the lowercased pilot numbers in
					// populateHuntOption.
					if(cueNumber != null && !numberList.contains(cueNumber))
						numberList.add(cueNumber.toLowerCase());
				}
			}
		}
		return numberList;
	}

}
