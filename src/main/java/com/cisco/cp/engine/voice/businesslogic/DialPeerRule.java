/*
 * Rejects a CREATE or UPDATE of a dial peer that sets both a codec type and a voice class codec.
 * Either one alone, or neither, passes. Every other operation type goes unchecked.
 */
package com.cisco.cp.engine.voice.businesslogic;

import com.cisco.cp.engine.businesslogic.iface.BusinessLogicTask;
import com.cisco.cp.engine.exception.BusinessLogicException;
import com.cisco.cp.engine.exception.CPException;
import com.cisco.cp.engine.ruleengine.iface.CPRuleEngine;
import com.cisco.cp.engine.voice.datamodel.DialPeer;
import com.cisco.cp.frwk.common.salcmd.AbstractCommand;
import com.cisco.cp.frwk.common.salcmd.Command;
import com.cisco.cp.logger.CPLogger;

import java.util.List;

public class DialPeerRule extends BusinessLogicTask {
	
	/**
	 * Set only by the single-command constructor; runBusinessLogic reads it without a null check,
	 * so the rule must be built that way.
	 */
	private AbstractCommand dpCommand = null;
	private static final CPLogger cpLogger = new CPLogger("com.cisco.cp.engine.voice.businesslogic.DialPeerRule");
	
	public DialPeerRule(CPLogger cpLogger) throws BusinessLogicException {
		super(cpLogger);
	}

	public DialPeerRule(CPLogger cpLogger, List<AbstractCommand> cmdList,
			CPRuleEngine cpRuleEngine) {
		super(cpLogger, cmdList, cpRuleEngine);
	}

	public DialPeerRule(AbstractCommand dpCommandIn) throws BusinessLogicException{
		this.dpCommand = dpCommandIn;
	}
	
	protected void runBusinessLogic() throws CPException {
		cpLogger.trace("DialPeerRule.runBusinessLogic:->");
		if(dpCommand.getOperationType() == Command.OPERATION_TYPE.CREATE || dpCommand.getOperationType() == Command.OPERATION_TYPE.UPDATE){
			DialPeer dialPeer = (DialPeer)dpCommand.getManagedResource();
			// Passes when at least one is null, e.g. codec type set and voice class codec null.
			if(dialPeer.getCodecType() == null || dialPeer.getVoiceClassCodec() == null){
				//ok
			}else{
				// The tag is appended with no separator, so tag 100 gives "...for dial peer100"; a
				// null tag adds nothing.
				String errorMessage = "Cannot set codec and voice class codec for dial peer"+(dialPeer.getTag() != null?dialPeer.getTag().toString():"");
				throw createBusinessLogicException(errorMessage, dpCommand, null);
			}
		}
		cpLogger.trace("DialPeerRule.runBusinessLogic:<-");
	}
	
}
