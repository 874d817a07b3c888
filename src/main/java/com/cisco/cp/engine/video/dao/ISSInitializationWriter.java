/*
 * Turns an ISSModule change request into device configlets. generateConfiguration logs the
 * incoming model, looks up the cached module by slot, and reads the model's changesets. If any
 * changeset carries the time zone attribute, it returns a single interactive configlet with the
 * clock timezone and write memory commands. Otherwise it delegates to ServiceEngineModuleWriter.
 * getSupportedDatamodel ties this writer to ISSModule.
 */
package com.cisco.cp.engine.video.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.dao.ServiceEngineModuleWriter;
import com.cisco.cp.engine.common.datamodel.ISSModule;
import com.cisco.cp.engine.common.datamodel.ServiceEngine;
import com.cisco.cp.engine.dao.DeviceConfiglet;
import com.cisco.cp.engine.dao.InteractiveDeviceConfiglet;
import com.cisco.cp.engine.dao.OrderingInfoUtil;
import com.cisco.cp.engine.exception.ChangesetProcessException;
import com.cisco.cp.engine.exception.CommandGenerationException;
import com.cisco.cp.engine.exception.DataAccessException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.frwk.common.dmchangeset.Changeset;
import com.cisco.cp.frwk.common.dmchangeset.ChangesetUtil;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.frwk.ne.CPCommonModule;
import com.cisco.cp.logger.CPLogger;

public class ISSInitializationWriter extends ServiceEngineModuleWriter
		implements ISSInitializationKey {

	public static final CPLogger logger = new CPLogger(
			"com.cisco.cp.engine.voice.dao.ISSInitializationWriter");
	
	/**
	 * The feature name is placed in the localized error message when changeset reading fails.
	 */
	private static final String FEATURE_NAME = OrderingInfoUtil.getFeatureName(ISSInitializationWriter.class.getName());
	

	/**
	 * This method takes command as input and generates the changesets from
	 * the managed resource. A time zone change is pushed as an interactive
	 * clock timezone command followed by write memory; otherwise the parent
	 * writer generates the device configlets.
	 * 
	 * @param command
	 * @return
	 * @throws DataAccessException
	 */
	public DeviceConfiglet[] generateConfiguration(Command command)
			throws DataAccessException {
		ISSModule issModel = (ISSModule) command.getManagedResource();
		ServiceEngine seEngine = issModel.getServiceEngine();
		ISSInitializationUtil
				.logISSModel(issModel,
						"Logging the data model which is received from user");
		Changeset[] changests = null;
		// The lookup tries the cached ISS modules first, then SM modules whose status mentions
		// Integrated Storage System, and can return null.
		CPCommonModule cpModule = ISSInitializationUtil
				.getCPCommonModuleByLocation(issModel.getDevice(), seEngine.getSlotNumber());
		try {
			changests = ChangesetUtil.getChangeset(issModel);
		} catch (ChangesetProcessException e) {
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfaileddueto",
					new Object[] { FEATURE_NAME, "updation",
							e.getMessage() });
			// The cause is kept so that the changeset failure is reported inside the command
			// generation error.
			throw new CommandGenerationException(errorMessage, e);
		}
		boolean isTimeZoneChange = false;
		// Every changeset is scanned, and a single time zone entry is enough to select the
		// interactive path.
		for (int iCount = 0; iCount < changests.length; iCount++) {
			// Changesets identify attributes by enum ordinal, so reordering ISSModule.ATTRIBUTE
			// would change this match.
			if (ISSModule.ATTRIBUTE.TIMEZONE.ordinal() == changests[iCount].getAttrId()) {
				isTimeZoneChange = true;
			}
		}
		
		// On this branch only the time zone configlet is returned, and the parent writer is not
		// called.
		if (isTimeZoneChange) {
			DeviceConfiglet deviceConfig[] = new DeviceConfiglet[1];
			InteractiveDeviceConfiglet deviceConfiglet = new InteractiveDeviceConfiglet(
					issModel.getDevice(), cpModule);
			InteractiveCommandValues timezoneCommand = ISSUtil
					.generateISSConfigCommands(TIMEZONE_CONFIG + issModel.getTimeZone());
			ISSUtil.generateISSExecCommands(WRITE_MEMORY, timezoneCommand, false);
			deviceConfiglet.setInteractiveCommand(timezoneCommand);
			deviceConfig[0] = deviceConfiglet;
			return deviceConfig;
		} else {
			return super.generateConfiguration(command);
		}
	}

	public Class getSupportedDatamodel() {
		return ISSModule.class;
	}
}
