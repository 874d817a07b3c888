/*
 * Validates a create command for a BACD Auto Attendant service by querying the database for a
 * non-deleted service on the same device with the same name, ignoring case, and throwing a
 * localized BusinessLogicException if one exists. runBusinessLogic skips the check while the
 * device is in READING mode and calls findBacdAAServices only for CREATE operations, so any other
 * operation type passes without a query.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.sal.ServiceAccessInterface;
import com.cisco.cp.engine.util.CPSettings;
import com.cisco.cp.engine.voice.datamodel.BACDAutoAttendantService;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;

import java.util.List;

public class BACDAutoAttendantServiceCreateOrUpdateRule extends
		BusinessLogicTask {

	/**
	 * Command whose managed resource is the Auto Attendant service being validated; it is set only
	 * by the constructor and is reused when building the thrown exception.
	 */
	private AbstractCommand command = null;

	/**
	 * @param cmd
	 *            command
	 */
	public BACDAutoAttendantServiceCreateOrUpdateRule(AbstractCommand cmd)
			throws BusinessLogicException {
		this.command = cmd;
	}

	/**
	 * Rejects the creation of an Auto Attendant service whose name is already
	 * used on the device.
	 * 
	 * @throws CPException
	 */
	@Override
	protected void runBusinessLogic() throws CPException {
		BACDAutoAttendantService aa = (BACDAutoAttendantService) this.command
				.getManagedResource();

		if (!CPSettings.getInstance().getCPMode(aa.getDevice()).equals(
				CPSettings.CPMODE.READING)) {
			if (command.getOperationType() == Command.OPERATION_TYPE.CREATE) {
				List<BACDAutoAttendantService> bacdList = findBacdAAServices(aa);
				if (bacdList != null && !bacdList.isEmpty()) {
					// Only the first match is reported, and because the query lowers both sides
					// the message shows the stored spelling; for example, creating "sales" next to
					// an existing "Sales" reports "Sales".
					BACDAutoAttendantService bacd = bacdList.get(0);
					String errorMessage = ExceptionHandlerUtil.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessrulebacdduplicateservicename",
							new Object[] { bacd.getAaServiceName() });
					logger.error("BACD service name is duplicated.");
					throw createBusinessLogicException(errorMessage, command,
							null);
				}
			}
		}
	}

	/**
	 * This method returns the Auto Attendant services of the device whose name
	 * matches the given service's name, ignoring case.
	 * 
	 * @return list of Auto Attendant services, or null if the service has no
	 *         name.
	 * @throws CPException
	 */
	private List<BACDAutoAttendantService> findBacdAAServices(
			BACDAutoAttendantService bacd) throws CPException {

		List<BACDAutoAttendantService> bacdAAList = null;
		String serviceName = bacd.getAaServiceName();
		// A null name cannot be compared, so null is returned and the caller's null check lets the
		// create through.
		if (serviceName == null) {
			return bacdAAList;
		}

		try {
			// The HQL compares lower(aaServiceName) with the lower-cased name, and each single
			// quote is doubled so that a name such as O'Hara stays inside the quoted literal as
			// 'o''hara'.
			bacdAAList = ServiceAccessInterface
					.getInstance().Query(
							"from " + BACDAutoAttendantService.class.getName()
									+ " where " + "isDeleted=false "
									+ "and device=" + bacd.getDevice().getOID()
									+ " and lower(aaServiceName)='"
									+ serviceName.toLowerCase().replace("'", "''") + "'");

		} catch (Exception ex) {
			logger.error("error while fetching BACD Auto Attendant services",
					ex);
			String errorMessage = ExceptionHandlerUtil
					.getL10NMessage(
							"BusinessLogic_ErrorMessages",
							"businessrulebacderrorwhilefetchingaa", null);
			throw createBusinessLogicException(errorMessage, command, null);
		}

		return bacdAAList;
	}

}
