/*
 * Reads the unified communications state of one device into managed resources and returns a CREATE
 * command for each one. getManagedResources builds a UnifiedCommunicationsFeatures object from the
 * device configuration through UCFeaturesReaderUtil. populateMRList then adds the MGCP gateway,
 * SRST and VoIP gateway found in the parsed config values, and createCommands wraps each resource
 * in a Command bound to the device. The device and configuration of the latest call are kept in
 * instance fields, so calls that overlap on one instance overwrite each other's values.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.engine.dao.DeviceReader;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.datamodel.ManagedResource;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.util.DeviceConfig;
import com.cisco.cp.engine.voice.dao.util.UCFeaturesReaderUtil;
import com.cisco.cp.engine.voice.datamodel.MGCPGateway;
import com.cisco.cp.engine.voice.datamodel.SRST;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.engine.voice.datamodel.VoIPGateway;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPPLogger;
import com.cisco.nm.xms.cliparser.ConfigValues;

import java.util.ArrayList;
import java.util.List;

public class UnifiedCommunicationsFeaturesReader implements DeviceReader {

	private static final CPPLogger cpLogger = new CPPLogger(
			"com.cisco.cp.engine.voice.dao.UnifiedCommunicationsFeaturesReader");

	private static final String featureName = OrderingInfoUtil.getFeatureName(UnifiedCommunicationsFeaturesReader.class
			.getName());

	/**
	 * Overwritten on every call with a non-null configuration, so it holds the device of the
	 * latest call.
	 */
	private CPNetworkEntity cpne = null;

	/**
	 * Holds the configuration passed to the latest call with a non-null configuration.
	 */
	private DeviceConfig deviceconfig = null;

	private static final Command[] EMPTY_COMMAND = new Command[0];

	/**
	 * Returns one command per resource in the order MGCP gateway, SRST, VoIP gateway, then the
	 * features object; for example, a device with MGCP support, no SRST feature and a VoIP gateway
	 * yields three commands.
	 */
	public Command[] getManagedResources(DeviceConfig deviceConfig) throws DataAccessException {

		cpLogger.debug(".->UnifiedCommunicationsFeaturesReader.getManagedResources");

		Command[] cmdArray = null;

		if (null == deviceConfig) {
			// A null configuration yields the shared empty array rather than null, so callers can
			// iterate over the result without a check.
			return EMPTY_COMMAND;
		}

		List<ManagedResource> mrList = new ArrayList<ManagedResource>();

		deviceconfig = deviceConfig;

		cpne = deviceConfig.getDevice();

		UnifiedCommunicationsFeatures ucFeatures = new UnifiedCommunicationsFeatures();

		ucFeatures.setDevice(cpne);

		// The util's return value is the instance that is kept, so whatever it populated or
		// replaced is what becomes a command.
		ucFeatures = UCFeaturesReaderUtil.getInstance().setUnifiedCommunicationsFeatures(ucFeatures,
				deviceConfig);

		/*
		 * get the mgcp gateway, srst and voip gateway into a list.
		 */

		populateMRList(ucFeatures, mrList, deviceConfig.getConfigValues());

		// Added after the gateways, so the features object is always the last command.
		mrList.add(ucFeatures);

		cmdArray = createCommands(mrList, deviceConfig.getDevice(), Command.OPERATION_TYPE.CREATE);

		cpLogger.debug(".<-UnifiedCommunicationsFeaturesReader.getManagedResources");

		return cmdArray;

	}

	/**
	 * Populates the list with MGCP gateway, SRST and VoIP gateway instances.
	 *
	 * @param ucFeatures
	 *            UCFeature object to read the Features from
	 * @param lst
	 *            list containing MRs on the device
	 * @param confValues
	 *            ConfigValues instance to get values from
	 * @throws DataAccessException
	 *             throws DataAccessException if an error occurs while setting
	 *             the managed resources in the list
	 */
	private void populateMRList(UnifiedCommunicationsFeatures ucFeatures, List lst, ConfigValues confValues)
			throws DataAccessException {

		cpLogger.debug(".->UnifiedCommunicationsFeaturesReader.populateMRList");

		List featuresList = ucFeatures.getConfiguredFeatures();

		CPNetworkEntity cpne = ucFeatures.getDevice();
		MGCPGateway mgcpGw = null;
		VoIPGateway voipGw = null;
		SRST srst = null;

		// The MGCP gateway is read only when the features report MGCP support; otherwise it stays
		// null, and SRST is read with a null gateway.
		if (ucFeatures.isIsMgcpSupported()) {
			mgcpGw = MGCPReaderUtil.getMGCP(confValues, cpne);
		}

		voipGw = VoIPGatewayReaderUtil.getVoIPGateway(confValues, cpne);

		if (null != featuresList) {
			// Each element must be an Integer or the cast throws ClassCastException; the loop
			// stops at the first 3, so at most one SRST is read.
			for (int index = 0; index < featuresList.size(); index++) {
				// feature id 3 denotes SRST
				if (((Integer) featuresList.get(index)).intValue() == 3) {
					srst = SRSTReaderUtil.getSRST(confValues, cpne, mgcpGw);
					break;
				}
			}
		}

		// Null results are skipped, so the list holds only the resources actually found, in MGCP,
		// SRST, VoIP order.
		if (null != mgcpGw) {
			lst.add(mgcpGw);
		}

		if (null != srst) {
			lst.add(srst);
		}

		if (null != voipGw) {
			lst.add(voipGw);
		}

		cpLogger.debug(".<-UnifiedCommunicationsFeaturesReader.populateMRList");
	}

	private Command[] createCommands(List<ManagedResource> mrList, CPNetworkEntity dev, Command.OPERATION_TYPE type) {

		cpLogger.debug(".->UnifiedCommunicationsFeaturesReader.createCommands");

		// A null list returns null; an empty list gives an empty array.
		if (mrList != null && mrList.size() >= 0) {

			ManagedResource tempController = null;
			Command[] cmdArray = new Command[mrList.size()];

			for (int i = 0; i < mrList.size(); i++) {

				tempController = null;
				cmdArray[i] = new Command();
				tempController = mrList.get(i);
				// Each resource is rebound to the given device before it is wrapped, which
				// replaces any device set by the reader utilities.
				tempController.setDevice(dev);
				cmdArray[i].setManagedResource(tempController);
				cmdArray[i].setOperationType(type);

			}
			cpLogger.debug(".<-UnifiedCommunicationsFeaturesReader.createCommands");
			return cmdArray;

		}
		return null;
	}
}
