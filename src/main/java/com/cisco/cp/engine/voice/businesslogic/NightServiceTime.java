/*
 * Checks that a night service's stop time, given as an hour:minute string, does not come before
 * its start time on the same day. When it does, the check throws a localized
 * BusinessLogicException. runBusinessLogic reads the NightService from the template command, and
 * the comparison is in validateNightServiceTime.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.voice.datamodel.NightService;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

public class NightServiceTime extends BusinessLogicTask {
	
	private AbstractCommand nightServiceCmd;
	
 	public NightServiceTime(AbstractCommand templateCommand) throws BusinessLogicException{
		this.nightServiceCmd = templateCommand;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
		NightService nightService = (NightService)nightServiceCmd.getManagedResource();
		
	}
	
	private void validateNightServiceTime(NightService nightService) throws CPException{		
		String startTime = nightService.getStartTime();		
		String stopTime = nightService.getStopTime();		
		// Times are compared only when both are set and the service's night service phones are
		// null. Otherwise, nothing is checked.
		if(startTime != null && stopTime != null && nightService.getNightServicePhones() == null){
			// Each time is split on ':' and its first two parts are parsed as hour and minute, so
			// "08:30" gives 8 and 30.
			String[] start = startTime.split(":");
			String[] stop = stopTime.split(":");
			String startHour = start[0];
			String stopHour = stop[0];
			String startMin = start[1];
			String stopMin = stop[1];
			int startHr = Integer.parseInt(startHour);
			int stopHr = Integer.parseInt(stopHour);
			int startMn = Integer.parseInt(startMin);
			int stopMn = Integer.parseInt(stopMin);
			
			// The hours decide first. A start of 22:00 with a stop of 06:00 fails, because 22 > 6.
			if(startHr > stopHr){
				logger.error("Night service stop time should be greater than start time ");
				// The localized message gets the service's OID as its argument.
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
						"nightservicestoptimegreaterthanstarttime", new Object[]{nightService.getOID()});
				throw createBusinessLogicException(errorMessage, nightServiceCmd, null);
			}else if(startHr == stopHr){
				// With equal hours the minutes decide. 08:30 to 08:15 fails, while equal times
				// such as 08:30 to 08:30 pass.
				if(stopMn < startMn){
					logger.error("Night service stop time should be greater than start time ");
					String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
							"nightservicestoptimegreaterthanstarttime", new Object[]{nightService.getOID()});
					throw createBusinessLogicException(errorMessage, nightServiceCmd, null);
				}
				
			}
		}
	}
	
}
