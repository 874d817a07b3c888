/*
 * Discovers and refreshes the setup data of service-engine modules on a device by parsing cached
 * CLI output from the router and from each module. getManagedResources builds one setup model for
 * each online module that it can pair with a common module by name and slot, adds a router-level
 * model, and returns them all as CREATE commands. updateManagedResource re-parses one existing
 * setup model in place and then clears its changeset. refreshModuleDataModel runs inside a
 * service-access transaction: it deletes and recreates one module's stored setup record, then
 * creates or updates the router record. All parsers split "show run" output on "!" and match
 * keywords by prefix.
 */
package com.cisco.cp.engine.waas.dao;

import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.datamodel.WAASModule;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.common.util.ApplicationModuleInstanceFactory;
import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.ModuleRefreshReader;
import com.cisco.cp.engine.dao.UpdateReader;
import com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.waas.datamodel.WAASConfigOnRouter;
import com.cisco.cp.engine.waas.datamodel.WAASModuleSetup;
import com.cisco.cp.engine.waas.datamodel.WAASModuleWCCPConfig;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.module.CPModuleHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Acts as device, update and module-refresh reader for module setup data; its fields are
 * constants, and each call works only on its arguments and on cached command output.
 */
public class WAASSetupReader implements DeviceReader, UpdateReader, ModuleRefreshReader {

	public static final CPLogger logger = new CPLogger(
			WAASSetupReader.class.getName());

	/**
	 * Used as a literal split pattern; lines split this way may keep a trailing carriage return,
	 * which CARRIAGE_RETURN is used to strip from parsed values.
	 */
	private static final String NEW_LINE_PATTERN = "\n";
	private final String CARRIAGE_RETURN = "\r";

	/**
	 * The same zero-length array is returned on every path that yields no commands.
	 */
	private final Command[] EMPTY_CMD = new Command[0];;

	@SuppressWarnings("unchecked")
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig)
			throws DataAccessException {
		// In offline or demo mode the device is never queried, so discovery returns no commands.
		if(deviceConfig == null || CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode) {
			logger.debug("Exiting WAAS discovery as device is in offline mode or demo mode.");
			return EMPTY_CMD;
		}
		CPNetworkEntity device = deviceConfig.getDevice();

		// Get existing WAASModule DM(s) for this device 
		WAASModule waasModule = new WAASModule();
		waasModule.setDevice(device);
		// The template carries only the device, so the lookup yields the stored module models of
		// that device.
		List<WAASModule> waasModuleList = WAASModuleHelperUtil.getDataModel(waasModule);

		if (waasModuleList == null || waasModuleList.isEmpty()) {
			return EMPTY_CMD;
		}

		// Common modules supply the CLI access path; with none there is nowhere to run commands,
		// so nothing is discovered.
		List<CPCommonModule> waasCommonModuleList = WAASModuleHelperUtil.getAllWAASModules((CPCommonDevice)device);

		if (waasCommonModuleList == null || waasCommonModuleList.isEmpty()) {
			return EMPTY_CMD;
		}

		// Sized for the best case of one setup model per stored module.
		List<WAASModuleSetup> wSetupDMList = new ArrayList<WAASModuleSetup>(waasModuleList.size());
		for (WAASModule wModule : waasModuleList) {
			//discover wassetup only if it is online state
			if (!wModule.isOnline()) {
				continue;
			}

			ServiceEngine sEngine = wModule.getServiceEngine();
			String moduleDisplayName = sEngine.getServiceEngineName();
			String slotNumber = sEngine.getSlotNumber();

			String[] cModuleInfoArray;
			for(CPCommonModule commonModule : waasCommonModuleList) {
				// Index 0 holds the interface name and index 1 the slot, which are compared with
				// the service engine's name and slot below; shorter or null results can't be
				// matched.
				cModuleInfoArray = ApplicationModuleHelperUtil.getInterfaceNameAndSlotNumber(commonModule);

				if(cModuleInfoArray == null || cModuleInfoArray.length < 2) {
					continue;
				}

				// For example, a model with name "X" and slot "1" pairs with a common module
				// returning ["X", "1"]; the break keeps at most one setup model per stored module.
				if(moduleDisplayName.equals(cModuleInfoArray[0]) && slotNumber.equals(cModuleInfoArray[1])) {
					WAASModuleSetup waasSetup = getWAASDataModel(device, wModule, commonModule);
					wSetupDMList.add(waasSetup);
					break;
				} 
			}
		}

		if(wSetupDMList.isEmpty()) {
			return EMPTY_CMD;
		}

		Command command = null;
		List<AbstractCommand> internalCmds = new ArrayList<AbstractCommand>();

		// The router model is added first, so in the result it comes before the module commands:
		// two matched modules give three commands, router first.
		WAASConfigOnRouter waasRouterModel = getWAASConfigOnRouter((CPCommonDevice)device);

		if(waasRouterModel != null) {
			command = new Command();
			command.setManagedResource(waasRouterModel);
			command.setOperationType(Command.OPERATION_TYPE.CREATE);
			internalCmds.add(command);
		}

		for (WAASModuleSetup waas : wSetupDMList) {
			command = new Command();
			command.setManagedResource(waas);
			command.setOperationType(Command.OPERATION_TYPE.CREATE);
			internalCmds.add(command);
		}
		return internalCmds.toArray( new Command[0] );
	}

	/**
	 * Identity fields come from the service engine; configuration and license are filled only when
	 * the module's "show run" output exists, and the license is read only in that case too.
	 */
	private WAASModuleSetup getWAASDataModel(CPNetworkEntity device, WAASModule wModule, CPCommonModule commonModule) {
		ServiceEngine sEngine = wModule.getServiceEngine();
		String moduleDisplayName = sEngine.getServiceEngineName();
		String slotNumber = sEngine.getSlotNumber();

		WAASModuleSetup waasSetup = new WAASModuleSetup();
		waasSetup.setDevice(device);
		waasSetup.setModuleName(moduleDisplayName);
		waasSetup.setSlotNumber(slotNumber);
		waasSetup.setInterfaceName(sEngine.getInterfaceName());

		String cmdOutput = executeWAASCommand(commonModule, "show run");
		if (cmdOutput != null) {
			// Strip the text following '!' markers in the config output
			final String regex = "(?mid)(! *)[\\p{Print}]+";
			Pattern pattern = Pattern.compile(regex);
			if (pattern.matcher(cmdOutput).find()) {
				cmdOutput = pattern.matcher(cmdOutput).replaceAll("!");
			}

			// When "show run" output is null this is skipped, so the returned model keeps only its
			// identity fields and is not marked as discovered.
			populateDataModel(waasSetup, cmdOutput);

			cmdOutput = executeWAASCommand(commonModule, "show license");
			if (cmdOutput != null) {
				int licCode = getLicence(cmdOutput);
				waasSetup.setLicense(licCode);
			}
		}
		return waasSetup;
	}

	@Override
	public void updateManagedResource(ManagedResource mr)
			throws DataAccessException {

		// The resource must be a WAASModuleSetup, and its module name and slot must be non-null,
		// because equals is called on them below.
		WAASModuleSetup waasModuleSetup = (WAASModuleSetup) mr;
		CPNetworkEntity device = waasModuleSetup.getDevice();

		WAASModule waasModule = new WAASModule();
		waasModule.setDevice(device);
		List<WAASModule> waasModuleList = WAASModuleHelperUtil.getDataModel(waasModule);

		if (waasModuleList == null || waasModuleList.isEmpty()) {
			// this is strange scenario. if there is no wassetup ndm exists how could we get it here
			return;
		}

		List<CPCommonModule> waasCommonModuleList = WAASModuleHelperUtil.getAllWAASModules((CPCommonDevice)device);

		if (waasCommonModuleList == null || waasCommonModuleList.isEmpty()) {
			return;
		}

		String moduleDisplayName = waasModuleSetup.getModuleName();
		String slotNumber = waasModuleSetup.getSlotNumber();

		waasModule = null;
		// Finds the stored module whose service engine has the same name and slot as the setup
		// model being updated.
		for (WAASModule wModule : waasModuleList) {
			ServiceEngine sEngine = wModule.getServiceEngine();
			if (moduleDisplayName.equals(sEngine.getServiceEngineName()) && 
					slotNumber.equals(sEngine.getSlotNumber())) {
				waasModule = wModule;
				break;
			}
		}

		//discover wassetup only if it is online state
		if (waasModule == null || !waasModule.isOnline()) {
			return;
		}

		String[] cModuleInfoArray = null;
		for(CPCommonModule commonModule : waasCommonModuleList) {

			cModuleInfoArray = ApplicationModuleHelperUtil.getInterfaceNameAndSlotNumber(commonModule);

			if(cModuleInfoArray == null || cModuleInfoArray.length < 2) {
				continue;
			}

			if(moduleDisplayName.equals(cModuleInfoArray[0])
					&& slotNumber.equals(cModuleInfoArray[1])) {

				// Here the "show run" output is parsed as returned, without the "!" text stripping
				// done in getWAASDataModel.
				String cmdOutput = executeWAASCommand(commonModule, "show run");
				if (cmdOutput != null) {
					populateDataModel(waasModuleSetup, cmdOutput);

					cmdOutput = executeWAASCommand(commonModule, "show license");
					if (cmdOutput != null) {
						int licCode = getLicence(cmdOutput);
						waasModuleSetup.setLicense(licCode);
					}
				}
				// Only the first common module with the same name and slot is used, even when its
				// output was null.
				break;
			}
		}

		// Reached whenever an online matching module was found, whether or not a common module
		// matched; a failure is logged and rethrown as DataAccessException with the original
		// cause.
		try {
			ChangesetUtil.clearChangeset(waasModuleSetup);
		} catch (ChangesetProcessException cpe) {
			logger.error("Error while clearing WAAS Module Setup changeset ", cpe);
			throw new DataAccessException(cpe.getMessage(), cpe);
		}
	}

	/**
	 * Always builds a fresh model from the router's cached "show run" output.
	 */
	private WAASConfigOnRouter getWAASConfigOnRouter(CPCommonDevice device) {
		String routerShowRunOutput = getRouterConfig(device);
		WAASConfigOnRouter waasRouterModel = new WAASConfigOnRouter();
		waasRouterModel.setDevice(device);
		populateRouterConfig(waasRouterModel, routerShowRunOutput);
		return waasRouterModel;
	}

	private String getRouterConfig(CPCommonDevice device) {
		String showRunOutput = CPDeviceHelper.getInstance().
				getCachedCLICommandOutput(device, "show run");
		return showRunOutput;
	}
	/**
	 * Returns the cached output of the given CLI command for that module through the module's
	 * helper.
	 */
	private String executeWAASCommand(CPCommonModule waasCommondModule,
			String command) {
		return CPModuleHelper.getInstance(waasCommondModule)
				.getCachedCLICommandOutput(waasCommondModule, command);
	}

	/**
	 * Populates the setup DM from the WAAS module "show run" output.
	 * @param waasSetup
	 * @param showRunOutput
	 * @return true if host name, domain name and DNS were all found
	 */
	private boolean populateDataModel(WAASModuleSetup waasSetup, String showRunOutput) {

		// Every value is the rest of the section after its keyword and one separator space, so for
		// "hostname edge1" the host name is "edge1"; a later section with the same keyword
		// overwrites an earlier one.
		String hostName = null;
		String timeZone = null;
		String domainName = null;

		// Stays -1 unless the primary interface text contains "1/0" (giving 0) or "2/0" (giving
		// 1).
		int primaryIntfType = -1;

		String externalInterfaceIP = null; 
		String externalInterfaceIPsubnet = null;

		String dns = null;
		String ntpServer = null;
		String defaultGateway = null;
		String centralManager = null;
		boolean cmsEnabled = false;

		// Splitting on "!" gives one section per config block; empty sections are skipped after
		// trimming.
		String[] tokens = showRunOutput.split("!");
		String[] configAttrArray = {"hostname", "clock timezone", "ip domain-name", "primary-interface", "interface", "ip default-gateway", 
				"ip name-server", "ntp server", "wccp", "central-manager address", "cms enable"};

		String[] array = null;
		StringBuilder wccpConfig = null;
		String[] data;
		int configAttrArraySize = configAttrArray.length;

		for (String token : tokens) {
			token = token.trim();

			if (token.length() == 0) {
				continue;
			}

			for (int i = 0; i < configAttrArraySize; i++) {
				if (configAttrArray[i] == null) {
					continue;
				}

				// Keywords are tested by prefix, so a section counts only when it starts with that
				// keyword.
				if (token.startsWith(configAttrArray[i])) {
					switch (i) {
					case 0:
						hostName = token.substring("hostname".length() + 1);
						break;

					case 1:
						timeZone = token.substring("clock timezone".length() + 1);
						break;

					case 2:
						domainName = token.substring("ip domain-name".length() + 1);
						break;

					case 3:
						String primaryIntf = token.substring("primary-interface".length() + 1);
						if (primaryIntf.indexOf("1/0") != -1) {
							primaryIntfType = 0;
						} else if (primaryIntf.indexOf("2/0") != -1) {
							primaryIntfType = 1;
						}
						break;

					case 4:
						String[] interfaces = token.split("exit");
						if ( interfaces.length >= 2) {
							String[] extIntfTokens = interfaces[1].split(NEW_LINE_PATTERN);
							String[] temp;
							for (String extIntfToken : extIntfTokens) {
								extIntfToken = extIntfToken.trim();
								if (extIntfToken.startsWith("ip address")) {
									temp = extIntfToken.split(" ");
									externalInterfaceIP = temp[2];
									externalInterfaceIPsubnet = temp[3].replace( CARRIAGE_RETURN, "");
									break;
								} 
							}
						}
						break;

					case 5:
						defaultGateway = token.substring("ip default-gateway".length() + 1);
						break;

					case 6:
						// Only the first line of the section is read, so with two name-server
						// lines only the first server is kept.
						array = token.split("\n");
						dns = array[0].substring("ip name-server".length() + 1).replace(CARRIAGE_RETURN, "");
						break;

					case 7:
						array = token.split("\n");
						ntpServer = array[0].substring("ntp server".length() + 1).replace(CARRIAGE_RETURN, "");
						break;

					case 8:
						// Every WCCP section is collected, one per line, and parsed once after the
						// loop so router lists and their selection can be resolved together.
						if(wccpConfig == null) {
							wccpConfig = new StringBuilder();
						}
						wccpConfig.append(token + NEW_LINE_PATTERN);
						break;
					case 9:
						// A central-manager section may also carry "cms enable" on a later line,
						// so its lines are scanned one by one; case 10 covers "cms enable" as its
						// own section.
						data = token.split(NEW_LINE_PATTERN);
						for(String str: data) {
							if (str.startsWith("central-manager address")) {
								centralManager = str.substring(
										"central-manager address".length() + 1).trim();
							} else if (str.startsWith("cms enable")) {
								cmsEnabled = true;
							}
						}
						break;
					case 10:
						if (token.startsWith("cms enable")) {
							cmsEnabled = true;
						}
						break;
					}
				}
			}
		}

		// Without any WCCP section, no WCCP configuration is associated here.
		if(wccpConfig != null) {
			populateWCCP(waasSetup, wccpConfig.toString());
		}

		// Every field is set even when null, so on the update path a setting missing from the
		// output clears the value the model held before.
		waasSetup.setDiscovered(true);
		waasSetup.setHostName(hostName);
		waasSetup.setTimeZone(timeZone);
		waasSetup.setDomainName(domainName);
		waasSetup.setMgmtInterface(primaryIntfType);
		waasSetup.setExternalInterfaceIP(externalInterfaceIP);
		waasSetup.setExternalInterfaceSubnet(externalInterfaceIPsubnet);
		waasSetup.setDns(dns);
		waasSetup.setNtp(ntpServer);	
		waasSetup.setExternalInterfaceGateway(defaultGateway);
		waasSetup.setCentralManager(centralManager);
		waasSetup.setCmsEnable(cmsEnabled);
		
		// True only when the host name, domain name and DNS were all found.
		if(hostName != null && domainName != null && dns != null) {
			return true;
		}

		return false;
	}

	private void populateWCCP( WAASModuleSetup waasSetupDM, String wccpConfig) {

		String routerListNum = null;
		String tcpRouterListNum  = null;
		String wccpVersion = null;
		String[] configAttrArray = {"router-list", "tcp-promiscuous", "version"};
		String[] configTokens;
		String[] wccpTokens = wccpConfig.split(NEW_LINE_PATTERN);
		int configAttrArraySize = configAttrArray.length;
		List<String> routerList = null;
		HashMap<String, List<String>> routerListMap = null;

		for(String wccpToken : wccpTokens) {
			configTokens = wccpToken.trim().split(" ");

			for (int i = 0; i < configAttrArraySize; i++) {
				if (configAttrArray[i] == null) {
					continue;
				}

				if(configTokens[1].startsWith(configAttrArray[i])) {
					switch (i) {
					case 0:
						if(routerListMap == null) {
							routerListMap = new HashMap<String, List<String>>();
						}
						routerListNum = configTokens[2];
						// The first three words ("wccp", "router-list" and the number) are not
						// addresses, hence the capacity of length minus 3.
						routerList 	= new ArrayList<String>(configTokens.length-3);
						for(int j = 3; j < configTokens.length; j++) {
							routerList.add(configTokens[j]);
						}
						// A repeated list number replaces the list stored for it earlier.
						routerListMap.put(routerListNum, routerList);
						routerList = null;
						break;
					case 1:
						// "ip wccp tcp-promiscuous router-list-num mask" and same for service-pairs. Both are default.
						// "ip wccp tcp-promiscuous router-list-num router-list-list-num dst-ip-hash service-pairs"
						if (configTokens[2].indexOf("mask") == -1 && configTokens[2].indexOf("default") == -1) {
							tcpRouterListNum = configTokens[3];
						}
						break;
					case 2:
						// For "wccp version 2" the version is "2".
						wccpVersion = configTokens[2];
						break;

					default:
						break;
					}
				}
			}
		}

		// The tcp-promiscuous list number picks the list when present; otherwise list "7" is used,
		// and either lookup yields null when that number was never defined.
		if(tcpRouterListNum != null && routerListMap != null && !routerListMap.isEmpty()) {
			routerList = routerListMap.get(tcpRouterListNum);
		} else if (routerListMap != null && !routerListMap.isEmpty()) {
			// Fall back to router list 7
			routerList = routerListMap.get("7");
		}

		WAASModuleWCCPConfig wccpModule = new WAASModuleWCCPConfig();
		wccpModule.setVersion(wccpVersion);
		// An empty list is stored rather than null when no list was chosen.
		if(routerList != null) {
			wccpModule.setRouterList(routerList);
		} else {
			wccpModule.setRouterList(new ArrayList<String>());
		}

		// see if tcp-promiscuous is enabled
		if(tcpRouterListNum != null)				
		{
			wccpModule.setTcpPromiscuousEnabled(true);
			wccpModule.setRouterListNum(tcpRouterListNum);
		} 
		else 
		{
			wccpModule.setTcpPromiscuousEnabled(false);
			// Without tcp-promiscuous, "7" is recorded only when list "7" was found.
			wccpModule.setRouterListNum(routerList != null ? "7": null);
		}

		waasSetupDM.associateWccpConfig(wccpModule);
	}

	/**
	 * A section is picked when it contains a keyword anywhere, and the value then comes from its
	 * first line that starts with the keyword.
	 */
	private void populateRouterConfig( WAASConfigOnRouter waasRouterModel, String showRunOutput) {
		String hostName = null;
		String domainName = null;
		String dns = null;
		String timeZone = null;
		String version = null;
		boolean wccp61 = false;
		boolean wccp62 = false;

		String[] tockens = showRunOutput.split("!");
		String [] confAttrArray = {"hostname", "ip domain name", "ip name-server",
				"ip wccp 61", "ip wccp 62", "ip wccp version", "clock timezone"};
		String [] array = null;
		int confAttrArraySize = confAttrArray.length;
		int cmdMatchCount = 0;

		loop: for (String tocken : tockens) {
			tocken = tocken.trim();
			for (int i = 0; i < confAttrArraySize; i++) {

				if (confAttrArray[i] == null) {
					continue;
				}

				// The first section containing a keyword uses it up, even when none of its lines
				// starts with it, so that keyword is not looked for again.
				if (tocken.indexOf(confAttrArray[i]) != -1) {
					switch(i) {
					case 0:
						array= tocken.split(NEW_LINE_PATTERN);
						for(String ar: array) {
							if (ar.startsWith(confAttrArray[i])) {
								hostName = ar.substring("hostname".length() + 1);
								break;
							}
						}
						break;
					case 1:
						array = tocken.split(NEW_LINE_PATTERN);
						for(String ar: array) {
							if(ar.startsWith(confAttrArray[i])) {
								domainName = ar.substring("ip domain name".length() + 1);
								break;
							}
						}
						break;

					case 2:
						array = tocken.split(NEW_LINE_PATTERN);
						for(String ar: array) {
							if(ar.startsWith(confAttrArray[i])) {
								dns = ar.substring("ip name-server".length() + 1);
								break;
							}
						}
						break;

					case 3:
						array = tocken.split(NEW_LINE_PATTERN);
						for(String a : array) {
							// Only an exact trimmed line "ip wccp 61" counts, so the same line
							// followed by options does not set the flag.
							if(a.trim().equals(confAttrArray[i])) {
								wccp61 = true;
								break;
							}
						}
						break;

					case 4:
						array = tocken.split(NEW_LINE_PATTERN);
						String ar1;
						for(String a : array) {
							ar1  = a.trim();
							if(ar1.equals(confAttrArray[i])) {
								wccp62 = true;
								break;
							}
						}
						break;

					case 5:
						array = tocken.split(NEW_LINE_PATTERN);
						for(String ar: array) {
							if(ar.startsWith(confAttrArray[i])) {
								version = ar.substring("ip wccp version".length() + 1);
								break;
							}
						}
						break;

					case 6:
						array = tocken.split(NEW_LINE_PATTERN);
						for(String ar: array) {
							if(ar.startsWith(confAttrArray[i])) {
								timeZone = ar.substring("clock timezone".length() + 1);
								break;
							}
						}
						break;

					default:
						break;
					}

					cmdMatchCount++;
					// Blanking the entry makes the null check above skip this keyword in later
					// sections.
					confAttrArray[i] = null;
				}
			}

			// Once all seven keywords have been used up, the remaining sections are not scanned.
			if(cmdMatchCount == confAttrArraySize) {
				break loop;
			}
		}

		waasRouterModel.setHostName(hostName);
		waasRouterModel.setDomainName(domainName);
		waasRouterModel.setDns(dns);
		waasRouterModel.setTimeZone(timeZone);
		waasRouterModel.setWccp61Enabled(wccp61);
		waasRouterModel.setWccp62Enabled(wccp62);
		
		// Without an explicit version line, "2" is set only when service 61 or 62 is enabled;
		// otherwise the version is left as it was, which is why the refresh path nulls it first.
		if(version != null) {
			waasRouterModel.setVersion(version);
		} else if(wccp61 || wccp62) {
			// Default WCCP version is 2
			waasRouterModel.setVersion("2");
		}
	}

	/**
	 * Parses "show license" command output and figures out the license code.
	 * 0	Transport
	 * 1	Enterprise Acceleration
	 * 2	Video Acceleration			 
	 * @param licString
	 * @return license code, or -1 if no active license is found
	 */
	private int getLicence(String licString) {
		// Lines containing "not" anywhere are ignored, so "not active" never counts as active.
		int licenseCode = -1;

		if ((licString == null) || (licString.indexOf("no active licenses") != -1)) {
			return licenseCode;
		}

		// Sample output of "show license" command as below
		//Feature  Vendor       Version State       Counted Count        PAK     
		//----------------------------------------------------------------------------
		//Transport PCSN        3.0     active      no      0                        
		final String NOT_STR = "not";
		final String ACTIVE_STR = "active";

		String[] tockens = licString.split(NEW_LINE_PATTERN);
		for (String tocken : tockens) {

			// Transport and Video return at once, but Enterprise only records 1 and scanning goes
			// on: "Enterprise ... active" followed by "Video ... active" returns 2.
			if (tocken.startsWith("Transport") && tocken.indexOf(NOT_STR) == -1 
					&& tocken.indexOf(ACTIVE_STR) != -1) {
				return 0;
			}

			if (tocken.startsWith("Enterprise") && tocken.indexOf(NOT_STR) == -1 
					&& tocken.indexOf(ACTIVE_STR) != -1) {
				licenseCode = 1;
			}

			if (tocken.startsWith("Video") && tocken.indexOf(NOT_STR) == -1
					&& tocken.indexOf(ACTIVE_STR) != -1) {
				return 2;
			}
		}
		return licenseCode;
	}
	/**
	 * Every early return stops the transaction, and a RuntimeException rolls it back and is
	 * rethrown; database errors while reading or replacing the setup record end the refresh early.
	 */
	@Override
	public void refreshModuleDataModel(DeviceConfig deviceConfig, 
			String serviceEngineInterfaceName) {
		if(deviceConfig == null) {
			return;
		}
		
		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();
		sal.startTransaction();
		try {
		
		CPNetworkEntity device = deviceConfig.getDevice();
		
		ServiceEngineModule seModule = null;
		try {
			// The module is looked up by its service-engine interface name; a lookup error or no
			// module ends the refresh.
			seModule = ApplicationModuleInstanceFactory.
					getServiceEngineModuleInstance(device, serviceEngineInterfaceName);
		} catch (DatabaseException e) {
			logger.error("Exception, could not refresh" + e.getMessage());
			sal.stopTransaction();
			return;
		}
		
		if (seModule == null) {
			sal.stopTransaction();
			return;
		}
		ServiceEngine sEngine = seModule.getServiceEngine();
		String moduleDisplayName = sEngine.getServiceEngineName();
		// Escape quotes so the name stays a single query literal
		String escapedModuleName = moduleDisplayName == null ? null : moduleDisplayName.replace("'", "''");

		// Selects non-deleted setup records for the device and module name; only the first result
		// is used.
		String query = "from " + WAASModuleSetup.class.getName() + " where device = " 
				+ device.getOID() + " and isDeleted = false and moduleName = '" + escapedModuleName + "'";
		WAASModuleSetup waasSetup = null;
		try { 
			List<WAASModuleSetup> waasList = (List<WAASModuleSetup>)sal.Query(query);
			if(waasList!= null && waasList.size() > 0) {
				waasSetup = waasList.get(0);
			}
		} catch (DatabaseException e) {
			logger.error("Exception, could not refresh" + e.getMessage());
			sal.stopTransaction();
			return;
		}
		
		try { 
			if(waasSetup != null) {
				// The old record is deleted before any new one is created, so when the module is
				// offline or not a WAASModule the device is left with no setup record.
				CounterPointDBDAO.deleteWithoutObjectTracking(waasSetup);
			}
			
			if (seModule instanceof WAASModule && seModule.isOnline()) {
				CPCommonModule commonModule = ApplicationModuleHelperUtil.getCPCommonModule(seModule);
				waasSetup = getWAASDataModel(device, (WAASModule)seModule,
						commonModule);
				CounterPointDBDAO.createWithoutObjectTracking(waasSetup);
				
				// The newly stored object gets all its changes cleared through the bridge.
				BridgeCounterPointObject bridge = new BridgeCounterPointObject(waasSetup);
				bridge.clearAllChangeset();				
			}
		} catch (DatabaseException e) {
			logger.error("Exception, could not refresh" + e.getMessage());
			sal.stopTransaction();
			return;
		}
		
		//update waas config on router
		WAASConfigOnRouter oldWAASRouterModel = null;			
		query = "from " + WAASConfigOnRouter.class.getName() + " where device = " 
				+ device.getOID() + " and isDeleted = false";
		try {
			// Any failure while reading the router record is treated as if no record existed,
			// which leads to the create branch.
			List<WAASConfigOnRouter> configList = (List<WAASConfigOnRouter>)sal.Query(query);
			if(configList != null && configList.size() > 0) {
				oldWAASRouterModel = configList.get(0);
			}
		} catch (Exception e) {
			//Ignore
			oldWAASRouterModel = null;
		}

		WAASConfigOnRouter waasRouterModel = getWAASConfigOnRouter((CPCommonDevice)device);
		try {
			if(oldWAASRouterModel != null && waasRouterModel == null) {
				//remove old waas config from DB
				CounterPointDBDAO.deleteWithoutObjectTracking(oldWAASRouterModel);
			} else if (oldWAASRouterModel == null && waasRouterModel != null) {
				//add new waas config in the DB
				CounterPointDBDAO.createWithoutObjectTracking(waasRouterModel);
				
				BridgeCounterPointObject bridge = 
						new BridgeCounterPointObject(waasRouterModel);
				bridge.clearAllChangeset();
			} else if (oldWAASRouterModel != null && waasRouterModel != null) {
				//update waas config in the DB
				oldWAASRouterModel.setVersion(null);
				populateRouterConfig(oldWAASRouterModel, getRouterConfig((CPCommonDevice)device));
				CounterPointDBDAO.updateWithoutObjectTracking(oldWAASRouterModel);
				
				BridgeCounterPointObject bridge =
						new BridgeCounterPointObject(oldWAASRouterModel);
				bridge.clearAllChangeset();				
			}
		} catch (Exception e) {
			// Failures while storing router config are only logged; the transaction is still
			// stopped below.
			logger.error("Exception, in refreshing waas config on router" + e.getMessage());
		}
		} catch (RuntimeException e) {
			// The rollback runs before rethrowing, so a runtime failure leaves no partial deletes
			// or creates from this refresh.
			sal.rollbackTransaction();
			throw e;
		}
				
		// Reached after a normal finish, including when router-config errors were caught and
		// logged.
		sal.stopTransaction();	
	}
}
