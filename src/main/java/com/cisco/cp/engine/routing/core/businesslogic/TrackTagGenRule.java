/*
 * Keeps a device's track object numbers in step with its tag generator as track objects are
 * created and deleted. runBusinessLogic dispatches on the command's operation type: CREATE binds
 * the track object number, DELETE releases it, and any other type does nothing. Both paths get the
 * per-device TrackTagGenerator through getInstance, so successive commands for one device see the
 * same allocations.
 */
package com.cisco.cp.engine.routing.core.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.TrackObject;
import com.cisco.cp.engine.routing.core.ipsla.taggen.TrackTagGenerator;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class TrackTagGenRule extends BusinessLogicTask {

	/**
	 * Assigned only by the single-command constructor, which every path of runBusinessLogic needs.
	 */
	private AbstractCommand trackObjCommand;
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.routing.core.businesslogic.TrackTagGenRule");

	public TrackTagGenRule() throws BusinessLogicException {
		super();
	}

	public TrackTagGenRule(CPLogger logger) throws BusinessLogicException {
		super(logger);
	}

	public TrackTagGenRule(CPLogger cpLogger, List<AbstractCommand> cmdList,
			CPRuleEngine cpRuleEngine) {
		super(cpLogger, cmdList, cpRuleEngine);
	}

	public TrackTagGenRule(AbstractCommand trackCommand) throws BusinessLogicException {
		trackObjCommand = trackCommand;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
	 */
	protected void runBusinessLogic() throws CPException {

		if (trackObjCommand.getOperationType() == Command.OPERATION_TYPE.CREATE) {
			assignTrackObjectTag();
		} else if (trackObjCommand.getOperationType() == Command.OPERATION_TYPE.DELETE) {
			releaseTrackObjectTag();
		}
	}

	private void assignTrackObjectTag() throws CPException {

		TrackObject trkobj = (TrackObject) trackObjCommand
				.getManagedResource();
		TrackTagGenerator tagGen = TrackTagGenerator.getInstance(trkobj
				.getDevice());

		// Numbers of zero or below are left unbound and raise no error.
		if (trkobj.getTrackObjectNo() > 0) {
			// An already allocated number stops the create with a CPException before bind, so the
			// same number is not bound a second time here.
			if (tagGen.isNumberAllocated(trkobj.getTrackObjectNo())) {
				String errorMessage = ExceptionHandlerUtil
						.getL10NMessage(
								"BusinessLogic_ErrorMessages",
								"businessruletrackobjecttaginuse",
								new Object[] { trkobj.getTrackObjectNo() });
				throw new CPException(errorMessage);
			}
			cpLogger.debug("Binding track object tag "
					+ trkobj.getTrackObjectNo()
					+ " for device "
					+ trkobj.getDevice()
							.getAttribute(
									"_cpcd._ATTR_HOST_IP_ADDRESS"));
			// Binding after the check marks the number as used for later commands on the same
			// device.
			tagGen.bind(trkobj.getTrackObjectNo());
		}
	}

	private void releaseTrackObjectTag() throws CPException {

		TrackObject trkobj = (TrackObject) trackObjCommand
				.getManagedResource();
		TrackTagGenerator tagGen = TrackTagGenerator.getInstance(trkobj
				.getDevice());

		// Only -1 skips the release; 0 and other negative numbers are still checked against the
		// generator. Example: deleting track object 7 releases 7 when it is allocated.
		if (trkobj.getTrackObjectNo() != -1) {
			if (tagGen.isNumberAllocated(trkobj.getTrackObjectNo())) {
				cpLogger.debug("Releasing track object tag "
						+ trkobj.getTrackObjectNo()
						+ " for device "
						+ trkobj.getDevice()
								.getAttribute(
										"_cpcd._ATTR_HOST_IP_ADDRESS"));
				tagGen.releaseTag(trkobj.getTrackObjectNo());
			} else {
				String errorMessage = ExceptionHandlerUtil
						.getL10NMessage(
								"BusinessLogic_ErrorMessages",
								"businessruletrackobjecttagnotinuse",
								new Object[] { trkobj.getTrackObjectNo() });
				cpLogger.info(errorMessage);
			}
		}
	}
}
