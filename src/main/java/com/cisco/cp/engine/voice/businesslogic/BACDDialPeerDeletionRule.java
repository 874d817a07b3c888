/*
 * Blocks deletion of a dial peer whose service names a non-deleted Auto Attendant service on the
 * same device. It queries for such services and throws a localized BusinessLogicException citing
 * the dial peer tag and the service name. Dial peers without a service, devices in READING mode,
 * and devices with a pending UnifiedCommunicationsFeatures command skip the check.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.BACDAutoAttendantService;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.datamodel.UnifiedCommunicationsFeatures;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class BACDDialPeerDeletionRule extends BusinessLogicTask {

	/**
	 * Set only by the constructor that takes a command; runBusinessLogic reads the dial peer from
	 * it, and the other two constructors leave it null.
	 */
	private AbstractCommand command = null;

	/**
	 * @param hgCmd
	 *            command
	 */
	public BACDDialPeerDeletionRule(AbstractCommand hgCmd)
			throws BusinessLogicException {
		this.command = hgCmd;
	}

	/**
	 * @param logger
	 *            logger
	 * @throws BusinessLogicException
	 */
	public BACDDialPeerDeletionRule(CPLogger logger)
			throws BusinessLogicException {
		super(logger);
	}

	/**
	 * @param cpLog
	 *            logger
	 * @param cmdList
	 *            commands
	 * @param cpRuleEngine
	 *            rule engine
	 */
	public BACDDialPeerDeletionRule(CPLogger cpLog,
			List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
		super(cpLog, cmdList, cpRuleEngine);
	}

	/**
	 * Rejects the deletion of a dial peer that is still assigned to an Auto
	 * Attendant service.
	 * 
	 * @throws CPException
	 */
	@Override
	protected void runBusinessLogic() throws CPException {
		DialPeer dialPeer = (DialPeer) this.command.getManagedResource();
		// With no service name on the dial peer there is nothing to look up, so no query is made.
		if (dialPeer.getService() == null) {
			return;
		}

		if (!CPSettings.getInstance().getCPMode(dialPeer.getDevice()).equals(
				CPSettings.CPMODE.READING)) {
			
			List<AbstractCommand> commands = getAllCommands(dialPeer.getDevice());
			if (null != commands && !commands.isEmpty()) {

				// Any pending UnifiedCommunicationsFeatures command on the device skips the check,
				// whichever features it changes; inside this loop, command is the local and not
				// the field.
				for (AbstractCommand command : commands) {
					if (command.getManagedResource().getClass()
							.equals(UnifiedCommunicationsFeatures.class)) {						
						logger.debug("Bypassing rule as this is triggered as part of router mode change");
						return;
					}
				}
			}
			
			List<BACDAutoAttendantService> aaList = findBacdAAServices(dialPeer);
			if (aaList != null && !aaList.isEmpty()) {

				// raise error
				BACDAutoAttendantService aa = aaList.get(0);
				// The message cites the dial peer tag as an int and the name of the first matching
				// service.
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"businessrulebacderrordialpeerinuseinaa", new Object[]{ 
							dialPeer.getTag().intValue(),
							aa.getAaServiceName()
						});
				logger.error("Selected dialpeer cannot delete as assigned to a BACD serivce.");
				throw createBusinessLogicException(errorMessage, this.command,
						null);
			}
		}
	}

	/**
	 * This method returns the Auto Attendant services of the device named by
	 * the dial peer's service.
	 * 
	 * @return list of Auto Attendant services.
	 * @throws CPException
	 */
	private List<BACDAutoAttendantService> findBacdAAServices(
			DialPeer dialPeer) throws CPException {

		List<BACDAutoAttendantService> bacdAAList = null;
		try {
			// Unlike the create rule, this comparison is exact and case-sensitive; String.valueOf
			// turns the service into text, and doubling single quotes keeps it inside the quoted
			// literal.
			bacdAAList = ServiceAccessInterface
					.getInstance().Query(
							"from " + BACDAutoAttendantService.class.getName()
									+ " where " + "isDeleted=false "
									+ "and device=" + dialPeer.getDevice().getOID()
									+ " and aaServiceName='"
									+ String.valueOf(dialPeer.getService()).replace("'", "''")+"'");			

		} catch (Exception ex) {
			logger.error("error while fetching BACD Auto Attendant services",
					ex);
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessrulebacderrorwhilefetchingaa", new Object[]{});
			throw createBusinessLogicException(errorMessage, command, null);
		}

		return bacdAAList;
	}
}
