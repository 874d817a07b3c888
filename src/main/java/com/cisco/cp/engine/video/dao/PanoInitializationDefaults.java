/*
 * Builds the device configlets that are pushed after a router's managed resources are read, one
 * for each Pano module that is ready. downloadAfterReadingManagedResource loads the stored
 * PanoModule records for the device and drops a module when it is offline, runs an unsupported
 * version, has no post-install record, has no service engine, or is not in steady state. For each
 * module left, updatePanoWithPostCommands returns an ip route configlet. Before that, when the
 * module's cached show run text is present, it has updatePanoPostRequestCMD send exec and
 * configure commands straight to the module; those commands never appear in the returned array.
 * getPostInstallModel finds the post-install record for a slot.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.common.transport.TransportResult;
import com.cisco.cp.engine.common.datamodel.PanoModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceDefaults;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CLIGenerationUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.engine.video.datamodel.PanoPostInstall;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNEHelper;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CliBuilder;
import com.cisco.nm.xms.cliparser.CliGPBException;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Implements PanoInitializationKey so that its prompts, patterns and retry values can be used
 * unqualified.
 */
public class PanoInitializationDefaults implements DeviceDefaults,
		PanoInitializationKey {
	/**
	 * Resolved once, when the class loads, from this class's name, and passed to the
	 * version-support check so versions are judged per feature.
	 */
	private static final String FEATURE_NAME = OrderingInfoUtil
			.getFeatureName(PanoInitializationDefaults.class.getName());
	public static final CPLogger logger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.PanoInitializationDefaults");

	/**
	 * method to download the commands to physical equipment's CLi file before
	 * reading managed resource
	 * 
	 * @param device
	 *            : CPNetworkEntity
	 * @param deviceConfig
	 *            : device configuration
	 * @return deviceConfiglet
	 */
	@Override
	public DeviceConfiglet[] downloadBeforeReadingManagedResource(
			CPNetworkEntity device, DeviceConfig deviceConfig)
			throws DataAccessException {
		// Nothing has to be pushed before the read, so an empty array is returned rather than
		// null.
		DeviceConfiglet[] conf = new DeviceConfiglet[0];
		return conf;
	}

	/**
	 * method to download the commands after reading managed resource
	 * 
	 * @param device
	 *            : CPNetworkEntity
	 * @param deviceConfig
	 *            : device configuration
	 * @return deviceConfiglet
	 */
	@Override
	public DeviceConfiglet[] downloadAfterReadingManagedResource(
			CPNetworkEntity device, DeviceConfig deviceConfig)
			throws DataAccessException {

		List panoList = null;
		try {
			PanoModule panoModel = new PanoModule();
			panoModel.setDevice(device);
			List pList = ServiceAccessInterface.getInstance().getAllObjects(
					panoModel);
			// With no stored Pano modules there is nothing to configure, so the method returns
			// before any other work.
			if (pList == null || pList.size() == 0) {
				return new DeviceConfiglet[0];
			}
			logger
					.info("# of PANO Model object retrived from Database = "
							+ pList.size());
			panoList = pList;

		} catch (CPException e) {
			// The lookup failure becomes a DataAccessException with a localized message, and the
			// original exception is kept as its cause.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages", "panomodelmodelretrivefailed",
					null);
			throw new DataAccessException(errorMessage,e);
		}
		DeviceConfiglet[] config = null;

		// One slot per Pano model at most
		config = new DeviceConfiglet[panoList.size()];
		logger.debug("Debug 1: Pano List Size = " + panoList.size());

		PanoModule panoModel = new PanoModule();
		// numPano walks panoList and numConfig counts the filled slots of config. Each module adds
		// at most one configlet, so numConfig never exceeds the array length.
		int numPano = 0, numConfig = 0;
		// Iterate through list of slot and get different values
		while (numPano < panoList.size()) {
			// numPano is advanced here, before any continue, so a skipped module still moves the
			// loop on.
			panoModel = (PanoModule) panoList.get(numPano++);
			ServiceEngine seEngine = panoModel.getServiceEngine();
			// Offline modules are dropped first, so every later check sees a module whose isOnline
			// is true.
			if (!panoModel.isOnline()) {
				continue;
			}
			// A module without a service engine still gets a null location for the post-install
			// lookup; the missing engine is checked further down.
			String location = seEngine == null ? null : seEngine.getSlotNumber();
			String version = panoModel.getApplicationVersion();
			logger.info("Pano Version Retrived from device object = " + version);
			// check the supported versions of UC Apps
			if (version != null) {
				if (!ApplicationModuleHelperUtil.isPanoVersionSupported(device,
						version, false, FEATURE_NAME)) {
					logger.debug("Pano Software version " + version
							+ " for module in location " + location
							+ "is not supported.");
					continue;
				}
			}

			PanoPostInstall piModel = null;

			try {
				// The post-install record is matched by slot location; a module without one is
				// skipped and adds nothing.
				PanoPostInstall postInstall = getPostInstallModel(device,
						location);
				if (postInstall == null) {
					logger
							.debug("Instance of Pano Post install model for location "
									+ location
									+ " not found in database");
					continue;
				}
				logger
						.debug("Instance of Pano Post install model for location "
								+ location + " found in database");
				piModel = postInstall;

			} catch (DataAccessException e) {
				throw e;
			}

			if (panoModel.getServiceEngine() == null) {
				logger.info("No valid service engine found for location"
						+ location
						+ " Not proceeding to initialize the PANO.");
				continue;
			}

			// A module that is not in steady state is logged with its error message and skipped.
			if (!panoModel.isSteadyState()) {
				logger.info(" Pano in location " + location
						+ "is not on Stady state. No proceeding any further"
						+ " POST RFR Operation");
				PanoInitializationUtil.logPanoModel(panoModel, panoModel
						.getErrorMessage());
				continue;
			}

			// Offline modules were already skipped, so this branch runs for every module still
			// here. Its continue means the next block runs only when reading the ip route lines
			// throws CliGPBException, which is logged rather than thrown.
			if (panoModel.isOnline()) {
				PanoInitializationUtil.logPanoModel(panoModel,
						" is already initialized");
				try {
					// Finds the CPCommonModule for this slot among the device's Pano modules; it
					// is needed to read the cached show run text and to send commands to the
					// module.
					List<CPCommonModule> moduleList = CPModuleHelperUtil
							.getAllPanoModules((CPCommonDevice) device);
					CPCommonModule cpCommonModule = PanoInitializationUtil
							.getCPCommonModuleObject(moduleList, location);

					// Configure IP Route
					ConfigValues ipRouteConfig = deviceConfig.getConfigValues()
							.getCmds("ip", "route", ".*", false);
					CLIDeviceConfiglet ipRouteConfig1 = null;
					ipRouteConfig1 = updatePanoWithPostCommands(ipRouteConfig,
							panoModel, cpCommonModule);
					// A null configlet means there was no missing route and no unwanted route, so
					// this module adds nothing.
					if (ipRouteConfig1 != null) {
						logger.debug("Debug 2: config[" + numConfig
								+ "] = ipRouteConfig1");
						config[numConfig++] = ipRouteConfig1;
					}
					continue;
				} catch (CliGPBException e) {
					logger
							.debug("Exception occured while parsing Config Value object "
									+ e.toString());
				}
			}

			// This fallback builds only the removal of unwanted routes. It sends no post-install
			// commands and adds no missing route, and a CLI generation failure here is thrown as
			// CommandGenerationException.
			if (panoModel.isOnline()) {
				ConfigValues configValues = new ConfigValues();
				try {
					// Configure IP route
					boolean pushConfig = PanoInitializationUtil
							.removeUnwantedIPRoute(configValues, deviceConfig
									.getConfigValues().getCmds("ip", "route",
											".*", false), panoModel);
					if (pushConfig) {
						CliBuilder cliBuilder = CLIGenerationUtil
								.getCliBuilder(panoModel.getDevice());
						Vector cliVector = cliBuilder.getClis(configValues);
						CLIDeviceConfiglet ipRouteConfig = new CLIDeviceConfiglet(
								panoModel.getDevice(),
								(String[]) cliVector
										.toArray(new String[0]));

						logger
								.debug("Debug 3: config[" + numConfig
										+ "] = ipRouteConfig");
						config[numConfig++] = ipRouteConfig;
					}
				} catch (CliGPBException e) {
					String errorMessage = ExceptionHandlerUtil.getL10NMessage(
							"DataAccess_ErrorMessages", "clicomgenfailed",
							new Object[] { "Pano initialization", "Creation" });
					throw new CommandGenerationException(errorMessage,e);
					
				}
			}

		}
		// When no module produced a configlet, an empty array is returned instead of one padded
		// with nulls.
		if (numConfig == 0) {
			DeviceConfiglet[] tempConfig = new DeviceConfiglet[0];
			logger.debug("Debug 4: Returning empty tempConfig");
			return tempConfig;
		}
		// Copies only the filled slots, because skipped modules leave trailing nulls; for example,
		// 3 modules with 1 skipped give numConfig 2 and a 2-element result.
		DeviceConfiglet[] tempConfig = new DeviceConfiglet[numConfig];
		for (int i = 0; i < numConfig; i++) {
			tempConfig[i] = config[i];
		}
		logger.debug("Debug 5: tempConfig with size " + numConfig);
		return tempConfig;
	}

	/**
	 * This method will send CLI commands to the specified pano which will
	 * create the CP username, add it to the Administrators group and also
	 * configure the missing name-server and NTP server on specified pano.
	 * The outcome of sending the commands is written in the log file.
	 */
	private void updatePanoPostRequestCMD(String shRunOutput,
			PanoModule model, CPCommonModule panoModule)
			throws CPTransportException, DataAccessException {
		// Config commands are sent between configure terminal and exit, and exec commands at the
		// exec prompt. Each one is checked against the show run text first, so a repeat run does
		// not add the same configuration twice.
		ArrayList<String> configCommands = new ArrayList<String>();
		ArrayList<String> execCommands = new ArrayList<String>();
		// A configured time zone is only logged; no clock command is ever added here.
		if (shRunOutput.indexOf(CLOCK_PATTERN) > -1) {
			logger.debug("Time zone already configured on Module.");
		}
		// Send the command ip name-server only if it not configured
		if (shRunOutput.indexOf(NAME_SERVER_PATTERN) > -1) {
			logger.debug("ip name server already configured on Module.");
		} else {
			String[] dnsIPs = model.getDnsIPAddress();
			if (dnsIPs != null && dnsIPs.length > 0) {
				// Only the first non-null DNS address is used and break stops the loop; for
				// example, {null, A, B} yields the single command "ip name-server A".
				for (int dnsCount = 0; dnsCount < dnsIPs.length; dnsCount++) {
					if (dnsIPs[dnsCount] != null) {
						configCommands
								.add(NAME_SERVER_PATTERN + dnsIPs[dnsCount]);
						break;
					}
				}
			}
		}

		if (shRunOutput.indexOf(NTP_SERVER_PATTERN) > -1) {
			logger.debug("NTP server already configured on Module.");
		}
		// Send ntp server xx.xx.xx command only if it not configured
		else {
			// NTP is pointed at the managing device's host address, and the cast expects the
			// model's device to be a CPCommonDevice.
			configCommands
					.add(NTP_SERVER_PATTERN
							+ ((CPCommonDevice) model.getDevice())
									.getHostIPAddress());
		}

		// get the CP User and password
		TransportConfigs transportConfigs = CPNEHelper
				.getFirstTransportConfigs(model.getDevice());

		// The module account uses the credentials of the device's first transport configuration.
		String cpUsername = transportConfigs.getUsername();
		String cpPassword = transportConfigs.getPassword();

		// add the user to the admin group only if it is not there yet
		if (shRunOutput.indexOf(USERNAME_ADMIN_GROUP_PATTERN + cpUsername) > -1) {
			logger.debug("username already belongs to admin group");
		} else {
			configCommands.add(USERNAME_ADMIN_GROUP_PATTERN + cpUsername);
		}

		// A missing "username X create" line makes the account be created and given a password at
		// the exec prompt. Admin group membership is then also ensured, and contains prevents
		// adding that command twice.
		if (shRunOutput.indexOf(USER_ACCOUNT_PATTERN[0] + cpUsername
				+ USER_ACCOUNT_PATTERN[1]) > -1) {
			logger.debug("username exists in this CUE");
		} else {
			execCommands.add(USER_ACCOUNT_PATTERN[0] + cpUsername
					+ USER_ACCOUNT_PATTERN[1]);
			execCommands.add("username " + cpUsername + " password "
					+ cpPassword);
			// Update username in configure mode only if it has not been
			// updated earlier
			if (!configCommands.contains(USERNAME_ADMIN_GROUP_PATTERN
					+ cpUsername)) {
				configCommands.add(USERNAME_ADMIN_GROUP_PATTERN + cpUsername);
			}
		}

		// The save command is appended after any account commands. PANO_EXEC_COMMANDS has one
		// entry, so execCommands is never empty and the commands are always sent.
		for (int iCount = 0; iCount < PANO_EXEC_COMMANDS.length; iCount++) {
			execCommands.add(PANO_EXEC_COMMANDS[iCount]);
		}

		// Prepare the commands as per the Interactive Pair
		InteractiveCommandValues panoCommands = new InteractiveCommandValues();
		panoCommands.setMaxWaitingTime(PANO_COMMAND_TIME_OUT);
		boolean isNeedToSent = false;
		// the exec commands may hold the password, so only their count is logged
		logger.debug("Exec Command list size " + execCommands.size());
		if (!execCommands.isEmpty()) {
			for (int iCount = 0; iCount < execCommands.size(); iCount++) {
				panoCommands.setReplyPair(PANO_PROMPT, execCommands
						.get(iCount), COMMAND_RETRY);
			}
			isNeedToSent = true;
		}

		logger.debug("Config Command list " + configCommands);
		if (configCommands.size() > 0) {
			panoCommands.setReplyPair(PANO_PROMPT, PANO_CONF_COMMAND,
					COMMAND_RETRY);
			for (int iCount = 0; iCount < configCommands.size(); iCount++) {
				panoCommands.setReplyPair(PANO_PROMPT, configCommands
						.get(iCount), COMMAND_RETRY);
			}
			panoCommands
					.setReplyPair(PANO_PROMPT, PANO_EXIT_COMMAND, COMMAND_RETRY);
			isNeedToSent = true;
		}

		if (isNeedToSent) {
			InteractiveCommandValues[] cmdArray = { panoCommands };
			// The null module check happens only after the commands are built and only when
			// something will be sent.
			if (panoModule == null) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "panomodelmodelretrivefailed", null);
				throw new DataAccessException(errorMessage);
			}
			TransportResult result = CPModuleHelper.getInstance(panoModule)
					.sendCLIConfigCommands(panoModule, cmdArray, false, true);
			// Result code 0 counts as success. A failure is only logged, so the caller still goes
			// on to build the route configlet.
			if (result != null && result.getResultCode() == 0) {
				logger.debug(
						" Post init Commands updated successfully "
								+ result.getResultDescription());

			} else {
				logger.debug(" Post init Commands update failed");
			}
		}
	}

	/**
	 * This method will update the IP Route and the post install commands
	 */

	private CLIDeviceConfiglet updatePanoWithPostCommands(
			ConfigValues ipRouteCon, PanoModule panoModel,
			CPCommonModule panoModule) throws DataAccessException {
		boolean pushCommand = false;
		ServiceEngine seEngine = panoModel.getServiceEngine();
		CliBuilder cliBuilder = CLIGenerationUtil.getCliBuilder(panoModel
				.getDevice());
		ConfigValues configValues = new ConfigValues();

		// get the show run output from cache
		String panoSHRunCache = CPModuleHelper.getInstance(panoModule)
				.getCachedCLICommandOutput(panoModule, SHOW_RUN);

		if (panoSHRunCache != null && !panoSHRunCache.equals("")) {
			updatePanoPostRequestCMD(panoSHRunCache, panoModel, panoModule);
		}

		// If the Route is not configured
		if (panoModel.getRouteAddress() == null) {
			logger.info("IP Router address of Service-Engine is not"
					+ "configured. Pushing Conf CLI to update the "
					+ "Service-Engine route address");
			PanoInitializationUtil.constructIPRouteCommand(configValues,
					seEngine.getModuleIPAddress(), seEngine
							.getServiceEngineName(), false);
			pushCommand = true;
		}

		// If the additional route is present
		pushCommand |= PanoInitializationUtil.removeUnwantedIPRoute(configValues, ipRouteCon,
				panoModel);

		// Push the command
		if (pushCommand) {
			try {
				// The CLI text comes from the device's CliBuilder; a CliGPBException is turned
				// into a CommandGenerationException.
				Vector cliVector = cliBuilder.getClis(configValues);
				CLIDeviceConfiglet ipRouteConfig = new CLIDeviceConfiglet(
						panoModel.getDevice(), (String[]) cliVector
								.toArray(new String[0]));
				return ipRouteConfig;
			} catch (CliGPBException e) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages", "clicomgenfailed",
						new Object[] { "Pano initialization", "Creation" });
				throw new CommandGenerationException(errorMessage,e);
			}

		}

		// null tells the caller there is nothing to push for this module.
		return null;
	}

	/**
	 * getPostInstallModel method will return the PanoPostInstall of the
	 * device for the given location, or null if there is none.
	 * 
	 * @param device
	 * @param location
	 * @return Object of PanoPostInstall class
	 */
	public static PanoPostInstall getPostInstallModel(CPNetworkEntity device,
			String location) throws DataAccessException {
		// The probe object carries only the device and serves as the query filter for
		// getAllObjects.
		PanoPostInstall piModel = new PanoPostInstall();
		piModel.setDevice(device);
		ServiceAccessInterface saIntf = ServiceAccessInterface.getInstance();
		List piModelList = null;
		try {
			piModelList = saIntf.getAllObjects(piModel);
		} catch (ImproperInputException e) {
			String errorMessage =  ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages", "panopostinstallmodelretrivefailed", null);
			throw new DataAccessException(errorMessage);
		}
		// A null first element is treated the same as an empty result.
		if (piModelList == null || piModelList.isEmpty()
				|| piModelList.get(0) == null) {
			return null;
		}
		// A linear scan returns the first record whose location equals the requested one; if
		// several records share a location, the earliest in the list wins.
		for (int i = 0; i < piModelList.size(); i++) {
			piModel = (PanoPostInstall) piModelList.get(i);
			if (piModel != null && piModel.getLocation().equals(location)) {
				return piModel;
			}
		}
		return null;
	}

}
