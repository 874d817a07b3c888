/*
 * Blocks deletion of a hunt group whose pilot number appears, ignoring case, in a hunt option of
 * any non-deleted BACD queue service on the same device. runBusinessLogic loads all queue services
 * through findBacdQueueService and throws a localized BusinessLogicException at the first matching
 * hunt option. Nothing is checked in READING mode or when the pilot number is null.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.BACDHuntOption;
import com.cisco.cp.engine.voice.datamodel.BACDQueueService;
import com.cisco.cp.engine.voice.datamodel.HuntGroup;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.ne.CPNetworkEntity;

import java.util.List;
import java.util.Set;

public class BACDHuntGroupDeletionRule extends BusinessLogicTask {

	private AbstractCommand command = null;

	/**
	 * Constructor
	 * 
	 * @param cmd
	 *            command
	 * @throws BusinessLogicException
	 */
	public BACDHuntGroupDeletionRule(AbstractCommand cmd)
			throws BusinessLogicException {
		this.command = cmd;
	}

	/**
	 * Rejects the deletion of a hunt group whose pilot number is still used in
	 * a BACD queue service.
	 * 
	 * @throws CPException
	 */
	@Override
	protected void runBusinessLogic() throws CPException {

		HuntGroup huntGroup = (HuntGroup) command.getManagedResource();
		if (!CPSettings.getInstance().getCPMode(huntGroup.getDevice()).equals(
				CPSettings.CPMODE.READING)) {
			String pilotNumber = huntGroup.getPilotNumber();
			// A null pilot number cannot match any hunt option, so the deletion proceeds.
			if (pilotNumber == null) {
				return;
			}

			List<BACDQueueService> aaList = findBacdQueueService(huntGroup
					.getDevice());
			if (aaList == null || aaList.isEmpty()) {
				return;
			}

			// Every queue and every option are scanned, unlike the Auto Attendant deletion rule,
			// which uses only the device's first queue.
			for (BACDQueueService queue : aaList) {
				Set<BACDHuntOption> menuOptions = queue.getHuntOptions();
				if (menuOptions != null && !menuOptions.isEmpty()) {
					for (BACDHuntOption huntOption : menuOptions) {
						if (pilotNumber.equalsIgnoreCase(huntOption
								.getPilotNumber())) {

							// raise error
							logger
									.error("Hunt Group with pilot number "
											+ pilotNumber
											+ " can not be deleted, it  still "
											+ "in use in BACD queue service - "
											+ queue.getQueueServiceName());
							// The user message names the Auto Attendant service stored on the
							// matching hunt option, while the log line above names the queue.
							String errorMessage = ExceptionHandlerUtil
									.getL10NMessage(
											"BusinessLogic_ErrorMessages",
											"businessrulebacderrorhuntgroupinuseinaa",
											new Object[] {
													huntGroup.getPilotNumber(),
													huntOption
															.getAaServiceName() });
							throw createBusinessLogicException(errorMessage,
									command, null);
						}
					}
				}
			}
		}
	}

	/**
	 * This method returns all BACD queue services of the device from database.
	 * 
	 * @return list of queue services.
	 * @throws BusinessLogicException
	 */
	private List<BACDQueueService> findBacdQueueService(CPNetworkEntity device)
			throws BusinessLogicException {
		List<BACDQueueService> queueList;
		try {
			queueList = ServiceAccessInterface
					.getInstance().Query(
							"from " + BACDQueueService.class.getName()
									+ " where " + "isDeleted=false "
									+ "and device=" + device.getOID());

		} catch (Exception ex) {
			// Query failures are logged without the stack trace, and the exception itself is
			// passed as the message argument.
			logger.error("error while fetching BACD Queue services");
			String errorMessage = ExceptionHandlerUtil.getL10NMessage(
					"BusinessLogic_ErrorMessages",
					"businessrulebacderrorwhilefetchingqueue",
					new Object[] { ex });
			throw createBusinessLogicException(errorMessage, command, null);
		}

		return queueList;
	}
}
