/*
 * Rejects a conference command whose maximum session count is zero, unless the command's device is
 * in READING mode. The count is read from the managed resource when it is an AdHocConference or a
 * MeetMeConference; any other resource type leaves the count at 0, so outside READING mode it
 * fails the same way. A failure is raised through createBusinessLogicException with the command
 * attached.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.AdHocConference;
import com.cisco.cp.engine.voice.datamodel.MeetMeConference;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;

/**
 * Checks that the MAX value of the session is "Non-Zero", reporting the errcode
 * "businessrulemaxsessioninvalidnumber" otherwise.
 *
 */
public class DSPFarmProfileSessionCheck extends BusinessLogicTask {

	/**
	 * Set only by the constructor; runBusinessLogic dereferences it with no null check, so the
	 * command must be passed in.
	 */
	private AbstractCommand adhocConfCmd = null;

	/**
	 * DSPFarmProfileSessionCheck constructor requires adhocConfigure command
	 * (MC_ADHOCCONFERENCE/MC_MEETMECONFERENCE) as input
	 * 
	 * @param cmd
	 * @throws BusinessLogicException
	 */
	public DSPFarmProfileSessionCheck(AbstractCommand cmd)
			throws BusinessLogicException {
		this.adhocConfCmd = cmd;
	}

	@Override
	protected void runBusinessLogic() throws CPException {
				logger.debug("DSPFarmProfileCodecTypeCheck:runBusinessLogic: for managed resource "
						+ adhocConfCmd.getManagedResource().getClass().getCanonicalName());

				 // Stays 0 when the resource is neither conference type, and that 0 is then
				 // rejected below outside READING mode.
				 int maxSessions = 0;

				//get MaxSession
				if(adhocConfCmd.getManagedResource() instanceof AdHocConference) {

					maxSessions = ((AdHocConference)adhocConfCmd.getManagedResource()).getMaximumSessions();

				} 
				else if (adhocConfCmd.getManagedResource() instanceof MeetMeConference) {

					maxSessions = ((MeetMeConference)adhocConfCmd.getManagedResource()).getMaximumSessions();
				} 

				//check the maxSession
				if(!(CPSettings.getInstance().getCPMode(adhocConfCmd.getManagedResource().getDevice()).equals(CPSettings.CPMODE.READING))){

					// Only exactly zero is rejected; the message key is filled with a single null
					// argument.
					if((maxSessions==0) ){
						String errorMessage = ExceptionHandlerUtil
								.getL10NMessage("BusinessLogic_ErrorMessages",
										"businessrulemaxsessioninvalidnumber", new Object[] { null });
						throw createBusinessLogicException(
								errorMessage, adhocConfCmd, null);

					}
				}

					}

		}
