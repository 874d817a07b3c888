/*
 * Discovers and refreshes the configuration of switching modules hosted on a device. For each
 * active module it opens the module's session, runs "sh run", and passes that text through a fixed
 * sequence of feature readers; each reader runs in its own transaction, and its commands are then
 * persisted separately through the shared ServiceAccessInterface. getManagedResourcesFromStream
 * works from the host's side instead: it scans the host's interface configuration and updates the
 * service engine and module state when the module interface is shut, unshut or given an address.
 * When such a module's interface comes up, it asks syncModuleStatus to classify the module's
 * prompt and reparse its config. refreshModuleDataModel reruns the same parse on request for an
 * online module.
 */
package com.cisco.cp.engine.switching.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.dao.SwitchingModuleUtil;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.common.datamodel.ServiceEngineModule;
import com.cisco.cp.engine.common.datamodel.SwitchingModule;
import com.cisco.cp.engine.common.util.ApplicationModuleDiscoveryUtil;
import com.cisco.cp.engine.common.util.ApplicationModuleHelperUtil;
import com.cisco.cp.engine.common.util.ApplicationModuleInstanceFactory;
import com.cisco.cp.engine.common.util.ApplicationModuleStatusUtil;
import com.cisco.cp.engine.dao.ConfigStreamReader;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.ModuleRefreshReader;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.security.acl.dao.ACLCollectionReader;
import com.cisco.cp.engine.security.acl.dao.TimeRangeReader;
import com.cisco.cp.engine.switching.alarm.dao.AlarmReader;
import com.cisco.cp.engine.switching.macaddress.dao.AgingReader;
import com.cisco.cp.engine.switching.macaddress.dao.SwitchModuleSecureReader;
import com.cisco.cp.engine.switching.macaddress.dao.SwitchModuleStaticReader;
import com.cisco.cp.engine.switching.macaddress.dao.SwitchingModuleDynamicReader;
import com.cisco.cp.engine.switching.modbus.dao.SwitchModuleModBusReader;
import com.cisco.cp.engine.switching.monitor.dao.SwitchModuleQosReportReader;
import com.cisco.cp.engine.switching.monitor.dao.SwitchModuleRepSegmentReader;
import com.cisco.cp.engine.switching.monitor.dao.SwitchingModuleHealthReader;
import com.cisco.cp.engine.switching.monitor.dao.SwitchingModulePortStatisticsReader;
import com.cisco.cp.engine.switching.poe.dao.SwitchModulePOEReader;
import com.cisco.cp.engine.switching.port.dao.EtherChannelSwitchingReader;
import com.cisco.cp.engine.switching.port.dao.PortReader;
import com.cisco.cp.engine.switching.port.dao.REPGlobalReader;
import com.cisco.cp.engine.switching.port.dao.REPPortReader;
import com.cisco.cp.engine.switching.port.dao.SwitchModuleSmartPortReader;
import com.cisco.cp.engine.switching.port.dao.SwitchingModuleEtherChannelReader;
import com.cisco.cp.engine.switching.qos.dao.EgressPolicyReader;
import com.cisco.cp.engine.switching.qos.dao.HierarchicalEgressPolicyReader;
import com.cisco.cp.engine.switching.qos.dao.HierarchicalQoSPolicyReader;
import com.cisco.cp.engine.switching.qos.dao.PortQosPolicyReader;
import com.cisco.cp.engine.switching.qos.dao.QoSClassReader;
import com.cisco.cp.engine.switching.qos.dao.QosPolicyReader;
import com.cisco.cp.engine.switching.security.dao.PortSecurity802Reader;
import com.cisco.cp.engine.switching.security.dao.PortSecurityReader;
import com.cisco.cp.engine.switching.stp.dao.SwitchModuleCurrentRootsReader;
import com.cisco.cp.engine.switching.stp.dao.SwitchModuleSTPStatusReader;
import com.cisco.cp.engine.switching.stpconfiguration.dao.BpduGuardReader;
import com.cisco.cp.engine.switching.stpconfiguration.dao.STPStatusReader;
import com.cisco.cp.engine.switching.stpconfiguration.dao.SwitchModuleBridgeParameterReader;
import com.cisco.cp.engine.switching.stpconfiguration.dao.SwitchModulePortParameterReader;
import com.cisco.cp.engine.switching.vlan.dao.SwitchingModuleVlanReader;
import com.cisco.cp.engine.util.CPEngineUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.util.module.CPModuleHelperUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;
import com.cisco.nm.xms.cliparser.CmdValues;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Serves both as a stream reader, through getManagedResourcesFromStream, and as a module refresh
 * reader, through refreshModuleDataModel; both paths end in parseShowRunForModule.
 */
public class SwitchingModuleReader implements ConfigStreamReader,
		ModuleRefreshReader {

	protected static final CPLogger CP_LOGGER = new CPLogger(
			SwitchingModuleReader.class.getName());

	/**
	 * Every transaction start, stop and persist in this class goes through this singleton, except
	 * refreshModuleDataModel, which fetches getInstance into a local variable.
	 */
	private ServiceAccessInterface sIface = ServiceAccessInterface.getInstance();

	/**
	 * The command sent to each module session; its full output becomes the configuration text
	 * shared by every feature reader.
	 */
	private static final String SHOW_RUN = "sh run";

	/**
	 * This and the next four static helpers forward their arguments unchanged to
	 * SwitchingModuleUtil, so callers holding this reader can generate and run module commands
	 * without a second class.
	 */
	public static InteractiveCommandValues generateSwitchingModuleConfigCommands(
			List<String> commands) {
		return SwitchingModuleUtil.generateSwitchingModuleConfigCommands(commands);
	}

	public static InteractiveCommandValues generateSwitchingModuleExecCommands(
			List<String> commands) {
		return SwitchingModuleUtil.generateSwitchingModuleExecCommands(commands);
	}

	public static InteractiveDeviceConfiglet createSessionCommands(
			CPCommonModule mod, CPNetworkEntity device, String[] configCommands)
			throws DataAccessException {
		return SwitchingModuleUtil.createSessionCommands(mod, device, configCommands);
	}

	public static String executeSwitchingModuleCommands(CPCommonModule module, String cmd)
			throws CPTransportException {
		return SwitchingModuleUtil.executeSwitchingModuleCommands(module, cmd);
	}

	/**
	 * Passes checkCache through to the utility; the two-argument overload above calls the utility
	 * form that takes no flag.
	 */
	public static String executeSwitchingModuleCommands(CPCommonModule module, String cmd,
			boolean checkCache) throws CPTransportException {
		return SwitchingModuleUtil.executeSwitchingModuleCommands(module, cmd, checkCache);
	}

	/**
	 * Always returns an empty array, because its real work is a side effect: each module's readers
	 * persist their own commands inside parseShowRunForModule. Any failure, including a transport
	 * error from one module, is logged and rethrown as a DataAccessException with the localized
	 * "cliparsingfailed" message.
	 */
	@Override
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {
		CP_LOGGER.debug("SwitchingModuleReader.getManagedResources:->");

		try {
			CPNetworkEntity device = deviceConfig.getDevice();
			// In offline or demo mode no module session is opened at all, and nothing is parsed or
			// persisted.
			if (CPEngineUtil.isOffLineMode || CPEngineUtil.isDemoMode) {
				return new Command[0];
			}

			// Execute a show run on each active SwitchingModule and parse it.
			List moduleList = ApplicationModuleInstanceFactory.getActiveModule(
					SwitchingModule.class.getName(), device);
			List<Command> smReaderCmds = new ArrayList<Command>();
			// Each active module is matched to its common module by the interface name of its
			// service engine; a module with no match is skipped without any error.
			for (Object obj : moduleList) {
				SwitchingModule switchingmod = (SwitchingModule) obj;
				CPCommonModule mod = CPModuleHelperUtil.getModuleByInterfaceName((CPCommonDevice) device,
						switchingmod.getServiceEngine().getInterfaceName());
				if (mod != null) {
					// For example, a module reached through a host interface gets "sh run" sent
					// over its session, and the returned text is parsed and persisted before the
					// next module is contacted.
					String modShRun = executeSwitchingModuleCommands(mod, SHOW_RUN);
					parseShowRunForModule(mod, modShRun);
				}
			}

			sIface.startTransaction();

			// Empty on purpose, since the readers' commands have already been persisted module by
			// module.
			Command[] cmds = new Command[0];
			return cmds;
		}
		catch (Exception e) {
			CP_LOGGER.error(e.getMessage(), e);
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("DataAccess_ErrorMessages",
					"cliparsingfailed", new Object[] { "SwitchModuleReaders" });
			throw new DataAccessException(errorMessage, e);
		}
	}

	/**
	 * A null or empty array is skipped, so a reader that found nothing opens no transaction;
	 * otherwise the whole array is persisted in one transaction of its own.
	 */
	private void persistCommands(Command[] cmds) throws CPException {
		if (cmds != null && cmds.length > 0) {
			sIface.startTransaction();
			sIface.persist(cmds);
			sIface.stopTransaction();
		}
	}

	/**
	 * Runs every feature reader against one module's show-run text. The module must be persisted
	 * as a device first, so that the rows the readers create have a device to attach to. The
	 * readers run in a fixed order, ports first, and each reader's output is persisted before the
	 * next reader starts. Exceptions propagate to the caller once the transaction is closed.
	 */
	public void parseShowRunForModule(CPCommonModule mod, String shRun) throws Exception {

		// The module is persisted as a device before any reader runs on its configuration. A module
		// in a WIC slot sits on the mainboard module, which is stored first so that its row can
		// point at it.
		if (mod.getParentNE() instanceof CPCommonModule && mod.getParentNE().getOID() == null) {
			sIface.persistDevice(mod.getParentNE(), Command.OPERATION_TYPE.CREATE);
		}
		sIface.persistDevice(mod, Command.OPERATION_TYPE.CREATE);

		// A single DeviceConfig, pairing the module with its raw configuration text, is shared by
		// every reader below.
		DeviceConfig modDeviceConfig = new DeviceConfig(mod, shRun);

		try {
		sIface.startTransaction();
		// Each reader is bracketed by its own start and stop so it reads inside a transaction, and
		// its commands are written afterwards by persistCommands in a separate one.
		Command[] cmds = new PortReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new SwitchingModuleEtherChannelReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new EtherChannelSwitchingReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new SwitchingModuleVlanReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new SwitchingModuleDynamicReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new AgingReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new ACLCollectionReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new TimeRangeReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new SwitchingModuleHealthReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new QoSClassReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new QosPolicyReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new EgressPolicyReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new PortQosPolicyReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new HierarchicalEgressPolicyReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		sIface.startTransaction();
		cmds = new HierarchicalQoSPolicyReader().getManagedResources(modDeviceConfig);
		sIface.stopTransaction();
		persistCommands(cmds);

		// Only WIC modules go on to the alarm, MAC security, port security, smart port, spanning
		// tree, REP, ModBus, report, statistics and PoE readers; other modules stop after the
		// hierarchical QoS policy reader.
		if (mod instanceof CPCommonWICModule) {
			sIface.startTransaction();
			cmds = new AlarmReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchModuleSecureReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchModuleStaticReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new PortSecurityReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new PortSecurity802Reader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchModuleSmartPortReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new BpduGuardReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchModuleBridgeParameterReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchModuleSTPStatusReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchModuleCurrentRootsReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new REPGlobalReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new REPPortReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchModuleModBusReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new STPStatusReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchModulePortParameterReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchModuleQosReportReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchModuleRepSegmentReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchingModulePortStatisticsReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

			sIface.startTransaction();
			cmds = new SwitchModulePOEReader().getManagedResources(modDeviceConfig);
			sIface.stopTransaction();
			persistCommands(cmds);

		}
		} catch (Exception e) {
			// Closes the transaction before rethrowing, so a reader that fails midway does not
			// leave one open; the commands of the readers that ran before it have already gone to
			// persist.
			sIface.stopTransaction();
			throw e;
		}

	}

	/**
	 * Scans the host's interface commands. Each interface that is not negated and maps to a
	 * SwitchingModule yields two UPDATE commands, the service engine first and then the module.
	 * Any exception is logged at debug level, and the commands gathered before it are still
	 * returned, so callers can get a partial list.
	 */
	@Override
	public Command[] getManagedResourcesFromStream(DeviceConfig config) throws DataAccessException {
		CP_LOGGER.debug("SwitchingModuleReader.getManagedResourcesFromStream entered--");
		Vector<Command> cmdList = new Vector<Command>();
		try {
			// The ".*" pattern matches every interface name, so each interface block in the host
			// configuration is examined.
			ConfigValues ifCVs = config.getConfigValues().getCmds("interface", "interfacename",
					".*", false);
			if (null != ifCVs) {
				for (int i = 0; i < ifCVs.numCmds(); i++) {
	
					CmdValues cmd = ifCVs.getCmdValues(i);
	
					if (!cmd.isNoCmd()) { // ignore negated interfaces
						/* get the interface from SE and see if it is a switch module */
						String intfName = cmd.getValue("interfacename");
						// For ordinary host interfaces the lookup gives null or another service
						// engine module type, and those interfaces are skipped.
						ServiceEngineModule mod = ApplicationModuleInstanceFactory.getServiceEngineModuleInstance(config.getDevice(), intfName);
						if ((mod != null) && (mod instanceof SwitchingModule)) {
							SwitchingModule switchModule = (SwitchingModule)mod;
							ServiceEngine seEngine = switchModule.getServiceEngine();
	
							ConfigValues subCmds = cmd.getModeCmdsValues();
							String ip = null;
							String mask = null;
							// Set only by a transition that brings the interface up on a module in
							// steady state, and checked once after all of this interface's
							// sub-commands have been read.
							boolean refreshNeeded = false;
							for (int subCmdIndex = 0; subCmdIndex < subCmds.numCmds(); subCmdIndex++) {
								CmdValues subCmd = subCmds.getCmdValues(subCmdIndex);
								if (subCmd.getCmdName().equals("shutdown")) {
									CP_LOGGER.debug("SwitchingModuleReader.getManagedResourcesFromStream: parsing shutdown");
									// "no shutdown" matters only when the service engine was
									// recorded as shut. The flag is cleared, and a refresh is
									// requested only if the module is in steady state.
									if (subCmd.isNoCmd()) {
										// bring SE interface up.
										if (seEngine.isInterfaceShutdown()) {
											seEngine.setInterfaceShutdown(false);
											// signal to refresh module. 
											if (switchModule.isSteadyState()) {
												refreshNeeded = true;
											}
										}
									}
									else {
										// shut down SE interface.
										seEngine.setInterfaceShutdown(true);
										// A plain "shutdown" always marks the module offline with
										// status code 1 and a localized message naming the
										// interface and the service engine, whatever its previous
										// state.
										switchModule.setOnline(false);
										String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages",
												"moduleinterfaceisshutdown",
												new String[] { seEngine.getInterfaceName(), seEngine.getServiceEngineName() });

										switchModule.setCurrentStatusCode(1);
										switchModule.setErrorMessage(message);
									}
								}
								else if (subCmd.getCmdName().equals("ip")) {
									// Only an "ip address" line that carries an interfaceIP value
									// counts. Its negated form stores empty strings, so a removed
									// address (empty) can be told apart from an interface with no
									// ip sub-command at all (null).
									if (subCmd.containsKey("address") && subCmd.containsKey("interfaceIP")) {
										CP_LOGGER.debug("SwitchingModuleReader.getManagedResourcesFromStream: parsing ip address");
										// set IP address for the SE interface
										if (!subCmd.isNoCmd()) {
											ip = subCmd.getValue("interfaceIP");
											mask = subCmd.getValue("interfaceSubnet");
										} else {
											ip = "";
											mask = "";
										}
									}
								}
							}
							
							// Both values must be non-null for anything to change. A non-empty
							// pair is stored, while an empty one, from "no ip address", marks the
							// module offline with status code 3 and clears both stored values.
							if ((ip != null) && (mask != null)) {
								if ((!ip.equals("")) && (!mask.equals(""))) {
									// refresh module to bring up the SE interface, if not previously up.
									if (seEngine.getPrivateIPAddress() == null) {
										CP_LOGGER.debug("SwitchingModuleReader.getManagedResourcesFromStream: ip configured, refreshing module");
										if (switchModule.isSteadyState()) {
											refreshNeeded = true;
										}
									}
									seEngine.setPrivateIPAddress(ip);
									seEngine.setPrivateIPSubnetMask(mask);
								}
								else {
									// no or bad IP address
									switchModule.setCurrentStatusCode(3);
									String message = ExceptionHandlerUtil.getL10NMessage(
											"OOB_ErrorMessages", "serviceengineinterfacenotconfigured",
											new String[] { seEngine.getServiceEngineName() });
									switchModule.setErrorMessage(message);
									switchModule.setOnline(false);	
									seEngine.setPrivateIPAddress(null);
									seEngine.setPrivateIPSubnetMask(null);
								}
							}
							
							// The status sync runs first, so the module's prompt state is known
							// before its data models are rediscovered. A CPException from the
							// rediscovery is only logged, so the update commands below are still
							// emitted.
							if (refreshNeeded) {
								// sync the module status, then rediscover its data models.
								syncModuleStatus(config.getDevice(), switchModule);
								try {
									int thread = 11;
									sIface.refreshModuleDataModels(config.getDevice(), intfName, thread);
								} catch (CPException e) {
									CP_LOGGER.debug("Exception occured while performing the common modules rediscovery", e);
								}

							}
							refreshNeeded = false;
							// The service engine update is queued ahead of the module update,
							// whether or not anything changed for this interface.
							Command updateSECmd = new Command();
							updateSECmd.setManagedResource(seEngine);
							updateSECmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
							cmdList.add(updateSECmd);
	
							Command updateCmd = new Command();
							updateCmd.setManagedResource(switchModule);
							updateCmd.setOperationType(Command.OPERATION_TYPE.UPDATE);
							
							// truncate overly long status details
							String statusDetails = switchModule.getStatusDetails();
							// Details longer than 400 characters are cut to the first 398. For
							// example, 450 characters become 398, while 399 or 400 are kept whole.
							if (statusDetails != null && statusDetails.length() > 400) {
								
								String stDetails = switchModule.getStatusDetails().substring(0, 398);
	
								switchModule.setStatusDetails(stDetails);
								
							}
							cmdList.add(updateCmd);
	
						}
					}
				}
			}
		}
		catch (Exception e) {
			CP_LOGGER.debug("SwitchingModuleReader.getManagedResourcesFromStream exception: " + e.getMessage());
		}
		Command[] result = new Command[cmdList.size()];
		cmdList.copyInto(result);
		return result;
	}


	/**
	 * Sets the device's CP mode to READING, caches the module session, runs the module show
	 * commands and classifies the output. A transport failure marks the module offline with status
	 * code 1 and the transport message. Any other exception leaves the module's status unchanged.
	 * In both cases the previous mode is restored before returning. An online prompt sets status
	 * code 2, clears the error and reparses the module. Offline or bootloader prompts set code 5,
	 * a post-install prompt sets code 3, and any other output sets code 4.
	 */
	public void syncModuleStatus(CPNetworkEntity device,
			SwitchingModule seModule) throws ImproperInputException, DatabaseException {

		ApplicationModuleStatusUtil statusUtil = new ApplicationModuleStatusUtil();

		CPSettings.CPMODE currentMode = CPSettings.getInstance().getCPMode(device);
		String shRunResult = null;

		CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.READING);
		CPCommonModule module = CPModuleHelperUtil.getModuleByInterfaceName((CPCommonDevice) device,
				seModule.getServiceEngine().getInterfaceName());

		// cache the module session and clear pending commands before querying the module
		ServiceEngineUtil.cacheSessionAndClearCommand(module, seModule.getServiceEngine());

		try {
			shRunResult = ApplicationModuleDiscoveryUtil.executeModuleShowCommands(device,
					module);
		} catch (CPTransportException e) {

			seModule.setCurrentStatusCode(1);
			seModule.setOnline(false);
			seModule.setErrorMessage(e.getMessage());
			CPSettings.getInstance().setCPMode(device, currentMode);

			return;
		} catch (Exception ex) {
			CP_LOGGER.debug("Exception issuing sh run to switch module" + ex.getMessage());
			CPSettings.getInstance().setCPMode(device, currentMode);
			return;
		}

		if (statusUtil.isModuleInOnlineMode(shRunResult, seModule)) {

			seModule.setCurrentStatusCode(2);
			seModule.setOnline(true);
			seModule.setErrorMessage(null);

			try {
				// A parse failure here is logged only, so the module stays marked online with code
				// 2 even if some of its readers did not finish.
				parseShowRunForModule(module, shRunResult);
			} catch (Exception e) {
				CP_LOGGER.debug("SwitchingModuleReader.getManagedResourcesFromStream exception in parseShowRunForModule " + e.getMessage());
			}
		} else if (statusUtil.isModuleInOfflinePrompt(shRunResult) || statusUtil.isModuleInBootloaderPrompt(shRunResult) ) {

			seModule.setCurrentStatusCode(5);
			String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "cueisinofflineprompt",
					new Object[] { seModule.getServiceEngine().getServiceEngineName() });
			seModule.setErrorMessage(message);
			seModule.setOnline(false);
			CPSettings.getInstance().setCPMode(device, currentMode);

		} else if (statusUtil.isModuleInPostInstallPrompt(shRunResult)) {

			seModule.setCurrentStatusCode(3);

			String message = ExceptionHandlerUtil.getL10NMessage("OOB_ErrorMessages", "moduleisinpostinstallprompt",
					new Object[] { seModule.getServiceEngine().getServiceEngineName() });
			seModule.setErrorMessage(message);
			seModule.setOnline(false);
			CPSettings.getInstance().setCPMode(device, currentMode);
		} else {
			seModule.setCurrentStatusCode(4);
			seModule.setOnline(false);
			CPSettings.getInstance().setCPMode(device, currentMode);
		}

	}

	/**
	 * Returns quietly on a null config. The service engine module is looked up inside a short
	 * transaction; a DatabaseException closes that transaction and aborts the refresh. Only a
	 * module marked online is contacted, and the device is switched to READING mode before "sh
	 * run" is sent. Any failure during the parse is logged, and the method still returns normally.
	 */
	@Override
	public void refreshModuleDataModel(DeviceConfig deviceConfig,
			String serviceEngineInterfaceName) {
		
		if (deviceConfig == null) {
			return;
		}

		ServiceAccessInterface sal = ServiceAccessInterface.getInstance();

		sal.startTransaction();
		CPNetworkEntity device = deviceConfig.getDevice();
		ServiceEngineModule seModule = null;
		try {
			seModule = ApplicationModuleInstanceFactory.getServiceEngineModuleInstance(device, serviceEngineInterfaceName);
		} catch (DatabaseException e) {
			CP_LOGGER.error("Exception, could not refresh" + e.getMessage());
			sal.stopTransaction();
			return;
		}
		sal.stopTransaction();

		// The common module found here is the one that receives both the show-run command and the
		// parse that follows.
		CPCommonModule commonModule = ApplicationModuleHelperUtil.getCPCommonModule(seModule);

		try {
			if (seModule.isOnline()) {
				CPSettings.getInstance().setCPMode(device, CPSettings.CPMODE.READING);
				String modShRun = executeSwitchingModuleCommands(commonModule, SHOW_RUN);
				parseShowRunForModule(commonModule, modShRun);
			}
			
		} catch (Exception e) {
			CP_LOGGER.error("Exception, could not refresh" + e.getMessage());
			return;
		}
	}
}
