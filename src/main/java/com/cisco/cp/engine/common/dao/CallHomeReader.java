/*
 * Builds a CallHome record describing a device's call-home setup from its parsed configuration and
 * from live profile output. getCallHomeStatus reads the email and HTTP proxy settings from the
 * call-home block. It then scans the profiles the device shows for the first one that is active,
 * uses HTTP, and is either anonymous or full reporting with an email configured. A match marks the
 * record registered or anonymous with that profile; without a match, the default profile's mode is
 * used. getManagedResources wraps the record in one create command only when the call-home block
 * exists.
 */
package com.cisco.cp.engine.common.dao;

import com.cisco.cp.common.transport.TransportException;
import com.cisco.cp.engine.common.datamodel.CallHome;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CallHomeReader implements DeviceReader {

	private static final CPPLogger cpLogger = new CPPLogger(CallHomeReader.class.getName());
	private static final String featureName = OrderingInfoUtil.getFeatureName(CallHomeReader.class.getName());
	private CPNetworkEntity cpne = null;
	private static CPNetworkEntity cpne1 = null;

	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		List<Command> cmdList = new ArrayList<Command>();

		// A null config yields an empty array, not null.
		if (deviceConfig == null) {
			cpLogger.info("Returning the empty command");
			return cmdList.toArray(new Command[0]);
		}
		this.cpne = deviceConfig.getDevice();
		try {
			CallHome callHome = getCallHomeStatus(deviceConfig);
			if (callHome != null) {
				callHome.setDevice(cpne);
				Command cmdCallHome = new Command();
				ConfigValues configValues = deviceConfig.getConfigValues();
				ConfigValues callHomeCheck = getCallHome(configValues);
				// The record is built even when call-home is not configured, so this check on the
				// parsed block decides whether any command is emitted.
				if (callHomeCheck != null) {
					cmdCallHome.setManagedResource(callHome);
					cmdCallHome.setOperationType(Command.OPERATION_TYPE.CREATE);
					cmdList.add(cmdCallHome);
				}
			}
		} catch (CPException e) {
			// A CPException is logged and the commands collected so far are returned, so the
			// caller gets an empty array rather than an error.
			cpLogger.error("Database table creation fails", e);
		}
		return cmdList.toArray(new Command[0]);
	}

	/**
	 * Combines configuration and live CLI data into a CallHome. Returns null only when the
	 * call-home block has no sub-commands. A transport failure while reading profiles is logged
	 * and treated as no qualifying profile.
	 */
	public static CallHome getCallHomeStatus(DeviceConfig deviceConfig) throws CPException {

		String emailAddr = "";
		String proxy = "";
		String port = "";
		CmdValues cmdValue = null;
		String proxyValue = "";
		String profName = "";
		String profStatusCheck = "";
		String httpStatusCheck = "";
		String transportCheck = "";
		String profileModeCheck = "";
		// Profile whose mode is used when no profile passes the checks below.
		String profileDefaultValue = "CiscoTAC-1";
		// Set once a profile satisfies every check; it stops the scan and chooses which branch
		// fills the record.
		boolean newStatus = false;
		// A full-reporting profile qualifies only when a contact email was found in the
		// configuration.
		boolean hasEmailConfigured =false;
		boolean anonymousReport = false;
		boolean fullReport = false;
		boolean defaultAnonymous = false;
		boolean defaultRegistered = false;
		CPNetworkEntity cpne1 = deviceConfig.getDevice();
		CallHome callHome = new CallHome();
		ConfigValues configValues = deviceConfig.getConfigValues();
		ConfigValues callHomeConfigValues = getCallHome(configValues);
		ConfigValues serviceCallHomeConfigValue = getServiceCallHome(configValues);
		if (callHomeConfigValues != null) {
			// Only the first call-home command is read; its mode sub-commands hold the individual
			// settings.
			cmdValue = callHomeConfigValues.getCmdValues(0);
			ConfigValues subCommandConfigValues = cmdValue.getModeCmdsValues();
			if (subCommandConfigValues == null) {
				cpLogger.error("null CLI config object received for CallHome module");
				return null;
			}
			for (int i = 0; i < subCommandConfigValues.numCmds(); i++) {
				CmdValues subCommandValues = subCommandConfigValues.getCmdValues(i);
				if (subCommandValues.getCmdName().equals(CallHomeCLIKeys.MAIL_ADDRESS_COMMAND)) {
					emailAddr = subCommandValues.getValue(CallHomeCLIKeys.EMAIL_VALUE_KEY);
					callHome.setEmail(emailAddr);
					hasEmailConfigured = true;
				}
				if (subCommandValues.getCmdName().equals(CallHomeCLIKeys.HTTP_PROXY_COMMAND)) {
					proxy = subCommandValues.getValue(CallHomeCLIKeys.PROXY_VALUE_KEY);
					int textLength = proxy.length();
					// Strips one pair of surrounding double quotes; for example, p1 written in
					// quotes becomes p1.
					if (textLength >= 2 && proxy.charAt(0) == '"' && proxy.charAt(textLength - 1) == '"')
						proxyValue = proxy.substring(1, textLength - 1);
					callHome.setProxy(proxyValue);
					port = subCommandValues.getValue(CallHomeCLIKeys.PORT_NO_VALUE_KEY);
				    int portValue = Integer.parseInt(port);
					callHome.setPortNo(portValue);
				}
			}
		}
		try {
			String response = CPDeviceHelper.getInstance().getCLICommandOutput((CPCommonDevice) cpne1,
					"sh call-home profile all");
			if (response != null) {
				// Splitting on the heading text gives one chunk per profile; a chunk with fewer
				// than seven lines is not parsed.
				String[] lines = response.split("Profile Name");
				for (String line : lines) {

					boolean profStatus = false;
					boolean httpsval = false;
					boolean transportValue = false;
					// Reset for each profile, so after a break the flags describe the matching
					// profile.
					anonymousReport = false;
					fullReport = false;
					if (!newStatus) {
						// Lines are split on CRLF; output with bare LF line ends forms one line
						// and fails the seven-line check.
						String linesplit[] = line.split("\r\n");
						if (linesplit.length >= 7) {
							String profNameCheck[] = linesplit[0].split(":");
							if (profNameCheck.length > 1) {
								// The profile name is the text after the first colon, with all
								// whitespace removed.
								profName = profNameCheck[1];
								profName = profName.replaceAll("\\s+", "");
							}
							Map<String, String> testMap = new HashMap<String, String>();
							linesplit = line.split("\r\n");
							String[] mapDetails = null;
							for (String details : linesplit) {
								mapDetails = details.split(":");
								if (mapDetails.length >= 2)
									testMap.put(mapDetails[0].trim(), mapDetails[1].trim());
							}
							profStatusCheck = testMap.get("Profile status");
							// The key must match the label text exactly, including its two spaces.
							httpStatusCheck = testMap.get("HTTP  address(es)");
							transportCheck = testMap.get("Transport Method");
							profileModeCheck = testMap.get("Profile mode");
							if (profStatusCheck != null && profStatusCheck.equals("ACTIVE"))
								profStatus = true;
							if (httpStatusCheck != null && httpStatusCheck.contains("http"))
								httpsval = true;
							if (transportCheck != null && transportCheck.contains("http"))
								transportValue = true;
							if (profileModeCheck != null && profileModeCheck.contains("Anonymous Reporting Only"))
								anonymousReport = true;
							if (profileModeCheck != null && profileModeCheck.contains("Full Reporting"))
							    fullReport = true;
						}
						// For example, an ACTIVE profile with HTTP transport in Full Reporting
						// mode qualifies only if an email was configured, while in Anonymous
						// Reporting Only mode it qualifies either way.
						if (profStatus && httpsval && transportValue && ((anonymousReport) || (fullReport && hasEmailConfigured))) 
						{
							newStatus = true;
							cpLogger.info(
									"Checking for the first profile active status and https enabled and exiting once it satisfied teh conditions.");
							// Breaking keeps profName, transportCheck and the mode flags from the
							// matching profile for use after the loop.
							break;
						}
						else
						{
							cpLogger.info("first profile active status and https enabled condition failed");
							newStatus = false;
						}
					}
					// When the default profile is seen, its mode sets the fallback: anonymous sets
					// defaultAnonymous, and any other mode sets defaultRegistered.
					if (profName != null && profName.equals(profileDefaultValue)) {
						if (anonymousReport) 
							defaultAnonymous = true;
						else
							defaultRegistered = true;
					}
				}
			}
		} catch (TransportException e) {
			cpLogger.error("Transport Exception occurs while reading the values back", e);
		}
		if (newStatus) {
			// fullReport still holds the matching profile's value, because the loop broke on that
			// profile.
			if (fullReport)
				callHome.setRegistered(true);
			else
				callHome.setAnonymous(true);
			callHome.setProfile(profName);
    		callHome.setTransportMethod(transportCheck);
		} 
			else {
			// Without a qualifying profile, the record names the default profile and is anonymous
			// only if that profile was seen in anonymous mode. Otherwise it is registered,
			// including when the default profile was never seen.
			callHome.setProfile(profileDefaultValue);
			if (defaultAnonymous) {
				callHome.setAnonymous(true);
			} else {
				callHome.setRegistered(true);
			}
		}
		// Status is on only when the service call-home line and the call-home block are both
		// configured and a profile qualified.
		if(serviceCallHomeConfigValue !=null && callHomeConfigValues !=null && newStatus)
		{
			callHome.setCallHomeStatus(true);
		}
		else
		{
			callHome.setCallHomeStatus(false);
		}
		return callHome;
	}

	public static ConfigValues getCallHome(ConfigValues configValues) {
		if (configValues == null)
			return null;
		ConfigValues getcallHomeConfigValues = null;
		try {
			// Matches call-home commands with any argument; a parser error is logged and yields
			// null, just as a missing command does.
			getcallHomeConfigValues = configValues.getCmds(CallHomeCLIKeys.CALL_HOME_COMMAND, ".*",
					false);
		} catch (CliGPBException exception) {
			cpLogger.error("CallHome command is not available", exception);
		}
		return getcallHomeConfigValues;
	}

	public static ConfigValues getServiceCallHome(ConfigValues configValues) {
		if (configValues == null)
			return null;
		ConfigValues getServicecallHomeConfigValues = null;
		try {
			// Looks up the service command together with call-home; a parser error is logged at
			// info level and yields null.
			getServicecallHomeConfigValues = configValues.getCmds(CallHomeCLIKeys.SERVICE_CALL_HOME_COMMAND, CallHomeCLIKeys.CALL_HOME_COMMAND, ".*",
					false);
		} catch (CliGPBException exception) {
			cpLogger.info("service call-Home command is not available", exception);
		}
		return getServicecallHomeConfigValues;
	}

}
