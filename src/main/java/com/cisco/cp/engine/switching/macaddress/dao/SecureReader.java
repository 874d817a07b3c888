/*
 * Reads a device's secure MAC address table over the CLI and turns each parsed row into a
 * SecureAddress carried by a CREATE Command. getManagedResources validates its input and calls
 * getAllSecureAddresses. That method sends "term len 0" and then "show mac address-table secure"
 * before processSecureAddrSummary parses the text. getSecureAddresses sends only the show command.
 * Modules are reached through SwitchingModuleReader and other entities through CPDeviceHelper, and
 * in offline or demo mode nothing is sent and an empty array is returned.
 */
package com.cisco.cp.engine.switching.macaddress.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.dao.SwitchingModuleReader;
import com.cisco.cp.engine.switching.macaddress.datamodel.SecureAddress;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class SecureReader implements DeviceReader{

	private static final String SHOW_MAC_SECURE = "show mac address-table secure";
	private static final String TERM_LEN = "term len 0";
	private static final Command[] EMPTY_CMD = new Command[0];
	/**
	 * Log entries are recorded under DynamicReader's class name, not this class's.
	 */
	protected static final CPLogger CP_LOGGER = new CPLogger(
			DynamicReader.class.getName());
	/**
	 * Set by each getManagedResources call; the helpers take the entity as a parameter instead.
	 */
	CPNetworkEntity device = null;

	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		
        //Check if the Engine is running in OFFLINE Mode
        if(!CPEngineUtil.isOffLineMode && !CPEngineUtil.isDemoMode){
            CP_LOGGER.debug("SecureReader.getManagedResources:->");
    		try {
    			// The config values must be present though they are not read; this Exception is
    			// caught below and reissued as a DataAccessException naming SecureAddress.
    			if (deviceConfig == null || deviceConfig.getDevice() == null
    					|| deviceConfig.getConfigValues() == null) {
    				CP_LOGGER
    						.error("Device config or device or config values is null");
    				throw new Exception(
    						"Device config or device or config values is null");
    			}
        		device = deviceConfig.getDevice();
        		List<SecureAddress> secureAddress = getAllSecureAddresses(device);
        		int numOfSecureAddress = (secureAddress == null) ? 0 : secureAddress.size();
        		
        		// One Command per parsed address, in list order; a null entry leaves its slot
        		// null, and a null list gives an empty array.
        		Command[] cmd = new Command[numOfSecureAddress];
        		for (int i = 0; i < numOfSecureAddress; i++) {
        			SecureAddress secureAddrDetail = secureAddress.get(i);
        			if (secureAddrDetail != null) {
        				secureAddrDetail.setDevice(device);
        				cmd[i] = new Command();
        				cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
        				cmd[i].setManagedResource(secureAddrDetail);
        			}
        		}
    			CP_LOGGER.debug("SecureReader.getManagedResources:<-");
    			return cmd;
    		} catch (DataAccessException e) {
    			CP_LOGGER.error(e.getMessage(), e);
    			throw e;
    		} catch (Exception e) {
    			CP_LOGGER.error(e.getMessage(), e);
    			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
    				    								"cliparsingfailed", new Object[] { "SecureAddress" });
    			throw new DataAccessException(errorMessage, e);
    		}
        }else{
            CP_LOGGER.debug("Exiting Secure MAC Address discovery as device is in offline mode.");
            return EMPTY_CMD;
        }
	}


	/**
	 * Disables paging so the full table comes back in one response; callers discard the text, and
	 * only a null response raises a communication failure.
	 */
	private String runTermLength(CPNetworkEntity device)
			throws DataAccessException {
		String cliCommand = TERM_LEN;
		String response = "";
		if (device instanceof CPCommonModule) {
			response = SwitchingModuleReader.executeSwitchingModuleCommands(
					((CPCommonModule) device), cliCommand, false);
		} else {
			response = getCommandOutput((CPCommonDevice) device, cliCommand);
		}
		if (response == null) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
												"devicecommunicationfailed", null);
			throw new DataAccessException(errorMessage);
		}
		return response;
	}
	
	/**
	 * Terminal length first, then the show command, then parsing; any DataAccessException from the
	 * two device calls stops the sequence.
	 */
	public List<SecureAddress> getAllSecureAddresses(CPNetworkEntity device)
			throws Exception {
		List secureAddrList = new ArrayList();
		String secureAddrSummary = null;
		try {
			runTermLength(device);
			secureAddrSummary = getSecureAddrSummary(device);
		} catch (DataAccessException e) {
			throw e;
		}
		secureAddrList = processSecureAddrSummary(secureAddrSummary, device);
		return secureAddrList;
	}

	/**
	 * Unlike DynamicReader, a TransportException is rethrown as a plain DataAccessException,
	 * keeping its message and cause.
	 */
	protected String getCommandOutput(CPNetworkEntity device, String cliCommand)
			throws DataAccessException {
		try {
			return CPDeviceHelper.getInstance().getCLICommandFreshOutput(
					(CPCommonDevice) device, cliCommand);
		} catch (TransportException te) {
			throw new DataAccessException(te.getMessage(), te);
		}
	}

	/**
	 * Skips the terminal length command, so the output is parsed as the device returns it under
	 * its current terminal settings.
	 */
	public List<SecureAddress> getSecureAddresses(CPNetworkEntity device)
			throws Exception {
		List secureAddrList = new ArrayList();
		String secureAddrSummary = null;
		try {
			secureAddrSummary = getSecureAddrSummary(device);
		} catch (DataAccessException e) {
			throw e;
		}
		secureAddrList = processSecureAddrSummary(secureAddrSummary, device);
		return secureAddrList;
	}

    private String getSecureAddrSummary(CPNetworkEntity device) throws DataAccessException {
		
		String cliCommand = SHOW_MAC_SECURE;
        // A module's response is returned as given, without the null check applied to other
        // entities below.
        if (device instanceof CPCommonModule) {
            return SwitchingModuleReader.executeSwitchingModuleCommands((CPCommonModule) device, cliCommand, false);
        }  
    	String response = getCommandOutput((CPCommonDevice) device, cliCommand);
    	if(response == null){
    	    String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages",
    		    				"devicecommunicationfailed", null);
    	    throw new DataAccessException(errorMessage);
    	}
    	return response;
    }
    
    /**
     * Parses like DynamicReader. Lines that are empty or contain "Total" or "Vlan" are ignored, a
     * "----" line turns parsing on and skips three more lines, and later rows with at least five
     * tokens become entries. The summary must be non-null for split to work.
     */
    private List<SecureAddress> processSecureAddrSummary(
			String secureAddrSummary, CPNetworkEntity device) {
		boolean flag = false;
		String[] allLines = secureAddrSummary.split("\n");
		SecureAddress secureAddrDetail = null;
		List<SecureAddress> secureAddrList = new ArrayList();
		for (int i = 0; i < allLines.length; i++) {
			secureAddrDetail = new SecureAddress();
			String line = allLines[i];
			if (null != line && !line.equals("") && !line.contains("Total")
					&& !line.contains("Vlan")) {
				if (line.contains("----")) {
					// skip the lines following the dashed header separator; table rows start after them
					i = i + 3;
					flag = true;
				} else if (flag) {
					// The trimmed row is given one leading space, so token 0 is empty and the VLAN,
					// address, type and port sit at indexes 1 to 4. Shorter rows are skipped.
					String[] secureAddrDetailStr = (" " + line.trim()).split("\\s+");
					if (!secureAddrDetailStr.equals(" ")
							&& secureAddrDetailStr.length >= 5) {
						String vlanID = secureAddrDetailStr[1];
						String secureAddr = secureAddrDetailStr[2];
						String outputInterface = secureAddrDetailStr[4];
						// Unlike the dynamic parser, this one keeps the type column at index 3 on
						// each entry.
						String typeInfo = secureAddrDetailStr[3];
						if (null != vlanID && !vlanID.equals("")) {
							// A non-numeric first column makes parseInt throw, which ends the
							// parse of the whole table.
							secureAddrDetail.setVlanId(Integer.parseInt(vlanID));
						}
						secureAddrDetail.setSecureAddress(secureAddr);
						secureAddrDetail.setOutputInterface(outputInterface);
						secureAddrDetail.setTypeInfo(typeInfo);
						secureAddrDetail.setDevice(device);
						secureAddrList.add(secureAddrDetail);
					}
				}
			}
		}

		return secureAddrList;
	}

}
