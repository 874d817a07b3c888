/*
 * Business logic task for VLAN creation commands that enforces no rule: runBusinessLogic returns
 * at once, so every command passes.
 */
package com.cisco.cp.engine.switching.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class VlanCreateBusinessLogicTask extends BusinessLogicTask {
	
	/**
	 * Command set by the single-command constructor and read only by throwBLException.
	 */
	private AbstractCommand vlanCmd = null;
	
	/**
	 * Constructor 
	 * @param vCmd
	 * @throws BusinessLogicException
	 */
	public VlanCreateBusinessLogicTask(AbstractCommand vCmd) throws BusinessLogicException {
		vlanCmd	= vCmd;
	}
	
	@SuppressWarnings("unused")
	public VlanCreateBusinessLogicTask(
			CPLogger logger) throws BusinessLogicException {
		super(logger);
	}
	
	
	public VlanCreateBusinessLogicTask(CPLogger cpLog,
			List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
		super(cpLog, cmdList, cpRuleEngine);
		
	}

	/**
	 * Actual implementation for VLAN
	 */
	@Override
	protected void runBusinessLogic() throws CPException {
		
		// no need for any business logic as of now.
	}
	
	

	/**
	 * Throws an exception
	 * @param exceptionKey
	 * @param values
	 * @throws BusinessLogicException
	 */
	private void throwBLException(String exceptionKey, Object[] values) throws BusinessLogicException {
		// Localized text from the BusinessLogic_ErrorMessages bundle is logged, then thrown as a
		// business logic exception tied to vlanCmd.
		String errorMessage = ExceptionHandlerUtil.getL10NMessage("BusinessLogic_ErrorMessages", exceptionKey, values);
		logger.error(errorMessage);
		throw createBusinessLogicException(errorMessage, vlanCmd, null);

	}

}
