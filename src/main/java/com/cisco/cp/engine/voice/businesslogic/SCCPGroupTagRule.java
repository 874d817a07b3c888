/*
 * Gives an SCCP call manager server group its tag from the device's tag generator. A tag other
 * than -1 is treated as chosen by the user and is bound in the generator after checking it is
 * free. A tag of -1 makes the generator supply a tag, which is written back to the group. A tag
 * already allocated on that device fails with a localized exception tied to the command.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.voice.datamodel.CallManagerServerGroup;
import com.cisco.cp.engine.voice.taggen.SCCPGroupTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class SCCPGroupTagRule extends BusinessLogicTask {
	private AbstractCommand sccpGrpCmd;
	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.businesslogic.SCCPGroupTagRule");
	public SCCPGroupTagRule() throws BusinessLogicException {
		super();
	}
	public SCCPGroupTagRule(CPLogger logger) throws BusinessLogicException {
		super( logger );
	}
	
	public SCCPGroupTagRule(CPLogger cpLogger, List<AbstractCommand> cmdList, CPRuleEngine cpRuleEngine) {
		super( cpLogger, cmdList, cpRuleEngine );
	}
	
	/**
	 * Only this constructor sets the command that assignSCCPGroupTag reads; the others pass
	 * through to the base class and leave it null.
	 */
	public SCCPGroupTagRule (AbstractCommand command) throws BusinessLogicException {
		this.sccpGrpCmd = command;
	}
	
	@Override
	protected void runBusinessLogic() throws CPException {
		assignSCCPGroupTag();
	}
	
	
	private void assignSCCPGroupTag() throws CPException {
		CallManagerServerGroup sccpGrp = (CallManagerServerGroup)sccpGrpCmd.getManagedResource();
		SCCPGroupTagGenerator tagGen = SCCPGroupTagGenerator.getInstance( sccpGrp.getDevice() );
		// For example, a user tag of 3 that the device's generator already holds is rejected,
		// while an unheld 3 is bound to that generator.
		if(sccpGrp.getTag() != -1){
			//the Tag is assigned by user, binding it.
			if(tagGen.isNumberAllocated( sccpGrp.getTag() )){
				String errorMessage = ExceptionHandlerUtil.getL10NMessage(
						"BusinessLogic_ErrorMessages",
						"businessrulesccpccmgrouptaginuse",
						new Object[] { sccpGrp.getTag() });
				throw createBusinessLogicException(errorMessage, sccpGrpCmd, null);
			}
			cpLogger.debug( "Binding sccp ccm group tag " + sccpGrp.getTag() + " for device " + sccpGrp.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS") );
			tagGen.bind( sccpGrp.getTag() );
		}else{
			//user has not assigned the tag assigning it using tagGen
			sccpGrp.setTag( tagGen.getTag()  );
			cpLogger.debug( "Assigning sccp ccm group tag " + sccpGrp.getTag() + " for device " + sccpGrp.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS") );
		}
	}
}
