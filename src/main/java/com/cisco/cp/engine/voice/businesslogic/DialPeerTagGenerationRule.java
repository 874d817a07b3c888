/*
 * Keeps each device's dial peer tag pool in step with dial peer commands, using the generator
 * returned by DialPeerTagGenerator.getInstance for the peer's device. On CREATE, an unset tag
 * (null or -1) gets a generated number written back to the dial peer. A user-set tag is bound in
 * the pool if it is not yet allocated. On DELETE, a set tag is released if allocated, otherwise
 * only logged. UPDATE and any other operation change nothing.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.exception.ExceptionHandlerUtil;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.engine.voice.taggen.DialPeerTagGenerator;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class DialPeerTagGenerationRule extends BusinessLogicTask {
	
	/**
	 * Set only by the single-command constructor, and read without a null check in
	 * runBusinessLogic.
	 */
	private AbstractCommand dpCommand = null;
	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.businesslogic.DialPeerTagGenerationRule");

	public DialPeerTagGenerationRule(CPLogger cpLogger) throws BusinessLogicException {
		super(cpLogger);
	}

	public DialPeerTagGenerationRule(CPLogger cpLogger, List<AbstractCommand> cmdList,
			CPRuleEngine cpRuleEngine) {
		super(cpLogger, cmdList, cpRuleEngine);
	}

	public DialPeerTagGenerationRule(AbstractCommand dpCommandIn) throws BusinessLogicException{
		this.dpCommand = dpCommandIn;
	}
	
	protected void runBusinessLogic() throws CPException {
		
		if(dpCommand.getOperationType() == Command.OPERATION_TYPE.CREATE){
			assignDialPeerTag();
		}else if(dpCommand.getOperationType() == Command.OPERATION_TYPE.DELETE){
			releaseDialPeerTag();
		}		
	}
	
	private void assignDialPeerTag() throws CPException{
		DialPeer dialPeer = (DialPeer)dpCommand.getManagedResource();
		DialPeerTagGenerator tagGen = DialPeerTagGenerator.getInstance(dialPeer.getDevice());
		// The null test comes first so the comparison with -1 never unboxes a null tag; both
		// values count as unassigned.
		if(dialPeer.getTag() == null || dialPeer.getTag() == -1){
			// if Tag not assigned by user, assign from tag generator
			dialPeer.setTag(tagGen.getTag());
			cpLogger.debug("Assigning DialPeer tag "+ dialPeer.getTag() + " for device " + dialPeer.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
		}else{
			// if Tag is assigned by user, bind the number in tag generator
			if(!tagGen.isNumberAllocated(dialPeer.getTag())){
				cpLogger.debug("Binding DialPeer tag "+ dialPeer.getTag() + " for device " + dialPeer.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
				tagGen.bind(dialPeer.getTag());
			}
		}
	}
	
	private void releaseDialPeerTag() throws CPException{
		DialPeer dialPeer = (DialPeer)dpCommand.getManagedResource();
		DialPeerTagGenerator tagGen = DialPeerTagGenerator.getInstance(dialPeer.getDevice());
		// Same null-before-minus-one order as on create; an unassigned tag has nothing to release.
		if(dialPeer.getTag() != null && dialPeer.getTag() != -1){
			if(tagGen.isNumberAllocated(dialPeer.getTag())){
				cpLogger.debug("Releasing DialPeer tag "+ dialPeer.getTag() + " for device " + dialPeer.getDevice().getAttribute("_cpcd._ATTR_HOST_IP_ADDRESS"));
				tagGen.releaseTag(dialPeer.getTag());
			}else{
				String errorMessage = ExceptionHandlerUtil
				.getL10NMessage("BusinessLogic_ErrorMessages",
						"businessruledialpeertagnotinuse", new Object[] { dialPeer.getTag() });				
				cpLogger.info(errorMessage);
			}			
		}		
	}

}
