/*
 * Reads SRST (call-manager-fallback) settings from parsed device configuration into an SRST model,
 * and fetches SRST license text from a live device through CLI commands. getSRST stores the device
 * in the static cpne and calls readSRST, which finds the call-manager-fallback block and hands its
 * sub-commands to processSrstValue to build the static srst. When an MGCP gateway is given, that
 * result is kept only if both MGCP fallback CLIs are also configured. Missing or oversized
 * settings are recorded as feature discovery warnings against cpne, so getSRST must run before
 * those warnings or getCMEVersion use it; the static fields are shared by every caller.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.execution.CPFeatureDiscoveryWarning;
import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.SRST;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSRouter;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

public class SRSTReaderUtil {

	/**
	 * Device passed to the latest getSRST call; logOOBWarningMessage and getCMEVersion read it.
	 */
	private static CPNetworkEntity cpne = null;

	/**
	 * Longest system message kept; a longer one is dropped with a warning.
	 */
	private static final int SYSTEM_MESSAGE_LENGTH = 27;

	public static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.SRSTReaderUtil");

	public static final String _EXEC_SHOW_CALL_MGR_FALLBACK_LICENSE = "show call-manager-fallback license";

	private static final String featureName = OrderingInfoUtil
			.getFeatureName(RouterModeReader.class.getName());

	/**
	 * Result of the latest processSrstValue call; getSRST returns it, or resets it to null when
	 * SRST is absent or MGCP fallback is incomplete.
	 */
	private static SRST srst = null;

	public static SRST getSRST(ConfigValues configValues,
			CPNetworkEntity device, MGCPGateway mgcpGw)
			throws DataAccessException {
		boolean readSrstCmds = false;
		// Set before readSRST so that warnings raised while reading are recorded against this
		// device.
		cpne = device;

		try {
			readSrstCmds = readSRST(configValues, device);

			if (readSrstCmds) {
				// With an MGCP gateway, SRST counts only when both fallback CLIs exist; the check
				// logs one warning per missing CLI. Without a gateway, the parsed srst is returned
				// as is.
				if (mgcpGw != null && !mgcpFallbackCmdsPresent(configValues)) {
					if (cpLogger.isDebugEnabled()) {
						cpLogger
								.debug("MGCP fallback commands are not configured. "
										+ "SRST CLIs is not read.");
					}
					srst = null;
				}
			} else {
				srst = null;
			}
		} catch (CliGPBException exception) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger
						.debug("Error in reading SRST configuration from device.");
			}

			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "fallback-mgcp" });
			throw new DataAccessException(errorMessage, exception);
		}

		return srst;
	}

	/**
	 * Checks that the CLIs required for SRST with an MGCP gateway
	 * ("ccm-manager fallback-mgcp" and "service alternate default") are
	 * configured, and logs a discovery warning for each one that is missing.
	 */
	private static boolean mgcpFallbackCmdsPresent(ConfigValues configValues)
			throws CliGPBException {

		boolean isServiceAltDefaultConfig = false;
		boolean isCcmMgrFallbackMgcpEnabled = false;

		// Any ccm-manager command whose argument is fallback-mgcp counts as present.
		isCcmMgrFallbackMgcpEnabled = configValues.getCmds("ccm-manager",
				"fallback-mgcp", ".*", false) != null;

		if (!isCcmMgrFallbackMgcpEnabled) {
			logOOBWarningMessage("mandatorycliismissinginsrstwithmgcpconfig",
					new String[] { "ccm-manager fallback-mgcp" });
		}

		// Both checks always run, so one call can log two warnings.
		isServiceAltDefaultConfig = isServiceAltDefaultConfigSet(configValues);
		if (!isServiceAltDefaultConfig) {
			logOOBWarningMessage("mandatorycliismissinginsrstwithmgcpconfig",
					new String[] { "service alternate default" });

		}

		if (isServiceAltDefaultConfig && isCcmMgrFallbackMgcpEnabled) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Looks in application blocks for a service whose serviceName is alternate and whose urlValue
	 * is Default, ignoring case. The service may be a direct service command or the first command
	 * under a global sub-mode. For example, application / global / service alternate Default gives
	 * true.
	 */
	private static boolean isServiceAltDefaultConfigSet(
			ConfigValues configValues) throws CliGPBException {
		ConfigValues applConfig = configValues.getCmds("application", ".*",
				false);
		boolean isServiceAltDefaultConfigSet = false;
		boolean isGlobalSet = false;

		if (null == applConfig) {
			return isServiceAltDefaultConfigSet;
		}

		for (int i = 0; i < applConfig.numCmds(); i++) {
			CmdValues subCmdValues = applConfig.getCmdValues(i);

			if (subCmdValues != null && subCmdValues.getCmdName() != null) {
				ConfigValues modeCfgValues = subCmdValues.getModeCmdsValues();

				// Ends the whole scan and returns the result found so far as soon as a top-level
				// entry is not an application block or has no sub-commands.
				if (!"application".equals(subCmdValues.getCmdName())
						|| null == modeCfgValues) {
					return isServiceAltDefaultConfigSet;
				}

				for (int j = 0; j < modeCfgValues.numCmds(); j++) {
					CmdValues modeCmdValues = modeCfgValues.getCmdValues(j);

					if (modeCmdValues != null
							&& modeCmdValues.getCmdName() != null) {

						if ("global".equals(modeCmdValues.getCmdName())) {

							// A global that follows an already matching service ends the scan with
							// true.
							if (isServiceAltDefaultConfigSet) {
								return isServiceAltDefaultConfigSet;
							}

							isGlobalSet = true;
							// Only the first command inside global is examined.
							if (modeCmdValues.getModeCmdsValues() != null
									&& modeCmdValues.getModeCmdsValues()
											.numCmds() != 0) {
								String alternateCmd = modeCmdValues
										.getModeCmdsValues().getCmdValues(0)
										.getValue("serviceName");
								String defaultCmd = modeCmdValues
										.getModeCmdsValues().getCmdValues(0)
										.getValue("urlValue");
								if (alternateCmd != null
										&& alternateCmd
												.equalsIgnoreCase("alternate")
										&& defaultCmd != null
										&& defaultCmd
												.equalsIgnoreCase("Default")) {
									isServiceAltDefaultConfigSet = true;
									break;
								}
							}
						} else if ("service".equals(modeCmdValues
								.getCmdName())) {
							String alternateCmd = modeCmdValues
									.getValue("serviceName");
							String defaultCmd = modeCmdValues
									.getValue("urlValue");
							if (alternateCmd != null
									&& alternateCmd
											.equalsIgnoreCase("alternate")
									&& defaultCmd != null
									&& defaultCmd
											.equalsIgnoreCase("Default")) {
								if (isGlobalSet) {
									isServiceAltDefaultConfigSet = true;
									break;
								}
								isServiceAltDefaultConfigSet = true;
							}
						}
					}
				}
			}
		}

		return isServiceAltDefaultConfigSet;
	}

	public static boolean readSRST(ConfigValues configValues,
			CPNetworkEntity device) throws DataAccessException {
		ConfigValues srstConfig = null;
		try {
			srstConfig = configValues.getCmds(
					"call-manager-fallback", ".*", false);
		} catch (CliGPBException exception) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger
						.debug("Error in reading SRST configuration from device.");
			}

			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "cliparsingfailed",
					new Object[] { "call-manager-fallback" });
			throw new DataAccessException(errorMessage, exception);
		}

		if (srstConfig == null) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.debug("SRST configValues is null.");
			}
			return false;
		}

		// Only the first call-manager-fallback block is read; its mode sub-commands hold the SRST
		// settings.
		CmdValues cmdValues = srstConfig.getCmdValues(0);

		if (cmdValues == null) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.debug("SRST cmdValues is null.");
			}
			return false;
		}
		ConfigValues srstConfigValues = cmdValues.getModeCmdsValues();

		if (srstConfigValues == null) {
			if (cpLogger.isDebugEnabled()) {
				cpLogger.debug("SRST service ModeCmdsValues is null.");
			}
			return false;
		}

		if (processSrstValue(srstConfigValues, device)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Collects the call-manager-fallback sub-commands into a new SRST stored in the static srst.
	 * When a sub-command repeats, the last one wins. The method always returns true.
	 */
	public static boolean processSrstValue(ConfigValues configValues,
			CPNetworkEntity device) throws DataAccessException {
		String maxephones = null;
		String maxdn = null;
		// These defaults stay in effect when the configuration has no date-format or time-format
		// line.
		String dateFormat = "mm-dd-yy";
		String timeFormat = "12";
		String sourceIPAddress = null;
		String systemMessage = null;
		boolean dualLineEnabled = false;

		for (int i = 0; i < configValues.numCmds(); i++) {
			CmdValues subCmdValues = configValues.getCmdValues(i);
			if (subCmdValues != null && subCmdValues.getCmdName() != null) {
				if (subCmdValues.getCmdName().equals("max-ephones")) {
					maxephones = subCmdValues.getValue("maxEphones");
				} else if (subCmdValues.getCmdName().equals("max-dn")) {
					maxdn = subCmdValues.getValue("maxDn");
					// Any non-null dualLine value on max-dn marks the extensions as dual-line.
					if (null != subCmdValues.getValue("dualLine")) {
						dualLineEnabled = true;
					}
				} else if (subCmdValues.getCmdName().equals("date-format")) {
					dateFormat = subCmdValues.getValue("dateFormat");
				} else if (subCmdValues.getCmdName().equals("time-format")) {
					timeFormat = subCmdValues.getValue("timeFormat");
				} else if (subCmdValues.getCmdName().equals("ip")) {
					sourceIPAddress = subCmdValues.getValue("sourceIP");
				} else if (subCmdValues.getCmdName().equals("system")) {
					systemMessage = subCmdValues.getValue("msg");
				}
			}
		}

		// Example: a 30-character message exceeds 27, so a warning is logged and the message
		// becomes an empty string. A 27-character message is kept.
		if (systemMessage != null
				&& systemMessage.length() > SYSTEM_MESSAGE_LENGTH) {
			logOOBWarningMessage(
					"systemmessageexceedsmaxallowedlengthinsrstconfig",
					new String[] { "system message primary" });
			systemMessage = "";
		}

		srst = new SRST();
		srst.setDateFormat(dateFormat);
		srst.setTimeFormat(timeFormat);

		// Max phones stays unset when max-ephones is absent. An unparsable value becomes 0 through
		// getIntValue.
		if (null != maxephones) {
			srst.setMaxPhones(getIntValue(maxephones));
		}
		srst.setSrstIPAddress(sourceIPAddress);
		srst.setSystemMessage(systemMessage);
		srst.setMaxExtensions(maxdn);
		srst.setDualLineMaxExtensions(dualLineEnabled);

		return true;
	}



	/**
	 * Returns the parsed integer, or 0 for null or non-numeric text. For example, "48" gives 48
	 * and "4x" gives 0.
	 */
	public static int getIntValue(String text) {
		int value = 0;
		try {
			value = Integer.parseInt(text);
		} catch (Exception ex) {
			if (cpLogger.isDebugEnabled())
				cpLogger.error("Failed to parse max-ephone value. "
						+ "Default value 0 will be used.");
		}
		return value;
	}

	/**
	 * Looks up the localized message for the key, with the CLIs as arguments, and records it as a
	 * discovery warning on cpne, which must already hold a CPCommonDevice.
	 */
	private static void logOOBWarningMessage(String exceptionKey,
			String[] clis) {
		String message = ExceptionHandlerUtil.getL10NMessage(
				"OOB_ErrorMessages", exceptionKey, clis);
		CPFeatureDiscoveryWarning cpWarning = new CPFeatureDiscoveryWarning(
				featureName, message, null);
		CPDeviceHelper.getInstance().addExecutionResult(
				(CPCommonDevice) cpne, cpWarning);

	}

	/**
	 * Runs the show license command and takes the trimmed text after each of three labels. It
	 * returns CSL count, extra user allowance and maximum user license, in that order. A label
	 * that is not found leaves its slot empty, and a repeated label keeps the last line's value.
	 */
	public String[] readSRSTLicense(CPCommonDevice dev) throws Exception {

		String cliCommand = _EXEC_SHOW_CALL_MGR_FALLBACK_LICENSE;
		String response = CPDeviceHelper.getInstance().getCLICommandOutput(dev,
				cliCommand);
		// Normalizes CRLF line endings so that splitting on newline yields lines without trailing
		// carriage returns.
		response = response.replaceAll("\r\n", "\n");

		String csl_license_count = "";
		String allowance_license_count = "";
		String max_user_license = "";
		String line;
		String[] license_array = new String[3];
		boolean flag = false;
		String[] allLines = response.split("\n");
		for (int i = 0; i < allLines.length; i++) {
			line = allLines[i];
			/* CSL LICENSE Extraction*/
			if (line.contains("CSL license count: ")) {
				String[] csl_lic_array = line.split("CSL license count:");
				csl_license_count = csl_lic_array[1];
				csl_license_count = csl_license_count.trim();
			}

			/* User license Extraction*/
			if (line.contains("Allowance - Extra user license:")) {
				String[] allowance_lic_array = line
						.split("Allowance - Extra user license:");
				allowance_license_count = allowance_lic_array[1];
				allowance_license_count = allowance_license_count.trim();
			}

			/* Maximum user license Extraction*/
			if (line.contains("Maximum User License:")) {
				String[] max_license_array = line
						.split("Maximum User License:");
				max_user_license = max_license_array[1];
				max_user_license = max_user_license.trim();
			}

		}

		license_array[0] = csl_license_count;
		license_array[1] = allowance_license_count;
		license_array[2] = max_user_license;

		return license_array;
	}

	public String getSRSTLicense(CPCommonDevice device) throws Exception {

		InteractiveDeviceConfiglet deviceConfiguration = new InteractiveDeviceConfiglet(
				device);
		InteractiveCommandValues commands = new InteractiveCommandValues();
		String license_text = "";

		try {
			InteractiveCommandValues[] invCommands = new InteractiveCommandValues[1];
			invCommands[0] = commands;

			// Adding max-ephone under call-manager-fallback makes the device print its license
			// agreement. The output of this first send is captured as the license text.
			commands.setCommand("conf t");
			commands.setReplyPair(new String[] { ")#" },
					"call-manager-fallback", 1);
			commands.setReplyPair(new String[] { ")#" }, "max-ephone 1", 1);

			deviceConfiguration.setInteractiveCommand(commands);

			TransportResult result = CPDeviceHelper.getInstance()
					.sendCLIInteractiveConfigCommands(device, invCommands, true);

			license_text = result.getResultDescription();

			// The second send declines the ACCEPT prompt, removes max-ephone and exits both
			// configuration modes.
			commands.setReplyPair(new String[] { "ACCEPT? [yes/no]:" }, "no",
					1);
			commands.setReplyPair(new String[] { ")#" }, "no max-ephone", 1);
			commands.setReplyPair(new String[] { ")#" }, "exit", 1);
			commands.setReplyPair(new String[] { ")#" }, "exit", 1);
			invCommands[0] = commands;

			CPDeviceHelper.getInstance().sendCLIInteractiveConfigCommands(
					device, invCommands, true);

			// Keeps the text from Feature Name: up to just before ACCEPT?. If either marker is
			// missing, or they are out of order, substring throws and the catch reports a license
			// retrieval failure.
			int startOfString = license_text.indexOf("Feature Name:");
			int endOfString = license_text.indexOf("ACCEPT?");

			license_text = license_text.substring(startOfString, endOfString);
			// Puts a backslash before each double quote.
			license_text = license_text.replaceAll("\"", "\\\"");

		} catch (Exception e) {

			// Any failure in this block, from transport or from parsing, becomes one localized
			// transport error without the original cause attached.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("Transport_ErrorMessages", "licenseRetrievalFailed", null);
            throw new CPTransportException(errorMessage);
 
		}

		cpLogger.info("LICENSE TEXT :"+license_text);
		return license_text;
	}

	public String getCMEVersion(CPCommonDevice dev) throws Exception {

		// Reads the version from the device stored in cpne by getSRST; the dev argument is not
		// consulted.
		String cmeVersion = ((CPCommonIOSRouter) cpne).getCMEVersion();
		return cmeVersion;
	}


}
