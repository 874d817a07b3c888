/*
 * Keeps a device's IP SLA entry numbers in step with its tag generator as IP SLA objects are
 * created and deleted. runBusinessLogic reads the operation type from the command: CREATE binds
 * the entry number, DELETE releases it, and any other type does nothing. Both paths get the
 * per-device IPSlaTagGenerator through getInstance, so successive commands for one device see the
 * same allocations.
 */
package com.cisco.cp.engine.routing.core.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.routing.core.ipsla.datamodel.IPSla;
import com.cisco.cp.engine.routing.core.ipsla.taggen.IPSlaTagGenerator;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class IPSlaTagGenRule extends BusinessLogicTask {
	
	/**
	 * Assigned only by the single-command constructor and read on every path of runBusinessLogic.
	 */
	private AbstractCommand ipslaCommand;
	private static final CPLogger cpLogger = new CPLogger(
			"com.cisco.cp.engine.routing.core.businesslogic.IPSlaTagGenRule");
	
	public IPSlaTagGenRule() throws BusinessLogicException {
		super();
	}
	
	public IPSlaTagGenRule(CPLogger logger) throws BusinessLogicException {
		super(logger);
	}
	
	public IPSlaTagGenRule(CPLogger cpLogger, List<AbstractCommand> cmdList,
			CPRuleEngine cpRuleEngine) {
		super(cpLogger, cmdList, cpRuleEngine);
	}

	public IPSlaTagGenRule(AbstractCommand phoneCommand) throws BusinessLogicException {
		ipslaCommand = phoneCommand;
	}

	/* (non-Javadoc)
	 * @see com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask#runBusinessLogic()
	 */
	protected void runBusinessLogic() throws CPException {
		
		if (ipslaCommand.getOperationType() == Command.OPERATION_TYPE.CREATE) {
			assignIPSlaTag();
		} else if (ipslaCommand.getOperationType() == Command.OPERATION_TYPE.DELETE) {
			releaseIPSlaTag();
		}
	} 

	private void assignIPSlaTag() throws CPException {	

		IPSla ipsla = (IPSla) ipslaCommand.getManagedResource();
		IPSlaTagGenerator tagGen = IPSlaTagGenerator.getInstance(ipsla
				.getDevice());

		// Only positive entry numbers are bound; zero and negative numbers skip binding and raise
		// no error.
		if (ipsla.getIpslaEntryNo() > 0) {
			// A number already allocated on this device stops the create with a CPException before
			// bind, so the same number is not bound a second time here.
			if (tagGen.isNumberAllocated(ipsla.getIpslaEntryNo())) {	
                String errorMessage = ExceptionHandlerUtil.getL10NMessage(
                        "BusinessLogic_ErrorMessages",
                        "businessruleipslataginuse",
                        new Object[] { ipsla.getIpslaEntryNo()});
                throw new CPException(errorMessage);
			}
			cpLogger.debug("Binding ip sla tag "
					+ ipsla.getIpslaEntryNo()
					+ " for device "
					+ ipsla.getDevice().getAttribute(
							"_cpcd._ATTR_HOST_IP_ADDRESS"));
			tagGen.bind(ipsla.getIpslaEntryNo());
		}
	}

	private void releaseIPSlaTag() throws CPException {

		IPSla ipsla = (IPSla) ipslaCommand.getManagedResource();		
		IPSlaTagGenerator tagGen = IPSlaTagGenerator.getInstance(ipsla
				.getDevice());
		
		// Unlike the create path, only -1 is skipped here; 0 and other negative numbers still
		// reach the allocation check.
		if(ipsla.getIpslaEntryNo() != -1){
			if (tagGen.isNumberAllocated(ipsla.getIpslaEntryNo())) {
				cpLogger.debug("Releasing ip sla tag "
								+ ipsla.getIpslaEntryNo()
								+ " for device "
								+ ipsla.getDevice().getAttribute(
										"_cpcd._ATTR_HOST_IP_ADDRESS"));
				// Example: deleting entry 12 while 12 is allocated frees 12 for later creates on
				// the same device.
				tagGen.releaseTag(ipsla.getIpslaEntryNo());
			}else{
				String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages",
                           "businessruleipslatagnotinuse",
                           new Object[] { ipsla.getIpslaEntryNo()});
			   cpLogger.info(errorMessage);
			}
		}
	}
}
