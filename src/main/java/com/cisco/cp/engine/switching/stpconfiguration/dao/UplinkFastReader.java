/*
 * Reads the current UplinkFast settings from a device over the CLI and turns them into create
 * commands. getManagedResources checks the config, stores its device in a field and calls
 * getUplinkFast. getUplinkFast runs two show commands and passes their raw text to the two
 * parsers. The rate is parsed first and handed to the status parser, which builds the one
 * UplinkFast record. A DataAccessException is rethrown unchanged, and any other exception is
 * wrapped in a localized parse-error DataAccessException.
 */
package com.cisco.cp.engine.switching.stpconfiguration.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.switching.stpconfiguration.datamodel.UplinkFast;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.List;

public class UplinkFastReader implements DeviceReader {

	/**
	 * The full output is scanned for the status line, while the second command uses the CLI
	 * include filter so the device returns only the rate line.
	 */
	private static final String SHOW_UPLINKFAST_PARAMETER = "show spanning-tree uplinkfast";
	private static final String SHOW_RATE_PARAMETER = "show spanning-tree uplinkfast | include Station update rate";
	private static final CPLogger CP_LOGGER = new CPLogger(UplinkFastReader.class
															.getName());
	/**
	 * Overwritten on each getManagedResources call; it is the device attached to every record that
	 * call returns.
	 */
	CPNetworkEntity device = null;

	@Override
    public Command[] getManagedResources(DeviceConfig deviceConfig)throws DataAccessException {
		CP_LOGGER.debug("UplinkFastReader.getManagedResources:->");
		try {
			// A missing config, device or config values raises a plain Exception on purpose, so
			// the catch below rewraps it as the localized parse-error DataAccessException.
			if (deviceConfig == null || deviceConfig.getDevice() == null
					|| deviceConfig.getConfigValues() == null) {
				CP_LOGGER.error("Device config or device or config values is null");
				throw new Exception("Device config or device or config values is null");
			}
			device = deviceConfig.getDevice();
			List<UplinkFast> uplinkFast = getUplinkFast(device);
			// A null list, which comes back when the status output is null, gives an empty command
			// array rather than an error.
			int numOfUplinkFast = uplinkFast == null ? 0 : uplinkFast.size();
			Command cmd[] = new Command[numOfUplinkFast];
			for (int i = 0; i < numOfUplinkFast; i++) {
				UplinkFast uplinkFastDetail = uplinkFast.get(i);
				// A null record leaves its slot in the returned array null.
				if (uplinkFastDetail != null) {
					uplinkFastDetail.setDevice(device);
					cmd[i] = new Command();
					cmd[i].setOperationType(Command.OPERATION_TYPE.CREATE);
					cmd[i].setManagedResource(uplinkFastDetail);
				}
			}
		CP_LOGGER.debug("UplinkFastReader.getManagedResources:<-");
		return cmd;
	} catch (DataAccessException e) {
        CP_LOGGER.error(e.getMessage(), e);
        throw e;
    } catch (Exception e) {
        CP_LOGGER.error(e.getMessage(), e);
        String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "DataAccess_ErrorMessages", "cliparsingfailed",
                        new Object[] { "UplinkFast" });
        throw new DataAccessException(errorMessage, e);
    }
	}

	public List<UplinkFast> getUplinkFast(CPNetworkEntity device)throws DataAccessException {
		List<UplinkFast> UplinkFastList = new ArrayList<UplinkFast>();
		String uplinkFastSummary = null;
		String rateSummary = null;
		try {
			uplinkFastSummary=getUplinkFastSummary(device);	
			rateSummary=getRateSummary(device);
		} catch (DataAccessException e) {
			CP_LOGGER.error(e.getMessage(), e);
			throw e;
		}
		// The rate is parsed first because processUplinkFastSummary stores it in the same record.
		// A null rate summary gives a null rate, and output with no matching line gives an empty
		// string.
		String rate = processRateSummary(rateSummary);
		UplinkFastList = processUplinkFastSummary(uplinkFastSummary, rate);
		return UplinkFastList;
	}
	
	private String getRateSummary(CPNetworkEntity device) throws CPTransportException {
		try {
			String cliCommand=SHOW_RATE_PARAMETER;
			String response = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) device, cliCommand);
			return response;
		} catch (TransportException te) {
			// The transport failure is rewrapped as CPTransportException, keeping its message and
			// cause.
			throw new CPTransportException(te.getMessage(), te);
		}

	}
	
	private String getUplinkFastSummary(CPNetworkEntity device)throws CPTransportException {
		try {
			String cliCommand=SHOW_UPLINKFAST_PARAMETER;
			String response = CPDeviceHelper.getInstance().getCLICommandFreshOutput((CPCommonDevice) device, cliCommand);
			return response;
		} catch (TransportException te) {
			throw new CPTransportException(te.getMessage(), te);
		}

	}
	
	private List<UplinkFast> processUplinkFastSummary(String uplinkFastSummary, String rate) {
		String status=null;
		boolean flag=false;
		// Null output means no record at all. Otherwise exactly one record is returned, even when
		// no status line is found, in which case its status stays null.
		if (uplinkFastSummary == null)
			return null;
		String allLines[] = uplinkFastSummary.split("\n");
		UplinkFast uplinkFastDetail = new UplinkFast();
		List<UplinkFast> uplinkFastList = new ArrayList<UplinkFast>();
		for (int i = 0; i < allLines.length; i++) {
			String line = allLines[i];
			
			
			if (line != null && ! line.equals("")) {	
				if(line.contains("UplinkFast is enabled")){
					flag=true;
				}
				if(line.contains("UplinkFast is disabled")){
					flag=true;
				}
				// Only the first line that contains either phrase is used, because every path
				// inside this block breaks out of the loop.
				if(flag==true){
					String uplinkFastDetailStr[] = line.split("\\s+");
					if(uplinkFastDetailStr.equals(" ")){
						continue;
					}
					else{
						// The third whitespace token is the state word. For example, "UplinkFast
						// is enabled" splits to UplinkFast, is, enabled, which gives "enabled" and
						// then "Enable". Any other word is kept as it stands.
						status=uplinkFastDetailStr[2];
						if(status.equals("enabled")){
							status="Enable";
							break;
						}
						if(status.equals("disabled")){
							status="Disable";
							break;
						}
						break;
					}
				}
			}
		}
		uplinkFastDetail.setStatus(status);
		uplinkFastDetail.setRate(rate);
		uplinkFastList.add(uplinkFastDetail);
		return uplinkFastList;
	}
	
	private String processRateSummary(String rateSummary) {
		// Starts empty, so a missing rate line yields "" rather than null; only a null input
		// returns null.
		String rate="";
		boolean flag=false;
		if (rateSummary == null)
			return null;
		String allLines[] = rateSummary.split("\n");
		for (int i = 0; i < allLines.length; i++) {
			String line = allLines[i];
			if (line != null && ! line.equals("")) {	
				if(line.contains("Station update rate set")){
					flag=true;
				}
				if(flag==true){
					String uplinkFastDetailStr[] = line.split("\\s+");
					if(uplinkFastDetailStr.equals(" ")){
						continue;
					}
					else{
						// Index 5 is the sixth token. For a line like "Station update rate set to
						// 150 packets/sec." the tokens run Station, update, rate, set, to, 150, so
						// the rate is "150".
						rate=uplinkFastDetailStr[5];
						break;
					}
				}
			}
		}
		return rate;	
	}
}
