/*
 * Generates device configlets for a module resource described by CUEModule. A delete yields an
 * empty array. Otherwise the model's changeset decides the path: a timezone change builds one
 * interactive configlet that sets `clock timezone` and then runs `write memory`, and any other
 * change is sent to the parent ServiceEngineModuleWriter. When both kinds occur, the two arrays
 * are joined with the timezone configlet first.
 */
package com.cisco.cp.engine.voice.dao;

import com.cisco.cp.common.transport.InteractiveCommandValues;
import com.cisco.cp.engine.common.dao.ServiceEngineModuleWriter;
import com.cisco.cp.engine.common.dao.ServiceEngineUtil;
import com.cisco.cp.engine.common.datamodel.CUEModule;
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
import com.cisco.cp.logger.CPLogger;

public class CUEInitializationWriter
		extends ServiceEngineModuleWriter
		implements CUEInitializationKey {


	/**
	 * Constructor for CUEInitializationWriter.
	 */
	public CUEInitializationWriter() {
		super();
	}

	public static final CPLogger logger = new CPLogger(CUEInitializationWriter.class.getName());

	private static final String 			FEATURE_NAME										=
	OrderingInfoUtil.getFeatureName(CUEInitializationWriter.class.getName());

	/**
	 * One shared zero-length array is returned for deletes and whenever no timezone configlet is
	 * built, so callers get an empty array rather than null.
	 */
	private static final DeviceConfiglet[]	EMPTY_CONF											= new DeviceConfiglet[0];

	@Override
	public DeviceConfiglet[] generateConfiguration(Command command)
	throws DataAccessException {
		// Deletes return before the resource is cast or its changeset is read.
		if( command.getOperationType() == Command.OPERATION_TYPE.DELETE ) {
			return EMPTY_CONF;
		}
		CUEModule model =(CUEModule)command.getManagedResource();

		model.getServiceEngine();
		ServiceEngineUtil.logServiceEngineModuleDataModel(model, "Logging the data model which is received from user");

		Changeset [] changes=null;
		try {
			changes = ChangesetUtil.getChangeset(model);
		} catch (ChangesetProcessException ce) {
			// A changeset failure becomes a CommandGenerationException whose localized text
			// carries the feature name, the word "updation" and the cause message.
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"DataAccess_ErrorMessages",
					"clicomgenfaileddueto",
					new Object[]{FEATURE_NAME, "updation", ce.getMessage()});
			throw new CommandGenerationException(errorMessage,ce);
		}

		Changeset [] varChanges=changes;
		// Every change is looked at: a timezone change builds its own configlet, any other
		// change is handed to the parent writer
		DeviceConfiglet[] timezoneConfig = EMPTY_CONF;
		boolean otherChanges = false;
		for (Changeset change : varChanges) {
			// The attribute id is compared with the position of TIMEZONE in CUEModule.ATTRIBUTE.
			// Several timezone entries each rebuild the configlet, so only the last one is kept,
			// and it always reads the model's current timezone.
			if(CUEModule.ATTRIBUTE.TIMEZONE.ordinal() == change.getAttrId()) {
				DeviceConfiglet[] deviceConfig = new DeviceConfiglet[1];
				InteractiveDeviceConfiglet deviceConfiglet = CUEUtil.getDeviceConfiglet(model.getDevice()) ;
				InteractiveCommandValues timezoneCommand = CUEUtil.generateCUEConfigCommands("clock timezone " + model.getTimeZone());
				// The `write memory` step gets the same command object that is then set on the
				// single configlet.
				CUEUtil.generateCUEExecCommands("write memory", timezoneCommand);
				deviceConfiglet.setInteractiveCommand(timezoneCommand);
				deviceConfig[0] = deviceConfiglet;
				timezoneConfig = deviceConfig;
			} else {
				otherChanges = true;
			}
		}
		// Without other changes this is the timezone configlet, or empty when there are no changes.
		if (!otherChanges) {
			return timezoneConfig;
		}
		// The parent runs only when a non-timezone attribute changed. A null or empty parent
		// result falls back to the timezone array, which may itself be empty.
		DeviceConfiglet[] otherConfig = super.generateConfiguration(command);
		if (otherConfig == null || otherConfig.length == 0) {
			return timezoneConfig;
		}
		if (timezoneConfig.length == 0) {
			return otherConfig;
		}
		// The timezone goes first, so a save or reload from the parent writer comes after it.
		DeviceConfiglet[] allConfig = new DeviceConfiglet[timezoneConfig.length + otherConfig.length];
		System.arraycopy(timezoneConfig, 0, allConfig, 0, timezoneConfig.length);
		System.arraycopy(otherConfig, 0, allConfig, timezoneConfig.length, otherConfig.length);
		return allConfig;
	}

	/**
	 * Reports CUEModule as the data model class this writer serves.
	 */
	public Class getSupportedDatamodel() {
		return CUEModule.class;
	}

}
