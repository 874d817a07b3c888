package com.cisco.cp.engine.sal;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.common.transport.TransportConfigs;
import com.cisco.cp.engine.dao.CLIDeviceConfiglet;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.datamodel.BridgeCounterPointObject;
import com.cisco.cp.engine.datamodel.CounterPointObject;
import com.cisco.cp.engine.datamodel.DatamodelHelperUtil;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.CPTransportException;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.DatabaseException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.exception.ImproperInputException;
import com.cisco.cp.engine.util.CPEnginePerformance;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.util.CPTransportUtil;
import com.cisco.cp.engine.util.ObjectTracker;
import com.cisco.cp.frwk.common.dmchangeset.Association;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.device.CPDeviceHelper;
import com.cisco.cp.frwk.ne.CPCommonDevice;
import com.cisco.cp.frwk.ne.CPCommonIOSDevice;
import com.cisco.cp.frwk.ne.CPCommonNMModule;
import com.cisco.cp.frwk.ne.CPCommonWICModule;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Set;

/**
 *         This class can be used for transition purpose. This class is meant to
 *         provide the I/O services for the Transition API.
 * 
 */
public class TransitionUtil {

	private CPNetworkEntity device;

	private static final CPPLogger _cpLogger = new CPPLogger(
			"com.cisco.cp.engine.sal.TransitionUtil");

	/**
	 * Shared by all instances. It maps a host IP address to an ArrayList of demo-mode CLI strings
	 * in arrival order. transitionOnline reads it, and empties a host's list only after running it
	 * with pushConfig true.
	 */
	private static Hashtable ht = new Hashtable();

	/**
	 * Default constructor
	 * 
	 */
	public TransitionUtil() {

	}

	/**
	 * Creates and returns a TransionUtil object for the given device entity.
	 * 
	 * @param deviceObj
	 *            CounterPoint Network Entity (CPIOSDevice)
	 * @throws ImproperInputException
	 *             DeviceObj is null.
	 * @throws DatabaseException
	 *             Device is not a valid device.
	 */
	public TransitionUtil(CPNetworkEntity deviceObj)
			throws ImproperInputException, DatabaseException {

		// Validation runs before the field is set, so an instance is created only for a valid
		// device.
		com.cisco.cp.engine.sal.ServiceAccessInterface.getInstance()
				.validateDevice(deviceObj);
		device = deviceObj;
	}

	/**
	 * Transitions the device to the offline mode.
	 * 
	 * @throws ImproperInputException
	 *             if deviceEntity is null
	 * @throws DatabaseException
	 *             if the deviceEntity does not exist in the DB
	 */
	public void transitionOffline() throws ImproperInputException,
			DatabaseException {

		// Change the mode to OFFLINE
		com.cisco.cp.engine.util.CPSettings.getInstance().setCPMode(device,
				com.cisco.cp.engine.util.CPSettings.CPMODE.OFFLINE);
	}

	/**
	 * Stores the CLI in the in-memory store (hashtable).
	 * 
	 * @param cli
	 *            : demo mode CLI of SDM
	 * @param hostName
	 *            : IP address of the IOS
	 */
	public static void processSDMcliInOffline(String cli, String hostName) {

		// Each host gets its own list, and the CLIs keep their call order. Hashtable rejects a
		// null host name.
		List sdmList = (ArrayList) ht.get(hostName);
		if (null != sdmList) {
			sdmList.add(cli);
			ht.put(hostName, sdmList);
		} else {
			sdmList = new ArrayList();
			sdmList.add(cli);
			ht.put(hostName, sdmList);
		}
	}

	public void flushConnection() {
		_cpLogger.start("TransitionUtil.flushConnection");
		// Close the CLI transport connection
		CPDeviceHelper.getInstance().closeCLITransportConnector(
				(CPCommonDevice) device);
		_cpLogger.stop("TransitionUtil.flushConnection");
	}

	/**
	 * Transitions the device to online mode.
	 * 
	 * @param pushConfig
	 *            If pushConfig is true, then method pushes configlets to the
	 *            device else it collects lsit of configlets which has to be
	 *            pushed to the device.
	 * @return List is a list of DeviceConfiglet[] holding all the generated
	 *         configlets. The offline db entries associated with the device
	 *         are cleared when the device is online, or when it is offline
	 *         and pushConfig is true.
	 */
	public List<DeviceConfiglet[]> transitionOnline(boolean pushConfig)
			throws Exception {

		_cpLogger.start("TransitionUtil.transitionOnline");

		List<DeviceConfiglet[]> allDeviceConfigs = new ArrayList<DeviceConfiglet[]>();
		List<ObjectTracker> objectTrackerList = new ArrayList<ObjectTracker>();
		StringBuffer sb = new StringBuffer();
		String[] commands = null;
		// get the root device
		CPNetworkEntity dev = device;
		// For a module, the root device supplies the host address, transport, timers and mode. The
		// tracker query below still uses the module's own OID.
		if (device instanceof CPCommonNMModule
				|| device instanceof CPCommonWICModule) {
			// modules are handled through their root device
			dev = device.getRootNE();
		}

		// In demo mode, return the stored sdm clis as a configlet
		if (CPDeviceHelper
				.getDemoModeFlag(((CPCommonIOSDevice) dev).getHostIPAddress())) {
			// In demo mode the stored CLIs become one CLIDeviceConfiglet that is first in the
			// returned list. They are not removed here.
			List clis = (ArrayList) ht.get(((CPCommonIOSDevice) dev)
					.getHostIPAddress());
			List sdmConfigList = new ArrayList();
			if (null != clis) {
				com.cisco.cp.engine.dao.CLIDeviceConfiglet sdmConfiglet = new com.cisco.cp.engine.dao.CLIDeviceConfiglet(
						dev, (String[]) clis.toArray(new String[0]));
				sdmConfigList.add(sdmConfiglet);
				allDeviceConfigs.add((DeviceConfiglet[]) sdmConfigList
						.toArray(new DeviceConfiglet[0]));
			}
		}

		// Only checked for null. In that case the method returns whatever demo configlets it has,
		// without pushing or clearing anything.
		List<Class> dataModels = com.cisco.cp.engine.dao.OrderingInfoUtil
				.getDatamodelOrder();
		if (dataModels == null) {
			_cpLogger.error("TransitionUtil - No Datamodels found to process");
			_cpLogger.abort("TransitionUtil.transitionOnline");
			return allDeviceConfigs;
		}

		String ipAddress = ((CPCommonDevice) dev).getHostIPAddress();

		// Renaming thread name with suffix of "transitionOnline"

		// We need to get the time taken to store each Managed Resource
		// So everytime the Managed Resource changes or we break out of the for
		// loop, we need to
		// stop the timing and abort/stop/reset the timing on an exception
		// condition.

		Thread.currentThread().setName(ipAddress + ".transitionOnline");

		ServiceAccessInterface sIface = com.cisco.cp.engine.sal.ServiceAccessInterface
				.getInstance();

		// Select all object trackers for the given device.
		// Now order the object trackers in the objectTrackerList as per the
		// Ordering.xml
		// So that the CP framework will push the commands for the objects in
		// the correct order.
		objectTrackerList = (List<ObjectTracker>) sIface
				.Query("from " + ObjectTracker.class.getName()
						+ " where DeviceOID = " + device.getOID());
		// Sorting is in place. Collections.sort is stable, so trackers with the same ordering
		// position keep their query order.
		getOrderedObjectTrackerList(objectTrackerList);

		// Collects batchable CLI commands across all trackers and their associations. It is
		// flushed before any non-batchable push and once more after the loop.
		List<String> batchCommands = new ArrayList<String>();
		String statsStr = new String("TransitionUtil.transitionOnline.");
		_cpLogger.mstart(ipAddress, statsStr);

		// only start/stop the timers if we have a good Managed Resource
		// for invalid/missing objects we don't want to do any timming and just
		// want to jump to the next one
		String datamodelName = null;
		boolean lastRunOK = true;

		for (ObjectTracker objTracker : objectTrackerList) {
			if (lastRunOK) {
				if (null != datamodelName)
					CPEnginePerformance.getInstance().stopWriter(dev,
							datamodelName);
			} else {
				// just in case the writer had an error, abort it and reset
				// the
				// lastRunOK flag
				CPEnginePerformance.getInstance().abortWriter(dev, datamodelName);
				lastRunOK = true;
			}

			CounterPointObject cpObject = objTracker.getManagedResource();
			if (cpObject == null) {
				continue;
			}

			Class dataModel = cpObject.getClass();
			if (null != dataModel) {
				datamodelName = dataModel.getName();
				// new object, so start the timer for the new object
				CPEnginePerformance.getInstance().startWriter(dev, datamodelName);
			}

			List<com.cisco.cp.engine.dao.DeviceWriter> writers = OrderingInfoUtil
					.getDeviceWriters(dataModel, dev);
			// it is okay if some classes in the objectTrackers do not have any
			// entry in the DeviceWriters as we just need to push/execute the
			// commands
			// function generateConfiguration () is responsbile for creating a
			// list of commands.
			try {
				// Before pushing config to device set demo mode to false.
				if (pushConfig) {
					// The demo flag is cleared before associations are processed, because
					// processAssociation may push to the device.
					CPDeviceHelper.addDemoModeFlag(
							((CPCommonIOSDevice) dev).getHostIPAddress(), false);
				}

				// First process the associations
				List<DeviceConfiglet[]> deviceConfigs = processAllAssociations(
						cpObject, batchCommands, pushConfig);
				// Association configlets come before the object's own writer output, both in the
				// returned list and on the device.
				allDeviceConfigs.addAll(deviceConfigs);
			} catch (ChangesetProcessException cpe) {
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"DataAccess_ErrorMessages",
						"onlinetransitionfailedCommonmessage", null);
				_cpLogger.mabort(ipAddress, statsStr);
				_cpLogger.abort("TransitionUtil.transitionOnline");
				// abort the timer on get exceptions
				CPEnginePerformance.getInstance().abortWriter(dev, datamodelName);

				throw new DataAccessException(errorMessage, cpe);
			}
			// Objects with no writers still had their associations processed above; only their own
			// configuration is skipped.
			if (writers != null) {
				com.cisco.cp.frwk.common.salcmd.Command command = new com.cisco.cp.frwk.common.salcmd.Command();
				command.setManagedResource((ManagedResource) cpObject);

				command.setOperationType(objTracker.getOperationType());

				// preview only when the config is not pushed
				command.setPreviewFlag(!pushConfig);
				printCommandInfo(command);

				// create a new DeviceConfiglet based on TransportConfigs
				CPDeviceHelper.getInstance();
				TransportConfigs tpconfig = CPDeviceHelper
						.getFirstTransportConfigs((CPCommonDevice) dev);
				// Captured once per tracker. The finally block below resets the device to this
				// value after every writer, whether the writer returned or threw.
				boolean oldBatchingConfigMode = tpconfig.getBatchingConfigMode();
				_cpLogger.info( "Saving batching config mode="
						+ oldBatchingConfigMode);
				for (com.cisco.cp.engine.dao.DeviceWriter deviceWriter : writers) {

					com.cisco.cp.engine.dao.DeviceConfiglet[] deviceConfig = null;

					try {
						// generateConfiguration is being used for u/d/a
						// operations.
						deviceConfig = deviceWriter
								.generateConfiguration(command);

						if (null != deviceConfig)
							allDeviceConfigs.add(deviceConfig);

						if (pushConfig) {
							// Before pushing config to device set demo mode to
							// false.
							CPDeviceHelper
									.addDemoModeFlag(
											((CPCommonIOSDevice) dev)
													.getHostIPAddress(),
											false);

							// Send configs to batch if enablebatching is true
							// in
							// config file.
							List<String> tempBatchCommands = getBatchCommands(
									tpconfig, deviceConfig);
							// A null result means batching is off or this output holds a non-CLI
							// configlet. Any commands already queued are pushed first, so the
							// device still receives commands in the order they were generated.
							if (tempBatchCommands == null) {
								// This is to push config before sending
								// module config
								// so we will clear the batch config buffer.
								processCLICommands(batchCommands, true);

								CPTransportUtil.pushConfigToDevice(
										(CPCommonDevice) device, deviceConfig,
										false, true);
							} else {
								// Add commands to batch command buffer
								_cpLogger.info( "Adding commands to batch for datamodel "
										+ dataModel.getName()
										+ " with writer "
										+ deviceWriter.getClass().getName());
								batchCommands.addAll(tempBatchCommands);
							}
						}

						// Every CLI command from every writer is appended with CRLF, whether or
						// not it is pushed. For example, ["interface e0", "no shut"] adds
						// "interface e0\r\nno shut\r\n". The text is used only when pushConfig is
						// true.
						int iCount = 0;
						if (deviceConfig != null && deviceConfig.length > 0) {
							for (; iCount < deviceConfig.length; iCount++) {
								if (deviceConfig[iCount] != null
										&& deviceConfig[iCount].getCommands() != null
										&& deviceConfig[iCount].getCommands().length > 0) {
									if (deviceConfig[iCount] instanceof com.cisco.cp.engine.dao.CLIDeviceConfiglet) {
										commands = (String[]) deviceConfig[iCount]
												.getCommands();
										for (int i = 0; i < commands.length; ++i) {
											sb.append(commands[i] + "\r\n");
										}
									}
								}
							}
						}
					} catch (Exception exp) {
						_cpLogger.error("-X deviceWriter.exp=" + exp);
						_cpLogger.mabort(ipAddress, statsStr);
						_cpLogger.abort("TransitionUtil.transitionOnline");
						// abort the timer on any exceptions
						CPEnginePerformance.getInstance().abortWriter(dev, datamodelName);

						// Only a CPTransportException from a writer that is also a DAOErrorHandler
						// can be absorbed. If handleError returns true, the loop goes on to the
						// next writer, although the timers and log stats above have already been
						// aborted. Every other exception is rethrown.
						if (exp instanceof com.cisco.cp.engine.exception.CPTransportException) {
							if (deviceWriter instanceof com.cisco.cp.engine.dao.DAOErrorHandler) {
								com.cisco.cp.engine.dao.DAOErrorInfo daoErrorInfo = new com.cisco.cp.engine.dao.DAOErrorInfo();
								// Set all the information.
								daoErrorInfo.setFailedCommand(command);
								daoErrorInfo
										.setFailedDeviceConfiglet(deviceConfig);
								daoErrorInfo
										.setCpTransportException((com.cisco.cp.engine.exception.CPTransportException) exp);
								com.cisco.cp.engine.dao.DAOErrorHandler deviceErrorHandler = (com.cisco.cp.engine.dao.DAOErrorHandler) deviceWriter;
								// If the DeviceDAO return true, it means that
								// Processing o
								// transition should be continued rest should
								// result in
								// stopping the operation.
								if (!deviceErrorHandler
										.handleError(daoErrorInfo)) {
									throw exp;
								}
							} else {
								throw exp;
							}
						} else {
							throw exp;
						}
					} // end of try loop
					finally {
						CPDeviceHelper.getInstance()
								.setBatchingConfigMode(
										(CPCommonDevice) dev,
										oldBatchingConfigMode);
						_cpLogger.info("Restoring batching config mode="
								+ oldBatchingConfigMode);
					}
				} // end of the for deviceWriter loop
			}
		} // end of the for objTracker loop

		// stop the timing for the last object tracker as the loop may have
		// exited without pushing the configlets
		if (null != datamodelName) {
			if (lastRunOK)
				CPEnginePerformance.getInstance().stopWriter(dev, datamodelName);
			else
				CPEnginePerformance.getInstance().abortWriter(dev, datamodelName);
		}

		try {

			// Only with pushConfig: the remaining batch is flushed, and the collected CLI text
			// goes to the SDM listener once. It is sent only if the device is not OFFLINE. The
			// flag is reset either way, so the same text is not sent later.
			if (pushConfig) {

				CPEnginePerformance.getInstance().startWriter(dev,
						"BatchingMode"); // Push all the batched config here.
				// Before that add commands in batchCommands to DeviceConfiglet
				processCLICommands(batchCommands, true);
				// Collect all the cli commands in string so that we can send
				// the complete configuration to SDM engine's config queue
				// as a single string.
				String cmdsForSDMEngine = sb.toString();

				CPCommonDevice currDev = (CPCommonDevice) dev;
				if (com.cisco.cp.engine.util.CPEngineUtil
						.isConfigForSDMExists()
						&& com.cisco.cp.engine.util.CPEngineUtil
								.getCPConfigSendListener() != null) {
					// send only if the device is not offline
					if (CPSettings.getInstance().getCPMode(dev) != CPSettings.CPMODE.OFFLINE) {
						com.cisco.cp.engine.util.CPEngineUtil
								.getCPConfigSendListener().sendConfig(
										cmdsForSDMEngine,
										currDev.getHostIPAddress());
					}
					com.cisco.cp.engine.util.CPEngineUtil
							.setConfigForSDMExists(false);
				}
				// The stored demo CLIs for this host are run on the device and then emptied, so a
				// later transition does not run them again.
				CPDeviceHelper.addDemoModeFlag(
						((CPCommonIOSDevice) dev).getHostIPAddress(), false);
				List clis = (ArrayList) ht.get(((CPCommonIOSDevice) dev)
						.getHostIPAddress());
				if (null != clis && clis.size() > 0) {
					String[] commandArr = (String[]) clis
							.toArray(new String[0]);
					CPDeviceHelper.getInstance()
							.getCLICommandRawOutput((CPCommonDevice) dev,
									commandArr, false);
					clis.clear();
				}
				CPEnginePerformance.getInstance().stopWriter(dev, "BatchingMode");
			}

		} // end of the try loop for handling all demo mode related commands
		catch (Exception exp) {
			_cpLogger.mabort(ipAddress, statsStr);
			// abort the transactino batching timer
			CPEnginePerformance.getInstance().abortWriter(dev, "BatchingMode");
			throw exp;
		}
		_cpLogger.mstop(ipAddress, statsStr);
		// Tracker clearing depends on the root device's mode. OFFLINE clears only when pushConfig
		// is true, ONLINE always clears, and any other mode clears nothing. For a module, both the
		// root device's trackers and the module's own trackers are cleared.
		if (com.cisco.cp.engine.util.CPSettings.getInstance().getCPMode(dev) == com.cisco.cp.engine.util.CPSettings.CPMODE.OFFLINE
				&& pushConfig) {
			clearAllObjectTrackers(dev);
			if (device instanceof CPCommonNMModule
					|| device instanceof CPCommonWICModule) {
				clearAllObjectTrackers(device);
			}
		} else if (com.cisco.cp.engine.util.CPSettings.getInstance().getCPMode(
				dev) == com.cisco.cp.engine.util.CPSettings.CPMODE.ONLINE) {
			clearAllObjectTrackers(dev);
			if (device instanceof CPCommonNMModule
					|| device instanceof CPCommonWICModule) {
				clearAllObjectTrackers(device);
			}
		}
		_cpLogger.stop("TransitionUtil.transitionOnline");
		return allDeviceConfigs;
	}

	/**
	 * getCommandsInDemoMode method returns list of all the commands which are
	 * being executed during transition.
	 * 
	 * @return AbstractCommand array wrapping commands.
	 * @throws CPException
	 */
	public AbstractCommand[] getCommandsInDemoMode() throws CPException {

		_cpLogger.start("TransitionUtil.getCommandsInDemoMode");

		java.util.List<AbstractCommand> absCommand = new ArrayList<AbstractCommand>();

		// An empty array serves as the early return value and as the toArray template; toArray
		// allocates a new array when there are commands.
		AbstractCommand[] abs = absCommand.toArray(new AbstractCommand[0]);

		List<Class> dataModels = com.cisco.cp.engine.dao.OrderingInfoUtil
				.getDatamodelOrder();
		if (dataModels == null) {
			_cpLogger.error("TransitionUtil - No Datamodels found to process");
			_cpLogger.abort("TransitionUtil.getCommandsInDemoMode");
			return abs;
		}
		// the datamodels get pushed in the order they appear in the ordering.xml

		String ipAddress = ((CPCommonDevice) device).getHostIPAddress();
		Thread.currentThread().setName(ipAddress + ".getCommandsInDemoMode");

		ServiceAccessInterface sIface = com.cisco.cp.engine.sal.ServiceAccessInterface
				.getInstance();

		List<ObjectTracker> objectTrackerList = (List<ObjectTracker>) sIface
				.Query("from " + ObjectTracker.class.getName()
						+ " where DeviceOID = " + device.getOID());
		getOrderedObjectTrackerList(objectTrackerList);

		for (ObjectTracker objTracker : objectTrackerList) {
			CounterPointObject cpObject = objTracker.getManagedResource();
			if (cpObject == null) {
				continue;
			}
			Class dataModel = cpObject.getClass();
			List<com.cisco.cp.engine.dao.DeviceWriter> writers = OrderingInfoUtil
					.getDeviceWriters(dataModel, device);

			// Commands are only listed here; nothing is generated, pushed or cleared.
			if (writers != null) {

				com.cisco.cp.frwk.common.salcmd.Command command = new com.cisco.cp.frwk.common.salcmd.Command();
				command.setManagedResource((ManagedResource) cpObject);

				command.setOperationType(objTracker.getOperationType());
				printCommandInfo(command);
				absCommand.add(command);

			}
		}
		return absCommand.toArray(abs);
	}

	/**
	 * Sorts the list object trackers according to the position of the managed
	 * resources class name in the ordering.xml
	 * 
	 * @param objectTrackerList
	 * @throws CPException
	 *             ,
	 */
	private void getOrderedObjectTrackerList(
			List<ObjectTracker> objectTrackerList) throws CPException {
		// Sort the objectTrackerList first according to the order of mr's
		// classname defined in ordering.xml
		class ObjectTrackerComparator implements Comparator {

			@SuppressWarnings("unchecked")
			public int compare(Object arg0, Object arg1) {

				if (!(arg0 instanceof ObjectTracker)
						|| !(arg1 instanceof ObjectTracker)) {
					return -1;
				}
				if (arg0 == null || arg1 == null) {
					return -1;
				}

				ObjectTracker ot1 = (ObjectTracker) arg0;
				ObjectTracker ot2 = (ObjectTracker) arg1;

				int numberOne = com.cisco.cp.engine.dao.OrderingInfoUtil
						.getMRPosition(ot1.getManagedResourceClassName());
				int numberTwo = com.cisco.cp.engine.dao.OrderingInfoUtil
						.getMRPosition(ot2.getManagedResourceClassName());

				// Comparing with < and == instead of subtracting keeps large or negative positions
				// from overflowing the result.
				if (numberOne < numberTwo) {
					return -1;
				}
				if (numberOne == numberTwo) {
					return 0;
				} else {
					return 1;
				}
			}
		} // end of ObjectTrackerComparator class

		if (objectTrackerList == null || objectTrackerList.isEmpty()) {
			return;
		}
		// sort the object tracker list in place
		java.util.Collections.sort(objectTrackerList,
				new ObjectTrackerComparator());

	}

	/**
	 * Pushes the given device configlets to the device. When batching is
	 * enabled and all configlets are CLI configlets, their commands are sent
	 * as a single batch.
	 * 
	 * @param device
	 *            CounterPoint Device Entity (CPIOSDevice)
	 * @param cliConfig
	 *            Array of DeviceConfiglet[]
	 * @throws CPTransportException
	 *             if pushing the configuration fails
	 */
	public static void pushCLIs(CPNetworkEntity device,
			DeviceConfiglet[] cliConfig) throws CPTransportException {

		// A null device, or a null or empty array, pushes nothing and throws nothing.
		if ((device == null) || (cliConfig == null) || (cliConfig.length == 0))
			return;

		com.cisco.cp.frwk.device.CPDeviceHelper.getInstance();
		TransportConfigs transportConfigs = CPDeviceHelper
				.getFirstTransportConfigs((CPCommonDevice) device);

		// Check if batching is enabled.
		List<String> tempBatchCommands = getBatchCommands(transportConfigs,
				cliConfig);
		// Without batching, the configlets are pushed as given. Otherwise all their commands go as
		// one CLI configlet, with batching mode forced on and then restored even if the push
		// fails.
		if (tempBatchCommands == null) {
			CPTransportUtil.pushConfigToDevice((CPCommonDevice) device,
					cliConfig, false, true);
		} else {
			// Save original config mode
			boolean oldBatchingConfigMode = transportConfigs
					.getBatchingConfigMode();
			// Set true
			CPDeviceHelper.getInstance().setBatchingConfigMode(
					(CPCommonDevice) device, true);
			try {
				DeviceConfiglet[] deviceConfig = new CLIDeviceConfiglet[1];
				deviceConfig[0] = new CLIDeviceConfiglet(device,
						tempBatchCommands
								.toArray(new String[tempBatchCommands.size()]));
				CPTransportUtil.pushConfigToDevice((CPCommonDevice) device,
						deviceConfig, false, true);
				tempBatchCommands.clear();
			} finally {
				// Restore the config mode
				CPDeviceHelper.getInstance().setBatchingConfigMode(
						(CPCommonDevice) device, oldBatchingConfigMode);
			}
		}
		return;
	}

	/**
	 * Pushes the commands as one CLI configlet under the requested batching mode, then restores
	 * the previous mode. A null or empty list returns without touching the mode.
	 */
	private void processCLICommands(List<String> commands,
			boolean batchingConfigMode) throws DataAccessException {

		if (commands == null || commands.size() < 1) {
			return;
		}

		com.cisco.cp.frwk.device.CPDeviceHelper.getInstance();
		TransportConfigs transportConfigs = CPDeviceHelper
				.getFirstTransportConfigs((CPCommonDevice) device);

		// Save original config mode
		boolean oldBatchingConfigMode = transportConfigs
				.getBatchingConfigMode();
		// Set the requested mode
		com.cisco.cp.frwk.device.CPDeviceHelper.getInstance()
				.setBatchingConfigMode((CPCommonDevice) device,
						batchingConfigMode);
		try {
			DeviceConfiglet[] deviceConfig = new CLIDeviceConfiglet[1];
			deviceConfig[0] = new CLIDeviceConfiglet(device,
					commands.toArray(new String[commands.size()]));
			CPTransportUtil.pushConfigToDevice((CPCommonDevice) device,
					deviceConfig, false, true);
			// The list is emptied only after a successful push; if the push throws, the commands
			// stay in the caller's buffer.
			commands.clear();
		} finally {
			// Restore the config mode
			CPDeviceHelper.getInstance().setBatchingConfigMode(
					(CPCommonDevice) device, oldBatchingConfigMode);
		}

		return;
	}

	/**
	 * Returns null when the array is null, batching is off, or any non-null configlet is not a CLI
	 * configlet. Null configlets and null command arrays are skipped. For example, ["a"] and
	 * ["b","c"] give ["a","b","c"]. An empty array with batching on gives an empty list, not null.
	 */
	private static List<String> getBatchCommands(
			TransportConfigs transportConfigs,
			DeviceConfiglet[] deviceConfiglets) {
		if (deviceConfiglets == null
				|| !transportConfigs.getBatchingConfigMode()) {
			return null;
		}
		List<String> batchCommands = new ArrayList<String>();
		for (int i = 0; i < deviceConfiglets.length; i++) {
			if (deviceConfiglets[i] != null) {
				if (!(deviceConfiglets[i] instanceof CLIDeviceConfiglet)) {
					// We cant send interactive commects in batch mode.
					return null;
				}
				Object[] cmds = deviceConfiglets[i].getCommands();
				if (cmds != null) {
					for (int j = 0; j < cmds.length; j++) {
						batchCommands.add((String) cmds[j]);
					}
				}
			}
		}
		return batchCommands;
	}

	/**
	 * 
	 * reprocess the assocaitions by invoking the Map/simple adaptors. Eg: Map
	 * Map Adaptors uses object's changesets to construt the Device configlets.
	 * 
	 * @param assocObj
	 * @param batchCommands
	 * @param pushConfig
	 * @throws DataAccessException
	 */

	private List<DeviceConfiglet[]> processAssociation(Association assocObj,
			List<String> batchCommands, boolean pushConfig)
			throws DataAccessException {

		//
		// First retreive the actual CounterPoint Object from the assoication
		// object, including all the association information.
		//
		com.cisco.cp.engine.datamodel.ManagedResource assocCPObj = com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO
				.findAllByIdAndType(assocObj.getReferrerOID(), assocObj
						.getReferrerClassName());

		// Initialize a list to hold all the commands for this association.
		List<DeviceConfiglet[]> retVal = new ArrayList<DeviceConfiglet[]>();

		// The association's changeset temporarily replaces the object's own changeset, so the
		// writers below generate configuration only for the association's changes. The original
		// changeset is put back at the end of the method.
		com.cisco.cp.engine.datamodel.BridgeCounterPointObject assocBridge = new com.cisco.cp.engine.datamodel.BridgeCounterPointObject(
				assocCPObj);
		java.util.Hashtable oldChangeset = assocBridge.getChangeset();
		//
		// Now convert the association object into a corresponding changeset
		// without the association pointer in the mapchanges.
		// First set the new changeset into the object and retrieve the old
		// changeset
		java.util.Hashtable newChangeset = DatamodelHelperUtil
				.convertToChangeset(assocObj.getChangeset());
		assocBridge.setChangeset(newChangeset);

		// get the datamodel name and push configs according to the userdb.xml
		List<com.cisco.cp.engine.dao.DeviceWriter> deviceDAOs = OrderingInfoUtil
				.getDeviceWriters(assocCPObj.getClass(), device);

		if (deviceDAOs == null || deviceDAOs.size() == 0) {
			_cpLogger
					.debug("TransitionUtil - No DeviceWriter found while processing association for datamodel "
							+ assocCPObj.getClass());
			assocBridge.clearAllChangeset();
			assocBridge.setChangeset(oldChangeset);
			return retVal;
		}

		// generate all the configs for the association
		DeviceConfiglet[] deviceConfig;
		com.cisco.cp.frwk.common.salcmd.Command command = new com.cisco.cp.frwk.common.salcmd.Command();
		command.setManagedResource(assocCPObj); // This need not be cloned
		// Association configlets are always generated as UPDATE, whatever the tracker's operation
		// type.
		com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE operationType = com.cisco.cp.frwk.common.salcmd.Command.OPERATION_TYPE.UPDATE;
		command.setOperationType(operationType);
		printCommandInfo(command);

		// create a new DeviceConfiglet based on TransportConfigs
		com.cisco.cp.frwk.device.CPDeviceHelper.getInstance();
		TransportConfigs tpconfig = CPDeviceHelper
				.getFirstTransportConfigs((CPCommonDevice) device);
		boolean oldBatchingConfigMode = tpconfig.getBatchingConfigMode();
		for (com.cisco.cp.engine.dao.DeviceWriter deviceDAO : deviceDAOs) {

			try {
				deviceConfig = deviceDAO
						.generateConfiguration(command);

				if (null != deviceConfig)
					retVal.add(deviceConfig);

				if (pushConfig) {
					// Send configs to batch if enablebatching is true in
					// config file.
					List<String> tempBatchCommands = getBatchCommands(tpconfig,
							deviceConfig);
					if (tempBatchCommands == null) {
						// This is to push config before sending module config
						// so we will clear the batch config buffer.
						processCLICommands(batchCommands, true);
						CPTransportUtil.pushConfigToDevice(
								(CPCommonDevice) device, deviceConfig, false,
								true);
					} else {
						// Add commands to batch command buffer
						batchCommands.addAll(tempBatchCommands);
					}
				}
			} catch (RuntimeException e) {
				assocBridge.clearAllChangeset();
				assocBridge.setChangeset(oldChangeset);
				throw e;
			} catch (DataAccessException e) {
				assocBridge.clearAllChangeset();
				assocBridge.setChangeset(oldChangeset);
				throw e;
			} finally {
				com.cisco.cp.frwk.device.CPDeviceHelper.getInstance()
						.setBatchingConfigMode((CPCommonDevice) device,
								oldBatchingConfigMode);
				_cpLogger
						.info("processAssociation :: Restoring batching config mode ="
								+ oldBatchingConfigMode);
			}
		}

		//
		// Now first clear all the changesets of the changeset and set the old
		// changeset
		//
		assocBridge.clearAllChangeset();
		// The association changes are discarded before the original changeset is restored, so they
		// are not left on the object.
		assocBridge.setChangeset(oldChangeset);
		return retVal;
	}

	/**
	 * 
	 * Process all the associations and generate configs or push them.
	 * 
	 * @param cpObject
	 * @param batchCommands
	 * @param pushConfig
	 * @throws ChangesetProcessException
	 * @throws DataAccessException
	 */
	private List<DeviceConfiglet[]> processAllAssociations(
			CounterPointObject cpObject, List<String> batchCommands,
			boolean pushConfig) throws ChangesetProcessException,
			DataAccessException {
		List<DeviceConfiglet[]> retVal = new ArrayList<DeviceConfiglet[]>();
		//
		// First If there are any associations, then process them
		//
		Set<Association> associationList = ChangesetUtil
				.getAssociations(cpObject);
		// Associations are processed in the set's iteration order, and their configlets are
		// returned in that order.
		for (Association assoc : associationList) {
			List<DeviceConfiglet[]> deviceConfig = processAssociation(assoc,
					batchCommands, pushConfig);
			if (deviceConfig != null) {
				retVal.addAll(deviceConfig);
			}
		}
		return retVal;
	}

	/**
	 * Clears only the given entity's trackers, not those of its root device or modules.
	 */
	public void clearObjTrackersOnOnline(CPNetworkEntity deviceObj)
			throws DatabaseException {
		clearAllObjectTrackers(deviceObj);
	}

	/**
	 * Clears all the offline entries associated with the deviceEntity
	 * 
	 * @param deviceObj
	 * @throws DatabaseException
	 */
	private void clearAllObjectTrackers(CPNetworkEntity deviceObj)
			throws DatabaseException {

		// first retreeve For each object tracker and then clear the unwanted
		// entries using
		// the bridge/BridgeCounterPointObject

		String query = " from ObjectTracker as ot where ot.deviceOID="
				+ deviceObj.getOID();
		List objectTrackerList = com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO
				.executeQueryInCurrentSession(query);
		for (Object obj : objectTrackerList) {
			ObjectTracker ot = (ObjectTracker) obj;

			CounterPointObject cpObject = ot.getManagedResource();
			BridgeCounterPointObject bridge = new BridgeCounterPointObject(
					cpObject);

			// A non-DELETE tracker keeps its object but clears its associations and changesets. A
			// DELETE tracker removes the object. The tracker itself is always deleted.
			if (ot.getOperationType() != Command.OPERATION_TYPE.DELETE) {
				bridge.clearAssociation();
				bridge.clearAllChangeset();
				com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO
						.updateWithoutObjectTracking(cpObject);
			} else {
				com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO
						.deleteWithoutObjectTracking(cpObject);
			}
			// Delete the object tracker without object tracking it
			com.cisco.cp.engine.dao.dbdao.CounterPointDBDAO
					.deleteWithoutObjectTracking(ot);
		}
	}

	/**
	 * Logs the commands held by the given device configlet.
	 * 
	 * @param config
	 *            DeviceConfiglet
	 */
	public static void printCommands(DeviceConfiglet config) {
		// Configlets that are neither CLI nor interactive log nothing.
		if (config instanceof com.cisco.cp.engine.dao.CLIDeviceConfiglet) {
			String[] commands = (String[]) config.getCommands();
			_cpLogger.debug("Preparing to send following commands:");

			for (String command : commands)
				_cpLogger.debug(" --- " + command);
		} else if (config instanceof com.cisco.cp.engine.dao.InteractiveDeviceConfiglet) {
			InteractiveCommandValues[] value = (InteractiveCommandValues[]) config
					.getCommands();
			_cpLogger
					.debug("Preparing to send following Interactive commands:");

			for (InteractiveCommandValues command : value)
				_cpLogger.debug(" --- " + command.getCommand());

		}

	}

	private void printCommandInfo(AbstractCommand command) {

		_cpLogger.debug(command.getOperationType() + " Command for "
				+ command.getManagedResource().getClass().getName()
				+ " with  OID " + command.getManagedResource().getOID());
	}

	public CPNetworkEntity getDevice() {
		return device;
	}

	/**
	 * Collects IOS CLI's for Cisco SDM engine sync operation during device
	 * transition to online state.
	 * 
	 * @return List of the generated DeviceConfiglet[]
	 * @throws Exception
	 *             if collecting the configuration fails
	 */
	public List<DeviceConfiglet[]> collectConfigsForSDMSync() throws Exception {

		_cpLogger.start("TransitionUtil.collectConfigsForSDMSync");

		List<DeviceConfiglet[]> allDeviceConfigs = new ArrayList<DeviceConfiglet[]>();
		List<ObjectTracker> objectTrackerList = new ArrayList<ObjectTracker>();
		List<Class> dataModels = com.cisco.cp.engine.dao.OrderingInfoUtil
				.getDatamodelOrder();
		if (dataModels == null) {
			return allDeviceConfigs;
		}

		String ipAddress = ((CPCommonDevice) device).getHostIPAddress();
		Thread.currentThread().setName(ipAddress + ".collectConfigsForSDMSync");

		ServiceAccessInterface sIface = com.cisco.cp.engine.sal.ServiceAccessInterface
				.getInstance();

		// In demo mode only this device's trackers are read. Otherwise trackers for every device
		// are collected.
		if (CPDeviceHelper
				.getDemoModeFlag(((CPCommonIOSDevice) device)
						.getHostIPAddress())) {
			objectTrackerList = (List<ObjectTracker>) sIface
					.Query("from " + ObjectTracker.class.getName()
							+ " where DeviceOID = " + device.getOID());
		} else {
			objectTrackerList = (List<ObjectTracker>) sIface
					.Query("from " + ObjectTracker.class.getName());
		}
		getOrderedObjectTrackerList(objectTrackerList);

		String statsStr = new String("TransitionUtil.collectConfigsForSDMSync.");
		_cpLogger.mstart(ipAddress, statsStr);
		String datamodelName = null;

		for (ObjectTracker objTracker : objectTrackerList) {
			CounterPointObject cpObject = objTracker.getManagedResource();
			if (cpObject == null) {
				continue;
			}

			Class dataModel = cpObject.getClass();

			// voice and video features are skipped
			if (OrderingInfoUtil.isVoiceFeature(dataModel)
					|| OrderingInfoUtil.isVideoFeature(dataModel)) {
				continue;
			}

			if (null != dataModel) {
				datamodelName = dataModel.getName();
				// new object, so start the timer for the new object
				CPEnginePerformance.getInstance().startWriter(device, datamodelName);
			}

			List<com.cisco.cp.engine.dao.DeviceWriter> writers = OrderingInfoUtil
					.getDeviceWriters(dataModel, device);
			if (writers != null) {
				DeviceConfiglet[] deviceConfig;

				com.cisco.cp.frwk.common.salcmd.Command command = new com.cisco.cp.frwk.common.salcmd.Command();
				command.setManagedResource((ManagedResource) cpObject);
				command.setOperationType(objTracker.getOperationType());

				for (com.cisco.cp.engine.dao.DeviceWriter deviceWriter : writers) {

					// generateConfiguration is being used for u/d/a operations.
					try {
						deviceConfig = deviceWriter
								.generateConfiguration(command);
						if (null != deviceConfig)
							allDeviceConfigs.add(deviceConfig);
					} catch (Exception exp) {
						_cpLogger.error("-X deviceWriter.exp=" + exp);
						_cpLogger.mabort(ipAddress, statsStr);
						_cpLogger.abort("TransitionUtil.collectConfigsForSDMSync");
						// abort the timer on any exceptions
						CPEnginePerformance.getInstance().abortWriter(device, datamodelName);
						throw exp;
					}
				} // end of the for deviceWriter loop

			} // end of writer != null
		} // end of the for objTracker loop
		_cpLogger.stop("TransitionUtil.collectConfigsForSDMSync");
		return allDeviceConfigs;
	}

}
