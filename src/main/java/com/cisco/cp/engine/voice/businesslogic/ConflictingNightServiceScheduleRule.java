/*
 * Blocks a weekly night service schedule when the same device already has a night service row of
 * type 1. runBusinessLogic casts the command's resource to NightServiceWeeklySchedule and
 * validateSchedules queries for such rows, throwing a business logic exception with a localized
 * message on any match; READING mode skips the check.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.NightServiceWeeklySchedule;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class ConflictingNightServiceScheduleRule extends BusinessLogicTask {

	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.businesslogic.ConflictingNightServiceScheduleRulePLogger"); 
	/**
	 * Command supplied at construction; its managed resource must be a NightServiceWeeklySchedule
	 * or the cast in runBusinessLogic throws.
	 */
	private AbstractCommand nightServiceCmd;
	AbstractCommand cmd = null;
	AbstractCommand[] commands = null;

	public ConflictingNightServiceScheduleRule(
			AbstractCommand templateCommand) throws BusinessLogicException {
		this.nightServiceCmd = templateCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {

		NightServiceWeeklySchedule nightServiceWS =
			(NightServiceWeeklySchedule) nightServiceCmd.getManagedResource();
		validateSchedules(nightServiceWS);
	}

	/**
	 * Rejects the weekly schedule when a daily night service schedule is
	 * already present on the device.
	 */
	private void validateSchedules(NightServiceWeeklySchedule nightService) throws CPException{
		// In READING mode no query runs, so no conflict can be raised.
		if (CPSettings.getInstance().getCPMode(nightService.getDevice()).equals(CPSettings.CPMODE.READING)) {
			return;
		}

		ServiceAccessInterface serviceInterface = ServiceAccessInterface.getInstance();
		CPNetworkEntity dev = nightService.getDevice();
		
		// The match is limited to the schedule's own device through its OID.
		List rsList = serviceInterface.Query(" from NightService as ns where ns.nightServiceType = 1" + 
				" and device = "+dev.getOID());
		if (rsList.size() != 0) {
			// The message is written only when debug logging is enabled, even though it goes out
			// at error level.
			if(logger.isDebugEnabled()){
				logger.error("Conflicting schedules cannot be created: Cannot create weekly schedule as daily schedule is already present. Please remove daily schedule first.");
			}
			String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", 
					"conflictingnightserviceschedules", null);
			// The exception carries the localized text together with the night service command.
			throw createBusinessLogicException(errorMessage, nightServiceCmd, null);
		}
	}
}
